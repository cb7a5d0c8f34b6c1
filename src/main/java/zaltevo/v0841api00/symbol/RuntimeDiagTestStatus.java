/*
 * Wraps the int outcome code of a runtime diagnostic test and marshals it as a bare four-byte XDR
 * int with no length prefix. Any int is stored as given, including values other than the three
 * constants.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * enum: outcome of a runtime diagnostic test.
 */
public class RuntimeDiagTestStatus implements XDRType, SYMbolAPIConstants {

    // Constants
    // Values
    public static final int DIAG_NONE    = -1;
    /**
     * The default constructor leaves value at 0, so an instance that is neither set nor decoded
     * reads as DIAG_SUCCESS rather than DIAG_NONE.
     */
    public static final int DIAG_SUCCESS = 0;
    public static final int DIAG_FAILURE = 1;

    // Data Members
    private int value;

    // Various Constructors
    /**
     * Default Constructor. Constructs a new instance of RuntimeDiagTestStatus
     * with default values.
     */
    public RuntimeDiagTestStatus() {

        // NOP!
    }

    /**
     * Constructs a new instance of RuntimeDiagTestStatus with specified value.
     * 
     * @param value
     *            The value
     */
    public RuntimeDiagTestStatus(int value) {
        this.value = value;
    }

    /**
     * Copy Constructor. Constructs a new instance of RuntimeDiagTestStatus,
     * and initializes from a specified instance.
     * 
     * @param that
     *            The RuntimeDiagTestStatus instance to initialize from
     */
    public RuntimeDiagTestStatus(RuntimeDiagTestStatus that) {
        // Only an int is copied, so the new instance is independent of that.
        this.value = that.value;
    }

    // Accessor Methods
    /**
     * Returns the value.
     * 
     * @return The value
     */
    public int getValue() {
        return value;
    }

    /**
     * Specifies the value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    // Marshal Methods
    /**
     * Initializes the data fields from the passed-in
     * {@link zaltevo.v0841api00.jrpc.XDRInputStream}.
     * 
     * @param xdrInputStream
     *            The input stream from which to extract the
     *            XDRType/XDRSerializable instance
     * @throws zaltevo.v0841api00.jrpc.RPCError
     *             Wraps unmarshal error if it occurs
     */
    public void xdrDecode(XDRInputStream xdrInputStream) throws RPCError {
        // Reads exactly four bytes; a negative code such as DIAG_NONE arrives as its signed int
        // value.
        value = xdrInputStream.getInt();
    }

    /**
     * Externalizes all data fields to the passed in
     * {@link zaltevo.v0841api00.jrpc.XDROutputStream}.
     * 
     * @param xdrOutputStream
     *            The output stream to which to write this object
     * @throws zaltevo.v0841api00.jrpc.RPCError
     *             Wraps marshal error if it occurs
     */
    public void xdrEncode(XDROutputStream xdrOutputStream) throws RPCError {
        // Writes the signed value as four bytes, so -1 round-trips back to DIAG_NONE through
        // xdrDecode.
        xdrOutputStream.putInt(value);
    }

}
