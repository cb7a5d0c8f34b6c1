package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Represents the range of MEL sequence numbers being extracted
 */
public class MelExtent implements XDRType, SYMbolAPIConstants
{
	private long startingSeqNum;
	private long endingSeqNum;

	/** Creates a new instance of MelExtent */
	public MelExtent()
	{
	}

	public MelExtent(MelExtent extent)
	{
		startingSeqNum = extent.startingSeqNum;
		endingSeqNum = extent.endingSeqNum;
	}

	/**
     * Gets the sequence number of the last entry in the MEL on this disk that is being extracted
     *
     * @return The ending sequence for the extents being extracted
     */
	public long getEndingSeqNum()
	{
		return(endingSeqNum);
	}

	/**
     * Gets the sequence number of the first entry in the MEL on this disk that is being extracted
     *
     * @return The starting sequence address for the extents being extracted
     */
	public long getStartingSeqNum()
	{
		return(startingSeqNum);
	}

	/**
     * Sets the sequence number of the last entry in the MEL on this disk that is being extracted
     *
     * @param endingSeqNum The ending sequence for the extents being extracted
     */
	public void setEndingSeqNum(long endingSeqNum)
	{
		this.endingSeqNum = endingSeqNum;
	}

	/**
     * Sets the sequence number of the first entry in the MEL on this disk that is being extracted
     *
     * @param startingSeqNum The starting sequence address for the extents being extracted
     */
	public void setStartingSeqNum(long startingSeqNum)
	{
		this.startingSeqNum = startingSeqNum;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				{
					startingSeqNum = in.getLong();
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					endingSeqNum = in.getLong();
				}
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		out.putLong(startingSeqNum);
		out.putLong(endingSeqNum);
		out.setLength(offset);
	}

}
