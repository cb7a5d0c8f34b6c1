package zaltevo.dmv.internal;

/**
 * A failure reading or writing the configuration file. Codes: 1 read failed,
 * 2 write failed, 3 opened read-only, 16 the file on disk is newer than the one read.
 */
public class DataStoreException extends Exception {

    private int m_ErrorCode;

    public DataStoreException(int errorCode, String message) {
        super(message);
        m_ErrorCode = errorCode;
    }

    public int getErrorCode() {
        return m_ErrorCode;
    }
}
