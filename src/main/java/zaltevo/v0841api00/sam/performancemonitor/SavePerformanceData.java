/*
 * Writes the performance monitor table to a comma delimited file that the user picks in a file
 * dialog. writeDataToFile builds five header lines from the monitoring times, polling interval and
 * array name, keeps them in m_Header, and opens the chooser; it returns without writing anything.
 * When the chooser window closes, SaveWindowListener checks the response, adds the file extension,
 * calls writeFile and remembers the file in the preference store for the next dialog. writeFile
 * reads m_Header, so writeDataToFile must have run first.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.SamUtilities;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.JFileChooser;

/**
 * Saves the figures of the performance monitor table to a comma delimited file
 * chosen by the user.
 */
class SavePerformanceData
{
    private PerfMonTableModel       m_Model;
    private Window                  m_Parent;
    private PreferenceStoreProvider m_PreferenceStoreProvider;
    /**
     * The chooser of the save in progress; the window listener reads its chosen file and response
     * from it after it closes.
     */
    private PMJFileChooser          m_PMChooser;
    /**
     * Filled by writeDataToFile and read later by writeFile, so writeFile needs a writeDataToFile
     * call before it.
     */
    private String[]                m_Header;

    public SavePerformanceData(PerfMonTableModel model,
                               Window parent,
                               PreferenceStoreProvider preferenceStoreProvider)
    {
        m_Model = model;
        m_Parent = parent;
        m_PreferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Asks for a file and writes the table to it with the given monitoring times,
     * polling interval and array name.
     */
    public void writeDataToFile(String startTime, String stopTime, String totalTime,
                                String pollingInterval, String arrayName)
    {
        // One argument array is reused for every header pattern, since each pattern takes a single
        // value at index 0.
        Object[] args = new Object[1];
        m_Header = new String[5];
        args[0] = arrayName;
        m_Header[0] = MessageFormat.format(Resource.getString("SAVE_HEADER_ARRAY"), args);
        args[0] = startTime;
        m_Header[1] = MessageFormat.format(Resource.getString("SAVE_HEADER_START_TIME"), args);
        args[0] = stopTime;
        m_Header[2] = MessageFormat.format(Resource.getString("SAVE_HEADER_STOP_TIME"), args);
        args[0] = totalTime;
        m_Header[3] = MessageFormat.format(Resource.getString("SAVE_HEADER_TOTAL_TIME"), args);
        args[0] = pollingInterval;
        m_Header[4] = MessageFormat.format(Resource.getString("SAVE_HEADER_POLL_INTERVAL"), args);

        // Stays null when there is no preference store or nothing has been remembered yet, and is
        // passed on to the chooser as null.
        File dir = null;
        if (m_PreferenceStoreProvider != null)
        {
            // Holds the File last written, as SaveWindowListener stores it, so the next dialog
            // starts from it.
            dir = (File)m_PreferenceStoreProvider.getPreferenceStore().getApplicationPreference(
                "zaltevo.v0841api00.sam.performancemonitor.SavePerformanceData_DIR");
        }
        // The listener does the writing once this chooser's window closes.
        m_PMChooser = new PMJFileChooser(m_Parent, new SaveWindowListener(), dir, 28);
        m_PMChooser.setTitle(Resource.getString("SAVE_DIALOG_TITLE"));
        JFileChooser chooser = m_PMChooser.getPMJFileChooser();
        ExtensionFileFilter filter = new ExtensionFileFilter(Resource.getString("SAVE_FILE_EXTENSION"),
                                                             Resource.getString("SAVE_FILE_DESCRIPTION"));
        chooser.addChoosableFileFilter(filter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(filter);
        // Only shows the dialog; the file is written later by SaveWindowListener, not by this
        // method.
        m_PMChooser.setVisible(true);
    }

    /**
     * Writes the header lines, the column names and one line a row.
     * Returns false if the file could not be written.
     */
    boolean writeFile(File file)
    {
        String comma = Resource.getString("COMMA_FIELD_DELIMITER");
        DecimalFormat formatter =
            new DecimalFormat(Resource.getString("FLOAT_FORMATTER_STRING_WITHOUT_COMMA"));
        try
        {
            // FileWriter throws IOException when the file cannot be opened; later write errors are
            // not thrown by PrintWriter but kept for checkError.
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            for (int i = 0; i < m_Header.length; i++)
            {
                writer.println(m_Header[i]);
            }
            // An empty line separates the header lines from the table.
            writer.println();

            StringBuffer line = new StringBuffer();
            for (int col = 0; col < m_Model.getColumnCount(); col++)
            {
                if (col > 0)
                {
                    line.append(comma);
                }
                // Column names can hold line breaks; these become spaces so the column headings
                // stay on one line.
                line.append(m_Model.getColumnName(col).replace('\n', ' '));
            }
            writer.println(line.toString());

            for (int row = 0; row < m_Model.getRowCount(); row++)
            {
                line = new StringBuffer();
                for (int col = 0; col < m_Model.getColumnCount(); col++)
                {
                    Object value = m_Model.getValueAt(row, col);
                    if (col > 0)
                    {
                        line.append(comma);
                    }
                    // Numbers are formatted as doubles with the resource pattern; any other value
                    // is appended as its string form, and a null cell appends "null".
                    if (value instanceof Number)
                    {
                        line.append(formatter.format(((Number)value).doubleValue()));
                    }
                    else
                    {
                        line.append(value);
                    }
                }
                writer.println(line.toString());
            }

            // checkError flushes and reports any error the PrintWriter swallowed, so it has to
            // come before close.
            boolean failed = writer.checkError();
            writer.close();
            return !failed;
        }
        catch (java.io.IOException e)
        {
            Trace.printStackTrace(12, e);
            // The listener shows an error box on false.
            return false;
        }
    }

    /**
     * Writes the file once the chooser closes with a file approved, and
     * remembers its location.
     */
    class SaveWindowListener extends WindowAdapter
    {
        public void windowClosed(WindowEvent e)
        {
            File file = m_PMChooser.getFile();
            // Nothing is written when the dialog was not approved or no file was chosen.
            if (m_PMChooser.getResponse() != MessageBox.ID_YES || file == null)
            {
                return;
            }
            // The path goes through addExtensionIfNeeded with the save extension before the file
            // is created.
            file = new File(SamUtilities.addExtensionIfNeeded(file.getAbsolutePath(),
                                                              Resource.getString("SAVE_FILE_EXTENSION")));
            if (!writeFile(file))
            {
                new MessageBox(m_Parent,
                               Resource.getString("SAVE_DIALOG_TITLE"),
                               SamResource.getGlobalString("ERROR_WRITING_FILE"),
                               MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible(true);
            }
            // The file is remembered even when the write failed; writeDataToFile reads it back as
            // the starting point of the next chooser.
            if (m_PreferenceStoreProvider != null)
            {
                m_PreferenceStoreProvider.getPreferenceStore().putApplicationPreference(
                    "zaltevo.v0841api00.sam.performancemonitor.SavePerformanceData_DIR", file);
            }
        }
    }
}
