package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Icon;

public class ConfirmationBox
	extends MessageBox
	implements BackgroundTaskComplete
{
//------------------------------------------------------------------------------
// Member Variables
ActionListener m_Listener = null;
BusyWindow m_BusyWindow = null;
Window m_ConfirmationBoxParent;

//------------------------------------------------------------------------------
// Member Methods

public ConfirmationBox(Window parent, String title, String message, int messageType, int options,
							int defaultOption)
{
	super(parent, title, message, messageType, options, defaultOption);
	m_ConfirmationBoxParent = parent;
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}


public ConfirmationBox(Window parent, String title, String message, String detail, int messageType,
							int options, int selected)
{
	super(parent, title, message, detail, messageType, options, selected);
	m_ConfirmationBoxParent = parent;
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}


public ConfirmationBox(Window parent, String title, String message, Icon icon, int messageType,
							int options)
{
	super(parent, title, message, icon, messageType, options);
	m_ConfirmationBoxParent = parent;
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}


protected void closeWindow()
{
	// For the OK and Yes responses, show a busy window and hand the work over to the action
	// listener. The confirmation box itself is closed later through done(). Any other
	// response closes the box right away.
	if(m_Response == ID_OK || m_Response == ID_YES)
	{
		if(m_Listener != null && m_BusyWindow == null)
		{
			m_BusyWindow = new BusyWindow(this);
			m_BusyWindow.setVisible(true);			
			
			// Make sure none of the buttons on the confirmation box itself can be pressed by the user.
			setButtonsMode(false);
		
			// Post the final event that will invoke the action listener.
			m_Listener.actionPerformed(new ActionEvent(this, 1001, ""));
		}
	}
	else
	{
		super.closeWindow();

		if(m_BusyWindow != null)
		{
			// Cause the busy window to get rid of itself by simulating the type of event that
			// occurs when the user clicks on the close button at the top of a window decoration
			// window.
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
	}
	
}// closeWindow()


public void done()
{
	if(m_BusyWindow != null)
	{
		// Cause the busy window to get rid of itself by simulating the type of event that
		// occurs when the user clicks on the close button at the top of a window decoration
		// window.
		m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		m_BusyWindow = null;
	}

	super.closeWindow();
}


public void handleException(Exception problem)
{
	showError(m_ConfirmationBoxParent, problem);

	// Stop the busy window and get rid of the other window as well.
	done();
	
} // handleException()


/**
 * Shows the user why an operation failed, over the given parent window.
 */
public static void showError(Window parent, Exception problem)
{
	// If there was a JAL generated exception, then state the reason why the exception
	// occurred to the user.
	if(problem instanceof ManagementOperationFailedException)
	{
		ManagementOperationFailedException jalException = (ManagementOperationFailedException) problem;
		int returnCode = jalException.getJALReturnCode().getValue();

		// If anything other than return code 14 occurred, then state to the user what that
		// problem was.
		if(returnCode != 14)
		{
			// A jal error occurred, so display a message box to the user stating why.
			MessageBox box = new MessageBox(parent, SamResource.getGlobalString("ERROR"),
							SamResource.getErrorString(jalException.getJALReturnCode()),
							MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
			box.setVisible(true);
		}
	}
	else
	{
		// Non-jal exception occurred.
		MessageBox box = new MessageBox(parent, SamResource.getGlobalString("ERROR"), problem.toString(),
						MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
		box.setVisible(true);
	}
}


public void setActionListener(ActionListener listener)
{
	m_Listener = listener;
}


}
