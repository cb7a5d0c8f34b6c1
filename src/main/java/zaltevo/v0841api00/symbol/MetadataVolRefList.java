package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Represents a list of metadata volume references
 */
public class MetadataVolRefList implements XDRType, SYMbolAPIConstants
{
	private MetadataVolRef[] metadataVolRef;

	/** Creates a new instance of MetadataVolRefList */
	public MetadataVolRefList()
	{
	}

	public MetadataVolRefList(MetadataVolRefList list)
	{
		metadataVolRef = list.metadataVolRef;
	}

	/**
     * Gets the array of metadata volume references
     *
     * @return The array of metadata volume references
     */
	public MetadataVolRef[] getMetadataVolRef()
	{
		return(metadataVolRef);
	}

	/**
     * Sets the array of metadata volume references
     *
     * @param metadataVolRef The array of metadata volume references
     */
	public void setMetadataVolRef(MetadataVolRef[] metadataVolRef)
	{
		this.metadataVolRef = metadataVolRef;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				int count = in.getInt();
				metadataVolRef = new MetadataVolRef[count];
				for(int i = 0; i < count; i++)
				{
					metadataVolRef[i] = new MetadataVolRef();
					{
						{
							metadataVolRef[i].xdrDecode(in);
						}
					}
				}
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		int length = metadataVolRef == null? 0 : metadataVolRef.length;
		out.putInt(length);
		for(int i = 0; i < length; i++)
		{
			metadataVolRef[i].xdrEncode(out);
		}
		out.setLength(offset);
	}

}
