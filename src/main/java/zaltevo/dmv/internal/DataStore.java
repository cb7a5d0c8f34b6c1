package zaltevo.dmv.internal;

import zaltevo.trace.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * The configuration file of the device manager: the known devices with their
 * link paths and alert settings, and the mail server settings. The entries are
 * kept in a table that is written with Java serialization.
 * The folder is the system property "zaltevo.datadir", by default ".zaltevo"
 * in the user's home folder.
 */
public class DataStore {

    public static final String DATA_DIR_PROPERTY = "zaltevo.datadir";
    private static final String FILE_NAME = "devices.cfg";
    private static final String BACKUP_FILE_NAME = "devices.bak";

    private Hashtable m_Data = new Hashtable();
    private boolean m_ReadOnly;
    private long m_TimeStamp = 0;

    /**
     * Reads the configuration file, if there is one.
     * @param readOnly if true, the file is never written
     */
    public DataStore(boolean readOnly) throws DataStoreException {
        m_ReadOnly = readOnly;
        File file = new File(getFileName());
        if (file.exists()) {
            ObjectInputStream in = null;
            FileInputStream fileIn = null;
            try {
                m_TimeStamp = file.lastModified();
                fileIn = new FileInputStream(file);
                in = new ObjectInputStream(new BufferedInputStream(fileIn));
                m_Data = (Hashtable) in.readObject();
            } catch (Exception e) {
                Trace.printStackTrace(79, e);
                throw new DataStoreException(1, getFileName());
            } finally {
                close(in);
                close(fileIn);
            }
        }
    }

    public static String getFileName() {
        return new File(getDirectory(), FILE_NAME).getPath();
    }

    public static String getBackupFileName() {
        return new File(getDirectory(), BACKUP_FILE_NAME).getPath();
    }

    private static String getDirectory() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir == null) {
            dir = new File(System.getProperty("user.home"), ".zaltevo").getPath();
        }
        return dir;
    }

    public synchronized Object get(String key) {
        return m_Data.get(key);
    }

    /**
     * Sets an entry; a null value removes it. Written by the next write().
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            m_Data.remove(key);
        } else {
            m_Data.put(key, value);
        }
    }

    /**
     * Writes all entries, keeping the previous file as the backup file.
     * Fails with code 16 if the file changed on disk since it was read.
     */
    public synchronized void write() throws DataStoreException {
        if (m_ReadOnly) {
            throw new DataStoreException(3, getFileName());
        }
        File file = new File(getFileName());
        if (file.exists() && file.lastModified() > m_TimeStamp) {
            throw new DataStoreException(16, getFileName());
        }
        file.getParentFile().mkdirs();
        File backup = new File(getBackupFileName());
        if (file.exists()) {
            backup.delete();
            file.renameTo(backup);
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeObject(m_Data);
            out.flush();
        } catch (IOException e) {
            Trace.printStackTrace(79, e);
            throw new DataStoreException(2, getFileName());
        } finally {
            close(out);
        }
        m_TimeStamp = file.lastModified();
        Trace.println(19, "DataStore written to " + file);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Trace.printStackTrace(79, e);
            }
        }
    }
}
