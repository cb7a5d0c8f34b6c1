/*
 * Holds two 64-bit values, A then B, framed as a length-prefixed XDR record in which each value is
 * an 8-byte hyper.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ControllerTime implements XDRType, SYMbolAPIConstants
{
    private long controllerATime;
    private long controllerBTime;

    public ControllerTime()
    {
    }

    public ControllerTime(ControllerTime other)
    {
        controllerATime = other.controllerATime;
        controllerBTime = other.controllerBTime;
    }

    public long getControllerATime()
    {
        return controllerATime;
    }

    public long getControllerBTime()
    {
        return controllerBTime;
    }

    public void setControllerATime(long newControllerATime)
    {
        controllerATime = newControllerATime;
    }

    public void setControllerBTime(long newControllerBTime)
    {
        controllerBTime = newControllerBTime;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Example: a length of 16 reads both longs and skips 0. A length of 8 reads only
        // controllerATime and leaves controllerBTime at its prior value. A length of 24 reads both
        // and skips the last 8 bytes.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerATime = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerBTime = xdr.getLong();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    /**
     * Always writes both values, A first, matching the decode order.
     */
    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putLong(controllerATime);
        xdr.putLong(controllerBTime);
        xdr.setLength(xdrSavePos);
    }

}
