package zaltevo.services.sa;

import zaltevo.shared.DeviceCoupler;

/**
 * A service broker that connects and disconnects whole couplers.
 */
public interface ServiceBrokerV2 extends ServiceBroker {

    void connectCouplerServices(DeviceCoupler device);

    void disconnectCouplerServices(DeviceCoupler device);
}
