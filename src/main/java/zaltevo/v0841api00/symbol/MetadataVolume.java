package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Represents data about the Metadata volume on the controller.
 */
public class MetadataVolume implements XDRType, SYMbolAPIConstants
{
	/**
     * MetadataVolume reference
     */
	private MetadataVolRef metadataVolRef;
	/**
     * MetadataVolume type
     */
	private MetadataVolType metadataVolType;
	/**
     * If applicable, the associated volume that this Metadata volume contains data for
     * <p>
     * May reference a meta remote mirror
     */
	private AbstractVolRef associatedVolume;
	/**
     * Preferred ownership for this volume
     */
	private ControllerRef preferredManager;
	/**
     * What are the permissions for the volume
     */
	private VolumePerms perms;
	/**
     * Reserved volume offline indicator field
     */
	private boolean offline;
	/**
     * Reserved Field
     */
	private byte[] reserved1;

	/** Creates a new instance of MetadataVolume */
	public MetadataVolume()
	{
		metadataVolRef = new MetadataVolRef();
		metadataVolType = new MetadataVolType();
		associatedVolume = new AbstractVolRef();
		preferredManager = new ControllerRef();
		perms = new VolumePerms();
	}

	public MetadataVolume(MetadataVolume volume)
	{
		metadataVolRef = volume.metadataVolRef;
		metadataVolType = volume.metadataVolType;
		associatedVolume = volume.associatedVolume;
		preferredManager = volume.preferredManager;
		perms = volume.perms;
		offline = volume.offline;
		reserved1 = volume.reserved1;
	}

	/**
     * Gets the associatedVolume attribute of the MetadataVolume object
     *
     * @return The associatedVolume value
     */
	public AbstractVolRef getAssociatedVolume()
	{
		return(associatedVolume);
	}

	/**
     * Gets the metadataVolRef attribute of the MetadataVolume object
     *
     * @return The metadataVolRef value
     */
	public MetadataVolRef getMetadataVolRef()
	{
		return(metadataVolRef);
	}

	/**
     * Gets the metadataVolType attribute of the MetadataVolume object
     *
     * @return The metadataVolType value
     */
	public MetadataVolType getMetadataVolType()
	{
		return(metadataVolType);
	}

	/**
     * Gets the offline attribute of the MetadataVolume object
     *
     * @return The offline value
     */
	public boolean getOffline()
	{
		return(offline);
	}

	/**
     * Gets the perms attribute of the MetadataVolume object
     *
     * @return The perms value
     */
	public VolumePerms getPerms()
	{
		return(perms);
	}

	/**
     * Gets the preferredManager attribute of the MetadataVolume object
     *
     * @return The preferredManager value
     */
	public ControllerRef getPreferredManager()
	{
		return(preferredManager);
	}

	/**
     * Gets the reserved1 attribute of the MetadataVolume object
     *
     * @return The reserved1 value
     */
	public byte[] getReserved1()
	{
		return(reserved1);
	}

	/**
     * Sets the associatedVolume attribute of the MetadataVolume object
     *
     * @param associatedVolume The new associatedVolume value
     */
	public void setAssociatedVolume(AbstractVolRef associatedVolume)
	{
		this.associatedVolume = associatedVolume;
	}

	/**
     * Sets the metadataVolRef attribute of the MetadataVolume object
     *
     * @param metadataVolRef The new metadataVolRef value
     */
	public void setMetadataVolRef(MetadataVolRef metadataVolRef)
	{
		this.metadataVolRef = metadataVolRef;
	}

	/**
     * Sets the metadataVolType attribute of the MetadataVolume object
     *
     * @param metadataVolType The new metadataVolType value
     */
	public void setMetadataVolType(MetadataVolType metadataVolType)
	{
		this.metadataVolType = metadataVolType;
	}

	/**
     * Sets the offline attribute of the MetadataVolume object
     *
     * @param offline The new offline value
     */
	public void setOffline(boolean offline)
	{
		this.offline = offline;
	}

	/**
     * Sets the perms attribute of the MetadataVolume object
     *
     * @param perms The new perms value
     */
	public void setPerms(VolumePerms perms)
	{
		this.perms = perms;
	}

	/**
     * Sets the preferredManager attribute of the MetadataVolume object
     *
     * @param preferredManager The new preferredManager value
     */
	public void setPreferredManager(ControllerRef preferredManager)
	{
		this.preferredManager = preferredManager;
	}

	/**
     * Sets the reserved1 attribute of the MetadataVolume object
     *
     * @param reserved1 The new reserved1 value
     */
	public void setReserved1(byte[] reserved1)
	{
		this.reserved1 = reserved1;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				{
					metadataVolRef.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					metadataVolType.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					associatedVolume.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					preferredManager.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					perms.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				offline = in.getBoolean();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				reserved1 = in.getFixedOpaque(4);
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		metadataVolRef.xdrEncode(out);
		metadataVolType.xdrEncode(out);
		associatedVolume.xdrEncode(out);
		preferredManager.xdrEncode(out);
		perms.xdrEncode(out);
		out.putBoolean(offline);
		out.putFixedOpaque(reserved1, 4);
		out.setLength(offset);
	}

}
