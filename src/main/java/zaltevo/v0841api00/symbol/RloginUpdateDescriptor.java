/*
 * Holds a controller reference, an interface name, a channel number and an rlogin on/off flag, and
 * serialises them as one length-prefixed XDR body in the fixed order controllerRef, interfaceName,
 * channel, enableRlogin.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RloginUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    private String interfaceName;
    private int channel;
    private boolean enableRlogin;

    /**
     * Only controllerRef is created; interfaceName starts null and channel and enableRlogin start
     * at 0 and false, which is what a decode of a body too short to reach them leaves in place.
     */
    public RloginUpdateDescriptor()
    {
        controllerRef = new ControllerRef();
    }

    /**
     * Shares the ControllerRef with the source, and xdrDecode decodes into that object in place,
     * so a later decode into either holder changes both.
     */
    public RloginUpdateDescriptor(RloginUpdateDescriptor other)
    {
        controllerRef = other.controllerRef;
        interfaceName = other.interfaceName;
        channel = other.channel;
        enableRlogin = other.enableRlogin;
    }

    public int getChannel()
    {
        return channel;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public boolean getEnableRlogin()
    {
        return enableRlogin;
    }

    public String getInterfaceName()
    {
        return interfaceName;
    }

    public void setChannel(int newChannel)
    {
        channel = newChannel;
    }

    public void setControllerRef(ControllerRef newControllerRef)
    {
        controllerRef = newControllerRef;
    }

    public void setEnableRlogin(boolean newEnableRlogin)
    {
        enableRlogin = newEnableRlogin;
    }

    public void setInterfaceName(String newInterfaceName)
    {
        interfaceName = newInterfaceName;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the body ends after interfaceName, then channel and enableRlogin are not read and
        // keep their prior values; if it runs past enableRlogin, skip passes over the extra bytes
        // so the next item is read from the fence.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            interfaceName = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            channel = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            enableRlogin = xdr.getBoolean();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerRef.xdrEncode(xdr);
        xdr.putString(interfaceName);
        xdr.putInt(channel);
        xdr.putBoolean(enableRlogin);
        xdr.setLength(xdrSavePos);
    }

}
