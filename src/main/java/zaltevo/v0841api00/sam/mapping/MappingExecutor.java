/*
 * Routes actions chosen in the mapping tree to the dialogs that carry them out. Each public method
 * takes the SelectionEvent for the current selection, reads the selected object through the getter
 * that matches its selection type, and opens a dialog built from the shared facade, parent window
 * and help broker, plus the client tree for some dialogs. displayCreateMappingDialog sends each
 * selection type to displayDefineMappingDialog or displayCreateVolumeMappingDialog.
 * displayDefineMappingDialog may first show a confirmation box, whose DefineMappingConfirmation
 * listener opens the mapping dialog later. Once a mapping dialog's setVisible returns, any LUN or
 * volume error box it left set is shown.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.Host;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JTree;

/**
 * Keeps no selection of its own; each action receives the current selection as a SelectionEvent
 * and acts on it at once.
 */
public class MappingExecutor
{
	/**
	 * The four fields below are set once in the constructor and handed unchanged to every dialog
	 * this class opens.
	 */
	HelpBroker m_HelpBroker;
	Window m_Parent;
	StorageArrayFacade m_Facade;
	JTree m_ClientTree;	
	public static boolean m_UndefinedMappingsSelected = false;	
	
	public MappingExecutor( StorageArrayFacade facade, Window parent, HelpBroker hb, JTree clientTree )
	{
		m_HelpBroker = hb;
		m_Parent = parent;
		m_Facade = facade;
		m_ClientTree = clientTree;
	}			

	public void changeHostPortType( SelectionEvent se )
	{
		HostPortInfo hostPortInfo = se.getHostPort();
				
		// When no partitions feature is enabled the port type may not be changed, so an
		// explanatory box is shown instead of the dialog.
		if( !m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled() )
		{
			MessageBox messageBox = new MessageBox( m_Parent,
													Resource.getString( "DEFAULT_HOST_PORT_TYPE_NOT_ALLOWED_TITLE" ),
													Resource.getString( "HOST_PORT_TYPE_CHANGE_NOT_ALLOWED_MESSAGE" ),
													18,
													4,
													10 );
			messageBox.setVisible( true );
		}
		else
		{
	    	ChangeHostPortTypeDialog dialog = new ChangeHostPortTypeDialog( m_Parent, 
	    														   		    m_Facade,
	    														   		    m_Facade.getStorageArrayInfo(),
			                                                        		m_ClientTree,
			                                                        		hostPortInfo,
			                                                        		m_HelpBroker );
			dialog.setVisible( true );
		}
	}
	
	/**
	 * Opens the change mapping dialog to allow the user to change the LUN or volume
	 * for the selected mapping.
	 * @param se
	 */
	public void changeMapping( SelectionEvent se )
	{		
    	// The dialog receives the mapping carried by the event along with the client tree, so it
    	// can work on the tree's nodes.
    	ChangeMappingDialog dialog = new ChangeMappingDialog( m_Parent, 
    														  m_Facade,
    														  m_Facade.getStorageArrayInfo(),
		                                                      m_ClientTree,
		                                                      se.getMapping(),
		                                                      m_HelpBroker );
		dialog.setVisible( true );				
		// A LUN error box the dialog left set is shown only after setVisible returns, so it
		// appears once the dialog is no longer on screen.
		if( dialog.m_LunErrorMessageBox != null )
			dialog.m_LunErrorMessageBox.setVisible( true );
	}	
					
	/**
	 * Both branches build the same kind of handler, but type 15 passes only the event's
	 * LunMappingInfo to confirmDeleteMapping, while every other type passes the whole event to
	 * confirmDeleteClient.
	 */
	public void deleteSelectedNode( SelectionEvent se )
	{	
		/* Selection type 15 is a LUN mapping */
		if( se.getSelectionType() == 15 )
		{
			LunMappingInfo lmi = se.getMapping();
			MappingDeleteHandler mh = new MappingDeleteHandler( m_Parent,
																m_Facade,
																m_Facade.getStorageArrayInfo(),
																m_ClientTree );
			mh.confirmDeleteMapping( lmi );						
		}
		else
		{			
			MappingDeleteHandler mh = new MappingDeleteHandler( m_Parent,
																m_Facade,
																m_Facade.getStorageArrayInfo(),
																m_ClientTree );
			mh.confirmDeleteClient( se );						
		}
	}
	
