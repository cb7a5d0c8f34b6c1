/*
 * Table model over persistent registrations: the decoder turns each one into an object array row
 * once and also supplies the column count, names and classes. getDecodedRow hands out a whole row,
 * and resetData rebuilds the rows and notifies listeners.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.PersistentRegistration;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class VolumeTableModel extends AbstractTableModel
{
	private PersistentReservationsDecoder m_Decoder;
	private Vector m_DecodedRegistrations;

	public VolumeTableModel(PersistentReservationsDecoder decoder, PersistentRegistration registrations[], StorageArrayInfo info)
	{
		m_Decoder = decoder;
		decodePersistentRegistrations(registrations, info);
	}

	private void decodePersistentRegistrations(PersistentRegistration registrations[], StorageArrayInfo info)
	{
		// A new vector replaces the old one, so a reset never mixes old and new rows.
		m_DecodedRegistrations = new Vector(registrations.length);
		for (int i = 0; i < registrations.length; i++)
			m_DecodedRegistrations.addElement(m_Decoder.decodeVolumeEntry(registrations[i], info));

	}

	public Class getColumnClass(int i)
	{
		return m_Decoder.getVolumeColumnClass(i);
	}

	public int getColumnCount()
	{
		return m_Decoder.getVolumeColumnCount();
	}

	public String getColumnName(int i)
	{
		return m_Decoder.getVolumeColumnName(i);
	}

	/**
	 * Returns the stored array itself, so callers see, and can change, the model's row.
	 */
	public Object[] getDecodedRow(int i)
	{
		return (Object[])m_DecodedRegistrations.elementAt(i);
	}

	public int getRowCount()
	{
		return m_DecodedRegistrations.size();
	}

	public Object getValueAt(int i, int j)
	{
		Object row[] = (Object[])m_DecodedRegistrations.elementAt(i);
		return row[j];
	}

	public void resetData(PersistentRegistration registrations[], StorageArrayInfo info)
	{
		decodePersistentRegistrations(registrations, info);
		// Fired after the rows are replaced, so listeners that read the model see the new data.
		fireTableDataChanged();
	}
}
