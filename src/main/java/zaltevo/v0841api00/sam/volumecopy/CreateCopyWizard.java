package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.symbol.LegacyVolRef;
import zaltevo.v0841api00.symbol.PersistentRegistration;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;

public class CreateCopyWizard extends WizardDialog {
  // Card name of initial wizard card displayed
  private static final String INTRODUCTION_CARD = "IntroductionCard";
  // Card name of wizard card to select target volume
  private static final String SELECT_TARGET_CARD = "SelectTargetCard";
  // Card name of final summary/preview wizard card
  private static final String PREVIEW_CARD = "PreviewCard";

  // Default dimensions of wizard dialog
  private static final int DEFAULT_WIDTH = 500;     
  private static final int DEFAULT_HEIGHT = 500;    

  // Handle to facade interface to storage array
  StorageArrayFacade m_StorageArrayFacade;
  // User's source volume selection
  VolumeInterface m_SourceVolume = null;
  // User's target volume candidate selection
  VolumeInterface m_TargetVolume = null;
  // User's copy priority selection
  VolumeCopyPriority m_CopyPriority = null;

  // Actual introduction card
  VolumeCopyIntroductionCard m_IntroCard;
  // Actual select volume card
  private VolumeCopySelectTargetCard m_TargetCard;
  // Actual preview/summary selections card
  private VolumeCopyPreviewCard m_PreviewCard;

  // Window who called up this wizard
  private Window m_Parent;
  // Reference to busy window displayed during calls to JAL
  private BusyWindow m_BusyWindow = null;
  // Tracks currently show card
  private String m_ShowingCard;

  // Flags determining when various candidate lists must be refreshed
  boolean m_UpdateSourceList = true;
  private boolean m_UpdateTargetList;
  // Flag determining whether source volume still has to be checked for a
  // persistent reservation
  private boolean m_CheckForPersistentReservations = true;
  // Reservation registrations for volume being checked for persistent
  // reservation
  PersistentRegistration[] m_Registrations = null;

  // Create a wizard to assist user in selecting source and target volumes
  // out of a list of candidates for creating a copy pair.
  public CreateCopyWizard(Window parent, StorageArrayFacade facade,
                          VolumeInterface sourceVolume, HelpBroker helpBroker) {
    super(parent, Resource.getString("CREATE_COPY_LABEL"),
          helpBroker, "create_copy_wiz_intro");
 
    // Save window which invoked dialog as parent
    m_Parent = parent;

    // Save reference and initialize wizard information structures
    m_SourceVolume = sourceVolume;
    m_CopyPriority = new VolumeCopyPriority();
    m_StorageArrayFacade = facade;

    // Set size
    setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    m_IntroCard = new VolumeCopyIntroductionCard(this, m_StorageArrayFacade,
                                                 m_SourceVolume);
    m_TargetCard = new VolumeCopySelectTargetCard(this, m_StorageArrayFacade);
    m_PreviewCard = new VolumeCopyPreviewCard(m_NextFinishButton);


    // Add cards to wizard
    addCard(m_IntroCard.getCard(), INTRODUCTION_CARD, "create_copy_wiz_intro");
    addCard(m_TargetCard.getCard(), SELECT_TARGET_CARD, "create_copy_wiz_sel_target");
    addCard(m_PreviewCard.getCard(), PREVIEW_CARD, "create_copy_wiz_preview");
  }

  // Retrieve persistent reservation registrations for volume.
  // Complete method handles enabling interface to proceed or cancel.
  // Note: The retrieve and wait are encapsulated by BackgroundTask.
  private void checkPersistentReservationsForVolume(VolumeInterface volume) {
    // Avoid call if no volume
    if (volume != null) {
      // Invoke busy window
      showBusyWindow(this);

      // Retrieve the complete list of persistent registrations associated
      // with volume
      BackgroundTask requestRetrievePersistentReservations = new BackgroundTask(new RetrievingRegistrationsComplete()) {
        // Start background task to send query to proxy
        public void performOp() throws Exception {
          // Retrieve volume persistent registrations
          m_Registrations =
            m_StorageArrayFacade.getPersistentRegistrationsForVolume(volume);

          Trace.println(71,
                        "checkPersistentReservationsForVolume: retrieving registrations for volume");
        }
      };

      // Invoke thread to query proxy
      requestRetrievePersistentReservations.start();
    }
  }

