package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.symbol.RAIDLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

///////////////////////////////////////////////////////////////
// ConfirmationBoxListener
///////////////////////////////////////////////////////////////
class ConfirmationBoxListener extends WindowAdapter implements ActionListener, BackgroundTaskComplete
{
	// ////////////////////////////////////////////////////////////
	// Definitions
	// ////////////////////////////////////////////////////////////
	static final int CLOSE_BUSY_WINDOW = 2;
	static final int UNQUIESCE_CONTROLLER = 6;

	// ////////////////////////////////////////////////////////////
	// Data members
	// ////////////////////////////////////////////////////////////
	private MenuAndToolBarListener m_MenuListener;
	MainFrame m_MainFrame;

	private VolumeInfo m_Volume = null;
	private VolumeInfo[] m_Volumes;

	private int m_SegmentSize = 0;

	// Busy window object
	private BusyWindow m_BusyWindow;

	private MessageBox m_MCStopIndications;

	// if pressed for UnQuiesce Controller
	//
	private MessageBox m_MCUnQuiesceController;

	private RAIDLevel m_RaidLevel = new RAIDLevel();

	int m_CurrentTask = -1;

	// ////////////////////////////////////////////////////////////
	// Constructor
	// ////////////////////////////////////////////////////////////
	public ConfirmationBoxListener()
	{
	}

	// ////////////////////////////////////////////////////////////
	// Action listener implementation
	// ////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent event)
	{
		// check confirmed "Set Controller Clocks" or "Automatic Configuration" box
		//
		Object source = event.getSource();
		if(source == m_MenuListener.m_MbSetControllerClocks)
		{
			setControllerClocks(m_MenuListener.m_MbSetControllerClocks);
			return;
		}
		if(source == m_MenuListener.m_MbAutomaticConfig)
		{
			autoConfig(m_MenuListener.m_MbAutomaticConfig);
			return;
		}
	}

	// calls jal helper method to perform the auto-configuration
	//
	private void autoConfig(ConfirmationBox box)
	{
		//
		//executes a new thread that calls jal helper method to perform the auto-configuration
		//
		new BackgroundTask(box)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				m_MainFrame.m_StorageArrayFacade.autoSAConfiguration();
			}
		}.start();
	}

	// ////////////////////////////////////////////////////////////
	// Implementation of background task complete interface
	// ////////////////////////////////////////////////////////////
	// closes busy window
	//
	public void dispose()
	{
		if(m_BusyWindow != null)
		{
			m_MainFrame.setEnabled(true);
			m_BusyWindow.setVisible(false);
			m_BusyWindow.dispose();
			m_BusyWindow = null;
		}
	}

	public void done()
	{
		switch(m_CurrentTask)
		{
		case CLOSE_BUSY_WINDOW:
			{
				dispose();
				break;
			}
		case UNQUIESCE_CONTROLLER:
			{
				unQuiesceController();
				break;
			}
		}
	}

	// handles the exception and displays the appropriate error
	//
	public void handleException(Exception e)
	{
		if(m_BusyWindow != null)
			m_BusyWindow.setVisible(false);

		// management operation failed
		//
		if(e instanceof ManagementOperationFailedException)
		{
			ManagementOperationFailedException mofe = (ManagementOperationFailedException)e;
			MessageBox mb =
				new MessageBox(
					m_MainFrame,
					SamResource.getGlobalString("ERROR"),
					SamResource.getErrorString(mofe.getJALReturnCode()),
					18,
					4,
					10);
			mb.setVisible(true);
		}
		else
		{
			MessageBox mb =
				new MessageBox(
					m_MainFrame,
					SamResource.getGlobalString("ERROR"),
					e.toString(),
					18,
					4,
					10);
			mb.setVisible(true);
		}
	}

	private void hideBusyWindow()
	{
		if (m_BusyWindow != null)
		{
			m_BusyWindow.setVisible(false);
		}
	}

	private void resetConfig()
	{
		showBusyWindow();
		new BackgroundTask(this)
		{
			public void performOp()
				throws ManagementOperationFailedException
			{
				m_MainFrame.m_StorageArrayFacade.clearSAConfiguration();
			}
		}.start();
	}

	private void setControllerClocks(ConfirmationBox box)
	{
		//
		//executes a new thread that calls jal helper method to set the controller clocks
		//
		new BackgroundTask(box)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				m_MainFrame.m_StorageArrayFacade.setControllerTime();
			}
		}.start();
	}

	// sets the mainframe, and the menu listener objects
	//
	public void setMainAndMenuListener(MainFrame mainFrame, MenuAndToolBarListener menuListener)
	{
		m_MainFrame = mainFrame;
		m_MenuListener = menuListener;
	}

	// shows the busy window, creating it if needed
	//
	void showBusyWindow()
	{
		if (m_BusyWindow == null)
			m_BusyWindow = new BusyWindow(m_MainFrame);

		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	}

	// unQuiesce service
	//
	private void unQuiesceController()
	{
		// hide the busy window if visible
		if (m_BusyWindow != null)
			m_BusyWindow.setVisible(false);

		m_MCUnQuiesceController =
			new MessageBox(
				m_MainFrame,
				Resource.getString("MB_UNQUIESCE_CONTROLLER_DIALOG_TITLE"),
				Resource.getString("MB_UNQUIESCE_CONTROLLER_DIALOG_TEXT"),
				3,
				4,
				10);
		m_MCUnQuiesceController.setVisible(true);
	}

	// ////////////////////////////////////////////////////////////
	// Window adapter implementation
	// ////////////////////////////////////////////////////////////
	//
	// will be called when the dialog is closed; resets the
	// configuration if the dialog was confirmed.
	//
	public void windowClosed(WindowEvent e)
	{
		ConfirmationDialog cb = (ConfirmationDialog)e.getSource();
		if(cb.wasConfirmed())
		{
			resetConfig();
		}
	}

}
