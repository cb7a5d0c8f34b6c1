/*
 * Builds a modal dialog that shows one storage array's premium features as a single block of text,
 * with the array's identifier in a read-only field below it. The constructor reads everything from
 * the StorageArrayInfo that the facade returns and ranks each feature into a state array in a
 * first pass. A second pass turns those states into text, and the dialog is then sized. The
 * storage partition capabilities compete: the highest enabled compliant one is listed normally and
 * lower enabled ones are marked superseded. addPremiumFeatureInfo adds per-feature detail from the
 * same stored StorageArrayInfo. The dialog is left hidden for the caller to show, and
 * actionPerformed closes it from the Close button.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.PremiumFeature;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * This is the Features List Dialog. It displays the SAFE id, the current premium
 * features from the premium features list, whether or not the features are enabled,
 * and whether or not any of the features are out of compliance or superseded.
 * This dialog does not have the ability to add features, but just informs the
 * user of the status of their current system.
**/
public class FeatureListDialog extends ParentModalDialog
    implements ActionListener
{
    /**
     * Registered with actionPerformed and made the root pane's default button, so pressing Enter
     * also closes the dialog.
     */
    JButton m_CloseButton;
    /**
     * Gets no listener in this class; it responds only when a non-null HelpBroker was passed to
     * the constructor.
     */
    JButton m_HelpButton;
    /**
     * Assigned at the start of the constructor and read again by addPremiumFeatureInfo while the
     * text is built, so it must be set before the feature loops run.
     */
    StorageArrayInfo m_StorageArrayInfo;

    public FeatureListDialog(Window parent, StorageArrayFacade inSafe,
        HelpBroker helpBroker)
    {
        super(parent);

        Container bottomPanel = new JPanel();
        Container featuresListPanel = new JPanel();
        String featuresListTextString = "";

        // Main panel holding the icon and the features list.
        JPanel newPanel;

        // Highest partition value listed so far in the first pass; it starts at 0, so the first
        // enabled compliant partition feature always gets listed.
        int enabled = 0;
        // Index of the partition feature currently listed, or -1 before one is found; it lets a
        // later, higher feature demote that entry to superseded.
        int outOfCompliance = -1;
        // Partition value of the most recently seen enabled partition feature; it stays 0 when
        // none is enabled, and the second pass reads that as partitions disabled.
        int maxCapability = 0;
        // One entry per feature, parallel to pFeatures; the first pass sets it and the second pass
        // reads it and may raise it to 3.
        int[] state = null;

        int noOfDefinedPartitions = 0;
        int maxNoOfPartitions = 0;

        // The facade is queried once, and the same info object backs both loops, the identifier
        // field and addPremiumFeatureInfo.
        m_StorageArrayInfo = inSafe.getStorageArrayInfo();
        PremiumFeature[] pFeatures = m_StorageArrayInfo.getPremiumFeatures();
        SAIdentifier safeId = m_StorageArrayInfo.getSafeId();

        newPanel = new JPanel();

        getContentPane().setLayout(new BorderLayout());

        String title = Resource.getString("SAFE_LIST_TITLE_BAR");
        // The constructor never shows the dialog; the caller must make it visible after
        // construction.
        setVisible(false);
        setResizable(false);

        newPanel.setLayout(new BoxLayout(newPanel, BoxLayout.X_AXIS));
        newPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 0, 20));
        getContentPane().add("Center", newPanel);

        // Put the icon leftmost, with some empty space around it.
        WorkaroundJLabel iconLabel = new WorkaroundJLabel();

        iconLabel.setIcon(Resource.getIcon(getClass(), "ICON_SAFE_LIST_DIALOG"));
        iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
        newPanel.add(iconLabel);

        featuresListPanel.setLayout(new BoxLayout(featuresListPanel, BoxLayout.Y_AXIS));

        // Store features list in text area.
        JTextComponent featuresListTextLabel = new TextAreaNoFocus(newPanel.getBackground());

        m_CloseButton = new JButton(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));

        m_HelpButton = new JButton(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        bottomPanel.add(m_CloseButton);
        bottomPanel.add(m_HelpButton);

        // Add the bottom panel to the main dialog.
        getContentPane().add("South", bottomPanel);

        // If the help mechanism is enabled.
        if (helpBroker != null)
        {
            // Add the help for buttons.
            helpBroker.enableHelpKey(getRootPane(), "list_prem_feature", null);
            helpBroker.enableHelpOnButton(m_HelpButton, "list_prem_feature", null);
        }

        m_CloseButton.addActionListener(this);

        // Sized from pFeatures, so an empty feature array gives an empty state array and both
        // loops do nothing.
        state = new int[pFeatures.length];

        // state: 0 = not listed, 1 = listed, 2 = superseded, 3 = out of compliance
        for (int counter = 0; counter < pFeatures.length; counter++)
        {
            state[counter] = 0;
            // Only the values 9, 10, 11, 7, 2 and 8 go through the partition ranking; any other
            // value is listed as is.
            int capability = pFeatures[counter].getCapability().getValue();
            switch (capability)
            {
                case 9: // maximum storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        // Each enabled partition feature overwrites this value in array order, so
                        // after the loop it holds the value of the last enabled one, not the
                        // largest.
                        maxCapability = 65535;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        // A non-compliant partition feature is marked out of compliance whether it
                        // is enabled or not, and it skips the ranking, although an enabled one has
                        // already set maxCapability.
                        state[counter] = 3;
                        continue;
                    }
                    break;
                case 10: // 64 storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        maxCapability = 64;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        state[counter] = 3;
                        continue;
                    }
                    break;
                case 11: // 16 storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        maxCapability = 16;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        state[counter] = 3;
                        continue;
                    }
                    break;
                case 7: // 8 storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        maxCapability = 8;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        state[counter] = 3;
                        continue;
                    }
                    break;
                case 2: // 4 storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        maxCapability = 4;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        state[counter] = 3;
                        continue;
                    }
                    break;
                case 8: // 2 storage partitions
                    if (pFeatures[counter].getIsEnabled())
                    {
                        maxCapability = 2;
                    }
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        state[counter] = 3;
                        continue;
                    }
                    break;
                default:
                    // Other capabilities are always listed.
                    state[counter] = 1;
                    continue;
            }
            // Only compliant storage partition capabilities get here; the highest
            // enabled one is listed and supersedes the others.
            if (pFeatures[counter].getIsEnabled())
            {
                // Here maxCapability is this feature's own value, just assigned above. With
                // enabled features of values 4, 64 and 8 in that order: 4 beats 0 and is listed;
                // 64 beats 4, is listed, and demotes 4 to superseded; 8 is below 64 and is
                // superseded.
                if (maxCapability > enabled)
                {
                    enabled = maxCapability;
                    state[counter] = 1;
                    if (outOfCompliance != -1 &&
                        pFeatures[outOfCompliance].getIsEnabled() &&
                        pFeatures[counter].getIsCompliant())
                    {
                        // The compliance test always holds at this point, because non-compliant
                        // partition features left the loop earlier, so only the earlier feature's
                        // enabled flag decides.
                        state[outOfCompliance] = 2;
                    }
                    // Moves the marker to the newly listed feature, so the next higher feature
                    // demotes this one.
                    outOfCompliance = counter;
                }
                else if (enabled > maxCapability)
                {
                    // A value equal to the one already listed matches neither branch and keeps
                    // state 0, so the duplicate is not shown; disabled compliant partition
                    // features also stay at 0.
                    state[counter] = 2;
                }
            }
        }
        // Get the number of already defined partitions.
        noOfDefinedPartitions = m_StorageArrayInfo.getDefinedPartitionCount();
        // Get the maximum number of partitions allowed.
        maxNoOfPartitions = m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount();

        // Second pass: turns each state into text, using the partition counts read just above.
        for (int counter = 0; counter < pFeatures.length; counter++)
        {
            // Runs when no partition feature was enabled, and adds one disabled storage-pools
            // line; setting 65535 makes sure it is added only on the first iteration. With no
            // features at all the loop body never runs and the line is absent.
            if (maxCapability == 0)
            {
                featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_STRING");
                featuresListTextString += Resource.getString("SAFE_LIST_FEATURE_SEMI_COLON");
                featuresListTextString += Resource.getString("SAFE_LIST_DISABLED");

                maxCapability = 65535;
            }

            if (state[counter] != 0)
            {
                int capability = pFeatures[counter].getCapability().getValue();
                switch (capability)
                {
                    case 9:
                        // When defined partitions exceed the allowed maximum, a listed partition
                        // entry is also reported out of compliance, here and in the cases below.
                        // Setting state 3 also keeps it out of the generic text that follows.
                        if (state[counter] == 3 ||
                            noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_MAX_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    case 10:
                        if (state[counter] == 2)
                        {
                            // Superseded entries get their own message and then skip the generic
                            // text, because state 2 is excluded below.
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_64_STRING_SUPERCEDE");
                        }
                        else if (state[counter] == 3 ||
                                noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_64_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    case 11:
                        if (state[counter] == 2)
                        {
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_16_STRING_SUPERCEDE");
                        }
                        else if (state[counter] == 3 ||
                                noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_16_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    case 7:
                        if (state[counter] == 2)
                        {
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_8_STRING_SUPERCEDE");
                        }
                        else if (state[counter] == 3 ||
                                noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_8_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    case 2:
                        if (state[counter] == 2)
                        {
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_4_STRING_SUPERCEDE");
                        }
                        else if (state[counter] == 3 ||
                                noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_4_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    case 8:
                        if (state[counter] == 2)
                        {
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_2_STRING_SUPERCEDE");
                        }
                        else if (state[counter] == 3 ||
                                noOfDefinedPartitions > maxNoOfPartitions)
                        {
                            state[counter] = 3;
                            featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_2_STRING_OUT_OF_COMPLIANCE");
                        }
                        break;
                    default:
                        // Non-partition features add nothing here and fall through to the generic
                        // text.
                        break;
                }
                // Superseded and out of compliance entries already have their text.
                if (state[counter] != 2 && state[counter] != 3)
                {
                    // All partition variants share one storage-pools label; other capabilities
                    // take their display names from SamUtilities.
                    if ((capability == 9) ||
                        (capability == 10) ||
                        (capability == 11) ||
                        (capability == 7) ||
                        (capability == 2) ||
                        (capability == 8))
                    {
                        featuresListTextString += SamResource.getString("CAPABILITY_STORAGE_POOLS_STRING");
                    }
                    else
                    {
                        featuresListTextString += SamUtilities.getCapabilityDisplayString(capability);
                    }

                    featuresListTextString += Resource.getString("SAFE_LIST_FEATURE_SEMI_COLON");

                    // Partition features never reach this branch, since the non-compliant ones
                    // already have state 3, so it applies only to the other capabilities.
                    if (!pFeatures[counter].getIsCompliant())
                    {
                        featuresListTextString += Resource.getString("SAFE_LIST_OUT_OF_COMPLIANCE");
                    }
                    else if (pFeatures[counter].getIsEnabled())
                    {
                        featuresListTextString += Resource.getString("SAFE_LIST_ENABLED");
                        // Enabled features get extra detail, such as used and allowed counts, from
                        // addPremiumFeatureInfo.
                        featuresListTextString += addPremiumFeatureInfo(capability);
                    }
                    else
                    {
                        // Remote mirroring
                        if (capability == 13)
                        {
                            // Remote mirroring still gets a description when it is disabled,
                            // because addPremiumFeatureInfo reports its enabled and active flags
                            // separately.
                            featuresListTextString += addPremiumFeatureInfo(capability);
                        }
                        else
                        {
                            featuresListTextString += Resource.getString("SAFE_LIST_DISABLED");
                        }
                    }
                }
            }
        }

        // Entries were appended one after another, with no separator added in this class between
        // them.
        featuresListTextLabel.setText(featuresListTextString);
        featuresListPanel.add(featuresListTextLabel);

        // Create space for the following two in-line items.
        Container inLinePanel = new JPanel();

        inLinePanel.setLayout(new BoxLayout(inLinePanel, BoxLayout.X_AXIS));

        // Put up the text for the Label and box.
        WorkaroundJLabel safeListSAIDString =
            new WorkaroundJLabel(Resource.getString("SAFE_LIST_SAID"));

        inLinePanel.add(safeListSAIDString);

        JTextField listSAIDString = new JTextField();

        // The identifier shown is the world wide name as uppercase hex with no spaces.
        listSAIDString.setText(Convert.toHexNoSpaces(safeId.getWorldWideName()).toUpperCase());
        listSAIDString.setEditable(false);
        // Preselects the whole identifier so the user can copy it straight away.
        listSAIDString.selectAll();
        // Gives three columns of slack beyond the text length; a 10-character identifier gets 13
        // columns.
        listSAIDString.setColumns(listSAIDString.getText().length() + 3);
        listSAIDString.setBackground(newPanel.getBackground());
        // Don't let the text fields resize bigger than the text.
        listSAIDString.setMaximumSize(listSAIDString.getPreferredSize());

        inLinePanel.add(listSAIDString);
        inLinePanel.add(Box.createHorizontalGlue());
        featuresListPanel.add(inLinePanel);

        // Vertical glue takes up the remaining space below the items.
        featuresListPanel.add(Box.createVerticalGlue());

        // The content is complete once this panel is added, so the setSize call below measures the
        // final layout.
        newPanel.add(featuresListPanel);

        // Handle close button by default.
        getRootPane().setDefaultButton(m_CloseButton);

        // Make the dialog the correct size.
        setSize(getPreferredSize());
        // The title string was read near the start but is applied only after sizing.
        setTitle(title);
    }

    /**
     * Only the Close button is registered with this listener; events from any other source are
     * ignored.
     */
    public void actionPerformed(ActionEvent inEvent)
    {
        if (inEvent.getSource() == m_CloseButton)
        {
            // Delegates closing to ParentModalDialog.
            super.closeWindow();
        }
    }

    /**
     * Returns the detail text for one capability value; the constructor calls it for enabled
     * features and for disabled remote mirroring (13).
     */
    private String addPremiumFeatureInfo(int inCapability)
    {
        // Any capability not handled in the switch below gets this unknown-feature text.
        String returnString = SamResource.getString("PREMIUM_FEATURE_UNKNOWN");
        String message;
        Object[] messageArguments = new Object[1];
        Object[] errorMessageArguments = new Object[2];
        // Both mirroring flags are fetched on every call, including calls for capabilities that
        // never use them.
        boolean isRemoteMirroringEnabled = m_StorageArrayInfo.isPremiumFeatureEnabled(13);
        boolean isRemoteMirroringActive = m_StorageArrayInfo.getRemoteMirroringActive();

        switch (inCapability)
        {
            // Storage partition capabilities
            case 2:
            // All partition variants report the same used-versus-allowed pair, whichever variant
            // is listed.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Set used and allowed partition counts.
                errorMessageArguments[0] = new Integer(m_StorageArrayInfo.getDefinedPartitionCount());
                errorMessageArguments[1] = new Integer(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount());
                // The resource pattern gets the defined partition count as {0} and the maximum
                // allowed as {1}, the same counts the constructor compares when it flags
                // partitions out of compliance.
                message = MessageFormat.format(SamResource.getString("PREMIUM_FEATURE_USED_ALLOWED"), errorMessageArguments);
                returnString = message;
                break;
            // Remote mirroring
            case 13:
                // Enabled and active are checked separately, giving four distinct messages; only
                // the enabled-and-active case includes counts.
                if (isRemoteMirroringEnabled)
                {
                    if (isRemoteMirroringActive)
                    {
                        // Set used and allowed mirror counts.
                        errorMessageArguments[0] = new Integer(m_StorageArrayInfo.getMirrorProxyVolumeInfos().length);
                        // {0} is the number of mirror proxy volumes and {1} is the maximum mirrors
                        // allowed by the feature parameters.
                        errorMessageArguments[1] = new Integer(m_StorageArrayInfo.getFeatureParameters().getMaxMirrors());
                        message = MessageFormat.format(
                            SamResource.getString("REMOTE_MIRRORING_ENABLED_ACTIVATED_STRING"),
                            errorMessageArguments);
                        returnString = message;
                    }
                    else
                    {
                        // Remote mirroring feature is enabled but not activated.
                        returnString =
                            SamResource.getString("REMOTE_MIRRORING_ENABLED_DEACTIVATED_STRING");
                    }
                }
                else
                {
                    // The mirroring feature is not enabled here, yet the array can still report
                    // mirroring as active, and that case gets its own message.
                    if (isRemoteMirroringActive)
                    {
                        // Remote mirroring feature is not enabled but activated.
                        returnString = SamResource.getString("REMOTE_MIRRORING_DISABLED_ACTIVATED_STRING");
                    }
                    else
                    {
                        // Remote mirroring feature is not enabled and not activated.
                        returnString =
                            SamResource.getString("REMOTE_MIRRORING_DISABLED_DEACTIVATED_STRING");
                    }
                }
                break;
            // Snapshots
            case 12:
                SnapshotVolumeInfo[] snapshots = m_StorageArrayInfo.getSnapshotVolumeInfos();
                messageArguments[0] = new Integer(snapshots.length);
                // The singular message is used only for exactly one snapshot; zero or several
                // snapshots use the plural message, with the count as {0}.
                if (snapshots.length == 1)
                {
                    message = MessageFormat.format(
                        SamResource.getString("PREMIUM_FEATURE_SNAPSHOT_EXISTING"),
                        messageArguments);
                    returnString = message;
                }
                else
                {
                    message = MessageFormat.format(
                        SamResource.getString("PREMIUM_FEATURE_SNAPSHOTS_EXISTING"),
                        messageArguments);
                    returnString = message;
                }
                break;
            // Volume copy
            case 14:
                VolumeCopyInfo[] copies = m_StorageArrayInfo.getVolumeCopyInfos();
                // The count of volume copies fills {0}; as with snapshots, only a count of exactly
                // one uses the singular message.
                messageArguments[0] = new Integer(copies.length);
                if (copies.length == 1)
                {
                    message = MessageFormat.format(
                        SamResource.getString("PREMIUM_FEATURE_VOLUME_COPY_EXISTING"),
                        messageArguments);
                    returnString = message;
                }
                else
                {
                    message = MessageFormat.format(
                        SamResource.getString("PREMIUM_FEATURE_VOLUME_COPIES_EXISTING"),
                        messageArguments);
                    returnString = message;
                }
                break;
        }

        // Holds either the unknown-feature default or the message chosen above; it is never null
        // as long as the resource lookups return values.
        return returnString;
    }
}
