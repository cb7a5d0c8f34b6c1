/*
 * Describes one registrant entry by combining a host port reference, its name, a reserved port id
 * and the set of registered ports, each of which is its own XDR type. Encoding and decoding pass
 * through those four members in a fixed order inside this class's own length-prefixed block, so
 * each member's bytes are nested within the outer length.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Registrant implements XDRType, SYMbolAPIConstants
{
    private HostPortRef hostPortRef;
    private HostPortName hostPortName;
    private ReservedPortID reservedPort;
    private RegisteredPorts registeredPorts;

    /**
     * All four members are created here because xdrDecode decodes into them in place and xdrEncode
     * calls them directly. A null member set through a setter would make either call fail.
     */
    public Registrant()
    {
        hostPortRef = new HostPortRef();
        hostPortName = new HostPortName();
        reservedPort = new ReservedPortID();
        registeredPorts = new RegisteredPorts();
    }

    /**
     * Shares the four member objects with other, so decoding into one instance changes what the
     * other sees.
     */
    public Registrant(Registrant other)
    {
        hostPortRef = other.hostPortRef;
        hostPortName = other.hostPortName;
        reservedPort = other.reservedPort;
        registeredPorts = other.registeredPorts;
    }

    public HostPortName getHostPortName()
    {
        return hostPortName;
    }

    public HostPortRef getHostPortRef()
    {
        return hostPortRef;
    }

    public RegisteredPorts getRegisteredPorts()
    {
        return registeredPorts;
    }

    public ReservedPortID getReservedPort()
    {
        return reservedPort;
    }

    public void setHostPortName(HostPortName hostPortName)
    {
        this.hostPortName = hostPortName;
    }

    public void setHostPortRef(HostPortRef hostPortRef)
    {
        this.hostPortRef = hostPortRef;
    }

    public void setRegisteredPorts(RegisteredPorts registeredPorts)
    {
        this.registeredPorts = registeredPorts;
    }

    public void setReservedPort(ReservedPortID reservedPort)
    {
        this.reservedPort = reservedPort;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        // Each member's decode consumes its own bytes and moves the position forward; the next
        // check uses that position to see whether the block has room for another member.
        if(stream.getPosition() < end)
            hostPortRef.xdrDecode(stream);
        if(stream.getPosition() < end)
            hostPortName.xdrDecode(stream);
        if(stream.getPosition() < end)
            reservedPort.xdrDecode(stream);
        if(stream.getPosition() < end)
            registeredPorts.xdrDecode(stream);
        // Skips any bytes after registeredPorts, which keeps the stream aligned for whatever
        // follows this entry.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        // Member order here must match the decode order above, or each member would read another's
        // bytes.
        int lengthMark = stream.prepareLength();
        hostPortRef.xdrEncode(stream);
        hostPortName.xdrEncode(stream);
        reservedPort.xdrEncode(stream);
        registeredPorts.xdrEncode(stream);
        stream.setLength(lengthMark);
    }
}
