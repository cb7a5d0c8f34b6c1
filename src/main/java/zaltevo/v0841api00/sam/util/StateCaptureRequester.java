/*
 * A callback through which StateCapture reports a percentage, at most 100, and a status message
 * during a capture.
 */
package zaltevo.v0841api00.sam.util;

/**
*  A public interface used to update the requester
*    in the class that implements the StateCaptureRequester 
*    on the state capture progress.
*/

public interface StateCaptureRequester
{
		void updateProgress(int percentDone, String msg);		
}
