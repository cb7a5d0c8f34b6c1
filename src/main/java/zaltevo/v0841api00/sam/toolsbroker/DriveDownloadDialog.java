/*
 * Lets the user pick a firmware file and a set of storage-array drives that share one
 * manufacturer, then writes the file to each selected drive one after another on a background
 * task. Drive rows come from the facade's StorageArrayInfo and live in m_TableData, which
 * DriveTableModel exposes through the sortable m_Model. Start opens a confirmation dialog, and
 * ConfirmDialogListener then switches the dialog into Stop mode and starts the task with a
 * DownloadComplete callback. performDriveDownload posts every status and label change back to the
 * event thread as TableUpdater or LabelUpdater runnables, then refreshes firmware revisions
 * through updateFwVer. Whether a download is running is tracked by the Start button's text (start
 * text versus stop text) and by m_DownloadCanceled.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Acts as its own listener for button and text-field actions, table selection, model changes and
 * storage-array events, so every handler shares the fields below.
 */
public class DriveDownloadDialog extends ParentModalDialog implements ActionListener
                                                                    , ListSelectionListener
                                                                    , TableModelListener
                                                                    , StorageArrayListener {
    /**
     * One inner Vector per listed drive, holding manufacturer, product ID, firmware revision,
     * serial number, a TableDriveInfo and a status string, in that order, so the COL_ constants
     * index into it. The constructor replaces this empty vector with populateTable's result.
     */
    private Vector m_TableData = new Vector();         // 2D vector
    /**
     * Six headings, in the same order as the cells of each row in m_TableData.
     */
    private Vector m_ColumnHeadings = new Vector();
    /**
     * Only set once a download has been confirmed; processWindowEvent checks isAlive on it to
     * decide whether closing the window means cancel.
     */
    private BackgroundTask m_DriveDownloadTask;
    /**
     * Built before the constructor replaces m_TableData, which is harmless because every model
     * method reads the field at call time rather than keeping its own reference.
     */
    private DriveTableModel m_DriveTableModel = new DriveTableModel();

    private File m_FirmwareFile;
    /**
     * Kept after Browse so that ConfirmDialogListener can store the last directory used; it stays
     * null if the path was only typed.
     */
    private JFileChooser m_FileChooser;
/**
 * The parent window, cast to PreferenceStoreProvider whenever the download directory preference is
 * read or written, so the parent must implement that interface or Browse and a confirmed start
 * will fail with a ClassCastException.
 */
private Window m_PrefStoreProvider;
    private JButton     m_StartButton;
    private JButton     m_SelectAllButton;
    private JButton     m_CancelButton;
    private JButton     m_BrowseButton;
    private JTextField  m_FileTextArea;
    private JLabel      m_MessageLabel;
    /**
     * Wraps m_DriveTableModel for sorting; the table's selected rows are view indices, and they
     * must go through getTrueRowIndex before they index m_TableData.
     */
    private SortableTableModel          m_Model;
    private SortableJTable  m_Table;
    /**
     * Column indices into each row Vector, matching the order used in populateTable: 2 is firmware
     * revision, 4 is the TableDriveInfo, and 5 is status.
     */
    private final int COL_STATUS        = 5;
    private final int COL_LOCATION      = 4;
    private final int COL_VERSION       = 2;

    private ConfirmationDialog m_StartDownloadConfirmDialog;
    /**
     * Volatile because the Stop button and window closing set it on the event thread, while the
     * background download loop reads it before each drive.
     */
    private volatile boolean m_DownloadCanceled;
    /**
     * Passed unchanged to downloadDriveFirmware; it also chooses the help topic and the dialog
     * title.
     */
    private boolean m_IsModePageDownload;
    /**
     * Last result of areSelectedDrivesSameMfg; Browse and the path field only enable Start while
     * this is true.
     */
    private boolean m_AllDrivesSameMfg = false;
    private StorageArrayFacade  m_Facade;
    private StorageArrayInfo    m_SArrayInfo;
    private Window              m_Parent;

    public DriveDownloadDialog(Window parent, StorageArrayFacade facade, HelpBroker help, boolean mode_page) {
        super(parent);
        JLabel tempLabel;
        JScrollPane scrollPane = new JScrollPane();
        m_Parent = parent;
        m_Facade = facade;
        // Snapshot that populateTable reads; updateFwVer later replaces it with a fresh one from
        // the facade.
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        m_IsModePageDownload = mode_page;

m_PrefStoreProvider = parent;
        Trace.println(45, "Creating drive firmware download dialog.");
        getContentPane().setLayout(new BorderLayout());

        this.setVisible(false);

        this.setSize(650,400);
        this.setResizable(true);

        //
        // Build button panel and add to dialog
        //
        JPanel buttonPanel  = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,12));
        getContentPane().add(BorderLayout.SOUTH, buttonPanel);

        m_StartButton = new JButton();
        m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
        m_StartButton.setMnemonic(Resource.getChar("START_BUTTON_MNEUMONIC"));
        // Start stays disabled until the selection handler, Browse or the path field finds both a
        // same-manufacturer selection and a file path.
        m_StartButton.setEnabled(false);
        buttonPanel.add(m_StartButton);
        m_StartButton.addActionListener(this);

        m_SelectAllButton = new JButton();
        m_SelectAllButton.setText(Resource.getString("SELECT_ALL_BUTTON_TEXT"));
        m_SelectAllButton.setMnemonic(Resource.getChar("SELECT_ALL_BUTTON_MNEUMONIC"));
        buttonPanel.add(m_SelectAllButton);
        m_SelectAllButton.addActionListener(this);

        m_CancelButton  = new JButton();
        m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
        buttonPanel.add(m_CancelButton);
        m_CancelButton.addActionListener(this);

        JButton helpButton  = new JButton();
        helpButton.setText(SamResource.getGlobalString("HELP"));
        helpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        // With no help broker the Help button is still added but does nothing.
        if (help != null) {
            if (m_IsModePageDownload) {
                help.enableHelpKey(this.getRootPane(), "download_mode_page", null);
                help.enableHelpOnButton(helpButton, "download_mode_page", null);
            }
            else {
                help.enableHelpKey(this.getRootPane(), "drive_firmware", null);
                help.enableHelpOnButton(helpButton, "drive_firmware", null);
            }
        }
        buttonPanel.add(helpButton);

        //
        // Create main panel and add to dialog
        //
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        getContentPane().add(BorderLayout.CENTER, mainPanel);

        //
        // Build the data vectors to be used for populatiing the table.
        //
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_MANUFACTURER"));
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_PRODUCT_ID"));
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_FIRMWARE_REV"));
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_SERIAL_NUM"));
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_LOCATION"));
        m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_STATUS"));

        // Must run before the sortable model and table are created so that the first row count
        // they see covers all listed drives.
        m_TableData = populateTable();
        m_Model = new SortableTableModel(m_DriveTableModel);
        m_Model.sortOnUpdateEvent(false);
        m_Table = new DriveDownloadDialogClosure(m_Model);
        m_Table.setColumnSelectionAllowed(false);
        m_Table.setRowSelectionAllowed(true);
        m_Table.setAutoResizeMode(m_Table.AUTO_RESIZE_LAST_COLUMN);
        // Selection changes re-check manufacturers through valueChanged; model changes go to
        // tableChanged, which clears the selection.
        m_Table.getSelectionModel().addListSelectionListener(this);
        m_Model.addTableModelListener(this);
        m_Table.addKeyListener(new DriveDownloadDialogClosure2(this));
        tempLabel = new JLabel(Resource.getString("DRIVE_TABLE_ACCESS_LABEL"));
        tempLabel.setDisplayedMnemonic(Resource.getChar("DRIVE_TABLE_ACCESS_MNEMONIC"));
        tempLabel.setLabelFor(m_Table);
        // Left justify the label.
        Box hbox = Box.createHorizontalBox();
        hbox.add(tempLabel);
        hbox.add(Box.createHorizontalGlue());
        helpButton.setNextFocusableComponent(m_Table);
        scrollPane.setPreferredSize(new Dimension(600,300));
        scrollPane.getViewport().add(m_Table);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
        tablePanel.setBorder(new TitledBorder(Resource.getString("DRIVE_TABLE_BORDER_LABEL")));

        tablePanel.add(hbox);
        tablePanel.add(scrollPane);
        tablePanel.setPreferredSize(new Dimension(600,350));
        mainPanel.add(tablePanel);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 3.0;
        gridBagConstraints.insets = new Insets(10,20,5,20);
        ((GridBagLayout)mainPanel.getLayout()).setConstraints(tablePanel,gridBagConstraints);

        //
        // File selection panel
        //
        JPanel filePanel = new JPanel();
        filePanel.setLayout(new GridBagLayout());

        filePanel.setPreferredSize(new Dimension(600,90));
        filePanel.setBorder(new TitledBorder(Resource.getString("FILE_SELECTION_BORDER_LABEL")));
        mainPanel.add(filePanel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5,20,5,20);
        ((GridBagLayout)mainPanel.getLayout()).setConstraints(filePanel,gridBagConstraints);
        tempLabel = new JLabel(Resource.getString("FILE_SELECTION_TEXTFIELD_LABEL"));
        tempLabel.setDisplayedMnemonic(Resource.getChar("FILE_SELECTION_TEXTFIELD_MNEMONIC"));
        filePanel.add(tempLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3,10,0,0);
        ((GridBagLayout)filePanel.getLayout()).setConstraints(tempLabel,gridBagConstraints);
        m_FileTextArea = new JTextField();
        m_FileTextArea.setPreferredSize(new Dimension(100,30));
        m_FileTextArea.addActionListener(this);
        // Every key release resets m_FirmwareFile, so an edited path replaces a file picked
        // earlier through Browse.
        m_FileTextArea.addKeyListener(new TextFieldListener());
        tempLabel.setLabelFor(m_FileTextArea);
        filePanel.add(m_FileTextArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 5.0;
        gridBagConstraints.insets = new Insets(5,10,10,20);
        ((GridBagLayout)filePanel.getLayout()).setConstraints(m_FileTextArea,gridBagConstraints);

        m_BrowseButton = new JButton(Resource.getString("BROWSE_BUTTON_TEXT"));
        m_BrowseButton.setMnemonic(Resource.getChar("BROWSE_BUTTON_MNEUMONIC"));
        m_BrowseButton.addActionListener(this);
        filePanel.add(m_BrowseButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(5,20,10,15);
        ((GridBagLayout)filePanel.getLayout()).setConstraints(m_BrowseButton,gridBagConstraints);

        m_MessageLabel = new JLabel();
        mainPanel.add(m_MessageLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,25,0,20);
        ((GridBagLayout)mainPanel.getLayout()).setConstraints(m_MessageLabel, gridBagConstraints);
        m_MessageLabel.setText(Resource.getString("INITIAL_MESSAGE"));

        setInitialFocusTo(m_Table);

        // From here on, facade events reach notify, which can refresh the revision column while
        // the dialog is open.
        m_Facade.addStorageArrayListener(this);

        if (m_IsModePageDownload) {
            setTitle(Resource.getString("DRIVE_MODE_PAGE_DIALOG_TITLE"));
        }
        else {
            setTitle(Resource.getString("DRIVE_DOWNLOAD_DIALOG_TITLE"));
        }
    }

    // Accessor for the selected firmware file.
    static File getFirmwareFile(DriveDownloadDialog dialog) {
        // Null until Browse approves a file or startDownload builds one from the typed path, and
        // any key release in the path field sets it back to null.
        return dialog.m_FirmwareFile;
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        getCursor();

        // Cancel goes through the normal closing path, so processWindowEvent decides whether to
        // close the dialog or only cancel a running download.
        if (source == m_CancelButton) {
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        else if (source == m_StartButton) {
            // The button's label tells the mode: with the start text it begins a download,
            // otherwise it is the Stop button.
            if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT"))) {
                startDownload();
            }
            else {
                // Cancellation is cooperative: the drive now being written finishes, and
                // performDriveDownload marks the remaining drives canceled. The button is disabled
                // and relabelled at once so that it cannot be pressed again while the task winds
                // down.
                m_DownloadCanceled = true;
                m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELING_MESSAGE"));
                m_StartButton.setEnabled(false);
                m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
            }

        }
        else if (source == m_BrowseButton) {
            // Opens in the directory saved under this preference key by an earlier confirmed
            // download; with no saved value the chooser starts at its default directory.
            m_FileChooser = new JFileChooser(
                (File)((PreferenceStoreProvider)m_PrefStoreProvider).getPreferenceStore()
                    .getApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.DriveDownload_DIR")
            );

            m_FileChooser.setDialogTitle(Resource.getString("FILE_CHOOSER_TITLE_DRIVE"));
            m_FileChooser.setDialogType(m_FileChooser.CUSTOM_DIALOG);
            m_FileChooser.setFileSelectionMode(m_FileChooser.FILES_ONLY);

            int returnVal = m_FileChooser.showDialog(this, SamResource.getString("OK"));
            if (returnVal == m_FileChooser.APPROVE_OPTION) {
                m_FirmwareFile = m_FileChooser.getSelectedFile();
                m_FileTextArea.setText(m_FirmwareFile.getAbsolutePath());
                // A file alone does not enable Start; the current selection must also pass the
                // manufacturer check.
                if (m_AllDrivesSameMfg) {
                    m_StartButton.setEnabled(true);
                    m_MessageLabel.setText(Resource.getString("SELECT_START_MESSAGE"));
                }
            }
        }
        else if (source == m_SelectAllButton) {
            m_Table.selectAll();
        }
        else if (source == m_FileTextArea) {
            // Enter in the path field acts like pressing Start, but only in Start mode; doClick
            // fires nothing while the button is disabled.
            if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT"))) {
                m_StartButton.doClick();
            }
        }
    }

    /**************************************************************************
    * areSelectedDrivesSameMfg.
    *
    * This method will verify that all the selected drives from the table
    * are the same manufacturer.
    *************************************************************************/
    private boolean areSelectedDrivesSameMfg(int[] selected) {
        boolean isSame = false;
        // An empty selection returns false, and a single row returns true without any comparison.
        // Column 0 (manufacturer) of each true row is compared to the previous one ignoring case,
        // so "MfgA" followed by "mfga" passes, while any mismatch returns false at once.
        if(selected.length >= 1){
            String prevMfg=null;
            int column=0;
            prevMfg=(String)m_DriveTableModel.getValueAt(
                        m_Model.getTrueRowIndex(selected[0])
                        ,column);
                    // Check that each mfg is equal to previous mfg
            for(int i=1;i < selected.length;i++){
                String checkMfg=(String)m_DriveTableModel.getValueAt(
                        m_Model.getTrueRowIndex(selected[i])
                        ,column);
                if(prevMfg.equalsIgnoreCase(checkMfg)) {
                    prevMfg=checkMfg;
                }
                else {
                    return false;
                }
            }
            return true;
        }
        else {
            return false;
        }
    }

    public void notify(StorageArrayEvent event)
    {
        int type = event.getEventType();

        // Only event type 0, which the trace reports as a refresh, re-reads firmware revisions;
        // other event types are ignored.
        if(type == 0) {
            Trace.println(45, "Storage array refresh event received in drive download.");
            updateFwVer();
        }
    }

    final void performDriveDownload() throws Exception {
        TableDriveInfo driveLocation;
        int curRow, i;
        // Rows are read once at the start; later selection changes, including the clear done by
        // tableChanged, do not affect this run.
        int[] selected = m_Table.getSelectedRows();
        int[] trueRowsSelected = new int[selected.length];
        Object[] args = new Object[1];

        // View rows are turned into model rows first because TableUpdater and getValueAt below
        // address m_DriveTableModel directly.
        for (i = 0; i < selected.length; i++){
            trueRowsSelected[i]=m_Model.getTrueRowIndex(selected[i]);
        }

        // Marks every target drive pending before any transfer starts, so the status column shows
        // the whole batch.
        for (i = 0; i < trueRowsSelected.length; i++) {
            curRow = trueRowsSelected[i];
            SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_PENDING"), curRow, COL_STATUS));
        }
        for (i = 0; i < trueRowsSelected.length; i++) {
            curRow = trueRowsSelected[i];
            // The cancel flag is checked once per drive; once it is set, every drive not yet
            // started is marked canceled instead of written.
            if (!m_DownloadCanceled) {
                // A new stream is opened for each drive because each download consumes the stream,
                // and the finally block below closes it.
                FileInputStream firmwareStream = new FileInputStream(m_FirmwareFile);
                int firmwareSize = (int)m_FirmwareFile.length();
                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_DOWNLOADING"), curRow, COL_STATUS));
                driveLocation = (TableDriveInfo)(m_DriveTableModel.getValueAt(curRow, COL_LOCATION));
                args[0] = driveLocation;
                SwingUtilities.invokeLater(new LabelUpdater(MessageFormat.format(Resource.getString("DOWNLOADING_DRIVE_AT_MESSAGE"), args)));
                // args[0] is a TableDriveInfo, so the trace and label show its formatted tray and
                // slot location.
                Trace.printf(45, "Beginning download to drive at %s.", args[0]);
                try {
                    m_Facade.downloadDriveFirmware(driveLocation.getDriveInfo(), firmwareStream, firmwareSize, m_IsModePageDownload);
                }
                catch (Exception e) {
                    // On the first failure the current drive is marked failed and every later
                    // drive canceled; reusing i also ends the outer loop, and the rethrow hands
                    // the exception to the task's completion callback.
                    SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_FAILED"), curRow, COL_STATUS));
                    for (i = i + 1; i < trueRowsSelected.length; i++) {
                        curRow = trueRowsSelected[i];
                        SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_CANCELED"), curRow, COL_STATUS));
                    }
                    throw e;
                }
                finally {
                    firmwareStream.close();
                }

                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_COMPLETE"), curRow, COL_STATUS));
            }
            else {
                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_CANCELED"), curRow, COL_STATUS));
            }
        }
        // Waits ten seconds before refreshing the facade and comparing revisions, and it does so
        // after a cancel as well.
        Thread.sleep(10000);        // Wait 10 secs.
        m_Facade.refresh();
        updateFwVer();
        SwingUtilities.invokeLater(new LabelUpdater(Resource.getString("DOWNLOAD_COMPLETE_MESSAGE")));

    }

    private Vector populateTable()
    {
        DriveInfo[] tempDriveInfos = m_SArrayInfo.getDriveInfos();
        Vector driveInfos = new Vector();
        Vector curRow;

        curRow = new Vector();
        for (int i = 0; i < tempDriveInfos.length; i++) {
            DriveInfo tempDrive = tempDriveInfos[i];
            // Skips null entries, drives whose status value is 6 or 2, and drives with no tray
            // info; TableDriveInfo needs a tray to format its location.
            if (tempDrive != null &&
                    tempDrive.getStatus().getValue() != 6 &&
                    tempDrive.getStatus().getValue() != 2 &&
                    !(tempDrive.getLocationInfo().getTrayInfo() == null)) {

                curRow.addElement(tempDrive.getManufacturer());
                curRow.addElement(tempDrive.getProductID());
                curRow.addElement(tempDrive.getSoftwareVersion());
                curRow.addElement(tempDrive.getSerialNumber());
                curRow.addElement(new TableDriveInfo(tempDrive));
                // The status cell starts empty and is filled only during a download.
                curRow.addElement("");
                driveInfos.addElement(curRow);
                // A fresh Vector for each accepted drive, so rows never share cells.
                curRow = new Vector();
            }
        }
        return driveInfos;
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // While a download task is alive, closing the window only requests cancellation and
            // leaves the dialog open; the same steps as the Stop button run.
            if (m_DriveDownloadTask != null && m_DriveDownloadTask.isAlive()) {
                Trace.println(45,"Drive download canceled by user action.");
                m_DownloadCanceled = true;
                m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELING_MESSAGE"));
                m_StartButton.setEnabled(false);
                m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
            }
            else {
                super.processWindowEvent(e);
            }
        }
        else {
            super.processWindowEvent(e);
        }
    }

    private void startDownload() {
        // A null file means the path was typed or edited, so the text field becomes the file to
        // check.
        if (m_FirmwareFile == null) {
            m_FirmwareFile = new File(m_FileTextArea.getText());
        }
        // Rejects a missing path, a directory or a zero-length file with a warning and starts
        // nothing.
        if (!m_FirmwareFile.exists() || !m_FirmwareFile.isFile() || m_FirmwareFile.length() == 0) {
            new MessageBox(this, Resource.getString("FILE_SELECTION_ERROR_TITLE"),
                            Resource.getString("FILE_SELECTION_ERROR"),
                            MessageBox.ICON_WARNING,
                            MessageBox.MB_OK,
                            MessageBox.DEF_BUTTON1,
                            true).setVisible(true);
        }
        else {
            m_StartDownloadConfirmDialog = new ConfirmationDialog(this,
                                                                Resource.getString("CONFIRM_DOWNLOAD_TITLE"),
                                                                Resource.getString("CONFIRM_DOWNLOAD_MESSAGE"),
                                          UIManager.getIcon("OptionPane.warningIcon"));
            // The actual start happens in ConfirmDialogListener once this dialog closes, and only
            // if the user confirmed.
            m_StartDownloadConfirmDialog.addWindowListener(new ConfirmDialogListener(this));
            m_StartDownloadConfirmDialog.setVisible(true);
        }
    }

    public void tableChanged(TableModelEvent e)
    {
        // Any model change clears the table selection, which in turn runs valueChanged and resets
        // the manufacturer check.
        m_Table.clearSelection();
        // While a download runs, clearing the selection must not leave Stop disabled, so Stop is
        // re-enabled here. After Stop has been pressed the label reads start again, so it stays
        // disabled.
        if (m_StartButton.getText().equals(Resource.getString("STOP_BUTTON_TEXT"))) {
           m_StartButton.setEnabled(true);
        }
    }  // end of tableChanged method

    /**
     * Called from the download task and from notify; it reads the table off the event thread but
     * writes only through TableUpdater runnables.
     */
    private void updateFwVer() {
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        DriveInfo[] tempDriveInfos = m_SArrayInfo.getDriveInfos();
        DriveInfo curTableDriveInfo, curRealDriveInfo;
        String curRealDriveRev, curTableDriveRev;
        TableDriveInfo driveInfoWrapper;
        ManagementObjectReference tableDriveRef, trueDriveRef;

        for (int i = 0; i < m_TableData.size(); i++) {
            // Compares against the DriveInfo kept in the TableDriveInfo, not the revision string
            // shown in the table cell.
            driveInfoWrapper = (TableDriveInfo)((Vector)m_TableData.elementAt(i)).elementAt(COL_LOCATION);
            curTableDriveInfo = driveInfoWrapper.getDriveInfo();
            tableDriveRef = curTableDriveInfo.getReference();
            for (int j = 0; j < tempDriveInfos.length; j++) {
                if (tempDriveInfos[j] == null) {
                    continue;
                }
                trueDriveRef = tempDriveInfos[j].getReference();
                // Drives are matched by reference, not by row position, because the fresh drive
                // list may be ordered differently or contain nulls.
                if (tableDriveRef.equals(trueDriveRef)) {
                    curTableDriveRev = curTableDriveInfo.getSoftwareVersion();
                    curRealDriveRev = tempDriveInfos[j].getSoftwareVersion();
                    // Only a changed revision is posted, and it goes into the same model row i,
                    // which is a true row of m_TableData.
                    if (!curTableDriveRev.equals(curRealDriveRev)) {
                        Trace.printf(45, "Updating firmware revision for drive at row %d.", new Integer(i));
                        SwingUtilities.invokeLater(new TableUpdater(curRealDriveRev, i, COL_VERSION));
                    }
                    break;
                }
            }
        }
    }  // end updateFwVer method


    /**************************************************************************
    * valueChanged
    *
    * Will only set the Start button enabled if all the selected drives are of
    * the same manufacturer.
    *************************************************************************/
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == m_Table.getSelectionModel()) {
            // Only the table's own selection model is handled. With a same-manufacturer selection
            // and a non-empty path, Start is enabled; otherwise Start is disabled only in Start
            // mode, so an active Stop button is left alone.
            m_AllDrivesSameMfg = areSelectedDrivesSameMfg(m_Table.getSelectedRows());
            if (m_AllDrivesSameMfg && m_FileTextArea.getText().length() != 0) {
                m_StartButton.setEnabled(true);
                m_MessageLabel.setText(Resource.getString("SELECT_START_MESSAGE"));
            }
            else if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT"))) {
                m_StartButton.setEnabled(false);
                m_MessageLabel.setText(Resource.getString("INITIAL_MESSAGE"));
            }
        }
    }

    /**
     * Listens for the confirmation dialog to close, then starts the background download if the
     * user confirmed.
     */
    static class ConfirmDialogListener extends WindowAdapter {
        final DriveDownloadDialog dialog;

        ConfirmDialogListener(DriveDownloadDialog dialog) {
            this.dialog = dialog;
        }

        public void windowClosed(WindowEvent event) {
            // Returns focus to the download dialog whether or not the user confirmed.
            dialog.requestFocus();
            if (((ConfirmationDialog)event.getSource()).wasConfirmed()) {
                // Switches to Stop mode and locks Cancel and Select All so the selection and
                // dialog stay fixed during the transfer. The cancel flag is reset so a run after
                // an earlier cancel is not stopped at once.
                dialog.m_StartButton.setText(Resource.getString("STOP_BUTTON_TEXT"));
                dialog.m_DownloadCanceled = false;
                dialog.m_CancelButton.setEnabled(false);
                dialog.m_SelectAllButton.setEnabled(false);
                // Empties the status cells left by an earlier run; it writes the vectors directly
                // and fires no table event.
                dialog.m_DriveTableModel.clearStatusColumn();
                // The directory is saved only when Browse was used; a typed path leaves the stored
                // preference unchanged.
                if (dialog.m_FileChooser != null) {
                    ((PreferenceStoreProvider)dialog.m_PrefStoreProvider).getPreferenceStore().putApplicationPreference(
                        "zaltevo.v0841api00.sam.toolsbroker.DriveDownload_DIR", dialog.m_FileChooser.getCurrentDirectory());
                }
                dialog.m_DriveDownloadTask = new DriveDownloadDialogClosure3(this, dialog.new DownloadComplete());
                dialog.m_DriveDownloadTask.start();
            }
        }
    }

    /**
     * Completion callback for the download task: done shows completed or canceled, and
     * handleException shows a failure. Both leave Start disabled and re-enable Select All and
     * Cancel.
     */
    private class DownloadComplete implements BackgroundTaskComplete {
        public void done() {
            if (m_DownloadCanceled) {
                m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELED_MESSAGE"));
            }
            else {
                m_MessageLabel.setText(Resource.getString("DOWNLOAD_COMPLETE_MESSAGE"));
            }

            // Start stays disabled after a run until a new selection or an edit in the path field
            // re-enables it.
            m_StartButton.setEnabled(false);
            m_SelectAllButton.setEnabled(true);
            m_CancelButton.setEnabled(true);
            m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
        }

        public void handleException(Exception e) {
            m_MessageLabel.setText(Resource.getString("DOWNLOAD_FAILED_MESSAGE"));
            Trace.println(45, new StringBuffer("Download drive operation failed. Exception = ").append(e).toString());
            // Facade failures show a message looked up from their JAL return code, file errors
            // show a read-error box, and any other exception is only written to the trace.
            if (e instanceof ManagementOperationFailedException) {
                String errorMsg = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
                new MessageBox( DriveDownloadDialog.this ,  Resource.getString("FAILURE_DIALOG_TITLE") ,
                                errorMsg ,
                                MessageBox.ICON_ERROR,
                                MessageBox.MB_OK,
                                MessageBox.DEF_BUTTON1,
                                true).setVisible(true);
            }
            else if (e instanceof IOException || e instanceof FileNotFoundException) {
                new MessageBox( DriveDownloadDialog.this ,  Resource.getString("FILE_READ_ERROR_TITLE") ,
                                Resource.getString("FILE_READ_ERROR") ,
                                MessageBox.ICON_ERROR,
                                MessageBox.MB_OK,
                                MessageBox.DEF_BUTTON1,
                                true).setVisible(true);
            }
            else {
                Trace.printStackTrace(45, e);
            }
            m_StartButton.setEnabled(false);
            m_SelectAllButton.setEnabled(true);
            m_CancelButton.setEnabled(true);
            m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
        }
    }
    /**
     * Posted through invokeLater so the message label is changed on the event thread while the
     * download runs on another thread.
     */
    private class LabelUpdater implements Runnable {
        String m_Label;
        public LabelUpdater(String label) {
            m_Label = label;
        }
        public void run() {
            m_MessageLabel.setText(m_Label);
        }
    }

    /**
     * Sets one cell of m_DriveTableModel on the event thread; m_Row is a model row index, not a
     * sorted view row.
     */
    private class TableUpdater implements Runnable {
        String      m_Status;
        int         m_Row;
        int         m_Col;
        public TableUpdater(String status, int row, int col) {
            m_Status = status;
            m_Row = row;
            m_Col = col;
        }
        public void run() {
            m_DriveTableModel.setValueAt(m_Status, m_Row, m_Col);
        }
    }

    private class TextFieldListener extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            // Forces startDownload to rebuild the file from the edited text instead of reusing a
            // file chosen through Browse.
            m_FirmwareFile = null;
            // In Start mode, Start is disabled when the selection fails the manufacturer check or
            // the path is empty. Otherwise it is enabled: with a same-manufacturer selection and
            // text such as "fw.bin" it is enabled and the select-start message is shown, while in
            // Stop mode it is re-enabled and the message is left unchanged.
            if (m_StartButton.getText().equals(Resource.getString(("START_BUTTON_TEXT"))) &&
              (!m_AllDrivesSameMfg || m_FileTextArea.getText().length() == 0)) {
                m_StartButton.setEnabled(false);
                m_MessageLabel.setText(Resource.getString("INITIAL_MESSAGE"));
            }
            else {
                m_StartButton.setEnabled(true);
                if (m_StartButton.getText().equals(Resource.getString(("START_BUTTON_TEXT")))) {
                    m_MessageLabel.setText(Resource.getString("SELECT_START_MESSAGE"));
                }
            }
        }
    }
    /**
     * Reads and writes m_TableData directly; the sortable m_Model wraps it for display.
     */
    private class DriveTableModel extends AbstractTableModel {
        public DriveTableModel() {
            super();
        }
        public void clearStatusColumn() {
            Vector v;
            Enumeration rows = m_TableData.elements();
            while (rows.hasMoreElements()) {
                v = (Vector)rows.nextElement();
                // Overwrites only column 5 of each row and fires no event.
                v.setElementAt("", COL_STATUS);
            }
        }
        public int getColumnCount()
        {
            return m_ColumnHeadings.size();
        }
        public String getColumnName(int column)
        {
            return (String)m_ColumnHeadings.elementAt(column);
        }
        public int getRowCount()
        {
            return m_TableData.size();
        }
        public Object getValueAt(int row, int column)
        {
            return ((Vector)m_TableData.elementAt(row)).elementAt(column);
        }
        public void setValueAt(Object val, int row, int column)
        {
            ((Vector)m_TableData.elementAt(row)).setElementAt(val, column);
            // Notifies listeners so the changed row is repainted; this event also reaches
            // tableChanged through m_Model.
            fireTableRowsUpdated(row, row);
        }
    }


    /**
     * Keeps the drive's DriveInfo in the location cell so the download can reach the drive, while
     * toString supplies the displayed location text.
     */
    private class TableDriveInfo {
        DriveInfo           m_DriveInfo;
        String              m_Location;

        public TableDriveInfo(DriveInfo driveInfo) {
            m_DriveInfo = driveInfo;
            Object[] args = new Object[2];
            // Needs non-null tray info, which populateTable checks before building the wrapper.
            // The tray ID and slot number fill the two placeholders of the DRIVE_LOCATION pattern.
            args[0] = Integer.toString(m_DriveInfo.getLocationInfo().getTrayInfo().getTrayId());
            args[1] = Integer.toString(m_DriveInfo.getLocationInfo().getSlot());
            m_Location = MessageFormat.format(Resource.getString("DRIVE_LOCATION"), args);
        }

        public DriveInfo getDriveInfo() {
            return m_DriveInfo;
        }

        /**
         * The table and MessageFormat show the location by calling this method.
         */
        public String toString() {
            return m_Location;
        }
    }
}
