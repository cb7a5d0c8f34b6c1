/*
 * Gives an existing host port a new identifier and label. The dialog shows the current identifier,
 * an editable combo for the new identifier, and a text field prefilled with the current label.
 * Making the dialog visible starts a PortComboInitializer, which fetches unnamed host port
 * identifiers in the background and refills the combo. OK, or Enter in the combo's editor, sets
 * m_CloseAfterOperation and calls replaceHostPort. That method parses the editor text into 8 bytes
 * and keeps the dialog open with an error if parsing fails. Otherwise it starts a BackgroundTask
 * that passes the port, the parsed bytes and the label text to renameHostPort.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.EtchedSeparator;
import zaltevo.v0841api00.sam.util.WorkaroundEditableJComboBox;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

class ReplaceHostPortDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	JComboBox m_PortIDCombo;
	JTextField m_PortLabelField;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	HostPortInfo m_SelectedHostPort;
	/**
	 * Written by replaceHostPort before the task starts and read inside the task's performOp.
	 */
	byte[] m_HostPortIdentifier;

	/**
	 * Attached to the combo's editor text field, because typed keys go to the editor component
	 * rather than to the combo itself.
	 */
	private static class EnterKeyListener extends KeyAdapter
	{
		private final ReplaceHostPortDialog dialog;
		EnterKeyListener(ReplaceHostPortDialog dialog)
   		{
   			this.dialog = dialog;
		}

		public void keyPressed (KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Set before the call, the same as on the OK path in actionPerformed.
				dialog.m_CloseAfterOperation = true;
				dialog.replaceHostPort();
			}
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				dialog.dispatchEvent (new WindowEvent
					(dialog, WindowEvent.WINDOW_CLOSING));
		}
	}

	public ReplaceHostPortDialog (Window parent, StorageArrayFacade facade, HostPortInfo selectedHostPort, HelpBroker hb)
	{
		super (parent, facade.getStorageArrayInfo());
		m_Facade = facade;
		m_SelectedHostPort = selectedHostPort;
		setTitle (Resource.getString("REPLACE_HOST_PORT_TITLE"));
		getContentPane().setLayout (new BoxLayout (getContentPane(), BoxLayout.X_AXIS));
		getContentPane().add (Box.createHorizontalStrut (20));

		if (hb != null)
			hb.enableHelpKey (getRootPane(), "spool_replace_hostport", null);

		Container vbox = Box.createVerticalBox();
		vbox.add (Box.createVerticalStrut (10));

		Container curIdBox = Box.createHorizontalBox();
		// The current identifier is the only argument given to the REPLACE_HOST_PORT_CUR_ID
		// pattern.
		Object[] curIdParams = new Object[1];
		curIdParams[0] = selectedHostPort.getHostPortIdentifier();
		curIdBox.add (
			new WorkaroundJLabel (MessageFormat.format 
				(Resource.getString ("REPLACE_HOST_PORT_CUR_ID"), curIdParams)));
		curIdBox.add (Box.createHorizontalGlue());
		vbox.add (curIdBox);

		vbox.add (Box.createVerticalStrut (10));

		Container replStrap = Box.createHorizontalBox();
		replStrap.add (new WorkaroundJLabel (Resource.getString ("REPLACE_HOST_PORT_REPLACEMENT")));
		replStrap.add (new EtchedSeparator());
		vbox.add (replStrap);
		vbox.add (Box.createVerticalStrut (10));

		WorkaroundJLabel idLabel = new WorkaroundJLabel (Resource.getString ("REPLACE_HOST_PORT_NEW_ID"));
		idLabel.setDisplayedMnemonic (Resource.getChar ("REPLACE_HOST_PORT_NEW_ID_MNEMONIC"));
		idLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
		m_PortIDCombo = new WorkaroundEditableJComboBox();
		idLabel.setLabelFor (m_PortIDCombo);
		m_PortIDCombo.setAlignmentX (Component.LEFT_ALIGNMENT);
		m_PortIDCombo.setEditable (true);
		// At most four rows show in the drop-down. The editor gets a FixedLengthDocument built
		// with 16, the same number the invalid-identifier message reports. The casts assume the
		// editor component is a JTextField.
		m_PortIDCombo.setMaximumRowCount (4);
		((JTextField) m_PortIDCombo.getEditor().getEditorComponent()).addKeyListener (
			new EnterKeyListener (this));
		((JTextField) m_PortIDCombo.getEditor().getEditorComponent()).setDocument (
			new FixedLengthDocument (16));
		((JTextField) m_PortIDCombo.getEditor().getEditorComponent()).setBackground (
			UIManager.getColor ("window"));
		// The starting item is the hex form of an 8-byte zero array. PortComboInitializer.done
		// removes it along with any other items once the fetch succeeds.
		m_PortIDCombo.addItem (Convert.toHexNoSpaces (new byte[8]));
		// Initial focus goes to the editor component, so typing lands in the identifier text.
		setInitialFocus ((JComponent) m_PortIDCombo.getEditor().getEditorComponent());

		WorkaroundJLabel portLabel = new WorkaroundJLabel (Resource.getString ("REPLACE_HOST_PORT_PORT_LABEL"));
		portLabel.setDisplayedMnemonic (Resource.getChar ("REPLACE_HOST_PORT_PORT_LABEL_MNEMONIC"));
		portLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
		m_PortLabelField = new JTextField();
		m_PortLabelField.setAlignmentX (Component.LEFT_ALIGNMENT);
		m_PortLabelField.setEditable (true);
		m_PortLabelField.setBackground (UIManager.getColor ("window"));
		m_PortLabelField.setColumns (15);
		m_PortLabelField.setDocument (new FixedLengthDocument (30));
		// Prefilled and selected, so typing replaces the old label, while pressing OK without
		// edits keeps it.
		m_PortLabelField.setText (selectedHostPort.getHostPortLabel());
		m_PortLabelField.selectAll();
		portLabel.setLabelFor (m_PortLabelField);
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout (new GridBagLayout());
		// One constraints object is reused, and only gridx, gridy and insets change, so fill,
		// anchor and weights carry over to all four cells. Labels sit in row 0 above their inputs
		// in row 1. Column 0 holds the identifier with a 10-pixel right inset and column 1 holds
		// the label with 5. Equal weightx makes the two columns share spare width.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 0;
		c.ipady = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets (0, 0, 5, 10);
		inputPanel.add (idLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		inputPanel.add (m_PortIDCombo, c);

		c.gridx = 1;
		c.gridy = 0;
		c.insets = new Insets (0, 0, 5, 5);
		inputPanel.add (portLabel, c);

		c.gridx = 1;
		c.gridy = 1;
		inputPanel.add (m_PortLabelField, c);

		vbox.add (inputPanel);
		vbox.add (Box.createVerticalStrut (10));

		Container hbox = Box.createHorizontalBox();

		m_OkButton = new JButton (Resource.getString ("OK"));
		m_OkButton.addActionListener (this);
		hbox.add (m_OkButton);

		hbox.add (Box.createHorizontalStrut (10));
		m_CancelButton = new JButton (Resource.getString ("CANCEL"));
		m_CancelButton.addActionListener (this);
		hbox.add (m_CancelButton, null);

		hbox.add (Box.createHorizontalStrut(10));
		m_HelpButton = new JButton (Resource.getString ("HELP"));
		m_HelpButton.setMnemonic (Resource.getChar ("HELP_MNEMONIC"));
		hbox.add (m_HelpButton);

		if (hb != null)
			hb.enableHelpOnButton (m_HelpButton, "spool_replace_hostport", null);
        CSH.setHelpIDString(m_HelpButton, "spool_replace_hostport");

        vbox.add (hbox);
		vbox.add (Box.createVerticalStrut (10));

		getContentPane().add (vbox);
		getContentPane().add (Box.createHorizontalStrut (20));
		createEscapeListener (m_PortIDCombo);
		// A fixed size, whereas RenameDialog sizes itself to its preferred size.
		setSize (370, 210);
		setResizable (false);
	}
	public void actionPerformed (ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_OkButton)
 		{
			m_CloseAfterOperation = true;
			replaceHostPort();
		}
		else if (source == m_CancelButton)
			dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
	}
	/**
	 * Each call creates a new initializer, which shows its own busy window and fetches again. The
	 * initializer is not kept.
	 */
	public void loadComboBoxes()
	{
		new PortComboInitializer (this, m_Facade, m_PortIDCombo);
	}
	public void replaceHostPort()
	{
		Object[] idSizeParam = new Object[1];

		try
		{
			// Parses the editor's text rather than the selected item, so typed and picked
			// identifiers are handled alike, since picking an entry puts its hex text into the
			// editor.
			m_HostPortIdentifier = Convert.toBin ((String) m_PortIDCombo.getEditor().getItem(),
				8);
		}
		catch (NumberFormatException e)
		{
			// The format argument is the string "16", the same length given to the editor's
			// document.
			idSizeParam[0] = String.valueOf (16);
			new MessageBox (this,
				SamResource.getGlobalString ("ERROR"),
				MessageFormat.format (
					Resource.getString ("CREATE_HOST_PORT_INVALID_IDENTIFIER"),
					idSizeParam),
				MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible (true);
			// Returns before any busy window or task, so the dialog stays open for another try
			// even though m_CloseAfterOperation was already set.
			return;
		}

		showBusyWindow();
		new BackgroundTask (this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// The label text is passed as typed, without trimming, and may still be the
					// unchanged prefilled label.
					m_Facade.renameHostPort (m_SelectedHostPort, m_HostPortIdentifier,
						m_PortLabelField.getText());
				}
			}.start();
	}
	/**
	 * The combo load starts only after super.setVisible returns, and only when the dialog is being
	 * shown; hiding it starts nothing.
	 */
	public void setVisible (boolean cond)
	{
		super.setVisible (cond);
		if (cond)
			loadComboBoxes();
	}
}
