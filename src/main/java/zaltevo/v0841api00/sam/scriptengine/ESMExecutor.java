/*
 * Runs the script command that sends ESM firmware from a file through the facade, either to one
 * tray chosen by id or to every tray that has drive slots and no controller slots. The constructor
 * caches the array info from the facade, and downloadESMFirmware takes its tray list from that
 * cached info without refreshing it. For each chosen tray it opens a fresh stream on the file and
 * passes the stream and the file length to the facade. Every failure becomes a localized message
 * that is handed to ExecutorUtils.handleError, and most messages carry the parser's current script
 * line.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;

public class ESMExecutor
{
    StorageArrayFacade m_Facade         = null;
    StorageArrayInfo   m_SArrayInfo     = null;
    private ExecutorUtils m_ExecutorUtils   = null;

    private String            m_ErrorString = null;
    private ScriptParser      m_Parser      = null;
    /**
     * Argument arrays for MessageFormat are shared by all messages and overwritten each time one
     * is built.
     */
    private Object            m_OneArgument[] = new Object[1];
    private Object            m_TwoArguments[] = new Object[2];
    /**
     * Not written by the download path; setWriter swaps it for a new autoflushing writer.
     */
    private PrintWriter       m_Out         = null;


    ESMExecutor( StorageArrayFacade facade,
                                   ScriptParser parser,
                                   Writer out,
                                   ExecutorUtils executorUtils )
     {
        m_Facade               = facade;
        m_Out                  = new PrintWriter(out, true );
        m_Parser               = parser;
        m_ExecutorUtils        = executorUtils;
        // This snapshot is the only source of trays for downloadESMFirmware, so trays added after
        // construction are not seen here.
        m_SArrayInfo           = m_Facade.getStorageArrayInfo();
    }

    /*
     * Downloads ESM firmware either to one tray or to every drive-only tray.
     */
    void downloadESMFirmware( boolean allDriveTrays,
                                  int trayId,
                                  String filename)
        throws ScriptException
    {
        // found acts as a 0/1 flag for the single-tray search.
        int                   i=0, resultBytes = 0, found=0;
        TrayInfo[]            tlist = null;
        FileInputStream       fis;
        TrayInfo              info = null;

        // new file object
        File file = new File(filename);
        // check if file is good
        if (!file.exists() || !file.isFile() || file.length() == 0)
        {
            // A missing path, a directory or a zero-length file all end here before any tray is
            // looked up; the message gets the file name and the script line.
            m_TwoArguments[0] = filename;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_DOWNLOAD_ERROR_OPENING_FILE"), m_TwoArguments );
            m_ExecutorUtils.handleError(4,m_ErrorString, null);
            // The return stops the command whether or not handleError throws.
            return;

        }

        tlist  = m_SArrayInfo.getTrayInfos();

        if ( !allDriveTrays )
        {
            // Linear search where the first tray with a matching id wins and any later duplicate
            // is ignored.
            for ( i = 0; i < tlist.length; i++ )
            {
                if ( trayId==tlist[i].getTrayId() )
                {
                    found = 1;
                    info = tlist[i];
                    break;
                }
            }

            // No tray with that id, including an empty tray list, gives an error and no download.
            if ( found==0 )
            {
                m_ErrorString = Resource.getString("SE_TRAYINFO_NOT_FOUND_MESSAGE");
                m_ExecutorUtils.handleError(6, m_ErrorString, null);
                return;

            }

            try {
                fis = new FileInputStream( file );
                // The byte count is file.length() narrowed to int, so it equals the file size only
                // up to Integer.MAX_VALUE bytes.
                resultBytes = (int) file.length();
            }
            catch(Exception e)
            {
                m_ErrorString = Resource.getString("SE_FILE_READ_ERROR_MESSAGE");
                m_ExecutorUtils.handleError(6,m_ErrorString, null);
                return;
            }

            Trace.println(15, "Download ESM firmware to one tray, CommandExecutor passing request to Facade.");
            try
            {
                m_Facade.downloadESMFirmware(info, fis, resultBytes);

            }catch(Exception e)
            {
                // Management failures name the tray and pass the exception on, while any other
                // exception is stack-traced and only its message is reported.
                if (e instanceof ManagementOperationFailedException)
                {
                    ManagementOperationFailedException me = (ManagementOperationFailedException) e;
                    m_OneArgument[0] = new Integer( info.getTrayId() );
                    m_ErrorString = MessageFormat.format( Resource.getString("DOWNLOAD_TRAY_FAILED_MSG"), m_OneArgument );
                    m_ExecutorUtils.handleError(2,m_ErrorString, me);
                }
                else
                {
                    // trayId equals info.getTrayId() here because info was matched on it.
                    m_TwoArguments[0] = new Integer( trayId );
                    m_TwoArguments[1] = e.getMessage();
                    m_ErrorString = MessageFormat.format( Resource.getString("DOWNLOAD_TRAY_UNKNOWN_EXCEPTION_MSG"), m_TwoArguments );
                    Trace.printStackTrace(79, e);
                    m_ExecutorUtils.handleError(6, m_ErrorString, null);
                }
            }

        }
        else {
            // A new stream is opened for every listed tray, so each download reads the file from
            // its first byte; streams for skipped trays are closed at once.
            for ( i = 0; i < tlist.length; i++ )
            {
                try {
                    fis = new FileInputStream( file );
                    resultBytes = (int) file.length();
                }
                catch(Exception e)
                {
                    m_ErrorString = Resource.getString("SE_FILE_READ_ERROR_MESSAGE");
                    m_ExecutorUtils.handleError(6,m_ErrorString, null);
                    return;
                }

                // A tray with, for example, 12 drive slots and 0 controller slots qualifies, while
                // any tray with a controller slot is skipped.
                if ( tlist[i].getNumDriveSlots()>0 && tlist[i].getNumControllerSlots()==0 )
                {
                    Trace.println(15,  "Download ESM firmware to all drive trays, " +
                                    "CommandExecutor requesting download tray[" + tlist[i].getTrayId() + "].");
                    try
                    {
                        // A failure on one tray is reported and the loop moves on to the next tray
                        // unless handleError throws.
                        m_Facade.downloadESMFirmware(tlist[i], fis, resultBytes);
                    }catch(Exception e)
                    {
                        if (e instanceof ManagementOperationFailedException)
                        {
                            ManagementOperationFailedException me = (ManagementOperationFailedException) e;
                            m_OneArgument[0] = new Integer( tlist[i].getTrayId() );
                            m_ErrorString = MessageFormat.format( Resource.getString("DOWNLOAD_TRAY_FAILED_MSG"), m_OneArgument );
                            m_ExecutorUtils.handleError(2,m_ErrorString, me);
                        }
                        else
                        {
                            m_TwoArguments[0] = new Integer( tlist[i].getTrayId() );
                            m_TwoArguments[1] = e.getMessage();
                            m_ErrorString = MessageFormat.format( Resource.getString("DOWNLOAD_TRAY_UNKNOWN_EXCEPTION_MSG"), m_TwoArguments );
                            Trace.printStackTrace(79, e);
                            m_ExecutorUtils.handleError(6, m_ErrorString, null);
                        }
                    }
                    finally
                    {
                        // The finally block closes the stream after each attempt, whether it
                        // succeeded or failed, and ignores close errors.
                        try { fis.close(); } catch (Exception ce) { }
                    }
                }
                else
                {
                    try { fis.close(); } catch (Exception ce) { }
                }
            }

        } // end all drive trays
    }

    /**
     * Sets the writer.
     * @param out The writer to set
     */
    void setWriter(Writer out)
    {
        // The old writer is dropped without being closed.
        m_Out = null;
        m_Out = new PrintWriter(out, true);
    }

}
