/*
 * Wraps a volume descriptor, caching its label as a decoded string and whether that label parses
 * as an integer. It also holds client-side state: a volume type, a set of roles, repository flags,
 * expansion progress, a mapping count and associated snapshots. Other code in the package fills
 * this state through the setters and through setDVEStatus, incrementMappings and
 * addAssociatedSnapshot. swizzleReferences resolves the volume group and the current and preferred
 * manager controllers through an ObjectGraph and writes the resolved references back into the
 * descriptor. compareTo orders volumes by label, and equals compares the links, the client-side
 * state and many descriptor fields one by one.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.DVEVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;
import zaltevo.v0841api00.symbol.Volume;
import zaltevo.v0841api00.symbol.VolumeCache;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;
import zaltevo.v0841api00.symbol.VolumePerms;

/**
 * VolumeInfo holds raw volume descriptor data and links to relevant
 * objects such as its volume group and managing controllers.
 */

public final class VolumeInfo extends Volume implements ManagementObjectVersion, Comparable, VolumeInterface
{
	/**
	 * Built from the volume ref token; setDVEStatus matches it against expansion entries, and
	 * trace messages print its raw bytes.
	 */
	private ManagementObjectReference	m_Ref;
	/**
	 * The group and both controllers stay null until swizzleReferences resolves them; equals
	 * compares each one only when both volumes have it.
	 */
	private VolumeGroupInfo				m_VolumeGroupInfo 		= null;
	private ControllerInfo				m_CurrentManagerInfo 	= null;
	private ControllerInfo				m_PreferredManagerInfo 	= null;
	
	/**
	 * Label decoded from the descriptor's label bytes; getDisplayLabel and compareTo use it.
	 */
	private String 						m_UserAssignedLabel;
	private boolean						m_IsFull = false;
	
	private boolean						m_IsWarningThresholdReached = false;
	private boolean						m_DVEInProgress	= false;
	/**
	 * Amount of increase taken from the matching entry in setDVEStatus; it stays 0 when no entry
	 * matched.
	 */
	private long						m_GrowingBy = 0l;
	/**
	 * Only incrementMappings changes this count here, adding one per call.
	 */
	private int							m_NumMappings = 0;
	private boolean						m_IsNumeric = false;
	private int							m_NumericValue = 0;
	
	/**
	 * Null until the first addAssociatedSnapshot call, so callers of getSnapshots must handle
	 * null.
	 */
	private SnapshotVolumeInfo[] 		m_AssociatedSnapshots = null;
	VolumeType 							m_VolumeType = null;
	VolumeRole							m_VolumeRole = null;
	
/**
 * Create a VolumeInfo instance.
 *
 * @param volume				Volume Symbol Object.
 */

	public VolumeInfo( Volume volume)
	{
		// Every new volume starts with type 0 and an empty role set. The label is decoded once and
		// tried as an integer, so compareTo can order numeric labels by value.
		super( volume );
		m_Ref = new ManagementObjectReference( volume.getVolumeRef().getRefToken() );
		m_VolumeRole = new VolumeRole();
		m_VolumeType = new VolumeType();
		setVolumeType( 0 );
		m_UserAssignedLabel = UnicodeTranslator.getString( super.getLabel().getValue() );
		
		m_IsNumeric = true;
		
		try
		{		
			m_NumericValue = (new Integer( m_UserAssignedLabel )).intValue();
		}
		catch (NumberFormatException ex )
		{
			m_IsNumeric = false;
		}
	}
	
