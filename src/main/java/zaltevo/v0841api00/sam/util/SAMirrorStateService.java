package zaltevo.v0841api00.sam.util;

import zaltevo.services.sa.MirrorStateService;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;

/**
 *  This class provides a SA-based implementation for the MirrorStateService 
 *  object.
 * 
 */
public class SAMirrorStateService implements MirrorStateService
{
  private StorageArrayFacade m_Facade;
  
  public SAMirrorStateService( StorageArrayFacade p_Facade )
  {
    m_Facade = p_Facade;
  }
  
  public boolean isMirroringActive()
  {
    return m_Facade.getStorageArrayInfo().
                                         getRemoteMirroringActive();
  }
  
  public boolean isMirroringEnabled()
  {
    // premium feature type 13 is remote mirroring
    return m_Facade.getStorageArrayInfo().
                                         isPremiumFeatureEnabled( 13 );
  }
}
