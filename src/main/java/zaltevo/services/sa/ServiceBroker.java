package zaltevo.services.sa;

import zaltevo.shared.DeviceCoupler;

/**
 * Lets the management code of one device find the services of other devices.
 */
public interface ServiceBroker {

    void defineService(String serviceName, DeviceCoupler device, Object service);

    Object getServiceForDevice(String serviceName, DeviceCoupler device);

    DeviceCoupler[] devicesSupportingService(String serviceName);

    byte[] getDeviceIdentifier(DeviceCoupler device);

    DeviceCoupler getDeviceWithWWN(byte[] wwn);

    String getDeviceName(DeviceCoupler device);
}
