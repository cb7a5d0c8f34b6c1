/*
 * Runs a multi-card wizard that pairs a local volume with a volume on another storage array as a
 * mirror. The user moves from the introduction to a list of other arrays, then to secondary-volume
 * candidates fetched from the facade in a background task, then to a sync priority slider. Finish
 * starts a second background task that calls establishMirror and prompts for the remote array's
 * password when asked. The static nested tasks reach back through a wizard reference and read and
 * write its fields. Flags cache the array list and the candidate list so they are fetched again
 * only when the selection that feeds them changes.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.services.sa.AddressService;
import zaltevo.services.sa.MirrorStateService;
import zaltevo.services.sa.ServiceBroker;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.PasswordEntry;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.JSliderPanel;
import zaltevo.v0841api00.sam.util.PasswordEnter;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.MirrorVolumeCandidate;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/*******************************************************************************
 * CreateRVMWizard.java - Create RVM Wizard<br>
 * <br>
 * This class is the main class for the create RVM wizard.  This class show the wizard and process<br>
 * all actions required for creating an RVM volume.<br>
 */
public class CreateRVMWizard extends WizardDialog implements ListSelectionListener
{
   //These static variables are for the overall size of the wizard window
   private static final int  HEIGHT                          = 375;
   /**
    * The constructor passes WIDTH and HEIGHT to setSize; both tables ask for a preferred viewport
    * width of 500 to fit this width.
    */
   private static final int  WIDTH                           = 500;

   //These are the cards within this wizard
   private static final String  INTRODUCTION_CARD            = Resource.getString("SS_CREATE_RVM_INTRODUCTION_CARD_NAME");
   /**
    * The card names come from the resource bundle and are the keys given to addCard, setNextCard
    * and setBackCard; showingCard and showedCard compare against them with equals, so each key
    * must resolve to a distinct string.
    */
   private static final String  SEL_PRIMARY_VOLUME_CARD      = Resource.getString("SS_CREATE_RVM_PRIMARY_VOLUME_CARD_NAME");
   private static final String  REMOTE_ARRAY_CARD            = Resource.getString("SS_CREATE_RVM_REMOTE_ARRAY_CARD_NAME");
   private static final String  SECONDARY_VOLUME_CARD        = Resource.getString("SS_CREATE_RVM_SECONDARY_VOLUME_CARD_NAME");
   private static final String  SYNC_PRIORITY_CARD           = Resource.getString("SS_CREATE_RVM_SYNC_PRIORITY_CARD_NAME");


   //	 These are objects that this wizard needs for its work
   private StorageArrayFacade       m_Facade                    = null;
   private ServiceBroker            m_ServiceBroker             = null;
   /**
    * Holds only the couplers that pass the filter in populateRemoteStorageArrayList; that method
    * rebuilds it on each call.
    */
   private Vector m_DeviceCouplerVector                         = null;
   /**
    * Set in populateSecondaryVolumeCandidateTable from the chosen remote array's coupler;
    * GetSecondaryVolumeCandidatesTask reads the remote array's node WWN from it, so it must be set
    * before that task starts.
    */
   private AddressService           m_SAAddressService          = null;
   private StorageArrayInfo         m_SAInfo                    = null;
   /**
    * The volume that becomes the mirror's primary; it starts as the constructor argument and is
    * replaced whenever a row in the primary volume table is selected, and both background tasks
    * read it.
    */
   private VolumeInfo               m_LocalVolumeInfo           = null;

   // These variables are used to store the name, coupler and WWN of the remote array selected by the user
   private String                m_SelectedDeviceName           = "";
   /**
    * Written by GetSecondaryVolumeCandidatesTask; the secondary table is built from it in the same
    * order, so a model row index from the sorter is also an index into this array.
    */
   private MirrorVolumeCandidate[] m_RemoteVolumeCandidates     = null;
   private MirrorVolumeCandidate m_SelectedRemoteVolume         = null;
   private VolumeInfo            m_SelectedLocalVolume          = null;
   private Vector                   m_PrimaryVolumeCandidatesVector    = null;
   private int                   m_SyncPriority = 0;


   // These variables are used to get a list of remote arrays found on the SA and to create a mirror from the remote volume candidates
   private Vector m_DeviceNameVector        = null;
   /**
    * Maps each kept coupler to its displayed array name; populateRemoteStorageArrayList sorts
    * m_DeviceCouplerVector by these names, so that the coupler at a list index is the array whose
    * name the list shows there, also when two arrays share a name.
    */
   private Hashtable m_DeviceNameAndCouplerHashtable = null;
   /**
    * The coupler of the array now selected in the list; it is the remote array passed to
    * establishMirror and the device whose address service is fetched for the candidate query.
    */
   private DeviceCoupler         m_CurrentDeviceCoupler = null;

   private Window            m_Parent                = null;
   private HelpBroker               m_HelpBroker                = null;

   // These cards are used by the wizard
   private JPanel                m_IntroductionCard             = new JPanel();
   private JPanel                m_RemoteStorageArrayCard       = new JPanel();
   private JPanel                m_RemoteSecondaryVolumeCard    = new JPanel();
   private JPanel                m_SyncPriorityCard             = new JPanel();
   private JPanel                m_LocalPrimaryVolumeCard       = new JPanel();

   // These components are used throughout the dialog
   private BusyWindow            m_BusyWindow                   = null;
   /**
    * List of remote array names; its indices line up with m_DeviceNameVector because setListData
    * receives that vector's contents in the same order.
    */
   private JList                 m_RemoteStorageArrayList       = null;
   /**
    * Shows the candidates on the selected remote array through m_RemoteTableSorter; the background
    * candidate task hides it until new data is in place.
    */
   private SortableJTable        m_SecondaryVolumeCandidateTable         = null;
   private SortableJTable        m_PrimaryVolumeCandidateTable  = null;
   private SortableTableModel    m_RemoteTableSorter          = null;
   private SortableTableModel    m_LocalTableSorter             = null;
   private VolumeTableModel      m_RemoteVolumeTableModel     = null;
   private VolumeTableModel      m_LocalVolumeTableModel        = null;
   /**
    * This vector is handed to m_RemoteVolumeTableModel, which keeps the same vector, so clearing
    * or refilling it here changes the model's row count at once.
    */
   private Vector m_RemoteVolumeTableData    = new Vector();
   private Vector m_LocalVolumeTableData     = new Vector();
   /**
    * Its value is read only in onFinish and passed as the sync priority to createMirror.
    */
   private JSliderPanel          m_SyncPrioritySliderPanel      = null;

   // Remote password stuff
   private String m_RemotePassword                        = "";
   /**
    * Points at m_PasswordEnter once CreateMirrorTask.performOp has run; the retry loop calls
    * enterPassword through this reference.
    */
   private PasswordEntry         m_PasswordEntry                    = null;
   /**
    * Created on the first mirror attempt and reused later; on a later attempt only its instruction
    * text is reset with the current array name.
    */
   private PasswordEnter         m_PasswordEnter                    = null;
   private boolean               m_IsFirstAttempt                   = true;

   /**
    * True only while the primary volume card is the one being shown, because showingCard clears it
    * first on every card change; onBack reads it to hide the Back button.
    */
   private boolean               m_IsPrimaryVolumeCard              = false;

   // These flags track if data has been retrieved for the corresponding card
   boolean                  m_IsRemoteArrayListPopulated       = false;
   /**
    * Both flags skip repeated remote queries; the secondary one is cleared whenever the chosen
    * primary volume or remote array changes, so the candidate list is fetched again for the new
    * pair.
    */
   boolean                  m_IsSecondaryVolumeListPopulated         = false;


   //these are strings used throughout the wizard
   private static String [] m_ColumnNames    =
   {
      Resource.getString("RVM_TABLE_COLUMN_VOLUME_NAME"),
      Resource.getString("RVM_TABLE_COLUMN_CAPACITY"),
      Resource.getString("RVM_TABLE_COLUMN_RAID_LEVEL"),
      Resource.getString("RVM_TABLE_COLUMN_WORLD_WIDE_NAME")
   };

   /**
    * Maximum mirror count from the array's feature parameters; after each success the count of
    * mirror proxy volumes is compared against it to decide whether more mirrors can be added.
    */
   private int m_MaxMirrorAllowed = 0;
   /**
    * When true, the selected row of the primary volume table overrides m_LocalVolumeInfo in the
    * candidate task and in onFinish, and the remote array card's Back goes to the primary volume
    * card.
    */
   boolean m_IsCreateAnotherMirrorTrue = false;
/*******************************************************************************
 *  CreateMirrorTask - background task for mirror addition<br>
 * <br>
 * This class creates a background task that calls the facade method to create a mirror.  The<br>
 * Create Mirror wizard will use this class to run the mirror creation in a background task.<br>
 */
   private static class CreateMirrorTask extends BackgroundTask
   {
         /**
          * Copies of the values the wizard had when Finish was pressed; m_RemotePassword is
          * replaced by each password the user enters during retries.
          */
         VolumeInfo                m_LocalVolumeInfo=null;
         DeviceCoupler             m_RemoteArrayCoupler=null;
         byte []                   m_RemoteVolumeWWN=null;
         int m_SyncPriority = 0;
         String m_RemotePassword = "";
        /**
         * The class is static, so this reference is how performOp reaches the wizard's facade,
         * selected array name and password dialog.
         */
        private final CreateRVMWizard wizard;

