package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Minihub configuration information
 * <p>
 * Location identifies the location within a drive tray of the minihub module.  Interpretation of this field is closely tied to the tray type, since a minihub can be drive side or host side depending on the tray type.
 */
public class Minihub implements XDRType, SYMbolAPIConstants
{
	/**
     * Minihub component reference.
     */
	private ComponentRef minihubRef;
	/**
     * Status indicator for Minihub.  [Optimal, Failed, Unsupported, Unknown]
     */
	private MinihubStatus status;
	/**
     * Physical location of Minihub.
     */
	private Location physicalLocation;
	/**
     * Minihub typespecific data.
     */
	private MinihubTypeData minihubData;
	/**
     * Current interface data transfer speed.
     */
	private InterfaceSpeed currentSpeed;
	/**
     * Maximum interface data transfer speed.
     */
	private InterfaceSpeed maxSpeed;
	/**
     * Channel number for drive-side minihub, slot number for host-side
     */
	private int channel;
	/**
     * List of Ports
     */
	private PortList portList;
	/**
     * The minihub vendor name.
     */
	private String vendorName;
	/**
     * The FRU part number.
     */
	private String partNumber;
	/**
     * The minihub serial number.
     */
	private String serialNumber;
	/**
     * The FRU type number.
     */
	private String fruType;
	/**
     * The minihub manufacture date.
     */
	private long manufacturerDate;
	/**
     * Reserved
     */
	private byte[] reserved1;
	/**
     * Reserved bytes.
     */
	private byte[] reserved2;

	/** Creates a new instance of Minihub */
	public Minihub()
	{
		minihubRef = new ComponentRef();
		status = new MinihubStatus();
		physicalLocation = new Location();
		minihubData = new MinihubTypeData();
		currentSpeed = new InterfaceSpeed();
		maxSpeed = new InterfaceSpeed();
		portList = new PortList();
	}

	public Minihub(Minihub minihub)
	{
		minihubRef = minihub.minihubRef;
		status = minihub.status;
		physicalLocation = minihub.physicalLocation;
		minihubData = minihub.minihubData;
		currentSpeed = minihub.currentSpeed;
		maxSpeed = minihub.maxSpeed;
		channel = minihub.channel;
		portList = minihub.portList;
		vendorName = minihub.vendorName;
		partNumber = minihub.partNumber;
		serialNumber = minihub.serialNumber;
		fruType = minihub.fruType;
		manufacturerDate = minihub.manufacturerDate;
		reserved1 = minihub.reserved1;
		reserved2 = minihub.reserved2;
	}

	/**
     * Gets the channel attribute of the Minihub object
     *
     * @return The channel value
     */
	public int getChannel()
	{
		return(channel);
	}

	/**
     * Gets the currentSpeed attribute of the Minihub object
     *
     * @return The currentSpeed value
     */
	public InterfaceSpeed getCurrentSpeed()
	{
		return(currentSpeed);
	}

	/**
     * Gets the fruType attribute of the Minihub object
     *
     * @return The fruType value
     */
	public String getFruType()
	{
		return(fruType);
	}

	/**
     * Gets the manufacturerDate attribute of the Minihub object
     *
     * @return The manufacturerDate value
     */
	public long getManufacturerDate()
	{
		return(manufacturerDate);
	}

	/**
     * Gets the maxSpeed attribute of the Minihub object
     *
     * @return The maxSpeed value
     */
	public InterfaceSpeed getMaxSpeed()
	{
		return(maxSpeed);
	}

	/**
     * Gets the minihubData attribute of the Minihub object
     *
     * @return The minihubData value
     */
	public MinihubTypeData getMinihubData()
	{
		return(minihubData);
	}

	/**
     * Gets the minihubRef attribute of the Minihub object
     *
     * @return The minihubRef value
     */
	public ComponentRef getMinihubRef()
	{
		return(minihubRef);
	}

	/**
     * Gets the partNumber attribute of the Minihub object
     *
     * @return The partNumber value
     */
	public String getPartNumber()
	{
		return(partNumber);
	}

	/**
     * Gets the physicalLocation attribute of the Minihub object
     *
     * @return The physicalLocation value
     */
	public Location getPhysicalLocation()
	{
		return(physicalLocation);
	}

	/**
     * Gets the portList attribute of the Minihub object
     *
     * @return The portList value
     */
	public PortList getPortList()
	{
		return(portList);
	}

	/**
     * Gets the reserved1 attribute of the Minihub object
     *
     * @return The reserved1 value
     */
	public byte[] getReserved1()
	{
		return(reserved1);
	}

	/**
     * Gets the reserved2 attribute of the Minihub object
     *
     * @return The reserved2 value
     */
	public byte[] getReserved2()
	{
		return(reserved2);
	}

	/**
     * Gets the serialNumber attribute of the Minihub object
     *
     * @return The serialNumber value
     */
	public String getSerialNumber()
	{
		return(serialNumber);
	}

