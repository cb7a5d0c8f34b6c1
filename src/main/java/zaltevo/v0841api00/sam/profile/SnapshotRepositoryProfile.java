/*
 * Renders the snapshot repository part of a storage array profile as text.
 * buildSnapshotRepositorySection collects every volume flagged as a repository and sorts them. It
 * then writes a count, a four-column summary table and one detail block per repository. Before
 * building rows it calls getRepositoryUtilizationList, which stores the facade's usage data in
 * m_RepositoryUtilizationList. getRepositoryUtilization reads that field to find a repository's
 * usage, and the table row and the detail block both divide it by capacity to print a percentage.
 * If the list was never fetched or the fetch failed, usage prints as not available.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.TextTablePrinter;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.RepositoryUtilization;
import zaltevo.v0841api00.symbol.RepositoryUtilizationList;
import zaltevo.v0841api00.symbol.SnapshotVolume;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

class SnapshotRepositoryProfile
{
    /**
     * Builds one repository's detail block. The label goes at indent 1; everything else goes at
     * indent 2: Profile's shared base and additional volume properties, percent used, warning
     * threshold, full policy, base volume and owning snapshot. Percent used depends on
     * m_RepositoryUtilizationList having been filled first, otherwise it shows NOT_AVAILABLE.
     */
    String buildSnapshotRepositoryProfileFor( VolumeInfo pSnapRepo )
    {
        Object[] ObjArray = new Object[1];
        StringBuffer TmpBuf = new StringBuffer("");
        Vector TmpVec = null;
        RepositoryFullPolicy tmpRepFullPolicy = null;
        CapacityConverter tmpCc = new CapacityConverter();
        
        long tmpInt = 0;
        double tmpDouble = 0.0;

        ObjArray[0] = pSnapRepo.getUserAssignedLabel();
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString( "PROFILE_REPOSITORY" ), ObjArray,
            1 );

        // get the volume base properties
        TmpVec = Profile.getVolumeBasePropertiesFor( pSnapRepo );
        // Each Vector element becomes its own indented line through toString.
        int VecSize = TmpVec.size();
        for ( int i=0 ; i < VecSize ; i++ ) {
            Profile.appendIndentedString( TmpBuf, TmpVec.elementAt(i).toString(), 
                2 );
        }
            
        // now get the "Other" properties
        TmpVec = Profile.getAdditionalVolumePropertiesFor( pSnapRepo, m_Facade.getStorageArrayInfo() );
        VecSize = TmpVec.size();
        for ( int i=0 ; i < VecSize ; i++ ) {
            Profile.appendIndentedString( TmpBuf, TmpVec.elementAt(i).toString(), 
                2 );
        }
    
        Long Usage = getRepositoryUtilization( pSnapRepo );
            
        if ( Usage != null )
        {
            long UsageLong = Usage.longValue();
            // Whole-number percentage from long division: usage 250 of capacity 1000 gives 25, and
            // 999 of 1000 gives 99 because the remainder is dropped. Multiplying by 100 before
            // dividing keeps ratios under one from becoming 0 before scaling.
            tmpInt = ( (UsageLong * 100) /  pSnapRepo.getCapacity() );
            // The trip through double leaves the value unchanged; it is printed as a whole number.
            tmpDouble = tmpInt; 
            ObjArray[0] = Integer.toString( (int) tmpDouble );
        } else {
            ObjArray[0] = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString(
            "PROFILE_REPOSITORY_CAPACITY_USED" ), ObjArray, 2 );
            

        // Get the snapshot that uses this repository
        SnapshotVolumeInfo TmpSnapInfo = m_Facade.getStorageArrayInfo().getSnapshotVolumeInfoFor(
            pSnapRepo.getVolumeRef() );

        // The owning snapshot is looked up by the repository's volume ref and used without a null
        // check, so every repository passed in must belong to a snapshot.
        ObjArray[0] = Integer.toString( TmpSnapInfo.getFullWarnThreshold() );
        Profile.appendIndentedString(
            TmpBuf, ProfileResource.getString(
            "PROFILE_REPOSITORY_UTIL_THRESHOLD" ), ObjArray, 2 );

        tmpRepFullPolicy = TmpSnapInfo.getRepFullPolicy();
        // Policy value 2 prints the fail-snapshot text and value 1 the fail-base text.
        if (tmpRepFullPolicy.getValue() == 2)
            ObjArray[0] = ProfileResource.getString( "PROFILE_REPOSITORY_FAIL_SNAPSHOT" );
        else if (tmpRepFullPolicy.getValue() == 1)
            ObjArray[0] = ProfileResource.getString( "PROFILE_REPOSITORY_FAIL_BASE" );

        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_REPOSITORY_FULL_POLICY" ),
            ObjArray, 2 );
            
        // If the base is not a VolumeInfo, the ghost-volume string is printed instead of a label.
        Object refObj = TmpSnapInfo.getBaseVolumeInfo();
        if( refObj instanceof VolumeInfo )
            ObjArray[0] =  ((VolumeInfo)refObj).getUserAssignedLabel();
        else
            ObjArray[0] = ProfileResource.getString( "GHOST_VOLUME" );
    
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString(
            "PROFILE_SNAPSHOT_ASSOCIATED_VOLUME" ), ObjArray, 2 );

        ObjArray[0] = TmpSnapInfo.getUserAssignedLabel();
        Profile.appendIndentedString( TmpBuf, ProfileResource.getString(
            "PROFILE_REPOSITORY_ASSOCIATED_SNAPSHOT" ), ObjArray, 2 );

        return TmpBuf.toString();                
    }
    
    /**
     * Appends the repository section to the caller's buffer. With no snapshots it writes at most a
     * zero count and returns early. Otherwise it lists every repository volume with a summary row
     * and a detail block.
     */
    void buildSnapshotRepositorySection( StringBuffer TmpBuf )
    {
        Object[] ObjArray = new Object[1];
        StringBuffer DetailBuf = new StringBuffer("");
        
        // Get the volume list and the snapshot information
        StorageArrayInfo StorageArray = m_Facade.getStorageArrayInfo();
        VolumeInfo[] TmpVolList = StorageArray.getVolumeInfos(); 
        Vector RepoVec = new Vector();
        SnapshotVolumeInfo[] SnapLst = StorageArray.getSnapshotVolumeInfos();
        
        // If there are no snapshots we should display the zero repository section if 
        // snapshots are available
        if ( SnapLst.length == 0 )
        {
            // An array is in a "standard mode" if the snapshot capability is turned
            // off - display nothing
            if ( StorageArray.isCapabilityEnabled(12) )
            {
                // empty repositories - so fill in zero
                Profile.appendIndentedString( TmpBuf,
                    ProfileResource.getString( "PROFILE_REPOSITORIES" ),
                    0 );
                // The count is written as a literal 0 because this branch runs only when there are
                // no snapshots.
                ObjArray[0] = Integer.toString( 0 );
                Profile.appendIndentedString( TmpBuf,
                    ProfileResource.getString( "PROFILE_NUM_REPOSITORIES" ),
                    ObjArray, 1 );
                TmpBuf.append( Profile.m_NewLine );
            }
            return;
        }
        
        // walk through this list finding the repositories
        for (int y = 0; y < TmpVolList.length; y++)
        {
            // Repositories are picked by each volume's own flag rather than through the snapshot
            // list, so the count is the number of flagged volumes.
            if( TmpVolList[y].isRepository() )
                RepoVec.addElement( TmpVolList[y] );
        }

        // lets sort volumes
        VolumeInfo[] TmpRepList = new VolumeInfo[ RepoVec.size() ];
        // Copies the collected volumes into an array and sorts it by the natural ordering of
        // VolumeInfo.
        RepoVec.copyInto( TmpRepList );
        Arrays.sort( TmpRepList );
        
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_REPOSITORIES" ),
            0 );
        TmpBuf.append( Profile.m_NewLine );
        
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_SUMMARY_SUBSECTION" ),
            0 );
        ObjArray[0] = Integer.toString( TmpRepList.length );
        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_NUM_REPOSITORIES" ), ObjArray,
            1 );
        TmpBuf.append( Profile.m_NewLine );
        
        // Must run before the loop below: it fills m_RepositoryUtilizationList, which
        // getRepositoryUtilization reads for both the summary row and the detail block. Calling it
        // once here means the facade receives one utilization request per section.
        getRepositoryUtilizationList();
        TextTablePrinter SnapRepositorySummaryTable = new TextTablePrinter( 
                this.getRepositorySummaryTableHeaders() );

        SnapRepositorySummaryTable.setMaxColWidths( Profile.SUMMARY_REP_MAX_COLUMN_WIDTH );
        SnapRepositorySummaryTable.setIndentation( 3 );

        for ( int x = 0 ; x < TmpRepList.length ; x++ )
        {
            // get the repository utilization and threshold
            // and the full policy
            SnapRepositorySummaryTable.addRowData( getRepositorySummaryTableRow( TmpRepList[x] ) );
            DetailBuf.append( buildSnapshotRepositoryProfileFor( TmpRepList[x] ) );
            DetailBuf.append( Profile.m_NewLine );
        }
        
        TmpBuf.append( SnapRepositorySummaryTable.getColHeader() );
        TmpBuf.append( Profile.m_NewLine );
        TmpBuf.append( SnapRepositorySummaryTable.getTableData() );
        TmpBuf.append( Profile.m_NewLine );

        Profile.appendIndentedString( TmpBuf,
            ProfileResource.getString( "PROFILE_DETAILS_SUBSECTION" ),
            0 );
        TmpBuf.append( DetailBuf );
    }

    private StorageArrayFacade m_Facade;
    /**
     * Usage data from the last successful getRepositoryUtilizationList call; null until then, and
     * left unchanged when a fetch fails.
     */
    private RepositoryUtilizationList m_RepositoryUtilizationList;
    
    SnapshotRepositoryProfile( StorageArrayFacade pFacade )
    {
        m_Facade = pFacade;
    }

    private String[] getRepositorySummaryTableHeaders()
    {
        String[] Headers = new String[4];
        
        Headers[0] = ProfileResource.getString( "PROFILE_SUMMARY_REPOSITORY_COLUMN_1" );
        Headers[1] = ProfileResource.getString( "PROFILE_SUMMARY_REPOSITORY_COLUMN_2" );
        Headers[2] = ProfileResource.getString( "PROFILE_SUMMARY_REPOSITORY_COLUMN_3" );
        Headers[3] = ProfileResource.getString( "PROFILE_SUMMARY_REPOSITORY_COLUMN_4" );
        
        return Headers;
    }

    /**
     * Builds four cells in header order: label, percent used, formatted warning threshold and
     * full-policy text.
     */
    private String[] getRepositorySummaryTableRow( VolumeInfo pRepository )
    {
        long tmpUsageLong = 0;
        double tmpPerDouble = 0.0;
        String tmpString = null;
        RepositoryFullPolicy tmpRepFullPolicy = null;
        double tmpThreshold = 0.0;
        Object[] tmpObj = new Object[1];
        String[] Row = new String[4];
        
        Row[0] = pRepository.getUserAssignedLabel();
        
        // calculate the repository % usage
        Long tmpLong = getRepositoryUtilization( pRepository );
            
        if ( tmpLong != null )
        {
            tmpUsageLong = tmpLong.longValue();
                
            // Same truncating formula as the detail block; for example usage 40 of capacity 160
            // gives 25.
            tmpPerDouble = ( tmpUsageLong * 100L / pRepository.getCapacity() );
            tmpString = Integer.toString( (int) tmpPerDouble );
        }
        else {
            tmpString = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        
        Row[1] = tmpString;

        SnapshotVolume tmpSnapshotVolumeObj =  m_Facade.getStorageArrayInfo().getSnapshotVolumeInfoFor(
            pRepository.getVolumeRef() );
        
        tmpThreshold = tmpSnapshotVolumeObj.getFullWarnThreshold();
        // The threshold goes into a MessageFormat pattern for the table cell. The detail block
        // instead passes the same number through appendIndentedString.
        tmpObj[0] = Integer.toString( (int) tmpThreshold );
            
        Row[2] = MessageFormat.format(
            ProfileResource.getString( "PROFILE_SUMMARY_THRESHOLD_TABLE_ENTRY" ), tmpObj );
            
        tmpRepFullPolicy = tmpSnapshotVolumeObj.getRepFullPolicy();
        if (tmpRepFullPolicy.getValue() == 2)
            Row[3] = ProfileResource.getString( "PROFILE_REPOSITORY_FAIL_SNAPSHOT" );
        else if (tmpRepFullPolicy.getValue() == 1)
            Row[3] = ProfileResource.getString( "PROFILE_REPOSITORY_FAIL_BASE" );
    
        return Row;
    }    

    
    /**
     * Returns the usage for the snapshot whose repository is pRepository, or null when no list has
     * been fetched or nothing matches. Matching has two steps. First it finds a snapshot whose
     * repository reference equals pRepository's, whether that repository is a VolumeInfo or a
     * GhostVolumeInfo. Then it finds the utilization entry whose snapRef equals that snapshot's
     * reference. The first pair found is returned.
     */
    private Long getRepositoryUtilization( VolumeInfo pRepository )
    {
        SnapshotVolumeInfo[] TmpSnapLst = m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos();
        Long tmpLong = null;
        
        RepositoryUtilization[] TmpUtil = null;
        
        if ( m_RepositoryUtilizationList != null )
        {
            TmpUtil = m_RepositoryUtilizationList.getUtilization();
    
            // A snapshot whose repository matches but which has no utilization entry does not end
            // the search; the loop goes on to the next snapshot.
            for ( int i = 0 ; i < TmpSnapLst.length ; i++ )
            {
                // get the repository volume of this snapshot
                Object RepoObj = TmpSnapLst[i].getRepositoryVolumeInfo();
    
                // see if it is our repository - if its not for us continue
                // should be a volume info but it might be a ghost
                if ( ((RepoObj instanceof VolumeInfo) &&
                    (((VolumeInfo)RepoObj).getReference().equals(pRepository.getReference()))) ||
                    (RepoObj instanceof GhostVolumeInfo) &&
                        ((GhostVolumeInfo)RepoObj).getReference().equals(pRepository.getReference()) )
                {
                    // You need to find the usage for this snapshot
                    if ( TmpUtil != null )
                    {
                        for ( int j = 0  ; j < TmpUtil.length ; j++ )
                        {
                            // if its for this snapshot return the number
                            if ( (TmpSnapLst[i].getReference()).equals( 
                                TmpUtil[j].getSnapRef() ) )
                            {
                                tmpLong = new Long( TmpUtil[j].getRepositoryUsage() );
                                return tmpLong;
                            }
                        }
                    }
                }
            }
            
            return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Asks the facade in a single call for the utilization of every current snapshot.
     */
    void getRepositoryUtilizationList()
    {
        // Get the snapshot list and lets get the utilization
        SnapshotVolumeInfo[] TmpSnapLst = m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos();

        try
        {
            m_RepositoryUtilizationList = m_Facade.getRepositoryUtilization( TmpSnapLst );
        }
        catch ( ManagementOperationFailedException e )
        {
            // On failure only the return code is traced, at level 8. No exception reaches the
            // caller, and the field keeps its previous value.
            if( Trace.isTracing( 8 ) ) {
                Trace.println( 8, "Profile:getRepositoryUtilization MOFE: " +
                    e.getJALReturnCode().getValue() );
            }
        }
    }
}
