package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Describes whether a minihub is drive side or host side
 */
public class MinihubType implements XDRType, SYMbolAPIConstants
{
	/**
	 * Enum constants for the minihub type
	 */
	public final static int MINIHUB_TYPE_HOSTSIDE = 0x01;
	public final static int MINIHUB_TYPE_DRIVESIDE = 0x02;
	/**
	 * Minihub type value
	 */
	private int value;

	/** Creates a new instance of MinihubType */
	public MinihubType()
	{
	}

	public MinihubType(int value)
	{
		this.value = value;
	}

	public MinihubType(MinihubType type)
	{
		value = type.value;
	}

	/**
	 * @return Return the value attribute.
	 */
	public int getValue()
	{
		return(value);
	}

	/**
	 * @param newVal Value to set the value attribute to.
	 */
	public void setValue(int newVal)
	{
		value = newVal;
	}

	/**
	 * @exception RPCError 
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		{
			{
				value = in.getInt();
			}
		}
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		out.putInt(value);
	}

}
