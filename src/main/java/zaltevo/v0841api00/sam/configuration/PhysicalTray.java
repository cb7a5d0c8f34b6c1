package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.FanInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GbicInfo;
import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.ThermalSensorInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.UpsInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.LaunchPopupEvent;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.TrayType;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PhysicalTray extends JPanel
{
	//-- Attribute Section

	protected static final int GENERIC_TRAY = 1;
	protected static final int CONTROLLER_TRAY = 2;
	protected static final int DRIVE_TRAY = 3;
	protected static final int TRAY_TYPE_2772 = 4;
	protected int m_TrayType = GENERIC_TRAY;

	protected Vector m_SelectionListeners = new Vector(1);
	protected Vector m_PopupListeners = new Vector(0);

	protected Vector m_PhysicalObjects = new Vector(0);

	protected TrayInfo m_TrayInfo;
	protected PhysicalDrive     [] m_PhysicalDrives;
	protected PhysicalController[] m_PhysicalControllers;

	protected StorageArrayFacade m_ArrayFacade;
	protected JButton m_ComponentsButton;

	/**
	* Adds a new LaunchPopupListener.
	*/
	public void addPopupListener(LaunchPopupListener listener) 
	{
		if (!m_PopupListeners.contains(listener)) {
			m_PopupListeners.addElement(listener);
		}
	}

	/**
	* Adds a selection listener.
	*/
	public void addSelectionListener(SelectionListener listener)
	{
		if (!m_SelectionListeners.contains(listener)) {
			m_SelectionListeners.addElement(listener);
		}
	}

	/** 
	* Clears the associations of all physical objects.
	*/
	public void clearAssociations()
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			physicalObject.clearAssociations();
		}
	}

	/**
	* Clears all controller selections
	*/
	public void clearControllerSelections()
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject instanceof PhysicalController) {
				physicalObject.clearSelections();
			}
		}
	}


	/**
	* Clears all drive selections
	*/
	public void clearDriveSelections()
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject instanceof PhysicalDrive) {
				physicalObject.clearSelections();
			}
		}
	}


	/**
	* Clears all selections except for the parameter drive.
	*/
	protected void clearSelectionsExcept(PhysicalDrive selectedDrive)
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject != selectedDrive) {
				physicalObject.clearSelections();
			}
		}
	}

	public int getNumControllerSlots()
	{
		return m_TrayInfo.getNumControllerSlots();
	}

	public int getNumDriveSlots()
	{
		return m_TrayInfo.getNumDriveSlots();
	}

	public ControllerInfo[] getSelectedControllers()
	{
		return new ControllerInfo[0];
	}

	/**
	* Gets array of selected drives within this tray.
	*/
	public DriveInfo[] getSelectedDrives()
	{
		// Get total number of selected drives.
		int numberSelectedDrives = 0;
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject instanceof PhysicalDrive) {
				PhysicalDrive physicalDrive = (PhysicalDrive) physicalObject;
				if (physicalDrive.isSelected()) {
					numberSelectedDrives++;
				}
			}
		}

		// Build array with selected drives.
		DriveInfo[] selectedDrives = new DriveInfo[numberSelectedDrives];
		int arrayIndex = 0;
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject instanceof PhysicalDrive) {
				PhysicalDrive physicalDrive = (PhysicalDrive) physicalObject;
				if (physicalDrive.isSelected()) {
					selectedDrives[arrayIndex] = physicalDrive.getDriveInfo();
					arrayIndex++;
				}
			}
		}

		return selectedDrives;
	}

	/**
	* Gets the trayId associated with this tray.
	*/
	public int getTrayId()
	{
		return m_TrayInfo.getTrayId();
	}

	/**
	* Gets the type of this tray.
	*/
	public TrayType getTrayType()
	{
		return m_TrayInfo.getType();
	}

	/**
	 * Determine if there are drive side minihubs which are not running
	 * at the same speed.
	 * 
	 * @return boolean true, if there is a mis-matched minihub speed.
	 */
	private boolean isDriveMinihubSpeedMismatched ()
	{
		MinihubInfo [] driveMinihubInfo = m_ArrayFacade.getStorageArrayInfo().getDriveSideMinihubInfos ();
		for ( int ii = 1; ii < driveMinihubInfo.length; ii++ ) {
			if ( driveMinihubInfo [ii].getCurrentSpeed().getValue () != 
				 driveMinihubInfo [0].getCurrentSpeed().getValue () )
			{
				return true;
			}
		}
		return false;
	}


	/**
	* User hit the return key while the controller was selected.
	*/
	protected void keyClickController(ActionEvent e, PhysicalController clickController)
	{
		// Toggle controller selection.
		clickController.toggleSelection();
		boolean originalSelection = clickController.isSelected();

		// Post selection event.
		ControllerInfo selectedController = clickController.getControllerInfo();

		// Clear selections in other objects.
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			if (physicalObject != clickController) {
				physicalObject.clearSelections();
			}
		}

		SelectionEvent selectionEvent = null;
		if (clickController.isSelected()) {
			selectionEvent = new SelectionEvent(this, selectedController);
		} else {
			selectionEvent = new SelectionEvent(this, 1000, 101);
		}

		// Notify listeners so they can decide how to handle it.
		for (int i=0; i<m_SelectionListeners.size(); i++) {
			SelectionListener listener = (SelectionListener) m_SelectionListeners.elementAt(i);
			listener.actionPerformed(selectionEvent);

			// If listener cancels selection, reset it to its original state.
			if (originalSelection != clickController.isSelected()) {
				clickController.toggleSelection();
			}
		}
	}

	/**
	* User hit the return key while the drive was selected.
	*/
	protected void keyClickDrive(ActionEvent e, PhysicalDrive clickPhysicalDrive, boolean additiveSelection)
	{
		// Toggle drive selection.
		int modifiers = 0;
		clickPhysicalDrive.toggleSelection();
		boolean originalSelection = clickPhysicalDrive.isSelected();

		if (!additiveSelection) {
			clearSelectionsExcept(clickPhysicalDrive);
			postDriveSelectionEvent(3);
		} else {
			postDriveSelectionEvent(22);
		}

		// If listener cancels selection, reset it to its original state.
		if (originalSelection != clickPhysicalDrive.isSelected()) {
			clickPhysicalDrive.toggleSelection();
		}
	}

	/**
	* User clicked the mouse button with focus on the controller.
	*/
	protected void mouseClickController(MouseEvent e, PhysicalController clickController)
	{
		// If the user clicks the popup menu trigger on an unselected controller,
		// select the new controller before launching the menu.  If user clicks
		// the menu trigger on an already selected controller, leave the selection
		// as is.
		boolean doSelection = true;
		if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) == 
				MouseEvent.BUTTON3_MASK) 
		{
			if (clickController.isSelected()) {
				doSelection = false;
			}
		}

		if (doSelection) {
			// Toggle controller selection.
			clickController.toggleSelection();
			boolean originalSelection = clickController.isSelected();

			// Post selection event.
			ControllerInfo selectedController = clickController.getControllerInfo();

			// Clear selections in other objects.
			for (int i=0; i<m_PhysicalObjects.size(); i++) {
				PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
				if (physicalObject != clickController) {
					physicalObject.clearSelections();
				}
			}

			SelectionEvent selectionEvent = null;
			if (clickController.isSelected()) {
				selectionEvent = new SelectionEvent(this, selectedController);
			} else {
				selectionEvent = new SelectionEvent(this, 1000, 101);
			}

			// Notify listeners so they can decide how to handle it.
			for (int i=0; i<m_SelectionListeners.size(); i++) {
				SelectionListener listener = (SelectionListener) m_SelectionListeners.elementAt(i);
				listener.actionPerformed(selectionEvent);

				// If listener cancels selection, reset it to its original state.
				if (originalSelection != clickController.isSelected()) {
					clickController.toggleSelection();
				}
			}
		}

		if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) == 
				MouseEvent.BUTTON3_MASK) 
		{
			// Bring up popup only if the controller is already selected.
			if (!clickController.isSelected()) {
				return;
			}

			LaunchPopupEvent popupEvent = new LaunchPopupEvent(clickController, e.getX(),
				e.getY(), 3);
			for (int i=0; i<m_PopupListeners.size(); i++) {
				LaunchPopupListener listener = (LaunchPopupListener) m_PopupListeners.elementAt(i);
				listener.performPopup(popupEvent);
			}
			return;
		}
	}


	/**
	* User clicked the mouse button with focus on the drive.
	*/
	protected void mouseClickDrive(MouseEvent e, PhysicalDrive clickPhysicalDrive)
	{
		// If the user clicks the popup menu trigger on an unselected drive,
		// select the new drive before launching the menu.  If user clicks
		// the menu trigger on an already selected drive(s), leave the selection
		// as is.
		boolean doSelection = true;
		if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) == 
				MouseEvent.BUTTON3_MASK) 
		{
			if (clickPhysicalDrive.isSelected()) {
				doSelection = false;
			}
		}

		// Select the drive only if the user did not click on a previously selected
		// drive with the menu trigger.
		if (doSelection) {
			// Toggle drive selection.
			boolean originalSelection;

			// If control key is held down while clicking, add to current selection.
			if ((e.getModifiers() & MouseEvent.CTRL_MASK) == MouseEvent.CTRL_MASK) {
				clickPhysicalDrive.toggleSelection();
				originalSelection = clickPhysicalDrive.isSelected();

				postDriveSelectionEvent(22);
			} else {
				clickPhysicalDrive.toggleSelection();
				originalSelection = clickPhysicalDrive.isSelected();

				clearSelectionsExcept(clickPhysicalDrive);
				postDriveSelectionEvent(3);
			}

			// If listener cancels selection, reset it to its original state.
			if (originalSelection != clickPhysicalDrive.isSelected()) {
				clickPhysicalDrive.toggleSelection();
			}
		}

		// Popup trigger or right mouse button brings up the popup menu.
		if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) == 
				MouseEvent.BUTTON3_MASK) 
		{
			// Bring up popup only if the drive or drives are already selected.
			if (!clickPhysicalDrive.isSelected()) {
				return;
			}

			clickPhysicalDrive.getDriveInfo();

			LaunchPopupEvent popupEvent = new LaunchPopupEvent(clickPhysicalDrive,
				e.getX(), e.getY(), 2);
			for (int i=0; i<m_PopupListeners.size(); i++) {
				LaunchPopupListener listener = (LaunchPopupListener)
					m_PopupListeners.elementAt(i);
				listener.performPopup(popupEvent);
			}
			return;
		}
	}


	/**
	* Builds the selected drive list and generates drive selection event.
	*/
	protected void postDriveSelectionEvent(int modifier)
	{
		// Build array list of selected drives.  If nothing is selected and the
		// selection is not additive, a select-none event is posted instead.
		DriveInfo [] selectedDrives = getSelectedDrives();	
		SelectionEvent selectionEvent;
		if (selectedDrives.length > 0 || modifier == 22) {
			selectionEvent = new SelectionEvent(this, selectedDrives, modifier);
		} else {
			selectionEvent = new SelectionEvent(this, 1000, 101);
		}

		// Notify listeners about drive selections.
		for (int i=0; i<m_SelectionListeners.size(); i++) {
			SelectionListener listener = (SelectionListener) m_SelectionListeners.elementAt(i);
			listener.actionPerformed(selectionEvent);
		}
	}


	/**
	* Removes the specified LaunchPopupListener.
	*/
	public void removePopupListener(LaunchPopupListener listener) 
	{
		m_PopupListeners.removeElement(listener);
	}


	/**
	* Removes a selection listener.
	*/
	public void removeSelectionListener(SelectionListener listener)
	{
		m_SelectionListeners.removeElement(listener);
	}


	/**
	* Sets the tray information for this tray.
	*/
	public void setTrayInfo(TrayInfo trayInfo)
	{
		m_TrayInfo = trayInfo;
	}

	/**
	* Shows the associations of all physical objects.
	*/
	public void showAssociations()
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			physicalObject.showAssociations();
		}
	}


	/**
	* Shows the associations of all physical objects with the given free extent.
	*/
	public void showAssociations(FreeExtentInfo freeExtent)
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			physicalObject.showAssociations(freeExtent);
		}
	}

	/**
	* Shows the associations of all physical objects with the given volumes.
	*/
	public void showAssociations(VolumeInfo [] volumes)
	{
		for (int i=0; i<m_PhysicalObjects.size(); i++) {
			PhysicalObject physicalObject = (PhysicalObject) m_PhysicalObjects.elementAt(i);
			physicalObject.showAssociations(volumes);
		}
	}

	/**
	* Updates the drives and controllers of this tray from the storage array.
	*/
	public void updatePhysicalObjects()
	{
		int trayDrivePosition;
		StorageArrayInfo arrayInfo = m_ArrayFacade.getStorageArrayInfo();
		DriveInfo [] driveInfos = arrayInfo.getDriveInfos();

		// Update the drives of the current tray.
		for (int i=0; i<m_TrayInfo.getNumDriveSlots(); i++) {
			DriveInfo currentDrive = null;
			for (int j=0; j<driveInfos.length; j++) {
				if (m_TrayInfo.getReference().equals (driveInfos[j].getPhysicalLocation().getTrayRef())) {
					trayDrivePosition = driveInfos[j].getPhysicalLocation().getSlot();
					if (--trayDrivePosition == i) {
						currentDrive = driveInfos[j];
						break;
					}
				}
			}
			m_PhysicalDrives[i].updateObject(currentDrive);				
			Trace.println(9, "PhyiscalTray - updating drive in slot " + Integer.toString(i));
		}

		// Update the controllers of the current tray.
		ControllerInfo [] controllerInfos = arrayInfo.getControllerInfos();
		for (int i=0; i<m_TrayInfo.getNumControllerSlots(); i++) {
			ControllerInfo currentController = null;
			for (int j=0; j<controllerInfos.length; j++) {
				if (m_TrayInfo.getReference().equals(controllerInfos[j].getPhysicalLocation().getTrayRef())) {
					trayDrivePosition = controllerInfos[j].getPhysicalLocation().getSlot();
					if (--trayDrivePosition == i) {
						currentController = controllerInfos[j];
						break;
					}
				}
			}
			m_PhysicalControllers[i].updateObject(currentController);				
			Trace.println(9, "PhyiscalTray - updating controller in slot " + Integer.toString(i));
		}

		updateTrayComponents();
	}

	
	/**
	* Updates the tooltip and icon of the components button from the
	* status of the tray components.
	*/
	public void updateTrayComponents()
	{
		Object [] parameter = new Object[1];
		String status = null;
		boolean isOptimal = true;
		String resourceTooltipKey = SamResource.getString("NEEDS_ATTENTION_TOOLTIP");
		String trayComponentsIconKey = "ICON_COMPONENTS_BUTTON_OPTIMAL";
		String messageKey;

		status = Resource.getString("OPTIMAL");

		// If tray/physical disk channel mismatch, then mark tray suboptimal.
		if ( m_TrayInfo.getTrayIDMismatch () ||
			 m_TrayInfo.getTrayIDConflict () || isDriveMinihubSpeedMismatched () ) {
			status = resourceTooltipKey;
			trayComponentsIconKey = "ICON_COMPONENTS_BUTTON_FAILED";
		}

		// If mixed esm or miswired, then suboptimal.
		if ( m_TrayInfo.getEsmVersionMismatch () ||
			 m_TrayInfo.getEsmMiswire() ) {
			status = resourceTooltipKey;
			trayComponentsIconKey = "ICON_COMPONENTS_BUTTON_FAILED";
		}

		// Check tray components.
		FanInfo [] fanInfos = m_ArrayFacade.getStorageArrayInfo().getFanInfosForTray (m_TrayInfo);
		BatteryInfo [] batteryInfos = m_ArrayFacade.getStorageArrayInfo().getBatteryInfosForTray (m_TrayInfo);
		PowerSupplyInfo [] powerSupplyInfos = m_ArrayFacade.getStorageArrayInfo().getPowerSupplyInfosForTray (m_TrayInfo);
		ThermalSensorInfo [] tempSensorInfos = m_ArrayFacade.getStorageArrayInfo().getThermalSensorInfosForTray (m_TrayInfo);
		EsmInfo [] esmInfos = m_ArrayFacade.getStorageArrayInfo().getEsmInfosForTray (m_TrayInfo);
		UpsInfo [] upsInfos = m_ArrayFacade.getStorageArrayInfo().getUpsInfosForTray (m_TrayInfo);
		MinihubInfo [] minihubInfos = m_ArrayFacade.getStorageArrayInfo().getAllMinihubInfosForTray (m_TrayInfo);
		GbicInfo [] gbicInfos = m_ArrayFacade.getStorageArrayInfo().getGbicInfosForTray (m_TrayInfo);
		SfpInfo [] sfpInfos = m_ArrayFacade.getStorageArrayInfo().getSfpInfosForTray (m_TrayInfo);

		// Set suboptimal and exit loop if a failed/missing fan is detected.
		for (int i=0; isOptimal && i<fanInfos.length; i++) {
			if (fanInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a failed/missing battery is detected.
		for (int i=0; isOptimal && i<batteryInfos.length; i++) {
			if (batteryInfos[i].getStatus().getValue() != 1 &&
					batteryInfos[i].getStatus().getValue() != 2 &&
					batteryInfos[i].getStatus().getValue() != 7)
			{
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a failed/missing power supply is detected.
		for (int i=0; isOptimal && i<powerSupplyInfos.length; i++) {
			if (powerSupplyInfos[i].getStatus().getValue() != 1) { 
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal thermal sensor is detected.
		for (int i=0; isOptimal && i<tempSensorInfos.length; i++) {
			if (tempSensorInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal ESM is detected.
		for (int i=0; isOptimal && i<esmInfos.length; i++) {
			if (esmInfos[i].getStatus().getValue() != 1 ||
					esmInfos[i].getNonRedundantAccess()) 
			{
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal UPS is detected.
		for (int i=0; isOptimal && i<upsInfos.length; i++) {
			if (upsInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal minihub is detected.
		for (int i=0; isOptimal && i<minihubInfos.length; i++) {
			if (minihubInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal GBIC is detected.
		for (int i=0; isOptimal && i<gbicInfos.length; i++) {
			if (gbicInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		// Set suboptimal and exit loop if a non-optimal SFP is detected.
		for (int i=0; isOptimal && i<sfpInfos.length; i++) {
			if (sfpInfos[i].getStatus().getValue() != 1) {
				isOptimal = false;
				break;
			}
		}

		if (isOptimal == false) {
			status = resourceTooltipKey;
			trayComponentsIconKey = "ICON_COMPONENTS_BUTTON_FAILED";
		}

		// Mark the tray suboptimal if it has a valid label and non-redundant access.
		if (Profile.isTrayLabelValid(m_TrayInfo, m_ArrayFacade.getStorageArrayInfo()) &&
				m_TrayInfo.getNonRedundantAccess()) 
		{
			trayComponentsIconKey = "ICON_COMPONENTS_BUTTON_FAILED";
			status = resourceTooltipKey;
		}

		parameter[0] = status;

		switch (m_TrayInfo.getType().getValue()) 
		{
			case 1:
			case 3:
			case 7:
			case 8:
				messageKey = "COMPONENTS_BUTTON_CONTROLLER_TOOLTIP";
				break;
			case 2:
			case 6:
				messageKey = "COMPONENTS_BUTTON_DRIVE_TOOLTIP";
				break;
			default:
				// Unknown tray type.				
				messageKey = "COMPONENTS_BUTTON_GENERIC_TOOLTIP";
				break;
		}
		String componentsTooltip = MessageFormat.format(Resource.getString(messageKey), parameter);
		m_ComponentsButton.setToolTipText (componentsTooltip);

		Icon icon = Resource.getIcon (this.getClass(), trayComponentsIconKey);
		m_ComponentsButton.setIcon (icon);
	}

}
