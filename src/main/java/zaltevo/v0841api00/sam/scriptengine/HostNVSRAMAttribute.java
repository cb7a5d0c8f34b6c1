package zaltevo.v0841api00.sam.scriptengine;

public class HostNVSRAMAttribute extends NVSRAMAttribute{

    private int m_HostTypeIndex = 0;

/**
 * HostNVSRAMAttribute constructor.
 */
public HostNVSRAMAttribute() {
    super();
}

/**
 * Constructor with parameters
 * @param index The index number
 * @param val The value
*/
public HostNVSRAMAttribute(int index, int val)
{
    super(val);
    m_HostTypeIndex = index;
    setAttributeType(33);
}
/**
 * Gets the hostIndex value
 * @return int
 */
public int getHostTypeIndex()
{
    return m_HostTypeIndex;
}

/**
 * Sets the hostIndex value
 */
public void setHostTypeIndex(int i)
{
    m_HostTypeIndex = i;
}
}