  // Request to close busy window, if it exists
  private void closeBusyWindow() {
    if (m_BusyWindow != null) {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                                                 WindowEvent.WINDOW_CLOSING));
      m_BusyWindow = null;
    }
  }

  // Close the wizard window
  protected void closeWizard() {
    onCancel();
  }

  // Recover resources
  public void dispose() {
    // Make sure drive detail dialog on introduction card is closed
    m_IntroCard.closeDriveDetailsDialog();

    // Make sure drive detail dialog on select target card is closed
    m_TargetCard.closeDriveDetailsDialog();

    super.dispose();
  }

  // Back up one card, unless first card displayed
  protected void onBack() {
    // Are we going back from the preview? Then make sure NEXT button
    // gets reinitialized for when returning to that card
    if (m_ShowingCard.equals(PREVIEW_CARD)) {
      m_NextFinishButton.setEnabled(true);
    } else {
      // Are we going back from select target volume card (only other choice),
      // in any case close drive details dialog (if open)
      if (m_ShowingCard.equals(SELECT_TARGET_CARD)) {
        m_TargetCard.closeDriveDetailsDialog();
      }
    }

    // Pass parameter along to inherited wizard class
    super.onBack();
  }

  // Finish selection of source and target volumes
  protected void onFinish() {
    if (Trace.isTracing(71)) {
      Trace.println(71, "Creating a volume copy pair with:");
      Trace.println(71, "\tSource Volume: " +
                    m_SourceVolume.getDisplayLabel());
      Trace.println(71, "\tTarget Volume: " +
                    m_TargetVolume.getDisplayLabel());
      Trace.println(71, "\tRead Only flag: true");
      Trace.println(71, "\tCopy Priority: " +
                    SamUtilities.priorityValueToString(m_CopyPriority.getValue()));
    }

    // Show busy window and start background task to create source volume copy
    showBusyWindow(this);
    BackgroundTask requestCreateCopy = new BackgroundTask(new CreateCopyTaskComplete()) {
      // Start background task to send query to proxy
      public void performOp() throws Exception {
        // Ask storage array interface to create volume copy given
        // the source and target
        m_StorageArrayFacade.createVolumeCopy(m_SourceVolume.getSymbolReference(),
                                              (LegacyVolRef)m_TargetVolume.getSymbolReference(),
                                              true // Target is always read only
                                              ,
                                              m_CopyPriority);
      }
    };
    requestCreateCopy.start();
  }

  // Event handler: When next button is pressed
  protected void onNextFinish() {
    // When leaving the introduction card, save the selected source volume
    if (m_ShowingCard.equals(INTRODUCTION_CARD)) {
      // Close drive details dialog and pass source selection on to the
      // select target card
      m_IntroCard.closeDriveDetailsDialog();
      m_SourceVolume = m_IntroCard.getSourceSelection();
      m_TargetCard.setSelectedSourceVolume(m_SourceVolume);
    // Ask for preview summary if looking at list of target candidates
    // and click on next button (same as finish button)
    } else if (m_ShowingCard.equals(SELECT_TARGET_CARD)) {
      // Save selected target volume
      m_TargetCard.closeDriveDetailsDialog();
      m_TargetVolume = m_TargetCard.getTargetSelection();
      m_CopyPriority.setValue(m_TargetCard.getPrioritySelection());
      // Change button display on preview card to finish copy pair
      m_NextFinishButton.setText(Resource.getString("FINISH"));
      // Send target volume candidate selection to summary which
      // displays selections to complete the volume copy pair
      m_PreviewCard.updatePreviewDialog(m_SourceVolume, m_TargetVolume,
                                        m_CopyPriority, m_NextFinishButton);
    }

    // Pass parameter along to inherited wizard class
    super.onNextFinish();
  }

  // Return to the starting wizard card
  void returnToStartingCard() {
    // Change reference to storage array information for latest
    m_IntroCard.updateStorageArrayInfo(m_StorageArrayFacade.getStorageArrayInfo());
    m_TargetCard.updateStorageArrayInfo(m_StorageArrayFacade.getStorageArrayInfo());

    // Reset card to starting card, this card has always been first card
    setBackCard(INTRODUCTION_CARD);
    // Reset to starting card
    onBack();
  }

  // Enable/disable NEXT button
  void setEnabledNextButton(boolean value) {
    m_NextFinishButton.setEnabled(value);
  }

  // Create a busy panel and wait for reply from proxy
  private void showBusyWindow(Window parent) {
    // Display busy window to avoid waiting user input while waiting
    // for responses from proxy
    if (m_BusyWindow == null) {
      m_BusyWindow = new BusyWindow(parent);
    }
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();
  }

  // Event handler: Called by wizard engine after a card is actually shown.
  protected void showingCard(String cardName) {
    // Save card name shown
    m_ShowingCard = cardName;

    // If shown card was the introduction...
    if (m_ShowingCard.equals(INTRODUCTION_CARD)) {
      setTitle(Resource.getString("INTRO_TITLE"));

      // If required, check to see if source volume has a registered
      // reservation
      if (m_CheckForPersistentReservations) {
        checkPersistentReservationsForVolume(m_SourceVolume);
      }

      // If required, get and display the list of volumes which could
      // be source volumes for the copy pair
      if ((m_UpdateSourceList) && (!m_CheckForPersistentReservations)) {
        m_UpdateSourceList = false;
        m_IntroCard.getCandidateList();
      }

      // Always check to make sure target candidate list is current.
      m_UpdateTargetList = true;

      // Set the back card to the introduction card
      setBackCard(INTRODUCTION_CARD);
    // Back at select target volume card
    } else if (m_ShowingCard.equals(SELECT_TARGET_CARD)) {
      setTitle(Resource.getString("TARGET_TITLE"));

      // If required, get list of target volume candidates
      if (m_UpdateTargetList) {
        m_TargetCard.getCandidateList();
        m_UpdateTargetList = false;
      }

      // Make sure table has focus when card opens up
      m_TargetCard.requestTableFocus();

      // Back to introduction card
      setBackCard(INTRODUCTION_CARD);
    // Making return trip to the the preview card
    } else if (m_ShowingCard.equals(PREVIEW_CARD)) {
      setTitle(Resource.getString("PREVIEW_TITLE"));

      // Make sure NEXT button is disabled after coming back to summary card
      // during a going back process
      m_NextFinishButton.setEnabled(false);

      // Make sure check box is not checked during a going back process
      m_PreviewCard.clearYesConfirmString();

      // Back to target card
      setBackCard(SELECT_TARGET_CARD);
    }
  }


  // Private classes
  // Give user feedback on progress of creating volume copy pair.
  class CreateCopyTaskComplete implements BackgroundTaskComplete {
    // Get string containing selected target and completion
    public void done() {
      Object[] threeArguments = new Object[3];
      // Close busy window
      closeBusyWindow();

      // Source volume user selected
      threeArguments[0] = m_SourceVolume.getDisplayLabel();
      // Target volume user selected
      threeArguments[1] = m_TargetVolume.getDisplayLabel();
      // Priority user selected
      threeArguments[2] = SamUtilities.priorityValueToString(m_CopyPriority.getValue());

      // Create completion message box
      MessageBox copyStartedBox =
        new MessageBox(CreateCopyWizard.this,
                       Resource.getString("COPY_STARTED_TITLE"),
                       MessageFormat.format(Resource.getString("COPY_STARTED_TEXT"),
                                            threeArguments),
                       Resource.getString("COPY_STARTED_TEXT"),
                       MessageBox.ICON_INFORMATION,
                       MessageBox.MB_YESNO,
                       MessageBox.DEF_BUTTON1);

      // Add listener to act on the button pressed
      copyStartedBox.addWindowListener(new WindowAdapter() {
        // Handle closing event
        public void windowClosed(WindowEvent e) {
          MessageBox closingBox = (MessageBox)e.getSource();

          // User wants to create another copy pair
          if (closingBox.getResponse() == MessageBox.ID_YES) {
            m_UpdateSourceList = true;
            returnToStartingCard();

            // Because wizard returning to introduction card, need to initialize
            // source volume selection to none
            m_IntroCard.setNoDefaultSelection();
          } else {
            // Close wizard
            closeWizard();
          }
        }
      });

      // Display message box
      copyStartedBox.setVisible(true);
    }

    // Give user feedback on failure to create copy pair.
    public void handleException(Exception error) {
      String exceptionMsg = "";

      // Close busy window
      closeBusyWindow();

      // Determine how to process exception: Is it a JAL exception?
      if (error instanceof ManagementOperationFailedException) {
        // Get associated return code and convert to non-localized string
        exceptionMsg =
          SamResource.getErrorString(
          ((ManagementOperationFailedException)error).getJALReturnCode());
        // Either get explicit text from exception thrown
      } else {
        exceptionMsg = error.toString();
      }

      // Trace exceptions
      if (Trace.isTracing(71)) {
        Trace.printf(71,
                     "handleException: Background task error %s\n",
                      exceptionMsg);
      }

      // Display what went wrong
      MessageBox opStatus =
        new MessageBox(m_Parent,
                       Resource.getString("CREATE_VOLUME_COPY_ERROR"),
                       exceptionMsg, MessageBox.ICON_WARNING,
                       MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
      opStatus.setVisible(true);
    }
  }

  // Process potential persistent reservation associated with source
  // volume selection
  class RetrievingRegistrationsComplete implements BackgroundTaskComplete {
    // Reservation retrieval complete, look to see if persistent reservation
    // is present.
    public void done() {
      boolean hasNonAllTypeReservation = false;

      // Close busy window
      closeBusyWindow();

      // Indicate registrations have been checked
      m_CheckForPersistentReservations = false;

      // No persistent registrations, so need to update source list, if
      // required
      if ((m_Registrations == null) || (m_Registrations.length == 0)) {
        if (m_UpdateSourceList) {
          m_UpdateSourceList = false;
          m_IntroCard.getCandidateList();
        }
        return;
      }

      // There are registrations, check if any has a persistent reservation
      // type value
      for (int loop = 0; loop < m_Registrations.length; loop++) {
        // Does this registration have a reservation?
        if (m_Registrations[loop].getReservationTypeID().getValue() != 0) {
          // Yes: Set flag and break out of loop
          hasNonAllTypeReservation = true;
          break;
        }
      }

      // If source volume has a persistent non-all type reservation, then
      // report and abort
      if (hasNonAllTypeReservation) {
        // Let user know what is happening
        MessageBox opStatus =
          new MessageBox(CreateCopyWizard.this,
                         SamResource.getString("ERROR"),
                         Resource.getString("VOLUME_HAS_PERSISTENT_RESERVATION"),
                         MessageBox.ICON_ERROR,
                         MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        // Add listener to close wizard after OK is pressed
        opStatus.addWindowListener(new WindowAdapter() {
          // Handle closing event
          public void windowClosed(WindowEvent e) {
            closeWizard();
          }
        });
        opStatus.setVisible(true);
      } else {
        // No persistent non-all type reservation, so need to update source
        // list, if required
        if (m_UpdateSourceList) {
          m_UpdateSourceList = false;
          m_IntroCard.getCandidateList();
        }
        return;
      }
    }

    // Trace exception and carry on.
    public void handleException(Exception error) {
      // Trace exception
      Trace.println(79,
                    "getPersistentRegistrationsForVolume threw exception determining if volume has reservation");

      // Close busy window
      closeBusyWindow();

      // Assume there is no problem with volume reservation issue.
      // Go to get list from facade, if required
      m_CheckForPersistentReservations = false;

      if (m_UpdateSourceList) {
        m_UpdateSourceList = false;
        m_IntroCard.getCandidateList();
      }
    }
  }
}
