/*
 * Describes one network interface: a name, a channel, an alias, hardware address bytes, three int
 * address values and two flags. xdrDecode and xdrEncode use the wire order name, channel, alias,
 * address bytes, ip, subnet mask, gateway, then the two flags, and must keep that order in step.
 * Decode reads a leading byte count, stops once that many bytes are consumed and skips any
 * leftover bytes. Encode writes all nine fields.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EthernetInterface implements XDRType, SYMbolAPIConstants
{
    private String interfaceName;
    private int channel;
    private String alias;
    /**
     * Held as raw bytes and sent as variable-length opaque, so no length is enforced here.
     */
    private byte [] macAddr;
    /**
     * This value and the two int fields after it are written with putInt exactly as stored; this
     * class does no conversion on them.
     */
    private int ip;
    private int subnetMask;
    private int gatewayIp;
    private boolean bootpUsed;
    private boolean rloginEnabled;

    /**
     * There are no nested objects to allocate. Strings and macAddr start null, ints start at 0 and
     * flags start false.
     */
    public EthernetInterface()
    {
    }

    /**
     * Shares the macAddr array with other; every other field is a String or a primitive.
     */
    public EthernetInterface(EthernetInterface other)
    {
        interfaceName = other.interfaceName;
        channel = other.channel;
        alias = other.alias;
        macAddr = other.macAddr;
        ip = other.ip;
        subnetMask = other.subnetMask;
        gatewayIp = other.gatewayIp;
        bootpUsed = other.bootpUsed;
        rloginEnabled = other.rloginEnabled;
    }

    public String getAlias()
    {
        return alias;
    }

    public boolean getBootpUsed()
    {
        return bootpUsed;
    }

    public int getChannel()
    {
        return channel;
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

    public byte [] getMacAddr()
    {
        return macAddr;
    }

    public boolean getRloginEnabled()
    {
        return rloginEnabled;
    }

    public int getSubnetMask()
    {
        return subnetMask;
    }

    public void setAlias(String newAlias)
    {
        alias = newAlias;
    }

    public void setBootpUsed(boolean newBootpUsed)
    {
        bootpUsed = newBootpUsed;
    }

    public void setChannel(int newChannel)
    {
        channel = newChannel;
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

    public void setMacAddr(byte [] newMacAddr)
    {
        macAddr = newMacAddr;
    }

    public void setRloginEnabled(boolean newRloginEnabled)
    {
        rloginEnabled = newRloginEnabled;
    }

    public void setSubnetMask(int newSubnetMask)
    {
        subnetMask = newSubnetMask;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a count of 36 read when the position then stands at 8 gives a fence of 44,
        // and fields are decoded only while the position is below 44.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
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
            alias = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            macAddr = xdr.getVariableOpaque();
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
        if (xdr.getPosition() < xdrFencePos)
        {
            // The flags come last, so a payload cut short after gatewayIp leaves bootpUsed and
            // rloginEnabled at their previous values.
            bootpUsed = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            rloginEnabled = xdr.getBoolean();
        }
        // Skips bytes past the ninth field so the stream ends at the start of the next item,
        // whatever the sender appended.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // Field order here must mirror xdrDecode, and every write must stay between prepareLength
        // and setLength.
        int xdrSavePos = xdr.prepareLength();
        xdr.putString(interfaceName);
        xdr.putInt(channel);
        xdr.putString(alias);
        xdr.putVariableOpaque(macAddr);
        xdr.putInt(ip);
        xdr.putInt(subnetMask);
        xdr.putInt(gatewayIp);
        xdr.putBoolean(bootpUsed);
        xdr.putBoolean(rloginEnabled);
        xdr.setLength(xdrSavePos);
    }

}
