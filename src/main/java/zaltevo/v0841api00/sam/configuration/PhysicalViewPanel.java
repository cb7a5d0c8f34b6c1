/*
 * Shows the storage array's trays as a left-aligned column of tray components and keeps that
 * column in step with the facade's tray infos and tray position list. It also relays tray
 * selections to this panel's own selection listeners. updatePhysicalView drives each refresh in
 * three steps. First, updatePhysicalViewPanel matches tray infos to the position list and reuses,
 * rebuilds or removes tray components. Next, updateAssociations re-applies the last association
 * shown, using fresh data. Finally, the last selection event is refreshed and sent again. When the
 * shown order differs from the stored position list, an UpdateTrayPos thread writes the new order
 * back through the facade.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.TrayPosition;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class PhysicalViewPanel
  extends JPanel
{
  StorageArrayFacade m_Facade;
  GenericTray m_Tray = null;
  /**
   * Tray components in display order; index i here always lines up with index i of m_TraysActive
   * during a reconcile pass.
   */
  Vector m_Trays = new Vector(1);
  /**
   * Boolean flags parallel to m_Trays. updatePhysicalViewPanel sets them all false, addTray sets
   * each matched or created tray true, trays left false are removed, and then the vector is
   * emptied.
   */
  Vector m_TraysActive = new Vector(1);
  Window m_Parent = null;
  TraySelectionListener m_TrayListener = new TraySelectionListener();
  int m_TrayCount = 0;
  /**
   * Set when the shown tray order differs from the array's position list; it triggers the
   * write-back, and only a successful UpdateTrayPos clears it, so a failed write is retried on the
   * next refresh.
   */
  boolean m_UpdateTrayPositionList = false;
  /**
   * While true, updateAssociations returns at once, so a refresh cannot bring back associations
   * that clearAllAssociations removed.
   */
  boolean m_LastCallWasClearAssocations = false;
  
  JPanel m_TopPanel = new JPanel();
  
  /**
   * Kept so that updatePhysicalView can refresh its drive and controller objects and send it again
   * after every refresh.
   */
  SelectionEvent m_LastSelectionEvent = null;
  /**
   * Which association was last shown; updateAssociations checks volumes first, then the free
   * extent, then m_Unconfigured, whose value only matters as non-null.
   */
  VolumeInfo[] m_VolumeInfos = null;
  FreeExtentInfo m_FreeExtentInfo = null;
  Integer m_Unconfigured = null;
  
  LaunchPopupListener m_PopupMenuListener;
  Vector m_SelectionListeners = new Vector(1);
  
  /**
   * Builds the panel showing the physical view of the storage array's trays.
   */
  public PhysicalViewPanel(Window parent, StorageArrayFacade facade)
  {
    JPanel devicePanel = new JPanel();
    JPanel physicalPanel = new JPanel();

    m_Parent = parent;
    setBackground(UIManager.getColor("window"));
    setLayout(new BorderLayout());

// real content
    physicalPanel.setLayout(new BorderLayout());
    physicalPanel.setBackground(UIManager.getColor("window"));
    add("Center",physicalPanel);
    
    devicePanel.setLayout(new BorderLayout());
    devicePanel.setBackground(UIManager.getColor("window"));
    physicalPanel.add("North",devicePanel);
    m_TopPanel.setBackground(UIManager.getColor("window"));
    devicePanel.add("West",m_TopPanel);
    
    // add all the trays and enclosures in the correct format
    m_Facade = facade;
    m_Facade.getStorageArrayInfo().getTrayInfos();
    m_UpdateTrayPositionList = false;

    // Must be set before updatePhysicalView, because addTray casts this panel's layout to
    // GridBagLayout.
    m_TopPanel.setLayout(new GridBagLayout());
    updatePhysicalView();
  }
  
  /**
   * Add a menu listener to the physical trays
   * @param launchPopupListenerArg the popup listener to add
   */
  public void addPopupMenuListener(LaunchPopupListener launchPopupListenerArg)
  { 
    // Stored as well as applied, so that trays created later by addTray also receive it.
    m_PopupMenuListener = launchPopupListenerArg;

    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.addPopupListener(m_PopupMenuListener);
    }
  }
  
  public void addSelectionListener(SelectionListener listener)
  {
    // Null is ignored and a listener already present is not added again, so each listener gets
    // each event once.
    if( listener == null )
      return;
    else if( !m_SelectionListeners.contains(listener) )
      m_SelectionListeners.addElement(listener);		  
  }
  
  /**
   * This will add or update the tray at the given position in the GridBagPane
   *
   */
  void addTray(TrayInfo newTrayInfo, int trayPosition)
  {
    PhysicalTray physicalTray;
    GridBagConstraints gbcTray;

    boolean addNewTray = false;
  
    // update it if they are the same tray
    if( m_Trays.size()> trayPosition )
    {
      // The existing component is reused only if tray id, type value, controller slot count and
      // drive slot count all match; it is then refreshed in place and flagged active.
      if( newTrayInfo.getTrayId() == ((PhysicalTray)m_Trays.elementAt(trayPosition)).getTrayId() &&
          newTrayInfo.getType().getValue() == ((PhysicalTray)m_Trays.elementAt(trayPosition)).getTrayType().getValue() &&
          newTrayInfo.getNumControllerSlots() == ((PhysicalTray)m_Trays.elementAt(trayPosition)).getNumControllerSlots() &&
          newTrayInfo.getNumDriveSlots() == ((PhysicalTray)m_Trays.elementAt(trayPosition)).getNumDriveSlots() )
      {
        ((PhysicalTray)m_Trays.elementAt(trayPosition)).setTrayInfo(newTrayInfo);
        ((PhysicalTray)m_Trays.elementAt(trayPosition)).updatePhysicalObjects();
        // Replaces the flag at the same index, so m_TraysActive stays aligned with m_Trays.
        m_TraysActive.removeElementAt(trayPosition);
        m_TraysActive.insertElementAt(new Boolean(true),trayPosition);
      }
      else // the tray at this position can not be updated, rebuild from here
      {
        Trace.println(9, "PhysicalViewPanel - Tray id does not match tray id at position " + trayPosition);
        // A mismatch means the order changed, so every tray from this index on is dropped. For
        // example, with 4 trays shown and a mismatch at position 1, trays 1 to 3 are removed and
        // rebuilt as the pass continues.
        m_UpdateTrayPositionList = true;
        removeTraysStartAt(trayPosition);
        addNewTray = true;
      }
    }
    else
      addNewTray = true;
      
    // A new tray is always appended at the end of m_Trays, which can be below trayPosition when
    // earlier positions were skipped.
    if( addNewTray )
    {
      // Type values 3 and 8 get a FrontBackTray; every other value gets a GenericTray. Both
      // branches lay out and register the tray in the same way.
      switch( newTrayInfo.getType().getValue() )
      {
        case 3:
        case 8:
                physicalTray = new FrontBackTray(m_Parent,m_Facade,newTrayInfo);
                physicalTray.addSelectionListener(m_TrayListener);
                gbcTray = new GridBagConstraints();
                gbcTray.gridx = GridBagConstraints.RELATIVE;
                gbcTray.gridy = GridBagConstraints.RELATIVE;
                gbcTray.weightx = 0.0;
                gbcTray.weighty = 0.0;
                gbcTray.fill = GridBagConstraints.NONE;
                gbcTray.anchor = GridBagConstraints.WEST;
                // gridwidth 0 is GridBagConstraints.REMAINDER, so each tray ends its row and trays
                // stack vertically, anchored left with 7-pixel margins.
                gbcTray.gridwidth = 0;
                gbcTray.insets = new Insets(7,7,7,7);
                ((GridBagLayout)m_TopPanel.getLayout()).setConstraints(physicalTray,gbcTray); 
                if( m_PopupMenuListener != null )
                  physicalTray.addPopupListener(m_PopupMenuListener); 
                m_TopPanel.add(physicalTray);
                m_Trays.addElement(physicalTray);
                m_TraysActive.addElement(new Boolean(true));
                break;
        default:
                physicalTray = new GenericTray(m_Parent,m_Facade,newTrayInfo);
                physicalTray.addSelectionListener(m_TrayListener);
                gbcTray = new GridBagConstraints();
                gbcTray.gridx = GridBagConstraints.RELATIVE;
                gbcTray.gridy = GridBagConstraints.RELATIVE;
                gbcTray.weightx = 0.0;
                gbcTray.weighty = 0.0;
                gbcTray.fill = GridBagConstraints.NONE;
                gbcTray.anchor = GridBagConstraints.WEST;
                gbcTray.gridwidth = 0;
                gbcTray.insets = new Insets(7,7,7,7);
                ((GridBagLayout)m_TopPanel.getLayout()).setConstraints(physicalTray,gbcTray); 
                if( m_PopupMenuListener != null )
                  physicalTray.addPopupListener(m_PopupMenuListener); 
                m_TopPanel.add(physicalTray);
                m_Trays.addElement(physicalTray);
                m_TraysActive.addElement(new Boolean(true));
                break; 
      }
      m_TrayCount++;
      revalidate();
    }
  }
  
  public void clearAllAssociations()
  {
    // The stored association data is also dropped, so a later updateAssociations has nothing to
    // restore.
    m_LastCallWasClearAssocations = true;
    m_VolumeInfos = null;
    m_FreeExtentInfo = null;
    m_Unconfigured = null;
    
    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.clearAssociations();
    }
  }
  
  public void clearAllSelections()
  {
    clearControllerSelections();
	clearDriveSelections();
  }
  
  private void clearControllerSelections()
  {
	// clear the controller selections in all trays
    for(int i=0; i< m_Trays.size(); i++)
      ((PhysicalTray)m_Trays.elementAt(i)).clearControllerSelections();
  }
  
  private void clearDriveSelections()
  {
	// clear the drive selections in all trays
    for(int i=0; i< m_Trays.size(); i++)
    {
	    if( (PhysicalTray)m_Trays.elementAt(i) != null )
		  ((PhysicalTray)m_Trays.elementAt(i)).clearDriveSelections();
	}
  }
  
  private void clearDriveSelectionsExcept(PhysicalTray selectedTray)
  {
    // clear all the non-selected trays
    for(int i=0; i< m_Trays.size(); i++)
    {
      // Compared by identity: only the tray that reported the drive selection keeps its drives
      // selected.
      if( selectedTray != (PhysicalTray)m_Trays.elementAt(i) )
		 ((PhysicalTray)m_Trays.elementAt(i)).clearDriveSelections();
	}
  }
  
  /**
   * After this, m_Trays, m_SelectionListeners and m_TopPanel are null, so any further call that
   * touches them throws NullPointerException; call it last.
   */
  public void dispose()
  {
    // clear all tray listeners
    Enumeration enum_ = m_Trays.elements();
    while( enum_.hasMoreElements() )
    {
      ((PhysicalTray)enum_.nextElement()).removeSelectionListener(m_TrayListener);
    }
    m_TrayListener = null;
    
    // remove the trays
    m_Trays = null;
    
    for(int i = 0; i < m_SelectionListeners.size(); i++)
      removeSelectionListener((SelectionListener)m_SelectionListeners.elementAt(i));
    m_SelectionListeners = null;
    
    // clear this panel
    m_TopPanel.removeAll();
    m_TopPanel = null;
    
    m_Parent = null;
  }
  
  /**
   * This will return a trayInfo with the same trayid as the specified
   * trayPosition.
   *
   * @param trayPosition position of the tray to find
   * @param trayInfoFragment a vector containing the remaining trays to check
   *
   */
  TrayInfo getTrayInfo(TrayPosition trayPosition, Vector trayInfoFragment)
  {
    // Returns null when no info in the fragment has the position's tray id.
    TrayInfo foundTrayInfo = null;
    
    for(int i=0; i<trayInfoFragment.size(); i++)
    {
      TrayInfo curTrayInfo = (TrayInfo) trayInfoFragment.elementAt(i);
      if( curTrayInfo.getTrayId()  == trayPosition.getTrayId() )
      {
        foundTrayInfo = curTrayInfo;
        // Removing the match consumes it. What stays in the fragment is the set of infos not named
        // by any position, and a repeated id in the position list matches only once.
        trayInfoFragment.removeElementAt(i);
        break;
      }
    }
    
    return foundTrayInfo;
  }
  
  void postNothingSelectedSelectionEvent()
  {
    // event for "nothing selected"
    m_LastSelectionEvent = new SelectionEvent(this,1000,101);
    
    for(int i=0; i< m_SelectionListeners.size(); i++)
      ((SelectionListener)m_SelectionListeners.elementAt(i)).actionPerformed(m_LastSelectionEvent);
  }
  
  void postSelectionEventForController(SelectionEvent selectionEvent)
  {
    ControllerInfo controllerInfo = selectionEvent.getController();
    // A new event with this panel as its source is sent, rather than the tray's event.
    m_LastSelectionEvent = new SelectionEvent(this,controllerInfo);
    
    for(int i=0; i< m_SelectionListeners.size(); i++)
      ((SelectionListener)m_SelectionListeners.elementAt(i)).actionPerformed(m_LastSelectionEvent);
  }
 
  void postSelectionEventForDrives()
  {
    PhysicalTray physicalTray;
    DriveInfo[] drives;
    Vector driveSelections = new Vector(0);
    
    // Collects the selected drives of every tray, in tray order, into one event.
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      drives = physicalTray.getSelectedDrives();
      for(int j=0; j< drives.length; j++)
        driveSelections.addElement(drives[j]);
    }
    
    // With no drive selected anywhere, listeners get the nothing-selected event rather than an
    // empty drive array.
    if( driveSelections.size() > 0 )
    {
      DriveInfo[] selectedDrives = new DriveInfo[driveSelections.size()];
      for(int i=0; i< selectedDrives.length; i++)
        selectedDrives[i] = (DriveInfo)driveSelections.elementAt(i);
      m_LastSelectionEvent = new SelectionEvent(this,selectedDrives,3);
    }
    else
      m_LastSelectionEvent = new SelectionEvent(this,1000,101);
    
    for(int i=0; i< m_SelectionListeners.size(); i++)
      ((SelectionListener)m_SelectionListeners.elementAt(i)).actionPerformed(m_LastSelectionEvent);
  }
  
  /**
   * Remove the popup menu listener from the physical trays
   * @param launchPopupListenerArg the popup listener to remove
   */
  public void removePopupMenuListener(LaunchPopupListener launchPopupListenerArg)
  {
    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.removePopupListener(launchPopupListenerArg);
    }
    
    // The stored listener is cleared only if it is the one removed, so trays added later stop
    // receiving it.
    if( launchPopupListenerArg == m_PopupMenuListener )
      m_PopupMenuListener = null;
  }
  
  public void removeSelectionListener(SelectionListener listener)
  {
    m_SelectionListeners.removeElement(listener);
  }
  
  /**
   * This will remove all the trays after the given location.
   *
   *
   */
  void removeTraysStartAt(int startPosition)
  {
    // Removes index startPosition repeatedly, so both vectors shrink together. For example, with
    // size 5 and start 2, three trays are removed.
    while( m_Trays.size()> startPosition)
    {
			m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(startPosition));
      m_Trays.removeElementAt(startPosition);
      m_TraysActive.removeElementAt(startPosition);
      revalidate();
      m_TrayCount--;
    }
  }
  
  public void showAssociations()
  {
    m_LastCallWasClearAssocations = false;
    // Marks the unconfigured view as the last association shown, for updateAssociations.
    m_Unconfigured = new Integer(1);
    
    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.showAssociations();
    }
  }
  
  public void showAssociations(FreeExtentInfo freeExtentInfo)
  {
    m_LastCallWasClearAssocations = false;
    m_FreeExtentInfo = freeExtentInfo;
    
    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.showAssociations(freeExtentInfo);
    }
  }
  
  public void showAssociations(VolumeInfo[] volumeInfos)
  {
    m_LastCallWasClearAssocations = false;
    m_VolumeInfos = volumeInfos;
    
    PhysicalTray physicalTray;
    for(int i=0; i< m_Trays.size(); i++)
    {
      physicalTray = (PhysicalTray)m_Trays.elementAt(i);
      if( physicalTray != null )
        physicalTray.showAssociations(volumeInfos);
    }
  }
  
  public void updateAssociations()
  {
    VolumeInfo[] updatedVolumeInfos = null;
    FreeExtentInfo[] updatedFreeExtentInfos = null;
    
    if( m_LastCallWasClearAssocations )
      return;
    
    if( m_VolumeInfos != null )
    { // refresh the shown volumes
      // Each stored volume is replaced by the fresh info with an equal reference; a volume no
      // longer reported keeps its old info.
      updatedVolumeInfos = m_Facade.getStorageArrayInfo().getVolumeInfos();

      for(int i=0; i< m_VolumeInfos.length; i++)
      {
        for(int j=0; j<updatedVolumeInfos.length; j++)
        {
          if( m_VolumeInfos[i].getReference().equals(updatedVolumeInfos[j].getReference()) )
            m_VolumeInfos[i] = updatedVolumeInfos[j];
        }
      }
      Trace.println(8,"Updating Volume Info associations for: " + m_VolumeInfos.length + " Volumes");
      showAssociations(m_VolumeInfos);
    }
	else if( m_FreeExtentInfo != null )
    { // refresh the shown free extent
      updatedFreeExtentInfos = m_Facade.getStorageArrayInfo().getFreeExtentInfos();
      
      FreeExtentInfo updatedFreeExtent = null;
      // Same replacement by reference for the single shown free extent.
      for(int i=0; i< updatedFreeExtentInfos.length; i++)
      {
        updatedFreeExtent = updatedFreeExtentInfos[i];
        if( m_FreeExtentInfo.getReference().equals(updatedFreeExtent.getReference()) )
          m_FreeExtentInfo = updatedFreeExtent;
      }
      Trace.println(8,"Updating Free Extent Info associations");
      showAssociations(m_FreeExtentInfo);
    }
	else if( m_Unconfigured != null )
    { // refresh the unconfigured associations
      Trace.println(8,"Updating Unconfigured associations");
      showAssociations();
    }
  }

  /**
   * This will update the drive & top level panels.
   *  
   */
  public void updatePhysicalView()
  {
    // Trays are reconciled first, so the associations and the resent selection apply to the
    // current tray components.
    updatePhysicalViewPanel();
    updateAssociations();

    // if an event has fired at some point, make sure we keep it fresh
    if(m_LastSelectionEvent != null)
    {
      // Stale drive and controller objects in the event are swapped for fresh ones before
      // listeners see it again.
      updateSelectionEventObjects();
      for(int i=0; i< m_SelectionListeners.size(); i++)
        ((SelectionListener)m_SelectionListeners.elementAt(i)).actionPerformed(m_LastSelectionEvent);
    }
  }

  /**
   * This will update the trays in the physical view of the panel.
   */
  void updatePhysicalViewPanel()
  {
    Vector trayInfoFragment;
    TrayInfo foundTrayInfo;
    
    // position after the last tray found in the position list
    int globalTrayIndex = 0;
    
    // init all trays to be non-active
    m_TraysActive.removeAllElements();
    for(int i=0; i< m_Trays.size(); i++)
      m_TraysActive.addElement(new Boolean(false));
    
    TrayInfo[] trayInfos = m_Facade.getStorageArrayInfo().getTrayInfos();
    
    trayInfoFragment = new Vector(trayInfos.length);
    
    // add all tray infos to a new list
    for( int i=0; i< trayInfos.length; i++)
      trayInfoFragment.addElement(trayInfos[i]);
    
    TrayPosition trayPositions[];  
    trayPositions = m_Facade.getStorageArrayInfo().getTrayPositionList().getTrayPosition();
    
    // something is wrong as the lengths do not match
    if( trayInfos.length != trayPositions.length && trayPositions.length != 0 )
      m_UpdateTrayPositionList = true;
    
    for(int i=0; i< trayPositions.length; i++)
    {
      foundTrayInfo = getTrayInfo(trayPositions[i],trayInfoFragment);
      // A listed id with no tray info is skipped without a tray, and the flag is set so the list
      // is rewritten.
      if( foundTrayInfo == null )
      {
        m_UpdateTrayPositionList = true;
        continue;
      }
      else
      {
        addTray(foundTrayInfo,i);
        // Position just after the last matched entry, where unlisted trays start.
        globalTrayIndex = i+1;
      }
    }
    
    // what is left in trayInfoFragment is not in the trayPositionlist;
    // append these trays after the listed ones
    for( ; !trayInfoFragment.isEmpty(); globalTrayIndex++)
    {
      m_UpdateTrayPositionList = true;
      foundTrayInfo = (TrayInfo) trayInfoFragment.firstElement();
      // Unlisted trays follow the listed ones. For example, if positions 0 to 2 match and two
      // infos remain, those go to indices 3 and 4.
      addTray(foundTrayInfo,globalTrayIndex);
      trayInfoFragment.removeElementAt(0);
    }
    
    // aggresively make sure all trays are present, if one, or more trays was not found, remove these trays
    for(int i = 0; i < m_TraysActive.size(); i++)
    {
      // Any tray not matched this pass is removed; i is decremented so the element that shifts
      // into index i is checked too.
      if( !((Boolean)m_TraysActive.elementAt(i)).booleanValue()) 
      {
        m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(i));
        m_Trays.removeElementAt(i);
        m_TraysActive.removeElementAt(i);
        revalidate(); 
        i--;
      }
    }
    m_TraysActive.removeAllElements();
    
    if( m_UpdateTrayPositionList )
    { 
      // create the tray positions and send to storage array
      TrayPosition[] newTrayPositions = new TrayPosition[m_Trays.size()];
      // The new list holds only tray ids, in the order now shown.
      for(int i = 0; i< m_Trays.size(); i++)
      {
        newTrayPositions[i] = new TrayPosition();
        newTrayPositions[i].setTrayId(((PhysicalTray)m_Trays.elementAt(i)).getTrayId());
      }
      
      // The facade write runs on its own thread, not on the calling thread.
      new UpdateTrayPos(this, newTrayPositions).start();
    }
  }
  
  /**
   * Update the objects in the current event's trays, controllers & drives
   */
  void updateSelectionEventObjects()
  {
    if( m_LastSelectionEvent == null )
      return;
      
    // Entries of the array returned by getDrives are replaced in place with fresh DriveInfos that
    // have an equal reference.
    DriveInfo[] existingDriveEvents = m_LastSelectionEvent.getDrives();
    DriveInfo[] updatedDrives = m_Facade.getStorageArrayInfo().getDriveInfos();
    ControllerInfo existingController = m_LastSelectionEvent.getController();
    ControllerInfo[] updatedControllers = m_Facade.getStorageArrayInfo().getControllerInfos();
    
    for(int i=0; i< existingDriveEvents.length; i++)
    {
      DriveInfo curDrive = (DriveInfo)existingDriveEvents[i];
      if( curDrive != null )
      {
        for(int j=0; j<updatedDrives.length; j++)
        {
          if( curDrive != null && curDrive.getReference().equals(updatedDrives[j].getReference()) )
            existingDriveEvents[i] = updatedDrives[j]; 
        }
      }
    }
    
    if( existingController != null )
    {
      for(int i=0; i< updatedControllers.length; i++)
      {
        if( existingController.getReference().equals(updatedControllers[i].getReference()) )
        {
          // The first controller with an equal reference replaces the event's controller; if none
          // matches, the old one stays.
          m_LastSelectionEvent.setController(updatedControllers[i]);
          break;  // found the updated version of the controller in our
                  // event
        }
      }
    }
  }
  
  // passes tray selections on to the listeners of this panel
  class TraySelectionListener implements SelectionListener
  {
    public void actionPerformed(SelectionEvent selectionEvent)
    {
      PhysicalTray srcTray = (PhysicalTray)selectionEvent.getSource();
      
      // Case 3 falls through into 22. A drive selection first clears drive selections in other
      // trays, then both cases clear controllers and post the combined drive event. Case 4 posts a
      // controller event, case 1000 clears everything, and any other type is ignored.
      switch(selectionEvent.getSelectionType() )
      {
        case 3:
              clearDriveSelectionsExcept(srcTray);
        case 22:
              clearControllerSelections();
              postSelectionEventForDrives();
              return;
        case 4:
              clearDriveSelections();
              postSelectionEventForController(selectionEvent);
              return;
        case 1000:
              clearDriveSelections();
              clearControllerSelections();
              postNothingSelectedSelectionEvent();
              return;
        default:
      }
    }
  }
  
  /**
   * Writes a tray position list through the owner's facade on a separate thread.
   */
  private static class UpdateTrayPos extends Thread
  {
    private final PhysicalViewPanel owner;
    private TrayPosition[] m_TrayPositions;
    
    UpdateTrayPos(PhysicalViewPanel powner, TrayPosition[] trayPositions)
    {
      owner = powner;
      m_TrayPositions = trayPositions;
    }
    
    public void run()
    { 
      try
      {
        owner.m_Facade.setSATrayPositions(m_TrayPositions);
        owner.m_UpdateTrayPositionList = false;
      }
      catch(ManagementOperationFailedException mofe)
      {
        // A failed write is only traced at level 79; the flag stays set, so the write is tried
        // again on the next refresh.
        if( Trace.isTracing(79) )
        {
          Trace.println(79,"PhysicalViewPanel - got a MOF exception writing tray positions");
          Trace.printStackTrace(79, mofe);
        }
      }
    }
  }
}
