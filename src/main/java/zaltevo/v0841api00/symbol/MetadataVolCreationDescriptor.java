package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Input parameters describing the metadata volume TO be created.  User assigned Control 0 and Control 1 label information is flattened at the root level since they correspond to multikey rules in the MdatVolume table.   
 */
public class MetadataVolCreationDescriptor implements XDRType, SYMbolAPIConstants
{
	/**
     * What type of metadata volume we are trying to create
     */
	private MetadataVolType metadataVolType;
	/**
     * Control 0 user assigned label
     */
	private UserAssignedLabel ctl0Label;
	/**
     * Control 1 user assigned label
     */
	private UserAssignedLabel ctl1Label;
	/**
     * Information about the candidate from which to create the metadata volume
     */
	private VolumeCandidate candidate;

	/** Creates a new instance of MetadataVolCreationDescriptor */
	public MetadataVolCreationDescriptor()
	{
		metadataVolType = new MetadataVolType();
		ctl0Label = new UserAssignedLabel();
		ctl1Label = new UserAssignedLabel();
		candidate = new VolumeCandidate();
	}

	public MetadataVolCreationDescriptor(MetadataVolCreationDescriptor descriptor)
	{
		metadataVolType = descriptor.metadataVolType;
		ctl0Label = descriptor.ctl0Label;
		ctl1Label = descriptor.ctl1Label;
		candidate = descriptor.candidate;
	}

	/**
     * Gets the information about the candidate from which to create the metadata volume
     *
     * @return The information about the candidate from which to create the metadata volume
     */
	public VolumeCandidate getCandidate()
	{
		return(candidate);
	}

	/**
     * Gets the Control 0 user assigned label
     *
     * @return The Control 0 user assigned label
     */
	public UserAssignedLabel getCtl0Label()
	{
		return(ctl0Label);
	}

	/**
     * Gets the Control 1 user assigned label
     *
     * @return The Control 1 user assigned label
     */
	public UserAssignedLabel getCtl1Label()
	{
		return(ctl1Label);
	}

	/**
     * Gets what type of metadata volume we are trying to create
     *
     * @return What type of metadata volume we are trying to create
     */
	public MetadataVolType getMetadataVolType()
	{
		return(metadataVolType);
	}

	/**
     * Sets the information about the candidate from which to create the metadata volume
     *
     * @param candidate The information about the candidate from which to create the metadata volume
     */
	public void setCandidate(VolumeCandidate candidate)
	{
		this.candidate = candidate;
	}

	/**
     * Sets the Control 0 user assigned label
     *
     * @param ctl0Label The Control 0 user assigned label
     */
	public void setCtl0Label(UserAssignedLabel ctl0Label)
	{
		this.ctl0Label = ctl0Label;
	}

	/**
     * Sets the Control 1 user assigned label
     *
     * @param ctl1Label The Control 1 user assigned label
     */
	public void setCtl1Label(UserAssignedLabel ctl1Label)
	{
		this.ctl1Label = ctl1Label;
	}

	/**
     * Sets what type of metadata volume we are trying to create
     *
     * @param metadataVolType What type of metadata volume we are trying to create
     */
	public void setMetadataVolType(MetadataVolType metadataVolType)
	{
		this.metadataVolType = metadataVolType;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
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
					ctl0Label.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					ctl1Label.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					candidate.xdrDecode(in);
				}
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		metadataVolType.xdrEncode(out);
		ctl0Label.xdrEncode(out);
		ctl1Label.xdrEncode(out);
		candidate.xdrEncode(out);
		out.setLength(offset);
	}

}
