/*
 * Shows the failures of one storage array in a frame with a summary list, a details pane and an
 * HTML recovery procedure pane. Calling setVisible(true) does not show the frame at once: it goes
 * through buildSummaryList, which opens a BusyWindow and starts a RecGuruJFrameClosure2 with a
 * BuildSummaryListComplete callback. That callback's done() calls updateRecGuruJFrame, which
 * either reports that no failures were found or builds or refreshes the frame and selects the
 * first entry. Selecting an entry in valueChanged fills both lower panes. Save As writes those two
 * panes to a file once the chooser window closes.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.RecoveryUtil;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.FailureTypeEntry;
import zaltevo.v0841api00.symbol.RecoveryFailureType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Registers itself as the summary list's selection listener and as a listener on the facade, so
 * selection changes and array events both come back into this frame.
 */
public class RecGuruJFrame extends JFrame implements ListSelectionListener, StorageArrayListener, SamSourceProvider
{
    private static final String ACTION_SAVE_AS = "Save As";
    private static final String ACTION_RECHECK = "Recheck";
    private static final String ACTION_CLOSE = "Close";
    private static final String ACTION_HELP = "Help";
    /**
     * The summary list is built over m_FilteredFailureList; later refreshes hand the same vector
     * back through setListData, because editing the vector in place does not notify the list.
     */
    JList m_SummaryJList;
    /**
     * Holds the entries shown in the summary list; it is cleared and refilled by buildFilteredList
     * and read by updateRecGuruJFrame to decide between showing a message and showing the frame.
     */
    Vector m_FilteredFailureList = new Vector();
    String m_FontName;
    int m_FontSize;
    /**
     * Non-null exactly while a refresh is pending; buildSummaryList uses this as its guard and
     * both callback methods reset it to null.
     */
    private BusyWindow m_BusyWindow = null;
    private JScrollPane m_SummaryJScrollPane;
    private JScrollPane m_RecoveryTextJScrollPane = new JScrollPane();
    private JScrollPane m_DetailedInfoJScrollPane = new JScrollPane();
    StorageArrayFacade m_StorageArrayFacade;
    private MyJEditorPane m_RecoveryTextJEditorPane;
    private MyJTextPane m_DetailedInfoJTextPane;
    private JPanel m_ButtonJPanel;
    private JButton m_SaveAsJButton;
    private JButton m_RecheckJButton;
    private JButton m_CloseJButton;
    private JButton m_HelpJButton;
    private ButtonListener m_ButtonListener = new ButtonListener();
    private MyKeyListener m_MyKeyListener = new MyKeyListener(this);
    private MyFocusListener m_MyFocusListener = new MyFocusListener(this);
    private DetailedInfo m_DetailedInfo = new DetailedInfo();
    private MessageBox m_MessageBox;
    /**
     * Starts as the frame passed to the constructor and becomes this frame at the end of
     * buildDialog, so busy windows and save error boxes are parented to the guru once it exists.
     */
    private JFrame m_BusyWindowParent;
    /**
     * Set once by buildDialog; it decides whether updateRecGuruJFrame builds the layout or only
     * replaces the list data, and whether an empty result closes the frame.
     */
    private boolean m_RecGuruJFrameBuilt = false;
    private HelpBroker m_HelpBroker = null;
    private PreferenceStoreProvider m_PreferenceStoreProvider;
    private PMJFileChooser m_PMChooser;
    private JFileChooser m_Chooser;
    private File m_SelectedFile = null;
    private String m_DefaultExtension;
    private ExtensionFileFilter m_HtmlFilter;

    /**
     * The busy-window parent must also implement PreferenceStoreProvider, or the cast below throws
     * ClassCastException; the layout is not built here but on the first non-empty refresh.
     */
    public RecGuruJFrame(JFrame busyWindowParent, StorageArrayFacade storageArrayFacade, HelpBroker helpBroker)
    {
        m_BusyWindowParent = busyWindowParent;
        m_PreferenceStoreProvider = (PreferenceStoreProvider)busyWindowParent;
        m_StorageArrayFacade = storageArrayFacade;
        m_HelpBroker = helpBroker;
        setSize(700, 550);
        m_StorageArrayFacade.addStorageArrayListener(this);
        // Only the size is set here; the title, icon and components wait for buildDialog, so no
        // component fields may be used before the first successful refresh.
        addWindowListener(new RecGuruJFrameClosure(this));
    }

