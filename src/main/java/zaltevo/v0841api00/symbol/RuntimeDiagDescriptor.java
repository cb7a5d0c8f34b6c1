/*
 * Holds the parameters of an on-demand runtime diagnostic request and converts them to and from a
 * length-prefixed XDR structure. xdrEncode writes the controller reference, test ID, channel,
 * pattern flag and a 64-byte pattern in that fixed order between prepareLength and setLength.
 * xdrDecode reads them back in the same order and stops at whatever member the encoded size ends
 * on. Accessors read and replace members directly without copying, so a caller that keeps a
 * returned object or array shares it with this descriptor.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Information required to run an on-demand diagnostic (that is in addition to
 * the on-going background diagnostic that runs constantly in the background.)
 */
public class RuntimeDiagDescriptor implements XDRType, SYMbolAPIConstants {
    /**
     * Created eagerly so that xdrDecode can decode into it in place; an object passed to
     * setControllerRef becomes the one later decodes fill.
     */
    private ControllerRef controllerRef = new ControllerRef();
    private RuntimeDiagTestID runtimeDiagTestID = new RuntimeDiagTestID();
    private int channel;
    private boolean usePattern;
    /**
     * Starts null; xdrDecode replaces the reference with the 64 bytes it reads, and xdrEncode
     * always writes 64 bytes from it.
     */
    private byte[] pattern; // fixed - length is 64

    /**
     * Default constructor
     */
    public RuntimeDiagDescriptor() {

        // NOP !
    }

    /**
     * Copy constructor
     */
    public RuntimeDiagDescriptor(RuntimeDiagDescriptor that) {
        // Copies references only: the new descriptor shares the same ControllerRef,
        // RuntimeDiagTestID and pattern array as that, so decoding into or changing one shows in
        // the other.
        this.controllerRef = that.controllerRef;
        this.runtimeDiagTestID = that.runtimeDiagTestID;
        this.channel = that.channel;
        this.usePattern = that.usePattern;
        this.pattern = that.pattern;
    }

    /**
     * @return the value of the channel field
     */
    public int getChannel() {

        return this.channel;
    }

    /**
     * @return the controller to which the request is directed.
     */
    public ControllerRef getControllerRef() {

        return this.controllerRef;
    }

    /**
     * @return the value of the pattern field
     */
    public byte[] getPattern() {

        return this.pattern;
    }

    /**
     * @return the value of the runtimeDiagTestID field
     */
    public RuntimeDiagTestID getRuntimeDiagTestID() {

        return this.runtimeDiagTestID;
    }

    /**
     * @return the value of the usePattern field
     */
    public boolean getUsePattern() {

        return this.usePattern;
    }

    /**
     * Set the value of the channel field
     */
    public void setChannel(int channel) {

        this.channel = channel;
    }

    /**
     * Set the controller to which the request is directed.
     */
    public void setControllerRef(ControllerRef controllerRef) {

        this.controllerRef = controllerRef;
    }

    /**
     * Set the pattern to be used during the pattern diagnostic.
     */
    public void setPattern(byte[] pattern) {

        this.pattern = pattern;
    }

    /**
     * @param runtimeDiagTestID
     *        the value of the runtimeDiagTestID field
     */
    public void setRuntimeDiagTestID(RuntimeDiagTestID runtimeDiagTestID) {

        this.runtimeDiagTestID = runtimeDiagTestID;
    }

    /**
     * @param usePattern
     *        the value of the usePattern field
     */
    public void setUsePattern(boolean usePattern) {

        this.usePattern = usePattern;
    }

    /**
     * Dissect (decode) the passed in XDRInputStream. Members are decoded only
     * while the stream is within the encoded structure size; trailing data are skipped.
     * @param  _xdrInputStream
     *         The {@link XDRInputStream} to be decoded from
     * @throws RPCError
     *         Contains error text and (serious) error ID
     */
    public void xdrDecode(XDRInputStream _xdrInputStream) throws RPCError {
        int _xdrPad = 0;
        // The leading int is the byte length of the members that follow, and the end is measured
        // from just after it; for example, a size of 80 read at position 96 leaves the stream at
        // 100 and gives an end of 180.
        int _XDRStructSize = _xdrInputStream.getInt();
        int _xdrEndPos = _xdrInputStream.getPosition() + _XDRStructSize;

        // Each member is read only while the stream is still short of the end, checked in the same
        // order xdrEncode writes them, so a shorter structure leaves the later members at their
        // current values.
        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.controllerRef.xdrDecode(_xdrInputStream);
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.runtimeDiagTestID.xdrDecode(_xdrInputStream);
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.channel = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.usePattern = _xdrInputStream.getBoolean();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            // Reads exactly 64 bytes; as a multiple of four, fixed opaque data of this length
            // carries no XDR padding.
            this.pattern = _xdrInputStream.getFixedOpaque(64);
        }

        // Moves past any bytes between the last decoded member and the end, so a longer structure
        // still leaves the stream at the next item; _xdrPad is always 0 here.
        _xdrInputStream.skip((_xdrEndPos - _xdrInputStream.getPosition()) + _xdrPad);
    }

    /**
     * Encodes all data members and members that reference other objects.
     * @param  _xdrOutputStream
     *         The {@link XDROutputStream} to be encoded into
     * @throws RPCError
     *         Contains error text and (serious) error ID
     */
    public void xdrEncode(XDROutputStream _xdrOutputStream) throws RPCError {
        // The marker from prepareLength goes to setLength once all members are written, producing
        // the length prefix that xdrDecode reads as _XDRStructSize, so every member must be
        // written between the two calls.
        int _xdrEndPos = _xdrOutputStream.prepareLength();
        this.controllerRef.xdrEncode(_xdrOutputStream);
        this.runtimeDiagTestID.xdrEncode(_xdrOutputStream);
        _xdrOutputStream.putInt(this.channel);
        _xdrOutputStream.putBoolean(this.usePattern);
        // The 64 bytes are written whether or not usePattern is true, matching the fixed read in
        // xdrDecode.
        _xdrOutputStream.putFixedOpaque(this.pattern, 64);
        _xdrOutputStream.setLength(_xdrEndPos);
    }

}
