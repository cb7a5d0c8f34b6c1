/*
 * Lists, in a read-only dialog, the controller and drives tied to a volume. Each constructor picks
 * the volume whose group supplies the drives and the controller listed as owner. It passes them to
 * addComponents, which appends display strings to m_Components, and then calls buildDialog, which
 * builds the list from that vector and so must come last. A ghost volume lists no owner, and the
 * remote side of a mirror gets one fixed line. When nothing was added a single none entry is
 * shown, and Close only closes the dialog.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the physical components associated with a volume: the controller that owns it and the
 * drives of its volume group. A remote mirror volume has none on this array.
 */
public class VolumeComponentsDialog extends ParentModalDialog implements ActionListener
{
    /**
     * Display strings, one per row. They must be added before buildDialog builds the JList from
     * this vector.
     */
    Vector m_Components = new Vector();
    JList m_ComponentList;
    private JButton m_CloseButton = new JButton();

    public VolumeComponentsDialog(Window parent, StorageArrayInfo saInfo, VolumeInfo volume)
    {
        super(parent);
        // The volume's current manager, when not null, becomes the owner row.
        addComponents(saInfo, volume, volume.getCurrentManagerInfo());
        buildDialog(parent, volume.getDisplayLabel());
    }

    public VolumeComponentsDialog(Window parent, StorageArrayInfo saInfo, SnapshotVolumeInfo snapshot)
    {
        super(parent);
        // a snapshot has no volume group of its own: its drives are those of its repository
        Object repository = snapshot.getRepositoryVolumeInfo();
        // Falls back to the snapshot itself when the repository is not a VolumeInterface, for
        // example when it is null.
        addComponents(saInfo, repository instanceof VolumeInterface ? (VolumeInterface)repository : snapshot,
            snapshot.getCurrentManagerInfo());
        buildDialog(parent, snapshot.getDisplayLabel());
    }

    public VolumeComponentsDialog(Window parent, StorageArrayInfo saInfo, GhostVolumeInfo ghost)
    {
        super(parent);
        // A null owner means the list holds only drive rows, or the none entry.
        addComponents(saInfo, ghost, null);
        buildDialog(parent, ghost.getDisplayLabel());
    }

    /**
     * Selection types 28 and 29 are local mirror volumes, 30 the remote one.
     */
    public VolumeComponentsDialog(Window parent, StorageArrayFacade facade, MirrorProxyVolumeInfo mirror, int selectionType)
    {
        super(parent);
        // Type 30 returns before addComponents, so only the fixed remote line is shown, titled
        // with the remote user label.
        if (selectionType == 30)
        {
            m_Components.addElement(Resource.getString("ASSOCIATED_REMOTE_VOLUME"));
            buildDialog(parent, mirror.getRemoteUserLabel());
            return;
        }
        // For 28, 29 or any other type, the base volume supplies the drives and the mirror's
        // current manager the owner.
        VolumeInterface base = (VolumeInterface)mirror.getBaseVolumeInfo();
        addComponents(facade.getStorageArrayInfo(), base, mirror.getCurManager());
        buildDialog(parent, base.getDisplayLabel());
    }

    private void addComponents(StorageArrayInfo saInfo, VolumeInterface volume, ControllerInfo owner)
    {
        if (owner != null)
        {
            // The owner row always comes before the drive rows.
            m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_OWNER"),
                new Object[] { owner.getControllerSlotName() }));
        }
        VolumeGroupInfo vg = volume.getVolumeGroupInfo();
        // A volume without a group adds no drive rows.
        if (vg != null)
        {
            DriveInfo[] drives = saInfo.getDriveInfosInVolGroup(vg.getVolumeGroupRef());
            for (int i = 0; i < drives.length; i++)
            {
                // Passing a one-element array makes each row name exactly one drive.
                m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_DRIVE"),
                    new Object[] { SamUtilities.buildDrivesString(new DriveInfo[] { drives[i] }) }));
            }
        }
    }

    private void buildDialog(Window parent, String volumeLabel)
    {
        // Guarantees at least one row, so the list is never blank.
        if (m_Components.isEmpty())
            m_Components.addElement(Resource.getString("ASSOCIATED_NONE"));

        setTitle(Resource.getString("ASSOCIATED_COMPONENTS_TITLE"));
        getContentPane().setLayout(new BorderLayout());

        JLabel selectedLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("ASSOCIATED_VOLUME_LABEL"),
            new Object[] { volumeLabel }));
        selectedLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        getContentPane().add("North", selectedLabel);

        m_ComponentList = new JList(m_Components);
        JScrollPane scrollPane = new JScrollPane(m_ComponentList);
        // A fixed 300 by 150 preferred size makes pack give the same dialog size whatever the row
        // count.
        scrollPane.setPreferredSize(new Dimension(300, 150));
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
        centerPanel.add(scrollPane, BorderLayout.CENTER);
        getContentPane().add("Center", centerPanel);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 12));
        m_CloseButton.setText(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
        southPanel.add(m_CloseButton);
        getContentPane().add("South", southPanel);

        super.setInitialFocusTo(m_CloseButton);
        pack();
        setLocationRelativeTo(parent);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Close is the only button with this listener, so every action closes the dialog.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
