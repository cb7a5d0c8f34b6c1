/*
 * Holds the drives that can be picked by hand for a new volume and serves them to a Swing table,
 * one row object per drive. The constructor sets three headings and calls setupTableModel, which
 * filters and orders the drives. getValueAt and getRenderedObjectAt then read those rows, mapping
 * visible column 2 onto the rows' capacity entry. A separate candidate array, set through
 * setVolumeCandidateInfos, is searched by RAID level.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.LocationInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.Tray;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**The model for a table made up of candidate drives for a volume.

*/
class ManualDriveSelectionJTableModel extends AbstractTableModel {

    /**
     * These are positions of the five entries each row builds, not visible columns; the
     * three-heading table here shows positions 0, 1 and 4.
     */
    static final int COLUMN_TRAY = 0;
    static final int COLUMN_SLOT = COLUMN_TRAY + 1;

    static final int COLUMN_CHANNEL = COLUMN_SLOT + 1;

    static final int COLUMN_ID = COLUMN_CHANNEL + 1;
    static final int COLUMN_CAPACITY = COLUMN_ID + 1;

    protected int m_NumberOfColumns;
    protected String[] m_TableColumnHeaders;
    protected ManualDriveSelectionRow[] m_ManualDriveSelectionRows;

    private VolumeCandidateInfo[] m_VolumeCandidateInfos = null;

    /**The model for a manual drive-selection table.
    */
    public ManualDriveSelectionJTableModel(DriveInfo[] driveInfos){
        m_ManualDriveSelectionRows = null;
        m_TableColumnHeaders = null;

        String[] headings = {
            Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
            Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
            Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
        };

        m_TableColumnHeaders = headings;
        m_NumberOfColumns = m_TableColumnHeaders.length;

        setupTableModel(driveInfos);
    } // end constructor.


    /**
     * Takes the class from the first row's sortable value at column c. With no rows it answers the
     * label class, so a header click on an empty table still gets a class.
     */
    public Class getColumnClass(int c){
        /* Prevents an exception from being thrown when the table header is clicked. */
        if(m_ManualDriveSelectionRows == null || m_ManualDriveSelectionRows.length <= 0){

            return new WorkaroundJLabel().getClass();
        }
        else{
            return m_ManualDriveSelectionRows[0].getSortableObject(c).getClass();
        }
    }

    public int getColumnCount() {
        return m_NumberOfColumns;
    } // end getColumnCount.


    public String getColumnName(int col){
        if(col < 0 || col >= m_TableColumnHeaders.length){
            return "";
        }
        return m_TableColumnHeaders[col];
    } // end getColumnName.

    public DriveInfo getDriveInfoFor(int rowIndex){
    	return m_ManualDriveSelectionRows[rowIndex].getDriveInfo();
    }

    /**
     * Visible column 2 is redirected to row entry 4, so the third column renders the capacity
     * label. Rows out of range, or no rows at all, yield a blank label instead of null, because
     * the cell renderer reads the text and icon of whatever comes back.
     */
    public Object getRenderedObjectAt(int row, int col){

			int columnToReturn = 0;

        if (col == (COLUMN_CHANNEL)){
            // The third visible column shows the capacity rendering.
            columnToReturn = COLUMN_CAPACITY;
        }
        else{
            columnToReturn = col;
        }

        if(m_ManualDriveSelectionRows == null || m_ManualDriveSelectionRows.length <= row || row < 0){
            return new WorkaroundJLabel();
        }
        else{
            return m_ManualDriveSelectionRows[row].getRenderedObject(columnToReturn);
        }
    } // end getRenderedObjectAt.

    public int getRowCount() { return m_ManualDriveSelectionRows.length; } // end getRowCount.


    /**
     * This uses the same remap as getRenderedObjectAt, so column 2 returns the Long capacity. The
     * row must lie within getRowCount.
     */
    public Object getValueAt(int row, int column) {
        if (column == COLUMN_CHANNEL){
            // The third visible column holds the capacity value.
            return m_ManualDriveSelectionRows[row].getSortableObject(COLUMN_CAPACITY);
        }
        return m_ManualDriveSelectionRows[row].getSortableObject(column);
    }


