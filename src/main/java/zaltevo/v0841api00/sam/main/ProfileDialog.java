/*
 * Builds a dialog that shows a storage array's profile as read-only text split across tabs, with
 * Save As, Close and Help buttons. The constructor lays out the tabs and decides once whether
 * Volumes is a single text area or a panel holding nested sub-tabs, based on the array's feature
 * checks and volume lists. Showing the dialog starts a worker thread behind a busy window that
 * loads the full profile into the All tab, then hands control back to the event thread to size and
 * display the dialog. Every other tab is filled the first time it is selected, through two change
 * listeners that call initializeProfileText.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ProfileDialog class.<BR>
 * This class displays a window that shows detailed configuration information
 * for the selected storage array.  Information is categorized by storage
 * array, volume groups, controllers, etc.<BR>
 *
 */
public class ProfileDialog extends ParentModalDialog implements ActionListener
{

    // Section Index Constants
    public static final int TAB_ALL_INDEX = 0;
    /**
     * Each index matches the position at which the constructor adds that top-level tab, from All
     * first to Mappings (the partition text) last; saveProfileData passes the selected index on,
     * so reordering the addTab calls changes what these constants refer to.
     */
    public static final int TAB_CONTROLLER_INDEX = 1;
    public static final int TAB_VOLUME_GROUP_INDEX = 2;
    public static final int TAB_VOLUME_INDEX = 3;
    public static final int TAB_DRIVE_INDEX = 4;
    public static final int TAB_TRAY_INDEX = 5;
    public static final int TAB_PARTITION_INDEX = 6;

    public static final int NUM_SECTIONS = 6;

    // Dimensions
    public static final int DEFAULT_WIDTH = 700;
    /**
     * showProfileDialog always uses this height as is, while DEFAULT_WIDTH is only a floor under
     * the preferred width.
     */
    public static final int DEFAULT_HEIGHT = 350;

    // Components
    private JButton m_ButtonSaveAs, m_ButtonClose, m_ButtonHelp;
    /**
     * Set only while a profile load is in progress; showProfileDialog and handleException close it
     * and reset it to null.
     */
    private BusyWindow m_BusyWindow = null;

    // Variables
    private Window m_Parent;
    private StorageArrayFacade m_Facade;
    private IOInterfaceTypeData[] m_HostInterfaceList = null;
    private IOInterfaceTypeData[] m_HostInterfaceListA = null;
    private IOInterfaceTypeData[] m_HostInterfaceListB = null;

    /**
     * Created once per dialog from the facade and read by every tab fill; the Close button sets it
     * to null.
     */
    Profile m_Profile;

    // TextAreas to house the Profile information in the tab panes.
    private JTabbedPane m_TabbedPane;
    /**
     * Null unless m_HasVolumeDetailsSubcategories is true; the null checks in the constructor and
     * showProfileDialog rely on that.
     */
    private JTabbedPane m_VolumeDetailsTabbedPane;
    /**
     * The load thread in setVisible fills this with the full profile string, without the header
     * that the other tabs get.
     */
    TextArea  m_AllTabTextAreaProfile;
    private TextArea  m_ControllerTabTextAreaProfile;
    private TextArea  m_VolumeGroupTabTextAreaProfile;
    private TextArea  m_RepositoryTabTextAreaProfile;
    private TextArea  m_SnapshotTabTextAreaProfile;
    private TextArea  m_VolumeCopyTabTextAreaProfile;
    private TextArea  m_MissingVolumeTabTextAreaProfile;
    private TextArea  m_MirroringTabTextAreaProfile;
    private TextArea  m_VolumeTabTextAreaProfile;
    private TextArea  m_DriveTabTextAreaProfile;
    private TextArea  m_TrayTabTextAreaProfile;
    private TextArea  m_PartitionTabTextAreaProfile;

    /**
     * Header text followed by two line separators, prepended to every tab's text except the All
     * tab.
     */
    private String m_HeaderString;
    /**
     * Caches the full profile; once set, later calls to setVisible(true) skip rebuilding it and
     * leave the All tab unchanged.
     */
    String m_ProfileString;
    /**
     * True when the Volumes tab holds the nested sub-tab pane instead of a single text area; fixed
     * in the constructor.
     */
    private boolean m_HasVolumeDetailsSubcategories;
    /**
     * Top-level component of the Volumes tab when sub-tabs exist; ProfileTabChangeListener
     * compares the selection against it so that it never casts this panel to TextArea.
     */
    JPanel m_VolumePane;

