package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.CompatibilityChecker;
import zaltevo.v0841api00.sam.util.DownloadablePackageWrapper;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Main dialog for downloading a firmware or NVSRAM file to the controllers
 * of a storage array.
 */
public class DownloadMainScreenDialog extends ParentModalDialog
{
    // Values passed as the third parameter to the constructor.
    public static final int NVSRAM = 0;
    public static final int FIRMWARE = 1;

    // Width and height of the dialog window on HP-UX and MPRAS.
    public static final int WIDTH = 460;
    public static final int HEIGHT = 600;

    // Operating Systems name for HP-UX and MPRAS. HP OS returns "HP-UX", but
    // MPRAS returns "UNIX_SV".
    public static final String HP_OS = "HP-UX";
    public static final String MPRAS_OS = "UNIX_SV";

    // Types of dialogs for showNextDialog().
    private final int MAIN_SCREEN_DIALOG = 0;
    private final int PROGRESS_DIALOG = 1;

    // Parent window for the main screen dialog.
    private Window m_Parent;

    // Targetted StorageArray to download to.
    private StorageArrayFacade m_StorageArrayFacade;

    private boolean m_DownloadingFirmware;

    // Firmware file selected for download.
    private File m_FileToDownload;

    /********************** GUI Swing Objects ***********************/
    private JPanel m_CurrentConfigurationArea;
    private JLabel m_StorageArrayIcon;
    private JLabel m_FirmwareVersionLabel;
    private JLabel m_NVSRAMVersionLabel;
    private JScrollPane m_FileDescriptionScrollPane;
    private TextAreaNoFocus m_FileDescriptionTextArea;
    private JPanel m_FileSelectionArea;
    private JFileChooser m_FileChooser;
    /***************************************************************/

    /**
	 * Controller Not Optimal dialog that is displayed to the user if all the controller
	 * in the storage array is not optimal.
	 */
    MessageBox m_ControllerNotOptimalDialog;


	/**
	 * DownloadMainScreenDialog constructor - creates the visible main screen dialog that
	 * The user interacts with.
	 * @param			<CODE>Window</CODE> parent is the parent Window object of the MainScreenDialog.
	 * @param			<CODE>StorageArrayFacade</CODE> storageArrayFacade is the target StorageArray
	 *					facade that will be downloaded to.
	 * @param			<CODE>int</CODE> type can be NVSRAM or FIRMWARE
	 * @param			<CODE>HelpBroker</CODE> hb is the online help broker, may be null
	 */
    public DownloadMainScreenDialog(Window parent,
                                    StorageArrayFacade storageArrayFacade,
                                    int type, HelpBroker hb)
    {
        // Call parent ModalDialog
        super(parent);

        m_Parent = parent;
        m_StorageArrayFacade = storageArrayFacade;

        if (type == FIRMWARE)
            m_DownloadingFirmware = true;
        else
            m_DownloadingFirmware = false;


		setupMainScreenDialog(hb);
    }


	/**
	 * Returns true if all the controllers in the storageArray are in the optimal state.
	 * Returns false otherwise.
	 *
	 * @return boolean
	 */
    final boolean areAllControllersOptimal()
    {
        ControllerInfo[]   controllerInfos =
            m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        boolean allOptimal = true;

        // If any state does not equal normal (1), return false.
        for(int i=0;i< controllerInfos.length;i++)
        {
            if( controllerInfos[i].getStatus().getValue()
                != 1 )
            {
                allOptimal = false;
                break;
            }
        }

        return allOptimal;
    }

