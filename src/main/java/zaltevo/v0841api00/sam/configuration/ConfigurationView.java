package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.FindCriteria;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.util.IconFrameHelpBroker;
import zaltevo.v0841api00.sam.util.LaunchPopupEvent;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RemoteVolume;
import zaltevo.v0841api00.symbol.SAIdentifier;
import zaltevo.v0841api00.symbol.SYMbolRef;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import zaltevo.v0841api00.symbol.VolumeStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Holds the tree model, the latest StorageArrayInfo and the current selection; every structural
 * change goes through m_TreeModel so the JTree receives the matching insert, change and remove
 * events.
 */
public class ConfigurationView extends JPanel {
    /**
     * Created in initializeTree and nulled by dispose; most methods dereference it, so none of
     * them may run after dispose.
     */
    ToolTipJTree m_LogicalViewTree = null;
    JPanel m_LogicalViewPanel = null;
    JPanel m_MiddlePanel = null;
    JSplitPane m_SplitPane = null;
    /**
     * The facade supplies only the first StorageArrayInfo snapshot; after that, each notify call
     * replaces m_StorageArrayInfo, which populateTree and the helpers read.
     */
    StorageArrayFacade m_StorageArrayFacade = null;
    StorageArrayInfo m_StorageArrayInfo = null;
    PhysicalViewPanel m_PhysicalView = null;
    DiscoveredController[] m_ControllerList = null;
    /**
     * Created once in initializeTree and kept as the model root; later refreshes copy new text and
     * data into it through update instead of replacing it.
     */
    LogicalViewTreeNode m_RootNode = null;
    DefaultTreeModel m_TreeModel = null;
    /**
     * Set by updateMenusAndTreeViewText when a volume group node is selected.
     */
    VolumeGroupInfo m_SelectedVolumeGroup = null;
    /**
     * Set by updateMenusAndTreeViewText when a node of type 1, 6 or 17 is selected.
     */
    VolumeInfo m_SelectedVolume = null;
    IconFrameHelpBroker m_MainHelpBroker = null;
    boolean m_ComponentsAdjusted = false;
    /**
     * Read by matchesCriteria without a null check, so it must be set through setFindCriteria or
     * findVolume before find runs.
     */
    FindCriteria m_FindCriteria = null;
    /**
     * Last event passed to postSelectionEvent, whether it came from the tree or the physical
     * panel; postCurrentSelection sends it again.
     */
    SelectionEvent m_CurrentSelection = null;
    /**
     * Path reported by the last tree selection change; removeInactiveChildNodes checks it before
     * comparing the node being removed with m_SelectedTreeNode.
     */
    TreePath m_SelectedTreePath = null;
    LogicalViewTreeNode m_SelectedTreeNode = null;
    PhysicalPanelListener m_PhysicalPanelListener = null;
    LogicalViewTreeListener m_LogicalViewTreeListener = null;
    ConfigViewExecutor m_ConfigViewExecutor = null;

    /**
     * When true, imageUpdate reports every image as aborted.
     */
    boolean m_MainFrameDisposed = false;
    /**
     * When true, createImage returns null instead of building an offscreen image.
     */
    boolean m_NoRepaint = false;
    Window m_Parent = null;
    /**
     * Registration order is the order in which postSelectionEvent notifies listeners;
     * addSelectionListener ignores duplicates.
     */
    Vector m_SelectionListeners = new Vector(1);
    Vector m_LaunchPopupListeners = new Vector(1);
    /**
     * Set by every tree selection change and cleared only when updateMenusAndTreeViewText posts
     * its fallback event.
     */
    boolean m_IsTreeValueChanged = false;
    /**
     * Insert index meaning "append after the last child".
     */
    static final int NO_CHILD_NODE_INDEX = -1;
    /**
     * The unconfigured capacity node is inserted first under the root.
     */
    static final int UNCONFIGURED_NODE_INDEX = 0;
    /**
     * With no unconfigured capacity node, a new ghost volumes node takes index 0 under the root;
     * when that node holds index 0, the ghost node goes to index 1.
     */
    static final int GHOST_NODE_INDEX_WITHOUT_UNCONFIG_SPACE = 0;
    static final int GHOST_NODE_INDEX_WITH_UNCONFIG_SPACE = 1;
    static final int PRIMARY_MIRROR_SECONDARY_CHILD_INDEX = 0;
    static final int PRIMARY_MIRROR_SNAPSHOT_INDEX = 1;
    /**
     * Static, so every instance shares it; populateTree resets it to false and sets it true only
     * when available drives add up to more than zero capacity.
     */
    public static boolean m_HasUnconfiguredCapacity = false;
    /**
     * While true, populateTree adds every volume of every group. After the first notify it is
     * false, and only modified volumes are re-added unless m_ClearAllInactiveNodes is set.
     */
    boolean m_IsFirstTimeDisplayingTree = true;
    private boolean m_HasBeenNotified = false; // Need this for SAMMainScreen to
                                               // know if
                                               // we've really been notified
                                               // about an update

    private VolumeModification[] m_ModifiedVolumes = null;
    /**
     * One-shot switch: when true, the next populateTree marks every node inactive and re-adds all
     * volumes; populateTree resets it to false at the end.
     */
    private boolean m_ClearAllInactiveNodes = false;

