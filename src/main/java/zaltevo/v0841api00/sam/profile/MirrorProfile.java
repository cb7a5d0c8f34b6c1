/*
 * Builds the remote-mirror part of a storage array profile as indented text. buildMirrorSection
 * reads the mirror proxy volumes from the facade and sorts a copy of them. It then writes a
 * two-column summary table of pair names and status, followed by one detail block per mirror from
 * buildMirrorProfileFor. buildMirrorProfileFor uses the local role to decide whether the local
 * volume or the remote peer is the primary, and formats each side with getMirrorVolumeInfoString.
 * The service broker taken from the facade at construction is used to look up the remote array's
 * name, and all text comes from ProfileResource keys placed at indent levels 0 to 3 by
 * Profile.appendIndentedString.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.TextTablePrinter;
import zaltevo.v0841api00.symbol.MirrorProxyRole;
import zaltevo.v0841api00.symbol.RemoteVolumeState;

import java.text.MessageFormat;
import java.util.Arrays;

class MirrorProfile 
{
	/**
	 * Column count used to size both the header array and every summary row, so the two always
	 * have the same length.
	 */
	static final int SUMMARY_MIRROR_COLUMNS = 2;

	/**
	 * Maximum widths for the pair-name column (100) and the status column (40), in the same order
	 * as the headers.
	 */
	static final int[] SUMMARY_MIRROR_MAX_COLUMN_WIDTH =  {100,40}; 

    private StorageArrayFacade m_Facade;
    private ServiceBroker m_ServiceBroker;

	
	/**
	 * The broker is read from the facade once here; every later remote-array name lookup in
	 * buildMirrorSection goes through this cached value.
	 */
	MirrorProfile(StorageArrayFacade Facade)
	{
		m_Facade = Facade;	
		m_ServiceBroker = Facade.getServiceBroker();
	}


	/**
	 * Returns the detail block for one mirror pair. The local side comes from the base volume info
	 * and StorageArray, and the remote side comes from the remote fields of mpvinfo. Role 0 puts
	 * local data into the Primary variables and remote data into the Secondary ones, and role 1
	 * does the reverse. The remote array name is found through sb by the remote array WWN.
	 */
	String buildMirrorProfileFor(ServiceBroker sb, StorageArrayInfo StorageArray, 
									MirrorProxyVolumeInfo mpvinfo)
	{
	
		// One two-slot argument array is reused for every message: first for the pair names, then
		// overwritten slot by slot for each later line.
		Object[] MsgArgs = new Object[2];
		StringBuffer sb1 = new StringBuffer("");

		
        String PrimaryVolLabel = null;
        String SecondaryVolLabel = null;
        String PrimaryVolWWN = null;
        String SecondaryVolWWN = null;
        // A value of -1 means unknown, because getMirrorVolumeInfoString prints NOT_AVAILABLE for
        // any negative capacity. Ghost volumes never set their local actual capacity, so a ghost
        // primary shows "not available" for actual capacity.
        long PrimaryVolActualCapacity = -1;
        long PrimaryVolUsableCapacity = -1;
        long SecondaryVolActualCapacity = -1;
        int PrimaryVolPriority = -1;
        int SecondaryVolPriority = -1;
        String PrimaryArrayName = null;
        String SecondaryArrayName = null;
        boolean VolUnresponsive = false;
        
        Object volinfo = mpvinfo.getBaseVolumeInfo();
        MirrorProxyRole mirrorrole = mpvinfo.getLocalRole();
        // This single usable capacity from the proxy is shown for both the primary and the
        // secondary volume.
        long usablecapacity = mpvinfo.getUsableCapacity();
        RemoteVolumeState remotevolstate = mpvinfo.getRemoteVolumeInfo().getRemoteVolState();
        
        // remote volume states that mean the peer volume is not responding
        if((remotevolstate.getValue() == 2)
       	  || (remotevolstate.getValue() == 3)
		  || (remotevolstate.getValue() == 1)
		  || (remotevolstate.getValue() == 5))
			VolUnresponsive = true;
			
        // local role 0: this array holds the primary volume
        if (mirrorrole.getValue() == 0)
        {
        	// A ghost volume is handled apart from VolumeInfo: only its WWN string is read, and it
        	// serves as both label and WWN.
        	if (volinfo instanceof GhostVolumeInfo)
        	{
            	PrimaryVolLabel = ((GhostVolumeInfo)volinfo).getWorldWideNameString();
            	MsgArgs[0] = PrimaryVolLabel;
            	
            	PrimaryVolWWN = PrimaryVolLabel;
            	
            	PrimaryVolPriority = mpvinfo.getLocalPriority().getValue();
            	PrimaryArrayName = StorageArray.getUserAssignedLabel();
            }
            else
        	{
            	PrimaryVolLabel = ((VolumeInfo)volinfo).getUserAssignedLabel();
            	MsgArgs[0] = PrimaryVolLabel;
            	
            	PrimaryVolWWN = ((VolumeInfo)volinfo).getWorldWideNameString();
            	PrimaryVolActualCapacity = ((VolumeInfo)volinfo).getCapacity();
            	PrimaryVolPriority = mpvinfo.getLocalPriority().getValue();
            	PrimaryArrayName = StorageArray.getUserAssignedLabel();
        	}
			SecondaryVolLabel = mpvinfo.getRemoteUserLabel();
			
			MsgArgs[1] = SecondaryVolLabel;
			
			// The remote WWN arrives as raw bytes and is turned into colon-separated hex for
			// display.
			SecondaryVolWWN = Convert.toHexWithColonSeparator(mpvinfo.getRemoteVolWWN());
			SecondaryVolActualCapacity = mpvinfo.getRemoteVolumeInfo().getRemoteVolCapacity();
			SecondaryVolPriority = mpvinfo.getPeerPriority().getValue();
			byte[] rarrayid = mpvinfo.getRemoteSAID();
			
			// The broker parameter may be null; in that case, or when no device matches the remote
			// array id, the name falls back to NOT_AVAILABLE.
			if (sb == null || sb.getDeviceWithWWN(rarrayid) == null)
			{
				String str = ProfileResource.getString("NOT_AVAILABLE");
				SecondaryArrayName = str;
			}	
			else
			{
				SecondaryArrayName = sb.getDeviceName(sb.getDeviceWithWWN(rarrayid));
			}
			
			// A second fallback: a device that is found but has a null or empty name is shown as
			// unnamed rather than blank.
			if ((SecondaryArrayName == null)||(SecondaryArrayName.equals("")))
			{
				String str = ProfileResource.getString("PROFILE_MIRROR_ARRAY_UNNAMED");
				SecondaryArrayName = str;
			}	
        }
		// local role 1: this array holds the secondary volume
		else if (mirrorrole.getValue() == 1)
		{
			PrimaryVolLabel = mpvinfo.getRemoteUserLabel();
			MsgArgs[0] = PrimaryVolLabel;
			
			PrimaryVolWWN = Convert.toHexWithColonSeparator(mpvinfo.getRemoteVolWWN());
			PrimaryVolActualCapacity = mpvinfo.getRemoteVolumeInfo().getRemoteVolCapacity();
			PrimaryVolPriority = mpvinfo.getPeerPriority().getValue();
			
			byte[] rarrayid = mpvinfo.getRemoteSAID();
			if (sb == null || sb.getDeviceWithWWN(rarrayid) == null)
			{
				String str = ProfileResource.getString("NOT_AVAILABLE");
				PrimaryArrayName = str;
			}	
			else
			{
				PrimaryArrayName = sb.getDeviceName(sb.getDeviceWithWWN(rarrayid));
			}

			if ((PrimaryArrayName == null)||(PrimaryArrayName.equals("")))
			{
				String str = ProfileResource.getString("PROFILE_MIRROR_ARRAY_UNNAMED");
				PrimaryArrayName = str;
			}	
        	
        	if (volinfo instanceof GhostVolumeInfo)
        	{
            	SecondaryVolLabel = ((GhostVolumeInfo)volinfo).getWorldWideNameString();
            	MsgArgs[1] = SecondaryVolLabel;
            	
            	SecondaryVolWWN = SecondaryVolLabel;
            	
            	SecondaryVolPriority = mpvinfo.getLocalPriority().getValue();
            	SecondaryArrayName = StorageArray.getUserAssignedLabel();
            }
            else
        	{
            	SecondaryVolLabel = ((VolumeInfo)volinfo).getUserAssignedLabel();
            	MsgArgs[1] = SecondaryVolLabel;
            	
            	SecondaryVolWWN = ((VolumeInfo)volinfo).getWorldWideNameString();
            	SecondaryVolActualCapacity = ((VolumeInfo)volinfo).getCapacity();
            	SecondaryVolPriority = mpvinfo.getLocalPriority().getValue();
            	SecondaryArrayName = StorageArray.getUserAssignedLabel();
        	}
		}	
		else
		{
			// Any role other than 0 or 1 only traces. All labels stay null and capacities and
			// priorities stay -1, and the blocks below still print with those values.
			Trace.println(64, "Array Profile - invalid mirror role for volume -- ");
			Trace.println(64, volinfo.toString());
		}
		

    	Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_PAIR_NAMES"),MsgArgs,1);
    	
    	// Mirror status codes 0, 1 and 2 map to optimal, unsynchronized and synchronizing; any
    	// other code prints NOT_AVAILABLE.
    	switch(mpvinfo.getLocalMirrorStatus().getValue())
    	{
     	   	            
            case 0:
            	MsgArgs[0] = ProfileResource.getString("MIRROR_STATUS_OPTIMAL");
                break;
            case 1:
            	MsgArgs[0] = ProfileResource.getString("MIRROR_STATUS_UNSYNCHRONIZED");
                break;
            case 2:
            	MsgArgs[0] = ProfileResource.getString("MIRROR_STATUS_SYNCHRONIZING");
            	break;
            default:
            	MsgArgs[0] = ProfileResource.getString("NOT_AVAILABLE");
            	break;
        }
			
		Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_STATUS"), MsgArgs,2);
					
		// the remote primary is unresponsive when this array is the secondary
		if(VolUnresponsive && (mirrorrole.getValue() == 1))
		{
			// For an unresponsive peer, only its label, WWN and array name are printed; the
			// capacity and priority block is left out.
			MsgArgs[0] = PrimaryVolLabel;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_VOLUME"), MsgArgs, 2);					
		
			MsgArgs[0] = PrimaryVolWWN;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_VOLUME_WWN"), MsgArgs, 3);
			
			MsgArgs[0] = PrimaryArrayName;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_STORAGE_ARRAY"), MsgArgs, 3);						
		
		}
		else
		{
			MsgArgs[0] = PrimaryVolLabel;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_PRIMARY_VOLUME"), MsgArgs,2);
			
			// Local role 0 is passed so that the array line of this block uses the primary-array
			// key.
			sb1.append(getMirrorVolumeInfoString(0, PrimaryVolWWN, 
											PrimaryVolActualCapacity,usablecapacity, 
       										PrimaryVolPriority,PrimaryArrayName));
			      										
		}
		
						
		// the remote secondary is unresponsive when this array is the primary
		if(VolUnresponsive && (mirrorrole.getValue() == 0))
		{
			MsgArgs[0] = SecondaryVolLabel;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_VOLUME"), MsgArgs, 2);					
		
			MsgArgs[0] = SecondaryVolWWN;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_VOLUME_WWN"), MsgArgs, 3);		
			
			MsgArgs[0] = SecondaryArrayName;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_UNRESPONSIVE_STORAGE_ARRAY"), MsgArgs, 3);						
		}
	 	else
	 	{
	 		MsgArgs[0] = SecondaryVolLabel;
			Profile.appendIndentedString(sb1, ProfileResource.getString("PROFILE_MIRROR_SECONDARY_VOLUME"), MsgArgs,2);			
			
			// Local role 1 is passed so that the array line of this block uses the secondary-array
			// key.
			sb1.append(getMirrorVolumeInfoString(1, SecondaryVolWWN, 
											SecondaryVolActualCapacity,usablecapacity, 
       										SecondaryVolPriority,SecondaryArrayName));
	 	}	
       		
       	return sb1.toString();
	}
	
	
    /**
     * Appends the whole mirror section to sb: the header, the count against the maximum, the
     * general info lines, the summary table, then the details. When the array has no mirrors, at
     * most the header and the count are written and the method returns early.
     */
    void buildMirrorSection(StringBuffer sb)
    {
		
		Object[] MsgArgs = new Object[2];
		StringBuffer sb1 = new StringBuffer("");
				
		MirrorProxyVolumeInfo[] mirrors =  m_Facade.getStorageArrayInfo().getMirrorProxyVolumeInfos();
		
		boolean UnresponsiveVolFound = false;
		
    	StorageArrayInfo StorageArray = m_Facade.getStorageArrayInfo();
    	
    	// With no mirrors, the header and a count of 0 out of the maximum are printed only when
    	// remote mirroring is both enabled and active; otherwise nothing is appended.
    	if (  mirrors.length == 0 )
    	{
	    	// only report an empty mirror section when remote mirroring (feature 13) is enabled and active
	    	if ( StorageArray.isPremiumFeatureEnabled(13) && StorageArray.getRemoteMirroringActive())
			{	
				Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRRORS"), 0);
        		sb.append(Profile.m_NewLine);
		
				Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"), 0);
				MsgArgs[0] = Integer.toString(mirrors.length);
        		MsgArgs[1] = Integer.toString(StorageArray.getFeatureParameters().getMaxMirrors());

        		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_NUM_MIRRORS"),MsgArgs,1);
      	
        		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_GENERAL_INFO"),1);
        		sb.append(Profile.m_NewLine);
        	}
       		return;
       	}

		MirrorProxyVolumeInfo[] proxyinfo = null;
		// Sorting is done on a copy, so the array returned by getMirrorProxyVolumeInfos keeps its
		// own order. Arrays.sort uses the natural ordering of MirrorProxyVolumeInfo.
		proxyinfo = new MirrorProxyVolumeInfo[ mirrors.length ];
		System.arraycopy( mirrors, 0, proxyinfo, 0,  mirrors.length );
		java.util.Arrays.sort( proxyinfo );
		
		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRRORS"), 0);
        sb.append(Profile.m_NewLine);
		
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"), 0);
        MsgArgs[0] = Integer.toString(proxyinfo.length);
        MsgArgs[1] = Integer.toString(StorageArray.getFeatureParameters().getMaxMirrors());

        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_NUM_MIRRORS"),MsgArgs,1);
      	
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_GENERAL_INFO"),1);
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_PAIR_PRIMARY_VOLUME"),1);
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_PAIR_SECONDARY_VOLUME"),1);
        
        sb.append(Profile.m_NewLine);

	
		TextTablePrinter tp = new TextTablePrinter((getMirrorSummaryTableHeaders()));
		tp.setMaxColWidths(SUMMARY_MIRROR_MAX_COLUMN_WIDTH);
		tp.setIndentation(3);
		
        // Summary rows are added in sorted order, the same order used for the detail blocks below.
        for (int i = 0; i < proxyinfo.length; i++)
        {
        	tp.addRowData(getMirrorSummaryTableRow(proxyinfo[i]));
        }
		

		sb.append(tp.getColHeader());
		sb.append(Profile.m_NewLine);

		sb.append(tp.getTableData());


       
        sb.append(Profile.m_NewLine);

        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_DETAILS_SUBSECTION"), 0);       
        
        for (int i = 0; i < proxyinfo.length; i++)
        {
        	// Checking stops after the first unresponsive peer, since one is enough to add the
        	// note. The codes 1, 2, 3 and 5 are the same set that buildMirrorProfileFor treats as
        	// unresponsive.
        	if(UnresponsiveVolFound == false)
        	{
        		RemoteVolumeState remotevolstate = proxyinfo[i].getRemoteVolumeInfo().getRemoteVolState();
       		   
		        if((remotevolstate.getValue() == 2)
		       	  || (remotevolstate.getValue() == 3)
				  || (remotevolstate.getValue() == 1)
				  || (remotevolstate.getValue() == 5))
		       	  	UnresponsiveVolFound = true;
        	}
        	
        	// Detail blocks are collected in sb1 so that the optional note can follow them before
        	// everything is appended to sb.
        	sb1.append(buildMirrorProfileFor(m_ServiceBroker,StorageArray, proxyinfo[i]));
        	sb1.append(Profile.m_NewLine);	
        }
        
        // A single last-known-data note follows all the detail blocks when any pair has an
        // unresponsive peer.
        if (UnresponsiveVolFound)
        {
        	Profile.appendIndentedString(sb1,
        								ProfileResource.getString("PROFILE_MIRROR_LAST_KNOWN_DATA"), 1);
        		
       		sb1.append(Profile.m_NewLine);
        }
        sb.append(sb1);
        
    }
    
    
    /**
     * Both header keys fill the two columns sized by SUMMARY_MIRROR_COLUMNS.
     */
    private String[]getMirrorSummaryTableHeaders()
	{
		String headers[] = new String[SUMMARY_MIRROR_COLUMNS];
		
		headers[0] = ProfileResource.getString("PROFILE_SUMMARY_MIRROR_COLUMN_1");
		headers[1] = ProfileResource.getString("PROFILE_SUMMARY_MIRROR_COLUMN_2");
				
		return headers;
	}

	
	 /**
	  * Returns one summary row: the pair text formatted from the primary and secondary names, and
	  * the status text. A local volume that is not a VolumeInterface shows an empty name, and a
	  * role other than 0 or 1 leaves both names empty.
	  */
	 private String[] getMirrorSummaryTableRow(MirrorProxyVolumeInfo mpvinfo)
	{
		String[] row = new String[SUMMARY_MIRROR_COLUMNS]; 
		
		String PrimaryVolName = "";
		String SecondaryVolName = "";
		
		Object[] MsgArgs1 = new Object[1];
		Object[] MsgArgs2 = new Object[2];
		
		MirrorProxyRole role = mpvinfo.getLocalRole();
		Object volinfo = mpvinfo.getBaseVolumeInfo();
		         
        if (role.getValue() == 0)
        {
        	if (volinfo instanceof VolumeInterface)
            	PrimaryVolName = ((VolumeInterface)volinfo).getDisplayLabel();
            else
            	PrimaryVolName = "";
			SecondaryVolName = mpvinfo.getRemoteUserLabel();       		            		
        }
        else if (role.getValue() == 1)
        {
        	PrimaryVolName = mpvinfo.getRemoteUserLabel();
        	
        	if (volinfo instanceof VolumeInterface)
            	SecondaryVolName = ((VolumeInterface)volinfo).getDisplayLabel();
            else
            	SecondaryVolName = "";
        }   
		
		MsgArgs2[0] = PrimaryVolName;
		MsgArgs2[1] = SecondaryVolName;
		
		row[0] = MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_MIRROR_PAIR"),MsgArgs2);
		
		// The status codes map the same way as in buildMirrorProfileFor, so the summary and the
		// details agree.
		switch(mpvinfo.getLocalMirrorStatus().getValue())
    	{
     	   	            
            case 0:
            	MsgArgs1[0] = ProfileResource.getString("MIRROR_STATUS_OPTIMAL");
                break;
            case 1:
            	MsgArgs1[0] = ProfileResource.getString("MIRROR_STATUS_UNSYNCHRONIZED");
                break;
            case 2:
            	MsgArgs1[0] = ProfileResource.getString("MIRROR_STATUS_SYNCHRONIZING");
            	break;
            default:
            	MsgArgs1[0] = ProfileResource.getString("NOT_AVAILABLE");
            	break;
        }
			
		row[1] = MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_MIRROR_PAIR_STATUS"), MsgArgs1);
      		
		return row;		
	}
	


    /**
     * Returns the indented lines for one side of a pair. Both callers pass that side's WWN string
     * as voldisplaylabel. A negative capacity prints NOT_AVAILABLE; for example, -1 for actual
     * capacity together with a valid data space prints "not available" next to a formatted size.
     */
    private String getMirrorVolumeInfoString(int localrole, String voldisplaylabel, 
       										 long actualcapacity, long dataspace, 
       										 int syncpri,String arrayname )
    {
        StringBuffer sb = new StringBuffer("");

		
        Object[] MsgArgs = new Object[2];

        // volume world wide name
        MsgArgs[0] = voldisplaylabel;
		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_WW_NAME"), MsgArgs, 3);

		String str;
		
		// actual capacity
		if (actualcapacity < 0)
		{	
			str = ProfileResource.getString("NOT_AVAILABLE");
			MsgArgs[0] = str; 
		}
		else
		{
			str = SamResource.createCapacityString(actualcapacity);
			MsgArgs[0] = str;
		}

		// usable capacity
		if (dataspace < 0)
		{
			str = ProfileResource.getString("NOT_AVAILABLE");
			MsgArgs[1] = str; 
		}	
		else
		{
			str = SamResource.createCapacityString(dataspace);
			MsgArgs[1] = str;
		}	
		
		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_ACTUAL_USABLE_CAPACITY"), MsgArgs, 3);

		// synchronization priority
		switch(syncpri)
		{
			case 0:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_PRIORITY_0");
				MsgArgs[0] = str;
				break;
			case 1:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_PRIORITY_1");
				MsgArgs[0] = str;
				break;
			case 2:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_PRIORITY_2");
				MsgArgs[0] = str;
				break;
			case 3:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_PRIORITY_3");
				MsgArgs[0] = str;
				break;
			case 4:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_PRIORITY_4");
				MsgArgs[0] = str;
				break;
			case 5:
				str = ProfileResource.getString("MIRROR_SYNCHRONIZATION_UNKNOWN");
				MsgArgs[0] = str;
				break;
			default:
				str = ProfileResource.getString("NOT_AVAILABLE");
				MsgArgs[0] = str;
				break;
		}

		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_SYNCHRONIZATION_PRIORITY"), MsgArgs, 3);

		MsgArgs[0] = arrayname;							
		
		switch (localrole)
		{
			case 0:
		
				Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_PRIMARY_ARRAY"),MsgArgs,3);		
				break;
			case 1:
				Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_SECONDARY_ARRAY"),MsgArgs,3);
				break;
			default:
				// The default case formats no arguments, so arrayname is not shown when localrole
				// is neither 0 nor 1.
				Profile.appendIndentedString(sb, ProfileResource.getString("NOT_AVAILABLE"),3);
				break;
		}

		return sb.toString();
     }
   
	
}