	/**
	 * The array grows by exactly one per call, with the old entries copied over: with two
	 * snapshots held, a third call makes an array of length 3 with the new entry at index 2.
	 * Duplicates are not checked.
	 */
	protected void addAssociatedSnapshot( SnapshotVolumeInfo snapInfo)
	{
		if ( m_AssociatedSnapshots != null)
		{
			int length = m_AssociatedSnapshots.length;
			SnapshotVolumeInfo [] temp = m_AssociatedSnapshots;
			m_AssociatedSnapshots = new SnapshotVolumeInfo[length+1];
			System.arraycopy( temp, 0, m_AssociatedSnapshots, 0, length);
			m_AssociatedSnapshots[length] = snapInfo;
			
		}
		else
		{
			m_AssociatedSnapshots = new SnapshotVolumeInfo[1];
			m_AssociatedSnapshots[0] = snapInfo;			
		}
	}
	
	public void clearVolumeRole( int role)
	{
		m_VolumeRole.clearVolumeRole( role);
	}
	/**
	 * Same ordering as for volume copies: numeric labels first in value order ("9" before "10"),
	 * then case-insensitive label order with a case-sensitive tie-break. The numeric state comes
	 * from construction and is not recomputed here.
	 */
	public int compareTo( Object o)
	{
		VolumeInfo other = (VolumeInfo)o;
		
		if ( other.isNumeric())
		{
			if ( m_IsNumeric )
			{
				return m_NumericValue - other.getNumericValue();
			}
			else
			{
				return 1;
			}
		}
		else
		{
			if ( m_IsNumeric )
			{
				return -1;
			}
		}
		
		int result = m_UserAssignedLabel.compareToIgnoreCase( other.getUserAssignedLabel());
		
		if( result != 0 )
		{
			return result;		
		}
		
		return m_UserAssignedLabel.compareTo( other.getUserAssignedLabel());	
	}

/*
	Compares vol group, current manager, 
	preferred manager,the raid level,
	volume type, volume role, and minimal
	values between two volumes
*/
	public boolean equals( Object o)
	{
		// Null or any object that is not a VolumeInfo is unequal; after that, linked objects are
		// compared by reference only when both sides have resolved them.
		if ( o == null || ! (o instanceof VolumeInfo))
		{
			return false;
		}

		VolumeInfo other = (VolumeInfo)o;
				
		if ( m_VolumeGroupInfo != null && other.m_VolumeGroupInfo != null )
		{ 
			if ( ! m_VolumeGroupInfo.getReference().equals( other.m_VolumeGroupInfo.getReference() ) )
			{
				return false;
			}			
		}
		if( m_CurrentManagerInfo != null && other.m_CurrentManagerInfo != null )
		{ 
			if ( ! m_CurrentManagerInfo.getReference().equals( other.m_CurrentManagerInfo.getReference()))
			{
				return false;
			}
		}
		if( m_PreferredManagerInfo != null && other.m_PreferredManagerInfo != null)
		{
			if ( ! m_PreferredManagerInfo.getReference().equals( other.m_PreferredManagerInfo.getReference() ) )
			{
				return false;
			}			
		}
		   
		// The client-side state must match exactly: type, role set, repository flags, expansion
		// state and amount, and mapping count.
		if ( m_VolumeType.getVolumeType() != other.m_VolumeType.getVolumeType()
		||  ! m_VolumeRole.areVolumeRolesEqual(other.m_VolumeRole)
		||	m_IsFull != other.m_IsFull
		||	m_IsWarningThresholdReached != other.m_IsWarningThresholdReached
		||	m_DVEInProgress != other.m_DVEInProgress
		||	m_GrowingBy != other.m_GrowingBy
		||	m_NumMappings != other.m_NumMappings 
		)
		{
			return false;
		}
		// For two base volumes (role 4), only the number of associated snapshots is compared, not
		// which snapshots they are.
		if ( m_VolumeRole.hasVolumeRole(4) && other.m_VolumeRole.hasVolumeRole(4) )
		{
			if ( m_AssociatedSnapshots.length != other.m_AssociatedSnapshots.length )
			{
				return false;
			}			
		}
			   
		if (    getOffline() != other.getOffline() 
			||	getExtremeProtection() != other.getExtremeProtection()
			||	getVolumeHandle() != other.getVolumeHandle()
			||  getRaidLevel().getValue() != other.getRaidLevel().getValue()
			||	getSectorOffset() != other.getSectorOffset()
			)
		{
			return false;
		}   
		// Labels are compared as raw descriptor bytes, length first and then byte by byte.
		byte[] label_array_1 = getLabel().getValue();
		byte[] label_array_2 = other.getLabel().getValue();
			   
		if ( label_array_1.length != label_array_2.length)
		{
			return false;
		}
		for ( int k = 0; k < label_array_1.length; k++ )
		{
			if ( label_array_1[k] != label_array_2[k])
			{
				return false;
			}
		}
		
		if (  getBlkSize() != other.getBlkSize()
			||getCapacity() != other.getCapacity()
			||getReconPriority() != other.getReconPriority()
			||getSegmentSize() != other.getSegmentSize()
			||getAction().getValue() != other.getAction().getValue()
		)
		{
			return false;
		}			   
		
		// Cache settings, media-scan flags, status and permission flags are checked in turn; the
		// first difference returns false.
		VolumeCache cache = getCache();
		VolumeCache otherCache = other.getCache();
			   
		if ( 
			 cache.getCwob() != otherCache.getCwob()
		||   cache.getEnterpriseCacheDump() != otherCache.getEnterpriseCacheDump()
		||   cache.getMirrorActive() != otherCache.getMirrorActive()
		||   cache.getMirrorEnable() != otherCache.getMirrorEnable()
		||   cache.getReadCacheActive() != otherCache.getReadCacheActive()
		||   cache.getReadCacheEnable() != otherCache.getReadCacheEnable()
		||   cache.getWriteCacheActive() != otherCache.getWriteCacheActive()
		||	 cache.getWriteCacheEnable() != otherCache.getWriteCacheEnable()
		||   cache.getCacheFlushModifier().getValue() != otherCache.getCacheFlushModifier().getValue() 
		||   cache.getReadAheadMultiplier() != otherCache.getReadAheadMultiplier()
			)
		{
			return false;
		}		   
		VolumeMediaScanParams media = getMediaScan();
		VolumeMediaScanParams otherMedia = other.getMediaScan();
			   
		if ( media.getEnable() != otherMedia.getEnable()
		||   media.getParityValidationEnable() != otherMedia.getParityValidationEnable()
		)
		{
			return false;
		}
		   
		if ( getStatus().getValue() != other.getStatus().getValue())
		{
			return false;
		}
		   
		VolumePerms perms = getPerms();
		VolumePerms otherPerms = other.getPerms();
		
		if ( perms.getMapToLUN() != otherPerms.getMapToLUN()
		||	perms.getSnapShot() != otherPerms.getSnapShot()
		||	perms.getFormat() != otherPerms.getFormat()
		||	perms.getReconfigure() != otherPerms.getReconfigure()
		||	perms.getMirrorPrimary() != otherPerms.getMirrorPrimary()
		||	perms.getMirrorSecondary() != otherPerms.getMirrorSecondary()
		||	perms.getCopySource() != otherPerms.getCopySource()
		||	perms.getCopyTarget() != otherPerms.getCopyTarget()
		||	perms.getReadable() != otherPerms.getReadable()
		||	perms.getWritable() != otherPerms.getWritable() 
		)
		{
			return false;
		}
		// Reached only when every compared field matches.
		return true;
	}
		

/**
 * Returns the controller info for the current manager.
 */
	public ControllerInfo getCurrentManagerInfo()
	{
		return (m_CurrentManagerInfo);
	}

