/*
 * Lets the user pick a failover alert delay from 0 to 60 and writes it to the storage array in the
 * background. The constructor builds the layout and sets the spin box from the array's current
 * delay period divided by 60. OK with an unchanged value just closes; otherwise it shows a busy
 * window and starts a BackgroundTask that reports back to this dialog. The done callback closes
 * both windows, while handleException closes only the busy window and shows an error, leaving the
 * dialog open so the user can retry or cancel.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FailoverAlertDelayDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	// ///////////////////////////////////////////////////////////////////////////////////
	// Data Members
	// ///////////////////////////////////////////////////////////////////////////////////
	private JButton	 m_OkButton 		= new JButton();
	private JButton	 m_CancelButton 	= new JButton();
	private JButton	 m_HelpButton 		= new JButton();
	/**
	 * Built with a reference to this dialog so that the spin box's own action (see MySpinBox)
	 * presses OK; field initializers run after super(parent), so this is set before the
	 * constructor body uses it.
	 */
	MySpinBox			 	 m_DelaySpinBox = new MySpinBox(this);
	/**
	 * The spin box value at open time, kept so OK can skip the remote call when nothing changed.
	 */
	private int				 	 m_InitialPosition;
	/**
	 * Stays null until OK is pressed with a changed value; closeBusyWindow checks for null so
	 * Cancel and the unchanged-OK path still work.
	 */
	private BusyWindow m_BusyWindow = null;
	/**
	 * Package-visible so the anonymous BackgroundTask created in actionPerformed can reach it.
	 */
	StorageArrayFacade m_StorageArrayFacade;

	// ///////////////////////////////////////////////////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////////////////////////////////////////////////
	public FailoverAlertDelayDialog(Window parent, StorageArrayFacade storageArrayFacade, HelpBroker hb)
	{
		super(parent);

		JPanel	    centerPanel			= new JPanel(new GridBagLayout());
		JPanel    southPanel			= new JPanel(new FlowLayout(FlowLayout.CENTER,12,12));
		JLabel	    spinBoxLabel	= new WorkaroundJLabel();

		final int TOP_OFFSET		= 10;
		final int SIDE_OFFSET		= 15;
		final int PREFERRED_WIDTH	= 300;
		final int TIME_DELAY_INTERVAL_MAX = 60;
		// Two MessageFormat arguments for the spin box label: {0} gets the minimum "0" and {1} the
		// maximum "60".
		Object[]	    args				= new Object[2];

		// All of the dialog
		getContentPane().setLayout(new BorderLayout());
		// Calls the overridden setVisible with false, so no focus request is made during
		// construction.
		setVisible(false);
		setResizable(false);
		m_StorageArrayFacade = storageArrayFacade;

		// -===============--- ---===============--- ---===============--
		//  Static Instructions Information
		// -===============--- ---===============--- ---===============--
		TextAreaNoFocus				      textArea							= new TextAreaNoFocus(centerPanel.getBackground(), Resource.getString("FAILOVER_ALERT_DELAY_STATIC_TEXT"));
		GridBagConstraints				textAreaConstraints		= new GridBagConstraints();
		textAreaConstraints.gridx			= GridBagConstraints.RELATIVE;
		textAreaConstraints.weightx			= 1.0D;
		textAreaConstraints.weighty			= 1.0D;
		textAreaConstraints.fill				= GridBagConstraints.BOTH;
		textAreaConstraints.anchor				= GridBagConstraints.WEST;
		// REMAINDER puts the instructions on a full row of their own, with weight so they take the
		// extra space.
		textAreaConstraints.gridwidth			= GridBagConstraints.REMAINDER;
		textAreaConstraints.insets				= new Insets(TOP_OFFSET, SIDE_OFFSET, 0, SIDE_OFFSET);
		((GridBagLayout)centerPanel.getLayout()).setConstraints(textArea, textAreaConstraints);
		centerPanel.add(textArea);

		// Configure help broker
		if(hb != null)
			hb.enableHelpKey(getRootPane(), "notify_AVT_failover", null);

		// -===============--- ---===============--- ---===============--
		//  SpinBox Information
		// -===============--- ---===============--- ---===============--
		GridBagConstraints		spinBoxLabelConstraints = new GridBagConstraints();
		spinBoxLabelConstraints.gridx			= GridBagConstraints.RELATIVE;
		spinBoxLabelConstraints.gridy			= GridBagConstraints.RELATIVE;
		spinBoxLabelConstraints.weightx			= 1.0D;
		spinBoxLabelConstraints.fill			= GridBagConstraints.HORIZONTAL;
		spinBoxLabelConstraints.anchor			= GridBagConstraints.WEST;
		spinBoxLabelConstraints.gridwidth		= GridBagConstraints.REMAINDER;
		// Bottom inset only, so the label sits directly under the instruction text and above the
		// spin box.
		spinBoxLabelConstraints.insets			= new Insets(0, SIDE_OFFSET, TOP_OFFSET, SIDE_OFFSET);
		((GridBagLayout)centerPanel.getLayout()).setConstraints(spinBoxLabel, spinBoxLabelConstraints);
		centerPanel.add(spinBoxLabel);

		// Set the spin box's label information
		args[0] = Integer.toString(0);
		args[1] = Integer.toString(TIME_DELAY_INTERVAL_MAX);

		spinBoxLabel.setText(MessageFormat.format(Resource.getString("FAILOVER_ALERT_DELAY_SPINBOX_LABEL"), args));
		spinBoxLabel.setDisplayedMnemonic(Resource.getChar("FAILOVER_ALERT_DELAY_SPINBOX_LABEL_MNEMONIC"));
		// Links the label to the spin box so its mnemonic key moves focus to the spin box.
		spinBoxLabel.setLabelFor(m_DelaySpinBox);

		// All of the dialog
		getContentPane().add("Center", centerPanel);

		// -===============--- ---===============--- ---===============--
		//  Spin Box
		// -===============--- ---===============--- ---===============--
		GridBagConstraints spinBoxConstraints  = new GridBagConstraints();
		spinBoxConstraints.gridx			= 0;
		spinBoxConstraints.gridy			= GridBagConstraints.RELATIVE;
		spinBoxConstraints.fill				= GridBagConstraints.NONE;
		spinBoxConstraints.anchor			= GridBagConstraints.WEST;
		// Column 0, not stretched (fill NONE), so the spin box keeps its natural width at the left
		// edge.
		spinBoxConstraints.gridwidth		= GridBagConstraints.RELATIVE;
		spinBoxConstraints.insets			= new Insets(0, SIDE_OFFSET, TOP_OFFSET, 10);
		((GridBagLayout)centerPanel.getLayout()).setConstraints(m_DelaySpinBox, spinBoxConstraints);

		// Set the spin box's display parameters
		centerPanel.add(m_DelaySpinBox);
		// Range is 0 to 60 inclusive, matching the numbers shown in the label text.
		m_DelaySpinBox.setMaximum(TIME_DELAY_INTERVAL_MAX);
		m_DelaySpinBox.setMinimum(0);

		// Setup the initial position of the spin box
		m_InitialPosition = storageArrayFacade.getStorageArrayInfo().getVolXferAlertDelayPeriod() / 60;			// minutes
		m_DelaySpinBox.setPosition(m_InitialPosition);
		m_DelaySpinBox.setEnabled(true);
		m_DelaySpinBox.setIncrement(1);

		// -===============--- ---===============--- ---===============--
		//  OK Button
		// -===============--- ---===============--- ---===============--
		m_OkButton.setText(SamResource.getGlobalString("OK"));
		m_OkButton.addActionListener(this);
		southPanel.add(m_OkButton);

		// -===============--- ---===============--- ---===============--
		//  Cancel Button, Help Button
		// -===============--- ---===============--- ---===============--
		m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
		m_CancelButton.addActionListener(this);
		southPanel.add(m_CancelButton);

		// No action listener is added here; the help broker, when one was passed in, supplies the
		// button's behaviour.
		m_HelpButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		southPanel.add(m_HelpButton);

		// -===============--- ---===============--- ---===============--
		//  Help
		// -===============--- ---===============--- ---===============--
		if(hb != null)
			hb.enableHelpOnButton(m_HelpButton, "change_failover_alert_delay", null);

		// Configure the help button
		CSH.setHelpIDString(m_HelpButton, "change_failover_alert_delay");

		// The south (button) panel
		getContentPane().add("South", southPanel);
		setTitle(Resource.getString("FAILOVER_ALERT_DELAY_TITLE"));

		// Calculate preferred width, and set preferred sizes
		int width = southPanel.getPreferredSize().width - (SIDE_OFFSET * 2);
		width = width < PREFERRED_WIDTH ? PREFERRED_WIDTH : width;

		// display an area
		textArea.setSize(new Dimension(width, textArea.getPreferredSize().height));
		pack();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// ActionListener Implementation
	// ///////////////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == m_CancelButton)
		{
			closeDialog();
		}
		else
		if(e.getSource() == m_OkButton)
		{
			// Change the FailoverAlertDelay parameter only if the user has changed the
			// current value -- I.e. compare the initial position and the current position
			if(m_DelaySpinBox.getValue() == m_InitialPosition)
			{
				closeDialog();
				return;
			}

			// Show busy window
			m_BusyWindow = new BusyWindow(this);		// self as parent
			m_BusyWindow.setVisible(true);
			m_BusyWindow.toFront();

			// Passing this makes the dialog the completion listener: done on success,
			// handleException on failure.
			new BackgroundTask(this)								// self as listener
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// The spin box value is read when the task runs, not when OK was clicked, and
					// is passed to the facade as is.
					m_StorageArrayFacade.setVolXferAlertDelayPeriod(m_DelaySpinBox.getValue());
				}
			}.start();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// Implementation of background task complete interface
	// ///////////////////////////////////////////////////////////////////////////////////

	// Closes the busy window
	private void closeBusyWindow()
	{
		// Close the busy window
		if(m_BusyWindow != null)
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}

	// Closes the busy window and this dialog
	private void closeDialog()
	{
		closeBusyWindow();
		// Closing by event goes through the same window-closing path as the title-bar close
		// button.
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	// Called when a successful background task is completed
	public void done()
	{
		// Runs only after the background write succeeds; on failure handleException runs instead
		// and the dialog stays open.
		closeDialog();			// close this dialog
	}
	// handles the exception and displays the appropriate error
	//
	public void handleException(Exception e)
	{
		// The dialog is left open; only the busy window closes before the error box is shown.
		closeBusyWindow();

		// management operation failed
		if(e instanceof ManagementOperationFailedException)
		{
			ManagementOperationFailedException mofe = (ManagementOperationFailedException)e;
			// For a management failure, the message shown is looked up from the JAL return code
			// instead of the exception text.
			MessageBox mb = new MessageBox(this,
								   SamResource.getGlobalString("ERROR"),
								   SamResource.getErrorString(mofe.getJALReturnCode()),
								   18,
								   4,
								   10);
			mb.setVisible(true);
		}
		else
		{
			MessageBox mb = new MessageBox(this,
								   SamResource.getGlobalString("ERROR"),
								   e.toString(),
								   18,
								   4,
								   10);
			mb.setVisible(true);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// Override the component visibility method
	// ///////////////////////////////////////////////////////////////////////////////////
	public void setVisible(boolean visible)
	{
		// First -- forward to the parent
		super.setVisible(visible);

		// If we're being made visible then give the spin box the focus
		if(visible)
			m_DelaySpinBox.requestFocus();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// Static Nested Class -- Override the performAction() method
	// ///////////////////////////////////////////////////////////////////////////////////
	static class MySpinBox extends SpinBox
	{
		/**
		 * Back-reference used to reach the outer dialog's private OK button.
		 */
		private final FailoverAlertDelayDialog dialog;

		MySpinBox(FailoverAlertDelayDialog dialog)
		{
			this.dialog = dialog;
		}

		// ///////////////////////////////////////////////////////////////////////////////////
		// Class Overrides
		// ///////////////////////////////////////////////////////////////////////////////////
		protected void performAction()
		{
			// doClick routes through actionPerformed, so the unchanged-value check and background
			// write run exactly as for a mouse click.
			dialog.m_OkButton.doClick();
		}
	}
}
