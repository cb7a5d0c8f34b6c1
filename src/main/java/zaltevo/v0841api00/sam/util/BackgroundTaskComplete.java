package zaltevo.v0841api00.sam.util;

/**
 * This interface should be implemented by an object that is going
 * to have work performed in the background via some type of BackgroundTask.
 */

public interface BackgroundTaskComplete
{
	/**
	 * This method will be called when the work performed in the background
	 * has been completed (it will be called on the event dispatch thread)
	 */

	public void done();

	/**
	 * This method will be called when an exception occurs on the background
	 * thread doing BackgroundTask's work.
	 * @param e - the exception that occurred
	 */

	public void handleException(Exception e);
}
