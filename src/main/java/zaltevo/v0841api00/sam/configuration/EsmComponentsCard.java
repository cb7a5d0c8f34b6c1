/*
 * Builds the card for the ESM canisters of one tray, with one entry per ESM made of a status icon,
 * its property text and spacing. It also builds a bold count header and a list label whose icon
 * sums up the worst state found. The per-entry icon step updates the inherited failed and unknown
 * counters and this class's lost-redundancy and needs-attention flags. The list label reads those
 * counters and flags, so it only reflects entries that were built before it. The storage array and
 * tray passed in supply the property text and the tray-wide mismatch checks.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <code>EsmComponentsCard</code> represents the panel showing the esm components
 * shown in tray components panel.
 *
 */
public class EsmComponentsCard extends ComponentsCard
{
    /**
     * Set when any ESM in the default status branch reports non-redundant access.
     */
    boolean m_CardLostRedundancy = false;
    /**
     * Set when an ESM passes the redundancy check but an ESM version mismatch, tray ID mismatch or
     * ESM miswire is reported.
     */
    boolean m_EsmNeedsAttention = false;
    StorageArrayInfo m_StorageArrayInfo;
    TrayInfo m_TrayInfo;
    
    /**
     * Creates a new <code>EsmComponentsCard</code>
     *
     * @param esms Object array of <code>EsmInfo</code> objects
     * @param storageArrayInfo <code>StorageArrayInfo</code> used for the esm properties
     * @param trayInfo The <code>TrayInfo</code> object of the tray holding the esms
     */
    public EsmComponentsCard( Object[] esms, StorageArrayInfo storageArrayInfo, TrayInfo trayInfo )
    {
        // Both fields are assigned before buildComponentCard, because the overrides in this class
        // read m_TrayInfo and m_StorageArrayInfo.
        super( esms );
        m_StorageArrayInfo = storageArrayInfo;
        m_TrayInfo = trayInfo;
        buildComponentCard();
    }
    
    /**
     * Implements ComponentsCard.buildComponentEntry( Object ).
     */
    protected JComponent buildComponentEntry( Object esm )
    {
        // Strut placed last to leave 20 pixels of vertical space under each ESM entry.
        Component verticalStrut = Box.createVerticalStrut( 20 );
        JPanel indivEsmPanel = new JPanel( new GridBagLayout() );
        
        // Building the icon also updates the counters and flags, so building the same ESM twice
        // counts it twice.
        JLabel icon = buildEsmLabelIcon( (EsmInfo) esm );
        ((GridBagLayout)indivEsmPanel.getLayout()).setConstraints( icon, getIconConstraints() );
        indivEsmPanel.add( icon );
        
        JTextArea textArea = buildEsmStatusText( (EsmInfo) esm );
        ((GridBagLayout)indivEsmPanel.getLayout()).setConstraints( textArea, getTextAreaConstraints() );
        // The text area takes the panel's background so it reads as plain text, and the 20 pixel
        // left margin separates it from the icon.
        textArea.setBackground( indivEsmPanel.getBackground() );
        textArea.setMargin( new Insets( 0, 20, 0, 0 ) );
        indivEsmPanel.add( textArea );
        
        ((GridBagLayout)indivEsmPanel.getLayout()).setConstraints( verticalStrut, getStrutConstraints() );
        indivEsmPanel.add( verticalStrut );
        
        return indivEsmPanel;
    }
    
    /**
     * Implements ComponentsCard.buildComponentPanelLabel().
     */
    protected JLabel buildComponentPanelLabel()
    {
        JLabel esmPanelLabel = new WorkaroundJLabel();
        setFontToBold( esmPanelLabel );
        // m_OneArgument is a shared one-element argument array; it is overwritten here with the
        // total ESM count before formatting.
        m_OneArgument[0] = Integer.toString( m_TotalCount );

        // tray type 2 has a single esm canister
        if( m_TrayInfo.getType().getValue() == 2 )
        {
            esmPanelLabel.setText( MessageFormat.format( Resource.getString("TRAY_COMPONENTS_ESM_ONE_CANISTER"), m_OneArgument ) );
        }
        else
        {
            esmPanelLabel.setText( MessageFormat.format( Resource.getString("TRAY_COMPONENTS_ESM_COUNT"), m_OneArgument ) );
        }

        return esmPanelLabel;
    }
    
