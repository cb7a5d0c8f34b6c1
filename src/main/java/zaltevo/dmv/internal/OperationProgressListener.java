package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * Told how far a long operation of the node provider (discovery) has got.
 */
public interface OperationProgressListener extends EventListener {

    void operationProgress(OperationProgressEvent event);
}
