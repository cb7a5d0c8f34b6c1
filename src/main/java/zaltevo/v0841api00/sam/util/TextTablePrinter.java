package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;

import java.util.Enumeration;
import java.util.Vector;

/**	Normal usage of this class would be:
  *		- create a TextTablePrinter providing the column headers,
  *		  e.g. new TextTablePrinter(m_TableColHeaders)
  *		- then add data to the table by calling addRowData(m_Data)
  *		- when adding data to the table, the class widens each column to fit
  *		  its longest element (up to the maximum column width) until the header
  *		  has been rendered
  *		- do this as many times until all the data has been added, then render into
  *		  Strings using the getColHeader() and getTableData() methods.
  *
  *	      NOTE: to reuse this class for another table, call clear() to reset all internal
  *		  data, then repeat adding column headers and data as above.
  */

public class TextTablePrinter {

	// Column headers passed in when initialized
	private String[] m_ColumnHeads;

	// How many spaces between each column
	private int m_InterColumnSpaces;

	// Flag used internally whether the table header has been
	// rendered (to the screen).
	private boolean m_IsHeaderRendered;

	// The data for the table, one String[] per row.
	private Vector m_ColumnData;

	// Maximum width of each column; longer elements are truncated
	private int m_MaxColumnWidths[];

	// Indent all lines from left-most column (column separated by whitespace/newline)
	private int m_Indentation = 0;

	// Current width of each column
	private int m_ColumnHeadWidths[];

	// Default maximum column width is 1.15x the heading length
	static final float DEFAULT_COLUMN_WIDTH_PERCENT = 1.15f;

	// Fetch system-dependant new line string
	private static final String m_NewLine = System.getProperty("line.separator");
	private static final String SPACE = " ";	// a space; ASCII is same in UNICODE

	/** TextTablePrinter	
	  *
	  * @param sColumnHeads String[]	array of strings containing the column headers
	  *
	  */
	public TextTablePrinter(String[] sColumnHeads){
		String[] sHeaderArray = new String[sColumnHeads.length];
		clear();

		System.arraycopy(sColumnHeads, 0, sHeaderArray, 0, sColumnHeads.length);

		m_ColumnHeads = sHeaderArray;
	}

	/** addColHead	
	  * NOTE: This must be done BEFORE any data has been added via addRowData();
	  *		  i.e If you expect 4 columns , you must addColHead() 4 times
	  *		  BEFORE the first invocation of addRowData().
	  *
	  * @param sColumnHeadElement String	string to add to the array of column headers passed in by constructor
	  *
	  */
	public void addColHead(String sColumnHeadElement){

		String[] sNewColumns = new String[m_ColumnHeads.length + 1];
		int i;

		for (i = 0; i < m_ColumnHeads.length; i++) {
			sNewColumns[i] = m_ColumnHeads[i];
		}
		sNewColumns[i] = sColumnHeadElement;
		m_ColumnHeads = sNewColumns;	// reassign
	}

