package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.SamUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 *
 * Abstract base class for panels that use a table to display volume copy
 * candidates.
 */
abstract class AbstractWizardTableCard implements ActionListener, ListSelectionListener {
    
    // Column model column indexes
    protected static final int COLUMN_VOLUME_LABEL = 0;
    protected static final int COLUMN_CAPACITY = 1;
    protected static final int COLUMN_VOLUME_SEQUENCE_NUM = 2;
    protected static final int COLUMN_RAID_LEVEL = 3;
    
    protected static final int VIEW_DRIVES_DIALOG_WIDTH = 285;
    
    protected JPanel m_Card = null;
    protected StorageArrayFacade m_StorageArrayFacade = null;
    protected VolumeInterface [] m_Candidates = null;
    
    // Vectors for setting the candidate JTable's data and column headings.
    protected Vector m_TableData = new Vector();
    protected Vector m_ColumnHeadings = new Vector();
    
    protected Window m_Parent = null;
    protected SortableJTable m_Table = null;
    protected SortableTableModel m_SortableTableModel = null;
    
    //
    // The dialog that shows the user the drives that make up the source volume's
    // volume group.
    //
    protected ViewDrivesDialog m_ViewDrivesDialog = null;
    
    /**
     * Label shown beneath the candidate table.
     */
    protected JLabel m_SourceCapacityLabel = null;
    
    private StorageArrayInfo m_StorageArrayInfo;
    private JButton m_ViewDrivesButton = null;
    
    //
    // This object gets displayed while the table of candidates is being
    // retrieved from the controller.
    //
    private BusyWindow m_BusyWindow = null;
    
    private  VolumeCopyTableModel m_VolumeCopyTableModel = new VolumeCopyTableModel(this);
    
    private JScrollPane m_ScrollableTable;
    
    /**
     * Constructor
     */
    public AbstractWizardTableCard(Window parent, StorageArrayFacade storageArrayFacade)
    {
        m_StorageArrayFacade = storageArrayFacade;
        m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        m_Parent = parent;
        
        // Build the table column headings.
        this.buildColumnHeadings();

        // this must be done before you build the dialog
        this.buildCandidateTable();
        
        // Build the panel that goes into the wizard.
        this.buildDialog();
        
        return;
    }
    
    public void actionPerformed(ActionEvent ev)
    {
        // Only the view drives button is registered with this listener.
        if( (m_ViewDrivesDialog == null) )
        {
            m_ViewDrivesDialog = new ViewDrivesDialog( m_StorageArrayInfo);
        }
        
        // sets data in the dialog that is associated with the selected volume
        
        int row = 0;
        row = m_SortableTableModel.getTrueRowIndex(m_Table.getSelectedRow());
        updateViewDrivesDialog (m_Candidates[row]);
        
        setPreferredSize();
        SamUtilities.placeWindowRelativeToWindow(m_Parent, m_ViewDrivesDialog, 4);
        m_ViewDrivesDialog.setVisible(true);
        return;
    }
    
    /**
     * Add a row element for each columned defined for the table
     */
    protected abstract void addRowElements( VolumeInterface vol);
    
