/*
 * Renders each row of the mapping tree as a panel with a west label for the node-type icon and a
 * center label for the node text plus an optional partition icon. One instance is reused for every
 * row: getTreeCellRendererComponent resets text, center icon, border and colors on each call, then
 * chooses the west icon and tooltip from the MappingTreeNode type and returns itself. Port-type
 * tooltip strings are built once in the constructor, while the facade is queried again on every
 * render for root status and default-group restrictions. getPreferredSize widens the layout's size
 * to leave room around the text.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

public class MappingTreeCellRenderer extends JPanel implements TreeCellRenderer 
{
	/**
	 * Icons are looked up once per renderer when the instance is created, not on each render.
	 */
	final Icon m_PartitionIcon      = SamResource.getGlobalIcon("STOR_PART_LICENSE_ENABLED_ICON");
	final Icon m_RootNodeIcon       = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");		        
	final Icon m_HostNodeIcon       = Resource.getIcon(getClass(), "ICON_HOST_NODE");
	final Icon m_HostPortNodeIcon   = Resource.getIcon(getClass(), "ICON_HOST_PORT_NODE");
	final Icon m_ClusterNodeIcon    = Resource.getIcon(getClass(), "ICON_CLUSTER_NODE");
	final Icon m_DefaultClusterNodeIcon = Resource.getIcon(getClass(), "ICON_DEFAULT_CLUSTER_NODE");
	final Icon m_UndefinedMappingsIcon = Resource.getIcon(getClass(), "ICON_UNDEFINED_MAPPINGS_NODE");
	final Icon m_MappableVolumeIcon = Resource.getIcon(getClass(), "ICON_MAPPABLE_VOLUME_NODE");
	
	/**
	 * Built from the look-and-feel color at construction and shown only around the focused row.
	 */
	private Border m_FocusBorder = BorderFactory.createLineBorder(UIManager.getColor("Tree.selectionBorderColor"));

	/**
	 * These hold the arguments of the latest render call only, since the one instance serves every
	 * row.
	 */
	boolean m_Selected;
	JTree m_Tree = null;
	JLabel m_WestLabel;
	JLabel m_CenterLabel;
	
	/**
	 * One formatted tooltip per host port type, in the order returned by getHostPortType(), so it
	 * is indexed by HostPortInfo.getHostPortTypeIndex().
	 */
	String[] m_PortTypes;
	
	StorageArrayFacade m_Facade = null;
	
	/**
	 * Constructor for MappingTreeCellRenderer.
	 * 
	 * @param facade			storage array.
	 */ 	
	public MappingTreeCellRenderer( StorageArrayFacade facade ) 
	{
		super();
		
		// We have two labels: one on the west (left side) for displaying 
		// a node icon, and one in the center containing the node text and
		// an optional partition icon.
		
		Object[] args = new Object[1];
		// The facade must be non-null, because it is dereferenced here before it is stored.
		UserAssignedLabel[] hostPortType = facade.getStorageArrayInfo().getHostPortType();
		
		m_Facade = facade;

		setSize( 10, 10 );
		setBackground( UIManager.getColor( "window" ) );
		// The horizontal gap of 3 pixels separates the west icon from the center text.
		setLayout( new BorderLayout(3, 0));

		// Create the west label
		m_WestLabel = new WorkaroundJLabel();                                                
		add( "West", m_WestLabel );
		
		// Create the center label that will dynamically change to be either 
		// a label or a label plus an icon
		m_CenterLabel = new WorkaroundJLabel();                                                
		add( "Center", m_CenterLabel );
		
		m_PortTypes = new String[hostPortType.length];
		// If the array reports two port types, the array gets two entries, each being the
		// TREE_CELL_PORT_TYPE pattern with its first argument replaced by the translated label;
		// args is reused across iterations.
		for ( int idx = 0; idx < hostPortType.length; idx++ )
		{
			args[0] = HostTypeLabelTranslator.getTranslatedLabel(hostPortType[idx].getValue());
			m_PortTypes[idx] = MessageFormat.format(Resource.getString("TREE_CELL_PORT_TYPE"), args);
			
		}
	}
	
	/**
	 * Adds the west label's width only when it shows an icon, plus 30 without a partition icon or
	 * 3 with one. For example, a layout width of 100 with a 20-pixel west icon gives 150, or 123
	 * when the partition icon is shown. A null size is returned unchanged.
	 */
	public Dimension getPreferredSize() 
	{
		Dimension size = super.getPreferredSize();
		
		int westWidth = 0;
		
		if (m_WestLabel.getIcon() != null)
		{
			westWidth = m_WestLabel.getPreferredSize().width;
		}
		
		if (size != null) 
		{
			if (m_CenterLabel.getIcon() == null)
			{
				size = new Dimension( size.width + 30 + westWidth, size.height );
			}
			else
			{
				size = new Dimension( size.width + westWidth + 3, size.height );
			}
   		}
		
		return size;
	}
	
	public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean selected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus )
	{
		m_Tree = tree;
		m_Selected = selected;
		m_WestLabel.setFont(tree.getFont());
		m_CenterLabel.setFont(tree.getFont());
		
		// Set the text displayed for the center label
		m_CenterLabel.setText( value.toString() );

		// Clear the center label icon
		m_CenterLabel.setIcon(null);
		
		if ( hasFocus )
			setBorder(m_FocusBorder);
		else
			setBorder(null);
		
		// Colors come from UIManager keys, so unselected rows take the tree background and
		// selected rows take the highlight colors.
		if ( m_Selected == false )
		{
			setBackground(tree.getBackground());	
			m_CenterLabel.setForeground( UIManager.getColor( "textText" ) );
			m_WestLabel.setForeground( UIManager.getColor( "textText" ) );
		}
		else
		{
			setBackground( UIManager.getColor( "textHighlight" ) );
			m_CenterLabel.setForeground( UIManager.getColor( "textHighlightText" ) );		
			m_WestLabel.setForeground( UIManager.getColor( "textHighlightText" ) );		
		}
		
		// For values that are not MappingTreeNode, the west icon and tooltip stay as the previous
		// call left them.
		if ( value instanceof MappingTreeNode )
		{
			MappingTreeNode node = (MappingTreeNode)value;
			
			// Paint the icon and tool tip for this node.
			switch (node.getType())
			{
				case MappingTreeNode.NODE_HOST_GROUP:
					m_WestLabel.setIcon(m_ClusterNodeIcon);
					setToolTipText(null);
					break;
				case MappingTreeNode.NODE_HOST:
					m_WestLabel.setIcon(m_HostNodeIcon);
					setToolTipText(null);
					break;
				case MappingTreeNode.NODE_HOST_PORT:
				{
					m_WestLabel.setIcon(m_HostPortNodeIcon);
					// The info object must be a HostPortInfo, and its type index must fall inside
					// m_PortTypes whenever the array reports any port types.
					HostPortInfo hostPort = (HostPortInfo)node.getInfoObject();
					if ( m_PortTypes.length > 0 ) 
						setToolTipText(m_PortTypes[hostPort.getHostPortTypeIndex()]);
					else
						setToolTipText(null);
					break;
				}
				case MappingTreeNode.NODE_HOST_PORT_GROUP:
					m_WestLabel.setIcon(m_HostPortNodeIcon);
					setToolTipText(null);
					break;
				case MappingTreeNode.NODE_DEFAULT_GROUP:
					// The tooltip appears when MappingUtil finds, among the host groups and hosts
					// under this node, a port whose type allows exactly the restricted LUN count.
					m_WestLabel.setIcon(m_DefaultClusterNodeIcon);
					
					/* Show a tool tip for hosts that ARE restricted to 
					 * 32 LUNs
					 */
					if ( MappingUtil.hasRestrictedHostPorts(m_Facade.getStorageArrayInfo(), node) )
					{
						setToolTipText(Resource.getString("TOOLTIP_RESTRICTED_HOST_TYPES"));
					}
					else
					{
						setToolTipText(null);
					}
					break;
				case MappingTreeNode.NODE_MAPPABLE_VOLUMES:
					m_WestLabel.setIcon(m_UndefinedMappingsIcon);
					setToolTipText(null);
					break;
				case MappingTreeNode.NODE_ROOT:
				{
					String toolTip;

					// Needs-attention takes precedence over fixing, which takes precedence over
					// optimal; status is read fresh on each render.
					if ( m_Facade.getStorageArrayInfo().getSaData().getNeedsAttention() )
					{
						m_WestLabel.setIcon(SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_NEEDS_ATTENTION"));
						toolTip = SamResource.getString("NEEDS_ATTENTION_TOOLTIP");
					}
					else if ( m_Facade.getStorageArrayInfo().getSaData().getFixing() )
					{
						m_WestLabel.setIcon(SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_FIXING"));
						toolTip = SamResource.getString("FIXING_TOOLTIP");
					}							                    			
					else
					{
						m_WestLabel.setIcon(SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL"));
						toolTip = SamResource.getString("OPTIMAL");
					}

					setToolTipText(toolTip);
					break;
				}
				// All three mappable kinds share one icon and have no tooltip.
				case MappingTreeNode.NODE_MAPPABLE_VOLUME:
				case MappingTreeNode.NODE_MAPPABLE_SNAPSHOT:
				case MappingTreeNode.NODE_MAPPABLE_ACCESS_VOLUME:
					m_WestLabel.setIcon(m_MappableVolumeIcon);
					setToolTipText(null);
					break;
				// Unknown types lose the west icon, but the tooltip from the previous call is
				// kept.
				default:
					m_WestLabel.setIcon(null);
			}


			// Checked after the switch, so any node type flagged as a partition gets the icon
			// beside its text.
			if (node.isPartitionNode())
			{
				m_CenterLabel.setIcon(m_PartitionIcon);
			}
		}

		// Returns the same panel for every row, which is why all state above is reset per call.
		return this;
	}
}
