package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.util.GlobalPropertiesPanel;
import zaltevo.v0841api00.sam.util.JSliderPanel;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * MirrorSyncPriorityPanel - used in Global Properties for displaying
 *  mirror synchronization priority
 *
 */
public class MirrorSyncPriorityPanel extends JPanel implements GlobalPropertiesPanel
{

    public static final int HIGHEST = 4;
	public static final int SECOND_HIGHEST = 3;
	public static final int MIDDLE = 2;
	public static final int SECOND_LOWEST = 1;
	public static final int LOWEST = 0;

	private static int DEFAULT_WIDTH = 435;
  	private int m_Value;
  	private JSliderPanel m_SyncPrioritySliderPanel;

   /**
    * constructor
    */
    public MirrorSyncPriorityPanel(int mirrorPriority)
    {
		m_Value = mirrorPriority;
		buildPanel();
    }//Constructor
	
    public void buildPanel()
    {		 
		m_SyncPrioritySliderPanel = new JSliderPanel(m_Value,
				Resource.getString("GLOBAL_MIRROR_SYNC_PROPERTY_BORDER"),
				getBackground());
		int width = m_SyncPrioritySliderPanel.getWidth();
		if (width < DEFAULT_WIDTH)
			width = DEFAULT_WIDTH;
		double height = m_SyncPrioritySliderPanel.getPreferredSize().getHeight(); 
		m_SyncPrioritySliderPanel.setPreferredSize(
			new Dimension(width, (int)(height + 20) ));
			
		add(m_SyncPrioritySliderPanel);
	}

    /**
    * Get sizing information for this panel
    *
    * @return The size of the panel
    */
    public Dimension getPanelSize()
    {
		return getPreferredSize();
    }

  /**
    * Get current input data
    *
    * Only one object is returned for this panel:
    * an Integer holding the slider value.
    */
    public Object[] getProperties()
	{
 		Object[] objects;

		objects = new Object[1];
		objects[0] = new Integer(m_SyncPrioritySliderPanel.getValue());

		return objects;

    }//getProperties

    public void initializeProperties ()
    {
		m_SyncPrioritySliderPanel.setValue(0);
    }//initializeProperties

    public void updateProperties(Object infoObject)
    {		 
		MirrorProxyVolumeInfo sourceInfo = (MirrorProxyVolumeInfo) infoObject;
		
		m_Value = sourceInfo.getLocalPriority().getValue();
		m_SyncPrioritySliderPanel.setValue(m_Value);
    }//updateProperties

}//MirrorSyncPriorityPanel