        /***
         *  Constructor<br>
         * <br>
         *
         *  @param wizard - owning wizard
         *  @param completeHandler
         *  @param  localVolumeInfo - volume to make primary
         *  @param remoteArrayCoupler - array holding secondary
         *  @param remoteVolumeWWN - wwn of secondary
         *  @param syncPriority - synchronization priority
         *  @param remotePassword - array password
         */
      public CreateMirrorTask(CreateRVMWizard wizard, BackgroundTaskComplete completeHandler,VolumeInfo localVolumeInfo, DeviceCoupler remoteArrayCoupler, byte[] remoteVolumeWWN, int syncPriority, String remotePassword)
      {
             // The complete handler passed to the superclass receives done or handleException when
             // performOp returns or throws.
             super(completeHandler);
            this.wizard = wizard;
         m_LocalVolumeInfo = localVolumeInfo;
         m_RemoteArrayCoupler = remoteArrayCoupler;
         m_RemoteVolumeWWN = remoteVolumeWWN;
         m_SyncPriority = syncPriority;
          m_RemotePassword = remotePassword;
      }

      /***
       *  Called to start the mirror creation operation.  This operation assumes that
       *  all input parameters have been checked for validity and are set.
       */
      public void performOp() throws ManagementOperationFailedException
      {
         // Single argument for MessageFormat, filling the remote array's name into the password
         // prompt text.
         Object [] remoteArrayNameArgs      = new Object[1];
         remoteArrayNameArgs[0]             = wizard.m_SelectedDeviceName;
         // With three tries the loop can call establishMirror four times: the first attempt uses
         // the password given at construction, and each of up to three prompts adds one more
         // attempt.
         int mi_MaxTries = 3;
         int loopCount = 0;
         boolean bFirstTry = true;

         // First set up a dialog to allow the user to enter a password.
         if(wizard.m_PasswordEnter == null)
         {
            // Built once with title, instruction, re-entry text, label and icon; the re-entry text
            // is for prompts after the first, which enterPassword selects through its argument.
            wizard.m_PasswordEnter = new PasswordEnter(
               Resource.getString("SS_CREATE_RVM_REMOTE_PASSWORD_TITLE"),
               MessageFormat.format(Resource.getString(
                  "SS_CREATE_RVM_REMOTE_PASSWORD_TEXT"), remoteArrayNameArgs),
               Resource.getString("SS_CREATE_RVM_REMOTE_PASSWORD_REENTRY_TEXT"),
               Resource.getString("SS_CREATE_RVM_REMOTE_PASSWORD_LABEL"),
               Resource.getIcon(getClass(), "ICON_CREATE_RVM_REMOTE_PASSWORD"));
         }
         else
         {
            // On later runs the same dialog is reused and only the instruction is refreshed, since
            // the selected array name may have changed.
            wizard.m_PasswordEnter.setInstruction(MessageFormat.format(
               Resource.getString("SS_CREATE_RVM_REMOTE_PASSWORD_TEXT"),
               remoteArrayNameArgs));
         }

         // Set the current password entry component to be the one used for the mirror vol.
         wizard.m_PasswordEntry = wizard.m_PasswordEnter;

         // First try to establish the mirror with the given parameters.
         while (loopCount <= mi_MaxTries)
         {
            // The loop ends only by a return after success or by throwing, so the while condition
            // itself never stops it.
            try
            {
               // On success the code waits three seconds, refreshes the facade's view of the array
               // and returns; the refresh lets the completion handler count the new mirror proxy
               // volume.
               wizard.m_Facade.establishMirror (
                  m_LocalVolumeInfo, m_RemoteArrayCoupler, m_RemoteVolumeWWN,
                  m_SyncPriority, m_RemotePassword );
            } catch ( ManagementOperationFailedException moe ) {

               // If we got here, then the creation failed so we check the return code. If
               // the return code is 'password required' we pop up the password entry
               // dialog to get the password from the user.  Otherwise the failure is
               // unrelated to the password and is passed on.
               if( moe.getJALReturnCode().getValue() == 177 )
               {
                  // Increment the retry counter.
                  loopCount++;
                  // Return code 177 is the only one that leads to a prompt; worked through,
                  // failures one to three raise loopCount to 1, 2 and 3 and each asks for a
                  // password, while the fourth makes it 4 and the exception is rethrown.
                  Trace.println(64,"Password required. loopcnt = " + loopCount);

                  // Max tries reached. Notify the user and bug out.
                  if(loopCount > mi_MaxTries )
                  {
                     Trace.println(64, "Max tries for remote password reached.");
                     // Rethrowing hands the last failure to
                     // CreateMirrorTaskComplete.handleException, which shows its error text.
                     throw moe;
                  }

                  // Ask the user for the password.
                  String password = wizard.m_PasswordEntry.enterPassword ( bFirstTry );
                  // enterPassword returns null when the user cancels; bFirstTry is true only for
                  // the first prompt.
                  if ( password != null )
                  {
                     // Retry with the entered password; later prompts are re-entry prompts.
                     m_RemotePassword = password;
                     // Later prompts pass false so the dialog shows its re-entry wording.
                     bFirstTry = false;
                     // Goes back to the loop test and calls establishMirror again with the new
                     // password.
                     continue;
                  }

                  // The user canceled password. Bug out of here.
                  Trace.println(64, "User canceled password validation.");
                  // A cancel ends the task with the same failure, so the user sees the error box
                  // rather than silence.
                  throw moe;
               }

               // The failure was not password related. Propagate the exception.
               throw moe;
            }
            // Pause briefly before refreshing.
            try{ Thread.sleep(3000);} catch(InterruptedException ie){}

            // Refresh the facade's view of the array.
            wizard.m_Facade.refresh();
            // If we got here, the mirror was indeed created... goodbye
            return;
         }
      }
   }



/*******************************************************************************
 * CreateMirrorTaskComplete - completion object for	mirror creation<br>
 * <br>
 * Handling end events from the mirror creation background task<br>
 * 1.Busywindow needs closing<br>
 * 2.Need to determine if there are any more volumes to process<br>
 * 3. If there are no more, a dialog telling the creation is done needs to display.<br>
 * 4. If there are more, a dialog announcing the mirror operation succeeded needs display<br>
 */
   class CreateMirrorTaskComplete implements BackgroundTaskComplete
   {
      final CreateRVMWizard wizard = CreateRVMWizard.this;
      /***
       *  Called if the mirror operation is successful and returns
       *
       */
      public void done()
      {
         // Closes the busy window first, so that the message boxes below are not left under it.
         closeBusyWindow();
         // Read after the refresh in performOp, so these infos include the mirror that was just
         // created.
         StorageArrayInfo      saInfo                  = m_Facade.getStorageArrayInfo();
         VolumeInfo            volumes [];
         volumes = saInfo.getVolumeInfos();
         // If the mirror proxy volumes already reach the feature limit, no further mirror is
         // possible; for example a limit of 8 with 8 proxies shows only the completion box.
         if (saInfo.getMirrorProxyVolumeInfos().length >= m_MaxMirrorAllowed)
         {
            displayCreationCompletionMessageBox();
            return;
         }
         // Rebuilds the primary candidate list from scratch; m_PrimaryVolumeCandidatesVector is
         // indexed by model row from the primary table, so the two must stay in step.
         m_PrimaryVolumeCandidatesVector = new Vector(volumes.length);
         for (int i=0; i< volumes.length; i++)
         {
            // A volume stays a candidate only if its type is neither 2 nor 1, it has no snapshot
            // volume info, it has no mirror proxy yet, and its status value is 1.
            if((volumes[i].getVolumeType()                 != 2)
               && (volumes[i].getVolumeType()              != 1)
               && ((saInfo.getSnapshotVolumeInfoFor(volumes[i].getVolumeRef())) == null)
               && ((saInfo.getMirrorProxyVolumeInfoFor(volumes[i]))             == null)
               && (volumes[i].getStatus().getValue() == 1 ))
             {
                // Volumes are kept in array order; populatePrimaryVolumeCandidateTable builds its
                // table rows in this same order.
                m_PrimaryVolumeCandidatesVector.add(volumes[i]);
             }
         }
         // The PrimaryVolumeVector should not be empty, but just in case, there is a boundary check here
         if (m_PrimaryVolumeCandidatesVector.size() == 0)
         {
            // Popup a dialog to tell the user the mirror creation is completed
            displayCreationCompletionMessageBox();
            // With no volume left to mirror, the completion box ends the flow.
            return;
         }
         else
         {
            // handle the mirror addition succeeded, and having more primary volumes to process
            MessageBox creationSucessfullMsgBox =
               new MessageBox( CreateRVMWizard.this,
                               Resource.getString("SS_CREATE_RVM_SUCCESSFUL_MESSAGE_TITLE"),
                               Resource.getString("SS_CREATE_RVM_CREATION_SUCCESSFUL_TEXT"),
                               MessageBox.ICON_INFORMATION,
                               MessageBox.MB_YESNO,
                               MessageBox.DEF_BUTTON1);
            // When the box loses focus to a window outside this application, getOppositeWindow is
            // null and the wizard is raised so it is not left hidden behind another program.
            creationSucessfullMsgBox.addWindowListener(new WindowAdapter()
            {
                public void windowDeactivated(WindowEvent e)
                {
                    if (e.getOppositeWindow() == null)
                        CreateRVMWizard.this.toFront();
                }
            });

            // Yes goes back to the primary volume card for another mirror, No shows the completion box.
            creationSucessfullMsgBox.addWindowListener(new CreateRVMWizardClosure7(this));
            creationSucessfullMsgBox.setVisible(true);
            return;
         }
      }

