/*
 * Writes decoded persistent registrations to a text file on its own thread. The file holds a
 * header with the array label and a timestamp, then for each volume row its columns and its
 * registrants' columns, indented by level. A failure is traced and reported in a warning box
 * queued on the Swing event thread.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.UtilDate;
import zaltevo.v0841api00.symbol.Registrant;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;

class SavePersistentReservationsThread extends Thread
{
	/**
	 * Read from the bundle once, when the class is initialized.
	 */
	private static final String SEPARATOR = Resource.getString("SEPARATOR");
	private static final String INDENT_LEVEL_1 = "  ";
	private static final String INDENT_LEVEL_2 = "    ";
	private Window m_Parent;
	private File m_File;
	private Vector m_Registrations;
	private StorageArrayInfo m_StorageArrayInfo;
	private PersistentReservationsDecoder m_Decoder;
	private PrintWriter m_PrintWriter = null;

	public SavePersistentReservationsThread(Window window, File file, Vector vector, StorageArrayInfo storageArrayInfo, PersistentReservationsDecoder decoder)
	{
		m_Parent = window;
		m_File = file;
		m_Registrations = vector;
		m_StorageArrayInfo = storageArrayInfo;
		m_Decoder = decoder;
	}

	public void run()
	{
		Object args[] = new Object[1];
		boolean failed = false;
		// Default trace text for when the writer reports an error without an exception.
		String s = "I/O error";
		try
		{
			// Opening the file is the only step here that can throw IOException; autoflush makes
			// each println flush at once.
			m_PrintWriter = new PrintWriter(new BufferedWriter(new FileWriter(m_File)), true);
			args[0] = m_StorageArrayInfo.getUserAssignedLabel();
			m_PrintWriter.println(MessageFormat.format(Resource.getString("SAVE_FILE_HDR_SA_NAME"), args));
			m_PrintWriter.println();
			args[0] = (new UtilDate()).toString();
			m_PrintWriter.println(MessageFormat.format(Resource.getString("SAVE_FILE_HDR_TIMESTAMP"), args));
			m_PrintWriter.println();
			for (int i = 0; i < m_Registrations.size(); i++)
			{
				Object row[] = (Object[])m_Registrations.elementAt(i);
				writeRegistrationInfo(row);
			}

			// PrintWriter swallows write errors, so this check is what turns them into a failure.
			failed = m_PrintWriter.checkError();
			m_PrintWriter.close();
		}
		catch (IOException ioexception)
		{
			failed = true;
			s = ioexception.toString();
		}
		if (failed)
		{
			Trace.printf(45, "SavePersistentReservationsThread: %s\n", s);
			// Swing components belong on the event dispatch thread, so the message box is queued
			// there rather than shown from this thread.
			SwingUtilities.invokeLater(new Runnable() {

				public void run()
				{
					(new MessageBox(m_Parent, Resource.getString("PERSISTENT_RESERVATIONS"), SamResource.getGlobalString("ERROR_WRITING_FILE"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1)).setVisible(true);
				}
			});
		}
	}

	private void writeRegistrationInfo(Object row[])
	{
		// The first volume column is unindented and heads the block; the remaining columns follow
		// at one indent level.
		m_PrintWriter.println((new StringBuffer(String.valueOf(m_Decoder.getVolumeColumnName(0)))).append(SEPARATOR).append(row[0]).toString());
		for (int i = 1; i < m_Decoder.getVolumeColumnCount(); i++)
			m_PrintWriter.println((new StringBuffer("  ")).append(m_Decoder.getVolumeColumnName(i)).append(SEPARATOR).append(row[i].toString()).toString());

		// element 7 of a decoded volume row holds its registrants
		Registrant registrants[] = (Registrant[])row[7];
		// Each registrant is decoded again with the array info, then every registration column is
		// written at two indent levels.
		for (int j = 0; j < registrants.length; j++)
		{
			Object registrantRow[] = m_Decoder.decodeRegistrationEntry(registrants[j], m_StorageArrayInfo);
			for (int l = 0; l < m_Decoder.getRegistrationColumnCount(); l++)
				m_PrintWriter.println((new StringBuffer("    ")).append(m_Decoder.getRegistrationColumnName(l)).append(SEPARATOR).append(registrantRow[l].toString()).toString());

		}

	}
}
