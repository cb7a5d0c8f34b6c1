/*
 * Table model that has the decoder turn each registrant into an object array row once, then serves
 * cells from those rows. Column count, names and classes all come from the decoder's registration
 * columns. resetData replaces the rows and notifies listeners.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.Registrant;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class RegistrationTableModel extends AbstractTableModel
{
	private PersistentReservationsDecoder m_Decoder;
	private Vector m_DecodedRegistrants;

	public RegistrationTableModel(PersistentReservationsDecoder decoder, Registrant registrants[], StorageArrayInfo info)
	{
		m_Decoder = decoder;
		decodeRegistrants(registrants, info);
	}

	private void decodeRegistrants(Registrant registrants[], StorageArrayInfo info)
	{
		// The vector is sized to the input, and a fresh vector replaces the old one rather than
		// being cleared.
		m_DecodedRegistrants = new Vector(registrants.length);
		for (int i = 0; i < registrants.length; i++)
			m_DecodedRegistrants.addElement(m_Decoder.decodeRegistrationEntry(registrants[i], info));

	}

	public Class getColumnClass(int i)
	{
		return m_Decoder.getRegistrationColumnClass(i);
	}

	public int getColumnCount()
	{
		return m_Decoder.getRegistrationColumnCount();
	}

	public String getColumnName(int i)
	{
		return m_Decoder.getRegistrationColumnName(i);
	}

	public int getRowCount()
	{
		return m_DecodedRegistrants.size();
	}

	public Object getValueAt(int i, int j)
	throws ArrayIndexOutOfBoundsException
	{
		// A row index outside the vector, or a column beyond the decoded array, throws
		// ArrayIndexOutOfBoundsException.
		Object row[] = (Object[])m_DecodedRegistrants.elementAt(i);
		return row[j];
	}

	public void resetData(Registrant registrants[], StorageArrayInfo info)
	{
		decodeRegistrants(registrants, info);
		fireTableDataChanged();
	}
}