      /***
       *  Called if the mirror operation is unsuccessful
       *
       */
      public void handleException(Exception e)
      {
         // Runs for every failure, including a rethrown password failure and a cancel from the
         // password dialog.
         closeBusyWindow();
         String moeText = "";
         // Holds the two MessageFormat arguments: the return code as text and the local array's
         // user label.
         Object [] messageArgs = new Object[2];
         if(e instanceof ManagementOperationFailedException)
         {
            ManagementOperationFailedException moe = (ManagementOperationFailedException)e;

            //handle the failure more specifically
            if(moe.getJALReturnCode().getValue() == JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE)
            {
               // An unreachable SYMbol server gets its own message, built from the code and the label of the
               // local array held in m_SAInfo.
               messageArgs[0] = Integer.toString(JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE);
               messageArgs[1] = m_SAInfo.getUserAssignedLabel();
               moeText = MessageFormat.format(Resource.getString("CREATE_RVM_LOCAL_SYMBOL_SERVICE_UNREACHABLE_TEXT"), messageArgs);
            }
            else
            {
               // Any other return code is turned into text by SamResource.getErrorString.
               moeText = SamResource.getErrorString(moe.getJALReturnCode());
            }
         }
         else
         {
            // Exceptions of other types show their toString text, and the stack trace goes to the
            // trace output.
            moeText = e.toString();
            Trace.printStackTrace(64,e);
         }
         // The box is owned by the wizard, so the wizard stays open after the error and the user
         // can try again.
         MessageBox moeMsgBox = new MessageBox (
            CreateRVMWizard.this,
            Resource.getString("SS_CREATE_CREATERVM_MOFE"),
            moeText,
            MessageBox.ICON_ERROR,
            MessageBox.MB_OK,
            MessageBox.DEF_BUTTON1);
         // Raises the wizard again when focus leaves for a window outside this application.
         moeMsgBox.addWindowListener(new WindowAdapter() {
            public void windowDeactivated(WindowEvent e) {
                if (e.getOppositeWindow() == null)
                    CreateRVMWizard.this.toFront();
            }
         });

         // The wizard's state is left as it was, so Finish can be pressed again with the same
         // selections.
         moeMsgBox.setVisible(true);
         return;
      }
   }



/*******************************************************************************
 *  GetSecondaryVolumeCandidatesTask - background task to retrieve volumes<br>
 * <br>
 * This class creates a background task that calls the facade method to get all volume candidates
 * for mirroring.
 */
   static class GetSecondaryVolumeCandidatesTask extends BackgroundTask
   {
        /**
         * Set in performOp from the remote array's address service and passed as the array
         * identity for the candidate query.
         */
        byte [] m_RemoteArrayWWN;
        private final CreateRVMWizard wizard;
      /**
       * Like CreateMirrorTask, this static task reaches the wizard's tables, services and fields
       * through the wizard reference.
       */
      public GetSecondaryVolumeCandidatesTask(CreateRVMWizard wizard, BackgroundTaskComplete completeHandler )
      {
            super(completeHandler);
            this.wizard = wizard;
      }

      /***
       *  Called to start the get volume candidates operation.  This operation assumes that
       *  all input parameters have been checked for validity and are set.
       */
      public void performOp() throws ManagementOperationFailedException
      {
         // The shared data vector is cleared before the query, so if the query fails the table
         // holds no stale rows from the previous array.
         wizard.m_RemoteVolumeTableData.removeAllElements();
         // The table stays hidden until the done handler has loaded new rows and selected one.
         wizard.m_SecondaryVolumeCandidateTable.setVisible(false);
         int selectedRow;
         int vectorIndex;
         // The selected row is read before the flag check but is used only when
         // m_IsCreateAnotherMirrorTrue is set.
         selectedRow = wizard.m_PrimaryVolumeCandidateTable.getSelectedRow();
         // Maps the row as displayed after sorting to its index in
         // m_PrimaryVolumeCandidatesVector.
         vectorIndex = wizard.m_LocalTableSorter.getTrueRowIndex(selectedRow);
         if (wizard.m_IsCreateAnotherMirrorTrue)
            wizard.m_LocalVolumeInfo = (VolumeInfo)wizard.m_PrimaryVolumeCandidatesVector.elementAt(vectorIndex);
         // Requires m_SAAddressService to be set; populateSecondaryVolumeCandidateTable sets it
         // just before starting this task.
         m_RemoteArrayWWN = wizard.m_SAAddressService.getArrayNodeWWN();
         if (Trace.isTracing(64))
         {
            Trace.println(64, "get VolumeListForMirroring...");
            Trace.println(64, "local Volume label: "+wizard.m_LocalVolumeInfo.getUserAssignedLabel());
            Trace.println(64, "Local Array Name: "+wizard.m_SelectedDeviceName);
         }
         // The facade returns candidates on the remote array for the given local volume; the
         // result is read by the done handler, which treats an empty array as no candidates.
         wizard.m_RemoteVolumeCandidates = wizard.m_Facade.getVolumeListForMirroring(m_RemoteArrayWWN, wizard.m_LocalVolumeInfo);
         return;
      }
   }

/*******************************************************************************
 *  GetSecondaryVolumeCandidatesTaskComplete - end processing for get volume candidates<br>
 * <br>
 * This class will handle the end events from the get volume candidates background task that have to handle here<br>
 * 1.Busywindow needs closing<br>
 * 2. If no remote volumes were found, a dialog telling there are no remote volumes needs to display.<br>
 * 3. Otherwise the secondary volume table is filled and shown.<br>
 */
   class GetSecondaryVolumeCandidatesTaskComplete implements BackgroundTaskComplete
   {
      final CreateRVMWizard wizard = CreateRVMWizard.this;
      /***
       *  Called if the get volume candidates operation succeeds.
       */
      public void done()
      {
         // Closing the busy window first keeps it from covering the message box or the refreshed
         // table.
         closeBusyWindow();
         Trace.println(64, "Get secodnary volume candidates done.");

         // With no candidates the table stays hidden and empty, and the card does not change.
         if ( m_RemoteVolumeCandidates.length == 0 )
         {
            MessageBox noVolumeCandidatesRetrievedMsgBox =
               new MessageBox( CreateRVMWizard.this,
                               Resource.getString("SS_CREATE_RVM_NO_REMOTE_VOLUME_RETRIEVED_TITLE"),
                               Resource.getString("SS_CREATE_RVM_NO_REMOTE_VOLUME_RETRIEVED_TEXT"),
                               MessageBox.ICON_ERROR,
                               MessageBox.MB_OK,
                               MessageBox.DEF_BUTTON1);
            // Raises the wizard when focus leaves for another application.
            noVolumeCandidatesRetrievedMsgBox.addWindowListener(new WindowAdapter()
            {
               public void windowDeactivated( WindowEvent e)
               {
                  if ( e.getOppositeWindow() == null )
                  {
                     CreateRVMWizard.this.toFront();
                  }
                  return;
               }
            });
            noVolumeCandidatesRetrievedMsgBox.setVisible(true);
            return;
         }
         // Rows are added in candidate order, so model row i describes
         // m_RemoteVolumeCandidates[i], which the selection handler and onFinish rely on.
         for (int i=0; i<m_RemoteVolumeCandidates.length; i++)
         {
            m_RemoteVolumeTableData.addElement( new VolumeCandidateDisplayedInfo(m_RemoteVolumeCandidates[i]));
         }
         // setData rebuilds the model's parallel column vectors from the refilled shared vector;
         // the sorter and table are then reset to it.
         m_RemoteVolumeTableModel.setData(m_RemoteVolumeTableData);
         m_RemoteTableSorter .setTrueModel( m_RemoteVolumeTableModel );
         m_SecondaryVolumeCandidateTable.setModel( m_RemoteTableSorter );
         // Sorts on the volume name column and then on the capacity column, with indices as in
         // VolumeTableModel.
         m_SecondaryVolumeCandidateTable.sortOnColumn( 0 );
         m_SecondaryVolumeCandidateTable.sortOnColumn( 1 );
         // Selecting row 0 fires handleSecondaryVolumeTableSelectionEvent, which records the
         // remote volume and enables Next.
         m_SecondaryVolumeCandidateTable.setRowSelectionInterval(0, 0);
         m_SecondaryVolumeCandidateTable.setVisible(true);
         // Hides the array list card and shows the secondary card directly, since the table was
         // filled after the card switch began.
         m_RemoteStorageArrayCard.setVisible(false);
         m_RemoteSecondaryVolumeCard.setVisible(true);
         return;
      }
      /***
       *  Called if the get volume candidates operation is unsuccessful
       *
       */
      public void handleException(Exception e)
      {
         // Releases the busy window before reporting the failure.
         closeBusyWindow();
         String moeText = "";
         if(e instanceof ManagementOperationFailedException)
         {
            ManagementOperationFailedException moe = (ManagementOperationFailedException)e;
            // Management failures show the text SamResource gives for their return code; other
            // exceptions show their toString text.
            moeText = SamResource.getErrorString(moe.getJALReturnCode());
         }
         else
         {
            moeText = e.toString();
            Trace.printStackTrace(64,e);
         }

         // The wizard stays on its current card, and m_IsSecondaryVolumeListPopulated is already
         // true, so this query is not sent again until the array or primary selection changes.
         MessageBox moeMsgBox = new MessageBox (
            CreateRVMWizard.this,
            Resource.getString("SS_REMOTEVOLUME_CREATERVM_MOFE"),
            moeText,
            MessageBox.ICON_ERROR,
            MessageBox.MB_OK,
            MessageBox.DEF_BUTTON1);
         moeMsgBox.addWindowListener(new WindowAdapter()
         {
            public void windowDeactivated(WindowEvent e)
            {
               if (e.getOppositeWindow() == null)
                  CreateRVMWizard.this.toFront();
            }
         });
         moeMsgBox.setVisible(true);
         return;
      }
   }

   /**
    * Draws each array name with the superclass's text, colours and selection look, plus one
    * storage array icon.
    */
   static class SelectRemoteArrayRenderer extends DefaultListCellRenderer
   {
        private final CreateRVMWizard wizard;
      Icon mi_LabelIcon;

