/*
 * Encodes an RLS request as a tagged union: an RLSCommand followed by a payload chosen by its
 * value. RLS_GET_CHANNELS carries a channel list, RLS_GET_DEVICES carries an RLSDevices block, and
 * any other value carries nothing. The whole is wrapped in a length, so xdrDecode can skip any
 * bytes it does not read.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSCommandDescriptor
    implements XDRType, SYMbolAPIConstants
{

    public RLSCommandDescriptor()
    {
        command = new RLSCommand();
        devices = new RLSDevices();
    }

    /**
     * Shares the command, the channel array and the devices with the source rather than copying
     * them.
     */
    public RLSCommandDescriptor(RLSCommandDescriptor rlscommanddescriptor)
    {
        command = rlscommanddescriptor.command;
        channels = rlscommanddescriptor.channels;
        devices = rlscommanddescriptor.devices;
    }

    public int[] getChannels()
    {
        return channels;
    }

    public RLSCommand getCommand()
    {
        return command;
    }

    public RLSDevices getDevices()
    {
        return devices;
    }

    public void setChannels(int rChannels[])
    {
        channels = rChannels;
    }

    public void setCommand(RLSCommand rCommand)
    {
        command = rCommand;
    }

    public void setDevices(RLSDevices rDevices)
    {
        devices = rDevices;
    }

    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        int __pos = rXdr.getInt();
        int __end = __pos + rXdr.getPosition();
        command.xdrDecode(rXdr);
        switch(command.getValue())
        {
        default:
            break;

        case 2: // '\002'
            {
                int __n0 = rXdr.getInt();
                // Rejects a count that is negative or that would need more 4-byte ints than the
                // body has left. With 20 bytes left after the count, 5 channels pass and 6 throw
                // IllegalArgumentException before any array is allocated.
                if(__n0 < 0 || __n0 > (__end - rXdr.getPosition()) / 4)
                    throw new IllegalArgumentException("Invalid channel count: " + __n0);
                channels = new int[__n0];
                for(int __i0 = 0; __i0 < __n0; __i0++)
                    channels[__i0] = rXdr.getInt();

            }
            break;

        case 3: // '\003'
            devices.xdrDecode(rXdr);
            break;
        }
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        int __len = rXdr.prepareLength();
        command.xdrEncode(rXdr);
        switch(command.getValue())
        {
        case 2: // '\002'
            // A null channels array is sent as an empty list with count 0, so a descriptor built
            // with the no-arg constructor can still be encoded for RLS_GET_CHANNELS.
            int __n0 = channels != null ? channels.length : 0;
            rXdr.putInt(__n0);
            for(int __i0 = 0; __i0 < __n0; __i0++)
                rXdr.putInt(channels[__i0]);

            break;

        case 3: // '\003'
            devices.xdrEncode(rXdr);
            break;

        default:
        case 1: // '\001'
            break;
        }
        rXdr.setLength(__len);
    }

    private RLSCommand command;
    private int channels[];
    private RLSDevices devices;
}
