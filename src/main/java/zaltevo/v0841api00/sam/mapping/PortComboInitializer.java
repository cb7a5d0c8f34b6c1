/*
 * Fills an editable port-identifier combo box with the host port identifiers that the facade
 * reports as unnamed. The constructor shows a busy window over the parent window. It then hands
 * this object to a BackgroundTask as its BackgroundTaskComplete, and that task's performOp stores
 * the facade's result in m_Choices. done turns each identifier into hex, sorts the strings, and
 * replaces the combo's items with a prompt entry followed by those strings. handleException shows
 * an error box instead and leaves the combo untouched, and both paths close the busy window.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.symbol.HostPortName;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

class PortComboInitializer implements BackgroundTaskComplete
{
	StorageArrayFacade m_Facade;
	JComboBox m_Combo;
	Window m_Window;
	/**
	 * Set by performOp. done reads it without a null check, so done only works after a result has
	 * been stored here.
	 */
	HostPortName[] m_Choices;
	BusyWindow m_BusyWindow;

	public PortComboInitializer (Window parent, StorageArrayFacade facade, JComboBox combo)
	{
		m_Window = parent; 
		m_Facade = facade;
		m_Combo = combo;
		// The busy window is shown before the task starts, so it covers the whole fetch.
		showBusyWindow();
		new BackgroundTask (this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_Choices = m_Facade.getUnnamedHostPortIDs ();
				}
			}.start();
	}
	/**
	 * Closes by posting WINDOW_CLOSING rather than hiding, so the busy window's own close handling
	 * runs. It does nothing if no busy window was ever created.
	 */
	private void closeBusyWindow()
	{
		if (m_BusyWindow != null)
			m_BusyWindow.dispatchEvent (new WindowEvent (m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}
	public void done()
	{
		int i;
		String[] strArray;

		Trace.println (18, "Port Identifier Combo box initializing");

		// Clears earlier entries, such as a starting item the dialog added before loading, so
		// repeated loads never stack up.
		if (m_Combo.getItemCount() != 0)
			m_Combo.removeAllItems();

		// Sorting is done on the hex strings, so the order is that of the displayed text. With
		// zero choices the array is empty and only the prompt is added.
		strArray = new String[ m_Choices.length ];
		for (i = 0; i < m_Choices.length; i++)
			strArray[i] = Convert.toHexNoSpaces (m_Choices[i].getValue());
		StringSorter.sortStringArray (strArray);

		/* The first entry prompts the user to type or pick an identifier. */
		m_Combo.addItem (Resource.getString ("TYPE_OR_SELECT_FROM_LIST"));
		// Here i counts through the sorted strings. m_Choices keeps the order in which it was
		// fetched.
		for (i = 0; i < m_Choices.length; i++)
		{
			Trace.println (18, "Identifier "+i+": "+strArray[i]);
			m_Combo.addItem (strArray[i]);
		}
		closeBusyWindow();
		// Focusing the editor and selecting all its text means typing replaces the prompt. The
		// cast assumes the editor component is a JTextField.
		m_Combo.requestFocus();
		((JTextField) m_Combo.getEditor().getEditorComponent()).selectAll();
	}
	/**
	 * A ManagementOperationFailedException supplies a return code, which is mapped to a localized
	 * message. Any other exception is shown through its toString.
	 */
	public void handleException (Exception e)
	{
		closeBusyWindow();
		if (e instanceof ManagementOperationFailedException)
		{
			ManagementOperationFailedException ne= (ManagementOperationFailedException) e;
			new MessageBox (m_Window, 
					SamResource.getGlobalString ("ERROR"),
					SamResource.getErrorString (ne.getJALReturnCode()),
					MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible (true);
		}
		else
			new MessageBox (m_Window, 
					SamResource.getGlobalString ("ERROR"),
					e.toString(),
					MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible (true);
	}
	/**
	 * One BusyWindow is created lazily per initializer against the parent window, then reused and
	 * brought to the front on each call.
	 */
	void showBusyWindow()
	{
		if (m_BusyWindow == null)
			m_BusyWindow = new BusyWindow (m_Window);

		m_BusyWindow.setVisible (true);
		m_BusyWindow.toFront();
	}
}