    /**
     * Constructor<BR>
     * @param parent The frame that is loading this dialog
     * @param facade The device from which to get profile information
     * @param helpBroker Can be null, but only if online help is not enabled.
     */
    public ProfileDialog( Window parent, StorageArrayFacade facade, HelpBroker helpBroker )
    {
        super( parent );
        GridBagLayout gridBagLayout = new GridBagLayout();
        m_Parent = parent;
        m_Facade = facade;
        // The Profile wraps the same facade and builds each section string later, when a tab asks
        // for it.
        m_Profile = new Profile( m_Facade );
        // Fetched once here because the ghost volume count decides both the flag below and whether
        // the missing-volume sub-tab exists.
        GhostVolumeInfo[] ghostVolumes = m_Facade.getStorageArrayInfo().getGhostVolumeInfos( );

        // Set up the primary window.
        getContentPane().setLayout( gridBagLayout );

        // We don't want the dialog showing till we're done.
        setVisible( false );

        // Create the text areas.
        m_AllTabTextAreaProfile = new TextArea();
        m_ControllerTabTextAreaProfile = new TextArea();
        m_VolumeGroupTabTextAreaProfile = new TextArea();
        m_VolumeTabTextAreaProfile = new TextArea();
        m_RepositoryTabTextAreaProfile = new TextArea();
        m_SnapshotTabTextAreaProfile = new TextArea();
        m_VolumeCopyTabTextAreaProfile = new TextArea();
        m_MissingVolumeTabTextAreaProfile = new TextArea();
        m_MirroringTabTextAreaProfile = new TextArea();
        m_DriveTabTextAreaProfile = new TextArea();
        m_TrayTabTextAreaProfile = new TextArea();
        m_PartitionTabTextAreaProfile = new TextArea();

        // Always created, but added as a tab only when sub-tabs exist.
        m_VolumePane = new JPanel( new BorderLayout( ) );

        // Add them to the tabbed pane.
        m_TabbedPane = new JTabbedPane( JTabbedPane.TOP );
        // Tabs are added in the order of the TAB_ constants, because the selected index is later
        // handed to SaveProfileDialog.
        m_TabbedPane.addTab( Resource.getString( "PROFILE_ALL_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_SA" ),
                             m_AllTabTextAreaProfile );
        m_TabbedPane.addTab( Resource.getString( "PROFILE_CONTROLLERS_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_CONTROLLER" ),
                             m_ControllerTabTextAreaProfile );
        m_TabbedPane.addTab( Resource.getString( "PROFILE_VOLUME_GROUPS_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_VOLUME_GROUP" ),
                             m_VolumeGroupTabTextAreaProfile );

        // True if any volume detail category applies: one of the checked premium features is on,
        // or the array has snapshot, mirror proxy, volume copy or ghost volumes. An array whose
        // only match is a single ghost volume still gets the nested pane.
        m_HasVolumeDetailsSubcategories =
            m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 12 ) ||
            m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos().length > 0 ||
            (m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 13 ) &&
                    m_Facade.getStorageArrayInfo().getRemoteMirroringActive()) ||
                    m_Facade.getStorageArrayInfo().getMirrorProxyVolumeInfos().length > 0 ||
                    m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 14 ) ||
                    m_Facade.getStorageArrayInfo().getVolumeCopyInfos().length > 0 ||
            ghostVolumes.length > 0;

        if ( m_HasVolumeDetailsSubcategories )
        {
            m_VolumeDetailsTabbedPane = new JTabbedPane( JTabbedPane.TOP );
            // The plain volumes text is always the first sub-tab, so it is the one showing when
            // the Volumes tab is first entered.
            m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_VOLUMES_SUB_TAB" ),
                                              Resource.getIcon( getClass(), "ICON_PROFILE_VOLUME" ),
                                              m_VolumeTabTextAreaProfile );

            // Each optional sub-tab below has its own test, mostly drawn from the flag's
            // conditions; this one also passes when isCapabilityEnabled(12) is true.
            if ( ( m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 13 ) &&
                   m_Facade.getStorageArrayInfo().getRemoteMirroringActive() ) ||
                    m_Facade.getStorageArrayInfo().getMirrorProxyVolumeInfos().length > 0 ||
                    m_Facade.getStorageArrayInfo().isCapabilityEnabled( 12 ) ||
                    m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos().length > 0 )
            {
                m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_REPOSITORIES_TAB" ),
                                                  Resource.getIcon( getClass(), "ICON_PROFILE_REPOSITORY" ),
                                                  m_RepositoryTabTextAreaProfile );
            }
            if ( m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 12 ) ||
                    m_Facade.getStorageArrayInfo().getSnapshotVolumeInfos().length > 0 )
            {
                m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_SNAPSHOTS_TAB" ),
                                                  Resource.getIcon( getClass(), "ICON_PROFILE_SNAPSHOT" ),
                                                  m_SnapshotTabTextAreaProfile );
            }
            if ( ghostVolumes.length > 0 )
            {
                m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_MISSING_VOLUME_TAB" ),
                                                  Resource.getIcon( getClass(), "ICON_PROFILE_MISSING_VOLUME" ),
                                                  m_MissingVolumeTabTextAreaProfile );
            }
            if ( ( m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 13 ) &&
                    m_Facade.getStorageArrayInfo().getRemoteMirroringActive() ) ||
                    m_Facade.getStorageArrayInfo().getMirrorProxyVolumeInfos().length > 0 )
            {
                m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_MIRRORING_TAB" ),
                                                  Resource.getIcon( getClass(), "ICON_PROFILE_MIRRORING" ),
                                                  m_MirroringTabTextAreaProfile );

            }
            if ( m_Facade.getStorageArrayInfo().isPremiumFeatureEnabled( 14 ) ||
                    m_Facade.getStorageArrayInfo().getVolumeCopyInfos().length > 0 )
            {
                m_VolumeDetailsTabbedPane.addTab( Resource.getString( "PROFILE_VOLUME_COPY_TAB" ),
                                                  Resource.getIcon( getClass(), "ICON_PROFILE_VOLUME_COPY" ),
                                                  m_VolumeCopyTabTextAreaProfile );
            }

            // The nested pane goes in the panel's center so it fills the whole Volumes tab.
            m_VolumePane.add( m_VolumeDetailsTabbedPane, BorderLayout.CENTER  );
            m_TabbedPane.addTab( Resource.getString( "PROFILE_VOLUMES_TAB" ),
                                 Resource.getIcon( getClass(), "ICON_PROFILE_VOLUME" ),
                                 m_VolumePane );

        }
        else
        {
            // Without sub-tabs the volumes text area is the tab itself, so every top-level tab
            // component is a TextArea.
            m_TabbedPane.addTab( Resource.getString( "PROFILE_VOLUMES_TAB" ),
                                 Resource.getIcon( getClass(), "ICON_PROFILE_VOLUME" ),
                                 m_VolumeTabTextAreaProfile );
        }

        m_TabbedPane.addTab( Resource.getString( "PROFILE_DRIVES_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_DRIVE" ),
                             m_DriveTabTextAreaProfile );
        m_TabbedPane.addTab( Resource.getString( "PROFILE_TRAYS_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_TRAY" ),
                             m_TrayTabTextAreaProfile );
        m_TabbedPane.addTab( Resource.getString( "PROFILE_MAPPING_TAB" ),
                             Resource.getIcon( getClass(), "ICON_PROFILE_MAPPINGS" ),
                             m_PartitionTabTextAreaProfile );

        // Listeners are added after all tabs, so the initial selection of the All tab fires no
        // event; the load thread in setVisible fills that tab instead.
        m_TabbedPane.addChangeListener( new ProfileTabChangeListener() );
        VolumeDetailsChangeListener tabbedPaneListener = new VolumeDetailsChangeListener();
        // The nested pane exists only when m_HasVolumeDetailsSubcategories is true, so the sub-tab
        // listener is registered only then.
        if ( m_VolumeDetailsTabbedPane != null )
        {
            m_VolumeDetailsTabbedPane.addChangeListener( tabbedPaneListener );
        }

        // *********** m_Tabbedpane **********
        // Create and set up a GridBagConstraints
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Row 0 takes all extra width and height, because the button panel below has no vertical
        // weight.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0f;
        gridBagConstraints.weighty = 1.0f;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Top-pad so that the text area doesn't seem immediately below the Tabs.
        gridBagConstraints.insets = new Insets( 20, 20, 0, 20 );
        // Set the constraints so that the Container can't take control.
        ( ( GridBagLayout )getContentPane().getLayout() ).setConstraints( m_TabbedPane, gridBagConstraints );
        // Now add the Container to the window.
        getContentPane().add( m_TabbedPane );
        // Without a broker the help key gets no binding, but the help ID is still set on the Help
        // button below.
        if ( helpBroker != null )
            helpBroker.enableHelpKey(getRootPane(), "sarray_profile", null);

        // ************* buttonPanel ***************
        Container buttonPanel = new JPanel();
        // This Container will be centered using a FlowLayout and put along the
        // bottom of the Dialog.
        ( (JPanel ) buttonPanel).setLayout( new FlowLayout( FlowLayout.CENTER,
                                             20, 20 ) );

        // Row 1 spans two columns and stretches only horizontally, so the FlowLayout keeps the
        // buttons centered under the tabs.
        GridBagConstraints gridBagConstraintsBtnPnl = new GridBagConstraints();
        gridBagConstraintsBtnPnl.gridx = 0;
        gridBagConstraintsBtnPnl.gridy = 1;
        gridBagConstraintsBtnPnl.gridwidth = 2;
        gridBagConstraintsBtnPnl.weightx = 1.0;
        gridBagConstraintsBtnPnl.fill = GridBagConstraints.HORIZONTAL;
        // Set the constraints so that the Container can't take control.
        ( ( GridBagLayout )getContentPane().getLayout())
                           .setConstraints( buttonPanel, gridBagConstraintsBtnPnl );
        // Now add the Container to the window.
        getContentPane().add( buttonPanel );

        // *********** SaveAs Button **********
        m_ButtonSaveAs = new JButton();
        // Save As and Close are routed to actionPerformed; Help has no listener here and relies on
        // the help broker when one is given.
        m_ButtonSaveAs.addActionListener( this );
        m_ButtonSaveAs.setText( Resource.getString( "PROFILE_SAVE_AS" ) );
        m_ButtonSaveAs.setMnemonic( Resource.getChar( "PROFILE_SAVE_AS_MNEMONIC" ) );
        buttonPanel.add( m_ButtonSaveAs );

        // *********** Close Button **********
        m_ButtonClose = new JButton();
        m_ButtonClose.addActionListener( this );
        m_ButtonClose.setText( Resource.getString( "CLOSE" ) );
        m_ButtonClose.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );
        buttonPanel.add( m_ButtonClose );

        // Help Button
        m_ButtonHelp = new JButton();
        m_ButtonHelp.setText( Resource.getString( "HELP" ) );
        m_ButtonHelp.setMnemonic( Resource.getChar( "HELP_MNEMONIC" ) );
        buttonPanel.add( m_ButtonHelp );
        if ( helpBroker != null )
            helpBroker.enableHelpOnButton(m_ButtonHelp, "sarray_profile", null);
        CSH.setHelpIDString( m_ButtonHelp, "sarray_profile" );


        // **************** This Dialog *******
        this.setTitle( Resource.getString( "PROFILE_TITLE" ) );

        // Set up the initial header string.
        m_HeaderString =
            new StringBuffer( String.valueOf( m_Profile.getHeaderText( m_Facade.getStorageArrayInfo() ) ) )
                .append( System.getProperty( "line.separator" ) )
                .append( System.getProperty( "line.separator" ) ).toString();
        super.setInitialFocusTo( m_ButtonClose );
    }

    /**
     * Close drops the profile and component references, then posts a window-closing event to this
     * dialog so its close handling runs; Save As delegates to saveProfileData.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        // ************ Clicked the CLOSE button *****
        if ( source == m_ButtonClose )
        {
            // Zero out everything before heading out.
            m_HostInterfaceList = null;
            m_HostInterfaceListA = null;
            m_HostInterfaceListB = null;

            m_Profile = null;

            m_TabbedPane = null;
            m_AllTabTextAreaProfile = null;
            m_ControllerTabTextAreaProfile = null;
            m_VolumeGroupTabTextAreaProfile = null;
            m_RepositoryTabTextAreaProfile = null;
            m_SnapshotTabTextAreaProfile = null;
            m_VolumeCopyTabTextAreaProfile = null;
            m_MissingVolumeTabTextAreaProfile = null;
            m_MirroringTabTextAreaProfile = null;
            m_VolumeTabTextAreaProfile = null;
            m_DriveTabTextAreaProfile = null;
            m_TrayTabTextAreaProfile = null;
            m_PartitionTabTextAreaProfile = null;

            // And then out we go.
            dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );


        }
        // ************ Clicked the SAVE AS button *****
        else if ( source == m_ButtonSaveAs )
        {
            saveProfileData();
        }
    }

    /**
     * common logic for dealing with an exception
     *
     * @param e the exception
     */
    final void handleException( Exception e )
    {
        // The trace message and stack trace are written only when that trace level is on.
        if ( Trace.isTracing( 79 ) )
        {
            Trace.println( 79,
                "Unknown Exception while retrieving the storage array profile string" );
            Trace.printStackTrace( 79, e );
        }
        // The load thread calls this when loading fails, so the busy window must be closed here or
        // it would stay up; on that path the dialog itself is never shown.
        if ( m_BusyWindow != null && m_BusyWindow.isVisible() )
        {
            m_BusyWindow.dispatchEvent(
                new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ));
        }
        m_BusyWindow = null;
        // The user sees a generic unknown-exception message, and the exception details go only to
        // the trace.
        new MessageBox( this, SamResource.getString( "ERROR" ),
            SamResource.getString( "JAL_RETCODE_UNKNOWN_EXCEPTION" ),
            18, 4,
            10, true ).setVisible( true );
        return;
    }

    /**
     * populate the dialog
     *
     * @param textArea to initialize
     * @param profileSectionString profile section string
     */
    final void initializeProfileText( TextArea textArea, String profileSectionString )
    {

        // The wait cursor covers building and styling the text and is reset to the default cursor
        // at the end.
        this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        // Every tab except All gets the header prepended; for example, header H and section S give
        // H, two line separators, then S, while the All tab shows S alone.
        if ( textArea != m_AllTabTextAreaProfile )
        {
            textArea.setText( ( new StringBuffer( String.valueOf( m_HeaderString ) ).append( profileSectionString ).toString ()));
        }
        else
        {
            textArea.setText ( profileSectionString );
        }

        // Styling is applied on each fill: the text is read-only, its colors come from the current
        // look and feel, and a 12-point monospaced font keeps the character columns aligned.
        textArea.setEditable( false );
        textArea.setBackground( UIManager.getColor( "window" ) );
        textArea.setForeground( UIManager.getColor( "textText" ) );
        textArea.setFont( new Font( "Monospaced", Font.PLAIN, 12 ) );
        this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        return;
    } // initializeProfileText

    /**
     * Shows the SaveProfileDialog in the SA window.
     */
    public void saveProfileData()
    {
        // The selected index matches a TAB_ constant, and the parent passed to the constructor
        // must be a MainFrame for this cast to succeed.
        new SaveProfileDialog( this, m_Profile, m_TabbedPane.getSelectedIndex(),
                              (MainFrame ) m_Parent );
    }

    /**
     * When showing, loads the profile on a worker thread behind a busy window
     * and then displays the dialog; otherwise hides it.
     */
    public void setVisible( boolean lShow )
    {

        // Showing is asynchronous: this call returns at once, and the dialog appears only after
        // the worker finishes and showProfileDialog runs on the event thread.
        if (lShow)
        {
            m_BusyWindow = new BusyWindow(m_Parent);
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();

            Thread t1 = new Thread() {
                public void run() {
                    setPriority(Thread.NORM_PRIORITY);
                    Thread.yield();
                    try {
                        // These two Profile calls run before the profile string is built, and
                        // their return values are not used here.
                        m_Profile.getHostInterfaces();
                        m_Profile.getRepositoryUtilizationList();
                        // Only the first show builds the full profile and fills the All tab; later
                        // shows reuse the cached string.
                        if ( m_ProfileString == null )
                        {
                            m_ProfileString = m_Profile.getProfileString();
                            //set the text for the all tab if not already set
                            initializeProfileText( m_AllTabTextAreaProfile, m_ProfileString );
                        }
                        // go back to the event dispatching thread
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // showProfileDialog must run on the event dispatching thread,
                                // which is why it is posted through invokeLater.
                                showProfileDialog();
                            }
                        });
                    } catch (Exception e) {
                        // On any exception the busy window is closed and an error box is shown,
                        // and the dialog stays hidden.
                        handleException(e);
                    }
                }
            };
            t1.start();
            return;
        }
        // Hiding needs no loading and goes straight to the superclass; the constructor's own
        // setVisible(false) call also ends up here.
        super.setVisible(false);
        return;

    } // setVisible

    /**
     * Displays the Storage Array Profile window.
     * Kills the busy window.  Must only be called by the event dispatching
     * thread.
     */
    final void showProfileDialog()
    {
        // Height is fixed at DEFAULT_HEIGHT, and width is the preferred width with DEFAULT_WIDTH
        // as the minimum: a preferred width of 560 gives 700, while one of 820 stays 820.
        int height = DEFAULT_HEIGHT;

        int width = getPreferredSize().width;
        if (width < DEFAULT_WIDTH)
            width = DEFAULT_WIDTH;
        setSize(new Dimension(width, height));

        if (m_BusyWindow != null && m_BusyWindow.isVisible())
        {
            m_BusyWindow.dispatchEvent(
                new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ));
        }
        m_BusyWindow = null;
        // The nested volume pane starts hidden; ProfileTabChangeListener makes it visible when the
        // Volumes tab is selected.
        if ( m_VolumeDetailsTabbedPane != null )
        {
            m_VolumeDetailsTabbedPane.setVisible( false );
        }
        super.setVisible(true);
    }

    /**
     * Implements listener behavior for the Profile tabs.
     */
    private class ProfileTabChangeListener implements ChangeListener
    {
       /**
        * Fills a tab's text area the first time it is selected, using the matching Profile section
        * string, and leaves tabs that are already filled alone.
        */
       public void stateChanged( ChangeEvent e )
       {
           JTabbedPane tabbedPane = ( JTabbedPane )e.getSource();

           Object component = null;

           // If we are going into the Volumes tab, we first need to know
           // which tab is currently active.
           if ( m_HasVolumeDetailsSubcategories &&
               tabbedPane.getSelectedComponent() == m_VolumePane )
           {
               // Since the JTabbedPane was not initially show, we need to
               // explicity re-set it to make it visible.
               m_VolumeDetailsTabbedPane.setVisible( true );
               // Entering the Volumes panel does not change the sub-tab selection, so
               // VolumeDetailsChangeListener does not fire and the volumes sub-tab has to be
               // filled here; setting the caret to 0 shows the text from its start.
               if ( !textIsInitialized( m_VolumeTabTextAreaProfile ) )
               {
                   initializeProfileText( m_VolumeTabTextAreaProfile,
                                         m_Profile.getVolumeSectionString() );
                   m_VolumeTabTextAreaProfile.setCaretPosition( 0 );
               }
               // Returning here skips the TextArea cast below, which would fail on the JPanel.
               return;
           }
           else
           {
               // Every other top-level component is a TextArea, because the only panel case has
               // already returned.
               component = ( TextArea )tabbedPane.getSelectedComponent();
           }

           if ( component == m_AllTabTextAreaProfile )
           {
               // The load thread normally fills the All tab with the full profile; the summary
               // section is used only if the tab is still empty when selected.
               if ( !textIsInitialized( m_AllTabTextAreaProfile ) )
               {
                   initializeProfileText( m_AllTabTextAreaProfile,
                                      m_Profile.getSummarySectionString() );
               }
           }
           else if ( component == m_ControllerTabTextAreaProfile )
           {
               if ( !textIsInitialized( m_ControllerTabTextAreaProfile ) )
               {
                   initializeProfileText( m_ControllerTabTextAreaProfile,
                                      m_Profile.getControllerSectionString() );
               }
           }
           else if ( component == m_VolumeGroupTabTextAreaProfile )
           {
               if ( !textIsInitialized( m_VolumeGroupTabTextAreaProfile ) )
               {
                   initializeProfileText( m_VolumeGroupTabTextAreaProfile,
                                      m_Profile.getVolumeGroupSectionString() );
               }
           }
           else if ( component == m_VolumeTabTextAreaProfile )
           {
               // Reached only when there are no sub-tabs and the volumes text area is itself a
               // top-level tab.
               if ( !textIsInitialized( m_VolumeTabTextAreaProfile ) )
               {
                   initializeProfileText( m_VolumeTabTextAreaProfile,
                                      m_Profile.getVolumeSectionString() );
               }
           }
           else if ( component == m_DriveTabTextAreaProfile )
           {
               if ( !textIsInitialized( m_DriveTabTextAreaProfile ) )
               {
                   initializeProfileText( m_DriveTabTextAreaProfile,
                                      m_Profile.getDriveSectionString() );
               }
           }
           else if ( component == m_TrayTabTextAreaProfile )
           {
               if ( !textIsInitialized( m_TrayTabTextAreaProfile ) )
               {
                   initializeProfileText( m_TrayTabTextAreaProfile,
                                      m_Profile.getTraySectionString() );
               }
           }
           else if ( component == m_PartitionTabTextAreaProfile )
           {
               if ( !textIsInitialized( m_PartitionTabTextAreaProfile ) )
               {
                   initializeProfileText( m_PartitionTabTextAreaProfile,
                                      m_Profile.getPartitionSectionString() );
               }
           }
       }

       /**
        * Returns true if the argument has already had text set for it.
        * This is a way to tell if initializeProfileText() has already been
        * executed for that TextArea.
        *
        * @return true if the the text is initialized. false otherwise.
        */
        private boolean textIsInitialized( TextArea textArea )
        {
            // Empty or null text counts as unfilled; the header's two line separators mean that
            // any tab except All is non-empty once it has been filled.
            String text = textArea.getText();
            if ( text == null || text.length() == 0 )
                return false;

            else
                return true;
        }
    }

    /**
     * Implements listener behavior for the Volume Details subtabs.
     */
    private class VolumeDetailsChangeListener implements ChangeListener
    {
       /**
        * Fills a sub-tab's text area the first time it is selected; every sub-tab component is a
        * TextArea, so the cast holds.
        */
       public void stateChanged( ChangeEvent e )
       {
           TextArea textArea =
               ( TextArea )( ( JTabbedPane )e.getSource() ).getSelectedComponent();

           // Sub-tabs that are already filled are skipped, including the volumes sub-tab when
           // ProfileTabChangeListener filled it first.
           if ( textIsInitialized( textArea ) )
           {
               return;
           }

           if ( textArea == m_VolumeTabTextAreaProfile )
           {
               initializeProfileText( m_VolumeTabTextAreaProfile,
                   m_Profile.getVolumeSectionString() );
               return;
           }
           else if ( textArea == m_RepositoryTabTextAreaProfile )
           {
               initializeProfileText( m_RepositoryTabTextAreaProfile,
                   m_Profile.getRepositorySectionString() );
               return;
           }
           else if ( textArea == m_SnapshotTabTextAreaProfile )
           {
               initializeProfileText( m_SnapshotTabTextAreaProfile,
                   m_Profile.getSnapshotSectionString() );
               return;
           }
           else if ( textArea == m_VolumeCopyTabTextAreaProfile )
           {
               initializeProfileText( m_VolumeCopyTabTextAreaProfile,
                                       m_Profile.getVolumeCopySectionString() );
               return;
           }
           else if ( textArea == m_MissingVolumeTabTextAreaProfile )
           {
               initializeProfileText( m_MissingVolumeTabTextAreaProfile,
                                     m_Profile.getMissingVolumeSectionString() );
               return;
           }
           else if ( textArea == m_MirroringTabTextAreaProfile )
           {
               initializeProfileText( m_MirroringTabTextAreaProfile,
                                              m_Profile.getMirrorSectionString() );
           }
       }
       /**
        * Returns true if the argument has already had text set for it.
        * This is a way to tell if initializeProfileText() has already been
        * executed for that TextArea.
        *
        * @return true if the the text is initialized. false otherwise.
        */
        private boolean textIsInitialized( TextArea textArea )
        {
            // Same check as ProfileTabChangeListener.textIsInitialized; each listener keeps its
            // own copy.
            String text = textArea.getText();
            if ( text == null || text.length() == 0 )
                return false;

            else
                return true;
        }
    }
}
