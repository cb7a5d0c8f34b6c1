/*
 * Runs one batch storage-array operation on a background thread while a
 * VolumeOperationProgressDialog shows progress. Each constructor stores an operation code plus the
 * inputs that operation needs, and run() dispatches on that code to one private worker method.
 * That worker loops over the items, calls the StorageArrayFacade for each, and posts per-item
 * progress, per-item failures and final completion to the dialog through the Swing event queue.
 * cancelOperation() sets a volatile flag that is checked before each item; a cancelled run, or one
 * stopped by return code 30, never posts completion. Delete and mirror-removal runs also collect
 * deferred mirror errors and show them one message box at a time, and delete runs keep failed
 * volumes with their exceptions for getResultsPanel().
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.VolumeCache;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;
import zaltevo.v0841api00.symbol.VolumePerms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Meant to run off the Swing event thread: the workers block on facade calls, and deferred mirror
 * errors are shown through SwingUtilities.invokeAndWait, which throws an Error when called from
 * the event dispatch thread.
 */
public class
VolumeOperationThread extends Thread
{
    /**
     * Volatile so that a cancelOperation() call made on another thread, such as the Swing thread,
     * is seen by the worker loop, which tests it before each item.
     */
    private volatile boolean m_Cancel;
    /**
     * Target cache settings for CHANGE_CACHE. A volume whose cache differs in any of these four
     * flags or in m_Multiplier gets all five values written.
     */
    private boolean m_ReadCacheEnabled;
    private boolean m_WriteCacheEnabled;
    private boolean m_WriteCacheMirroringEnabled;
    private boolean m_WriteCacheNoBatteryEnabled;
    /**
     * Operation code chosen at construction; run() dispatches on it once.
     */
    private int m_Operation;
    /**
     * Target reconstruction priority for CHANGE_PRIORITY; volumes already at this value are
     * skipped.
     */
    private int m_ModificationPriority;
    private int m_Multiplier;
    private ControllerInfo m_NewOwner;
    private StorageArrayFacade m_Facade;
    /**
     * Set only by the VolumeInfo[] constructors; the cache, media scan, priority and redistribute
     * workers read it.
     */
    private VolumeInfo[] m_Volumes;
    /**
     * Items that deleteVolumes() walks. Each element is cast to VolumeInterface, so each must be
     * one. The VolumeInfo[] constructors fill both this field and m_Volumes with the same array.
     */
    private Object[] m_VolumesToDelete;
    /**
     * Filled only by deleteVolumes(): the items that failed, with the exception each raised stored
     * at the same index in m_MOFExceptions. getResultsPanel() relies on that pairing.
     */
    private ArrayList m_FailedVolumes;
    private ArrayList m_MOFExceptions;
    /**
     * Parallel to m_MirrorBaseVolumeNames: a failure of proxy i with any code other than 167 is
     * reported under name i.
     */
    private MirrorProxyVolumeInfo[] m_MirrorProxys;
    private String[] m_MirrorBaseVolumeNames;
    /**
     * Built once by the media scan constructor and sent unchanged to every volume whose settings
     * differ.
     */
    private VolumeMediaScanParams m_MediaScanParams;
    private VolumeOperationProgressDialog m_Dialog;
    /**
     * Parent for the next deferred error box. run() points it at the dialog for delete and
     * mirror-removal operations, and each box shown becomes the parent of the next.
     */
    private Window m_ParentWindowToLock;
    /**
     * Mirrors whose deleteMirror call failed with return code 167. They are reported after the
     * main loop instead of through volumeFailed().
     */
    private Vector m_MirrorRemovalFailed = new Vector();
    private VolumeMapping[] m_Mappings;
    private Object m_Client;
    private MirrorProxyVolumeInfo[] m_Mirrors;
    /**
     * Sent to setMirrorSyncPriority for every mirror, with no check of its current value.
     */
    private int m_SyncPriority;
    private VolumeCopyInfo[] m_VolumeCopyInfos;
    /**
     * Wrapped in a new VolumeCopyPriority for each copy whose current priority differs.
     */
    private int m_VolumeCopyPriority;
    /**
     * Set by deleteVolumes() when any deleted type 0 volume has metadata volume info. It is never
     * reset and is read through isVolGroupContainsMetadatVol().
     */
    private boolean m_VolGroupHasMetadataVol = false;
    /**
     * Hands one formatted message from the worker to TasksWithMirrorsCompleted. It is overwritten
     * only after invokeAndWait returns, so each box reads its own message.
     */
    private String m_ErrorString;

    /**
     * Operation codes for the constructors and run(). For any code not handled in run(), run()
     * only disposes the dialog.
     */
    public static final int DELETE_VOLUMES = 0;
    public static final int REDISTRIBUTE_VOLUMES = 1;
    public static final int CHANGE_PRIORITY = 4;
    public static final int CHANGE_CACHE = 5;
    public static final int CHANGE_MEDIA_SCAN = 6;
    public static final int ADD_VOLUME_MAPPING = 7;
    public static final int REMOVE_MIRROR_RELATIONSHIPS = 8;
    public static final int CHANGE_MIRROR_SYNC_PRIORITY = 9;
    public static final int DELETE_VOLUME_GROUP = 10;
    public static final int DELETE_ALL_VOLUMES = 11;
    public static final int CHANGE_VOLUME_COPY_PRIORITY = 12;
    public static final int REMOVE_VOLUME_COPY_ENTRIES = 13;

    /**
     * Passed as the permissions argument of every LUN mapping that addVolumeMapping() creates.
     */
    private static final int ALL_PERMISSIONS = 15;

    // This constructor is for changing the mirror sync priority
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           MirrorProxyVolumeInfo [] mirrors,
                           int syncPriority,
                           VolumeOperationProgressDialog dialog )
    {
        // m_Cancel starts false here as in every constructor, so a thread is cancelled only
        // through cancelOperation().
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_Mirrors = mirrors;
        m_Dialog = dialog;
        m_SyncPriority = syncPriority;
    }

    // This constructor is for changing the volumeCopy priority
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeCopyInfo [] volumeCopies,
                           int newPriority,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_VolumeCopyInfos = volumeCopies;
        m_Dialog = dialog;
        m_VolumeCopyPriority = newPriority;
    }
    // This constructor is used to remove volumeCopyEntries
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeCopyInfo [] volumeCopies,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_VolumeCopyInfos = volumeCopies;
        m_Dialog = dialog;
    }
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeInfo [] volumes,
                           int modificationPriority,
                           VolumeOperationProgressDialog dialog )
    {
        // Delegates to the four-argument VolumeInfo[] constructor, then records the priority that
        // changeVolumePriority() compares against. Java chooses between this constructor and the
        // VolumeCopyInfo[] one by the array type passed.
        this(operation, facade, volumes,  dialog);
        m_ModificationPriority = modificationPriority;
    }

    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeInfo [] volumes,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_Volumes = volumes;
        // The same array also serves deleteVolumes(), so delete callers holding a VolumeInfo[] can
        // use this constructor.
        m_VolumesToDelete = volumes;
        m_Dialog = dialog;
    }

    //  This constructor is for setting media scan.
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeInfo [] volumes,
                           boolean isScanEnabled,
                           boolean isParityValidationEnabled,
                           VolumeOperationProgressDialog dialog )
    {
        this(operation, facade, volumes,dialog);
        m_MediaScanParams = new VolumeMediaScanParams();
        m_MediaScanParams.setEnable(isScanEnabled);
        // Parity validation is forced off when scanning is off. For example, arguments (false,
        // true) store enable false and parity false, so a volume already at false/false is
        // skipped.
        if(isScanEnabled)
        {
            m_MediaScanParams.setParityValidationEnable(isParityValidationEnabled);
        }
        else
        {
            m_MediaScanParams.setParityValidationEnable(false);
        }
    }

    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeInfo [] volumes,
                           boolean readCacheEnabled,
                           boolean writeCacheEnabled,
                           boolean writeCacheMirroringEnabled,
                           boolean writeCacheNoBatteryEnabled,
                           int multiplier,
                           VolumeOperationProgressDialog dialog )
    {
        this(operation,facade,volumes,dialog);
        m_ReadCacheEnabled = readCacheEnabled;
        m_WriteCacheEnabled = writeCacheEnabled;
        m_WriteCacheMirroringEnabled = writeCacheMirroringEnabled;
        m_WriteCacheNoBatteryEnabled = writeCacheNoBatteryEnabled;
        m_Multiplier = multiplier;
    }

    // This is the add volume mapping constructor
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           VolumeMapping [] mappings,
                           Object client,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_Mappings = mappings;
        m_Client = client;
        m_Dialog = dialog;
    }

    /**
     * Sets only m_VolumesToDelete, so this form suits the delete operations alone. A VolumeInfo[]
     * argument binds to the more specific VolumeInfo[] constructor instead, which also fills
     * m_Volumes.
     */
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           Object[] volumes,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_VolumesToDelete = volumes;
        m_Dialog = dialog;
    }

    /**
     * Constructs a remove remote volume mirror thread (operation code 8).
     * @param operation - operation code
     * @param facade - facade for this storage array.
     * (used to perform relationship operation).
     * @param names - volume names for display in the case of
     * mirror removal failures.
     * @param proxies - an array of the mirror relationships
     * for this thread to remove.
     * @param dialog - the progress dialog.
     */
    public
    VolumeOperationThread( int operation,
                           StorageArrayFacade facade,
                           String[] names,
                           MirrorProxyVolumeInfo[] proxies,
                           VolumeOperationProgressDialog dialog )
    {
        m_Cancel = false;
        m_Operation = operation;
        m_Facade = facade;
        m_Dialog = dialog;
        m_MirrorProxys = proxies;
        m_MirrorBaseVolumeNames = names;
    }


    // call this method to add volume mapping
    private void
    addVolumeMapping( )
    {
        // ThisObj is just this. Each entry is mapped to its LUN for m_Client with ALL_PERMISSIONS.
        // A failure with any code other than 30 reports the entry's volume name, and the entry is
        // still counted as completed.
        VolumeOperationThread ThisObj = this;
        for( int volX=0; !m_Cancel && volX < m_Mappings.length; volX++)
        {
            AbstractVolRef volref = (AbstractVolRef)(m_Mappings[volX].getAbstractVolumeRef());
            String volumeName = m_Mappings[volX].getVolumeName();
            try
            {
              m_Facade.createLUNMapping(volref,
                                        m_Mappings[volX].getLUN(),
                                        ALL_PERMISSIONS,
                                        m_Client);
            }
            catch (ManagementOperationFailedException e)
            {
              // Return code 30, traced as an invalid password, cancels the dialog and ends the run
              // at once without posting completion. The same check recurs in every worker.
              if( e.getJALReturnCode().getValue() ==  30)
              {
                Trace.println(79,"VolumeOperationThread - invalid password ");
                ThisObj.m_Dialog.cancel();
                if (true) return;
              }
              ThisObj.volumeFailed(volumeName);
            }
            // Counted whether or not the mapping succeeded, so on an uncancelled run the dialog's
            // count reaches the number of items.
            ThisObj.incrementCompletedVolumes();
        }
        // A cancelled loop exits early and posts no completion.
        if (! m_Cancel) {
            operationComplete();
        }
    }

    public void
    cancelOperation( )
    {
        m_Cancel = true;
    }

    // call this method to assign change mirror sync priority
    private void
    changeMirrorSyncPriority( )
    {
        VolumeOperationThread ThisObj = this;
        // There is no current-value check here, so every mirror gets a facade call even when its
        // priority already matches.
        for( int volX=0; volX < m_Mirrors.length && (! m_Cancel); volX++)
        {
            try
            {
            	m_Facade.setMirrorSyncPriority(m_Mirrors[volX],
                	  m_SyncPriority);
            }
            catch (ManagementOperationFailedException e)
            {
              if( e.getJALReturnCode().getValue() ==  30)
              {
                Trace.println(79,"VolumeOperationThread - invalid password ");
                ThisObj.m_Dialog.cancel();
                if (true) return;
              }
              // Failures are labelled with the base volume's user label. getBaseVolumeInfo() must
              // return a VolumeInfo, or the cast throws ClassCastException.
              ThisObj.volumeFailed
                ( ((VolumeInfo)m_Mirrors[volX].getBaseVolumeInfo()).
                    getUserAssignedLabel() );
            }
            ThisObj.incrementCompletedVolumes();
        }
        if (! m_Cancel) {
            operationComplete();
        }
    }
    private void
    changeVolumeCacheSettings()
    {
        for (int volX=0; !m_Cancel && volX<m_Volumes.length; volX++)
        {
            VolumeCache cache = m_Volumes[volX].getCache();
            // Only volumes that differ in at least one of the five settings are written. For
            // example, a volume matching everything except the read-ahead multiplier still has all
            // five values set. Unchanged volumes are still counted.
            if( cache.getReadCacheEnable() !=  m_ReadCacheEnabled ||
                cache.getWriteCacheEnable() !=  m_WriteCacheEnabled ||
                cache.getMirrorEnable() != m_WriteCacheMirroringEnabled ||
                cache.getCwob() !=  m_WriteCacheNoBatteryEnabled ||
                cache.getReadAheadMultiplier() != m_Multiplier )
            {
                // The cache object returned by getCache() is given all five target values and then
                // sent together with the volume.
                cache.setReadCacheEnable(m_ReadCacheEnabled);
                cache.setWriteCacheEnable(m_WriteCacheEnabled);
                cache.setMirrorEnable(m_WriteCacheMirroringEnabled);
                cache.setCwob(m_WriteCacheNoBatteryEnabled);
                cache.setReadAheadMultiplier(m_Multiplier);
                try
                {
                    m_Facade.setVolumeCacheParams(m_Volumes[volX],cache);
                }
                catch(ManagementOperationFailedException e)
                {
                    VolumeOperationThread ThisObj = this;
                    if( e.getJALReturnCode().getValue() ==  30)
                    {
                      Trace.println(79,"VolumeOperationThread - invalid password ");
                      ThisObj.m_Dialog.cancel();
                      if (true) return;
                    }
                    ThisObj.volumeFailed(m_Volumes[volX].getUserAssignedLabel());
                }
            }
            this.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            this.operationComplete();
        }
    }

    private void
    changeVolumeCopyPriority( )
    {
        VolumeOperationThread ThisObj = this;
        for( int volX=0; !m_Cancel && volX<m_VolumeCopyInfos.length; volX++)
        {
            // Copies already at the target priority are skipped but still counted.
            if( m_VolumeCopyInfos[volX].getCopyPriority().getValue() != m_VolumeCopyPriority )
            {
                try
                {
                    // Passes the copy's current idle-target write protection back unchanged, so
                    // only the priority differs.
                    m_Facade.setVolumeCopyParams(m_VolumeCopyInfos[volX],
                        new VolumeCopyPriority(m_VolumeCopyPriority),
                        m_VolumeCopyInfos[volX].getIdleTargetWriteProt());
                }
                catch(ManagementOperationFailedException e)
                {
                  if( e.getJALReturnCode().getValue() ==  30)
                  {
                    Trace.println(79,"VolumeOperationThread - invalid password ");
                    ThisObj.m_Dialog.cancel();
                    if (true) return;
                  }
                  // A failed copy is reported as its source and target display labels joined by a
                  // comma, for example "VolA, VolB".
                  String volPairName = (((VolumeInterface)m_VolumeCopyInfos[volX].getSourceObjectInfo()).
                                        getDisplayLabel() + ", " +
                                        ((VolumeInterface)m_VolumeCopyInfos[volX].getTargetObjectInfo()).
                                        getDisplayLabel());
                  ThisObj.volumeFailed(volPairName);
                }
            }
            ThisObj.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            operationComplete();
        }
    }

    private void
    changeVolumeMediaScanSettings( )
    {
        for( int volX=0; !m_Cancel && volX<m_Volumes.length; volX++)
        {
            VolumeMediaScanParams scanParams = m_Volumes[volX].getMediaScan();
            // A volume is written only when its scan enable flag or its parity validation flag
            // differs from the stored parameters.
            if( scanParams.getEnable() !=  m_MediaScanParams.getEnable() ||
                scanParams.getParityValidationEnable()
                != m_MediaScanParams.getParityValidationEnable())
            {
                try
                {
                m_Facade.setVolumeMediaScanParams(m_Volumes[volX],m_MediaScanParams);
                }
                catch(ManagementOperationFailedException e)
                {
                    VolumeOperationThread ThisObj = this;
                    if( e.getJALReturnCode().getValue() ==  30)
                    {
                      Trace.println(79,"VolumeOperationThread - invalid password ");
                      ThisObj.m_Dialog.cancel();
                      if (true) return;
                    }
                    ThisObj.volumeFailed(m_Volumes[volX].getUserAssignedLabel());
                }
            }
            this.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            this.operationComplete();
        }
    }
    // call this method to assign change volume priority
    private void
    changeVolumePriority( )
    {
        for( int volX=0; !m_Cancel && volX<m_Volumes.length; volX++)
        {
            // Volumes already at the requested reconstruction priority are skipped but still
            // counted.
            if( m_Volumes[volX].getReconPriority() != m_ModificationPriority )
            {
                try
                {
                    m_Facade.setVolumeParams(m_Volumes[volX],
                        m_ModificationPriority );
                }
                catch(ManagementOperationFailedException e)
                {
                    VolumeOperationThread ThisObj = this;
                    if( e.getJALReturnCode().getValue() ==  30)
                    {
                      Trace.println(79,"VolumeOperationThread - invalid password ");
                      ThisObj.m_Dialog.cancel();
                      if (true)   return;
                    }

                    ThisObj.volumeFailed(m_Volumes[volX].getUserAssignedLabel());
                }
            }
            this.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            this.operationComplete();
        }
    }

    // call this method to delete volumes
    private void
    deleteVolumes( )
    {
      // For each item the steps run in order: clear volume copy relationships, note metadata,
      // delete a mirror, then delete the volume itself. Apart from cancellation, return code 30 is
      // the only facade failure that ends the run early.
      StorageArrayFacade facadeSA = null;
      StorageArrayInfo storageArrayInfo = null;
      facadeSA = m_Facade;
      storageArrayInfo = facadeSA.getStorageArrayInfo();
      Object volumeToDelete = null;
      int volumeType = 0;
      // Both lists are recreated on each call and grow together, so index i of one matches index i
      // of the other.
      m_FailedVolumes = new ArrayList();
      m_MOFExceptions = new ArrayList();
      VolumeCopyInfo[] vci = null;
      VolumeCopyInfo currentVci = null;

      for (int volX=0; !m_Cancel && volX < m_VolumesToDelete.length; volX++)
      {
        volumeToDelete = m_VolumesToDelete[volX];

        // The item is looked up again in the array's current info by its symbol reference. When
        // nothing is found, all relationship clean-up is skipped, but deleteVolume is still
        // attempted.
        VolumeInterface currentVI =
                       m_Facade.getStorageArrayInfo().getVolumeInterfaceFor(((VolumeInterface)volumeToDelete).getSymbolReference() );
        if (currentVI != null)
        {
            volumeType = currentVI.getVolumeType();
            VolumePerms volumePerms = currentVI.getPerms();
            // Copy clean-up applies only to volume types 0 and 3 whose permissions report
            // writable.
            if( (volumeType == 0 ||
                 volumeType == 3) &&
                     volumePerms.getWritable() )
            {
                vci = storageArrayInfo.getVolumeCopyInfosFor(
                    ((VolumeInterface)volumeToDelete).getSymbolReference());

                // if there exist volumecopy relationship for the volume being deleted.
                for (int i = 0; vci != null && i < vci.length; i++) {
                    currentVci = vci[i];
                    // A relationship counts when the volume is either its source or its target.
                    if ( (((VolumeInterface)volumeToDelete).getReference().equals
                            (currentVci.getSourceVolume()) ||
                          ((VolumeInterface)volumeToDelete).getReference().equals
                            (currentVci.getTargetVolume())) ) {
                        // A relationship with status value 1 ends the scan, so any later
                        // relationships in vci are left in place.
                        if ( currentVci.getStatus().getValue() ==
                             1 ) {
                            break;
                        } else {
                            try {
                                m_Facade.removeVolumeCopy(currentVci);
                            } catch (ManagementOperationFailedException mofe) {
                                VolumeOperationThread ThisObj = this;
                                if( mofe.getJALReturnCode().getValue() ==  30)
                                {
                                  Trace.println(79,"VolumeOperationThread - invalid password ");
                                  ThisObj.m_Dialog.cancel();
                                  if (true) return;
                                }
                                // Other copy-removal failures are only traced; the volume deletion
                                // below still runs.
                                Trace.println(79, "VolumeOperationThread.deleteVolumes - removeVolumeCopy or " +
                                    "stopVolumeCopy call failed, " + mofe );
                            }
                        }
                    }
                }
            }
            if(volumeType == 0)
            {
                // Sets the metadata flag when a type 0 volume has metadata volume info; later
                // items never clear it.
                if(storageArrayInfo.getMetadataVolumeInfoFor( (VolumeInfo)volumeToDelete ) != null)
                {
                    m_VolGroupHasMetadataVol = true;
                }
            }
            if (volumeType == 0)
            {
                MirrorProxyVolumeInfo mirror = storageArrayInfo.getMirrorProxyVolumeInfoFor((VolumeInfo)volumeToDelete);
                // The volume's mirror is deleted only when the mirror's local role value is 0.
                if (mirror != null && mirror.getLocalRole().getValue() == 0)
                {
                    try
                    {
                        m_Facade.deleteMirror(mirror);
                    }
                    catch(ManagementOperationFailedException mofe)
                    {
                        VolumeOperationThread ThisObj = this;
                        if( mofe.getJALReturnCode().getValue() ==  30)
                        {
                          Trace.println(79,"VolumeOperationThread - invalid password ");
                          ThisObj.m_Dialog.cancel();
                          if (true) return;
                        }
                        // Return code 167 queues the mirror for a message after the loop. Any
                        // other code here produces no trace and no report.
                        if (mofe.getJALReturnCode().getValue() == 167)
                        {
                            // Use the remote names...
                            m_MirrorRemovalFailed.addElement( mirror );
                            Trace.println(79,
                                          "VolumeOperationThread.deleteVolumes - deleteMirror call failed, " +
                                          mofe);
                        }
                    }
                }
            }

        }

        try
        {
            // Runs for every item, whether or not the lookup above found it.
            m_Facade.deleteVolume ((((VolumeInterface)volumeToDelete).getSymbolReference()));
        }
        catch ( ManagementOperationFailedException mofe )
        {
            VolumeOperationThread ThisObj = this;
            if( mofe.getJALReturnCode().getValue() ==  30)
            {
              Trace.println(79,"VolumeOperationThread - invalid password ");
              ThisObj.m_Dialog.cancel();
              if (true) return;
            }
            // A failure is reported to the dialog and also kept, with its exception, for
            // getResultsPanel().
            this.volumeFailed(
                ((VolumeInterface)(volumeToDelete)).getDisplayLabel() );
            m_FailedVolumes.add(m_VolumesToDelete[volX]);
            m_MOFExceptions.add(mofe);
            Trace.println(79,
                          "VolumeOperationThread.deleteVolumes - deleteVolume (snap or other) call failed, " +
                          mofe);

        }
        // Counted once per item, whether it succeeded or failed.
        this.incrementCompletedVolumes();

      }
      if (! m_Cancel)
      {
        // Display any errors that occured while removing mirrors
        for (int i = 0; i < m_MirrorRemovalFailed.size(); i++)
        {
            // Each queued mirror gets its own message. invokeAndWait holds the worker until the
            // box task's run() returns, so m_ErrorString is not overwritten before the box reads
            // it. A failure of that call is traced, and the next message is still tried.
            m_ErrorString = getStringForRemoveMirrorFailed(
                ((MirrorProxyVolumeInfo)(m_MirrorRemovalFailed.elementAt(i))) );
            try
            {

                SwingUtilities.invokeAndWait ( new TasksWithMirrorsCompleted() );
            }
            catch (java.lang.Exception e)
            {
                Trace.println (79,
                   "deleteVolumes: exception caught when SwingUtilities tried to display errors." );
                Trace.printStackTrace(79, e);
            }
        }
        // Completion is posted only after all mirror messages have been handled.
        operationComplete();
      }
    }

    // return a list of strings describing a failed volume deletion
    private String[]
    getFailedVolumeStrings(VolumeInterface vi,
                           ManagementOperationFailedException mofe )
    {
        // Returns three strings, [display label, cause, recovery], with cause and recovery chosen
        // by the exception's return code.
        String[] results = new String[3];

        results[0] = vi.getDisplayLabel();

        String cause,
               recovery;

        switch(mofe.getJALReturnCode().getValue())
        {
            // Codes 16 and 219 share one cause and recovery; several other codes share the
            // RECOVERY_WAIT text.
            case 16:
            case 219:
            {
                cause = Resource.getString("CAUSE_RESERVATION_CONFLICT");
                recovery = Resource.getString("RECOVERY_RESERVATION_CONFLICT");
                break;
            }
            case 21:
            {
                cause = Resource.getString("CAUSE_VOLUME_FORMATTING");
                recovery = Resource.getString("RECOVERY_WAIT");
                break;
            }
            case 11:
            {
                cause = Resource.getString("CAUSE_VOLUME_RECONFIGURING");
                recovery = Resource.getString("RECOVERY_WAIT");
                break;
            }
            case 19:
            {
                cause = Resource.getString("CAUSE_INVALID_REQUEST");
                recovery = Resource.getString("RECOVERY_WAIT");
                break;
            }
            case 216:
            {
                cause = Resource.getString("CAUSE_WRITE_PROTECT");
                recovery = Resource.getString("RECOVERY_WRITE_PROTECT");
                break;
            }
            case 194:
            {
                cause = Resource.getString("CAUSE_COPY_ACTIVE");
                recovery = Resource.getString("RECOVERY_WAIT");
                break;
            }
            case 185:
            {
                cause = Resource.getString("CAUSE_MIRROR_REPOSITORY");
                recovery = Resource.getString("RECOVERY_MIRROR_REPOSITORY");
                break;
            }
            case 37:
            {
                cause = Resource.getString("CAUSE_VOLUME_OFFLINE");
                recovery = Resource.getString("RECOVERY_VOLUME_OFFLINE");
                break;
            }
            default:
            {
                // use generic error
                cause = SamResource.getErrorString(mofe.getJALReturnCode());
                recovery = "";
                break;
            }
        }
        results[1] = cause;
        results[2] = recovery;
        return(results);
    }

    public ArrayList getFailedVolumes()
    {
        // Null until a delete operation has run; afterwards it holds the items whose deleteVolume
        // call failed, in item order.
        return m_FailedVolumes;
    }

    public Window getParentWindowToLock()
    {
        // After deferred mirror messages this refers to the last box shown, since each box
        // replaces it.
        return(m_ParentWindowToLock);
    }

    /**
     *  Return a panel containing a string of the delete volume failures.
     */
    public JPanel getResultsPanel( )
    {
        // Builds one styled paragraph per failed deletion, with bold labels followed by normal
        // text. For two failures the text is name, cause and steps lines for the first, a blank
        // line, then the same three lines for the second. With no failures, or before any delete
        // run, the pane is empty.
        JPanel panel = new JPanel(new BorderLayout());
        String prefix = Resource.getString("UNDELETABLE_VOLUME");
        String cause = Resource.getString("DELETE_REASON");
        String steps = Resource.getString("DELETE_RECOVERY_STEPS");
        ErrorDocument doc = new ErrorDocument(this);
        boolean firstTime = true;
        // m_MOFExceptions is read at the same index, so it must hold at least as many entries as
        // m_FailedVolumes, which deleteVolumes() keeps true.
        for(int i=0; m_FailedVolumes != null && i< m_FailedVolumes .size(); i++)
        {
            String[] data = getFailedVolumeStrings(
                (VolumeInterface)(m_FailedVolumes.get(i)),
                (ManagementOperationFailedException)m_MOFExceptions.get(i));
            // The separator goes before every paragraph except the first, so the text neither
            // starts nor ends with blank lines.
            if( !firstTime )
            {
                // add the paragraph separator
                doc.insertNormal("\n\n");
            }
            else
            {
                firstTime = false;
            }

            doc.insertBold(prefix);
            doc.insertNormal( data[0] + "\n" );

            doc.insertBold(cause);
            doc.insertNormal(data[1] + "\n" );

            doc.insertBold(steps);
            doc.insertNormal( data[2] );
        }

        JTextPane errorPane = new JTextPane(doc);
        errorPane.setEditable(false);

        JScrollPane scrollPane = new JScrollPane(errorPane);

        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10) );

        panel.add(scrollPane);
        // The pane scrolls within a preferred size of 400 by 100, inset 10 pixels on the left and
        // right.
        panel.setPreferredSize(new Dimension(400, 100));
        return panel;
    }

    public String
    getStringForRemoveMirrorFailed( MirrorProxyVolumeInfo mirror )
    {
        // Three arguments are built: the return code 167 as text, the remote array's name, and the
        // remote volume's user label. MessageFormat substitutes them into the
        // JAL_RETCODE_ONLY_LOCAL_MIRROR_DELETED global string.
        String[] args = new String[3];
        String result = null;

        // need to get the name for the remote SA
        ServiceBroker broker = m_Facade.getServiceBroker();

        // error number string
        args[0] = Integer.toString(167);

        // remote name string
        byte serialno[] = mirror.getRemoteSAID();

        // The remote array is found by its ID through the service broker, and an unknown device
        // gives NOT_AVAILABLE. With no broker, args[1] stays null and is handled by the check
        // below.
        if (broker != null)
        {
            if (broker.getDeviceWithWWN(serialno) == null)
                args[1] = SamResource.getString("NOT_AVAILABLE");
            else
            args[1] = broker.getDeviceName(broker.getDeviceWithWWN(serialno));
            }
        // A null or empty name, from a missing broker or an unnamed device, becomes
        // PROFILE_MIRROR_ARRAY_UNNAMED.
        if (args[1] == null || args[1].equals("")) {
            args[1] = SamResource.getString("PROFILE_MIRROR_ARRAY_UNNAMED");
        }
        // remote volume name string
        args[2] = mirror.getRemoteUserLabel();
        result = MessageFormat.format(SamResource.
            getGlobalString("JAL_RETCODE_ONLY_LOCAL_MIRROR_DELETED"),
                args);


        return result;
    }


    public void
    incrementCompletedVolumes()
    {
        // Posted with invokeLater so the dialog is touched only on the Swing thread. Queued tasks
        // run in the order posted, so a failure reported for an item reaches the dialog before
        // that item's count.
        SwingUtilities.invokeLater(new Runnable() {
           public void run() {
               m_Dialog.incrementCompletedVolumes();
           }
        });
    }

    private boolean isPasswordInvalid(ManagementOperationFailedException e)
    {
        // Applies the same return code 30 handling as the inline checks in the workers, returning
        // true after cancelling the dialog.
        boolean result = false;
        if( e.getJALReturnCode().getValue() ==  30)
        {
            Trace.println(79,"VolumeOperationThread - invalid password ");
            m_Dialog.cancel();
            result = true;
        }
        return(result);
    }

    public boolean
    isVolGroupContainsMetadatVol()
    {
        // Meaningful only after a delete run: true when any deleted type 0 volume had metadata
        // volume info.
        return(m_VolGroupHasMetadataVol);
    }

    public void
    operationComplete( )
    {
        // Because invokeLater runs tasks in order, this is delivered after every progress and
        // failure update the worker posted earlier.
        SwingUtilities.invokeLater(new Runnable() {
           public void run() {
               m_Dialog.operationComplete();
           }
        });
    }

    // call this method to redistribute volumes
    private void
    redistributeVolumes( )
    {
        VolumeOperationThread ThisObj = this;
        VolumeOperationProgressDialog DlgObj = m_Dialog;
        StorageArrayFacade facade = m_Facade;
        StorageArrayInfo saInfo = facade.getStorageArrayInfo();
        for( int volX=0; !m_Cancel && volX<m_Volumes.length; volX++)
        {
            // Only volumes whose current manager differs from the preferred one are moved; the
            // others are only counted.
            if(! m_Volumes[volX].getCurrentManagerInfo().equals(
                m_Volumes[volX].getPreferredManagerInfo()))
            {
                // The preferred manager is resolved to a ControllerInfo from the array info that
                // was fetched once before the loop.
                ControllerInfo preferredOwner =
                ((saInfo.getControllerInfoFor(
                        m_Volumes[volX].getPreferredManager())));
                try
                {
                    m_Facade.assignVolumeOwnership(m_Volumes[volX],
                        preferredOwner );
                }
                catch(ManagementOperationFailedException e)
                {
                  if( e.getJALReturnCode().getValue() ==  30)
                  {
                    Trace.println(79,"VolumeOperationThread - invalid password ");
                    // DlgObj is the same dialog as m_Dialog.
                    DlgObj.cancel();
                    if (true) return;
                  }
                  ThisObj.volumeFailed(m_Volumes[volX].getUserAssignedLabel());
                }
            }
            ThisObj.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            ThisObj.operationComplete();
        }
    }

    // call this method to remove mirror relationship
    private void
    removeMirrorRelationships( )
    {
        VolumeOperationThread ThisObj = this;
        for( int relX=0; !m_Cancel && relX < m_MirrorProxys.length; relX++ )
        {
            try
            {
                // delete the relationship
                m_Facade.deleteMirror(m_MirrorProxys[relX]);
            }
            catch(ManagementOperationFailedException e)
            {
              if( e.getJALReturnCode().getValue() ==  30)
              {
                Trace.println(79,"VolumeOperationThread - invalid password ");
                ThisObj.m_Dialog.cancel();
                if (true) return;
              }
              // Return code 167 defers the report to a message box after the loop. Every other
              // failure is reported at once under the base volume name at the same index.
              if (e.getJALReturnCode().getValue() == 167)
              {
                  // Use the remote names...
                  m_MirrorRemovalFailed.addElement( m_MirrorProxys[relX] );
              }
              else
              {
                ThisObj.volumeFailed(m_MirrorBaseVolumeNames[relX]);
              }
            }
            ThisObj.incrementCompletedVolumes();
        }

        // Display any errors that occured while removing mirrors
        if (! m_Cancel)
        {
            // Uses the same deferred display as deleteVolumes(): one message per queued mirror,
            // each parented on the previous box.
            for (int i = 0; i < m_MirrorRemovalFailed.size(); i++)
            {
                m_ErrorString = getStringForRemoveMirrorFailed(
                    ((MirrorProxyVolumeInfo)(m_MirrorRemovalFailed.elementAt(i))) );
                try
                {

                    SwingUtilities.invokeAndWait ( new TasksWithMirrorsCompleted() );
                }
                catch (java.lang.Exception e)
                {
                    Trace.println (79,
                       "Remove RVM: exception caught when SwingUtilities tried to display errors." );
                    Trace.printStackTrace(79, e);
                }
            }
            ThisObj.operationComplete();
        }
    }
    private void
    removeVolumeCopyEntries( )
    {
        VolumeOperationThread ThisObj = this;
        for( int volX=0; !m_Cancel && volX<m_VolumeCopyInfos.length; volX++)
        {
            try
            {
                // Removes every given copy relationship without checking its status; failures are
                // labelled with source and target joined by a comma.
                m_Facade.removeVolumeCopy(m_VolumeCopyInfos[volX]);
            }
            catch(ManagementOperationFailedException e)
            {
              if( e.getJALReturnCode().getValue() ==  30)
              {
                Trace.println(79,"VolumeOperationThread - invalid password ");
                ThisObj.m_Dialog.cancel();
                if (true) return;
              }
              String volPairName = (((VolumeInterface)m_VolumeCopyInfos[volX].getSourceObjectInfo()).
                                    getDisplayLabel() + ", " +
                                    ((VolumeInterface)m_VolumeCopyInfos[volX].getTargetObjectInfo()).
                                    getDisplayLabel());
              ThisObj.volumeFailed(volPairName);
            }
            ThisObj.incrementCompletedVolumes();
        }
        if (! m_Cancel)
        {
            operationComplete();
        }
    }
    public void
    run( )
    {
        // Each thread runs exactly one worker. Every worker posts completion unless it was
        // cancelled or stopped by return code 30.
        switch (m_Operation)
        {
            case CHANGE_PRIORITY:
            {
                changeVolumePriority( );
                break;
            }
            case REDISTRIBUTE_VOLUMES:
            {
                redistributeVolumes( );
                break;
            }
            case DELETE_VOLUMES:
            case DELETE_VOLUME_GROUP:
            case DELETE_ALL_VOLUMES:
            {
                // Delete and mirror-removal runs can show deferred mirror messages, so the first
                // box is parented on the progress dialog.
                m_ParentWindowToLock = m_Dialog;
                deleteVolumes( );
                break;
            }
            case CHANGE_CACHE:
            {
                changeVolumeCacheSettings( );
                break;
            }
            case CHANGE_MEDIA_SCAN:
                {
                    changeVolumeMediaScanSettings( );
                    break;
                }
            case ADD_VOLUME_MAPPING:
            {
                addVolumeMapping( );
                break;
            }
            case REMOVE_MIRROR_RELATIONSHIPS:
            {
                m_ParentWindowToLock = m_Dialog;
                removeMirrorRelationships( );
                break;
            }
            case CHANGE_MIRROR_SYNC_PRIORITY:
            {
                changeMirrorSyncPriority( );
                break;
            }
            case CHANGE_VOLUME_COPY_PRIORITY:
            {
                changeVolumeCopyPriority( );
                break;
            }
            case REMOVE_VOLUME_COPY_ENTRIES:
            {
                removeVolumeCopyEntries( );
                break;
            }
            default:
            {
                // Any code not handled above closes the dialog without calling the facade.
                m_Dialog.dispose();
                break;
            }
        }
    }

    public void
    volumeFailed( String volumeName  )
    {
        // Hands the name to the dialog on the Swing thread, in the same queue as the progress
        // updates.
        SwingUtilities.invokeLater(new FailVolumeTask(volumeName, m_Dialog));
    }

    /**
     * Captures the name and the dialog when posted, so the task does not depend on any later
     * change to the fields.
     */
    class FailVolumeTask implements Runnable
    {
        String m_VolumeName;
        VolumeOperationProgressDialog m_Dialog;
        public FailVolumeTask(String volumeName, VolumeOperationProgressDialog dialog)
        {
            // new String needs a non-null name; a null name throws NullPointerException here, on
            // the worker thread.
            m_VolumeName = new String(volumeName);
            m_Dialog = dialog;
        }
        public void run()
        {
            m_Dialog.volumeOperationFailed(m_VolumeName);
        }
    }

    class TasksWithMirrorsCompleted implements Runnable
    {
        public TasksWithMirrorsCompleted( ) {
        }
        /**
         * Runs on the Swing thread through invokeAndWait and reads the m_ErrorString and
         * m_ParentWindowToLock values the worker set just before.
         */
        public void run() {
            ParentModalDialog dlg = new MessageBox( m_ParentWindowToLock,
                SamResource.getGlobalString("ERROR"), m_ErrorString,
                MessageBox.ICON_ERROR,
                MessageBox.MB_OK,
                MessageBox.DEF_BUTTON1);

            dlg.setVisible( true );
            // The shown box becomes the parent for the next message, so consecutive errors are
            // parented on each other rather than on the progress dialog.
            m_ParentWindowToLock = dlg;

        }
    }

    /**
     * Append-only styled document for the results pane, with a normal style and a bold style.
     */
    private static final class ErrorDocument extends DefaultStyledDocument
    {
        private final VolumeOperationThread owner;
        private Style m_Normal;
        private Style m_Bold;
        ErrorDocument(VolumeOperationThread owner)
        {
            this.owner = owner;
            StyleContext sc = StyleContext.getDefaultStyleContext();
            // Normal is the shared default style. Bold is added to this document with normal as
            // its parent, so it differs only in weight.
            m_Normal = sc.getStyle(StyleContext.DEFAULT_STYLE);
            m_Bold = this.addStyle("bold", m_Normal);
            StyleConstants.setBold(m_Bold, true);
        }

        public void insertBold(String str )
        {
            try {
                // Inserting at getLength() appends to the end. A BadLocationException is only
                // traced, and that piece of text is left out.
                this.insertString( this.getLength(), str, m_Bold );
            } catch (BadLocationException e) {
                Trace.println(79,"Document insertBold() error " + e.toString() );
            }
        }

        public void insertNormal(String str )
        {
            try {
                this.insertString( this.getLength(), str, m_Normal );
            } catch (BadLocationException e) {
                Trace.println(79,"Document insertNormal() error " + e.toString() );
            }
        }
    }
}
