/*
 * Shows a dialog that runs a parity (redundancy) check over every volume in one volume group, one
 * volume after another, and reports each volume's outcome in a two-column table. The constructor
 * builds the table rows from the storage array's volumes and lays out the table, a label and a
 * progress bar. Pressing Start launches a BackgroundTask whose thread runs performParityScan,
 * which polls the facade every five seconds and posts Runnable updaters to the Swing event thread.
 * The shared field m_ParityScanTask both identifies the scanning thread and acts as its stop flag,
 * and a ParityScanComplete callback turns Start into a close button.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

public class ParityScanJDialog extends ParentModalDialog
{
    private StorageArrayFacade m_Facade;
    private StorageArrayInfo m_SArrayInfo;
    private VolumeGroupInfo m_VolumeGroup;
	private Vector m_TableData = new Vector();
	private Vector m_ColumnHeadings = new Vector();
    /**
     * Volatile so that a null written by CancelDialogListener on the event thread is seen by the
     * scanning thread's loop checks.
     */
    private volatile BackgroundTask m_ParityScanTask;
    /**
     * Created before the constructor replaces m_TableData, which works because the model reads the
     * dialog's field on every call instead of keeping its own copy of the vector.
     */
    private ParityTableModel m_ParityTableModel = new ParityTableModel(this);
    private SortableTableModel m_Model;
    private SortableJTable m_Table;
    private JLabel m_VolumeNameLabel;
    private JPanel m_ButtonsPanel;
    private JButton m_CancelButton;
    private JButton m_StartButton;
    private JButton m_HelpButton;
    private JPanel m_GridBagPanel;
    private JProgressBar m_ProgressBar;
    private TitledBorder m_ProgressBarBorder;
    private JScrollPane m_TableScrollPane = new JScrollPane();
    private ButtonListener m_ButtonListener = new ButtonListener();


    private Window m_Parent;

	/**
	 * Constructs a ParityScanJDialog with the input Window as
	 *	the parent of the modal dialog.
	 */


    public ParityScanJDialog(Window parent, StorageArrayFacade facade, VolumeGroupInfo volGroup, HelpBroker broker)
    {
    	super(parent);
    	
    	m_Parent = parent;
        m_VolumeGroup = volGroup;
        m_Facade = facade;
        m_SArrayInfo = m_Facade.getStorageArrayInfo();

        Trace.println(8, "Creating ParityScanJDialog.");

        getContentPane().setLayout(new BorderLayout());

        // setVisible is overridden below, but with false it does not touch m_StartButton, which is
        // still null at this point.
        setVisible(false);

        int dialogWidth = 400;
        int dialogHeight = 300;
        setSize(dialogWidth, dialogHeight);

        //dialog is not resizable
        setResizable(false);

		if (broker != null)
		    broker.enableHelpKey( getRootPane(), "check_redundancy", null );

        // Build the buttons panel and add it to the dialog.

        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", m_ButtonsPanel);

        m_StartButton = new JButton();
        m_StartButton.setText(Resource.getString("REDUNDANCY_CHECK_START_BUTTON"));
		m_StartButton.setMnemonic(Resource.getChar("REDUNDANCY_CHECK_START_BUTTON_MNEUMONIC"));
        m_ButtonsPanel.add(m_StartButton);
        m_StartButton.addActionListener(m_ButtonListener);
        
        m_CancelButton = new JButton();
        m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
        m_ButtonsPanel.add(m_CancelButton);
        m_CancelButton.addActionListener(m_ButtonListener);

		m_HelpButton = new JButton();
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
		
		if (broker != null)
		{
		    broker.enableHelpOnButton(m_HelpButton, "check_redundancy", null);
		}
		
        CSH.setHelpIDString(m_HelpButton, "check_redundancy");

        m_ButtonsPanel.add(m_HelpButton);

        // Construct the components and layout manager
        // for GridBagPanel

        m_GridBagPanel = new JPanel();
        m_GridBagPanel.setLayout(new GridBagLayout());

        // Add the GridBag panel to the dialog.
        getContentPane().add("Center", m_GridBagPanel);

        m_ColumnHeadings.addElement(Resource.getString("REDUNDANCY_CHECK_COL_VOLUME"));
        m_ColumnHeadings.addElement(Resource.getString("REDUNDANCY_CHECK_COL_STATUS"));

        // Each row is a two-element Vector of a TableVolumeInfo and a status string, in that
        // order, because the scan loop reads column 0 and writes column 1.
        m_TableData = populateTable(volGroup); 

        m_Model = new SortableTableModel(m_ParityTableModel);
        m_Table = new SortableJTable(m_Model);
        m_Table.setColumnSelectionAllowed( false );
  		m_Table.setRowSelectionAllowed( false );
        
        addEscapeListener( m_Table );
        
		m_HelpButton.setNextFocusableComponent( m_Table );
        
        // add the table to a scrollpane
        m_TableScrollPane.setPreferredSize(new Dimension(300, 160));
        m_TableScrollPane.setMinimumSize(new Dimension(300, 160));
        m_TableScrollPane.setMaximumSize(new Dimension(300, 160));
        m_TableScrollPane.getViewport().add(m_Table);

        m_GridBagPanel.add(m_TableScrollPane);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        // The table, label and progress bar share extra height 3:1:1 by their weighty values, so
        // the table takes most of any growth.
        gbc.weighty = 3;
        gbc.insets = new Insets(10, 20, 5, 20);
        ((GridBagLayout) m_GridBagPanel.getLayout()).setConstraints(m_TableScrollPane, gbc);


        m_VolumeNameLabel = new WorkaroundJLabel(); 
        m_GridBagPanel.add(m_VolumeNameLabel); 

        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(10, 20, 0, 20);
        ((GridBagLayout) m_GridBagPanel.getLayout()).setConstraints(m_VolumeNameLabel, gbc);


        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setMinimum(0);
        m_ProgressBar.setMaximum(100);
        m_ProgressBar.setValue(0);
        m_ProgressBar.setPreferredSize(new Dimension(100, 38));
		m_ProgressBarBorder = new TitledBorder(Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL"));
		m_ProgressBarBorder.setTitlePosition( TitledBorder.TOP );
		m_ProgressBarBorder.setTitleJustification( TitledBorder.LEFT );
		m_ProgressBarBorder.setTitleColor( UIManager.getColor("textText") );
		m_ProgressBar.setBorder( m_ProgressBarBorder );
		Dimension titleMinSize = m_ProgressBarBorder.getMinimumSize(m_ProgressBar);
		Dimension progressSize = m_ProgressBar.getPreferredSize();
		// make sure the progress bar is wide enough to display the border title text
		// in addition to the progress bar and border
		if ( progressSize.width < titleMinSize.width + 15)
		{
			// Widens the bar to the border title's minimum width plus 15; for example, a title
			// needing 120 pixels raises the default width of 100 to 135.
			progressSize.width = titleMinSize.width + 15;
			m_ProgressBar.setPreferredSize(progressSize);
		}
        m_GridBagPanel.add(m_ProgressBar);

        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(5, 20, 5, 20);
        ((GridBagLayout) m_GridBagPanel.getLayout()).setConstraints(m_ProgressBar, gbc);


       // Closing the window only abandons a running scan; this listener does not stop the work
       // already sent to the array.
       addWindowListener(new CancelDialogListener(this));

        setTitle(Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"));
       	setSize(getPreferredSize());
        
    }


    //PERFORMPARITYSCAN()

    final void performParityScan() throws ManagementOperationFailedException
    {
        // The row is advanced at the bottom of the body, and both loops run only while
        // m_ParityScanTask is the thread executing them, so a cancel that nulls the field ends the
        // scan at the next check. An empty table ends the scan at once.
        for (int row = 0; row < m_ParityTableModel.getRowCount() && m_ParityScanTask == Thread.currentThread(); )
        {
            int progress;

            //get volume and start parity scan on it

          TableVolumeInfo tVolInfo = (TableVolumeInfo)m_ParityTableModel.getValueAt(row, 0);
          // Column 0 holds the TableVolumeInfo wrapper placed there by populateTable, so this cast
          // depends on that row layout.
          VolumeInfo volInfo = tVolInfo.getVolumeInfo();

          Trace.printf(8, "Starting parity scan on volume %s.", tVolInfo.toString());
          m_Facade.startVolumeParityCheck( volInfo );

          //update the table status: checking

          TableUpdater updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), row);
          // Swing components are changed only through invokeLater, never directly from this
          // background thread.
          SwingUtilities.invokeLater(updateTable);

          LabelUpdater updateLabel = new LabelUpdater(Resource.getString("REDUNDANCY_CHECK_CHECKING_LABEL") + volInfo.getUserAssignedLabel());
          SwingUtilities.invokeLater(updateLabel);

          // Starts the bar at 1 instead of 0, so each new volume shows some movement before its
          // first poll returns.
          progress = 1;
          ProgressBarUpdater updateProgress = new ProgressBarUpdater(progress);
          SwingUtilities.invokeLater( updateProgress );

          while (m_ParityScanTask == Thread.currentThread())
          {
             // An interrupt only cuts the wait short; the loop condition then decides whether to
             // keep polling.
             try {Thread.sleep(5000);}
             catch (InterruptedException ie){}
           	 Trace.printf(8, "Checking parity scan progress on volume %s.", tVolInfo.toString());
          
             int scan = m_Facade.getParityCheckProgress(volInfo);
             Trace.printf(8, "Parity scan progress - %d.", new Integer(scan) );
          
             // Values from 0 to 100 are treated as percent complete, so a reading of 37 sets the
             // bar to 37 and the loop keeps polling. Negative codes are final results or a restart
             // request.
             if ((scan >= 0) && (scan <= 100))
             {
             	//scan still running
             	progress = scan;
             	updateProgress = new ProgressBarUpdater(progress);
				//update the progress bar
                SwingUtilities.invokeLater( updateProgress );
             }
             else
             {
                // -1 means the check passed: the bar is forced to 100 and the loop is left with
                // the Passed status waiting to be posted after it.
                if (scan == -1)
                {
                	Trace.printf(8, "Parity scan passed on volume %s.", tVolInfo.toString());
                	//done and okay
       				progress = 100;
       				updateProgress = new ProgressBarUpdater(progress);
		      		//update the progress bar
       	        	SwingUtilities.invokeLater( updateProgress );
          	     	updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_PASSED"), row);
          	     	//update the row   
          	     	break;
          	    }
                else if (scan == -2)
                {
                	// -2 means a parity mismatch was found; the row gets the Failed status and the
                	// scan moves to the next volume.
                	Trace.printf(8, "Parity mismatch detected on volume %s.", tVolInfo.toString());
                	//problem found... done
             	    updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_FAILED"), row);
          	     	//update the row   
          	     	break;
             	}
             	else if (scan == -3)
             	{
             		if (Trace.isTracing(79)) 
             			Trace.printf(79, "Error checking parity on volume %s.", tVolInfo.toString() );
                	//error... done
             	    updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_ERROR"), row);
          	     	//update the row   
          	     	break;
             	}
             	else if (scan == -4)
             	{
             		// -4 means no check is active on the volume, so the check is started again and
             		// polling continues on the same row instead of breaking out.
             		Trace.printf(8, "Parity scan not running on volume %s.", tVolInfo.toString());
             		// scan not active... set up to restart
             		updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), row);
         	     	Trace.printf(8, "Restarting parity scan on volume %s.", tVolInfo.toString());
         	     	m_Facade.startVolumeParityCheck( volInfo );
         	     	//update the table status: checking
         	     	//and restart this volume
             	}
             	else
             	{
             		// Any other code ends this volume with the Unknown status so the scan cannot
             		// poll forever on a value it does not understand.
             		Trace.printf(8, "Unknown return value(%d) from getParityCheckProgress on volume %s.", new Integer(scan), tVolInfo.toString());
             		//unknown return value... done
             	    updateTable = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_UNKNOWN"), row);
          	     	//update the row   
          	     	break;
          	    }
           	 }
           	 //update the table with status
             SwingUtilities.invokeLater(updateTable);
          }
          //update the table with status
          SwingUtilities.invokeLater(updateTable);
          // The updater posted just above carries the last status chosen; after a cancel that is
          // still the Checking status set for this row.
          row++;
        }
    }



	/**
	 * Wraps a VolumeInfo so the table cell shows the volume's user-assigned label through
	 * toString, while the scan can still get back the VolumeInfo.
	 */
	private class TableVolumeInfo
	{
		VolumeInfo m_VolumeInfo;

		public TableVolumeInfo(VolumeInfo volumeInfo)
		{
			m_VolumeInfo = volumeInfo;
		}

		public VolumeInfo getVolumeInfo()
		{
			return m_VolumeInfo;
		}

		public String toString()
		{
			return m_VolumeInfo.getUserAssignedLabel();
		}
	}

    //TABLEUPDATER

    private class TableUpdater implements Runnable
    {
        /**
         * Holds one status change for one row, built on the scan thread and applied later on the
         * event thread.
         */
        String m_Status;
        int    m_Row;

        public TableUpdater(String status, int row)
        {
            m_Status = status;
            m_Row = row;
        }


        public void run()
        {
            // Always writes column 1, the status column, going through the model so that a table
            // update event is fired.
            m_ParityTableModel.setValueAt(m_Status, m_Row, 1);
        }
    }

    //LABELUPDATER

    private class LabelUpdater implements Runnable
    {
        String m_Label;

        public LabelUpdater(String label)
        {
            m_Label = label;
        }

        /**
         * Sets the text shown under the table, such as the checking message followed by the volume
         * label.
         */
        public void run()
        {
            m_VolumeNameLabel.setText(m_Label);
        }
    }

    //PROGRESSBARUPDATER

    private class ProgressBarUpdater implements Runnable
    {
        int m_Progress;

        public ProgressBarUpdater(int progress)
        {
            m_Progress = progress;
        }

        /**
         * Values come from the scan loop and fall within the bar's range of 0 to 100.
         */
        public void run()
        {
            m_ProgressBar.setValue(m_Progress);
        }
    }



	/**
	 * Keeps only the array's volumes whose group reference equals the given group's reference, and
	 * gives each kept volume the Pending status. The result is empty when no volume matches.
	 */
	private Vector populateTable(VolumeGroupInfo volGroup)
	{
		 VolumeInfo[] volInfos = null;
		 Vector candidateRowData = new Vector();
		 Vector tempData = new Vector();

        volInfos = m_SArrayInfo.getVolumeInfos();

        tempData = new Vector();
        ManagementObjectReference volGroupRef = volGroup.getReference();

         for (int i = 0; i < volInfos.length; i++)
         {
			//only show volumes that are in the 
			//input volgroup
			if ( volGroupRef.equals(volInfos[i].getVolumeGroupInfo().getReference()) )
			{
				// Each kept volume gets a fresh two-element row vector, so rows never share state.
				Trace.printf(8, "Adding volume %s to table.",  volInfos[i].getUserAssignedLabel() );
				candidateRowData = new Vector();
				candidateRowData.addElement(new TableVolumeInfo(volInfos[i]));
				candidateRowData.addElement(Resource.getString("REDUNDANCY_CHECK_STATUS_PENDING"));   //not checked yet

				tempData.addElement(candidateRowData);
			}
		}

        return tempData;
	}



	/**
	 * When the dialog is shown, focus goes to Start so the keyboard can begin the check at once.
	 */
	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
		
		if ( flag == true )
		{
			m_StartButton.requestFocus();
		}
	}




    //PARITYTABLEMODEL

    private static class ParityTableModel extends AbstractTableModel
    {
	     /**
	      * Static class holding an explicit dialog reference, so it can read the dialog's column
	      * headings and row data fields directly.
	      */
	     private final ParityScanJDialog dialog;

         ParityTableModel(ParityScanJDialog d)
         {
	        dialog = d;
	     }

        public int getColumnCount()
        {
            // Two columns, from the two headings added in the constructor.
            return dialog.m_ColumnHeadings.size();
        }


        public String getColumnName(int col)
        {
            return (String)dialog.m_ColumnHeadings.elementAt(col);
        }


        public int getRowCount()
        {
            return dialog.m_TableData.size();
        }


        public Object getValueAt(int row, int col)
        {
            // Assumes every row is a Vector with at least col + 1 elements, as populateTable
            // builds them.
            return ((Vector)dialog.m_TableData.elementAt(row)).elementAt(col);
        }


        public void setValueAt(Object obj, int row, int col)
        {
            ((Vector)dialog.m_TableData.elementAt(row)).setElementAt(obj, col);
            // Tells listeners, including the sorting wrapper and the table, that only this row
            // changed, so it is redrawn.
            fireTableRowsUpdated(row, row);
        }
    }



   	/**
   	 * Start and Cancel share this listener and are told apart by the event source.
   	 */
   	class ButtonListener implements ActionListener
   	{
	   	public void actionPerformed( ActionEvent evt )
	   	{
	   		Object src = evt.getSource();
                
            if ( src == m_CancelButton )
            {
                // Cancel goes through the same WINDOW_CLOSING path as the window's close box, so
                // CancelDialogListener also runs for it.
                WindowEvent wEvt = new WindowEvent(ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING);
                dispatchEvent(wEvt);
            }
            else if ( src == m_StartButton )
            { 
                // The button's text decides what it does: it still reads Start until done()
                // relabels it, after which a click closes the dialog.
                if ( m_StartButton.getText().equals(Resource.getString("REDUNDANCY_CHECK_START_BUTTON")) )
                {
                	// Disabling Start until the task finishes prevents a second scan thread from
                	// being started on the same table.
                	m_StartButton.setEnabled( false );
					// The task is stored before start() is called, so the new thread finds itself
					// in m_ParityScanTask when the loop first checks it.
					m_ParityScanTask = new BackgroundTask(new ParityScanComplete())
					{
						public void performOp() throws ManagementOperationFailedException
						{
							performParityScan();
						}
					};
					
					m_ParityScanTask.start();
                }
                else
                {
                	WindowEvent wEvt = new WindowEvent(ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING);
                	dispatchEvent(wEvt);
                }
        	}
   		}
   	}   
    
	/**
	 * Completion callback for the scan task: done() switches the dialog to its finished state and
	 * handleException reports failures.
	 */
	private class ParityScanComplete implements BackgroundTaskComplete
	{
		ParityScanComplete()
		{

		}

		public void done()
		{
        	m_ProgressBarBorder.setTitle(Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL2"));
			m_VolumeNameLabel.setText(""); 
			// After this relabel, a click on the button takes the close branch of ButtonListener
			// instead of starting another scan.
			m_StartButton.setText(Resource.getString("REDUNDANCY_CHECK_OK_BUTTON"));
			m_StartButton.setEnabled( true );
			m_StartButton.requestFocus();
		}

		/**
		 * Only ManagementOperationFailedException is shown to the user; other exceptions are only
		 * traced at level 79.
		 */
		public void handleException(Exception e)
		{
			if (e instanceof ManagementOperationFailedException)
			{
			  // Converts the exception's return code into a message string, shown in a modal error
			  // box.
			  String errString = SamResource.getErrorString( ((ManagementOperationFailedException)e).getJALReturnCode() );
			  new MessageBox(ParityScanJDialog.this, Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"), errString, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
			}
			else
			{	
		 		if (Trace.isTracing(79)) Trace.println(79, "Non-mof excpetion: " + e);
			}
			// The label is left as Start here, so pressing it again restarts the scan from the
			// first row.
			m_StartButton.setEnabled( true );
			m_StartButton.requestFocus();
		}
	}

    private static class CancelDialogListener extends WindowAdapter
    {
    	private final ParityScanJDialog dialog;

    	CancelDialogListener(ParityScanJDialog d)
    	{
    		dialog = d;
    	}

        /**
         * Only clears the shared field; the scan thread notices it at its next check, which can be
         * up to one five-second wait later.
         */
        public void windowClosing(WindowEvent e)
        {
            // A task that has already ended is left in place.
            if ((dialog.m_ParityScanTask != null) && (dialog.m_ParityScanTask.isAlive()))
				dialog.m_ParityScanTask = null;   //Abandon the task!
				
        }
    }



} //class END
