/*
 * Shows a modal dialog that edits the array cache's start-flush and stop-flush percentages and its
 * cache block size, filled from the cache and block sizes read from the facade at construction. OK
 * validates both percentages, copies the old cache with the new values and, if anything differs,
 * runs setSACacheParams on a BackgroundTask behind a BusyWindow. The dialog passes itself as that
 * task's BackgroundTaskComplete: done closes the dialog, while handleException closes only the
 * busy window and shows the error, leaving the dialog open for another try.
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
import zaltevo.v0841api00.symbol.SACache;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Changes the storage array cache settings: the percentages of unwritten cache data at which
 * flushing starts and stops, and the cache block size. OK sends them with setSACacheParams.
 */
public class CacheSettings extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	/**
	 * Package-visible so the anonymous BackgroundTask in actionPerformed can reach the facade and
	 * m_NewCache. m_BlockSizes runs parallel to the combo entries, with entry i standing for
	 * m_BlockSizes[i] bytes.
	 */
	StorageArrayFacade	m_StorageArrayFacade;
	SACache				m_OldCache;
	SACache				m_NewCache;
	int[]				m_BlockSizes;
	JTextField			m_StartFlushField	= new JTextField(4);
	JTextField			m_StopFlushField	= new JTextField(4);
	JComboBox			m_BlockSizeComboBox	= new JComboBox();
	JButton				m_OkButton			= new JButton();
	private JButton		m_CancelButton		= new JButton();
	private JButton		m_HelpButton		= new JButton();
	private BusyWindow	m_BusyWindow		= null;

	public CacheSettings(Window parent, StorageArrayFacade storageArrayFacade, HelpBroker hb)
	{
		super(parent);
		m_StorageArrayFacade = storageArrayFacade;
		// Read once here; m_OldCache fills the fields and is the baseline that decides whether OK
		// sends anything at all.
		m_OldCache = storageArrayFacade.getStorageArrayInfo().getCache();
		m_BlockSizes = storageArrayFacade.getStorageArrayInfo().getFeatureParameters().getCacheBlockSizes();

		getContentPane().setLayout(new BorderLayout());
		setResizable(false);
		setTitle(Resource.getString("CACHE_SETTINGS_TITLE"));

		JPanel centerPanel = new JPanel(new GridLayout(3, 2, 10, 10));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));

		JLabel startLabel = new WorkaroundJLabel(Resource.getString("CACHE_SETTINGS_START_FLUSH"));
		startLabel.setDisplayedMnemonic(Resource.getChar("CACHE_SETTINGS_START_FLUSH_MNEMONIC"));
		startLabel.setLabelFor(m_StartFlushField);
		// The start-flush field holds the demand flush threshold, and the stop-flush field below
		// holds the demand flush amount.
		m_StartFlushField.setText(Integer.toString(m_OldCache.getDemandFlushThreshold()));
		centerPanel.add(startLabel);
		centerPanel.add(m_StartFlushField);

		JLabel stopLabel = new WorkaroundJLabel(Resource.getString("CACHE_SETTINGS_STOP_FLUSH"));
		stopLabel.setDisplayedMnemonic(Resource.getChar("CACHE_SETTINGS_STOP_FLUSH_MNEMONIC"));
		stopLabel.setLabelFor(m_StopFlushField);
		m_StopFlushField.setText(Integer.toString(m_OldCache.getDemandFlushAmount()));
		centerPanel.add(stopLabel);
		centerPanel.add(m_StopFlushField);

		// block sizes are in bytes and shown in KB
		JLabel blockLabel = new WorkaroundJLabel(Resource.getString("CACHE_SETTINGS_BLOCK_SIZE"));
		blockLabel.setDisplayedMnemonic(Resource.getChar("CACHE_SETTINGS_BLOCK_SIZE_MNEMONIC"));
		blockLabel.setLabelFor(m_BlockSizeComboBox);
		// Each size is shown as whole kilobytes by integer division, so 16384 bytes appears as 16.
		// If no size equals the current block size, the combo keeps its first entry, which
		// DefaultComboBoxModel selects when that entry is added.
		for (int i = 0; i < m_BlockSizes.length; i++)
		{
			m_BlockSizeComboBox.addItem(MessageFormat.format(Resource.getString("CACHE_SETTINGS_KB"),
				new Object[] { Integer.toString(m_BlockSizes[i] / 1024) }));
			if (m_BlockSizes[i] == m_OldCache.getCacheBlkSize())
				m_BlockSizeComboBox.setSelectedIndex(i);
		}
		centerPanel.add(blockLabel);
		centerPanel.add(m_BlockSizeComboBox);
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
			hb.enableHelpOnButton(m_HelpButton, "change_sa_cache", null);
		getContentPane().add("South", southPanel);

		// Enter in any field acts as OK.
		getRootPane().setDefaultButton(m_OkButton);
		super.setInitialFocusTo(m_StartFlushField);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * @return the percentage in the field, or -1 if it is not a number from 0 to 100
	 */
	static int getPercent(JTextField field)
	{
		// Surrounding spaces are trimmed, so " 50 " gives 50, while "101", "-5" and "abc" all give
		// -1.
		try
		{
			int value = Integer.parseInt(field.getText().trim());
			return (value >= 0 && value <= 100) ? value : -1;
		}
		catch (NumberFormatException nfe)
		{
			return -1;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cancel is the only other button wired to this listener, so any other source just closes
		// the dialog without sending anything.
		if (e.getSource() != m_OkButton)
		{
			closeDialog();
			return;
		}

		int start = getPercent(m_StartFlushField);
		int stop = getPercent(m_StopFlushField);
		// Both values are checked before the ordering rule, which needs stop at or below start:
		// start 80 with stop 20 passes, and start 20 with stop 80 is refused. An error leaves the
		// dialog open with the typed values.
		if (start < 0 || stop < 0)
		{
			showError(Resource.getString("CACHE_SETTINGS_INVALID_PERCENT"));
			return;
		}
		if (stop > start)
		{
			showError(Resource.getString("CACHE_SETTINGS_STOP_ABOVE_START"));
			return;
		}

		// Copying the old cache keeps every other cache setting as it was; only the three edited
		// values change.
		m_NewCache = new SACache(m_OldCache);
		m_NewCache.setDemandFlushThreshold(start);
		m_NewCache.setDemandFlushAmount(stop);
		// A selected index of -1, as with an empty block size list, leaves the copied block size
		// untouched.
		if (m_BlockSizeComboBox.getSelectedIndex() >= 0)
			m_NewCache.setCacheBlkSize(m_BlockSizes[m_BlockSizeComboBox.getSelectedIndex()]);

		// When nothing changed, the array is not called at all.
		if (m_NewCache.getDemandFlushThreshold() == m_OldCache.getDemandFlushThreshold()
			&& m_NewCache.getDemandFlushAmount() == m_OldCache.getDemandFlushAmount()
			&& m_NewCache.getCacheBlkSize() == m_OldCache.getCacheBlkSize())
		{
			closeDialog();
			return;
		}

		// The busy window is shown before the task starts and is closed again through done or
		// handleException.
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		new BackgroundTask(this)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				m_StorageArrayFacade.setSACacheParams(m_NewCache);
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
		// The null check lets the Cancel path call this when no busy window was ever shown.
		// Clearing the field makes a second call do nothing.
		if (m_BusyWindow != null)
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		m_BusyWindow = null;
	}

	private void closeDialog()
	{
		closeBusyWindow();
		// Dispatching WINDOW_CLOSING sends the dialog through the same close handling as the title
		// bar button, so its window listeners run.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void done()
	{
		closeDialog();
	}

	public void handleException(Exception e)
	{
		closeBusyWindow();
		// A management failure is turned into a message through its return code; anything else is
		// shown by its toString.
		if (e instanceof ManagementOperationFailedException)
			showError(SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode()));
		else
			showError(e.toString());
	}
}