    /**
     * Order matters. The help broker must exist before ConfigViewExecutor receives it, and
     * m_MiddlePanel must exist before createSplitPane adds the split pane to it. If the help set
     * cannot be loaded, a warning box is shown and the executor gets a null broker.
     */
    public ConfigurationView(JFrame p_parent, StorageArrayFacade p_Facade) {
        // Save the parent and the SA Facade
        m_Parent = p_parent;
        m_StorageArrayFacade = p_Facade;
        m_MainFrameDisposed = false;
        m_NoRepaint = false;

        // This first snapshot supplies the root label that initializeTree and createRootNode read
        // during createSplitPane.
        m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();

        setLayout(new BorderLayout(0, 0));

        try {
            // Create the help broker
            ClassLoader cloader = classForName("zaltevo.v0841api00.sam.configuration.ConfigurationView").getClassLoader();
            URL hsURL;
            HelpSet mainHelpSet;

            hsURL = HelpSet.findHelpSet(cloader, "zaltevo/v0841api00/sam/help/sam");
            mainHelpSet = new HelpSet(cloader, hsURL);
            // Registering this helpBroker/class key makes createHelpBroker build an
            // IconFrameHelpBroker, which the cast on the next line depends on.
            mainHelpSet.setKeyData(HelpSet.implRegistry, "helpBroker/class",
                "zaltevo.v0841api00.sam.util.IconFrameHelpBroker");
            m_MainHelpBroker = (IconFrameHelpBroker)mainHelpSet.createHelpBroker();
            // Prepares the help presentation up front, before any help request reaches the broker.
            m_MainHelpBroker.initPresentation();

        } catch (HelpSetException hsex) {
            Trace.println(8, "ConfigurationView - caught HelpSetException getting help set");

            // Tell the user that the help set could not be loaded
            new MessageBox(m_Parent, Resource.getString("MB_HELPSET_EXCEPTION_TITLE"),
                Resource.getString("MB_HELPSET_EXCEPTION_TEXT"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
        }

        // Set up the action executor
        m_ConfigViewExecutor = new ConfigViewExecutor(p_parent, m_StorageArrayFacade, m_MainHelpBroker);

        // Create the middle panel, and set its layout to a
        // Border Layout with no horizontal or vertical gaps between
        // its components
        m_MiddlePanel = new JPanel();
        m_MiddlePanel.setLayout(new BorderLayout(0, 0));
        // The middle panel fills the whole view, since nothing else is added to this BorderLayout.
        add("Center", m_MiddlePanel);

        // Create the split pane, which creates the panels
        // and the renderers they need.

        createSplitPane();
        // Lays out the newly added children right away so sizes exist before doThisBeforeVisible
        // places the divider.
        validate();
    }

    /**
     * Adds a placeholder under the ghost volumes node for a missing volume that still has a mirror
     * proxy. For local role 0 it creates a type 15 node holding the GhostVolumeInfo, plus a type
     * 14 child holding the mirror info and showing the remote label, then expands it so the child
     * shows. For role 1 it creates a type 16 node with no child. Role 2 only traces and returns
     * null, and populateTree then falls back to its own missing-volume node.
     */
    private LogicalViewTreeNode addGhostMirrorToTree(LogicalViewTreeNode p_GhostVolumeNode,
                                                     MirrorProxyVolumeInfo p_MirrorInfo) {
        // The single argument slot is left unset, so the missing-volume texts are formatted
        // without a filled placeholder.
        Object[] args = new Object[1];
        GhostVolumeInfo ghostVolInfo = (GhostVolumeInfo)p_MirrorInfo.getBaseVolumeInfo();
        int mirrorRole;
        LogicalViewTreeNode returnValue = null;

        mirrorRole = p_MirrorInfo.getLocalRole().getValue();

        // Specify the tree node text, type, and
        // object for the missing volume
        LogicalViewTreeNode missingMirrorPrimaryNode;
        LogicalViewTreeNode remoteVolumeNode;
        String nodeText;
        int nodeType;
        int insertIndex = NO_CHILD_NODE_INDEX;
        // Set the node text, type and total sectors
        if (mirrorRole == 0) {
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MISSING_PRIMARY_MIRROR_VOLUME"), args);
            nodeType = 15;
            // Set the type and add it as a child of the ghost volume node
            missingMirrorPrimaryNode = new LogicalViewTreeNode(nodeText);
            missingMirrorPrimaryNode.setType(nodeType);
            missingMirrorPrimaryNode.setInfoObject(ghostVolInfo);
            // addNodeToDataModel may return an existing inactive node that equals this one;
            // reassigning ensures the remote child is attached to the node that is actually in the
            // tree.
            missingMirrorPrimaryNode = addNodeToDataModel(p_GhostVolumeNode, missingMirrorPrimaryNode, insertIndex);

            // Create the child remote volume node
            remoteVolumeNode = new LogicalViewTreeNode(p_MirrorInfo.getRemoteUserLabel());
            remoteVolumeNode.setType(14);
            remoteVolumeNode.setInfoObject(p_MirrorInfo);
            // The remote volume is the first child, so the expandNode call below reveals exactly
            // this child.
            addNodeToDataModel(missingMirrorPrimaryNode, remoteVolumeNode, 0);
            expandNode(missingMirrorPrimaryNode);

            returnValue = missingMirrorPrimaryNode;
        } else if (mirrorRole == 1) {
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MISSING_SECONDARY_MIRROR_VOLUME"), args);
            nodeType = 16;

            // Set the node type and add the tree node
            missingMirrorPrimaryNode = new LogicalViewTreeNode(nodeText);
            missingMirrorPrimaryNode.setType(nodeType);
            missingMirrorPrimaryNode.setInfoObject(ghostVolInfo);
            missingMirrorPrimaryNode = addNodeToDataModel(p_GhostVolumeNode, missingMirrorPrimaryNode, insertIndex);

            returnValue = missingMirrorPrimaryNode;
        } else if (mirrorRole == 2) {
            Trace.println(64,
                "Attempted to add a missing volume for a mirror in an invalid role.");
        }
        // Marks the node active so removeInactiveChildNodes keeps it at the end of the refresh.
        if (returnValue != null) {
            returnValue.setActive(true);
        }
        return returnValue;
    }

    /**
     * The listener is stored here for tree popups and also handed to the physical view for its own
     * popups; the duplicate check covers only the local list.
     */
    public void addLaunchPopupListener(LaunchPopupListener p_Listener) {
        if (!m_LaunchPopupListeners.contains(p_Listener)) {
            m_LaunchPopupListeners.addElement(p_Listener);
        }
        m_PhysicalView.addPopupMenuListener(p_Listener);
    }

    /**
     * Builds the node for a mirrored volume inside a volume group. The text shows the local label
     * and actual capacity, plus the usable capacity only when the two capacity strings differ.
     * Local role 0 gives a type 12 node with a type 14 child for the remote volume; role 1 gives a
     * single type 13 node. Both are placed by the base volume's sector offset.
     */
    private LogicalViewTreeNode addMirrorToTree(LogicalViewTreeNode p_volumeGroupNode,
                                                MirrorProxyVolumeInfo p_MirrorInfo) {
        Object[] args = new Object[3];
        VolumeInfo localVolInfo = (VolumeInfo)p_MirrorInfo.getBaseVolumeInfo();
        RemoteVolume remoteVolInfo = p_MirrorInfo.getRemoteVolumeInfo();
        int mirrorRole;
        LogicalViewTreeNode returnValue = null;

        mirrorRole = p_MirrorInfo.getLocalRole().getValue();

        // Calculate some items for later use
        // Primary mirror volume- for the primary volume itself
        args[0] = localVolInfo.getUserAssignedLabel();
        args[1] = Resource.createCapacityString(localVolInfo.getCapacity());
        args[2] = Resource.createCapacityString(p_MirrorInfo.getUsableCapacity());
        String nodeText;
        // Compares the formatted strings, not the raw numbers, so capacities that differ only
        // below display precision are shown once with the ACTUAL_ONLY text.
        if (args[1].equals(args[2])) {
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MIRROR_VOLUME_ACTUAL_ONLY"), args);
        } else {
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MIRROR_VOLUME_ACTUAL_AND_USABLE"), args);
        }

        // Check the mirror role. If it's primary, put the
        // secondary as a child node of the pair, and put
        // the pair in the appropriate spot within the volume
        // list. If it's secondary, put it in the appropriate
        // spot within the volume list by itself.
        if (mirrorRole == 0) {
            // Create primary mirror node and insert it into the volume
            // list
            LogicalViewTreeNode mirrorPrimaryNode;
            mirrorPrimaryNode = new LogicalViewTreeNode(nodeText);
            mirrorPrimaryNode.setType(12);
            mirrorPrimaryNode.setInfoObject(p_MirrorInfo);
            // findVGInsertLocation reads the sector offset of the base volume, and
            // addNodeToDataModel uses that index because type 12 is not one of its self-placing
            // types.
            mirrorPrimaryNode = addNodeToDataModel(p_volumeGroupNode, mirrorPrimaryNode,
                findVGInsertLocation(p_volumeGroupNode, mirrorPrimaryNode));

            // Format the remote volume node and add it as a child of
            // the primary mirror volume node
            args[0] = p_MirrorInfo.getRemoteUserLabel();
            args[1] = Resource.createCapacityString(remoteVolInfo.getRemoteVolCapacity());
            args[2] = Resource.createCapacityString(p_MirrorInfo.getUsableCapacity());
            String remoteNodeText;
            if (args[1].equals(args[2])) {
                remoteNodeText = MessageFormat.format(Resource.getString("TREE_NODE_MIRROR_VOLUME_ACTUAL_ONLY"), args);
            } else {
                remoteNodeText = MessageFormat.format(Resource.getString("TREE_NODE_MIRROR_VOLUME_ACTUAL_AND_USABLE"),
                    args);
            }

            LogicalViewTreeNode remoteVolumeNode = new LogicalViewTreeNode(remoteNodeText);

            remoteVolumeNode.setType(14);
            remoteVolumeNode.setInfoObject(p_MirrorInfo);
            // Index 0 makes the remote volume the first child of its mirror node.
            addNodeToDataModel(mirrorPrimaryNode, remoteVolumeNode, 0);
            returnValue = mirrorPrimaryNode;
        } else if (mirrorRole == 1) {
            // Insert the secondary node into the volume list
            LogicalViewTreeNode mirrorSecondaryNode;
            mirrorSecondaryNode = new LogicalViewTreeNode(nodeText);
            // No child node is created for this role; only the local mirror node goes into the
            // volume list.
            mirrorSecondaryNode.setType(13);
            mirrorSecondaryNode.setInfoObject(p_MirrorInfo);
            mirrorSecondaryNode = addNodeToDataModel(p_volumeGroupNode, mirrorSecondaryNode,
                findVGInsertLocation(p_volumeGroupNode, mirrorSecondaryNode));
            returnValue = mirrorSecondaryNode;
        }
        // Marks the returned node active so the prune step at the end of populateTree keeps it.
        returnValue.setActive(true);
        return returnValue;
    }

    /**
     * Central insert point for every tree node. It first looks among the parent's inactive
     * children for one that equals p_newNode. If found, it updates that node from p_newNode,
     * reactivates it, fires nodeChanged when isDifferent reports a change, and returns it, so its
     * selection and expansion remain. Otherwise p_newNode is inserted: types 1, 6 and 3 by sector
     * offset, type 2 by sequence number, and other types at p_insertIndex or at the end. Callers
     * must use the returned node, which may not be p_newNode.
     */
    private LogicalViewTreeNode addNodeToDataModel(LogicalViewTreeNode p_parentNode, LogicalViewTreeNode p_newNode,
                                                   int p_insertIndex) {
        LogicalViewTreeNode currNode = null;

        // First, let's check to see if the node already exists...
        for (int x = 0; x < p_parentNode.getChildCount(); x++) {
            currNode = (LogicalViewTreeNode)p_parentNode.getChildAt(x);
            // Only inactive children are candidates, so a node already reactivated in this pass is
            // not matched a second time.
            if (!currNode.isActive()) {
                if (currNode.equals(p_newNode)) {
                    currNode.update(p_newNode);
                    currNode.setActive(true);

                    // If the tree node is different, fire the changed
                    // event on it
                    if (currNode.isDifferent(p_newNode)) {
                        m_TreeModel.nodeChanged(currNode);
                    }

                    return currNode;
                }
            }
        }

        // New nodes are active from the start, so removeInactiveChildNodes leaves them in place.
        p_newNode.setActive(true);
        // If it doesn't exist, let's go ahead and add it...
        // Volume, repository volume and free capacity nodes are placed by sector offset
        if ((p_newNode.getType() == 1)
            || (p_newNode.getType() == 6)
            || (p_newNode.getType() == 3)) {
            // These types ignore p_insertIndex and are ordered by sector offset within the volume
            // group.
            return addVolumeOrCapacityNode(p_parentNode, p_newNode);
        }
        if (p_newNode.getType() == 2) {
            return addVolumeGroup(p_parentNode, p_newNode);
        }
        // Types 7 and 9 return right after insertion, without the root-row expansion that the
        // general path below performs.
        if ((p_newNode.getType() == 7)
            || (p_newNode.getType() == 9)) {
            // If we're inserting at the end, just add it
            if (p_insertIndex == NO_CHILD_NODE_INDEX) {
                m_TreeModel.insertNodeInto(p_newNode, p_parentNode, p_parentNode.getChildCount());
            } else {
                m_TreeModel.insertNodeInto(p_newNode, p_parentNode, p_insertIndex);
            }
            return p_newNode;
        }

        // If we're inserting at the end, just add it
        if (p_insertIndex == NO_CHILD_NODE_INDEX) {
            m_TreeModel.insertNodeInto(p_newNode, p_parentNode, p_parentNode.getChildCount());
        } else {
            m_TreeModel.insertNodeInto(p_newNode, p_parentNode, p_insertIndex);
        }

        // Only expand for the root node...
        if (!m_LogicalViewTree.isExpanded(0)) {
            m_LogicalViewTree.expandRow(0);
        }

        return p_newNode;
    }

    /**
     * A listener already in the list is not added twice, so it receives each event only once.
     */
    public void addSelectionListener(SelectionListener p_Listener) {
        if (!m_SelectionListeners.contains(p_Listener)) {
            m_SelectionListeners.addElement(p_Listener);
        }
    }

    /**
     * Adds one child per snapshot under p_node. Under a type 9 parent each child is type 11 with
     * the missing-snapshot text; otherwise it is type 5 with the normal volume text. Both texts
     * show the label and extent size. Children go through addNodeToDataModel with
     * NO_CHILD_NODE_INDEX, so a matching inactive child is reused and a new one is appended.
     */
    private void addSnapshotsToNode(LogicalViewTreeNode p_node, SnapshotVolumeInfo[] p_SnapshotInfos) {
        Object[] args = new Object[2];
        String text;
        LogicalViewTreeNode newNode;
        // Loop through the array of snapshots
        for (int x = 0; x < p_SnapshotInfos.length; x++) {
            // Calculate some variables to display
            args[0] = p_SnapshotInfos[x].getUserAssignedLabel();
            // The capacity shown for a snapshot is its extent size.
            args[1] = Resource.createCapacityString(p_SnapshotInfos[x].getExtentSize());

            // format the node text
            if (p_node.getType() == 9) {
                text = MessageFormat.format(Resource.getString("TREE_NODE_MISSING_SNAPSHOT_VOLUME"), args);
                // and set the missing snapshot node type
                newNode = new LogicalViewTreeNode(text);
                newNode.setType(11);
            } else {
                text = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME"), args);
                // Just set the node type, but don't worry about whether
                // or not it is available
                newNode = new LogicalViewTreeNode(text);
                newNode.setType(5);
            }

            // Set the info object for the node, and add it to
            // the p_node's children
            newNode.setInfoObject(p_SnapshotInfos[x]);
            addNodeToDataModel(p_node, newNode, NO_CHILD_NODE_INDEX);
        }
    }

    /**
     * Inserts the group before the first child whose group sequence number is greater.
     * currentNodeSeq carries over from the last group child seen, so children of other types
     * before any group compare as -1 and are passed over. Example: children [unconfigured, VG 1,
     * VG 4] and a new VG 3 compare as -1, 1, then 4 > 3, so it goes in at index 2. With no larger
     * group it is appended.
     */
    private LogicalViewTreeNode addVolumeGroup(LogicalViewTreeNode p_parentNode, LogicalViewTreeNode p_volumeGroupNode) {
        long currentNodeSeq = -1, volumeGroupSeq = -1;
        boolean nodeAdded = false;

        // Get the sequence number of the volume group being added
        volumeGroupSeq = ((VolumeGroupInfo)p_volumeGroupNode.getInfoObject()).getSequenceNum();

        // Insert it before the first volume group with a larger
        // sequence number.
        for (int x = 0; x < p_parentNode.getChildCount(); x++) {
            LogicalViewTreeNode currNode = (LogicalViewTreeNode)p_parentNode.getChildAt(x);

            if (currNode.getType() == 2) {
                currentNodeSeq = ((VolumeGroupInfo)currNode.getInfoObject()).getSequenceNum();
            }

            // A child of another type that follows a group reuses that group's number, so it is
            // treated as if it had that group's sequence.
            if (currentNodeSeq > volumeGroupSeq) {
                // Inserting it back here
                m_TreeModel.insertNodeInto(p_volumeGroupNode, p_parentNode, x);
                nodeAdded = true;
                break;
            }
        }

        // If we haven't added it yet, then just add it at the end.
        if (!nodeAdded) {
            m_TreeModel.insertNodeInto(p_volumeGroupNode, p_parentNode, p_parentNode.getChildCount());
        }
        p_volumeGroupNode.setActive(true);
        return p_volumeGroupNode;
    }

    /**
     * Places a volume, repository or free-capacity node by sector offset through
     * findVGInsertLocation and marks it active before the insert.
     */
    private LogicalViewTreeNode addVolumeOrCapacityNode(LogicalViewTreeNode p_parentNode, LogicalViewTreeNode p_NewNode) {
        int insertLocation;

        // First, let's decide where to put it in the list
        insertLocation = findVGInsertLocation(p_parentNode, p_NewNode);

        p_NewNode.setActive(true);
        // Finally, insert the item at the proper location in the tree
        m_TreeModel.insertNodeInto(p_NewNode, p_parentNode, insertLocation);
        return p_NewNode;
    }

    /**
     * Returns the volumes of every modification from the last notify whose type is not 2, in the
     * order given. Example: modifications of types 1, 2 and 0 give two volumes. A null or empty
     * modification list gives an empty array, so a later populateTree pass re-adds no volumes.
     */
    private VolumeInfo[] calculateNewVolumes() {
        Vector newVolumes = new Vector();
        VolumeInfo[] tempArray;
        if ((m_ModifiedVolumes == null) || (m_ModifiedVolumes.length == 0)) {
            tempArray = new VolumeInfo[0];
            return tempArray;
        }

        for (int volIndex = 0; volIndex < m_ModifiedVolumes.length; volIndex++) {
            if (m_ModifiedVolumes[volIndex].getModificationType() != 2) {
                newVolumes.addElement(m_ModifiedVolumes[volIndex].getVolume());
            }
        }

        tempArray = new VolumeInfo[newVolumes.size()];
        newVolumes.copyInto(tempArray);
        return tempArray;
    }

    /**
     * Derives the group's display state from its volumes and stores it on the VolumeGroupInfo. It
     * starts at 0; a volume status of 2 raises it to 1, a status of 3 raises it to 2, and the loop
     * ends once 2 is reached. Example: statuses [1, 2, 3] leave 0, raise to 1, raise to 2, then
     * stop. Other status values leave the state unchanged.
     */
    private void calculateVolumeGroupState(VolumeGroupInfo p_volumeGroup) {
        VolumeGroupRef volumeGroupRef = p_volumeGroup.getVolumeGroupRef();
        VolumeInfo[] volumesInGroup = m_StorageArrayInfo.getVolumeInfosInVolGroup(volumeGroupRef);
        VolumeStatus vStatus;

        // This method is used to determine the states used to display
        // the volume groups in the tree.
        p_volumeGroup.setVolumeGroupState(0);
        for (int currentVolume = 0; (currentVolume < volumesInGroup.length)
            && (p_volumeGroup.getVolumeGroupState() != 2); currentVolume++) {
            vStatus = volumesInGroup[currentVolume].getStatus();

            if (p_volumeGroup.getVolumeGroupState() < vStatus.getValue()) {
                // The volume has a status higher than the current status
                // of the volume group. So bump up the volume group status
                // to match the volume's status.
                switch (vStatus.getValue()) {
                    case 2:
                        p_volumeGroup.setVolumeGroupState(1);
                        break;
                    case 3:
                        p_volumeGroup.setVolumeGroupState(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
     * catch block.
     */
    static Class classForName(String p_class) {
        try {
            return Class.forName(p_class);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Returning null tells the caller that no offscreen image is available while repainting is
     * off.
     */
    public Image createImage(int width, int height) {
        // Don't create new images while repainting is turned off.
        if (m_NoRepaint) {
            return null;
        }
        return super.createImage(width, height);
    }

    /**
     * Formats the root text from the array label, using UNKNOWN_ARRAY_NAME when the label is
     * empty. It copies text, type and data onto the existing root through update, so it needs
     * m_TreeModel and must run after initializeTree.
     */
    private void createRootNode() {
        Object[] args = new Object[1];
        // Grab the storage array's user-assigned labels
        args[0] = m_StorageArrayInfo.getUserAssignedLabel();
        if (((String)args[0]).length() < 1) {
            args[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }

        // Now create a storage array tree node
        LogicalViewTreeNode newRootNode = new LogicalViewTreeNode(MessageFormat.format(Resource
            .getString("TREE_NODE_STORAGE_ARRAY"), args));
        newRootNode.setType(0);
        newRootNode.setInfoObject(m_StorageArrayInfo.getSaData());

        // Update the existing root node with it
        ((LogicalViewTreeNode)m_TreeModel.getRoot()).update(newRootNode);
    }

    /**
     * Builds the physical view, the logical tree and the split pane that holds both.
     * initializeTree must run before the logical scroll pane wraps m_LogicalViewTree, and
     * createRootNode at the end needs the model it creates. The 50 by 100 minimum sizes on both
     * sides limit how far the divider can move.
     */
    private void createSplitPane() {
        JComponent currentComponent;
        JScrollPane m_LogicalScrollPane, m_PhysicalScrollPane;
        JPanel m_PhysicalViewPanel = new JPanel();
        m_PhysicalView = new PhysicalViewPanel(m_Parent, m_StorageArrayFacade);
        // This listener clears the tree selection and forwards physical-panel selections to this
        // view's own selection listeners.
        m_PhysicalPanelListener = new PhysicalPanelListener();
        m_PhysicalView.addSelectionListener(m_PhysicalPanelListener);
        m_PhysicalViewPanel.setLayout(new BorderLayout());
        m_PhysicalViewPanel.setMinimumSize(new Dimension(50, 100));
        m_PhysicalScrollPane = new JScrollPane(m_PhysicalView);
        // One click on a scroll arrow moves the physical view by 10 pixels.
        m_PhysicalScrollPane.getVerticalScrollBar().setUnitIncrement(10);
        m_PhysicalViewPanel.add("Center", m_PhysicalScrollPane);
        initializeTree();

        m_LogicalViewPanel = new JPanel();
        m_LogicalViewPanel.setLayout(new BorderLayout());
        m_LogicalViewPanel.setMinimumSize(new Dimension(50, 100));
        m_LogicalScrollPane = new JScrollPane(m_LogicalViewTree);
        m_LogicalViewPanel.add("Center", m_LogicalScrollPane);
        currentComponent = new WorkaroundJLabel(Resource.getString("LOGICAL_VIEW_PANEL_LABEL"));
        currentComponent.setBorder(new EmptyBorder(0, 2, 0, 0));
        m_LogicalViewPanel.add("North", currentComponent);
        currentComponent = new WorkaroundJLabel(Resource.getString("PHYSICAL_VIEW_PANEL_LABEL"));
        currentComponent.setBorder(new EmptyBorder(0, 2, 0, 0));
        m_PhysicalViewPanel.add("North", currentComponent);

        // After all the panels are created, let's create
        // the split pane and add the empty borders
        m_SplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_LogicalViewPanel, m_PhysicalViewPanel);
        // The panels are re-laid out only when the divider is released, not while it is dragged.
        m_SplitPane.setContinuousLayout(false);
        m_SplitPane.setDividerSize(5);
        m_SplitPane.setBorder(BorderFactory.createEmptyBorder());
        // Add the split pane to the middle panel
        m_MiddlePanel.add("Center", m_SplitPane);
        createRootNode();
    }

    /**
     * Unregisters the keypad actions and listeners, disposes the physical view and help broker,
     * and nulls references. Other methods dereference these fields, so this must be the last call
     * made on the view.
     */
    public void dispose() {
        // Grand unregistration
        m_LogicalViewTree.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false));
        m_LogicalViewTree.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false));
        m_PhysicalView.removeSelectionListener(m_PhysicalPanelListener);
        m_PhysicalPanelListener = null;
        m_LogicalViewTree.removeTreeSelectionListener(m_LogicalViewTreeListener);
        m_LogicalViewTreeListener = null;

        m_PhysicalView.dispose();
        m_PhysicalView = null;

        m_LogicalViewTree = null;
        m_LogicalViewPanel = null;
        m_MiddlePanel = null;
        m_SplitPane = null;

        m_StorageArrayFacade = null;
        m_StorageArrayInfo = null;

        // The help broker is missing if the help set could not be loaded
        if (m_MainHelpBroker != null) {
            ((DefaultHelpBroker)m_MainHelpBroker).setDisplayed(false);
            // The help window is hidden before the broker is disposed.
            m_MainHelpBroker.dispose();
        }
        m_MainHelpBroker = null;

        // The lists are emptied before being nulled, so any listener objects still referring to
        // them see empty lists.
        m_SelectionListeners.removeAllElements();
        m_SelectionListeners = null;

        m_LaunchPopupListeners.removeAllElements();
        m_LaunchPopupListeners = null;

    }

    /**
     * Selects the root row, which fires the tree selection listener and so posts the first
     * selection event. It then records the selected path and node and places the divider 300
     * pixels from the left.
     */
    public void doThisBeforeVisible() {
        m_LogicalViewTree.setSelectionRow(0);
        m_SelectedTreePath = m_LogicalViewTree.getSelectionPath();
        if (m_SelectedTreePath != null) {
            m_SelectedTreeNode = (LogicalViewTreeNode)m_SelectedTreePath.getLastPathComponent();
        }
        m_SplitPane.setDividerLocation(300);
    }

    /**
     * Expands every visible collapsed row, pass after pass, because expanding a row adds rows that
     * the pass's fixed rowCount does not reach. It stops when a pass ends with the row count
     * unchanged. Example: a root with two collapsed groups of three volumes each shows 3 rows,
     * pass one grows that to 9, and pass two sees 9 rows both before and after, so it stops.
     */
    private void expandAllNodes() {
        int currentRow = 0;
        int rowCount = m_LogicalViewTree.getRowCount();
        boolean done = false;

        // Keep expanding until the row count stops changing
        while (!done) {
            currentRow = 0;
            rowCount = m_LogicalViewTree.getRowCount();
            while (currentRow < rowCount) {
                if (m_LogicalViewTree.isExpanded(currentRow) == false) {
                    m_LogicalViewTree.expandRow(currentRow);
                }
                currentRow++;
            }
            if (currentRow == m_LogicalViewTree.getRowCount()) {
                done = true;
            }
        }
    }

    /**
     * Makes the node's first child visible, which expands the node and its ancestors without
     * expanding any of the node's own children. The root row is expanded first.
     */
    private void expandNode(LogicalViewTreeNode p_node) {
        TreePath path = null;
        LogicalViewTreeNode childNode = null;
        if (!m_LogicalViewTree.isExpanded(0)) {
            m_LogicalViewTree.expandRow(0);
        }

        // Get the child node and expand to it, so we don't reveal
        // the entire logical tree on the first expand
        // NOTE: This can throw an exception if the node has no children
        childNode = (LogicalViewTreeNode)p_node.getFirstChild();
        if (childNode != null) {
            if (Trace.isTracing(8)) {
                Trace.println(8, "ConfigurationView - Expanding node: " + p_node);
            }
            // getPathToRoot returns the nodes from the root down to the child, which is the order
            // TreePath needs.
            path = new TreePath(m_TreeModel.getPathToRoot(childNode));
            m_LogicalViewTree.makeVisible(path);
        } else {
            if (Trace.isTracing(8)) {
                Trace.println(8, "ConfigurationView - Cannot expand node (no child): " + p_node);
            }
        }

    }

    /**
     * Expands each volume group whose sequence number was saved for this array. The nodes must
     * exist already, which is why notify calls this only after the first populateTree. Stored
     * entries must be Integer objects.
     */
    public void expandSavedVolumeGroups() {
        int sequenceNumber = -1;
        ArrayList expandedVgSequenceNumbers = readPreferenceStoreExpandedVolumeGroups();
        for (int i = 0; i < expandedVgSequenceNumbers.size(); i++) {
            sequenceNumber = ((Integer)expandedVgSequenceNumbers.get(i)).intValue();
            expandVolumeGroupNode(sequenceNumber);
        }
    }

    /**
     * Only direct children of the root are searched, and only type 2 nodes are compared; a
     * sequence number with no matching group is only traced.
     */
    void expandVolumeGroupNode(int p_seqNum) {
        Enumeration children = m_RootNode.children();
        LogicalViewTreeNode volumeGroupNode = null;
        while (children.hasMoreElements()) {
            volumeGroupNode = (LogicalViewTreeNode)children.nextElement();
            if (volumeGroupNode.getType() != 2) {
                continue;
            }
            if (((VolumeGroupInfo)volumeGroupNode.getInfoObject()).getSequenceNum() == p_seqNum) {
                expandNode(volumeGroupNode);
                return;
            }
        }
        if (Trace.isTracing(8)) {
            Trace
                .println(8,
                    "ConfigurationView - Error. Cannot expand volume group node with seqNum=" + p_seqNum);
        }
    }

    /**
     * Selects the next node in preorder after the current selection that matches m_FindCriteria,
     * wrapping back to the start. The first loop stores every node up to and including the
     * selected one in backwardsNodes, and the second loop keeps searching after it. If nothing
     * matches, backwardsNodes is searched from the start, so the selected node is the last
     * candidate. Example: preorder [root, VG1, volA, VG2, volB] with volA selected and VG1
     * matching: VG2 and volB fail, then root fails and VG1 is selected.
     */
    public void find(Window p_parent) {
        int currIndex = 0;
        boolean stillSearching = true;
        LogicalViewTreeNode currNode = null;
        Enumeration logicalTreeEnum = m_RootNode.preorderEnumeration();
        TreePath currentSelectionPath = m_LogicalViewTree.getSelectionPath();
        Object[] finalPath = null;
        LogicalViewTreeNode highlightedNode = m_RootNode;
        Vector backwardsNodes = new Vector();

        // With no selection the search starts from the root. The root is then skipped in the
        // forward pass but checked first after the wrap.
        if (currentSelectionPath != null) {
            finalPath = currentSelectionPath.getPath();
        } else {
            finalPath = (new TreePath(m_RootNode)).getPath();
        }

        // The last element of the path is the selected node, the point where the forward search
        // begins.
        highlightedNode = (LogicalViewTreeNode)finalPath[finalPath.length - 1];

        try {
            // A preorder enumeration always yields the root first.
            currNode = (LogicalViewTreeNode)logicalTreeEnum.nextElement();
            while (logicalTreeEnum.hasMoreElements() && (currNode != highlightedNode)) {
                // Save the node, then get the next one
                backwardsNodes.addElement(currNode);
                currNode = (LogicalViewTreeNode)logicalTreeEnum.nextElement();
            }

            // save the last highlighted node
            backwardsNodes.addElement(currNode);

            // Now we've gone all the way through the list, or
            // found the highlighted node appropriately
            while (logicalTreeEnum.hasMoreElements()) {
                currNode = (LogicalViewTreeNode)logicalTreeEnum.nextElement();
                if (matchesCriteria(currNode)) {
                    stillSearching = false;
                    break;
                }
            }
        } catch (Exception ex) {
            // If we have an exception here, some node got cleaned up.
            // We would have been searching for a new node anyway, whether
            // it was before or after that invalidated node, so just ignore
            // the exception, and continue.
        }

        if (stillSearching) {
            // If we're still searching, we need to search from the
            // beginning-- but only up to the previous highlighted point
            currIndex = 0;
            while ((currIndex < backwardsNodes.size()) && stillSearching) {
                currNode = (LogicalViewTreeNode)backwardsNodes.elementAt(currIndex);

                if (matchesCriteria(currNode)) {
                    stillSearching = false;
                    break;
                }

                currIndex++;
            }
        }

        if (stillSearching) {
            // If we couldn't find any new ones, display a message saying
            // no node by that name exists, then return.
            new MessageBox(p_parent, Resource.getString("MB_NO_NODE_FOUND_TITLE"),
                Resource.getString("MB_NO_NODE_FOUND_TEXT"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible(true);
            return;
        }

        // Otherwise we have a currNode which matches what we're
        // looking for.
        m_LogicalViewTree.setSelectionPath(new TreePath(currNode.getPath()));
        // Scrolls the tree, expanding ancestors as needed, so the matched node is on screen.
        m_LogicalViewTree.scrollPathToVisible(new TreePath(currNode.getPath()));

    }

    /**
     * Returns the index before the first child whose sector offset is greater than the new node's,
     * or the child count to append. Types 1, 6 and 17 use the VolumeInfo offset, type 3 the
     * FreeExtentInfo offset, and types 12 and 13 the base volume's offset when it is a VolumeInfo.
     * Equal offsets do not stop the scan, so the new node goes after them. Example: offsets [0,
     * 2048, 8192] with a new 4096 give index 2.
     */
    private int findVGInsertLocation(LogicalViewTreeNode p_volumeGroupNode, LogicalViewTreeNode p_NewNode) {
        long currentSeq, nodeSeq;
        int insertLocation = p_volumeGroupNode.getChildCount();
        VolumeInfo tempInfo;

        currentSeq = 0;
        nodeSeq = 0;

        // Set the appropriate node numbers
        switch (p_NewNode.getType()) {
            case 1:
            case 6:
            case 17:
                tempInfo = (VolumeInfo)p_NewNode.getInfoObject();
                nodeSeq = tempInfo.getSectorOffset();
                break;
            case 3:
                nodeSeq = ((FreeExtentInfo)p_NewNode.getInfoObject()).getSectorOffset();
                break;
            case 12:
            case 13:
                // Get the base volume info's sector offset
                Object volumeInfo = ((MirrorProxyVolumeInfo)p_NewNode.getInfoObject()).getBaseVolumeInfo();
                if (volumeInfo instanceof VolumeInfo) {
                    tempInfo = (VolumeInfo)volumeInfo;
                    nodeSeq = tempInfo.getSectorOffset();
                }
                break;
            default:
                // A new node of any other type counts as offset 0, so it goes before the first
                // child with a positive offset.
                nodeSeq = 0;
                break;
        }

        for (int x = 0; x < p_volumeGroupNode.getChildCount(); x++) {
            LogicalViewTreeNode currNode = (LogicalViewTreeNode)p_volumeGroupNode.getChildAt(x);

            // Set the appropriate node numbers
            switch (currNode.getType()) {
                case 1:
                case 6:
                case 17:
                    tempInfo = (VolumeInfo)currNode.getInfoObject();
                    currentSeq = tempInfo.getSectorOffset();
                    break;
                case 3:
                    currentSeq = ((FreeExtentInfo)currNode.getInfoObject()).getSectorOffset();
                    break;
                case 12:
                case 13:
                    // Get the base volume info's sector offset
                    Object volumeInfo = ((MirrorProxyVolumeInfo)currNode.getInfoObject()).getBaseVolumeInfo();
                    if (volumeInfo instanceof VolumeInfo) {
                        tempInfo = (VolumeInfo)volumeInfo;
                        currentSeq = tempInfo.getSectorOffset();
                    }
                    break;
            }

            if (currentSeq > nodeSeq) {
                insertLocation = x;
                break;
            }
        }
        return insertLocation;
    }

    /**
     * Finds a volume by reference alone: find matches on the reference only when name, RAID level
     * and capacity criteria are absent. The no-match message box is owned by m_Parent.
     */
    public void findVolume(AbstractVolRef p_volRef) {
        // Saves off the current find criteria, and sets it to just
        // the volume ref. Then calls the normal find, and restores
        // the previous find criteria.
        FindCriteria oldCriteria = m_FindCriteria;

        m_FindCriteria = new FindCriteria();
        m_FindCriteria.setVolumeRef(p_volRef);

        // Call the normal find
        find(m_Parent);

        // Restore the criteria and return
        m_FindCriteria = oldCriteria;
    }

    public ConfigViewExecutor getConfigExecutor() {
        return m_ConfigViewExecutor;
    }

    /**
     * Checks only rows that are currently visible, so a group under a collapsed ancestor is not
     * recorded. Each expanded type 2 row is stored as an Integer sequence number, the form
     * expandSavedVolumeGroups casts back.
     */
    private ArrayList getCurrentExpandedVolumeGroups() {
        LogicalViewTreeNode row;
        ArrayList expandedVolumeGroups = new ArrayList();
        for (int i = 0, rowCount = m_LogicalViewTree.getRowCount(); i < rowCount; i++) {
            row = (LogicalViewTreeNode)m_LogicalViewTree.getPathForRow(i).getLastPathComponent();
            if (row.getType() == 2) {
                if (m_LogicalViewTree.isExpanded(i)) {
                    int sequenceNumber = ((VolumeGroupInfo)row.getInfoObject()).getSequenceNum();
                    expandedVolumeGroups.add(new Integer(sequenceNumber));
                    if (Trace.isTracing(8)) {
                        Trace.println(8, "ConfigurationView - volumegroup is expanded. node=" + row
                            + " sequenceNumber=" + sequenceNumber);
                    }
                }
            }
        }
        return expandedVolumeGroups;
    }

    public FindCriteria getFindCriteria() {
        return m_FindCriteria;
    }

    /**
     * Returns the flag set by setNotified; notify itself does not change it.
     */
    public boolean getNotified() {
        return m_HasBeenNotified;
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        // An image has been queued for a repaint that
        // may be happening after the UI itself was disposed
        // of. This returns false if that is the case, saying,
        // that the image has been aborted.
        if (m_MainFrameDisposed) {
            return false;
        }
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }

    /**
     * Creates the root node, the model and the ToolTipJTree, then wires up the selection listener,
     * the mouse listener and the keyboard actions. The root first shows the raw array label, and
     * createRootNode later replaces it with the formatted text.
     */
    private void initializeTree() {
        Object[] args = new Object[1];

        args[0] = m_StorageArrayInfo.getUserAssignedLabel();
        if (((String)args[0]).length() < 1) {
            args[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }

        // We go from a null Root Node to creating the basics
        m_RootNode = new LogicalViewTreeNode(m_StorageArrayInfo.getUserAssignedLabel());
        m_RootNode.setType(0);
        m_RootNode.setInfoObject(m_StorageArrayInfo.getSaData());
        m_TreeModel = new DefaultTreeModel(m_RootNode);

        m_LogicalViewTree = new ToolTipJTree(m_TreeModel, m_StorageArrayFacade);
        m_LogicalViewTree.setLargeModel(true);
        // The root row gets no expand handle.
        m_LogicalViewTree.setShowsRootHandles(false);

        // Use the look and feel's window background color for the tree
        Color bgColor = UIManager.getColor("window");
        m_LogicalViewTree.setBackground(bgColor);

        // Listeners welcome here, for click, "+", "-", and so on
        m_LogicalViewTreeListener = new LogicalViewTreeListener();
        m_LogicalViewTree.addTreeSelectionListener(m_LogicalViewTreeListener);
        m_LogicalViewTree.addMouseListener(new TreeMouseListener(this));
        ActionListener expand = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePath currentSelection = m_LogicalViewTree.getLeadSelectionPath();
                if (currentSelection != null) {
                    m_LogicalViewTree.expandPath(currentSelection);
                }
            }
        };
        // VK_ADD is the numeric keypad plus key; WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it work
        // while focus is on the tree or inside it, acting on the lead selection.
        KeyStroke plus = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false);
        m_LogicalViewTree.registerKeyboardAction(expand, plus, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ActionListener collapse = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TreePath currentSelection = m_LogicalViewTree.getLeadSelectionPath();
                if (currentSelection != null) {
                    m_LogicalViewTree.collapsePath(currentSelection);
                }
            }
        };
        // The keypad minus key collapses the lead selection path in the same way.
        KeyStroke minus = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false);
        m_LogicalViewTree.registerKeyboardAction(collapse, minus, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ConfigurationViewClosure3 activate = new ConfigurationViewClosure3();

        // Enter is bound only while the tree itself has focus.
        KeyStroke enter = KeyStroke.getKeyStroke('\n', 0);
        m_LogicalViewTree.registerKeyboardAction(activate, enter, JComponent.WHEN_FOCUSED);
    }

    /**
     * Extracts a name, RAID level, volume reference and capacity from the node according to its
     * type, then accepts the node only for certain combinations of criteria. Name matching is a
     * case-insensitive substring test and references are compared by token bytes. Node types not
     * handled below leave every value unset, so they match no criterion.
     */
    private boolean matchesCriteria(LogicalViewTreeNode p_node) {
        // This does a search based on the criteria found.
        boolean foundVolume = false;
        boolean foundRAIDLevel = false;
        boolean foundRef = false;
        boolean capacityMetCertainCriteria = false;
        boolean freeExtentSearch = false;
        boolean nodeFound = false;

        long currentCapacity = -1;
        int capacityOperator = m_FindCriteria.getCapacityOperator();
        RAIDLevel currentRAIDLevel;
        String currentName;
        SYMbolRef currentRef = null;
        SYMbolRef criteriaRef = m_FindCriteria.getVolumeRef();

        // RAID Level
        currentRAIDLevel = null;
        RAIDLevel criteriaRAIDLevel = m_FindCriteria.getRaidLevel();

        // Volume Name
        currentName = null;
        String criteriaName = m_FindCriteria.getUserLabel();

        // Volume Capacity- only do one search at a time
        long criteriaCapacity = -1;
        // The volume capacity criterion wins when it is non-negative; otherwise the free extent
        // capacity is used. Example: volume capacity -1 and free extent capacity 500 start a
        // free-extent search against 500. If both are negative, the capacity criterion counts as
        // absent.
        if (m_FindCriteria.getVolumeCapacity() >= 0) {
            criteriaCapacity = m_FindCriteria.getVolumeCapacity();
        } else {
            criteriaCapacity = m_FindCriteria.getFreeExtentCapacity();
            freeExtentSearch = true;
        }
        LogicalViewTreeNode currentNode = p_node;
        VolumeGroupInfo tempVGInfo;
        VolumeInfo tempVolInfo;
        FreeExtentInfo tempFreeInfo;
        SnapshotVolumeInfo tempSnapshotInfo;
        GhostVolumeInfo tempGhostInfo;
        Object tempBaseVolumeInfo;
        MirrorProxyVolumeInfo tempMirrorInfo;

        switch (currentNode.getType()) {
            case 5:
            case 11:
                // Capacity and RAID level come from the base volume, while the name and reference
                // come from the snapshot itself.
                tempSnapshotInfo = (SnapshotVolumeInfo)currentNode.getInfoObject();
                tempBaseVolumeInfo = tempSnapshotInfo.getBaseVolumeInfo();
                if (tempBaseVolumeInfo instanceof VolumeInfo) {
                    tempVolInfo = (VolumeInfo)tempBaseVolumeInfo;
                    currentCapacity = tempVolInfo.getCapacity();
                    currentRAIDLevel = tempVolInfo.getRaidLevel();
                }
                currentName = tempSnapshotInfo.getUserAssignedLabel().toLowerCase();
                currentRef = tempSnapshotInfo.getSnapshotRef();
                break;
            case 1:
            case 6:
                tempVolInfo = (VolumeInfo)currentNode.getInfoObject();
                currentCapacity = tempVolInfo.getCapacity();
                currentRAIDLevel = tempVolInfo.getRaidLevel();
                currentName = tempVolInfo.getUserAssignedLabel().toLowerCase();
                currentRef = tempVolInfo.getVolumeRef();
                break;
            // Type 17 sets no reference, so a reference search never matches these nodes.
            case 17:
                tempVolInfo = (VolumeInfo)currentNode.getInfoObject();
                currentCapacity = tempVolInfo.getCapacity();
                currentRAIDLevel = tempVolInfo.getRaidLevel();
                currentName = tempVolInfo.getUserAssignedLabel().toLowerCase();
                break;
            case 10:
                tempGhostInfo = (GhostVolumeInfo)currentNode.getInfoObject();
                currentRef = tempGhostInfo.getVolumeRef();
                break;
            case 3:
                tempFreeInfo = (FreeExtentInfo)currentNode.getInfoObject();
                currentCapacity = tempFreeInfo.getRawCapacity();
                break;
            case 2:
                tempVGInfo = (VolumeGroupInfo)currentNode.getInfoObject();
                // A volume group's searchable name is its sequence number as text, so the name "3"
                // matches group 3 and also, by substring, group 13.
                currentName = (new Integer(tempVGInfo.getSequenceNum())).toString().toLowerCase();
                break;
            case 12:
            case 13:
                tempMirrorInfo = (MirrorProxyVolumeInfo)currentNode.getInfoObject();
                tempBaseVolumeInfo = tempMirrorInfo.getBaseVolumeInfo();
                // Mirror nodes are compared by usable capacity, not by the base volume's capacity.
                currentCapacity = tempMirrorInfo.getUsableCapacity();

                if (tempBaseVolumeInfo instanceof VolumeInfo) {
                    tempVolInfo = (VolumeInfo)tempBaseVolumeInfo;
                    currentName = tempVolInfo.getUserAssignedLabel().toLowerCase();
                    currentRAIDLevel = tempVolInfo.getRaidLevel();
                    currentRef = tempVolInfo.getVolumeRef();
                }
                break;
            case 14:
                tempMirrorInfo = (MirrorProxyVolumeInfo)currentNode.getInfoObject();
                currentCapacity = tempMirrorInfo.getUsableCapacity();

                currentName = tempMirrorInfo.getRemoteUserLabel().toLowerCase();
                break;
            default:
                break;
        }

        if (criteriaName != null) {
            // Example: the criterion "DATA" matches a node named "backup_data2" because both sides
            // are lower-cased before indexOf.
            if ((currentName != null) && (currentName.indexOf(criteriaName.toLowerCase()) >= 0)) {
                foundVolume = true;
            }
        }

        if (criteriaRAIDLevel != null) {
            if ((currentRAIDLevel != null) && (criteriaRAIDLevel.getValue() == currentRAIDLevel.getValue())) {
                foundRAIDLevel = true;
            }
        }

        if (criteriaRef != null) {
            if ((currentRef != null)
                && (SamUtilities.areByteArraysEqual(criteriaRef.getRefToken(), currentRef.getRefToken()))) {
                foundRef = true;
            }
        }

        // Operator 0 requires the node's capacity to be strictly below the criterion and operator
        // 1 strictly above; any other operator matches nothing. A free-extent search applies only
        // to type 3 nodes, and a volume search only to other types.
        if ((criteriaCapacity >= 0) && (currentCapacity >= 0)) {
            if (freeExtentSearch) {
                if (((currentNode.getType() == 3))) {
                    switch (capacityOperator) {
                        case 0:
                            if (currentCapacity < criteriaCapacity) {
                                capacityMetCertainCriteria = true;
                            }
                            break;
                        case 1:
                            if (currentCapacity > criteriaCapacity) {
                                capacityMetCertainCriteria = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (!(currentNode.getType() == 3)) {
                    switch (capacityOperator) {
                        case 0:
                            if (currentCapacity < criteriaCapacity) {
                                capacityMetCertainCriteria = true;
                            }
                            break;
                        case 1:
                            if (currentCapacity > criteriaCapacity) {
                                capacityMetCertainCriteria = true;
                            }
                            break;
                    }
                }
            }
        }

        // All the combinations of criteria that make a match
        nodeFound = false;
        // A match needs exactly one of these sets of criteria: name alone, name with RAID level,
        // name with capacity, RAID level alone, capacity alone, or reference alone. Any other mix
        // returns false. Example: name "data" with no other criteria matches a node labeled
        // "Data2".
        if ((criteriaName != null) && (foundVolume) && (criteriaRAIDLevel == null) && (criteriaCapacity < 0)
            && (criteriaRef == null)) {
            nodeFound = true;
        } else if ((criteriaName != null) && (foundVolume) && (criteriaRAIDLevel != null) && (foundRAIDLevel)
            && (criteriaCapacity < 0) && (criteriaRef == null)) {
            nodeFound = true;
        } else if ((criteriaName != null) && (foundVolume) && (criteriaRAIDLevel == null) && (criteriaCapacity >= 0)
            && (capacityMetCertainCriteria) && (criteriaRef == null)) {
            nodeFound = true;
        } else if ((criteriaName == null) && (criteriaRAIDLevel != null) && (foundRAIDLevel) && (criteriaCapacity < 0)
            && (criteriaRef == null)) {
            nodeFound = true;
        } else if ((criteriaName == null) && (criteriaRAIDLevel == null) && (criteriaCapacity >= 0)
            && (capacityMetCertainCriteria) && (criteriaRef == null)) {
            nodeFound = true;
        }

        else if ((criteriaName == null) && (criteriaRAIDLevel == null) && (criteriaCapacity < 0) && (criteriaRef != null)
            && (foundRef)) {
            nodeFound = true;
        }

        if (nodeFound) {
            return true;
        }
        return false;
    }

    /**
     * Stores the new snapshot and refreshes. It rebuilds the tree, restores the saved expansion on
     * the first call only, re-posts the selection event for the current path and updates the
     * physical view. Any exception is traced and swallowed, so the tree may be left partly
     * updated.
     */
    public void notify(StorageArrayInfo p_updatedInfo) {
        m_StorageArrayInfo = p_updatedInfo;

        try {
            populateTree();
            // The flag is cleared only after populateTree, so the first pass still adds every
            // volume of every group.
            if (m_IsFirstTimeDisplayingTree) {
                m_IsFirstTimeDisplayingTree = false;
                expandSavedVolumeGroups();
            }
            // When nothing is selected the path is null and no event is posted.
            updateMenusAndTreeViewText(m_LogicalViewTree.getSelectionPath());
            m_PhysicalView.updatePhysicalView(); // Update the physical view
        } catch (Exception e) {
            Trace.println(8, "ConfigurationView - Got an exception updating the SAM's main screen");
            Trace.printStackTrace(8, e);
        }
    }

    public void notify(StorageArrayInfo p_updatedInfo, VolumeModification[] p_modifiedVolumes) {
        // Stored before the refresh so setChildNodesInactive and calculateNewVolumes see them. The
        // list stays in place for later notify calls until it is replaced.
        m_ModifiedVolumes = p_modifiedVolumes;
        notify(p_updatedInfo);
    }

    /**
     * Reconciles the tree with m_StorageArrayInfo in three phases. setChildNodesInactive marks the
     * nodes that must be re-added. The body then re-adds the root text, unconfigured capacity,
     * ghost volumes and volume groups, with their volumes, mirrors, snapshots and free extents,
     * through addNodeToDataModel, which reactivates matching inactive nodes.
     * removeInactiveChildNodes finally drops every node that stayed inactive. Volume nodes left
     * active by the first phase are kept as they are.
     */
    private void populateTree() {
        Object[] volumeArgs = new Object[3];
        Object[] volumeGroupArgs = new Object[2];
        Object[] args = new Object[1];
        float totalUnconfiguredCapacity = 0;
        String nodeText = null;
        int nodeType = 0;
        m_HasUnconfiguredCapacity = false;

        // Null starts the marking at the root.
        setChildNodesInactive(null);
        // Grab the storage array's user-assigned label and set the args
        args[0] = m_StorageArrayInfo.getUserAssignedLabel();
        if (((String)args[0]).length() < 1) {
            args[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }
        // Now create a storage array tree node
        LogicalViewTreeNode newRootNode = new LogicalViewTreeNode(MessageFormat.format(Resource
            .getString("TREE_NODE_STORAGE_ARRAY"), args));
        newRootNode.setType(0);
        newRootNode.setInfoObject(m_StorageArrayInfo.getSaData());

        // Update the existing root node with it
        LogicalViewTreeNode parent = ((LogicalViewTreeNode)m_TreeModel.getRoot());
        parent.update(newRootNode);

        // Calculate the total unconfigured capacity
        DriveInfo[] driveInfoArray = m_StorageArrayInfo.getDriveInfos();
        Drive currentDrive;
        for (int x = 0; x < driveInfoArray.length; x++) {
            // Each DriveInfo is cast to Drive, so the array must hold Drive objects.
            currentDrive = (Drive)driveInfoArray[x];

            if (currentDrive.getAvailable()) {
                totalUnconfiguredCapacity += currentDrive.getUsableCapacity();
            }
        }

        // Example: available drives with usable capacities 100 and 200 give 300, and the
        // unconfigured node is placed at index 0; drives that are not available add nothing.
        if (totalUnconfiguredCapacity > 0) {
            args[0] = Resource.createCapacityString(totalUnconfiguredCapacity);
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY"), args);
            LogicalViewTreeNode unconfiguredCapacityNode = new LogicalViewTreeNode(nodeText);
            // The unconfigured capacity node carries no info object; the handlers for type 4 do
            // not read one.
            unconfiguredCapacityNode.setType(4);
            m_HasUnconfiguredCapacity = true;
            addNodeToDataModel(parent, unconfiguredCapacityNode, UNCONFIGURED_NODE_INDEX);
        }

        // Display some ghost volume nodes
        LogicalViewTreeNode newGhostVolumeNode;
        GhostVolumeInfo[] ghostVolumes = m_StorageArrayInfo.getGhostVolumeInfos();
        if (ghostVolumes.length > 0) {
            // Only update the tree if the node doesn't currently exist
            newGhostVolumeNode = new LogicalViewTreeNode(SamResource.getGlobalString("GHOST_VOLUMES"));
            newGhostVolumeNode.setType(8);

            // If the root has no children, or only one child while unconfigured capacity exists,
            // the ghost node is appended. Otherwise it goes to index 1 when the unconfigured node
            // holds index 0, or to index 0. Example: unconfigured node plus three groups gives
            // index 1. The index matters only when the node is new.
            if (((parent.getChildCount() < 1)) || ((parent.getChildCount() < 2) && (totalUnconfiguredCapacity > 0))) {
                newGhostVolumeNode = addNodeToDataModel(parent, newGhostVolumeNode, NO_CHILD_NODE_INDEX);
            } else if (totalUnconfiguredCapacity > 0) {
                newGhostVolumeNode = addNodeToDataModel(parent, newGhostVolumeNode,
                    GHOST_NODE_INDEX_WITH_UNCONFIG_SPACE);
            } else {
                newGhostVolumeNode = addNodeToDataModel(parent, newGhostVolumeNode,
                    GHOST_NODE_INDEX_WITHOUT_UNCONFIG_SPACE);
            }
            // Ghost volume children are added under the ghost node; parent is reset to the root
            // once the loop ends.
            parent = newGhostVolumeNode;
            for (int x = 0; x < ghostVolumes.length; x++) {
                LogicalViewTreeNode newGhostNode = null;
                MirrorProxyVolumeInfo existsMirrorProxyVolume;
                SnapshotVolumeInfo[] existsSnapshot;

                // Get the info for the ghost volume, so we can create
                // the node
                args[0] = ghostVolumes[x].getWorldWideNameString();

                // If the base volume for the snapshot doesn't exist,
                // let's go ahead and display a node in its place
                existsMirrorProxyVolume = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor(ghostVolumes[x].getVolumeRef());
                existsSnapshot = m_StorageArrayInfo.getSnapshotVolumeInfosInVolume(ghostVolumes[x].getVolumeRef());

                // A mirror proxy is tried first; a null return for an unexpected role falls
                // through to the checks below.
                if (existsMirrorProxyVolume != null) {
                    newGhostNode = addGhostMirrorToTree(parent, existsMirrorProxyVolume);
                }
                if (newGhostNode == null) {
                    // When no mirror node was made, the node type is chosen in order: a metadata
                    // volume gives 18, existing snapshots give 9, a snapshot volume record gives
                    // 10, and anything else gives 7.
                    if (m_StorageArrayInfo.getMetadataVolumeInfoFor(ghostVolumes[x].getVolumeRef()) != null) {
                        nodeText = MessageFormat.format(Resource
                            .getString("TREE_NODE_MISSING_MIRROR_REPOSITORY_VOLUME"), args);
                        nodeType = 18;
                    } else if ((existsSnapshot != null) && existsSnapshot.length > 0) {
                        nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MISSING_BASE_VOLUME"), args);
                        nodeType = 9;
                    } else if (m_StorageArrayInfo.getSnapshotVolumeInfoFor(ghostVolumes[x].getVolumeRef()) != null) {
                        nodeText = MessageFormat
                            .format(Resource.getString("TREE_NODE_MISSING_REPOSITORY_VOLUME"), args);
                        nodeType = 10;
                    } else {
                        nodeText = MessageFormat.format(Resource.getString("TREE_NODE_MISSING_STANDARD_VOLUME"), args);
                        nodeType = 7;
                    }

                }
                if (newGhostNode == null) {
                    LogicalViewTreeNode missingGhostNode = new LogicalViewTreeNode(nodeText);
                    missingGhostNode.setType(nodeType);
                    missingGhostNode.setInfoObject(ghostVolumes[x]);
                    newGhostNode = addNodeToDataModel(parent, missingGhostNode, NO_CHILD_NODE_INDEX);

                }

                // Snapshots are attached to whichever node was created, the mirror placeholder
                // included.
                if ((existsSnapshot != null) && (existsSnapshot.length > 0)) {
                    // Add the snapshots as children of the node
                    addSnapshotsToNode(newGhostNode, existsSnapshot);
                    existsSnapshot = null;
                }
            }
            parent = (LogicalViewTreeNode)m_TreeModel.getRoot();
        }

        LogicalViewTreeNode newVolumeGroupNode;

        // Make a copy of the volume group info list so it can be
        // sorted by sequence number.
        VolumeGroupInfo[] tempVolumeGroupArray = m_StorageArrayInfo.getVolumeGroupInfos();
        VolumeGroupInfo[] volumeGroupArray = new VolumeGroupInfo[tempVolumeGroupArray.length];
        for (int tempCount = 0; tempCount < tempVolumeGroupArray.length; tempCount++) {
            volumeGroupArray[tempCount] = tempVolumeGroupArray[tempCount];
        }
        VolumeGroupInfo tempVolumeGroup;
        // Bubble sort by sequence number
        boolean madeSwap = true;
        // Ascending bubble sort by sequence number that stops after a pass with no swap. Example:
        // [3, 1, 2] becomes [1, 2, 3] in the first pass, and a second pass with no swaps ends it.
        while (madeSwap) {
            madeSwap = false;
            for (int x = 0; x < volumeGroupArray.length; x++) {
                if (x + 1 < volumeGroupArray.length) {
                    if (volumeGroupArray[x].getSequenceNum() > volumeGroupArray[x + 1].getSequenceNum()) {
                        madeSwap = true;
                        tempVolumeGroup = volumeGroupArray[x + 1];
                        volumeGroupArray[x + 1] = volumeGroupArray[x];
                        volumeGroupArray[x] = tempVolumeGroup;
                    }
                }
            }
        }

        // Loop through the volume groups
        VolumeInfo[] volumesInVolGroup;
        VolumeInfo[] newVolumes = null;
        // newVolumes stays null on the first pass, when the full per-group lists are used instead.
        if (!m_IsFirstTimeDisplayingTree) {
            // First time through, we don't have any new volumes to process
            // first.
            newVolumes = calculateNewVolumes();
        }

        for (int volumeGroupCount = 0; volumeGroupCount < volumeGroupArray.length; volumeGroupCount++) {
            // Calculate some tree nodes to display
            volumeGroupArgs[0] = new Integer(volumeGroupArray[volumeGroupCount].getSequenceNum());
            volumeGroupArgs[1] = new Integer(volumeGroupArray[volumeGroupCount].getRaidLevel().getValue());
            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME_GROUP"), volumeGroupArgs);

            // Create the node and set the node type
            newVolumeGroupNode = new LogicalViewTreeNode(nodeText);
            newVolumeGroupNode.setType(2);

            // The state is stored on the info object that the next line attaches to the node.
            calculateVolumeGroupState(volumeGroupArray[volumeGroupCount]);
            // Set the object for the node, so we can reference it later.
            newVolumeGroupNode.setInfoObject(volumeGroupArray[volumeGroupCount]);
            newVolumeGroupNode = addNodeToDataModel(parent, newVolumeGroupNode, NO_CHILD_NODE_INDEX);

            // On later passes every group receives the same modified-volume array. Each volume is
            // handled only in the group whose reference matches, and is nulled afterward so later
            // groups skip it.
            if ((!m_IsFirstTimeDisplayingTree) && (!m_ClearAllInactiveNodes)) {
                // Only the modified volumes need to be added again
                volumesInVolGroup = newVolumes;
            } else {
                volumesInVolGroup = m_StorageArrayInfo.getVolumeInfosInVolGroup(volumeGroupArray[volumeGroupCount]
                    .getVolumeGroupRef());
            }

            // Loop through the volumes in the volume group
            for (int volumeCount = 0; volumeCount < volumesInVolGroup.length; volumeCount++) {
                if (volumesInVolGroup[volumeCount] != null) {
                    // , and see if it's in this volume group
                    if (volumesInVolGroup[volumeCount].getVolumeGroupInfo().getReference().equals(
                        volumeGroupArray[volumeGroupCount].getReference())) {
                        LogicalViewTreeNode newNode;
                        LogicalViewTreeNode newChildNode;
                        // Get the volume's info, as long as we're looking
                        VolumeInfo currentVolume = volumesInVolGroup[volumeCount];

                        // Now set up some stuff to send to the MessageFormat
                        // object
                        if (volumesInVolGroup[volumeCount].isDVEInProgress()) {
                            volumeArgs[0] = volumesInVolGroup[volumeCount].getUserAssignedLabel();
                            volumeArgs[1] = Resource.createCapacityString(volumesInVolGroup[volumeCount].getCapacity());
                            volumeArgs[2] = Resource.createCapacityString(volumesInVolGroup[volumeCount]
                                .getGrowingBy());
                            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME_DVE"), volumeArgs);
                        } else {
                            volumeGroupArgs[0] = volumesInVolGroup[volumeCount].getUserAssignedLabel();
                            volumeGroupArgs[1] = Resource.createCapacityString(volumesInVolGroup[volumeCount]
                                .getCapacity());
                            nodeText = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME"), volumeGroupArgs);
                        }

                        // Volumes with role 0 or 1 are built by addMirrorToTree with its own text,
                        // so the nodeText computed above is not used for them.
                        if (currentVolume.hasVolumeRole(0)
                            || currentVolume.hasVolumeRole(1)) {
                            // If this is a mirrored volume, then it
                            // displays the tree differently, with
                            // sub nodes for the two pairs in the mirror
                            MirrorProxyVolumeInfo thisMirrorVolumeInfo = m_StorageArrayInfo
                                .getMirrorProxyVolumeInfoFor(currentVolume);
                            newChildNode = addMirrorToTree(newVolumeGroupNode, thisMirrorVolumeInfo);
                        } else {
                            // Otherwise, we don't have to add a child node
                            // beforehand.

                            // Create the new tree node
                            newNode = new LogicalViewTreeNode(nodeText);
                            // Type precedence: repository volumes become 6, volume type 2 becomes
                            // 17, and all others become 1.
                            if (currentVolume.isRepository()) {
                                newNode.setType(6);
                            } else if (currentVolume.getVolumeType() == 2) {
                                newNode.setType(17);
                            } else {
                                newNode.setType(1);
                            }
                            newNode.setInfoObject(currentVolume);
                            // , and add it to the tree
                            newChildNode = addNodeToDataModel(newVolumeGroupNode, newNode, NO_CHILD_NODE_INDEX);

                        }

                        // Add any snapshots as child nodes of the newly
                        // created tree node
                        if (currentVolume.isBaseVolume()) {
                            SnapshotVolumeInfo[] existsSnapshot = currentVolume.getSnapshots();
                            if ((existsSnapshot != null) && (existsSnapshot.length > 0)) {
                                addSnapshotsToNode(newChildNode, existsSnapshot);
                                existsSnapshot = null;
                            }
                        }

                        // Nulling the entry marks the volume as processed for the remaining
                        // groups.
                        volumesInVolGroup[volumeCount] = null;
                    }
                }
            }
            // Create the capacity nodes as children of the
            // volume group node
            FreeExtentInfo[] listVolumeGroupFreeExtents;

            // Free extents are re-added on every pass because setChildNodesInactive marks every
            // non-volume node inactive.
            listVolumeGroupFreeExtents = m_StorageArrayInfo.getFreeExtentInfosInVolGroup(volumeGroupArray[volumeGroupCount]
                .getVolumeGroupRef());

            LogicalViewTreeNode newChild;
            for (int freeExtentCount = 0; freeExtentCount < listVolumeGroupFreeExtents.length; freeExtentCount++) {
                // Create the text node
                args[0] = Resource.createCapacityString(listVolumeGroupFreeExtents[freeExtentCount].getRawCapacity());
                nodeText = MessageFormat.format(Resource.getString("TREE_NODE_FREE_CAPACITY"), args);

                // , and set the node type
                newChild = new LogicalViewTreeNode(nodeText);
                newChild.setType(3);
                newChild.setInfoObject(listVolumeGroupFreeExtents[freeExtentCount]);
                newChild = addNodeToDataModel(newVolumeGroupNode, newChild, NO_CHILD_NODE_INDEX);
            }
        }

        // Pruning runs after all re-adds, so only nodes nobody reactivated are removed; the
        // clear-all flag then resets to its one-shot default.
        removeInactiveChildNodes(null);
        m_ClearAllInactiveNodes = false;
    }

    /**
     * Sends the last posted event again, which lets a newly registered listener catch up; nothing
     * happens before the first event.
     */
    public void postCurrentSelection() {

        if (m_CurrentSelection != null) {
            postSelectionEvent(m_CurrentSelection);
        }
    }

    private void postLaunchPopupEvent(LaunchPopupEvent p_Event) {
        LaunchPopupListener theListener;

        // Popup listeners are called in registration order on the calling thread.
        for (int x = 0; x < m_LaunchPopupListeners.size(); x++) {
            theListener = (LaunchPopupListener)m_LaunchPopupListeners.elementAt(x);
            theListener.performPopup(p_Event);
        }
    }

    private void postSelectionEvent(SelectionEvent p_Event) {
        // Recorded before the listeners run, so postCurrentSelection can replay it, including
        // events forwarded from the physical panel.
        m_CurrentSelection = p_Event;
        SelectionListener theListener;
        for (int x = 0; x < m_SelectionListeners.size(); x++) {
            theListener = (SelectionListener)m_SelectionListeners.elementAt(x);

            theListener.actionPerformed(p_Event);
        }
    }

    /**
     * Reads the list of expanded group sequence numbers stored under this array's identifier and a
     * fixed key. m_Parent must be a PreferenceStoreProvider for the cast to succeed, and a missing
     * entry gives an empty list.
     */
    private ArrayList readPreferenceStoreExpandedVolumeGroups() {
        // Read preference store - Persisted Volume Group Info
        SAIdentifier saId = m_StorageArrayInfo.getSaData().getSaId();
        PreferenceStore prefStore = ((PreferenceStoreProvider)m_Parent).getPreferenceStore();
        ArrayList expandedVolumeGroups = (ArrayList)prefStore.getApplicationPreference(saId,
            "zaltevo.v0841api00.sam.configuration.ConfigurationView_TREE_STRUCT");

        if (expandedVolumeGroups == null) {
            if (Trace.isTracing(8)) {
                Trace.println(8, "ConfigurationView - PreferenceStore Read returns null.");
            }
            expandedVolumeGroups = new ArrayList();
        }
        return expandedVolumeGroups;
    }

    /**
     * Removes inactive nodes depth first. A null parent means start with the root's children, so
     * the root itself is never removed. An inactive node is removed with its whole subtree,
     * without visiting its children. Children are visited from last to first so a removal does not
     * shift the indices still to be visited.
     */
    private void removeInactiveChildNodes(LogicalViewTreeNode p_ParentNode) {
        LogicalViewTreeNode aChildNode = null;

        if (p_ParentNode == null) {
            LogicalViewTreeNode rootNode = (LogicalViewTreeNode)m_TreeModel.getRoot();
            for (int kidCount = m_TreeModel.getChildCount(rootNode) - 1; kidCount > -1; kidCount--) {
                aChildNode = (LogicalViewTreeNode)m_TreeModel.getChild(rootNode, kidCount);
                removeInactiveChildNodes(aChildNode);
            }
            return;
        }

        if (!p_ParentNode.isActive()) {
            // Look at the selected tree node, and compare it to the
            // current child node... If they're the same,
            // then just set the selection row directly to
            // be the top of the tree.
            if (m_SelectedTreePath != null) {
                // Selection moves to the root only when the removed node is itself the recorded
                // selected node, compared by identity; a selected descendant of a removed node is
                // not checked here.
                if (p_ParentNode == m_SelectedTreeNode) {
                    m_LogicalViewTree.setSelectionRow(0);
                }
            }
            m_TreeModel.removeNodeFromParent(p_ParentNode);
            return;
        }

        for (int kidCount = m_TreeModel.getChildCount(p_ParentNode) - 1; kidCount > -1; kidCount--) {
            aChildNode = (LogicalViewTreeNode)m_TreeModel.getChild(p_ParentNode, kidCount);
            removeInactiveChildNodes(aChildNode);
        }

    }

    public void removeSelectionListener(SelectionListener p_Listener) {
        m_SelectionListeners.removeElement(p_Listener);
    }

    /**
     * Saves the currently expanded groups under the same key that expandSavedVolumeGroups reads.
     */
    public void saveExpandedVolumeGroups() {
        ArrayList expandedVolumeGroups = getCurrentExpandedVolumeGroups();
        writePreferenceStoreExpandedVolumeGroups(expandedVolumeGroups);
    }

    /**
     * Walks the whole tree from p_ParentNode, starting at the root when it is null. Volume nodes
     * of types 1, 6 and 17 and mirror nodes of types 12 and 13 stay active only when their
     * reference is still in the array's volume map and not in m_ModifiedVolumes. Every other node,
     * the root included, goes inactive and must be re-added by populateTree. When
     * m_ClearAllInactiveNodes is set, every node goes inactive.
     */
    private void setChildNodesInactive(LogicalViewTreeNode p_ParentNode) {
        // The map is fetched again at every recursion level from the current snapshot.
        HashMap newVolumeInfoMap = m_StorageArrayInfo.getVolumeReferenceHashMap();

        if (p_ParentNode == null) {
            p_ParentNode = (LogicalViewTreeNode)m_TreeModel.getRoot();
        }
        int nodeType = p_ParentNode.getType();
        ManagementObjectReference reference = null;
        VolumeInterface volInfo;
        boolean isAnythingInactive = false;

        // Only volume nodes can stay active
        if (!m_ClearAllInactiveNodes) {
            switch (nodeType) {
                case 12:
                    MirrorProxyVolumeInfo mirrorVolInfo = (MirrorProxyVolumeInfo)p_ParentNode.getInfoObject();
                    reference = ((VolumeInterface)mirrorVolInfo.getBaseVolumeInfo()).getReference();
                    break;
                case 13:
                    MirrorProxyVolumeInfo remoteMirrorVolInfo = (MirrorProxyVolumeInfo)p_ParentNode.getInfoObject();
                    reference = ((VolumeInterface)remoteMirrorVolInfo.getBaseVolumeInfo()).getReference();
                    break;
                case 1:
                case 6:
                case 17:
                    volInfo = (VolumeInterface)p_ParentNode.getInfoObject();
                    reference = volInfo.getReference();
                    break;
                default:
                    p_ParentNode.setActive(false);
                    isAnythingInactive = true;
                    break;
            }

            if (reference != null) {
                // volInfo now holds the new map entry, and its reference is compared with each
                // modification. Example: a node for volume A that is still present and also listed
                // as modified goes inactive, so populateTree re-adds A from the modified list.
                if ((volInfo = (VolumeInterface)newVolumeInfoMap.get(reference)) == null) {
                    p_ParentNode.setActive(false);
                    isAnythingInactive = true;
                } else if (m_ModifiedVolumes != null) {
                    // Set the nodes of modified volumes inactive, so
                    // they are removed and added again.
                    int modifiedVolIndex = 0;
                    VolumeModification oneMod;
                    for (modifiedVolIndex = 0; modifiedVolIndex < m_ModifiedVolumes.length; modifiedVolIndex++) {
                        oneMod = (VolumeModification)m_ModifiedVolumes[modifiedVolIndex];
                        if (oneMod.getVolume().getReference().equals(volInfo.getReference())) {
                            p_ParentNode.setActive(false);
                            isAnythingInactive = true;
                            break; // Stop checking
                        }
                    }
                }
            }
            // Explicit reactivation clears any inactive state left over from an earlier pass.
            if (!isAnythingInactive) {
                p_ParentNode.setActive(true);
            }
        } else {
            p_ParentNode.setActive(false);
        }

        // Now check to see if any of the child nodes needed to be inactive
        for (int kidCount = 0; kidCount < p_ParentNode.getChildCount(); kidCount++) {
            setChildNodesInactive((LogicalViewTreeNode)p_ParentNode.getChildAt(kidCount));
        }
    }

    /**
     * Takes effect in the next populateTree only, which resets it to false.
     */
    public void setClearAllInactiveNodes(boolean p_ClearAll) {
        m_ClearAllInactiveNodes = p_ClearAll;
    }

    public void setFindCriteria(FindCriteria p_FindCriteria) {
        m_FindCriteria = p_FindCriteria;
    }

    public void setNotified(boolean p_value) {
        m_HasBeenNotified = p_value;
    }

    /**
     * Maps the selected node's type to a SelectionEvent and posts it. Several types also set the
     * node's associated flag, which LogicalViewTreeListener clears on the next change. A null path
     * returns at once. When the tree selection is empty but a change was reported, a single
     * fallback event of type 1000 is posted. That happens, for example, after
     * PhysicalPanelListener clears the selection.
     */
    private void updateMenusAndTreeViewText(TreePath p_path) {
        SelectionEvent currentSelection = null;

        // If the path is null, leave
        if (p_path == null) {
            return;
        }

        if (!m_LogicalViewTree.isSelectionEmpty()) {
            LogicalViewTreeNode lastPathComp;
            lastPathComp = (LogicalViewTreeNode)p_path.getLastPathComponent();
            switch (lastPathComp.getType()) {
                case 0:
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 7,
                        101);
                    break;
                case 2:
                    // Selecting a volume group records it in m_SelectedVolumeGroup as well as in
                    // the event.
                    m_SelectedVolumeGroup = (VolumeGroupInfo)lastPathComp.getInfoObject();
                    lastPathComp.setAssociated(true);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, m_SelectedVolumeGroup);
                    break;
                case 1:
                    m_SelectedVolume = (VolumeInfo)lastPathComp.getInfoObject();
                    lastPathComp.setAssociated(true);

                    currentSelection = new SelectionEvent(m_LogicalViewTree, m_SelectedVolume);
                    break;
                case 5:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 9,
                        (SnapshotVolumeInfo)lastPathComp.getInfoObject(), 101);
                    break;
                case 3:
                    FreeExtentInfo aFreeExtent;
                    aFreeExtent = (FreeExtentInfo)lastPathComp.getInfoObject();
                    currentSelection = new SelectionEvent(m_LogicalViewTree, aFreeExtent);
                    lastPathComp.setAssociated(true);
                    break;
                case 4:
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 6);
                    lastPathComp.setAssociated(true);
                    break;
                case 17:
                    m_SelectedVolume = (VolumeInfo)lastPathComp.getInfoObject();
                    lastPathComp.setAssociated(true);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 33,
                        m_SelectedVolume, 101);
                    break;
                case 6:
                    m_SelectedVolume = (VolumeInfo)lastPathComp.getInfoObject();
                    lastPathComp.setAssociated(true);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 10,
                        m_SelectedVolume, 101);
                    break;
                case 12:
                    lastPathComp.setAssociated(true);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 28,
                        (MirrorProxyVolumeInfo)lastPathComp.getInfoObject(), 101);
                    break;
                case 13:
                    lastPathComp.setAssociated(true);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 29,
                        (MirrorProxyVolumeInfo)lastPathComp.getInfoObject(), 101);
                    break;
                case 14:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 30,
                        (MirrorProxyVolumeInfo)lastPathComp.getInfoObject(), 101);
                    break;
                case 7:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 16,
                        (GhostVolumeInfo)lastPathComp.getInfoObject());
                    break;
                case 9:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 25,
                        (GhostVolumeInfo)lastPathComp.getInfoObject());
                    break;
                case 10:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 26,
                        (GhostVolumeInfo)lastPathComp.getInfoObject());
                    break;
                case 15:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree,
                        31, (GhostVolumeInfo)lastPathComp.getInfoObject());
                    break;
                case 16:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree,
                        32, (GhostVolumeInfo)lastPathComp.getInfoObject());
                    break;
                case 11:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree, 27,
                        (SnapshotVolumeInfo)lastPathComp.getInfoObject(), 101);
                    break;
                case 18:
                    lastPathComp.setAssociated(false);
                    currentSelection = new SelectionEvent(m_LogicalViewTree,
                        34, (GhostVolumeInfo)lastPathComp
                            .getInfoObject());
                    break;
                // Types without a case, such as the ghost volumes container, post a generic event
                // of type 1000.
                default:
                    currentSelection = new SelectionEvent(m_LogicalViewTree,
                        1000);
                    break;
            }
        }

        // The change flag is cleared only here, so after a typed event it stays set until a later
        // empty selection uses it.
        if ((currentSelection == null) && (m_IsTreeValueChanged)) {
            m_IsTreeValueChanged = false;
            currentSelection = new SelectionEvent(m_LogicalViewTree, 1000,
                101);
        }

        // Notify all the listeners of the new events
        if (currentSelection != null) {
            Trace.println(8, "ConfigurationView - Posting selection event type "
                + currentSelection.getSelectionType());
            postSelectionEvent(currentSelection);
        }
    }

    /**
     * Clears every association and selection in the physical view, then shows the ones for the
     * selected node. A volume group shows all its volumes, mirrors show their base volume, and
     * types not listed show nothing. p_path must not be null because its last component is read
     * before any check.
     */
    private void updatePhysicalViewAssociations(TreePath p_path) {
        LogicalViewTreeNode lastPathComp = (LogicalViewTreeNode)p_path.getLastPathComponent();

        m_PhysicalView.clearAllAssociations();
        m_PhysicalView.clearAllSelections();

        if (m_LogicalViewTree.isSelectionEmpty()) {
            return;
        }

        switch (lastPathComp.getType()) {
            case 4:
                m_PhysicalView.showAssociations();
                break;
            case 3:
                FreeExtentInfo aFreeExtent;
                aFreeExtent = (FreeExtentInfo)lastPathComp.getInfoObject();
                m_PhysicalView.showAssociations(aFreeExtent);
                break;
            case 12:
            case 13:
                MirrorProxyVolumeInfo aMirror = (MirrorProxyVolumeInfo)lastPathComp.getInfoObject();
                VolumeInfo[] volInfoArray = {(VolumeInfo)aMirror.getBaseVolumeInfo()};
                m_PhysicalView.showAssociations(volInfoArray);
                aMirror = null;
                volInfoArray = null;
                break;
            case 1:
            case 6:
            case 17:
                VolumeInfo[] myVolInfoArray = {(VolumeInfo)lastPathComp.getInfoObject()};
                m_PhysicalView.showAssociations(myVolInfoArray);
                break;
            case 2:
                VolumeGroupRef vgRef = ((VolumeGroupInfo)lastPathComp.getInfoObject()).getVolumeGroupRef();
                VolumeInfo[] volsInVolGroup = m_StorageArrayInfo.getVolumeInfosInVolGroup(vgRef);
                m_PhysicalView.showAssociations(volsInVolGroup);
                vgRef = null;
                volsInVolGroup = null;
                break;
        }
    }

    /**
     * Writes the list under the same identifier and key that
     * readPreferenceStoreExpandedVolumeGroups reads; m_Parent must be a PreferenceStoreProvider.
     */
    private void writePreferenceStoreExpandedVolumeGroups(ArrayList p_expandedVolumeGroups) {
        // Write to preferences
        SAIdentifier saId = m_StorageArrayInfo.getSaData().getSaId();
        PreferenceStore prefStore = ((PreferenceStoreProvider)m_Parent).getPreferenceStore();
        prefStore.putApplicationPreference(saId,
            "zaltevo.v0841api00.sam.configuration.ConfigurationView_TREE_STRUCT", p_expandedVolumeGroups);
    }

    /**
     * Runs on every tree selection change. It clears the associated flag on the first associated
     * node found breadth-first and redraws it, records the new path, and posts the selection
     * event. It then updates the physical view and posts a launch popup event at (0, 0) with type
     * -1, which carries no popup action.
     */
    class LogicalViewTreeListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            // Tells updateMenusAndTreeViewText that a change happened, so it can post a fallback
            // event when the selection is empty.
            m_IsTreeValueChanged = true;

            LogicalViewTreeNode currNode = null;

            // Get the root of the tree, and save it
            // in p_ParentNode
            LogicalViewTreeNode p_ParentNode = (LogicalViewTreeNode)m_TreeModel.getRoot();
            Enumeration logicalTreeEnum = p_ParentNode.breadthFirstEnumeration();

            // Go through each node, and check to see if it's
            // associated
            while (logicalTreeEnum.hasMoreElements()) {
                currNode = (LogicalViewTreeNode)logicalTreeEnum.nextElement();

                // If the current node was a highlighted node,
                // let's update it to let it know so
                if (currNode.isAssociated()) {
                    currNode.setAssociated(false);
                    m_TreeModel.nodeChanged(currNode);
                    currNode = null;
                    // Only the first associated node found is reset, because the loop stops there.
                    break;
                }
            }

            // Now let's update the logical view using the new selection
            m_SelectedTreePath = e.getPath();
            if (m_SelectedTreePath != null) {
                m_SelectedTreeNode = (LogicalViewTreeNode)m_SelectedTreePath.getLastPathComponent();
            }

            updateMenusAndTreeViewText(m_SelectedTreePath);
            updatePhysicalViewAssociations(m_SelectedTreePath);

            // Post a launch popup event without an action
            LaunchPopupEvent popupevent = new LaunchPopupEvent(m_LogicalViewTree, 0, 0, -1);
            postLaunchPopupEvent(popupevent);
        }
    }

    /**
     * Clears the tree selection first, so the tree listener handles the deselection before the
     * physical event is posted. The physical event is then the last one listeners receive and the
     * one postCurrentSelection replays.
     */
    class PhysicalPanelListener implements SelectionListener {
        public void actionPerformed(SelectionEvent p_Event) {
            m_LogicalViewTree.clearSelection();

            // Pass them all through, we'll handle them on their way out
            postSelectionEvent(p_Event);
        }
    }

    /**
     * Shows popups on the platform popup trigger. Both press and release are checked because
     * platforms differ on which of the two reports isPopupTrigger. The right-clicked node is
     * selected first, then its type is mapped to a popup event type; node types without a case
     * post nothing.
     */
    static class TreeMouseListener extends MouseAdapter {
        private final ConfigurationView owner;

        TreeMouseListener(ConfigurationView configurationView) {
            owner = configurationView;
        }
        
        public void mousePressed(MouseEvent me) {
            int eventType;
            LaunchPopupEvent popupevent = null;

            if (!me.isPopupTrigger()) {
                return;
            }

            // A click outside every row returns a null path, and no popup is shown.
            TreePath path = owner.m_LogicalViewTree.getPathForLocation(me.getX(), me.getY());
            if (path == null) {
                return;
            }

            // Set the path so that it shows which node is being selected
            owner.m_LogicalViewTree.setSelectionPath(path);

            // Get the object to have intelligence of what the object type of
            // node it is
            LogicalViewTreeNode node = (LogicalViewTreeNode)path.getLastPathComponent();

            int currType = node.getType();
            switch (currType) {
                case 0:
                    eventType = 0;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 1:
                    eventType = 1;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 2:
                    eventType = 4;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 3:
                    eventType = 5;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 4:
                    eventType = 6;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 12:
                    eventType = 12;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 13:
                    eventType = 13;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 17:
                    eventType = 17;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 5:
                case 11:
                    eventType = 7;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 6:
                    eventType = 8;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 10:
                    eventType = 10;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 7:
                case 9:
                case 15:
                case 16:
                case 18:
                    eventType = 11;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
                case 14:
                    eventType = 14;
                    popupevent = new LaunchPopupEvent(owner.m_LogicalViewTree, me.getX(), me.getY(), eventType);
                    break;
            }

            // Post the launch popup menu event only when one was created
            // for the node.
            if (popupevent != null) {
                owner.postLaunchPopupEvent(popupevent);
            }
        }

        public void mouseReleased(MouseEvent me) {
            // Release is handled the same way as press, so the popup shows on whichever event is
            // the trigger.
            mousePressed(me);
        }
    }
}
