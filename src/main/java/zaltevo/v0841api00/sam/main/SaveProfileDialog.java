/*
 * Shows a modal dialog that saves a profile to a text file, either the whole profile or a summary
 * plus chosen sections. The constructor builds the radio buttons, check boxes and an embedded file
 * chooser, then shows the dialog. Approving a file in the chooser leads to saveFile, which fixes
 * the extension, confirms any overwrite, shows a busy window and starts a SaveProfileTask. The
 * task reads the dialog's selection state and profile to write the file. Its completion callbacks,
 * done and handleException, close the busy window and then either close the dialog or report the
 * error.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.SamUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

class SaveProfileDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete {

    private static final int NUM_CHECK_BOX_COLUMNS = 2;
    /**
     * The minimum dialog width in pixels; buildUserInterface raises a smaller preferred width to
     * this value.
     */
    private static final int DEFAULT_WIDTH = 450;
    /**
     * The minimum dialog height in pixels, applied the same way as DEFAULT_WIDTH.
     */
    private static final int DEFAULT_HEIGHT = 500;
    private JButton m_SaveButton;
    private JButton m_OKButton;
    private JCheckBox m_ControllerSectionCheckBox;
    private JCheckBox m_DriveSectionCheckBox;
    private JCheckBox m_PartitionSectionCheckBox;
    private JCheckBox m_TraySectionCheckBox;
    private JCheckBox m_VolumeGroupSectionCheckBox;
    private JCheckBox m_VolumeSectionCheckBox;
    /**
     * The chooser sits inside the dialog as a component, so its approve and cancel actions reach
     * actionPerformed instead of being returned from a showSaveDialog call.
     */
    private JFileChooser m_FileSelection;
    /**
     * Whichever of the two radio buttons is selected decides, in performOp, whether the full
     * profile string or the summary plus checked sections is written.
     */
    private JRadioButton m_AllRadioButton;
    private JRadioButton m_SelectableRadioButton;
    /**
     * The profile whose section strings SaveProfileTask writes.
     */
    private Profile m_Profile;
    /**
     * Gives access to the preference store that remembers the last save directory between dialogs.
     */
    private MainFrame m_MainFrame;

    /** The window displayed while a file is being written */
    private BusyWindow m_BusyWindow;

    public SaveProfileDialog(Window owner, Profile profile, int selectedLeafNode, MainFrame mainFrame) {
        super(owner);
        m_MainFrame = mainFrame;
        m_Profile = profile;
        getContentPane().setLayout(new BorderLayout());
        setTitle(Resource.getString("PROFILE_DIALOG_SAVE_AS_DIALOG_TITLE"));
        // The dialog is built and sized here, before setVisible, so it first appears at its final
        // size with its default selections.
        buildUserInterface(selectedLeafNode);
        setVisible(true);
    }

    /**
     * Respond to user interface actions
     */
    public void actionPerformed(ActionEvent event) {

        // Choosing "all" only disables the check boxes and keeps their ticks, because performOp
        // ignores them while this button is selected.
        if (event.getSource() == m_AllRadioButton) {
            m_ControllerSectionCheckBox.setEnabled(false);
            m_VolumeGroupSectionCheckBox.setEnabled(false);
            m_VolumeSectionCheckBox.setEnabled(false);
            m_DriveSectionCheckBox.setEnabled(false);
            m_TraySectionCheckBox.setEnabled(false);
            m_PartitionSectionCheckBox.setEnabled(false);

        } else if (event.getSource() == m_SelectableRadioButton) {
            // Re-enabling the boxes brings back any ticks set earlier, including the default tick
            // from buildUserInterface.
            m_ControllerSectionCheckBox.setEnabled(true);
            m_VolumeGroupSectionCheckBox.setEnabled(true);
            m_VolumeSectionCheckBox.setEnabled(true);
            m_DriveSectionCheckBox.setEnabled(true);
            m_TraySectionCheckBox.setEnabled(true);
            m_PartitionSectionCheckBox.setEnabled(true);

        } else if (event.getSource() == m_FileSelection) {
            // Any action command other than approve, such as the chooser's cancel, falls to the
            // else branch and closes the dialog.
            if (event.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                // Remember the directory and save the file
                File selectedFile = m_FileSelection.getSelectedFile();
                // The directory is stored before saving, so it is remembered even if the user
                // later declines an overwrite or the write fails.
                m_MainFrame.getPreferenceStore().putApplicationPreference(
                        "zaltevo.v0841api00.sam.main.ProfileDialogSave_DIR", m_FileSelection
                        .getCurrentDirectory());
                // With FILES_ONLY mode the approved selection should be a file, but a null
                // selection is skipped and the dialog stays open.
                if (selectedFile != null)
                    saveFile(selectedFile);
            } else {
                // Close the dialog
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

    /**
     * Constructs the user interface for the dialog.
     */
    private void buildUserInterface(int selectedLeafNode) {

        ButtonGroup group;
        GridBagConstraints gridBagConstraints;
        GridBagLayout gridBagLayout;
        JPanel resourcesPanel;
        JPanel buttonPanel;
        JPanel filePanel;

        group = new ButtonGroup();
        gridBagConstraints = new GridBagConstraints();
        gridBagLayout = new GridBagLayout();
        resourcesPanel = new JPanel();
        buttonPanel = new JPanel();
        filePanel = new JPanel();

        // Resources panel - select options
        resourcesPanel.setLayout(gridBagLayout);
        resourcesPanel.setBorder(new TitledBorder(Resource.getString("SAVE_PROFILE_SECTION_TITLE")));
        // Create the radio buttons
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        // The small horizontal weight lets the radio rows stretch a little while the check box
        // panel, added later with weight 1.0, takes most of the extra width.
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after each component, so each radio button gets its own line.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        m_AllRadioButton = new JRadioButton(Resource.getString("SAVE_PROFILE_ALL_RADIO_BUTTON"));
        // The listener is registered here, before the doClick calls below, so the default click
        // reaches actionPerformed and enables or disables the check boxes.
        m_AllRadioButton.addActionListener(this);
        m_AllRadioButton.setMnemonic(Resource.getChar("SAVE_PROFILE_ALL_RADIO_BUTTON_MNEMONIC"));
        gridBagLayout.setConstraints(m_AllRadioButton, gridBagConstraints);
        resourcesPanel.add(m_AllRadioButton);
        m_SelectableRadioButton = new JRadioButton(Resource.getString("SAVE_PROFILE_SELECT_RADIO_BUTTON"));
        m_SelectableRadioButton.addActionListener(this);
        m_SelectableRadioButton.setMnemonic(Resource.getChar("SAVE_PROFILE_SELECT_RADIO_BUTTON_MNEMONIC"));
        gridBagLayout.setConstraints(m_SelectableRadioButton, gridBagConstraints);
        resourcesPanel.add(m_SelectableRadioButton);
        // Put the radio buttons into an exclusive selection group
        group.add(m_AllRadioButton);
        group.add(m_SelectableRadioButton);
        // Create the check boxes
        buttonPanel.setLayout(new GridLayout(3, 2));
        m_ControllerSectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_CONTROLLER_CHECK_BOX"));
        m_ControllerSectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_CONTROLLER_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_ControllerSectionCheckBox);
        m_VolumeGroupSectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_VOLUME_GROUP_CHECK_BOX"));
        m_VolumeGroupSectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_VOLUME_GROUP_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_VolumeGroupSectionCheckBox);
        m_VolumeSectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_VOLUME_CHECK_BOX"));
        m_VolumeSectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_VOLUME_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_VolumeSectionCheckBox);
        m_DriveSectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_DRIVE_CHECK_BOX"));
        m_DriveSectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_DRIVE_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_DriveSectionCheckBox);
        m_TraySectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_TRAY_CHECK_BOX"));
        m_TraySectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_TRAY_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_TraySectionCheckBox);
        m_PartitionSectionCheckBox = new JCheckBox(Resource.getString("SAVE_PROFILE_PARTITION_CHECK_BOX"));
        m_PartitionSectionCheckBox.setMnemonic(Resource.getChar("SAVE_PROFILE_PARTITION_CHECK_BOX_MNEMONIC"));
        buttonPanel.add(m_PartitionSectionCheckBox);

        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // The left and right insets of 20 pixels indent the check box grid beneath the radio
        // buttons.
        gridBagConstraints.insets = new Insets(1, 20, 1, 20);
        gridBagLayout.setConstraints(buttonPanel, gridBagConstraints);
        resourcesPanel.add(buttonPanel);
        // Set the default selection based on which tab is selected in the
        // manage resources dialog.
        if (selectedLeafNode == 0)
            m_AllRadioButton.doClick();
        else {
            // Each index from 1 to 6 ticks one box, in the same order as the boxes are added. For
            // example, 3 ticks the volume box, then the selectable button is clicked and all boxes
            // become enabled.
            switch (selectedLeafNode) {
            case 1:
                m_ControllerSectionCheckBox.setSelected(true);
                break;
            case 2:
                m_VolumeGroupSectionCheckBox.setSelected(true);
                break;
            case 3:
                m_VolumeSectionCheckBox.setSelected(true);
                break;
            case 4:
                m_DriveSectionCheckBox.setSelected(true);
                break;
            case 5:
                m_TraySectionCheckBox.setSelected(true);
                break;
            case 6:
                m_PartitionSectionCheckBox.setSelected(true);
                break;
            default:
                // An index outside 0 to 6 only logs a trace message. The selectable button is
                // still clicked, so the dialog opens with no box ticked.
                Trace.println(79, "Unknown tab index in SaveProfileDialog.buildUserInterface().");
                break;
            }
            // doClick both selects the button and fires actionPerformed, which enables the check
            // boxes.
            m_SelectableRadioButton.doClick();
        }

        // File Selection panel
        filePanel.setBorder(new TitledBorder(Resource.getString("SAVE_PROFILE_FILE_TITLE")));
        filePanel.setLayout(new BorderLayout());
        // Create a file filter and add it to the file selection control
        ExtensionFileFilter txtFileFilter = new ExtensionFileFilter(Resource.getString("PROFILE_FILE_FILTER_EXTENSION"), Resource
                .getString("PROFILE_FILE_FILTER_DESCRIPTION"));
        // Create and configure the file selection control
        m_FileSelection = new JFileChooser((File) m_MainFrame.getPreferenceStore().getApplicationPreference(
                "zaltevo.v0841api00.sam.main.ProfileDialogSave_DIR"));
        m_FileSelection.setApproveButtonText(Resource.getString("SAVE_PROFILE_BUTTON_TEXT"));
        m_FileSelection.setApproveButtonMnemonic(Resource.getChar("SAVE_PROFILE_BUTTON_MNEMONIC"));
        m_FileSelection.setApproveButtonToolTipText(Resource.getString("SAVE_PROFILE_TOOLTIP_TEXT"));
        m_FileSelection.setFileSelectionMode(JFileChooser.FILES_ONLY);
        m_FileSelection.addChoosableFileFilter(txtFileFilter);
        // Adding the filter only lists it as an option; setFileFilter makes it the active filter
        // when the chooser first appears.
        m_FileSelection.setFileFilter(txtFileFilter);
        m_FileSelection.addActionListener(this);
        filePanel.add(m_FileSelection, BorderLayout.CENTER);

        // Add the two panels to the dialog and size it
        getContentPane().add(resourcesPanel, BorderLayout.NORTH);
        getContentPane().add(filePanel, BorderLayout.CENTER);
        // The size takes the preferred size but never less than the defaults. For example, a
        // preferred size of 380 by 620 becomes 450 by 620.
        int newWidth = getPreferredSize().width;
        int newHeight = getPreferredSize().height;
        if (newWidth < DEFAULT_WIDTH) {
            newWidth = DEFAULT_WIDTH;
        }
        if (newHeight < DEFAULT_HEIGHT) {
            newHeight = DEFAULT_HEIGHT;
        }
        setSize(new Dimension(newWidth, newHeight));
    }

    /**
     * This is called to inform this dialog that the background task is complete.
     */
    public void done() {
        // The busy window is hidden and released before the dialog closes, because it belongs to
        // this dialog.
        m_BusyWindow.setVisible(false);
        m_BusyWindow.dispose();
        m_BusyWindow = null;
        // Now that the save operation is complete, close the dialog
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * This is called to inform this dialog that the background task thread threw an exception
     * 
     * @param e the exception thrown by the background task thread
     */
    public void handleException(Exception e) {
        // The busy window is cleared as in done, but the dialog stays open so the user can pick
        // another file after the error message.
        m_BusyWindow.setVisible(false);
        m_BusyWindow.dispose();
        m_BusyWindow = null;
        new MessageBox(this, Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"), SamResource
                .getGlobalString("ERROR_WRITING_FILE"), 2, 4, 10).setVisible(true);
    }

    /**
     * Confirms file overwrite if a file already exists with the specified name.
     * 
     * @param file the profile file name entered by the user
     */
    private void saveFile(File file) {

        // The message box is created only when the file exists. The short-circuit test below calls
        // getResponse only in that case, so the null is never used.
        MessageBox messageBox = null;
        // If file does not have proper extension, add it
        File fileToWrite = new File(SamUtilities.addExtensionIfNeeded(file.getAbsolutePath(), Resource
                .getString("PROFILE_FILE_FILTER_EXTENSION")));
        // Prompt for overwrite if file already exists
        boolean fileExists = fileToWrite.exists();
        if (fileExists) {
            messageBox = new MessageBox(this, Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"), SamResource
                    .getGlobalString("FILE_OVERWRITE_CONFIRM"), 3, 8, 10, true);
            messageBox.setVisible(true);
        }
        // Write the file if specified file does not exist or the user has
        // specified that it's ok to write over an existing file.
        if (!fileExists || messageBox.getResponse() == 14) {
            // Create a window to instruct the user to wait that will display
            // during the save operation.
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
            // Write the file in a background thread.
            SaveProfileTask saveBackgroundTask = new SaveProfileTask(this, this, fileToWrite);
            saveBackgroundTask.start();
        }
    }

    /**
     * SaveProfileTask is the class that does the actual work of saving the profile when run in a background thread.
     */
    private static class SaveProfileTask extends BackgroundTask {

        /**
         * The target path, already carrying the profile extension added by saveFile.
         */
        File m_File;
        
        /**
         * The class is static, so this explicit reference is how performOp reads the dialog's
         * private controls and profile.
         */
        private final SaveProfileDialog dialog;

        public SaveProfileTask(SaveProfileDialog parentDialog, BackgroundTaskComplete parentTask, File fileToWrite) {
            super(parentTask);
            this.dialog = parentDialog;
            m_File = fileToWrite;
        }

        /**
         * A full save writes only getProfileString. A sectional save always writes the summary
         * first, then each checked section in a fixed order, whatever order the boxes were ticked
         * in.
         */
        public void performOp() throws Exception {
            // FileWriter creates the file or truncates an existing one. If the file cannot be
            // opened, the exception leaves performOp before anything is written.
            OutputStreamWriter outFileStream = new FileWriter(m_File);
            BufferedWriter bufferedWriter = new BufferedWriter(outFileStream);
            // PrintWriter does not throw on write errors, and its auto-flush applies only to
            // println, printf and format, not print. That is why an explicit flush and an error
            // check follow.
            PrintWriter outFile = new PrintWriter(bufferedWriter, true);
            if (dialog.m_AllRadioButton.isSelected()) {
                outFile.print(dialog.m_Profile.getProfileString());
            } else {
                outFile.print(dialog.m_Profile.getSummarySectionString());
                if (dialog.m_ControllerSectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getControllerSectionString());
                }
                if (dialog.m_VolumeGroupSectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getVolumeGroupSectionString());
                }
                if (dialog.m_VolumeSectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getVolumeSectionString());
                    // Ticking the volume box also writes the repository, snapshot, missing volume
                    // and mirror sections, so one box produces five strings in this order.
                    outFile.print(dialog.m_Profile.getRepositorySectionString());
                    outFile.print(dialog.m_Profile.getSnapshotSectionString());
                    outFile.print(dialog.m_Profile.getMissingVolumeSectionString());
                    outFile.print(dialog.m_Profile.getMirrorSectionString());
                }
                if (dialog.m_DriveSectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getDriveSectionString());
                }
                if (dialog.m_TraySectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getTraySectionString());
                }
                if (dialog.m_PartitionSectionCheckBox.isSelected()) {
                    outFile.print(dialog.m_Profile.getPartitionSectionString());
                }
            }
            outFile.flush();
            // checkError reports any write failure the PrintWriter swallowed during the print
            // calls or the flush just before.
            boolean writeFailed = outFile.checkError();
            // The stream is closed even when the write failed, and only then is the error turned
            // into an exception.
            outFileStream.close();
            if (writeFailed) {
                // The failure is turned into an IOException, so it leaves performOp as an
                // exception instead of being lost inside the PrintWriter.
                throw new IOException("Error writing profile file " + m_File.getAbsolutePath());
            }
        }
    }

}
