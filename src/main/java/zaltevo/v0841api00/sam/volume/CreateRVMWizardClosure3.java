/*
 * Sortable table built over the given model that reports, through isManagingFocus, that it never
 * manages focus itself.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;

final class CreateRVMWizardClosure3 extends SortableJTable {

	CreateRVMWizardClosure3( SortableTableModel tableModel ) {
		super( tableModel );
	}
	
	public boolean isManagingFocus() {
		return false;
	}
}