    private void buildDialog()
    {
        Object aobj[] = new Object[1];
        getContentPane().setLayout(new BorderLayout());
        Icon icon = SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL");
        if(icon != null)
            setIconImage(((ImageIcon)icon).getImage());
        // An empty label falls back to the UNKNOWN_ARRAY_NAME text before being formatted into the
        // title; updateWindowTitle repeats the same rule for later label changes.
        aobj[0] = m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel();
        if(((String)aobj[0]).length() < 1)
            aobj[0] = RecGuruResource.getString("UNKNOWN_ARRAY_NAME");
        setTitle(MessageFormat.format(RecGuruResource.getString("WINDOW_TITLE"), aobj));
        if(m_HelpBroker != null)
            m_HelpBroker.enableHelpKey(getRootPane(), "recovery_guru", null);
        m_ButtonJPanel = new JPanel();
        // Centred flow layout with 25 px between buttons and 15 px vertical gaps.
        m_ButtonJPanel.setLayout(new FlowLayout(1, 25, 15));
        getContentPane().add("South", m_ButtonJPanel);
        m_SaveAsJButton = new JButton();
        m_SaveAsJButton.setText(SamResource.getGlobalString("SAVE_AS"));
        m_SaveAsJButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
        // These action command strings must match the literals tested in
        // ButtonListener.actionPerformed, or the button does nothing.
        m_SaveAsJButton.setActionCommand("Save As");
        m_ButtonJPanel.add(m_SaveAsJButton);
        m_RecheckJButton = new JButton();
        m_RecheckJButton.setText(RecGuruResource.getString("RECHECK"));
        m_RecheckJButton.setMnemonic(RecGuruResource.getChar("RECHECK_MNEMONIC"));
        m_RecheckJButton.setActionCommand("Recheck");
        m_ButtonJPanel.add(m_RecheckJButton);
        m_CloseJButton = new JButton();
        m_CloseJButton.setText(SamResource.getGlobalString("CLOSE"));
        m_CloseJButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
        m_CloseJButton.setActionCommand("Close");
        m_ButtonJPanel.add(m_CloseJButton);
        m_HelpJButton = new JButton();
        m_HelpJButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpJButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        m_HelpJButton.setActionCommand("Help");
        m_ButtonJPanel.add(m_HelpJButton);
        // The Help button only works through the help broker here; ButtonListener merely traces
        // its click, so without a broker it has no visible effect.
        if(m_HelpBroker != null)
            m_HelpBroker.enableHelpOnButton(m_HelpJButton, "recovery_guru", null);
        CSH.setHelpIDString(m_HelpJButton, "recovery_guru");
        m_SummaryJList = new JList(m_FilteredFailureList);
        m_SummaryJList.setCellRenderer(new SummaryListCellRenderer());
        m_SummaryJList.addListSelectionListener(this);
        // Single selection, so valueChanged always deals with at most one failure entry.
        m_SummaryJList.setSelectionMode(0);
        m_SummaryJScrollPane = new JScrollPane(m_SummaryJList);
        // The list's default font name and size are kept so that labels, borders and the focus
        // border swaps in MyFocusListener all use a bold version of the same font.
        m_FontName = m_SummaryJList.getFont().getName();
        m_FontSize = m_SummaryJList.getFont().getSize();
        JLabel jlabel = new JLabel(RecGuruResource.getString("SUMMARY"));
        jlabel.setFont(new Font(m_FontName, 1, m_FontSize));
        jlabel.setDisplayedMnemonic(RecGuruResource.getChar("SUMMARY_MNEMONIC"));
        jlabel.setLabelFor(m_SummaryJList);
        // The titled border has a null title and serves only as a gray frame; MyFocusListener
        // swaps it for a thicker one on focus, using the same font arguments.
        m_SummaryJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), null, 1, 1, new Font(m_FontName, 1, m_FontSize)));
        Container container = new JPanel(new BorderLayout());
        container.add(jlabel, "North");
        container.add(m_SummaryJScrollPane);
        m_DetailedInfoJTextPane = new MyJTextPane(this);
        m_DetailedInfoJTextPane.setEditable(false);
        m_DetailedInfoJScrollPane = new JScrollPane(m_DetailedInfoJTextPane);
        m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), null, 1, 1, new Font(m_FontName, 1, m_FontSize)));
        JLabel jlabel1 = new JLabel(RecGuruResource.getString("DETAILS"));
        jlabel1.setDisplayedMnemonic(RecGuruResource.getChar("DETAILS_MNEMONIC"));
        jlabel1.setFont(new Font(m_FontName, 1, m_FontSize));
        jlabel1.setLabelFor(m_DetailedInfoJTextPane);
        Container container1 = new JPanel(new BorderLayout());
        container1.add(jlabel1, "North");
        container1.add(m_DetailedInfoJScrollPane);
        m_RecoveryTextJEditorPane = new MyJEditorPane(this);
        m_RecoveryTextJEditorPane.setEditable(false);
        m_RecoveryTextJEditorPane.addHyperlinkListener(new MyHyperlinkListener());
        m_RecoveryTextJScrollPane = new JScrollPane(m_RecoveryTextJEditorPane);
        m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), null, 1, 1, new Font(m_FontName, 1, m_FontSize)));
        JLabel jlabel2 = new JLabel(RecGuruResource.getString("RECOVERY_PROCEDURE"));
        jlabel2.setDisplayedMnemonic(RecGuruResource.getChar("RECOVERY_PROCEDURE_MNEMONIC"));
        jlabel2.setFont(new Font(m_FontName, 1, m_FontSize));
        jlabel2.setLabelFor(m_RecoveryTextJEditorPane);
        Container container2 = new JPanel(new BorderLayout());
        container2.add(jlabel2, "North");
        container2.add(m_RecoveryTextJScrollPane);
        // The list and details panes sit side by side with the divider at 295 px, and that pair
        // sits above the recovery procedure with the outer divider at 165 px.
        JSplitPane jsplitpane = new JSplitPane(1, container, container1);
        jsplitpane.setDividerLocation(295);
        JSplitPane jsplitpane1 = new JSplitPane(0, jsplitpane, container2);
        jsplitpane1.setDividerLocation(165);
        getContentPane().add("Center", jsplitpane1);
        m_CloseJButton.addFocusListener(m_MyFocusListener);
        m_RecheckJButton.addFocusListener(m_MyFocusListener);
        m_HelpJButton.addFocusListener(m_MyFocusListener);
        m_SaveAsJButton.addActionListener(m_ButtonListener);
        m_CloseJButton.addActionListener(m_ButtonListener);
        m_RecheckJButton.addActionListener(m_ButtonListener);
        m_HelpJButton.addActionListener(m_ButtonListener);
        m_RecoveryTextJEditorPane.addKeyListener(m_MyKeyListener);
        m_DetailedInfoJTextPane.addKeyListener(m_MyKeyListener);
        m_RecoveryTextJEditorPane.addFocusListener(m_MyFocusListener);
        m_DetailedInfoJTextPane.addFocusListener(m_MyFocusListener);
        // The explicit focus chain runs list, details, recovery text, Save As, and from Help back
        // to the list; the panes return false from isManagingFocus so Tab leaves them instead of
        // being consumed.
        m_SummaryJList.setNextFocusableComponent(m_DetailedInfoJTextPane);
        m_DetailedInfoJTextPane.setNextFocusableComponent(m_RecoveryTextJEditorPane);
        m_RecoveryTextJEditorPane.setNextFocusableComponent(m_SaveAsJButton);
        m_HelpJButton.setNextFocusableComponent(m_SummaryJList);
        // Escape anywhere in the focused window posts WINDOW_CLOSING, the same path as the Close
        // button.
        getRootPane().registerKeyboardAction(new EscapeListener(), KeyStroke.getKeyStroke(27, 0, false), 2);
        m_RecGuruJFrameBuilt = true;
        // From here on, busy windows opened by Recheck are owned by this frame instead of the
        // original parent.
        m_BusyWindowParent = this;
    }

    /**
     * Rebuilds the failure vector from the given entries; the vector is cleared first so that
     * checkMemoryParityError's entries, inserted at index 0, end up ahead of every entry added by
     * the loop.
     */
    final void buildFilteredList(FailureTypeEntry afailuretypeentry[])
    {
        boolean flag = false;
        boolean flag1 = false;
        m_FilteredFailureList.removeAllElements();
        checkMemoryParityError();
        // failure types 1 and 2 are listed only once each
        for(int i = 0; i < afailuretypeentry.length; i++)
        {
            // Example: entries with failure type values 1, 3, 1, 2, 2 give a list of 1, 3, 2,
            // because later repeats of 1 and 2 reach continue before addElement.
            int j = afailuretypeentry[i].getRecFailureType().getValue();
            if(j == 1)
            {
                if(!flag)
                    flag = true;
                else
                    continue;
            } else
            if(j == 2)
            {
                if(!flag1)
                    flag1 = true;
                else
                    continue;
            }
            m_FilteredFailureList.addElement(afailuretypeentry[i]);
        }

    }

    /**
     * Called both from setVisible(true) and from the Recheck button; a second call while a refresh
     * is still pending is dropped with a trace line rather than queued.
     */
    public void buildSummaryList()
    {
        if(m_BusyWindow != null)
        {
            Trace.println(14, "buildSummaryList: Exiting because a refresh is already in progress");
            return;
        }
        // The busy window is shown before the task starts, and BuildSummaryListComplete closes it
        // and clears the field whether the task finishes or fails.
        m_BusyWindow = new BusyWindow(m_BusyWindowParent);
        m_BusyWindow.setVisible(true);
        new RecGuruJFrameClosure2(this, new BuildSummaryListComplete()).start();
    }

    /**
     * Pings each controller whose status value is 1. A ping that fails with return code 31 adds an
     * entry of failure type 11 that carries that controller's reference; any other failure code is
     * only traced.
     */
    private void checkMemoryParityError()
    {
        ControllerInfo acontrollerinfo[] = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        for(int i = 0; i < acontrollerinfo.length; i++)
            if(acontrollerinfo[i].getStatus().getValue() == 1)
                try
                {
                    m_StorageArrayFacade.pingController(acontrollerinfo[i]);
                }
                catch(ManagementOperationFailedException managementoperationfailedexception)
                {
                    if(managementoperationfailedexception.getJALReturnCode().getValue() == 31)
                    {
                        FailureTypeEntry failuretypeentry = new FailureTypeEntry();
                        failuretypeentry.setRecFailureType(new RecoveryFailureType(11));
                        failuretypeentry.setMemParityError(acontrollerinfo[i].getControllerRef());
                        // Each such entry goes to index 0, so with two matching controllers A then
                        // B the list starts B, A, followed by the entries from buildFilteredList's
                        // loop.
                        m_FilteredFailureList.insertElementAt(failuretypeentry, 0);
                    } else
                    {
                        if(Trace.isTracing(79))
                            Trace.printf(79, "pingController exception %x detected on controller %s\n", new Integer(managementoperationfailedexception.getJALReturnCode().getValue()), acontrollerinfo[i].getSerialNumber());
                    }
                }

    }

    /**
     * Closing goes through a WINDOW_CLOSING event rather than dispose, so the window listener
     * added in the constructor handles every close path: Close, Escape and an empty recheck.
     */
    public void destroyRecGuruJFrame()
    {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    public String getStorageArrayName()
    {
        return m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel();
    }

    /**
     * Only event type 0 is acted on: it refreshes the title from the current array info.
     */
    public void notify(StorageArrayEvent storagearrayevent)
    {
        if(storagearrayevent.getEventType() == 0)
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    updateWindowTitle(m_StorageArrayFacade.getStorageArrayInfo());
                }
            }
);
    }

    /**
     * Only opens the chooser; the file is written later in PMJSaveWindowListener.windowClosed,
     * which reads the chooser and filter stored in these fields.
     */
    private void saveFile()
    {
        m_DefaultExtension = RecGuruResource.getString("HTML_EXTENSION");
        String s = RecGuruResource.getString("FILTER_DESCRIPTION");
        m_HtmlFilter = new ExtensionFileFilter(m_DefaultExtension, s);
        // Starts the chooser in the directory last saved under this preference key; windowClosed
        // stores the new directory under the same key after a confirmed save.
        File file = (File)m_PreferenceStoreProvider.getPreferenceStore().getApplicationPreference("zaltevo.v0841api00.sam.recoveryguru.RecGuruJFrameSave_DIR");
        m_PMChooser = new PMJFileChooser(this, new PMJSaveWindowListener(this), file, 28);
        m_Chooser = m_PMChooser.getPMJFileChooser();
        m_PMChooser.setTitle(RecGuruResource.getString("SAVE_DIALOG_TITLE"));
        m_Chooser.addChoosableFileFilter(m_HtmlFilter);
        // Files only, with the HTML filter preselected so that a plain name gets the HTML
        // extension added when saving.
        m_Chooser.setFileSelectionMode(0);
        m_Chooser.setFileFilter(m_HtmlFilter);
        m_PMChooser.setVisible(true);
    }

    /**
     * A request to show the frame starts a refresh instead, and the frame appears only if that
     * refresh finds failures; hiding is passed straight to JFrame.
     */
    public void setVisible(boolean flag)
    {
        if(flag)
            buildSummaryList();
        else
            super.setVisible(flag);
    }

    /**
     * Runs from the refresh callback. An empty list shows the no-failures message and, if the
     * frame was already built, closes it; a frame never built is then simply never shown.
     */
    private void updateRecGuruJFrame()
    {
        Object aobj[] = new Object[1];
        if(m_FilteredFailureList.isEmpty())
        {
            aobj[0] = m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel();
            if(((String)aobj[0]).length() < 1)
                aobj[0] = RecGuruResource.getString("UNKNOWN_ARRAY_NAME");
            m_MessageBox = new MessageBox(this, RecGuruResource.getString("ERROR_WINDOW_TITLE"), RecGuruResource.getString("NO_FAILURES_DETECTED"), MessageBox.ICON_INFORMATION, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, false);
            m_MessageBox.setVisible(true);
            if(m_RecGuruJFrameBuilt)
                destroyRecGuruJFrame();
        } else
        {
            // On a recheck the existing list gets the new vector; on the first non-empty result
            // the layout is built and the frame is shown through super.setVisible, bypassing this
            // class's override.
            if(m_RecGuruJFrameBuilt)
                m_SummaryJList.setListData(m_FilteredFailureList);
            else
            {
                buildDialog();
                super.setVisible(true);
            }
            // Selecting index 0 fires valueChanged, which fills the details and recovery panes for
            // the first entry.
            m_SummaryJList.setSelectedIndex(0);
            m_SummaryJList.requestFocus();
            repaint();
        }
    }

    private void updateWindowTitle(StorageArrayInfo storagearrayinfo)
    {
        Object aobj[] = new Object[1];
        aobj[0] = storagearrayinfo.getUserAssignedLabel();
        if(((String)aobj[0]).length() < 1)
            aobj[0] = RecGuruResource.getString("UNKNOWN_ARRAY_NAME");
        setTitle(MessageFormat.format(RecGuruResource.getString("WINDOW_TITLE"), aobj));
    }

    /**
     * Ignores events while the selection is still adjusting. For the final selection it shows the
     * wait cursor, fills the details document and loads the recovery page, then restores the
     * cursor that was in place before.
     */
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        Cursor cursor = getCursor();
        if(!listselectionevent.getValueIsAdjusting())
        {
            setCursor(new Cursor(3));
            JList jlist = (JList)listselectionevent.getSource();
            if(jlist.getSelectedIndex() != -1)
                jlist.setSelectedIndex(jlist.getSelectedIndex());
            FailureTypeEntry failuretypeentry = (FailureTypeEntry)jlist.getSelectedValue();
            if(failuretypeentry != null)
            {
                RecoveryFailureType recoveryfailuretype = failuretypeentry.getRecFailureType();
                // The same DetailedInfo document is rebuilt and set again for every selection, and
                // it is what Save As later turns into HTML.
                m_DetailedInfo.buildInfo(failuretypeentry, m_StorageArrayFacade);
                m_DetailedInfoJTextPane.setDocument(m_DetailedInfo);
                m_DetailedInfoJTextPane.setCaretPosition(0);
                String s = RecoveryUtil.failureTypeToString(recoveryfailuretype.getValue());
                // The recovery page is found by mapping the failure type value to a name,
                // appending _HTML, looking up that resource key and resolving the result relative
                // to this class.
                String s1 = RecGuruResource.getString(s + "_HTML");
                URL url = getClass().getResource(s1);
                try
                {
                    // A page that cannot be loaded is only traced; no message is shown to the
                    // user.
                    m_RecoveryTextJEditorPane.setPage(url);
                }
                catch(IOException ioexception)
                {
                    if(Trace.isTracing(79))
                        Trace.printf(79, "Unable to find the recovery procedure HTML file %s\n", s1);
                }
            }
            setCursor(cursor);
        }
    }

    /**
     * Does the actual save when the chooser window closes, and only when the chooser's response is
     * ID_YES.
     */
    static class PMJSaveWindowListener extends WindowAdapter
    {
        private final RecGuruJFrame frame;

        PMJSaveWindowListener(RecGuruJFrame recgurujframe)
        {
            frame = recgurujframe;
        }

        public void windowClosed(WindowEvent windowevent)
        {
            Object obj = null;
            int i = ((PMJFileChooser)windowevent.getWindow()).getResponse();
            if(i == MessageBox.ID_YES)
            {
                if(frame.m_PreferenceStoreProvider.getPreferenceStore() != null)
                    frame.m_PreferenceStoreProvider.getPreferenceStore().putApplicationPreference("zaltevo.v0841api00.sam.recoveryguru.RecGuruJFrameSave_DIR", frame.m_PMChooser.getDirectory());
                frame.m_SelectedFile = frame.m_Chooser.getSelectedFile();
                if(frame.m_SelectedFile != null)
                    try
                    {
                        // The HTML extension is added only when the HTML filter is still chosen;
                        // with any other filter the path is used with an empty extension.
                        if(frame.m_Chooser.getFileFilter() == frame.m_HtmlFilter)
                            frame.m_DefaultExtension = RecGuruResource.getString("HTML_EXTENSION");
                        else
                            frame.m_DefaultExtension = "";
                        File file = new File(SamUtilities.addExtensionIfNeeded(frame.m_Chooser.getSelectedFile().getAbsolutePath(), frame.m_DefaultExtension));
                        FileOutputStream fileoutputstream = new FileOutputStream(file);
                        try
                        {
                            // The saved file is the details as HTML followed by the current
                            // recovery page text, written with the platform's default charset.
                            String s = frame.m_DetailedInfo.buildHTMLDetailedInfo() + frame.m_RecoveryTextJEditorPane.getText();
                            fileoutputstream.write(s.getBytes());
                        }
                        finally
                        {
                            // The stream is closed even when the write fails; any IOException from
                            // opening, writing or closing ends in the warning box below.
                            fileoutputstream.close();
                        }
                    }
                    catch(IOException ioexception)
                    {
                        frame.m_MessageBox = new MessageBox(frame.m_BusyWindowParent, RecGuruResource.getString("ERROR_WINDOW_TITLE"), SamResource.getGlobalString("ERROR_WRITING_FILE"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
                        frame.m_MessageBox.setVisible(true);
                    }
            }
        }
    }

    /**
     * Callback for the background refresh; both paths close and clear the busy window first so
     * that buildSummaryList accepts the next request.
     */
    private class BuildSummaryListComplete
        implements BackgroundTaskComplete
    {

        public void done()
        {
            if(m_BusyWindow != null)
            {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
                m_BusyWindow = null;
            }
            updateRecGuruJFrame();
        }

        /**
         * Only a ManagementOperationFailedException supplies a message text; any other exception
         * shows the warning box with an empty message.
         */
        public void handleException(Exception exception)
        {
            String s = "";
            if(m_BusyWindow != null)
            {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
                m_BusyWindow = null;
            }
            if(exception instanceof ManagementOperationFailedException)
            {
                s = SamResource.getErrorString(((ManagementOperationFailedException)exception).getJALReturnCode());
                if(Trace.isTracing(14))
                    Trace.printf(14, "handleException: Background task error %s\n", s);
            }
            new MessageBox(RecGuruJFrame.this, RecGuruResource.getString("ERROR_WINDOW_TITLE"), s, MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
        }

        BuildSummaryListComplete()
        {
        }
    }

    class ButtonListener
        implements ActionListener
    {

        /**
         * Dispatches on the action command strings set in buildDialog; Help is only traced here
         * because the help broker handles that button.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            if(actionevent.getActionCommand().equals("Close"))
                destroyRecGuruJFrame();
            else
            if(actionevent.getActionCommand().equals("Recheck"))
                buildSummaryList();
            else
            if(actionevent.getActionCommand().equals("Save As"))
                saveFile();
            else
            if(actionevent.getActionCommand().equals("Help"))
                Trace.println(14, "Help button selected");
        }

        ButtonListener()
        {
        }
    }

    static class MyFocusListener extends FocusAdapter
    {
        private final RecGuruJFrame frame;

        MyFocusListener(RecGuruJFrame recgurujframe)
        {
            frame = recgurujframe;
        }

        /**
         * The focused text pane's scroll pane gets a 2 px border in the look-and-feel textText
         * colour; focusLost restores the 1 px gray border.
         */
        public void focusGained(FocusEvent focusevent)
        {
            if(focusevent.getComponent().equals(frame.m_DetailedInfoJTextPane))
                frame.m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(UIManager.getColor("textText"), 2), null, 1, 1, new Font(frame.m_FontName, 1, frame.m_FontSize)));
            else
            if(focusevent.getComponent().equals(frame.m_RecoveryTextJEditorPane))
                frame.m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(UIManager.getColor("textText"), 2), null, 1, 1, new Font(frame.m_FontName, 1, frame.m_FontSize)));
        }

        public void focusLost(FocusEvent focusevent)
        {
            if(focusevent.getComponent().equals(frame.m_DetailedInfoJTextPane))
                frame.m_DetailedInfoJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), null, 1, 1, new Font(frame.m_FontName, 1, frame.m_FontSize)));
            else
            if(focusevent.getComponent().equals(frame.m_RecoveryTextJEditorPane))
                frame.m_RecoveryTextJScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), null, 1, 1, new Font(frame.m_FontName, 1, frame.m_FontSize)));
            else
            if(focusevent.getComponent().equals(frame.m_RecheckJButton) || focusevent.getComponent().equals(frame.m_CloseJButton) || focusevent.getComponent().equals(frame.m_HelpJButton))
                frame.getRootPane().setDefaultButton(frame.m_SaveAsJButton);
        }
    }

    static class MyKeyListener extends KeyAdapter
    {
        private final RecGuruJFrame frame;

        MyKeyListener(RecGuruJFrame recgurujframe)
        {
            frame = recgurujframe;
        }

        /**
         * The text panes are read-only, so Enter pressed in them is turned into a click on the
         * current default button, if one has been set.
         */
        public void keyPressed(KeyEvent keyevent)
        {
            if(keyevent.getKeyCode() == KeyEvent.VK_ENTER && frame.getRootPane().getDefaultButton() != null)
                frame.getRootPane().getDefaultButton().doClick();
        }
    }

    static class MyJEditorPane extends JEditorPane
    {
        private final RecGuruJFrame frame;

        MyJEditorPane(RecGuruJFrame recgurujframe)
        {
            frame = recgurujframe;
        }

        /**
         * Returning false keeps Tab and Shift-Tab as focus moves instead of letting the editor
         * take them, which the focus chain in buildDialog relies on.
         */
        public boolean isManagingFocus()
        {
            return false;
        }
    }

    static class MyJTextPane extends JTextPane
    {
        private final RecGuruJFrame frame;

        MyJTextPane(RecGuruJFrame recgurujframe)
        {
            frame = recgurujframe;
        }

        /**
         * Same as MyJEditorPane: Tab leaves the details pane rather than being handled by the text
         * component.
         */
        public boolean isManagingFocus()
        {
            return false;
        }
    }

    class EscapeListener
        implements ActionListener
    {

        public void actionPerformed(ActionEvent actionevent)
        {
            dispatchEvent(new WindowEvent(RecGuruJFrame.this, WindowEvent.WINDOW_CLOSING));
        }

        EscapeListener()
        {
        }
    }

    class MyHyperlinkListener
        implements HyperlinkListener
    {

        /**
         * Reacts only to activated links. Frame links are handed to the HTML document so that the
         * target frame is updated; any other link replaces the page in the same recovery pane.
         */
        public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent)
        {
            if(hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
            {
                JEditorPane jeditorpane = (JEditorPane)hyperlinkevent.getSource();
                if(hyperlinkevent instanceof HTMLFrameHyperlinkEvent)
                {
                    HTMLFrameHyperlinkEvent htmlframehyperlinkevent = (HTMLFrameHyperlinkEvent)hyperlinkevent;
                    HTMLDocument htmldocument = (HTMLDocument)jeditorpane.getDocument();
                    htmldocument.processHTMLFrameHyperlinkEvent(htmlframehyperlinkevent);
                } else
                {
                    try
                    {
                        Trace.println(14, "hyperlinkUpdate: setPage");
                        // A link that fails to load is only traced, the same way valueChanged
                        // handles a missing recovery page.
                        jeditorpane.setPage(hyperlinkevent.getURL());
                    }
                    catch(IOException ioexception)
                    {
                        if(Trace.isTracing(79))
                            Trace.printf(79, "hyperlinkUpdate: Unable to load recovery procedure HTML file %s\n", hyperlinkevent.getURL());
                    }
                }
            }
        }

        MyHyperlinkListener()
        {
        }
    }

}