	/** addRowData	
	  * This method adds one row of data to the table.
	  * NOTE: This method must be invoked for EVERY row in the table.
	  * NOTE: Columns are widened to fit the data until the header has been rendered;
	  *	      data longer than the maximum column width is truncated.
	  * @param sRowElements String[]	string array of data for one row. The array MUST be the same
	  *						size as the array of column headers.
	  * @throws IndexOutOfBoundsException If the size of sRowElements is different than the number
	  *						of column headers or maximum column widths.
	  *
	  */
	public void addRowData(String[] sRowElements) throws IndexOutOfBoundsException {
		String sColumnHeadArray[] = new String[sRowElements.length];
		int iLongestElementHere = 0;
		int iLvcv = 0;

		// remember to initialze max widths whilst capturing the column heads (auto re-intializes)
		calcColHeadWidths();

		//
		// catch bad args passed in, such as the rows having a different
		// size than the column headers or max col widths arrays.
		//
		if(sRowElements.length != m_ColumnHeads.length){

			Trace.println(79,
			    "Error occured in addRowData, columns length different from column headers length"); 

			throw new IndexOutOfBoundsException (Resource.getString("ERROR_INVALID_COLUMN_HEADER_ARRAY_LENGTH"));
		}

		if(sRowElements.length != m_MaxColumnWidths.length){

			Trace.println(79,
			    "Error occured in addRowData, columns length different from max column widths length"); 
	
			throw new IndexOutOfBoundsException (Resource.getString("ERROR_INVALID_MAX_COLUMN_ARRAY_LENGTH"));
		}

		// ok, continue adding the row
		System.arraycopy(sRowElements, 0, sColumnHeadArray, 0, sRowElements.length);

		for(iLvcv = 0; iLvcv < sColumnHeadArray.length; iLvcv++){

		// used as the comparison, to see if we're making the column
		// bigger than it came in as
			iLongestElementHere = sColumnHeadArray[iLvcv].length();

		// Resize the current data columns if the new longest data is bigger than the column
			if((iLongestElementHere > m_ColumnHeadWidths[iLvcv]) && (iLongestElementHere <= m_MaxColumnWidths[iLvcv])){

				if (!m_IsHeaderRendered){
					m_ColumnHeadWidths[iLvcv] = iLongestElementHere;
				}
			}

		// Truncate this row column element if it exceeds the maximum column width
			if(iLongestElementHere > m_MaxColumnWidths[iLvcv]){

				StringBuffer cTempStringBuffer = new StringBuffer(sColumnHeadArray[iLvcv]);

				cTempStringBuffer.setLength(m_MaxColumnWidths[iLvcv]);

				sColumnHeadArray[iLvcv] = cTempStringBuffer.toString();

				// Now that's it's been truncated, readjust the length of this column to fit
				// the truncated data
				if (!m_IsHeaderRendered){
					m_ColumnHeadWidths[iLvcv] = m_MaxColumnWidths[iLvcv];
				}
			}

		} // end for

		//
		// Ok, add it to the table data
		//
		m_ColumnData.addElement(sColumnHeadArray);
	}

	private void calcColHeadWidths(){

		if(m_ColumnHeadWidths.length > 0){
			// do not re-initalize if already here
			return;
		}

		// fill in default max widths for columns without one
		if(m_MaxColumnWidths.length == 0 || m_ColumnHeads.length > m_MaxColumnWidths.length){

			calcDefaultMaxColWidths();
		}

		// Set the size of the column-headers
		m_ColumnHeadWidths = new int[m_ColumnHeads.length];

		for(int iLvcv = 0; iLvcv < m_ColumnHeads.length; iLvcv++){
			m_ColumnHeadWidths[iLvcv] = m_ColumnHeads[iLvcv].length() > m_MaxColumnWidths[iLvcv] 
					? m_MaxColumnWidths[iLvcv] : m_ColumnHeads[iLvcv].length();
		}
	}


	// Set to 1.15x the default heading length, leaving room for
	// translated headings that are longer.
	private void calcDefaultMaxColWidths(){

		// create temp array for max widths
		int[] iTmpMaxWidth = new int[m_ColumnHeads.length];
		int iLvcv = 0;

		// determine if user has passed in max values for some cols, if so, copy so we dont override
		boolean bCopy = true;
		if(m_MaxColumnWidths.length == 0){
			// we have nothing to copy
			bCopy = false;
			m_MaxColumnWidths = new int[m_ColumnHeads.length];
		}

		if(bCopy){
			for(iLvcv = 0; iLvcv < m_MaxColumnWidths.length; iLvcv++){
	
				iTmpMaxWidth[iLvcv] = m_MaxColumnWidths[iLvcv];
			}
		}

		// automatically set max col widths to 1.15 * default col size
		// for any extra (w/o a user-spec'd value)
		for(; iLvcv < m_ColumnHeads.length; iLvcv++){

			iTmpMaxWidth[iLvcv] = (int)(m_ColumnHeads[iLvcv].length() * DEFAULT_COLUMN_WIDTH_PERCENT);
		}

		m_MaxColumnWidths = iTmpMaxWidth;	// reassign it back.
	}

