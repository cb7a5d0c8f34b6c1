/*
 * Shows a modal dialog with fields for the current password and for the new one typed twice. OK
 * refuses a mismatched new password. Otherwise it runs setSAPassword with the current and new
 * values on a BackgroundTask behind a BusyWindow. The dialog is that task's
 * BackgroundTaskComplete, so done closes it, and handleException shows the error while leaving the
 * dialog open.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Changes the storage array password. The new password is typed twice; OK sends the current and
 * the new one with setSAPassword.
 */
public class PasswordChange extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	/**
	 * Package-visible so the anonymous BackgroundTask in actionPerformed can reach the facade.
	 */
	StorageArrayFacade	m_StorageArrayFacade;
	JPasswordField		m_OldPasswordField		= new JPasswordField(16);
	JPasswordField		m_NewPasswordField		= new JPasswordField(16);
	JPasswordField		m_ConfirmPasswordField	= new JPasswordField(16);
	JButton				m_OkButton				= new JButton();
	private JButton		m_CancelButton			= new JButton();
	private JButton		m_HelpButton			= new JButton();
	private BusyWindow	m_BusyWindow			= null;

	public PasswordChange(Window parent, StorageArrayFacade storageArrayFacade, HelpBroker hb)
	{
		super(parent);
		m_StorageArrayFacade = storageArrayFacade;

		getContentPane().setLayout(new BorderLayout());
		setResizable(false);
		setTitle(Resource.getString("PASSWORD_CHANGE_TITLE"));

		JPanel centerPanel = new JPanel(new GridLayout(3, 2, 10, 10));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
		addField(centerPanel, "PASSWORD_CHANGE_OLD", m_OldPasswordField);
		addField(centerPanel, "PASSWORD_CHANGE_NEW", m_NewPasswordField);
		addField(centerPanel, "PASSWORD_CHANGE_CONFIRM", m_ConfirmPasswordField);
		getContentPane().add("Center", centerPanel);

		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 12));
		m_OkButton.setText(SamResource.getGlobalString("OK"));
		m_OkButton.addActionListener(this);
		southPanel.add(m_OkButton);
		m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
		m_CancelButton.addActionListener(this);
		southPanel.add(m_CancelButton);
		m_HelpButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		southPanel.add(m_HelpButton);
		if (hb != null)
			hb.enableHelpOnButton(m_HelpButton, "change_password", null);
		getContentPane().add("South", southPanel);

		getRootPane().setDefaultButton(m_OkButton);
		super.setInitialFocusTo(m_OldPasswordField);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * The label text comes from key and its mnemonic from key plus _MNEMONIC, so each key needs
	 * both resource entries. The label and field fill one row of the two-column grid.
	 */
	private void addField(JPanel panel, String key, JPasswordField field)
	{
		JLabel label = new WorkaroundJLabel(Resource.getString(key));
		label.setDisplayedMnemonic(Resource.getChar(key + "_MNEMONIC"));
		label.setLabelFor(field);
		panel.add(label);
		panel.add(field);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cancel is the only other button wired here, so any other source closes the dialog with
		// nothing sent.
		if (e.getSource() != m_OkButton)
		{
			closeDialog();
			return;
		}

		// Final copies are needed because the anonymous task reads them after this method has
		// returned.
		final String oldPassword = new String(m_OldPasswordField.getPassword());
		final String newPassword = new String(m_NewPasswordField.getPassword());
		// Only the new and confirm fields are compared. The current password is not checked here
		// and goes to the array as typed.
		if (!newPassword.equals(new String(m_ConfirmPasswordField.getPassword())))
		{
			showError(Resource.getString("PASSWORD_CHANGE_MISMATCH"));
			// On a mismatch both new-password fields are emptied and focus returns to the first of
			// them, while the current password stays filled in.
			m_NewPasswordField.setText("");
			m_ConfirmPasswordField.setText("");
			m_NewPasswordField.requestFocus();
			return;
		}

		// The busy window stays up until done or handleException closes it.
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		new BackgroundTask(this)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				m_StorageArrayFacade.setSAPassword(oldPassword, newPassword);
			}
		}.start();
	}

	private void showError(String text)
	{
		MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), text, 18, 4, 10);
		mb.setVisible(true);
	}

	private void closeBusyWindow()
	{
		// The null check covers calls from Cancel, when no busy window was shown. Clearing the
		// field makes a repeat call do nothing.
		if (m_BusyWindow != null)
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		m_BusyWindow = null;
	}

	private void closeDialog()
	{
		closeBusyWindow();
		// WINDOW_CLOSING goes through the dialog's normal close handling, so its window listeners
		// see the close.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void done()
	{
		closeDialog();
	}

	public void handleException(Exception e)
	{
		// Only the busy window closes on failure, so the user can correct the input and press OK
		// again. A management failure is shown by the message for its return code.
		closeBusyWindow();
		if (e instanceof ManagementOperationFailedException)
			showError(SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode()));
		else
			showError(e.toString());
	}
}
