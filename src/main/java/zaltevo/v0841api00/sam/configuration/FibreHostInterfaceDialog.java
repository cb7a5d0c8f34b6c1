/*
 * Shows, in a modal dialog, a table of a controller's Fibre Channel host interfaces, with one row
 * per interface holding its port, loop IDs, port ID, link rates, rate control and link status. The
 * constructor builds an empty label-and-table panel and takes the controller's cached interface
 * list. getHostInterfaces then shows a busy window and fetches the list again through the facade
 * in a BackgroundTask. GetDataComplete closes the busy window on either outcome, fills the shared
 * row and heading vectors, attaches the model and calls the subclass's showDialog; when the fetch
 * fails, it first falls back to the cached list and shows an error message. Subclasses supply
 * showDialog and the selection handler, and may rewrite a row's preferred loop ID through
 * updateLoopID.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.profile.ControllerProfileUtils;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.FibreInterface;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public
abstract
class FibreHostInterfaceDialog extends ParentModalDialog implements ListSelectionListener
{
    /**
     * Column indexes into each row vector built by populateFibreHostInterfaceTable: index 1 holds
     * a CurrentID, 2 a LoopID and 8 the port name. Only eight headings are added, so the model
     * reports eight columns and the port name at index 8 is not shown, yet getValueAt(row,
     * PORT_NAME_COLUMN) still reads it.
     */
    static final int        CURRENT_ID_COLUMN                 = 1;
    static final int        PREFERRED_ID_COLUMN               = 2;
    static final int        PORT_NAME_COLUMN                  = 8;
    /**
     * Initial dialog size in pixels, applied by the constructor.
     */
    static final int        WIDTH  = 650;
    static final int        HEIGHT = 417;
    /**
     * Separators used when a loop ID is shown as its decimal value, a slash, then its hex AL_PA,
     * as in formatLoopID and LoopID.toString.
     */
    static final String FORWARD_SLASH = "/";
    static final String HEX_PREFIX = "0x";
    static final int        MARGIN = 15;

    protected ControllerInfo        m_Controller;
    protected HelpBroker                    m_HelpBroker;
    protected StorageArrayFacade    m_Facade;
    /**
     * Interface list read by populateFibreHostInterfaceTable; it starts as the controller's cached
     * list, is replaced by the background fetch, and is reset to the cached list when that fetch
     * fails.
     */
    protected IOInterfaceTypeData[] m_HostInterfaceList = null;
    protected JPanel                m_HostInterfacePanel;
    protected JTable1            m_HostInterfaceTable;
    protected ControllerPropertiesTableModel m_HostTableModel;

    private JLabel                      m_HostInterfaceLabel;
    /**
     * Row and heading vectors shared by reference with m_HostTableModel, so elements appended here
     * change the model's row and column counts directly.
     */
    private Vector                    m_HostTableData;
    private Vector                    m_HostColumnHeadings;

    private Window                      m_Parent;
    /**
     * Created only by getHostInterfaces; GetDataComplete checks it for null before closing it.
     */
    private BusyWindow                  m_BusyWindow;

    private boolean                     m_IsHostInterfaceFibre = false;
    

    public
    FibreHostInterfaceDialog(Window            parent,
                             StorageArrayFacade facade,
                             ControllerInfo    controller,
                             HelpBroker        helpBroker)
    {
        super(parent);

        m_Parent = parent;
        m_Facade = facade;
        m_Controller = controller;
        m_HelpBroker = helpBroker;
        
        getContentPane().setLayout(new BorderLayout());
        setSize(WIDTH, HEIGHT);

        createHostInterfacePanel();
        
        // The cached list is taken after the panel is built and nothing is fetched from the array
        // here, so the table stays empty until getHostInterfaces completes.
        m_HostInterfaceList = m_Controller.getHostInterfaces();
    }
    
    protected
    void    createHostInterfacePanel()
    {
        m_HostInterfacePanel  = new JPanel();
        m_HostInterfacePanel.setLayout(new GridBagLayout());
        m_HostTableData = new Vector();
        m_HostColumnHeadings = new Vector();
        m_HostInterfaceLabel = new WorkaroundJLabel();

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Both the label and the scroll pane end their grid row and carry full weight, so they
        // stack vertically and share extra space as the dialog grows.
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        m_HostInterfacePanel.add(m_HostInterfaceLabel, gridBagConstraints);

        // The model keeps the two still-empty vectors; it is attached to the table only after
        // populateFibreHostInterfaceTable has filled them.
        m_HostTableModel = new ControllerPropertiesTableModel(this, m_HostTableData,
                                                              m_HostColumnHeadings);
        m_HostInterfaceTable = new JTable1(this);
        m_HostInterfaceTable.setColumnSelectionAllowed(false);
        m_HostInterfaceTable.setRowSelectionAllowed(false);
        // Single selection limits the selection model, which populateFibreHostInterfaceTable later
        // registers this dialog on, to one index at a time.
        m_HostInterfaceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        JScrollPane scrollPane = new JScrollPane();
        // Lower bound that GridBagLayout respects when the dialog runs short of space.
        scrollPane.setMinimumSize(new Dimension(200, 70));
        scrollPane.getViewport().add(m_HostInterfaceTable);        
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        m_HostInterfacePanel.add(scrollPane, gridBagConstraints);

        // Size the columns to fit their headers.
        TableCellRenderer tableCellRenderer = m_HostInterfaceTable.
            getDefaultRenderer((objectClass != null) ? objectClass :
                               (objectClass = classForName("java.lang.Object")));

        for (int i = 0; i < m_HostInterfaceTable.getColumnCount(); i++) {
            TableColumn column = m_HostInterfaceTable.getColumnModel().
                                    getColumn(i);
            Component component = tableCellRenderer.
                                    getTableCellRendererComponent(
                                        m_HostInterfaceTable,
                                        column.getHeaderValue(),
                                        false, false, 0, 0);
            int width = component.getPreferredSize().width;
            column.setPreferredWidth(width);
        }
      
        // add an action listener to the host interface table so
        // a message can get posted when the escape/cancel key
        // is hit.
        super.addEscapeListener(m_HostInterfaceTable);
    }
    
    protected
    String  formatLoopID(int loopID)
    {
        // Builds the decimal loop ID, a slash, then the AL_PA from SamUtilities.getAL_PL in
        // uppercase hex without zero padding; for loop ID 5 and a mapped value of 239 the result
        // is "5/0xEF". Unlike LoopID.toString, it has no special case for 127.
        StringBuffer stringBuffer = new StringBuffer();
        int          alPa = SamUtilities.getAL_PL(loopID);


        stringBuffer.append(Integer.toString(loopID));
        stringBuffer.append(FORWARD_SLASH);
        stringBuffer.append(HEX_PREFIX);
        stringBuffer.append(Integer.toHexString(alPa).toUpperCase());

        return stringBuffer.toString();
    }

    protected
    void  getHostInterfaces()
    {
       // The busy window is shown before the task starts and stays up until GetDataComplete closes
       // it, on success or failure.
       m_BusyWindow = new BusyWindow(m_Parent);
       m_BusyWindow.setVisible(true);
       m_BusyWindow.toFront();

       new BackgroundTask(new GetDataComplete())
       {
           // Waits half a second before asking the facade for the interfaces; an interrupt only
           // cuts the wait short and the fetch still runs. The field is assigned only if
           // getControllerHostInterfaces returns, so a thrown ManagementOperationFailedException
           // leaves it unchanged and leads to handleException.
           public void  performOp() throws ManagementOperationFailedException
           {
               try
               {
                   Thread.sleep(500);
               }
               catch (InterruptedException e)
               {
               }

               m_HostInterfaceList = m_Facade.getControllerHostInterfaces(m_Controller);
           }

       }.start();
    }

    private
    void  populateFibreHostInterfaceTable()
    {
        // Each interface becomes one nine-element row whose order must match the column constants
        // and the headings added below. Each call appends to the shared vectors, so running it
        // twice would duplicate both rows and headings.
        for (int i = 0; i < m_HostInterfaceList.length; i++) {
            Vector vector = new Vector();
            FibreInterface fi = m_HostInterfaceList[i].getFibre();

            vector.addElement(new Integer(fi.getChannel()));
            vector.addElement(new CurrentID(fi.getLoopID())); // Maps directly to the current loop ID.
            vector.addElement(new LoopID(fi.getHardAddress())); // Maps directly to preferred loop ID.
            vector.addElement(portIDToString(fi.getPortId()));
            vector.addElement(speedToString(fi.getMaxSpeed()));
            vector.addElement(speedToString(fi.getSpeed()));
            vector.addElement(SamUtilities.getInterfaceControlString(fi));
            vector.addElement(ControllerProfileUtils.getLinkStatus(fi));
            vector.addElement(fi.getPortName());

            m_HostTableData.addElement(vector);
        }
          
        // Headings are appended in row order (port, current ID, preferred ID, port ID, the two
        // rates, rate control, link status); the label setup in between does not affect that
        // order. No heading is added for the port name.
        m_HostColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_PORT"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_CURRENT_ID"));
        m_HostInterfaceLabel.setText(Resource.
                                     getString("HOST_INTERFACE_TABLE_LABEL_" +
                                        "FIBRE"));
        m_HostInterfaceLabel.setDisplayedMnemonic(Resource.
                                                  getChar("HOST_INTERFACE_TABLE_LABEL_FIBRE_MNEMONIC"));
        // Ties the label's mnemonic to the table, so that key combination moves focus to it.
        m_HostInterfaceLabel.setLabelFor(m_HostInterfaceTable);
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_PREFERRED_ID"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_NL_PORT_ID"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_MAX_RATE"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_CURRENT_RATE"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_RATE_CONTROL"));
        m_HostColumnHeadings.addElement(Resource.
                                        getString("COLUMN_HEADING_LINK_STATUS"));
        // The dialog becomes the selection listener only here, so valueChanged cannot fire before
        // the table has been populated.
        m_HostInterfaceTable.getSelectionModel().addListSelectionListener(this);
        // Setting the model only now makes the table build its columns from the already-filled
        // heading vector; the loop below then sets each column's preferred width to the rendered
        // width of its heading.
        m_HostInterfaceTable.setModel(m_HostTableModel);

        // Size the columns to fit their headers.
        TableCellRenderer tableCellRenderer = m_HostInterfaceTable.
            getDefaultRenderer((objectClass != null) ? objectClass :
                               (objectClass = classForName("java.lang.Object")));

        for (int i = 0; i < m_HostInterfaceTable.getColumnCount(); i++) {
            TableColumn column = m_HostInterfaceTable.getColumnModel().
                                    getColumn(i);
            Component component = tableCellRenderer.
                                    getTableCellRendererComponent(
                                        m_HostInterfaceTable,
                                        column.getHeaderValue(),
                                        false, false, 0, 0);
            int width = component.getPreferredSize().width;
            column.setPreferredWidth(width);
        }
    }

    /**
     * Covert from byte array to string representing hex value of port id.
     */
    private
      String portIDToString(byte[] value)
    {
        String s = "0x";
        // Each byte is masked to 0..255 so negative bytes do not sign-extend, then padded to two
        // uppercase hex digits; bytes {0x01, 0xF0} give "0x01F0", and an empty array gives just
        // "0x".
        for (int i=0; i< value.length; i++)
        {
            String ps = Integer.toHexString(((int)value[i]) & 0xFF);
            if (ps.length() < 2)
            {
                    ps = "0".concat(ps);
            }
            s = s.concat(ps.toUpperCase());
        }
        return s;
    }

    /**
     * Called by GetDataComplete after the table is filled, on both success and failure; subclasses
     * decide how the dialog is presented.
     */
    abstract protected void showDialog();
    
    /**
     * Divides by 100 with integer division and maps the quotient: 200 and 250 both give the 2 gig
     * label and 1000 gives 10 gig, while 800, 0 or any negative speed falls to the unknown label.
     */
    String speedToString(int speed)
    {
        String str = "";
        switch (speed/100) {
            case 1: 
                str = SamResource.getString("INTERFACESPEED_SPEED_1GIG");
                    break;
            case 2: 
                str = SamResource.getString("INTERFACESPEED_SPEED_2GIG");
                break;
            case 4:
                str = SamResource.getString("INTERFACESPEED_SPEED_4GIG");
                break;
            case 10:
                str = SamResource.getString("INTERFACESPEED_SPEED_10GIG");
                break;
            default:
                str = SamResource.getString("INTERFACESPEED_SPEED_UNKNOWN");
        }
        return str;
    }   

    /*
     * Stores a new loop ID value in the given row
     * and refreshes that row if the value changed.
     */
    protected
    void    updateLoopID(int row, int id)
    {
        // The cell must hold a LoopID, which every row puts at PREFERRED_ID_COLUMN; it is changed
        // in place and then written back as the same object only so that setValueAt fires a row
        // update. An unchanged id fires nothing.
        final LoopID preferredID = (LoopID)m_HostTableModel.getValueAt(row,
                                                                     PREFERRED_ID_COLUMN);

        if (preferredID.getValue() != id) {
            preferredID.setValue(id);
            m_HostTableModel.setValueAt(preferredID, row,
                                        PREFERRED_ID_COLUMN);                     
        }
    }

    //
    //  Methods in ListSelectionListener interface.
    //
    abstract public
    void  valueChanged(ListSelectionEvent e);

    /**
     * Table model over the shared row and heading vectors; isCellEditable is not overridden, so
     * AbstractTableModel reports no cell as editable and values change only through setValueAt
     * calls from code.
     */
    static
    class ControllerPropertiesTableModel extends AbstractTableModel
    {
        private Vector    m_Data;
        private Vector    m_ColumnHeadings;
        private final FibreHostInterfaceDialog dialog;

        public
        ControllerPropertiesTableModel(FibreHostInterfaceDialog dialog,
                                       Vector              data,
                                       Vector            columnHeadings)
        {
          super();
          this.dialog = dialog;
          m_Data = data;
          m_ColumnHeadings = columnHeadings;
        }

        public
        int getColumnCount()
        {
            return m_ColumnHeadings.size();
        }

        public
        String getColumnName(int column)
        {
            // Throws ClassCastException if a heading is not a String, and
            // ArrayIndexOutOfBoundsException past the heading count.
            return (String)m_ColumnHeadings.elementAt(column);
        }

        public
        int getRowCount()
        {
            return m_Data.size();
        }

        public
        Object getValueAt(int row, int column)
        {
            // Rows are Vectors of cell objects; indexes beyond getColumnCount, such as the port
            // name, are still reachable here.
            return ((Vector)m_Data.elementAt(row)).elementAt(column);
        }

        public void
        setValueAt(Object value, int row, int column)
        {
            ((Vector)m_Data.elementAt(row)).setElementAt(value, column);
            // Only the one row is announced, so listeners refresh that row rather than the whole
            // table.
            fireTableRowsUpdated(row, row);
        }
    }

    /**
    * This class encapsulates the AL_PA concept of a
    * loop identifier for host interfaces.
    */
    class LoopID
    {
        /**
         * Raw loop ID; it is mutable so updateLoopID can change a cell's value without replacing
         * the object.
         */
        private int  m_Value;

        public
        LoopID(int value)
        {
            m_Value = value;
        }

        public
        int getValue()
        {
            return m_Value;
        }

        public
        void  setValue(int value)
        {
            m_Value = value;
        }

        public
        String  toString()
        {
            String       strValue = null;
            StringBuffer stringBuffer = new StringBuffer();

            String s = Integer.toString(m_Value);
            // 127 is shown as its decimal value alone; any other value gets the slash and hex
            // AL_PA, so 3 with a mapped value of 232 gives "3/0xE8".
            if (m_Value != 127)
            {
                int          alPa = (int)SamUtilities.getAL_PL(m_Value);
                stringBuffer.append(s);
                stringBuffer.append(FORWARD_SLASH);
                stringBuffer.append(HEX_PREFIX);
                stringBuffer.append(Integer.toHexString(alPa).toUpperCase());
                strValue = stringBuffer.toString();
            }
            else
                strValue = s;
            return strValue;
        }
    }    // End of LoopID class definition.

    /**
     * This class provides a different representation
     * for a "not applicable" value (an ID of 255) as it
     * is displayed in the host interface table.
     */
    class CurrentID extends LoopID
    {
        public
        CurrentID(int value)
        {
            super(value);
        }

        public
        String  toString()
        {
            // Any other value, 127 included, uses LoopID formatting; the text for 255 comes from
            // the NOT_APPLICABLE_PREFERRED_ID resource key.
            if ((getValue() == 255)) {
                return Resource.getString("NOT_APPLICABLE_PREFERRED_ID");
            }
            else {
                return super.toString();
            }
        }
    }

    /**
    * A subclass of JTable overriding isManagingFocus().
    */
    static
    class JTable1 extends JTable
    {
        private final FibreHostInterfaceDialog dialog;
       
        JTable1(FibreHostInterfaceDialog dialog)
        {
            super();
            this.dialog = dialog;
        }
        
        public
        boolean  isManagingFocus()
        {
            // Returning false leaves Tab and Shift-Tab to the focus manager, so they move focus
            // out of the table instead of between its cells.
            return false;
        }
    }

    //
    //  Inner classes
    //

    private
    class GetDataComplete implements BackgroundTaskComplete
    {
        GetDataComplete()
        {
        }

        public void
        done()
        {
            // Posting WINDOW_CLOSING lets the busy window's own close handling run instead of
            // disposing it directly; the table is filled only after that.
            if (m_BusyWindow != null) {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                                                           WindowEvent.
                                                           WINDOW_CLOSING));
            }

            populateFibreHostInterfaceTable();
            showDialog();
        }

        public void
        handleException(Exception e)
        {

            // Restores the controller's cached list, so the table is still built and shown from
            // that data after the message box.
            m_HostInterfaceList = m_Controller.getHostInterfaces();

            if (m_BusyWindow != null) {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                                                           WindowEvent.
                                                           WINDOW_CLOSING));
            }

            String errorMessage = Resource.
                getString("ERROR_GETTING_HOST_INTERFACE_DATA");

            if (e instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException mofe =
                    (ManagementOperationFailedException)e;
                // For a management failure, the JAL return code is turned into text and appended
                // after a blank line.
                errorMessage += ("\n\n" +
                                 SamResource.
                                 getErrorString(mofe.getJALReturnCode()));
            }

            MessageBox box = new MessageBox(m_Parent,
                                            Resource.
                                            getString("CONTROLLER_PROPERTIES_TITLE"),
                                            errorMessage,
                                            MessageBox.ICON_INFORMATION,
                                            MessageBox.MB_OK,
                                            MessageBox.DEF_BUTTON1,
                                            true);
            box.setVisible(true);
            populateFibreHostInterfaceTable();
            showDialog();
       }
    }

                //
                //  Static class methods
                //

                static Class classForName(String className)
    {
        try {
            // Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so it
            // can be called inside the conditional expressions that fill objectClass.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached Class for java.lang.Object, loaded on first use and reused to look up the table's
     * default cell renderer.
     */
    static Class objectClass;
}
