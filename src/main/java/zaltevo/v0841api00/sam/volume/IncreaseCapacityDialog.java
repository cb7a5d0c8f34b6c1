package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.DecimalSpinBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class IncreaseCapacityDialog extends ParentModalDialog
                                    implements ActionListener, ChangeListener,
                                               BackgroundTaskComplete
{
	final static double NON_ZERO_MINIMUM = 0.001; // the smallest unit of display
	final static double CAPACITY_EQUALITY_THRESHHOLD = 1024.0 * 1024.0;
    protected long       m_FreeCapInBytes;
    protected long       m_CurrentCapInBytes;
    protected double     m_FinalCapInBytes;
    protected double     m_OrigFinalCapInBytes;
    protected VolumeInfo m_SelectedVolume;
    protected DriveInfo [] m_DriveInfos;
    protected JLabel     m_FreeCapValueLabel;
    protected JLabel     m_CurrentCapValueLabel;
    protected JLabel     m_FinalCapValueLabel;
    protected String     m_MessageString;

    /* startVolumeExpansion() parameter */
    long m_NewCapacityInBytes;

    /* this is the value that the user requests in the spin box.
     * m_FinalCapInBytes adds the current volume capacity to it.
     */
    private long    m_SpinnerCapInBytes;

    /* volume maximum capacity with drives chosen by user.  this is taken into account
     * when computing remaining free capacity.
     */
    long   m_MaxCapInBytes;

    private double  m_FreeCapInDisplayUnits;

    // buttons at the botton of the screen
    private JButton m_OKButton;
    protected JButton      m_HelpButton;
    private JButton m_AddDrivesButton;
    private JButton m_CancelButton;

    // UI components for setting new volume size
    private JLabel  m_DrivesInfoLabel;

    StorageArrayFacade      m_Array;
    protected StorageArrayInfo     m_StorageArrayInfo;
    private DecimalSpinBox  m_CapacitySpinBox;
    private BusyWindow      m_BusyWindow;
    private HelpBroker      m_HelpBroker;
    protected CapacityUnitsJComboBox m_CapacityUnitsComboBox = new CapacityUnitsJComboBox();

    private boolean m_IsFinalRequest;
    private boolean m_IsOrigFinalCapValid;
    private Window  m_Parent;

    public IncreaseCapacityDialog(Window    parentWindow,
                                    StorageArrayFacade  arrayFacade,
                                    VolumeInfo  selectedVolume,
                                    HelpBroker helpBroker)
    {
        super(parentWindow);
        
        JPanel sizePanel        = new JPanel(new BorderLayout());
        JPanel attributePanel   = null; // initialized in create AttributePanel()
        JPanel capacityPanel    = new JPanel();
        Container buttonPanel   = new JPanel();

        Container screenContainer;
        Container spinBoxPanel;
        Container choosePanel   = new Box(BoxLayout.Y_AXIS);
        Container unitsPanel    = new Box(BoxLayout.X_AXIS);
        Container bottomPanel   = new Box(BoxLayout.X_AXIS);

        JLabel  modifyExpansionLabel;
        JLabel  capacityUnitsLabel;
        JLabel  finalCapLabel;

        /* warning label at top for no free drives */
        TextAreaNoFocus chooseDrivesLabel = new TextAreaNoFocus(sizePanel.getBackground(),
                                                                Resource.getString("INCREASE_CAP_CHOOSE_FREE_DRIVES"));
        /* label for drive slot info */
        JLabel assocComponentsLabel = new WorkaroundJLabel(Resource.getString("INCREASE_CAP_DRIVES_TO_ADD"));

        modifyExpansionLabel = new WorkaroundJLabel(Resource.getString("INCREASE_CAP_INCREASE_CAP_LABEL"));

        capacityUnitsLabel = new WorkaroundJLabel(Resource.getString("CREATE_VOLUME_NEW_VOLUME_CAPACITY_UNITS"));
        finalCapLabel = new WorkaroundJLabel(Resource.getString("INCREASE_CAP_FINAL_CAP_LABEL"));
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConst = new GridBagConstraints();

        modifyExpansionLabel.setDisplayedMnemonic(Resource.getChar("INCREASE_CAP_INCREASE_CAP_LABEL_MNEMONIC"));
        capacityUnitsLabel.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_NEW_VOLUME_CAPACITY_UNITS_MNEMONIC"));

        // initialize volume and tray info
        m_Array = arrayFacade;
        m_StorageArrayInfo = m_Array.getStorageArrayInfo();
        m_SelectedVolume = selectedVolume;
        m_HelpBroker = helpBroker;

        m_IsFinalRequest = false;
        m_Parent = parentWindow;

        /* needed by filler functions */
		m_CurrentCapInBytes = m_SelectedVolume.getCapacity();
		m_NewCapacityInBytes = m_CurrentCapInBytes + m_FreeCapInBytes;

        m_CapacityUnitsComboBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    /* on a units change, refresh the spin box range and
                     * the capacity labels in the new units
                     */
                    m_CapacitySpinBox.setMaximum(CapacityConverter.convertToUnit(m_FreeCapInBytes, m_CapacityUnitsComboBox.getUnit()));
                    m_CapacitySpinBox.setPosition(CapacityConverter.convertToUnit(m_SpinnerCapInBytes, m_CapacityUnitsComboBox.getUnit()));
                    updateCurrentCapValueLabel();   // update the current capacity label
                    updateFreeCapValueLabel();      // update the free capacity label
                    updateFinalCapValueLabel();     // update the new volume capacity label
                    updateVolumeTypeSpecificLabels();
                }
            });
        // the units label points at the capacity units combo box
        capacityUnitsLabel.setLabelFor(m_CapacityUnitsComboBox);

        //---------------------------------
        // Begin UI component layout
        //---------------------------------

        sizePanel.setBorder(new EmptyBorder(15, 14, 7, 14));
		screenContainer = new Box(BoxLayout.Y_AXIS);

        attributePanel = createAttributePanel();
        screenContainer.add(attributePanel);

        capacityPanel.setBorder(BorderFactory.createTitledBorder
                                 (BorderFactory.createEtchedBorder(),
                                  Resource.getString("INCREASE_CAP_CAP_BORDER_TEXT")));
        capacityPanel.setLayout(gbLayout);

        // instructional string at top of panel
        gbConst.gridx               = 0;
        gbConst.gridy               = 0;
        gbConst.gridwidth           = 10;
        gbConst.gridheight          = 1;
        gbConst.weightx             = 10;
        gbConst.weighty             = 10;
        gbConst.fill                = GridBagConstraints.HORIZONTAL;
		gbConst.insets              = new Insets(0, 0, 10, 0);
        chooseDrivesLabel.setForeground(sizePanel.getForeground());
        chooseDrivesLabel.setSize(300, 50);
		capacityPanel.add(chooseDrivesLabel, gbConst);

        // drive slot info for drives to be added
        gbConst.gridy               = 2;
        gbConst.gridwidth           = 2;
		gbConst.insets              = new Insets(0, 0, 0, 0);
		capacityPanel.add(assocComponentsLabel, gbConst);
        gbConst.gridy               = 3;
		gbConst.insets              = new Insets(0, 0, 10, 0);
        m_DrivesInfoLabel = new WorkaroundJLabel(buildDriveLocationString());
	    capacityPanel.add(m_DrivesInfoLabel, gbConst);

        // instruction and capacity units comboBox
        gbConst.gridy               = 5;
		gbConst.insets              = new Insets(0, 0, 3, 0);
        gbConst.gridwidth           = 2;
        gbConst.fill                = GridBagConstraints.NONE;
        gbConst.anchor              = GridBagConstraints.WEST;
        unitsPanel.add(modifyExpansionLabel);
        unitsPanel .add(Box.createHorizontalStrut(10));
		unitsPanel.add(capacityUnitsLabel);
        capacityPanel.add(unitsPanel, gbConst);

        // add spin box and comboBox to panel
		gbConst.gridy               = 6;
		gbConst.gridwidth           = 2;
		gbConst.insets              = new Insets(0, 0, 10, 0);

        m_CapacitySpinBox = new DecimalSpinBox();
        m_CapacitySpinBox.setPreferredSize(new Dimension(100, 22));
        m_CapacitySpinBox.setMaximum((m_FreeCapInBytes / m_CapacityUnitsComboBox.getDivisor()));
        modifyExpansionLabel.setLabelFor(m_CapacitySpinBox);

        // If empty free capacity, the minimum should be 0.  Otherwise set it
        // to a small non-zero value.
		if( m_FreeCapInBytes == 0) {
			m_CapacitySpinBox.setMinimum(0.0);
        } else {
			m_CapacitySpinBox.setMinimum(NON_ZERO_MINIMUM);
        }

        m_CapacitySpinBox.setPosition(m_FreeCapInBytes / m_CapacityUnitsComboBox.getDivisor());
        m_CapacitySpinBox.addChangeListener(this);
        spinBoxPanel = new Box(BoxLayout.X_AXIS);
        spinBoxPanel.add(m_CapacitySpinBox);
        spinBoxPanel.add(Box.createHorizontalStrut(25));
        spinBoxPanel.add(m_CapacityUnitsComboBox);

		capacityPanel.add(spinBoxPanel, gbConst);

        // final capacity label and values
        gbConst.gridy               = 8;
        gbConst.fill                = GridBagConstraints.HORIZONTAL;
        gbLayout.setConstraints(bottomPanel, gbConst);
        bottomPanel.add(finalCapLabel);
		updateFinalCapValue();
        m_FinalCapValueLabel = new WorkaroundJLabel(CapacityConverter.convertToString(m_FinalCapInBytes, m_CapacityUnitsComboBox.getUnit())
                                            + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        bottomPanel.add(m_FinalCapValueLabel);
        capacityPanel.add(bottomPanel);

        screenContainer.add(Box.createVerticalStrut(10));
        screenContainer.add(capacityPanel);
		sizePanel.add(screenContainer, BorderLayout.CENTER);

		screenContainer.add(Box.createVerticalStrut(10));

        // add the buttons to the button panel
        BoxLayout bl = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
        m_OKButton = new JButton(SamResource.getGlobalString("OKDOT"));
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        m_AddDrivesButton = new JButton(Resource.getString("INCREASE_CAP_ADD_DRIVES_BUTTON"));
        m_AddDrivesButton.setMnemonic('A');
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
        m_CancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

        buttonPanel.add(m_OKButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(m_CancelButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(m_AddDrivesButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(m_HelpButton);

        if( null != helpBroker ) {
            helpBroker.enableHelpKey(getRootPane(), "increase_vol_capacity", null);
        }

		if( null != helpBroker ) {
			helpBroker.enableHelpOnButton(m_HelpButton, "increase_vol_capacity", null);
        }
		CSH.setHelpIDString(m_HelpButton, "increase_vol_capacity");

        /* add listeners to buttons */
        m_OKButton.addActionListener(this);
        m_HelpButton.addActionListener(this);
        m_AddDrivesButton.addActionListener(this);
        m_CancelButton.addActionListener(this);

        sizePanel.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(sizePanel);

        // if no free capacity available, disable the ok button
        if( m_FreeCapInBytes == 0 ) {
            m_OKButton.setEnabled(false);
            m_OKButton.repaint();
        }

        // if no free drives available, disable the button that adds the
        // free drives and change the informational label
        if( DVEAddDrivesDialog.buildFilteredDriveList(m_Array,
                                                      m_SelectedVolume.getVolumeGroupInfo()).length > 0) {
            m_AddDrivesButton.setEnabled(true);
            chooseDrivesLabel.setText(Resource.getString("INCREASE_CAP_CHOOSE_FREE_DRIVES"));
        } else {
            m_AddDrivesButton.setEnabled(false);
            chooseDrivesLabel.setText(Resource.getString("INCREASE_CAP_NO_FREE_DRIVES"));
        }

        setSize(getPreferredSize());
 		super.setInitialFocusTo(m_CapacitySpinBox);

        m_HelpButton.setNextFocusableComponent(m_CapacitySpinBox);
        
        Trace.println(61, "Finishing constructor execution");
    }

    /**
     * Handler for button events
     */
    public void actionPerformed(ActionEvent e)
    {
      Object sourceObj = e.getSource();

      if( sourceObj == m_CancelButton ) {
			setVisible(false);
            super.closeWindow();
	  }

      // if the OK button was selected
      else if( sourceObj == m_OKButton ) {
          	ConfirmationDialog confirmationDialog =
                new ConfirmationDialog(this, getSubClassTitle(),
                                       buildConfirmMsg(),
                                       UIManager.getIcon("OptionPane.warningIcon" ));
			confirmationDialog.setVisible(true);
			
			/* listen for a yes */
			confirmationDialog.addWindowListener(new WindowAdapter(){
				public void windowClosed(WindowEvent e) {

					if(((ConfirmationDialog)e.getSource()).wasConfirmed())
						expandVolume();
				}
			});
      }

      /* If the drive selection button was pressed */
      else if( sourceObj == m_AddDrivesButton ) {
          DVEAddDrivesDialog addDrivesDialog =
              new DVEAddDrivesDialog(this,
                                     m_Array, 
                                     m_SelectedVolume.getVolumeGroupInfo(),
                                     m_HelpBroker);
          addDrivesDialog.setVisible(true);
        }
	}

    /****************************************************************/
    /* Pure abstract methods to be implemented by child classes */
    protected abstract JPanel createAttributePanel();
    protected abstract void updateVolumeTypeSpecificLabels();
    protected abstract String getSubClassTitle();
    protected abstract String buildConfirmMsg();

    /* Helper function to build Tray/Slot string */
    protected String buildDriveLocationString() {

        StringBuffer drivesLocations = new StringBuffer();
        Object [] messageArgs = new Object[2];

        if( null == m_DriveInfos || 0 == m_FreeCapInBytes ) {
            drivesLocations.append(Resource.getString("INCREASE_CAP_NONE"));
        }

        /* else build up the string */
        else {
            for( int i = 0; i < m_DriveInfos.length; i++ ) {

                messageArgs[0] =
                    Integer.toString(m_DriveInfos[i].getLocationInfo().getTrayInfo().getTrayId());
                messageArgs[1] =
                    Integer.toString(m_DriveInfos[i].getLocationInfo().getSlot());

                drivesLocations.append(
                       MessageFormat.format
                          (Resource.getString("INCREASE_CAP_ASSOC_COMPONENTS_BRACKETS"),
                           messageArgs) + " ");
            }
        }
        return drivesLocations.toString();
    }

    protected void changeDrives()
    {
        updateMaxCapValue(this);
        updateFreeCapValueLabel();
		updateSpinBox();
        m_DrivesInfoLabel.setText(buildDriveLocationString());
        m_DrivesInfoLabel.revalidate();
    }

	private void closeBusyWindow()
	{
		if( m_BusyWindow != null )
		{
			m_BusyWindow.dispatchEvent(
				new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
	}

    public void done() {
        closeBusyWindow();

        if( !m_IsFinalRequest ) {

			/* If there is a valid capacity available, update free capacity related
				UI components */
			if( (m_MaxCapInBytes - m_CurrentCapInBytes) > CAPACITY_EQUALITY_THRESHHOLD ) {
				m_FreeCapInBytes = m_MaxCapInBytes - m_CurrentCapInBytes;
			} else {
				m_FreeCapInBytes = 0; /* some oddball equality */
				m_CapacitySpinBox.setMinimum(0.0);
			}

            updateFreeCapValueLabel();
			updateSpinBox();
            updateFinalCapValueLabel();
            m_DrivesInfoLabel.setText(buildDriveLocationString());
            m_DrivesInfoLabel.revalidate();

            /* save the initial new volume size */
            if( !m_IsOrigFinalCapValid ) {
                m_IsOrigFinalCapValid = true;
                m_OrigFinalCapInBytes = m_FinalCapInBytes;
            }

            Trace.startGroup(61);
            Trace.println(61, "calculateDVECapacity() returned "
                          + "max volume capacity of: " + m_MaxCapInBytes + " bytes");
            Trace.println(61, "calculateDVECapacity() background task completing.");
            Trace.endGroup(61);

			// bring up the increase volume capacity dialog for the first time
            if( !this.isVisible() ) {
				super.setVisible(true);
        	}
		}
        else {
            Trace.println(61, "startVolumeExpansion() background task completing.");
			super.closeWindow();
        }
    }
	/* Fire off modify the volume thread */
    final void expandVolume()
    {
        BackgroundTask runChange;

        Trace.println(61, "startVolumeExpansion() starting in background task to launch expansion.");
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
		m_IsFinalRequest = true;

        runChange = new BackgroundTask(this){
          public void performOp() throws ManagementOperationFailedException
          {
            m_Array.startVolumeExpansion(m_SelectedVolume, m_DriveInfos,
                                         m_NewCapacityInBytes);
          }
        };
        runChange.start();
    }

	public void handleException(Exception e)
    {
		closeBusyWindow();
		m_IsFinalRequest = false;
        String errStr;

        if (e instanceof ManagementOperationFailedException) {
            final ManagementOperationFailedException vcfe =
                                    (ManagementOperationFailedException)e;
            errStr = SamResource.getErrorString(vcfe.getJALReturnCode());
        }
        else {
            errStr = e.toString();
        }

        /* error dialog */
        MessageBox aBox = new MessageBox(this,
                            SamResource.getGlobalString("ERROR"), errStr,
                            MessageBox.ICON_ERROR, MessageBox.MB_OK,
                            MessageBox.DEF_BUTTON1);

		aBox.setVisible(true);
    }

    /* isAnyDriveFree()
     * Static method that checks if there is any free drive in the array
     * @param StorageArrayInfo      array containing configuration info
     * @return boolean              true if there is a free drive in the array
     */
    public static boolean isAnyDriveFree (StorageArrayInfo saInfo)
    {
        DriveInfo [] driveInfos = saInfo.getDriveInfos();
        boolean driveAvail = false;

        for (int count = 0; count < driveInfos.length; count++) {
            if (driveInfos[count].getAvailable()) {
                driveAvail = true;
                break;
            }
        }

        return driveAvail;
    }

    /* Calls with false are ignored.  With free extents in the volume group the
     * dialog is shown once the maximum capacity has been computed.
     */
	public void setVisible(boolean showIt)
    {
        if (showIt) {
            // If there is no free space in the volume group, show the dialog
            // right away without computing the maximum capacity
            if (0 == m_StorageArrayInfo.getFreeExtentInfosInVolGroup
                (m_SelectedVolume.getVolumeGroupRef()).length) {
                if (!this.isVisible()) {
                    super.setVisible(true);
                }

                return;
            }

            updateMaxCapValue(m_Parent);
        }
    }

    /* Each time the spin box is changed, the new volume capacity to be created
     * is updated.  Update the corresponding label after determining what
	 * it should be in the request's units.
     */
    public void stateChanged(ChangeEvent e)
    {
        double requestedCap = (double)m_CapacitySpinBox.getValue();
		m_NewCapacityInBytes = m_CurrentCapInBytes + CapacityConverter.convertFromCapacityUnits(requestedCap, m_CapacityUnitsComboBox.getSelectedIndex());
		updateFinalCapValueLabel();
    }

	/* updateCurrentCapValueLabel()
	 * convenience routine to update the current volume capacity label
	 * in the selected units
	 *
	 */
	void updateCurrentCapValueLabel()
	{
		m_CurrentCapValueLabel.setText(CapacityConverter.convertToString(m_CurrentCapInBytes,
				m_CapacityUnitsComboBox.getUnit()) + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        m_CurrentCapValueLabel.revalidate();
	}

	/* updateFinalCapValue()
	 * convenience routine to set the value of the volume capacity post extension.
	 *
	 */
	private void updateFinalCapValue()
	{
		m_SpinnerCapInBytes = (long)(m_CapacityUnitsComboBox.getDivisor() * m_CapacitySpinBox.getValue());
		m_FinalCapInBytes = m_CurrentCapInBytes + m_SpinnerCapInBytes;
	}

	/* updateFinalCapValueLabel()
	 * wrapper routine to call updateFinalCapValue() and the display that value
	 *
	 */
	void updateFinalCapValueLabel()
	{
		updateFinalCapValue();
		m_FinalCapValueLabel.setText(CapacityConverter.convertToString(m_FinalCapInBytes,
				m_CapacityUnitsComboBox.getUnit()) + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        m_FinalCapValueLabel.revalidate();
	}

	/* updateFreeCapValueLabel()
	 * convenience routine to update the volume free capacity label
	 *
	 */
	private void updateFreeCapValueLabel()
	{
		m_FreeCapValueLabel.setText(CapacityConverter.convertToString(m_FreeCapInBytes,
				m_CapacityUnitsComboBox.getUnit()) + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        m_FreeCapValueLabel.revalidate();
	}

    private void updateMaxCapValue(Window aParent)
    {

        Trace.println(61, "calculateDVECapacity() starting"
                      + " in background task to get max volume capacity.");
        m_BusyWindow = new BusyWindow(aParent);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
        BackgroundTask runChange = new BackgroundTask(this){
          public void performOp() throws ManagementOperationFailedException
          {
			m_MaxCapInBytes = m_Array.calculateDVECapacity(m_SelectedVolume, m_DriveInfos);
          }
        };
        runChange.start();
    }

    /* updateSpinBox()
     * Convenience routine to update spin box representation and to handle certain
     * cases such as zero free capacity.
     */
    private void updateSpinBox()
    {

        m_CapacitySpinBox.setMaximum((double)CapacityConverter.convertToUnit(m_FreeCapInBytes, m_CapacityUnitsComboBox.getUnit()));
        m_CapacitySpinBox.setPosition((double)CapacityConverter.convertToUnit(m_FreeCapInBytes, m_CapacityUnitsComboBox.getUnit()));

        if (m_FreeCapInBytes == 0){
            m_CapacitySpinBox.setMinimum(0.0);
            m_OKButton.setEnabled(false);
            m_OKButton.repaint();
        } else {
            m_CapacitySpinBox.setMinimum(NON_ZERO_MINIMUM);
            m_OKButton.setEnabled(true);
            m_OKButton.repaint();
        }
        m_CapacitySpinBox.revalidate();
    }
}
