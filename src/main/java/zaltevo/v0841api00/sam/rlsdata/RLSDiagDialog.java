/*
 * Shows a dialog that fetches read-link-status diagnostic counters from a storage array through
 * StorageArrayFacade, lists them in a table, lets the user reset the counters' baseline, and saves
 * the last results to a file chosen by the user. Run and Set Baseline each start a BackgroundTask
 * that reports to RLSDiagTaskComplete, which hides the shared busy window; the m_RLSSetBaseline
 * flag tells that callback whether a baseline reset or a fetch just finished. Fetched rows land in
 * two parallel vectors: m_OrigRLSDataInfo keeps the RLSRowData objects, which the renderer reads
 * for each row's type icon, and m_RLSTableData keeps their display strings, which RLSTableModel
 * serves to the JTable. Save As stays disabled until a fetch yields at least one row, and
 * clearRLSTable disables it again.
 */
package zaltevo.v0841api00.sam.rlsdata;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.RLSCSVWriter;
import zaltevo.v0841api00.sam.util.RLSInfo;
import zaltevo.v0841api00.sam.util.RLSRowData;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RLSResults;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialog - Read link status diagnostics tool
 *
 */
public class RLSDiagDialog extends ParentModalDialog implements ActionListener {

    /**
     * Source of the diagnostics and target of the baseline reset; both calls are made from inside
     * background tasks.
     */
    StorageArrayFacade m_Facade;
    private Window m_Parent;
    /**
     * Built anew on each Save As; it parents the chooser's message boxes and is closed by sending
     * it WINDOW_CLOSING.
     */
    private ParentModalDialog m_FileSelectionDialog;
    private String m_DefaultExtension;

    /**
     * Rebuilt on each fetch as one Vector of display strings per RLSRowData, then copied row by
     * row into m_RLSTableData.
     */
    private Vector m_RLSDataVector = new Vector();
    /**
     * Row objects of the last fetch, in the same order as the rows of m_RLSTableData, so the
     * renderer can look up a row's type by its table index.
     */
    private Vector m_OrigRLSDataInfo = new Vector();
    private BusyWindow m_BusyWindow;
    /**
     * Scratch slot: the constructor uses it to measure icon heights and the renderer overwrites it
     * with whichever icon it draws.
     */
    private Icon m_RLSIcon;

    /**
     * Kept from the last fetch; writeRLSDataToFile saves from this object, not from the table.
     */
    private RLSInfo m_RLSInfo;

    RLSTableModel m_RLSTableModel;
    /**
     * Backing rows for RLSTableModel, each a Vector of cell values; emptied by clearRLSTable and
     * appended to by getRLSResults.
     */
    private Vector m_RLSTableData = new Vector();
    private JTable m_RLSTable;

    private JButton m_RunButton;
    private JButton m_SetBaselineButton;
    private JButton m_SaveAsButton;
    private JButton m_CloseButton;
    private JButton m_HelpButton;    


    /**
     * Filled by RLSTableModel.setColumnHeadings; its size is the column count and its entries are
     * also the column identifiers looked up in the constructor.
     */
    private Vector m_ColumnHeadings = new Vector();

    private JLabel m_DataGatheredTime;
    private JPanel m_DataGatheredPanel;

    private TextAreaNoFocus m_TextArea;

    /**
     * Set when the user confirms a baseline reset and cleared by the completion callback, so
     * done() can tell a finished reset from a finished fetch.
     */
    boolean m_RLSSetBaseline = false;


    // the order of the values in this array causes the aligning of the columns in the table
     private static final int[] COL_WIDTHS = {116, 100, 72, 20, 20, 20, 20, 20, 20};

