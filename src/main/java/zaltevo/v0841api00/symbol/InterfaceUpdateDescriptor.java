/*
 * Holds a controller reference, a port name as variable-length bytes and a preferred ID, and reads
 * or writes them as one length-framed XDR body in that order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class InterfaceUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    /**
     * Starts null, because the no-argument constructor does not allocate it. xdrDecode replaces it
     * with the array returned by getVariableOpaque.
     */
    private byte [] portName;
    private int preferredID;

    public InterfaceUpdateDescriptor()
    {
        controllerRef = new ControllerRef();
    }

    /**
     * Shares the controller reference and the portName array with the source, so changing bytes in
     * one array shows in both descriptors.
     */
    public InterfaceUpdateDescriptor(InterfaceUpdateDescriptor other)
    {
        controllerRef = other.controllerRef;
        portName = other.portName;
        preferredID = other.preferredID;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public byte [] getPortName()
    {
        return portName;
    }

    public int getPreferredID()
    {
        return preferredID;
    }

    public void setControllerRef(ControllerRef newControllerRef)
    {
        controllerRef = newControllerRef;
    }

    public void setPortName(byte [] newPortName)
    {
        portName = newPortName;
    }

    public void setPreferredID(int newPreferredID)
    {
        preferredID = newPreferredID;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Unlike HostPortName, the length of this name comes from the stream rather than from
            // a fixed width.
            portName = xdr.getVariableOpaque();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // preferredID keeps its current value, which is 0 if never set, when the body ends
            // before it.
            preferredID = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerRef.xdrEncode(xdr);
        xdr.putVariableOpaque(portName);
        xdr.putInt(preferredID);
        xdr.setLength(xdrSavePos);
    }

}
