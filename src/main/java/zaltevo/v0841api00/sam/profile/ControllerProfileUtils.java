/*
 * Maps a fibre interface's link status value to localized text: 1 up, 2 down, 3 failed, any other
 * value unknown; both drive and host interface output use it.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.symbol.FibreInterface;

public class ControllerProfileUtils
{
  public static String getLinkStatus(FibreInterface fi)
  {
    String status = null;

    switch (fi.getLinkStatus().getValue())
    {
      case 1:
        status = ProfileResource.getString("PROFILE_CNTRL_LINK_STATUS_UP") ;
        break;
      case 2:
        status = ProfileResource.getString("PROFILE_CNTRL_LINK_STATUS_DOWN") ;
        break;
      case 3:
        status = ProfileResource.getString("PROFILE_CNTRL_LINK_STATUS_FAILED") ;
        break;
      default:
        status = ProfileResource.getString("PROFILE_CNTRL_LINK_STATUS_UNKNOWN") ;
    }
    return status;
  }
}
