/*
 * ActionListener whose actionPerformed ignores every event it receives.
 */
package zaltevo.v0841api00.sam.mapping;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MappingViewClosure3 implements ActionListener
{
	// Does nothing.
	public void actionPerformed(ActionEvent e)
	{
	}	
}