	public String getDisplayLabel()
	{
		return m_UserAssignedLabel;
	}
	public long getGrowingBy()
	{
		return m_GrowingBy;
	}
	public int getNumMappings()
	{
		return m_NumMappings;
	}

	public int getNumericValue()
	{
		return m_NumericValue;
	}
/**
 * Returns the controller info for the preferred manager.
 */
	public ControllerInfo getPreferredManagerInfo()
	{
		return m_PreferredManagerInfo;
	}

	public ManagementObjectReference getReference()
	{
		return( m_Ref );
	}
	public SnapshotVolumeInfo[] getSnapshots()
	{
		return m_AssociatedSnapshots;
	}
/**
 * Gets the reference to this VolumeInfo's Symbol Object.
 */

	public AbstractVolRef getSymbolReference()
	{
		return getVolumeRef();
	}

	public String getUserAssignedLabel()
	{
		return m_UserAssignedLabel;
	}

/**
 * Returns the volume group containing the volume.
 */
	public VolumeGroupInfo getVolumeGroupInfo()
	{
		return( m_VolumeGroupInfo );
	}
	public int getVolumeType()
	{
		return m_VolumeType.getVolumeType(); 
	}
	public String getWorldWideNameString()
	{
		return( Convert.toHexWithColonSeparator( getWorldWideName()));		
	}
	public String getWorldWideNameStringWithoutColons()
	{
		byte[] arr = getWorldWideName();
		StringBuffer wwn = new StringBuffer("");
		
		for ( int i=0; i<arr.length; i++)
		{
			// Masking with 0xFF treats each byte as unsigned before conversion: byte -1 gives
			// "ff", and 0x0A gives "a", which is padded to "0A". So the bytes {0x20, 0x0A} yield
			// "200A".
			String hex = Integer.toHexString( arr[i] & 0xFF );
					
			if ( hex.length()<2)
			{
				wwn.append("0");
			}
			wwn.append( hex.toUpperCase() );
					
		}
		return wwn.toString();
	}
	public boolean hasVolumeRole( int role)
	{
		return m_VolumeRole.hasVolumeRole( role);
	}
	void incrementMappings()
	{
		m_NumMappings++;
	}
	/**
	 * Base volume status is role 4, which setBaseVolumeFlag sets and clears.
	 */
	public boolean isBaseVolume()
	{
		return m_VolumeRole.hasVolumeRole( 4 );
	}
	public boolean isDVEInProgress()
	{
		return m_DVEInProgress;
	}
	public boolean isFull()
	{
		return m_IsFull;
	}
		
