/*
 * Builds a tabbed Swing properties dialog for one volume of a mirror pair, extending
 * VolumeProperties with a Base tab, a Mirror tab and, for a local volume that takes part in volume
 * copies, a copying tab. The constructors store the mirror data and help broker and then call
 * buildDialog. buildDialog builds the Base tab (inherited for a local volume, built from remote
 * data otherwise) and then the Mirror tab. Building the Mirror tab also caches the remote volume
 * info and, for a local volume, creates the synchronization progress panel that buildDialog and
 * updateProgressBar rely on. updateProgressBar re-reads the volume's mirror action; when a
 * synchronization is reported it shows the progress panel and starts a ProgressChecker, and
 * checkProgressForVolume then polls the percent complete and reports whether another check is
 * needed.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.RemoteVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.symbol.MirrorSyncPriority;
import zaltevo.v0841api00.symbol.RemoteVolume;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class MirrorVolumeProperties extends VolumeProperties
{
    /** <code>m_IsLocalVolume</code> will be true if the volume whose properties
        are displayed is the primary volume for a mirror pair, false otherwise
        ie., remote mirror volume. */
    private boolean m_IsLocalVolume = true;
    /**
     * May be null; both constructors skip all help wiring in that case.
     */
    private HelpBroker m_HelpBroker;
    /**
     * The single source of every mirror value shown: roles, statuses, priorities, capacities,
     * remote labels and WWNs.
     */
    private MirrorProxyVolumeInfo m_MirrorVolumeInfo;
    private Window m_Parent;
    /** used with MessageFormat for string display. */
    private Object [] m_MessageParameters = new Object[2];
    /**
     * Set while the Mirror tab is built, so it is null until buildMirrorPropertiesPanel has run;
     * buildDialog reads it afterwards to decide whether the Mirror tab stays enabled.
     */
    private RemoteVolumeInfo m_RemoteVolumeInfo;
    /** m_SynchronizationProgressPanel is used to encapsulate the synchronization progress and text that are displayed
        in the properties dialog. */
    private JPanel m_SynchronizationProgressPanel;
    /**
     * Null for a remote volume, because it is created only inside
     * buildSynchronizationProgressPanel; updateProgressBar returns early when it finds it null
     * during a synchronization.
     */
    private JProgressBar m_SynchronizationProgressBar;
    /**
     * Written by checkProgressForVolume and read later on the Swing event thread by the Runnable
     * that sets the bar, so the bar shows the value held when that Runnable runs.
     */
    private int m_SynchronizationPercentComplete = DEFAULT_PROGRESS;
    /**
     * Title of the synchronization last shown; starts as null, so the first updateProgressBar call
     * always counts as a change.
     */
    private String m_SynchronizationProgressText;
    /**
     * Set true by updateProgressBar when the mirror action is a synchronization, and cleared by
     * checkProgressForVolume once no further check is needed or the volume is remote.
     */
    private boolean m_SynchronizationInProgress = false;

    /**
     * Creates a <code>MirrorVolumeProperties</code> object for a mirror pair where relationship
     * and synchronization of data between a <em>source</em> or primary volume and
     * a <em>target</em> subordinate volume are managed.
     *
     * @param parent <code>Window</code> of the parent for this dialog.
     * @param storageArray <code>StorageArrayFacade</code> that contains the mirrored volume.
     * @param mirrorVolumeInfo <code>MirrorProxyVolumeInfo</code> for volume whose properties are to be viewed.
     * @param helpBroker <code>HelpBroker</code> that provides context sensitive help for
     * this dialog.
     */
    public MirrorVolumeProperties (Window parent, StorageArrayFacade storageArray,
        MirrorProxyVolumeInfo mirrorVolumeInfo, HelpBroker helpBroker)
    {
        // No base volume info is passed up here, and the dialog is then marked as showing the
        // remote (secondary) side of the pair.
        super (parent, storageArray, null);

        m_Parent = parent;
        m_HelpBroker = helpBroker;
        m_MirrorVolumeInfo = mirrorVolumeInfo;
        m_IsLocalVolume = false;
        // buildDialog must run before the listener is registered, so that the panels and progress
        // fields exist once the array can notify this dialog.
        buildDialog ();
        m_Array.addStorageArrayListener (this);

        if (m_HelpBroker != null)
        {
            // With JavaHelp, this binds the help key on the root pane and the Help button to the
            // "volume_properties" help ID.
            m_HelpBroker.enableHelpKey (getRootPane (), "volume_properties", null);
            m_HelpBroker.enableHelpOnButton (m_HelpButton, "volume_properties", null);
        }
    }

    /**
     * Creates a <code>MirrorVolumeProperties</code> object for a mirror pair where relationship
     * and synchronization of data between a <em>source</em> or primary volume and
     * a <em>target</em> subordinate volume are managed.
     *
     * @param parent <code>Window</code> of the parent for this dialog.
     * @param storageArray <code>StorageArrayFacade</code> that contains the mirrored volume.
     * @param mirrorVolumeInfo <code>MirrorProxyVolumeInfo</code> for volume whose properties are to be viewed.
     * @param helpBroker <code>HelpBroker</code> that provides context sensitive help for
     * this dialog.
     * @param isLocalVolume <code>boolean</code> true if this mirror pair operation is being performed
     * on the local device, false otherwise.
     */
    public MirrorVolumeProperties (Window parent, StorageArrayFacade storageArray,
        MirrorProxyVolumeInfo mirrorVolumeInfo, HelpBroker helpBroker,
        boolean isLocalVolume)
    {
        // The mirror's base volume becomes the volume that VolumeProperties works on, so m_Volume
        // is available to buildDialog and updateProgressBar.
        super (parent, storageArray, (VolumeInfo) mirrorVolumeInfo.getBaseVolumeInfo ());

        m_Parent = parent;
        m_HelpBroker = helpBroker;
        m_MirrorVolumeInfo = mirrorVolumeInfo;
        // True makes the dialog show the local primary's data, the synchronization progress panel
        // and any volume copy tab; false shows the remote side only.
        m_IsLocalVolume = isLocalVolume;
        buildDialog ();
        m_Array.addStorageArrayListener (this);

        if (m_HelpBroker != null)
        {
            m_HelpBroker.enableHelpKey (getRootPane (), "volume_properties", null);
            m_HelpBroker.enableHelpOnButton (m_HelpButton, "volume_properties", null);
        }
    }

    /**
     * Build the <code>JPanel</code> that displays basic volume properties.
     *
     * @return <code>JPanel</code> that contains basic volume information configured
     * in a display panel for the <em>Base</em> tab in the dialog.
     */
    protected JPanel buildBasePanel ()
    {
        // For a local volume the inherited Base tab is used unchanged; for a remote volume every
        // line is built here from the remote data held in m_MirrorVolumeInfo.
        GridBagLayout basePropertiesLayout;
        JPanel mainBasePropertiesPanel;
        Object [] args = new Object [2];

        basePropertiesLayout = new GridBagLayout ();
        // The returned broker is not used here.
        m_Array.getServiceBroker ();

        if (m_IsLocalVolume == true)
        {
            return super.buildBasePanel ();
        }
        else
        {
            Component glue;
            GridBagConstraints c;
            String volumeBasePropertiesString;
            String volumeStatus = "";
            long volCapacity;
            // All remote values come from the RemoteVolume record, not from m_Volume, which the
            // first constructor leaves unset in the superclass call.
            RemoteVolume remoteVolumeInfo = m_MirrorVolumeInfo.getRemoteVolumeInfo ();

            volCapacity = remoteVolumeInfo.getRemoteVolCapacity ();

            mainBasePropertiesPanel = new JPanel ();
            mainBasePropertiesPanel.setLayout (new BoxLayout (mainBasePropertiesPanel,
                BoxLayout.Y_AXIS));
            mainBasePropertiesPanel.add (Box.createVerticalStrut (PROPERTIES_TOP_MARGIN));

            m_BaseProperties = new JPanel ();
            m_BaseProperties.setLayout (basePropertiesLayout);

            // The two-element args array is reused line by line, so args[1] keeps the text from an
            // earlier case for labels that only fill args[0].
            args[0] = m_MirrorVolumeInfo.getRemoteUserLabel ();
            addJLabel (m_BaseProperties, "VOLUME_BASE_VOLUME_NAME", args);

            args[0] = Convert.toHexWithColonSeparator (m_MirrorVolumeInfo.getRemoteVolWWN ());
            // Formatted here and handed to addJLabel with null arguments, unlike the name line
            // above, which passes a resource key plus args.
            volumeBasePropertiesString = MessageFormat.format (SamResource.getString ("PROFILE_MIRROR_WW_NAME"),
                args);
            addJLabel (m_BaseProperties, volumeBasePropertiesString, null);

            /* Remote volume state values. */
            switch (remoteVolumeInfo.getRemoteVolState ().getValue ())
            {
                case 0:
                    args[0] = Resource.getString ("OPTIMAL");
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_ONE_ARG"),
                        args);
                    break;
                case 1:
                    args[0] = Resource.getString ("MIRROR_REMOTE_STATE_UNRESPONSIVE");
                    args[1] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_LUN");
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_TWO_ARG"),
                        args);
                    break;
                case 2:
                    args[0] = Resource.getString ("MIRROR_REMOTE_STATE_UNRESPONSIVE");
                    args[1] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_ARRAY");
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_TWO_ARG"),
                        args);
                    break;
                case 3:
                    args[0] = Resource.getString ("MIRROR_REMOTE_STATE_UNRESPONSIVE");
                    args[1] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_FABRIC");
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_TWO_ARG"),
                        args);
                    break;
                case 4:
                    args[0] = Resource.getString ("MIRROR_REMOTE_STATE_CONTACTING_DEVICE");
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_ONE_ARG"),
                        args);
                    break;
                case 5:
                    args[0] = Resource.getString ("MIRROR_REMOTE_STATE_UNRESPONSIVE");
                    args[1] = Resource.getString ("MIRROR_REMOTE_STATUS_WWN_CHANGE_FAILED"); 
                    volumeStatus = MessageFormat.format (Resource.getString ("MIRROR_STATUS_TWO_ARG"),
                        args);
                    break;
                default:
                    volumeStatus = "";
                    break;
            }
            addJLabel (m_BaseProperties, volumeStatus, null);

            // The remote capacity is converted to display text by SamResource.createCapacityString
            // before formatting.
            args[0] = SamResource.createCapacityString (volCapacity);
            volumeBasePropertiesString = MessageFormat.format (SamResource.getString ("PROFILE_VOL_CAPACITY"),
                args);
            addJLabel (m_BaseProperties, volumeBasePropertiesString, null);

            // The role shown here is the remote volume's own role, as on the Mirror tab, because
            // this branch only runs for a dialog built for the remote side.
            int remoteRoleInt = m_MirrorVolumeInfo.getRemoteRole ().getValue ();
            args[0] = Resource.getString ((remoteRoleInt == 0) ? "MIRROR_PRIMARY_ROLE"
                : (remoteRoleInt == 1) ? "MIRROR_SECONDARY_ROLE" : "MIRROR_UNKNOWN_ROLE");
            args[1] = getRemoteStorageArrayName ();
            addJLabel (m_BaseProperties, "MIRROR_VOLUME_ROLE_AND_STORAGE_ARRAY",
                args);

            /* Put the panel's contents out of the way at the top. */
            c = new GridBagConstraints ();
            c.gridx = GridBagConstraints.RELATIVE;
            c.weightx = 0.01;
            c.weighty = 1.0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.VERTICAL;
            c.gridheight = GridBagConstraints.REMAINDER;
            c.insets = m_Insets;
            glue = Box.createVerticalGlue ();
            ((GridBagLayout) m_BaseProperties.getLayout ()).setConstraints (glue, c);
            m_BaseProperties.add (glue);

            mainBasePropertiesPanel.add (m_BaseProperties);
            return mainBasePropertiesPanel;
        }
    }

    /**
     * Build and display this dialog.
     */
    protected void buildDialog ()
    {
        JTabbedPane tabs;
        /** <code>copyInfos</code> all of the volume copy operations that
            involve this volume. */
        VolumeCopyInfo [] copyInfos;
        int mirrorTabIndex;
    
        // The tabbed pane comes from the superclass; this method only fills it and places it in
        // the content pane.
        tabs = getTabbedPane ();
        // Looked up once through m_Volume's reference; the result decides whether a copying tab is
        // added at the end.
        copyInfos = (m_Volume == null) ? new VolumeCopyInfo [0] : m_Array.getStorageArrayInfo ().
            getVolumeCopyInfosFor (m_Volume.getVolumeRef ());
        
        setTitle (Resource.getString ("MIRROR_VOLUME_PROPERTIES_DIALOG_TITLE"));
        getContentPane ().setLayout (new BorderLayout ());
        
        /* Set up tabs panel. */
        JPanel tabsPanel = new JPanel ();
        tabsPanel.setLayout (new GridBagLayout ());
        // The tabs fill the whole panel (weight 1.0 both ways, fill BOTH) with an equal
        // MARGIN_RIGHT_LEFT inset on every side.
        GridBagConstraints c = new GridBagConstraints ();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 1.0; c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets (MARGIN_RIGHT_LEFT, MARGIN_RIGHT_LEFT, MARGIN_RIGHT_LEFT,
            MARGIN_RIGHT_LEFT);
        GridBagLayout gb = (GridBagLayout) tabsPanel.getLayout ();
        gb.setConstraints (tabs, c);
        tabsPanel.add (tabs);
        
        // The Base tab is built before the Mirror tab; they are added in this order, and that
        // fixes their order in the dialog.
        JPanel basePanel = buildBasePanel ();
        tabs.addTab (Resource.getString ("VOLUME_PROP_BASE_TITLE"), basePanel);
    
        // This call also sets m_RemoteVolumeInfo and, for a local volume,
        // m_SynchronizationProgressPanel; the checks below depend on both, so it must come before
        // them.
        JPanel mirrorPanel = buildMirrorPropertiesPanel ();
        tabs.addTab (Resource.getString ("MIRROR_VOLUME_PROPERTIES_TAB_TITLE"), mirrorPanel);
    
        getContentPane ().add ("Center", tabsPanel);
    
        JPanel buttonPanel = buildButtonPanel ();
        getContentPane ().add ("South", buttonPanel);

        /* The synchronization progress stays hidden until a synchronization is running. */
        if (m_IsLocalVolume == true)
        {
            // The panel is hidden here first; updateProgressBar, called at the end of this method,
            // shows it again when a synchronization is running.
            m_SynchronizationProgressPanel.setVisible (false);
        }
        else if (m_RemoteVolumeInfo.getRemoteVolState().getValue() != 0)
        {
            /* If we cannot communicate with the remote device,
               the tab that displays the steady state data
               must be disabled. */
            mirrorTabIndex = tabs.indexOfTab (Resource.getString ("MIRROR_VOLUME_PROPERTIES_TAB_TITLE"));
            tabs.setEnabledAt (mirrorTabIndex, false);
        }

        // The copying tab appears only when at least one volume copy involves this volume and the
        // dialog shows the local side.
        if ((copyInfos.length > 0) && (m_IsLocalVolume == true))
        {
            /* This volume takes part in at least one copy. */
            VolumeCopyPropertiesPanel volumeCopyPanel = new VolumeCopyPropertiesPanel (this,
                m_Array, m_Volume);
            // Vertical scrolling only, with the scroll pane's own border removed.
            JScrollPane scrollPane = new JScrollPane (volumeCopyPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setBorder (BorderFactory.createEmptyBorder ());
            scrollPane.getVerticalScrollBar().setUnitIncrement (9);
            tabs.addTab (Resource.getString ("VOL_COPY_COPYING"), scrollPane); 

        }

        // Runs once at build time to show or hide the progress panel to match the current mirror
        // action.
        updateProgressBar();
    
        // Called last, after every tab and the button panel have been added.
        adjustDialogSize ();
    }
    
    /**
     * Build the <code>JPanel</code> that displays mirror properties.
     *
     * @return <code>JPanel</code> that contains mirror volume information configured
     * in a display panel for the <em>Mirror</em> tab in the dialog.
     */
    private JPanel buildMirrorPropertiesPanel ()
    {
        /** <code>volumeStatus</code> the state of the local primary or remote secondary volume
            in a mirror pair. */
        String volumeStatus = "";
        String volumeRole;
        String volumeName = "";
        String volumeWWN = "";
        String storageArrayName = "";
        /** <code>c</code> specifies how the component should be placed in a cell
            of the GridBagLayout for the display. */
        GridBagConstraints c;
        /** <code>mirrorProperties</code> is the content panel for local mirror
            primary and remote mirror secondary volume information. */
        JPanel mirrorProperties;
        /** <code>volCapacity</code> contains the reported capacity of the displayed volume. */
        long volCapacity;
        /** <code>volumeUsableCapacity</code> contains the usable volume capacity value. */
        long volumeUsableCapacity;
        int remoteVolLocalRoleInt;
        MirrorSyncPriority volumePriority;
        /** <code>volumeInfo</code> contains volume information for the local volume. */
        Object volumeInfo = null;
        GridBagLayout volumePropertiesLayout;
        JPanel mainMirrorPropertiesPanel;
    
        // The usable capacity always comes from the mirror info, whichever side is shown; only the
        // reported capacity depends on the side.
        volumeUsableCapacity = m_MirrorVolumeInfo.getUsableCapacity ();
        // The returned broker is not used here.
        m_Array.getServiceBroker ();

        volumeInfo = m_MirrorVolumeInfo.getBaseVolumeInfo ();
        
        // Cached in the field, which buildDialog reads right after this method returns.
        m_RemoteVolumeInfo = m_MirrorVolumeInfo.getRemoteVolumeInfo ();

        // The priority shown belongs to the side being displayed: the local priority for the
        // primary, the peer priority otherwise.
        if (m_IsLocalVolume == true)
        {
            volumePriority = m_MirrorVolumeInfo.getLocalPriority ();
        }
        else
        {
            volumePriority = m_MirrorVolumeInfo.getPeerPriority ();
        }
    
        /* Set up main panel. */
        mainMirrorPropertiesPanel = new JPanel ();
        mainMirrorPropertiesPanel.setLayout (new BoxLayout (mainMirrorPropertiesPanel,
            BoxLayout.Y_AXIS));
        mainMirrorPropertiesPanel.add (Box.createVerticalStrut (PROPERTIES_TOP_MARGIN));

        mirrorProperties = new JPanel ();
        volumePropertiesLayout = new GridBagLayout ();
        mirrorProperties.setLayout (volumePropertiesLayout);
    
        int volumeRoleInt;
        int volumeMirrorStatusInt;
        // Whichever side is shown, the name, WWN and array name describe the other side of the
        // pair. The local dialog takes the remote label, WWN and array name; the remote dialog
        // takes the local base volume and this array's label.
        if (m_IsLocalVolume == true)
        {
            volumeMirrorStatusInt = m_MirrorVolumeInfo.getLocalMirrorStatus ().getValue ();
            // The local branch casts the base info to VolumeInfo for its capacity, while the
            // remote branch below also accepts a GhostVolumeInfo.
            volCapacity = ((VolumeInfo) volumeInfo).getCapacity ();
            volumeRoleInt = m_MirrorVolumeInfo.getLocalRole ().getValue ();
            remoteVolLocalRoleInt = m_MirrorVolumeInfo.getRemoteRole ().getValue ();
            volumeName = m_MirrorVolumeInfo.getRemoteUserLabel ();
            volumeWWN = Convert.toHexWithColonSeparator (m_MirrorVolumeInfo.getRemoteVolWWN ());
            storageArrayName = getRemoteStorageArrayName ();
        }
        else
        {
            volumeMirrorStatusInt = m_MirrorVolumeInfo.getRemoteMirrorStatus ().getValue ();
            volCapacity = m_RemoteVolumeInfo.getRemoteVolCapacity ();

            volumeRoleInt = m_MirrorVolumeInfo.getRemoteRole ().getValue ();
            remoteVolLocalRoleInt = m_MirrorVolumeInfo.getLocalRole ().getValue ();
    
            // A GhostVolumeInfo has no user label in this code, so the name falls back to the
            // UNKNOWN text and only its WWN string is used.
            if (volumeInfo instanceof VolumeInfo)
            {
                volumeName = ((VolumeInfo) volumeInfo).getUserAssignedLabel ();
                volumeWWN = ((VolumeInfo) volumeInfo).getWorldWideNameString ();
            }
            else
            {
                volumeName = Resource.getString ("UNKNOWN");
                volumeWWN = ((GhostVolumeInfo) volumeInfo).getWorldWideNameString ();
            }
            storageArrayName = m_Array.getStorageArrayInfo ().getUserAssignedLabel ();
        }
    
        /* Role values: 0 primary, 1 secondary, 2 unknown. */
        switch (volumeRoleInt)
        {
            case 0:
                volumeRole = Resource.getString ("MIRROR_PRIMARY_ROLE");
                break;
            case 1:
                volumeRole = Resource.getString ("MIRROR_SECONDARY_ROLE");
                break;
            case 2:
                volumeRole = Resource.getString ("MIRROR_UNKNOWN_ROLE");
                Trace.println (64, "MirrorVolumeProperties display - Invalid local mirror role.");
                break;
            default:
                volumeRole = Resource.getString ("MIRROR_UNKNOWN_ROLE");
                break;
        }
        m_MessageParameters[0] = volumeRole;
        addJLabel (mirrorProperties, "MIRROR_VOLUME_ROLE", m_MessageParameters);

        // Values 0 to 2 choose optimal, unsynchronized or synchronizing; any other value leaves
        // volumeStatus empty. The status line is shown only for a local volume.
        switch (volumeMirrorStatusInt)
        {
            case 0:
                volumeStatus = Resource.getString ("MIRROR_STATUS_OPTIMAL");
                break;
            case 1:
                volumeStatus = Resource.getString ("MIRROR_STATUS_UNSYNCHRONIZED");
                break;
            case 2:
                volumeStatus = Resource.getString ("MIRROR_STATUS_SYNCHRONIZING");
                break;
            default:
                break;
        }
        if (m_IsLocalVolume == true)
        {
            m_MessageParameters[0] = volumeStatus;
            addJLabel (mirrorProperties, "MIRROR_VOLUME_STATUS", m_MessageParameters);
        }

        // Fills both slots: slot 0 is the reported capacity of the shown side and slot 1 the
        // usable capacity.
        m_MessageParameters[0] = SamResource.createCapacityString (volCapacity);
        m_MessageParameters[1] = SamResource.createCapacityString (volumeUsableCapacity);
        addJLabel (mirrorProperties, "MIRROR_VOLUME_ACTUAL_USABLE_CAPACITY", m_MessageParameters);

        // volumeStatus is reused here for the priority text; values 0 to 4 map to their own
        // resource keys and anything else shows NOT_AVAILABLE.
        switch (volumePriority.getValue ())
        {
            case 0:
                volumeStatus = SamResource.getString ("MIRROR_SYNCHRONIZATION_PRIORITY_0");
                break;
            case 1:
                volumeStatus = SamResource.getString ("MIRROR_SYNCHRONIZATION_PRIORITY_1");
                break;
            case 2:
                volumeStatus = SamResource.getString ("MIRROR_SYNCHRONIZATION_PRIORITY_2");
                break;
            case 3:
                volumeStatus = SamResource.getString ("MIRROR_SYNCHRONIZATION_PRIORITY_3");
                break;
            case 4:
                volumeStatus = SamResource.getString ("MIRROR_SYNCHRONIZATION_PRIORITY_4");
                break;
            default:
                volumeStatus = SamResource.getString ("NOT_AVAILABLE");
                break;
        }
        m_MessageParameters[0] = volumeStatus;
        addJLabel (mirrorProperties, "MIRROR_VOLUME_SYNCHRONIZATION_PRIORITY", m_MessageParameters);

        // volumeStatus is reused again, now for the peer's role. If the peer role value is neither
        // 0 nor 1, it is derived from this side's role: role 0 shows the peer as secondary, role 1
        // as primary, anything else as unknown.
        switch (remoteVolLocalRoleInt)
        {
            case 0:
                volumeStatus = Resource.getString ("MIRROR_REMOTE_PRIMARY_ROLE");
                break;
            case 1:
                volumeStatus = Resource.getString ("MIRROR_REMOTE_SECONDARY_ROLE");
                break;
            default:
                /* Derive the peer's role from this volume's role. */
                if (volumeRoleInt == 0)
                {
                    volumeStatus = Resource.getString ("MIRROR_REMOTE_SECONDARY_ROLE");
                }
                else if (volumeRoleInt == 1)
                {
                    volumeStatus = Resource.getString ("MIRROR_REMOTE_PRIMARY_ROLE");
                }
                else
                {    
                    volumeStatus = Resource.getString ("MIRROR_REMOTE_UNKNOWN_ROLE");
                }
        }
        // Remote state 0 shows the three role-prefixed lines; any other state shows the
        // unresponsive lines followed by a last-known-data reason.
        if (m_RemoteVolumeInfo.getRemoteVolState ().getValue () == 0)
        {
            /* We can communicate with the remote volume. */
            m_MessageParameters[0] = volumeStatus;
            m_MessageParameters[1] = volumeName;
            // Each of these three labels refills both slots, so no stale slot 1 value is carried
            // into them.
            addJLabel (mirrorProperties, "MIRROR_VOLUME_ROLE_AND_NAME", m_MessageParameters);

            m_MessageParameters[0] = volumeStatus;
            m_MessageParameters[1] = volumeWWN;
            addJLabel (mirrorProperties, "MIRROR_VOLUME_ROLE_AND_WWN", m_MessageParameters);

            m_MessageParameters[0] = volumeStatus;
            m_MessageParameters[1] = storageArrayName;
            addJLabel (mirrorProperties, "MIRROR_VOLUME_ROLE_AND_STORAGE_ARRAY", m_MessageParameters);

        }
        else
        {
            // Only slot 0 is refilled for the unresponsive labels, so slot 1 still holds the
            // storage array name or capacity text from an earlier label.
            m_MessageParameters[0] = volumeName;
            addJLabel (mirrorProperties, "MIRROR_UNRESPONSIVE_VOLUME_ARG", m_MessageParameters);

            m_MessageParameters[0] = volumeWWN;
            addJLabel (mirrorProperties, "MIRROR_UNRESPONSIVE_VOLUME_WWN_ARG", m_MessageParameters);

            m_MessageParameters[0] = storageArrayName;
            addJLabel (mirrorProperties, "MIRROR_UNRESPONSIVE_STORAGE_ARRAY_ARG", m_MessageParameters);

            // State 5 has no case of its own here and, like any other value, uses
            // MIRROR_REMOTE_STATUS_DEFAULT, whereas the remote Base tab gives state 5 its own
            // reason.
            switch (m_RemoteVolumeInfo.getRemoteVolState ().getValue ()) {
                case 1:
                    m_MessageParameters[0] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_LUN");
                    break;
                case 2:
                    m_MessageParameters[0] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_ARRAY");
                    break;
                case 3:
                    m_MessageParameters[0] = Resource.getString ("MIRROR_REMOTE_STATUS_NO_FABRIC");
                    break;
                case 4:
                    m_MessageParameters[0] = Resource.getString ("MIRROR_REMOTE_STATUS_INITIALIZING");
                    break;
                default:
                    m_MessageParameters[0] = Resource.getString ("MIRROR_REMOTE_STATUS_DEFAULT");
            }
            addJLabel (mirrorProperties, "MIRROR_LAST_KNOWN_DATA_ARG", m_MessageParameters);

        }

        /* Put the panel's contents out of the way at the top. */
        c = new GridBagConstraints ();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0.01;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.VERTICAL;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.insets = m_Insets;
        Component glue = Box.createVerticalGlue ();
        ((GridBagLayout) mirrorProperties.getLayout ()).setConstraints (glue, c);
        mirrorProperties.add (glue);

        mainMirrorPropertiesPanel.add (mirrorProperties);

        // Only a local volume gets the progress panel, which is why m_SynchronizationProgressPanel
        // and m_SynchronizationProgressBar stay null for a remote dialog.
        if (m_IsLocalVolume == true)
        {
            m_SynchronizationProgressPanel = buildSynchronizationProgressPanel ();
            mainMirrorPropertiesPanel.add (m_SynchronizationProgressPanel);
        }

        return mainMirrorPropertiesPanel;
    }

    /**
     * Builds the titled, etched box holding the progress bar and its description text; it is
     * stored in the fields that updateProgressBar and checkProgressForVolume update later.
     */
    private JPanel buildSynchronizationProgressPanel ()
    {
        JPanel synchronizationProgressPanel;

        synchronizationProgressPanel = new JPanel ();
        synchronizationProgressPanel.setLayout
            (new BoxLayout (synchronizationProgressPanel, BoxLayout.Y_AXIS));
        synchronizationProgressPanel.setBorder (BorderFactory.createTitledBorder 
            (BorderFactory.createEtchedBorder (),
            Resource.getString ("MIRROR_VOLUME_SYNCHRONIZATION_PROGRESS_BAR_TITLE")));
        
        m_SynchronizationProgressBar = new JProgressBar ();
        m_SynchronizationProgressBar.setMinimum (0);
        // The 0 to 100 range matches the percent values that checkProgressForVolume clamps into
        // this range.
        m_SynchronizationProgressBar.setMaximum (100);
        synchronizationProgressPanel.add (m_SynchronizationProgressBar);

        synchronizationProgressPanel.add (Box.createVerticalStrut (PROPERTIES_PROGRESS_BAR_SPACER));

        TextAreaNoFocus statusLabel = new TextAreaNoFocus
            (synchronizationProgressPanel.getBackground (),
            Resource.getString ("MIRROR_VOLUME_SYNCHRONIZATION_PROGRESS_BAR_DESCRIPTION"));
        // The text area is sized to the dialog's preferred size, not the panel's.
        statusLabel.setSize (getPreferredSize ());
        synchronizationProgressPanel.add (statusLabel);

        return synchronizationProgressPanel;
    }

    /**
     * Returns true while the synchronization still needs polling. It defers to the superclass when
     * no synchronization is flagged, and for a remote volume it clears the flag and stops.
     */
    protected boolean checkProgressForVolume ()
    {
        boolean needToCheckAgain = false;
        boolean savedNeedToCheckAgain = false;

        if (m_SynchronizationInProgress == false)
        {
            return super.checkProgressForVolume ();
        }
        else if (m_IsLocalVolume == false)
        {
            /* No progress for the remote volume. */
            m_SynchronizationInProgress = false;
            return false;
        }
        else
        {
            try
            {
                // Clamping: a negative result is treated as 100 and ends polling, and results 0 to
                // 2 show as 3; for example, 1 becomes 3 and the next check is still scheduled.
                m_SynchronizationPercentComplete = m_Array.getMirrorActionPercentComplete (m_MirrorVolumeInfo);
                if (m_SynchronizationPercentComplete < 0)
                {
                    m_SynchronizationPercentComplete = 100;
                }
                else if (m_SynchronizationPercentComplete < 3)
                {
                    m_SynchronizationPercentComplete = 3;
                }

                // The bar is set on the Swing event thread through invokeLater rather than
                // directly from this method.
                SwingUtilities.invokeLater (new Runnable ()
                    {
                        public void run ()
                        {
                            m_SynchronizationProgressBar.setValue (m_SynchronizationPercentComplete);
                        }
                    });

                // Only an exact 100, including a clamped negative result, retitles the panel as
                // complete and stops further checks.
                if (m_SynchronizationPercentComplete == 100)
                {
                    /* the job is done. */
                    SwingUtilities.invokeLater (new Runnable ()
                        {
                            public void run ()
                            {
                                Object args [] = new Object [1];
                                args[0] = m_SynchronizationProgressText;
                                m_SynchronizationProgressPanel.setBorder
                                    (new TitledBorder (MessageFormat.format
                                    (Resource.getString ("VOLUME_PROP_COMPLETE"), args)));
                            }
                        });

                    needToCheckAgain = false;
                }
                else
                {
                    /* No time for a break. Keep on checking. */
                    needToCheckAgain = true;
                }
            }
            catch (Exception e)
            {
                /* The synchronization progress could not be read. */
                SwingUtilities.invokeLater (new Runnable ()
                    {
                        public void run ()
                        {
                            Object args [] = new Object [1];
                            args [0] = m_SynchronizationProgressText;
                            m_SynchronizationProgressPanel.setBorder
                                (new TitledBorder (MessageFormat.format
                                (Resource.getString ("VOLUME_PROP_NO_PROGRESS"), args)));
                            m_SynchronizationProgressBar.setValue (0);
                        }
                    });

                needToCheckAgain = false;
            }
        }

        savedNeedToCheckAgain = needToCheckAgain;

        /* Synchronization stays in progress only while more checks are needed. */
        m_SynchronizationInProgress = savedNeedToCheckAgain;

        /* Let the base class check its own progress while it is not complete. */
        if (m_PercentComplete != 100)
        {
            super.checkProgressForVolume ();
        }

        return savedNeedToCheckAgain;
    }

    /**
     * Get the remote mirror volume's <code>StorageArray</code> name.
     *
     * @return <code>String</code> that represents the remote mirror volume's
     * <code>StorageArray</code>'s name.
     */
    private String getRemoteStorageArrayName ()
    {
        byte [] remoteStorageArrayWWN = m_MirrorVolumeInfo.getRemoteSAID ();
        ServiceBroker serviceBroker = m_Array.getServiceBroker ();
        DeviceCoupler remoteStorageArray;
        String remoteStorageArrayName;
    
        /* Prefer the known device name, fall back to the WWN. */
        if (remoteStorageArrayWWN != null)
        {
            // The service broker is asked to match the WWN against the devices it knows; a null
            // result means no match.
            remoteStorageArray = serviceBroker.getDeviceWithWWN (remoteStorageArrayWWN);
            if (remoteStorageArray != null)
            {
                remoteStorageArrayName = serviceBroker.getDeviceName (remoteStorageArray);
            }
            else
            {
                remoteStorageArrayName = Convert.toHexWithColonSeparator (remoteStorageArrayWWN);
            }
        }
        else
        {
            remoteStorageArrayName = Resource.getString ("UNKNOWN"); 
        }
    
        return remoteStorageArrayName;
    }

    /**
     * Re-reads the volume and its mirror action from the storage array, keeps the synchronization
     * flag and panel in step with that action, and starts one ProgressChecker each time a new
     * synchronization title appears.
     */
    protected void updateProgressBar ()
    {
        String progressMessage = "";
        Object args [] = new Object [1];
        int operation;
        boolean showSynchronizationBar = false;

        /* Update internal volume before. */
        if (m_Volume != null)
        {
            /* Find the volume in question. */
            m_Volume = m_Array.getStorageArrayInfo ().getVolumeInfoFor (m_Volume.getVolumeRef ());
            operation = m_Array.getStorageArrayInfo ().getMirrorProxyVolumeInfoFor
                (m_Volume).getAction ().getValue ();

            switch (operation)
            {
                /* Mirror synchronization action. */
                case 14:
                    progressMessage = Resource.getString
                        ("MIRROR_VOLUME_SYNCHRONIZATION_PROGRESS_BAR_TITLE");
                    showSynchronizationBar = true;
                    m_SynchronizationInProgress = true;
                    // For a remote dialog the bar was never built, so the method returns here with
                    // only the flag set. checkProgressForVolume later clears that flag for a
                    // remote volume, and the superclass update is skipped in this case.
                    if (m_SynchronizationProgressBar == null)
                    {
                        return;
                    }
                    break;
                default:
                    showSynchronizationBar = false;
            }

            super.updateProgressBar ();
        }

        // A remote dialog has no progress panel, so nothing more is updated for it.
        if (m_IsLocalVolume == false)
        {
            return;
        }

        // Comparing with the stored title keeps a running synchronization from restarting the bar
        // and starting another ProgressChecker on every update.
        if (progressMessage.equals (m_SynchronizationProgressText) == false)
        {
            m_SynchronizationProgressText = progressMessage;
            if (showSynchronizationBar == true)
            {
                m_SynchronizationProgressBar.setValue (DEFAULT_PROGRESS);
                args[0] = m_SynchronizationProgressText;
                m_SynchronizationProgressPanel.setBorder
                    (new TitledBorder (MessageFormat.format
                    (Resource.getString ("VOLUME_PROP_PROGRESS"), args)));
                m_SynchronizationProgressPanel.setVisible (true);
                // A new ProgressChecker is created and started each time a synchronization title
                // first appears, and it replaces the one held in m_ProgressChecker.
                if (m_ProgressChecker != null)
                    m_ProgressChecker.stopThread ();
                m_ProgressChecker = new ProgressChecker (this);
                m_ProgressChecker.start ();
            }
            else
            {
                // When no synchronization is running, the stored text becomes the completion text
                // rather than the empty message, so the next update compares against that text and
                // hides the panel again.
                m_SynchronizationProgressText =
                    Resource.getString ("MIRROR_VOLUME_SYNCHRONIZATION_PROGRESS_COMPLETE_ARG");
                m_SynchronizationProgressPanel.setVisible (false);
            }
        }
    }
}
