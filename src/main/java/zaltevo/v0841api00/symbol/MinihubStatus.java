package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Describes the state of the minihub
 */
public class MinihubStatus implements XDRType, SYMbolAPIConstants
{
	public final static int MINIHUB_STAT_OPTIMAL = 0x01;
	public final static int MINIHUB_STAT_FAILED = 0x02;
	public final static int MINIHUB_STAT_UNSUPPORTED = 0x03;
	public final static int MINIHUB_STAT_UNKNOWN = 0x04;
	private int value;

	/** Creates a new instance of MinihubStatus */
	public MinihubStatus()
	{
	}

	public MinihubStatus(int value)
	{
		this.value = value;
	}

	/**
	 * @param status The status to copy
	 */
	public MinihubStatus(MinihubStatus status)
	{
		value = status.value;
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
