/*
 * Runs a reset of one storage-array controller in the background and reports any failure in an
 * error box. The constructor picks the target controller from the facade's controller list using
 * the A/B flags. setVisible(true) shows a busy window and starts a background task that calls
 * resetController, with this object as the event listener. Reset events arriving through
 * resetUpdated move m_ProgressStatus through its stages. done or handleException then closes the
 * busy window, and handleException uses the last recorded stage to choose its message.
 */
package zaltevo.v0841api00.sam.toolsbroker.resetcontroller;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.ResetCntrlEvent;
import zaltevo.v0841api00.sam.jal.ResetCntrlEventListener;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

class  ResetCntrlProgressDialog implements BackgroundTaskComplete, ResetCntrlEventListener
{

	/**
	 * Slot names are compared with getControllerSlotName() in the constructor and are also the
	 * controller label substituted into the error messages.
	 */
	private static final String CONTROLLER_A_SLOTNAME  = "A";
	private static final String CONTROLLER_B_SLOTNAME  = "B";
	
	/**
	     * Reset command sent to controller
	     */
	    private static final int RESET_COMMAND_SENT = 1;
	    /**
	     * Reset command being sent to controller
	     */
	    private static final int RESET_COMMAND_SENDING = 2;
	    /**
	     * The controller has started rebooting
	     */
	    private static final int STARTED_REBOOT = 3;
	    /**
	     * The controller has finished rebooting
	     */
	    private static final int REBOOT_DONE = 4;
	    /**
	     * Initial status value.indicating that this dialog was created
	     */
	    private static final int INIT = 5;

	/**
	 * Holds the last stage reported by a reset event and stays INIT until one arrives, which makes
	 * handleException use the generic text for return code 1009.
	 */
	private int m_ProgressStatus = INIT;
	private boolean m_ResetComplete = false;
	private String m_ControllerSlot = null;
	StorageArrayFacade m_StorageArrayFacade;
	ControllerInfo m_ControllerInfo = null;
	private BusyWindow m_BusyWindow = null; // Busy window; created on send
    // command.
    // Destroyed on finish/error.
	private Window m_ParentWidnow = null;
	private ResetCntrlEvent m_ResetEvent =null;
	private boolean m_ResetCntlA;
	private boolean m_ResetCntlB;

	ResetCntrlProgressDialog(Window   parentDialog,StorageArrayFacade storageArrayFacade,boolean resetCntlA,boolean resetCntlB)
	{
		m_ParentWidnow = parentDialog;
		m_ResetCntlA = resetCntlA;
		m_ResetCntlB =  resetCntlB;
		m_StorageArrayFacade = storageArrayFacade;
		ControllerInfo[] cntrlInfo  =  m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
		// Controllers are scanned in array order and the first slot matching an enabled flag wins,
		// so with both flags true whichever of A or B comes first is chosen. If nothing matches,
		// m_ControllerInfo and m_ControllerSlot stay null, and null is what reaches
		// resetController and the messages.
		for(int i=0;i<cntrlInfo.length;i++)
		{
		
			if(cntrlInfo[i].getControllerSlotName().equals(CONTROLLER_A_SLOTNAME)&&m_ResetCntlA)
			{
				m_ControllerInfo = cntrlInfo[i];
				m_ControllerSlot = CONTROLLER_A_SLOTNAME;
				break;
				
			}	
			if(cntrlInfo[i].getControllerSlotName().equals(CONTROLLER_B_SLOTNAME)&&m_ResetCntlB)
			{
				m_ControllerInfo = cntrlInfo[i];
				m_ControllerSlot = CONTROLLER_B_SLOTNAME;
				break;
					
			}	
		}
		
	}
	
