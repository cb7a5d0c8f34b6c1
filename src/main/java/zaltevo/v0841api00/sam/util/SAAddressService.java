/*
 * Answers the address service's array node WWN with the remote access ID from the storage array
 * info, fetched through the facade on every call.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.services.sa.AddressService;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;

/**
 *  This class provides a SA-based implementation for the AddressService object.
 * 
 */
public class SAAddressService implements AddressService
{
  private StorageArrayFacade m_Facade;
  
  public SAAddressService( StorageArrayFacade p_Facade )
  {
    m_Facade = p_Facade;
  }
  
  public byte[] getArrayNodeWWN()
  {
    return m_Facade.getStorageArrayInfo().
                                         getRemoteAccessID();
  }
}
