/*
 * Builds the card for a tray's fans, with one icon label per fan that shows its status word, a
 * bold header with the fan count and a list label summing up the worst fan state. Building each
 * fan entry adds to the inherited failed, removed and unknown counters, and the list label is
 * chosen from those counters afterwards.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.FanInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** 
 * <code>FanComponentsCard</code> represents the panel showing the fan components
 * in the tray components panel.
 *
 */
public class FanComponentsCard extends ComponentsCard
{    
    /**
     * Creates a new <code>FanComponentsCard</code>
     *
     * @param fans Object array of <code>FanInfo</code> objects
     */
    public FanComponentsCard( Object[] fans )
    {
        // buildComponentCard is called only after the superclass has the fan array.
        super( fans );
        buildComponentCard();
    }
    
    /**
     * Implements ComponentsCard.buildComponentEntry( Object ).
     */
    protected JComponent buildComponentEntry( Object fan )
    {
        //Fan sides
        JLabel fanSideLabel = new WorkaroundJLabel();
        
        // Status 2 counts as failed, 3 as removed and 4 as unknown, and each of these bumps its
        // counter; all other values are shown as optimal without counting.
        switch( ((FanInfo)fan).getStatus().getValue() )
        {
            case 2:
                m_FailedCount++;
                // The shared m_OneArgument array carries the status word into the FAN_STATUS
                // pattern below, so each entry overwrites it.
                m_OneArgument[0] = Resource.getString("FAILED");
                fanSideLabel.setIcon( Resource.getIcon( getClass() , "ICON_FAN_FAILED" ) );                   
                break;
            case 3:
                m_RemovedCount++;
                m_OneArgument[0] = Resource.getString("REMOVED");
                // A removed fan uses the same failed icon as a failed fan, but its text says
                // removed.
                fanSideLabel.setIcon( Resource.getIcon( getClass() , "ICON_FAN_FAILED" ) );                   
                break;
            case 4:
                m_UnknownCount++;
                m_OneArgument[0] = Resource.getString("UNKNOWN");
                fanSideLabel.setIcon( Resource.getIcon( getClass() , "ICON_FAN_NEEDS_ATTENTION" ) );   
                break;
            default:
                m_OneArgument[0] = Resource.getString("OPTIMAL");
                fanSideLabel.setIcon( Resource.getIcon( getClass() , "ICON_FAN_OPTIMAL" ) );   
                break;
        }
        
        // For example, a status 3 fan gets the REMOVED word substituted into the FAN_STATUS
        // pattern.
        fanSideLabel.setText( MessageFormat.format( Resource.getString( "FAN_STATUS" ), m_OneArgument ) );
        return fanSideLabel;
    }
    
    /**
     * Implements ComponentsCard.buildComponentPanelLabel().
     */
    protected JLabel buildComponentPanelLabel()
    {
        JLabel controlCanPanelLabel = new WorkaroundJLabel();
        setFontToBold( controlCanPanelLabel );
        // The argument array is reused again, now holding the total fan count.
        m_OneArgument[0] = Integer.toString( m_TotalCount );
        controlCanPanelLabel.setText( MessageFormat.format( Resource.getString("TRAY_COMPONENTS_FAN_COUNT"), m_OneArgument ) );
        return controlCanPanelLabel;
    }
    
    /**
     * Implements ComponentsCard.buildTrayComponentsListLabel().
     */
    protected JLabel buildTrayComponentsListLabel()
    {
        JLabel fanListIcon = new WorkaroundJLabel();

        //worst case
        if( m_FailedCount > 0 || m_RemovedCount > 0 ) 
        {
            fanListIcon.setIcon( Resource.getIcon( getClass() , "ICON_FAN_FAILED" ) );
        }//now Need Attention
        else if( m_UnknownCount > 0 )
        {
            fanListIcon.setIcon( Resource.getIcon( getClass() , "ICON_FAN_NEEDS_ATTENTION" ) );
        }//all optimal
        else
        {
            fanListIcon.setIcon( Resource.getIcon( getClass() , "ICON_FAN_OPTIMAL" ) );
        }
        
        fanListIcon.setText( Resource.getString( "TRAY_COMPONENTS_FAN" ) );
        fanListIcon.setDisplayedMnemonic( Resource.getChar("TRAY_COMPONENTS_FAN_MNEMONIC") );

        return fanListIcon;
    }
}
