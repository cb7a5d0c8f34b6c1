/*
 * Sortable table built over the given model whose isManagingFocus always answers false, so the
 * table does not claim focus handling for itself.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;

final class CreateRVMWizardClosure extends SortableJTable {

	CreateRVMWizardClosure( SortableTableModel tableModel ) {
		super( tableModel );
	}
	
	public boolean isManagingFocus() {
		return false;
	}
}
