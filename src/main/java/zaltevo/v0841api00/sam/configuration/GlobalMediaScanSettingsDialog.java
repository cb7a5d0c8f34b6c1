package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;

/**
 *  Controls the media scan properties for a volume list.  This
 *  dialog builds a list for the media scan properties.
 */
public class GlobalMediaScanSettingsDialog extends GlobalVolumeListPropertiesDialog
{
	/**
	 *  Initialize the media scan dialog
	 *
	 *  @param parent Parent Window
	 *  @param arrayFacade Storage array facade instance
	 *  @param initialSelection If non-null, this volume will be 
	 *                          selected in the list component.  
	 *                          This is usually the selected tree 
	 *                          object in the main window
	 *  @param help Help broker
	 */
	public GlobalMediaScanSettingsDialog( Window parent, StorageArrayFacade arrayFacade, VolumeInfo initialSelection, HelpBroker help )
	{
		super( arrayFacade, parent, initialSelection);

		m_Facade = arrayFacade;
		
		m_Parent = parent;

		//  Get the media scan parameters
		VolumeMediaScanParams mediaScanParams = ( initialSelection != null ) ? initialSelection.getMediaScan() : null;
		
		//  The static properties panel
		buildListData();
		customizeListPanel();

		//  Set up the properties of the dialog
		m_PropertyPanel = new MediaScanSettingsPanel( mediaScanParams != null && mediaScanParams.getEnable()
													, mediaScanParams != null && mediaScanParams.getParityValidationEnable()
													, arrayFacade.getStorageArrayInfo().getMediaScanPeriod()
													);
		
		setPropertiesPanel( m_PropertyPanel );


		setHelpTopic( help, "vol_media_scan" );
		setTitle(Resource.getString("GLOABL_VOLUME_PROP_MEDIA_SCAN_TITLE"));

	}

	/**
	 *  Asks for confirmation and then applies the properties to the selected items.
	 *
	 *  @param selectedObjects An array of selected objects
	 *  @see GlobalVolumeListPropertiesDialog
	 */
	protected void modifyPropertiesForSelectedItems( Object[] selectedObjects )
	{
		Object[] messageTokens = new Object[2]; // Used for formatting the message
		String 			messageText = null;

		m_SelectedVolumes = selectedObjects;
		
		//  Get the panel properties
		Object[] properties = (Object[])m_PropertyPanel.getProperties();
		

	
		//  Get the assembled property message
	    if ( (Boolean)properties[0] )
		{
			messageTokens[0] = Resource.getString("ENABLED");
		}
	    else
		{
			messageTokens[0] = Resource.getString("DISABLED");
		}
	    
	    if ( (Boolean)properties[1] )
		{
			messageTokens[1] = Resource.getString("ENABLED");
		}
	    else
		{
			messageTokens[1] = Resource.getString("DISABLED");
		}
	    
    	messageText = MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_MEDIA_SCAN_MESSAGE"), messageTokens);

	    MessageBox msgBox = new MessageBox(this, Resource.getString("GLOABL_VOLUME_PROP_MEDIA_SCAN_TITLE")
	    		, messageText, MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2 );

	    msgBox.addWindowListener(new MessageBoxWindowListener(GlobalMediaScanSettingsDialog.this));
	    
		msgBox.setVisible( true );
	}

	static class MessageBoxWindowListener extends WindowAdapter
	{

		private final GlobalMediaScanSettingsDialog dialog;

		MessageBoxWindowListener( GlobalMediaScanSettingsDialog dialog )
		{
			this.dialog = dialog;
		}

		public void windowClosed( WindowEvent e )
		{
			if ( ( (MessageBox) e.getWindow() ).getResponse() == MessageBox.ID_YES )
			{
				dialog.modifyVolumes();
			}
		}
	}

	//------------------------------------------------------------------------------------------
	//--- Instance Variables
	//------------------------------------------------------------------------------------------
		
	private Window m_Parent;

	//  The media scan property panel.
	private MediaScanSettingsPanel  m_PropertyPanel;

	//  The objects selected
	private Object[] m_SelectedVolumes;

	//  The facade
	private StorageArrayFacade m_Facade;

	//------------------------------------------------------------------------------------------
	//--- Instance methods
	//------------------------------------------------------------------------------------------

	private void modifyVolumes()
	{
		//  Turn the list into a volume array.
		Vector volumes = new Vector();

		dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING) );
		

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
			new VolumeOperationProgressDialog(m_Parent, volumeArray.length, 6, false);

		Object[] properties = (Object[])m_PropertyPanel.getProperties();
		
		VolumeOperationThread operationThread = new VolumeOperationThread(6, 
																		  m_Facade,
																		  volumeArray,
																		  ((Boolean)properties[0]).booleanValue(),
																		  ((Boolean)properties[1]).booleanValue(),
																		  progressDialog);
		
		progressDialog.setTask(operationThread);
		operationThread.start();
		progressDialog.setVisible(true);
	}


	
}
