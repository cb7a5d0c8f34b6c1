/*
 * Closes the frame it was built with when that frame's window is closing. It first removes the
 * frame as a storage-array listener on its facade, then hides and disposes it.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RecGuruJFrameClosure extends WindowAdapter
{
	private final RecGuruJFrame m_Owner;

	RecGuruJFrameClosure( RecGuruJFrame owner )
	{
		m_Owner = owner;
	}

	//
	// Overridden/inherited methods
	//

	public void windowClosing( WindowEvent evt )
	{
		if ( evt.getSource() == m_Owner )
		{
			m_Owner.m_StorageArrayFacade.removeStorageArrayListener( m_Owner );
			m_Owner.setVisible( false );
			m_Owner.dispose();
		}
	}
}
