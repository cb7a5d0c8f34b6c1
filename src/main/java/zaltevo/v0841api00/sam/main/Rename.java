package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class displays a window that allows a user to rename an object.
 */
class Rename extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	/**
	 * Maximum length of a name.
	 */
	public static final int          MAX_STRING_LENGTH = 30;
	
	/**
	 * Rename Volume flag.
	 */
	static final int                 RENAME_VOLUME = 4;
	
	/**
	 * Rename storage array flag.
	 */
	static final int                 RENAME_ARRAY = 5;

	/**
	 * Rename snapshot volume flag.
	 */
	static final int                 RENAME_SNAPSHOT = 6;

	/**
	 * The new name of the object.
	 */
	String                           m_NewName = null;	

	/**
	 * The old name of the object.
	 */
	private String                   m_OldName = null;	
	
	/**
	 * The textfield.
	 */
	private JTextField               m_TextField = null;
	
	/**
	 * The <tt>OK</tt> button.
	 */
	private JButton                  m_OkButton = null;
	
	/**
	 * The <tt>Cancel</tt> button.
	 */
	private JButton                  m_CancelButton = null;
	
    /**
	 * The <tt>Help</tt> button.
	 */
	private JButton                  m_HelpButton = null;
	
	/**
	 * The action listener.
	 */
	private ActionListener           m_Listener = null;
	
	/**
	 * The busy window.
	 */
	private BusyWindow               m_BusyWindow = null;

	/**
	 * TextField Label
	 */
	private JLabel                   m_TextFieldLabel;

	/**
	 * StorageArray Facade
	 */
	StorageArrayFacade               m_Facade;

	/**
	 * Type of Object (RENAME_VOLUME, RENAME_ARRAY or RENAME_SNAPSHOT)
	 */
	private int                      m_RenameType = 0;
	
	/**
	 * Volume to be renamed
	 */
	 VolumeInfo						m_Volume = null;

    /**
	 * Snapshot volume to be renamed
	 */
	 SnapshotVolumeInfo				m_SnapshotVolume = null;
	 
	 /**
	  * The parent.
	  */
	 private Window m_Parent;

	/**
	 * Constructor.
	 *
	 * @param parent the parent
	 */
	private Rename(Window parent)
	{
		super(parent);
		
        m_TextFieldLabel = new WorkaroundJLabel("  ");

        Container contentPane = getContentPane();
        
        Container panel = new JPanel(new GridBagLayout());
        
        //{{INIT_CONTROLS
        setResizable(false);
        contentPane.setLayout(new BorderLayout());
        setVisible(false);
        
        //{BODY
        setSize(360,130);
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        //}
        
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new Insets(15, 15, 0, 15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_TextFieldLabel, gridBagConstraints);
        panel.add(m_TextFieldLabel);

        m_TextField = new JTextField();
        m_TextField.setMargin(new Insets(0,5,0,5));
        m_TextField.setDocument(new FixedLengthDocument(MAX_STRING_LENGTH));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new Insets(0, 15, 0, 15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_TextField, gridBagConstraints);
        panel.add(m_TextField);
        

        contentPane.add(BorderLayout.CENTER, panel);


        panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        contentPane.add(BorderLayout.SOUTH, panel);
        
        m_OkButton = new JButton();
        m_OkButton.setText(SamResource.getGlobalString("OK")); // (NOI18n)
        panel.add(m_OkButton);
        
        m_CancelButton = new JButton();
        m_CancelButton.setText(SamResource.getGlobalString("CANCEL")); // (NOI18n)
        panel.add(m_CancelButton);

		m_HelpButton = new JButton();
		m_HelpButton.setText(SamResource.getGlobalString("HELP")); // (NOI18n)
		m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC")); // (NOI18n)
		panel.add(m_HelpButton);

        //}}


		//{{REGISTER_LISTENERS
		m_OkButton.addActionListener(this);
		m_CancelButton.addActionListener(this);
		SymWindow addWindowListener = new SymWindow();
		this.addWindowListener(addWindowListener);
		m_TextField.addKeyListener(new EnterKeyListener(this));
		//}}

		//
		//Grow the dialog if its preferred size is larger
		//than the current size.
		//
		Dimension dialogSizeHints = getPreferredSize();
		Dimension dialogSize = getSize();
		if (dialogSize.width < dialogSizeHints.width)
		{
			dialogSize.width = dialogSizeHints.width + 10;
		}
		if (dialogSize.height < dialogSizeHints.height)
		{
			dialogSize.height = dialogSizeHints.height + 10;
		}
		setSize(dialogSize);

	}

	/**
	 * Creates a new dialog box for renaming SnapshotVolumes
	 *
	 * @param parent      the parent window
	 * @param facade      the StorageArrayFacade
	 * @param broker      the HelpBroker
	 */
	public Rename(Window parent, SnapshotVolumeInfo SnapshotVolume, StorageArrayFacade facade, HelpBroker broker)
	{
        this(parent);
        
        m_Parent = parent;
        m_Facade = facade;
        m_SnapshotVolume = SnapshotVolume;
        
		//{{INIT_CONTROLS
		setTitle(Resource.getString("RENAME_SNAPSHOT_VOLUME_DIALOG_TITLE"));
		m_TextFieldLabel.setText(Resource.getString("RENAME_SNAPSHOT_VOLUME_LABEL"));
        m_OldName = m_SnapshotVolume.getUserAssignedLabel();
        m_TextField.setText(m_OldName);
        m_NewName = m_OldName;
		m_RenameType = RENAME_SNAPSHOT;
		//}}

		if(broker != null)
		{
			broker.enableHelpKey(this.getRootPane(), "volume_rename", null);
			broker.enableHelpOnButton(m_HelpButton, "volume_rename", null);
		}
		CSH.setHelpIDString(m_HelpButton, "volume_rename");
	}
	
	/**
	 * Creates a new dialog box for renaming the storage array
	 *
	 * @param parent      the parent window
	 * @param facade      the StorageArrayFacade
	 * @param broker      the HelpBroker
	 */
	public Rename(Window parent, StorageArrayFacade facade, HelpBroker broker)
	{
        this(parent);
        
        m_Parent = parent;
        m_Facade = facade;
        
		//{{INIT_CONTROLS
		setTitle(Resource.getString("RENAME_ARRAY_DIALOG_TITLE"));
		m_TextFieldLabel.setText(Resource.getString("RENAME_ARRAY_LABEL"));
		m_TextFieldLabel.setDisplayedMnemonic(Resource.getChar("RENAME_ARRAY_LABEL_MNEMONIC")); // (NOI18N)
		m_TextFieldLabel.setLabelFor(m_TextField);
		m_OldName = facade.getStorageArrayInfo().getUserAssignedLabel();
		m_TextField.setText(m_OldName);
		m_NewName = m_OldName;
		m_RenameType = RENAME_ARRAY;	
		//}}

		if(broker != null)
		{
			broker.enableHelpKey(this.getRootPane(), "sarray_rename", null);
			broker.enableHelpOnButton(m_HelpButton, "sarray_rename", null);
		}
		CSH.setHelpIDString(m_HelpButton, "sarray_rename");
	}
	
	
	/**
	 * Creates a new dialog box for renaming Volumes.
	 *
	 * @param parent             the parent window
	 * @param volume   		 	 VolumeInfo for this volume
	 * @param facade             the StorageArrayFacade
	 * @param broker             the HelpBroker
	 */	
	public Rename(Window parent, VolumeInfo volume, StorageArrayFacade facade, HelpBroker broker)
	{
        this(parent);
        
        m_Parent = parent;
        m_Facade = facade;
		m_Volume = volume;

        //{{INIT_CONTROLS
		setTitle(Resource.getString("RENAME_VOLUME_DIALOG_TITLE"));
		m_TextFieldLabel.setText(Resource.getString("RENAME_VOLUME_LABEL"));
		m_TextFieldLabel.setDisplayedMnemonic(Resource.getChar("RENAME_VOLUME_LABEL_MNEMONIC")); // (NOI18N)
		m_TextFieldLabel.setLabelFor(m_TextField);
		m_OldName = volume.getUserAssignedLabel();
		m_TextField.setText(m_OldName);
		m_NewName = m_OldName;
		m_RenameType = RENAME_VOLUME;	
        //}}

		if(broker != null)
		{
			broker.enableHelpKey(this.getRootPane(), "volume_rename", null);
			broker.enableHelpOnButton(m_HelpButton, "volume_rename", null);
		}
		CSH.setHelpIDString(m_HelpButton, "volume_rename");
	}


	/**
	 * Handler for all action events.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if (obj == m_OkButton) {
			doRenameObject();
		} else if (obj == m_CancelButton) {
			closeWindow();
		}
	}

	/**
	 * Close the window.
	 */
	protected void closeWindow()
	{
		super.closeWindow();
	}


	/**
	 * Rename the object through the Facade.
	 */
	private void doRenameObject() {
		m_NewName = m_TextField.getText().trim();

		//if the content of the TextField has not been modified,
		//disregard the change request...
		if ( ( !m_NewName.equals(m_OldName) ) && (m_NewName.length() != 0) ) 
		{
			//keep the user busy
			m_BusyWindow = new BusyWindow(this);
			m_BusyWindow.setVisible(true);

			//set the label
			if (m_RenameType == RENAME_ARRAY) {
				new BackgroundTask(this)
					{
						public void performOp() throws ManagementOperationFailedException
							{
								m_Facade.setSAUserLabel(m_NewName);
							}
					}.start();
            }
			else if (m_RenameType == RENAME_VOLUME) {
				new BackgroundTask(this)
					{
						public void performOp() throws ManagementOperationFailedException
							{
								m_Facade.setVolumeUserLabel(m_Volume, m_NewName);							
							}
					}.start();
            }
            else if (m_RenameType == RENAME_SNAPSHOT) {
				new BackgroundTask(this)
					{
						public void performOp() throws ManagementOperationFailedException
							{
								m_Facade.setSnapshotUserLabel(m_SnapshotVolume, m_NewName);
							}
					}.start();
                
			}
		}
		else 
			closeWindow();
	}

	/**
	 * Called when the operation completed successfully.
	 */
	public void done() 
	{
		if (m_BusyWindow != null)
        {
            m_BusyWindow.setVisible(false);
            m_BusyWindow.dispose();
            m_BusyWindow = null;
        }
		closeWindow();		
	}


	/**
	 * Called when the operation had an exception.
	 * <br>
	 * @param exception  the exception
	 */
	public void handleException(Exception exception)
	{
		if (m_BusyWindow != null)
        {
            m_BusyWindow.setVisible(false);
            m_BusyWindow.dispose();
            m_BusyWindow = null;
        }

		if (exception instanceof ManagementOperationFailedException) {
			ManagementOperationFailedException mofe = (ManagementOperationFailedException)exception;
			new MessageBox(this, SamResource.getGlobalString("ERROR"),
				SamResource.getErrorString(mofe.getJALReturnCode()),
				18, 4,
				10, true).setVisible(true);
			if (mofe.getJALReturnCode().getValue() == 44) {	
				if (m_BusyWindow != null)
				{
					m_BusyWindow.setVisible(false);
					m_BusyWindow.dispose();
					m_BusyWindow = null;
				}
				m_TextField.requestFocus();
				m_TextField.selectAll();
				toFront();
				return;
			}
            
		} else {     
			new MessageBox(m_Parent, SamResource.getGlobalString("ERROR"),
				exception.toString(), 18,
				4,
				10, true).setVisible(true);
		}
		done();  //if an exception was generated, close the window
	}

	class SymWindow extends WindowAdapter
	{
		public void windowOpened(WindowEvent e)
		{
			m_TextField.requestFocus();
			m_TextField.selectAll();
		}
	}
	
	private static class EnterKeyListener extends KeyAdapter {

		private final Rename dialog;

		EnterKeyListener(Rename dialog) {
			this.dialog = dialog;
		}

		public void keyPressed(KeyEvent ke) {
			if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
				dialog.doRenameObject();
			} else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
				dialog.closeWindow();
			}
		}
	}
}