    protected JPanel buildCandidatePanel( String panelTitle, String labelDescription,
            char labelMnemonic)
    {
        GridBagConstraints c = null;
        
        JPanel panel;
        JLabel label;
        JLabel unitsLabel;
        
        //
        // Create the main panel that goes on this page.
        //
        panel = new JPanel( new GridBagLayout());
        
        //
        // Create the description label
        //
        label = new JLabel( labelDescription);
        
        //
        // All panels use the same insets.
        //
        Insets insets = new Insets( 5, 5, 5, 5);
        
        panel.setBorder( new TitledBorder( BorderFactory.createEtchedBorder(), panelTitle));       
        
        //
        // Create the view drives button
        //
        m_ViewDrivesButton = new JButton( Resource.getString( "VIEW_DRIVES_BUTTON"));
        m_ViewDrivesButton.setMnemonic( Resource.getChar( "VIEW_DRIVES_MNEMONIC"));
        m_ViewDrivesButton.addActionListener( this);
        
        //
        // Place the label first
        //
        c = new GridBagConstraints();
        
        c.gridx = GridBagConstraints.RELATIVE;
        
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = insets;
        
        panel.add( label, c);
        
        //
        // Set the mnemonic and label for accessability and usability.
        //
        label.setDisplayedMnemonic( labelMnemonic);
        label.setLabelFor( m_Table);
        
        //
        // Place the table beneath the label.
        //
        c = new GridBagConstraints();
        
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = insets;
        
        // put the table in a scroll pane...
        m_ScrollableTable = new JScrollPane( m_Table);
        
        panel.add( m_ScrollableTable, c);
        
        //
        // Place the units label to the left.
        //
        unitsLabel = m_SourceCapacityLabel = new JLabel();
        
        c = new GridBagConstraints();
        
        c.gridx = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 2, 5, 2, 0);
        
        panel.add( unitsLabel, c);
        
        //
        // Add the view drives button
        //
        c = new GridBagConstraints();
        
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0;
        c.weighty = 0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = insets;
        
        panel.add( m_ViewDrivesButton, c);
        
