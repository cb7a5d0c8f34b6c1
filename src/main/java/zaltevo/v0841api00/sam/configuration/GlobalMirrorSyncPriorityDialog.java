/*
 * Lets the user pick one synchronization priority and apply it to several mirrors at once. The
 * constructor fills the inherited list with the array's mirror proxies, sorted by their base
 * volume's user label. It also seeds the priority panel from the mirror the dialog was opened on,
 * and setVisible later selects that mirror. Choosing items leads to
 * modifyPropertiesForSelectedItems, which stores the selection in m_SelectedMirrors and shows a
 * yes/no box. On a yes, the box's listener calls modifyMirrors, which closes this dialog and runs
 * the change on a VolumeOperationThread watched by a progress dialog.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.GlobalListPropertiesDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class GlobalMirrorSyncPriorityDialog extends GlobalListPropertiesDialog
{
    private MirrorSyncPriorityPanel m_PropertyPanel;
    /**
     * Selection saved by modifyPropertiesForSelectedItems and read by modifyMirrors once the user
     * confirms; it stays null until the first confirmation request.
     */
    private Object [] m_SelectedMirrors;
    private Window m_Parent;
    private StorageArrayFacade m_Facade;
    private StorageArrayInfo m_SaInfo;
    /**
     * Mirror the dialog was opened on; it seeds the panel's starting priority and is selected when
     * the dialog is shown.
     */
    private MirrorProxyVolumeInfo m_SelectedMirror;

    public GlobalMirrorSyncPriorityDialog(
        Window parent,
        StorageArrayFacade facade,
        MirrorProxyVolumeInfo mirror,
        HelpBroker helpBroker)
    {
        super(parent);
        m_SelectedMirror = mirror;
        m_Facade = facade;
        m_SaInfo = m_Facade.getStorageArrayInfo();
        m_Parent = parent;
        // The list must be filled before customizeListPanel, which hands m_ListData to the JList.
        buildListData();
        customizeListPanel();
        // The opened mirror's local priority is read directly, so the mirror argument must not be
        // null.
        m_PropertyPanel = new MirrorSyncPriorityPanel(mirror.getLocalPriority().getValue());
        setPropertiesPanel(m_PropertyPanel);
        setHelpTopic(helpBroker,"change_synch_priority");
        setTitle(Resource.getString("GLOBAL_MIRROR_SYNC_PRIORITY_TITLE"));
    }

    protected void buildListData()
    {
        // Builds m_ListData by insertion: each qualifying mirror goes before the first entry whose
        // label is greater than or equal to its own, or is appended when there is none. Example:
        // with A and C listed, B compares greater than A and not greater than C, so it is inserted
        // at index 1. String.compareTo is case-sensitive, so upper-case labels sort before
        // lower-case ones, and a label equal to an existing one goes in front of it.
        MirrorProxyVolumeInfo [] mirrors = m_SaInfo.getMirrorProxyVolumeInfos();
        boolean found = false;

        for(int i=0; i < mirrors.length; i++)
        {
            // Only mirrors whose base is a VolumeInfo are listed, because the label is read
            // through that type.
            if(mirrors[i].getBaseVolumeInfo() instanceof VolumeInfo)
            {
                // skip mirrors whose local role is 1
                if(!(mirrors[i].getLocalRole().getValue() == 1))
                {
                    String name = ((VolumeInfo)mirrors[i].getBaseVolumeInfo()).getUserAssignedLabel();

                    // insert sorted by user label
                    for(int j=0; j < m_ListData.size() && !found; j++)
                    {
                        if(name.compareTo(((VolumeInfo)((MirrorProxyVolumeInfo)m_ListData.elementAt(j)).getBaseVolumeInfo()).getUserAssignedLabel()) <= 0)
                        {
                            m_ListData.insertElementAt(mirrors[i],j);
                            found = true;
                        }
                    }

                    if(!found)
                    {
                        m_ListData.addElement(mirrors[i]);
                    }

                    // Reset so the next mirror's search starts again at the head of the list.
                    found = false;
                }
            }
        }
    }

    protected void customizeListPanel()
    {
        // The renderer shows labels, and multiple-interval selection lets one change cover many
        // mirrors.
        m_List.setCellRenderer(new GlobalMirrorSyncPriorityListCellRenderer(this));
        m_List.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_List.setListData(m_ListData);
        m_ListActionPanel.setBorder(new TitledBorder(Resource.getString("GLOBAL_MIRROR_LIST_TITLE")));

        // keep the list at least 250 pixels wide
        if(m_ListScrollPane.getPreferredSize().width < 250)
            m_ListScrollPane.setPreferredSize(new Dimension(250,m_ListScrollPane.getPreferredSize().height));

    }

    /**
     * Runs only after a yes on the confirmation box. This dialog is closed before the progress
     * dialog appears. The saved Object selection is copied into a typed array for the thread, and
     * the same operation code 9 goes to both the progress dialog and the thread.
     */
    private void modifyMirrors()
    {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

        MirrorProxyVolumeInfo[] selectedMirrors = new MirrorProxyVolumeInfo[m_SelectedMirrors.length];
        for(int i = 0; i < m_SelectedMirrors.length; i++)
        {
            selectedMirrors[i] = (MirrorProxyVolumeInfo)m_SelectedMirrors[i];
        }

        VolumeOperationProgressDialog progressDialog =
            new VolumeOperationProgressDialog(m_Parent, selectedMirrors.length,
                9, false);
        // get user selected sync priority option
        Object[] parms = m_PropertyPanel.getProperties();
        int newSycPriority = ((Integer)parms[0]).intValue();

        VolumeOperationThread t = new VolumeOperationThread(9,
            m_Facade, selectedMirrors, newSycPriority, progressDialog);
        // The progress dialog gets its task before the thread starts and before it is shown.
        progressDialog.setTask(t);
        t.start();
        progressDialog.setVisible(true);
    }

    /**
     * Saves the selection, then maps the chosen priority 0 to 4 to its display label and asks for
     * confirmation; no change is made here. A value outside 0 to 4 matches no case and keeps the
     * label as it was initialized.
     */
    protected void modifyPropertiesForSelectedItems(Object [] selectedContent)
    {
        // set up for MB
        Object[] messageParams = new Object[1],
            titleParams = new Object[1];
        String mirrorSyncOptionLabel = new String();

        // save selected items
        m_SelectedMirrors = selectedContent;

        // use this param in mb title
        titleParams[0] = Resource.getString("CONFIRMATION");

        // get user selected sync priority option
        Object[] parms = m_PropertyPanel.getProperties();
        int newSycPriority = ((Integer)parms[0]).intValue();
        switch(newSycPriority)
        {
            case 0:
                mirrorSyncOptionLabel = Resource.getString("MIRROR_SYNC_PRIORITY_0");
                break;

            case 1:
                mirrorSyncOptionLabel = Resource.getString("MIRROR_SYNC_PRIORITY_1");
                break;

            case 2:
                mirrorSyncOptionLabel = Resource.getString("MIRROR_SYNC_PRIORITY_2");
                break;

            case 3:
                mirrorSyncOptionLabel = Resource.getString("MIRROR_SYNC_PRIORITY_3");
                break;

            case 4:
                mirrorSyncOptionLabel = Resource.getString("MIRROR_SYNC_PRIORITY_4");
                break;

        }

        // set up mb param
        messageParams[0] = mirrorSyncOptionLabel;

        // confirm the request
        String title = MessageFormat.format(Resource.getString("GLOBAL_MIRROR_SYNC_PRIORITY_CONFIRMATION_TITLE"), titleParams);
        String message = MessageFormat.format(Resource.getString("GLOBAL_MIRROR_SYNC_MESSAGE"), messageParams);

        // The second button is the default, and the listener acts only on a yes once the box has
        // closed.
        MessageBox messageBox= new MessageBox(this, title, message,
                MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
        messageBox.addWindowListener(new MessageBoxWindowListener(this));
        messageBox.setVisible(true);
    }

    /**
     * Shows each mirror by its base volume's user label instead of the object's toString text.
     */
    private static class GlobalMirrorSyncPriorityListCellRenderer extends DefaultListCellRenderer
    {
        private final GlobalMirrorSyncPriorityDialog dialog;

        GlobalMirrorSyncPriorityListCellRenderer(GlobalMirrorSyncPriorityDialog dialog)
        {
            this.dialog = dialog;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus)
        {
            Component component = super.getListCellRendererComponent(list,
                    value, index, isSelected, cellHasFocus);

            String userLabel=((VolumeInfo)((MirrorProxyVolumeInfo)value).getBaseVolumeInfo()).getUserAssignedLabel();

            // A null or empty label is replaced by a single space so the cell still has text to
            // size and draw.
            if(userLabel == null || userLabel.equals(""))
                userLabel=" ";

            ((JLabel)component).setText(userLabel);

            return component;
        }
    }

    /**
     * After showing, selects the opened mirror and scrolls it into view; this only has an effect
     * if that mirror passed the filter in buildListData.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if(visible)
          m_List.setSelectedValue(m_SelectedMirror,true);
    }

    static class MessageBoxWindowListener extends WindowAdapter
    {
        private final GlobalMirrorSyncPriorityDialog dialog;

        MessageBoxWindowListener(GlobalMirrorSyncPriorityDialog dialog)
        {
            this.dialog = dialog;
        }

        /**
         * Reads the answer after the box has closed; any response other than yes leaves the
         * mirrors unchanged.
         */
        public void windowClosed(WindowEvent e)
        {
            MessageBox messageBox = (MessageBox)e.getWindow();

            if(messageBox.getResponse() == MessageBox.ID_YES)
            {
               dialog.modifyMirrors();
            }
        }
    }
}