      SelectRemoteArrayRenderer(CreateRVMWizard wizard)
      {
         this.wizard = wizard;
         // The icon is loaded once per renderer and reused for every cell.
         mi_LabelIcon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY");
      }

      public Component getListCellRendererComponent( JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus)
      {
         //Call to super to get the basic elements set up
         super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

         // The superclass call has already set the text from the value; only the icon is added
         // before returning this same component.
         setIcon(mi_LabelIcon);
         return this;
      }
   }

   /***
    * Constructs an CreateRVMWizard UI.
    *
    *  @param parent - parent window for this dialog
    *  @param facade - storage array facade for the dialog
    *  @param localInfo - local volume to mirror
    *  @param helpBroker - help broker for the dialog
    */
   public CreateRVMWizard(Window parent, StorageArrayFacade facade, VolumeInfo localInfo, HelpBroker helpBroker)
   {
      // The helper key given to the superclass matches the one given to the introduction card.
      super(parent, Resource.getString("SS_CREATE_RVM"), helpBroker, Resource.getString("CREATE_RVM_INTRO_HELP"));

      //Intialize the data members
      m_Facade = facade;
      m_LocalVolumeInfo = localInfo;
      m_Parent = parent;
      m_HelpBroker = helpBroker;
      // Needs a facade whose array info has feature parameters; the limit is used after each
      // mirror succeeds.
      m_MaxMirrorAllowed = m_Facade.getStorageArrayInfo().getFeatureParameters().getMaxMirrors();
      m_SAInfo       = m_Facade.getStorageArrayInfo();
      // The cards are registered in this order; showedCard then sends the introduction card
      // straight to the remote array card, skipping the primary volume card.
      createIntroductionCard();
      createLocalPrimaryVolumeCard();
      createRemoteStorageArrayCard();
      createRemoteSecondaryVolumeCard();
      createSyncPriorityCard();
      setTitle(Resource.getString("SS_CREATE_RVM_INTRODUCTION_CARD_TITLE"));
      // Fixed size from the class constants.
      setSize( WIDTH, HEIGHT );
   }

/***
 * Close the busy window when a background operation has completed.
 *
 */
   private void closeBusyWindow()
   {
      // Safe to call when no busy window exists, since every background completion path calls it.
      if (m_BusyWindow != null)
      {
         // Dispatching WINDOW_CLOSING runs the busy window's own close handling instead of only
         // hiding it.
         m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,WindowEvent.WINDOW_CLOSING));
         // Clearing the field makes showBusyWindow build a new window for the next background
         // task.
         m_BusyWindow = null;
      }
   }
/*******************************************************************************
 * This method will initialize UI component for the introduction card
 * @param    None
 * @return   void
/******************************************************************************/
   private void createIntroductionCard()
   {
      // The inner panel keeps the icon's size and adds the empty border that separates it from the
      // text.
      JPanel panel         = new JPanel();
      JLabel wizardIcon    = new WorkaroundJLabel();
      TextAreaNoFocus createRvmMessage = new TextAreaNoFocus();
      String message       = null;
      m_IntroductionCard.setLayout( new BorderLayout() );
      // The icon is loaded relative to this class.
      wizardIcon.setIcon( Resource.getIcon( getClass(),"ICON_CREATERVM_WIZARD" ) );
      // use the empty border as the text/icon distance delimiter
      panel.setBorder( BorderFactory.createEmptyBorder( 30, 0, 0, 10 ) );
      // Add the icon to the inner panel.
      panel.add( wizardIcon );
      // Add the inner panel to the main panel and increase the right margin
      // so the sides of the icon will not be clipped.
      m_IntroductionCard.add( panel, BorderLayout.WEST );
      // setTextArea also matches the text area's background to the introduction card.
      message = Resource.getString("SS_CREATE_RVM_INTRODUCTION_TEXT");
      setTextArea(createRvmMessage, message);
      m_IntroductionCard.add( createRvmMessage, BorderLayout.CENTER );
      // Add the main panel to the dialog.
      addCard(m_IntroductionCard, INTRODUCTION_CARD, Resource.getString("CREATE_RVM_INTRO_HELP"));
   }

/*******************************************************************************
 * This method will initialize UI component for Primary Volume selection card
 * @param    None
 * @return   void
/******************************************************************************/
   private void createLocalPrimaryVolumeCard()
   {
      // Builds the primary volume card: instruction text at the top and a sortable
      // single-selection table in a scroll pane.
      TextAreaNoFocus createRvmMessage = new TextAreaNoFocus();
      String message       = null;

      m_LocalPrimaryVolumeCard.setLayout( new BorderLayout() );
      message = Resource.getString("SS_CREATE_RVM_LOCAL_VOLUME_TEXT");
      setTextArea(createRvmMessage, message);
      m_LocalPrimaryVolumeCard.add(createRvmMessage, BorderLayout.NORTH);

      // The model keeps m_LocalVolumeTableData itself, which is empty here;
      // populatePrimaryVolumeCandidateTable fills it and calls setData.
      m_LocalVolumeTableModel = new VolumeTableModel (this, m_LocalVolumeTableData);
      m_LocalTableSorter = new SortableTableModel(m_LocalVolumeTableModel);

      // Overrides the tooltip so hovering a row shows that row's full volume name, which may be
      // cut off in the narrow name column.
      m_PrimaryVolumeCandidateTable = new SortableJTable(m_LocalTableSorter )
      {
         public String getToolTipText( java.awt.event.MouseEvent e )
         {
             Point p = e.getPoint();
             int rowIndex = rowAtPoint( p );

             // rowAtPoint returns -1 below the last row, which gets no tooltip.
             if ( rowIndex < 0 )
                return null;

             // The displayed row is mapped through the sorter so the name comes from the right
             // model row, and the bounds check guards against rows the model no longer has.
             int trueRowIndex = m_LocalTableSorter.getTrueRowIndex( rowIndex );
             if  ( trueRowIndex >= 0 && trueRowIndex < m_LocalVolumeTableModel.getRowCount() )
                 return (m_LocalVolumeTableModel.getVolumeCandidateAt( trueRowIndex )).m_VolumeName;
             else
                 return null;
         }
      };
      m_PrimaryVolumeCandidateTable.setShowGrid(false);
      // Preferred viewport 500 by 70 pixels.
      m_PrimaryVolumeCandidateTable.setPreferredScrollableViewportSize(new Dimension(500,70));

      m_PrimaryVolumeCandidateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //single volume will be selected. multiple selection not allowed.
      m_PrimaryVolumeCandidateTable.setCellSelectionEnabled(false);
      m_PrimaryVolumeCandidateTable.setRowSelectionAllowed(true);
      m_PrimaryVolumeCandidateTable.setBackground(UIManager.getColor("window"));
      // Columns are not rebuilt from the model when it changes, so the widths set below survive
      // later setModel calls.
      m_PrimaryVolumeCandidateTable.setAutoCreateColumnsFromModel( false );

      TableColumn volumeNameColumn;
      // Four columns match VolumeTableModel.NUM_COLUMNS; name gets 75, world wide name 150, and
      // capacity and RAID level 40 each.
      for ( int i=0; i< 4; i++)
      {
         volumeNameColumn = m_PrimaryVolumeCandidateTable.getColumnModel().getColumn (i);
         if (i == 0)
            volumeNameColumn.setPreferredWidth( 75 );
         else if (i== 3)
            volumeNameColumn.setPreferredWidth( 150 );
         else
            volumeNameColumn.setPreferredWidth( 40 );
      }
      // Each settled selection change updates the chosen local volume and the Next button.
      m_PrimaryVolumeCandidateTable.getSelectionModel().addListSelectionListener( new ListSelectionListener(){
             public void valueChanged(ListSelectionEvent e)
         {
            handlePrimaryVolumeTableSelectionEvent(e);
         }
      });

   // The helper comes from the superclass and is given the table.
   addEscapeListener(m_PrimaryVolumeCandidateTable);
      JScrollPane volSelectScroller = new JScrollPane(m_PrimaryVolumeCandidateTable);
      m_LocalPrimaryVolumeCard.add(volSelectScroller, BorderLayout.CENTER);
      // Registered under the primary volume card name with its own help key.
      addCard(m_LocalPrimaryVolumeCard, SEL_PRIMARY_VOLUME_CARD, Resource.getString("CREATE_RVM_SEL_PRIMARY_HELP"));

   }

/*******************************************************************************
 * This method will create a mirror
 * @param    DeviceCoupler
 * @return   void
/******************************************************************************/
   private void createMirror(DeviceCoupler remoteArrayCoupler, byte [] remoteVolumeWWN, int syncPriority, String  remotePassword)
   {
      // The busy window is shown before the task starts and is closed by whichever handler method
      // runs when the task ends.
      showBusyWindow(this);
      (new CreateMirrorTask(this,
                            new CreateMirrorTaskComplete(),
                            m_LocalVolumeInfo,
                            remoteArrayCoupler,
                            remoteVolumeWWN,
                            syncPriority,
                            remotePassword)).start();
   }