        return panel;
    }
    
    private void buildCandidateTable()
    {
        // put an overriding table model over the base table model so that we can sort it
        m_SortableTableModel = new SortableTableModel( m_VolumeCopyTableModel);

        // Instantiate the table.
        //
        m_Table = new SortableJTable(m_SortableTableModel);
        
        // configure the table
        m_Table.setColumnSelectionAllowed( false);
        
        m_Table.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        m_Table.setRowSelectionAllowed( true);
        m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
        // Add a listener to listen for user selections.
        m_Table.getSelectionModel().addListSelectionListener(this);
        
        // Add a key listener to detect when the user hits the escape key
        this.m_Table.addKeyListener(new KeyAdapter()
        {
            // Let the parent know the component's been canceled.
            public void keyReleased(KeyEvent ev)
            {
                // A character can be associated with a control key.  Since the key pressed
                // will be tested not the character the keycode is tested instead of the key char.
                //
                int keyCode = ev.getKeyCode();
                if(keyCode == KeyEvent.VK_ESCAPE)
                {
                    m_Parent.dispatchEvent(new WindowEvent(m_Parent, WindowEvent.WINDOW_CLOSING));
                }
                return;
            }
        });
        
        return;
    }
    
    protected void buildColumnHeadings()
    {
        m_ColumnHeadings.addElement( Resource.getString("VOLUME_NAME"));
        m_ColumnHeadings.addElement( Resource.getString( "CAPACITY"));
        m_ColumnHeadings.addElement( Resource.getString( "VOLUME_GROUP"));
        
        return;
    }
    
    /**
     * Builds the dialog that the user will interact with.
     * It is passed to the CreateCopyWizard to display on a specific page.
     * Implemented by subclasses.
     */
    protected abstract void buildDialog();
    
    static Class stringClass;
    static Class displayCapacityClass;
    static Class loadClass( String className) {
        try {
            return Class.forName( className);
        } catch ( ClassNotFoundException ex) {
            throw new NoClassDefFoundError( ex.getMessage());
        }
    }
    
    /**
     * Disposes of the busy window and resets its instance variable.
     */
    private void closeBusyWindow()
    {
        if( m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }
    
    public void closeDriveDetailsDialog() {
        
        // dispose of the drive details dialog
        if (m_ViewDrivesDialog!=null) {
            m_ViewDrivesDialog.dispose();
            m_ViewDrivesDialog=null;
        }
    }
    
    /**
     * Get the list of candindates and fill into the table for display.
     */
    protected abstract void getCandidateList();
    
    /**
     * Returns the panel that gets added to the CreateCopyWizard.
     */
    public JPanel getCard()
    {
        return m_Card;
    }
    
    /**
     * Override in subclasses
     */
    protected abstract void noCandidatesAvailableAction();
    
    public void scrollToSelectedEntry() {
        
        //
        // Reselect the selected row and scroll to it later on the event thread.
        //
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                
                int row = m_Table.getSelectedRow();
                m_Table.getSelectionModel().setSelectionInterval( row, row);
                
                // get the selection
                Rectangle r  = m_Table.getCellRect( row, 0, true);
                
                m_ScrollableTable.getViewport().scrollRectToVisible( r);
            }
        });
    }
    
    private void setPreferredSize() {
        
        // set the correct preferred size to be displayed.
        m_ViewDrivesDialog.pack();
        Dimension ddSize = m_ViewDrivesDialog.getPreferredSize();
        int width;
        
        // keep the drive details dialog at least at the minimum width
        if (ddSize.width > VIEW_DRIVES_DIALOG_WIDTH) {
            width = ddSize.width;
        }
        else {
            width = VIEW_DRIVES_DIALOG_WIDTH;
        }
        m_ViewDrivesDialog.setSize(width, ddSize.height);
    }
    
    /**
     * Overridden by subclass to customize the appearance of the table.
     */
    protected abstract void setTableDefaults();
    
    protected void showBusyWindow(Window window) {
        
        //
        // Construct a BusyWindow
        //
        
        if (m_BusyWindow == null) {
            m_BusyWindow = new BusyWindow(window);
        }
        // Display the busy window while the table is populated.
        m_BusyWindow.setVisible(true);
        
        // Ensure the BusyWindow gets to the front of other displayed windows,
        m_BusyWindow.toFront();
    }
    
    /**
     * Updates the storage array information object so the information displayed
     * in the table is ensured to be in sync with the values obtained other ways.
     */
    public void updateStorageArrayInfo(StorageArrayInfo storageArrayInfo)
    {
        m_StorageArrayInfo = storageArrayInfo;
        
        return;
    }
    
    /**
     * Updates the ViewDrivesDialog with information from the selected volume.
     */
    protected abstract void updateViewDrivesDialog(VolumeInterface vol);
    
    /**
     * Enables or disables the view drives and next buttons according to the
     * table selection, and refreshes the view drives dialog if it is showing.
     */
    public void valueChanged(ListSelectionEvent evt)
    {
        int row;
        
        if (evt.getValueIsAdjusting()) {
            return;
        }
        
        //
        // An unselected event means the user clicked on the table outside of the
        // cells.
        //
        if (m_Table.getSelectionModel().isSelectionEmpty()) {
            m_ViewDrivesButton.setEnabled(false);
            ((CreateCopyWizard)m_Parent).setEnabledNextButton(false);
            return;
        }
        
        //
        // Enable the view drives and next button now that there is a selection.
        //
        ((CreateCopyWizard)m_Parent).setEnabledNextButton(true);
        m_ViewDrivesButton.setEnabled(true);
        
        // retrieve the selected volume's data
        row = m_SortableTableModel.getTrueRowIndex(m_Table.getSelectedRow());
        
        // display the details associated with the selected volume if we are
        // currently displaying the dialog
        if ((m_ViewDrivesDialog != null) && m_ViewDrivesDialog.isShowing()) {
            updateViewDrivesDialog(m_Candidates[row]);
            setPreferredSize();
        }
    }
    
    /**
     * Called by derived classes when retrieving target candidates from controller.
     */
    protected class CandidateListComplete implements BackgroundTaskComplete
    {
        /**
         * Indicates the volume copy candidate table can be populated
         * with the list of candidates.
         */
        public void done()
        {
            // Trace the number of retrieved candidates.
            if (Trace.isTracing(71)) {
                Trace.println (71, "Retrieved "+m_Candidates.length+
                        " candidates from the controller");
            }
            
            // Close the busy window, because the background task has completed retrieving the info.
            closeBusyWindow();
            
            //
            // If there are no candidates available, then notify the user.
            //
            if (m_Candidates.length == 0) {
                noCandidatesAvailableAction();
            } else {
                // first remove any older table elements
                m_TableData.removeAllElements();
                m_Table.removeAll();
                
                // Add the values.
                for (int ii = 0; ii < m_Candidates.length; ii++) {
                    // add the row to the table
                    addRowElements( m_Candidates[ii]);
                }
                
                m_VolumeCopyTableModel.fireTableDataChanged();
                
                // Customize the table appearance.
                setTableDefaults();
                
                scrollToSelectedEntry();
            }
        }
        
        /**
         * Called on exception while retrieving the candidates.
         * It disables the Next and View Drives buttons if they have been enabled by the selection
         * of a source volume while the copy candidate lookup was in progress.
         */
        public void handleException( Exception candidateLookupException){
            String errString;
            
            closeBusyWindow();
            
            m_ViewDrivesButton.setEnabled(false);
            ((CreateCopyWizard)m_Parent).setEnabledNextButton( false);
            
            if( candidateLookupException instanceof ManagementOperationFailedException)
                errString = SamResource.getErrorString((((ManagementOperationFailedException)
                candidateLookupException).getJALReturnCode()));
            else
                errString = candidateLookupException.toString();
            
            if( Trace.isTracing( 71)) {
                Trace.printf( 71,
                        "handleException: Background task error %s\n", errString);
            }
            
            (new MessageBox( m_Parent, Resource.getString( "GET_CANDIDATES_ERROR"),
                    errString, MessageBox.ICON_WARNING,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1, true)).setVisible( true);
        } // end CandidateListComplete.handleException()
    } // end CandidateListComplete class
    
    /**
     * Table model containing target candidate information that is associated with
     * a JTable.
     */
    protected static class VolumeCopyTableModel extends AbstractTableModel
    {
        /**
         * Contructor.
         */
        protected VolumeCopyTableModel(AbstractWizardTableCard card) {
            this.card = card;
        } // end Constructor
        
        private final AbstractWizardTableCard card;
        
        /**
         * Returns a the class type of the column indicated by columnIndex.
         **/
        public Class getColumnClass( int columnIndex )
        {
            switch(columnIndex)
            {
                case COLUMN_VOLUME_LABEL:
                    return stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"));
                case COLUMN_CAPACITY:
                    return displayCapacityClass != null ? displayCapacityClass :
                    ( displayCapacityClass = loadClass( "zaltevo.v0841api00.sam.util.DisplayCapacity"));
                case COLUMN_VOLUME_SEQUENCE_NUM:
                    return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String"));
                case COLUMN_RAID_LEVEL:
                    return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String"));
                default:
                    return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String"));
            }
        } // end getColumnClass()
        
        /**
         * Returns the number of columns in the table.
         */
        public int getColumnCount()
        {
            return this.card.m_ColumnHeadings.size();
        } // end getColumnCount()
        
        /**
         * Returns the column name at the specified columnIndex.
         */
        public String getColumnName( int columnIndex)
        {
            return( (String) this.card.m_ColumnHeadings.elementAt( columnIndex));
        } // end getColumnName()
        
        /**
         * Returns the number of rows in the table.
         */
        public int getRowCount()
        {
            return( this.card.m_TableData.size());
        } // end getRowCount()
        
        /**
         * Returns the value at the specified coordinates of the table.
         */
        public Object getValueAt( int rowIndex, int columnIndex)
        {
            Vector rowElements;
            Object element;
            
            rowElements = (Vector) this.card.m_TableData.elementAt( rowIndex);
            element = rowElements.elementAt( columnIndex);
            
            return element;
        } // end getValueAt()
    } // end VolumeCopyTableModel class
    
} // end class