    /**
     * Returns -1 while no candidate array has been set, which callers can tell apart from an empty
     * array's 0.
     */
    public int getVolumeCandidateCount(){
    	if(m_VolumeCandidateInfos != null){
    		return m_VolumeCandidateInfos.length;
    	}
    	else{
    		return -1;
    	}
    }

    /**
     * RAID levels are compared by numeric value, and the first match wins. Returns null when
     * nothing matches or no array is set.
     */
    public VolumeCandidateInfo getVolumeCandidateInfoFor(RAIDLevel raidLevel){
    	VolumeCandidateInfo candidateInfo = null;
    	int numberOfCandidates = 0;

    	if(m_VolumeCandidateInfos != null){

    		numberOfCandidates = m_VolumeCandidateInfos.length;

    		for(int i = 0; i < numberOfCandidates; i++){

    			candidateInfo = m_VolumeCandidateInfos[i];

    			if(candidateInfo.getRaidLevel().getValue() == raidLevel.getValue()){
    				return candidateInfo;
    			}
    		}
    		return null;
    	}
    	else{
    		return null;
    	}
    }

    public boolean isEmpty(){
    	if(getRowCount() != 0){
    		return false;
    	}
    	return true;
    }

    public void setVolumeCandidateInfos(VolumeCandidateInfo[] volumeCandidateInfos){

    	m_VolumeCandidateInfos = volumeCandidateInfos;
    }


    /**
     * Builds the row array by insertion sort. Each kept drive goes before the first row with a
     * higher tray id, or with the same tray and a higher slot; otherwise it is appended. The old
     * array is replaced, so a second call rebuilds from scratch.
     */
    protected void setupTableModel(DriveInfo[] driveInfos){

        // Keep the available, non-hot-spare drives that sit in a tray, sorted by tray and slot:

        final int trayIdGrowthRate = 10;

        Vector newRows = new Vector(trayIdGrowthRate, trayIdGrowthRate);

        int numberOfDrives = driveInfos.length;
        Tray tray = null;
        DriveInfo driveInfo;

        LocationInfo locationInfo;
        int trayId;

        int index;
        int rowIndex;


        for(index = 0; index < numberOfDrives; index++){

            // Status value 6 marks a drive that is skipped here.
            if(driveInfos[index].getStatus().getValue() != 6){

            	if(driveInfos[index].getAvailable()){

            		locationInfo = driveInfos[index].getLocationInfo ();
            		tray = locationInfo.getTrayInfo();

            		// Drives without tray information are dropped, because ManualDriveSelectionRow
            		// reads the tray id directly.
            		if(tray != null){

	                trayId = tray.getTrayId();

	                for(rowIndex = 0; rowIndex < newRows.size(); rowIndex++){

	                    driveInfo = ((ManualDriveSelectionRow)newRows.elementAt (rowIndex)).getDriveInfo();
	                    locationInfo = driveInfo.getLocationInfo();

	                    // Example: the rows are (tray 1, slot 3) and (tray 2, slot 1), and a new
	                    // drive sits at tray 1, slot 5. Row 0 fails both tests, while row 1 has a
	                    // higher tray, so the drive is inserted at index 1. An equal tray and slot
	                    // never triggers insertion, so a duplicate lands after its match.
	                    if(trayId < locationInfo.getTrayInfo().getTrayId()
	                            || ((trayId == locationInfo.getTrayInfo().getTrayId())
	                                && driveInfos[index].getLocationInfo().getSlot() < locationInfo.getSlot())){

	                        newRows.insertElementAt (new ManualDriveSelectionRow (driveInfos[index]), rowIndex);
	                            break;
	                    }

	                }

	                // The loop ended without inserting, so the drive belongs last; this includes
	                // the first drive, when the vector is empty.
	                if(rowIndex == newRows.size()){
	                    newRows.addElement (new ManualDriveSelectionRow (driveInfos[index]));
	                }
            		}
            	}
			}
        }

        m_ManualDriveSelectionRows = new ManualDriveSelectionRow[newRows.size()];
        newRows.copyInto (m_ManualDriveSelectionRows);
        newRows.removeAllElements();
    } // end setupTableModel.

} // end class ManualDriveSelectionJTableModel.
