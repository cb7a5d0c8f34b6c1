package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/* This is an internal class designed to allow the VolumeCandidateJTableModel
 * to maintain the required data for each of its rows
 */
class VolumeCandidateJTableRow
{
	private VolumeCandidateInfo m_VolumeCandidateInfo = null;
	private RAIDLevel m_RAIDLevel = null;
	
	//This is for objects of the type being passed from AbstractTableModel.getValueAt() that are
	//needed for proper sorting.
	private Vector m_ObjectData = new Vector();
	
	//This is for column data that must be rendered, as labels carrying the text,
	//alignment and icon of each column.
	private Vector m_RenderedObjectData = new Vector(5);
	
	private static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY = 0;
	private static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT = 1;
	private static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION = 2;
	private static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL = 3;
	
	//The column numbers of this class are tightly coupled to the data type returned by the
	//getDataClass(column) method in the VolumeCandidateJTableModel class.  Whenever
	//you wish to attempt sorting by a different set of columns, change the constants below
	//and make the adjustment to that getDataClass(column) method to match.
	public static final int[] SORT_COLUMNS = { VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT,
	                                           VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY,
	                                           VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION };
	
	
	public VolumeCandidateJTableRow(VolumeCandidateInfo volumeCandidateInfo)
	{
		m_VolumeCandidateInfo = null;
		m_RAIDLevel = null;
		
		m_VolumeCandidateInfo = volumeCandidateInfo;
		
		//CAPACITY COLUMN
		m_ObjectData.insertElementAt( new Long( m_VolumeCandidateInfo.getRawSize() ), VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY );
		
		String rawSize = 
		    CapacityConverter.convertToGBString(m_VolumeCandidateInfo.getRawSize()) +
		    " " + CapacityConverter.getGBCapacityUnitAsString();	
		
		JLabel label = new WorkaroundJLabel(rawSize);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		m_RenderedObjectData.insertElementAt( label, VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY );
		
			
		//DRIVE COUNT COLUMN
		m_ObjectData.insertElementAt( new Integer( m_VolumeCandidateInfo.getDriveCount() ), VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT );

		label = new WorkaroundJLabel( m_ObjectData.elementAt(VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT).toString() );
		label.setHorizontalAlignment(SwingConstants.LEFT);		
		m_RenderedObjectData.insertElementAt( label, VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT );		

		
		//CHANNEL PROTECTION COLUMN
		m_ObjectData.insertElementAt( 
		    new Boolean(m_VolumeCandidateInfo.getChannelProtection()), VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION);		
		 
		String channelProtectionString = "";
		Icon channelProtectionIcon = null;
		
		if( m_VolumeCandidateInfo.getChannelProtection() )
		{
			channelProtectionIcon = 
			    Resource.getIcon(this.getClass(), "CHANNEL_PROTECTION_ICON");			
			channelProtectionString = Resource.getString("CHANNEL_PROTECTION_STRING");
		}
		else
		{
			channelProtectionIcon = 
			    Resource.getIcon(this.getClass(), "NO_CHANNEL_PROTECTION_ICON");			
			channelProtectionString = Resource.getString("NO_CHANNEL_PROTECTION_STRING");
		}
				
		label = new WorkaroundJLabel(channelProtectionString);

		if( channelProtectionIcon != null )
		{
			label.setIcon(channelProtectionIcon);			
		}
		
		label.setHorizontalAlignment(SwingConstants.LEFT);
		
		m_RenderedObjectData.insertElementAt( label, VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION);
		
		
		//RAID LEVEL COLUMN
		m_RAIDLevel = m_VolumeCandidateInfo.getRaidLevel();
	}
	
    public RAIDLevel getRAIDLevel()
    {
    	if(m_VolumeCandidateInfo == null )
    	{
    		return null;	
    	}
    	else
    	{
    		return m_VolumeCandidateInfo.getRaidLevel();
    	}
    }
    
    public Object getRenderedObject(int column)
    {
    	return m_RenderedObjectData.elementAt(column);
    }
    
	public Object getValueAt(int column)
	{
		return m_ObjectData.elementAt(column);	
	}
    
	public VolumeCandidateInfo getVolumeCandidateInfo()
	{
		return m_VolumeCandidateInfo;
	}
}// end: class VolumeCandidateJTableRow
