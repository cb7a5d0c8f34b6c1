/*
 * Stores one RecoveryProfileRecord as a Java-serialized reference file named <profileName>.ref
 * under the recovery directory, and can read it back or delete it. read and write each open, use
 * and close the file within one call, so no stream is held between calls. Failures are thrown as
 * RecoveryProfileException naming the file, mostly after tracing at level 79. A file whose stored
 * classes cannot be loaded or no longer match is deleted during read, so the next read finds no
 * file.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.trace.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RecoveryProfileGen
{
    private static final String BASEDIR = RecoveryProfileMgr.BASEDIR;
    private static final String SEP = RecoveryProfileMgr.SEP;
    private static final String DOT = ".";
    private static final String DIRNAME = "recovery";
    private static final String GEN = "ref";
    
    private String m_FileName;
    
    public RecoveryProfileGen(String profileName)
    {
        m_FileName =  BASEDIR + SEP + DIRNAME + SEP + profileName + DOT  + GEN;
    }
    
    void delete() throws RecoveryProfileException
    {
        try
        {
            java.io.File refFile = new java.io.File(m_FileName);
            // Success means the file is gone. A false delete result counts as an error only while
            // the file still exists, so deleting an absent file succeeds quietly.
            if (!refFile.delete() && refFile.exists())
            {
                throw(new java.io.IOException("ref file still exists"));
            }
        }
        catch (Exception e)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "Error. cannot delete ref file. " + e.toString());
            }
            throw(new RecoveryProfileException("Error. cannot delete ref file " + m_FileName));
        }
    }

    public RecoveryProfileRecord read() throws RecoveryProfileException
    {
        ObjectInputStream inputStream = null;
        RecoveryProfileRecord reference = null;
        FileInputStream fileStream = null;
        
        try
        {
            fileStream = new FileInputStream(m_FileName);
            // Constructing ObjectInputStream reads the stream header at once, so an empty or
            // non-serialized file fails here, just as a missing file does.
            inputStream = new ObjectInputStream(
                new BufferedInputStream(fileStream));
        }
        catch (Exception e)
        {
            // Only the file stream can be open at this point, and it is closed before rethrowing
            // so that a failed header read does not leave the file handle open.
            if (fileStream != null)
            {
                try
                {
                    fileStream.close();
                }
                catch (Exception e2)
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79, "Exception in closing reference file: " + e2.toString());
                    }
                }
            }
            if (Trace.isTracing(79))
            {
                Trace.println(79, "Exception in opening reference file for read: " + e.toString());
            }
            throw(new RecoveryProfileException("Error opening file: " + m_FileName)); 
        }

        try
        {
            reference = (RecoveryProfileRecord) inputStream.readObject();
        }
        catch(Exception e)
        {
            // Only ClassNotFoundException and InvalidClassException, where the stored classes
            // cannot be matched, cause the file to be deleted. Other failures, such as a truncated
            // file or a stored object of another type, leave the file in place, and every case
            // throws.
            if((e instanceof ClassNotFoundException) || (e instanceof InvalidClassException))
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Exception in reading ref file: " + e.toString());
                }
                File refFile = new File(m_FileName);
                try 
                {
                    // The stream is closed before the delete because an open file may not be
                    // deletable on some platforms. The finally block closes it again, which has no
                    // further effect.
                    inputStream.close();
                    refFile.delete();
                }
                catch (Exception e2)
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79, "Exception in closing reference file: " + e2.toString());
                    }
                }
            }
            throw(new RecoveryProfileException("Error reading file: " + m_FileName));
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (Exception e2)
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Exception in closing reference file: " + e2.toString());
                }
            }
        }
        
        // This is null only when null itself was serialized.
        return(reference);
    }

    public void write(RecoveryProfileRecord record) throws RecoveryProfileException
    {
	    ObjectOutputStream outputStream = null;

        try
        {
            // FileOutputStream creates or truncates the file, so each write replaces the previous
            // reference.
            outputStream = new ObjectOutputStream(
                new BufferedOutputStream(new FileOutputStream(m_FileName)));
            outputStream.writeObject(record);
            // Flushing inside the try pushes the buffered bytes out here, so a write failure is
            // reported as an error. The close in finally also flushes, but a failure there is only
            // traced.
            outputStream.flush();
        }
        catch(Exception e)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "Exception in opening reference file for write: " + e.toString());
            }
            throw(new RecoveryProfileException("Error opening file: " + m_FileName));
        }
        finally
        {
            try
            {
                outputStream.close();
            }
            catch (Exception e3)
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Exception in closing reference file: " + e3.toString());
                }
            }
        }
    }
}
