package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.ChangeState;
import zaltevo.v0841api00.symbol.ObjectBundle;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * This clas is used to track changes in the Storage Array configuration, using a fairly small jrpc
 * call (getChangeState vs getConfiguration) to poll for those changes.  
 * 
 * The method of communication between the Asychronous Event Notifier and its client is through the Observer/Observable interface.
 * 
 * @exclude
 */
public class AsyncEventNotifier extends Observable implements Runnable
{

    /** Maximum configGeneration wait time. **/
    private static final int MAX_CONFIG_WAIT = 30;
    // Time in milliseconds
    private static final int DEFAULT_MIN_UPDATE_INTERVAL = 8000;
    // Number of events
    private static final int DEFAULT_MAX_UPDATE_COUNT_PER_INTERVAL = 3;
    // Time in milliseconds
    private static final int DEFAULT_UPDATE_SLEEP_TIME_MODIFIER = 0;
    
    /** The model class **/
    private StorageArrayFacade m_Saf;

    /** Model's listeners **/
    private Vector m_StorageArrayListenerList;

    /** Last ChangeState object returned from the SAF. **/
    private ChangeState m_LastSample;

    /** The time interval between Array Event Notifications in milliseconds*/
    private int m_AENUpdateInterval;

    private int m_CurrentConfigChangeCount = 0;
    
    /**
     * The maximum number of consecutive changes to the configuration permitted within m_MinUpdateInterval milliseconds.
     * This is a fail-safe value used by the AsychronousEventNotifier thread to ensure that the client does not get too aggressive
     * in reloading/receiving/sending updates.
     */
    private int m_MaxUpdateCountPerInterval;

    /**
     * The minimum interval between updates in milliseconds.
     */
    private int m_MinUpdateInterval;
    
    /**
     * Used to keep track of any time remaining before the next update is requested.
     */
    private int m_UpdateTimeRemaining;
    
    /**
     * A time for the AsyncEventNotifier thread to sleep when m_MaxUpdateCountPerInterval has been exceeded.
     */
    private int m_UpdateSleepTimeModifier;
    
    /** Indicates that the thread should halt at its leisure. **/
    private volatile boolean m_StopThread;

    /** The last time the configuration was updated **/
    private long m_LastUpdateTime;
    
