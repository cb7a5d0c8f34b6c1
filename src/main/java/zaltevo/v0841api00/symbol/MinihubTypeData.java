package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Describes the data particular to drive-side or host-side minihubs
 */
public class MinihubTypeData implements XDRType, SYMbolAPIConstants
{
	/**
	 * Enum - whether this minihub is drive side or host side
	 */
	private MinihubType minihubType;
	/**
	 * The controller this minihub is connected to, for a host side minihub
	 */
	private ControllerRef parentController;

	/** Creates a new instance of MinihubTypeData */
	public MinihubTypeData()
	{
		minihubType = new MinihubType();
		parentController = new ControllerRef();
	}

	public MinihubTypeData(MinihubTypeData data)
	{
		minihubType = data.minihubType;
		parentController = data.parentController;
	}

	/**
     * Gets whether this minihub is drive side or host side
     *
     * @return Whether this minihub is drive side or host side
     */
	public MinihubType getMinihubType()
	{
		return(minihubType);
	}

	/**
     * Gets the controller this minihub is connected to, for a host side minihub
     *
     * @return The controller this minihub is connected to, for a host side minihub
     */
	public ControllerRef getParentController()
	{
		return(parentController);
	}

	/**
     * Sets whether this minihub is drive side or host side
     *
     * @param minihubType Whether this minihub is drive side or host side
     */
	public void setMinihubType(MinihubType minihubType)
	{
		this.minihubType = minihubType;
	}

	/**
     * Sets the controller this minihub is connected to, for a host side minihub
     *
     * @param parentController The controller this minihub is connected to, for a host side minihub
     */
	public void setParentController(ControllerRef parentController)
	{
		this.parentController = parentController;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		{
			{
				minihubType.xdrDecode(in);
			}
		}
		switch(minihubType.getValue())
		{
		case MinihubType.MINIHUB_TYPE_HOSTSIDE:
		{
			{
				parentController.xdrDecode(in);
			}
			break;
		}
		default:
		break;
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		minihubType.xdrEncode(out);
		switch(minihubType.getValue())
		{
		case MinihubType.MINIHUB_TYPE_HOSTSIDE:
		{
			parentController.xdrEncode(out);
			break;
		}
		default:
		break;
		}
		out.setLength(offset);
	}

}
