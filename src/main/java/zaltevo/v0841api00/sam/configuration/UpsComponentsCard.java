/*
 * Builds the UPS part of the tray components panel: one labelled icon per UPS, a bold header with
 * the total count, and a list label whose icon sums up all UPS states. buildComponentEntry raises
 * m_OnBatteryCount or m_UnknownCount for each UPS that is not on standby, and
 * buildTrayComponentsListLabel reads them. Its icon is therefore right only after every entry has
 * been built. The one-element m_OneArgument is overwritten before each format call.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.UpsInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** 
 * <code>UpsComponentsCard</code> represents the panel showing the UPS components
 * in the tray components panel.
 *
 */
public class UpsComponentsCard extends ComponentsCard
{    
    /**
     * Creates a new <code>UpsComponentsCard</code>
     *
     * @param upss Object array of <code>UpsInfo</code> objects
     */
    public UpsComponentsCard( Object[] upss )
    {
        // The superclass receives the UPS objects before buildComponentCard runs.
        super( upss );
        buildComponentCard();
    }
    
    /**
     * Implements ComponentsCard.buildComponentEntry( Object ).
     */
    protected JComponent buildComponentEntry( Object ups )
    {
        JLabel upsLabel = new WorkaroundJLabel();
        
        // 1 = standby, 2 = on battery
        switch( ((UpsInfo)ups).getStatus().getValue() )
        {
            // Only status 1 counts as healthy and leaves both counters alone.
            case 1:
                m_OneArgument[0] = Resource.getString("UPS_STANDBY");
                upsLabel.setIcon( Resource.getIcon( getClass() , "ICON_UPS_OPTIMAL" ) );
                break;
            case 2:
                // Counted so the list label can flag the tray.
                m_OnBatteryCount++;
                m_OneArgument[0] = Resource.getString("UPS_ON_BATTERY");
                upsLabel.setIcon( Resource.getIcon( getClass() , "ICON_UPS_NEEDS_ATTENTION" ) );
                break;
            default:
                // Any status other than 1 or 2 is counted as unknown and shown as needing
                // attention.
                m_UnknownCount++;
                m_OneArgument[0] = Resource.getString("UNKNOWN");
                upsLabel.setIcon( Resource.getIcon( getClass() , "ICON_UPS_NEEDS_ATTENTION" ) );
                break;
        }
        
        // m_OneArgument holds the status text set in the chosen branch.
        upsLabel.setText( MessageFormat.format( Resource.getString( "UPS_STATUS" ), m_OneArgument ) );
        return upsLabel;
    }
    
    /**
     * Implements ComponentsCard.buildComponentPanelLabel().
     */
    protected JLabel buildComponentPanelLabel()
    {
        JLabel upsPanelLabel = new WorkaroundJLabel();
        setFontToBold( upsPanelLabel );
        // The header shows m_TotalCount, not the sum of the status counters.
        m_OneArgument[0] = Integer.toString( m_TotalCount );
        upsPanelLabel.setText( MessageFormat.format( Resource.getString("TRAY_COMPONENTS_UPS_COUNT"), m_OneArgument ) );
        return upsPanelLabel;
    }
    
    /**
     * Implements ComponentsCard.buildTrayComponentsListLabel().
     */
    protected JLabel buildTrayComponentsListLabel()
    {
        JLabel upsListIcon = new WorkaroundJLabel();

        // A single UPS on battery or of unknown status is enough to show the attention icon.
        if( m_OnBatteryCount > 0 || m_UnknownCount > 0 )
        {
            upsListIcon.setIcon( Resource.getIcon( getClass() , "ICON_UPS_NEEDS_ATTENTION" ) );
        }
        else
        {
            upsListIcon.setIcon( Resource.getIcon( getClass() , "ICON_UPS_OPTIMAL" ) );
        }
        
        upsListIcon.setText( Resource.getString( "TRAY_COMPONENTS_UPS" ) );
        upsListIcon.setDisplayedMnemonic( Resource.getChar("TRAY_COMPONENTS_UPS_MNEMONIC") );

        return upsListIcon;
    }
}
