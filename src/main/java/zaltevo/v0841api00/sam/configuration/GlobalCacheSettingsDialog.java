package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;
import zaltevo.v0841api00.symbol.VolumeCache;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;

/**
 *  Main class for the cache property dialog box.
 */
public class GlobalCacheSettingsDialog extends GlobalVolumeListPropertiesDialog
{

	/**
	 *  Cache the property dialog box and initialize the object
	 *
	 *  @param parent Parent Window
	 *  @param arrayFacade Storage array facade instance
	 *  @param initialSelection If non-null, this volume will be 
	 *                          selected in the list component.  
	 *                          This is usually the selected tree 
	 *                          object in the main window
	 *  @param help Help broker
	 */
	public GlobalCacheSettingsDialog( Window parent, StorageArrayFacade arrayFacade, VolumeInfo initialSelection, HelpBroker help )
	{
		super( arrayFacade, parent, initialSelection);

		m_Facade = arrayFacade;

		VolumeCache volumeCache = (initialSelection != null) ? initialSelection.getCache() : null;

		m_Parent = parent;

		//  Is the battery in the system configuration?
	   	m_BatteryInConfig = m_Facade.getStorageArrayInfo().isBatteryPartOfConfig();
	
		//  The static properties panel
		buildListData();
		customizeListPanel();

		if (volumeCache == null)
		{
			m_PropertyPanel = new CacheSettingsPanel(false, false, false, false, 0,
												     arrayFacade.getStorageArrayInfo().getFeatureParameters().getMaxReadAheadMultiplier(),
												     false, false, false, m_BatteryInConfig);
		}
		else
		m_PropertyPanel = new CacheSettingsPanel(volumeCache.getReadCacheEnable(), 
												 volumeCache.getWriteCacheEnable(), 
												 volumeCache.getMirrorEnable(), 
												 volumeCache.getCwob(), 
												 volumeCache.getReadAheadMultiplier(), 
											     arrayFacade.getStorageArrayInfo().getFeatureParameters().getMaxReadAheadMultiplier(),
											     volumeCache.getReadCacheEnable() && !volumeCache.getReadCacheActive(),  
											     volumeCache.getWriteCacheEnable() && !volumeCache.getWriteCacheActive(),
											     volumeCache.getMirrorEnable() && !volumeCache.getMirrorActive() && volumeCache.getWriteCacheEnable(), 
											     m_BatteryInConfig);
		setPropertiesPanel( m_PropertyPanel );


		setHelpTopic( help, "vol_cache_settings" );
		setTitle(Resource.getString("GLOBAL_VOLUME_PROP_CACHE_TITLE"));
	}

