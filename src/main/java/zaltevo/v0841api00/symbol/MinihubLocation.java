package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Represents the location of a minihub
 */
public class MinihubLocation implements XDRType, SYMbolAPIConstants
{
	/**
	 * Minihub type
	 */
	private MinihubType minihubType;
	/**
	 * Channel ID
	 */
	private int channel;
	/**
	 * X45MMirrorTray zero based slot number
	 */
	private int controllerSlot;

	/** Creates a new instance of MinihubLocation */
	public MinihubLocation()
	{
		minihubType = new MinihubType();
	}

	public MinihubLocation(MinihubLocation location)
	{
		minihubType = location.minihubType;
		channel = location.channel;
		controllerSlot = location.controllerSlot;
	}

	/**
     * Gets the channel ID
     *
     * @return The channel ID
     */
	public int getChannel()
	{
		return(channel);
	}

	/**
     * Gets the X45MMirrorTray zero based slot number
     *
     * @return The X45MMirrorTray zero based slot number
     */
	public int getControllerSlot()
	{
		return(controllerSlot);
	}

	/**
     * Gets the minihub type
     *
     * @return The minihub type
     */
	public MinihubType getMinihubType()
	{
		return(minihubType);
	}

	/**
     * Sets the channel ID
     *
     * @param channel The channel ID
     */
	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	/**
     * Sets the X45MMirrorTray zero based slot number
     *
     * @param controllerSlot The X45MMirrorTray zero based slot number
     */
	public void setControllerSlot(int controllerSlot)
	{
		this.controllerSlot = controllerSlot;
	}

	/**
     * Sets the minihub type
     *
     * @param minihubType The minihub type
     */
	public void setMinihubType(MinihubType minihubType)
	{
		this.minihubType = minihubType;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				{
					minihubType.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				channel = in.getInt();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				controllerSlot = in.getInt();
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		minihubType.xdrEncode(out);
		out.putInt(channel);
		out.putInt(controllerSlot);
		out.setLength(offset);
	}

}
