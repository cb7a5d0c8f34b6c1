package zaltevo.dmv.internal;

import zaltevo.shared.DeviceCoupler;

import java.util.EventObject;

/**
 * A node's device coupler is being replaced; tells whether the new management
 * class could be loaded.
 */
public class DeviceCouplerShutdownEvent extends EventObject {

    private DeviceCoupler m_Coupler;
    private boolean m_ManagementClassAvailable = false;

    public DeviceCouplerShutdownEvent(DomainNode node, DeviceCoupler coupler) {
        super(node);
        m_Coupler = coupler;
    }

    public DeviceCoupler getDeviceCoupler() {
        return m_Coupler;
    }

    public boolean isManagementClassAvailable() {
        return m_ManagementClassAvailable;
    }

    public void setManagementClassAvailable(boolean available) {
        m_ManagementClassAvailable = available;
    }
}
