package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes read link status results as comma separated values: one line of
 * column headings, then one line for each row of the RLS display data.
 */
public class RLSCSVWriter
{
	private static final char SEPARATOR = ',';
	private static final char QUOTE = '"';

	/** RLS data to write */
	private RLSInfo m_RLSInfo;

	/** file written */
	private File m_File;

	/**
	 * @param p_RLSInfo RLS data to write
	 * @param p_File    file to write it to; an existing file is replaced
	 */
	public RLSCSVWriter(RLSInfo p_RLSInfo, File p_File)
	{
		m_RLSInfo = p_RLSInfo;
		m_File = p_File;
	}

	/**
	 * Writes the headings and the rows to the file.
	 *
	 * @throws IOException if the file cannot be written
	 */
	public void write() throws IOException
	{
		Vector l_Rows = m_RLSInfo.getRLSData();
		BufferedWriter l_Writer = new BufferedWriter(new FileWriter(m_File));

		try
		{
			l_Writer.write(Resource.getString("RLS_CSV_COLUMN_HEADINGS"));
			l_Writer.newLine();

			for (int i = 0; i < l_Rows.size(); i++)
			{
				String[] l_Data = ((RLSRowData)l_Rows.elementAt(i)).getDisplayData();

				for (int j = 0; j < l_Data.length; j++)
				{
					if (j > 0)
					{
						l_Writer.write(SEPARATOR);
					}
					l_Writer.write(toField(l_Data[j]));
				}
				l_Writer.newLine();
			}
		}
		finally
		{
			l_Writer.close();
		}

		Trace.println(62, "RLS data written to " + m_File.getAbsolutePath());
	} // write

	/**
	 * Quotes a value that holds a separator, a quote or a line break,
	 * doubling the quotes inside it.
	 */
	private static String toField(String p_Value)
	{
		if (p_Value == null)
		{
			return "";
		}

		if (p_Value.indexOf(SEPARATOR) < 0 && p_Value.indexOf(QUOTE) < 0
			&& p_Value.indexOf('\n') < 0 && p_Value.indexOf('\r') < 0)
		{
			return p_Value;
		}

		StringBuffer l_Field = new StringBuffer();
		l_Field.append(QUOTE);
		for (int i = 0; i < p_Value.length(); i++)
		{
			char c = p_Value.charAt(i);
			if (c == QUOTE)
			{
				l_Field.append(QUOTE);
			}
			l_Field.append(c);
		}
		l_Field.append(QUOTE);

		return l_Field.toString();
	} // toField

} // RLSCSVWriter