	/**
     * Gets the status attribute of the Minihub object
     *
     * @return The status value
     */
	public MinihubStatus getStatus()
	{
		return(status);
	}

	/**
     * Gets the vendorName attribute of the Minihub object
     *
     * @return The vendorName value
     */
	public String getVendorName()
	{
		return(vendorName);
	}

	/**
     * Sets the channel attribute of the Minihub object
     *
     * @param channel The new channel value
     */
	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	/**
     * Sets the currentSpeed attribute of the Minihub object
     *
     * @param currentSpeed The new currentSpeed value
     */
	public void setCurrentSpeed(InterfaceSpeed currentSpeed)
	{
		this.currentSpeed = currentSpeed;
	}

	/**
     * Sets the fruType attribute of the Minihub object
     *
     * @param fruType The new fruType value
     */
	public void setFruType(String fruType)
	{
		this.fruType = fruType;
	}

	/**
     * Sets the manufacturerDate attribute of the Minihub object
     *
     * @param manufacturerDate The new manufacturerDate value
     */
	public void setManufacturerDate(long manufacturerDate)
	{
		this.manufacturerDate = manufacturerDate;
	}

	/**
     * Sets the maxSpeed attribute of the Minihub object
     *
     * @param maxSpeed The new maxSpeed value
     */
	public void setMaxSpeed(InterfaceSpeed maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}

	/**
     * Sets the minihubData attribute of the Minihub object
     *
     * @param minihubData The new minihubData value
     */
	public void setMinihubData(MinihubTypeData minihubData)
	{
		this.minihubData = minihubData;
	}

	/**
     * Sets the minihubRef attribute of the Minihub object
     *
     * @param minihubRef The new minihubRef value
     */
	public void setMinihubRef(ComponentRef minihubRef)
	{
		this.minihubRef = minihubRef;
	}

	/**
     * Sets the partNumber attribute of the Minihub object
     *
     * @param partNumber The new partNumber value
     */
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}

	/**
     * Sets the physicalLocation attribute of the Minihub object
     *
     * @param physicalLocation The new physicalLocation value
     */
	public void setPhysicalLocation(Location physicalLocation)
	{
		this.physicalLocation = physicalLocation;
	}

	/**
     * Sets the portList attribute of the Minihub object
     *
     * @param portList The new portList value
     */
	public void setPortList(PortList portList)
	{
		this.portList = portList;
	}

	/**
     * Sets the reserved1 attribute of the Minihub object
     *
     * @param reserved1 The new reserved1 value
     */
	public void setReserved1(byte[] reserved1)
	{
		this.reserved1 = reserved1;
	}

	/**
     * Sets the reserved2 attribute of the Minihub object
     *
     * @param reserved2 The new reserved2 value
     */
	public void setReserved2(byte[] reserved2)
	{
		this.reserved2 = reserved2;
	}

	/**
     * Sets the serialNumber attribute of the Minihub object
     *
     * @param serialNumber The new serialNumber value
     */
	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	/**
     * Sets the status attribute of the Minihub object
     *
     * @param status The new status value
     */
	public void setStatus(MinihubStatus status)
	{
		this.status = status;
	}

	/**
     * Sets the vendorName attribute of the Minihub object
     *
     * @param vendorName The new vendorName value
     */
	public void setVendorName(String vendorName)
	{
		this.vendorName = vendorName;
	}

	public void xdrDecode(XDRInputStream in) throws RPCError
	{
		int limit = in.getInt() + in.getPosition();
		if(in.getPosition() < limit)
		{
			{
				{
					minihubRef.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					status.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					physicalLocation.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					minihubData.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					currentSpeed.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				{
					maxSpeed.xdrDecode(in);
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
				{
					portList.xdrDecode(in);
				}
			}
		}
		if(in.getPosition() < limit)
		{
			{
				vendorName = in.getString();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				partNumber = in.getString();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				serialNumber = in.getString();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				fruType = in.getString();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				manufacturerDate = in.getLong();
			}
		}
		if(in.getPosition() < limit)
		{
			{
				reserved1 = in.getFixedOpaque(8);
			}
		}
		if(in.getPosition() < limit)
		{
			{
				reserved2 = in.getVariableOpaque();
			}
		}
		in.skip(limit - in.getPosition());
	}

	public void xdrEncode(XDROutputStream out) throws RPCError
	{
		int offset = out.prepareLength();
		minihubRef.xdrEncode(out);
		status.xdrEncode(out);
		physicalLocation.xdrEncode(out);
		minihubData.xdrEncode(out);
		currentSpeed.xdrEncode(out);
		maxSpeed.xdrEncode(out);
		out.putInt(channel);
		portList.xdrEncode(out);
		out.putString(vendorName);
		out.putString(partNumber);
		out.putString(serialNumber);
		out.putString(fruType);
		out.putLong(manufacturerDate);
		out.putFixedOpaque(reserved1, 8);
		out.putVariableOpaque(reserved2);
		out.setLength(offset);
	}

}
