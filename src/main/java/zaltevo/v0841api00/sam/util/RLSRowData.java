package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.symbol.RLSData;

/**
 * Wrapper class for internal use of RLSData object.
 * Allows dynamic updating of fields which cannot be supported
 * when using the external RLSData object. 
 *
 * @requires zaltevo.v0841api00.symbol.RLSData
 */
public class RLSRowData extends RLSData 
{
	/** 
	 * A set of constants is used to determine the type of
	 * RLSData being represented.  
	*/
	public static final int RLS_NO_TYPE = -1;
	public static final int RLS_DRIVE = 0;
	public static final int RLS_ESM = 1;
	public static final int RLS_CONTROLLER = 2;
	
	/** RLS device type */
	private int m_Type;
	
	/** Row data string */
	private String[] m_RowData;

    
   /**
    * Constructor.  Package-private for use by RLSInfo class only.
    */
	RLSRowData(RLSData p_RLSData, int p_Type) 
	{
		super(p_RLSData);
		m_Type = p_Type;
	} // RLSRowData
    
	
    
	/**
	 * Method called to return the display data for this row
	 * 
	 * @return String array of data
	 */
    public String[] getDisplayData()
    {
    	return m_RowData;
    } // getDisplayData
 
   
    /**
     * Method called to return RLSData type
     * 
     * @return type
     */
    public int getType()
    {
    	return m_Type;
    } // getType
    
    
    /**
     * Method called to set the display data
     * 
     * @param p_Data String array of data to display
     */
    public void setDisplayData(String[] p_Data)
    {
    	m_RowData = p_Data;
    } // setDisplayData
} // RLSRowData Class