    /**
     * Class intialization code.
     * 
     * @param saf
     *            generic array model
     */
    public AsyncEventNotifier(StorageArrayFacade saf)
    {
        m_Saf = saf;
        m_StorageArrayListenerList = new Vector();
        m_LastSample = new ChangeState();
        m_LastSample.setConfigGeneration(-1);
        m_LastSample.setLastCriticalMelSeqNumber(-1);
        // retrieve any overriding min update interval variable.
        Integer minUpdateIntervalTemp = Integer.getInteger("SM.minUpdateInterval", DEFAULT_MIN_UPDATE_INTERVAL);
        // retrieve any overriding max update counter variable.
        Integer maxUpdateCountPerIntervalTemp = Integer.getInteger("SM.maxUpdateCountPerInterval", DEFAULT_MAX_UPDATE_COUNT_PER_INTERVAL);
        // retrieve any overriding update sleep time modifier variable.
        Integer updateSleepTimeModifierTemp = Integer.getInteger("SM.updateSleepTimeModifier", DEFAULT_UPDATE_SLEEP_TIME_MODIFIER);
        if (Trace.isTracing(0))
        {
        	Trace.println(0,
        			new StringBuffer("Set minimum update interval to ").append(minUpdateIntervalTemp.intValue()).append(". ")
        			.append("To modify, set system property SM.minUpdateInterval to an integer value on startup.").toString());
        	Trace.println(0,
        			new StringBuffer("Set maximum update count per interval to ").append(maxUpdateCountPerIntervalTemp.intValue()).append(". ")
        			.append("To modify, set system property SM.maxUpdateCountPerInterval to an integer value ").append("on startup. ").toString());
        	Trace.println(0,
        			new StringBuffer("Set update sleep time modifier to ").append(updateSleepTimeModifierTemp.intValue()).append(". ")
        			.append("To modify, set system property SM.updateSleepTimeModifier to an integer value ").append("on startup.").toString());
        }

        m_MinUpdateInterval = minUpdateIntervalTemp.intValue();
        
        if (m_MinUpdateInterval < 0)
        {
            m_MinUpdateInterval = DEFAULT_MIN_UPDATE_INTERVAL;
            if (Trace.isTracing(79))
            {
            	Trace.println(79,
            			new StringBuffer("Attempted to set a negative value for update interval between Array Event Notifications.  ").append("Resetting update interval to the default of ").append(DEFAULT_MIN_UPDATE_INTERVAL).append(" ms.").toString());
            }
        }

        m_MaxUpdateCountPerInterval = maxUpdateCountPerIntervalTemp.intValue();
        
        if (m_MaxUpdateCountPerInterval < 0)
        {
            m_MaxUpdateCountPerInterval = DEFAULT_MAX_UPDATE_COUNT_PER_INTERVAL;
            if (Trace.isTracing(79))
            {
            	Trace.println(79,
            			new StringBuffer("Attempted to set a negative value for update ").append("count per update interval between Array Event ")
            			.append("Notifications.  Resetting update count").append("er per interval to the default of ")
            			.append(DEFAULT_MAX_UPDATE_COUNT_PER_INTERVAL).append(" updates ").append("per interval.").toString());
            }
        }

        m_UpdateSleepTimeModifier = updateSleepTimeModifierTemp.intValue();
        
        if (m_UpdateSleepTimeModifier < 0)
        {
            m_UpdateSleepTimeModifier = DEFAULT_UPDATE_SLEEP_TIME_MODIFIER;
            if (Trace.isTracing(79))
            {
            	Trace.println(79,
            			new StringBuffer("Attempted to set a negative value for sleep time ").append("modifier between Array Event Notifications.  ")
            			.append("Resetting sleep time modifier to the").append(" default of ")
            			.append(DEFAULT_UPDATE_SLEEP_TIME_MODIFIER).append(".").toString());
            }
        }

    }

    /**
     * Add a listener for storage array events
     * 
     * @param listener
     *            object interested in events
     */
    public void addStorageArrayListener(StorageArrayListener listener)
    {
        m_StorageArrayListenerList.addElement(listener);
    }

    /**
     * Reload the entire object graph
     * 
     * @exception ManagementOperationFailedException
     */
    public void loadObjectGraph() throws ManagementOperationFailedException
    {
        StorageArrayEvent sae = null;
        ChangeState curState = null;
        long configGen = 0;
        ObjectBundle newBundle = null;

        curState = m_Saf.getChangeState(m_LastSample, 0);
        configGen = m_Saf.reloadObjectGraph();
        newBundle = m_Saf.getBundle();
        curState.setConfigGeneration(configGen);
        sae = new StorageArrayEvent(0, configGen, "");
        postStorageArrayEvent(sae);
        notifyObservers(newBundle);
        m_LastSample = curState;
    }

    /**
     * Notify all observers
     * 
     * @param arg
     */
    public void notifyObservers(ObjectBundle arg)
    {
        setChanged();
        super.notifyObservers(arg);
        clearChanged();
    }

    /**
     * Notify all listeners of the specified storage array event
     * 
     * @param sae
     *            event to be posted
     */
    void postStorageArrayEvent(StorageArrayEvent sae)
    {
        StorageArrayListener listener = null;
        Enumeration e = null;

        e = ((Vector) m_StorageArrayListenerList.clone()).elements();
        while (e.hasMoreElements())
        {
            try
            {
                listener = (StorageArrayListener) e.nextElement();
                listener.notify(sae);
            }
            catch (Exception e1)
            {
                // log and continue processing so that external failures don't
                // take us down
                Trace.println(79,
                        new StringBuffer("AsyncEventNotifier caught Exception: ").append(e1.toString()).toString());
                Trace.printStackTrace(79, e1);
            }
        }
    }

    /**
     * Remove a listener for storage array events
     * 
     * @param listener
     *            object not interested in events
     */
    public void removeStorageArrayListener(StorageArrayListener listener)
    {
        m_StorageArrayListenerList.removeElement(listener);
    }

