package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.util.CapacityConverter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/* Component containing a JCombo consisting of supported capacity units, e.g. MB!
 * Implements ItemListener so we can get the index to show via DEFAULT_UNITS!
 */
public class CapacityUnitsJComboBox extends JComboBox implements ItemListener {
    //Current index to display
    private int m_SelectedIndex = 0;

    public CapacityUnitsJComboBox() {

        int len = CapacityConverter.SUPPORTED_CAPACITY_UNITS.length;

        // Fill in capacity units symbols
        for (int ii = 0; ii < len; ii++) {
            String capacityUnits = CapacityConverter.SUPPORTED_CAPACITY_UNITS[ii];

            //add to initial list
            addItem(capacityUnits);

            //find our index
            if (capacityUnits.equals(CapacityConverter.DEFAULT_CAPACITY_UNITS))
                m_SelectedIndex = ii;
        }

        // default to DEFAULT_UNITS!
        setSelectedIndex(m_SelectedIndex);

        // Add ItemListener
        addItemListener(this);
    }

    /**
     *  Get currently selected capacity units as a String (e.g MB)
     */
    public String getCapacityUnitsAsString() {
        if (m_SelectedIndex > -1 &&
            m_SelectedIndex < CapacityConverter.SUPPORTED_CAPACITY_UNITS.length)
            return CapacityConverter.SUPPORTED_CAPACITY_UNITS[m_SelectedIndex];
        else {
            return "";
        }
    }

    /**
      *  Get divisor of currently selected capacity units
      */
    public long getDivisor() {
        if (m_SelectedIndex > -1 &&
            m_SelectedIndex < CapacityConverter.SUPPORTED_CAPACITY_UNITS_DIVISORS.length)
            return CapacityConverter.SUPPORTED_CAPACITY_UNITS_DIVISORS[m_SelectedIndex];
        else {
            return 1;
        }
    }

    /**
     *  Get index of currently selected capacity units
     */
    public int getUnit() {
        return m_SelectedIndex;
    }

    /** 
     * Register capacity units selection.
     * @param e  ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        m_SelectedIndex = getSelectedIndex();
    }
}
