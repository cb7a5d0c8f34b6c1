/*
 * Abstract holder for one table row: a device label and statistics that subclasses fill in through
 * computeData. buildDefaultRowData builds the row list from controller specifiers, labelling
 * controllers by slot letter and volumes by their display label, and ends with one array totals
 * row. zeroData resets every figure but leaves the name unchanged.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * One row of the performance monitor table: a device name and its statistics.
 */
abstract class RowData
{
    protected String m_DeviceName;
    protected long   m_TotalIOs;
    protected double m_ReadPercentage;
    protected double m_CacheHitPercentage;
    protected double m_CurrentKBperSecond;
    protected double m_MaximumKBperSecond;
    protected long   m_TotalKB;
    protected double m_CurrentIOsPerSecond;
    protected double m_MaximumIOsPerSecond;

    // Computes the statistics from the row's controller specifiers.
    public abstract void computeData();

    // Builds the default rows: each controller followed by its volumes,
    // then the storage array totals.
    public static RowData[] buildDefaultRowData(ControllerSpecifier[] specifiers)
    {
        Vector rows = new Vector();
        // One argument array is reused for every controller's label format.
        Object[] args = new Object[1];

        for (int i = 0; i < specifiers.length; i++)
        {
            // The slot number maps to a letter counting from A at slot 1, so slot 1 gives "A" and
            // slot 2 gives "B".
            args[0] = String.valueOf((char)('A' + specifiers[i].getControllerInfo().getPhysicalLocation().getSlot() - 1));
            rows.addElement(new ControllerRowData(specifiers[i],
                MessageFormat.format(Resource.getString("CONTROLLER_LABEL"), args)));

            // Each controller's volume rows follow it directly, in the specifier's volume order.
            for (int j = 0; j < specifiers[i].getVolumeInfoCount(); j++)
            {
                rows.addElement(new VolumeRowData(specifiers[i], j,
                    Resource.getString("VOLUME_LABEL") + specifiers[i].getVolumeInfoAtIndex(j).getDisplayLabel()));
            }
        }
        // The totals row always comes last, and it is the only row when there are no specifiers.
        rows.addElement(new ArrayTotalsRowData(specifiers));

        RowData[] result = new RowData[rows.size()];
        rows.copyInto(result);
        return result;
    }

    // Clears the statistics.
    public void zeroData()
    {
        m_TotalIOs = 0;
        m_ReadPercentage = 0;
        m_CacheHitPercentage = 0;
        m_CurrentKBperSecond = 0;
        m_MaximumKBperSecond = 0;
        // The total kilobytes figure has no getter here, but it is cleared along with the other
        // statistics.
        m_TotalKB = 0;
        m_CurrentIOsPerSecond = 0;
        m_MaximumIOsPerSecond = 0;
    }

    public String getDeviceName()
    {
        return m_DeviceName;
    }

    public long getTotalIOs()
    {
        return m_TotalIOs;
    }

    public double getReadPercentage()
    {
        return m_ReadPercentage;
    }

    public double getCacheHitPercentage()
    {
        return m_CacheHitPercentage;
    }

    public double getCurrentKBperSecond()
    {
        return m_CurrentKBperSecond;
    }

    public double getMaximumKBperSecond()
    {
        return m_MaximumKBperSecond;
    }

    public double getCurrentIOsPerSecond()
    {
        return m_CurrentIOsPerSecond;
    }

    public double getMaximumIOsPerSecond()
    {
        return m_MaximumIOsPerSecond;
    }
}
