package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SYMbolRef;

/**
 * A reference to a management object, held as its raw reference bytes.
 */
public class ManagementObjectReference
{
	private byte[]			m_RawRef	= null;
	private int			m_HashCode	= -1;


	/**
	 * Creates a new instance of an ManagementObjectReference that is initialized with 
	 * a zero length raw reference.
	 */
	public ManagementObjectReference()
	{
		m_RawRef = new byte[0];
	}


	/**
	 * Creates a new instance of an ManagementObjectReference that is initialized with the 
	 * specified raw reference.
	 */
	public ManagementObjectReference(byte[] rawRef)
	{
		m_RawRef = rawRef;
	}


	/**
	 * Compares the specified Controller Reference with this.
	 *
	 * @param controllerRef is a Controller Reference object to compare with this.
	 *
	 * @return true, if the raw reference of the specified Controller Reference matches
	 * this and false, otherwise.
	 */
	public boolean equals(ControllerRef controllerRef)
	{
		return isRawRefEqual(controllerRef.getRefToken());
	}


	/**
	 * Compares the specified SYMbol Reference with this.
	 *
	 * @param symbolRef is a SYMbol Reference object to compare with this.
	 *
	 * @return true, if the raw reference of the specified SYMbol Reference matches
	 * this and false, otherwise.
	 */
	public boolean equals(SYMbolRef symbolRef)
	{
		return isRawRefEqual(symbolRef.getRefToken());
	}


	/**
	 * Compares the specified object to the current, assuming that the specified 
	 * object is in-fact a ManagementObjectReference.
	 */
	public boolean equals(Object object)
	{
		ManagementObjectReference managementObjectReference = null;

		if (object == null)
			return false;

		try
		{
			managementObjectReference = (ManagementObjectReference) object;
		}
		catch (ClassCastException ccex)
		{
			return false;
		}

		return isRawRefEqual(managementObjectReference.getRawRef());
	}


	/**
	 * Returns a reference to the raw reference byte array.
	 */
	public byte[] getRawRef()
	{
		return m_RawRef;
	}


	/**
	 * Computes and returns the hash value for this Object.
	 */
	public int hashCode()
	{
		if (m_HashCode == -1)
		{
			for (int index = 0; index < m_RawRef.length; index++)
				m_HashCode = 37 * m_HashCode + (0xff & m_RawRef[index]);
		}

		return m_HashCode;
	}


	/**
	 * Returns true if this reference is null or uninitialized and false, otherwise.
	 *
	 * @return true if this reference is null or uninitialized and false, otherwise.
	 */
	public boolean isNull()
	{
		int index = 0;

		for (index = 0; index < m_RawRef.length; index++)
		{
			if (m_RawRef[index] != 0)
				return false;
		}

		return true;
	}


	private boolean isRawRefEqual(byte[] referenceRaw)
	{
		int thisRawLength = m_RawRef.length;

		// If the lengths are not equal then return false.
		if (referenceRaw.length != thisRawLength)
			return false;

		for (int index = thisRawLength - 1; index > -1; index--)
		{
			if (referenceRaw[index] != m_RawRef[index])
				return false;
		}

		return true;
	}


	/**
	 * Returns the string representation of this reference.
	 */
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ref=");
		stringBuffer.append(Convert.toHex(m_RawRef));

		return stringBuffer.toString();
	}
}
