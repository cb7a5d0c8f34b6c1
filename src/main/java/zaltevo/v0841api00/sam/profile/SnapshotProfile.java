/*
 * Renders the snapshot part of a storage array profile as text. buildSnapshotSection reads the
 * snapshot list from the facade and sorts a copy of it. It then writes a heading, a count against
 * the array's maximum, a three-column summary table, and one detail block per snapshot from the
 * static buildSnapshotProfileFor. Summary rows and detail blocks come from the same loop, so both
 * follow the sorted order. The detail blocks wait in a separate buffer until the table has been
 * written. The detail block and the table row turn status codes into resource strings with the
 * same mapping.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.TextTablePrinter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Keeps only the facade; every section build asks it for the storage array info again rather than
 * holding a copy of that info.
 */
class SnapshotProfile
{
    /**
     * Builds one snapshot's detail block: the label line at indent level 1, and every other line
     * at level 2. Because it is static it uses no facade, so everything comes from pSnapList.
     * pSnapList and its base volume, manager and repository infos are dereferenced without checks,
     * so all of them must be present.
     */
    static String buildSnapshotProfileFor( SnapshotVolumeInfo pSnapList )
    {
        // One-slot argument array reused for each line; every step overwrites slot 0 before the
        // next append.
        Object[] ObjArray = new Object[1];
        StringBuffer TmpBuf = new StringBuffer("");
        
        ObjArray[0] =  pSnapList.getUserAssignedLabel();
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString( "PROFILE_SNAPSHOT" ), ObjArray,
            1 );

