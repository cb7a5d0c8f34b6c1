/*
 * Carries the reply to a runtime diagnostic, two return codes followed by exactly 18 per-test
 * results, exchanged as one length-prefixed XDR structure. xdrDecode decodes the two ReturnCode
 * members in place but allocates fresh RuntimeDiagTestResults objects for the array. The copy
 * constructor and accessors share references rather than duplicating them.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RuntimeDiagResults implements XDRType, SYMbolAPIConstants {
    private ReturnCode returnCode = new ReturnCode();
    private ReturnCode statusCode = new ReturnCode();
    /**
     * Null until decoded or set; xdrEncode indexes entries 0 to 17, so by then it needs at least
     * 18 non-null elements.
     */
    private RuntimeDiagTestResults[] testResults; // fixed - length is 18

    /**
     * Default constructor
     */
    public RuntimeDiagResults() {

        // NOP !
    }

    /**
     * Copy constructor
     */
    public RuntimeDiagResults(RuntimeDiagResults that) {
        // Reference copy: both objects share the same ReturnCode instances and the same array.
        this.returnCode = that.returnCode;
        this.statusCode = that.statusCode;
        this.testResults = that.testResults;
    }

    /**
     * @return the value of the returnCode field
     */
    public ReturnCode getReturnCode() {

        return this.returnCode;
    }

    /**
     * @return the value of the statusCode field
     */
    public ReturnCode getStatusCode() {

        return this.statusCode;
    }

    /**
     * @return the value of the testResults field
     */
    public RuntimeDiagTestResults[] getTestResults() {

        return this.testResults;
    }

    /**
     * @param returnCode
     *        the value of the returnCode field
     */
    public void setReturnCode(ReturnCode returnCode) {

        this.returnCode = returnCode;
    }

    /**
     * @param statusCode
     *        the value of the statusCode field
     */
    public void setStatusCode(ReturnCode statusCode) {

        this.statusCode = statusCode;
    }

    /**
     * @param testResults
     *        the value of the testResults field
     */
    public void setTestResults(RuntimeDiagTestResults[] testResults) {

        this.testResults = testResults;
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
        int _xdrEndPos = _xdrInputStream.getPosition() + _XDRStructSize;

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.returnCode.xdrDecode(_xdrInputStream);
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.statusCode.xdrDecode(_xdrInputStream);
        }

        // One position check guards the whole array: once it passes, all 18 entries are decoded,
        // each consuming its own length prefix, even if that carries the stream past _xdrEndPos.
        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            // A new array replaces any previous one, so an array handed out earlier by
            // getTestResults is not updated by this decode.
            this.testResults = new RuntimeDiagTestResults[18];

            for (int _xdrI0 = 0; _xdrI0 < 18; _xdrI0++) {
                this.testResults[_xdrI0] = new RuntimeDiagTestResults();
                this.testResults[_xdrI0].xdrDecode(_xdrInputStream);
            }
        }

        // Skips whatever the peer sent after the known members so the stream ends exactly at
        // _xdrEndPos; _xdrPad is always 0.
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
        int _xdrEndPos = _xdrOutputStream.prepareLength();
        this.returnCode.xdrEncode(_xdrOutputStream);
        this.statusCode.xdrEncode(_xdrOutputStream);
        // The count is fixed at 18 and no count is written, matching the decoder; entries past
        // index 17 are ignored.
        for (int i = 0; i < 18; i++) {
            this.testResults[i].xdrEncode(_xdrOutputStream);
        }
        _xdrOutputStream.setLength(_xdrEndPos);
    }

}
