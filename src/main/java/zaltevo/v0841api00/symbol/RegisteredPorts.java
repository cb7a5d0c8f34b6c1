/*
 * Records four registration flags, one each for ports A0, A1, B0 and B1, and carries them in a
 * length-prefixed XDR block. xdrEncode always writes all four flags in that order between
 * prepareLength and setLength. xdrDecode reads them back in the same order while bytes remain
 * before the encoded end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RegisteredPorts implements XDRType, SYMbolAPIConstants
{
    private boolean PortA0;
    private boolean PortA1;
    private boolean PortB0;
    private boolean PortB1;

    public RegisteredPorts()
    {
    }

    /**
     * Copies the four booleans by value, so the copy is fully independent.
     */
    public RegisteredPorts(RegisteredPorts other)
    {
        PortA0 = other.PortA0;
        PortA1 = other.PortA1;
        PortB0 = other.PortB0;
        PortB1 = other.PortB1;
    }

    public boolean getPortA0()
    {
        return PortA0;
    }

    public boolean getPortA1()
    {
        return PortA1;
    }

    public boolean getPortB0()
    {
        return PortB0;
    }

    public boolean getPortB1()
    {
        return PortB1;
    }

    public void setPortA0(boolean registered)
    {
        PortA0 = registered;
    }

    public void setPortA1(boolean registered)
    {
        PortA1 = registered;
    }

    public void setPortB0(boolean registered)
    {
        PortB0 = registered;
    }

    public void setPortB1(boolean registered)
    {
        PortB1 = registered;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        // A flag beyond the encoded end keeps its previous value, which is false on a new
        // instance. For example, a block that holds only A0 and A1 leaves B0 and B1 false on a
        // fresh object.
        if(stream.getPosition() < end)
            PortA0 = stream.getBoolean();
        if(stream.getPosition() < end)
            PortA1 = stream.getBoolean();
        if(stream.getPosition() < end)
            PortB0 = stream.getBoolean();
        if(stream.getPosition() < end)
            PortB1 = stream.getBoolean();
        // Skips any bytes that a longer encoding added after B1.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        // The length written by setLength covers only the four booleans.
        int lengthMark = stream.prepareLength();
        stream.putBoolean(PortA0);
        stream.putBoolean(PortA1);
        stream.putBoolean(PortB0);
        stream.putBoolean(PortB1);
        stream.setLength(lengthMark);
    }
}
