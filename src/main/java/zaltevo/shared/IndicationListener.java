package zaltevo.shared;

/**
 * Receives the indications of a device monitor.
 */
public interface IndicationListener {

    void informed(IndicationEvent event);
}
