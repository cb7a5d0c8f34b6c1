package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.GlobalPropertiesPanel;
import zaltevo.v0841api00.sam.util.JSliderPanel;

import java.awt.Dimension;

import javax.swing.JPanel;

public class ModificationPriorityPanel extends JPanel implements GlobalPropertiesPanel
{
	// Private constants
    private static int DEFAULT_WIDTH = 435;
	int m_Value;
	JSliderPanel m_ReconRateSliderPanel;

    /**
     * Constructor
     */
    public ModificationPriorityPanel(int reconPriority)
    {
	m_Value = reconPriority;
	buildPanel();
    }

    /**
     * build the card panel
     */
    public void buildPanel()
    {		 
		m_ReconRateSliderPanel = new JSliderPanel(m_Value,
			Resource.getString("MODIFICATION_PRIORITY_SELECTION_TITLE"),
			getBackground());
		int width = m_ReconRateSliderPanel.getWidth();
		if (width < DEFAULT_WIDTH) width = DEFAULT_WIDTH;
		double height = m_ReconRateSliderPanel.getPreferredSize().getHeight(); 
		m_ReconRateSliderPanel.setPreferredSize(new Dimension(width, (int)(height + 20) ));
		add(m_ReconRateSliderPanel);
	}

    /**
     * Get sizing information for this panel
     *
     * @return The size of the panel
     */
    public Dimension getPanelSize() { return getPreferredSize(); }

    /**
     * Get current input data
     *
     * Only one object is returned for this panel:
     * an Integer holding the slider value.
     */
    public Object[] getProperties()
    {
		Object[] objects = new Object[1];

		objects[0] = new Integer(m_ReconRateSliderPanel.getValue());

		return objects;
    }

    public void initializeProperties ()
    {
		m_ReconRateSliderPanel.setValue(0);
    }

    public void updateProperties(Object infoObject)
    {		 
		VolumeInfo parent = (VolumeInfo) infoObject;
		m_Value = parent.getReconPriority();
		// the slider runs opposite to the reconstruction priority value
	  	m_ReconRateSliderPanel.setValue(4 - m_Value);
    }
}//ModificationPriorityPanel
