/*
 * Shows a modal progress dialog for a batch operation over a known number of volumes, with an
 * integer operation code choosing the title, the failure text, whether a help button appears and
 * how the final report is shown. The constructor builds the layout and registers a close listener,
 * and setTask attaches the worker. Progress arrives through incrementCompletedVolumes and
 * volumeOperationFailed. operationComplete then turns the cancel button into OK and reports any
 * failures. Closing the window, whether from the frame, the button or cancel(), goes through one
 * WINDOW_CLOSING path that cancels and detaches the attached task.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.MessageBoxWithScrollPane;
import zaltevo.v0841api00.sam.ParentModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** VolumeOperationProgressDialog
  */
public class VolumeOperationProgressDialog extends ParentModalDialog implements ActionListener {

    private JLabel m_ProgressLabel;
    private JLabel m_FailedProgressLabel;
    private JProgressBar m_ProgressBar;
    private JButton m_Button;
    private JButton m_HelpButton;
    /**
     * Holds the names of failed volumes in the order they were reported. Whether it is empty
     * decides if operationComplete reports errors or just marks the progress label completed.
     */
    private Vector m_FailedVolumes;
    private int m_Operation;
    private int m_TotalVolumes;
    private int m_CompletedVolumes;
    /**
     * Stays null until setTask is called. It is set back to null after a cancel through the close
     * listener and after operationComplete, so a later close event cancels nothing.
     */
    private VolumeOperationThread m_Task;
    private boolean m_ShowAVTNote;
    private TextAreaNoFocus m_AVTNote;
    private JLabel m_CurrentVolumeLabel;
    
    private JPanel m_ResultsPanel;

    private static final int PROGRESS_SPACING = 8;
    
    private static final int DEFAULT_WIDTH = 350;
    private static final int DEFAULT_SANSHARE_WIDTH = 450;

    // Minimum heights with and without the note.
    private static final int DEFAULT_HEIGHT_NOTE = 160;
    private static final int DEFAULT_HEIGHT_NO_NOTE = 120;

    /**
     * windowClosing reads the dialog from the event source and casts it, so this listener works
     * only when registered on a VolumeOperationProgressDialog.
     */
    static class CancelDialogListener extends WindowAdapter
    {
        private final VolumeOperationProgressDialog owner;

        CancelDialogListener(VolumeOperationProgressDialog owner)
        {
            this.owner = owner;
        }
            
        public void windowClosing(WindowEvent e)
        {
            VolumeOperationProgressDialog parent = (VolumeOperationProgressDialog)e.getSource();
            VolumeOperationThread task = parent.getTask();
            // Cancelling and then detaching the task means repeated closing events cancel it only
            // once.
            if (task != null)
            {
                task.cancelOperation();
                parent.setTask(null);
            }
        }
    }

       /** Constructor for class VolumeOperationProgressDialog
       */
    public VolumeOperationProgressDialog(Window parent, int numVolumes, int operation, boolean showNote)
    {
        // Passes a null help broker, so no help key or context help is wired up.
        this(parent, numVolumes, operation, showNote, null);
    }
    
