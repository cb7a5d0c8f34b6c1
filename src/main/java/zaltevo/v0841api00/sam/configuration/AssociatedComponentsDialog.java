/*
 * Builds a list of display strings, m_Components, in one of two constructors and then shows it
 * through buildDialog under a label naming the selected controller or drive, with a single Close
 * button. The controller constructor puts the controller's volumes under one header per volume
 * group; the drive constructor lists the drive's volume group and each volume in it. An empty
 * result becomes a single placeholder row.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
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
 * Shows the logical components associated with a physical one: the volumes a controller
 * currently owns, or the volume group and volumes that use a drive.
 */
public class AssociatedComponentsDialog extends ParentModalDialog implements ActionListener
{
    /**
     * Rows of the list in display order: each group header is followed by its volumes.
     */
    Vector m_Components = new Vector();
    JList m_ComponentList;
    private JButton m_CloseButton = new JButton();

    public AssociatedComponentsDialog(Window parent, StorageArrayInfo saInfo, ControllerInfo controller)
    {
        super(parent);
        VolumeInfo[] volumes = saInfo.getVolumeInfos();
        // Groups that already have a header, so each group appears once; contains compares with
        // equals.
        Vector groups = new Vector();
        for (int i = 0; i < volumes.length; i++)
        {
            ControllerInfo owner = volumes[i].getCurrentManagerInfo();
            VolumeGroupInfo vg = volumes[i].getVolumeGroupInfo();
            // Ownership is matched by reference value, not object identity; volumes without a
            // manager or without a group are left out.
            if (owner != null && owner.getReference().equals(controller.getReference())
                && vg != null && !groups.contains(vg))
            {
                // The inner scan can start at i: i is the first volume of this group the
                // controller owns, since an earlier one would already have added the group.
                groups.addElement(vg);
                // The sequence number is passed as a string to avoid MessageFormat's locale
                // grouping of numbers.
                m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_VOLUME_GROUP"),
                    new Object[] { Integer.toString(vg.getSequenceNum()) }));
                // the controller's volumes of this group, all under its header
                for (int j = i; j < volumes.length; j++)
                {
                    owner = volumes[j].getCurrentManagerInfo();
                    if (vg.equals(volumes[j].getVolumeGroupInfo()) && owner != null
                        && owner.getReference().equals(controller.getReference()))
                        m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_VOLUME"),
                            new Object[] { volumes[j].getDisplayLabel() }));
                }
            }
        }
        buildDialog(parent, MessageFormat.format(Resource.getString("ASSOCIATED_CONTROLLER_LABEL"),
            new Object[] { controller.getControllerSlotName() }));
    }

    public AssociatedComponentsDialog(Window parent, StorageArrayInfo saInfo, DriveInfo drive)
    {
        super(parent);
        // A drive outside any volume group adds nothing here and ends up with the placeholder row.
        VolumeGroupInfo vg = drive.getVolumeGroupInfo();
        if (vg != null)
        {
            m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_VOLUME_GROUP"),
                new Object[] { Integer.toString(vg.getSequenceNum()) }));
            // Every volume of the group is listed, whoever manages it, unlike the controller view.
            VolumeInfo[] volumes = saInfo.getVolumeInfosInVolGroup(vg.getVolumeGroupRef());
            for (int i = 0; i < volumes.length; i++)
            {
                m_Components.addElement(MessageFormat.format(Resource.getString("ASSOCIATED_VOLUME"),
                    new Object[] { volumes[i].getDisplayLabel() }));
            }
        }
        buildDialog(parent, MessageFormat.format(Resource.getString("ASSOCIATED_DRIVE_LABEL"),
            new Object[] { SamUtilities.buildDrivesString(new DriveInfo[] { drive }) }));
    }

    private void buildDialog(Window parent, String selectedText)
    {
        // The placeholder is added before the JList is built from the vector, so the list shows
        // one row instead of none.
        if (m_Components.isEmpty())
            m_Components.addElement(Resource.getString("ASSOCIATED_NONE"));

        setTitle(Resource.getString("ASSOCIATED_COMPONENTS_TITLE"));
        getContentPane().setLayout(new BorderLayout());

        JLabel selectedLabel = new WorkaroundJLabel(selectedText);
        selectedLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        getContentPane().add("North", selectedLabel);

        m_ComponentList = new JList(m_Components);
        JScrollPane scrollPane = new JScrollPane(m_ComponentList);
        // A fixed preferred size keeps the dialog from growing with the list; longer lists scroll.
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
        // Close is the only button wired here; it closes by posting a window-closing event, as the
        // window's own close box would.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
