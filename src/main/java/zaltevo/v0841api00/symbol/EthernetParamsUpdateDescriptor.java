/*
 * Carries a controller reference plus an interface name, a channel and three int address values,
 * moved over XDR as one length-bounded structure in that order. It has EthernetInterface's name,
 * channel and address fields, but no alias, hardware address or flags, and it starts with the
 * controller reference. Decode fills fields while the leading byte count lasts and skips the rest.
 * Encode writes all six fields.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EthernetParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    private String interfaceName;
    private int channel;
    private int ip;
    private int subnetMask;
    private int gatewayIp;

    public EthernetParamsUpdateDescriptor()
    {
        // Allocated because xdrDecode decodes into the existing ControllerRef. The other fields
        // start null or 0.
        controllerRef = new ControllerRef();
    }

    public EthernetParamsUpdateDescriptor(EthernetParamsUpdateDescriptor other)
    {
        // Shares controllerRef with other rather than duplicating it.
        controllerRef = other.controllerRef;
        interfaceName = other.interfaceName;
        channel = other.channel;
        ip = other.ip;
        subnetMask = other.subnetMask;
        gatewayIp = other.gatewayIp;
    }

    public int getChannel()
    {
        return channel;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public int getGatewayIp()
    {
        return gatewayIp;
    }

    public String getInterfaceName()
    {
        return interfaceName;
    }

    public int getIp()
    {
        return ip;
    }

    public int getSubnetMask()
    {
        return subnetMask;
    }

    public void setChannel(int newChannel)
    {
        channel = newChannel;
    }

    public void setControllerRef(ControllerRef newControllerRef)
    {
        controllerRef = newControllerRef;
    }

    public void setGatewayIp(int newGatewayIp)
    {
        gatewayIp = newGatewayIp;
    }

    public void setInterfaceName(String newInterfaceName)
    {
        interfaceName = newInterfaceName;
    }

    public void setIp(int newIp)
    {
        ip = newIp;
    }

    public void setSubnetMask(int newSubnetMask)
    {
        subnetMask = newSubnetMask;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a count of 0 leaves every field as it was and skips nothing.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // Decoded in place, so both this method and xdrEncode need a non-null controllerRef.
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
            ip = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            subnetMask = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            gatewayIp = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerRef.xdrEncode(xdr);
        xdr.putString(interfaceName);
        xdr.putInt(channel);
        xdr.putInt(ip);
        xdr.putInt(subnetMask);
        xdr.putInt(gatewayIp);
        xdr.setLength(xdrSavePos);
    }

}
