/*
 * Builds a fixed-size modal dialog with a snapshot volume's properties, a Close button and, when a
 * help broker is given, a Help button. If the storage array reports any volume copies for the
 * snapshot, the centre becomes two tabs: the snapshot profile text and a scrollable panel of those
 * copies. Otherwise the profile text fills the centre by itself. The dialog's width and height are
 * then set from the number of copies and from whether the base or repository volume is missing.
 * Pressing Close posts a window-closing event instead of disposing the dialog directly.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * <code>SnapshotProperties</code> displays the properties for a snapshot volume. It also
 * displays the properties for the snapshot volume copy, if the snapshot volume has the volume copy.
 */
public class SnapshotProperties extends ParentModalDialog
    implements ActionListener
{
    private static final int DEFAULT_HEIGHT = 340;  // Height if at most one volume copy is present
    private static final int MAXIMUM_HEIGHT = 500;  // Height if several volume copies are present
    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_MISSING_WIDTH = 465;// Width if missing volumes are present

    /**
     * Kept as a field so it can get the initial focus at the end of construction; the dialog
     * itself is registered as its only action listener.
     */
    JButton m_CloseButton;

    public SnapshotProperties(Window parent, StorageArrayFacade saFacade, SnapshotVolumeInfo
        snapVolInfo, HelpBroker helpBroker)
    {
        super(parent);

        int dialogWidth = DEFAULT_WIDTH;    // If no missing volumes, use default
        // Looked up once; its length decides both whether tabs are built and which height is used.
        // The length is read without a null check, so the lookup must return an array, possibly
        // empty.
        VolumeCopyInfo[] volCopyInfo =
            saFacade.getStorageArrayInfo().getVolumeCopyInfosFor(snapVolInfo.getSnapshotRef());
        // Local despite its prefix; it stays null when no help broker is supplied, and that keeps
        // the Help button out of the button panel.
        AbstractButton m_HelpButton = null;

        getContentPane().setLayout(new BorderLayout());

        setVisible(false);
        setResizable(false);
        setTitle(Resource.getString("SNAPSHOT_PROPERTIES_TITLE"));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));

        // The buttons sit in the south region, and 20-pixel struts pad the other three sides
        // around the centre content.
        getContentPane().add("South", buttonPanel);
        getContentPane().add("North", Box.createVerticalStrut(20));
        getContentPane().add("East", Box.createHorizontalStrut(20));
        getContentPane().add("West", Box.createHorizontalStrut(20));

        if (helpBroker != null)
        {
            m_HelpButton = new JButton(Resource.getString("HELP"));
            m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

            // Enable help appropriately.
            helpBroker.enableHelpKey(this.getRootPane(), "snap_vol_properties", null);
            helpBroker.enableHelpOnButton(m_HelpButton, "snap_vol_properties", null);
        }

        m_CloseButton = new JButton();
        m_CloseButton.setText(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));

        m_CloseButton.addActionListener(this);

        buttonPanel.add(m_CloseButton);

        if (m_HelpButton != null)
        {
            buttonPanel.add(m_HelpButton);
        }

        // The text area takes the button panel's background so it blends with the dialog instead
        // of looking like an editable field.
        TextAreaNoFocus snapPropertiesTextArea = new TextAreaNoFocus(buttonPanel.getBackground(),
            Profile.getSnapshotProfileFor(snapVolInfo));

        if (volCopyInfo.length > 0)
        {
            JTabbedPane tabPane = new JTabbedPane();

            tabPane.add(Resource.getString("BASE_TAB_LABEL"), snapPropertiesTextArea);

            // The base volumes are not in a scroll pane.

            VolumeCopyPropertiesPanel copies =
                new VolumeCopyPropertiesPanel(this, saFacade, snapVolInfo);

            JScrollPane scrollPane = new JScrollPane(copies,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            scrollPane.setBorder(BorderFactory.createEmptyBorder());

            scrollPane.getVerticalScrollBar().setUnitIncrement(9);

            tabPane.add(Resource.getString("VOL_COPY_COPYING"), scrollPane);

            getContentPane().add("Center", tabPane);
        }
        else
        {
            getContentPane().add("Center", snapPropertiesTextArea);
        }

        // Volume type 4 denotes a missing volume.
        if ((((VolumeInterface)snapVolInfo.getBaseVolumeInfo()).getVolumeType() == 4) ||
            (((VolumeInterface)snapVolInfo.getRepositoryVolumeInfo()).getVolumeType() == 4))
        {
            dialogWidth = DEFAULT_MISSING_WIDTH;  // Missing volume present, re-size accordingly
        }

        int dialogHeight = 0;
        // The preferred width is measured after all content is added and is only raised to the
        // minimum, never lowered. For example, 380 with a missing volume becomes 465, while 520
        // stays 520.
        int prefWidth = getPreferredSize().width;

        // Exactly one copy still uses the 340 default; only two or more copies switch to 500.
        if (volCopyInfo.length > 1)
        {
            dialogHeight = MAXIMUM_HEIGHT;    // Re-size so its looks nice.
        }
        else
        {
           dialogHeight = DEFAULT_HEIGHT;    // Re-size so its looks nice.
        }

        if (prefWidth < dialogWidth)
        {
            prefWidth = dialogWidth;
        }

        // The preferred height is ignored; the copies tab scrolls vertically when its content is
        // taller than the fixed height.
        setSize(prefWidth, dialogHeight); // Re-size so its looks nice.

        super.setInitialFocusTo(m_CloseButton);
    }

    public void actionPerformed(ActionEvent event)
    {
        // The close is routed through a WINDOW_CLOSING event, so the window listeners and default
        // close operation on this dialog decide what happens, just as when the title bar close box
        // is used.
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
