package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * The type of metadata volume
 */
public class MetadataVolType implements XDRType, SYMbolAPIConstants
{
	public final static int ALL_MDAT_TYPES = -1;
	public final static int REMOTE_MIRROR = 1;
	private int value;

	/** Creates a new instance of MetadataVolType */
	public MetadataVolType()
	{
	}

	public MetadataVolType(int value)
	{
		this.value = value;
	}

	public MetadataVolType(MetadataVolType type)
	{
		value = type.value;
	}

	/**
     * Gets the value attribute of the MetadataVolType object
     *
     * @return The value value
     */
	public int getValue()
	{
		return(value);
	}

	/**
     * Sets the value attribute of the MetadataVolType object
     *
     * @param value The new value value
     */
	public void setValue(int value)
	{
		this.value = value;
	}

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
