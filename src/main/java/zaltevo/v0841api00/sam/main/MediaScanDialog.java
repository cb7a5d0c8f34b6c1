/*
 * Shows a modal dialog that edits an array's media scan period: a check box turns scanning on or
 * off, and a spin box picks the period within the array's reported minimum and maximum. The
 * constructor reads the current period from the StorageArrayFacade, where 0 means scanning is off.
 * On OK, a changed value is written by a BackgroundTask while a BusyWindow is shown. The task then
 * calls back done(), which closes everything, or handleException(), which reports the error and
 * leaves the dialog open. Cancel and an unchanged OK close at once without touching the array.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.FeatureParams;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Brief Description: This class defines the media scan dialog window.
 */

public class MediaScanDialog extends ParentModalDialog
        implements ActionListener, BackgroundTaskComplete
{
    /**
     * Default period offered when the scan is enabled from the disabled state.
     */
    private final int SUGGESTED_RATE = 15;

    /**
     * Period value that stands for scanning being off, both as read from the array and as sent
     * back to it.
     */
    private final int SCAN_DISABLED = 0;

    private JButton m_OkButton = new JButton();

    private JButton m_CancelButton = new JButton();

    private JButton m_HelpButton = new JButton();

    private JCheckBox m_EnableCheckBox = new JCheckBox();

    private SpinBox m_DaysSpinBox = new SpinBox();

    /**
     * OK compares the new value against this to skip the write when nothing changed.
     */
    private int m_InitialPosition = SCAN_DISABLED; // disabled until the array's period is read

    /**
     * Created only when OK starts a write and null before that, which closeBusyWindow checks for.
     */
    private BusyWindow m_BusyWindow = null;

    /**
     * Array whose period is read in the constructor and written by the background task.
     */
    StorageArrayFacade m_Array;

    /**
     * Constructor that creates the media scan dialog.
     * 
     * @param mainFrame
     *            Window : parent to this dialog
     * @param array
     *            StorageArrayFacade : specified array to display
     * @param helpBroker
     *            HelpBroker : handle to the help broker
     */
    public MediaScanDialog(Window mainFrame, StorageArrayFacade array, HelpBroker helpBroker)
    {
        super(mainFrame);
        
        JPanel mainPanel = new JPanel(new GridBagLayout());
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 12));    
        
        JLabel spinBoxTitle = new WorkaroundJLabel();
        
        final int paddingAmount = 12;
        
        final int defaultWidth = 330; 
        
        getContentPane().setLayout(new BorderLayout());
        this.setVisible(false);
        this.setResizable(false);
        this.setSize(200, 200); // need initial size before components are added in order to size textarea
        
        m_Array = array;

        // Setup static text component
        TextAreaNoFocus staticText = new TextAreaNoFocus(mainPanel.getBackground(), Resource.getString("MEDIA_SCAN_STATIC_TEXT"));
        // The static text spans the whole first row and, with both weights at 1, takes any spare
        // space the dialog gets.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(10, paddingAmount, 10, paddingAmount);
        ((GridBagLayout) mainPanel.getLayout()).setConstraints(staticText, gbc);
        mainPanel.add(staticText);

        // The help key and Help button are wired only when a broker is given; without one the Help
        // button gets no help action here.
        if (null != helpBroker)
            helpBroker.enableHelpKey(this.getRootPane(), "media_scan_rate", null);

        // Setup checkbox
        m_EnableCheckBox.setText(Resource.getString("MEDIA_SCAN_CHECK_BOX_LABEL"));
        m_EnableCheckBox.setMnemonic(Resource.getChar("MEDIA_SCAN_CHECK_BOX_MNEMONIC"));
        m_EnableCheckBox.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, paddingAmount, 10, 10);
        ((GridBagLayout) mainPanel.getLayout()).setConstraints(m_EnableCheckBox, gbc);
        mainPanel.add(m_EnableCheckBox);

        // Setup spinbox
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        // RELATIVE width makes the spin box the next-to-last cell, so the title added after it
        // ends the same row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.insets = new Insets(0, paddingAmount, 10, 10);
        ((GridBagLayout) mainPanel.getLayout()).setConstraints(m_DaysSpinBox, gbc);
        mainPanel.add(m_DaysSpinBox);
        // The range comes from the array's feature parameters and is also shown to the user in the
        // title text below.
        FeatureParams params = m_Array.getStorageArrayInfo().getFeatureParameters();
        m_DaysSpinBox.setMaximum(params.getMaxMediaScanPeriod());
        m_DaysSpinBox.setMinimum(params.getMinMediaScanPeriod());
        m_InitialPosition = m_Array.getStorageArrayInfo().getMediaScanPeriod();
        // With a stored period of 0 the spin box still shows the suggested 15, so ticking the box
        // offers a value, but it stays disabled until then. Otherwise the box is ticked and the
        // spin box shows the stored period, e.g. 10.
        if (SCAN_DISABLED == m_InitialPosition)
        {
            m_DaysSpinBox.setPosition(SUGGESTED_RATE);
            m_DaysSpinBox.setEnabled(false);
            m_EnableCheckBox.setSelected(false);
        }
        else
        {
            m_DaysSpinBox.setPosition(m_InitialPosition);
            m_DaysSpinBox.setEnabled(true);
            m_EnableCheckBox.setSelected(true);
        }
        m_DaysSpinBox.setIncrement(1);

        // setup spinbox title
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 10, paddingAmount);
        ((GridBagLayout) mainPanel.getLayout()).setConstraints(spinBoxTitle, gbc);
        mainPanel.add(spinBoxTitle);
        // Minimum and maximum fill placeholders 0 and 1 of the resource pattern; e.g. a range of 1
        // to 30 passes "1" and "30".
        Object[] msgArgs =
        {
                Integer.toString(params.getMinMediaScanPeriod()), Integer.toString(params.getMaxMediaScanPeriod())
        };
        spinBoxTitle.setText(MessageFormat.format(Resource.getString("MEDIA_SCAN_SPINBOX_LABEL"), msgArgs));

        spinBoxTitle.setDisplayedMnemonic(Resource.getChar("MEDIA_SCAN_SPINBOX_LABEL_MNEMONIC"));
        spinBoxTitle.setLabelFor(m_DaysSpinBox);

        getContentPane().add("Center", mainPanel);

        // Setup standard buttons
        m_OkButton.setText(SamResource.getGlobalString("OK"));
        m_OkButton.addActionListener(this);
        buttonPanel.add(m_OkButton);

        m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
        m_CancelButton.addActionListener(this);
        buttonPanel.add(m_CancelButton);

        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        buttonPanel.add(m_HelpButton);
        if (null != helpBroker)
            helpBroker.enableHelpOnButton(m_HelpButton, "media_scan_rate", null);
        // The help ID is set even when no broker is given.
        CSH.setHelpIDString(m_HelpButton, "media_scan_rate");

        getContentPane().add("South", buttonPanel);

        setTitle(Resource.getString("MEDIA_SCAN_TITLE"));

        // Size the textarea to the button panel's width, less the padding on
        // both sides
        int buttonPanelWidth = buttonPanel.getPreferredSize().width;
        // E.g. a button panel preferring 300 pixels gives the text area a width of 276, which is
        // 300 minus 12 on each side.
        staticText.setSize(new Dimension(buttonPanelWidth - (2 * paddingAmount), paddingAmount));
        // Tabbing from Help wraps focus back to the check box.
        m_HelpButton.setNextFocusableComponent(m_EnableCheckBox);
        
        // The dialog is never narrower than 330 pixels. A preferred width of 280 becomes 330 with
        // the preferred height kept, and a wider preference is used as is.
        if(getPreferredSize().width < defaultWidth)
        {
            setSize(defaultWidth, getPreferredSize().height);
        }
        else
        {
            setSize(getPreferredSize());
        }
    }

    /**
     * Interface to handle the OK, Cancel and CheckBox.
     * 
     * @param actionEvent
     *            ActionEvent : communicates a handle to the component that was
     *            selected
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        /*
         * Cancel BUTTON
         */
        if (actionEvent.getSource() == m_CancelButton)
        {
            // Cancel closes without writing anything to the array.
            closeDialog();
        }
        /*
         * Enable CHECKBOX
         */
        else if (actionEvent.getSource() == m_EnableCheckBox)
        {
            // Ticking only enables or disables the spin box and keeps its value, so unticking then
            // reticking restores the previous number.
            if (m_EnableCheckBox.isSelected())
            {
                m_DaysSpinBox.setEnabled(true);
            }
            else
            {
                m_DaysSpinBox.setEnabled(false);
            }
        }
        /*
         * OK BUTTON
         */
        else if (actionEvent.getSource() == m_OkButton)
        {
            int currentPosition;

            // An unticked box means 0, whatever the spin box shows.
            if (!m_EnableCheckBox.isSelected())
            {
                currentPosition = SCAN_DISABLED;
            }
            else
            {
                currentPosition = m_DaysSpinBox.getValue();
            }

            // Only a real change reaches the array. Stored 0 with the box ticked at 15 gives 15,
            // which is written; stored 20 with the box unticked gives 0, also written; stored 20
            // left at 20 just closes.
            if (currentPosition == m_InitialPosition)
            {
                closeDialog();
            }
            else
            {
                // The busy window is shown before the task starts and is closed again by done() or
                // handleException().
                m_BusyWindow = new BusyWindow(this);
                m_BusyWindow.setVisible(true);
                m_BusyWindow.toFront();

                // The task is given this dialog as its completion target. performOp writes the
                // value from getCurrentValue, and success or failure comes back through done() or
                // handleException().
                BackgroundTask task = new BackgroundTask(this)
                {
                    public void performOp() throws ManagementOperationFailedException
                    {
                        m_Array.setSAMediaScanPeriod(getCurrentValue());
                    }
                };
                task.start();
            }
        }
    }

    /**
     * Close the BusyWindow, if it is open
     */
    private void closeBusyWindow()
    {
        // Null until OK has started a write, so closing before any write skips this.
        if (null != m_BusyWindow)
        {
            // Closing goes through a WINDOW_CLOSING event rather than a direct call, so the busy
            // window's own closing handling runs.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Closes this Dialog down
     */
    private void closeDialog()
    {
        // The busy window is closed first, so a dialog closed after a write never leaves it open.
        closeBusyWindow();
        // This is the same event a title-bar close raises, so window listeners see OK, Cancel and
        // done() as an ordinary close.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Called when the task is complete (@see BackgroundTaskComplete)
     */
    public void done()
    {
        // After a successful write, closes the busy window and then the dialog.
        closeDialog();
    }

    /**
     * Returns the current position set by the user
     * 
     * @return int : the position of the spin box
     */
    final int getCurrentValue()
    {
        // Uses the same rule as OK: unticked means 0, otherwise the spin box value. The background
        // task calls this when it writes.
        if (!m_EnableCheckBox.isSelected())
        {
            return SCAN_DISABLED;
        }
        else
        {
            return m_DaysSpinBox.getValue();
        }
    }

    /**
     * Called when an exception occurs when performing operations in the
     * background task (@see BackgroundTaskComplete)
     * 
     * @param exception
     *            Exception
     */
    public void handleException(Exception exception)
    {
        // Only the busy window closes; the dialog stays open with the user's choices, so OK can be
        // pressed again or Cancel used.
        closeBusyWindow();
        // Array failures show the message for their return code; any other exception shows its
        // toString text.
        if (exception instanceof ManagementOperationFailedException)
        {
            ManagementOperationFailedException expt = (ManagementOperationFailedException) exception;

            new MessageBox(this, SamResource.getGlobalString("ERROR"), SamResource.getErrorString(expt
                    .getJALReturnCode()), 18, 4, 10).setVisible(true);
        }
        else
        {
            new MessageBox(this, SamResource.getGlobalString("ERROR"), exception.toString(),
                    18, 4, 10).setVisible(true);
        }
    }

    public void setVisible(boolean val)
    {
        super.setVisible(val);
        // OK gets focus every time the dialog is shown.
        if (val)
            m_OkButton.requestFocus();
    }
}
