package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Alerts sent as SNMP traps to a host with a community name.
 */
public class SNMPAlertSetting extends AlertSetting {

    private static final long serialVersionUID = 6502460305398713870L;

    private String m_Host;
    private String m_Community;

    public SNMPAlertSetting(String host, String community) {
        m_Host = host;
        m_Community = community;
    }

    /**
     * Returns host and community; traps to the same host and community are equal.
     */
    public Object getDestination() {
        Vector destination = new Vector(2);
        destination.addElement(m_Host);
        destination.addElement(m_Community);
        return destination;
    }

    public String getDestinationDisplay() {
        return MessageFormat.format(SalsaResource.getString("ALERT_TRAP_DISPLAY"), new Object[]{m_Host, m_Community});
    }
}
