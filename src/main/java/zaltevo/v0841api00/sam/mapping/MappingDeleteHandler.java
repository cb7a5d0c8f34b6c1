/*
 * Confirms and carries out the deletion of a host group, host, host port or LUN mapping chosen in
 * a tree, then moves the tree selection afterwards. A caller first calls confirmDeleteClient or
 * confirmDeleteMapping. Either one records the target in m_SelectedClient or m_SelectedMapping,
 * clearing the other, and shows a ConfirmationBox whose action listener is this handler. For a
 * host-controlled host port it shows a ConfirmationDialog watched by ConfirmDialogListener
 * instead. Each delete method runs its facade call in a BackgroundTask that reports back through
 * done() or handleException(), which pass the outcome to the box when one was used.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.SelectionEvent;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

       /**
        * Holds the state of one delete flow. The tree selection path is read once, at
        * construction, so done() works from that selection and not from whatever is selected when
        * the deletion finishes.
        */
       class MappingDeleteHandler implements ActionListener, BackgroundTaskComplete
        {
        StorageArrayFacade m_Facade = null;
        private StorageArrayInfo m_SaInfo = null;
        /**
         * Set by confirmDeleteClient and cleared by confirmDeleteMapping, while m_SelectedMapping
         * is handled the other way round, so after either confirm call at most one of the two is
         * non-null.
         */
        Object m_SelectedClient = null;
        LunMappingInfo m_SelectedMapping = null;
        private ConfirmationBox m_ConfBox = null;
        private Window m_Window;
        private String m_SpecialMessage;
        JTree m_OwningTree;
        /**
         * Path selected when the handler was built; after a client deletion done() selects its
         * parent.
         */
        private javax.swing.tree.TreePath m_CurrentSelectionPath;
        private ConfirmationDialog m_ConfDialog = null;
        /**
         * True while confirmation goes through m_ConfBox; set false only for a host-controlled
         * host port, which uses m_ConfDialog. done() and handleException() read it to decide
         * whether to use m_ConfBox.
         */
        private boolean m_IsConfBox = true;

            public MappingDeleteHandler(Window aWindow,
                                        StorageArrayFacade aFacade, StorageArrayInfo saInfo, JTree aTree)
            {
            m_Facade = aFacade;
            m_SaInfo = saInfo;
            m_Window = aWindow;
            m_SpecialMessage = null;
            m_OwningTree = aTree;
            m_CurrentSelectionPath = m_OwningTree.getSelectionPath();
            }

        /**
         * Runs as the confirmation box's action listener. The client and mapping checks are
         * separate ifs, but the confirm methods leave at most one target set, so only one delete
         * starts.
         */
        public void actionPerformed(ActionEvent e)
            {
            if(m_SelectedClient != null)
                {
                if(m_SelectedClient instanceof ClusterInfo)
                    {
                    this.deleteCluster();
                    }
                else if(m_SelectedClient instanceof HostInfo)
                    {
                    this.deleteHost();
                    }
                else if(m_SelectedClient instanceof HostPortInfo)
                    {
                    this.deleteHostPort();
                    }
                }

            if(m_SelectedMapping != null)
                {
                deleteMapping();
                }
            }

        public void confirmDeleteClient (SelectionEvent ev)
            {
            String confMessage = null;
            // Clearing the mapping keeps actionPerformed from also deleting a mapping recorded by
            // an earlier confirmDeleteMapping call.
            m_SelectedMapping = null;
            switch (ev.getSelectionType())
                {
            case 11: // host group
                m_SelectedClient = ev.getHostGroup();
                if(((ClusterInfo)m_SelectedClient).getIsSAControlled())
                    {
                    confMessage = Resource.getString("DELETE_CONFIRM_CLUSTER_SACONTROLLED");
                    }
                 else
                     {
                     confMessage = Resource.getString("DELETE_CONFIRM_CLUSTER_HOSTCONTROLLED");
                     }
                m_ConfBox = new ConfirmationBox(m_Window,
                                                Resource.getString("DELETE_CONFIRM_TITLE"),
                                                confMessage,
                                                MessageBox.ICON_INFORMATION,
                                                MessageBox.MB_YESNO,
                                                MessageBox.DEF_BUTTON2);
                break;
            case 12: // host
                m_SelectedClient = ev.getHost();
                if(((HostInfo)m_SelectedClient).getIsSAControlled())
                    {
                    confMessage = Resource.getString("DELETE_CONFIRM_HOST_SACONTROLLED");
                    }
                 else
                     {
                     confMessage = Resource.getString("DELETE_CONFIRM_HOST_HOSTCONTROLLED");
                     }
                m_ConfBox = new ConfirmationBox(m_Window,
                                                Resource.getString("DELETE_CONFIRM_TITLE"),
                                                confMessage,
                                                MessageBox.ICON_INFORMATION,
                                                MessageBox.MB_YESNO,
                                                MessageBox.DEF_BUTTON2);
                break;
            case 14: // host port
                m_SelectedClient = ev.getHostPort();
                if(((HostPortInfo)m_SelectedClient).getIsSAControlled())
                    {
                    confMessage = Resource.getString("DELETE_CONFIRM_HOSTPORT_SACONTROLLED");
                    m_ConfBox = new ConfirmationBox(m_Window,
                                                    Resource.getString("DELETE_CONFIRM_TITLE"),
                                                    confMessage,
                                                    MessageBox.ICON_INFORMATION,
                                                    MessageBox.MB_YESNO,
                                                    MessageBox.DEF_BUTTON2);
                    }
                else
                    {
                    confMessage = Resource.getString("DELETE_CONFIRM_HOSTPORT_HOSTCONTROLLED");
                    // On this path m_ConfBox is not built in this call, so the flag also tells
                    // done() and handleException() to leave it alone.
                    m_IsConfBox = false;
                    m_ConfDialog = new ConfirmationDialog(m_Window,
                                                    Resource.getString("DELETE_CONFIRM_TITLE"),
                                                    confMessage, UIManager.getIcon("OptionPane.warningIcon"));
                    // The listener calls deleteHostPort itself when the dialog closes confirmed,
                    // so this path never goes through actionPerformed.
                    m_ConfDialog.addWindowListener(new ConfirmDialogListener(this));
                    m_ConfDialog.setVisible(true);
                    }
                break;
            default:
                // An unrecognised selection type shows nothing, and m_SelectedClient keeps its
                // earlier value.
                return;
                }
            // Skipped in the dialog case, where no box was created for this selection.
            if(m_IsConfBox)
                {
                m_ConfBox.setActionListener(this);
                m_ConfBox.setVisible(true);
                }
            }

        public void confirmDeleteMapping(LunMappingInfo theMapping)
            {
            boolean targetIsSaControlledCluster = false;
            String confMessage = null;

            m_SelectedMapping = theMapping;
            m_SelectedClient = null;
            // The element the mapping targets; null stands for the default cluster, as the branch
            // below records.
            TopologyElement moElement = m_SelectedMapping.getTopologyElement();
            if(moElement instanceof ClusterInfo)
                {
                targetIsSaControlledCluster = ((ClusterInfo)moElement).getIsSAControlled();
                }
            else if(moElement instanceof HostInfo)
                {
                targetIsSaControlledCluster = ((HostInfo)moElement).getIsSAControlled();
                }
            else if(moElement == null)
                { //mapping to default cluster
                // Treating the default cluster as SA-controlled sends it to the else branch below,
                // whatever its mapping count.
                targetIsSaControlledCluster = true;
                }
            // True only for a type 0 mapping whose ghost volume has no snapshot volumes and
            // exactly one LUN mapping. For example, zero snapshots and one mapping gives true;
            // zero snapshots and two mappings gives false.
            boolean isLastGhostAssociation = false;
            if (m_SelectedMapping.getMappingType() == 0 &&
                m_SaInfo.getSnapshotVolumeInfosInVolume(m_SelectedMapping.getGhostVolumeInfo().getVolumeRef()).length == 0)
                {
                LunMappingInfo otherMappingsToThisGhost[] = m_SaInfo.getLunMappingInfoFor(m_SelectedMapping.getGhostVolumeInfo().getVolumeRef());
                if (otherMappingsToThisGhost.length == 1)
                {
                isLastGhostAssociation = true;
                }
                }
            // Picks the wording by target: a host or cluster that is not SA-controlled and has at
            // most one mapping gets the _SACONTROLLED texts, otherwise the NO_CHANGE/NOCHANGE
            // ones. For example, a host-controlled host with 3 mappings gets a NOCHANGE text.
            if(!targetIsSaControlledCluster
                && (moElement == null || moElement.getMappings(m_SaInfo).length <= 1))
                {
                //host/cluster controlled and this is its last mapping
                if (isLastGhostAssociation)
                    {
                    // The ghost volume's world wide name fills placeholder {0} of the pattern
                    // through MessageFormat.
                    Object[] messageParams = {m_SelectedMapping.getGhostVolumeInfo().getWorldWideNameString()};
                    confMessage = MessageFormat.format(Resource.getString("DELETE_CONFIRM_LAST_GHOST_ASSOCIATION_SACONTROLLED"),messageParams);
                    }
                 else
                     {
                     // Uses the plain text unless a ghost volume is involved: type 0, or type 3
                     // whose snapshot's base or repository volume is a GhostVolumeInfo. For
                     // example, type 3 with a ghost base gets the GHOST text; type 2 gets the
                     // plain text.
                     if((m_SelectedMapping.getMappingType() != 0)
                        && ((m_SelectedMapping.getMappingType() != 3) ||
                        ((!(m_SelectedMapping.getSnapshotVolumeInfo().getBaseVolumeInfo() instanceof GhostVolumeInfo)) && (!(m_SelectedMapping.getSnapshotVolumeInfo().getRepositoryVolumeInfo() instanceof GhostVolumeInfo)))))
                        {
                        confMessage = Resource.getString("DELETE_CONFIRM_MAPPING_SACONTROLLED");
                        }
                    else
                        {
                        confMessage = Resource.getString("DELETE_CONFIRM_GHOST_MAPPING_SACONTROLLED");
                        }
                     } 
                }
            else
                {
                //SA controlled, or other mappings remain
                if (isLastGhostAssociation)
                    {
                    Object[] messageParams = {m_SelectedMapping.getGhostVolumeInfo().getWorldWideNameString()};
                    confMessage = MessageFormat.format(Resource.getString("DELETE_CONFIRM_LAST_GHOST_ASSOCIATION_NO_CHANGE"),messageParams);
                    }
                 else
                     {
                     // Same ghost-volume test as above, choosing between the two NO_CHANGE-branch
                     // texts.
                     if((m_SelectedMapping.getMappingType() != 0)
                        && ((m_SelectedMapping.getMappingType() != 3) ||
                        ((!(m_SelectedMapping.getSnapshotVolumeInfo().getBaseVolumeInfo() instanceof GhostVolumeInfo)) && (!(m_SelectedMapping.getSnapshotVolumeInfo().getRepositoryVolumeInfo() instanceof GhostVolumeInfo)))))
                        {
                       confMessage = Resource.getString("DELETE_CONFIRM_MAPPING_NOCHANGE");
                        }
                    else
                        {
                        confMessage = Resource.getString("DELETE_CONFIRM_GHOST_MAPPING_NOCHANGE");
                        }
                     }
                }

            // Unlike the host-port path, a mapping deletion always builds and shows the box, with
            // this handler as listener.
            m_ConfBox = new ConfirmationBox(
                m_Window,
                Resource.getString("DELETE_CONFIRM_TITLE"),
                confMessage,
                MessageBox.ICON_INFORMATION,
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
            m_ConfBox.setActionListener(this);
            m_ConfBox.setVisible(true);
            }

        /**
         * The facade call runs inside a BackgroundTask whose completion target is this handler.
         * m_SelectedClient is read when performOp runs, not when the task is created.
         */
        public void deleteCluster()
            {
            BackgroundTask delClusterTask = new BackgroundTask(this)
                { public void performOp() throws ManagementOperationFailedException
                    {
                    m_Facade.deleteCluster((ClusterInfo)m_SelectedClient);
                    }};
            delClusterTask.start();
            }

        /**
         * Same pattern as deleteCluster, casting the selected client to HostInfo.
         */
        public void deleteHost()
            {
            BackgroundTask delHostTask = new BackgroundTask(this)
                { public void performOp() throws ManagementOperationFailedException
                    {
                    m_Facade.deleteHost((HostInfo)m_SelectedClient);
                    }};
            delHostTask.start();
            }

        /**
         * Reached from actionPerformed for SA-controlled ports and from ConfirmDialogListener for
         * host-controlled ones.
         */
        public void deleteHostPort()
            {
            BackgroundTask delHostPortTask = new BackgroundTask(this)
                { public void performOp() throws ManagementOperationFailedException
                    {
                    m_Facade.deleteHostPort((HostPortInfo)m_SelectedClient);
                    }};
            delHostPortTask.start();
            }

        /**
         * Unlike the client deletes, this also refreshes the facade inside the same background
         * operation, right after the delete.
         */
        public void deleteMapping()
            {
            BackgroundTask delMappingTask = new BackgroundTask(this)
                { public void performOp() throws ManagementOperationFailedException
                    {
                    m_Facade.deleteLUNMapping(m_SelectedMapping);
                    m_Facade.refresh();
                    }};
            delMappingTask.start();
            }

         /**
          * Completion callback for every delete task. After a client deletion it selects the
          * parent of the path captured at construction. After a mapping deletion it compares the
          * target's SA-controlled flag before and after, and shows a notice when that flag became
          * true.
          */
         public void done()
            {
            ClusterInfo deletedCluster = null;
            HostInfo deletedHost = null;
            boolean targetIsSAControlled = false;
            boolean targetIsSaControlledCluster = false;
            Object passedRemoval = null;

            // Only when the box was used; on the dialog path m_ConfBox may never have been
            // created.
            if ( m_IsConfBox )
                {
                m_ConfBox.done();
                }

            if (m_SelectedClient != null)
                {
                // Drops the last path element, so for example [root, array, host] becomes [root,
                // array] and the deleted node's parent is selected.
                java.lang.Object[] tempPath = m_CurrentSelectionPath.getPath();
                java.lang.Object[] theNewPath = new java.lang.Object[tempPath.length - 1];
                for (int j = 0; j < (tempPath.length - 1); j++)
                    {
                    theNewPath[j] = tempPath[j];
                    }
                m_OwningTree.setSelectionPath( new javax.swing.tree.TreePath(theNewPath));
                }
            if ( m_SelectedMapping != null )
                {
                TopologyElement moElement = m_SelectedMapping.getTopologyElement();
                // Counts mappings in the array info held before the refetch below, so a count of 1
                // means this was the element's only mapping in that earlier snapshot.
                if ( moElement != null && moElement.getMappings(m_SaInfo).length == 1 )
                    {
                    m_OwningTree.requestFocus();
                    }

                // get the updated storage array info
                m_SaInfo = m_Facade.getStorageArrayInfo();
                // targetIsSAControlled comes from the element looked up by reference in the fresh
                // info. targetIsSaControlledCluster comes from the element object taken before the
                // deletion.
                if ( moElement instanceof ClusterInfo )
                    {
                    targetIsSAControlled = ((ClusterInfo)m_SaInfo.getClusterInfoFor(((ClusterInfo)moElement).getClusterRef())).getIsSAControlled();
                    targetIsSaControlledCluster = ((ClusterInfo)moElement).getIsSAControlled();
                    }
                else if ( moElement instanceof HostInfo )
                    {
                    targetIsSAControlled = ((HostInfo)m_SaInfo.getHostInfoFor(((HostInfo)moElement).getHostRef())).getIsSAControlled();
                    targetIsSaControlledCluster = ((HostInfo)moElement).getIsSAControlled();
                    }
                // True only for old false and new true. If the old flag was true or the new one is
                // false, no notice appears.
                if (( !targetIsSaControlledCluster ) && targetIsSAControlled)
                    {
                    MessageBox deleteMessage = new MessageBox(m_Window,
                                                    Resource.getString("DELETE_MAPPING_MSG_TITLE"),
                                                    Resource.getString("CHANGE_MAPPING_MOVE_TO_DEFAULT_MESSAGE"),
                                                    MessageBox.ICON_INFORMATION, MessageBox.MB_OK,
                                                    MessageBox.DEF_BUTTON1);
                    // Once the notice window closes, row 1 of the tree is selected.
                    deleteMessage.addWindowListener( new WindowAdapter()
                        {
                        public void windowClosed(WindowEvent we)
                            {
                            m_OwningTree.setSelectionRow(1);
                            }
                        }
                                                   );
                    deleteMessage.setVisible(true);
                    }
                }
            }

        /**
         * Reports failures through the box on the box path. Otherwise it uses the static
         * ConfirmationBox.showError, since the host-controlled host port path has no box of its
         * own.
         */
        public void handleException(Exception e)
            {
            if ( m_IsConfBox )
                {
                m_ConfBox.handleException(e);
                }
            else
                {
                ConfirmationBox.showError(m_Window, e);
                }
            }


            /**
             * Static, so it reaches its handler only through m_Handler. Closing the dialog without
             * confirming deletes nothing.
             */
            static class ConfirmDialogListener extends WindowAdapter
                {
                private final MappingDeleteHandler m_Handler;

                ConfirmDialogListener(MappingDeleteHandler h)
                    {
                    m_Handler = h;
                    }

                public void windowClosed(WindowEvent we)
                    {
                    // Casts the event source, so this listener only works when added to a
                    // ConfirmationDialog.
                    if (((ConfirmationDialog) we.getSource()).wasConfirmed())
                        m_Handler.deleteHostPort();
                    }
                }
        }