    /**
     * Thread entry point
     */
    public void run()
    {
        ChangeState curState = null;
        long configGen = 0;
        StorageArrayEvent sae = null;
        ObjectBundle newBundle = null;
        long timeSinceLastUpdate;
        
        // Prime the loop
        m_StopThread = false;

        while (m_StopThread == false)
        {
            try
            {
                curState = m_Saf.getChangeState(m_LastSample, MAX_CONFIG_WAIT);
                if (curState.getConfigGeneration() != m_LastSample.getConfigGeneration())
                {
                	timeSinceLastUpdate = System.currentTimeMillis() - m_LastUpdateTime;
                	if (Trace.isTracing(0))
                	{
                		Trace.println(0,
                				new StringBuffer("Current interval between Array Event Notifications: ").append(timeSinceLastUpdate).append(" ms.").toString());
                	}
                	m_CurrentConfigChangeCount++;
                	m_UpdateTimeRemaining = m_UpdateTimeRemaining - Math.max((int)timeSinceLastUpdate, 0);
                	if (m_CurrentConfigChangeCount >= m_MaxUpdateCountPerInterval)
                	{
                		long totalSleepTime = 0L;
                		if (m_UpdateSleepTimeModifier > 0)
                		{
                			totalSleepTime = m_UpdateSleepTimeModifier;
                		}
                		if (m_UpdateTimeRemaining > 0)
                		{
                			totalSleepTime = totalSleepTime + m_UpdateTimeRemaining;
                		}
                		if (totalSleepTime > 0)
                		{
                			sleepUpdateThread(totalSleepTime);
                		}
                		m_CurrentConfigChangeCount = 0;
                		m_UpdateTimeRemaining = m_MinUpdateInterval;
                	}
                    configGen = m_Saf.reloadObjectGraph();
                    newBundle = m_Saf.getBundle();
                    curState.setConfigGeneration(configGen);
                    sae = new StorageArrayEvent(0, configGen, "");
                    postStorageArrayEvent(sae);
                    Trace.println(1,"Notified RecoveryProfile with SAM open.");
                    notifyObservers(newBundle);
                	m_LastUpdateTime = System.currentTimeMillis();
                }

                if (curState.getLastCriticalMelSeqNumber() != m_LastSample.getLastCriticalMelSeqNumber())
                {
                    sae = new StorageArrayEvent(1, curState
                            .getLastCriticalMelSeqNumber(), "");
                    postStorageArrayEvent(sae);
                }

                m_LastSample = curState;
            }
            catch (Exception e)
            {
                // Log the exception and continue processing
                Trace.println(79,
                        new StringBuffer("AEN thread caught exception ").append(e.getMessage()).toString());
                Trace.printStackTrace(79, e);
                // Sleep for 5 seconds as with an exception (especially an IOException), it
                // will repeatedly fire very quickly
                try { Thread.sleep(5000); } catch(InterruptedException ie) {}
            }
        }
    }
    
    /**
     * Cause the active thread to sleep.
     * @param sleepTime time to sleep in milliseconds.
     */
    private void sleepUpdateThread(long sleepTime)
    {
        try
        {
        	if (Trace.isTracing(0))
        	{
        		Trace.println(0,
        				new StringBuffer("Sleeping current thread (Array Event Notification thread) for ").append(sleepTime).append(" milliseconds.").toString());
        	}
            Thread.sleep(sleepTime);
            if (Trace.isTracing(1))
            {
            	Trace.println(1,
            			new StringBuffer("Finished sleep for current thread (Array Event Notification thread). ").append(sleepTime).append(" milliseconds has passed to ensure we don't ").append("overload the AMW with GUI updates.").toString());
            }
        }
        catch (IllegalArgumentException iae)
        {
            Trace.println(79,"IllegalArgumentException from sleeping the AEN thread.");
            Trace.printStackTrace(79,iae);
        }
        catch (InterruptedException ie)
        {
            Trace.println(1,"InterruptedException from sleeping the AEN thread.");
            Trace.printStackTrace(1,ie);
        }
    }

    /**
     * Cause the active thread to stop.
     */
    public void stopThread()
    {
        m_StopThread = true;
    }
}
