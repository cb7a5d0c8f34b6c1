/*
 * Prints a line of auto-discovery progress each time the reported percentage reaches a new
 * ten-percent step, so further events within the same step print nothing.
 */
package zaltevo.cli;

import zaltevo.dmv.internal.OperationProgressEvent;
import zaltevo.dmv.internal.OperationProgressListener;

import java.text.MessageFormat;

/**
 * Prints the progress of an auto discovery.
 */
class ConfigurationFilesClosure implements OperationProgressListener {

    private int m_LastPercent = -1;

    public void operationProgress(OperationProgressEvent event) {
        // Rounds down to a multiple of ten: 37 becomes 30, and 39 after 31 prints nothing; the
        // start value of -1 lets the first event print, even at 0.
        int percent = event.getPercent() / 10 * 10;
        if (percent != m_LastPercent) {
            m_LastPercent = percent;
            System.out.println(MessageFormat.format(CLIResource.getString("AUTO_DISCOVERY_PROGRESS"),
                    new Object[]{Integer.valueOf(percent)}));
        }
    }
}
