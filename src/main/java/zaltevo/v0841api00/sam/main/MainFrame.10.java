package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.JALUtil;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.volume.SelectTargetVolume;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.VolumeCopy;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TreeMap;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;

/**
 * Main window for one storage array. It receives refresh events as a StorageArrayListener, keeps
 * the latest StorageArrayInfo snapshot, and forwards updates to whichever of its two panels,
 * configuration or mapping, is the current view.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider, ChangeListener, SamSourceProvider
{
	/**
	 * Set by notify() on the calling thread before it queues the screen update, and cleared on the
	 * event dispatch thread once that update finishes. A later notify() polls this flag so two
	 * updates do not overlap.
	 */
	boolean 							m_IsNotifyRunning 			= false;

	/**
	* Wait cursor used by the application
	*
	*/

	Cursor 							m_WaitCursor 					= Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	/**
	 * Source of fresh StorageArrayInfo snapshots. notify() pulls the current one from here, and
	 * the volume-copy checks query it directly.
	 */
	public StorageArrayFacade		m_StorageArrayFacade 		= null;

	/**
	 * Snapshot most recently applied to the screen. notify() compares the facade's snapshot to
	 * this one by identity and does nothing when they are the same object.
	 */
	StorageArrayInfo  			m_StorageArrayInfo			= null;

	boolean 							m_IsRunning 					= true;

	MenuAndToolBarListener 		m_MenuAndToolBarListener;

	ConfigurationView 			m_ConfigurationView;

	SelectionEvent 				m_CurrentSelection 			= null;

	SelectTargetVolume 			m_SelectTargetVolume 		= null;

	public MappingView 			m_MappingView;

	/**
	 * notify() compares this against "Configuration View" and "Mapping View". The initial single
	 * space matches neither, so until it is changed a refresh updates neither panel.
	 */
	String 							m_CurrentView 					= " ";

	Border 							m_FocusBorder;

	//menus
	JMenuItem 						m_MenuItemAutoConfig;
	/**
	 * Menu bar items whose enabled state enableMiscellanousMenus() recomputes. These are
	 * dereferenced without null checks, so they must exist before that method runs.
	 */
	JMenuItem 						m_MenuItemFeatureDisable;
	JMenuItem 						m_MenuRLSData;
	JMenuItem 						m_MenuItemRedistVolumes;

	/**
	 * Parent menu for the volume copy items. It is enabled or disabled together with the copy
	 * manager item.
	 */
	NoFocusJMenu 					m_MenuItemCopyVol;
	JMenuItem 						m_MenuItemCopyVolCreate;
	JMenuItem 						m_MenuItemCopyVolCopyManager;


	//buttons
	TwoStateAnimatedButton 		m_ButtonRecover;

	/**
	 * Returned unchanged by getPreferenceStore() for PreferenceStoreProvider callers.
	 */
	PreferenceStore 				m_PreferenceStore;
  /**
   * Once true, imageUpdate() stops accepting further image notifications.
   */
  private boolean            m_MainFrameDisposed = false;

	// Storage array menu items
    JMenuItem m_MenuItemSAConfigureAuto;
    /**
     * Storage-array menu counterparts of the menu bar items. Each may be null, so every use is
     * guarded.
     */
    JMenuItem m_MenuItemSAFeatureDisable;
    JMenuItem m_MenuItemSARedistVolumes;
    JMenuItem m_MenuItemSARLSData;

    // Popup menu items
    JMenuItem m_PopupMenuItemSACreateVolume;
    /**
     * Popup menu counterparts. Each may be null and is null-checked before use.
     */
    JMenuItem m_PopupMenuItemSAConfigurationAutomatic;
    JMenuItem m_PopupMenuItemSAFeaturesDisable;
    JMenuItem m_PopupMenuItemSARedistVolumes;
    JMenuItem m_PopupMenuItemSARLSDiag;

	/**
	 * Result of JALUtil.buildModifiedVolumeList for the latest refresh. It is written in notify()
	 * and read by the queued runnable when it passes changes to a view.
	 */
	VolumeModification[]         m_ModifiedVolumes = null;

	/**
	 * Rebuilt by createSortedMappableVolumesMap() on each accepted refresh.
	 * getSortedMappableVolumes() hands out this same map object.
	 */
	private TreeMap m_SortedMappableVolumes = new TreeMap();

    // Dirty bit for the mapping object graph
    private boolean             m_DirtyObjectGraph = false;

  /**
   * Recomputes the enabled state of the storage-array menu, menu bar and popup items from
   * m_StorageArrayInfo. Each group is first set to disabled and then enabled only when its
   * condition holds, so a stale enabled state never survives a refresh.
   */
  private void enableMiscellanousMenus()
  {
  	ControllerInfo[]	controllerInfos = null;
  	boolean				allControllersActive = true;
  	VolumeInfo[]		volumeInfos = null;
  	DriveInfo[]			driverInfo = null;
  	
  	controllerInfos = m_StorageArrayInfo.getControllerInfos();
  
  	/* Disable Automatic Configuration option unless there is free capacity or an available drive */
  	m_MenuItemAutoConfig.setEnabled(false);
  	if (m_MenuItemSAConfigureAuto != null) {
    		m_MenuItemSAConfigureAuto.setEnabled(false);
  	}
  	if (m_PopupMenuItemSAConfigurationAutomatic != null) {
    		m_PopupMenuItemSAConfigurationAutomatic.setEnabled(false);
  	}
  	// Automatic configuration is allowed when there is any free extent. Without one, it is still
  	// allowed when at least one drive reports itself available.
  	if (m_StorageArrayInfo.getFreeExtentInfos().length > 0)	{
    		m_MenuItemAutoConfig.setEnabled(true);
    		if (m_MenuItemSAConfigureAuto != null ) {
      			m_MenuItemSAConfigureAuto.setEnabled(true);
    		}
    		if (m_PopupMenuItemSAConfigurationAutomatic != null) {
      			m_PopupMenuItemSAConfigurationAutomatic.setEnabled(true);
    		}
  	} else {
		// Enable automatic configuration if any installed drive is still available.
    		DriveInfo[] drives = m_StorageArrayInfo.getDriveInfos();
    		for (int i = 0; i < drives.length; i++) {
      			if (drives[i].getAvailable()) {
        			m_MenuItemAutoConfig.setEnabled(true);
        			if (m_MenuItemSAConfigureAuto != null) {
          				m_MenuItemSAConfigureAuto.setEnabled(true);
        			}
        			if (m_PopupMenuItemSAConfigurationAutomatic != null) {
          				m_PopupMenuItemSAConfigurationAutomatic.setEnabled(true);
        			}
        			break;
      			}
    		}
  	}

  	if (m_StorageArrayInfo.containsFreeSpace()) { //If we have any free extents we can create a volume out of the free space...
    		if (m_PopupMenuItemSACreateVolume != null) {
      			m_PopupMenuItemSACreateVolume.setEnabled(true);
    		}
  	} else {
    		if (m_PopupMenuItemSACreateVolume != null) {
      			m_PopupMenuItemSACreateVolume.setEnabled(false);
    		}
  	}

  	/* Disable VolumeCopy menu if VolumeCopy feature is not enabled,
  	   or copy pairs are not present */
  	if (!m_StorageArrayInfo.isPremiumFeatureEnabled(14) &&
    		m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfos().length <= 0) {
    		m_MenuItemCopyVol.setEnabled(false);
    		m_MenuItemCopyVolCopyManager.setEnabled(false);
  	} else {
    		m_MenuItemCopyVol.setEnabled(true);
            if (m_MenuItemCopyVolCreate != null) 
            {
                m_MenuItemCopyVolCreate.setEnabled(false);
            }
    		m_MenuItemCopyVolCopyManager.setEnabled(true);
	}

    	/* Disable RLS Data menu if no drive supporting RLS is present */
    	if (m_MenuRLSData != null)
    	{
    	    m_MenuRLSData.setEnabled(false);
    	}
        if (m_MenuItemSARLSData != null)
        {
            m_MenuItemSARLSData.setEnabled(false);
        }
        if (m_PopupMenuItemSARLSDiag != null)
        {
            m_PopupMenuItemSARLSDiag.setEnabled(false);
        }
        // The scan runs in drive order and stops at the first drive of type 2 or type 1, so order
        // matters. For example, drives of types [2, 1] enable the RLS items, while [1, 2] leave
        // them disabled because the type 1 drive ends the search first.
        driverInfo = m_StorageArrayInfo.getDriveInfos(); 
        if (driverInfo.length > 0)
        {
            for (int i = 0; i < driverInfo.length; i++)
            {
                int driveType = driverInfo[i].getInterfaceType().
                      getDriveType().getValue();
                if (driveType == 2)
                {
                    // A drive of this type enables the RLS data menu items
                    if (m_MenuRLSData != null)
                    {
                        m_MenuRLSData.setEnabled(true);
                    }
                    if (m_MenuItemSARLSData != null)
                    {
                        m_MenuItemSARLSData.setEnabled(true);
                    }
                    if (m_PopupMenuItemSARLSDiag != null)
                    {
                        m_PopupMenuItemSARLSDiag.setEnabled(true);
                    }
                    break;

                }
                else if (driveType == 1)    // A drive of this type ends the search
                {
                    break;
                }
            }
        }

  	/* Disable Redistribute Volumes if all volumes are on their preferred controllers
  	   or if there are controllers that are not active */

  	m_MenuItemRedistVolumes.setEnabled(false);
  	if (m_MenuItemSARedistVolumes != null) {
      		m_MenuItemSARedistVolumes.setEnabled(false);
  	}
  	if (m_PopupMenuItemSARedistVolumes != null) {
      		m_PopupMenuItemSARedistVolumes.setEnabled(false);
  	}
  	volumeInfos = m_StorageArrayInfo.getVolumeInfos();

  	// With no controllers, this loop never runs, so allControllersActive stays true.
  	for (int i = 0; i < controllerInfos.length; i++ ) {
        	if (!controllerInfos[i].getActive()) {
          		allControllersActive = false;
          		break;
        	}
 	 }

  	// Redistribution is enabled only if every controller is active and at least one volume's
  	// current manager differs from its preferred manager.
  	if (allControllersActive) {
    		for (int iter= 0; iter < volumeInfos.length; iter++) {
      			if (!(volumeInfos[iter].getCurrentManagerInfo().equals(volumeInfos[iter].getPreferredManagerInfo()))) {
	    				m_MenuItemRedistVolumes.setEnabled(true);
		    			if (m_MenuItemSARedistVolumes != null) {
		      				m_MenuItemSARedistVolumes.setEnabled(true);
		    			}
	    				if (m_PopupMenuItemSARedistVolumes != null) {
	      					m_PopupMenuItemSARedistVolumes.setEnabled(true);
	    				}
	    				break;
      			}
    		}
  	}

  	/* Disable Feature Disable if no features are enabled; otherwise
  	   enable it */
  	m_MenuItemFeatureDisable.setEnabled(false);
  	if (m_MenuItemSAFeatureDisable != null) {
      		m_MenuItemSAFeatureDisable.setEnabled(false);
  	}
  	if (m_PopupMenuItemSAFeaturesDisable != null) {
      		m_PopupMenuItemSAFeaturesDisable.setEnabled(false);
  	}
  	if (m_StorageArrayInfo.areAnyPremiumFeaturesEnabled())	{
    		m_MenuItemFeatureDisable.setEnabled(true);
    		if (m_MenuItemSAFeatureDisable != null) {
      			m_MenuItemSAFeatureDisable.setEnabled(true);
    		}
    		if (m_PopupMenuItemSAFeaturesDisable != null) {
      			m_PopupMenuItemSAFeaturesDisable.setEnabled(true);
    		}
    		// The remote mirroring items are refreshed only when some premium feature is enabled.
    		// When none is, this call is skipped.
    		setEnabledStorageArrayRemoteMirroringMenuItems();
  	}

  	// Animate the recovery button while the storage array needs attention.
  	if (m_StorageArrayInfo.getSaData().getNeedsAttention()) {
    		m_ButtonRecover.startAnimation();
  	} else {
        m_ButtonRecover.stopAnimation();
  	}
   }

   /**
   * Executes when this is cleaned up by the java gc.
     */
  protected void finalize() throws Throwable
  {
    Trace.println(8, "MainFrame finalize called");
    super.finalize();
  }// end finalize()

  /**
   * Repeats the last find in the panel matching the current selection. View type 100 goes to the
   * mapping view. No selection or view type 101 goes to the configuration view. A type 100
   * selection whose mapping view has no criteria does nothing, and does not fall back to the
   * configuration view.
   */
  public void findNext()
  {
    if ((m_CurrentSelection != null) &&
    (m_CurrentSelection.getViewType() == 100))
    {
      if (m_MappingView.getFindCriteria() != null)
      {
        m_MappingView.find(this);
      }
    }
    else if (((m_CurrentSelection == null) ||
    (m_CurrentSelection.getViewType() == 101)) &&
    (m_ConfigurationView.getFindCriteria() != null))
    {
      m_ConfigurationView.find(this);
    }
  }

  /**
   * Looks up the copy pair whose source is this volume and selects that source in the
   * configuration view. Nothing happens when there is no such pair.
   */
  public void findSourceVolume(VolumeInterface volume)
  {
    VolumeCopyInfo[]  volumeCopyInfos = null;
    ManagementObjectReference  tmpRef = null;

    VolumeCopy volumeCopyInfo = m_StorageArrayInfo.getVolumeCopySourceInfoFor(volume.getSymbolReference());
    if (volumeCopyInfo != null)
    {
      findVolumeCopyVolume(volumeCopyInfo.getSourceVolume());
    }
  }

  /**
   * With no copy pairs for this volume, nothing happens. With exactly one pair, its target is
   * selected directly. With two or more, a SelectTargetVolume dialog lets the user choose.
   */
  public void findTargetVolume(VolumeInterface volume)
  {
    VolumeCopyInfo[]  volumeCopyInfos = null;
    ManagementObjectReference  tmpRef = null;
    // if more than one volume copy exists for volume, let the user
    // choose the target volume

    volumeCopyInfos = m_StorageArrayInfo.getVolumeCopyTargetInfosFor(volume.getSymbolReference());
    if (volumeCopyInfos.length == 1)
    {
      findVolumeCopyVolume(volumeCopyInfos[0].getTargetVolume());
    }
    else if (volumeCopyInfos.length > 1)
    {
      m_SelectTargetVolume = new SelectTargetVolume(this, volumeCopyInfos);
      m_SelectTargetVolume.addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            // Clears the reference when the dialog closes, so m_SelectTargetVolume is non-null
            // only while a chooser is open.
            m_SelectTargetVolume = null;
          }
        });
      m_SelectTargetVolume.setVisible(true);
    }
  }

  /**
   * Requires m_CurrentSelection to be non-null, because the switch reads its selection type
   * immediately.
   */
  public void findVolume()
  {
    AbstractVolRef volumeRef = null;
    switch (m_CurrentSelection.getSelectionType())
    {
    // Selection types 9 and 27 carry a snapshot, and its repository volume is located. Types 10
    // and 26 resolve the selected or ghost volume to its snapshot volume info and locate that
    // snapshot. Any other type is traced and leaves volumeRef null.
    case 9:
    case 27:
      volumeRef = m_CurrentSelection.getSnapshot().getRepositoryVolume();
      break;
    case 10:
      volumeRef =
        m_StorageArrayInfo.getSnapshotVolumeInfoFor(
          m_CurrentSelection.getVolume().getVolumeRef()).getSnapshotRef();
      break;
    case 26:
      volumeRef =
        m_StorageArrayInfo.getSnapshotVolumeInfoFor(
          m_CurrentSelection.getGhostVolume().getVolumeRef()).getSnapshotRef();
      break;
    default:
      Trace.println(79, "Unknown SelectionEvent type in MainFrame.findVolume().");
    }
    m_ConfigurationView.findVolume(volumeRef);
  }

  public void findVolumeCopyVolume(AbstractVolRef volRef)
  {
    m_ConfigurationView.findVolume(volRef);
  }

  SelectionEvent getCurrentSelection()
  {
    return m_CurrentSelection;
  }

  /**
   * Configuration view first, mapping view second.
   */
  JPanel[] getPanels()
  {
    JPanel[] panels =
    {
      m_ConfigurationView, m_MappingView
    };
    return panels;
  }

  public PreferenceStore getPreferenceStore()
  {
    return m_PreferenceStore;
  }

  public TreeMap getSortedMappableVolumes()
  {
  	return m_SortedMappableVolumes;
  }

  public String getStorageArrayName()
  {
    return m_StorageArrayInfo.getUserAssignedLabel();
  }

  /**
  * Implements ImageObserver.imageUpdate()
  * Overridden in MainFrame so that image updates can be ignored whenever
  * m_MainFrameDisposed is true.
  */
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
  {
    if (m_MainFrameDisposed == true)
    {
      return false;
    }
    else
    {
      return super.imageUpdate(img, infoflags, x, y, width, height);
    }
  }

  /**
   * Gives a toolbar button its icon (when one is supplied), its tooltip, the shared menu and
   * toolbar listener, and a layered border. The focus highlight border is created once from the
   * look-and-feel "CheckBox.focus" colour and reused for every button.
   */
  private void initializeButton(AbstractButton button, Icon imageIcon, String tooltipText)
  {
    if (m_FocusBorder == null)
    {
      m_FocusBorder = new FocusHighlightBorder(UIManager.getColor("CheckBox.focus"), null);
    }

    if (imageIcon != null)
    {
      button.setIcon(imageIcon);
    }

    button.setToolTipText(tooltipText);
    button.addActionListener(m_MenuAndToolBarListener);

    //set the border of the button
    button.setBorderPainted(true);

    // Borders nest from outside in: the focus highlight, then a 1-pixel empty gap, then a raised
    // bevel.
    button.setBorder(
      BorderFactory.createCompoundBorder(m_FocusBorder, BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), BorderFactory.createBevelBorder(BevelBorder.RAISED))));
  }

	/**
	 * Reports whether this volume, or any of its snapshots, takes part in a copy pair whose status
	 * is 1, 4 or 5. The volume itself is checked only when it has role 2 or 3. The method returns
	 * at the first match.
	 */
	private boolean isCopyInProgress(VolumeInfo volInfo)	{
  	SnapshotVolumeInfo[] snapshotInfos = volInfo.getSnapshots();
  	VolumeCopyInfo[] volCopyInfos = null;

  	if ((volInfo.hasVolumeRole(2)) ||
  		(volInfo.hasVolumeRole(3)))	{
  		volCopyInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfosFor(
  		volInfo.getSymbolReference());
    	if (isCopyInProgress(volCopyInfos, volInfo.getReference()))	{
			return true;
		}
	}
  	if (snapshotInfos != null)	{
  		for (int i = 0; i < snapshotInfos.length; i++)	{
  			volCopyInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfosFor(
  				snapshotInfos[i].getSymbolReference());
  			if (isCopyInProgress(volCopyInfos, snapshotInfos[i].getReference()))	{
  				return true;
  			}
  		}
  	}
  	return false;
	}

	/* This method checks each volume copy info object whose source or target
	   volume has the given reference, to see the current status of a volume copy
	   operation */

	private boolean isCopyInProgress(VolumeCopyInfo[] volCopyInfos, ManagementObjectReference volRef)	{
  	if (volCopyInfos != null)	{
  		for (int i = 0; i < volCopyInfos.length; i++)	{
  			if (((((VolumeInterface) volCopyInfos[i].getSourceObjectInfo()).getReference() == volRef) ||
				(((VolumeInterface) volCopyInfos[i].getTargetObjectInfo()).getReference() == volRef)))	{
  				// Only status values 1, 4 and 5 count as in progress. Every other value continues
  				// with the next pair.
  				switch(volCopyInfos[i].getStatus().getValue())	{
  				case 1:
					return true;
				case 5:
					return true;
				case 4:
					return true;
				default:
					break;
				}
			}
		}
	}
  	return false;
	}

  public boolean isRunning()
  {
    return m_IsRunning;
  }

  /**
   * True when the volume's permissions do not allow it to be a copy source.
   */
  private boolean isVolumeAnUnavailableSource(VolumeInfo volInfo)	{
  if (!(volInfo.getPerms().getCopySource()))	{
  			return true;
  }
  	return false;
	}

  private boolean isVolumeInAReconfigurationOperation(VolumeInfo volInfo)	{

	// Action values 5 through 10 inclusive count as reconfiguration. Any other value yields false.
	if ( (volInfo.getAction().getValue() == 5) ||
    	 (volInfo.getAction().getValue() == 6) ||
    	 (volInfo.getAction().getValue() == 7) ||
    	 (volInfo.getAction().getValue() == 8) ||
    	 (volInfo.getAction().getValue() == 9) ||
    	 (volInfo.getAction().getValue() == 10))	{
		return true;
	}
  	return false;

	}

  /**
  * Implements the StorageArrayListener's notify() method.
  * See javadoc in StorageArrayListener for this method.
  */
  public void notify(StorageArrayEvent e)
  {
    long time = 0;

		// Only event type 0 triggers a refresh. All other event types are ignored.
		if (e.getEventType() != 0)
            return;

	if (Trace.isTracing(8))
   	    Trace.println(8, "Updating SAM's main screen after receiving a REFRESH event from the facade.");

	// Polls in 500 ms steps while an earlier update is still running. time reaches 30000 after 60
	// sleeps, which is not yet over the limit. The 61st sleep makes it 30500, which is over the
	// limit, so the wait gives up after about 30.5 seconds and proceeds anyway.
	while (m_IsNotifyRunning)		{
       //It is possible we might get a notify while we are processing another one.
       //Wait for the previous one to finish, but not forever.
       try {
		   Thread.sleep(500);
       }
	   catch(Exception x)	{
		   Trace.printStackTrace(79, x);
       }
	   time = time + 500;
	   if (time > 30000)	{
		   Trace.println(8, "Previous notify thread took too long. Calling notify without waiting.");
		   break;
       }
    }

    StorageArrayInfo newSAInfo = m_StorageArrayFacade.getStorageArrayInfo();
    if (newSAInfo == m_StorageArrayInfo)
      return;


   //create the modified volume list:

	m_ModifiedVolumes = JALUtil.buildModifiedVolumeList(newSAInfo, m_StorageArrayInfo);
	m_StorageArrayInfo = newSAInfo;
	// Raised here, before the runnable is queued, so a notify() arriving meanwhile waits. It is
	// lowered only at the end of the runnable.
	m_IsNotifyRunning = true;
	createSortedMappableVolumesMap(); //Here we are creating the sorted mappable volumes map of volumes

	// All Swing work happens in this runnable on the event dispatch thread. Only the active view
	// receives the new snapshot. The other view is marked not notified, so its setNotified flag
	// records that it missed this refresh.
	final Runnable runHelper = new Runnable()
	{
		public void run()
		{
			try	{
				setCursor(m_WaitCursor);

				// update Health Panel icon if needed
				configureStatusPanel();
					updateTitle();

				if (m_CurrentView.equals("Configuration View"))
				{
	        //Call the notify method on the configuration view
	        m_ConfigurationView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
	        m_ConfigurationView.setNotified(true);
          m_MappingView.setNotified(false);
				}
				else if (m_CurrentView.equals("Mapping View"))
				{
          // Records that the mapping object graph changed during this refresh.
          m_DirtyObjectGraph = true;
	        //Call the notify method on mapping view
	        m_MappingView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
	        m_ConfigurationView.setNotified(false);
          m_MappingView.setNotified(true);
          //Call the selection changed method on mapping tree
					//This makes sure that if the previous selection is valid, we select it.
					m_MappingView.postCurrentSelection();
				}
			}
			catch(Exception e)
			{
				Trace.println(79, "Got an exception updating the SAM's main screen");
				Trace.printStackTrace(79, e);
	}
			// Restored after the try block, so the cursor resets and the busy flag clears even
			// when the update throws an Exception.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_IsNotifyRunning = false;
    }
  };

    //Update the main screen on the event dispatch thread.
	   SwingUtilities.invokeLater(runHelper);
   }
 }
