/*
 * Tree node for the mapping view, carrying a numeric type code, a type-specific info object,
 * active and partition flags, a list of LunMappingInfo entries and, for host port groups, a host
 * reference. The renderer and MappingUtil dispatch on getType() and cast getInfoObject() to the
 * class matching that type. equals(MappingTreeNode) compares nodes by type and then by the info
 * object's reference, or by the display string for other types. update copies another node's data
 * into this one in place.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

class MappingTreeNode extends DefaultMutableTreeNode 
{
	/**
	 * Type codes are plain ints; value 8 is not defined, and the mappable leaf kinds start at 20.
	 */
	public static final int NODE_ROOT		   		= 0;
	public static final int NODE_HOST_GROUP		   	= 1;
	public static final int NODE_HOST			 	= 2;
	public static final int NODE_HOST_PORT		   	= 3;
	public static final int NODE_DEFAULT_GROUP		= 4;
	public static final int NODE_MAPPABLE_VOLUMES	= 5;
	public static final int NODE_SHARED_VOLUMES 	= 6;
	public static final int NODE_GHOST_VOLUME		= 7;
	public static final int NODE_HOST_PORT_GROUP   	= 9;
	public static final int NODE_MAPPABLE_VOLUME	= 20;
	public static final int NODE_MAPPABLE_SNAPSHOT	= 21;
	public static final int NODE_MAPPABLE_ACCESS_VOLUME	= 22;

	/**
	 * Defaults to 0, which is NODE_ROOT, until setType is called.
	 */
	protected int m_NodeType;
	protected Object m_InfoObject = null;
	
	protected boolean m_ActiveNode = true;      // By default, this is an active node
	protected boolean m_PartitionNode = false;  // By default, this is not a partition node
	
	// Container for the LunMappingInfo objects attached to this node.
	protected Vector m_MappedVolumes = new Vector();
	
	// Only valid for a Host Port Group node, this is a reference to the host object
	// that should appear on the tree.
	private HostInfo m_HostOnHostPortGroup;

	public MappingTreeNode( Object userObject ) 
	{
		// Sets the inherited fields directly, to the same effect as
		// DefaultMutableTreeNode(userObject, true).
		parent = null;
		allowsChildren = true;
		this.userObject = userObject;    
	}

	/**
	 * Appends without checking for duplicates; update() empties the list.
	 */
	public void addMappedVolume( LunMappingInfo myLunMappingInfo ) 
	{
		m_MappedVolumes.addElement( myLunMappingInfo );
	}
	
	
	//
	// Purpose: check to see if the infoObjects of the nodes are the same and the node type is the same
	//
	public boolean equals( MappingTreeNode node ) 
	{
		// Nodes of different types are never equal.
		boolean result = false;
		if (m_NodeType == node.getType())
		{
			switch (node.getType())
			{
				// Each case casts both info objects to the type's class, so both must be non-null
				// and of that class.
				case MappingTreeNode.NODE_HOST_GROUP:
					result = ((ClusterInfo)m_InfoObject).getReference().equals(((ClusterInfo)node.getInfoObject()).getReference());
					break;
				case MappingTreeNode.NODE_HOST:
					result = ((HostInfo)m_InfoObject).getReference().equals(((HostInfo)node.getInfoObject()).getReference());
					break;
				case MappingTreeNode.NODE_HOST_PORT:
					result = ((HostPortInfo)m_InfoObject).getReference().equals(((HostPortInfo)node.getInfoObject()).getReference());
					break;
				// Only one such group node is expected, so a matching type alone counts as equal.
				case MappingTreeNode.NODE_DEFAULT_GROUP:
				case MappingTreeNode.NODE_MAPPABLE_VOLUMES:
				case MappingTreeNode.NODE_SHARED_VOLUMES:
					result = true;
					break;
				case MappingTreeNode.NODE_GHOST_VOLUME:
					result = ((LunMappingInfo)m_InfoObject).getReference().equals(((LunMappingInfo)node.getInfoObject()).getReference());
					break;
				case MappingTreeNode.NODE_MAPPABLE_VOLUME:
					result = ((VolumeInfo)m_InfoObject).getReference().equals(((VolumeInfo)node.getInfoObject()).getReference());
					break;
				case MappingTreeNode.NODE_MAPPABLE_SNAPSHOT:
					result = ((SnapshotVolumeInfo)m_InfoObject).getReference().equals(((SnapshotVolumeInfo)node.getInfoObject()).getReference());
					break;
				case MappingTreeNode.NODE_MAPPABLE_ACCESS_VOLUME:
					result = ((AccessVolumeInfo)m_InfoObject).getReference().equals(((AccessVolumeInfo)node.getInfoObject()).getReference());
					break;
				// Root, host port group and any unknown types compare their display strings, which
				// requires non-null user objects.
				default:
					result = userObject.toString().equals( node.getUserObject().toString() );
					break;
			}
		}
	    return result;
	}

	public HostInfo getHostOnHostPortGroup()
	{
		return m_HostOnHostPortGroup;
	}

	public Object getInfoObject() 
	{
		return( m_InfoObject );
	}

	/**
	 * Returns a new array in insertion order, or an empty array when nothing was added.
	 */
	public LunMappingInfo[] getLunMappings() 
	{
		LunMappingInfo[] mappingArray = new LunMappingInfo[m_MappedVolumes.size()];
		m_MappedVolumes.copyInto( mappingArray );
		return( mappingArray );
	}
	
	public int getType() 
	{
	    return( m_NodeType );
	}
	
	public boolean isActive() 
	{
		return m_ActiveNode;
	}

	/**
	 * Compares only the display strings; a null user object on either side counts as different.
	 * For example, two nodes both showing "Host1" give false.
	 */
	public boolean isDifferent( MappingTreeNode node )
	{
		if ( userObject != null &&
			 node.userObject != null &&
			 userObject.toString().equals( node.userObject.toString() ) )
		{
			return( false );
		}

		return( true );
	}

	public boolean isPartitionNode() 
	{
		return m_PartitionNode;
	}

	public void setActive(boolean b) 
	{
		m_ActiveNode = b;
	}
	
	public void setHostOnHostPortGroup(HostInfo info)
	{
		m_HostOnHostPortGroup = info;
	}
	
	public void setInfoObject( Object infoObject ) 
	{
		m_InfoObject = infoObject;
	}
	
	public void setPartitionNode(boolean b) 
	{
		m_PartitionNode = b;
	}

	public void setType(int nodeType) 
	{
		m_NodeType = nodeType;
	}
	
   //
   // Purpose: update this node from another node of the same type
   //
   public void update( MappingTreeNode node )
   {
		// A node of another type is ignored without error.
		if (m_NodeType != node.getType())
		{
			return;
		}
		
		// The host reference is meaningful only for host port groups, so it is copied only for
		// them.
		if ( m_NodeType == NODE_HOST_PORT_GROUP )
		{
			m_HostOnHostPortGroup = node.getHostOnHostPortGroup();
		}

		m_InfoObject = node.getInfoObject();
		
		this.userObject = node.userObject;
		// Mappings are cleared rather than copied, so the caller must add them again; the active
		// and partition flags are left as they were.
		m_MappedVolumes.removeAllElements();
	}
}
