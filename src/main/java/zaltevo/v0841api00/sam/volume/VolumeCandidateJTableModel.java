package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class VolumeCandidateJTableModel 
	extends AbstractTableModel 
{
	//The rows which, based on the current selection criteria, are visible within the JTable view.
	private VolumeCandidateJTableRow[] m_CurrentCandidateRows;	
	
	//The array of RAID levels that are possible.  The m_RAIDHomogeneousTableRows arrays are ordered
	//based on m_SupportedRAIDLevels.  This is primarily used simply as the RAID level key for those arrays.
	private RAIDLevel[] m_SupportedRAIDLevels;
	//The array of cached arrays of volume candidates that are possible.  Each array represents a particular RAID
	//level (as well as all of the volume candidates on the system that can be built for that RAID level).
	private VolumeCandidateJTableRow[][] m_RAIDHomogeneousTableRows;
	
	private static String[] m_ColumnHeadings 
		= { Resource.getString("BY_DRIVE_COUNT_JTABLE_GROUP_CAPACITY_COLUMN_HEADING"),
		    Resource.getString("BY_DRIVE_COUNT_JTABLE_DRIVE_COUNT_COLUMN_HEADING"),
			Resource.getString("BY_DRIVE_COUNT_JTABLE_CHANNEL_PROTECTION_COLUMN_HEADING") };
		
	private Vector m_SortColumns = null;
		
	protected VolumeCandidateJTableModel(VolumeCandidateInfo[] candidateInfos)
	{
		this(candidateInfos, CreateVolumeConstants.SUPPORTED_RAID_LEVELS);
	}
		
	protected VolumeCandidateJTableModel(VolumeCandidateInfo[] candidateInfos, RAIDLevel[] supportedRAIDLevels)
	{
		final int[] SS_SORT_COLUMNS = VolumeCandidateJTableRow.SORT_COLUMNS;
		final int SORT_COLUMNS_LENGTH = VolumeCandidateJTableRow.SORT_COLUMNS.length;
		
		//Save array reference until the current set of volume candidates is 
		//set via setRaidLevel() at the end of this method.
		m_SupportedRAIDLevels = supportedRAIDLevels;
		m_RAIDHomogeneousTableRows = new VolumeCandidateJTableRow[supportedRAIDLevels.length][];	
		//Divide passed candidates up into smaller, RAID homogeneous (RAID level) arrays.
		//Those arrays can then be used if the user filters the data based on the RAID level.
		sortIntoRaidHomogeneousTableRows(candidateInfos);
		
		//Preserve the sort columns in case we need to sort later
		m_SortColumns = new Vector(SORT_COLUMNS_LENGTH);
		
		for(int x = 0; x < SORT_COLUMNS_LENGTH; x++)
		{
			m_SortColumns.insertElementAt(new Integer(SS_SORT_COLUMNS[x]), x);	
		}
	
		//Set the current candidate display rows.
		setRaidLevel(5);	
	}

	public Class getColumnClass(int column) 
	{
		Class classType = m_ColumnHeadings[0].getClass();

		if( m_CurrentCandidateRows != null && column >= 0 )
		{
			classType = m_CurrentCandidateRows[0].getValueAt(column).getClass();
		}
		return classType;
	} 	
	
	public int getColumnCount()
	{
		return m_ColumnHeadings.length;
	}

	public String getColumnName(int column)
	{
		return m_ColumnHeadings[column];
	}
	
	public Class getDataClass(int column)
	{
		Class classType = m_ColumnHeadings[0].getClass();
		VolumeCandidateJTableRow[] currentRows = null;
		int i = 0;
		int firstRowsIndex = -1;
		int array_size = m_RAIDHomogeneousTableRows.length;
		
		//Get the first row that has more than "0" elements.
		for( i = 0; i < array_size; i++ )
		{
			currentRows = m_RAIDHomogeneousTableRows[i];
			
			if( currentRows != null && currentRows.length > 0 )
			{
				firstRowsIndex = i; //there is at least one row in currentRows, so break.
				break;
			}
		}
		
		if( firstRowsIndex >= 0 )
		{
			classType = m_RAIDHomogeneousTableRows[firstRowsIndex][0].getValueAt(column).getClass();
		}
		
		return classType;
	}

	public VolumeCandidateInfo getDefaultVolumeCandidateInfo()
	{
		VolumeCandidateInfo rv = null;
		
		int max = m_SupportedRAIDLevels.length;
		
		for( int i = 0; i < max; i++ )
		{
			rv = getVolumeCandidateInfoFor(m_SupportedRAIDLevels[i].getValue());
			
			if( rv != null )
			{
				break;
			}
		}// end: for( int i = 0; i < max; i++ )
		
		return rv;
	}
		
	public int getIndexOf(VolumeCandidateInfo candidateInfo)
	{
		int rv = -1;
		
		int size = 0;
		VolumeCandidateInfo currentCandidateInfo = null;
		VolumeCandidateJTableRow[] candidateRows = null;
		
		if(m_CurrentCandidateRows != null)
		{		
            for( int i = 0, max = m_CurrentCandidateRows.length; i < max; i++ )
            {
            	if( m_CurrentCandidateRows[i].getVolumeCandidateInfo().equals(candidateInfo) )
            	{
            		rv = i;
            		break;
            	}
            }
        }
        			
		return rv;				
	}
		
	public int getInitialSortColumn()
	{
		return ((Integer)m_SortColumns.firstElement()).intValue();
	}
	
	public Object getRenderedValueAt(int RowIndex, int ColumnIndex)
	{
		return m_CurrentCandidateRows[RowIndex].getRenderedObject(ColumnIndex);
	}
	
	public int getRowCount()
	{
		if( m_CurrentCandidateRows != null )
		{
			return m_CurrentCandidateRows.length;
		}
		else
		{
			return 0;
		}
	}
	
	public Vector getSortColumns()
	{
		return m_SortColumns;
	}

	public Object getValueAt(int RowIndex, int ColumnIndex)
	{
		return m_CurrentCandidateRows[RowIndex].getValueAt(ColumnIndex);
	}
		
	
	/**Return the volume candidate data at rowIndex*/
	public VolumeCandidateInfo getVolumeCandidateInfoAt(int rowIndex)
	{
		VolumeCandidateInfo rv = null;
		
		if( m_CurrentCandidateRows != null && 
			rowIndex >= 0 && rowIndex < m_CurrentCandidateRows.length )
		{
			rv = m_CurrentCandidateRows[rowIndex].getVolumeCandidateInfo();
		}
			
		return rv;	
	}
			
	/**Returns the data for the specified RAIDLevel from within the table model.  The 
	 * value that is chosen is the one that is closest to the beginning of the
	 * RAID/channel protection candidates list.*/
	public VolumeCandidateInfo getVolumeCandidateInfoFor(int raidLevel)
	{
		VolumeCandidateJTableRow[] candidates = null;
		
		VolumeCandidateInfo rv = null;		
		
		if( m_RAIDHomogeneousTableRows != null )
		{			
			//Find the VolumeCandidateRows for the supplied raid level.
			for( int i = 0, max = m_RAIDHomogeneousTableRows.length; i < max; i++ )
			{
				candidates = m_RAIDHomogeneousTableRows[i];
				
				if( candidates != null && candidates.length != 0 && 
					(candidates[0].getVolumeCandidateInfo().getRaidLevel().getValue() == raidLevel) )
				{
					rv = candidates[0].getVolumeCandidateInfo();
					
					break;
				}
			}
		}// end: if( m_RAIDHomogeneousTableRows != null )
		
		return rv;		
	}// end: getVolumeCandidateInfoFor(int raidLevel)
	
	
	protected VolumeCandidateJTableRow[] getVolumeCandidateRowsFor(RAIDLevel raidLevel)
	{
		VolumeCandidateJTableRow[] rv = null;
		
		RAIDLevel levelInRows = null;
		
		//Find the VolumeCandidateRows for the supplied raid level.
		for( int i = 0; i < m_RAIDHomogeneousTableRows.length; i++ )
		{
			if( m_RAIDHomogeneousTableRows[i] != null &&
			    m_RAIDHomogeneousTableRows[i].length > 0 )
			{
				levelInRows = m_RAIDHomogeneousTableRows[i][0].getRAIDLevel();
				
				if( raidLevel.getValue() == levelInRows.getValue() )
				{
					rv = m_RAIDHomogeneousTableRows[i];
					break;
				}
			}// end: if( m_RAIDHomogeneousTableRows[i] != null &&
		}
		
		return rv;
	}
	
	/**
	 * 	This will cause the data in the table view to match the supplied RAID level.*/
	public void setRaidLevel( int raidLevelValue )
	{
		int array_size = m_RAIDHomogeneousTableRows.length;
		VolumeCandidateJTableRow[] currentRows = null;
		int raidLevelValueInRows = -1;
				
		//Set no current candidate rows in case it is an unsupported RAID level choice.
		m_CurrentCandidateRows = null;
		
		//Loop through array of different RAID levels to find the matching one.
		for( int i = 0; i < array_size; i++ )
		{
			currentRows = m_RAIDHomogeneousTableRows[i];
			
			if( currentRows != null && currentRows.length > 0 )
			{
				raidLevelValueInRows = currentRows[0].getRAIDLevel().getValue();
			
				if( raidLevelValue == raidLevelValueInRows )
				{
					m_CurrentCandidateRows = currentRows;					
					fireTableDataChanged();
					return;					
				}
			}// end: if( currentRows != null && currentRows.length > 0 )
		}// end: search for raidLevelValue RAID level.
		fireTableDataChanged();
	}
	
	/**Sort the supplied candidatesToSort into homogeneous
	 * rows. That is, each VolumeCandidateRow object will have VolumeCandidates
	 * whose RAID levels that are all the same.  The rows are then cached
	 * in the data bin with the key of the RAID level.*/
	private void sortIntoRaidHomogeneousTableRows(VolumeCandidateInfo[] candidatesToSort)
	{
		Vector[] tempVectorHolder = null;
		VolumeCandidateInfo new_volume_candidate = null;
		
		int new_volume_candidate_raid_level_value = -1;
		int supported_raid_level_value = -1;
						
		if( candidatesToSort == null )
		{
			return;
		}
		
		//Initialize our vector array of RAID levels.
		int array_size = m_SupportedRAIDLevels.length;
		
		tempVectorHolder = new Vector[array_size];
		
		//Create vectors so we can list count them before creating our data bins below.
		for( int i = 0; i < array_size; i++ )
		{
			tempVectorHolder[i] = new Vector(0, 1);
		}
		
		//For each new_volume_candidate, find the RAID level for that new_volume_candidate
		//and add it to the sub-list for that RAID level (we're assuming that the list of 
		//VolumeCandidates provided is one giant set of all volume candidates that
		//are possible for each possible RAID level).
		for( int i = 0; i < candidatesToSort.length; i++ )
		{
			new_volume_candidate = candidatesToSort[i];
			
			new_volume_candidate_raid_level_value = new_volume_candidate.getRaidLevel().getValue();
			
			for( int j = 0; j < array_size; j++ )
			{
				supported_raid_level_value = m_SupportedRAIDLevels[j].getValue();
				
				if( supported_raid_level_value == new_volume_candidate_raid_level_value )
				{
					tempVectorHolder[j].addElement( new VolumeCandidateJTableRow(new_volume_candidate) );
					
					break;
				}
			}			
		}// end: loop through volume candidates
		
		//Take each RAID level bin, trim it to size.
		for( int i = 0; i < array_size; i++ )
		{
			tempVectorHolder[i].trimToSize();
			
			m_RAIDHomogeneousTableRows[i] = 
			    new VolumeCandidateJTableRow[tempVectorHolder[i].size()];		
			
			//Now copy all elements of the current vector to the RAID levels data bin.
			tempVectorHolder[i].copyInto(m_RAIDHomogeneousTableRows[i]);							
		}// end: for( int i = 0; i < array_size; i++ )
	}// end: sortIntoRaidHomogeneousTableRows(VolumeCandidateInfo[] candidatesToSort)
}// end: class VolumeCandidateJTableModel
