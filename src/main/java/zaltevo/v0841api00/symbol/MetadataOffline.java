package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Represents information about an offline metadata volume
 */
public class MetadataOffline implements XDRType, SYMbolAPIConstants
{
	private MetadataVolRef metadataVolume;

	/** Creates a new instance of MetadataOffline */
	public MetadataOffline()
	{
		metadataVolume = new MetadataVolRef();
	}

	public MetadataOffline(MetadataOffline offline)
	{
		metadataVolume = offline.metadataVolume;
	}

	/**
     * Gets the reference to the metadata volume
     *
     * @return Reference to the metadata volume
     */
	public MetadataVolRef getMetadataVolume()
	{
		return(metadataVolume);
	}

	/**
     * Sets the reference to the metadata volume
     *
     * @param metadataVolume Reference to the metadata volume
     */
	public void setMetadataVolume(MetadataVolRef metadataVolume)
	{
		this.metadataVolume = metadataVolume;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				{
					metadataVolume.xdrDecode(in);
				}
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		metadataVolume.xdrEncode(out);
		out.setLength(offset);
	}

}