	public void displayCreateClusterDialog()
	{
		CreateClusterDialog dialog = new CreateClusterDialog( m_Parent,
															  m_Facade,
															  m_HelpBroker );
        dialog.setVisible( true );        
	}
	
	
	/**
	 * Displays the create host dialog which is used to create a new host..  If a hostgroup is selected,
	 * the hostgroup will be preselected.
	 * @param se
	 */
	public void displayCreateHostDialog( SelectionEvent se )
	{			
		// A host group carried by the event is handed to the dialog to be preselected; with no
		// group the dialog opens with null and nothing preselected.
		ClusterInfo ci = se.getHostGroup();
		if( ci != null )
		{
	    	CreateHostDialog dialog = new CreateHostDialog( m_Parent, 
				    										m_Facade,
				    										ci,
				    										m_HelpBroker );         
	        dialog.setVisible( true );
		}
		else
		{
			CreateHostDialog dialog = new CreateHostDialog( m_Parent, 
					    									m_Facade,
					    									null,
					    									m_HelpBroker );         
	        dialog.setVisible( true );			
		}		   
	}

	public void displayCreateHostPortDialog( SelectionEvent se )
	{
		// The new port dialog is built for the host carried by the event, together with the array
		// info from the facade.
		HostInfo hostInfo = se.getHost();
				
    	HostPortCreateDialog dialog = new HostPortCreateDialog( m_Parent,
    		                                                    m_Facade,
					    									    m_Facade.getStorageArrayInfo(),
					    									    hostInfo,
					    									    m_HelpBroker );
                        
        dialog.setVisible( true );
	}
	
	/**
	 * This method determines what type of mapping the user wants to create (SRA or volume) and displays the appropriate
	 * dialog.
	 * @param se
	 */
	public void displayCreateMappingDialog( SelectionEvent se )
	{
		// Types 8, 11, 12, 13 and 20 go to the define-mapping path and types 17, 18 and 19 go to
		// the volume path; any other type opens nothing.
		switch( se.getSelectionType() )
		{
			case 8:
			case 11:
			case 12:
			case 13:			
			case 20:
				displayDefineMappingDialog( se );
				break;
				
			case 17:				
			case 18:
			case 19:
				displayCreateVolumeMappingDialog( se );
				break;
		}
	}

	/**
	 * Displays the storage partition wizard, or an error if the maximum number of
	 * partitions is already defined.
	 */
	public void displayCreateSANPartitionWiz( SelectionEvent se )
	{
	    // With, for example, 8 partitions defined and a maximum of 8, the test 8 >= 8 holds and
	    // the error box is shown instead of the wizard.
	    if( m_Facade.getStorageArrayInfo().getDefinedPartitionCount() >= 
	        m_Facade.getStorageArrayInfo().getFeatureParameters().getMaxPartitionCount() )
	    {
	        // The array's world-wide name, as hex with no spaces, is the only argument formatted
	        // into the error text.
	        Object[] args = { Convert.toHexNoSpaces( m_Facade.getStorageArrayInfo().getSafeId().getWorldWideName() ) };
	        String synMessage = MessageFormat.format( Resource.getString("PARTITION_WIZARD_SP_ERROR"), args );
				
			MessageBox mb = new MessageBox( m_Parent,
											Resource.getString( "MB_MAXIMUM_PARTITIONS_TITLE" ),
									        synMessage, 
					          				18, 
					          				4, 10 );
			mb.setVisible(true);	
	    }
	    else
	    {
	    	StoragePartitionWizard dlg = new StoragePartitionWizard( m_Parent, m_Facade, m_HelpBroker );
	    	
	    	// A selected host is preferred; otherwise the wizard is preselected with the event's
	    	// host group, which may itself be null.
	    	if( se.getHost() != null )
	    	{
	    	    dlg.setSelectedElement( se.getHost() );
	    	}
	    	else
	    	{
	    	    dlg.setSelectedElement( se.getHostGroup() );   	    
	    	}
	    	
	    	dlg.setVisible( true );
	    }
	}

