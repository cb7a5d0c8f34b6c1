/*
 * Builds a Swing card for a storage array's mini-hubs, with one entry per mini-hub holding a
 * status icon, a text area of profile lines and a spacing strut. While the entry icons are chosen,
 * failed and unsupported mini-hubs are counted in shared fields. The summary list label reads
 * those counters, so it reflects them only after the entries have been built. When none are failed
 * or unsupported, it also checks that the drive-side mini-hubs share one current speed.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MinihubComponentsCard  extends ComponentsCard{
    StorageArrayInfo m_StorageArrayInfo;
    /**
     * Mini-Hub Card constructor.
     * @param   cards   array of minihub info(s) to render to the card.
     */
    public MinihubComponentsCard(Object[] cards, StorageArrayInfo arrayInfo) {
        super(cards);
        // The array info is stored before buildComponentCard runs, so any entry or label built
        // during that call can read it.
        m_StorageArrayInfo = arrayInfo;
        buildComponentCard();
    }
    /**
     * Build components card entry
     * @param card - Object representing a component card
     */
    protected JComponent buildComponentEntry(Object card) {
        // The 20-pixel vertical strut is added last, so it spaces each entry from the next one.
        Component strut = Box.createVerticalStrut(20);
        JPanel cardEntryPanel = new JPanel(
            new GridBagLayout());
        // Each card object must be a MinihubInfo, or the cast throws ClassCastException. Building
        // the icon also updates the failed and unsupported counters.
        JLabel miniHubLabel = buildMinihubLabelIcon((MinihubInfo) card);
        ((GridBagLayout) cardEntryPanel.getLayout()).setConstraints(miniHubLabel, getIconConstraints());
        cardEntryPanel.add(miniHubLabel);
        JTextArea entryProperties = new TextAreaNoFocus( cardEntryPanel.getBackground(),
                                                         ( Profile.getMinihubProfileFor(  (MinihubInfo) card,
                                                                                          m_StorageArrayInfo,
                                                                                          3) ));
        // Wrapping is turned off so each profile line stays on one row.
        entryProperties.setLineWrap(false);
        ((GridBagLayout) cardEntryPanel.getLayout()).setConstraints(entryProperties, getTextAreaConstraints());
        cardEntryPanel.add(entryProperties);
        ((GridBagLayout) cardEntryPanel.getLayout()).setConstraints(strut, getStrutConstraints());
        cardEntryPanel.add(strut);
        return cardEntryPanel;
    }
    /**
     * Build the component panel label
     */
    protected JLabel buildComponentPanelLabel() {
        JLabel label = new WorkaroundJLabel();
        setFontToBold(label);
        // The total count is formatted as text and put into the message's single argument, so a
        // total of 4 shows as "4".
        m_OneArgument[0] = Integer.toString(m_TotalCount);
        label.setText( MessageFormat.format( Resource.getString( "TRAY_COMPONENTS_MINIHUB_COUNT" ) , m_OneArgument) );
        return label;
    }
    /**
     * Build components panel label for this <code>card</code>.
     */
    private JLabel buildMinihubLabelIcon(MinihubInfo card) {
        JLabel label = new WorkaroundJLabel();
        // Status value 2 gives the failed icon and value 3 the incompatible icon, and each bumps
        // its counter. Any other value shows the optimal icon and is not counted.
        switch(card.getStatus().getValue()) {
            case 2:
                m_FailedCount++;
                label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_FAILED"));
                break;
            case 3:
                m_UnsupportedCount++;
                label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_INCOMPATIBLE"));
                break;
            default:
                label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_OPTIMAL"));
                break;
        }
        return label;
    }
    /**
     * Builds the "Mini-Hubs" label for this card list.
     */
    protected JLabel buildTrayComponentsListLabel() {
        JLabel label = new WorkaroundJLabel();
        // The checks run in order of precedence. With one failed and two unsupported mini-hubs,
        // the failed icon wins.
        if(m_FailedCount > 0) {
            label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_FAILED"));
        } else if(m_UnsupportedCount > 0) {
            label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_INCOMPATIBLE"));
        } else if (isDriveMinihubSpeedMismatched()) {
            label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_NEEDS_ATTENTION"));
        } else {
            label.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_OPTIMAL"));
        }
        label.setText(Resource.getString("TRAY_COMPONENTS_MINIHUBS"));
        label.setDisplayedMnemonic(Resource.getChar("TRAY_COMPONENTS_MINIHUBS_MNEMONIC"));
        return label;
    }
    /**
     * Check if MiniHubs on the tray have mismatched speed
     */
    private boolean isDriveMinihubSpeedMismatched() {
        // The check covers all drive-side mini-hubs of the array, not just this card's entries. It
        // compares each one's current speed with the first. An empty or one-element array returns
        // false.
        MinihubInfo[] miniHubs = m_StorageArrayInfo.getDriveSideMinihubInfos();
        for(int i=1; i<miniHubs.length; i++) {
            if( miniHubs[i].getCurrentSpeed().getValue() !=
                miniHubs[0].getCurrentSpeed().getValue())
                return( true );
        }
        return(false);
    }
 }