    /**
     * Constructor
     *
     * @param Parent    - frame of parent
     * @param Facade    - the StorageArrayFacade
     * @param helpBroker - HelpBroker object for help system
     */
    public RLSDiagDialog(Window Parent, StorageArrayFacade Facade, HelpBroker helpBroker) {
        super(Parent);

        Object args[] = new Object[1];

        Trace.println(62,"Entering RLSDiagDialog dialog.");


        // Parent owns the busy window and the message boxes and is the anchor for placing the file
        // dialog.
        m_Parent = Parent;
        m_Facade = Facade;

        
        setTitle(Resource.getString("RLS_DIAGNOSTICS"));
        getContentPane().setLayout(new BorderLayout());
        setSize(725, 400);

        //  buttons and listeners
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        getContentPane().add("South", buttonPanel);

        m_RunButton = new JButton();
        m_RunButton.setText(Resource.getString("RUN_BUTTON_TEXT"));
        m_RunButton.setMnemonic(Resource.getChar("RUN_BUTTON_MNEUMONIC"));
        m_RunButton.setEnabled(true);
        buttonPanel.add(m_RunButton);
        m_RunButton.addActionListener(this);
        setInitialFocusTo(m_RunButton);

        m_SetBaselineButton = new JButton();
        m_SetBaselineButton.setText(Resource.getString("SET_BASELINE_BUTTON_TEXT"));
        m_SetBaselineButton.setMnemonic(Resource.getChar("SET_BASELINE_BUTTON_MNEUMONIC"));
        m_SetBaselineButton.setEnabled(true);
        buttonPanel.add(m_SetBaselineButton);
        m_SetBaselineButton.addActionListener(this);

        m_SaveAsButton = new JButton();
        m_SaveAsButton.setText(Resource.getString("SAVE_AS_BUTTON_TEXT"));
        m_SaveAsButton.setMnemonic(Resource.getChar("SAVE_AS_BUTTON_MNEUMONIC"));
        // Disabled until getRLSResults produces at least one row.
        m_SaveAsButton.setEnabled(false);
        buttonPanel.add(m_SaveAsButton);
        m_SaveAsButton.addActionListener(this);

        m_CloseButton = new JButton();
        m_CloseButton.setText(Resource.getString("CLOSE_BUTTON_TEXT"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_BUTTON_MNEUMONIC"));
        m_CloseButton.setEnabled(true);
        buttonPanel.add(m_CloseButton);
        m_CloseButton.addActionListener(this);
        
        // help button
        m_HelpButton = new JButton();
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        // Tabbing forward from Help wraps back to Run.
        m_HelpButton.setNextFocusableComponent(m_RunButton);
		// Help key and Help button are wired only when a broker is supplied; the button has no
		// other listener.
		if (helpBroker != null) {
			helpBroker.enableHelpKey(getRootPane(), "run_readlink_diagnostic", null);
			helpBroker.enableHelpOnButton(m_HelpButton, "run_readlink_diagnostic", null);
		}
		buttonPanel.add(m_HelpButton);
        
        
        //  main panel - table and comments
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        getContentPane().add("Center", mainPanel);

        m_DataGatheredPanel = new JPanel(new BorderLayout());
        m_DataGatheredPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 2));
        m_TextArea = new TextAreaNoFocus(mainPanel.getBackground(), Resource.getString("RLS_MAIN_SCREEN_TEXT"));
        m_DataGatheredPanel.add("Center", m_TextArea);

        // A blank placeholder fills the sample time until a fetch supplies a real one.
        args[0] = " ";
        String lastTime = MessageFormat.format(Resource.getString("RLS_SAMPLE_TIME_TEXT"), args);

        m_DataGatheredTime = new WorkaroundJLabel(lastTime);
        m_DataGatheredTime.setBorder(BorderFactory.createEmptyBorder(16, 0, 0, 0));
        m_DataGatheredPanel.add("South", m_DataGatheredTime);
        getContentPane().add("North", m_DataGatheredPanel);

        // Headings must exist before the JTable is built, since the table asks the model for its
        // column count and names when it creates its columns, and the width loop below walks this
        // list.
        m_RLSTableModel = new RLSTableModel(this);
        m_RLSTableModel.setColumnHeadings();

        // Opts out of focus management so Tab moves focus out of the table to the buttons instead
        // of being consumed by the table.
        m_RLSTable = new JTable(m_RLSTableModel){
            public boolean isManagingFocus() { 
                // TableUI should not "manage focus", it's OK that this table is focusable though
                return false; 
            }
        };

        m_RLSTable.setShowGrid(false);
        m_RLSTable.setColumnSelectionAllowed(false);
        m_RLSTable.setRowSelectionAllowed(false);

        // set default row height to accomodate the icons
        int rowHeight=0;
        // Row height is the tallest of the three type icons plus two pixels; for icons 16, 18 and
        // 16 pixels high the rows become 20 pixels.
        m_RLSIcon = Resource.getIcon(getClass(), "RLS_ESM_LABEL_ICON");
        rowHeight = Math.max(rowHeight, m_RLSIcon.getIconHeight());
        m_RLSIcon = Resource.getIcon(getClass(), "RLS_CONTROLLER_LABEL_ICON");
        rowHeight = Math.max(rowHeight, m_RLSIcon.getIconHeight());
        m_RLSIcon = Resource.getIcon(getClass(), "RLS_DRIVE_LABEL_ICON");
        rowHeight = Math.max(rowHeight, m_RLSIcon.getIconHeight());
        m_RLSTable.setRowHeight(rowHeight+2); // add a little extra spacing

        // only resize the last column if the table width changes
        m_RLSTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        //set column sizes according to values in the width array
        for (int i=0; i<m_ColumnHeadings.size(); i++){
            // Each column is found by its heading text and given the width at the same index, so
            // COL_WIDTHS and setColumnHeadings must keep the same length and order; both have nine
            // entries.
            TableColumn tableColumn = m_RLSTable.getColumn(m_ColumnHeadings.elementAt(i));
            tableColumn.setPreferredWidth(COL_WIDTHS[i]);
            tableColumn.sizeWidthToFit();

        }

        // set cell renderer for header and all rows
        Enumeration columnEnumeration = m_RLSTable.getColumnModel().getColumns();
        // Each column gets its own renderer instance, so state set while drawing one column does
        // not carry into another.
        while (columnEnumeration.hasMoreElements()) {
            TableColumn tmpCol = (TableColumn)columnEnumeration.nextElement();
            tmpCol.setCellRenderer(new RLSTableDataRenderer(this));
        }

        mainPanel.add("Center", new JScrollPane(m_RLSTable));
        getContentPane().add("Center", mainPanel);

        // A fetch starts as soon as the dialog is built, so it opens with the busy window up and
        // the table filled when the task ends.
        doRunButtonAction();
    }


