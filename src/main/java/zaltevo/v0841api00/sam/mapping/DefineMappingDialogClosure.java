/*
 * Carries out DefineMappingDialog's create-mapping step by reading the dialog's current selection
 * state. It converts the selected table row to the model's true row, then picks the facade call by
 * the type of object stored at that row. Completion is reported through the BackgroundTaskComplete
 * passed in.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

// Background task which performs the main function of this dialog (create mapping)
final class DefineMappingDialogClosure extends BackgroundTask
{
    private final DefineMappingDialog m_Parent;

    DefineMappingDialogClosure(final DefineMappingDialog parent, BackgroundTaskComplete complete)
    {
        super(complete);
        m_Parent = parent;
    }
    
    public void performOp() throws ManagementOperationFailedException
    {
        int selectedRow;
        int trueRow;

        selectedRow = m_Parent.m_VolumeTable.getSelectedRow();
        // When the table is sorted, the view row differs from the model row, so the index is
        // translated before it is used on m_VolumeVector.
        trueRow = ((SortableTableModel)m_Parent.m_VolumeTable.getModel()).getTrueRowIndex(selectedRow);

        // do the lun mapping
        if (m_Parent.m_SelectedClient == m_Parent.m_DefaultCluster)
            m_Parent.m_SelectedClient = null;
        // The default cluster was replaced by null just above, and this writes back to the
        // dialog's field. Plain and snapshot volumes are mapped by reference, access volumes
        // through createUTMLUNMapping, and any other type gets no mapping. The LUN is parsed from
        // the combo's text, so it must be a decimal integer.
        if (m_Parent.m_VolumeVector.elementAt(trueRow) instanceof VolumeInfo)
            m_Parent.m_Facade.createLUNMapping(((VolumeInfo)m_Parent.m_VolumeVector.elementAt(trueRow)).getVolumeRef(), Integer.parseInt(m_Parent.m_LunComboBox.getSelectedItem().toString()), 15, m_Parent.m_SelectedClient);
        else if (m_Parent.m_VolumeVector.elementAt(trueRow) instanceof SnapshotVolumeInfo)
            m_Parent.m_Facade.createLUNMapping(((SnapshotVolumeInfo)m_Parent.m_VolumeVector.elementAt(trueRow)).getSnapshotRef(), Integer.parseInt(m_Parent.m_LunComboBox.getSelectedItem().toString()), 15, m_Parent.m_SelectedClient);
        else if (m_Parent.m_VolumeVector.elementAt(trueRow) instanceof AccessVolumeInfo)
            m_Parent.m_Facade.createUTMLUNMapping((AccessVolumeInfo)m_Parent.m_VolumeVector.elementAt(trueRow), Integer.parseInt(m_Parent.m_LunComboBox.getSelectedItem().toString()), 15, m_Parent.m_SelectedClient);

        // The facade is refreshed here only when the dialog stays open after this operation.
        if (!m_Parent.m_CloseAfterOperation)
            m_Parent.m_Facade.refresh();
    }
}
