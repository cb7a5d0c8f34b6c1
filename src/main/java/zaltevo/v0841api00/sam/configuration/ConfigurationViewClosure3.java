/*
 * Action listener with an empty handler, so every action it receives is ignored.
 */
package zaltevo.v0841api00.sam.configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigurationViewClosure3 implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
	}
}