    /**
     * Handles button presses
     */
    public void actionPerformed(ActionEvent event) {
        // Help is not handled here because the help broker attaches its own handling to that
        // button.
        Object eventSource = event.getSource();
        if (eventSource == m_RunButton) {
            doRunButtonAction();
        }else if (eventSource == m_SetBaselineButton) {
            setRLSBaseline();
        }else if (eventSource == m_SaveAsButton) {
            setupRLSDataCSVFormat();
        }else if (eventSource == m_CloseButton) {
            // Close sends WINDOW_CLOSING so it follows the same path as closing the window from
            // its frame.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }


    /**
     * Show busy window and perform RLS data fetching in a background thread.
     */
    public void doRunButtonAction() {

        // The busy window goes up and the old rows, sample time and Save As are cleared on the
        // calling thread before the task starts.
        showBusyWindow();

        m_RLSTableModel.clearRLSTable();

        // Create new background task.
        BackgroundTask  operation = new BackgroundTask(new RLSDiagTaskComplete()) {
            // RLSDiagTaskComplete receives the outcome of this task through done() or
            // handleException.
            public void performOp() throws ManagementOperationFailedException {
                getRLSResults();
            }
        };

        // Perform the operation as a background task.
        operation.start();
    }


    /**
     *  Set the baseline RLS diagnostic counters in the background thread
     */
    public void doSetBaselineButtonAction() {

        // Create new background task.
        BackgroundTask  operation = new BackgroundTask(new RLSDiagTaskComplete()) {
            // Shares the completion class with a fetch; m_RLSSetBaseline, set before this starts,
            // makes done() report the reset.
            public void performOp() throws ManagementOperationFailedException {
                m_Facade.setReadLinkStatusBaseline();
            }
        };

        // Perform the operation as a background task.
        operation.start();

    }

    /**
     * Make the RLS diagnostic call to the array, get RLS diagnostic data,
     * then output it to the screen.
     *
     * @throws ManagementOperationFailedException
     */
    final void getRLSResults() throws ManagementOperationFailedException {
    
        new RLSResults();

        Object args[] = new Object[1];
        
        // One round trip to the array; its overall time stamp, in seconds, later becomes the
        // sample time label.
        RLSResults RLSresults = m_Facade.getReadLinkStatusDiagnostics();
         Trace.println(62,"Overall RLS Time is "+ RLSresults.getOverallRLSTime());
        
        m_RLSDataVector = new Vector();

        // RLSInfo combines the results with the array info; its row list drives both the table and
        // the saved file.
        m_RLSInfo = new RLSInfo(RLSresults,m_Facade.getStorageArrayInfo());
         Trace.println(62,"Getting RLS Info");

        m_OrigRLSDataInfo = m_RLSInfo.getRLSData();
         Trace.println(62,"Size of RLS Data Vector is "+ m_OrigRLSDataInfo.size());

         // Each RLSRowData becomes one table row holding its display strings in slot order, so
         // slot k of every row is column k.
         for (int cnt = 0; cnt < m_OrigRLSDataInfo.size(); cnt++){
           RLSRowData[] rows = new RLSRowData[m_OrigRLSDataInfo.size()];
           Vector tmpVec = new Vector();

           rows[cnt] = (RLSRowData)m_OrigRLSDataInfo.elementAt(cnt);
           String[] display = rows[cnt].getDisplayData();
           for (int slot = 0; slot < display.length; slot++)
               tmpVec.addElement(display[slot]);
           m_RLSDataVector.addElement(tmpVec);
        }
        
        // The time is in seconds and is multiplied by 1000L in long arithmetic to the milliseconds
        // Date expects, so 1,700,000 seconds becomes 1,700,000,000 ms; the label shows a short
        // date and a medium time in the default locale.
        args[0] = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(RLSresults.getOverallRLSTime() * 1000L));
        String lastTime = MessageFormat.format(Resource.getString("RLS_SAMPLE_TIME_TEXT"),args);
        m_DataGatheredTime.setText(lastTime);

        // Rows are appended to m_RLSTableData, which clearRLSTable emptied before this task
        // started.
        for (int i = 0; i < m_RLSDataVector.size(); i++) {
            m_RLSTableData.addElement(m_RLSDataVector.elementAt(i));
        }

        // A whole-table change event makes the JTable reread the row count and every cell.
        m_RLSTableModel.fireTableChanged(new TableModelEvent(m_RLSTableModel));

        // An empty result leaves Save As disabled, as clearRLSTable left it.
        if ( m_RLSTable.getRowCount() != 0 ){
            m_SaveAsButton.setEnabled(true);
        }
    }


    /**
     *  Hides the busy window
     *
     */
    private void hideBusyWindow(){
        // The busy window is created lazily by showBusyWindow, so it may still be null here.
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
        }
    }


