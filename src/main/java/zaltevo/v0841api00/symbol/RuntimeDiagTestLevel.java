/*
 * Wraps one int saying whether a runtime diagnostic test ran at the internal or external level,
 * marshalled as a bare four-byte XDR int with no length prefix. Values are stored as given, and
 * nothing limits them to the two constants.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * enum: level (internal or external) of a runtime diagnostic test.
 */
public class RuntimeDiagTestLevel implements XDRType, SYMbolAPIConstants {

    // Constants
    // Values
    public static final int DIAG_LEVEL_INTERNAL = 0;
    /**
     * A default-constructed instance holds 0, which reads as DIAG_LEVEL_INTERNAL until a decode or
     * setValue changes it.
     */
    public static final int DIAG_LEVEL_EXTERNAL = 1;

    // Data Members
    private int value;

    // Various Constructors
    /**
     * Default Constructor. Constructs a new instance of RuntimeDiagTestLevel
     * with default values.
     */
    public RuntimeDiagTestLevel() {

        // NOP!
    }

    /**
     * Constructs a new instance of RuntimeDiagTestLevel with specified value.
     * 
     * @param value
     *            The value
     */
    public RuntimeDiagTestLevel(int value) {

        this.value = value;
    }

    /**
     * Copy Constructor. Constructs a new instance of RuntimeDiagTestLevel, and
     * initializes from a specified instance.
     * 
     * @param that
     *            The RuntimeDiagTestLevel instance to initialize from
     */
    public RuntimeDiagTestLevel(RuntimeDiagTestLevel that) {

        // Only an int is copied, so the copy is independent of that.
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
        // Reads four bytes with no prefix; RuntimeDiagTestResults decodes into its own instance in
        // place, as the last of its members.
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
        // Writes only the four-byte value, so its size is fixed and the enclosing length prefix
        // counts it as four bytes.
        xdrOutputStream.putInt(value);
    }

}
