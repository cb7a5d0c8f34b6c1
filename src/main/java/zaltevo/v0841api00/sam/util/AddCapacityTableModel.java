package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.symbol.SCSIDriveAddress;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class AddCapacityTableModel extends AbstractTableModel
{
	// The vector of drive infos
	private Vector m_DriveInfos;

	// The max number of columns in the table
	private int MAX_COLUMNS;

	// The internal column indices
	//
	private static final int CAPACITY_COLUMN = 4;
	private static final int ID_COLUMN = 3;
	private static final int CHANNEL_COLUMN = 2;
	private static final int SLOT_COLUMN = 1;
	private static final int TRAY_COLUMN = 0;

	// Is this a fibre install?
	private boolean m_IsFibre;

	/** Creates new AddCapacityTableModel */
	public AddCapacityTableModel(DriveInfo[] driveInfos, boolean isFibre)
	{
		super();
		m_DriveInfos = new Vector(0);
		for (int i=0; i<driveInfos.length; i++)
		{
			if (driveInfos[i].getAvailable() && !driveInfos[i].getHotSpare() &&
				(driveInfos[i].getStatus().getValue() != 6) &&
				(driveInfos[i].getLocationInfo().getTrayInfo() != null))
				m_DriveInfos.addElement(driveInfos[i]);
		}

		m_IsFibre = isFibre;
		if (m_IsFibre)
			MAX_COLUMNS = 3;
		else
			MAX_COLUMNS = 5;
		return;
	}


// --------------------------------------------------------------------------
//			 Getting Table Model Data Mapped
// --------------------------------------------------------------------------

	/**
	 * This method maps the column number requested to the internal
	 * column number based on whether this is a fibre install.  For
	 * fibre drives the channel and id columns are not shown, so the
	 * third column maps to the capacity column.
	 */
	private int adjustColumnNumber(int column)
	{
		int newColumn = column;
		if (m_IsFibre)
		{
			switch (column)
			{
				case TRAY_COLUMN: case SLOT_COLUMN: break;
				case CHANNEL_COLUMN: newColumn = CAPACITY_COLUMN; break;
				default :
					Trace.println(8,
						"AddCapacityTableModel#adjustColumnNumber - invalid column number!");
					break;
			}
		}
		return newColumn;
	}

// --------------------------------------------------------------------------
//				TABLE MODEL DATA ACCESS METHODS
// --------------------------------------------------------------------------

	/**
	 * Returns the class type of the column requested
	 */
	static Class integerClass;
	static Class stringClass;
	static Class classForName(String name)
	{
		try
			{ return Class.forName(name); }
		catch (ClassNotFoundException e)
			{ throw new NoClassDefFoundError(e.getMessage()); }
	}

	public Class getColumnClass(int column)
	{
		Class retVal = null;
		column = adjustColumnNumber(column);
		switch (column)
		{
			case TRAY_COLUMN :
				retVal = (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer"));
				break;
			case SLOT_COLUMN : case CHANNEL_COLUMN : case ID_COLUMN :
				retVal = (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer"));
				break;
			case CAPACITY_COLUMN :
				retVal = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
				break;
			default :
				retVal = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
				break;
		}
		return retVal;
	}

	/**
	 * via tablemodel interface - returns number of columns
	 */
	public int getColumnCount()
	{
		return MAX_COLUMNS;
	}

	/**
	 * via tablemodel interface - returns name of specified column
	 */
	public String getColumnName(int column)
	{
		String retVal = null;

		column = adjustColumnNumber(column);
		switch (column)
		{
			case TRAY_COLUMN :
				retVal = Resource.getString("ADD_CAPACITY_TRAY");
				break;

			case SLOT_COLUMN :
				retVal = Resource.getString("ADD_CAPACITY_SLOT");
				break;

			case CHANNEL_COLUMN :
				retVal = Resource.getString("ADD_CAPACITY_CHANNEL");
				break;

			case ID_COLUMN:
				retVal = Resource.getString("ADD_CAPACITY_ID");
				break;

			case CAPACITY_COLUMN :
				retVal = Resource.getString("ADD_CAPACITY_CAPACITY");
				break;

			default:
				break;
		}
		return retVal;
	}

	public DriveInfo getDriveInfoAt(int row)
	{
		if (row >= m_DriveInfos.size())
			return null;
		return (DriveInfo)(m_DriveInfos.elementAt(row));
	}

	/**
	 * via tablemodel interface - returns number of rows
	 */
	public int getRowCount()
	{
		return m_DriveInfos.size();
	}

	/**
	 * via tablemodel interface - returns the table contents at row,column
	 */
	public Object getValueAt(int row, int column)
	{
		Object retVal = null;
		SCSIDriveAddress scsiAddr = null;

		if (row >= m_DriveInfos.size())
			return null;
		DriveInfo drvInfo = (DriveInfo)(m_DriveInfos.elementAt(row));

		column = adjustColumnNumber(column);
		switch (column)
		{
			case SLOT_COLUMN:
				retVal = new Integer(drvInfo.getLocationInfo().getSlot());
				break;
			case TRAY_COLUMN:
				retVal = new Integer(drvInfo.getLocationInfo().getTrayInfo().getTrayId());
				break;
			case CHANNEL_COLUMN:
				scsiAddr = drvInfo.getInterfaceType().getScsi();
				if (scsiAddr != null)
					retVal = new Integer(scsiAddr.getChannel());
				break;
			case ID_COLUMN:
				scsiAddr = drvInfo.getInterfaceType().getScsi();
				if (scsiAddr != null)
					retVal = new Integer(scsiAddr.getId());
				break;
			case CAPACITY_COLUMN:
				retVal = SamResource.createCapacityString(drvInfo.getUsableCapacity());
				break;
		}

		return retVal;
	}

	/**
	 * via tablemodel interface - returns true if cell is editable, false otherwise
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