    public VolumeOperationProgressDialog(Window parent, int numVolumes, int operation, boolean showNote, HelpBroker hb)
    {
        super(parent);
        
        // This single slot receives the PROGRESS string, which MessageFormat puts into the {0}
        // placeholder of whichever title pattern the switch chooses.
        Object[] params = new Object[1];
        
        String panelTitle;
        m_ShowAVTNote = showNote;
        
        m_CompletedVolumes = 0;
        m_TotalVolumes = numVolumes;
        m_Operation = operation;
        m_FailedVolumes = new Vector();
        
        params[0] = Resource.getString("PROGRESS");

        // A vertical BoxLayout stacks the panes that buildUserInterface adds, top to bottom, in
        // the order they are added.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        // Set up the correct title
        switch (m_Operation)
        {
            case 0:
                panelTitle = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE");
                break;
                
            case 1:
                panelTitle = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_REDISTRIBUTE");
                break;
                
            case 4:
            case 5:
            case 6:
                panelTitle = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_PROPERTY");
                break;

            case 11:
                panelTitle = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE_ALL");
                break;
            case 10:
                panelTitle = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE_VG");
                break;

            case 9:
                panelTitle = Resource.getString("MIRROR_OPERATION_DIALOG_TITLE_PROPERTY");
                break;

			case 7:
                panelTitle = Resource.getString("VOLUME_OPERATION_DIALOG_TITLE_MAPPING");
                break;

		case 12:
			panelTitle = Resource.getString("VOLUME_COPY_OPERATION_DIALOG_TITLE_CHANGE_PRIORITY");
			break;

		case 13:
			panelTitle = Resource.getString("VOLUME_COPY_OPERATION_DIALOG_TITLE_REMOVE_COPY_ENTRIES");
			break;

		case 8:
			panelTitle = Resource.getString("VOLUME_OPERATION_DIALOG_TITLE_REMOVE_MIRROR");
                        break;
                        
            // An operation code not listed above gets an empty title.
            default:
                panelTitle = "";
                break;
        }

        setTitle(MessageFormat.format(panelTitle, params));
        // This must run before the help calls below, because m_HelpButton is created inside it.
        buildUserInterface();
        
        if(hb != null)
        {
            hb.enableHelpKey(getRootPane(), "vol_delete_progress", null);
            hb.enableHelpOnButton(m_HelpButton, "vol_delete_progress",null);
		    CSH.setHelpIDString(m_HelpButton,"vol_delete_progress");
        }

        addWindowListener(new CancelDialogListener(this));
    }

    
    /** actionPerformed
      */
    public void actionPerformed(ActionEvent e)
    {
        // The button sends a closing event instead of disposing the dialog directly, so it takes
        // the same path as the window frame: the listener cancels any attached task. After
        // operationComplete the same button reads OK, and the listener then finds no task.
        dispatchEvent(new WindowEvent(VolumeOperationProgressDialog.this, WindowEvent.WINDOW_CLOSING));
    }

    
    /** buildUserInterface
      */
    private void buildUserInterface()
    {
        JPanel buttonPanel = new JPanel();
        
        Container progressPane = new Box(BoxLayout.X_AXIS);
        Container contentPane = getContentPane();
                
        // Slot {0} holds the completed count and slot {1} the total for the VOLUME_PROGRESS_STATUS
        // pattern. At construction the completed count is 0, so with five volumes the pattern
        // receives 0 and 5.
        Object[] params = new Object[2];
        
        contentPane.add(Box.createVerticalStrut(PROGRESS_SPACING));
        
        if(m_ShowAVTNote)
        {
            Container notePane = new Box(BoxLayout.X_AXIS);
            notePane.add(Box.createHorizontalStrut(PROGRESS_SPACING));

            m_AVTNote = new TextAreaNoFocus(contentPane.getBackground(),
                             Resource.getString("VOLUME_CHANGE_OWNER_NOTE"));
            
            notePane.add(m_AVTNote);
            notePane.add(Box.createHorizontalStrut(PROGRESS_SPACING));
            contentPane.add(notePane);
            contentPane.add(Box.createVerticalStrut(PROGRESS_SPACING));
        }

        progressPane.add(Box.createHorizontalStrut(PROGRESS_SPACING));
        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setValue(0);
        m_ProgressBar.setStringPainted(false);
 
        progressPane.add(m_ProgressBar);
        progressPane.add(Box.createHorizontalStrut(PROGRESS_SPACING));
        contentPane.add(progressPane);
        
        contentPane.add(Box.createVerticalStrut(PROGRESS_SPACING));
        
        Container labelPane = new Box(BoxLayout.X_AXIS);
        labelPane.add(Box.createHorizontalStrut(PROGRESS_SPACING));
        
        params[0] = new Integer(m_CompletedVolumes);
        params[1] = new Integer(m_TotalVolumes);
            
        m_ProgressLabel = new JLabel(MessageFormat.format(Resource.getString("VOLUME_PROGRESS_STATUS"), params));
        
        labelPane.add(m_ProgressLabel);
        labelPane.add(Box.createHorizontalGlue());
        contentPane.add(labelPane);
        
        // Bad volumes
        
        Container badLabelPane = new Box(BoxLayout.X_AXIS);
        badLabelPane.add(Box.createHorizontalStrut(PROGRESS_SPACING));
        
        params[0] = new Integer(m_FailedVolumes.size());
        // The failure label starts empty and hidden. volumeOperationFailed sets its text and shows
        // it when the first failure arrives.
        m_FailedProgressLabel = new JLabel();
        m_FailedProgressLabel.setVisible(false);
        
        badLabelPane.add(m_FailedProgressLabel);
        
        badLabelPane.add(Box.createHorizontalGlue());
        contentPane.add(badLabelPane);
        
        contentPane.add(Box.createVerticalStrut(PROGRESS_SPACING)); 
        
        // Cancel button
        m_Button = new JButton(Resource.getString("CANCEL"));
        m_Button.addActionListener(this);
        ((FlowLayout)(buttonPanel.getLayout())).setAlignment(FlowLayout.CENTER);
        
        buttonPanel.add(m_Button);
        
        // Help button only for volume and volume group deletion
        if(m_Operation == 0 || m_Operation == 10)
        {
            m_HelpButton = new JButton(Resource.getString("HELP"));
            m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
            buttonPanel.add(m_HelpButton);
        }

        contentPane.add(buttonPanel);
        
        // This panel stays empty unless operationComplete, for operation code 0 or 10 with
        // failures, puts the task's results panel into it.
        m_ResultsPanel = new JPanel(new BorderLayout());
        contentPane.add(m_ResultsPanel);
        
        contentPane.add(Box.createVerticalStrut(PROGRESS_SPACING));
        
        // The size starts from the packed preferred size and is then raised to minimums. For
        // example, a preferred 300x100 with no note and a code other than 7 becomes 350x120. Code
        // 7 is always set to 450 wide, even when its preferred width is larger. With the note, a
        // height under 160 is raised to 160.
        int width = this.getPreferredSize().width;
        int height = this.getPreferredSize().height;
        
        // Enforce a minimum dialog size; the mapping operation gets a wider dialog.
        if(width < DEFAULT_WIDTH && m_Operation != 7) 
        {
            width = DEFAULT_WIDTH;
        }
        else if(m_Operation == 7)
        {
            width  = DEFAULT_SANSHARE_WIDTH;
        }// end if
        
        if(m_ShowAVTNote && height < DEFAULT_HEIGHT_NOTE)
        {
            height = DEFAULT_HEIGHT_NOTE;
        }
        else if(height < DEFAULT_HEIGHT_NO_NOTE) 
        {
            height = DEFAULT_HEIGHT_NO_NOTE;
        }// end if
        
        setSize(new Dimension(width, height));
        
    }
 
    
    /** cancel
      */
    protected void cancel()
    {
        // Takes the same closing-event path as the button, so the close listener handles
        // cancelling the task.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    
    
    /** getTask
      */
    public VolumeOperationThread getTask()
    {
        return m_Task;
    }
    
    
    /** incrementCompletedVolumes
      */
    public void incrementCompletedVolumes()
    {
        Object[] params = new Object[2];
        
        // Increment the tally
        if(m_CompletedVolumes != m_TotalVolumes)
        {
            m_CompletedVolumes++;
            
            // Update progress label
            params[0] = new Integer(m_CompletedVolumes);
            params[1] = new Integer(m_TotalVolumes);
            m_ProgressLabel.setText(MessageFormat.format(Resource.getString("VOLUME_PROGRESS_STATUS"), params));
            
            // Update progress bar
            m_ProgressBar.setValue((m_CompletedVolumes * 100) / m_TotalVolumes);
        }
    }
    
    
    /** operationComplete
      */
    public void operationComplete()
    {
        StringBuffer message = new StringBuffer();
        String title;
        JPanel results = null;
        
        // Turn the cancel button into an OK button
        m_Button.setText(Resource.getString("OK"));
        // The ERROR string is put into the {0} placeholder of the chosen title pattern for
        // whichever failure report is shown.
        Object[] values = new Object[1];
        values[0] = new String(Resource.getString("ERROR"));
               
        if(m_FailedVolumes.size() != 0)
        {
            // For codes other than 0 and 10, the message is the failure header followed by each
            // failed name on its own line. Codes 0 and 10 show the task's results panel instead of
            // this text.
            if(m_Operation != 10 && m_Operation != 0)
            {
                // Display the error
                message.append(Resource.getString("VOLUME_OPERATION_FAILED_MESSAGE"));
            
                for(int i = 0; i < m_FailedVolumes.size();i++)
                {
                    message.append((String)m_FailedVolumes.elementAt(i) +"\n");
                }
            }
            
            // Set up the correct title
            switch (m_Operation)
            {
                case 0:
                    title = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE");
                    results = m_Task.getResultsPanel();
                    break;
                
                case 10:
                    title = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE_VG");
                    results = m_Task.getResultsPanel();
                    break;
                    
                case 1:
                    title = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_REDISTRIBUTE");
                    break;
                
                case 11:
                    title = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_DELETE_ALL");
                    break;
                
                case 4:
                case 5:
                case 6:
                    title = Resource.getString("VOLUME_PROGRESS_DIALOG_TITLE_PROPERTY");
                    break;

                case 9:
                	title = Resource.getString("MIRROR_OPERATION_DIALOG_TITLE_PROPERTY");
                	break;

                // Code 7 adds a second mapping-failure message after the list of names.
                case 7:
					title = Resource.getString("VOLUME_OPERATION_DIALOG_TITLE_MAPPING");
					message.append(Resource.getString("VOLUME_MAPPING_OPERATION_FAILED_MESSAGE"));
					break;

				case 8:
					title = Resource.getString("VOLUME_OPERATION_DIALOG_TITLE_REMOVE_MIRROR");
                                        // Code 8 returns early. Its message box is owned by the
                                        // task's lock window rather than by this dialog, and the
                                        // progress label is not updated.
                                        operationCompletedWithMessageBoxes(MessageFormat.format(title, values), message.toString());
                                        return;

				case 12:
					title = Resource.getString("VOLUME_COPY_OPERATION_DIALOG_TITLE_CHANGE_PRIORITY");
					break;

				case 13:
					title = Resource.getString("VOLUME_COPY_OPERATION_DIALOG_TITLE_REMOVE_COPY_ENTRIES");
					break;

                default:
                    title = "";
                    break;
            }

            // Results are only fetched for codes 0 and 10. When present, they are embedded under
            // the buttons, focus moves from them to the OK button, and the dialog is resized to
            // fit.
            if (results != null)
            {
                m_ResultsPanel.add(results, BorderLayout.CENTER);
                m_ResultsPanel.setNextFocusableComponent(m_Button);
                setSize(getPreferredSize());
                validate();
		    }
            else
            {
                // Pop a message dialog.
                ParentModalDialog d = new MessageBoxWithScrollPane(this, MessageFormat.format(title, values),
                                message.toString(), 18, 4, 13);               

                d.setVisible(true);
            }            
                        
            // Clears the task so that closing the dialog after completion does not cancel
            // anything.
            m_Task = null;
        }
        else
        {   
            m_Task = null;
            // With no failures, the COMPLETED text is appended to the current progress text, for
            // example after "5 of 5" when all volumes finished.
            m_ProgressLabel.setText(m_ProgressLabel.getText() + Resource.getString("COMPLETED"));
        }
    }

    /**
     * Reads the owner window from m_Task before clearing it, so m_Task must still be attached when
     * this is called.
     */
    public void operationCompletedWithMessageBoxes(String title, String message)
    {
        ParentModalDialog d;
        d = new MessageBoxWithScrollPane(m_Task.getParentWindowToLock(), title, message,
                                         18, 4, 13);
        m_Task = null;

        d.setVisible(true);
    }


    /** setTask
      */
    public void setTask(VolumeOperationThread r)
    {
        m_Task = r;
    }
    
    
    /** volumeOperationFailed
      */
    public void volumeOperationFailed(String volumeName)
    {
        String operation;
        
        Object[] params = new Object[2];
        
        // Remember the failed volume
        m_FailedVolumes.addElement(volumeName);
        
        // Tell people an operation on a volume failed
        params[0] = new Integer(m_FailedVolumes.size());
        // For the second failure out of 5 volumes, the chosen pattern receives 2 for {0} and 5 for
        // {1}.
        params[1] = new Integer(m_TotalVolumes);
     
        // Pick the failure message
        switch (m_Operation)
        {
            case 0:
            case 10:
            case 11:
                operation = Resource.getString("VOLUME_PROGRESS_FAILED_DELETE");
                break;
                
            case 1:
                operation = Resource.getString("VOLUME_PROGRESS_FAILED_REDISTRIBUTE");
                break;
            case 4:
            case 5:
            case 6:
                operation = Resource.getString("VOLUME_PROGRESS_FAILED_PROPERTY");
                break;

            case 7:
            	operation = Resource.getString("VOLUME_OPERATION_FAILED_MAPPING");
            	break;

			case 8:
            		operation = Resource.getString("VOLUME_OPERATION_FAILED_REMOVE_MIRROR");
            		break;

            case 9:
                operation = Resource.getString("MIRROR_PROGRESS_FAILED_PROPERTY");
                break;

            case 12:
            case 13:
            	operation = Resource.getString("VOLUME_PROGRESS_FAILED_PROPERTY");
            	break;
            
            // An operation code not listed above gets an empty failure text.
            default:
                operation = "";
                break;
        }
        m_FailedProgressLabel.setText(MessageFormat.format(operation, params));
        
        // The label is shown when the first failure arrives and stays visible afterwards.
        if(!m_FailedProgressLabel.isVisible())
        {
            m_FailedProgressLabel.setVisible(true);
        }
    }
}