/*******************************************************************************
 * This method will initialize UI component for Remote Secondary Volume selection card
 * @param    None
 * @return   void
/******************************************************************************/
   private void createRemoteSecondaryVolumeCard()
   {

      // Builds the secondary volume card the same way as the primary card, but fed from the remote
      // candidate data.
      TextAreaNoFocus createRvmMessage = new TextAreaNoFocus();
      String message       = null;
      m_RemoteSecondaryVolumeCard.setLayout( new BorderLayout() );
      message = Resource.getString("SS_CREATE_RVM_REMOTE_VOLUME_TEXT");
      setTextArea(createRvmMessage, message);
      m_RemoteSecondaryVolumeCard.add(createRvmMessage, BorderLayout.NORTH);

      // Shares m_RemoteVolumeTableData with the candidate task, which clears it, and with the done
      // handler, which refills it.
      m_RemoteVolumeTableModel = new VolumeTableModel (this, m_RemoteVolumeTableData);
      m_RemoteTableSorter = new SortableTableModel(m_RemoteVolumeTableModel);

      // Tooltip shows the candidate's full volume name for the hovered row, mapped through the
      // sorter to the model row.
      m_SecondaryVolumeCandidateTable = new SortableJTable(m_RemoteTableSorter )
      {
         public String getToolTipText( java.awt.event.MouseEvent e )
         {
            Point p = e.getPoint();
            int rowIndex = rowAtPoint( p );


            if ( rowIndex < 0 )
            {
               return null;
            }

            // The range check also covers the moment when the shared vector has been cleared by
            // the candidate task.
            int trueRowIndex = m_RemoteTableSorter.getTrueRowIndex( rowIndex );
            if  ( trueRowIndex >= 0 && trueRowIndex < m_RemoteVolumeTableModel.getRowCount() )
            {
               return (m_RemoteVolumeTableModel.getVolumeCandidateAt( trueRowIndex )).m_VolumeName;
            }
            else
            {
               return null;
            }
         }
      };

      m_SecondaryVolumeCandidateTable.setShowGrid(false);
      m_SecondaryVolumeCandidateTable.setPreferredScrollableViewportSize(new Dimension(500,70));
      m_SecondaryVolumeCandidateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //single volume will be selected. multiple selection not allowed.
      m_SecondaryVolumeCandidateTable.setCellSelectionEnabled(false);
      m_SecondaryVolumeCandidateTable.setRowSelectionAllowed(true);
      m_SecondaryVolumeCandidateTable.setBackground(UIManager.getColor("window"));
      // Set visible here; the candidate task hides it while fetching, and the done handler shows
      // it again.
      m_SecondaryVolumeCandidateTable.setVisible(true);
      // Keeps the fixed column widths when the done handler calls setModel.
      m_SecondaryVolumeCandidateTable.setAutoCreateColumnsFromModel( false );
      TableColumn volumeNameColumn;
      for ( int i=0; i< 4; i++)
      {
         volumeNameColumn = m_SecondaryVolumeCandidateTable.getColumnModel().getColumn (i);
         if (i == 0)
            volumeNameColumn.setPreferredWidth( 75 );
         else if (i== 3)
            volumeNameColumn.setPreferredWidth( 150 );
         else
            volumeNameColumn.setPreferredWidth( 40 );
      }
      // Routes each settled selection to handleSecondaryVolumeTableSelectionEvent, which records
      // the chosen remote volume.
      m_SecondaryVolumeCandidateTable.getSelectionModel().addListSelectionListener( new ListSelectionListener()
      {
         public void valueChanged( ListSelectionEvent e )
         {
            handleSecondaryVolumeTableSelectionEvent(e);
         }
      });

      addEscapeListener(m_SecondaryVolumeCandidateTable);
      JScrollPane volSelectScroller = new JScrollPane(m_SecondaryVolumeCandidateTable);
      m_RemoteSecondaryVolumeCard.add(volSelectScroller, BorderLayout.CENTER);
      // Registered under the secondary volume card name.
      addCard(m_RemoteSecondaryVolumeCard, SECONDARY_VOLUME_CARD, Resource.getString("CREATE_RVM_SEL_SECONDARY_HELP"));
   }

/*******************************************************************************
 * This method will initialize UI component for Remote Storage Array selection card
 * @param    None
 * @return   void
/******************************************************************************/
   private void  createRemoteStorageArrayCard()
   {
      // Builds the remote array card: instruction text above a single-selection list of array
      // names.
      TextAreaNoFocus createRvmMessage = new TextAreaNoFocus();
      m_RemoteStorageArrayList = new JList();
      String message       = null;
      JScrollPane storageArrayListScroller = new JScrollPane(m_RemoteStorageArrayList);
      m_RemoteStorageArrayCard.setLayout( new BorderLayout() );
      message = Resource.getString("SS_CREATE_RVM_REMOTE_ARRAY_TEXT");
      setTextArea(createRvmMessage, message);
      m_RemoteStorageArrayCard.add(createRvmMessage, BorderLayout.NORTH);
      // The renderer adds the storage array icon to each name.
      m_RemoteStorageArrayList.setCellRenderer(new SelectRemoteArrayRenderer(this));
      m_RemoteStorageArrayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //single storage array will be selected. multiple selection not allowed.
      // The wizard itself is the listener; valueChanged checks the event source and records the
      // selected array's name and coupler.
      m_RemoteStorageArrayList.addListSelectionListener(this);
      m_RemoteStorageArrayList.setEnabled(true);
      m_RemoteStorageArrayCard.add(storageArrayListScroller, BorderLayout.CENTER);
      // The list stays empty until showingCard calls populateRemoteStorageArrayList the first time
      // this card is shown.
      addCard(m_RemoteStorageArrayCard, REMOTE_ARRAY_CARD, Resource.getString("CREATE_RVM_SEL_SA_HELP"));

   }

/*******************************************************************************
 * This method will initialize UI component for Sync Priority selection card
 * @param    None
 * @return   void
/******************************************************************************/
   private void  createSyncPriorityCard()
   {
      // Builds the sync priority card with instruction text and the priority slider.
      TextAreaNoFocus createRvmMessage = new TextAreaNoFocus();
      String message       = null;
      m_SyncPriorityCard.setLayout( new BorderLayout() );
      message = Resource.getString("SS_CREATE_RVM_SYNC_PRIORITY_TEXT");
      setTextArea(createRvmMessage, message);
      m_SyncPriorityCard.add(createRvmMessage, BorderLayout.NORTH);

      // The slider panel takes the card's background so it blends with the card; onFinish reads
      // its value.
      m_SyncPrioritySliderPanel = new JSliderPanel (
         2,
         Resource.getString("SS_PRIORITY_BORDER_TITLE"),
         m_SyncPriorityCard.getBackground());
      m_SyncPriorityCard.add( m_SyncPrioritySliderPanel, BorderLayout.SOUTH);

      // Registered under the sync priority card name.
      addCard(m_SyncPriorityCard, SYNC_PRIORITY_CARD, Resource.getString("CREATE_RVM_SET_SYNCH_HELP"));
   }

/*******************************************************************************
 * This method tells the user that mirror creation is completed
/*******************************************************************************/
   final void displayCreationCompletionMessageBox()
   {
      // Used by CreateMirrorTaskComplete.done when the mirror limit is reached or no volume can be
      // mirrored any more.
      MessageBox creationCompletionMsgBox =
         new MessageBox( CreateRVMWizard.this,
                         Resource.getString("SS_CREATE_RVM_COMPLETE_MESSAGE_TITLE"),
                         Resource.getString("SS_CREATE_RVM_CREATION_COMPLETED_TEXT"),
                         MessageBox.ICON_INFORMATION,
                         MessageBox.MB_OK,
                         MessageBox.DEF_BUTTON1);

      // Raises the wizard when the box loses focus to another application.
      creationCompletionMsgBox.addWindowListener( new WindowAdapter()
      {
         public void windowDeactivated( WindowEvent e)
         {
            if ( e.getOppositeWindow() == null )
            {
               CreateRVMWizard.this.toFront();
            }
            return;
         }
      });
      // Closing the completion box ends the wizard.
      creationCompletionMsgBox.addWindowListener( new CreateRVMWizardClosure8( this ) );

      creationCompletionMsgBox.setVisible(true);
      return;
   }

/*******************************************************************************
 * This method handles the row selection in the primary volume table
 * @param    ListSelectionEvent
 * @return   void
/*******************************************************************************/
   public void handlePrimaryVolumeTableSelectionEvent(ListSelectionEvent e)
   {
      // The local array and defaults are kept only so the code matches the secondary handler.
      int [] indices;
      indices = new int[1];
      indices[0] = 0;
      int trueRowIndex = 0;
      // Acts only once the selection has settled, so a drag across rows sets the volume once.
      if (!e.getValueIsAdjusting())
      {
         indices[0] = m_PrimaryVolumeCandidateTable.getSelectedRow();
         // Maps the displayed row to the index in m_PrimaryVolumeCandidatesVector, which the table
         // rows were built from in the same order.
         trueRowIndex = m_LocalTableSorter.getTrueRowIndex(indices[0]);
         // With no row selected the user cannot go on, so Next is disabled.
         if ( indices [ 0 ] < 0 )
         {
             m_NextFinishButton.setEnabled( false );
            return;
         }
         // The chosen volume becomes the local side of the mirror.
         m_SelectedLocalVolume = (VolumeInfo)m_PrimaryVolumeCandidatesVector.elementAt(trueRowIndex);
         m_LocalVolumeInfo = m_SelectedLocalVolume;
         m_NextFinishButton.setEnabled( true );
         // A new primary invalidates the fetched secondary candidates, so the next showing of the
         // secondary card queries again.
         m_IsSecondaryVolumeListPopulated = false;
      }
   }