	/**
	 * Create the controller not-optimal dialog box and display to user.
	 * @param	<code>int</code> nextDialog is either MAIN_SCREEN_DIALOG or PROGRESS_DIALOG
	 */
    final void createControllerNotOptimalDialog( int nextDialog )
    {
            StringBuffer buffer = new StringBuffer(m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel());
            if( buffer.length() < 1 )
            {
                buffer.append( Resource.getString(
                    "UNKNOWN_STORAGE_ARRAY_NAME") );
            }
            buffer.append(Resource.getString(
                "CONTROLLER_NOT_OPTIMAL_DIALOG_TITLE"));

            String message;
            if( this.m_DownloadingFirmware )
            {
                message = Resource.getString(
                    "CONTROLLER_NOT_OPTIMAL_FIRMWARE_DIALOG_MESSAGE");
            }
            else
            {
                message = Resource.getString(
                    "CONTROLLER_NOT_OPTIMAL_NVSRAM_DIALOG_MESSAGE");
            }

            // Create dialog
            m_ControllerNotOptimalDialog = new MessageBox(m_Parent,
                buffer.toString(),
                message,
                MessageBox.ICON_WARNING, MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON1);

        // Add action listener
        m_ControllerNotOptimalDialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent event)
            {
                // 14 is the "Yes" response
                if(m_ControllerNotOptimalDialog.getResponse() == MessageBox.ID_YES)
                {
                    showNextDialog(nextDialog);
                }
                else
                {
                    // send the window closing event
                    DownloadMainScreenDialog.this.dispatchEvent(
                        new WindowEvent(DownloadMainScreenDialog.this,
                        WindowEvent.WINDOW_CLOSING));
                }
            }
        });

        // Display dialog
        m_ControllerNotOptimalDialog.setVisible(true);
    }


	/**
	 * Creates the ProgressAndCompletionStatusDialog that will be displayed
	 * when the user OK's the selected file for download.  The MainScreenDialog
	 * will be made invisible after this call.
	 */
    final void createProgressAndCompletionStatusDialog()
    {
        ProgressAndCompletionStatusDialog progressDialog =
            new ProgressAndCompletionStatusDialog(m_Parent,
                m_StorageArrayFacade,
                m_DownloadingFirmware,
                m_FileToDownload);

        // Send window event to parent's WindowListener
        progressDialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                DownloadMainScreenDialog.this.dispatchEvent(event);
            }
        });
        progressDialog.setVisible(true);
        this.setVisible(false);
    }

    /**
     * Causes this Dialog to be shown or hidden. When showing, if not all
     * controllers are optimal, the controller not-optimal dialog is shown
     * first and the user decides whether to continue.
     *
     * @param b  if true, show the dialog; otherwise, hide the dialog.
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            if( !areAllControllersOptimal() )
            {
                createControllerNotOptimalDialog( MAIN_SCREEN_DIALOG );
                return;
            }
            else
            {
                super.setVisible(true);
                return;
            }
        }
        super.setVisible(b);
    }


	/**
	 * Setup the dialog with (layout and widgets) for the target downloadflag
	 * and specific target StorageArray.  SetupMainScreenDialog will be called from
	 * the constructor
	 */
    private void  setupMainScreenDialog(HelpBroker hb)
    {
        StorageArrayInfo saInfo = m_StorageArrayFacade.getStorageArrayInfo();
		int							   gapValue = 15;

        // Variables for use by both FIRMWARE and NVSRAM download
        String title;
        StringBuffer fileDesc;
        StringBuffer okTip;
        FileFilter filter;

        if ( m_DownloadingFirmware == true )
        {
            // Enable online help for firmware download.
            if (hb != null)
            {
                hb.enableHelpKey(getRootPane(),
                                 "upgrade_firmware",
                                 null);
            }

            // Setup main title:
            title = Resource.getString("MAIN_SCREEN_TITLE_FIRMWARE_DOWNLOAD");

            fileDesc = new StringBuffer(Resource.getString("SELECT_FIRMWARE_PROMPT"));

            okTip = new StringBuffer(Resource.getString("OK_BUTTON_FIRMWARE_TOOL_TIP"));

            filter = new FirmwareFileFilter(m_StorageArrayFacade);
        }
        else
        {
            // Enable online help for nvsram download.
            if (hb != null)
            {
                hb.enableHelpKey(getRootPane(),
                                 "upgrade_nvsram",
                                 null);
            }

            // Setup main title:
            title = Resource.getString("MAIN_SCREEN_TITLE_NVSRAM_DOWNLOAD");

            fileDesc = new StringBuffer(Resource.getString("SELECT_NVSRAM_PROMPT"));

            okTip = new StringBuffer(Resource.getString("OK_BUTTON_NVSRAM_TOOL_TIP"));

            filter = new NVSRAMFileFilter(m_StorageArrayFacade);
        }


        this.setTitle(title);
        this.setSize(455,510);
		this.setResizable(false);

        Container contentPane = this.getContentPane();

        // Now setup the GUI Widgets
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        //
        // Current configuration section
        //
        // Setup a panel with it's own layout manager
        m_CurrentConfigurationArea = new JPanel(null);
        m_CurrentConfigurationArea.setPreferredSize(new Dimension(500,80));

        TitledBorder border1 = BorderFactory.createTitledBorder(Resource.getString("CONFIG_PANEL_BORDER_TITLE"));

        m_CurrentConfigurationArea.setBorder(border1);

		// grow the border box if necessary
		Dimension size2 = border1.getMinimumSize(m_CurrentConfigurationArea);
		Dimension size3 = m_CurrentConfigurationArea.getPreferredSize();
        if (size3.width < size2.width + gapValue)
        {
			// add gap value + minimum size width
			size3.width = size2.width + gapValue;
            m_CurrentConfigurationArea.setPreferredSize(size3);
        }

        // Setup Storage Array Icon
        m_StorageArrayIcon = new WorkaroundJLabel( Resource.getIcon(
            this.getClass(), "STORAGE_ARRAY_ICON") );
        m_StorageArrayIcon.setBounds( 20,25,48,40 );
        m_CurrentConfigurationArea.add(m_StorageArrayIcon);


        // Setup Firmware version label
        StringBuffer fwVersionStr =
            new StringBuffer( Resource.getString(
            "FIRMWARE_VERSION_LABEL") );

		// Get firmware prefix (if any) and add to version string, including a space
		String prefix = saInfo.getSaData().getFwPrefix();
		if ( (prefix != null) && (prefix.length() > 0) )
        	// firmware prefix + " " + version
        	fwVersionStr.append(prefix + " ");
        	
        String fwVers = saInfo.getFwVersionString();
        if(fwVers == null || fwVers.length() < 1)
        {
            fwVers = Resource.getString("UNKNOWN_FIRMWARE_VERSION");
        }
        fwVersionStr.append(fwVers);

        m_FirmwareVersionLabel = new WorkaroundJLabel( fwVersionStr.toString() );
        m_FirmwareVersionLabel.setBounds(75,20,300,25);
        m_CurrentConfigurationArea.add(m_FirmwareVersionLabel);

        // Setup NVSRAM version label
        StringBuffer nvVersionStr = 
            new StringBuffer( Resource.getString(
            "NVSRAM_VERSION_LABEL") );
        String nvVers = saInfo.getSaData().getNvsramVersion();
        if(nvVers.length() < 1)
        {
            nvVers = Resource.getString("UNKNOWN_NVSRAM_VERSION");
        }
        nvVersionStr.append(nvVers);
        m_NVSRAMVersionLabel = new WorkaroundJLabel(nvVersionStr.toString());
        m_NVSRAMVersionLabel.setBounds(75,45,300,25);
        m_CurrentConfigurationArea.add(m_NVSRAMVersionLabel);

        contentPane.add(m_CurrentConfigurationArea);


        //
        // File description section
        //
        m_FileDescriptionTextArea = new TextAreaNoFocus( contentPane.getBackground() );
        m_FileDescriptionTextArea.setHighlighter(null);
        m_FileDescriptionTextArea.append(fileDesc.toString());

        m_FileDescriptionScrollPane = new JScrollPane(m_FileDescriptionTextArea);
        m_FileDescriptionScrollPane.setPreferredSize( new Dimension(500,80) );

        TitledBorder border2 = BorderFactory.createTitledBorder( Resource.getString(
            "FILE_DESCRIPTION_PANEL_BORDER_TITLE") );

        m_FileDescriptionScrollPane.setBorder(border2);

		// grow the border box if necessary
		Dimension size6 = m_FileDescriptionScrollPane.getPreferredSize();
		Dimension size7 = border2.getMinimumSize(m_FileDescriptionScrollPane);
        if (size6.width < size7.width + gapValue)
        {
			// add gap value + minimum size width
			size6.width = size7.width + gapValue;
            m_FileDescriptionScrollPane.setPreferredSize(size6);
        }

        contentPane.add(m_FileDescriptionScrollPane);

        //
        // File selection section
        //
        m_FileSelectionArea = new JPanel();
        m_FileSelectionArea.setLayout(new BoxLayout(m_FileSelectionArea,
            BoxLayout.X_AXIS));

        TitledBorder border3 = BorderFactory.createTitledBorder(Resource.getString(
            "SELECT_FILE_PANEL_BORDER_TITLE") );

        m_FileSelectionArea.setBorder(border3);

        if ( m_DownloadingFirmware == true )
        {
            m_FileChooser = new JFileChooser(
	            (File)((PreferenceStoreProvider)m_Parent).getPreferenceStore().getApplicationPreference(
			        "zaltevo.v0841api00.sam.controllerdownload.FirmwareDownload_DIR"));
        }
        else
        {
            m_FileChooser = new JFileChooser(
	            (File)((PreferenceStoreProvider)m_Parent).getPreferenceStore().getApplicationPreference(
			        "zaltevo.v0841api00.sam.controllerdownload.NVSRAMDownload_DIR"));
        }

        m_FileChooser.setApproveButtonText(Resource.getString("OK_BUTTON_TEXT") );

        m_FileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);

        m_FileChooser.setApproveButtonToolTipText( okTip.toString());

        m_FileChooser.setMultiSelectionEnabled(false);

        m_FileChooser.addChoosableFileFilter(filter);
        if ( m_DownloadingFirmware == true )
        {
            m_FileChooser.addChoosableFileFilter(new AllFirmwareFileFilter());
        }
        else
        {
            m_FileChooser.addChoosableFileFilter(new AllNVSRAMFileFilter());
        }
        m_FileChooser.setFileFilter(m_FileChooser.getChoosableFileFilters()[m_FileChooser.getChoosableFileFilters().length - 1]);

        m_FileChooser.addActionListener( new JFileChooserActionListener() );
        m_FileChooser.addPropertyChangeListener( new JFileChooserPropertyChangeListener() );

        m_FileSelectionArea.add(m_FileChooser);

		// grow the border box if necessary
		Dimension size4 = border3.getMinimumSize(m_FileSelectionArea);
		Dimension size5 = m_FileSelectionArea.getPreferredSize();
        if (size5.width < size4.width + gapValue)
        {
			// add gap value + minimum size width
			size5.width = size4.width + gapValue;
            m_FileSelectionArea.setPreferredSize(size5);
        }

        contentPane.add(m_FileSelectionArea);

        // Set size of dialog accordingly to OS.
        String os = System.getProperty("os.name");
        if (os.indexOf(HP_OS) != -1)
        {
            // HP-UX
            setSize(WIDTH, HEIGHT);
        }
        else if (os.indexOf(MPRAS_OS) != -1)
        {
            // MPRAS
            setSize(WIDTH, HEIGHT);
        }
        else
        {
            // UNKNOW == Windows or other.
            setSize(getPreferredSize());
        }
    }

    //
    // Helper functions
    //

	/**
	 * Display the specified dialog to user.
	 * @param	<code>int</code> nextDialog is either MAIN_SCREEN_DIALOG or PROGRESS_DIALOG
	 */
	final void showNextDialog(int nextDialog)
	{
		if( nextDialog == PROGRESS_DIALOG )
		{
			createProgressAndCompletionStatusDialog();
			setVisible(false);
			return;
		}
     	else // nextDialog == MAIN_SCREEN_DIALOG
     	{
     		super.setVisible(true);
     		return;
     	}
	}

    //
    // Helper classes
    //

    /******************************************************************************/
    /**
     * The JFileChooserActionListener Class implements ActionListener interface.
     * This will execute the code in the actionPerformed method when an
     * ActionEvent fires on either the OK or Cancel button.
     *
     */
    class JFileChooserActionListener implements ActionListener
    {
        /**
         * This method only acts on the OK or Cancel button.  If the OK button
         * is selected then the code must check the if the file selected is
         * not null and the it must make sure that the file selected is a
         * compatiable firmware or nvsram file type.
         */
        public void actionPerformed(ActionEvent event)
        {
            // Determines whether the OK or Cancel button was pressed.
            if (event.getActionCommand().equals("ApproveSelection"))
            {
                // Saves the directory where user last did an application
                // preference transaction in preference store.

                File dir = m_FileChooser.getCurrentDirectory();

                if ( m_DownloadingFirmware == true )
                {
                    ((PreferenceStoreProvider)m_Parent).getPreferenceStore().putApplicationPreference(
                        "zaltevo.v0841api00.sam.controllerdownload.FirmwareDownload_DIR", dir);
                }
                else
                {
                    ((PreferenceStoreProvider)m_Parent).getPreferenceStore().putApplicationPreference(
                        "zaltevo.v0841api00.sam.controllerdownload.NVSRAMDownload_DIR", dir);
                }

                // Get the selected file.
                JFileChooser thisFileChooser = (JFileChooser)event.getSource();
                m_FileToDownload = thisFileChooser.getSelectedFile();

                if(m_FileToDownload != null)
                {
                    // does the file match the selected filter.
                    if (thisFileChooser.getFileFilter().accept(m_FileToDownload))
                    {
                        // 1 = firmware, 0 = nvsram
                        int downloadType;
                        if(m_DownloadingFirmware)
                            downloadType = 1;
                        else
                            downloadType = 0;

                        // Check to see if downgrading firmware to an illegal level
                        CompatibilityChecker checker
                            = new CompatibilityChecker(
                                                       m_StorageArrayFacade);
                        if (checker.isNotLegalFirmwareDowngrade(
                            m_FileToDownload, downloadType, false))
                        {
                            displayFirmwareDowngradeDialog();
                            return;
                        }

                        // check and make sure this file is compatiable to this
                        // system.

                        Trace.println(16, "filename=" +
                            m_FileToDownload.getPath());
                        CompatibilityChecker isCompatible
                            = new CompatibilityChecker(
                                                m_StorageArrayFacade);

                        int compatibility;

                        if(m_DownloadingFirmware)
                        {
                            compatibility = isCompatible.checkCompatibility(
                                         m_FileToDownload,
                                         1);
                        }
                        else
                        {
                            compatibility = isCompatible.checkCompatibility(
                                         m_FileToDownload,
                                         0);
                        }

                        Trace.println(16, "compatibility=" + compatibility);

                        // 0 means the file is compatible
                        if(compatibility == 0)
                        {
                            // Display download confirmation dialog to user.
                            displayDownloadConfirmationDialog();

                        }
                        else  // file not compatible; display error msg
                        {
                            displayFileSelectionErrorDialog(compatibility);
                        }
                    }
                    else // file filter does not match file type; display error
                    {
                        displayFileSelectionErrorDialog(1);
                        m_FileToDownload = null; // reset download file
                    }
                }
            }
            // User selected Cancel button: close the window.
            else if (event.getActionCommand().equals("CancelSelection"))
            {
                // send the window closing event
                DownloadMainScreenDialog.this.dispatchEvent(
                    new WindowEvent(DownloadMainScreenDialog.this,
                    WindowEvent.WINDOW_CLOSING));
            }
        }

        /**
         * Display a DownloadConfirmationDialog to the user.
         *
         */
        private void displayDownloadConfirmationDialog()
        {
            // Inserting name of selected file and controller into text string.
            Object[] args =
            {
                "",
                ""
            };
            args[0] = m_FileToDownload.getName();
            StorageArrayInfo info = m_StorageArrayFacade.getStorageArrayInfo();
            String userLabel = info.getUserAssignedLabel();
            if(userLabel.length() < 1)
            {
                userLabel = Resource.getString(
                    "UNKNOWN_STORAGE_ARRAY_NAME");
            }
            args[1] = userLabel;
            String message;

            // Downloading FIRMWARE
            if ( m_DownloadingFirmware == true )
            {
                message = MessageFormat.format(
                    Resource.getString(
                    "FIRMWARE_DOWNLOAD_CONFIRMATION_DIALOG_MSG"), args);
            }
            // Downloading NVSRAM
            else
            {
                message = MessageFormat.format(
                    Resource.getString(
                    "NVSRAM_DOWNLOAD_CONFIRMATION_DIALOG_MSG"), args);
            }

            // Setup MessageBox with these plugged in values.
            final MessageBox box = new MessageBox(
                DownloadMainScreenDialog.this,
                Resource.getString(
                "DOWNLOAD_CONFIRMATION_DIALOG_TITLE"),
                message, MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1);

            // Setup a WindowListener for the WindowClosedEvent
            box.addWindowListener(new WindowAdapter()
            {
                public void windowClosed(WindowEvent event)
                {
                    // "Yes" response (14) to confirm download.
                    if(box.getResponse() == MessageBox.ID_YES)
                    {
                        if (!areAllControllersOptimal())
                        {
                            createControllerNotOptimalDialog(PROGRESS_DIALOG);
                            return;
                        }
                        // Note that the setVisible set to "false" for the
                        // DownloadMainScreenDialog is done in this method
                        createProgressAndCompletionStatusDialog();
                    }
					// Don't do anything on "No".
                }
            });

            // Display the dialog to the user.
            box.setVisible(true);
        }

        /**
         * This method setups and displays the user error dialogs for the
         * file selection.
         */
        private void displayFileSelectionErrorDialog(int errorId)
        {
            Object[] args =
            {
                "",
                ""
            };
            args[0] = m_FileToDownload.getName(); // Inserting the file name in
                                                  // the MessageBox message.

            String messageString;

            if ( m_DownloadingFirmware == true )
            {
                args[1] = SamResource.getString(
                    "FIRMWARE");
            }
            else
            {
                args[1] = SamResource.getString( "NVSRAM");
            }

            // Determine which error dialog and message to display.
            switch (errorId)
            {
                case 1:
                    messageString = Resource.getString(
                    "FILE_SELECTION_ERROR_DIALOG_MESSAGE");
                    break;

                case 2:
                    messageString = Resource.getString(
                    "FILE_SELECTION_SIGNATURE_ERROR");
                    break;

                case 3:
                    messageString = Resource.getString(
                    "FILE_SELECTION_BOARD_ERROR");
                    break;

                case 4:
                    messageString = Resource.getString(
                    "FILE_SELECTION_VERSION_ERROR");
                    break;

                case 5:
                    messageString = Resource.getString(
                    "FILE_SELECTION_MGMT_ERROR");
                    break;

                case 6:
                    messageString = Resource.getString(
                    "FILE_SELECTION_DSLIMIT_COMPATIBILITY_UNAVAILABLE");
                    break;

                case 7:
                    messageString = Resource.getString(
                        "FILE_SELECTION_DACSTORE_INCOMPATIBLE");
                    break;

                default:
                    messageString = new String("");
                    break;
            }

            m_FileToDownload = null;

            String messageBoxMessage = MessageFormat.format(
                messageString, args);

            // Setup the message box with the plugged in values...
            new MessageBox(
                DownloadMainScreenDialog.this,
                Resource.getString(
                "FILE_SELECTION_ERROR_DIALOG_TITLE"),
                messageBoxMessage, MessageBox.ICON_ERROR, MessageBox.MB_OK,
                MessageBox.DEF_BUTTON1).setVisible(true);
        }


        /**
         * This method setups and displays the user error dialog for illegal
         * firmware downgrades.
         */
        private void displayFirmwareDowngradeDialog()
        {
            new MessageBox(
                           DownloadMainScreenDialog.this,
                           Resource.getString("FIRMWARE_DOWNGRADE_DIALOG_TITLE"),
                           Resource.getString("FIRMWARE_DOWNGRADE_DIALOG_MSG"),
                           MessageBox.ICON_ERROR, MessageBox.MB_OK,
                           MessageBox.DEF_BUTTON1).setVisible(true);
        }


    } // End JFileChooserActionListener Class


    /******************************************************************************/
    /**
     * The JFileChooserPropertyChangeListener Class implements a
     * PropertyChangeListener interface.  This will execute the code in the
     * method when a property change has occurred.  When a file has been
     * selected on the file chooser, then this code will display the file
     * description in the file description scrollpane text area.
     *
     * But if a directory has been selected in some method, then the property
     * directory change and this will check to make sure that no file is
     * selected.
     *
     */
    private class JFileChooserPropertyChangeListener implements PropertyChangeListener
    {
        /**
         * When a file has been selected on the file chooser, then this
         * code will display the file description in the file description
         * scrollpane text area.
         * <br><br>
         * But if a directory has been selected in some method, then the
         * property directory change and this will check to make sure that no
         * file is selected.  If no file is selected then the file description
         * panel will display a prompt for the user based on the type of file
         * to be download (Firmware or NVSRAM).
         *
         * @param event the property change event.
         *
         */
        public void propertyChange(PropertyChangeEvent event)
        {
            String propChgSelectFile =
                JFileChooser.SELECTED_FILE_CHANGED_PROPERTY;

            String propChgDirectory = JFileChooser.DIRECTORY_CHANGED_PROPERTY;

            File tempFile = null;

            String lineSeparator =  System.getProperty("line.separator");

            if (event.getPropertyName().equals(propChgSelectFile))
            {
                // Get the file
                tempFile = (File)event.getNewValue();
                if(tempFile != null && tempFile.isFile())
                {
                    m_FileDescriptionTextArea.setText(null);
                    try
                    {
                        DownloadablePackageWrapper wrapper =
                            new DownloadablePackageWrapper(tempFile);
                        String[] attribs =
                            wrapper.getDisplayableAttributes();
                        if(attribs != null && attribs.length != 0)
                        {
                            int length = attribs.length;
                            for(int i = 0; i < length; i++)
                            {
                                m_FileDescriptionTextArea.append(
                                    attribs[i] + lineSeparator);
                            }
                        }
                        else // No description area available.
                        {
                            m_FileDescriptionTextArea.append(Resource.getString(
                                "NO_DISPLAYABLE_ATTRIBUTES"));
                        }
                        m_FileDescriptionTextArea.setCaretPosition(0);
                    }
                    catch (Exception e)
                    {
                        //The file is not a downloadable package so no
                        //attributes are found in the file.
                        m_FileDescriptionTextArea.append(Resource.getString(
                            "NO_DISPLAYABLE_ATTRIBUTES"));
                    }
                }
            }
            else if(event.getPropertyName().equals(propChgDirectory))
            {
                // Make sure no file is selected
                if(m_FileChooser.getSelectedFile() != null)
                {
                    m_FileChooser.setSelectedFile(null);
                }
                if ( m_DownloadingFirmware == true )
                {
                    m_FileDescriptionTextArea.setText(Resource.getString(
                        "SELECT_FIRMWARE_PROMPT"));
                }
                else
                {
                    m_FileDescriptionTextArea.setText(Resource.getString(
                        "SELECT_NVSRAM_PROMPT"));
                }
            }
        }
    } // End JFileChooserPropertyChangeListener Class
} // End DownloadMainScreenDialog Class
