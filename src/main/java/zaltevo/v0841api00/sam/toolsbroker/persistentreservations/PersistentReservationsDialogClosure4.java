/*
 * A sortable table that always reports itself as focus traversable.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.SortableJTable;

final class PersistentReservationsDialogClosure4 extends SortableJTable
{

	public boolean isFocusTraversable()
	{
		return true;
	}
}
