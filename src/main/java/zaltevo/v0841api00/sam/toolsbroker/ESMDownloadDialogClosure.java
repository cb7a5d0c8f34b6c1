package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;

/**
* ESM table that does not manage focus itself.
*/
final class ESMDownloadDialogClosure extends SortableJTable {

    ESMDownloadDialogClosure(SortableTableModel model) {super(model);}

    public boolean isManagingFocus()
    {
            return false;
    }
};
