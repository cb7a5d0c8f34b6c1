/*
 * Shows a fixed-layout progress dialog for a firmware or NVSRAM download. It has a transfer row, a
 * first-controller row, a second-controller row only when two optimal controllers exist, and a
 * hidden success label and Done button. Making it visible starts a DownloadTask, which reads
 * m_FileToDownload, m_DownloadingFirmware and m_StorageArrayFacade from this dialog. Each
 * downloadUpdate event is queued to the Swing event thread as an Updater that moves one row from
 * pending to updating to completed. As the BackgroundTaskComplete callback, done reveals the
 * success controls, while handleException marks updating rows failed and shows an error box;
 * window closing stays blocked until either sets m_DownloadComplete.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DownloadEvent;
import zaltevo.v0841api00.sam.jal.DownloadEventListener;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.FileNotDownloadableException;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Displays the progress and completion status of the firmware and NVSRAM
 * download tasks. The construction parameters are:
 *
 * <dl>
 *   <dt><tt>parentWindow</tt></dt>
 *     <dd>The Window that is considered the parent of this dialog.</dd>
 *
 *   <dt><tt>storageArrayFacade</tt></dt>
 *     <dd>The StorageArrayFacade to use in performing the download
 *       operation.</dd>
 *
 *   <dt><tt>downloadingFirmware</tt></dt>
 *     <dd>True if firmware is being downloaded, false if nvs ram is being
 *       downloaded.</dd>
 *
 *   <dt><tt>fileToDownload</tt></dt>
 *     <dd>The File object that points to the downloadable file to use in the
 *       update operation.</dd>
 * </dl>
 */