        ObjArray[0] = pSnapList.getWorldWideNameString();
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString( "PROFILE_SNAPSHOT_WW_NAME" ), 
            ObjArray, 2 );

        DateFormat tmpDF = new SimpleDateFormat();
        // The snapshot time is multiplied by 1000L because Date takes milliseconds, so 1000
        // becomes Date(1000000). The long literal keeps the product in long arithmetic.
        // SimpleDateFormat() formats with the default locale pattern.
        ObjArray[0] = tmpDF.format( new Date( pSnapList.getSnapshotTime() * 1000L) );
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString( "PROFILE_SNAPSHOT_TIMESTAMP" ), 
            ObjArray, 2 );

        ObjArray[0] = SamResource.createCapacityString( pSnapList.getExtentSize() );
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString( "PROFILE_SNAPSHOT_CAPACITY" ), 
            ObjArray, 2 );

        Object[] TmpObj = new Object[2]; 
        // Codes 1 to 4 map to the OPTIMAL, FAILED, DISABLED and OFFLINE strings; any other code,
        // for example 7, prints NOT_AVAILABLE.
        switch ( pSnapList.getStatus().getValue() ) {
            case 1:
                TmpObj[0] = ProfileResource.getString( "OPTIMAL" );
                break;
            case 2:
                TmpObj[0] = ProfileResource.getString( "FAILED" );
                break;
            case 3:
                TmpObj[0] = ProfileResource.getString( "DISABLED" );
                break;
            case 4:
                TmpObj[0] = ProfileResource.getString( "OFFLINE" );
                break;
            default:
                TmpObj[0] = ProfileResource.getString( "NOT_AVAILABLE" );
                break;
        }
        // The status pattern takes a two-element array, and the second element is given as an
        // empty string rather than left null.
        TmpObj[1] = "";
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_STATUS" ), TmpObj,
            2 );
        
        Object[] ManagerInfoArray = new Object[1];
        
        // Cast only to the shared VolumeInterface here; the narrower VolumeInfo cast is done only
        // in the else branch, where the type is not 4.
        VolumeInterface BaseVol = (VolumeInterface) pSnapList.getBaseVolumeInfo(); 
        
        // If the base volume of the snapshot has been deleted, then display not available for manager 
        if (BaseVol .getVolumeType () == 4)
        {
            // This overload takes no arguments, so the not-available line is the resource text
            // alone.
            Profile.appendIndentedString( TmpBuf,
                ProfileResource.getString( "PROFILE_SNAPSHOT_PREFERRED_OWNER_NOT_AVAILABLE" ), 
                2 );
        }
        else
        {
            ManagerInfoArray[0] = ((VolumeInfo)BaseVol).getPreferredManagerInfo().getControllerSlotName();
            Profile.appendIndentedString( TmpBuf,
                ProfileResource.getString( "PROFILE_SNAPSHOT_PREFERRED_OWNER" ), ManagerInfoArray,
                2 );
        }
        
        // The current owner is read from the snapshot itself, so this line is written whichever
        // preferred-owner branch ran.
        ManagerInfoArray[0] = pSnapList.getCurrentManagerInfo().getControllerSlotName();
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SNAPSHOT_OWNER" ), ManagerInfoArray,
            2 );

        ManagerInfoArray[0] = BaseVol.getDisplayLabel();
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SNAPSHOT_ASSOCIATED_VOLUME" ), ManagerInfoArray,
            2 );
        
        // The repository label is read through VolumeInterface, the same way as the base volume
        // label above.
        ManagerInfoArray[0] = ((VolumeInterface) pSnapList.getRepositoryVolumeInfo()).getDisplayLabel();
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SNAPSHOT_ASSOCIATED_REPOSITORY" ), ManagerInfoArray,
            2 );

        return TmpBuf.toString();                
    }

    /**
     * Appends the whole snapshot section to the caller's buffer. With no snapshots it writes at
     * most a heading and a count and then returns early. Otherwise it writes the summary table,
     * followed by the details subsection.
     */
    void buildSnapshotSection( StringBuffer TmpBuf )
    {
        Object[] TmpObj = new Object[2];
        StringBuffer DetailBuf = new StringBuffer("");
        
        // Get the snapshot information and build a string for each
        SnapshotVolumeInfo[] SnapLst = m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos();

        // If there are no snapshots we should display the zero snapshots section if 
        // snapshots are available
        if ( SnapLst.length == 0 )
        {
            // An array is in a "standard mode" if the snapshot capability is turned
            // off - display nothing
            if ( m_Facade.getStorageArrayInfo().isCapabilityEnabled(12) )
            {
                Profile.appendIndentedString( TmpBuf,
                    ProfileResource.getString( "PROFILE_SNAPSHOTS" ),
                    0 );
                // SnapLst.length is always 0 here, so the line shows 0 of the feature maximum.
                TmpObj[0] = Integer.toString( SnapLst.length );
                TmpObj[1] = Integer.toString(
                    m_Facade.getStorageArrayInfo().getFeatureParameters().getMaxSnapshots() );
                Profile.appendIndentedString( TmpBuf,
                    ProfileResource.getString( "PROFILE_NUM_SNAPSHOTS" ), TmpObj,
                    1 );
                TmpBuf.append( Profile.m_NewLine );
            }            
            return;
        }  
        
        // lets sort volumes
        SnapshotVolumeInfo[] SnapListCopy = new SnapshotVolumeInfo[ SnapLst.length ];
        // Sorting a copy leaves SnapLst in the order the facade returned it. Arrays.sort uses
        // natural ordering, so the elements must be Comparable or the sort throws
        // ClassCastException.
        System.arraycopy( SnapLst, 0, SnapListCopy, 0, SnapLst.length );
        Arrays.sort( SnapListCopy );
        
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SNAPSHOTS" ),
            0 );
        TmpBuf.append( Profile.m_NewLine );
        
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SUMMARY_SUBSECTION" ),
            0 );
        TmpObj[0] = Integer.toString( SnapListCopy.length );
        TmpObj[1] = Integer.toString(
            m_Facade.getStorageArrayInfo().getFeatureParameters().getMaxSnapshots() );            
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_NUM_SNAPSHOTS" ), TmpObj,
            1 );
        TmpBuf.append( Profile.m_NewLine );

        TextTablePrinter SnapSummaryTable = new TextTablePrinter( 
            this.getSnapshotSummaryTableHeaders() );
            
        SnapSummaryTable.setMaxColWidths( Profile.SUMMARY_SNAPSHOT_MAX_COLUMN_WIDTH );
        SnapSummaryTable.setIndentation( 3 );

        // Each pass adds the summary row and the detail block for the same snapshot, so the table
        // and the details list snapshots in the same order.
        for ( int x = 0 ; x < SnapListCopy.length ; x++ )
        {            
            SnapSummaryTable.addRowData( getSnapshotSummaryTableRow( SnapListCopy[x] ) );
            DetailBuf.append( buildSnapshotProfileFor( SnapListCopy[x] ) );
            DetailBuf.append( Profile.m_NewLine );
        }

        // The table is emitted only after every row has been added, and the details subsection
        // follows it.
        TmpBuf.append( SnapSummaryTable.getColHeader() );
        TmpBuf.append( Profile.m_NewLine );
        TmpBuf.append( SnapSummaryTable.getTableData() );
        TmpBuf.append( Profile.m_NewLine );

        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_DETAILS_SUBSECTION" ),
            0 );
        TmpBuf.append( DetailBuf );
    }
    
    
    private String[] getSnapshotSummaryTableHeaders()
    {
        String[] Headers = new String[3];
        
        Headers[0] = ProfileResource.getString( "PROFILE_SUMMARY_SNAPSHOT_COLUMN_1" );
        Headers[1] = ProfileResource.getString( "PROFILE_SUMMARY_SNAPSHOT_COLUMN_2" );
        Headers[2] = ProfileResource.getString( "PROFILE_SUMMARY_SNAPSHOT_COLUMN_3" );

        return Headers;
    }    
    
    
    /**
     * Builds three cells that line up with the three headers: the label, the status text from the
     * same code mapping as the detail block, and the formatted snapshot time.
     */
    private String[] getSnapshotSummaryTableRow( SnapshotVolumeInfo pSnapInfo )
    {
        String[] Row = new String[3];
        
        Row[0] = pSnapInfo.getUserAssignedLabel();
        
        switch( pSnapInfo.getStatus().getValue() )
        {
            case 1:
                Row[1] = ProfileResource.getString( "OPTIMAL" );            
                break;
                
            case 2:
                Row[1] = ProfileResource.getString( "FAILED" );            
                break;
                
            case 3:
                Row[1] = ProfileResource.getString( "DISABLED" );            
                break;
                
            case 4:
                Row[1] = ProfileResource.getString( "OFFLINE" );            
                break;
                
            default:
                Row[1] = ProfileResource.getString( "NOT_AVAILABLE" );            
                break;
        }
        
        DateFormat tmpDF = new SimpleDateFormat();
        Row[2] = tmpDF.format( new Date( pSnapInfo.getSnapshotTime() * 1000L) );

        return Row;
    }
    
    SnapshotProfile( StorageArrayFacade pFacade )
    {
        m_Facade = pFacade;
    }
    
    /** A reference to the StorageArrayInfo wrapper class **/
    private StorageArrayFacade m_Facade;
}