/**************************************************************************************************************
*   This method will handle the row selection in the volume selection table
************************************************************************************************************ */
   public void handleSecondaryVolumeTableSelectionEvent(ListSelectionEvent e)
   {
      // Handles settled selections in the remote candidate table.
      int [] indices;
      indices = new int[1];
      indices[0] = 0;
      int trueRowIndex = 0;
      if (!e.getValueIsAdjusting())
      {
         indices[0] = m_SecondaryVolumeCandidateTable.getSelectedRow();
         // Maps the displayed row to its index in m_RemoteVolumeCandidates; rows were added in the
         // same order as that array.
         trueRowIndex = m_RemoteTableSorter.getTrueRowIndex(indices[0]);
         if ( indices [ 0 ] < 0 )
         {
            m_NextFinishButton.setEnabled( false );
            return;
         }
         // Records the remote volume whose WWN onFinish passes to createMirror.
         m_SelectedRemoteVolume = (MirrorVolumeCandidate)m_RemoteVolumeCandidates[trueRowIndex];
         m_NextFinishButton.setEnabled(true);
      }
   }
/**************************************************************************************************************
*   Goes to the next card. The superclass enables Next after showingCard has set it, so on the
*   secondary volume card Next is disabled again while no candidate is selected
************************************************************************************************************ */
   protected void onNextFinish()
   {
      super.onNextFinish();
      if (m_RemoteSecondaryVolumeCard.isVisible() && m_SecondaryVolumeCandidateTable.getSelectedRow() < 0)
         m_NextFinishButton.setEnabled(false);
   }
/**************************************************************************************************************
*   Goes back a card; on the primary volume card the back button is hidden
************************************************************************************************************ */
   protected void onBack()
   {
      // The superclass navigates first; showingCard then sets m_IsPrimaryVolumeCard for the card
      // now shown.
      super.onBack();
      // Only on the primary volume card is Back hidden and Next set from the table's selection.
      if (m_IsPrimaryVolumeCard)
      {
         // The user should not be able to change the primary volume in the middle of wizard processing
         m_BackButton.setVisible(false);
         // Next is enabled only when a primary volume is selected.
         int index = m_PrimaryVolumeCandidateTable.getSelectedRow();
         if (index == -1)
            m_NextFinishButton.setEnabled(false);
         else
            m_NextFinishButton.setEnabled(true);
         // Focus goes to Next so the keyboard user can continue at once.
         m_NextFinishButton.requestFocus();
      }
   }
/**************************************************************************************************************
*   This method will handle the finish operation
************************************************************************************************************ */
   protected void onFinish()
   {
      // Collects the final selections and starts the mirror creation task.
      int [] indices;
      indices = new int[1];
      indices[0] = 0;
      int trueRowIndex = 0;
      // When the flag is set, the primary table selection decides the local volume, mapped through
      // the sorter into m_PrimaryVolumeCandidatesVector.
      if (m_IsCreateAnotherMirrorTrue)
      {
         indices[0] = m_PrimaryVolumeCandidateTable.getSelectedRow();
         trueRowIndex = m_LocalTableSorter.getTrueRowIndex(indices[0]);
         m_LocalVolumeInfo = (VolumeInfo)m_PrimaryVolumeCandidatesVector.elementAt(trueRowIndex);
      }
      // The remote row is read and mapped for both paths, but only used when the flag is set;
      // otherwise the value recorded by the selection handler is kept.
      indices[0] = m_SecondaryVolumeCandidateTable.getSelectedRow();
      trueRowIndex = m_RemoteTableSorter.getTrueRowIndex(indices[0]);
      if (m_IsCreateAnotherMirrorTrue)
         m_SelectedRemoteVolume = (MirrorVolumeCandidate)m_RemoteVolumeCandidates[trueRowIndex];
      // The first establishMirror call uses an empty password; a password-required return code
      // then prompts the user in the task.
      m_RemotePassword = "";
      if (Trace.isTracing(64))
      {
         Trace.println(64, "Create RVM: Local Volume: "+m_LocalVolumeInfo.getUserAssignedLabel());
         Trace.println(64, "Create RVM: Remote Array: "+m_SelectedDeviceName);
         Trace.println(64, "Create RVM: Remote Volume: "+UnicodeTranslator.getString(m_SelectedRemoteVolume.getRemoteVolLabel().getValue()));
         Trace.println(64, "Create RVM: Sync Priority: "+m_SyncPrioritySliderPanel.getValue());
      }
      // The coupler, remote WWN, slider value and password are handed to createMirror, which shows
      // the busy window and starts CreateMirrorTask.
      createMirror(m_CurrentDeviceCoupler, m_SelectedRemoteVolume.getRemoteVolWWN(), m_SyncPrioritySliderPanel.getValue(), m_RemotePassword);
   }
/******************************************************************************************
*   This method will fill in the local primary volume list to be selected for RVM
********************************************************************************************* */
   private void populatePrimaryVolumeCandidateTable()
   {

      // Get the vector of primary volume candidates and extract the info that goes into the table.
      m_LocalVolumeTableData.removeAllElements();
      // Rebuilds the table's rows from m_PrimaryVolumeCandidatesVector, keeping its order so model
      // row i is vector element i.
      VolumeCandidateDisplayedInfo volumeCandidate;
      // Each element must be a VolumeInfo, as done() adds.
      for ( int i = 0; i < m_PrimaryVolumeCandidatesVector.size(); ++i )
      {
         volumeCandidate = new VolumeCandidateDisplayedInfo( (VolumeInfo)m_PrimaryVolumeCandidatesVector.elementAt( i ));
         m_LocalVolumeTableData.addElement( volumeCandidate );
      }
      // setData refreshes the parallel column vectors; the sorter and table are then reset to that
      // model.
      m_LocalVolumeTableModel.setData(m_LocalVolumeTableData);
      m_LocalTableSorter.setTrueModel( m_LocalVolumeTableModel );
      // Tells the table its rows changed, so it lays out the new row count.
      m_LocalTableSorter.fireTableDataChanged();
      m_PrimaryVolumeCandidateTable.setModel( m_LocalTableSorter );
      // Sorts on the volume name column.
      m_PrimaryVolumeCandidateTable.sortOnColumn( 0 );
      m_PrimaryVolumeCandidateTable.setShowGrid(false);
      // Selects the first row, which fires the primary selection handler; the candidate vector
      // must not be empty, since row 0 is assumed to exist.
      m_PrimaryVolumeCandidateTable.setRowSelectionInterval(0, 0);

   }

/*************************************************************************************************************
*  populateRemoteStorageArrayList populate remote arrays list with the arrays in existent on the storage server
************************************************************************************************************* */
   private void populateRemoteStorageArrayList()
   {
      // Lists arrays that offer an address service, keeps those eligible as remote partners, and
      // fills the sorted name list.
      m_ServiceBroker     = m_Facade.getServiceBroker();
      // Only devices offering an address service are listed, since the secondary card later asks
      // the chosen device for that service.
      DeviceCoupler [] deviceCouplers = m_ServiceBroker.devicesSupportingService("AddressService");
      m_DeviceCouplerVector     = new Vector(deviceCouplers.length);
      // The local array's world wide name, used below to leave the local array out of the list,
      // since it can show up among the devices.
      byte [] localArrayIdentifier = m_Facade.getStorageArrayInfo().getSaData().getSaId().getWorldWideName();
      for (int i=0; i< deviceCouplers.length;i++)
      {
         // Each device's identifier is compared byte by byte with the local array's.
         byte [] RemoteArrayIdentifier = m_ServiceBroker.getDeviceIdentifier(deviceCouplers[i]);
         //get Mirror Service for the current device and compare the world wide name
         //the comparison is within a loop since the local array can show up among the devices
         MirrorStateService remoteMirrorStateService = (MirrorStateService)m_ServiceBroker.getServiceForDevice(
            "MirrorStateService",
            deviceCouplers[i]);

         // Keep arrays without a mirror state service or with mirroring active,
         // but skip the local array itself.
         if( ((remoteMirrorStateService == null) || remoteMirrorStateService.isMirroringActive() ) &&
              !SamUtilities.areByteArraysEqual(localArrayIdentifier,RemoteArrayIdentifier))
         {
               // A device is kept when it has no mirror state service or reports mirroring active,
               // and is not the local array.
               m_DeviceCouplerVector.add(deviceCouplers[i]);
         }
      }
      // With no remote arrays, a message is shown and the list stays empty, so showingCard finds
      // no selection and disables Next.
      if(m_DeviceCouplerVector.size() == 0)
      {
         //Popup a message dialog indicating that there are no remote arrays
         MessageBox noRemoteArrayBox =
            new MessageBox( CreateRVMWizard.this,
                            Resource.getString("SS_CREATE_RVM_NO_REMOTE_ARRAY_TITLE"),
                            Resource.getString("SS_CREATE_RVM_NO_REMOTE_ARRAY_MESSAGE"),
                            MessageBox.ICON_ERROR,
                            MessageBox.MB_OK,
                            MessageBox.DEF_BUTTON1);
         noRemoteArrayBox.addWindowListener( new WindowAdapter()
         {
            public void windowDeactivated(WindowEvent e)
            {
               if ( e.getOppositeWindow() == null )
               {
                   CreateRVMWizard.this.toFront();
               }
            }
         });

         noRemoteArrayBox.setVisible(true);
         return;
      }

      // Names become the list's contents and the sort keys of the couplers.
      String deviceName     = "";
      // This is the vector holding the names used to sort and populate the list
      m_DeviceNameVector = new Vector(m_DeviceCouplerVector.size());
      // Create a hashtable to map coupler to device name.
      m_DeviceNameAndCouplerHashtable = new Hashtable(m_DeviceCouplerVector.size());

      // Goes through kept couplers in order, fetching each display name.
      for(int i = 0; i< m_DeviceCouplerVector.size(); i++)
      {
          // A null name stops the fill with the populated flag still false, so the next showing of
          // this card tries again.
          deviceName = m_ServiceBroker.getDeviceName((DeviceCoupler)(m_DeviceCouplerVector.elementAt(i)));
          // ZERO LENGTH is a valid name - don't throw an exception here.
          if (deviceName == null)
          {
             // Arrays handled so far stay in the name vector and table, but the list is not
             // updated.
             Trace.println(64,"No device name has been returned.");
             return;
          }
            // Replace 0 length with default name style "Unnamed Array"
          if ( deviceName.length() == 0 )
          {
                // An empty name is shown with the default unnamed text; two unnamed arrays then
                // share one name and keep their own list entries.
                String defaultArrayName = Resource.getString("RVM_ARRAY_NAME_UNNAMED");
                deviceName = defaultArrayName;
          }
          // The vector may hold the same name twice, once for each coupler.
          m_DeviceNameVector.add(deviceName);
          // Store the device name with the coupler.
          m_DeviceNameAndCouplerHashtable.put(m_DeviceCouplerVector.elementAt(i), deviceName);
      }

      // Sorts names in natural String order; the list is filled from this sorted vector, so list
      // index and vector index agree. The couplers are sorted by the same names, so the coupler
      // vector's index agrees too.
      Collections.sort(m_DeviceNameVector);
      Collections.sort(m_DeviceCouplerVector, new Comparator()
      {
         public int compare(Object first, Object second)
         {
            return ((String)m_DeviceNameAndCouplerHashtable.get(first)).compareTo((String)m_DeviceNameAndCouplerHashtable.get(second));
         }
      });

      String[] names = new String[m_DeviceNameVector.size()];
      for ( int i = 0; i < m_DeviceNameVector.size(); ++i )
      {
          names[i] = (String)m_DeviceNameVector.elementAt(i);
      }
      // Select the first array by default and record its name and coupler
      m_RemoteStorageArrayList.setListData(names);
      // Selecting index 0 can notify valueChanged, which reads the same sorted vector, so the
      // assignments after it agree with it.
      m_RemoteStorageArrayList.setSelectedIndex(0);
      // The first sorted name is the default remote array.
      m_SelectedDeviceName = (String)m_DeviceNameVector.elementAt(0);
      // Get the coupler at the same index.
      m_CurrentDeviceCoupler = (DeviceCoupler)m_DeviceCouplerVector.elementAt(0);
      // Set only after a full fill, so the list is not rebuilt each time the card is shown.
      m_IsRemoteArrayListPopulated = true;


   }