    /**
     *  Sets the baseline RLS diagnostic counters in the array
     *
     */
    private void setRLSBaseline(){

        Object msgArgs[] = new Object[1];

        // Asks for confirmation with the second button as default; nothing changes unless the user
        // answers Yes.
        MessageBox rlsDiagSetBaseline = new MessageBox(m_Parent, Resource.getString("RLS_SET_BASELINE_CONFIRM_HDR"),
                                         MessageFormat.format(Resource.getString("RLS_SET_BASELINE_CONFIRM_MSG"), msgArgs),
                                         MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
        rlsDiagSetBaseline.addWindowListener(new WindowAdapter(){
                                                // Acts when the box closes: on Yes the flag is set
                                                // before the task starts so done() sees it, and the
                                                // table is cleared and the busy window shown first.
                                                public void windowClosed(WindowEvent event){
                                                    if (((MessageBox)event.getSource()).getResponse() == MessageBox.ID_YES){
                                                        m_RLSSetBaseline = true;
                                                        m_RLSTableModel.clearRLSTable();
                                                        showBusyWindow();
                                                        doSetBaselineButtonAction();
                                                    }
                                                }
                                            });
        rlsDiagSetBaseline.setVisible(true);

    }


    /**
     * Put up a file selection dialog so that the user can select a file to save the data to
     */
    private void setupRLSDataCSVFormat(){

        // A fresh chooser and dialog are built on each Save As, so no selection or listener
        // carries over from an earlier one.
        JFileChooser jfc = new JFileChooser();

        final String defaultExtension = Resource.getString("RLS_FILE_DEFAULT_EXTENSION");
        final String description = Resource.getString("RLS_FILE_FILTER_DESCRIPTION");
        ExtensionFileFilter filter = new ExtensionFileFilter(defaultExtension, description);

        jfc.setApproveButtonText(Resource.getString("RLS_FILE_SELECTION_DIALOG_APPROVE_BUTTON_TEXT"));
        jfc.setApproveButtonMnemonic(Resource.getChar("RLS_FILE_SELECTION_DIALOG_APPROVE_BUTTON_MNEMONIC"));
        jfc.setApproveButtonToolTipText(Resource.getString("RLS_FILE_SELECTION_DIALOG_APPROVE_BUTTON_TOOL_TIP"));

        m_FileSelectionDialog = new ParentModalDialog(this);
        m_FileSelectionDialog.getContentPane().setLayout(new BorderLayout());
        m_FileSelectionDialog.setTitle(Resource.getString("RLS_FILE_SELECTION_DIALOG_TITLE"));

        jfc.addChoosableFileFilter(filter);
        jfc.setFileFilter(filter);
        // Removing the accept-all filter leaves the RLS extension filter as the only choice.
        jfc.removeChoosableFileFilter(jfc.getAcceptAllFileFilter());
        // Approve and cancel both come back to FileChooserActionListener, which writes the file or
        // closes the dialog.
        jfc.addActionListener(new FileChooserActionListener());

        // The chooser is embedded in a ParentModalDialog owned by this dialog, sized to the
        // chooser's preferred size and centred on the parent.
        m_FileSelectionDialog.getContentPane().add("Center", jfc);
        m_FileSelectionDialog.setSize(jfc.getPreferredSize());
        m_FileSelectionDialog.setLocationRelativeTo(m_Parent);
        m_FileSelectionDialog.setVisible(true);

        jfc.removeActionListener(this);

    }

    /**
     * Handles the chooser's buttons: approve checks the target file, any other command closes the
     * file dialog.
     */
    class FileChooserActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            Object msgArgs[] = new Object[1];
            JFileChooser jfc = (JFileChooser)event.getSource();

            String fileChooserButtonText = event.getActionCommand();
            m_DefaultExtension = Resource.getString("RLS_FILE_DEFAULT_EXTENSION");

            // An approve with no selected file does nothing and leaves the dialog open.
            if (event.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                if (jfc.getSelectedFile() != null) {
                    // Existence and permission are checked on the path returned by
                    // SamUtilities.addExtensionIfNeeded with the default extension, not on the raw
                    // selection.
                    File messageFile = new File(SamUtilities.addExtensionIfNeeded(jfc.getSelectedFile().getAbsolutePath(),
                                                   m_DefaultExtension));
                    // An existing writable file asks before overwriting, an existing read-only
                    // file shows an error and leaves the dialog open, and a new file is written at
                    // once.
                    if (messageFile.exists()) {
                        msgArgs[0] = messageFile.getAbsolutePath();
                        if (messageFile.canWrite()) {
                            MessageBox overwriteFile = new MessageBox(m_FileSelectionDialog, Resource.getString("RLS_OVERWITE_FILE_DIALOG_TITLE"),
                                                           MessageFormat.format(Resource.getString("RLS_OVERWITE_FILE_DIALOG_MESSAGE"),
                                                           msgArgs), MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
                            // The answer is handled by RLSDiagDialogClosure5, which receives the
                            // target file and this dialog.
                            overwriteFile.addWindowListener(new RLSDiagDialogClosure5(messageFile, RLSDiagDialog.this));
                            overwriteFile.setVisible(true);
                        }
                        else {
                            MessageBox writePermissionError = new MessageBox(m_FileSelectionDialog, Resource.getString("RLS_WRITE_PERMISSION_ERROR_DIALOG_TITLE"),
                                                                   MessageFormat.format(Resource.getString("RLS_WRITE_PERMISSION_ERROR_DIALOG_MESSAGE"),
                                                                   msgArgs), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
   
                            writePermissionError.setVisible(true);
                        }
                    }
                    else {
                        writeRLSDataToFile(messageFile);
                    }
                }
            } else {
                m_FileSelectionDialog.dispatchEvent(new WindowEvent(m_FileSelectionDialog, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

  
    /**
     * Display the busy window.
     */
    final void showBusyWindow() {

        // One busy window is made on first use and reused; toFront raises it above this dialog
        // each time.
        if (m_BusyWindow == null) {
            m_BusyWindow = new BusyWindow(m_Parent);
        }

        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
    }

    /**
     * Output an array of screen data to the designated file
     *
     * @param messageFile   filename.
     */
    final void writeRLSDataToFile(File messageFile){

        String filePath;
        RLSCSVWriter writer;

        filePath = messageFile.getAbsolutePath();
        // The wait cursor shows on the file dialog while the writer runs.
        m_FileSelectionDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // Data come from m_RLSInfo of the last fetch; any exception from creating or running
            // the writer shows one generic error box.
            writer = new RLSCSVWriter(m_RLSInfo,messageFile);
            writer.write();
        }catch(Exception e){
            MessageBox writerErrorMsgBox = new MessageBox(m_Parent, Resource.getString("RLS_ERROR_CREATING_WRITER_DIALOG_TITLE"),
                                          Resource.getString("RLS_ERROR_CREATING_WRITER_MESSAGE"),
                                          MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            writerErrorMsgBox.setVisible(true);
        }

        // The file dialog closes after success and after failure alike.
        m_FileSelectionDialog.dispatchEvent(new WindowEvent(m_FileSelectionDialog, WindowEvent.WINDOW_CLOSING));

    }


    /**
     * Inner class for defining a tablemodel for the RLS Diagnostic Data.
     */
    static class RLSTableModel extends AbstractTableModel {
        /**
         * Static nested model that reads the dialog's vectors through this reference and keeps no
         * rows of its own.
         */
        private final RLSDiagDialog dialog;

        RLSTableModel(RLSDiagDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Clear all the elements from the table
         */
        public void clearRLSTable(){

            // Resets the sample time to an empty value, disables Save As, empties the rows and
            // then signals a full change so the JTable redraws empty.
            Object args[] = new Object[1];

            args[0] = "";
            String tmpTxt = MessageFormat.format(Resource.getString("RLS_SAMPLE_TIME_TEXT"), args);
            dialog.m_DataGatheredTime.setText(tmpTxt);
            dialog.m_SaveAsButton.setEnabled(false);

            dialog.m_RLSTableData.removeAllElements();

            fireTableChanged(new TableModelEvent(this));

        }

        /**
         * Define the class types for each column in a table.
         */
        public Class getColumnClass(int column) {
            // Column class comes from the first row's value, so with no rows it is null; the
            // per-column renderer set in the constructor draws the cells either way.
            if (dialog.m_RLSTableData.size() != 0) {
                return getValueAt(0, column).getClass();
            }
            return null;
        }

        /**
         * Define the number of table columns.
         */
        public int getColumnCount() {
            return dialog.m_ColumnHeadings.size();
        }

        /**
         * Get the table column heading.
         *
         * @param column table column number.
         */
        public String getColumnName(int column) {
            return (String)dialog.m_ColumnHeadings.elementAt(column);
        }

        /**
         * Get the count of table rows.
         */
        public int getRowCount() {
            return dialog.m_RLSTableData.size();
        }

        /**
         * Get the value of the data in the specified row, column pair.
         *
         * @param row     table row.
         * @param column  table column.
         */
        public Object getValueAt(int row, int column) {
            // Each row is a Vector in m_RLSTableData; an index past the row count or the row's
            // length throws from Vector.elementAt.
            return ((Vector)dialog.m_RLSTableData.elementAt(row)).elementAt(column);
        }

        /**
         * Set the Device column headings.
         */
        public void setColumnHeadings() {
            // The order here fixes the column order and must match the slot order of each row's
            // display data as well as COL_WIDTHS.
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_DEVICES"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_BASELINE_TIME"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_SAMPLING_INTERVAL"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_ITW"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_LF"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_LOS"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_LOSG"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_PSP"));
            dialog.m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_ICRC"));
        }

        /**
         * Replaces one cell in its row Vector and notifies the table about that row only.
         */
        public void setValueAt(Object value, int row, int column) {
            ((Vector)dialog.m_RLSTableData.elementAt(row)).setElementAt(value, column);
            fireTableRowsUpdated(row, row);
        }


    }

    /**
     * Inner class for implementing a TableCellRenderer for the RLS Diag Data.
     */
    static class RLSTableDataRenderer extends DefaultTableCellRenderer {
        private final RLSDiagDialog dialog;

        RLSTableDataRenderer(RLSDiagDialog dialog) {
            this.dialog = dialog;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // hasFocus is passed as false so no cell shows a focus border; the super call also
            // resets text, font and colours for each cell before the changes below.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

            // Only the first column gets an icon, chosen by the type of the matching RLSRowData: 0
            // drive, 1 ESM, 2 controller; any other type shows bold text and no icon.
            if (column == 0) {
                switch (((RLSRowData)dialog.m_OrigRLSDataInfo.elementAt(row)).getType()) {
                    case 0:
                        dialog.m_RLSIcon = Resource.getIcon(getClass(), "RLS_DRIVE_LABEL_ICON");
                        setIcon(dialog.m_RLSIcon);
                        break;
                    case 1:
                        dialog.m_RLSIcon = Resource.getIcon(getClass(), "RLS_ESM_LABEL_ICON");
                        setIcon(dialog.m_RLSIcon);
                        break;
                    case 2:
                        dialog.m_RLSIcon = Resource.getIcon(dialog.getClass(), "RLS_CONTROLLER_LABEL_ICON");
                        setIcon(dialog.m_RLSIcon);
                        break;
                    default:
                        // no icon; show the text in bold
                        Font defaultFont = getFont();
                        setFont(new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize()));
                        setIcon(null);
                        break;
                }
                // Device names align left; time and counter columns align right.
                setHorizontalAlignment(LEFT);
            } else {
                setHorizontalAlignment(RIGHT);
            }

            return this;
        }
    }


    /**
     * Inner class for implementing a background completion task for fetching the RLS diagnostic info.
     */
    public class RLSDiagTaskComplete implements BackgroundTaskComplete {
        public void done() {
            Object args[] = new Object[1];

            hideBusyWindow();

            // After a baseline reset the table is cleared again and a success message shown; after
            // a fetch the flag is false and only the busy window is hidden.
            if ( m_RLSSetBaseline ){
                m_RLSTableModel.clearRLSTable();
                m_RLSSetBaseline = false;
                new MessageBox(m_Parent, Resource.getString("RLS_SET_BASELINE_CONFIRM_HDR"),MessageFormat.format(Resource.getString("RLS_SET_BASELINE_SUCCESS_MSG"),args),
                        MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON2).setVisible(true);
            }
        }

        public void handleException(Exception exception) {
            Object args[] = new Object[1];

            hideBusyWindow();
            // The table is emptied and Save As disabled before the generic failure box appears,
            // for failed fetches and failed resets alike.
            m_RLSTableModel.clearRLSTable();

            // Clearing the flag here keeps a failed reset from making the next successful fetch
            // report a reset.
            m_RLSSetBaseline = false;

            MessageBox RLSDataFetchErrorMsg = new MessageBox(m_Parent, Resource.getString("RLS_FETCH_RLSDIAG_HDR"),
                                                                            MessageFormat.format(Resource.getString("RLS_FETCH_RLSDIAG_FAILED_MSG"),args),
                                                                            MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON2);
            RLSDataFetchErrorMsg.setVisible(true);

        }
    }


}
