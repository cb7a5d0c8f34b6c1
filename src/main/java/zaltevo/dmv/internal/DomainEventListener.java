package zaltevo.dmv.internal;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told of the changes in the managed domain: NodeStateChangeEvent, EdgeStateChangeEvent,
 * NodeAlertEvent, DMVLogEvent, DeviceCouplerShutdownEvent and DomainChangeEvent.
 */
public interface DomainEventListener extends EventListener {

    void domainEvent(EventObject event);
}
