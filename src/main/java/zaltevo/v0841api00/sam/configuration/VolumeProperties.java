/*
 * Shows a volume's properties in a dialog: a base panel of label rows taken from Profile, a hidden
 * progress area, and a copying tab that is added only when the volume has copy records. The public
 * constructor builds the dialog and then registers it as a storage array listener. When a
 * notification has type 0, updateProgressBar re-reads the volume on the event thread; if the
 * volume's action is one that has a message, it shows the progress area and starts a
 * ProgressChecker. That checker polls checkProgressForVolume every PROGRESS_CHECK_INTERVAL
 * milliseconds and posts the results back through invokeLater. Closing the dialog, whether with
 * the Close button or the window itself, removes the listener and stops the checker.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The VolumeProperties Dialog
 */
public class VolumeProperties extends ParentModalDialog implements ActionListener, StorageArrayListener
{
    /**
     * Side margin, counted once on each side, that adjustDialogSize adds to the widest tab.
     */
    static int MARGIN_RIGHT_LEFT = 15;

    static int PROPERTIES_PROGRESS_BAR_SPACER = 15;

    /**
     * Pause between progress polls, in milliseconds, which ProgressChecker passes to sleep.
     */
    static int PROGRESS_CHECK_INTERVAL = 5000;

    /**
     * Lowest percentage the bar shows: a bar is reset to this value when a new action begins, and
     * readings below it are raised to it.
     */
    static int DEFAULT_PROGRESS = 3;

    static int INIT_HEIGHT = 550;

    static int PROPERTIES_TOP_MARGIN = 15;

    static int PROPERTIES_BOTTOM_MARGIN = 30;

    /**
     * Height limit for the dialog; when the progress area is visible and tabs exist,
     * DIALOG_EXTRA_HEIGHT is added to it.
     */
    static int DIALOG_MAX_HEIGHT = 600;

    static int DIALOG_EXTRA_HEIGHT = 70;

    /**
     * Written by the checker thread and read later by runnables on the event thread, which set the
     * bar to whatever value the field holds when they run.
     */
    int m_PercentComplete = DEFAULT_PROGRESS;

    StorageArrayFacade m_Array = null;

    VolumeInfo m_Volume = null;

    JPanel m_BaseProperties;

    JPanel m_ButtonPanel;

    JPanel m_LabelPanel;

    JPanel m_ProgressPanel;

    JButton m_CloseButton;

    JButton m_HelpButton;

    /**
     * Every label row and the progress area get 1 pixel of top and bottom padding and 20 pixels on
     * each side.
     */
    Insets m_Insets = new Insets( 1, 20, 1, 20 );

    JProgressBar m_ProgressBar = null;

    /**
     * The action message currently on display; an empty string means no progress area is shown.
     * updateProgressBar compares against it to detect a change of action.
     */
    String m_ProgressText = "";

    ProgressChecker m_ProgressChecker = null;

    private JTabbedPane m_TabbedPane = new JTabbedPane();

    /**
     * Creates the dialog
     * 
     * @param parent
     *            The parent window
     * @param array
     *            The facade of the storage array
     * @param volume
     *            The VolumeInfo object whose properties are going to be displayed
     */
    protected VolumeProperties( Window parent, StorageArrayFacade array, VolumeInfo volume )
    {
        // Stores the inputs and registers the close listener without building any components, so
        // the listener's cleanup is in place for every instance.
        super( parent );

        m_Array = array;
        m_Volume = volume;

        // dialog listeners
        addWindowListener( new WindowCloseListener( this ) );

    }

    /**
     * Order matters: buildDialog creates the progress components before the array listener is
     * added, so a notification cannot reach updateProgressBar before those components exist.
     */
    public VolumeProperties( Window parent, StorageArrayFacade array, VolumeInfo volume, HelpBroker hb )
    {
        this( parent, array, volume );
        buildDialog();
        m_Array.addStorageArrayListener( this );

        // Without a HelpBroker, the Help button is left with no action attached.
        if( hb != null )
        {
            hb.enableHelpKey( getRootPane(), "volume_properties", null );
            hb.enableHelpOnButton( m_HelpButton, "volume_properties", null );
        }

    }

