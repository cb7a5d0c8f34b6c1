/*
 * Listens for alert events of array nodes and forwards each alert to every alert setting of that
 * node. Mail settings become a message sent through the AlertManager's mail server, and SNMP
 * settings become a version 2c trap to the setting's host and community. Both formats draw on the
 * arguments built by alertArguments, and a failure at one destination is traced without stopping
 * the others.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DomainEventListener;
import zaltevo.dmv.internal.NodeAlertEvent;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.shared.AlertInfo;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends the alerts of the arrays: to each alert setting that applies to the array, a mail
 * through the mail server of the AlertManager, or an SNMP trap to the setting's host.
 */
public class AlertSender implements DomainEventListener {

    /**
     * Connection and read timeout for the mail server in milliseconds, kept as a string because it
     * goes into the mail Properties.
     */
    static final String SMTP_TIMEOUT = "30000";
    /**
     * Standard UDP port for SNMP traps.
     */
    static final int SNMP_TRAP_PORT = 162;

    // the trap and its variables: array name, event, description, time
    static final OID TRAP_OID = new OID("1.3.6.1.4.1.32473.1.0.1");
    static final OID ARRAY_NAME_OID = new OID("1.3.6.1.4.1.32473.1.1.1");
    static final OID EVENT_OID = new OID("1.3.6.1.4.1.32473.1.1.2");
    static final OID DESCRIPTION_OID = new OID("1.3.6.1.4.1.32473.1.1.3");
    static final OID TIME_OID = new OID("1.3.6.1.4.1.32473.1.1.4");

    private AlertManager m_AlertManager;
    /**
     * Start of the uptime reported in each trap, taken when this sender is created.
     */
    private long m_StartTime = System.currentTimeMillis();

    public AlertSender(AlertManager alertManager) {
        m_AlertManager = alertManager;
    }

    /**
     * Takes the mail settings to use from now on.
     */
    public void setAlertManager(AlertManager alertManager) {
        // sendMail reads this field once per mail, so a replacement affects the next mail and not
        // one already being built.
        m_AlertManager = alertManager;
    }

    public void domainEvent(EventObject event) {
        // Only alerts of array nodes are sent; every other event type and node type is ignored.
        if (!(event instanceof NodeAlertEvent) || !(((NodeAlertEvent) event).getNode() instanceof SADeviceNode)) {
            return;
        }
        SADeviceNode node = (SADeviceNode) ((NodeAlertEvent) event).getNode();
        AlertInfo alert = ((NodeAlertEvent) event).getAlertInfo();
        AlertSetting[] settings = node.getAllAlertSettings();
        // A null settings array sends nothing.
        for (int i = 0; settings != null && i < settings.length; i++) {
            try {
                if (settings[i] instanceof SMTPAlertSetting) {
                    sendMail((String) settings[i].getDestination(), node.getName(), alert);
                } else if (settings[i] instanceof SNMPAlertSetting) {
                    // An SNMP destination is a two-element Vector with the host at 0 and the
                    // community at 1, as built by SNMPAlertSetting.getDestination.
                    Vector destination = (Vector) settings[i].getDestination();
                    sendTrap((String) destination.elementAt(0), (String) destination.elementAt(1), node.getName(), alert);
                }
                Trace.println(19, "Alert of " + node.getName() + " sent: " + settings[i]);
            } catch (Exception e) {
                Trace.println(79, "Alert of " + node.getName() + " not sent: " + settings[i]);
                Trace.printStackTrace(79, e);
            }
        }
    }

    /**
     * Arguments for the message patterns: {0} the array name, {1} the error code in hex (4098
     * gives 0x1002), {2} the description, and {3} the time stamp, which counts seconds and is
     * multiplied to milliseconds for Date.
     */
    private static Object[] alertArguments(String arrayName, AlertInfo alert) {
        return new Object[] {arrayName, "0x" + Integer.toHexString(alert.getErrorCode()),
                             alert.getASCIIDescription(), new Date(alert.getTimeStamp() * 1000)};
    }

    void sendMail(String address, String arrayName, AlertInfo alert) throws Exception {
        // Copied to a local so that one mail uses one AlertManager even if setAlertManager runs
        // meanwhile.
        AlertManager alertManager = m_AlertManager;
        Properties properties = new Properties();
        properties.put("mail.smtp.host", alertManager.getMailServerName());
        properties.put("mail.smtp.connectiontimeout", SMTP_TIMEOUT);
        properties.put("mail.smtp.timeout", SMTP_TIMEOUT);
        MimeMessage message = new MimeMessage(Session.getInstance(properties));
        // Without a sender address, no From header is set here.
        if (alertManager.getMailSenderAddr() != null) {
            message.setFrom(new InternetAddress(alertManager.getMailSenderAddr()));
        }
        // The address text is parsed as a comma-separated list, so one setting can reach several
        // recipients.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(address));
        Object[] args = alertArguments(arrayName, alert);
        // The subject and the body both fill their patterns from the same argument array.
        message.setSubject(MessageFormat.format(SalsaResource.getString("ALERT_MAIL_SUBJECT"), args));
        message.setText(MessageFormat.format(SalsaResource.getString("ALERT_MAIL_TEXT"), args));
        message.setSentDate(new Date());
        Transport.send(message);
    }

    void sendTrap(String host, String community, String arrayName, AlertInfo alert) throws Exception {
        Object[] args = alertArguments(arrayName, alert);
        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        // Uptime in hundredths of a second since this sender was created: 12345 ms gives 1234
        // ticks.
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - m_StartTime) / 10)));
        // SNMPv2c traps carry the uptime and the trap identity as their first two bindings, so
        // this order must stay.
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, TRAP_OID));
        pdu.add(new VariableBinding(ARRAY_NAME_OID, new OctetString(arrayName)));
        pdu.add(new VariableBinding(EVENT_OID, new Integer32(alert.getErrorCode())));
        pdu.add(new VariableBinding(DESCRIPTION_OID, new OctetString(alert.getASCIIDescription())));
        // The time is sent as the text of the Date from alertArguments, not as a number.
        pdu.add(new VariableBinding(TIME_OID, new OctetString(args[3].toString())));
        // The host name is resolved for each trap; an unknown host throws here and is traced by
        // domainEvent.
        CommunityTarget target = new CommunityTarget(new UdpAddress(InetAddress.getByName(host), SNMP_TRAP_PORT),
                                                     new OctetString(community));
        target.setVersion(SnmpConstants.version2c);
        // A new UDP transport is opened for each trap and closed in the finally block, even when
        // sending fails.
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            snmp.send(pdu, target);
        } finally {
            snmp.close();
        }
    }
}
