package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.SnapshotVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.VolumeGroup;

public class SnapshotVolumeInfo
    extends SnapshotVolume
    implements ManagementObjectVersion, Comparable, VolumeInterface
{
    /** The management object reference for this object, allocated by JAL */
    private ManagementObjectReference m_Ref;
    /** The management object reference for the base volume */
    private ManagementObjectReference m_BaseVolumeRef;
    /** The base volume info object associated with this snapshot volume */
    private Object m_BaseVolumeInfo = null;
    /** The management object reference for the repository volume */
    private ManagementObjectReference m_RepositoryVolumeRef;
    /** The repository volume info object associated with this snapshot volume */
    private Object m_RepositoryVolumeInfo = null;
    /** The number of mappings of this volume*/
    private int m_NumMappings = 0;
    /** The management reference for the current manager of this volume */
    private ManagementObjectReference m_CurrentManagerRef;
    /** Info on the current manager of this volume */
    private ControllerInfo m_CurrentManagerInfo = null;
    /** The management reference for the preferred manager of this volume */
    private ManagementObjectReference m_PreferredManagerRef;
    /** Info on the preferred manager of this volume */
    private ControllerInfo m_PreferredManagerInfo = null;
    /** A user-assigned label by which to identify the volume (i.e. the user
        has entered this string) */
    private String m_UserAssignedLabel;
    /** Flag if the specific label value is numeric */
    private boolean m_IsNumeric = false;
    /** If label value is numeric, the numeric value */
    private int m_NumericValue = 0;
    /** The type of this volume */
    private VolumeType m_VolumeType = null;
    /** The cumulative role of this volume */
    private VolumeRole m_VolumeRole = null;
    /** The RAID level of this volume */
    private RAIDLevel m_RAIDLevel = null;
    /** The volume group info associated with this volume */
    private VolumeGroupInfo m_VolumeGroupInfo = null;

    public SnapshotVolumeInfo(SnapshotVolume o)
    {
        super(o);

        VolumeGroup volGrp = new VolumeGroup();

        m_Ref = new ManagementObjectReference(o.getSnapshotRef().getRefToken());
        m_BaseVolumeRef = new ManagementObjectReference(o.getBaseVolume().getRefToken());
        m_RepositoryVolumeRef = new ManagementObjectReference(o.getRepositoryVolume().getRefToken());
        m_CurrentManagerRef = new ManagementObjectReference(o.getCurrentManager().getRefToken());

        m_VolumeType = new VolumeType();
        m_VolumeType.setVolumeType(3);

        m_VolumeRole = new VolumeRole();

        m_RAIDLevel = new RAIDLevel(-1);
        
        volGrp.setSequenceNum(-1);
        m_VolumeGroupInfo = new VolumeGroupInfo(volGrp);

        m_UserAssignedLabel = UnicodeTranslator.getString(getLabel().getValue());

        // is the label a numeric value?
        m_IsNumeric = true;
        try
	    {
            m_NumericValue = (new Integer(m_UserAssignedLabel)).intValue();
        }
        catch (NumberFormatException nfe)
        {
            m_IsNumeric = false;
        }
    }

    public void clearVolumeRole(int role)
    {
        m_VolumeRole.clearVolumeRole(role);
    }

    // Comparable interface methods

    /**
       Does a rough alphabetic/numeric sort on the user-assigned labels so that
       you have some intuitive ordering

       @param o the object to be compared against
       @return which object is greater
    */
    public int compareTo(Object o)
    {
        SnapshotVolumeInfo other = (SnapshotVolumeInfo) o;
        int labelOrder = 0;

        if ( other.isNumeric() )
        {
            if ( m_IsNumeric )
                return m_NumericValue - other.getNumericValue();
            else
                return 1;
        }
        else
        {
            if ( m_IsNumeric )
                return -1;
        }

        labelOrder = m_UserAssignedLabel.compareToIgnoreCase( other.getUserAssignedLabel() );

        if ( labelOrder != 0 )
            return labelOrder;

        return m_UserAssignedLabel.compareTo( other.getUserAssignedLabel() );
    }

    /**
       Retrieves the Object for the base volume, available after swizzle references
       is called.

       @return null if swizzle references has not been called.  Otherwise,
               the resolved base volume object
       @see #swizzleReferences
    */
    public Object getBaseVolumeInfo()
    {
        return m_BaseVolumeInfo;
    }

    public long getCapacity()
    {
        return getExtentSize();
    }

    public ControllerInfo getCurrentManagerInfo()
    {
        return m_CurrentManagerInfo;
    }

    /**
       For a snapshot volume, the display label for a user is the user-assigned
       label.

       @return the label to display to the user as the name of this object.
    */
    public String getDisplayLabel()
    {
        return m_UserAssignedLabel;
    }

    public int getNumMappings()
    {
        return m_NumMappings;
    }

    public int getNumericValue()
    {
        return m_NumericValue;
    }

    public RAIDLevel getRaidLevel()
    {
        return m_RAIDLevel;
    }

    public ManagementObjectReference getReference()
    {
        return m_Ref;
    }

    public Object getRepositoryVolumeInfo()
    {
        return m_RepositoryVolumeInfo;
    }


    /**
       Returns the symbol reference for the volume, declared as an
       AbstractVolRef.

       @return the symbol reference for the volume
       @see AbstractVolRef
    */
    public AbstractVolRef getSymbolReference()
    {
        return getSnapshotRef();
    }

    /**
       Returns the user-assigned label, which is the same value presented by the
       getDisplayLabel accessor.

       @return the name of the volume assigned by the user
       @see #getDisplayLabel
    */
    public String getUserAssignedLabel()
    {
        return m_UserAssignedLabel;
    }

    /**
       Provides access to the volume group info.

       @return Information on the volume group that owns this volume
    */
    public VolumeGroupInfo getVolumeGroupInfo()
    {
        return m_VolumeGroupInfo;
    }

    public int getVolumeType()
    {
        return m_VolumeType.getVolumeType();
    }

    /**
       Returns a string representation of the world wide name value
       @return the hex string representation of the world wide name
    */
    public String getWorldWideNameString()
    {
        return Convert.toHexWithColonSeparator( getWorldWideName() );
    }

    /**
       Returns a string representation of the world wide name value without
       colon separators.

       @return the hex string representation of the world wide name
    */
    public String getWorldWideNameStringWithoutColons()
    {
        byte[] wwn = getWorldWideName();
        StringBuffer retval = new StringBuffer("");
        for (int i=0; i < wwn.length; i++)
        {
            String value = Integer.toHexString(wwn[i] & 0xFF);
            if ( value.length() < 2 )
                retval.append("0");
            retval.append(value.toUpperCase());
        }
        return retval.toString();
    }

    public boolean hasVolumeRole(int role)
    {
        return m_VolumeRole.hasVolumeRole(role);
    }

    void incrementMappings()
    {
        m_NumMappings++;
    }

    public boolean isNumeric()
    {
        return m_IsNumeric;
    }

    public boolean isRoot()
    {
        return false;
    }

    public void setVolumeRole(int role)
    {
        m_VolumeRole.setVolumeRole(role);
    }

    public void swizzleReferences(ObjectGraph g)
    {
        // already been here done that
        if ( m_BaseVolumeInfo != null )
            return;

        if ( m_BaseVolumeRef.isNull() ||
             m_RepositoryVolumeRef.isNull() )
            return;

        m_BaseVolumeInfo = g.resolveReference( m_BaseVolumeRef );
        if ( m_BaseVolumeInfo != null )
        {
            ((ManagementObjectVersion) m_BaseVolumeInfo).swizzleReferences(g);

            if ( ((VolumeInterface) m_BaseVolumeInfo).getVolumeType() == 0 )
            {
                ((VolumeInterface) m_BaseVolumeInfo).setVolumeRole(4);
                ((VolumeInfo) m_BaseVolumeInfo).setBaseVolumeFlag( true );
            }
            else if ( ((VolumeInterface) m_BaseVolumeInfo).getVolumeType() == 4 )
            {
                ((VolumeInterface) m_BaseVolumeInfo).setVolumeRole(4);
            }
        }
        else
        {
            if ( Trace.isTracing( 79 ) )
                Trace.println( 79,
                               "**** SnapshotVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                               " contains bad baseVolumeRef " +
                               Trace.bytesToString( m_BaseVolumeRef.getRawRef() ));
        }

        m_RepositoryVolumeInfo = g.resolveReference( m_RepositoryVolumeRef );
        if ( m_RepositoryVolumeInfo != null )
        {
            ((ManagementObjectVersion) m_RepositoryVolumeInfo).swizzleReferences(g);

            if ( ((VolumeInterface) m_RepositoryVolumeInfo).getVolumeType() == 0 )
            {
                ((VolumeInfo) m_RepositoryVolumeInfo).setRepositoryFlag( true );
                ((VolumeInfo) m_RepositoryVolumeInfo).setRepositoryFullFlag( getRepositoryFull() );
                ((VolumeInfo) m_RepositoryVolumeInfo).setRepositoryWarningThresholdFlag( getOverWarnThreshold() );
                ((VolumeInfo) m_RepositoryVolumeInfo).setVolumeType( 1 );
            }
            else if ( ((VolumeInterface) m_RepositoryVolumeInfo).getVolumeType() == 4 )
            {
                ((GhostVolumeInfo) m_RepositoryVolumeInfo).setVolumeType( 1 );
            }
        }
        else
        {
            if ( Trace.isTracing( 79 ) )
                Trace.println( 79,
                               "**** SnapshotVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                               " contains bad repositoryVolumeRef " +
                               Trace.bytesToString( m_RepositoryVolumeRef.getRawRef() ));
        }

        if ( m_CurrentManagerInfo == null && !m_CurrentManagerRef.isNull() )
        {
            m_CurrentManagerInfo = (ControllerInfo) g.resolveReference( m_CurrentManagerRef );
            if ( m_CurrentManagerInfo != null )
            {
                m_CurrentManagerInfo.swizzleReferences(g);
            }
            else
            {
                if ( Trace.isTracing( 79 ) )
                    Trace.println( 79,
                                   "**** SnapshotVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                                   " contains bad currentManagerRef " +
                                   Trace.bytesToString( m_CurrentManagerRef.getRawRef() ));
            }
        }

        return;
    }

    public String toString()
    {
        return "SnapshotVolumeInfo | " + m_Ref + " | Snapshot Volume = " + getUserAssignedLabel();
    }

}
