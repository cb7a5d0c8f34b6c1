package zaltevo.v0841api00.sam.util;

import javax.swing.SwingUtilities;

/**
 * Use the BackgroundTask for threads that require callback.  See
 * the logic in BackgroundTaskAdapter for more information on what
 * is being done on the main Swing thread via call backs.
 * As a subclass, you are required to implement performOp()
 * which contains the activity to be performed.
 */

public abstract class BackgroundTask extends Thread
{
	BackgroundTaskComplete m_Caller;
	Exception m_Exception = null;

	public BackgroundTask(BackgroundTaskComplete caller)
	{
		m_Caller = caller;
		if (caller != null)
			setName(caller.getClass().getName());
	}

	public abstract void performOp() throws Exception;

	public void run()
	{
		try
		{
			performOp();
		}
		catch (Exception e)
		{
			if (m_Caller != null)
			{
				m_Exception = e;
				SwingUtilities.invokeLater(
					new Runnable()
						{
							public void run()
							{
								m_Caller.handleException(m_Exception);
							}
						});
			}
			return;
		}

		// If we get here then everything was fine.
		//
		if (m_Caller == null)
			return;
		SwingUtilities.invokeLater(
			new Runnable()
				{
					public void run()
					{
						m_Caller.done();
					}
				});
		return;
	}
}
