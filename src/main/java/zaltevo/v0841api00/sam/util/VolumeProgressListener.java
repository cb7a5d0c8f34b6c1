package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.symbol.VolumeActionProgress;

/**
 * A listener for progress volume actions.  The implementing class
 * will typically present a dialog to show the progress.
 */
public interface VolumeProgressListener
{
    /**
     * Notifies this listener that there is an update to the progress
     * of this long running action.
     * @param progress The new progress.
     */
    public void updateProgress(VolumeActionProgress progress, boolean lastUpdate);
}
