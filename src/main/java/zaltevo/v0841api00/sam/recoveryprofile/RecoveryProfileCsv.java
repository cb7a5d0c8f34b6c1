/*
 * Reads lines from, and appends lines to, a per-profile CSV file named RECOV.<fileId>.csv under
 * the recovery directory, which has a sibling RECOV.<fileId>.bak backup. renameToBackup moves the
 * current file aside and replaces any old backup, so the next write starts a new file. write
 * appends text, and read fetches a line by its 1-based position. Failures are reported as
 * RecoveryProfileException, and most of them are also traced at level 79; normal reads and writes
 * trace at level 78.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

class RecoveryProfileCsv 
{
    private static final String BASEDIR = RecoveryProfileMgr.BASEDIR;
    private static final String SEP = RecoveryProfileMgr.SEP;
    private static final String DOT = ".";
    private static final String DIRNAME = "recovery";
    private static final String CSV = "csv";
    private static final String BAK = "bak";
    private static final String CSVNAME = "RECOV";
    private static final String EOL = RecoveryProfileRecordBase.EOL;

    //fully qualified name of file
    private String m_FileName; 
    private String m_FileNameBak; 
    private File m_File;
    private File m_BackupFile; 
    
    
    RecoveryProfileCsv(String fileId)
    {
        // For example, fileId "A1" gives BASEDIR, SEP, "recovery", SEP, "RECOV.A1.csv". The backup
        // path differs only in its "bak" extension.
        m_FileName =  BASEDIR + SEP + DIRNAME + SEP + CSVNAME + DOT + fileId + DOT  + CSV;
        m_File = new File(m_FileName);
        m_FileNameBak =  BASEDIR + SEP + DIRNAME + SEP + CSVNAME + DOT + fileId + DOT + BAK;
        m_BackupFile = new File(m_FileNameBak);
    }
    
    /**
     * Opens the file again on every call and skips forward line by line, so record N costs N
     * reads. recordToRead is 1-based: 0 or less returns null, and a record past the end also
     * returns null because readLine keeps returning null at end of file.
     */
    String read(int recordToRead) throws RecoveryProfileException
    {
        BufferedReader inFile = null;
        try
        {
            inFile = new BufferedReader(new FileReader(m_FileName));
        }
        catch(IOException e)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79,"Error: Cannot open file: " + m_FileName + EOL + e.getMessage()); 
            }
            throw new RecoveryProfileException("Error: Cannot open file: " + m_FileName + EOL + e.getMessage());
        }
        
        	
        String readStr = null;
        
        try
        {
            //read recs until we get to the record
            for (int i=0; i<recordToRead; i++)
            {
                readStr = inFile.readLine();
            }
            
            if (Trace.isTracing(78))
            {
                Trace.println(78, "Reading recnum " + recordToRead + ": " + readStr);
            }
            return (readStr); 
        }
        catch(IOException e) 
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "Error: Cannot read record " + recordToRead + " from csv file: " + m_FileName + EOL + e.getMessage());
            }
            throw new RecoveryProfileException("Error: Cannot read record " + recordToRead + " from csv file: " + m_FileName + EOL + e.getMessage());
        }  
        finally
        {
            // Closes the reader whether the read succeeded or failed. A close failure is only
            // traced, so it never replaces the returned line or the read exception.
            try
            {
                inFile.close();
            }
            catch (IOException e)
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Error: unable to close file " + m_FileName + EOL + e.getMessage());
                }
            }
        }
    }


    //rename current file to the backup file if it exists
    void renameToBackup() throws RecoveryProfileException
    {
		try
		{
			// A missing current file is not an error, and in that case nothing is renamed.
			if ( m_File.exists() )
			{
				//delete the backup first if it exists
				if (m_BackupFile.exists())
				{
					// The old backup is deleted first because renameTo may fail when the target
					// already exists. The delete result is not checked, so a failed delete shows
					// up as the rename failure below.
					m_BackupFile.delete();
				}
				if ( m_File.renameTo(m_BackupFile) == false)
				{   
					throw(new Exception("Error renaming file"));
				}
			}
		}
		catch (Exception e)
		{
			if (Trace.isTracing(79))
			{
				Trace.println(79, "Error: cannot rename csv file " + m_FileName + " to " + m_FileNameBak + EOL + e.getMessage());
			}
			throw new RecoveryProfileException("Error: cannot rename csv file " + m_FileName + " to " + m_FileNameBak + EOL + e.getMessage()); 
		}
    }

    //open file and append string, then close
    void write(String strToWrite) throws RecoveryProfileException
    {
		PrintWriter w = null; 
        //open file
        try
        {
            // Append mode adds to an existing file and creates the file when it is absent. The
            // second argument turns on autoflush, which applies only to println-style calls and
            // not to print.
            w = new PrintWriter(new FileWriter(m_FileName, true), 
													true);
        }
        catch (IOException e) 
        { 
             throw new RecoveryProfileException("Error opening file: " + m_FileName); 
        }
		
		if (Trace.isTracing(78))
		{
			Trace.println(78, "Writing differences:" + EOL + strToWrite);
		}
		//write string 
		w.print(strToWrite);
		w.close(); 
		// PrintWriter swallows IOExceptions, so checking for errors after close is the only way
		// this method detects a failed write.
		if (w.checkError())
		{
			if (Trace.isTracing(79))
			{
				Trace.println(79, "Error: cannot write to csv file " + m_FileName);
			}
			throw new RecoveryProfileException("Error writing file: " + m_FileName);
		}
    }
}
