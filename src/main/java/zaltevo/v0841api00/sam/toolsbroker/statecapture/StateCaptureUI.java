/*
 * A dialog for running a state capture: it collects an output file path, confirms the run, writes
 * a header to the file and starts a StateCapture task that reports back through updateProgress.
 * Control flows from the Start button (or Enter in the path field) to startCapture. That goes to
 * displayConfirmationDialog, or first through the overwrite prompt in
 * initiateCaptureToExistingFile, and confirmation leads to initiateCapture. Progress calls are
 * queued onto the Swing event thread as GUIUpdater runnables. At 100 percent the Start button
 * turns into a Done button that closes the dialog. The flags m_IsStartText and m_IsBrowserUsed and
 * the fields m_Writer, m_Task and m_OutputFile carry state between these steps.
 */
package zaltevo.v0841api00.sam.toolsbroker.statecapture;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.VersionStamp;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
*   Main UI for the state capture tool.
*/

public class StateCaptureUI extends ParentModalDialog implements ActionListener
{
    /**
     * Supplies the array label and world wide name for the file header and is handed to the
     * capture task.
     */
    private StorageArrayFacade m_Facade;
    JTextField m_FileTextField;
    private JButton m_BrowseButton;
    private TextAreaNoFocus m_MsgTextArea;
    private JProgressBar m_ProgressBar;
    JButton m_StartDoneButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    /**
     * Null until the first capture starts; its isAlive state gates the Start button while typing
     * and decides whether closing the window cancels it.
     */
    StateCapture m_Task;
    /**
     * Set to the header-written writer by initiateCapture and passed to the task; any keystroke in
     * the path field clears it.
     */
    FileWriter m_Writer = null;
    /**
     * True while the Start button shows its start text; GUIUpdater sets it false at completion,
     * after which a click on the button closes the dialog instead of starting another run.
     */
    boolean m_IsStartText = true;
    private PMJFileChooser m_PMChooser;
    /**
     * When true, startCapture goes straight to the confirmation dialog even if the file exists,
     * skipping the overwrite prompt; typing in the field or reopening the chooser resets it.
     */
    private boolean m_IsBrowserUsed = false;
    /**
     * Written only by startCapture, so initiateCapture and initiateCaptureToExistingFile must run
     * after it.
     */
    private File m_OutputFile;
    /**
     * Created once by getBrowserListener and reused for every chooser instance.
     */
    private BrowserListener m_BrowserListener;
    /**
     * Holds the last chooser directory between uses of the browse dialog.
     */
    private PreferenceStoreProvider m_PreferenceStoreProvider;

