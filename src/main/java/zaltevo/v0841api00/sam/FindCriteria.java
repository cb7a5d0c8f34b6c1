/*
 * Holds a set of search criteria as plain mutable fields: a capacity comparison operator, free
 * extent and volume capacities, a RAID level, a user label and a volume reference. The constructor
 * marks every criterion unset, using -1 for the numeric ones and null for the references. The
 * setters store values as given, without checks.
 */
package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.RAIDLevel;

public class FindCriteria {
    /**
     * Values meant for the capacity operator; setCapacityOperator accepts any int, so nothing
     * limits the field to these two.
     */
    public static final int LESS_THAN = 0;
    public static final int GREATER_THAN = 1;

    /**
     * Shared unset marker, widened to -1L in the long capacity fields; a setter can store -1 too,
     * which then reads the same as unset.
     */
    private static final int INIT_VALUE = -1;

    private int m_CapacityOperator;
    private long m_FreeExtentCapacity;
    private long m_VolumeCapacity;
    private RAIDLevel m_RaidLevel;
    private String m_UserLabel;
    private AbstractVolRef m_VolRef;

    public FindCriteria() {
        m_CapacityOperator = INIT_VALUE;
        m_FreeExtentCapacity = INIT_VALUE;
        m_VolumeCapacity = INIT_VALUE;
        m_RaidLevel = null;
        m_UserLabel = null;
        m_VolRef = null;
    }

    public int getCapacityOperator() {
        return m_CapacityOperator;
    }

    public long getFreeExtentCapacity() {
        return m_FreeExtentCapacity;
    }

    public RAIDLevel getRaidLevel() {
        return m_RaidLevel;
    }

    public String getUserLabel() {
        return m_UserLabel;
    }

    public long getVolumeCapacity() {
        return m_VolumeCapacity;
    }

    public AbstractVolRef getVolumeRef() {
        return m_VolRef;
    }

    public void setCapacityOperator(int capacityOperator) {
        m_CapacityOperator = capacityOperator;
    }

    public void setFreeExtentCapacity(long freeExtentCapacity) {
        m_FreeExtentCapacity = freeExtentCapacity;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        m_RaidLevel = raidLevel;
    }

    public void setUserLabel(String userLabel) {
        m_UserLabel = userLabel;
    }

    public void setVolumeCapacity(long volumeCapacity) {
        m_VolumeCapacity = volumeCapacity;
    }

    public void setVolumeRef(AbstractVolRef volumeRef) {
        m_VolRef = volumeRef;
    }
}
