/*
 * Wraps a volume copy record and keeps references to its own record, its source and target volumes
 * and its current manager controller. The linked objects stay null until swizzleReferences
 * resolves them against an ObjectGraph, marks the source and target volume roles and resolves the
 * manager. compareTo, hasSameAtributes and hasSameSourceAndTargetAtributes read the resolved
 * source and target objects without null checks, so they need swizzleReferences to have succeeded
 * first. compareTo orders copies by source display label, putting numeric labels first in value
 * order.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.VolumeCopy;

public class VolumeCopyInfo extends VolumeCopy implements ManagementObjectVersion, Comparable
{
	/**
	 * Built from the copy's ref token; returned by getReference and printed in trace messages when
	 * a linked reference fails to resolve.
	 */
	private ManagementObjectReference m_Ref;
	private ManagementObjectReference m_SourceObjectRef;
	/**
	 * Resolved source volume, null until swizzleReferences succeeds; it is read through
	 * VolumeInterface casts, so it must implement that interface.
	 */
	private Object					  m_SourceObjectInfo 	= null;
	private ManagementObjectReference m_TargetObjectRef;
	private Object					  m_TargetObjectInfo	= null;
	private ManagementObjectReference m_CurrentManagerRef;
	/**
	 * Stays null when the manager reference is null or fails to resolve.
	 */
	private ControllerInfo			  m_CurrentManagerInfo 	= null;
	/**
	 * Every compareTo call rewrites both numeric fields from the current source label, so
	 * isNumeric and getNumericValue report the state left by the last comparison.
	 */
	private boolean m_IsNumeric = false;
	private int m_NumericValue = 0;
	/**
	 * Only the four references are captured here; the source, target and manager objects remain
	 * null until swizzleReferences runs.
	 */
	public VolumeCopyInfo( VolumeCopy cpy )
	{
		super( cpy );
		m_Ref = new ManagementObjectReference( cpy.getVolcopyRef().getRefToken() ) ;
		m_SourceObjectRef = new ManagementObjectReference( cpy.getSourceVolume().getRefToken());
		m_TargetObjectRef = new ManagementObjectReference( cpy.getTargetVolume().getRefToken());
		m_CurrentManagerRef = new ManagementObjectReference( cpy.getCurrentManager().getRefToken());
	}

	public int compareTo( Object o)
	{
		VolumeCopyInfo otherInfo = (VolumeCopyInfo)o;
		String srcLabel = "";
		String otherSrcLabel = "";
		
		// Ordering is driven by the source volumes' display labels, so both copies must have a
		// resolved source.
		srcLabel = ((VolumeInterface)getSourceObjectInfo()).getDisplayLabel();
		otherSrcLabel = ((VolumeInterface)otherInfo.getSourceObjectInfo()).getDisplayLabel();
		
		// Assume numeric, then fall back when Integer parsing rejects the label; "007" parses to 7
		// and so compares equal to "7".
		m_IsNumeric = true;
		
		try
		{		
			m_NumericValue = (new Integer( srcLabel )).intValue();
		}
		catch (NumberFormatException ex )
		{
			m_IsNumeric = false;
		}
		
		// the other copy's numeric state must reflect its own source label
		otherInfo.m_IsNumeric = true;
		try
		{
			otherInfo.m_NumericValue = (new Integer( otherSrcLabel )).intValue();
		}
		catch (NumberFormatException ex )
		{
			otherInfo.m_IsNumeric = false;
		}
		
		// Numeric labels sort before non-numeric ones: "7" against "Disk" gives -1, and "Disk"
		// against "7" gives 1.
		if ( otherInfo.isNumeric())
		{
			if ( m_IsNumeric )
			{
				// Difference of the parsed values: "10" against "9" gives 1, so "9" sorts first,
				// unlike a plain string comparison.
				return m_NumericValue - otherInfo.getNumericValue();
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
		// Both labels are non-numeric: case-insensitive order decides first, then case-sensitive
		// order breaks ties, so "abc" against "ABC" gives 32 and "ABC" sorts first.
		int result = srcLabel.compareToIgnoreCase( otherSrcLabel );
		if ( result != 0 )
		{
			return result;
		}
		
		return srcLabel.compareTo( otherSrcLabel );
	}

/*
compares the target and source data in a VolumeCopy object
Does not compare the priority, status and inhibitTargetWriteFlag
values 
*/
	public boolean equals( Object otherObj)
	{
		// A side is compared only when both copies have resolved it, so copies whose source or
		// target is still unresolved count as equal on that side.
		if ( m_SourceObjectInfo != null && ((VolumeCopyInfo)otherObj).m_SourceObjectInfo != null)
		{
			if ( !((VolumeInterface)m_SourceObjectInfo).getReference().equals( ((VolumeInterface)((VolumeCopyInfo)otherObj).m_SourceObjectInfo).getReference() ) )
			{
				return false;
			}
		}
		
		if ( m_TargetObjectInfo != null && ((VolumeCopyInfo)otherObj).m_TargetObjectInfo != null )
		{
			if ( ! ((VolumeInterface)m_TargetObjectInfo).getReference().equals( ((VolumeInterface)((VolumeCopyInfo)otherObj).m_TargetObjectInfo).getReference() ) )			
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	* Returns the ControllerInfo of this volume copy's current
	* Manager Controller.
	* @return ControllerInfo of the current manager
	*/

	public ControllerInfo getCurrentManagerInfo()
	{
			return( m_CurrentManagerInfo );
	}
	public int getNumericValue()
	{
		return m_NumericValue;
	}
	public ManagementObjectReference getReference()
	{
		return m_Ref;
	}

	public Object getSourceObjectInfo()
	{
		return m_SourceObjectInfo;
	}

	public Object getTargetObjectInfo()
	{
		return m_TargetObjectInfo;
	}

	/*
	compares the getStatus(), getCopyPriority(), getIdleTargetWriteProt()
	values and the source and target display labels from two vol copies
	*/
	public boolean hasSameAtributes( VolumeCopyInfo otherInfo )
	{
		// All five values must match; the source and target must already be resolved, because
		// their display labels are read without a null check.
		if ( getStatus().getValue() == otherInfo.getStatus().getValue()
		&&   getCopyPriority().getValue() == otherInfo.getCopyPriority().getValue()
		&&   getIdleTargetWriteProt() == otherInfo.getIdleTargetWriteProt() 
		&&	 ((VolumeInterface)getSourceObjectInfo()).getDisplayLabel().equals( ((VolumeInterface)otherInfo.getSourceObjectInfo()).getDisplayLabel())
		&&   ((VolumeInterface)getTargetObjectInfo()).getDisplayLabel().equals( ((VolumeInterface)otherInfo.getTargetObjectInfo()).getDisplayLabel())
		)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/*
		Checks if two volume copies have the same source and target volume
		attributes such as whether logical volume is degraded.
	*/
	public boolean hasSameSourceAndTargetAtributes( VolumeCopyInfo otherInfo)
	{
		boolean hasSameSourceAttribute = false;
		boolean hasSameTargetAttribute = false;
		
		// The source matches when both are type 0 volumes equal under VolumeInfo.equals, or both
		// are type 3 snapshot volumes with the same status value; any other pairing leaves the
		// flag false.
		if ( ((VolumeInterface)getSourceObjectInfo()).getVolumeType() == 0 
		&& ((VolumeInterface)otherInfo.getSourceObjectInfo()).getVolumeType() == 0 )
		{
			if ( ((VolumeInfo)getSourceObjectInfo()).equals( ((VolumeInfo)otherInfo.getSourceObjectInfo()))
			)
			{
				hasSameSourceAttribute = true;
			}
		}
		else if ( ((VolumeInterface)getSourceObjectInfo()).getVolumeType() == 3
		&& ((VolumeInterface)otherInfo.getSourceObjectInfo()).getVolumeType() == 3 )
		{
			SnapshotVolumeInfo mysnap = (SnapshotVolumeInfo)getSourceObjectInfo();
			SnapshotVolumeInfo othersnap = (SnapshotVolumeInfo)otherInfo.getSourceObjectInfo();
			if ( mysnap.getStatus().getValue() == othersnap.getStatus().getValue())
			{ 
				hasSameSourceAttribute = true;
			}
		}
		// The target check covers only type 0 on both sides, so any other target type makes the
		// method return false.
		if ( ((VolumeInterface)getTargetObjectInfo()).getVolumeType() == 0
		&& ((VolumeInterface)otherInfo.getTargetObjectInfo()).getVolumeType() == 0
		)
		{
			if ( ((VolumeInfo)getTargetObjectInfo()).equals( ((VolumeInfo)otherInfo.getTargetObjectInfo()))
			)
			{
				hasSameTargetAttribute = true;
			}
		}
		if (hasSameSourceAttribute && hasSameTargetAttribute)
		{
			return true;
		}
		else
		{
			return false;
		}		
	}
	public boolean isNumeric()
	{
		return m_IsNumeric;
	}

	public boolean isRoot()
	{
		return false;
	}

	public void swizzleReferences( ObjectGraph o)
	{
		// Once the source is resolved the whole method is skipped, so repeat calls do no work; a
		// failed source resolution leaves the field null and lets a later call try again.
		if ( m_SourceObjectInfo != null)
		{
			return;
		}

		// If either endpoint reference is null, nothing is resolved, not even the current manager.
		if ( m_SourceObjectRef.isNull() || m_TargetObjectRef.isNull() )
		{
			return;
		}
		
		//Source
		//The source object gets its own references swizzled as well, so it
		//knows its associated objects.
		m_SourceObjectInfo = o.resolveReference( m_SourceObjectRef);
		
		// The resolved source is swizzled against the same graph before its role is set; a source
		// of type 0, 4 or 3 gets role 2.
		if ( m_SourceObjectInfo != null )
		{
			((ManagementObjectVersion)m_SourceObjectInfo).swizzleReferences( o);
			
			//Mark the source volume's role for volume types 0, 4 and 3
			if ( ((VolumeInterface)m_SourceObjectInfo).getVolumeType() == 0 ||
			((VolumeInterface)m_SourceObjectInfo).getVolumeType() == 4 ||
			((VolumeInterface)m_SourceObjectInfo).getVolumeType() == 3)
			{
				((VolumeInterface)m_SourceObjectInfo).setVolumeRole( 2 );
			}			
		}
		else
		{
			// An unresolvable reference is only traced at level 79 with its raw bytes, and the
			// field stays null.
			if (Trace.isTracing( 79 ) )
			{
				Trace.println( 79,  "**** VolumeCopyInfo: ref " + Trace.bytesToString( m_Ref.getRawRef()) +
					" contains bad SourceObjectRef " + Trace.bytesToString(m_SourceObjectRef.getRawRef()) );
			}
		}
		
		//Target
		//Swizzle the target reference
		m_TargetObjectInfo = o.resolveReference( m_TargetObjectRef );
		
		// The target is handled like the source, but only types 0 and 4 are marked, with role 3.
		if ( m_TargetObjectInfo != null )
		{
			((ManagementObjectVersion)m_TargetObjectInfo).swizzleReferences( o );
			
			//Mark the target volume's role for volume types 0 and 4
			if ( ((VolumeInterface)m_TargetObjectInfo).getVolumeType() == 0 ||
			((VolumeInterface)m_TargetObjectInfo).getVolumeType() == 4 )
			{
				((VolumeInterface)m_TargetObjectInfo).setVolumeRole( 3 );
			}
		}
		else
		{
			if (Trace.isTracing( 79 ) )
			{
				Trace.println( 79,  "**** VolumeCopyInfo: ref " + Trace.bytesToString( m_Ref.getRawRef()) +
					" contains bad TargetObjectRef " + Trace.bytesToString(m_TargetObjectRef.getRawRef()) );
			}
		}
		
		// The manager is resolved at most once; on success setCurrentManager stores the
		// controller's own reference in place of the one from the copy record.
		if ( m_CurrentManagerInfo == null && !m_CurrentManagerRef.isNull() )
		{
			m_CurrentManagerInfo = (ControllerInfo)o.resolveReference( m_CurrentManagerRef );
			if ( m_CurrentManagerInfo != null )
			{
				m_CurrentManagerInfo.swizzleReferences( o );
				setCurrentManager( m_CurrentManagerInfo.getControllerRef());
			}
			else
			{
				if (Trace.isTracing( 79 ) )
				{
					Trace.println( 79, "**** VolumeCopyInfo: ref " + Trace.bytesToString( m_Ref.getRawRef()) + 
					" contains bad currentManagerRef " + Trace.bytesToString( m_CurrentManagerRef.getRawRef()) );
				}
			}
		}
	}

	public String toString()
	{
		return( "VolumeCopyInfo | " + m_Ref );
	}
}
