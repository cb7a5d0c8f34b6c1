package zaltevo.dmv;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.NodeProvider;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The mail settings used to send alerts: the mail server and the sender
 * address, kept in the DataStore.
 */
public class AlertManager {

    static final String MAIL_SERVER_KEY = "MAIL_SERVER";
    static final String MAIL_SENDER_KEY = "MAIL_SENDER";

    private DataStore m_DataStore;
    private NodeProvider m_NodeProvider;
    private String m_MailServerName;
    private String m_MailSenderAddr;

    public AlertManager(DataStore dataStore, NodeProvider nodeProvider) {
        m_DataStore = dataStore;
        m_NodeProvider = nodeProvider;
        m_MailServerName = (String) m_DataStore.get(MAIL_SERVER_KEY);
        m_MailSenderAddr = (String) m_DataStore.get(MAIL_SENDER_KEY);
    }

    public String getMailServerName() {
        return m_MailServerName;
    }

    /**
     * Sets the mail server; its name must resolve to an address.
     */
    public void setMailServerName(String name) throws UnknownHostException {
        InetAddress.getByName(name);
        m_MailServerName = name;
    }

    public String getMailSenderAddr() {
        return m_MailSenderAddr;
    }

    public void setMailSenderAddr(String address) {
        m_MailSenderAddr = address;
    }

    /**
     * Writes the mail settings to the DataStore.
     */
    public void setAlertGlobals() throws DataStoreException {
        m_DataStore.put(MAIL_SERVER_KEY, m_MailServerName);
        m_DataStore.put(MAIL_SENDER_KEY, m_MailSenderAddr);
        m_DataStore.write();
    }
}
