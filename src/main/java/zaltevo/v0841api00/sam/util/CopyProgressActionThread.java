/*
 * Polls a storage array every ten seconds for the progress of registered volume copies, and passes
 * each result to the listener registered with that copy. Listeners and copy infos live in two
 * parallel Vectors that stay aligned because every add and every remove touches both. Registering
 * a listener starts the thread if it is not running. An entry is dropped when its copy has no ref,
 * when the progress query fails with an unlisted return code, or when progress reaches 100 or goes
 * negative. setStop or an interrupt ends the loop, and then all entries are cleared.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.symbol.VolumeActionProgress;

import java.util.Vector;

/**
 * The copy progress action thread is responsible for polling a specific volume
 * copy for its progress and sending it back to be displayed.
 *
 */
public class CopyProgressActionThread extends Thread
{
    /** The Storage array */
    private StorageArrayFacade m_Facade;
    /**
     * Flag to stop this thread
     */
    private volatile boolean m_Stop = false;

    /**
     * Listeners and the volume copies they watch, kept at matching indexes.
     */
    private Vector m_ProgressListeners = new Vector();
    /**
     * Must always be the same length as m_ProgressListeners; index i in each describes the same
     * registration.
     */
    private Vector m_VolumeCopyInfos = new Vector();
    /** The polling interval in mS */
    private static final int POLL_INTERVAL = 10000; //10 seconds

    /**
     * Generic Constructor
     *
     */
    public CopyProgressActionThread(StorageArrayFacade Facade)
    {
        super();
       
        m_Facade = Facade;
    }
    /**
     * Add a listener
     *
     */
    public void addProgressListener(VolumeProgressListener listener, VolumeCopyInfo volumeCopyInfo)
    {
        m_VolumeCopyInfos.add(volumeCopyInfo);
        m_ProgressListeners.add(listener);
        // The first registration starts polling; if the thread is already alive, the new pair is
        // simply picked up on the loop's next pass.
        if(this.isAlive() == false)
        {
            this.start();
        }
    }

    /**
     * Remove all listeners
     *
     */
    private void removeListeners()
    {
        // This runs once, when run exits, so no registrations survive the thread.
        m_ProgressListeners.clear();
        m_VolumeCopyInfos.clear();
    }
    /*************************************************************************************
     * Remove a specific listener.
     */
    private void removeSingleListener(int index)
    {
        // Removes the entry at the same index from both vectors, keeping the pairing intact.
        m_ProgressListeners.remove(index);
        m_VolumeCopyInfos.remove(index);
    }
    /**
     * Run method
     */
    public void run()
    {
        // m_Stop is checked only at the top of each pass, so after setStop the thread can still
        // finish the current pass and a sleep of up to ten seconds.
        while(m_Stop == false)
        {
            for (int i = 0; i < m_ProgressListeners.size(); i++)
            {
                VolumeCopyInfo volumeCopyInfo = (VolumeCopyInfo)m_VolumeCopyInfos.get( i );
                if ( volumeCopyInfo.getVolcopyRef() == null )
                {
                    // Without a ref the progress can't be polled, so drop it from the list.
                    removeSingleListener( i );
                    i--;
                    continue;
                }
                VolumeActionProgress volumeProgress;
                try
                {
                    // Queries the array for the percent complete of this copy by its ref; a
                    // failure is handled below and skips the listener update.
                    volumeProgress = m_Facade.getVolumeActionPercentComplete(volumeCopyInfo.getVolcopyRef());
                }
                catch (ManagementOperationFailedException e)
                {
                    Trace.println(79, "Management Operation Failed Exception getting volume action progress: "+e.getJALReturnCode().getValue());
                    // Keep polling while a controller or the SYMbol server is unreachable; drop the listener otherwise
                    if (!(e.getJALReturnCode().getValue() == JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE
                            || e.getJALReturnCode().getValue() == JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE
                            || e.getJALReturnCode().getValue() == JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE) )
                    {
                        this.removeSingleListener(i);
                        i--;
                    }
                    continue;
                }

                ((VolumeProgressListener) m_ProgressListeners.get(i)).updateProgress( volumeProgress, true );

                // Once the copy is complete or reports a negative progress, stop polling it
                if(volumeProgress.getPercentComplete() >= 100 || volumeProgress.getPercentComplete() < 0)
                {
                    removeSingleListener(i);
                    i--;
                }
            }

            // Sleep for polling interval
            try
            {
                // An interrupt during this sleep leaves the loop at once, stopping the thread
                // sooner than setStop does.
                Thread.sleep(POLL_INTERVAL);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }

        //Done
        this.removeListeners();
    }

    /************************************************************************************
     * Asks the thread to stop polling.
     */
    public void setStop()
    {
        // This only sets the flag; the polling loop sees it at the start of its next pass and then
        // clears all registrations.
        m_Stop = true;
    }

}
