package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Use the BackgroundTaskAdapter for GUI related threads that require
 * call back.  It will perform some housekeeping such as displaying the
 * BusyWindow.  After the
 * work is performed, we will cleanup and then dispose the BusyWindow and then
 * pop a MessageBox (event dispatch thread) for any exceptions if an error
 * occurred.  If no exceptions occurred, we will call the success method of
 * the caller.  As a subclass, you are required to implement performOp()
 * which contains the activity to be performed.  In most cases you must
 * implment the success method and the passwordCancel method.  In either of
 * these you must be keenly aware of GUI considerations since they will be
 * invoked on the event dispatch thread.
 *
 */

public abstract class BackgroundTaskAdapter extends Thread
{
	Window m_ParentWindow;
	BusyWindow m_BusyWindow;
	Exception m_Exception;
	int m_TraceComponent;

	/**
	 * Use this constructor if you wish to display the busy window with the
	 * specified parent.
	 */

	public BackgroundTaskAdapter(Window parent)
	{
		m_TraceComponent = 8;
		initAdapter(parent, new BusyWindow(parent));
	}

	/**
	 * Use this constructor if you wish to use your own BusyWindow.  Be
	 * certain to pass it a parent.
	 */

	public BackgroundTaskAdapter(Window parent, BusyWindow busyWin)
	{
		m_TraceComponent = 8;
		initAdapter(parent, busyWin);
	}

	/**
	 * Override this in order to perform some cleanup after the job completes.
	 * It will be invoked on event dispatch thread.  There is no requirement
	 * to implement this method.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *
	 *      public void cleanup()
	 *      {
	 *		dispose();
	 *	  }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public void cleanup(){}

	/**
	 * Call this method to display an error dialog. Allows the
	 * end user of this adapter to handle an exception.  If the error is of
	 * the ManagementOperationFailed type a dialog will be displayed.  You can override
	 * the string displayed by use of the getErrorString Method.
	 *
	 */

	public void displayError(Exception e)
	{
		if (Trace.isTracing(m_TraceComponent))
		{
			Trace.println(m_TraceComponent, e.getMessage());
			Trace.printStackTrace(m_TraceComponent, e);
		}

		if (e instanceof ManagementOperationFailedException)
		{
			MessageBox md = new MessageBox(
				m_ParentWindow,
				getErrorDialogTitle(e),
				getErrorString(e),
				MessageBox.ICON_ERROR,
				MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
			md.setVisible(true);
		}

		handleException(e);
	}

	/**
	 * Override this method to specify the desired string for the title of
	 * the error dialog. It will be invoked on event dispatch thread, so be
	 * certain to consider thread safety when overriding this method.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *      public String getErrorDialogTitle(Exception e)
	 *      {
	 *		return "Results of an awesome error";
	 *      }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public String getErrorDialogTitle(Exception e)
	{
		return SamResource.getGlobalString("ERROR");
	}


	/**
	 * Override this method for specifying the desired error string.  If
	 * the exception is a ManagementOperationFailedException (and it should
	 * be in most cases) the SamResource.getErrorString will be invoked to get
	 * the desired error.  If this method should prove not to be adequate you
	 * may specify your own.  Thie method will be invoked on the event
	 * dispatch thread so keep that multi-threading model in mind when
	 * implementing.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *      public String getErrorString(Exception e)
	 *      {
	 *		return "An awesome error string has occurred.";
	 *      }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public String getErrorString(Exception e)
	{
		if (e instanceof ManagementOperationFailedException)
		{
			return SamResource.getErrorString(
				((ManagementOperationFailedException)e).getJALReturnCode());
		}
		else
			return e.toString();

	}

	/**
	 * Use this in order to perform job specific error handling.
	 * It is invoked on the event dispatch thread.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *      public void handleException(Exception e)
	 *      {
	 *		Trace.println(m_TraceComponent, e.getMessage());
	 *		Trace.printStackTrace(m_TraceComponent, e);
	 *	  }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public void handleException(Exception e)
	{
	}

	private void initAdapter(Window parent, BusyWindow busyWin)
	{
		m_BusyWindow = busyWin;
		m_ParentWindow = parent;
		if (m_ParentWindow != null)
			setName(m_ParentWindow.getClass().getName());
	}

	/**
	 * Override this method when implementing this class.  It will be
	 * called on the event dispatch thread so take your multi-threading
	 * model into account when writing your methods.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *      public void passwordCancel()
	 *      {
	 *           ((PromptForPassword)m_PasswordPanel).enterPasswordCancel();
	 *	   }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public abstract void passwordCancel();

	/**
	 * As the subclass, you are required to implement performOp()
	 * which contains the activity to be performed. You
	 * must throw exceptions related to your performOp work up to the BackgroundTaskAdapter
	 * so that it can perform the callback appropriate callbacks.  You must do this so that
	 * callback will occur on the event dispatch thread as is required by Swing.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *       public void performOp() throws Exception
	 *	 {
	 *             ((NetworkInfo)m_PasswordPanel).setFixedNetworkSettings();
	 *	    }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public abstract void performOp() throws Exception;

	public void run()
	{
		if (m_BusyWindow != null && !m_BusyWindow.isVisible())
			m_BusyWindow.setVisible(true);

		try
		{
			performOp();
			SwingUtilities.invokeLater(
			new Runnable()
				{
					public void run()
					{
						cleanup();
						if (m_BusyWindow != null)
							m_BusyWindow.dispatchEvent(
								new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
						success();
					}
				});
			return;
		}
		catch (Exception e)
		{
			m_Exception = e;
			SwingUtilities.invokeLater(
			new Runnable()
				{
					public void run()
					{
						cleanup();
						if (m_BusyWindow != null)
							m_BusyWindow.dispatchEvent(
								new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));

						// Return code 30 is handed to passwordCancel instead of
						// being shown as an error.

						if ((m_Exception instanceof ManagementOperationFailedException) &&
							(((ManagementOperationFailedException) m_Exception).getJALReturnCode().getValue() == 30))
						{
							passwordCancel();
						}
						else
							displayError(m_Exception);
					}
				});
		}
	}

	/**
	 * Set the trace tag to use to log error messages
	 */

	public void setTraceTag(int traceTag)
	{
		m_TraceComponent = traceTag;
	}

	/**
	 * Override this method to specify additional work to be performed
	 * if your work was successful.  This should be invoked on the event
	 * dispatch thread so take it into account when writing your
	 * methods.
	 *
	 * <dl>
	 * <p><b>Example Usage</b><br>
	 *	<pre>
	 *
	 *	public class MyClass extends JFrame
	 *	{
	 *	  private EntryPanel m_PasswordPanel;
	 *       public void success()
	 *	 {
	 *           doTheNextThing();
	 *	    }
	 *	}
	 *
	 *	</pre>
	 * </dl>
	 */

	public void success()
	{
	}
}