	/* Used to clear out the printer to use another set of column headers
	** and rows of data (passed in via addRowData).
	*/
	public void clear(){

		m_ColumnHeads =  new String[0];
		
		m_InterColumnSpaces = 2;
		
		// no max widths yet; defaults are calculated from the headers
		m_MaxColumnWidths = new int[0];
	
		// column widths are calculated on first use
		m_ColumnHeadWidths = new int[0];

		m_IsHeaderRendered = false;

		m_ColumnData = new Vector();	// for currently valid data
	}

	public String getColHeader(){
	
		String sHeaderElement = null;
		calcColHeadWidths();

		StringBuffer cRetVal = new StringBuffer(256);
	
	// For truncation if necessary
		StringBuffer cTempElement = new StringBuffer(50);

		// Indentation
		for(int iLvcv = 0; iLvcv < m_Indentation; iLvcv++){
			cRetVal.append(SPACE);
		}

		int nColHeadLength = m_ColumnHeads.length;

		// Loop for each column... Truncated if necessary, and space-pad
		// between each column
		for(int iLvcv = 0; iLvcv < nColHeadLength; iLvcv++){

			if(m_ColumnHeads[iLvcv].length() > m_MaxColumnWidths[iLvcv]){

				cTempElement.append(m_ColumnHeads[iLvcv]);
				cTempElement.setLength(m_MaxColumnWidths[iLvcv]);

				sHeaderElement = cTempElement.toString();

				// blank out for quick reuse
				cTempElement.setLength(0);
			}

			else{
				// It's not too big, so reuse/reassign array item
				sHeaderElement = m_ColumnHeads[iLvcv];
			}

			cRetVal.append(sHeaderElement);
			cRetVal.append(spaceFillForColumn(iLvcv, m_ColumnHeads[iLvcv].length()));
		}

		// column widths no longer grow once the header has been rendered
		m_IsHeaderRendered = true;

		return cRetVal.toString();
	}


	public String getTableData(){

		String[] sRowData = null;
		StringBuffer cRetVal = new StringBuffer(2048);
		int iLvcv = 0;

		for(Enumeration eNumVec = m_ColumnData.elements(); eNumVec.hasMoreElements(); ){

			for(iLvcv = 0; iLvcv < m_Indentation; iLvcv++){
				cRetVal.append(SPACE);
			}

			sRowData = (String[])eNumVec.nextElement();

			for(iLvcv = 0; iLvcv < sRowData.length; iLvcv++){

				cRetVal.append(sRowData[iLvcv]);
				cRetVal.append(spaceFillForColumn(iLvcv, sRowData[iLvcv].length()));
			}

			cRetVal.append(m_NewLine);

		} // end adding the row data

		return cRetVal.toString();
	}


	public void setIndentation(int i){
	
		m_Indentation = i;
	}

	public void setInterColSpaces(int iSpacesInEachSeparator){
		if(iSpacesInEachSeparator > -1){

			m_InterColumnSpaces = iSpacesInEachSeparator;
		}
	}

	public void setMaxColWidths (int[] iColumnWidths){
		m_MaxColumnWidths = iColumnWidths;
	}

	// Used internally here at this class level, to calculate the space-padding
	// after a column element
	private String spaceFillForColumn(int iColElement, int iCurrentValueLength){

		String sRetVal = null;
		StringBuffer cTemp = new StringBuffer(35);

		if (iColElement >= m_ColumnHeadWidths.length){
			return "";
		}

		int iSpacesToAdd = (m_ColumnHeadWidths[iColElement] - iCurrentValueLength) > 0
				? m_ColumnHeadWidths[iColElement] - iCurrentValueLength + m_InterColumnSpaces : m_InterColumnSpaces;

		for(int iLvcv = 0; iLvcv < iSpacesToAdd; iLvcv++){

			cTemp.append(SPACE);
	  	}
	  	sRetVal = cTemp.toString();

	  	return sRetVal;
	}
}