	public void done()
	{
		if (m_BusyWindow != null)
		{
			// The busy window is closed with a WINDOW_CLOSING event so its own close handling
			// runs; clearing the field stops a later callback from closing it twice.
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
			
		}
		m_ResetComplete = true;
	}

	
	/**
	 * Error callback of the background task: it closes the busy window, traces the exception,
	 * builds a message from the exception type, return code and stage, and shows it in a modal box
	 * on the parent window.
	 */
	public void handleException(Exception e)
	{
		String title;
		String msg;

		if (m_BusyWindow != null)
		{
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
       	Object[] args = new Object[2];
		Object[] ctlStr = new Object[1];
		ctlStr[0] = m_ControllerSlot;
		m_ResetComplete = true;
		if (Trace.isTracing(79))
		{
			Trace.println(79, "Exception in Reset Storage Array: " + "Controller " + m_ControllerSlot);
		}
		Trace.printStackTrace(79, e);

		// Generate error message based on exception
		title = Resource.getString("RESET_FAILED_DIALOG_TITLE");
		if (e instanceof ManagementOperationFailedException)
		{
			int retCode = ((ManagementOperationFailedException)e).getJALReturnCode().getValue();
			// Give specific response depending on error code
			if (retCode == 1009)
			{
				// Code 1009 gets the slot-specific message only after event type 3 has set
				// RESET_COMMAND_SENT; at any other stage the generic text for that return code is
				// used.
				if (m_ProgressStatus == RESET_COMMAND_SENT)
				{
					msg = MessageFormat.format(Resource.getString("RESET_SENT_NO_PATH_ERRMSG"), ctlStr);
				}
				else
				{
					msg = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
				}
			}
			else if (retCode == 1005)
			{
					
				ctlStr[0] = m_ControllerSlot;
				// For code 1005 the slot name fills placeholder 0 of the timeout message, whatever
				// stage was reached.
				msg = MessageFormat.format(Resource.getString("RESET_TIMEOUT_ERRMSG"), ctlStr);
			}
			else
			{
				msg = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
			}
		}
		else
		{
			// Any exception that is not a ManagementOperationFailedException fills placeholder 0
			// with the slot and placeholder 1 with its message, e.g. slot "B" and message "x" give
			// the unknown-exception text naming B and x.
			args[0] = m_ControllerSlot;
			args[1] = e.getMessage();
			msg = MessageFormat.format(Resource.getString("UNKNOWN_EXCEPTION_MSG"), args);
		}
		ParentModalDialog dialogMsgBox = new MessageBox(m_ParentWidnow,title,  msg, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);

		ctlStr[0] = m_ControllerSlot;

		dialogMsgBox.setVisible(true);
	}

	
	public void resetUpdated(ResetCntrlEvent resetEvent)
	{
		// The event is stored before updateEvent runs, because updateEvent reads it from the
		// field.
		m_ResetEvent = resetEvent;
		updateEvent();
		Trace.println(60, "Received event " + resetEvent);
	}

	/**
	 * Only true has an effect; each such call starts another reset with a new busy window, and
	 * false does nothing.
	 */
	public void setVisible(boolean visible){
		 if(visible) startTheReset();
	}
	
	 

	/**
     * Start the reset operation
     */
    private void startTheReset()
    {
        // Put up a "Please Wait..." because talking to the controller may be
        // slow.
        m_BusyWindow = new BusyWindow(m_ParentWidnow);
        m_BusyWindow.setVisible(true);
        // The facade call runs in performOp, so this method returns right after start(). The
        // outcome comes back through done or handleException, because this object is passed as the
        // BackgroundTaskComplete.
        BackgroundTask t = new BackgroundTask(this)
        {
            public void performOp() throws Exception
            {
                Trace.println(60, "startTheReset m_ControllerInfo" + m_ControllerInfo);
		
                // Passing this registers the object as the ResetCntrlEventListener that receives
                // the progress events of this reset.
                m_StorageArrayFacade.resetController(m_ControllerInfo, ResetCntrlProgressDialog.this);
            }
        };
        t.start();
    }

private void updateEvent()
	{
		 // Maps event types to stages: 0 to sending, 1 to started reboot, 2 to reboot done and 3
		 // to sent. The constants differ from the event numbers (type 3 becomes constant 1), and
		 // any other type leaves the stage unchanged.
		 switch (m_ResetEvent.getEventType())
		 {
	        case 0:
	            m_ProgressStatus = RESET_COMMAND_SENDING;
	            break;
	        case 1:
	            m_ProgressStatus = STARTED_REBOOT;
	            break;
	        case 2:
	            m_ProgressStatus = REBOOT_DONE;
	            break;
	        case 3:
	            m_ProgressStatus = RESET_COMMAND_SENT;
	            break;
	        default:
	            break;
     }
}
		
}