	/**
	 * Displays the create volume mapping dialog which allow the user to specify the volume and LUN.
	 * @param se
	 */
	public void displayCreateVolumeMappingDialog( SelectionEvent se )
	{
		/*
		 * If the selected object is an access volume
		 */
		
		if( se.getSelectionType() == 18 )
		{								
			// Each branch leaves the client null and passes the event's access volume (18), volume
			// (17) or snapshot (19) as the mapping target.
			DefineMappingDialog dialog = new DefineMappingDialog( m_Parent,
																  m_Facade,
																  m_Facade.getStorageArrayInfo(),
																  null, 
																  se.getAccessVolume(),																  																				 
																  m_HelpBroker );
			
			dialog.setVisible( true );
						
			// Any LUN or volume error box the dialog left set is shown after setVisible returns,
			// LUN box first.
			if( dialog.m_LunErrorMessageBox != null )
				dialog.m_LunErrorMessageBox.setVisible( true );
						
			if( dialog.m_VolumeErrorMessageBox != null )
				dialog.m_VolumeErrorMessageBox.setVisible( true );		
		}
		/*
		 * If the selected object is a VolumeInfo
		 */
		
		else if( se.getSelectionType() == 17 )
		{								
			DefineMappingDialog dialog = new DefineMappingDialog( m_Parent,
																  m_Facade,
																  m_Facade.getStorageArrayInfo(),
																  null,
																  se.getVolume(),
																  m_HelpBroker );
			
			dialog.setVisible( true );
						
			if( dialog.m_LunErrorMessageBox != null )
				dialog.m_LunErrorMessageBox.setVisible( true );
						
			if( dialog.m_VolumeErrorMessageBox != null )
				dialog.m_VolumeErrorMessageBox.setVisible( true );									
		}
		/*
		 * If the selected object is a SnapshotInfo
		 */
		else if( se.getSelectionType() == 19 )			
		{     
		    DefineMappingDialog dialog = new DefineMappingDialog( m_Parent,                                                                   
		                                                          m_Facade,             														  
		                                                          m_Facade.getStorageArrayInfo(),
		                                                          null,
		                                                          se.getSnapshot(),
		                                                          m_HelpBroker );
		    
		    dialog.setVisible( true );
		    
		    if( dialog.m_LunErrorMessageBox != null )
		        dialog.m_LunErrorMessageBox.setVisible( true );
		    
		    if( dialog.m_VolumeErrorMessageBox != null )
		        dialog.m_VolumeErrorMessageBox.setVisible( true );
		}
	}

	/**
	 * This method is called when the user wants to create a mapping.  It first queries
	 * to see whether a mapping creation confirmation is necessary and then displays
	 * the mapping dialog.
	 */
	public void displayDefineMappingDialog( SelectionEvent se )
	{
		// Set only for types 11 and 12, when the selected host group or host asks for confirmation
		// before a mapping is created.
		boolean showLunMappingDialog = false;
		
		Object selectedObject = null;
		
		// Types not listed here, such as 8 and 20, leave selectedObject null and the flag false,
		// so they reach the plain dialog with no client selected.
		switch( se.getSelectionType() )
		{		   
		    case 11:
		        selectedObject = se.getHostGroup();
		        
		        // The confirmation flag is read from the selected object after casting it to
		        // Cluster, or to Host in the next case.
		        if( ((Cluster)selectedObject).getConfirmLUNMappingCreation() )
				   showLunMappingDialog = true;
		        break;

		    case 12:
		        selectedObject = se.getHost();

				if( ((Host)selectedObject).getConfirmLUNMappingCreation() )
				{
					showLunMappingDialog = true;
				}		            		        		        		        
		        break;
		            
		    case 13:		                				
			    // Type 13 never asks for confirmation: the dialog opens with neither a client nor
			    // a target, and the method returns before the shared code below.
			    DefineMappingDialog dialog = new DefineMappingDialog( m_Parent,
									  									  m_Facade,
				                                                 		  m_Facade.getStorageArrayInfo(),
				                                                 		  null,
				                                                 		  null,
				                                                 		  m_HelpBroker );				    
			    
				dialog.setVisible( true );
				
				if( dialog.m_LunErrorMessageBox != null )
					dialog.m_LunErrorMessageBox.setVisible( true );
				
				if( dialog.m_VolumeErrorMessageBox != null )
					dialog.m_VolumeErrorMessageBox.setVisible( true );	                                                 		  	                                                 	
			    return;
		}
	    
	    /* If we need to show the confirmation dialog, show it now */
	    if( showLunMappingDialog )
	    {
	    	// When confirmation is needed the method returns without opening the mapping dialog;
	    	// DefineMappingConfirmation opens it later, when the box fires its action.
	    	ConfirmationBox messageBox = new ConfirmationBox( m_Parent,
                                                   			  Resource.getString( "DEFINE_MAPPING_DIALOG_TITLE" ),
                                                   			  Resource.getString( "DEFINE_MAPPING_CONFIRMATION" ),
                                                   			  MessageBox.ICON_WARNING,
                                                   			  MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON2 );

	    	// The listener keeps the selected object and the box itself, so it can close the box
	    	// and then build the dialog for that object.
	    	messageBox.setActionListener( new DefineMappingConfirmation( selectedObject, messageBox ) );
	    	messageBox.setVisible( true );
	    	return;
	    }

	    // Reached only when no confirmation is needed; the selected client, possibly null, is
	    // passed and the target is left null.
	    DefineMappingDialog mappingDialog = new DefineMappingDialog( m_Parent,
		  									  						 m_Facade,
                                                 		  	 		 m_Facade.getStorageArrayInfo(),
                                                 		  	 		 selectedObject,
                                                 		  	 		 null,
                                                 		  	 		m_HelpBroker );
	    
		mappingDialog.setVisible( true );
		
		if( mappingDialog.m_LunErrorMessageBox != null )
			mappingDialog.m_LunErrorMessageBox.setVisible( true );
		
		if( mappingDialog.m_VolumeErrorMessageBox != null )
			mappingDialog.m_VolumeErrorMessageBox.setVisible( true );
	}
	
