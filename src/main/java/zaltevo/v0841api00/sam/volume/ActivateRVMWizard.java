/*
 * Runs a three-card wizard that creates a metadata volume and then activates mirroring. On the
 * first card the user picks free space, which must be at least the metadata volume capacity, or
 * asks for a new volume group. Each pick reaches valueChanged, which records the candidate and the
 * new-group flag, enables or disables Next/Finish, and refreshes the confirm card. showedCard and
 * showingCard send Next to the volume-group card or straight to the confirm card, and point Back
 * from the confirm card to the first card when no new group was chosen. onFinish chains two
 * background tasks, creation and then activation; every outcome ends in a message box whose
 * closing closes the wizard.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.VolumeLimitChecker;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to both the free-space panel and the volume-candidate panel; valueChanged tells them
 * apart by event source.
 */
public class ActivateRVMWizard extends WizardDialog implements ListSelectionListener {
    /**
     * Only these RAID levels are offered when a new volume group is built for the metadata volume.
     */
    private static final RAIDLevel[] SUPPORTED_RAID_LEVELS = {
    	new RAIDLevel(5),
    	new RAIDLevel(3),
        new RAIDLevel(1),
    };    

    private static final int DIALOG_DEFAULT_WIDTH = 600;
    private static final int DIALOG_DEFAULT_HEIGHT = 480;

    // constants dealing with contents of CardLayout
    private static final String SELECT_FREE_SPACE_CARD = "SelectFreeSpaceCard"; 
    private static final String CREATE_VOLUME_GROUP_CARD = "CreateVolumeGroupCard";
    /**
     * These names register the cards with addCard and are compared in showingCard and showedCard
     * to pick titles and navigation.
     */
    private static final String CONFIRM_CARD = "ActivateRVMConfirmCard";

    private HelpBroker      m_HelpBroker;

    StorageArrayFacade      m_Facade;
    private BusyWindow      m_BusyWindow;
    /**
     * Set in valueChanged and read by the creation task started in onFinish; it stays null until a
     * panel reports a usable selection.
     */
    VolumeCandidateInfo     m_VolumeCandidate;
    private boolean         m_NewVolumeGroup;
    /**
     * True means the candidate lists must be fetched when their card shows. It is cleared once the
     * group tables are populated or the confirm card is shown, and it is set again whenever the
     * user picks a new volume group.
     */
    private boolean         m_GetVolumeCandidates = true;
    /**
     * The default is 8 * 1024 * 1024 = 8,388,608 bytes, used when the array cannot report the
     * needed capacity.
     */
    private long            m_MetadataSize = 8 * 1024 * 1024;

    private ActivateRVMConfirmCard      m_ConfirmCard;
    private SelectFreeSpacePanel        m_SelectFreeSpacePanel;
    private VolumeCandidatePanel        m_VolumeCandidatePanel;
    
    public ActivateRVMWizard(Window frame, StorageArrayFacade facade, HelpBroker helpBroker) {
        super(frame, Resource.getString("ACTIVATE_MIRRORING_INTRO_TITLE"), helpBroker, "activate_remote_mirror_intro");
        m_HelpBroker = helpBroker;
        m_Facade = facade;
        try {
            // If this query throws, the exception is swallowed and the 8 MiB default stays in
            // effect for sizing and messages.
            m_MetadataSize = facade.getMetadataVolumeNeededCapacity();
        } catch (ManagementOperationFailedException e) {
        }
        
        addCard(createSelectFreeSpaceCard(), SELECT_FREE_SPACE_CARD, "activate_remote_mirror_intro");

        addCard(createVolumeGroupCard(), CREATE_VOLUME_GROUP_CARD, "activate_remote_mirror_create_vg");

        // The confirm card is kept in a field because valueChanged pushes every selection into it.
        m_ConfirmCard = new ActivateRVMConfirmCard(this, m_Facade);
        addCard(m_ConfirmCard, CONFIRM_CARD, "activate_remote_mirror_preview");

        setSize(DIALOG_DEFAULT_WIDTH, DIALOG_DEFAULT_HEIGHT);
    } 

