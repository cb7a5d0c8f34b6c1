/*
 * Base dialog that lists the storage array's volume groups, each followed by its volumes, for a
 * global volume properties view. buildListData fills the inherited m_ListData from the facade's
 * StorageArrayInfo. customizeListPanel binds that same Vector to the list, along with a renderer
 * and a selection model that both read it. setVisible then selects the volume passed to the
 * constructor once the dialog is shown. The renderer and selection model treat VolumeGroupInfo
 * entries as bold headers that are never shown as selected, so every other entry in m_ListData
 * must be a VolumeInterface.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.GlobalListPropertiesDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public abstract class GlobalVolumeListPropertiesDialog extends GlobalListPropertiesDialog {

    /**
     * Source of the StorageArrayInfo read on each buildListData call; it is set only by the
     * constructors.
     */
    private StorageArrayFacade m_Facade;
    /**
     * Entry that setVisible(true) selects and scrolls to. JList.setSelectedValue matches it
     * against the rows with equals, so it must be one of the info objects in m_ListData or equal
     * to one.
     */
    protected Object m_SelectedVolume;

    /**
     * @param parent Window.
     * @param selectedVolume Volume selected by user.
     */
    public GlobalVolumeListPropertiesDialog(StorageArrayFacade facade, Window parent, Object selectedVolume) {
        super(parent);
        m_Facade = facade;
        m_SelectedVolume = selectedVolume;
    }

    /**
     * @param parent Window.
     * @param selectedVolume Volume selected by user.
     * @param name The name of the dialog, used by jaws.
     * @param mnemonic The accelerator character for this dialog.
     */
    public GlobalVolumeListPropertiesDialog(StorageArrayFacade facade, Window parent, Object selectedVolume, String name, char mnemonic) {
        super(parent, name, mnemonic);
        m_Facade = facade;
        m_SelectedVolume = selectedVolume;
    }

    /**
     * Fill out external vector, m_ListData, with volume information.
     */
    public void buildListData() {
        // The default form lists base volumes only, with no snapshot rows.
        buildListData(false);
    }

    /**
     * Fill out external vector, m_ListData, with volume information.
     * @param includeSnapshot If true, snapshot volumes will be included into m_ListData.
     */
    public void buildListData(boolean includeSnapshot) {
        // Retrieve storage array information.
        StorageArrayInfo saInfo = m_Facade.getStorageArrayInfo();

        // Insertion sort by getSequenceNum: each group goes before the first entry with a larger
        // number, so groups with equal numbers keep their array order. Example: numbers 3, 1, 2
        // give [3], then [1, 3], then [1, 2, 3].
        Vector volumeGroups = new Vector();
        int j;
        // Order volume groups by sequence number.
        VolumeGroupInfo[] volumeGroupInfo = saInfo.getVolumeGroupInfos();
        for (int i = 0; i < volumeGroupInfo.length; i++) {
            j = 0;
            while (j < volumeGroups.size()) {
                if (volumeGroupInfo[i].getSequenceNum() < ((VolumeGroupInfo)volumeGroups.elementAt(j)).getSequenceNum()) {
                    volumeGroups.insertElementAt(volumeGroupInfo[i], j);
                    break;
                }
                j++;
            }
            // j reaches the size only when no larger number was found, which includes the first
            // pass on an empty vector, so the group is appended at the end.
            if (j == volumeGroups.size()) {
                volumeGroups.addElement(volumeGroupInfo[i]);
            }
        }

        // Offline groups contribute neither a header row nor their volumes. Rows are appended to
        // m_ListData, which this method does not clear.
        for (int i = 0; i < volumeGroups.size(); i++) {
            // Only list volumes whose volume groups are online.
            if (!((VolumeGroupInfo)volumeGroups.elementAt(i)).getOffline()) {
                // Add volume group to the list.
                m_ListData.addElement((VolumeGroupInfo)volumeGroups.elementAt(i));

                // Add volumes in this volume group.
                VolumeInfo[] volumeInfos = saInfo.getVolumeInfosInVolGroup(((VolumeGroupInfo)volumeGroups.elementAt(i)).getVolumeGroupRef());
                // Same insertion sort, this time by getSectorOffset, but only entries that are
                // VolumeInfo are compared; any other entry is stepped over.
                Vector sortedVolumes = new Vector();
                // Order volumes by sector offset.
                for (j = 0; j < volumeInfos.length; j++) {
                    int k = 0;
                    while (k < sortedVolumes.size()) {
                        if (sortedVolumes.elementAt(k) instanceof VolumeInfo) {
                            if (volumeInfos[j].getSectorOffset() < ((VolumeInfo)sortedVolumes.elementAt(k)).getSectorOffset()) {
                                sortedVolumes.insertElementAt(volumeInfos[j], k);
                                // a volume may have snapshots.
                                if (includeSnapshot) {
                                    // get this volume's snapshot volumes and add them
                                    SnapshotVolumeInfo svSet[] = saInfo.getSnapshotVolumeInfosInVolume(volumeInfos[j].getVolumeRef());
                                    if (svSet != null && svSet.length > 0) {
                                        for (int l = 0; l < svSet.length; l++) {
                                            // Snapshots go directly after the volume just inserted
                                            // at k, in array order at k+1, k+2 and so on, so a
                                            // base volume and its snapshots stay together.
                                            sortedVolumes.insertElementAt(svSet[l], k + l+1);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        k++;
                    }
                    // The offset is larger than every compared volume, so the volume is appended
                    // and then its snapshots. k still equals the old size, so k+l+1 indexes the
                    // slots right after it.
                    if (k == sortedVolumes.size()) {
                        sortedVolumes.addElement(volumeInfos[j]);
                        if (includeSnapshot) {
                            // get this volume's snapshot volumes and add them
                            SnapshotVolumeInfo svSet[] = saInfo.getSnapshotVolumeInfosInVolume(volumeInfos[j].getVolumeRef());
                            if (svSet != null && svSet.length > 0) {
                                for (int l = 0; l < svSet.length; l++) {
                                    sortedVolumes.insertElementAt(svSet[l], k + l+1);
                                }
                            }
                        }
                    }
                }
                // Copy the sorted block into the list right after its group header.
                for (j = 0; j < sortedVolumes.size(); j++) {
                    m_ListData.addElement((sortedVolumes.elementAt(j)));
                }
            }
        }
    }

    /**
     * This function can be easily overridden for customizing the list.
     */
    protected void customizeListPanel() {
        // The renderer and selection model both take this dialog; the selection model also takes
        // m_ListData so that its indexes match the rows.
        m_List.setCellRenderer(new GlobalVolumePropertiesListCellRenderer(this));
        m_List.setSelectionModel(new GlobalVolumePropertiesListSelectionModel(this, m_ListData));
        m_List.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // JList.setListData with a Vector builds a model that reads this Vector, so the rows
        // follow m_ListData's order: a group, then its volumes.
        m_List.setListData(m_ListData);
        m_ListActionPanel.setBorder(new TitledBorder(Resource.getString("GLOBAL_VOLUME_PROP_LIST_TITLE")));

        // Force list panel to be bigger.
        if (m_ListScrollPane.getPreferredSize().width < 250) {
            m_ListScrollPane.setPreferredSize(new Dimension(250, m_ListScrollPane.getPreferredSize().height));
        }
    }

    /******* Painting Methods ***********/
    /**
     * Bring up dialog.
     */
    public void setVisible(boolean show) {
        super.setVisible(show);

        // Select Chosen volume.
        final JList list = m_List;
        if (show) {
            // Selection is queued on the event thread so that it runs after events already pending
            // from showing the dialog; the true argument also scrolls the entry into view. Nothing
            // is selected if m_SelectedVolume is not in the list.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    list.setSelectedValue(m_SelectedVolume, true);
                }
            });
        }
    }

    /********************* Inner Classes *********************/
    public static class GlobalVolumePropertiesListCellRenderer extends DefaultListCellRenderer {

        /**
         * Bold copy of the list font, built on the first render and reused for every group row.
         */
        private Font m_Font;
        private final GlobalVolumeListPropertiesDialog dialog;

        public GlobalVolumePropertiesListCellRenderer(GlobalVolumeListPropertiesDialog listPropertiesDialog) {
            super();
            dialog = listPropertiesDialog;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String text;
            Object[] args = new Object[1];

            // DefaultListCellRenderer sets the list's font again on each call, so only group rows,
            // which set this font afterwards, end up bold.
            if (m_Font == null) {
                m_Font = comp.getFont();
                m_Font = new Font(m_Font.getName(), Font.BOLD, m_Font.getSize());
            }

            if (value instanceof VolumeGroupInfo) {
                // The sequence number is passed as a string, so the pattern receives for example
                // "2" rather than a locale-formatted number.
                args[0] = Integer.toString(((VolumeGroupInfo)value).getSequenceNum());
                text = MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_LIST_GROUP"), args);
                comp.setFont(m_Font);
            } else {
                // Every non-group value is cast to VolumeInterface; any other type throws
                // ClassCastException here.
                args[0] = ((VolumeInterface)value).getDisplayLabel();
                text = MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_LIST_VOLUME"), args);
            }

            ((JLabel)comp).setText(text);
            return comp;
        }
    }

    /**
     * Selection model that never reports group header rows as selected.
     */
    protected static class GlobalVolumePropertiesListSelectionModel extends DefaultListSelectionModel {

        private Vector m_ListData;
        private final GlobalVolumeListPropertiesDialog dialog;

        public GlobalVolumePropertiesListSelectionModel(GlobalVolumeListPropertiesDialog listPropertiesDialog, Vector listData) {
            super();
            dialog = listPropertiesDialog;
            m_ListData = listData;
        }


        /**
         * Returns false for VolumeGroupInfo rows while leaving the underlying selection untouched,
         * so headers never paint as selected even inside a selected range. The index must be valid
         * for m_ListData.
         */
        public boolean isSelectedIndex(int index) {
            // Volume group entries are never shown as selected.
            if (m_ListData.elementAt(index) instanceof VolumeGroupInfo) {
                return false;
            } else {
                return super.isSelectedIndex(index);
            }
        }
    }
}
