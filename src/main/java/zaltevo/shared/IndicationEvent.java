package zaltevo.shared;

import java.util.EventObject;

/**
 * An indication sent by a device monitor. Types: 1 alert, 2 node state,
 * 3 name changed, 4 new firmware (management class), 5 unknown.
 */
public abstract class IndicationEvent extends EventObject {

    public IndicationEvent(MonitorControl source) {
        super(source);
    }

    public abstract int getIndicationEventType();

    public abstract AlertInfo getAlertInfo();

    public abstract String getName();

    public abstract String getNewManagementClassName();

    public abstract int getStatus();
}