/**************************************************************************************************************
*   populateSecondaryVolumeCandidateTable method will to fill in the remote volume list for primary volume selection
************************************************************************************************************ */
   private void populateSecondaryVolumeCandidateTable()
   {
      //if the remote volume list was previously retrieved, return without getting the list again
      if ( m_IsSecondaryVolumeListPopulated)
      {
         // Returns at once when candidates were already fetched for the current primary and array.
         return;
      }
      // The rows shown are another array's or another primary's candidates: their selection goes,
      // so Next stays disabled until the new candidates are loaded and one is selected.
      m_SecondaryVolumeCandidateTable.clearSelection();
      // Fetches the address service for the selected array; the candidate task needs it for the
      // array's node WWN.
      m_SAAddressService = (AddressService) m_ServiceBroker.getServiceForDevice(
            "AddressService",
            m_CurrentDeviceCoupler
         );
      // Without an address service no query is started, the busy window is not shown and the table
      // keeps what it had.
      if(m_SAAddressService != null)
      {
         Trace.println(64,  "An SA address service object has been returned");
         // call facade method to get the remote volume candidates using the remote array selected for mirroring
         showBusyWindow(this);
        (new GetSecondaryVolumeCandidatesTask(
               CreateRVMWizard.this,
               new GetSecondaryVolumeCandidatesTaskComplete())).start();
         // Set as soon as the task starts, not when it finishes, so a failed query is not repeated
         // until a selection changes.
         m_IsSecondaryVolumeListPopulated = true;
         return;
      }

      // No address service was returned for the selected array; nothing more is done.
      Trace.println(64,  "The SA Address Service Object did not return, exit the wizard.");
   }


   /**
    * Gives a text area the introduction card's background so text blends into every card.
    */
   private void setTextArea(TextAreaNoFocus textArea, String msg)
   {
      // Relies on m_IntroductionCard being created at field initialization, before any card is
      // built.
      textArea.setBackground( m_IntroductionCard.getBackground() );
      textArea.setText( msg );
      return;
   }


   /**
    * Reuses an open busy window or makes a new one owned by the given parent, then brings it to
    * the front.
    */
   private void showBusyWindow(Window parent)
   {
      // A window is made only when none exists; closeBusyWindow clears the field after closing.
      if (m_BusyWindow == null)
      {
         m_BusyWindow = new BusyWindow(parent);
      }
      // Showing and raising keep it above the wizard during the background task.
      m_BusyWindow.setVisible(true);
      m_BusyWindow.toFront();
   }

/*******************************************************************************
 * Fills the primary volume table and goes back to the primary volume card
/******************************************************************************/
   final void showPrimaryVolumeCandidatesCard()
   {
      // Fills the primary table first, so the card shows current candidates when it appears.
      populatePrimaryVolumeCandidateTable();
      // Navigation back to this card works by setting it as the Back target and calling onBack,
      // which also hides the Back button there.
      setBackCard(SEL_PRIMARY_VOLUME_CARD);
      // onBack also sets the Next button from the table selection.
      onBack();
      return;
   }
/***********************************************************************************************************
*   Goes back to the remote storage array card
*********************************************************************************************************** */
   final void showRemoteStorageArrayCard()
   {
      // Makes the remote array card the Back target, then moves to it through onBack.
      setBackCard(REMOTE_ARRAY_CARD);
      onBack();
      return;
   }

/***********************************************************************************************************
*   Called after a card is shown. After the introduction card the next card is the remote array card;
*   otherwise the default behavior applies.
************************************************************************************************************ */
   protected void showedCard(String card)
   {
      // After the introduction, the next card is set to the remote array card, so the primary
      // volume card is skipped in the forward path.
      if ( card.equals(INTRODUCTION_CARD) )
      {
         //Set the next card to the remote array card
         setNextCard(REMOTE_ARRAY_CARD);
         return;
      }
      // All other cards use the superclass behavior.
      super.showedCard(card);
   }
/***********************************************************************************************************
*   Sets the title and button state for the card about to be shown
************************************************************************************************************ */
   protected void showingCard(String card)
   {
      // Cleared on every card change, so only the primary card case below sets it.
      m_IsPrimaryVolumeCard = false;
      if ( card.equals(INTRODUCTION_CARD) )
      {
         setTitle(Resource.getString("SS_CREATE_RVM_INTRODUCTION_CARD_TITLE"));
         super.showingCard(card);
         return;
      }
      else if (card.equals(SEL_PRIMARY_VOLUME_CARD))
      {
         // onBack reads this flag to hide Back and set Next from the table selection; the
         // superclass's showingCard is not called for this card.
         m_IsPrimaryVolumeCard = true;
         setTitle(Resource.getString("SS_CREATE_RVM_PRIMARY_VOLUME_CARD_TITLE"));
         return;
      }
      else if (card.equals(REMOTE_ARRAY_CARD ))
      {
         setTitle(Resource.getString("SS_CREATE_RVM_REMOTE_ARRAY_CARD_TITLE"));
         // The list is filled only on the first showing, or again after a fill that stopped on a
         // null name.
         if ( !m_IsRemoteArrayListPopulated)
         {
            populateRemoteStorageArrayList();
         }
         // Next is enabled only when an array is selected; an empty list leaves it disabled.
         if ( m_RemoteStorageArrayList.getSelectedIndex() < 0 )
         {
            m_NextFinishButton.setEnabled(false);
         }
         else
         {
            m_NextFinishButton.setEnabled(true);
         }
         // Back goes to the primary volume card when another mirror is being added, otherwise to
         // the introduction.
         if (m_IsCreateAnotherMirrorTrue)
            setBackCard(SEL_PRIMARY_VOLUME_CARD);
         else
            setBackCard(INTRODUCTION_CARD);
         return;
      }
      else if (card.equals(SECONDARY_VOLUME_CARD))
      {

         setTitle(Resource.getString("SS_CREATE_RVM_SECONDARY_VOLUME_CARD_TITLE"));
         // May start a background fetch; its done handler selects row 0, which enables Next
         // through the selection listener.
         populateSecondaryVolumeCandidateTable();
         if ( m_SecondaryVolumeCandidateTable.getSelectedRow() < 0 )
         {
                m_NextFinishButton.setEnabled(false);
         }
         else
         {
                m_NextFinishButton.setEnabled(true);
         }
         // The superclass handling runs for this card after the title and Next state are set.
         super.showingCard(card);

      }
      else if (card.equals(SYNC_PRIORITY_CARD))
      {
             setTitle(Resource.getString("SS_CREATE_RVM_SYNC_PRIORITY_CARD_TITLE"));
             super.showingCard(card);
      }
   }
/**************************************************************************************************************
*   Handles value changed for storage array list
************************************************************************************************************ */
   public void valueChanged ( ListSelectionEvent e)
   {
      //remote array table associated with remote volumes
      int selectedIndex = 0;
      // Only selections from the remote array list are handled here.
      if ( e.getSource() == m_RemoteStorageArrayList )
      {
         selectedIndex = m_RemoteStorageArrayList.getSelectedIndex();

         if (selectedIndex < 0)
         {
            m_NextFinishButton.setEnabled(false);
            return;
         }
         // The list index is also valid for m_DeviceNameVector because the list was filled from
         // that sorted vector, and for m_DeviceCouplerVector, sorted by the same names.
         m_SelectedDeviceName = (String)m_DeviceNameVector.elementAt(selectedIndex);
         m_CurrentDeviceCoupler = (DeviceCoupler)m_DeviceCouplerVector.elementAt(selectedIndex);
         // A new remote array invalidates the fetched candidates, so the secondary card queries
         // again.
         m_IsSecondaryVolumeListPopulated = false;
         m_NextFinishButton.setEnabled(true);
      }
   }