	public void moveHostOrHostPort( SelectionEvent se )
	{
		// Type 12 moves a host and type 14 moves a host port; any other type does nothing.
		if( se.getSelectionType() == 12 )
		{	
			Host selectedHost = se.getHost();

            MoveHostDialog dialog = new MoveHostDialog( m_Parent, 
														m_Facade,
							                        	m_Facade.getStorageArrayInfo(),
							                        	m_ClientTree,
								                        se.getHost(),
								                        m_HelpBroker );

			dialog.setVisible( true );
		}
		else if( se.getSelectionType() == 14 )
		{	
			HostPortInfo selectedHostPort = se.getHostPort();
                    		  			      	
	        MoveHostPortDialog dialog = new MoveHostPortDialog( m_Parent,
																m_Facade,
								                        		m_Facade.getStorageArrayInfo(),
	    							                        	m_ClientTree,
	    							                        	se.getHostPort(),
	    							                        	m_HelpBroker );
	        
	    	dialog.setVisible( true );
		}	        
	}

	/**
	 * Gets the selection and calls the appropriate renaming dialog.
	 * @param se
	 */
	public void renameSelectedNode( SelectionEvent se )
	{	
		Object selectedObject = null;
		
		// Only host groups (11), hosts (12) and host ports (14) can be renamed; any other type
		// leaves selectedObject null.
		switch( se.getSelectionType() )
		{
		    case 11:
		        selectedObject = se.getHostGroup();
		        break;
		        
		    case 12:
		        selectedObject = se.getHost();
		        break;
		        
		    case 14:
		        selectedObject = se.getHostPort();
		        break;
		}
		
		// A null here means the selection type cannot be renamed, so no dialog is opened.
		if( selectedObject != null )
		{
			RenameDialog dialog = new RenameDialog( m_Parent,  				   
				   									m_Facade,
				   									selectedObject,
				   									m_HelpBroker );				    
			dialog.setVisible( true );
		}         
	}		
    		
	public void replaceHostPort( SelectionEvent se )
	{									
        // The replacement dialog gets the port carried by the event and works through the facade.
        ReplaceHostPortDialog dialog = new ReplaceHostPortDialog( m_Parent, 
        														  m_Facade,
        		                                                  se.getHostPort(),
        		                                                  m_HelpBroker );
					
       	dialog.setVisible( true );		        
	}
	
	public void showHostPortInfo()
	{
		// Needs no selection; the dialog reads port information through the facade.
		HostPortInfoDialog dialog = new HostPortInfoDialog( m_Parent, m_Facade, m_HelpBroker );
		dialog.setVisible( true );		
	}

    /**
     * An inner class, so it uses the outer executor's parent, facade and help broker when it
     * builds the dialog.
     */
    class DefineMappingConfirmation implements ActionListener
    {
    	Object m_SelectedObject;
    	ConfirmationBox m_MessageBox;
    	
    	public DefineMappingConfirmation( Object selectedObject, ConfirmationBox messageBox )
    	{
    		m_SelectedObject = selectedObject;
    		m_MessageBox = messageBox;
    	}
    	
        public void actionPerformed( ActionEvent event ) 
        {
            // The confirmation box is closed before the mapping dialog is built, so the two are
            // never on screen together.
            m_MessageBox.done();
           
            DefineMappingDialog mappingDialog = new DefineMappingDialog( m_Parent,
																		 m_Facade,
					                                            		 m_Facade.getStorageArrayInfo(),
					                                            		 m_SelectedObject,
					                                            		 null,
					                                            		 m_HelpBroker );
            
            mappingDialog.setVisible( true );
    		
    		// As in the direct path, error boxes the dialog left set are shown after its
    		// setVisible returns.
    		if( mappingDialog.m_LunErrorMessageBox != null )
    			mappingDialog.m_LunErrorMessageBox.setVisible( true );
    		
    		if( mappingDialog.m_VolumeErrorMessageBox != null )
    			mappingDialog.m_VolumeErrorMessageBox.setVisible( true );
        } 
    }
}
