/*
 * Carries the channel and loop ID that locate a fibre drive and moves them to and from an XDR
 * stream as a length-prefixed record, so decoding copes with a record that has fewer or more
 * fields than this class knows.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FibreDriveAddress implements XDRType, SYMbolAPIConstants {

    private int  channel;       /* fibre data port */
    private int  loopID;        /* LOOP ID of drive */

    public FibreDriveAddress() {
    }

    public FibreDriveAddress(FibreDriveAddress that) {
        this.channel = that.channel;
        this.loopID = that.loopID;
    }

    public int getChannel() {
        return channel;
    }

    public int getLoopID() {
        return loopID;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLoopID(int loopID) {
        this.loopID = loopID;
    }

    public void xdrDecode(XDRInputStream xdis) throws RPCError {
        // The prefix counts the bytes after it, and adding the position just after reading it
        // gives the absolute end: prefix 8 read with position 104 afterwards yields tlen 112.
        int tlen = xdis.getInt() + xdis.getPosition();

        if (xdis.getPosition() < tlen) {
            channel = xdis.getInt();
        }
        if (xdis.getPosition() < tlen) {
            loopID = xdis.getInt();
        }
        xdis.skip(tlen - xdis.getPosition());
    }

    public void xdrEncode(XDROutputStream xdos) throws RPCError {
        int len = xdos.prepareLength();

        xdos.putInt(channel);
        xdos.putInt(loopID);

        xdos.setLength(len);
    }
}
