/*
 * Turns one drive into a table row by filling two parallel vectors with five entries each, in the
 * order tray, slot, channel, ID and capacity. One vector holds numbers for sorting and the other
 * holds left-aligned labels for display. The table models read both back by position through
 * getSortableObject and getRenderedObject.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.LocationInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.DriveTypeData;
import zaltevo.v0841api00.symbol.Tray;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**A row in the manual drive-selection JTable.

*/
class ManualDriveSelectionRow {

	private DriveInfo m_DriveInfo = null;

    /**
     * Both vectors share indexes 0 to 4, so one index describes the same column in each.
     */
    private Vector m_RenderedObjects =  null;
    private Vector m_SortableObjects =  null;

    /**
     * The drive must carry tray information, since the tray id is read without a null check.
     */
    ManualDriveSelectionRow(DriveInfo driveInfo){

    	m_DriveInfo = null;

        m_RenderedObjects = new Vector (0, 1);
        m_SortableObjects = new Vector (0, 1);

        LocationInfo locationInfo = driveInfo.getLocationInfo();
        Tray tray = locationInfo.getTrayInfo ();
        long usableCapacity = driveInfo.getUsableCapacity();
        Integer trayIdNum = new Integer(tray.getTrayId());
        Integer slotId = new Integer(locationInfo.getSlot());
        DriveTypeData interfaceType = driveInfo.getInterfaceType();
        int driveType = interfaceType.getDriveType().getValue();
        Integer loopId = null;
        Integer idNum = null;

        m_DriveInfo = driveInfo;

        JLabel jLabel = new WorkaroundJLabel(trayIdNum.toString());
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Inserting at the current size acts as an append, so the entries must be filled in order
        // from 0 to 4.
        m_SortableObjects.insertElementAt(trayIdNum, 0);
        m_RenderedObjects.insertElementAt(jLabel, 0);

        jLabel = new WorkaroundJLabel(slotId.toString());
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_SortableObjects.insertElementAt(slotId, 1);
        m_RenderedObjects.insertElementAt(jLabel, 1);


        // CHANNEL (drive type 1 carries SCSI data):

        jLabel = new WorkaroundJLabel();
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);

        // Only drive type value 1 supplies SCSI channel and ID data; every other type shows 0 in
        // both columns.
        if(driveType == 1){
        	loopId = new Integer(interfaceType.getScsi ().getChannel ());
        }
        else{
        	loopId = new Integer(0);
        }
        m_SortableObjects.insertElementAt(loopId, 2);
        jLabel.setText(loopId.toString());

        m_RenderedObjects.insertElementAt(jLabel, 2);

        // SCSI ID:

        jLabel = new WorkaroundJLabel();
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);

        if(driveType == 1){
        	idNum = new Integer(interfaceType.getScsi ().getId ());
        }
        else{
        	idNum = new Integer(0);
        }
        m_SortableObjects.insertElementAt(idNum, 3);
        jLabel.setText(idNum.toString());

        m_RenderedObjects.insertElementAt(jLabel, 3);


        // CAPACITY:


        jLabel = new WorkaroundJLabel();
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The display text comes from CapacityConverter with selector 1, while the sortable entry
        // keeps the raw usable capacity as a Long so that sorting is numeric.
        String capacityString = CapacityConverter.convertToString(usableCapacity, 1)
        	+ " " + CapacityConverter.getCapacityUnitsAsString(1);

        m_SortableObjects.insertElementAt(new Long(usableCapacity), 4);
        jLabel.setText(capacityString);

        m_RenderedObjects.insertElementAt(jLabel, 4);
    }

    public DriveInfo getDriveInfo(){
    	return m_DriveInfo;
    }

    /**
     * Both getters return null for a column outside 0 to 4 instead of throwing.
     */
    public Object getRenderedObject(int col){
        if(col >= m_RenderedObjects.size() || col < 0){
            return null;
        }
        else{
            return m_RenderedObjects.elementAt (col);
        }
    }

    public Object getSortableObject(int col){
        if(col >= m_SortableObjects.size() || col < 0){
            return null;
        }
        else{
            return m_SortableObjects.elementAt (col);
        }
    }
}
