package zaltevo.dmv.internal;

/**
 * A failure of the node provider. Codes: 1 no connection, 2 RPC error,
 * 3 bind failed, 4 I/O error, 5 coupler or application could not be created,
 * 6 script engine reload failed, 9 no script engine, 10 no management class.
 */
public class NodeProviderException extends Exception {

    private int m_ErrorCode;

    public NodeProviderException(int errorCode) {
        super("Device manager error " + errorCode);
        m_ErrorCode = errorCode;
    }

    public int getErrorCode() {
        return m_ErrorCode;
    }
}