    /**
     * Builds the proper esm icon based on the esm status.
     *
     * @param esm The <code>EsmInfo</code> object representing the esm 
     * @return <code>JLabel</code> used to show the esm icon 
     */
    private JLabel buildEsmLabelIcon( EsmInfo esm )
    {
        //ESM Label
        JLabel esmLabel = new WorkaroundJLabel();
        
        // Status values 2 and 3 count as failed and 4 as unknown; any other value goes to the
        // redundancy and mismatch checks.
        switch( esm.getStatus().getValue() )
        {
            case 2:
            case 3:
                m_FailedCount++;
                esmLabel.setIcon( Resource.getIcon( getClass(), "ICON_ESM_CARD_FAILED" ) );
                break;
            case 4:
                m_UnknownCount++;
                esmLabel.setIcon( Resource.getIcon( getClass(), "ICON_ESM_CARD_NEEDS_ATTENTION" ) );
                break;
            default:
                // Loss of redundancy is checked before the mismatch conditions, so an ESM with
                // both shows only the loss-of-redundancy icon.
                if( esm.getNonRedundantAccess() )
                {
                    m_CardLostRedundancy = true;
                    esmLabel.setIcon( Resource.getIcon( getClass(), "ICON_ESM_CARD_LOSS_REDUNDANCY" ) );
                }
                else
                {
                    // The version mismatch comes from the tray reached through this ESM's
                    // location, while the ID and miswire checks use the tray given to the
                    // constructor.
                    if( esm.getLocationInfo().getTrayInfo().getEsmVersionMismatch() ||
                        m_TrayInfo.getTrayIDMismatch() ||
                        m_TrayInfo.getEsmMiswire() )
                    {
                        m_EsmNeedsAttention = true;
                        esmLabel.setIcon( Resource.getIcon( getClass(), "ICON_ESM_CARD_NEEDS_ATTENTION" ) );    
                    }
                    else
                    {
                        esmLabel.setIcon( Resource.getIcon( getClass(), "ICON_ESM_CARD_OPTIMAL" ) );
                    }
                }
                break;
        }
        return esmLabel;     
    }
    
    /**
     * Builds a text area to display esm general information.
     *
     * @param esm The db esm object that the card represents.
     * @return The esm textual information.
     */
    private JTextArea buildEsmStatusText( EsmInfo esm )
    {
        JTextArea textArea = new TextAreaNoFocus();
        textArea.setLineWrap( false );
        
        Vector esmStatusData = Profile.getESMPropertiesFor( esm, m_StorageArrayInfo );
        
        // Starts at index 1, so a data vector with zero or one entry yields an empty text area.
        for( int j = 1; j < esmStatusData.size(); j++ ) //skip first entry Esm profile title
        {
            // Each property goes on its own line, and the last one also ends with a newline.
            textArea.append(  new StringBuffer( esmStatusData.elementAt( j ).toString() ).
                append( '\n' ).toString() );
        }
  
        return textArea;
    }
    
    /**
     * Implements ComponentsCard.buildTrayComponentsListLabel().
     */
    protected JLabel buildTrayComponentsListLabel()
    {
        JLabel esmListIcon = new WorkaroundJLabel();        
        //worst case                                                        
        if( m_FailedCount > 0 )
        {
            esmListIcon.setIcon( Resource.getIcon( getClass() , "ICON_ESM_CARD_FAILED" ) );            
        }//now loss of redundancy
        else if( m_CardLostRedundancy )
        {            
            esmListIcon.setIcon( Resource.getIcon( getClass() , "ICON_ESM_CARD_LOSS_REDUNDANCY" ) );
        }//now needs attention
        else if( m_EsmNeedsAttention || m_UnknownCount > 0 )
        {            
            esmListIcon.setIcon( Resource.getIcon( getClass() , "ICON_ESM_CARD_NEEDS_ATTENTION" ) );
        }
        else
        {
            esmListIcon.setIcon( Resource.getIcon( getClass() , "ICON_ESM_CARD_OPTIMAL" ) );
        }

        esmListIcon.setText( Resource.getString( "TRAY_COMPONENTS_ESM" ) );
        esmListIcon.setDisplayedMnemonic( Resource.getChar("TRAY_COMPONENTS_ESM_MNEMONIC") );
        return esmListIcon;
    }
}