	/**
	 *  Asks for confirmation and then applies the properties to the selected items.
	 *
	 *  @param selectedObjects An array of selected objects
	 *  @see GlobalVolumeListPropertiesDialog
	 */
	protected void modifyPropertiesForSelectedItems( Object[] selectedObjects )
	{

		String sEnabled  = Resource.getString("ENABLED");
		String sDisabled = Resource.getString("DISABLED");
		
		int iMessageIcon = 2;
		String messageText = null;
		Object[] messageTokens = new Object[5]; // Used for formatting the message

		m_SelectedVolumes = selectedObjects;
		
		Object[] properties = (Object[])m_PropertyPanel.getProperties();

		//  Get the battery state
		boolean batteryState = (Boolean)properties[1];
		
		//  Get the mirroring state
		boolean mirroringState = (Boolean)properties[3];
		
		//  Get whether the battery is good
		boolean batteryGood = (Boolean)properties[2];

	
		    if ( (Boolean)properties[0] )
		    {
				messageTokens[0] = sEnabled;
		    }
		    else
		    {
				messageTokens[0] = sDisabled;
		    }
		    
		    if ( batteryState )
		    {
				messageTokens[1] = sEnabled;
		    }
		    else
		    {
				messageTokens[1] = sDisabled;
		    }
		    
		    if ( mirroringState )
		    {
				messageTokens[2] = sEnabled;
		    }
		    else
		    {
				messageTokens[2] = sDisabled;
		    }
		    
		    if ( batteryGood )
		    {
				messageTokens[3] = sEnabled;
		    }
		    else
		    {
				messageTokens[3] = sDisabled;
		    }
		    
		    messageTokens[4] = (Integer)properties[4];

			if (m_BatteryInConfig)
			{
		    	messageText = MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_CACHE_SETTINGS"),  messageTokens);
			}
			else
			{
				messageText = MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_CACHE_SETTINGS_NO_BATTERY"),  messageTokens);
				//  If the battery of the volume is not in the configuration, give the
				//  mirroring value preference with battery state.
				batteryState = mirroringState;
			}
			
		    if ( batteryState && mirroringState )
		    {
		    	if (batteryGood)
		    	{
	    			messageText = Resource.getString("GLOBAL_VOLUME_PROP_CACHE_BATTERY_MESSAGE") + messageText;
		    	}
		    	else
		    	{
	    			messageText = Resource.getString("GLOBAL_VOLUME_PROP_CACHE_MIRRORING_AND_BATTERY_MESSAGE") + messageText;
		    	}
		    	iMessageIcon = 2;
		    }
		    else if ( batteryState && !batteryGood )
		    {
				messageText = Resource.getString("GLOBAL_VOLUME_PROP_CACHE_MIRRORING_MESSAGE") + messageText;
				iMessageIcon = 2;
		    }
		    else
		    {
				messageText = Resource.getString("GLOBAL_VOLUME_PROP_CACHE_MESSAGE") + messageText;
		    	iMessageIcon = 3;
		    }

		    MessageBox msgBox = new MessageBox(this, Resource.getString("GLOBAL_VOLUME_PROP_CACHE_TITLE"), messageText, iMessageIcon, MessageBox.MB_YESNO, 0xb);

		    msgBox.addWindowListener
						(new WindowAdapter()
						{
							public void windowClosed(WindowEvent e)
							{
								if ( ((MessageBox)e.getWindow()).getResponse() == MessageBox.ID_YES )
								{
									modifyVolumes();
								}
							}
						}
						);
			msgBox.setVisible( true );
	}

	//------------------------------------------------------------------------------------------
	//--- Instance methods
	//------------------------------------------------------------------------------------------

	final void modifyVolumes()
	{
		//  Turn the list into a volume array.
		Vector volumes = new Vector();

		dispatchEvent( new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
		

		//	Now update the data.  Remove volume groups from the list.

		for (int volumeNumber = 0; volumeNumber < m_SelectedVolumes.length; volumeNumber++)
		{
			if (!(m_SelectedVolumes[volumeNumber] instanceof VolumeGroupInfo))
			{
				volumes.addElement(m_SelectedVolumes[volumeNumber]);
			}
		}

		VolumeInfo[] volumeArray = new VolumeInfo[volumes.size()];
		
		for (int volumeNumber = 0; volumeNumber < volumeArray.length; volumeNumber++)
		{
			volumeArray[volumeNumber] = (VolumeInfo)volumes.elementAt(volumeNumber);
		}

		//	Now update the data
		VolumeOperationProgressDialog progressDialog =
			new VolumeOperationProgressDialog(m_Parent, volumeArray.length, 5, false);

		Object[] properties = (Object[])m_PropertyPanel.getProperties();
		
		VolumeOperationThread operationThread = 
			new VolumeOperationThread(5, 
									  m_Facade, 
									  volumeArray, 
									  ((Boolean)properties[0]).booleanValue(), 
									  ((Boolean)properties[1]).booleanValue(),
									  ((Boolean)properties[2]).booleanValue(),
									  ((Boolean)properties[3]).booleanValue(),
									  ((Integer)properties[4]).intValue(),
									  progressDialog);

		progressDialog.setTask(operationThread);
		operationThread.start();
		progressDialog.setVisible(true);
	}

	//------------------------------------------------------------------------------------------
	//--- Instance Variables
	//------------------------------------------------------------------------------------------
		
	private Window m_Parent;

	//  The property panel.
	private CacheSettingsPanel m_PropertyPanel;
	
	//  The objects selected
	private Object[] m_SelectedVolumes;

	//  The facade
	private StorageArrayFacade m_Facade;
	
	//  Is the battery part of the configuration?
	private boolean  m_BatteryInConfig = true;

}
