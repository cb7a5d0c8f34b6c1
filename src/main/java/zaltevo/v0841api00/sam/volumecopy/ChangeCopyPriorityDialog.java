/*
 * Builds a modal dialog that lets the user pick one copy priority on a slider and apply it to
 * every volume copy passed in. The constructor lays out an info text, the slider and OK, Cancel
 * and Help buttons. It seeds the slider from the single copy's current priority, or from a fixed
 * default otherwise. On OK, actionPerformed hands the facade, the copy array and the slider value
 * to a VolumeOperationThread paired with a progress dialog, starts it, and then closes this
 * dialog. Cancel only closes.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.JSliderPanel;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialog to change the copy priority of one or more volume copies.
 */
final class ChangeCopyPriorityDialog extends ParentModalDialog
    implements ActionListener
{

    /**
     * Slider start value whenever the array does not hold exactly one copy, including an empty
     * array.
     */
    private final static int DEFAULT_PRIORITY = 2;
    /**
     * Pixel gap used both for the vertical struts between text and slider and for the left and
     * right margin struts.
     */
    private final static int STRUT_SPACING_FOR_COMPONENTS = 10;

    /**
     * Kept so the progress dialog opened on OK is owned by the caller's window rather than by this
     * dialog, which closes right after starting the work.
     */
    private Window m_Parent;
    private StorageArrayFacade m_Facade;
    private JButton m_OkButton;
    private JButton m_CancelButton;
    private JSliderPanel m_PrioritySliderPanel;
    /**
     * Copies the chosen priority is applied to; the same array reference is passed unchanged to
     * the background thread.
     */
    private VolumeCopyInfo[] m_VolumeCopyInfos;
    
    public ChangeCopyPriorityDialog(Window aParent,
                                    HelpBroker aHelpBroker,
                                    StorageArrayFacade aFacade,
                                    VolumeCopyInfo[] aVolumeCopyInfos)
    {

        super(aParent);
        
        JPanel buttonPanel = new JPanel();
        JPanel topPanel = new JPanel();
        // Minimum dialog size; each dimension is raised below to the content's preferred size when
        // that is larger.
        int WIDTH = 300;
        int HEIGHT = 280;
        int initialPrioritySliderValue;
        
        m_Parent = aParent;
        m_Facade = aFacade;
        m_VolumeCopyInfos = aVolumeCopyInfos;

        m_OkButton = new JButton(SamResource.getGlobalString("OK"));
        m_OkButton.addActionListener(this);
    
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
        m_CancelButton.addActionListener(this);

        JButton helpButton = new JButton(SamResource.getGlobalString("HELP"));
        helpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        
        // Help key and button wiring happens only with a broker; without one the Help button is
        // still shown but nothing here attaches an action to it.
        if ( aHelpBroker != null )
        {
            // add help to the buttons here
            aHelpBroker.enableHelpKey(getRootPane(), "change_copy_priority", null);
            aHelpBroker.enableHelpOnButton(helpButton, "change_copy_priority", null);
            CSH.setHelpIDString(helpButton, "change_copy_priority");
        }
        
        buttonPanel.add(m_OkButton);
        buttonPanel.add(m_CancelButton);
        buttonPanel.add(helpButton);
        
        // If we're changing multiple volumes, we'll assume the default value.
        if ( aVolumeCopyInfos.length == 1 )
        {
        	// With exactly one copy, the slider starts at that copy's current priority value.
        	initialPrioritySliderValue = aVolumeCopyInfos[ 0 ].getCopyPriority().getValue();
        }
        else
        {
        	// An empty array also lands here, so no element is read.
        	initialPrioritySliderValue = DEFAULT_PRIORITY;
        }
        
        TextAreaNoFocus infoTextArea = new TextAreaNoFocus(this.getContentPane().getBackground(),
                                                           Resource.getString("CHANGE_COPY_PRIORITY_TEXT"));
        
        m_PrioritySliderPanel = new JSliderPanel(initialPrioritySliderValue,
                                                 Resource.getString("COPY_PRIORITY_SLIDER_TITLE"),
                                                 this.getContentPane().getBackground());
        
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
        topPanel.add(infoTextArea);
        topPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
        topPanel.add(m_PrioritySliderPanel);
        
        // The button panel goes inside the vertical box rather than into a BorderLayout edge, so
        // it stacks directly under the slider.
        topPanel.add(buttonPanel);
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(Box.createHorizontalStrut(STRUT_SPACING_FOR_COMPONENTS), BorderLayout.WEST);
        getContentPane().add(topPanel, BorderLayout.CENTER);
        getContentPane().add(Box.createHorizontalStrut(STRUT_SPACING_FOR_COMPONENTS), BorderLayout.EAST);

        // just always set the choice panel to be the default focus... you can only Cancel or make a choice in
        // here...
        this.setInitialFocusTo(m_PrioritySliderPanel.getSlider());
                
        // grow to the preferred size when it exceeds the defaults
        if (WIDTH < getPreferredSize().width)                       
            WIDTH = getPreferredSize().width;
        if (HEIGHT < getPreferredSize().height)                     
            HEIGHT = getPreferredSize().height;
               
        // Example: a preferred size of 340 by 250 gives a final size of 340 by 280.
        setSize(WIDTH, HEIGHT);
        this.setTitle(Resource.getString("CHANGE_COPY_TITLE"));
        
    }


    /**
     * Branches on the event source by identity; only OK and Cancel register this listener, so Help
     * events never reach it.
     */
    public void actionPerformed(ActionEvent aEvent)
    {
        Object o = aEvent.getSource();
        
        if ( o == m_OkButton )
        {
       		// Progress dialog
    		VolumeOperationProgressDialog changingPriorityDialog = new VolumeOperationProgressDialog(m_Parent,
                                                                                 		         	 m_VolumeCopyInfos.length,
                                                                                 		         	 12,
                                                                                 		         	 false);

    		// Background task
            VolumeOperationThread backgroundTask = new VolumeOperationThread(12,
                                                                       		 m_Facade,
                                                                             m_VolumeCopyInfos,
                                                                       		 m_PrioritySliderPanel.getValue(),
                                                                             changingPriorityDialog);
        
            // The dialog and thread get the same operation code and copy count, and the slider
            // value is read once, at the moment OK is pressed; the dialog is linked and shown
            // before the thread starts.
            changingPriorityDialog.setTask(backgroundTask);
            changingPriorityDialog.setVisible(true);		   
			backgroundTask.start();
            
            // Closes through a synthetic WINDOW_CLOSING event, the same path as the window's close
            // box, so any closing listeners run; the started thread is not tied to this dialog's
            // lifetime.
            this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            
        }
        else if ( o == m_CancelButton )
        {
            // Same close path as OK, but no work is started.
            this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        
    }

    
} /* end of ChangeCopyPriorityDialog */