class ProgressAndCompletionStatusDialog extends ParentModalDialog
    implements BackgroundTaskComplete, DownloadEventListener {

    ////////  Inner Classes  ////////
    /**
     * Updates the appropriate UI components for this ProgressAndCompletionStatusDialog object.
     */
    private class Updater implements Runnable {

        ////////  Instance Data  ////////
        private DownloadEvent m_DownloadEvent = null;
        /**
         * Snapshot of the event's percent; below 100 means the phase is updating, 100 or more
         * means it has completed.
         */
        int m_PercentComplete = 0;
        /**
         * One-element argument array for MessageFormat, filled with the localized task name so
         * every row message can insert the firmware or NVSRAM name.
         */
        Object[] m_DownloadTaskNameParameter = new Object[1];


        ////////  Constructor  ////////
        public Updater(DownloadEvent downloadEvent) {
            // The event is kept for its type and target, which run reads later on the event
            // thread.
            m_DownloadEvent = downloadEvent;
            // Read here in the constructor, which runs on whichever thread called downloadUpdate,
            // not on the event thread.
            m_PercentComplete = m_DownloadEvent.getPercentComplete();
            // Uses the outer dialog's task name, which the dialog constructor sets once.
            m_DownloadTaskNameParameter[0] =
                ProgressAndCompletionStatusDialog.this.m_DownloadTask;
        }


        ////////  Inherited Behavior  ////////
        public void run() {
            // Event types other than the two phase constants match neither branch and change
            // nothing.
            int eventType = m_DownloadEvent.getEventType();
            if (eventType == DOWNLOAD_PHASE_TRANSFER) {
                updateTransferProgressUI();
            } else if (eventType == DOWNLOAD_PHASE_PARTICIPATING_CONTROLLERS) {
                updateParticipatingControllersUI();
            }
        }


        ////////  Things that Need To Be Done  ////////
        /**
         * Updates the participating controllers UI components.
         */
        private void updateParticipatingControllersUI() {
            // Target is compared with CONTROLLER_A (0) and CONTROLLER_B (1); any other value
            // changes no row.
            int target = m_DownloadEvent.getTarget();

            // Within the bounds of participating controller activity.
            if (m_PercentComplete < 100) {
                // The phase check means repeated events do the UI work once: events for controller
                // A at 10, 40 and 70 percent set the icon and text only on the first. Controller B
                // events are acted on only when exactly two optimal controllers were counted,
                // because its row labels are created only in that case and are otherwise null.
                if (target == CONTROLLER_A) {
                    // First controller is updating.
                    if (m_1stControllerPhase != STATUS_UPDATING) {
                        m_1stControllerPhase = STATUS_UPDATING;
                        m_1stControllerIcon.setIcon(
                            Resource.getIcon(
                                getClass(), "CONTROLLER_UPDATING_ICON"
                                )
                            );
                        m_1stControllerLabel.setText(
                            MessageFormat.format(
                                Resource.getString(
                                    "CONTROLLER_UPDATING_MSG"
                                    ),
                                m_DownloadTaskNameParameter
                                )
                            );
                    }
                } else if ((target == CONTROLLER_B) &&
                               (m_NumOptimalControllers == 2)) {
                    // Second controller is updating.
                    if (m_2ndControllerPhase != STATUS_UPDATING) {
                        m_2ndControllerPhase = STATUS_UPDATING;
                        m_2ndControllerIcon.setIcon(
                            Resource.getIcon(
                                getClass(), "CONTROLLER_UPDATING_ICON"
                                )
                            );
                        m_2ndControllerLabel.setText(
                            MessageFormat.format(
                                Resource.getString(
                                    "CONTROLLER_UPDATING_MSG"
                                    ),
                                m_DownloadTaskNameParameter
                                )
                            );
                    }
                }
            // Outside the bounds of participating controller activity.
            } else if (m_PercentComplete >= 100) {
                // A first event already at 100 percent moves a row straight from pending to
                // completed, so the updating icon is never shown for it.
                if (target == CONTROLLER_A) {
                    // First controller is done.
                    if (m_1stControllerPhase != STATUS_COMPLETED) {
                        m_1stControllerPhase = STATUS_COMPLETED;
                        m_1stControllerIcon.setIcon(
                            Resource.getIcon(
                                getClass(), "CONTROLLER_UPDATE_SUCCESSFUL_ICON"
                                )
                            );
                        m_1stControllerLabel.setText(
                            MessageFormat.format(
                                Resource.getString(
                                    "CONTROLLER_UPDATE_SUCCESSFUL_MSG"
                                    ),
                                m_DownloadTaskNameParameter
                                )
                            );
                    }
                } else if ((target == CONTROLLER_B) &&
                               (m_NumOptimalControllers == 2)) {
                    // Second controller is done.
                    if (m_2ndControllerPhase != STATUS_COMPLETED) {
                        m_2ndControllerPhase = STATUS_COMPLETED;
                        m_2ndControllerIcon.setIcon(
                            Resource.getIcon(
                                getClass(), "CONTROLLER_UPDATE_SUCCESSFUL_ICON"
                                )
                            );
                        m_2ndControllerLabel.setText(
                            MessageFormat.format(
                                Resource.getString(
                                    "CONTROLLER_UPDATE_SUCCESSFUL_MSG"
                                    ),
                                m_DownloadTaskNameParameter
                                )
                            );
                    }
                }
            }
        }

        /**
         * Updates the file transfer UI components.
         */
        private void updateTransferProgressUI() {
            // Within the bounds of transfer activity.
            if (m_PercentComplete < 100) {
                // Same once-per-phase guard as the controller rows; m_TransferPhase is later read
                // by handleException to decide whether to show a transfer failure.
                if (m_TransferPhase != STATUS_UPDATING) {
                    m_TransferPhase = STATUS_UPDATING;
                    m_TransferringIcon.setIcon(
                        Resource.getIcon(getClass(), "TRANSFERING_ICON")
                        );
                    m_TransferringLabel.setText(
                        MessageFormat.format(
                            Resource.getString("TRANSFERING_MSG"),
                            m_DownloadTaskNameParameter
                            )
                        );
                }
            // Outside the bounds of transfer activity.
            } else if (m_PercentComplete >= 100){
                if (m_TransferPhase != STATUS_COMPLETED) {
                    m_TransferPhase = STATUS_COMPLETED;
                    m_TransferringIcon.setIcon(
                        Resource.getIcon(
                            getClass(), "TRANSFER_SUCCESSFUL_ICON"
                            )
                        );
                    m_TransferringLabel.setText(
                        MessageFormat.format(
                            Resource.getString("TRANSFER_SUCCESSFUL_MSG"),
                            m_DownloadTaskNameParameter
                            )
                        );
                }
            }
        }
    }


    ////////  Constants  ////////
    final static int CONTROLLER_A = 0;
    /**
     * Values compared against DownloadEvent.getTarget in Updater to pick the first or second
     * controller row.
     */
    final static int CONTROLLER_B = 1;

    /**
     * Values compared against DownloadEvent.getEventType to pick the transfer row or the
     * controller rows.
     */
    final static int DOWNLOAD_PHASE_TRANSFER = 0;
    final static int DOWNLOAD_PHASE_PARTICIPATING_CONTROLLERS = 1;

    /**
     * Per-row phase values held in m_TransferPhase, m_1stControllerPhase and m_2ndControllerPhase.
     */
    final static int STATUS_PENDING = 0;
    final static int STATUS_UPDATING = 1;
    final static int STATUS_COMPLETED = 2;


    ////////  Local Constants  ////////
    private final int WAITING = STATUS_PENDING;
    /**
     * Aliases of the status constants, used for the initial row phases and by handleException.
     */
    private final int IN_PROGRESS = STATUS_UPDATING;
    private final int COMPLETED = STATUS_COMPLETED;


    ////////  Instance Data  ////////
    StorageArrayFacade m_StorageArrayFacade;
    /**
     * Read by DownloadTask to choose between loading controller firmware and loading NVSRAM, and
     * used here to choose the task name.
     */
    boolean m_DownloadingFirmware;
    /**
     * Localized firmware or NVSRAM name inserted into every message through MessageFormat.
     */
    private String m_DownloadTask;
    private DownloadEvent m_DownloadEvent;
    /**
     * Package-visible so DownloadTask can wrap this file for the download.
     */
    File m_FileToDownload;
    // Counted once at construction.
    private int m_NumOptimalControllers;

    // UI components for the DOWNLOAD_PHASE_TRANSFER phase.
    private JPanel m_ProgressDialogComponentsPanel;
    private JLabel m_TransferringIcon;
    private JLabel m_TransferringLabel;
    /**
     * Written by Updater on the event thread; stays WAITING if no transfer event arrives.
     */
    private int m_TransferPhase = WAITING;

    // UI components for the DOWNLOAD_PHASE_PARTICIPATING_CONTROLLER phase.
    private JLabel m_1stControllerIcon;
    private JLabel m_1stControllerLabel;
    /**
     * The first-controller row is built whatever the optimal count is, even when it is zero.
     */
    private int m_1stControllerPhase = WAITING;

    private JLabel m_2ndControllerIcon;
    private JLabel m_2ndControllerLabel;
    /**
     * Stays WAITING, with its labels null, when the second row is not built.
     */
    private int m_2ndControllerPhase = WAITING;

    // Dialog completion UI components.
    private JLabel m_SuccessLabel;
    /**
     * Both are hidden at setup; done makes them visible.
     */
    private JButton m_DoneButton;

    // Flag.
    private boolean m_DownloadComplete = false;


    ////////  Constructor  ////////
    ProgressAndCompletionStatusDialog(Window parentWindow,
                                      StorageArrayFacade storageArrayFacade,
                                      boolean downloadingFirmware,
                                      File fileToDownload) {
        super(parentWindow);
        m_StorageArrayFacade = storageArrayFacade;
        m_DownloadingFirmware = downloadingFirmware;
        m_DownloadTask = downloadingFirmware ?
                             Resource.getString("FIRMWARE")
                             : Resource.getString("NVSRAM");
        m_FileToDownload = fileToDownload;
        // Must run before setup, which builds the second controller row only when this count is 2.
        m_NumOptimalControllers = countOptimalControllers();
        setupProgressAndCompletionStatusDialog();
    }


    ////////  Things that Need To Be Done  ////////
    private int countOptimalControllers() {
        // Counts controllers whose status value is 1; for example three controllers with statuses
        // 1, 2 and 1 give 2. With a count of 1 or 3 the second row is not built and controller B
        // events are ignored.
        int retVal = 0;
        ControllerInfo[] controllerInfos =
            m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        ControllerInfo controllerInfo = null;
        for (int cx = 0; cx < controllerInfos.length; ++cx) {
            controllerInfo = controllerInfos[cx];
            // Status value 1 is optimal.
            if (controllerInfo.getStatus().getValue() == 1) {
                ++retVal;
            }
        }
        return retVal;
    }

    /**
     * Hides the dialog, dispatches WINDOW_CLOSING so closing listeners run, then disposes it. The
     * closing event reaches the superclass through processWindowEvent only if m_DownloadComplete
     * is already set, which done and handleException both do.
     */
    final void dismissProgressDialog() {
        setVisible(false);
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        dispose();
    }

    /**
     * Called when the background download completes; reveals the success
     * label and the Done button.
     */
    public void done() {
        m_SuccessLabel.setVisible(true);
        m_DoneButton.setVisible(true);
        m_DoneButton.requestFocus();
        // Set last; from here on processWindowEvent lets close requests through.
        m_DownloadComplete = true;
    }

    public void downloadUpdate(DownloadEvent downloadEvent) {
        // Swing components are only touched on the event thread, so each event becomes its own
        // Updater run later; its percent is captured now, when it is queued.
        SwingUtilities.invokeLater(new Updater(downloadEvent));
    }


    ////////  Inherited Behavior  ////////
    public void handleException(Exception exception) {
        // Some frequently used parameters.
        Object[] downloadTaskNameParameter = new Object[1];
        // One-element argument arrays for MessageFormat: the task name for most messages and the
        // file's name for the not-downloadable message.
        downloadTaskNameParameter[0] = m_DownloadTask;
        Object[] fileNameParameter = new Object[1];
        fileNameParameter[0] = m_FileToDownload.getName();

        // Flag download as done, prep warning dialog, and then activate it.
        m_DownloadComplete = true;
        // Only rows caught updating are marked failed; pending rows stay pending and completed
        // rows keep their success icon.
        if (m_TransferPhase == IN_PROGRESS) {
            m_TransferringIcon.setIcon(
                Resource.getIcon(getClass(), "TRANSFER_FAILED_ICON")
                );
            m_TransferringLabel.setText(
                MessageFormat.format(
                    Resource.getString("TRANSFER_FAILED_MSG"),
                    downloadTaskNameParameter
                    )
                );
        }
        if (m_1stControllerPhase == IN_PROGRESS) {
            m_1stControllerIcon.setIcon(
                Resource.getIcon(
                    getClass(), "CONTROLLER_UPDATE_FAILED_ICON"
                    )
                );
            m_1stControllerLabel.setText(
                MessageFormat.format(
                    Resource.getString("CONTROLLER_UPDATE_FAILED_MSG"),
                    downloadTaskNameParameter
                    )
                );
        }
        if (m_2ndControllerPhase == IN_PROGRESS) {
            m_2ndControllerIcon.setIcon(
                Resource.getIcon(
                    getClass(), "CONTROLLER_UPDATE_FAILED_ICON"
                    )
                );
            m_2ndControllerLabel.setText(
                MessageFormat.format(
                    Resource.getString("CONTROLLER_UPDATE_FAILED_MSG"),
                    downloadTaskNameParameter
                    )
                );
        }
        String messageDialogTitle = MessageFormat.format(
                                        Resource.getString(
                                            "DOWNLOAD_FAILED_DIALOG_TITLE"
                                            ),
                                        downloadTaskNameParameter
                                        );
        String messageDialogMessage = null;
        // The message depends on the exception type: a management failure maps its JAL return code
        // to an error string, a file that cannot be wrapped names the file, and anything else gets
        // a generic message with the task name.
        if (exception instanceof ManagementOperationFailedException) {
            ManagementOperationFailedException catchAll =
                (ManagementOperationFailedException)exception;
            // The return code is looked up through SamResource's error strings, not this package's
            // bundle.
            messageDialogMessage =
                SamResource.getErrorString(catchAll.getJALReturnCode());
        } else if (exception instanceof FileNotDownloadableException) {
            messageDialogMessage = MessageFormat.format(
                                       Resource.getString(
                                           "FILE_NOT_WRAPPABLE_MSG"
                                           ),
                                       fileNameParameter
                                       );
        } else {
            messageDialogMessage = MessageFormat.format(
                                       Resource.getString(
                                           "UNKNOWN_EXCEPTION_MSG"
                                           ),
                                       downloadTaskNameParameter
                                       );
        }
        // Error box with an error icon and a single OK button, owned by this dialog.
        MessageBox messageDialog = new MessageBox(
                                       this,
                                       messageDialogTitle,
                                       messageDialogMessage,
                                       MessageBox.ICON_ERROR,
                                       MessageBox.MB_OK,
                                       MessageBox.DEF_BUTTON1
                                       );
        // Closing the error box dismisses this dialog too, so after a failure the user does not
        // return to the progress rows.
        messageDialog.addWindowListener(new DismissOnCloseListener(this));
        messageDialog.setVisible(true);
    }

    /**
     * Closing requests are swallowed while the download runs, so the user cannot close the dialog
     * mid-download; every other window event passes through unchanged.
     */
    protected void processWindowEvent(WindowEvent windowEvent) {
        if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            if (m_DownloadComplete) {
                super.processWindowEvent(windowEvent);
            }
        } else {
            super.processWindowEvent(windowEvent);
        }
    }

    /**
     * Every call with true starts a new download; hiding the dialog, as dismissProgressDialog
     * does, starts nothing.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            startTheDownload();
        }
    }


    ////////  Things that Need to be Done  ////////
    private void setupProgressAndCompletionStatusDialog() {
        m_StorageArrayFacade.getStorageArrayInfo();

        // Some frequently used parameter arrays.
        Object[] downloadTaskNameParameter = new Object[1];
        downloadTaskNameParameter[0] = m_DownloadTask;

        // Dialog frame setup.
        StringBuffer title = new StringBuffer(
                                 Resource.getString("PROGRESS_DIALOG_TITLE")
                                 );
        // The title is the resource prefix followed directly by the file name, with nothing added
        // between them.
        title.append(m_FileToDownload.getName());
        setTitle(title.toString());
        // The panel below uses a null layout, so every component is placed by absolute bounds
        // inside this fixed 400 by 250 size.
        setSize(400, 250);
        setResizable(false);
        getContentPane().setLayout(new BorderLayout(0, 0));


        ////////  Progress UI componentry  ////////
        // The main holder.
        m_ProgressDialogComponentsPanel = new JPanel(null, true);
        m_ProgressDialogComponentsPanel.setSize(400, 250);

        // Transfer.
        m_TransferringIcon =
            new WorkaroundJLabel(
                Resource.getIcon(
                    getClass(),
                    "TRANSFER_PENDING_ICON"
                    )
                );
        // Rows sit at y 25, 75 and 125, each 40 high, with the 48-wide icon at x 36 and the
        // 275-wide text at x 100.
        m_TransferringIcon.setBounds(36, 25, 48, 40);
        m_TransferringLabel = new WorkaroundJLabel();
        m_TransferringLabel.setBounds(100, 25, 275, 40);
        m_TransferringLabel.setText(
            MessageFormat.format(
                Resource.getString("TRANSFER_PENDING_MSG"),
                downloadTaskNameParameter
                )
            );
        m_ProgressDialogComponentsPanel.add(m_TransferringIcon);
        m_ProgressDialogComponentsPanel.add(m_TransferringLabel);

        // First controller.
        m_1stControllerIcon =
            new WorkaroundJLabel(
                Resource.getIcon(
                    getClass(),
                    "CONTROLLER_UPDATE_PENDING_ICON"
                    )
                );
        m_1stControllerIcon.setBounds(36, 75, 48, 40);
        m_1stControllerLabel =
            new WorkaroundJLabel(
                Resource.getString("CONTROLLER_UPDATE_PENDING_MSG")
                );
        m_1stControllerLabel.setBounds(100, 75, 275, 40);
        m_ProgressDialogComponentsPanel.add(m_1stControllerIcon);
        m_ProgressDialogComponentsPanel.add(m_1stControllerLabel);

        // Second controller.
        if (m_NumOptimalControllers == 2) {
            m_2ndControllerIcon = new WorkaroundJLabel(
                                      Resource.getIcon(
                                          getClass(),
                                          "CONTROLLER_UPDATE_PENDING_ICON"
                                          )
                                      );
            m_2ndControllerIcon.setRequestFocusEnabled(false);
            m_2ndControllerIcon.setBounds(36, 125, 48, 40);
            m_2ndControllerLabel =
                new WorkaroundJLabel(
                    Resource.getString("CONTROLLER_UPDATE_PENDING_MSG")
                    );
            m_2ndControllerLabel.setBounds(100, 125, 275, 40);
            m_ProgressDialogComponentsPanel.add(m_2ndControllerIcon);
            m_ProgressDialogComponentsPanel.add(m_2ndControllerLabel);
        }


        ////////  Completion status and dialog dismissal UI componentry  ////////
        m_SuccessLabel = new WorkaroundJLabel(
                             MessageFormat.format(
                                 Resource.getString("DOWNLOAD_SUCCESSFUL"),
                                 downloadTaskNameParameter
                                 ),
                             JLabel.CENTER
                             );
        m_SuccessLabel.setFont(
            new Font(
                getContentPane().getFont().getName(),
                Font.BOLD,
                getContentPane().getFont().getSize()
                )
            );
        // The success label and Done button share the row at y 180 and stay hidden until done
        // runs.
        m_SuccessLabel.setBounds(10, 180, 250, 40);
        m_SuccessLabel.setVisible(false);
        m_DoneButton =
            new JButton(Resource.getString("DONE_BUTTON_LABEL"));
        m_DoneButton.setMnemonic(
            Resource.getChar("DONE_BUTTON_MNEMONIC")
            );
        m_DoneButton.setFont(
            new Font(
                (getContentPane().getFont()).getName(),
                Font.PLAIN,
                getContentPane().getFont().getSize()
                )
            );
        m_DoneButton.setBounds(270, 180, 80, 40);
        m_DoneButton.setVisible(false);
        // Done dismisses the dialog; the button is only made visible by done.
        m_DoneButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    dismissProgressDialog();
                }
            }
        );
        m_ProgressDialogComponentsPanel.add(m_SuccessLabel);
        m_ProgressDialogComponentsPanel.add(m_DoneButton);


        ////////  Assemble the dialog  ////////
        getContentPane().add(m_ProgressDialogComponentsPanel);
    }

    /**
     * The dialog is both the helper DownloadTask reads its fields from and the completion callback
     * it reports to, and DownloadTask also hands it to the facade's load call.
     */
    private void startTheDownload() {
        // Threaded design.
        new DownloadTask(this, this).start();
    }
}
