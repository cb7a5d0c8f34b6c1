/*
 * Keeps an on-disk history of one storage array's configuration. Each time the observed notifier
 * signals, a worker thread fetches the current bundle, builds a record from it and compares that
 * record with the saved reference record. A lock file in the recovery directory guards each pass.
 * When the configuration generation rises, the pass rewrites the reference file and appends a
 * timestamped entry to the CSV history. Arrival signals only set a pending flag that the worker
 * consumes, so a burst of notifications becomes one pass. When more than fourteen days separate
 * the new timestamp from the one read back from the CSV, the CSV is renamed to its backup and the
 * reference file is deleted.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.AsyncEventNotifier;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.ObjectBundle;

import java.io.File;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

public class RecoveryProfileMgr implements Observer
{   
    public static final int VERSION_NUMBER = 1;
    /**
     * Uses the zaltevo.datadir system property if set, else a .zaltevo folder under the user's
     * home; lock files live in its recovery subdirectory.
     */
    static final String BASEDIR = System.getProperty("zaltevo.datadir", System.getProperty("user.home") + File.separator + ".zaltevo");
    static final String DIRNAME = "recovery";
    static final String SEP = System.getProperty("file.separator");
    static final String EOL = System.getProperty("line.separator");
    static final String DOT = ".";
    static final String BAK = "bak";
    private static final String THREAD_NAME = "RecoveryProfile";
    private static final String LOCK = "lock";
    private static final int MILLIPERSEC = 1000;              // milliseconds in a sec.
    private static final int LOCK_DELAY = 60;                 // seconds before a held lock may be broken.
    private static final int LOCK_CHECK = 3;                  // seconds to sleep between lock checks.
    /**
     * With a 60-second delay and 3-second polls, one round of lock() polls at most 20 times, and
     * breaking a lock for the fifth time makes lock() give up.
     */
    private static final int LOCK_RETRIES = 5;
    private static final long MSECS_PER_DAY = 1000L * 60L * 60L * 24L;
    private static final long DAYS_BETWEEN_BACKUPS = 14L;
    /**
     * 14 × 86,400,000 = 1,209,600,000 ms must pass between CSV backups.
     */
    private static final long TIME_BETWEEN_BACKUPS = DAYS_BETWEEN_BACKUPS * MSECS_PER_DAY;  // every 2 weeks.
    private ObjectBundle m_Bundle;
    private RecoveryProfileMgr.BundleThread m_BundleThread;
    private RecoveryProfileMgr.BundleCacheMgr m_BundleCache;
    private StorageArrayFacade m_Facade;
    /**
     * Both are null until processBundle first builds a record, and are then fixed by that record's
     * WWN for the life of this manager.
     */
    private String m_LockFileName;
    private File m_LockFile;
    private File m_Directory = new File(BASEDIR + SEP + DIRNAME);
    /**
     * Cleared by shutdown(); the worker loop tests it after each pass.
     */
    private boolean m_RecoveryProfileRunning = true;
    /**
     * Created together on first use from the same WWN, so the reference and CSV files always name
     * the same array.
     */
    private RecoveryProfileGen m_ReferenceFile = null;
    private RecoveryProfileCsv m_CSVFile = null;
    
    /**
     * Holds the latest record processed for each array WWN; a later put for the same WWN replaces
     * the earlier record.
     */
    class BundleCacheMgr 
    {
        private Hashtable m_ReferenceTable = new Hashtable();
        
        public RecoveryProfileRecord get(String strWwn)
        {
            RecoveryProfileRecord rec = null;
            rec = (RecoveryProfileRecord) m_ReferenceTable.get(strWwn);
            if(rec == null && Trace.isTracing(77))
            {
               Trace.println(77, "cache bundleRecord not found for key=" + strWwn); 
            }
            return rec;            
        }
        
        public void put(RecoveryProfileRecord rec)
        {
            try
            {
                // If the WWN cannot be read, or the key or value is null (which Hashtable
                // rejects), the error is logged and the cache is left unchanged.
                m_ReferenceTable.put(rec.getWwn(), rec);
            }
            catch(Exception e)
            {
                Trace.println(79, "Error. Unable to put bundleRecord in cache.");
                Trace.printStackTrace(79, e);
            }
        }
    }

    /**
     * Runs processBundle once at start, then once per batch of arrival signals, until the owner's
     * run flag is cleared.
     */
    static class BundleThread extends Thread
    {
        private final RecoveryProfileMgr owner;
        /**
         * Set by bundleArrivalEvent and cleared by performOp under this thread's monitor, so
         * several signals that arrive before the worker wakes produce a single pass.
         */
        private boolean m_Pending = false;
        
        BundleThread(RecoveryProfileMgr owner)
        {
            this.owner = owner;
        }
 
        /**
         * This shares the monitor that performOp holds while processBundle runs, so a caller such
         * as update() blocks until any pass in progress ends.
         */
        synchronized void bundleArrivalEvent()
        {
            m_Pending = true;
            notify();
        }

        synchronized void performOp()
        {
            try
            {
                if (Trace.isTracing(77)) 
                {
                    Trace.println(77, "performOp: waiting for new bundle...");                
                }              
                // The loop guards against spurious wakeups, and wait() releases the monitor so
                // bundleArrivalEvent can set the flag.
                while (!m_Pending)
                {
                    wait();
                }
                // The flag is cleared before processing. A signal raised during the pass waits for
                // the monitor, then sets the flag again and causes one more pass.
                m_Pending = false;

                owner.processBundle();
            }
            catch (InterruptedException ie)
            {
                Trace.println(79, "InterruptedException in performOp...");
            }
        }

        public void run()
        {
        	//  Process startup bundle
        	owner.processBundle();
        	
            // The wake-up sent by shutdown() still makes performOp run processBundle once more
            // before this test sees the cleared flag and the loop exits.
            while (owner.m_RecoveryProfileRunning)
            {
                try
                {
                    performOp();
                }
                catch (Exception e)
                {
                    // Exceptions are logged and the loop goes on, so one failed pass does not stop
                    // the worker.
                    if (Trace.isTracing(79)) 
                    {
                        Trace.println(79, "Exception in BundleThread.run..." + e.toString());                
                    }
                }
            }

            Trace.println(77, "BundleThread exit");            
        }
    }

    /**
     * Registers with the notifier, then starts the worker at once, so the first pass may run
     * before the constructor returns.
     */
    public RecoveryProfileMgr(StorageArrayFacade facade, AsyncEventNotifier theMgr)
    {       
        m_Facade        = facade;
        theMgr.addObserver(this);
        m_BundleCache   = new BundleCacheMgr();
        m_BundleThread  = new BundleThread(this);
        // Drops the seven-character "Thread-" prefix of the default name; for example, Thread-3
        // becomes RecoveryProfile-3.
        m_BundleThread.setName(THREAD_NAME + "-" + m_BundleThread.getName().substring(7));
        m_BundleThread.start();
    }
    
    private void backup(RecoveryProfileTimeStampRecord newTimeStamp)
    {
        // Parses the last write time from the CSV's read(2) result. If reading or parsing fails,
        // the error is logged and no backup is made.
        RecoveryProfileTimeStampRecord oldTimeStamp = null;
        String lastWriteTime = null;
        try
        {
           lastWriteTime = m_CSVFile.read(2);
           oldTimeStamp = new RecoveryProfileTimeStampRecord(lastWriteTime);
        }
        catch(RecoveryProfileException rpe)
        {
        	if (Trace.isTracing(79))
        	{
        	    Trace.println(79, "Exception in backup. " + rpe.getMessage());
        	}
        	return;
        }
        // If we are past the end of the two week period, rename the existing csv backup file.
        if((newTimeStamp.getTime() - oldTimeStamp.getTime()) > TIME_BETWEEN_BACKUPS)
        {
            // The test is strict: a gap of 1,300,000,000 ms exceeds 1,209,600,000 and triggers the
            // rename, while a gap of exactly fourteen days does not.
            try
            {
                m_CSVFile.renameToBackup();
                // The reference file is deleted only after the rename succeeds; a failed rename
                // leaves both files in place.
                m_ReferenceFile.delete();
            }
            catch(RecoveryProfileException rpe)
            {
            	if (Trace.isTracing(79))
            	{
            	    Trace.println(79, "Exception in backup. " + rpe.getMessage());
            	}
            	return;
            }
        }
    }
 
    /**
    * Check to see if lock directory is available, and create it if not.
    * @throws RecoveryProfileException  
    */
    private boolean isValidDirectory() throws RecoveryProfileException
    {
        // An existing directory passes at once; otherwise the method tries to create it.
        if(!m_Directory.isDirectory())
        {
            try
            {
                if (Trace.isTracing(77)) 
                {
                    Trace.println(77, "Creating recovery directory: " + m_Directory);                
                }              
                
                // A plain file sitting on the directory's path is moved to the .bak name,
                // replacing any earlier backup, so that mkdirs can create the directory.
                if (m_Directory.isFile())
                {
                    File bak = new File(m_Directory.getPath() + DOT + BAK);
                    bak.delete();
                    m_Directory.renameTo(bak);                 
                }
            
                // A false result from mkdirs makes lock() throw instead of retrying.
                return m_Directory.mkdirs();
            }
            catch(Exception e)
            {
                throw new RecoveryProfileException("Error creating recovery directory:" + m_Directory + EOL + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Create a lock file if one does not exist. 
     * If there is already a locked state (i.e. lock file ) break the lock
     * and grab the key.
     * @throws RecoveryProfileException  
     */
    synchronized void lock() throws RecoveryProfileException 
    {
        // Each round polls createNewFile every three seconds, and the lock is taken when this call
        // creates the file. A round ends when the existing file's age reaches 60 s or after 20
        // counted sleeps. Either way the file is deleted and a new round starts, and the fifth
        // deletion makes the method throw instead of retrying.
        boolean  hasKey = false;
        int checkInterval = 0;
        boolean  checkedForDir = false;
        int lockRetrys = 0;
        while (!hasKey && (lockRetrys < RecoveryProfileMgr.LOCK_RETRIES))
        {   
            while (checkInterval < RecoveryProfileMgr.LOCK_DELAY)
            {
                try 
                {
                    // Returns false if lock is locked already;
                    hasKey = m_LockFile.createNewFile();
                    if(hasKey)
                    {
                        // The file is removed if the JVM exits while the lock is held.
                        m_LockFile.deleteOnExit();
                        return;
                    }                    
                } catch (Exception e) {
                    if (Trace.isTracing(79)) 
                    {
                        Trace.println(79, "Exception in obtaining lock: " + e.toString());                
                    }
                    
                    // An I/O failure is retried once, after the directory is checked and created
                    // if needed. A second failure, or a directory that cannot be made, raises an
                    // exception.
                    if (isValidDirectory() && !checkedForDir)
                    {
                        checkedForDir = true;
                        // Try again to make a lock, now that we have verified existence of directory
                        continue;
                    }
                    else
                    {               
                        throw new RecoveryProfileException("Error getting lock:" + m_LockFileName);
                    }              
                }

                long currentTime = System.currentTimeMillis();
                long lockTime;
            
                try
                {
                    lockTime = m_LockFile.lastModified();
                }
                catch(SecurityException se)
                {
                    if (Trace.isTracing(79)) 
                    {
                        Trace.println(79, "Could not get lock time: "+ m_LockFileName);                
                    }                          	
                    throw new RecoveryProfileException("Error getting lock:" + m_LockFileName); 
                }

                // Checks to see if lock is old enough to break.
                if(currentTime - lockTime >= RecoveryProfileMgr.LOCK_DELAY * RecoveryProfileMgr.MILLIPERSEC)
                {
                    break; //Grace period over, break lock
                }

                // Within grace period to remove the lock file
                try
                {                    
                    Thread.sleep(RecoveryProfileMgr.LOCK_CHECK * RecoveryProfileMgr.MILLIPERSEC);
                    // An interrupted sleep skips this increment, so that poll does not count
                    // toward the 60 seconds.
                    checkInterval = checkInterval + RecoveryProfileMgr.LOCK_CHECK;
                }
                catch(InterruptedException ie)
                {
                }
            }    //while checkinterval < delay 
            
            // Break the lock
            if (Trace.isTracing(77)) 
            {
                Trace.println(77, "Breaking lock: " + m_LockFileName);                
            }              
            checkInterval = 0;
            // Deleting the other holder's file is what breaks the lock; the next round tries
            // createNewFile again.
            unlock();        
            lockRetrys++;
            if (lockRetrys >= RecoveryProfileMgr.LOCK_RETRIES)
            {
                throw new RecoveryProfileException("Error getting lock:" + m_LockFileName);
            }
        }        
    }
    
    
    /**
     * Used to process the profiles.
     */
	void processBundle()
    {
        // Every path that reaches lock() later calls unlock(). If building the record or taking
        // the lock fails, the pass ends without writing either file.
        RecoveryProfileRecord rec = null;
        String wwn = null;
        long gen;
        RecoveryProfileRecord recOrig = null;

        if( Trace.isTracing( 77 ) )
        {
            Trace.println( 77, "Entering processBundle." );
        }

        // A fresh bundle is fetched on each pass, and the record also reads the facade's current
        // array info.
        m_Bundle = m_Facade.getBundle();

        try
        {
            rec = new RecoveryProfileRecord( m_Bundle, m_Facade.getStorageArrayInfo() );
            wwn = rec.getWwn();
            gen = rec.getGenNumber();

			//  Set up the lock and reference files for this array on first use
            if( m_LockFile == null)
            {
                // For example, a WWN w gives the path BASEDIR/recovery/w.lock. Later bundles reuse
                // this file even if their WWN differs.
                m_LockFileName = ( BASEDIR + SEP + DIRNAME ) + SEP + wwn + DOT + LOCK;
				m_LockFile = new File( m_LockFileName );
			} 
            if( m_ReferenceFile == null)
            {
                m_ReferenceFile = new RecoveryProfileGen( wwn );
                m_CSVFile = new RecoveryProfileCsv( wwn );
            }

			lock();
        }

	//  Catch any error constructing the bundle record or locking the file and return
	//  but first print an error message and unlock
        catch ( RecoveryProfileException rpe )
        {
            if (Trace.isTracing(79)) 
            {
                Trace.println(79, "Error: Unable to create valid RecoveryProfileRecord " + rpe.getMessage());                
			}
            Trace.printStackTrace(79, rpe);                

            try
            {
                unlock();
            }
            catch ( RecoveryProfileException e )
            {
                e.printStackTrace();
            }

            return;
        }

	//  Read the saved reference record
        try{
            recOrig = m_ReferenceFile.read();
        }

	//  Missing or unreadable reference file: rebuild it from the current record
        catch(RecoveryProfileException e)
        {
            // The record is cached before any write, so the cache reflects the array even if the
            // writes fail.
            m_BundleCache.put(rec);
            RecoveryProfileTimeStampRecord timeStampRec = new RecoveryProfileTimeStampRecord(VERSION_NUMBER);
            // A rebuilt history entry is a blank line, the timestamp line, then the full record
            // rather than a difference.
            String strData = EOL + timeStampRec.buildCSVString() + rec.buildCSVString();

            try
            {
                if (Trace.isTracing(79)) 
                {
                    Trace.println(79, "Replaced missing or damaged reference file for " +wwn);                
                }

                try
                {
                    m_ReferenceFile.write(rec);
                    m_CSVFile.write(strData);
                    backup(timeStampRec);
                }
                finally
                {
                    // The finally block releases the lock even when a write throws; the outer
                    // catch then logs the error.
                    unlock();
                }
            }
            catch(RecoveryProfileException rpe)
            {
                if (Trace.isTracing(79)) 
                {
                    Trace.println(79, rpe.getMessage());                
                }
            }    
            return;
        }

	//  Compare the bundle to the original saved bundle.
        long origGen = recOrig.getGenNumber();

       	//  If this one is newer, write out the differences.
       	if( gen > origGen )
       	{
           	// Only a higher generation is recorded; an equal or lower one just refreshes the
           	// cache.
           	String strData;
            
            try
			{
	            m_ReferenceFile.write( rec );
			}
            catch( RecoveryProfileException rpe )
            {
                // A failed reference write is logged, and the CSV entry is still written.
                if( Trace.isTracing( 79 ) )
                {
                    Trace.println( 79, "Unable to write reference file for " + wwn);
                }
            }
            m_BundleCache.put( rec );

            if( recOrig.getGenNumber() != origGen )
            {
                strData = rec.buildCSVString();
            }
            else
            {
            	// The difference runs from the saved record to the new one: changed and added
            	// entries appear in their new form, removed ones in their missing form, and the
            	// header only if it changed.
            	strData = recOrig.buildCSVString( rec );
			}

            // An empty difference appends nothing to the CSV.
            if( strData.length() == 0  )
            {
                if( Trace.isTracing( 77 ) )
                {
                    Trace.println( 77, "Controller generation numbers different but no configuration differences." );
                }
            }
            else
            {
    			RecoveryProfileTimeStampRecord timeStampRec = new RecoveryProfileTimeStampRecord( VERSION_NUMBER );
                strData = EOL + timeStampRec.buildCSVString() + strData;
            
                try
                {
                    m_CSVFile.write( strData );
                    backup( timeStampRec );
                }
                catch( RecoveryProfileException e )
                {
                if( Trace.isTracing( 79 ) )
                {
                            Trace.println( 79,
                                    "Error writing to csv file or checking for backup."
                               + e.getMessage() );
                }
                }
            }               
        }
        else
        {
            m_BundleCache.put(rec);
        }

        try
        {
            // The lock is released here after either branch of the generation test.
            unlock();
        }
        catch( RecoveryProfileException e )
        {
            Trace.println( 79, "Exception in unlocking at end of processBundle." );
        }

		if( Trace.isTracing( 77 ) )
        {
            Trace.println( 77, "Normal completion of processBundle." );
        }
    }

    public void shutdown()
    {
        // Clears the run flag and wakes the worker, which runs one more processBundle before its
        // loop ends.
        if (Trace.isTracing(77)) 
        {
            Trace.println(77, "Shutting down RecoveryProfileMgr...");                
        }              
        
        m_RecoveryProfileRunning = false;
        m_BundleThread.bundleArrivalEvent();        
    }
    
    /**
     * @throws RecoveryProfileException 
     */
    synchronized void unlock() throws RecoveryProfileException 
    {
        try 
        {
            // Check to see we still have a lock..
            if (!m_LockFile.exists())
            {
               return;
            }
        } 
        catch (Exception e) 
        {
            if (Trace.isTracing(79)) 
            {
                Trace.println(79, "Exception in unlocking: " + e.toString());                
            }
            throw new RecoveryProfileException("Error unlocking: " + m_LockFileName);            
        }
        
        try 
        {
            m_LockFile.delete();
        } 
        catch (Exception e) 
        {
            if (Trace.isTracing(79)) 
            {
                Trace.println(79, "Exception in unlocking: " + e.toString());                
            }
            throw new RecoveryProfileException("Error unlocking: " + m_LockFileName);                        
        }
    
    }

    /**
     *
     * @param o
     *          The observable instance
     * @param arg
     *          Optional argument of notification source
     */
    public void update(Observable o, Object arg)
    {
        if (Trace.isTracing(77)) 
        {
            Trace.println(77, "Update event received. updating RecoveryProfileMgr.");                
        }              
        
        // Called by the notifier that the constructor registered with; the call may block until a
        // pass in progress finishes.
        m_BundleThread.bundleArrivalEvent();
    }

}