    /**
    *   Constructor.
    *   @param parent Parent window.
    *   @param storageArrayFacade storage array facade.
    *   @param broker Help broker.
     */
    public StateCaptureUI(Window parent, StorageArrayFacade storageArrayFacade, HelpBroker broker)
    {
        super(parent);

        Trace.println(59, "Creating StateCaptureUI.");

        m_Facade = storageArrayFacade;
        m_Task = null; // state capture task.

        // The parent window must implement PreferenceStoreProvider; any other parent makes this
        // cast throw ClassCastException.
        m_PreferenceStoreProvider = (PreferenceStoreProvider)parent;

        // JTextField for the file location.
        m_FileTextField = new JTextField();
        m_FileTextField.setPreferredSize(new Dimension(350, 20));
        // Width is unbounded but height is fixed at 20, so the X_AXIS BoxLayout stretches the
        // field sideways only.
        m_FileTextField.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        // Enter in the field reaches actionPerformed, which clicks Start.
        m_FileTextField.addActionListener(this);
        m_FileTextField.addKeyListener(new KeyAdapter()
        {
            // Any edit makes the earlier writer and chooser selection stale, so both are dropped
            // before the button state is recomputed.
            public void keyReleased(KeyEvent e)
            {   // Reset the writer and the Start button.
                m_Writer = null;
                m_IsBrowserUsed = false;

                // reset start button text if it is not showing "Start".
                if (!m_IsStartText)
                {
                    m_StartDoneButton.setText(Resource.getString("START_BUTTON_TEXT_START"));
                    m_IsStartText = true;
                }

                // Start is enabled only for a non-blank path while no capture is running; a field
                // holding only spaces leaves it disabled.
                if (m_FileTextField.getText().trim().length() != 0 && (m_Task == null || m_Task.isAlive() == false))
                {
                    m_StartDoneButton.setEnabled(true);
                }
                else
                {
                    m_StartDoneButton.setEnabled(false);
                }
            }
        });

        // Browse button to browse file system.
        m_BrowseButton = new JButton();
        m_BrowseButton.setText(Resource.getString("BROWSE_BUTTON_TEXT"));
        m_BrowseButton.setMnemonic(Resource.getChar("BROWSE_BUTTON_MNEUMONIC"));
        m_BrowseButton.addActionListener(this);

        // output file panel.
        JPanel filePanel = new JPanel();
        filePanel.setPreferredSize(new Dimension(480, 75));
        filePanel.setBorder(new TitledBorder(Resource.getString("FILE_PANEL_BORDER_LABEL")));
        filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.X_AXIS));
        // Fixed 20-pixel gaps keep the field and Browse button apart inside the titled border.
        filePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        filePanel.add(m_FileTextField);
        filePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        filePanel.add(m_BrowseButton);
        filePanel.add(Box.createRigidArea(new Dimension(20, 0)));

        // Text area to show messages.
        m_MsgTextArea = new TextAreaNoFocus(UIManager.getColor("window"));
        JScrollPane msgPane = new JScrollPane(m_MsgTextArea);
        msgPane.setPreferredSize(new Dimension(480, 235));
        msgPane.setBorder(new CompoundBorder(
            new TitledBorder(Resource.getString("MSG_PANEL_BORDER_LABEL")),
            new EtchedBorder(EtchedBorder.LOWERED)));

        // progress bar to show progress.
        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setStringPainted(false);
        // The 0 to 100 range matches the percent values delivered through updateProgress.
        m_ProgressBar.setMinimum(0);
        m_ProgressBar.setMaximum(100);
        m_ProgressBar.setValue(0);
        m_ProgressBar.setPreferredSize(new Dimension(480, 40));
        m_ProgressBar.setBorder(new TitledBorder(Resource.getString("PROGRESS_LABEL_TEXT")));

        // Start, cancel, and help buttons.
        m_StartDoneButton = new JButton();
        m_StartDoneButton.setText(Resource.getString("START_BUTTON_TEXT_START"));
        m_StartDoneButton.setMnemonic(Resource.getChar("START_BUTTON_MNEUMONIC"));
        // Stays disabled until a path is typed or picked in the chooser.
        m_StartDoneButton.setEnabled(false);
        m_StartDoneButton.addActionListener(this);

        m_CancelButton = new JButton();
        m_CancelButton.setText(Resource.getString("CANCEL_BUTTON_TEXT"));
        m_CancelButton.addActionListener(this);

        m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP_BUTTON_TEXT"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_BUTTON_MNEUMONIC"));

        // The Help button has no listener of its own, so with a null broker it and the help key do
        // nothing.
        if (broker != null)
        {
            broker.enableHelpKey(getRootPane(), "state_capture", null);
            broker.enableHelpOnButton(m_HelpButton, "state_capture", null);
        }

        // button panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(0, 5, 15, 5));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonPanel.add(m_StartDoneButton);
        buttonPanel.add(m_CancelButton);
        buttonPanel.add(m_HelpButton);

        // main panel.
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(filePanel, BorderLayout.NORTH);
        mainPanel.add(msgPane, BorderLayout.CENTER);
        mainPanel.add(m_ProgressBar, BorderLayout.SOUTH);

        Container rootPanel = getContentPane();
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(mainPanel, BorderLayout.CENTER);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);

        setSize(new Dimension(480, 425));
        setTitle(Resource.getString("TITLE_BAR"));

        // Closing the dialog cancels a capture that is still running; the listener then removes
        // itself from the window.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                if (m_Task != null && m_Task.isAlive())
                    m_Task.setCancelled();
                e.getWindow().removeWindowListener(this);
            }
        });

        // Focus moves from the browse button to the start button.
        m_BrowseButton.setNextFocusableComponent(m_StartDoneButton);
    }

    /**
    *   Handles the button press in the UI.
    *   @param e button pressed.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if (source == m_FileTextField)
        {
            // Going through doClick means a disabled Start button ignores Enter, so a blank path
            // starts nothing.
            m_StartDoneButton.doClick();
        }
        else if (source == m_BrowseButton)
        {
            selectFileFromBrowser();
        }
        else if (source == m_CancelButton)
        {   // close the ui works same for the close button.
            // Posting WINDOW_CLOSING sends Cancel through the same close handling as the title-bar
            // close box.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        else if (source == m_StartDoneButton)
        {
            Trace.println(59, "Click start button.");

            // After a completed run the button reads Done and only closes the dialog.
            if (!m_IsStartText)
            {   // Start button shows "Done" in this case.
                // works same as close button.
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                return;
            }

            // start the state capture.
            startCapture(m_FileTextField.getText().trim());
        }
    }

    /**
    *   Supports an analogous event.
    */
    protected void cancel()
    {
        // Closes the dialog the same way as the Cancel button.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
    *   Creates a file and write the text to it if the file is created successfully.
    *   @param file File to write to.
    *   @param text Text to write to the file.
    *   @return writer if successful. If successful, the caller needs to close the writer.
    *   @return If the method fails, this method closes resources and returns a null value.
     */
    private FileWriter createAndWriteFile(File file, String text)
    {
        FileWriter writer = null;

        // A null file yields null, which initiateCapture reports as an open error.
        if (file == null)
            return null;

        // An existing file is deleted first, so the append-mode open below starts a new file; if
        // deletion fails, null is returned.
        if (file.exists() && !file.delete())
            return null;

        try
        {
            writer = new FileWriter(file.getAbsolutePath(), true);
            writer.write(text);
        }
        catch (IOException ie)
        {
            Trace.println(79, "Create file and write header to it fails.");
            Trace.printStackTrace(79, ie);

            // The writer is non-null here only when opening succeeded and the header write failed.
            if (writer != null)
                try { writer.close(); } catch (IOException ignore) {}
            return null;
        }

        // Ownership of the open writer passes to the caller; initiateCapture hands it to the
        // capture task.
        return writer;
    }

    /**
     * Shows a warning confirmation and acts when it closes: confirming calls initiateCapture,
     * while any other outcome closes this whole dialog rather than returning to it.
     */
    final void displayConfirmationDialog()
    {
        ConfirmationDialog confirmationDialog =
            new ConfirmationDialog(
                this, // parent
                Resource.getString("CONFIRM_STATE_CAPTURE_TITLE"), // title
                Resource.getString("CONFIRM_STATE_CAPTURE_MESSAGE"), // message
                UIManager.getIcon("OptionPane.warningIcon")); // icon

        confirmationDialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent windowEvent)
            {
                //Propagate confirmation or cancellation:
                if (((ConfirmationDialog)windowEvent.getSource()).wasConfirmed())
                    initiateCapture();
                else
                    dispatchEvent(new WindowEvent(StateCaptureUI.this, WindowEvent.WINDOW_CLOSING));
            }
        });
        confirmationDialog.setVisible(true);
    }

    /**
     * Lazily creates the single chooser listener so repeated Browse clicks share one instance.
     */
    private BrowserListener getBrowserListener()
    {
        if (m_BrowserListener == null)
            m_BrowserListener = new BrowserListener(this);
        return m_BrowserListener;
    }

    /**
     * Reacts to the file chooser closing by copying its result into the owning dialog's fields.
     */
    static class BrowserListener extends WindowAdapter
    {
        private final StateCaptureUI m_Owner;

        BrowserListener(StateCaptureUI sc)
        {
            m_Owner = sc;
        }

        public void windowClosing(WindowEvent we)
        {
            // Only a Yes response is acted on; the directory is saved even when no file was
            // chosen.
            if  (((PMJFileChooser) we.getWindow()).getResponse() == MessageBox.ID_YES)
            {
                m_Owner.m_PreferenceStoreProvider.getPreferenceStore()
                    .putApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.statecapture.StateCapture_DIR",
                        m_Owner.m_PMChooser.getDirectory());
                // With a chosen file the path is filled in and Start enabled, and the browser flag
                // skips the later overwrite prompt.
                if(m_Owner.m_PMChooser.getFile() != null)
                {
                    m_Owner.m_IsBrowserUsed = true;
                    m_Owner.m_FileTextField.setText(m_Owner.m_PMChooser.getFilePath());
                    m_Owner.m_StartDoneButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Requires m_OutputFile from startCapture; builds the header, opens the file and starts the
     * task.
     */
    final void initiateCapture()
    {
        String fileName = m_OutputFile.getAbsolutePath();
        Object[] args = new Object[6];
    
        // Shows the absolute path, including any extension startCapture added, back in the field.
        m_FileTextField.setText(fileName);
        m_CancelButton.setEnabled(true);
    
        // The header format fills {0} with the current date, {1} and {2} with version and build
        // time, {3} with the array label and {4} with the world wide name.
        args[0] = new Date().toString();
        args[1] = VersionStamp.getVersion();
        args[2] = VersionStamp.getBuildTime();
        args[3] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
        // The world wide name bytes are rendered as hex without separators.
        args[4] = Convert.toHexNoSpaces(m_Facade.getStorageArrayInfo().getSaData().getSaId().getWorldWideName());

        String fileHeader = MessageFormat.format(Resource.getString("FILE_HEADER"), args);

        // open file.
        m_Writer = createAndWriteFile(m_OutputFile, fileHeader);
        // On failure an error box is shown and focus returns to the path field; Start is left as
        // it was so the user can retry.
        if (m_Writer == null)
        {
            showErrorOpeningMsgBox(this);

            m_FileTextField.requestFocus();
            return;
        }
        else
            Trace.println(59, "Header is written to file.");

        // update the gui.
        m_StartDoneButton.setEnabled(false);
        // Start and Browse stay disabled while the task runs; GUIUpdater re-enables Start as Done
        // at 100 percent.
        m_BrowseButton.setEnabled(false);
        ((TitledBorder)m_ProgressBar.getBorder()).setTitle(Resource.getString("PROGRESS_LABEL_TEXT"));

        // start the state capture task.
        m_Task = new StateCapture(this, m_Facade, m_Writer);
        m_Task.start();
    }

    private void initiateCaptureToExistingFile()
    {
        // A writable file goes through an overwrite prompt; an unwritable one gets a no-permission
        // box and no capture starts.
        if (m_OutputFile.canWrite() == true)
        {
            PMJFileChooser.displayOverwriteMessageBox(this, m_OutputFile, new WindowAdapter()
            {
                public void windowClosed(WindowEvent e)
                {
                    // No returns the user to the path field; Yes moves on to the confirmation
                    // dialog; any other response does nothing.
                    if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_NO)
                    {
                        m_FileTextField.requestFocus();
                        return;
                    }
    
                    if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES)
                        displayConfirmationDialog();
                }
            });
        }
        else
        {
            PMJFileChooser.displayNoPermissionsMessageBox(this, m_OutputFile);
        }

        // Runs in both branches as soon as the message box call returns.
        m_FileTextField.requestFocus();
    }

    private void selectFileFromBrowser()
    {
        File defaultDir = null;

        // Cleared before the chooser opens so a cancelled browse leaves no earlier selection in
        // effect.
        m_IsBrowserUsed = false;

        // look for last saved location.
        Object value = m_PreferenceStoreProvider.getPreferenceStore()
                .getApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.statecapture.StateCapture_DIR");
        // The stored preference is cast to File, so it must hold the value BrowserListener saved
        // from the chooser's directory.
        if (value != null)
            defaultDir = (File)value;

        // create m_PMChooser by making this an parent dialog.
        m_PMChooser =
            new PMJFileChooser(this, getBrowserListener(), defaultDir, 28);
        m_PMChooser.setTitle(Resource.getString("FILE_CHOOSER_TITLE"));

        JFileChooser chooser = m_PMChooser.getPMJFileChooser();
        chooser.addChoosableFileFilter(
            new ExtensionFileFilter(
                Resource.getString("SC_OUTPUT_FILE_FILTER_EXT"),
                Resource.getString("SC_OUTPUT_FILE_FILTER_DESCRIPTION")));
        // Only files, not directories, can be picked as the output.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        m_PMChooser.setVisible(true);
    }

    /**
     * Shows a single-OK warning box reporting that the output file could not be created or
     * written.
     */
    private void showErrorOpeningMsgBox(Window parent)
    {
        MessageBox mb = new MessageBox(parent,
            Resource.getString("ERROR_OPEN_FILE_TITLE"),
            Resource.getString("ERROR_OPEN_FILE_MESSAGE"),
            MessageBox.ICON_WARNING,
            MessageBox.MB_OK,
            MessageBox.DEF_BUTTON1,
            true);
        mb.setVisible(true);
    }

    private void startCapture(String path)
    {
        // The output filter's extension is appended when the path needs it, so the typed name and
        // the chooser filter agree.
        String updatedPath = SamUtilities.addExtensionIfNeeded(path, Resource.getString("SC_OUTPUT_FILE_FILTER_EXT"));
        m_OutputFile = new File(updatedPath);
    
        // A path picked through the chooser, or one naming a file that doesn't exist yet, goes
        // straight to confirmation; only an existing typed path gets the overwrite check.
        if (m_IsBrowserUsed || !m_OutputFile.exists())
            displayConfirmationDialog();
        else
            initiateCaptureToExistingFile();
    }

    /**
    *   Updates status messages.
    *   @param percent Percentage of task completed.
    *   @param msg Status msg.
     */
    public void updateProgress(int percent, String msg)
    {
        // Expected to be called from the capture task; invokeLater moves each update onto the
        // event thread, where queued updates run in the order they were posted.
        SwingUtilities.invokeLater(new GUIUpdater(percent, msg));
    }

    /**
     * Carries one progress step's percent and message to the event thread.
     */
    private class GUIUpdater implements Runnable
    {
        private int m_Percent;
        private String m_Msg;

        GUIUpdater(int percent, String msg)
        {
            m_Percent = percent;
            m_Msg = msg;
        }

        public void run()
        {
            m_ProgressBar.setValue(m_Percent);
            // The message is appended as given, with no separator added, so callers supply their
            // own line breaks.
            m_MsgTextArea.append(m_Msg);

            // A value of 100 or more ends the run: the title shows completion, Start becomes an
            // enabled, focused Done button and Cancel is disabled.
            if (m_Percent >= 100)
            {
                ((TitledBorder)m_ProgressBar.getBorder()).setTitle(Resource.getString("PROGRESS_LABEL_TEXT_COMPLETE"));

                m_IsStartText = false;
                m_StartDoneButton.setText(Resource.getString("START_BUTTON_TEXT_DONE"));
                m_StartDoneButton.setEnabled(true);
                m_StartDoneButton.requestFocus();
                m_CancelButton.setEnabled(false);
            }
        }
    }
}
