package zaltevo.services.sa;

/**
 * A device coupler that offers services through a service broker.
 */
public interface ServiceBrokerSupport {

    void initializeServices(ServiceBroker broker);

    byte[] getDeviceID();

    String getDeviceName();
}
