package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;

/**
* Drive table that does not manage focus itself.
*/
final class DriveDownloadDialogClosure extends SortableJTable {

    DriveDownloadDialogClosure(SortableTableModel model) {
        super(model);
    }

    public boolean isManagingFocus()
    {
            return false;
    }
};
