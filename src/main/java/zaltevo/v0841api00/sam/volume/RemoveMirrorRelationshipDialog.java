/*
 * Lists the storage array's mirror relationships in a sortable two-column table of primary and
 * secondary volume names, lets the user pick one or more, and after a yes/no confirmation hands
 * the chosen mirror proxies to a VolumeOperationThread watched by a progress dialog. The
 * constructor fills the row vector from the facade before building the widgets, because the table
 * model copies the display names when it is created. setVisible sorts the table and preselects the
 * row of the volume passed in. OK opens a MessageBox whose close listener calls
 * startRemoveMirrors, which maps sorted rows back to model rows, closes this dialog and starts the
 * thread once the progress dialog has opened.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Serves as its own listener for the buttons and for the table's selection model, so
 * actionPerformed and valueChanged tell their events apart by source.
 */
public class RemoveMirrorRelationshipDialog extends ParentModalDialog
    implements ActionListener, ListSelectionListener {
    private static final int COMPONENT_SPACING = 10;
    /**
     * Bounds for the table's scroll pane in pixels; buildDialog clamps the pane's preferred height
     * between the two height values and gives it at least the minimum width.
     */
    private static final int MIN_MIRROR_TABLE_WIDTH = 250;
    private static final int MAX_MIRROR_TABLE_HEIGHT = 290;
    private static final int MIN_MIRROR_TABLE_HEIGHT = 180;

    private JButton m_SelectAllButton;
    private JButton m_OkButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    private SortableJTable m_MirrorTable;
    private SortableTableModel m_TableSorter;
    private MirrorTableModel m_MirrorTableModel;
    /**
     * One MirrorRelationship per mirror proxy, in the order the facade returned them; the table
     * model reads this same vector, so its indices are the model row indices.
     */
    private Vector m_TableData;

    private MirrorProxyVolumeInfo m_SelectedVolume;
    /**
     * Model row of the volume passed to the constructor, or -1 when no proxy from the facade
     * equals it, in which case setVisible preselects nothing.
     */
    private int m_SelectedVolumeIndex = -1;
    private StorageArrayFacade m_Facade;
    private HelpBroker m_HelpBroker;
    private Window m_Parent;
    private VolumeOperationProgressDialog m_Dialog;
    private VolumeOperationThread m_Task;
    /**
     * Cached String class, filled on first use by MirrorTableModel.getColumnClass for column
     * indices outside the two real columns.
     */
    static Class stringClass;


    /**
     * The volume argument only decides which row is preselected; the rows come from every mirror
     * proxy the facade reports.
     */
    public RemoveMirrorRelationshipDialog(Window parent, StorageArrayFacade facade,
                                          MirrorProxyVolumeInfo volume, HelpBroker broker) {
        super(parent);
        m_Parent = parent;
        m_Facade = facade;
        m_SelectedVolume = volume;
        m_HelpBroker = broker;

        // The data must be built first: MirrorTableModel copies the display names at construction,
        // so names changed later would not show.
        m_TableData = new Vector();
        buildTableData();
        buildDialog();
    }

    /**
     * Select All selects every row, which also fires valueChanged and enables OK; Cancel closes
     * through a WINDOW_CLOSING event so it takes the same path as the window's close box.
     */
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        if (src == m_SelectAllButton) {
            m_MirrorTable.selectAll();
            return;
        }
        if (src == m_OkButton) {
            removeMirrorRelationships();
            return;
        }
        if (src == m_CancelButton)
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

    }

    /**
     * Lays out a titled main panel holding the table label, the scrolling table and Select All,
     * with OK, Cancel and Help along the bottom, and sizes the window from the two panels'
     * preferred heights.
     */
    private void buildDialog() {
        getContentPane().setLayout(new BorderLayout());
        this.setTitle(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_TITLE"));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_BORDER")));

        // Build the mirror relationship table.
        m_MirrorTableModel = new MirrorTableModel(this, m_TableData);
        m_TableSorter = new SortableTableModel(m_MirrorTableModel);
        // The view is wrapped in a SortableTableModel, so row indices from the JTable are view
        // indices and must go through m_TableSorter before they are used on m_MirrorTableModel.
        m_MirrorTable = new SortableJTable(m_TableSorter) {
            // Returning false means the table does not keep Tab and Shift-Tab for itself, so focus
            // can move out of it to the buttons.
            public boolean isManagingFocus() {
                return false;
            }
        };

        JLabel mirrorTableLabel = new JLabel(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_TABLE_LABEL"));
        mirrorTableLabel.setDisplayedMnemonic(Resource.getChar("REMOVE_MIRROR_RELATIONSHIP_TABLE_MNEMONIC"));
        mirrorTableLabel.setLabelFor(m_MirrorTable);
        Box s = Box.createHorizontalBox();
        s.add(mirrorTableLabel);
        s.add(Box.createHorizontalGlue());
        mainPanel.add(s);

        m_MirrorTable.setShowGrid(false);
        m_MirrorTable.setCellSelectionEnabled(false);
        m_MirrorTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        m_MirrorTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_MirrorTable.setRowSelectionAllowed(true);
        m_MirrorTable.setBackground(UIManager.getColor("window"));
        // Selection changes drive the OK button's enabled state through valueChanged.
        m_MirrorTable.getSelectionModel().addListSelectionListener(this);

        // Enter while the table has focus acts like pressing OK; dispose removes this binding.
        m_MirrorTable.registerKeyboardAction(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    m_OkButton.doClick();
				}
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
			JComponent.WHEN_FOCUSED);

        // Lets Escape close the dialog while focus is in the table.
        addEscapeListener(m_MirrorTable);

        JComponent scrollPane = new JScrollPane(m_MirrorTable);
        int w = Math.max(MIN_MIRROR_TABLE_WIDTH, scrollPane.getPreferredSize().width);
        // Clamps the preferred height into 180..290: a preferred height of 100 becomes 180, 400
        // becomes 290 and 200 stays 200; longer lists scroll.
        int h = (scrollPane.getPreferredSize().height < MIN_MIRROR_TABLE_HEIGHT) ?
            MIN_MIRROR_TABLE_HEIGHT : (scrollPane.getPreferredSize().height > MAX_MIRROR_TABLE_HEIGHT) ?
            MAX_MIRROR_TABLE_HEIGHT : scrollPane.getPreferredSize().height;
        scrollPane.setPreferredSize(new Dimension(w, h));

        JPanel scrollPanePanel = new JPanel(new BorderLayout());
        scrollPanePanel.add(scrollPane, BorderLayout.CENTER);
        scrollPanePanel.setBackground(UIManager.getColor("window"));
        mainPanel.add(scrollPanePanel);
        mainPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

        // Select all button.
        m_SelectAllButton = new JButton(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_SELECT_ALL"));
        m_SelectAllButton.setMnemonic(Resource.getChar("REMOVE_MIRROR_RELATIONSHIP_SELECT_ALL_MNEMONIC"));
        m_SelectAllButton.addActionListener(this);
        JPanel tmpP = new JPanel();
        tmpP.add(m_SelectAllButton);
        mainPanel.add(tmpP);

        JPanel buttonPanel = new JPanel();

        // Ok button
        m_OkButton = new JButton(SamResource.getGlobalString("OKDOT"));
        m_OkButton.addActionListener(this);
        buttonPanel.add(m_OkButton);

        // Cancel button
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
        m_CancelButton.addActionListener(this);
        buttonPanel.add(m_CancelButton);

        // Help button
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        buttonPanel.add(m_HelpButton);
        // Sends focus from Help back to the table, closing the tab cycle through the dialog.
        m_HelpButton.setNextFocusableComponent(m_MirrorTable);
        // Help wiring is skipped without a broker, leaving the Help button in place with no
        // action.
        if(m_HelpBroker != null) {
            m_HelpBroker.enableHelpOnButton(m_HelpButton, "remove_mirror", null);
            m_HelpBroker.enableHelpKey(this.getRootPane(), "remove_mirror", null);
        }

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // The window is sized to the main panel's preferred width and the sum of both panels'
        // preferred heights.
        int h1 = mainPanel.getPreferredSize().height;
        int h2 = buttonPanel.getPreferredSize().height;
        setSize(mainPanel.getPreferredSize().width, h1 + h2);
    }

    /**
     * Builds one MirrorRelationship per proxy and records the preselected row; a null or empty
     * proxy array is only traced and leaves the table empty.
     */
    private void buildTableData() {
        MirrorProxyVolumeInfo[] mirrorProxyInfos = m_Facade.getStorageArrayInfo().getMirrorProxyVolumeInfos();
        if(mirrorProxyInfos == null || mirrorProxyInfos.length == 0)
            Trace.println(64, "Remove Mirror - no MirrorProxyInfos got from StorageArrayInfo.");
        else {
            for(int i=0; i < mirrorProxyInfos.length; i++) {
                MirrorRelationship r = new MirrorRelationship(mirrorProxyInfos[i]);
                // Compares the new row with every earlier row; when both primary and secondary
                // names match, both rows get local/remote suffixes so the user can tell them
                // apart, and the search stops at the first match. For example, two proxies both
                // showing primary A and secondary B, one locally primary and one locally
                // secondary, end up as A plus the local suffix against A plus the remote suffix.
                for(int j=0; j < i; j++) {
                    MirrorRelationship s = (MirrorRelationship) m_TableData.elementAt(j);
                    if(s.getPrimaryDisplayName().equals(r.getPrimaryDisplayName()) &&
                       s.getSecondaryDisplayName().equals(r.getSecondaryDisplayName())) {
                        s.appendLocationToNames();
                        r.appendLocationToNames();
                        break;
                    }
                }

                // Rows are added at index i, so i is also the model row of the matching proxy.
                if(m_SelectedVolume.equals(mirrorProxyInfos[i]))
                    m_SelectedVolumeIndex = i;
                m_TableData.addElement(r);
            }
        }
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Removes the Enter binding added in buildDialog before the window is released.
     */
    public void dispose() {
        m_MirrorTable.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
        super.dispose();
    }

    /**
     * Only asks for confirmation; the removal starts from MessageBoxWindowListener once the box
     * closes with a Yes answer.
     */
    private void removeMirrorRelationships() {
        MessageBox mb = new MessageBox(this, Resource.getString("REMOVE_MIRROR_RELATIONSHIP_CONFIRM"),
                                       Resource.getString("REMOVE_MIRROR_RELATIONSHIP_CONFIRM_TEXT"),
                                       MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
        mb.addWindowListener(new MessageBoxWindowListener(this));
        mb.setVisible(true);
    }

    /**
     * Listens on the confirmation box and starts the removal when it closes with ID_YES; any other
     * answer leaves this dialog open.
     */
    static class MessageBoxWindowListener extends WindowAdapter {
        private final RemoveMirrorRelationshipDialog dialog;

        MessageBoxWindowListener(RemoveMirrorRelationshipDialog removemirrorrelationshipdialog) {
            dialog = removemirrorrelationshipdialog;
        }

        public void windowClosed(WindowEvent windowevent) {
            MessageBox mb = (MessageBox) windowevent.getWindow();
            if (mb.getResponse() == MessageBox.ID_YES) {
                Trace.println(64, "Remove Mirror - Starting remove mirrors....");
                dialog.startRemoveMirrors();
            }
        }
    }

    /**
     * Sorting and preselection run after the superclass has shown the window, every time it is
     * made visible.
     */
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        if(flag) {
            m_MirrorTable.sortOnColumn(MirrorTableModel.PRIMARY_COLUMN);
            if(m_SelectedVolumeIndex >= 0) {
                // Converts the stored model row into its row in the sorted view, since
                // setRowSelectionInterval works in view rows.
                int viewIndex = m_TableSorter.getViewRowIndex(m_SelectedVolumeIndex);
                m_MirrorTable.setRowSelectionInterval(viewIndex,viewIndex);
            }
        }
    }

    /**
     * Collects the selected relationships, builds matching arrays of proxies and display names,
     * closes this dialog, then runs the removal in a VolumeOperationThread reporting to a progress
     * dialog owned by the parent window.
     */
    private void startRemoveMirrors() {
        Vector selectedMirrors = new Vector();
        int[] selectedRows = m_MirrorTable.getSelectedRows();
        // Selected rows are view indices; getTrueRowIndex maps each back to its model row so the
        // right MirrorRelationship is fetched after sorting.
        int[] trueIndicies = new int[selectedRows.length];
        for(int i=0; i < selectedRows.length; i++)
            trueIndicies[i] = m_TableSorter.getTrueRowIndex(selectedRows[i]);

        for(int i=0; i < trueIndicies.length; i++) {
            selectedMirrors.addElement(m_MirrorTableModel.getMirrorRelationshipAt(trueIndicies[i]));
        }

        MirrorProxyVolumeInfo proxies[] = new MirrorProxyVolumeInfo[selectedMirrors.size()];
        String names[] = new String[selectedMirrors.size()];
        for(int i=0; i < selectedMirrors.size(); i++) {
            proxies[i] = ((MirrorRelationship) selectedMirrors.elementAt(i)).getMirrorProxy();
            // The name passed on is the one for the local side: the primary name when the local
            // role value is 0, otherwise the secondary name, matching how buildDisplayNames
            // assigned them.
            if(proxies[i].getLocalRole().getValue() == 0)
                names[i] = ((MirrorRelationship) selectedMirrors.elementAt(i)).getPrimaryDisplayName();
            else
                names[i] = ((MirrorRelationship) selectedMirrors.elementAt(i)).getSecondaryDisplayName();
        }
        // Closes this dialog before the progress dialog is shown.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));  // close this dialog.

        m_Dialog = new VolumeOperationProgressDialog(m_Parent, selectedMirrors.size(),
                                                 8, false);
        m_Task = new VolumeOperationThread(8, m_Facade, names, proxies, m_Dialog);
        m_Dialog.setTask(m_Task);
        // The thread starts only when the progress dialog's window opens, so the dialog exists to
        // receive progress before any work begins.
        m_Dialog.addWindowListener(new ThreadStartWindowListener(this, m_Task));
        m_Dialog.setVisible(true);
    }

    /**
     * Starts the given VolumeOperationThread on the windowOpened event of the progress dialog it
     * is attached to.
     */
    static class ThreadStartWindowListener extends WindowAdapter {
        private final RemoveMirrorRelationshipDialog dialog;
        VolumeOperationThread m_Task;

        public ThreadStartWindowListener(RemoveMirrorRelationshipDialog removemirrorrelationshipdialog, VolumeOperationThread volumeoperationthread) {
            dialog = removemirrorrelationshipdialog;
            m_Task = volumeoperationthread;
        }

        public void windowOpened(WindowEvent windowevent) {
            m_Task.start();
        }
    }

    /**
     * Disables OK whenever no row is selected and enables it again once any row is.
     */
    public void valueChanged(ListSelectionEvent evt) {
        ListSelectionModel lsm = (ListSelectionModel) evt.getSource();
        if(lsm.isSelectionEmpty())
            m_OkButton.setEnabled(false);
        else if(! m_OkButton.isEnabled())
            m_OkButton.setEnabled(true);
    }

    /**
     * One table row: keeps the mirror proxy and builds primary and secondary display names from
     * it, naming the local side from the base volume and the other side from the proxy's remote
     * label.
     */
    class MirrorRelationship {
        private MirrorProxyVolumeInfo m_MirrorProxyInfo;
        private StringBuffer m_PrimaryVolName;
        private StringBuffer m_SecondaryVolName;
        /**
         * 0 when the local volume is the primary and 1 otherwise, set by buildDisplayNames and
         * used to decide which name gets the local suffix.
         */
        private int m_LocalMirrorRole;

        public MirrorRelationship(MirrorProxyVolumeInfo proxyInfo) {
            m_MirrorProxyInfo = proxyInfo;
            m_PrimaryVolName = new StringBuffer("");
            m_SecondaryVolName = new StringBuffer("");
            buildDisplayNames();
        }

        /**
         * Appends the local suffix to the name of the side this array holds and the remote suffix
         * to the other; names are StringBuffers, so each call appends again.
         */
        public void appendLocationToNames() {
            if(m_LocalMirrorRole == 0) {
                m_PrimaryVolName.append(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_LOCAL"));
                m_SecondaryVolName.append(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_REMOTE"));
            }
            else {
                m_PrimaryVolName.append(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_REMOTE"));
                m_SecondaryVolName.append(Resource.getString("REMOVE_MIRROR_RELATIONSHIP_LOCAL"));
            }
        }

        /**
         * The local side's name is the base volume's world-wide name string when it is a
         * GhostVolumeInfo and its user-assigned label otherwise; the other side always uses the
         * proxy's remote user label.
         */
        private void buildDisplayNames() {
            Object baseInfo = m_MirrorProxyInfo.getBaseVolumeInfo();
            if(m_MirrorProxyInfo.getLocalRole().getValue() == 0) {  // this is local primary volume.
                m_LocalMirrorRole = 0;
                VolumeInfo primaryInfo;
                if(baseInfo instanceof GhostVolumeInfo)
                    m_PrimaryVolName.append(((GhostVolumeInfo) baseInfo).getWorldWideNameString());
                else {
                    primaryInfo = (VolumeInfo) baseInfo;
                    m_PrimaryVolName.append(primaryInfo.getUserAssignedLabel());                
                }
                m_SecondaryVolName.append(m_MirrorProxyInfo.getRemoteUserLabel());
            }
            else {
                // Locally secondary: the remote label names the primary and the local base volume
                // names the secondary.
                m_LocalMirrorRole = 1;
                m_PrimaryVolName.append(m_MirrorProxyInfo.getRemoteUserLabel());
                VolumeInfo secondaryInfo;
                if(baseInfo instanceof GhostVolumeInfo)
                    m_SecondaryVolName.append(((GhostVolumeInfo) baseInfo).getWorldWideNameString());
                else {
                    secondaryInfo = (VolumeInfo) baseInfo;
                    m_SecondaryVolName.append(secondaryInfo.getUserAssignedLabel());
                }
            }
        }

        public MirrorProxyVolumeInfo getMirrorProxy() {
            return m_MirrorProxyInfo;
        }

        public String getPrimaryDisplayName() {
            return m_PrimaryVolName.toString();
        }

        public String getSecondaryDisplayName() {
            return m_SecondaryVolName.toString();
        }

    }

    /**
     * Two-column table model over the dialog's MirrorRelationship vector; it copies primary and
     * secondary names into its own vectors when constructed, so later changes to the
     * relationships' names are not shown.
     */
    static class MirrorTableModel extends AbstractTableModel {
        private final RemoveMirrorRelationshipDialog dialog;

        public static final int NUM_COLUMNS = 2;
        public static final int PRIMARY_COLUMN   = 0;
        public static final int SECONDARY_COLUMN = 1;

        private String m_ColumnHeadings[];
        private Vector m_MirrorRelationships;
        private Vector m_PrimaryName;
        private Vector m_SecondaryName;

        MirrorTableModel(RemoveMirrorRelationshipDialog removemirrorrelationshipdialog, Vector vector) {
            dialog = removemirrorrelationshipdialog;
            m_PrimaryName = new Vector();
            m_SecondaryName = new Vector();
            m_ColumnHeadings = new String[NUM_COLUMNS];
            m_ColumnHeadings[PRIMARY_COLUMN] = Resource.getString("REMOVE_MIRROR_RELATIONSHIP_PRIMARY");
            m_ColumnHeadings[SECONDARY_COLUMN] = Resource.getString("REMOVE_MIRROR_RELATIONSHIP_SECONDARY");
            m_MirrorRelationships = vector;
            for(int i=0; i < m_MirrorRelationships.size(); i++) {
                MirrorRelationship mr = (MirrorRelationship) m_MirrorRelationships.elementAt(i);
                m_PrimaryName.addElement(mr.getPrimaryDisplayName());
                m_SecondaryName.addElement(mr.getSecondaryDisplayName());
            }
        }

        /**
         * For columns 0 and 1 the class of the heading string is returned, which is String; other
         * indices return the String class held in the dialog's static field, loading and storing
         * it on first use.
         */
        public Class getColumnClass(int i) {
            if(i >= PRIMARY_COLUMN && i < NUM_COLUMNS)
                 return m_ColumnHeadings[i].getClass();
            else {
                if(RemoveMirrorRelationshipDialog.stringClass != null)
                    return RemoveMirrorRelationshipDialog.stringClass;
                else {
                    RemoveMirrorRelationshipDialog.stringClass = RemoveMirrorRelationshipDialog.classForName("java.lang.String");
                    return RemoveMirrorRelationshipDialog.stringClass;
                }
            }
        }

        public int getColumnCount() {
            int i = 0;
            if(m_ColumnHeadings != null)
                i = m_ColumnHeadings.length;
            return i;
        }

        public String getColumnName(int i) {
            String s = "";
            if(i >= 0 && i < m_ColumnHeadings.length)
                s = m_ColumnHeadings[i];
            return s;
        }

        /**
         * Takes a model row index and returns null for any index outside the list rather than
         * throwing.
         */
        public MirrorRelationship getMirrorRelationshipAt(int ndx) {
            MirrorRelationship mr = null;
            if(ndx >= 0 && ndx < m_MirrorRelationships.size())
                mr = (MirrorRelationship) m_MirrorRelationships.elementAt(ndx);
            return mr;
        }

        public int getRowCount() {
            return m_MirrorRelationships.size();
        }

        /**
         * Returns null for a row index at or past the row count and an empty string for an unknown
         * column.
         */
        public Object getValueAt(int i, int j) {
            String s = null;
            if(i < m_MirrorRelationships.size()) {
                switch (j) {
                    case PRIMARY_COLUMN:   s = (String) m_PrimaryName.elementAt(i); break;
                    case SECONDARY_COLUMN: s = (String) m_SecondaryName.elementAt(i); break;
                    default:               s = new String(""); break;
                }
            }
            return s;
        }
    }

}
