/*
 * Builds a modal dialog that lists one storage tray's components and shows a detail card for the
 * one picked. The constructor asks the storage array info for each kind of component in the tray.
 * For each kind that has at least one entry, it adds a list label to m_IconsForJList and a card to
 * m_CardsPanel under a name equal to that label's list index. That shared numbering is what lets
 * TrayListListener turn a list selection into the matching card. Alt-letter key handling in the
 * key listener methods drives the Close and Locate buttons and list entries through their
 * mnemonics.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.Locate;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.FanInfo;
import zaltevo.v0841api00.sam.jal.GbicInfo;
import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.ThermalSensorInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.UpsInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.TrayRef;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TrayComponentsDialog extends ParentModalDialog
    implements ActionListener,KeyListener
{
    /**
     * Supplies the array info in the constructor and is handed to Locate and the battery card.
     */
    StorageArrayFacade  m_StorageArrayFacade = null;
    StorageArrayInfo    m_StorageArrayInfo = null;
    TrayInfo            m_TrayInfo;
    JLabel              m_TrayLabel = null;

    /**
     * Holds the Locate and Close buttons in the dialog's south area.
     */
    JPanel   m_ButtonPanel;       // close, locate buttons
    JButton  m_LocateButton;
    JButton  m_CloseButton;

    Object[] m_OneArgument = new Object[1];
    
    /**
     * Replaced in the constructor by a list built on m_IconsForJList, so this first empty list is
     * never shown.
     */
    JList    m_JListOfComponents = new JList();
    /**
     * List labels in card order; the index of each element is also the name of its card in
     * m_CardsPanel.
     */
    Vector   m_IconsForJList = new Vector();

    /**
     * Shows one card at a time; cards are named "0", "1", ... to match list indices.
     */
    CardLayout m_Cards = new CardLayout();
    JPanel   m_CardsPanel = new JPanel( m_Cards );
    
    private static final int LOCATION_LEFT = 1;
    private static final int LOCATION_RIGHT = 2;

    /**
     * True only while Alt is held, between keyPressed and keyReleased; keyTyped ignores keys
     * unless it is set.
     */
    boolean  m_ProcessKey = false;

    /**
     * Builds the whole dialog from the tray and the facade's array info; the facade must already
     * hold array info, since it is read at once.
     */
    public TrayComponentsDialog( Window parent, StorageArrayFacade storageArrayFacade,
                                 TrayInfo trayInfo )
    {
        super( parent );     // modal

        JPanel whole = new JPanel( new BorderLayout() );
        JComponent cards = new JPanel( new BorderLayout() );
        double maxWidth = (double) getSize().getWidth();
        Component[] compsInCard;

        m_StorageArrayFacade = storageArrayFacade;
        m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        m_TrayInfo = trayInfo;

        FanInfo[]           fisInTray;
        ThermalSensorInfo[] tsisInTray;
        BatteryInfo[]       bisInTray;
        PowerSupplyInfo[]   psisInTray;
        EsmInfo[]           ecisInTray;
        MinihubInfo[]       hicsInTray;
        MinihubInfo[]       dicsInTray;
        UpsInfo[]           pcicsInTray;
        GbicInfo[]          kisInTray;
        SfpInfo[]           gbicsInTray;
        
        // Each lookup returns the tray's components of one kind; an empty array means that kind
        // gets no list entry or card.
        fisInTray = m_StorageArrayInfo.getFanInfosForTray( m_TrayInfo );
        bisInTray = m_StorageArrayInfo.getBatteryInfosForTray( m_TrayInfo );
        psisInTray = m_StorageArrayInfo.getPowerSupplyInfosForTray( m_TrayInfo );
        tsisInTray = m_StorageArrayInfo.getThermalSensorInfosForTray( m_TrayInfo );
        ecisInTray = m_StorageArrayInfo.getEsmInfosForTray( m_TrayInfo );

        pcicsInTray = m_StorageArrayInfo.getUpsInfosForTray( m_TrayInfo );
        kisInTray = m_StorageArrayInfo.getGbicInfosForTray( m_TrayInfo );
        gbicsInTray = m_StorageArrayInfo.getSfpInfosForTray( m_TrayInfo );
        hicsInTray = m_StorageArrayInfo.getHostSideMinihubInfosForTray( m_TrayInfo );
        dicsInTray = m_StorageArrayInfo.getDriveSideMinihubInfosForTray( m_TrayInfo );

        kisInTray = m_StorageArrayInfo.getGbicInfosForTray( m_TrayInfo );
        gbicsInTray = m_StorageArrayInfo.getSfpInfosForTray( m_TrayInfo );

        getContentPane().setLayout( new BorderLayout() );
        setVisible( false );    // not visible while we're building this thing
        
        m_ButtonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 20, 15 ) );
        m_CardsPanel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
        cards.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
        m_ButtonPanel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );

        // A tray ID of -1 leaves the title argument empty; any other ID, e.g. 3, becomes the text
        // "3".
        String zeroBasedTrayID = "";
        if ( m_TrayInfo.getTrayId() != -1 )
            zeroBasedTrayID += Integer.toString( m_TrayInfo.getTrayId() );
        m_OneArgument[0] = zeroBasedTrayID;
        String title;
        // Type values 1 and 7 choose the controller title, 2 and 6 the drive title, 3 and 8 the
        // third title key, and any other value the generic title, logged at trace level 9.
        switch ( m_TrayInfo.getType().getValue() )
        {
            case 1:
            case 7:
                title = MessageFormat.format( Resource.getString("TRAY_COMPONENTS_TITLE_CONTROLLER"),
                                              m_OneArgument );
                break;
            case 2:
            case 6:
                title = MessageFormat.format( Resource.getString("TRAY_COMPONENTS_TITLE_DRIVE"),
                                              m_OneArgument );
                break;
            case 3:
            case 8:
                title = MessageFormat.format( Resource.getString("TRAY_COMPONENTS_TITLE_2772"),
                                              m_OneArgument );
                break;
            default:
                Trace.println( 9,
                               "Dialog title set for a generic tray" );
                title = MessageFormat.format( Resource.getString("TRAY_COMPONENTS_TITLE_GENERIC"),
                                              m_OneArgument );
                break;
        }
        setTitle( title );

        // The Locate button must exist before createCardForTray runs, because that method hides it
        // for controller trays.
        m_LocateButton = new JButton();
        m_LocateButton.setText( Resource.getString( "LOCATE_TRAY" ) );
        m_LocateButton.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
        m_LocateButton.addActionListener( this );
        m_ButtonPanel.add( m_LocateButton );
        
        m_CloseButton = new JButton();
        m_CloseButton.setText( Resource.getString( "CLOSE" ) );
        m_CloseButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );
        m_CloseButton.addActionListener( this );
        m_ButtonPanel.add( m_CloseButton );

        super.setInitialFocusTo( m_CloseButton );

        // Runs before any component card is added, so the tray summary is always list entry and
        // card "0".
        createCardForTray();
        if ( fisInTray.length > 0 )
        {
            ComponentsCard c = new FanComponentsCard( fisInTray );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            // The card name is the index just given to its label; e.g. with the tray card and the
            // fan label added, size is 2, so the fan card is named "1".
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        // Battery cards appear only when the array config includes batteries and this tray has at
        // least one.
        if ( m_StorageArrayInfo.isBatteryPartOfConfig() == true )
        {
            if ( bisInTray.length > 0 )
            {
                ComponentsCard c = new BatteryComponentsCard( bisInTray,
                                                              m_StorageArrayFacade, this );
                m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
                m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
            }
        }
        
        if ( psisInTray.length > 0 )
        {
            ComponentsCard c = new PowerSupplyComponentsCard( psisInTray );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        if ( tsisInTray.length > 0 )
        {
            ComponentsCard c = new ThermalSensorComponentsCard( tsisInTray );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        if ( ecisInTray.length > 0 )
        {
            ComponentsCard c = new EsmComponentsCard( ecisInTray, m_StorageArrayInfo, m_TrayInfo );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        if ( pcicsInTray.length > 0 )
        {
            ComponentsCard c = new UpsComponentsCard( pcicsInTray );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        // host side and drive side minihubs are shown together on one card
        if ( hicsInTray.length > 0 || dicsInTray.length > 0 )
        {
            // Host-side entries come first, then drive-side ones; e.g. 2 host-side and 1
            // drive-side minihub give a 3-element array with the drive-side entry at index 2.
            MinihubInfo[] hicAndDic = new MinihubInfo[hicsInTray.length + dicsInTray.length];
            System.arraycopy( hicsInTray, 0, hicAndDic, 0, hicsInTray.length );
            System.arraycopy( dicsInTray, 0, hicAndDic,
                              hicsInTray.length, dicsInTray.length );
            ComponentsCard c = new MinihubComponentsCard( hicAndDic, m_StorageArrayInfo );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }
        
        if ( kisInTray.length > 0 )
        {
            ComponentsCard c = new GbicComponentsCard( kisInTray, m_StorageArrayInfo );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        if ( gbicsInTray.length > 0 )
        {
            ComponentsCard c = new SfpComponentsCard( gbicsInTray, m_StorageArrayInfo );
            m_IconsForJList.addElement( c.getTrayComponentsListLabel() );
            m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ), c.getCard() );
        }

        // Built only after every label is in m_IconsForJList, so the list holds all entries in
        // card order.
        m_JListOfComponents = new JList( m_IconsForJList );
        m_JListOfComponents.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        m_JListOfComponents.addListSelectionListener( new TrayListListener() );
        m_JListOfComponents.addKeyListener( this );
        m_CloseButton.addKeyListener( this );
        // For controller trays createCardForTray has hidden Locate, so no key listener is attached
        // to it then.
        if ( m_LocateButton.isVisible() )
            m_LocateButton.addKeyListener( this );

        // set background color and cell render of J list
        m_JListOfComponents.setBackground( m_CardsPanel.getBackground() );
        m_JListOfComponents.setCellRenderer( new ComponentCellRenderer( this ) );

        getContentPane().add( "West", new JScrollPane( m_JListOfComponents ) );
        // Selecting index 0 fires TrayListListener, so the tray summary card is shown first.
        m_JListOfComponents.setSelectedIndex( 0 );  // 1st one

        // focus goes from list to Locate button to Close button and restarts w/ list
        m_JListOfComponents.setNextFocusableComponent( m_LocateButton );
        m_LocateButton.setNextFocusableComponent( m_CloseButton );
        super.setInitialFocusTo( m_JListOfComponents );
        m_CloseButton.setNextFocusableComponent( m_JListOfComponents );
        
        whole.add( "Center", m_CardsPanel );
        whole.add( "South", m_ButtonPanel );
        getContentPane().add( "Center", whole );

        // adjust size according to max width of component names to be displayed.
        compsInCard = m_CardsPanel.getComponents();
        for ( int j = 0; j < compsInCard.length; j++ )
        {
            maxWidth = Math.max( compsInCard[j].getPreferredSize().getWidth(), maxWidth );
        }

        // E.g. a widest card of 350 pixels gives a 550 by 400 dialog.
        setSize( (int) maxWidth + 200, 400 );   // some reasonable values
    }
 
    /**
     * Handles both buttons; events from any other source do nothing.
     */
    public void actionPerformed( ActionEvent actionEvent )
    {
        TrayRef trayRefs[] = new TrayRef[1];

        if ( actionEvent.getSource() == m_CloseButton )
        {
            // Sends a window-closing event so Close follows the same path as closing the window
            // from its frame.
            WindowEvent w = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
            dispatchEvent( w );
            return;
        }

        if ( actionEvent.getSource() == m_LocateButton )
        {
            // Locate takes an array of tray refs; here it holds only this tray.
            trayRefs[0] = m_TrayInfo.getTrayRef();  // zaltevo.v0841api00.symbol.TrayRef
            Locate locate = new Locate( this, m_StorageArrayFacade );
            locate.locateDriveTray( trayRefs );
        }
    }

    /**
     * Adds the tray summary label to the list and its profile text as a scrolling card. It picks
     * label text, mnemonic and icon from the tray type and state, and hides Locate for controller
     * trays.
     */
    private void createCardForTray()
    {
        StringBuffer trayProfileText = new StringBuffer("");

        int type = m_TrayInfo.getType().getValue();
        Profile trayProfile = new Profile( m_StorageArrayFacade );
        
        m_TrayLabel = new WorkaroundJLabel();
        
        // Controller tray types 1 and 7 always get the optimal controller icon and no Locate
        // button.
        if ( ( type == 1 ) ||
             ( type == 7 ))
        {
            m_TrayLabel.setText( Resource.getString( "TRAY_COMPONENTS_CONTROLLER_TRAY" ) );
            m_TrayLabel.setDisplayedMnemonic( Resource.getChar(
                "TRAY_COMPONENTS_CONTROLLER_TRAY_MNEMONIC" ) );
            m_TrayLabel.setIcon( Resource.getIcon( this.getClass(),
                                                   "ICON_CONTROLLER_TRAY_OPTIMAL" ) );
            m_LocateButton.setVisible( false );
        }
        else if ( ( m_TrayInfo.getTrayIDConflict() == true ) ||
                  ( ( Profile.isTrayLabelValid( m_TrayInfo, m_StorageArrayInfo ) == true ) &&
                    ( m_TrayInfo.getNonRedundantAccess()) ) )
        {
            m_TrayLabel.setIcon( Resource.getIcon( this.getClass(), "ICON_DRIVE_TRAY_FAILED" ) );
            switch ( type )
            {
                case 2:
                case 6:
                    // Types 2 and 6 get the drive tray text; any other type gets the generic tray
                    // text and a trace line.
                    m_TrayLabel.setText( Resource.getString( "TRAY_COMPONENTS_DRIVE_TRAY" ) );
                    m_TrayLabel.setDisplayedMnemonic( Resource.getChar(
                        "TRAY_COMPONENTS_DRIVE_TRAY_MNEMONIC" ) );
                    break;
                default:
                    m_TrayLabel.setText( Resource.getString( "TRAY_COMPONENTS_TRAY" ) );
                    m_TrayLabel.setDisplayedMnemonic( Resource.getChar(
                        "TRAY_COMPONENTS_TRAY_MNEMONIC" ) );
                    Trace.println( 9, "JLabel set for a generic tray" );
                    break;
            }
        }
        else    // it's a drive tray
        {
            // No conflict or access problem, so the optimal drive tray icon is shown; the text
            // rules match the failed branch.
            m_TrayLabel.setIcon( SamResource.getGlobalIcon("ICON_DRIVE_TRAY_OPTIMAL") );
            switch ( type )
            {
                case 2:
                case 6:
                    m_TrayLabel.setText( Resource.getString( "TRAY_COMPONENTS_DRIVE_TRAY" ) );
                    m_TrayLabel.setDisplayedMnemonic( Resource.getChar(
                        "TRAY_COMPONENTS_DRIVE_TRAY_MNEMONIC" ) );
                    break;
                default:
                    m_TrayLabel.setText( Resource.getString( "TRAY_COMPONENTS_TRAY" ));
                    m_TrayLabel.setDisplayedMnemonic( Resource.getChar(
                        "TRAY_COMPONENTS_TRAY_MNEMONIC" ) );
                    Trace.println( 9, "JLabel set for a generic tray" );
                    break;
            }
        }

        // The card shows the profile text that Profile builds for this tray within the array.
        trayProfileText.append( trayProfile.getTrayProfileFor( m_TrayInfo,
                                                               m_StorageArrayInfo ) );
        TextAreaNoFocus infoTextArea;
        infoTextArea = new TextAreaNoFocus( m_CardsPanel.getBackground(),
                                            trayProfileText.toString() );
        infoTextArea.setSize( 200, 10 );
        // Puts the caret at the start so the text opens at its top.
        infoTextArea.setCaretPosition( 0 );
        // The label is added before the card so that size() - 1 below names the card after this
        // label's index.
        m_IconsForJList.addElement( m_TrayLabel );

        JScrollPane textScrollPane = new JScrollPane( infoTextArea );
        textScrollPane.setSize( textScrollPane.getPreferredSize() );
        m_CardsPanel.add( Integer.toString( m_IconsForJList.size() - 1 ),
                          textScrollPane );
    }

    /**
     * Shows the card whose name is the selected list index.
     */
    class TrayListListener implements ListSelectionListener
    {
        public void valueChanged( ListSelectionEvent e )
        {
            int selectedIndex = m_JListOfComponents.getSelectedIndex();

            // Only indices below the label count are turned into card names.
            if ( selectedIndex < m_IconsForJList.size() )
                m_Cards.show( m_CardsPanel, Integer.toString( selectedIndex ) );
        }
    }
    
    /**
     * Draws each list entry as an icon with centered text beneath it, copied from the JLabel
     * stored in the list model.
     */
    static class ComponentCellRenderer extends JLabel implements javax.swing.ListCellRenderer
    {
        private final TrayComponentsDialog dialog;

        /**
         * Largest preferred width and height reached so far; they only grow, so all cells keep a
         * common size.
         */
        int width, height;

        ComponentCellRenderer( TrayComponentsDialog dialog )
        {
            this.dialog = dialog;
            width = 0;
            height = 0;
        }

        public Component getListCellRendererComponent(
                                  JList list,
                                  Object value,   // JLabel
                                  int index,
                                  boolean isSelected,
                                  boolean cellHasFocus )
        {
            // Text, icon and mnemonic are copied only when the value is a JLabel; any other value
            // gets only the selection colors and border.
            if ( value instanceof JLabel )
            {
                JLabel theComponent = ( JLabel ) value;

                setText( theComponent.getText() );
                setIcon( theComponent.getIcon() );

                setVerticalTextPosition( JLabel.BOTTOM );
                setHorizontalTextPosition( JLabel.CENTER );
                setHorizontalAlignment( JLabel.CENTER );
        
                setOpaque( true );
                setEnabled( list.isEnabled() );
                setFont( list.getFont() );
                // Copying the mnemonic underlines the matching letter in the cell, as on the
                // stored label.
                setDisplayedMnemonic( theComponent.getDisplayedMnemonic() );
                
                // Width follows the widest stored label seen so far, measured on that label rather
                // than on this renderer.
                if ( theComponent.getPreferredSize().width > width )
                    width = theComponent.getPreferredSize().width;
                // When the renderer's height exceeds the stored height, 10 pixels of padding are
                // added; e.g. 48 becomes 58.
                if ( getPreferredSize().height > height )
                    height = getPreferredSize().height + 10;
                setPreferredSize( new Dimension( width, height ) );
            }

            // Colors come from the look and feel's text highlight keys, so selection matches other
            // text components.
            if ( isSelected )
            {
                setBackground( UIManager.getColor( "textHighlight" ) );
                setForeground( UIManager.getColor( "textHighlightText" ) );
            }
            else
            {
                setBackground( list.getBackground() );
                setForeground( UIManager.getColor( "textText" ) );
            }

            // Only the cell with focus gets a line border in the text color; the others get none.
            if ( cellHasFocus )
                setBorder( BorderFactory.createLineBorder( UIManager.getColor( "textText" ) ) );
            else
            {
                setBorder( null );
            }

            // One renderer object is reused for every cell, configured fresh on each call.
            return this;
        }
    }

    /**
     * Alt press turns on mnemonic handling for keyTyped; the listener is attached to the list and
     * the buttons.
     */
    public void keyPressed( KeyEvent e )
    {
        if ( !m_ProcessKey && e.getKeyCode() == KeyEvent.VK_ALT )
            m_ProcessKey = true;
    }

    /**
     * Releasing Alt ends mnemonic handling, so plain typed letters are ignored again.
     */
    public void keyReleased( KeyEvent e )
    {
        if ( m_ProcessKey && e.getKeyCode() == KeyEvent.VK_ALT )
            m_ProcessKey = false;
    }

    /**
     * Turns an Alt-letter press into a Close click, a Locate click, or a list selection, in that
     * order of priority.
     */
    public void keyTyped( KeyEvent key )
    {
        // The item count is read before the Alt check.
        int   items = m_JListOfComponents.getModel().getSize();
        Object o = null;
        int    keycode;

        if ( !m_ProcessKey )
            return;
        
        keycode = (int) key.getKeyChar();
        // Only lowercase letters are used; subtracting 32 gives the uppercase code, e.g. 'c' (99)
        // becomes 'C' (67), which is the value the mnemonics are compared with. Any other
        // character returns without action.
        if ( keycode >= (int) 'a' && keycode <= (int) 'z' )
            keycode = keycode - 32;    // convert to upper case
        else
            return;

        // Close is checked first, so if a list label shared its mnemonic, Close would win.
        if ( keycode == m_CloseButton.getMnemonic() )
        {
            m_CloseButton.doClick();
            return;
        }
        
        // Locate's mnemonic counts only while the button is visible, so it does nothing for
        // controller trays.
        if ( m_LocateButton.isVisible() &&
             ( keycode == m_LocateButton.getMnemonic() ) )
        {
            m_LocateButton.doClick();
            return;
        }

        // Scans the labels in list order and selects the first whose displayed mnemonic matches,
        // scrolling to it and giving the list focus. Each model element is cast to JLabel.
        for ( int i = 0; i < items; i++ )
        {
            if ( keycode == ( (JLabel) m_JListOfComponents.getModel().getElementAt( i ) ).getDisplayedMnemonic()  )
            {
                m_JListOfComponents.setSelectedIndex( i );
                m_JListOfComponents.ensureIndexIsVisible( i );
                m_JListOfComponents.requestFocus();
                return;
            }
        }
    }
    
    private void setFontToBold( JComponent c )
    {
        Font f = c.getFont();

        c.setFont( new Font( f.getName(), Font.BOLD, f.getSize() + 2 ) );
    }
}
