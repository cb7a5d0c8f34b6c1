/*
 * Runs the storage-array management window: it sets the license labels on the status panel, pins a
 * logo in the corner and builds the controller popup menu. configureStatusPanel reads the premium
 * feature list and counts from m_StorageArrayInfo and reduces them to one out-of-compliance flag
 * per feature. It then picks an icon and a tooltip for each of the four labels from those flags
 * and the enabled state. connectCompanyLogo puts a label on the layered pane, takes its colours
 * from m_JMenuBar, and moves the label to the top right whenever the pane is resized.
 * createControllerPopupMenu builds a single controller menu the first time it is called, and every
 * later call gets that same menu back.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.PremiumFeature;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The main frame of the SAM application.
 */
public class MainFrame extends javax.swing.JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener,
                                                             LaunchPopupListener, PreferenceStoreProvider, javax.swing.event.ChangeListener, SamSourceProvider
{
    /**
     * Null until createControllerPopupMenu runs for the first time, like every other controller
     * popup item field.
     */
    javax.swing.JMenuItem m_PopupMenuItemControllerRunDiagnostics;

    javax.swing.JMenuItem m_PopupMenuItemControllerProperties;

    /** Labels on the status panel showing the license state of the premium features. */
    javax.swing.JLabel m_StorPartLicenseLabel, m_SnapshotLicenseLabel, m_VolumeCopyLicenseLabel, m_RemoteMirroringLicenseLabel;

    /**
     * Goes through the list of premium features to determine their status and then
     * updates the status panel labels appropriately.
     */
    private void configureStatusPanel()
    {
        // This array fills two MessageFormat placeholders and is shared by the partitions and
        // remote mirroring tooltips; each branch fills both slots before it formats.
        Object [] args = new Object [2];
        // This one-slot array fills a single placeholder and is reused, despite its name, by the
        // snapshot and volume copy tooltips.
        Object [] remmirrargs = new Object [1];
        boolean partitionsfeatureenabled = m_StorageArrayInfo.isAnyPartitionsFeatureEnabled();
        // These codes must match the ones the loop below compares against, because each enabled
        // flag is paired with the compliance flag from that branch.
        boolean snapshotfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(12);
        boolean volumecopyfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(14);
        boolean remotemirrorfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(13);
        boolean remotemirrormirroractivated = m_StorageArrayInfo.getRemoteMirroringActive();
        boolean partitionsfeatureoutofcompliance = false;
        boolean snapshotfeatureoutofcompliance = false;
        boolean volumecopyfeatureoutofcompliance = false;
        boolean remotemirrorfeatureoutofcompliance = false;
        PremiumFeature [] pf = m_StorageArrayInfo.getPremiumFeatures();
        int capability = 0;
        int definedPartitions = m_StorageArrayInfo.getDefinedPartitionCount();
        // Read once before the loop, so each matching feature entry is checked against the same
        // count and limit.
        int maxPartitions = m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount();

        // Each out-of-compliance flag only ever goes from false to true. If any one matching entry
        // fails, the feature is flagged even when the others pass; if no entry matches, the flag
        // stays false.
        for (int i=0; i < pf.length; i++)
        {
            // The raw integer capability chooses a branch below; a capability that fits no branch
            // is skipped.
            capability = pf[i].getCapability().getValue();

            // Capabilities that count towards the partitions license.
            if (capability == 9 ||
            capability == 10 ||
            capability == 11 ||
            capability == 7 ||
            capability == 2 ||
            capability == 8)
            {
                // Determine if the number of defined partitions does not exceed the
                // maximum limit of partitions that can be used.
                if (pf[i].getIsCompliant() &&
                definedPartitions <= maxPartitions)
                {
                    // Good.
                }
                else
                {
                    // A partitions entry is flagged when it is non-compliant or when the defined
                    // count exceeds the maximum. For example, 5 defined partitions with a maximum
                    // of 4 flags it even if getIsCompliant is true; 4 of 4 passes.
                    partitionsfeatureoutofcompliance = true;
                }
            }
            else if (capability == 12)
            {
                // Unlike the partitions check, the snapshot, volume copy and remote mirroring
                // checks use getIsWithinLimits rather than a count the caller compares.
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    snapshotfeatureoutofcompliance = true;
                }
            }
            else if (capability == 14)
            {
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    volumecopyfeatureoutofcompliance = true;
                }
            }
            else if (capability == 13)
            {
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    remotemirrorfeatureoutofcompliance = true;
                }
            }
        }

        // Now, throw all the icons into place, according to their status.
        if (partitionsfeatureenabled)
        {
            // In every label branch the out-of-compliance tooltip overrides the normal text, but
            // the icon follows only the enabled (and, for mirroring, activated) state.
            if (partitionsfeatureoutofcompliance)
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // Here the counts are read again rather than taken from definedPartitions and
                // maxPartitions, so the tooltip shows the array's current values as placeholders
                // {0} and {1}.
                args[0] = Integer.toString(m_StorageArrayInfo.getDefinedPartitionCount());
                args[1] = Integer.toString(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount());
                m_StorPartLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("STOR_PART_LICENSE_ENABLED_TOOLTIP"),
                args));
            }
            // The partitions icons come from SamResource.getGlobalIcon, while the other three
            // labels use Resource.getIcon with this class.
            m_StorPartLicenseLabel.setIcon(SamResource.getGlobalIcon("STOR_PART_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (partitionsfeatureoutofcompliance)
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_DISABLED_TOOLTIP"));
            }
            m_StorPartLicenseLabel.setIcon(SamResource.getGlobalIcon("STOR_PART_LICENSE_DISABLED_ICON"));
        }

        if (snapshotfeatureenabled)
        {
            if (snapshotfeatureoutofcompliance)
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // Only the number of entries in the snapshot volume array is shown; with no
                // snapshot volumes the tooltip reads 0.
                remmirrargs[0] = Integer.toString(m_StorageArrayInfo.getSnapshotVolumeInfos().length);
                m_SnapshotLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("SNAPSHOT_LICENSE_ENABLED_TOOLTIP"),
                remmirrargs));
            }
            // The same icon is set whether or not the feature is out of compliance; only the
            // tooltip tells the two cases apart.
            m_SnapshotLicenseLabel.setIcon(Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (snapshotfeatureoutofcompliance)
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_DISABLED_TOOLTIP"));
            }
            m_SnapshotLicenseLabel.setIcon(Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_DISABLED_ICON"));
        }

        // Volume copy follows the same enabled, compliance and count pattern as snapshot, with the
        // copy count as its only placeholder.
        if (volumecopyfeatureenabled)
        {
            if (volumecopyfeatureoutofcompliance)
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // remmirrargs[0] may still hold the snapshot count from above; it is overwritten
                // here before it is formatted.
                remmirrargs[0] = Integer.toString(m_StorageArrayInfo.getVolumeCopyInfos().length);
                m_VolumeCopyLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("VOLUMECOPY_LICENSE_ENABLED_TOOLTIP"),
                remmirrargs));
            }
            m_VolumeCopyLicenseLabel.setIcon(Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (volumecopyfeatureoutofcompliance)
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_DISABLED_TOOLTIP"));
            }
            m_VolumeCopyLicenseLabel.setIcon(Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_DISABLED_ICON"));
        }

        // The icon portrayed for the remote mirroring license is not based simply
        // on whether the premium feature is enabled; it also depends on whether
        // it is activated and whether it is out of compliance.
        if (remotemirrorfeatureenabled)
        {
            // Remote mirroring has four icon states, from enabled crossed with activated. The
            // out-of-compliance tooltip is the same in all four.
            if (remotemirrormirroractivated)
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    // The tooltip shows the mirror proxy volume count against the feature's
                    // maximum mirror count, in that order.
                    args[0] = Integer.toString(m_StorageArrayInfo.getMirrorProxyVolumeInfos().length);
                    args[1] = Integer.toString(m_StorageArrayInfo.getFeatureParameters().getMaxMirrors());
                    m_RemoteMirroringLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("REMOTE_MIRRORING_LICENSE_ENABLED_ACTIVATED_TOOLTIP"),
                    args));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_ACTIVATED_ICON"));
            }
            else
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_ENABLED_DEACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_DEACTIVATED_ICON"));
            }
        }
        else
        {
            // The activated state is checked even when the feature is disabled, so a disabled but
            // still active feature gets its own icon and tooltip.
            if (remotemirrormirroractivated)
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_DISABLED_ACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_ACTIVATED_ICON"));
            }
            else
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_DISABLED_DEACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_DEACTIVATED_ICON"));
            }
        }
    }

    /** Information about the managed storage array. */
    StorageArrayInfo m_StorageArrayInfo = null;

    /** The menu bar of the frame. */
    javax.swing.JMenuBar m_JMenuBar;

    /** Listener attached to the controller popup menu. */
    RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();

    /** The controller popup menu, built on first use. */
    NoFocusJMenu m_PopupMenuController;

    /**
     * Items of the controller popup menu and its submenus, created together in
     * createControllerPopupMenu.
     */
    javax.swing.JMenuItem m_PopupMenuItemControllerComponents, m_PopupMenuItemControllerOnline, m_PopupMenuItemControllerOffline,
                          m_PopupMenuItemControllerEnable, m_PopupMenuItemControllerDisable, m_PopupMenuItemControllerModeToActive, m_PopupMenuItemControllerPreferredID,
                          m_PopupMenuItemControllerNetworkConfig;

    /**
     * Submenu that holds the online and offline items.
     */
    NoFocusJMenu m_PopupMenuControllerPlace;

    /**
     * Groups the enable and disable items so that at most one of them is selected at a time.
     */
    javax.swing.ButtonGroup m_PopupMenuControllerDataTransferGroup;

    NoFocusJMenu m_PopupMenuControllerDataTransfer;

    /**
     * Submenu that holds the mode, preferred ID and network configuration items.
     */
    NoFocusJMenu m_PopupMenuControllerChange;

    /**
     * Logo label size including the border insets; the resize listener uses it to place the label
     * at the right edge.
     */
    int m_LogoWidth, m_LogoHeight;

    /**
     * Stays null when the logo icon cannot be loaded, in which case no label or resize listener is
     * installed.
     */
    JLabel m_LogoLabel = null;

    /** Sets up the icon which displays the logo in the top right corner. */
    void connectCompanyLogo()
    {
        // If the icon is missing, the method returns before any field is set or any listener is
        // added.
        javax.swing.Icon logo = Resource.getIcon(getClass(), "ICON_LOGO_EMW_AMW");
        if (logo == null)
        {
            return;
        }
        m_LogoLabel = new WorkaroundJLabel(logo);
        // Requires m_JMenuBar to be created first, because its background is used for both the
        // label fill and the border colour.
        m_LogoLabel.setBackground(m_JMenuBar.getBackground());
        m_LogoLabel.setOpaque(true);
        // The matte border adds 1 pixel at the top, 3 at each side and none at the bottom, all in
        // the menu bar colour.
        m_LogoLabel.setBorder(new javax.swing.border.MatteBorder(1, 3, 0, 3, m_JMenuBar.getBackground()));
        // Width is the preferred width plus 6 and height the preferred height plus 1, matching the
        // inline comments; a preferred width of 100 gives 106.
        m_LogoWidth = m_LogoLabel.getPreferredSize().width + 3 + 3; // left/right inset
        m_LogoHeight = m_LogoLabel.getPreferredSize().height + 1; // top inset
        // The label is in a layered pane with no layout manager, so it needs an explicit size; its
        // location stays 0,0 until the first resize event moves it.
        m_LogoLabel.setSize(m_LogoWidth, m_LogoHeight);
        // One layer above DEFAULT_LAYER draws the label over the frame content, including the menu
        // bar area.
        getLayeredPane().add(m_LogoLabel, new Integer(JLayeredPane.DEFAULT_LAYER.intValue() + 1));
        getLayeredPane().addComponentListener(
                new ComponentAdapter()
                {
                    // Recomputes x as the pane width minus m_LogoWidth on each resize; an
                    // 800-pixel pane with a 106-pixel logo puts it at x 694, y 0.
                    public void componentResized(ComponentEvent com)
                    {
                        // Keep the logo in the top right corner.
                        m_LogoLabel.setLocation(getLayeredPane().getWidth() - m_LogoWidth, 0);
                    }
                });
    }

    /**
     * Builds the controller popup menu the first time it is needed and returns
     * the same menu on later calls.
     *
     * @return The JMenu that will show up as the controller pop-up menu the next time
     * the user presses a controller with the right mouse button.
     */
    private javax.swing.JMenu createControllerPopupMenu()
    {
        // Later calls return the menu already built, so items are never rebuilt and their fields
        // keep the first instances.
        if (m_PopupMenuController != null)
        {
            return m_PopupMenuController;
        }

        m_PopupMenuController = new NoFocusJMenu();
        // The listener is attached to the menu's own popup, so it receives popup show and hide
        // events for this menu.
        m_PopupMenuController.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

        m_PopupMenuItemControllerComponents = createMenuItem(Resource.getString("MENU_CONTROLLER_VIEW_ASSOCIATED_COMPONENTS"));

        m_PopupMenuController.add(m_PopupMenuItemControllerComponents);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        // The submenu is added to the main menu before its items are created; Swing allows
        // submenus to be filled in any order.
        m_PopupMenuControllerPlace = createMenu(Resource.getString("MENU_CONTROLLER_PLACE"));
        m_PopupMenuController.add(m_PopupMenuControllerPlace);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerOnline = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_CTRL"));
        m_PopupMenuControllerPlace.add(m_PopupMenuItemControllerOnline);
        m_PopupMenuItemControllerOffline = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_CTRL"));
        m_PopupMenuControllerPlace.add(m_PopupMenuItemControllerOffline);

        m_PopupMenuControllerDataTransfer = createMenu(Resource.getString("MENU_CONTROLLER_STATE"));
        m_PopupMenuController.add(m_PopupMenuControllerDataTransfer);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerEnable = createMenuItem(Resource.getString("MENU_ITEM_UNQUIESCE_CTRL"));
        m_PopupMenuControllerDataTransfer.add(m_PopupMenuItemControllerEnable);
        m_PopupMenuItemControllerDisable = createMenuItem(Resource.getString("MENU_ITEM_QUIESCE_CTRL"));
        m_PopupMenuControllerDataTransfer.add(m_PopupMenuItemControllerDisable);
        // The group is created after both items exist, and both are added to it so their selection
        // states stay exclusive.
        m_PopupMenuControllerDataTransferGroup = new javax.swing.ButtonGroup();
        m_PopupMenuControllerDataTransferGroup.add(m_PopupMenuItemControllerEnable);
        m_PopupMenuControllerDataTransferGroup.add(m_PopupMenuItemControllerDisable);

        m_PopupMenuControllerChange = createMenu(Resource.getString("MENU_CONTROLLER_CHANGE"));
        m_PopupMenuController.add(m_PopupMenuControllerChange);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerModeToActive = createMenuItem(Resource.getString("MENU_ITEM_ACTIVE"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerModeToActive);

        m_PopupMenuItemControllerPreferredID = createMenuItem(Resource.getString("MENU_CONTROLLER_LOOPID"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerPreferredID);

        m_PopupMenuItemControllerNetworkConfig = createMenuItem(Resource.getString("MENU_CONTROLLER_NET_CONFIG"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerNetworkConfig);

        // Run diagnostics and properties sit directly on the main menu, not in a submenu, each
        // followed by or after a separator.
        m_PopupMenuItemControllerRunDiagnostics = createMenuItem(Resource.getString("MENU_ITEM_RUN_DIAGNOSTICS_CTRL"));
        m_PopupMenuController.add(m_PopupMenuItemControllerRunDiagnostics);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerProperties = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_CTRL"));
        m_PopupMenuController.add(m_PopupMenuItemControllerProperties);

        // Returns the same object that is stored in m_PopupMenuController.
        return m_PopupMenuController;
    }

}
