/*
 * Shows a modal dialog that lists a storage array's host ports in a three-column table of port ID,
 * label and host type. Calling setVisible(true) does not show the dialog at once; it starts a
 * background load, and done() later shows the dialog, copies the loaded rows into m_Choices and
 * tells the table model to redraw. The Refresh button runs the same load behind a busy window
 * owned by this dialog. If a load fails, handleException closes the busy window, may show an error
 * box and then closes the dialog.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.symbol.HostPortName;
import zaltevo.v0841api00.symbol.StorageArray;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

class HostPortInfoDialog extends ParentModalDialog implements BackgroundTaskComplete, ActionListener 
{
    private JScrollPane m_ScrollPane;
    private JButton m_CloseButton;
    private JButton m_RefreshButton;

    private HostPortTableModel m_TableModel;
    private JTable m_Table;
    /**
     * Rows the table model reads. This stays null until the first load finishes, and getRowCount
     * reports zero rows while it is null.
     */
    HostPortChoice[] m_Choices;
    /**
     * Written by the background task's performOp and copied into m_Choices by done(). Because the
     * field is volatile, a write made on one thread is visible to whichever thread runs done().
     */
    private volatile HostPortChoice[] m_PendingChoices;
    private Window m_Window;
    // Kept as a member so the busy window in use can be closed later.
    private BusyWindow m_BusyWindow;
    StorageArrayFacade m_Facade;
    /**
     * Host type labels. A port's host type index selects its label from this array.
     */
    String[] m_HostTypeChoices;

    /**
     * These column indices follow the order of m_ColumnHeadings.
     */
    static final int PORT_ID_COLUMN = 0;
    static final int PORT_LABEL_COLUMN = 1;
    static final int PORT_TYPE_COLUMN = 2;

    private String[] m_ColumnHeadings = 
        { 
            Resource.getString("SHOW_PORT_DIALOG_PORT_ID_COLUMN"),
            Resource.getString("SHOW_PORT_DIALOG_PORT_LABEL_COLUMN"),
            Resource.getString("SHOW_PORT_DIALOG_PORT_TYPE_COLUMN"),
        };

    public HostPortInfoDialog(Window window, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(window);

        m_Facade = facade;
        m_Window = window;

        StorageArray arrayInfo = m_Facade.getStorageArrayInfo();
        boolean atLeastOneHostTypeDefined = false;
        // Builds one translated label for each host port type the array reports, keeping the
        // array's order so that port type indices still line up.
        m_HostTypeChoices = new String[arrayInfo.getHostPortType().length];
        for ( int i = 0; i < arrayInfo.getHostPortType().length; i++ )
        {
            m_HostTypeChoices[i] = HostTypeLabelTranslator.getTranslatedLabel( arrayInfo.getHostPortType()[i].getValue() );
            // A type counts as defined when its raw value has at least one byte.
            if( arrayInfo.getHostPortType()[i].getValue().length > 0 )
                atLeastOneHostTypeDefined = true;
        }
           // If no host type is defined, fall back to a single default host type.
           if( atLeastOneHostTypeDefined == false)
           {
               m_HostTypeChoices = new String[1];
               m_HostTypeChoices[0] = Resource.getString("SHOW_PORT_DEFAULT_HOST_TYPE");
           }


        setTitle(Resource.getString("SHOW_PORT_DIALOG_TITLE"));
        getContentPane().setLayout (new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
        getContentPane().add(Box.createHorizontalStrut (10));
        Box tempBox = Box.createVerticalBox ();
        tempBox.add(Box.createVerticalStrut (10));
        JPanel tempPanel = new JPanel();
         tempPanel.setLayout(new GridLayout() );
        m_TableModel = new HostPortTableModel( this);
        m_Table = new JTable( m_TableModel )
        {
            // Returning false stops the table from keeping Tab for moving between cells, so Tab
            // moves focus out to the next component.
            public boolean isManagingFocus()
            {
                return false;
            }
        };
        m_Table.setRowSelectionAllowed( false );
        // Sizes the viewport from the rendered first column heading: five widths by seven heights.
        // For example, a heading that renders at 60×16 gives a 300×112 viewport.
        Dimension dim = m_Table.getCellRenderer(0, 0).getTableCellRendererComponent(m_Table, m_ColumnHeadings[0], false, false, 0, 0).getPreferredSize();
        m_Table.setPreferredScrollableViewportSize(new Dimension( dim.width * 5, dim.height * 7 ) );
        m_Table.setShowGrid( false );
        m_Table.setEnabled( true );
        m_ScrollPane = new JScrollPane( m_Table);
        tempPanel.add( m_ScrollPane );
        tempPanel.setBackground( UIManager.getColor( "window" ) );
        tempBox.add(tempPanel);
        tempBox.add(Box.createVerticalStrut (10));

        Box buttonBox = Box.createHorizontalBox();
        m_RefreshButton = new JButton (Resource.getString("REFRESH"));
        m_RefreshButton.setMnemonic (Resource.getChar ("REFRESH_MNEMONIC"));
        m_RefreshButton.addActionListener (this);
        // Tab from the table goes to Refresh.
        m_Table.setNextFocusableComponent(m_RefreshButton);

        m_CloseButton = new JButton (Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic (Resource.getChar ("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener (this);
        buttonBox.add(Box.createHorizontalStrut (10));
        buttonBox.add(m_RefreshButton);
        buttonBox.add(Box.createHorizontalStrut (10));
        buttonBox.add(m_CloseButton);
        tempBox.add(buttonBox);
        tempBox.add(Box.createVerticalStrut (10));
        getContentPane().add(tempBox);
        getContentPane().add(Box.createHorizontalStrut (10));
        setSize (getPreferredSize());
    }

    public void actionPerformed (ActionEvent evt)
    {
        Object source = evt.getSource ();
        if (source == m_CloseButton)
        {
            // Sends a window-closing event so that the dialog's normal close handling runs, just
            // as it would for the window's close box.
            dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
            return;
        }

        if (source == m_RefreshButton)
        {
            // The dialog is already showing at this point, so the busy window is owned by the
            // dialog itself.
            loadHostPortTable( true );
            return;
        }
    }

    // Close the busy window if there is one.
    private void closeBusyWindow()
    {
        if ( m_BusyWindow != null )
        {
            m_BusyWindow.dispatchEvent (new WindowEvent (m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        }
    }

    public void done()
    {
        // On the first load the dialog becomes visible only here. Calling super.setVisible skips
        // this class's override, which would otherwise start another load.
        if ( !isVisible() )
            super.setVisible( true );
        closeBusyWindow();
        // The new rows must be in place before the model fires its change, or the table would
        // redraw from the old array.
        m_Choices = m_PendingChoices;
        m_TableModel.loadChoices();
        super.setInitialFocusTo( m_CloseButton );
    }

    public void handleException( Exception e )
    {
        closeBusyWindow();
        if ( e instanceof ManagementOperationFailedException )
        {
            ManagementOperationFailedException moe = (ManagementOperationFailedException) e;
            // Any return code other than 14 gets a message box with the matching error text. Code
            // 14 closes the dialog without a message.
            if ( moe.getJALReturnCode().getValue() != 14 ) 
            {
                MessageBox msgBox = new MessageBox (m_Window, SamResource.getGlobalString("ERROR"),
                        SamResource.getErrorString (moe.getJALReturnCode()), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
                msgBox.setVisible (true);
            }
        }
        else
        {
            // Any other exception is traced and its toString text is shown.
            Trace.println(79,"Exception occurred while populating host port table");
            Trace.printStackTrace(79, e );
            MessageBox msgBox = new MessageBox (m_Window, SamResource.getGlobalString("ERROR"), e.toString(),
                    MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            msgBox.setVisible (true);
        }
        // Every failure ends by closing the dialog, whether or not a message was shown.
        this.dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
    }

    // Loads the port list in the background; showBusy asks for a busy window
    // owned by this dialog.
    private void loadHostPortTable( boolean showBusy )
    {
        showBusyWindow(showBusy);
        BackgroundTask backTask = new BackgroundTask( this )
        {
            public void performOp() throws ManagementOperationFailedException
            {
                // Named ports fill the first rows and unnamed port IDs are appended after them.
                // For example, 2 named ports and 1 unnamed port give 3 rows, and row 2 shows the
                // "undefined" text as both its label and its type.
                HostPortInfo[] choices = m_Facade.getStorageArrayInfo().getHostPortInfos();
                HostPortName[] unnamedPorts = m_Facade.getUnnamedHostPortIDs();
                HostPortChoice[] newChoices = new HostPortChoice[ choices.length + unnamedPorts.length ];
                
                zaltevo.trace.Trace.println(17, "HostPortInfoDialog - loadHostPortTable");
                zaltevo.trace.Trace.println(17, "choices has " + choices.length + " elements.");
                zaltevo.trace.Trace.println(17, "m_Choices has " + newChoices.length + " elements.");
                zaltevo.trace.Trace.println(17, "unnamedPorts has " + unnamedPorts.length + " elements.");
                for ( int j = 0; j < choices.length; j++ )
                {
                    // Port IDs are shown as hex with colon separators, and the type label comes
                    // from m_HostTypeChoices at the port's type index.
                    newChoices[j] = new HostPortChoice( Convert.toHexWithColonSeparator( choices[j].getHostPortName().getValue() ), choices[j].getHostPortLabel(), m_HostTypeChoices[ choices[j].getHostPortTypeIndex() ] );
                }
                for ( int j = 0; j < unnamedPorts.length; j++ )
                {
                    newChoices[j+choices.length] = new HostPortChoice( Convert.toHexWithColonSeparator( unnamedPorts[j].getValue() ), Resource.getString("SHOW_PORT_DIALOG_UNDEFINED"), Resource.getString( "SHOW_PORT_DIALOG_UNDEFINED") );
                }
                // The array is published only after it is fully built, so done() never sees a
                // half-filled array.
                m_PendingChoices = newChoices;
            }
        };
        backTask.start();
    }


    public void setVisible(boolean flag)
    {
        if ( flag )
        {
            // Showing starts a load without forcing a busy window owned by this dialog. done()
            // makes the dialog visible once the load succeeds.
            loadHostPortTable( false );
            return;
        }
        // Hiding needs no load and goes straight to the superclass.
        super.setVisible (flag);


    }

    // A refresh gets a busy window owned by this dialog; otherwise an existing
    // one is reused, or one is created on the owner window.
    void showBusyWindow( boolean showBusy )
    {
        // Each refresh creates a new busy window and replaces the stored reference. Without a
        // refresh, an existing busy window is reused; otherwise a new one is owned by the owner
        // window, or by this dialog when there is no owner.
        if ( showBusy )
            m_BusyWindow = new BusyWindow( this );
        else if ( m_BusyWindow == null )
        {
            if ( m_Window != null )
                m_BusyWindow = new BusyWindow (m_Window);
            else
                m_BusyWindow = new BusyWindow (this);
        }
        // The busy window is brought to the front so that it stays above the dialog during the
        // load.
        m_BusyWindow.setVisible( true );
        m_BusyWindow.toFront();
    }

    /**
     * One table row. Its three strings hold the text shown in the three columns.
     */
    class HostPortChoice
    {
        String portId;
        String portLabel;
        String portType;


        public HostPortChoice( String portId, String portLabel, String portType )
        {
            this.portId = portId;
            this.portLabel = portLabel;
            this.portType = portType;
        }

    }

    /**
     * Reads the dialog's headings and m_Choices directly on each call, so it holds no copy of the
     * rows.
     */
    static class HostPortTableModel extends AbstractTableModel
    {
        private final HostPortInfoDialog dialog;
        
        HostPortTableModel( HostPortInfoDialog dialog )
        {
            this.dialog = dialog;
        }

        public int getColumnCount()
        {
          return dialog.m_ColumnHeadings.length;
        }

        public String getColumnName(int columnIndex)
        {
            return dialog.m_ColumnHeadings[columnIndex];
        }

        public int getRowCount()
        {
            if(dialog.m_Choices == null)
                return 0;
            return dialog.m_Choices.length;
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // Any column index other than the first two returns the port type.
            if ( columnIndex == PORT_ID_COLUMN ) return dialog.m_Choices[rowIndex].portId;
            else if ( columnIndex == PORT_LABEL_COLUMN ) return dialog.m_Choices[rowIndex].portLabel;
            else return dialog.m_Choices[rowIndex].portType;            
        }

        public void loadChoices()
        {
            // Signals that all data changed, so the JTable asks again for the row count and every
            // cell.
            fireTableDataChanged();
        }
    }
}
