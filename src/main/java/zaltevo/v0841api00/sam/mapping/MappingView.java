/*
 * The mapping tab of the array management window. The left side is a tree of the array: the
 * default group, the host groups and hosts (each host with its host ports) and the volumes that
 * have no mapping yet. The right side lists the LUN mappings of the selected tree node. Selecting
 * a node or a mapping posts a SelectionEvent of view type 100; a right click on the array node
 * posts a LaunchPopupEvent of type 9. notify() rebuilds the tree in place, so tree paths held by
 * the dialogs stay valid across a refresh.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.FindCriteria;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.util.LaunchPopupEvent;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MappingView extends JPanel
{
	/**
	 * This preference is stored per array id once the user ticks the start-up help's check box;
	 * validateTopologyExists skips the help when it holds Boolean.TRUE.
	 */
	static final String STARTUP_HELP_KEY = "zaltevo.v0841api00.sam.mapping.MappingView_STARTUP_HELP";

	/**
	 * m_StorageArrayInfo is the snapshot the tree is built from and is replaced by notify. Methods
	 * such as canDefineMappings and validateTopologyExists ask the facade for its current info
	 * instead.
	 */
	StorageArrayFacade m_StorageArrayFacade;
	StorageArrayInfo m_StorageArrayInfo;
	JFrame m_Parent;
	HelpBroker m_HelpBroker;
	MappingExecutor m_MappingExecutor;

	/**
	 * m_RootNode stays the same object for the life of the view; populateTree merges new content
	 * into it rather than replacing it.
	 */
	JTree m_MappingTree;
	DefaultTreeModel m_TreeModel;
	MappingTreeNode m_RootNode;
	JTable m_MappingTable;
	MappingTableModel m_MappingTableModel;
	JSplitPane m_SplitPane;
	MappingStartUpHelp m_StartUpHelp;

	/**
	 * Each listener list holds a given listener at most once, which the add methods enforce.
	 */
	FindCriteria m_FindCriteria = null;
	Vector m_SelectionListeners = new Vector(1);
	Vector m_LaunchPopupListeners = new Vector(1);
	private boolean m_HasBeenNotified = false;
	/**
	 * Set while the view itself changes the tree or table, so the selection listeners ignore those
	 * changes and post no events.
	 */
	private boolean m_Updating = false;

	/**
	 * @param selectionMode the tree's selection mode (TreeSelectionModel constant)
	 */
	public MappingView( StorageArrayFacade facade, JFrame parent, HelpBroker hb, int selectionMode )
	{
		m_StorageArrayFacade = facade;
		m_Parent = parent;
		m_HelpBroker = hb;
		m_StorageArrayInfo = facade.getStorageArrayInfo();

		setLayout( new BorderLayout( 0, 0 ) );

		// The tree of the array topology
		m_RootNode = new MappingTreeNode( "" );
		m_RootNode.setType( MappingTreeNode.NODE_ROOT );
		m_TreeModel = new DefaultTreeModel( m_RootNode );
		m_MappingTree = new JTree( m_TreeModel );
		m_MappingTree.setCellRenderer( new MappingTreeCellRenderer( facade ) );
		m_MappingTree.getSelectionModel().setSelectionMode( selectionMode );
		m_MappingTree.setShowsRootHandles( false );
		m_MappingTree.setLargeModel( true );
		m_MappingTree.setBackground( UIManager.getColor( "window" ) );
		ToolTipManager.sharedInstance().registerComponent( m_MappingTree );
		m_MappingTree.addTreeSelectionListener( new MappingTreeListener() );
		m_MappingTree.addMouseListener( new TreeMouseListener() );
		m_MappingTree.registerKeyboardAction( new MappingViewClosure3(), KeyStroke.getKeyStroke( '\n', 0 ),
											  JComponent.WHEN_FOCUSED );
		// Keypad plus and minus expand or collapse the lead selected node; nothing happens when no
		// node is selected.
		m_MappingTree.registerKeyboardAction( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				TreePath path = m_MappingTree.getLeadSelectionPath();
				if ( path != null )
					m_MappingTree.expandPath( path );
			}
		}, KeyStroke.getKeyStroke( KeyEvent.VK_ADD, 0, false ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		m_MappingTree.registerKeyboardAction( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				TreePath path = m_MappingTree.getLeadSelectionPath();
				if ( path != null )
					m_MappingTree.collapsePath( path );
			}
		}, KeyStroke.getKeyStroke( KeyEvent.VK_SUBTRACT, 0, false ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );

		JPanel treePanel = new JPanel( new BorderLayout() );
		treePanel.setMinimumSize( new Dimension( 50, 100 ) );
		JComponent label = new WorkaroundJLabel( Resource.getString( "TOPOLOGY_PANEL_LABEL" ) );
		label.setBorder( new EmptyBorder( 0, 2, 0, 0 ) );
		treePanel.add( "North", label );
		treePanel.add( "Center", new JScrollPane( m_MappingTree ) );

		// The table of the selected node's mappings
		m_MappingTableModel = new MappingTableModel();
		m_MappingTable = new JTable( m_MappingTableModel );
		m_MappingTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_MappingTable.setShowGrid( false );
		m_MappingTable.getSelectionModel().addListSelectionListener( new MappingTableListener() );

		JPanel tablePanel = new JPanel( new BorderLayout() );
		tablePanel.setMinimumSize( new Dimension( 50, 100 ) );
		label = new WorkaroundJLabel( Resource.getString( "MAPPINGS_PANEL_LABEL" ) );
		label.setBorder( new EmptyBorder( 0, 2, 0, 0 ) );
		tablePanel.add( "North", label );
		JScrollPane tableScrollPane = new JScrollPane( m_MappingTable );
		tableScrollPane.getViewport().setBackground( UIManager.getColor( "window" ) );
		tablePanel.add( "Center", tableScrollPane );

		m_SplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, treePanel, tablePanel );
		m_SplitPane.setContinuousLayout( false );
		m_SplitPane.setDividerSize( 5 );
		add( "Center", m_SplitPane );

		m_MappingExecutor = new MappingExecutor( facade, parent, hb, m_MappingTree );

		// The tree is filled before row 0 is expanded, so the root shows its top-level children at
		// once.
		populateTree();
		m_MappingTree.expandRow( 0 );
	}

	public void addLaunchPopupListener( LaunchPopupListener listener )
	{
		// A listener already registered is not added again, so it never receives the same event
		// twice.
		if ( !m_LaunchPopupListeners.contains( listener ) )
			m_LaunchPopupListeners.addElement( listener );
	}

	public void addSelectionListener( SelectionListener listener )
	{
		if ( !m_SelectionListeners.contains( listener ) )
			m_SelectionListeners.addElement( listener );
	}

	/**
	 * Storage partitions may be created only while a partitions premium feature is enabled.
	 */
	public boolean canCreatePartitions()
	{
		return m_StorageArrayFacade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled();
	}

	/**
	 * A mapping can be defined while the array holds a volume, snapshot or access volume that
	 * may be mapped to a LUN.
	 */
	public boolean canDefineMappings()
	{
		// Returns on the first volume or snapshot that is allowed to map to a LUN. When none is,
		// an access volume that is present is enough on its own.
		StorageArrayInfo info = m_StorageArrayFacade.getStorageArrayInfo();
		VolumeInfo[] volumes = info.getVolumeInfos();
		for ( int i = 0; i < volumes.length; i++ )
		{
			if ( volumes[i].getPerms().getMapToLUN() )
				return true;
		}
		SnapshotVolumeInfo[] snapshots = info.getSnapshotVolumeInfos();
		for ( int i = 0; i < snapshots.length; i++ )
		{
			if ( snapshots[i].getPerms().getMapToLUN() )
				return true;
		}
		return info.getAccessVolumeInfo() != null;
	}

	public void closeMappingStartUpHelp()
	{
		// Clearing the field lets validateTopologyExists show the help again later.
		if ( m_StartUpHelp != null )
		{
			m_StartUpHelp.dispose();
			m_StartUpHelp = null;
		}
	}

	public void doThisBeforeVisible()
	{
		// Selecting row 0 fires the tree listener, which loads the root's mappings into the table
		// and posts the first selection event.
		m_MappingTree.setSelectionRow( 0 );
		m_SplitPane.setDividerLocation( 300 );
	}

	/**
	 * Selects the next tree node after the current one that meets the find criteria, wrapping
	 * round to the top; tells the user when no node does.
	 */
	public void find( Window parent )
	{
		// Nodes are taken in preorder, the order they appear in when fully expanded. The search
		// starts after the selected node and visits every node once, ending on the selected one:
		// with 5 nodes and the selection at index 3, it tries 4, 0, 1, 2, 3. indexOf gives -1 for
		// a node not in the list, so the search then starts at 0, as it does with no selection.
		// The root is always in the list, so the modulo never divides by zero.
		Vector nodes = new Vector();
		Enumeration e = m_RootNode.preorderEnumeration();
		while ( e.hasMoreElements() )
			nodes.addElement( e.nextElement() );

		int start = 0;
		MappingTreeNode selected = getSelectedNode();
		if ( selected != null )
			start = nodes.indexOf( selected ) + 1;

		for ( int i = 0; i < nodes.size(); i++ )
		{
			MappingTreeNode node = (MappingTreeNode)nodes.elementAt( (start + i) % nodes.size() );
			if ( matchesCriteria( node ) )
			{
				TreePath path = new TreePath( node.getPath() );
				m_MappingTree.setSelectionPath( path );
				m_MappingTree.scrollPathToVisible( path );
				return;
			}
		}

		// This point is also reached when no criteria are set, since matchesCriteria then rejects
		// every node.
		new MessageBox( parent, Resource.getString( "MB_NO_NODE_FOUND_TITLE" ),
						Resource.getString( "MB_NO_NODE_FOUND_TEXT" ), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 ).setVisible( true );
	}

	public FindCriteria getFindCriteria()
	{
		return m_FindCriteria;
	}

	public MappingExecutor getMappingExecutor()
	{
		return m_MappingExecutor;
	}

	public boolean getNotified()
	{
		return m_HasBeenNotified;
	}

	public void notify( StorageArrayInfo updatedInfo, VolumeModification[] modifiedVolumes )
	{
		// The new snapshot is stored before the rebuild, so populateTree and the helpers it calls
		// read it.
		m_StorageArrayInfo = updatedInfo;

		try
		{
			populateTree();
		}
		catch ( Exception e )
		{
			// A failure while rebuilding is traced rather than thrown to the caller;
			// populateTree's finally block has already reset m_Updating.
			Trace.println( 8, "MappingView - Got an exception updating the mapping tree" );
			Trace.printStackTrace( 8, e );
		}
	}

	/**
	 * Posts the current selection again, built from the refreshed nodes.
	 */
	public void postCurrentSelection()
	{
		postSelectionEvent( createSelectionEvent() );
	}

	public void removeSelectionListener( SelectionListener listener )
	{
		m_SelectionListeners.removeElement( listener );
	}

	public void setFindCriteria( FindCriteria criteria )
	{
		m_FindCriteria = criteria;
	}

	public void setNotified( boolean notified )
	{
		m_HasBeenNotified = notified;
	}

	/**
	 * While no host group or host is defined, tells the user how to start, unless the user asked
	 * for that not to be shown again for this array.
	 */
	public void validateTopologyExists( JFrame parent )
	{
		StorageArrayInfo info = m_StorageArrayFacade.getStorageArrayInfo();
		// Nothing is shown while a help window is already open, or once any host group or host
		// exists.
		if ( m_StartUpHelp != null || info.getClusterInfos().length > 0 || info.getHostInfos().length > 0 )
			return;

		// Without a preference store, the help is shown every time and the check box choice is not
		// kept.
		final PreferenceStore store = (parent instanceof PreferenceStoreProvider)
			? ((PreferenceStoreProvider)parent).getPreferenceStore() : null;
		// Boolean.TRUE.equals treats a null or non-Boolean preference as not set.
		if ( store != null && Boolean.TRUE.equals( store.getApplicationPreference( info.getSaData().getSaId(), STARTUP_HELP_KEY ) ) )
			return;

		// An empty icon is used when the parent frame has no icon image.
		ImageIcon icon = new ImageIcon();
		if ( parent.getIconImage() != null )
			icon = new ImageIcon( parent.getIconImage() );

		final MappingStartUpHelp help = new MappingStartUpHelp( icon, Resource.getString( "MAPPING_STARTUP_HELP_TITLE" ),
														 Resource.getString( "MAPPING_STARTUP_HELP_TEXT" ) );
		final StorageArrayInfo saInfo = info;
		help.addWindowListener( new WindowAdapter()
		{
			public void windowClosed( WindowEvent e )
			{
				// The choice is saved only when the window closes, and the field is cleared only
				// if it still refers to this help window, which leaves a newer one in place.
				if ( store != null && help.isCheckBoxSelected() )
					store.putApplicationPreference( saInfo.getSaData().getSaId(), STARTUP_HELP_KEY, Boolean.TRUE );
				if ( m_StartUpHelp == help )
					m_StartUpHelp = null;
			}
		} );
		m_StartUpHelp = help;
		// The help is centred only over a parent that is on screen; otherwise it keeps its own
		// position.
		if ( parent.isShowing() )
			help.centerOverWindow( parent );
		help.setVisible( true );
	}

	//
	// Tree building
	//

	private MappingTreeNode createNode( String text, int type, Object info )
	{
		MappingTreeNode node = new MappingTreeNode( text );
		node.setType( type );
		node.setInfoObject( info );
		return node;
	}

	/**
	 * Formats a resource pattern with a single argument, such as a label for TREE_HOST_NODE.
	 */
	private String format( String key, Object arg )
	{
		Object[] args = { arg };
		return MessageFormat.format( Resource.getString( key ), args );
	}

	/**
	 * Builds a detached subtree for one topology element and everything beneath it. Host groups
	 * and the default group recurse into their children. A host gets a host-ports child only when
	 * it has ports, and each port node carries that port's mappings. Any element that is neither
	 * ClusterInfo nor HostInfo is cast to DefaultMappingsCluster, so any other type throws
	 * ClassCastException.
	 */
	private MappingTreeNode createTopologyNode( TopologyElement element )
	{
		MappingTreeNode node;
		StorageArrayInfo info = m_StorageArrayInfo;

		if ( element instanceof ClusterInfo )
		{
			ClusterInfo cluster = (ClusterInfo)element;
			node = createNode( format( "TREE_HOST_GROUP_NODE", cluster.getClusterLabel() ),
							   MappingTreeNode.NODE_HOST_GROUP, cluster );
			for ( int i = 0; i < cluster.getChildCount( info ); i++ )
				node.add( createTopologyNode( cluster.getChild( info, i ) ) );
		}
		else if ( element instanceof HostInfo )
		{
			HostInfo host = (HostInfo)element;
			node = createNode( format( "TREE_HOST_NODE", host.getHostLabel() ), MappingTreeNode.NODE_HOST, host );
			if ( host.getChildCount( info ) > 0 )
			{
				MappingTreeNode ports = createNode( Resource.getString( "TREE_HOST_PORTS_NODE" ),
													MappingTreeNode.NODE_HOST_PORT_GROUP, null );
				ports.setHostOnHostPortGroup( host );
				for ( int i = 0; i < host.getChildCount( info ); i++ )
				{
					HostPortInfo port = (HostPortInfo)host.getChild( info, i );
					MappingTreeNode portNode = createNode( format( "TREE_HOST_PORT_NODE", port.getHostPortLabel() ),
														   MappingTreeNode.NODE_HOST_PORT, port );
					addMappings( portNode, port.getMappings( info ) );
					ports.add( portNode );
				}
				node.add( ports );
			}
		}
		else
		{
			DefaultMappingsCluster group = (DefaultMappingsCluster)element;
			node = createNode( UnicodeTranslator.getString( group.getLabel().getValue() ),
							   MappingTreeNode.NODE_DEFAULT_GROUP, group );
			for ( int i = 0; i < group.getChildCount( info ); i++ )
				node.add( createTopologyNode( group.getChild( info, i ) ) );
		}

		// Every node, including the default group, also records the mappings made directly to its
		// own element.
		LunMappingInfo[] mappings = element.getMappings( info );
		addMappings( node, mappings );
		// A host group or host outside the default group with mappings of its own is a partition
		if ( node.getType() != MappingTreeNode.NODE_DEFAULT_GROUP && mappings.length > 0 )
			node.setPartitionNode( true );
		return node;
	}

	private void addMappings( MappingTreeNode node, LunMappingInfo[] mappings )
	{
		for ( int i = 0; i < mappings.length; i++ )
			node.addMappedVolume( mappings[i] );
	}

	/**
	 * The volumes, snapshots and access volume that are mapped nowhere.
	 */
	private MappingTreeNode createMappableVolumesNode()
	{
		// Holds only what is mapped nowhere and may be mapped: a volume or snapshot with zero
		// mappings and the map-to-LUN permission, and the access volume while no LUN mapping
		// refers to it.
		StorageArrayInfo info = m_StorageArrayInfo;
		MappingTreeNode node = createNode( Resource.getString( "TREE_UNDEFINED_MAPPINGS_NODE" ),
										   MappingTreeNode.NODE_MAPPABLE_VOLUMES, null );
		// Each format call reads this array before the next entry overwrites it, so one array
		// serves every entry.
		Object[] args = new Object[2];

		VolumeInfo[] volumes = info.getVolumeInfos();
		for ( int i = 0; i < volumes.length; i++ )
		{
			if ( volumes[i].getNumMappings() == 0 && volumes[i].getPerms().getMapToLUN() )
			{
				args[0] = volumes[i].getUserAssignedLabel();
				args[1] = Resource.createCapacityString( volumes[i].getCapacity() );
				node.add( createNode( MessageFormat.format( Resource.getString( "TREE_MAPPABLE_VOLUME_NODE" ), args ),
									  MappingTreeNode.NODE_MAPPABLE_VOLUME, volumes[i] ) );
			}
		}

		SnapshotVolumeInfo[] snapshots = info.getSnapshotVolumeInfos();
		for ( int i = 0; i < snapshots.length; i++ )
		{
			if ( snapshots[i].getNumMappings() == 0 && snapshots[i].getPerms().getMapToLUN() )
			{
				args[0] = snapshots[i].getUserAssignedLabel();
				args[1] = Resource.createCapacityString( snapshots[i].getCapacity() );
				node.add( createNode( MessageFormat.format( Resource.getString( "TREE_MAPPABLE_VOLUME_NODE" ), args ),
									  MappingTreeNode.NODE_MAPPABLE_SNAPSHOT, snapshots[i] ) );
			}
		}

		AccessVolumeInfo access = info.getAccessVolumeInfo();
		if ( access != null )
		{
			boolean mapped = false;
			LunMappingInfo[] mappings = info.getLunMappingInfos();
			// The loop stops at the first mapping of the access volume.
			for ( int i = 0; i < mappings.length && !mapped; i++ )
				mapped = mappings[i].getAccessVolumeInfo() != null;
			if ( !mapped )
				node.add( createNode( Resource.getString( "TREE_ACCESS_VOLUME_NODE" ),
									  MappingTreeNode.NODE_MAPPABLE_ACCESS_VOLUME, access ) );
		}
		return node;
	}

	/**
	 * Builds the wanted tree and merges it into the shown one, keeping the nodes that stand for
	 * the same objects.
	 */
	private void populateTree()
	{
		// The wanted tree is built apart from the model, so the shown tree changes only through
		// the merge below and the model events it fires.
		StorageArrayInfo info = m_StorageArrayInfo;
		RootNode topology = new RootNode( info );

		MappingTreeNode wanted = createNode( UnicodeTranslator.getString( topology.getLabel().getValue() ),
											 MappingTreeNode.NODE_ROOT, info.getSaData() );
		addMappings( wanted, info.getLunMappingInfos() );
		for ( int i = 0; i < topology.getChildCount( info ); i++ )
			wanted.add( createTopologyNode( topology.getChild( info, i ) ) );
		wanted.add( createMappableVolumesNode() );

		// The selection is taken before the merge, while it still names the node the user chose.
		MappingTreeNode selected = getSelectedNode();
		// m_Updating keeps the listeners quiet while nodes move, and the finally block resets it
		// even if the merge throws.
		m_Updating = true;
		try
		{
			// The root is updated in place and announced with nodeChanged, not replaced, so
			// m_RootNode and the model's root stay the same object.
			m_RootNode.update( wanted );
			addMappings( m_RootNode, wanted.getLunMappings() );
			m_TreeModel.nodeChanged( m_RootNode );
			mergeChildren( m_RootNode, wanted );
		}
		finally
		{
			m_Updating = false;
		}

		// The selection is gone if the merge removed or moved the selected node. A moved node is
		// removed and reinserted, so it loses the selection but still reaches m_RootNode and is
		// selected again by its path. A removed node no longer reaches m_RootNode from getRoot, so
		// row 0 is selected instead.
		if ( selected != null && m_MappingTree.getSelectionPath() == null )
		{
			if ( selected.getRoot() == m_RootNode )
				m_MappingTree.setSelectionPath( new TreePath( selected.getPath() ) );
			else
				m_MappingTree.setSelectionRow( 0 );
		}
		// The table is refilled last, so it shows the mappings of whichever node is now selected.
		reloadMappingTable();
	}

	/**
	 * Makes the children of shown match those of wanted, in order, recursing into each pair.
	 * Earlier positions are already settled, so the search for a match starts at i. For example,
	 * with shown [A, B, C] and wanted [B, C], B is found at 1 and moved to 0, giving [B, A, C]. C
	 * is then found at 2 and moved to 1, giving [B, C, A], and the loop at the end removes A.
	 */
	private void mergeChildren( MappingTreeNode shown, MappingTreeNode wanted )
	{
		int count = wanted.getChildCount();
		for ( int i = 0; i < count; i++ )
		{
			MappingTreeNode want = (MappingTreeNode)wanted.getChildAt( i );
			MappingTreeNode match = null;
			for ( int j = i; j < shown.getChildCount() && match == null; j++ )
			{
				MappingTreeNode candidate = (MappingTreeNode)shown.getChildAt( j );
				if ( candidate.equals( want ) )
					match = candidate;
			}

			if ( match == null )
			{
				// A new node is copied without children; the recursive merge below fills them in
				// through the model.
				MappingTreeNode copy = createNode( want.getUserObject().toString(), want.getType(), want.getInfoObject() );
				copy.setHostOnHostPortGroup( want.getHostOnHostPortGroup() );
				m_TreeModel.insertNodeInto( copy, shown, i );
				match = copy;
			}
			else if ( shown.getIndex( match ) != i )
			{
				// Moving goes through remove and insert on the model, so the tree receives both
				// events.
				m_TreeModel.removeNodeFromParent( match );
				m_TreeModel.insertNodeInto( match, shown, i );
			}

			// The difference is taken before update overwrites match, so nodeChanged fires only
			// for nodes whose content changed.
			boolean changed = match.isDifferent( want );
			match.update( want );
			addMappings( match, want.getLunMappings() );
			match.setPartitionNode( want.isPartitionNode() );
			match.setActive( true );
			if ( changed )
				m_TreeModel.nodeChanged( match );

			mergeChildren( match, want );
		}

		// Children past the wanted count are left over from the old tree and are removed from the
		// end one at a time.
		while ( shown.getChildCount() > count )
			m_TreeModel.removeNodeFromParent( (MappingTreeNode)shown.getChildAt( count ) );
	}

	//
	// Selection
	//

	MappingTreeNode getSelectedNode()
	{
		// Returns the node of the first selected path, or null when nothing is selected.
		TreePath path = m_MappingTree.getSelectionPath();
		if ( path == null )
			return null;
		return (MappingTreeNode)path.getLastPathComponent();
	}

	private LunMappingInfo getSelectedMapping()
	{
		int row = m_MappingTable.getSelectedRow();
		// Returns null when no table row is selected (-1) and for a row beyond the model's current
		// array.
		if ( row < 0 || row >= m_MappingTableModel.m_Mappings.length )
			return null;
		return m_MappingTableModel.m_Mappings[row];
	}

	private SelectionEvent createSelectionEvent()
	{
		// A selected mapping row takes precedence over the tree node; with neither selected, the
		// fallback event is posted.
		LunMappingInfo mapping = getSelectedMapping();
		if ( mapping != null )
			return new SelectionEvent( m_MappingTable, mapping );

		MappingTreeNode node = getSelectedNode();
		if ( node == null )
			return new SelectionEvent( m_MappingTree, 1000, 100 );

		Object info = node.getInfoObject();
		// The event form is chosen by node type; any type not listed here gets the same fallback
		// as no selection.
		switch ( node.getType() )
		{
			case MappingTreeNode.NODE_ROOT:
				return new SelectionEvent( m_MappingTree, 8, 100 );
			case MappingTreeNode.NODE_DEFAULT_GROUP:
				return new SelectionEvent( m_MappingTree, 13, 100 );
			case MappingTreeNode.NODE_HOST_GROUP:
				return new SelectionEvent( m_MappingTree, (ClusterInfo)info );
			case MappingTreeNode.NODE_HOST:
				return new SelectionEvent( m_MappingTree, (HostInfo)info );
			case MappingTreeNode.NODE_HOST_PORT_GROUP:
				return new SelectionEvent( m_MappingTree, node.getHostOnHostPortGroup(), 24, 100 );
			case MappingTreeNode.NODE_HOST_PORT:
				return new SelectionEvent( m_MappingTree, (HostPortInfo)info );
			case MappingTreeNode.NODE_MAPPABLE_VOLUMES:
				return new SelectionEvent( m_MappingTree, 20, 100 );
			case MappingTreeNode.NODE_MAPPABLE_VOLUME:
				return new SelectionEvent( m_MappingTree, 17, (VolumeInfo)info, 100 );
			case MappingTreeNode.NODE_MAPPABLE_ACCESS_VOLUME:
				return new SelectionEvent( m_MappingTree, 18, (AccessVolumeInfo)info, 100 );
			case MappingTreeNode.NODE_MAPPABLE_SNAPSHOT:
				return new SelectionEvent( m_MappingTree, 19, (SnapshotVolumeInfo)info, 100 );
		}
		return new SelectionEvent( m_MappingTree, 1000, 100 );
	}

	private void postSelectionEvent( SelectionEvent event )
	{
		// Listeners are called from a copy, so a listener may add or remove listeners while the
		// event is being delivered.
		Vector listeners = (Vector)m_SelectionListeners.clone();
		for ( int i = 0; i < listeners.size(); i++ )
			((SelectionListener)listeners.elementAt( i )).actionPerformed( event );
	}

	private void postLaunchPopupEvent( LaunchPopupEvent event )
	{
		for ( int i = 0; i < m_LaunchPopupListeners.size(); i++ )
			((LaunchPopupListener)m_LaunchPopupListeners.elementAt( i )).performPopup( event );
	}

	/**
	 * Fills the table with the selected node's mappings, keeping the selected mapping if it
	 * still exists.
	 */
	private void reloadMappingTable()
	{
		// The selected mapping is read before setMappings replaces the rows and is then found
		// again by reference among the new rows. If it is gone, no row is selected.
		LunMappingInfo selected = getSelectedMapping();
		MappingTreeNode node = getSelectedNode();

		// m_Updating keeps the table listener from posting events for this programmatic change.
		m_Updating = true;
		try
		{
			// With no node selected, the table is emptied.
			m_MappingTableModel.setMappings( node == null ? new LunMappingInfo[0] : node.getLunMappings() );
			if ( selected != null )
			{
				for ( int i = 0; i < m_MappingTableModel.m_Mappings.length; i++ )
				{
					if ( m_MappingTableModel.m_Mappings[i].getReference().equals( selected.getReference() ) )
						m_MappingTable.setRowSelectionInterval( i, i );
				}
			}
		}
		finally
		{
			m_Updating = false;
		}
	}

	/**
	 * Only host groups, hosts, host ports and unmapped volumes and snapshots can match; other node
	 * types return false. Every criterion that is set must hold: the name contains the criteria
	 * name ignoring case, the RAID level values are equal, and the capacity passes the operator.
	 * For example, the name db with capacity 10 and GREATER_THAN matches a volume labelled DB1 of
	 * capacity 20, but matches no host, since a host has no capacity.
	 */
	private boolean matchesCriteria( MappingTreeNode node )
	{
		if ( m_FindCriteria == null )
			return false;

		String name = null;
		RAIDLevel raidLevel = null;
		long capacity = -1;
		Object info = node.getInfoObject();

		switch ( node.getType() )
		{
			case MappingTreeNode.NODE_HOST_GROUP:
				name = ((ClusterInfo)info).getClusterLabel();
				break;
			case MappingTreeNode.NODE_HOST:
				name = ((HostInfo)info).getHostLabel();
				break;
			case MappingTreeNode.NODE_HOST_PORT:
				name = ((HostPortInfo)info).getHostPortLabel();
				break;
			case MappingTreeNode.NODE_MAPPABLE_VOLUME:
				name = ((VolumeInfo)info).getUserAssignedLabel();
				raidLevel = ((VolumeInfo)info).getRaidLevel();
				capacity = ((VolumeInfo)info).getCapacity();
				break;
			case MappingTreeNode.NODE_MAPPABLE_SNAPSHOT:
				name = ((SnapshotVolumeInfo)info).getUserAssignedLabel();
				raidLevel = ((SnapshotVolumeInfo)info).getRaidLevel();
				capacity = ((SnapshotVolumeInfo)info).getCapacity();
				break;
			default:
				return false;
		}

		String criteriaName = m_FindCriteria.getUserLabel();
		if ( criteriaName != null && name.toLowerCase().indexOf( criteriaName.toLowerCase() ) < 0 )
			return false;

		RAIDLevel criteriaRaid = m_FindCriteria.getRaidLevel();
		if ( criteriaRaid != null && (raidLevel == null || raidLevel.getValue() != criteriaRaid.getValue()) )
			return false;

		long criteriaCapacity = m_FindCriteria.getVolumeCapacity();
		if ( criteriaCapacity >= 0 )
		{
			// A capacity of -1 marks node types that have no capacity, so host groups, hosts and
			// host ports fail any capacity criterion.
			if ( capacity < 0 )
				return false;
			if ( m_FindCriteria.getCapacityOperator() == FindCriteria.LESS_THAN && !(capacity < criteriaCapacity) )
				return false;
			if ( m_FindCriteria.getCapacityOperator() == FindCriteria.GREATER_THAN && !(capacity > criteriaCapacity) )
				return false;
		}

		// Criteria with nothing set match no node at all.
		return criteriaName != null || criteriaRaid != null || criteriaCapacity >= 0;
	}

	class MappingTreeListener implements TreeSelectionListener
	{
		public void valueChanged( TreeSelectionEvent e )
		{
			// Changes made by populateTree and reloadMappingTable are ignored here.
			if ( m_Updating )
				return;

			// The table selection is cleared under m_Updating, so the table listener posts no
			// event of its own; a single event for the new node is posted below.
			m_Updating = true;
			try
			{
				m_MappingTable.clearSelection();
			}
			finally
			{
				m_Updating = false;
			}
			reloadMappingTable();
			postSelectionEvent( createSelectionEvent() );

			// Closes any popup menu that is showing
			postLaunchPopupEvent( new LaunchPopupEvent( m_MappingTree, 0, 0, -1 ) );
		}
	}

	class MappingTableListener implements ListSelectionListener
	{
		public void valueChanged( ListSelectionEvent e )
		{
			// Intermediate events while a selection is being dragged are skipped; only the final
			// one is posted.
			if ( m_Updating || e.getValueIsAdjusting() )
				return;

			postSelectionEvent( createSelectionEvent() );
		}
	}

	class TreeMouseListener extends MouseAdapter
	{
		public void mousePressed( MouseEvent me )
		{
			// The popup trigger comes on press on some platforms and on release on others, so
			// mouseReleased delegates here and both cases are handled.
			if ( !me.isPopupTrigger() )
				return;

			TreePath path = m_MappingTree.getPathForLocation( me.getX(), me.getY() );
			if ( path == null )
				return;

			// The node under the pointer is selected first, which posts its selection event before
			// any popup is launched.
			m_MappingTree.setSelectionPath( path );
			if ( ((MappingTreeNode)path.getLastPathComponent()).getType() == MappingTreeNode.NODE_ROOT )
				postLaunchPopupEvent( new LaunchPopupEvent( m_MappingTree, me.getX(), me.getY(), 9 ) );
		}

		public void mouseReleased( MouseEvent me )
		{
			mousePressed( me );
		}
	}

	/**
	 * The mappings of the selected node: volume, accessible by, LUN and capacity.
	 */
	class MappingTableModel extends AbstractTableModel
	{
		/**
		 * The array is used as given, not copied, and MappingView reads it directly to map table
		 * rows to mappings.
		 */
		LunMappingInfo[] m_Mappings = new LunMappingInfo[0];

		void setMappings( LunMappingInfo[] mappings )
		{
			m_Mappings = mappings;
			fireTableDataChanged();
		}

		public int getColumnCount()
		{
			return 4;
		}

		public String getColumnName( int column )
		{
			// Columns 0 to 2 are volume, accessible by and LUN; column 3, and any other index,
			// gets the capacity heading.
			switch ( column )
			{
				case 0:
					return Resource.getString( "MAPPING_TABLE_VOLUME_COLUMN" );
				case 1:
					return Resource.getString( "MAPPING_TABLE_ACCESSIBLE_BY_COLUMN" );
				case 2:
					return Resource.getString( "MAPPING_TABLE_LUN_COLUMN" );
			}
			return Resource.getString( "MAPPING_TABLE_CAPACITY_COLUMN" );
		}

		public int getRowCount()
		{
			return m_Mappings.length;
		}

		public Object getValueAt( int row, int column )
		{
			LunMappingInfo mapping = m_Mappings[row];
			switch ( column )
			{
				case 0:
					// A ghost volume is shown by its world wide name, and an unknown mapping type
					// shows an empty cell.
					switch ( mapping.getMappingType() )
					{
						case LunMappingInfo.MAPPING_TYPE_VOLUME:
							return mapping.getVolumeInfo().getUserAssignedLabel();
						case LunMappingInfo.MAPPING_TYPE_SNAPSHOT:
							return mapping.getSnapshotVolumeInfo().getUserAssignedLabel();
						case LunMappingInfo.MAPPING_TYPE_ACCESS_VOLUME:
							return Resource.getString( "TREE_ACCESS_VOLUME_NODE" );
						case LunMappingInfo.MAPPING_TYPE_GHOST_VOLUME:
							return mapping.getGhostVolumeInfo().getWorldWideNameString();
					}
					return "";
				case 1:
					// A mapping to anything other than a host group, host or host port is shown as
					// the default group.
					TopologyElement element = mapping.getTopologyElement();
					if ( element instanceof ClusterInfo )
						return format( "TREE_HOST_GROUP_NODE", ((ClusterInfo)element).getClusterLabel() );
					if ( element instanceof HostInfo )
						return format( "TREE_HOST_NODE", ((HostInfo)element).getHostLabel() );
					if ( element instanceof HostPortInfo )
						return format( "TREE_HOST_PORT_NODE", ((HostPortInfo)element).getHostPortLabel() );
					return Resource.getString( "TREE_DEFAULT_CLUSTER" );
				case 2:
					return String.valueOf( mapping.getLun() );
			}
			// Column 3 shows a capacity only for volume and snapshot mappings; access volume and
			// ghost volume mappings show an empty cell.
			switch ( mapping.getMappingType() )
			{
				case LunMappingInfo.MAPPING_TYPE_VOLUME:
					return Resource.createCapacityString( mapping.getVolumeInfo().getCapacity() );
				case LunMappingInfo.MAPPING_TYPE_SNAPSHOT:
					return Resource.createCapacityString( mapping.getSnapshotVolumeInfo().getCapacity() );
			}
			return "";
		}
	}
}
