/*
 * Shows all five row entries, adding channel and ID columns to the drive table. The parent
 * constructor first builds a three-heading model. This constructor then swaps in five headings and
 * calls setupTableModel again, rebuilding the rows.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.DriveInfo;

/**The model for the SCSI manual drive-selection JTable.

*/
class ManualScsiDriveSelectionJTableModel extends ManualDriveSelectionJTableModel{

    public ManualScsiDriveSelectionJTableModel(DriveInfo[] driveInfos){

        super(driveInfos);

        String[] headings = {
        	Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
        	Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
        	Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_COLUMN"),
        	Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_ID_COLUMN"),
        	Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
        };

        m_TableColumnHeaders = headings;
        m_NumberOfColumns = m_TableColumnHeaders.length;

        setupTableModel(driveInfos);
    } // end constructor.


    /**
     * Reads row entries by column with no remap, and returns null rather than a blank label for a
     * row out of range.
     */
    public Object getRenderedObjectAt(int row, int col){

        if(m_ManualDriveSelectionRows == null || m_ManualDriveSelectionRows.length <= row || row < 0){
            return null;
        }
        else{
            return m_ManualDriveSelectionRows[row].getRenderedObject(col);
        }
    } // end getRenderedObjectAt.

    public Object getValueAt(int row, int column) {
        return m_ManualDriveSelectionRows[row].getSortableObject(column);
    }

}
