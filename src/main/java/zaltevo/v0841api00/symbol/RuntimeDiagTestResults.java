/*
 * Describes the outcome of one runtime diagnostic test, meaning which test, on which channel, its
 * status and its level, exchanged as a length-prefixed XDR structure. RuntimeDiagResults decodes
 * 18 of these in a row, so each decode must end exactly at its own encoded length to keep the next
 * entry aligned, which the closing skip ensures. The three enum members are objects decoded in
 * place, while the copy constructor and setters share them by reference.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Result of a single runtime diagnostic test.
 */
public class RuntimeDiagTestResults implements XDRType, SYMbolAPIConstants {
    /**
     * Created eagerly so xdrDecode can fill it in place; an object passed to setTestID becomes the
     * one later decodes write into.
     */
    private RuntimeDiagTestID testID = new RuntimeDiagTestID();
    private int channel;
    private RuntimeDiagTestStatus testStatus = new RuntimeDiagTestStatus();
    private RuntimeDiagTestLevel testLevel = new RuntimeDiagTestLevel();

    /**
     * Default constructor
     */
    public RuntimeDiagTestResults() {

        // NOP !
    }

    /**
     * Copy constructor
     */
    public RuntimeDiagTestResults(RuntimeDiagTestResults that) {
        // Reference copy of the three enum objects: setValue or a decode on one also changes the
        // other, while channel is copied by value.
        this.testID = that.testID;
        this.channel = that.channel;
        this.testStatus = that.testStatus;
        this.testLevel = that.testLevel;
    }

    /**
     * @return the value of the channel field
     */
    public int getChannel() {

        return this.channel;
    }

    /**
     * @return the value of the testID field
     */
    public RuntimeDiagTestID getTestID() {

        return this.testID;
    }

    /**
     * @return the value of the testLevel field
     */
    public RuntimeDiagTestLevel getTestLevel() {

        return this.testLevel;
    }

    /**
     * @return the value of the testStatus field
     */
    public RuntimeDiagTestStatus getTestStatus() {

        return this.testStatus;
    }

    /**
     * Set the value of the channel field
     */
    public void setChannel(int channel) {

        this.channel = channel;
    }

    /**
     * Set the value of the testID field
     */
    public void setTestID(RuntimeDiagTestID testID) {

        this.testID = testID;
    }

    /**
     * Set the value of the testLevel field
     */
    public void setTestLevel(RuntimeDiagTestLevel testLevel) {

        this.testLevel = testLevel;
    }

    /**
     * Set the value of the testStatus field
     */
    public void setTestStatus(RuntimeDiagTestStatus testStatus) {

        this.testStatus = testStatus;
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
        int _XDRStructSize = _xdrInputStream.getInt();
        // With all four members present the size is 16, four bare ints of four bytes each, so the
        // end lies 16 bytes past the prefix.
        int _xdrEndPos = _xdrInputStream.getPosition() + _XDRStructSize;

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.testID.xdrDecode(_xdrInputStream);
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.channel = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.testStatus.xdrDecode(_xdrInputStream);
        }

        // With a size of 12 this check fails and testLevel keeps its previous value, which is 0
        // for a new instance.
        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.testLevel.xdrDecode(_xdrInputStream);
        }

        // Skips bytes after the last known member, for example 4 bytes when the size is 20, so the
        // next array entry starts in the right place.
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
        // Members go out in the same order xdrDecode reads them, between prepareLength and
        // setLength so the prefix counts all four.
        int _xdrEndPos = _xdrOutputStream.prepareLength();
        this.testID.xdrEncode(_xdrOutputStream);
        _xdrOutputStream.putInt(this.channel);
        this.testStatus.xdrEncode(_xdrOutputStream);
        this.testLevel.xdrEncode(_xdrOutputStream);
        _xdrOutputStream.setLength(_xdrEndPos);
    }

}
