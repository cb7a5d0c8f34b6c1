package zaltevo.v0841api00.sam.jal;

/**
 * ResetCntrlEventListener is a listener interface for receiving ResetCntrlEvents.
 */
public interface ResetCntrlEventListener
{
    /**
     * This method is implemented by the client and is invoked when a
     * ResetCntrlEvent is fired.
     *
     * @param    resetCntrlEvent     controller reset event
     */
    public void resetUpdated(ResetCntrlEvent resetCntrlEvent);
}
