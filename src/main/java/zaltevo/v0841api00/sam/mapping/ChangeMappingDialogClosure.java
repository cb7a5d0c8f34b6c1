package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

    /**
     * Background task that moves a mapping to the selected host or cluster,
     * or to the default cluster, and then refreshes the facade.
     */
    final class ChangeMappingDialogClosure extends BackgroundTask
    {
        /**
         * Call super's constructor.
         *
         * @param done the thing to call when background task is complete.
         */
        ChangeMappingDialogClosure(ChangeMappingDialog dialog, BackgroundTaskComplete done)
        {
            super(done);

            this.dialog = dialog;
        }

        /**
         * called from background thread.
         */
        public void performOp()throws ManagementOperationFailedException {
            if ( dialog.m_HostsCombo.getSelectedItem() == dialog.m_DefaultCluster )
            {
            	dialog.m_Facade.moveLUNMapping(
            		dialog.m_SelectedMapping,
                    Integer.parseInt( dialog.m_LunComboBox.getSelectedItem().toString() ), null);
            }
            else
            {
            	dialog.m_Facade.moveLUNMapping(
                		dialog.m_SelectedMapping,
                        Integer.parseInt( dialog.m_LunComboBox.getSelectedItem().toString() ),
                        (TopologyElement)dialog.m_HostsCombo.getSelectedItem());
            }

            dialog.m_Facade.refresh();
        }

        private final ChangeMappingDialog dialog;
    }