	public boolean isNumeric()
	{
		return m_IsNumeric;
	}
	/**
	 * Repository volumes are those whose type is 1.
	 */
	public boolean isRepository()
	{
		if ( m_VolumeType.getVolumeType() == 1 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public boolean isRoot()
	{
		return( false );
	}

	public boolean isWarningThresholdReached()
	{
		return m_IsWarningThresholdReached;
	}
	protected void setBaseVolumeFlag( boolean flag )
	{
		if ( flag )
		{
			m_VolumeRole.setVolumeRole( 4 );
		}
		else
		{
			m_VolumeRole.clearVolumeRole( 4 );
		}
	}
	/**
	 * An empty array leaves the state unchanged, and when several entries match, the last one's
	 * increase wins. This method only sets the flag; it does not clear it for a volume with no
	 * matching entry.
	 */
	void setDVEStatus( DVEVolume [] DVEVolArray)
	{

		if ( DVEVolArray.length != 0 )
		{
			for( int i = 0; i < DVEVolArray.length; i++ )
			{
				if ( m_Ref.equals( DVEVolArray[i].getVolume()))
				{
					m_DVEInProgress = true;
					m_GrowingBy = DVEVolArray[i].getAmountOfIncrease();
				}
			}
		} 
	}
/**
 * Sets the user assigned label and updates the cached label string.
 *
 * @param newLabel				The new user assigned label.
 */

	public void setLabel( UserAssignedLabel newLabel )
	{
		// The descriptor label and the cached string are updated together, so getDisplayLabel and
		// getUserAssignedLabel return the new text.
		super.setLabel( newLabel );
		m_UserAssignedLabel = UnicodeTranslator.getString( newLabel.getValue() );
	}
	public void setRepositoryFlag( boolean flag)
	{
		m_VolumeType.setVolumeType( 1 );
	}

	public void setRepositoryFullFlag( boolean flag )
	{
		m_IsFull = flag;
	}

	public void setRepositoryWarningThresholdFlag( boolean flag)
	{
		m_IsWarningThresholdReached = flag;
	}
	/**
	 * Roles are kept in a VolumeRole set, so one volume can hold several; VolumeCopyInfo sets role
	 * 2 on copy sources and role 3 on targets.
	 */
	public void setVolumeRole( int role)
	{
		m_VolumeRole.setVolumeRole( role );
	}

	protected void setVolumeType( int newType )
	{
		m_VolumeType.setVolumeType( newType);
	}

	/**
	 * The volume group is resolved on every call, while each manager is resolved only while its
	 * field is still null. Each resolved object is swizzled against the same graph, and its own
	 * reference is written back into this descriptor.
	 */
	public void swizzleReferences( ObjectGraph o)
	{
		ManagementObjectReference volGrpRef =  new ManagementObjectReference( getVolumeGroupRef().getRefToken() );
		
		if ( ! volGrpRef.isNull() )
		{
		m_VolumeGroupInfo = (VolumeGroupInfo)o.resolveReference( volGrpRef );
		if ( m_VolumeGroupInfo != null )
		{
			m_VolumeGroupInfo.swizzleReferences( o );
			setVolumeGroupRef( m_VolumeGroupInfo.getVolumeGroupRef() );
		}
		else
		{
			// A failed resolution is only traced; the linked field stays null, and equals then
			// skips that comparison.
			if ( Trace.isTracing( 0 ) )
			{
				Trace.println( 79, "**** VolumeInfo: ref " +Trace.bytesToString( m_Ref.getRawRef()) +
					" contains bad volumeGroupRef " + Trace.bytesToString( volGrpRef.getRawRef() ) );
			}
		} 
		}
		
		if ( m_CurrentManagerInfo == null )
		{
			ManagementObjectReference currMgrRef = new ManagementObjectReference( getCurrentManager().getRefToken() );
			if ( ! currMgrRef.isNull() )
			{
				m_CurrentManagerInfo = (ControllerInfo)o.resolveReference( currMgrRef );
				if ( m_CurrentManagerInfo != null )
				{
					m_CurrentManagerInfo.swizzleReferences( o );
					setCurrentManager( m_CurrentManagerInfo.getControllerRef() );
				}
				else
				{
					if ( Trace.isTracing( 0 ) )
					{
						Trace.println( 79, "**** VolumeInfo: ref " + Trace.bytesToString( m_Ref.getRawRef()) +
							" contains bad currentManagerRef " + Trace.bytesToString( currMgrRef.getRawRef()) );
					}
				}
			}
		}
		
		if ( m_PreferredManagerInfo == null )
		{
			ManagementObjectReference prefMgrRef = new ManagementObjectReference( getPreferredManager().getRefToken() );
			if ( ! prefMgrRef.isNull() )
			{
				m_PreferredManagerInfo = (ControllerInfo)o.resolveReference( prefMgrRef );
				if ( m_PreferredManagerInfo != null)
				{
					m_PreferredManagerInfo.swizzleReferences( o );
					setPreferredManager( m_PreferredManagerInfo.getControllerRef() );
				}
				else
				{
					if ( Trace.isTracing( 0 ) )
					{
						Trace.println( 79, "**** VolumeInfo: ref " + Trace.bytesToString( m_Ref.getRawRef()) + 
							" contains bad preferredManagerRef " + Trace.bytesToString( prefMgrRef.getRawRef()) );
					}
				}
			}
		}	
	}

	public String toString()
	{
		// The volume handle is added so that volumes can be told apart in trace output.
		return( "VolumeInfo | " + m_Ref + " | volume=" + super.getVolumeHandle() );
	}

}
