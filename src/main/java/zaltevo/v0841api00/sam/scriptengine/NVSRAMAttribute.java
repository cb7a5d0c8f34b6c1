package zaltevo.v0841api00.sam.scriptengine;

/** 
 * This class represents attributes that are modifying controller NVSRAM.
 *
 * @see zaltevo.v0841api00.sam.scriptengine.Attribute
 */
public class NVSRAMAttribute extends Attribute
{
	/**
	 * The <int> that stores the offset. 
	 */
	private int m_Offset = 0;
	
	/**
	 * The <byte> that stores the value. 
	 */
	private byte m_ByteValue = 0;
	
	/**
	 * The <byte> that stores the mask. 
	 */
	private byte m_Mask = (byte)0xff;

	/**
	 * Default constructor.
	 */
	public NVSRAMAttribute()
	{
		
	}
	
	/**
	 * Constructs this object and sets the offset along with the attribute type.
	 * 
	 * @param offset The offset to use for the NVSRAM modification.
	 */
	public NVSRAMAttribute(int offset)
	{
		m_Offset = offset;
		setAttributeType(6);
	}
	
	/**
	 * Use this to get the mask used in the NVSRAM modification.
	 * 
	 * @return byte representing the mask that is to be used for a NVSRAM modification.
	 */
	public byte getMask()
	{
		return m_Mask;
	}
	
	/**
	 * Use this to get the offset to be modified.
	 * 
	 * @return int representing the offset that is to be changed.
	 */
	public int getOffset()
	{
		return m_Offset;
	}
	
	/**
	 * Use this to get the value to be modified.
	 * 
	 * @return byte representing the value that we wish to set.
	 */
	public byte getValue()
	{
		return m_ByteValue;
	}
	
	/**
	 * Use this to set the mask to be used in the NVSRAM modification.
	 * 
	 * @param mask The mask used by Storage Array.
	 */
	public void setMask(byte mask)
	{
		m_Mask = mask;
	}
	
	/**
	 * Use this to set the offset to be modified.
	 * 
	 * @param offset The offset that we wish to set.
	 */
	public void setOffset(int offset)
	{
		m_Offset = offset;	
	}
	
	/**
	 * Use this to set the value to be modified.
	 * 
	 * @param value The value that we wish to set.
	 */
	public void setValue(byte value)
	{
		m_ByteValue = value;	
	}
}
