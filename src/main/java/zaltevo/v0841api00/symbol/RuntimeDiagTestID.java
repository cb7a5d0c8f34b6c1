/*
 * Wraps one int that selects a runtime diagnostic test and travels on the wire as a bare four-byte
 * XDR int with no length prefix, unlike the structures that embed it. The constants name the
 * expected values, but neither the constructors nor setValue check against them, so any int
 * round-trips unchanged.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * enum
 */

public class RuntimeDiagTestID implements XDRType, SYMbolAPIConstants {

    // Constants
    // Values
    public static final int RUNTIME_DIAG_TEST_ALL = 0;
    /**
     * An instance from the default constructor holds 0, the same as RUNTIME_DIAG_TEST_ALL, until
     * it is set or decoded.
     */
    public static final int RUNTIME_DIAG_TEST_READ = 1;
    public static final int RUNTIME_DIAG_TEST_LOOPBACK_DATA = 2;
    public static final int RUNTIME_DIAG_TEST_WRITE = 3;

    // Data Members
    private int value;

    // Various Constructors
    /**
     * Default Constructor. Constructs a new instance of RuntimeDiagTestID with
     * default values.
     */
    public RuntimeDiagTestID() {

        // NOP!
    }

    /**
     * Constructs a new instance of RuntimeDiagTestID with specified value.
     * 
     * @param value
     *            The value
     */
    public RuntimeDiagTestID(int value) {
        this.value = value;
    }

    /**
     * Copy Constructor. Constructs a new instance of RuntimeDiagTestID, and
     * initializes from a specified instance.
     * 
     * @param that
     *            The RuntimeDiagTestID instance to initialize from
     */
    public RuntimeDiagTestID(RuntimeDiagTestID that) {
        // Copies the int, so unlike the structure copy constructors the copy is fully independent.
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
        // Reads exactly four bytes and overwrites value; RuntimeDiagDescriptor and
        // RuntimeDiagTestResults call this on their own instance in place.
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
        // Writes the four bytes alone; the enclosing structure's length prefix accounts for them.
        xdrOutputStream.putInt(value);
    }

}
