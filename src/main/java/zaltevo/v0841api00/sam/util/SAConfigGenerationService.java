/*
 * Reports the storage array's configuration generation. Without an update request it returns the
 * facade's last known value. With one it asks the array for its change state and reads the
 * generation from the reply.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.services.sa.ConfigGenerationService;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.ChangeState;

/**
 *  This class provides a SA-based implementation for the ConfigGenerationService object.
 * 
 */
public class SAConfigGenerationService implements ConfigGenerationService
{
  private StorageArrayFacade m_Facade;
  
  public SAConfigGenerationService( StorageArrayFacade p_Facade )
  {
    m_Facade = p_Facade;
  }
  
  public long getCurrentGeneration( boolean p_Update )
  {
    if ( !p_Update )
    {
      return m_Facade.getLastKnownConfigGeneration();
    } // if update not needed
    
    long l_ConfigGeneration;
    
    try
    {
      // The query is seeded with the last known generation and a critical MEL sequence number of
      // zero.
      ChangeState l_ChangeState = new ChangeState();
      l_ChangeState.setConfigGeneration( m_Facade.getLastKnownConfigGeneration() );
      l_ChangeState.setLastCriticalMelSeqNumber( 0L );
      
      ChangeState l_ResultsState = 
        m_Facade.getChangeState( l_ChangeState, 0 );
        
      l_ConfigGeneration = l_ResultsState.getConfigGeneration();
    } // try
    catch( ManagementOperationFailedException e )
    {
      // A failed query is not passed on; the caller silently gets the last known generation
      // instead.
      l_ConfigGeneration = m_Facade.getLastKnownConfigGeneration();
    }
    
    return l_ConfigGeneration;
  }
}
