package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.VolumeCandidate;

public class VolumeCandidateInfo
    extends VolumeCandidate
{
    /** The management object reference of the Free Extent for this volume candidate */
    private ManagementObjectReference m_FreeExtentRef;
    /** the associated Free Extent for this info object */
    private FreeExtentInfo m_FreeExtentInfo = null;

    /** a list of drive management reference objects that will be used to create
        a lun candidate - i.e. the devices that will be in the volume group that
        will hold the vol candidate */
    private ManagementObjectReference[] m_DriveRef;
    /** a list of drive info objects that will be used to create this luncandidate */
    private DriveInfo[] m_DriveInfo = null;

    public VolumeCandidateInfo(VolumeCandidate vc,
                               StorageArrayInfo saInfo)
        throws ManagementOperationFailedException
    {
        super(vc);
        resolveReferences(vc, saInfo);
    }

    public DriveInfo[] getDriveInfos()
    {
        return m_DriveInfo;
    }

    public FreeExtentInfo getFreeExtentInfo()
    {
        return m_FreeExtentInfo;
    }

    private void resolveReferences(VolumeCandidate vc,
                                   StorageArrayInfo saInfo)
        throws ManagementOperationFailedException
    {
        int i = 0;
        FreeExtentInfo[] feInfos = null;
        DriveInfo[] driveInfos = null;
        DriveRef[] drRefs = null;

        m_FreeExtentRef = new ManagementObjectReference( vc.getFreeExtentRef().getRefToken() );

        if ( !m_FreeExtentRef.isNull() )
        {
            feInfos = saInfo.getFreeExtentInfos();
            for ( i = 0; i < feInfos.length; i++ )
            {
                if ( m_FreeExtentRef.equals( feInfos[i].getReference() ) )
                {
                    m_FreeExtentInfo = feInfos[i];
                    break;
                }
            }
            if ( m_FreeExtentInfo == null )
            {
                if ( Trace.isTracing( 79 ) )
                    Trace.println( 79,
                                   "VolumeCandidateInfo - unable to resolve free extent reference, " +
                                   m_FreeExtentRef.toString() );
                throw new ManagementOperationFailedException( new JALReturnCode( 1001 ) );
            }
        }

        drRefs = vc.getDriveRefList().getDriveRef();

        int len = 0;
        if ( drRefs != null )
            len = drRefs.length;

        // first create all the new references
        m_DriveRef = new ManagementObjectReference[ len ];
        for ( i = 0; i < len; i++ )
        {
            m_DriveRef[i] = new ManagementObjectReference( drRefs[i].getRefToken() );
        }

        // now resolve all the references
        m_DriveInfo = new DriveInfo[ m_DriveRef.length ];
        driveInfos = saInfo.getDriveInfos();
        for ( i = 0; i < m_DriveRef.length; i++ )
        {
            m_DriveInfo[i] = null;
            for ( int j = 0; j < driveInfos.length; j++ )
            {
                if ( m_DriveRef[i].equals( driveInfos[j].getReference() ) )
                {
                    m_DriveInfo[i] = driveInfos[j];
                    break;
                }
            }
            if ( m_DriveInfo[i] == null )
            {
                if ( Trace.isTracing( 79 ) )
                    Trace.println( 79,
                                   "VolumeCandidateInfo - unable to resolve drive reference, " +
                                   m_DriveRef[i].toString() );
                throw new ManagementOperationFailedException( new JALReturnCode( 1001 ) );
            }
        }
    }
}
