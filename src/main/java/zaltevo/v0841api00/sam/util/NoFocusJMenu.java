/*
 * A menu that says it can't take focus, so focus traversal skips it.
 */
package zaltevo.v0841api00.sam.util;

import javax.swing.JMenu;

public class NoFocusJMenu extends JMenu
{

	public NoFocusJMenu()
	{
		super();
	}

	public NoFocusJMenu(String str)
	{
		super(str);
	}

	public boolean isFocusTraversable()
	{
		return false;
	}
}