/**************************************************************************************************************
*   This class is a custom table model for the volume candidate tables.
************************************************************************************************************ */
   static class VolumeTableModel extends AbstractTableModel
   {
        private final CreateRVMWizard wizard;
      /**
       * Column constants; the fixed width loops and getColumnClass rely on exactly four columns in
       * this order.
       */
      public static final int NUM_COLUMNS = 4;

      public static final int VOLUME_NAME_COLUMN = 0;
      public static final int CAPACITY_COLUMN = 1;
      public static final int RAID_LEVEL_COLUMN = 2;
      public static final int WWW_COLUMN = 3;

      /**
       * Headings come from the resource bundle.
       */
      private String [] m_ColumnHeadings;
      /**
       * The caller's vector is kept, not copied, so clearing it elsewhere changes getRowCount at
       * once, while the parallel column vectors change only in setData.
       */
      private Vector m_VolumeCandidates;
      //The following vectors parallel the information in the columns that is displayed.
      private Vector m_VolumeNameVector;
      /**
       * Parallel to m_VolumeCandidates: element i of each vector describes candidate i.
       */
      private Vector m_VolumeCapacityVector;
      private Vector m_RaidLevelVector;
      private Vector m_WorldWideNameVector;

      /**
       * Leaves m_VolumeCandidates null, so setData must be called before the row count is asked
       * for.
       */
      VolumeTableModel ( CreateRVMWizard wizard )
      {
         this.wizard = wizard;
         m_VolumeCandidates = null;
         m_VolumeNameVector = new Vector();
         m_VolumeCapacityVector = new Vector();
         m_RaidLevelVector = new Vector();
         m_WorldWideNameVector = new Vector();
         m_ColumnHeadings = new String [NUM_COLUMNS];
         m_ColumnHeadings [VOLUME_NAME_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_VOLUME_NAME");
         m_ColumnHeadings [CAPACITY_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_CAPACITY");
         m_ColumnHeadings [RAID_LEVEL_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_RAID_LEVEL");
         m_ColumnHeadings [WWW_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_WORLD_WIDE_NAME");
         m_VolumeCandidates = null;
      }

      /**
       * Keeps the given vector and fills the column vectors from it; it must hold only
       * VolumeCandidateDisplayedInfo objects.
       */
      VolumeTableModel ( CreateRVMWizard wizard, Vector volumeCandidates )
      {
         this.wizard = wizard;
         m_VolumeCandidates = null;
         m_VolumeNameVector = new Vector();
         m_VolumeCapacityVector = new Vector();
         m_RaidLevelVector = new Vector();
         m_WorldWideNameVector = new Vector();
         m_ColumnHeadings = new String[NUM_COLUMNS];
         m_ColumnHeadings [VOLUME_NAME_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_VOLUME_NAME");
         m_ColumnHeadings [CAPACITY_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_CAPACITY");
         m_ColumnHeadings [RAID_LEVEL_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_RAID_LEVEL");
         m_ColumnHeadings [WWW_COLUMN] = Resource.getString("RVM_TABLE_COLUMN_WORLD_WIDE_NAME");
         // Capacity is boxed as Double and RAID level as Integer to match getColumnClass.
         m_VolumeCandidates = volumeCandidates;
         for (int i=0; i<m_VolumeCandidates.size(); i++ )
         {
            VolumeCandidateDisplayedInfo buffer = (VolumeCandidateDisplayedInfo)m_VolumeCandidates.elementAt(i);
            m_VolumeNameVector.addElement(buffer.getVolumeName());
            m_VolumeCapacityVector.addElement(new Double(buffer.getCapacity()));
            m_RaidLevelVector.addElement(new Integer(buffer.getRaidLevel()));
            m_WorldWideNameVector.addElement(buffer.getWorldWideName());
         }
      }

      /**
       * The declared column classes let JTable use its Double and Integer renderers for capacity
       * and RAID level.
       */
      public Class getColumnClass(int col)
      {
         switch (col)
         {
            case VOLUME_NAME_COLUMN:
               return String.class;
            case CAPACITY_COLUMN:
               return Double.class;
            case RAID_LEVEL_COLUMN:
               return Integer.class;
            case WWW_COLUMN:
               return String.class;
            default:
               return String.class;
         }
      }

      /**
       * Four with headings in place.
       */
      public int getColumnCount()
      {
         int numColumns = 0;
         if ( m_ColumnHeadings != null )
         {
            numColumns = m_ColumnHeadings.length;
         }
         return numColumns;
      }

      public String getColumnName(int col)
      {
         String columnName = "";
         if ( ( col >= 0 ) && ( col < m_ColumnHeadings.length ) )
         {
            columnName = (String)m_ColumnHeadings [col];
         }
         return columnName;
      }

      /**
       * Counts the shared candidate vector, not the column vectors.
       */
      public int getRowCount()
      {
           return m_VolumeCandidates.size();
      }

      /**
       * Rows past the end return a plain new Object, and unknown columns return an empty string.
       */
      public Object getValueAt(int row, int col)
      {
         Object returnObject = new Object();
         // Guards against a row count that changed since the table was laid out.
         if (row >= m_VolumeCandidates.size() )
         {
            return returnObject;
         }
         switch ( col )
         {
            case VOLUME_NAME_COLUMN:
               returnObject = (String)m_VolumeNameVector.elementAt(row);
                 break;
            case CAPACITY_COLUMN:
               returnObject = (Double)m_VolumeCapacityVector.elementAt(row);
                 break;
            case RAID_LEVEL_COLUMN:
               returnObject = (Integer)m_RaidLevelVector.elementAt(row);
                 break;
            case WWW_COLUMN:
               returnObject = (String)m_WorldWideNameVector.elementAt(row);
                 break;
            default:
               returnObject = new String ("");
         }
         return returnObject;
      }

      /**
       * Returns null for out of range rows, which the tooltips check before reading the name.
       */
      public VolumeCandidateDisplayedInfo getVolumeCandidateAt ( int row )
      {
         VolumeCandidateDisplayedInfo returnObject = null;
         // Rejects negative rows as well as rows past the end.
         if ( ( row < 0 ) || ( row >= m_VolumeCandidates.size() ) )
         {
            return returnObject;
         }
         returnObject = (VolumeCandidateDisplayedInfo)m_VolumeCandidates.elementAt ( row );
         return returnObject;
      }

      /**
       * Refreshes the column vectors from a possibly refilled vector; callers pass the same shared
       * vector they gave at construction.
       */
      void setData(Vector volumeCandidates)
      {
         VolumeCandidateDisplayedInfo buffer = null;
         m_VolumeCandidates = null;
         m_VolumeNameVector.removeAllElements();
         m_VolumeCapacityVector.removeAllElements();
         m_RaidLevelVector.removeAllElements();
         m_WorldWideNameVector.removeAllElements();
         // Each element must be a VolumeCandidateDisplayedInfo, or the cast below throws.
         m_VolumeCandidates = volumeCandidates;
         for (int i=0; i<m_VolumeCandidates.size(); i++ )
         {
            buffer = (VolumeCandidateDisplayedInfo)m_VolumeCandidates.elementAt(i);
            m_VolumeNameVector.addElement(buffer.getVolumeName());
            m_VolumeCapacityVector.addElement(new Double(buffer.getCapacity()));
            m_RaidLevelVector.addElement(new Integer(buffer.getRaidLevel()));
            m_WorldWideNameVector.addElement(buffer.getWorldWideName());
         }
      }
   }
/**************************************************************************************************************
*   This class holds the displayed values of one volume candidate; capacity is in GB.
************************************************************************************************************ */
   class VolumeCandidateDisplayedInfo
   {
      /**
       * Values a table row shows for one volume, built from a local VolumeInfo or a remote
       * MirrorVolumeCandidate.
       */
      private String m_VolumeName;
      private double m_VolumeCapacity;
      private int    m_RaidLevel;
      private String  m_WorldWideName;

      /**
       * Local volumes: label, capacity, RAID level value and WWN string come from the VolumeInfo.
       */
      public VolumeCandidateDisplayedInfo(VolumeInfo volume)
      {
         this.m_VolumeName = volume.getUserAssignedLabel();
         // The .0 makes the divisor a double, so the quotient keeps its fraction; 3221225472 gives
         // 3.0, and 1610612736 gives 1.5.
         this.m_VolumeCapacity = volume.getCapacity()/(1024*1024*1024.0);
         this.m_RaidLevel = volume.getRaidLevel().getValue();
         this.m_WorldWideName = volume.getWorldWideNameString();
      }

      /**
       * Remote candidates: label bytes are turned into a String by UnicodeTranslator and the WWN
       * bytes into colon-separated hex.
       */
      public VolumeCandidateDisplayedInfo(MirrorVolumeCandidate volume)
      {
         this.m_VolumeName = UnicodeTranslator.getString(volume.getRemoteVolLabel().getValue());
         this.m_VolumeCapacity = volume.getCapacity()/(1024*1024*1024.0);
         this.m_RaidLevel = volume.getRaidLevel().getValue();
         // Formats the same WWN bytes that onFinish passes to createMirror.
         this.m_WorldWideName = Convert.toHexWithColonSeparator(volume.getRemoteVolWWN());
      }

      double getCapacity()
      {
         return m_VolumeCapacity;
      }

      int getRaidLevel()
      {
         return m_RaidLevel;
      }

      String getVolumeName()
      {
         return m_VolumeName;
      }

      String getWorldWideName()
      {
         return m_WorldWideName;
      }

   }

}
