/*
 * Lets the user rename a cluster, host or host port through the storage array facade. The
 * constructor builds a label, a text field prefilled with the selected item's current label, and
 * OK, Cancel and Help buttons. OK, or Enter in the field, calls performRename, which trims the
 * typed name and starts a BackgroundTask calling the facade rename method that matches the item's
 * type. Cancel, Escape in the field, or a blank name close the dialog by posting WINDOW_CLOSING.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.Host;
import zaltevo.v0841api00.symbol.HostPort;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

class RenameDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	JTextField m_NameField;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	/**
	 * The item being renamed. Its runtime type chooses both the field's starting text and which
	 * facade rename call is made.
	 */
	Object m_SelectedClient;
	JLabel m_Label;

	/**
	 * Attached to the name field so that Enter renames and Escape closes, the same way OK and
	 * Cancel do.
	 */
	private static class EnterKeyListener extends KeyAdapter
	{
		private final RenameDialog dialog;
		EnterKeyListener(RenameDialog dialog)
   		{
   			this.dialog = dialog;
		}

		public void keyPressed (KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				dialog.performRename();
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				dialog.dispatchEvent (new WindowEvent
					(dialog, WindowEvent.WINDOW_CLOSING));
		}
	}

	public RenameDialog (Window parent, StorageArrayFacade facade, Object selectedClient, HelpBroker hb)
	{
		// The superclass is given the facade's array info, so facade must not be null.
		super (parent, facade.getStorageArrayInfo());

		m_Facade = facade;
		m_SelectedClient = selectedClient;
		setTitle (Resource.getString("RENAME_TITLE"));
		getContentPane().setLayout (new BoxLayout (getContentPane(), BoxLayout.X_AXIS));
		getContentPane().add (Box.createHorizontalStrut (20));

		// Help wiring is skipped when no HelpBroker is given. Both the help key and the Help
		// button use the topic id spool_rename.
		if (hb != null)
			hb.enableHelpKey (getRootPane(), "spool_rename", null);

		Container vbox = Box.createVerticalBox();
		vbox.add (Box.createVerticalStrut(15));

		Container lBox = Box.createHorizontalBox();
		m_Label = new WorkaroundJLabel (Resource.getString ("RENAME_LABEL"));
		m_Label.setDisplayedMnemonic (Resource.getChar ("RENAME_LABEL_MNEMONIC"));
		lBox.add (m_Label);
		lBox.add (Box.createHorizontalGlue());
		vbox.add (lBox);

		// Horizontal box for the OK, Cancel and Help buttons. It is filled after the name field
		// and added to vbox below it.
		Container vBox = Box.createHorizontalBox();
		m_NameField = new JTextField();
		// The document is set before setText, so the prefilled label is placed into the
		// FixedLengthDocument built with 30.
		m_NameField.setDocument (new FixedLengthDocument (30));
		m_NameField.setMargin (new Insets (0, 5, 0, 5));
		m_Label.setLabelFor (m_NameField);
		// If the selected item matches none of these types, the field starts empty.
		if (m_SelectedClient instanceof Cluster)
			m_NameField.setText (((ClusterInfo) m_SelectedClient).getClusterLabel());
		else if (m_SelectedClient instanceof Host)
			m_NameField.setText (((HostInfo) m_SelectedClient).getHostLabel());
		else if (m_SelectedClient instanceof HostPort)
			m_NameField.setText (((HostPortInfo) m_SelectedClient).getHostPortLabel());
		vbox.add (m_NameField);
		// Selecting the prefilled text means the first keystroke replaces the old name.
		setInitialFocus (m_NameField);
		m_NameField.selectAll();

		m_NameField.addKeyListener (new EnterKeyListener(this));
		vbox.add (Box.createVerticalStrut (10));

		m_OkButton = new JButton (Resource.getString ("OK"));
		m_OkButton.addActionListener (this);
		vBox.add (m_OkButton);

		vBox.add (Box.createHorizontalStrut (10));

		m_CancelButton = new JButton (Resource.getString ("CANCEL"));
		m_CancelButton.addActionListener (this);
		vBox.add (m_CancelButton);

		vBox.add (Box.createHorizontalStrut (10));

		m_HelpButton = new JButton (Resource.getString ("HELP"));
		m_HelpButton.setMnemonic (Resource.getChar ("HELP_MNEMONIC"));
		vBox.add (m_HelpButton);

		if (hb != null)
			hb.enableHelpOnButton (m_HelpButton, "spool_rename", null);
        // Stores the topic id on the button whether or not a broker was supplied.
        CSH.setHelpIDString(m_HelpButton, "spool_rename");

        vbox.add (vBox);
		vbox.add (Box.createVerticalStrut (10));
		getContentPane().add (vbox);
		getContentPane().add (Box.createHorizontalStrut (20));
		// The dialog is sized to its laid-out preferred size and then fixed.
		setSize (getPreferredSize());
		setResizable (false);
	}
	/**
	 * The Help button has no listener here; its action comes from the broker, when one was given.
	 */
	public void actionPerformed (ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_OkButton)
 			performRename();
		else if (source == m_CancelButton)
			dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
	}
	public void performRename()
	{
		showBusyWindow();
		// Set together with the busy window above before any task starts, so both are in place
		// when the task reports back.
		m_CloseAfterOperation = true;

		// A blank or all-space name renames nothing and just closes the dialog. For example, "   "
		// trims to length 0 and takes this path.
		if (m_NameField.getText().trim().length() == 0)
		{
			dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
			return;
		}

		// If the item matches none of these types, no task starts. The name text is read again
		// inside each performOp instead of being captured here.
		if (m_SelectedClient instanceof HostPortInfo)
		{
			new BackgroundTask (this)
				{
					public void performOp() throws ManagementOperationFailedException
					{
						// Passes the port's current identifier value unchanged along with the new
						// label. ReplaceHostPortDialog passes a newly typed identifier to the same
						// call.
						m_Facade.renameHostPort ((HostPortInfo) m_SelectedClient,
					    		((HostPortInfo) m_SelectedClient).getHostPortName().getValue(),
					    		m_NameField.getText().trim());
					}
				}.start();
		}
		else if (m_SelectedClient instanceof HostInfo)
		{
			new BackgroundTask (this)
				{
					public void performOp() throws ManagementOperationFailedException
					{
						m_Facade.renameHost ((HostInfo) m_SelectedClient,
							m_NameField.getText().trim());
					}
				}.start();
		}
		else if (m_SelectedClient instanceof ClusterInfo)
		{
			new BackgroundTask (this)
				{
					public void performOp() throws ManagementOperationFailedException
					{
						m_Facade.renameCluster ((ClusterInfo) m_SelectedClient, 
							m_NameField.getText().trim());
					}
				}.start();
		}
	}
}
