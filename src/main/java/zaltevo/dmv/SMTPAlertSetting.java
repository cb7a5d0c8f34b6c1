/*
 * Alert destination for one mail address; AlertSender mails to the address string returned as the
 * destination.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;

import java.text.MessageFormat;

/**
 * Alerts sent by mail to an address.
 */
public class SMTPAlertSetting extends AlertSetting {

    private static final long serialVersionUID = -3197262101538810711L;

    private String m_Address;

    public SMTPAlertSetting(String address) {
        m_Address = address;
    }

    public Object getDestination() {
        return m_Address;
    }

    /**
     * The shown text is the ALERT_MAIL_DISPLAY pattern with the address as {0}; toString returns
     * this same text.
     */
    public String getDestinationDisplay() {
        return MessageFormat.format(SalsaResource.getString("ALERT_MAIL_DISPLAY"), new Object[]{m_Address});
    }
}