    /**
     * Close this dialog window
     * <p>
     * 
     * @param e
     *            the action event
     */
    public void actionPerformed( ActionEvent e )
    {
        // The Close button is the only component this listener is registered on; it sends the same
        // closing event as the window's close control, so WindowCloseListener's cleanup runs on
        // both paths.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    }

    /**
     * With params present, message is treated as a resource key and formatted; with null params it
     * is shown as literal text, which is how the Profile entries are added.
     */
    protected void addJLabel( JPanel compPanel, String message, Object[] params )
    {
        if( params != null )
        {
            message = MessageFormat.format( Resource.getString( message ), params );
        }
        WorkaroundJLabel JL = new WorkaroundJLabel( message );
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0.01;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the grid row, so every label takes a row of its own.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = m_Insets;
        GridBagLayout Ggrid = (GridBagLayout)compPanel.getLayout();
        Ggrid.setConstraints( JL, c );
        compPanel.add( JL );
    }

    /**
     * Sizes the dialog to fit the largest tab without scroll bars. Example: hidden progress area,
     * tallest tab 400, preferred dialog height 300 gives height min(600, max(400+15+30, 300)) =
     * 445. With the progress area shown and tabs present, height becomes min(670, max(base height
     * + 45, at least 550)). With no tabs, w and h start at 0, so the dialog keeps at least its
     * preferred size.
     */
    protected void adjustDialogSize()
    {
        int w = 0;
        int h = 0;
        int maxHeight = DIALOG_MAX_HEIGHT;

        int dialogWidth = getPreferredSize().width;
        int dialogHeight = getPreferredSize().height;

        int tabCount = getTabbedPane().getTabCount();

        // loop through the tabs and get the maximum width/height
        // so the vertical and horizontal scroll bars will not appear.
        for( int i = 0; i < tabCount; i++ )
        {
            Component c = getTabbedPane().getComponentAt( i );
            w = Math.max( c.getPreferredSize().width, w );
            h = Math.max( c.getPreferredSize().height, h );
        }

        // With the progress area visible, the base panel's own height replaces the tab maximum,
        // because the progress area lives inside that panel.
        if( m_ProgressPanel != null && m_ProgressPanel.isVisible() )
        {
            // we have to adjust the dialog size and
            // the calculated tab panel size to make the Progress panel visible.
            dialogHeight = Math.max( dialogHeight, INIT_HEIGHT );
            h = m_BaseProperties.getPreferredSize().height;
            if( tabCount > 0 )
                maxHeight += DIALOG_EXTRA_HEIGHT;
        }
        // make sure the vertical scroll bar does not appear.
        h = Math.min( maxHeight, Math.max( h + PROPERTIES_TOP_MARGIN + PROPERTIES_BOTTOM_MARGIN, dialogHeight ) );

        // Width is the widest tab plus both margins, but never less than the preferred width; for
        // example, a widest tab of 500 gives 530.
        setSize( Math.max( w + ( 2 * MARGIN_RIGHT_LEFT ), dialogWidth ), h );
    }

    /**
     * Creates the base panel with its label rows, a progress area that starts hidden, and a filler
     * label; m_BaseProperties and the progress fields it sets are needed later by
     * updateProgressBar and adjustDialogSize.
     */
    protected JPanel buildBasePanel()
    {
        GridBagConstraints c;
        GridBagLayout Ggrid = new GridBagLayout();
        Object[] params = new Object[1];
        JPanel compPane = new JPanel();
        compPane.setLayout( new BoxLayout( compPane, BoxLayout.Y_AXIS ) );
        compPane.add( Box.createVerticalStrut( PROPERTIES_TOP_MARGIN ) );
        m_BaseProperties = new JPanel();
        m_BaseProperties.setLayout( Ggrid );

        params[0] = m_Volume.getUserAssignedLabel();
        addJLabel( m_BaseProperties, "VOLUME_BASE_VOLUME_NAME", params );

        // Each Profile entry's toString is added as a ready-made row, not looked up as a resource
        // key.
        Vector predefined = Profile.getVolumeBasePropertiesFor( m_Volume );
        int premax = predefined.size();
        for( int i = 0; i < premax; i++ )
        {
            addJLabel( m_BaseProperties, predefined.elementAt( i ).toString(), null );
        }

        Vector additionalProperties = Profile.getAdditionalVolumePropertiesFor( m_Volume, m_Array
              .getStorageArrayInfo() );

        int addMax = additionalProperties.size();
        for( int i = 0; i < addMax; i++ )
        {
            addJLabel( m_BaseProperties, additionalProperties.elementAt( i ).toString(), null );
        }

        // adding the progress panel
        m_ProgressPanel = new JPanel();
        m_ProgressPanel.setLayout( new BorderLayout() );
        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setMinimum( 0 );
        m_ProgressBar.setMaximum( 100 );

        m_ProgressPanel.add( "North", m_ProgressBar );
        Box b = new Box( BoxLayout.Y_AXIS );
        b.add( Box.createVerticalStrut( PROPERTIES_PROGRESS_BAR_SPACER ) );
        m_ProgressPanel.add( "Center", b );
        TextAreaNoFocus textArea = new TextAreaNoFocus( m_ProgressPanel.getBackground(), Resource
              .getString( "VOLUME_PROP_PROGRESS_NOTE" ) );
        // The note's width is the base panel's preferred width at this point, less the row insets
        // on both sides, so rows added after this step do not affect it.
        textArea.setSize( m_BaseProperties.getPreferredSize().width - m_Insets.left - m_Insets.right, 20 );
        m_ProgressPanel.add( "South", textArea );

        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 1.00;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = m_Insets;
        Ggrid.setConstraints( m_ProgressPanel, c );
        m_BaseProperties.add( m_ProgressPanel );

        // adding the anchor label
        WorkaroundJLabel anchorLabel = new WorkaroundJLabel();
        // The constraints object is reused, so the fields the anchor needs are reset. Its large
        // weights let it soak up spare space, which keeps the rows above it packed at the top
        // left.
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100.0;
        c.weighty = 100.0;
        c.fill = GridBagConstraints.BOTH;
        m_BaseProperties.add( anchorLabel, c );

        // The progress area stays hidden until updateProgressBar finds an action with a message.
        m_ProgressPanel.setVisible( false );
        compPane.add( m_BaseProperties );
        return compPane;
    }

    /**
     * Only the Close button gets this dialog as its action listener; the Help button is wired in
     * the public constructor, and only when a HelpBroker is given.
     */
    protected JPanel buildButtonPanel()
    {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 15 ) );
        m_CloseButton = new JButton( Resource.getString( "CLOSE" ) );
        m_CloseButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );
        m_CloseButton.addActionListener( this );
        tempPanel.add( m_CloseButton );

        m_HelpButton = new JButton( Resource.getString( "HELP" ) );
        m_HelpButton.setMnemonic( Resource.getChar( "HELP_MNEMONIC" ) );
        tempPanel.add( m_HelpButton );

        return tempPanel;

    }

    /**
     * Copy records are looked up by the volume's reference: any records put the base panel and a
     * scrollable copy panel in tabs, and none puts the base panel straight in the centre.
     * updateProgressBar runs before adjustDialogSize, so the size accounts for a progress area
     * that is already visible.
     */
    protected void buildDialog()
    {
        VolumeCopyInfo[] volumeCopies = m_Array.getStorageArrayInfo().getVolumeCopyInfosFor(
              m_Volume.getVolumeRef() );
        setTitle( Resource.getString( "VOLUME_PROPERTIES_TITLE" ) );
        getContentPane().setLayout( new BorderLayout() );

        JPanel basePanel = buildBasePanel();

        // The copy panel receives this dialog as its parent, so the dialog closing stops the copy
        // panel's progress thread.
        if( volumeCopies.length > 0 )
        {
            VolumeCopyPropertiesPanel vcPanel = new VolumeCopyPropertiesPanel( this, m_Array, m_Volume );
            JScrollPane scrollPanel = new JScrollPane( vcPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            scrollPanel.setBorder( BorderFactory.createEmptyBorder() );
            scrollPanel.getVerticalScrollBar().setUnitIncrement( 9 );
            m_TabbedPane.addTab( Resource.getString( "VOLUME_PROP_BASE_TITLE" ), basePanel );
            m_TabbedPane.addTab( Resource.getString( "VOL_COPY_COPYING" ), scrollPanel );
            getContentPane().add( "Center", m_TabbedPane );
        }
        else
        {
            getContentPane().add( "Center", basePanel );
        }

        JPanel buttonPanel = buildButtonPanel();
        getContentPane().add( "South", buttonPanel );

        updateProgressBar();
        adjustDialogSize();

    }

    /**
     * Called from the checker thread: it reads the percentage, posts updates to the event thread
     * and returns true only while the action is below 100. Any exception shows the no-progress
     * title, resets the bar to 0 and returns false, which ends the polling.
     */
    protected boolean checkProgressForVolume()
    {
        boolean continueChecking = false;
        try
        {
            m_PercentComplete = m_Array.getVolumeActionPercentComplete( m_Volume.getVolumeRef() )
                  .getPercentComplete();
            // Clamping examples: -1 becomes 100, which shows the complete title and stops polling;
            // 1 becomes 3; 42 stays 42.
            if( m_PercentComplete < 0 )
                m_PercentComplete = 100;
            else if( m_PercentComplete < DEFAULT_PROGRESS )
                m_PercentComplete = DEFAULT_PROGRESS;

            // The bar is updated on the event thread; the runnable reads the field when it runs,
            // so it may show a later reading.
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run()
                {
                    m_ProgressBar.setValue( m_PercentComplete );
                }
            } );

            if( m_PercentComplete == 100 )
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        Object[] params = new Object[1];
                        params[0] = m_ProgressText;
                        m_ProgressPanel.setBorder( new TitledBorder( MessageFormat.format( Resource
                              .getString( "VOLUME_PROP_COMPLETE" ), params ) ) );
                    }
                } );
            }
            else
            {
                continueChecking = true;
            }
        }
        catch( Exception e )
        {
            // the progress could not be read
            SwingUtilities.invokeLater( new Runnable()
            {
                // The progress text is read when this runnable runs on the event thread.
                public void run()
                {
                    Object[] params = new Object[1];
                    params[0] = m_ProgressText;
                    m_ProgressPanel.setBorder( new TitledBorder( MessageFormat.format( Resource
                          .getString( "VOLUME_PROP_NO_PROGRESS" ), params ) ) );
                    m_ProgressBar.setValue( 0 );
                }
            } );

        }
        return continueChecking;
    }

    /*
     * (non-Javadoc)
     * 
     * @see zaltevo.v0841api00.sam.jal.StorageArrayListener#notify(zaltevo.v0841api00.sam.jal.StorageArrayEvent)
     */
    public void notify( StorageArrayEvent change )
    {
        // Only event type 0 leads to a refresh; the work is passed to the event thread because it
        // changes Swing components.
        if( change.getEventType() == 0 )
        {
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run()
                {
                    updateProgressBar();
                }
            } );
        }

    }

    protected JTabbedPane getTabbedPane()
    {
        return m_TabbedPane;
    }

    protected void updateProgressBar()
    {
        boolean foundProgress = false;
        String message = "";
        Object[] params = new Object[1];

        // Replaces the stored volume with a fresh copy from the array, so the action read below is
        // current.
        m_Volume = m_Array.getStorageArrayInfo().getVolumeInfoFor( m_Volume.getVolumeRef() );

        // Action values 2 to 13 each pick a progress message, and any other value means no
        // progress area. Values 3 and 13 share the same message.
        switch( m_Volume.getAction().getValue() )
        {
        case 2:
            message = Resource.getString( "VOLUME_PROP_COPYBACK" );
            foundProgress = true;
            break;
        case 3:
            message = Resource.getString( "VOLUME_PROP_INITIALIZATION" );
            foundProgress = true;
            break;
        case 4:
            message = Resource.getString( "VOLUME_PROP_RECONSTRUCTION" );
            foundProgress = true;
            break;
        case 5:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DCE" );
            foundProgress = true;
            break;
        case 6:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DRM" );
            foundProgress = true;
            break;
        case 7:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DCEDRM" );
            foundProgress = true;
            break;
        case 8:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DSEG" );
            foundProgress = true;
            break;
        case 9:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DVE" );
            foundProgress = true;
            break;
        case 10:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DCEDVE" );
            foundProgress = true;
            break;
        case 11:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_MOVE" );
            foundProgress = true;
            break;
        case 12:
            message = Resource.getString( "VOLUME_PROP_MODIFICATION_DEFRAG" );
            foundProgress = true;
            break;
        case 13:
            message = Resource.getString( "VOLUME_PROP_INITIALIZATION" );
            foundProgress = true;
            break;
        default:
            foundProgress = false;
            break;
        }

        // Nothing is done while the message is unchanged, so repeated notifications for the same
        // action neither reset the bar nor restart the checker.
        if( !message.equals( m_ProgressText ) )
        {
            m_ProgressText = message;
            if( foundProgress )
            {
                m_ProgressBar.setValue( DEFAULT_PROGRESS );
                params[0] = m_ProgressText;
                m_ProgressPanel.setBorder( new TitledBorder( MessageFormat.format( Resource
                      .getString( "VOLUME_PROP_PROGRESS" ), params ) ) );
                m_ProgressPanel.setVisible( true );
                adjustDialogSize();
                this.validate();
                // The previous checker is signalled to stop before a new one starts, so only one
                // checker keeps polling.
                if( m_ProgressChecker != null )
                    m_ProgressChecker.stopThread();
                m_ProgressChecker = new ProgressChecker( this );
                m_ProgressChecker.start();
            }
            else
            {
                // A change to an action without a message clears the text and hides the area; the
                // dialog size is not recalculated here.
                m_ProgressText = "";
                m_ProgressPanel.setVisible( false );
            }
        }

    }

    /*
     * Polls the progress of the volume action until it completes or is stopped
     */
    static class ProgressChecker extends Thread
    {

        private final VolumeProperties properties;

        /**
         * Volatile, so a stop request written on the event thread is seen by the polling loop.
         */
        volatile boolean m_StopThread;

        ProgressChecker( VolumeProperties properties ) 
        {
            super();
            this.properties = properties;
            m_StopThread = false;
        }

        /**
         * Polls until checkProgressForVolume returns false or a stop is requested. A stop takes
         * effect at the next loop check, so it can wait for up to one full sleep. An interrupt
         * ends only the current wait, after which the flag is checked again.
         */
        public void run()
        {
            while( !m_StopThread )
            {
                try
                {
                    Thread.yield();
                    boolean continueChecking = properties.checkProgressForVolume();
                    if( continueChecking )
                    {
                        sleep( PROGRESS_CHECK_INTERVAL );
                    }
                    else
                    {
                        break;
                    }
                }
                catch( InterruptedException e )
                {
                }
            }
        }

        /**
         * Sets the flag only and does not interrupt the thread, so a sleeping checker finishes its
         * current interval first.
         */
        public void stopThread()
        {
            m_StopThread = true;
        }

    }

    static class WindowCloseListener extends WindowAdapter
    {
        private final VolumeProperties properties;

        WindowCloseListener( VolumeProperties properties ) 
        {
            this.properties = properties;
        }

        /**
         * Removing the listener first means no later notification can start a new checker after
         * the current one is stopped.
         */
        public void windowClosing( WindowEvent e )
        {
            properties.m_Array.removeStorageArrayListener( properties );
            if( properties.m_ProgressChecker != null && properties.m_ProgressChecker.isAlive() )
            {
                properties.m_ProgressChecker.stopThread();
            }
        }
    }
}