    private JPanel createSelectFreeSpaceCard() {
        JPanel card = new JPanel(new BorderLayout());
        JLabel titleLabel = new WorkaroundJLabel();
        JPanel infoPanel = new JPanel();
        JLabel infoIcon = new WorkaroundJLabel();
        String[] param = new String[2];
        TextAreaNoFocus infoText;
        
        // The minimum volume size is set to the metadata capacity, and this wizard registers as a
        // listener so selections reach valueChanged.
        m_SelectFreeSpacePanel = new SelectFreeSpacePanel(this, m_Facade, true);
        m_SelectFreeSpacePanel.setDefaultUnconfiguredCapacity(false);
        m_SelectFreeSpacePanel.setMinimumVolumeSize(m_MetadataSize);
        m_SelectFreeSpacePanel.addListSelectionListener(this);
        
        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
        
        infoIcon.setIcon(Resource.getIcon(getClass(), "ACTIVATE_MIRRORING_INTRO_ICON"));
        card.add(infoIcon, BorderLayout.WEST);
        
        // The intro message takes two arguments, the metadata size from CapacityConverter and the
        // MB unit label; valueChanged builds the same pair for its not-enough-capacity error.
        param[0] = CapacityConverter.convertToString(m_MetadataSize, 0);
        param[1] = Resource.getString("CAPACITY_UNITS_MB");
        infoText = new TextAreaNoFocus(infoPanel.getBackground(),
                MessageFormat.format(Resource.getString("ACTIVATE_MIRRORING_INTRO_TEXT"), (Object[])param));
        infoText.setAlignmentX(LEFT_ALIGNMENT);
        // The preferred size is 0x7fff = 32767 each way, so BoxLayout lets the text take as much
        // of the panel as it can.
        infoText.setPreferredSize(new Dimension(0x7fff, 0x7fff));
        infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 15, 15));
        infoPanel.add(infoText);
        infoPanel.add(Box.createVerticalStrut(20));
        
        titleLabel.setText(Resource.getString("ACTIVATE_MIRRORING_INTRO_CAPACITY_LABEL")); 
        
        titleLabel.setAlignmentX(LEFT_ALIGNMENT);
        infoPanel.add(titleLabel);
        
        infoPanel.add(m_SelectFreeSpacePanel);
        card.add(infoPanel, BorderLayout.CENTER);
        
        return card;
    }
    
    private JPanel createVolumeGroupCard() {
        JPanel card = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel titleLabel = new WorkaroundJLabel();
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        JPanel outerPanel = new JPanel(new GridBagLayout());
        TextAreaNoFocus textLabel;
        
        card.setLayout(new BorderLayout());
        card.add(buttonPanel, BorderLayout.NORTH);
        
        titleLabel.setIcon(Resource.getIcon(getClass(), "CREATE_VOLUME_NEW_GROUP_CARD_ICON"));

        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // REMAINDER is 0, so REMAINDER - 1 is -1, the value of RELATIVE. This makes the icon label
        // next-to-last in its row, and the text area added after it ends the row.
        gbc.gridwidth = GridBagConstraints.REMAINDER - 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 15, 5, 15);
        ((GridBagLayout)buttonPanel.getLayout()).setConstraints(titleLabel, gbc);
        buttonPanel.add(titleLabel);
        
        textLabel = new TextAreaNoFocus(outerPanel.getBackground(),
                Resource.getString("ACTIVATE_MIRRORING_CREATE_VOLUME_GROUP_TEXT"));
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 5, 15);
        ((GridBagLayout)buttonPanel.getLayout()).setConstraints(textLabel, gbc);
        buttonPanel.add(textLabel);
        
        outerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                Resource.getString("CREATE_VOLUME_NEW_GROUP_PANEL_TITLE")));
        card.add(outerPanel, BorderLayout.CENTER);
        
        // Selections in this panel also reach valueChanged through the listener added below.
        m_VolumeCandidatePanel = new VolumeCandidatePanel(m_Facade, this, SUPPORTED_RAID_LEVELS);
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 10, 10);
        ((GridBagLayout)outerPanel.getLayout()).setConstraints(m_VolumeCandidatePanel, gbc);
        outerPanel.add(m_VolumeCandidatePanel);

        m_VolumeCandidatePanel.addListSelectionListener(this);

        return card;
    } 

    /**
     * Shows the busy window first; it stays up while the creation task runs, and
     * CreateMetadataVolumeComplete receives that task's outcome.
     */
    public void onFinish() {
        showBusyWindow(true);
        
        new BackgroundTask(new CreateMetadataVolumeComplete()) {
            public void performOp() throws ManagementOperationFailedException {
                m_Facade.createMetadataVolume(m_VolumeCandidate);
            }
        }.start();
    }

    class CreateMetadataVolumeComplete implements BackgroundTaskComplete {
        
        /**
         * Activation starts only after creation finishes, so the two array operations never
         * overlap; the busy window is still shown here.
         */
        public void done() {
            new BackgroundTask(new ActivateRVMComplete()) {
                public void performOp() throws ManagementOperationFailedException {
                    m_Facade.activateMirroring();
                }
            }.start();
        }
        
        public void handleException(Exception e) {
            showBusyWindow(false);
            
            String msg;
            if (e instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException mope = (ManagementOperationFailedException)e;
                // The error text comes from the array's return code.
                msg = SamResource.getErrorString(mope.getJALReturnCode());
                // this return code still lets mirroring activation go ahead
                if (mope.getJALReturnCode().getValue() == 160) {
                    done();
                    return;
                }
            } else {
                // Any other exception is shown as its toString text.
                msg = e.toString();
            }
            // Closing the error box sends WINDOW_CLOSING to the wizard, so any error that reaches
            // this point ends the wizard.
            MessageBox mb = new MessageBox(ActivateRVMWizard.this, SamResource.getGlobalString("ERROR"),
                    msg, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
            mb.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    dispatchEvent(new WindowEvent(ActivateRVMWizard.this, WindowEvent.WINDOW_CLOSING));
                }
            });
            mb.setVisible(true);
        }
    }

    class ActivateRVMComplete implements BackgroundTaskComplete {
        public void done() {
            String msg;
            Object[] param = new Object[1];
            // The mirror limit comes from the array info as it is now.
            VolumeLimitChecker vlc = new VolumeLimitChecker(m_Facade.getStorageArrayInfo());
            
            // Integer.MAX_VALUE stands for no limit. A finite limit, for example 8, is inserted
            // into the limits variant of the completion message.
            if (vlc.getLimitMirrors() < Integer.MAX_VALUE) {
                param[0] = new Integer(vlc.getLimitMirrors());
                msg = MessageFormat.format(Resource.getString("ACTIVATE_MIRRORING_COMPLETE_TEXT_LIMITS"), param);
            } else {
                msg = Resource.getString("ACTIVATE_MIRRORING_COMPLETE_TEXT");
            }
            // The busy window is hidden only here or in an error handler, after activation has
            // finished.
            showBusyWindow(false);
            MessageBox mb = new MessageBox(ActivateRVMWizard.this, Resource.getString("ACTIVATE_MIRRORING_COMPLETE_TITLE"),
                    msg, MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
            mb.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    // Dismissing the completion box closes the wizard, because there is nothing
                    // more to do.
                    dispatchEvent(new WindowEvent(ActivateRVMWizard.this, WindowEvent.WINDOW_CLOSING));
                }
            });
            mb.setVisible(true);
        }
        
        public void handleException(Exception e) {
            showBusyWindow(false);
            
            String msg;
            if (e instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException mope = (ManagementOperationFailedException)e;
                msg = SamResource.getErrorString(mope.getJALReturnCode());
            } else {
                msg = e.toString();
            }
            MessageBox mb = new MessageBox(ActivateRVMWizard.this, SamResource.getGlobalString("ERROR"),
                    msg, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
            mb.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    dispatchEvent(new WindowEvent(ActivateRVMWizard.this, WindowEvent.WINDOW_CLOSING));
                }
            });
            mb.setVisible(true);
        }
    }
    
    /**
     * Launch the BusyWindow which will appear over the ActivateRVMWizard.
     * @param visible true for the BusyWindow to be visible, false otherwise.
     */
    private void showBusyWindow(boolean visible) {
        // Creates one busy window on first use and reuses it while it exists; toFront keeps it
        // above the wizard.
        if (visible) {
            if (m_BusyWindow == null) {
                m_BusyWindow = new BusyWindow(this);
            }
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();
            return;
        }
        if (m_BusyWindow != null) {
            // Hiding closes the window with WINDOW_CLOSING and drops the reference, so the next
            // show builds a fresh one.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    public void showedCard(String card) {
        // Once the first card is showing, Next is aimed at the volume-group card or at the confirm
        // card, depending on the flag as it stands at that moment; other cards keep the base class
        // navigation.
        if (card.equals(SELECT_FREE_SPACE_CARD)) {
            if (m_NewVolumeGroup) {
                setNextCard(CREATE_VOLUME_GROUP_CARD);
            } else {
                setNextCard(CONFIRM_CARD);
            }
            return;
        }

        super.showedCard(card);
    }

    public void showingCard(String card) {
        if (card.equals(SELECT_FREE_SPACE_CARD)) {
            setTitle(Resource.getString("ACTIVATE_MIRRORING_INTRO_TITLE"));
            // The free-space list is fetched again on each visit while the flag is set.
            if (m_GetVolumeCandidates) {
                m_SelectFreeSpacePanel.populateFreeExtentList();
            }
        } else if (card.equals(CREATE_VOLUME_GROUP_CARD)) {
            setTitle(Resource.getString("ACTIVATE_MIRRORING_CREATE_VOLUME_GROUP_TITLE"));
            if (m_GetVolumeCandidates) {
                m_VolumeCandidatePanel.populateTables();
                // Clearing the flag after the first fetch means going Back and Next again keeps
                // the tables and their selection.
                m_GetVolumeCandidates = false;
            }
        } else if (card.equals(CONFIRM_CARD)) {
            setTitle(Resource.getString("ACTIVATE_MIRRORING_PREVIEW_TITLE"));
            // Reaching the confirm card also clears the flag, so going back to earlier cards does
            // not fetch the lists again unless a new group is chosen.
            m_GetVolumeCandidates = false;
        }
        
        if (card.equals(CONFIRM_CARD)) {
            // Without a new group the confirm card was reached straight from the first card, so
            // Back is pointed there instead of using the base class default.
            if (!m_NewVolumeGroup) {
                setBackCard(SELECT_FREE_SPACE_CARD);
            } else {
                super.showingCard(card);
            }
        } else {
            super.showingCard(card);
        }
    }

    /**
     * Selection state and buttons change only when the selection has settled, but the confirm card
     * is updated for every event.
     */
    public void valueChanged(ListSelectionEvent e) {
        Component source = (Component)e.getSource();

        if (!e.getValueIsAdjusting()) {
            if (source == m_SelectFreeSpacePanel) {                
                m_VolumeCandidate = m_SelectFreeSpacePanel.getVolumeCandidate();
                m_NewVolumeGroup = m_SelectFreeSpacePanel.isNewVolumeGroup();
                if (m_NewVolumeGroup) {
                    // Choosing a new group forces the group tables to be fetched again the next
                    // time that card shows.
                    m_GetVolumeCandidates = true;
                }
                // No candidate and no new group means no free space fits the metadata size. The
                // error box shows that size, and closing the box closes the wizard.
                if (m_VolumeCandidate == null && !m_NewVolumeGroup) {
                    String msg;
                    String[] param = new String[2];
                    param[0] = CapacityConverter.convertToString(m_MetadataSize, 0);
                    param[1] = Resource.getString("CAPACITY_UNITS_MB");
                    
                    msg = MessageFormat.format(Resource.getString("ACTIVATE_MIRRORING_NOT_ENOUGH_CAPACITY"),
                            (Object[])param);
                    MessageBox mb = new MessageBox(ActivateRVMWizard.this, SamResource.getGlobalString("ERROR"),
                            msg, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
                    mb.addWindowListener(new WindowAdapter() {
                        public void windowClosed(WindowEvent e) {
                            dispatchEvent(new WindowEvent(ActivateRVMWizard.this, WindowEvent.WINDOW_CLOSING));
                        }
                    });
                    mb.setVisible(true);
                }
            } else if (source == m_VolumeCandidatePanel) {
                m_VolumeCandidate = (VolumeCandidateInfo)m_VolumeCandidatePanel.getVolumeCandidate();
                if (Trace.isTracing(64)) {
                    Trace.println(64, "VolumeCandidatePanel valueChanged event, VolumeCandidate: " + m_VolumeCandidate);
                }
            }

            if (source == m_SelectFreeSpacePanel) {
                // On the first card, Next is enabled by either a new-group choice or a candidate.
                // On the group card, it needs a candidate.
                if (m_NewVolumeGroup || m_VolumeCandidate != null) {
                    m_NextFinishButton.setEnabled(true);
                } else {
                    m_NextFinishButton.setEnabled(false);
                }
            } else {
                if (m_VolumeCandidate == null) {
                    m_NextFinishButton.setEnabled(false);
                } else {
                    m_NextFinishButton.setEnabled(true);
                }
            }
        }
        
        // Both values are pushed to the confirm card, and each setter rebuilds its text.
        m_ConfirmCard.setVolumeCandidate(m_VolumeCandidate);
        m_ConfirmCard.setNewVolumeGroup(m_NewVolumeGroup);
    }
}
