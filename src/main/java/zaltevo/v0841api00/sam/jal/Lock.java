package zaltevo.v0841api00.sam.jal;

/**
 * This class is used to provide a mutually exclusive lock that may be acquired and 
 * held for any length of time.
 */
public class Lock
{
	private Thread          m_TransactionThread = null;


	/**
	 * Clear or release the lock so that another thread may set it.
	 */
	public synchronized void clearLock()
	{
		// Clear the holding thread and wake up waiting threads.
		m_TransactionThread = null;
		notifyAll();
	}


	/**
	 * Sets or acquires the lock so that no other thread may set it.
	 */
	public synchronized void setLock()
	{
		// Wait for lock to be cleared then set it.
		waitLock();
		m_TransactionThread = Thread.currentThread();
	}


	/**
	 * Waits for the lock to be released.  Returns immediately if this thread is 
	 * the holder of the lock.
	 */
	public synchronized void waitLock()
	{
		// Check if this is the thread holding the lock and return immediately.
		if (Thread.currentThread() == m_TransactionThread)
			return;

		// Wait for the lock to be released.
		boolean interrupted = false;
		while (m_TransactionThread != null)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
		}
		if (interrupted)
			Thread.currentThread().interrupt();
	}
}
