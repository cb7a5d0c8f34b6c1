/*
 * Reports soft limits on how many volumes and how many mirrors a storage array may have, decided
 * by the board ID of the array's first controller. A board ID equal to the class's board constant
 * gets a fixed cap; any other ID gets Integer.MAX_VALUE, which stands for no cap.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.jal.StorageArrayInfo;

public class VolumeLimitChecker {

    private static final String BOARDID_4774 = "4774";
    private static final int SOFTLIMIT_4774 = 512;
    private static final int NOSOFTLIMIT = Integer.MAX_VALUE;
    private static final int SOFTLIMIT_MIRRORS_4774 = 8;

    private StorageArrayInfo m_SaInfo = null;

    /** Constructor for class VolumeLimitChecker
      */
    public VolumeLimitChecker(StorageArrayInfo saInfo)
    {
	m_SaInfo = saInfo;
    }

    public int getLimit()
	{
	    int retVal = NOSOFTLIMIT;


	    // Only controller 0 is read. An empty controller array or a null board ID throws here
	    // instead of returning a limit.
	    String boardId = m_SaInfo.getControllerInfos()[0].getBoardID(); //same board id.
	    if (boardId.compareTo(BOARDID_4774)==0)
		{
		    retVal = SOFTLIMIT_4774;
		}
	    return retVal;
	}
    
    
    public int getLimitMirrors()
	{
	    int retVal = NOSOFTLIMIT;


	    String boardId = m_SaInfo.getControllerInfos()[0].getBoardID(); //same board id.
	    if (boardId.compareTo(BOARDID_4774)==0)
		{
		    retVal = SOFTLIMIT_MIRRORS_4774;
		}
	    return retVal;
	}
}
