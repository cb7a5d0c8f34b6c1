package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.VolumeGroup;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectFreeSpacePanel extends JPanel implements ActionListener, BackgroundTaskComplete, ListSelectionListener {


  private JRadioButton m_UnConfiguredRadioButton = new JRadioButton();

  private JRadioButton m_FreeCapacityRadioButton = new JRadioButton();

  private JList m_FreeExtentJList = null;

  private DefaultListModel m_FreeExtentsForJList = new DefaultListModel();

  VolumeCandidateInfo[] m_FreeExtentVolumeCandidateInfos = new VolumeCandidateInfo[0];

  StorageArrayFacade m_Facade;

  private FreeExtentInfo m_DefaultFreeExtent;

  private VolumeGroupInfo m_DefaultVolumeGroup;

  private boolean m_DefaultUnconfiguredCapacity = true;

  private VolumeCandidateInfo m_VolumeCandidate;

  private boolean m_NewVolumeGroup;

  private double m_MinimumVolumeSize = 0; //minimum volume size; zero means no minimum

  Window m_Parent;

  private boolean m_ExcludeRaidZero = true;

  private BusyWindow m_BusyWindow;

  private boolean m_IsValueAdjusting = false;

  private Vector m_ListSelectionListeners = new Vector(1);

  //===========================================================================
  public SelectFreeSpacePanel(Window parent, StorageArrayFacade facade, boolean excludeRaidZero) {
  //===========================================================================
    m_Parent = parent;
    m_Facade = facade;
    m_ExcludeRaidZero = excludeRaidZero;
    JPanel p = new JPanel();
    ButtonGroup buttonGroup = new ButtonGroup();
    //Group the radio buttons.
    buttonGroup.add(m_FreeCapacityRadioButton);
    buttonGroup.add(m_UnConfiguredRadioButton);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    //
    // Add the free capacity radio button and listview to the panel.
    // The list view is a component of a panel so that we can get a margin
    // on the left of it to indent it.
    //
    m_FreeCapacityRadioButton.setText(Resource.getString("FREE_CAPACITY_RADIO_BUTTON"));
    m_FreeCapacityRadioButton.setMnemonic(Resource.getChar("FREE_CAPACITY_RADIO_BUTTON_MNEMONIC"));
    m_FreeCapacityRadioButton.setAlignmentX(LEFT_ALIGNMENT);
    this.add(m_FreeCapacityRadioButton);
    m_FreeCapacityRadioButton.setSelected(true);
    m_FreeCapacityRadioButton.addActionListener(this);

    m_FreeExtentJList = new JList(m_FreeExtentsForJList);
    m_FreeExtentJList.setCellRenderer(new SelectFreeCapListRenderer(this));
    m_FreeExtentJList.addListSelectionListener(this);
    m_FreeExtentJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_FreeExtentJList.setVisibleRowCount(Short.MAX_VALUE);
    JScrollPane listScroller = new JScrollPane(m_FreeExtentJList);
    listScroller.setBorder(BorderFactory.createEtchedBorder());
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    p.add(Box.createHorizontalStrut(20));
    p.add(listScroller);
    p.setAlignmentX(LEFT_ALIGNMENT);
    this.add(p);

    //
    // Add an unconfigured capacity radio button to the panel.
    //
    m_UnConfiguredRadioButton.setText(Resource.getString("UNCONFIGURED_RADIO_BUTTON"));
    m_UnConfiguredRadioButton.setMnemonic(Resource.getChar("UNCONFIGURED_RADIO_BUTTON_MNEMONIC"));
    this.add(Box.createVerticalStrut(3));
    m_UnConfiguredRadioButton.setAlignmentX(LEFT_ALIGNMENT);
    this.add(m_UnConfiguredRadioButton);
    m_UnConfiguredRadioButton.addActionListener(this);
  }

  //===========================================================================
  public void actionPerformed(ActionEvent e) {
  //===========================================================================

    Object source = e.getSource();

    if (source == m_FreeCapacityRadioButton) { //free capacity was selected

      m_FreeExtentJList.setEnabled(true);
      m_FreeExtentJList.requestFocus();
      m_FreeExtentJList.setSelectedIndex(0);
      setNewVolumeGroup(false);

    } else if (source == m_UnConfiguredRadioButton) {  //unconfigured capacity was selected

      m_FreeExtentJList.setEnabled(false);
      setNewVolumeGroup(true);
      setVolumeCandidate(null);
      m_FreeExtentJList.clearSelection();
    }
  }

  //===========================================================================
  public void addListSelectionListener(ListSelectionListener lsl) {
  //===========================================================================
    if (!m_ListSelectionListeners.contains(lsl))
      m_ListSelectionListeners.addElement(lsl);
  }

  //===========================================================================
  public void done() {
  // Event to report when background thread is complete
  //===========================================================================

    FreeExtentInfo freeExtentInfo = null;
    VolumeGroupInfo volumeGroupInfo = null;
    long preferredCapacity = 0;

    float unconfiguredCapacity = 0.0f;

    m_IsValueAdjusting = true;

    //
    // Clear the free extent listview and repopulate it based on the volume candidates that are
    // returned from the JAL (getFreeExtentVolumeCandidates()).  We filter out volume candidates
    // from raid level 0 (when excluded) and those smaller than the minimum volume size.
    //
    m_FreeExtentsForJList.removeAllElements();
    for (int i=0; i < m_FreeExtentVolumeCandidateInfos.length; i++) {
      if( (!m_ExcludeRaidZero ||  m_FreeExtentVolumeCandidateInfos[i].getFreeExtentInfo().getVolumeGroupInfo().getRaidLevel().getValue() != 0) &&
		          (m_FreeExtentVolumeCandidateInfos[i].getUsableSize() >= m_MinimumVolumeSize) ) {
        m_FreeExtentsForJList.addElement(new FreeCapacity(m_FreeExtentVolumeCandidateInfos[i]));
      }
    }
    if ( m_DefaultVolumeGroup != null && m_DefaultVolumeGroup != null && m_DefaultVolumeGroup.getContainsFreeExtents()) {

      //
      // Locate the largest free extent of the default volume group based on
      // the volume candidate info and store it in m_DefaultFreeExtent.
      //
      for (int i=0; i < m_FreeExtentsForJList.getSize(); i++){
        FreeCapacity fc = (FreeCapacity)m_FreeExtentsForJList.elementAt(i);
        if (m_DefaultVolumeGroup.getSequenceNum() ==
                    fc.mi_FreeExtent.getVolumeGroupInfo().getSequenceNum() &&
              fc.mi_VolumeCandidate.getUsableSize() > preferredCapacity) {
                m_DefaultFreeExtent = fc.mi_FreeExtent;
                preferredCapacity = fc.mi_VolumeCandidate.getUsableSize();
        }
      }
    }

    //
    // Enable/disable the list view (which lists the elgible volume
    // candidate s based on free extents) and the unconfigured capacity
    // radio box based on how much free capacity was found.
    //
    if (m_MinimumVolumeSize > 0){
      DriveInfo[] drives = m_Facade.getStorageArrayInfo().getDriveInfos();
      for(int i=0; i<drives.length; i++){
        Drive drive = (Drive)drives[i];
        if(drive.getAvailable()){
          unconfiguredCapacity += (float)drive.getUsableCapacity();
        }
      }
      m_UnConfiguredRadioButton.setEnabled(unconfiguredCapacity >= m_MinimumVolumeSize);
    }else{
      m_UnConfiguredRadioButton.setEnabled(m_Facade.getStorageArrayInfo().containsFreeDrives());
    }

    if (m_DefaultUnconfiguredCapacity && m_UnConfiguredRadioButton.isEnabled()) {

      //
      // The default/recommended setting was to prefer unconfigured capacity over
      // free capacity.  If free capacity was found, the free capacity radio button
      // stays enabled; otherwise it is disabled.
      //
      if (m_FreeExtentsForJList.getSize()>0){
        m_FreeCapacityRadioButton.setEnabled(true);
      }else{
        m_FreeCapacityRadioButton.setEnabled(false);
        m_FreeExtentJList.setEnabled(false);
      }

      //
      // Indicate that unconfigured capacity is the default.  Also,
      // disable the free capacity list box.
      //
      m_FreeExtentJList.setEnabled(false);
      m_FreeExtentJList.clearSelection();
      m_UnConfiguredRadioButton.setSelected(true);

    } else {

      //
      // This panel either recommended free capacity over unconfigured capacity
      // or this panel does not support unconfigured capacity.
      //
      if (m_FreeExtentsForJList.getSize() > 0) {

        //
        // Free capacity available.  Go ahead and enable the list view
        // and select the preferred or first item.
        //
        if (m_DefaultFreeExtent != null) {

          //
          // A preferred free extent was provided
          //
          for(int i=0; i < m_FreeExtentsForJList.size(); i++) {
            FreeExtentInfo fExtent = ((FreeCapacity)m_FreeExtentsForJList.elementAt(i)).mi_FreeExtent;
            if (m_DefaultFreeExtent.getReference().equals(fExtent.getReference())){
              m_FreeCapacityRadioButton.setSelected(true);
              m_UnConfiguredRadioButton.setSelected(false);
              m_FreeExtentJList.setSelectedIndex(i);
              m_FreeExtentJList.ensureIndexIsVisible(i);
              break;
            }
          }

        } else {

          //
          // A preferred free extent was not provided, select the first free extent
          //
          m_FreeExtentJList.setSelectedIndex(0);
          m_FreeCapacityRadioButton.setSelected(true);
          m_FreeCapacityRadioButton.setEnabled(true);

        }
        m_FreeExtentJList.setEnabled(true);

      } else {

        //
        // No free capacity was found.  Disable the free capacity list view and
        // radio buttons.  Then indicate that unconfigured capacity is the default.
        //
        m_FreeCapacityRadioButton.setEnabled(false);
        m_FreeExtentJList.setEnabled(false);
        m_FreeExtentJList.clearSelection();
        m_UnConfiguredRadioButton.setSelected(true);

      }

    }
    //
    // Set the isNewVolumeGroup flag based on whether unconfigured capacity is selected.
    // If unconfigured capacity is not enabled, then always set m_NewVolumeGroup to false.
    //
    setNewVolumeGroup(m_UnConfiguredRadioButton.isEnabled() && m_UnConfiguredRadioButton.isSelected());

    m_IsValueAdjusting = false;
    fireListSelectionEvent();

    showBusyWindow(false);

  }


  //===========================================================================
  private void fireListSelectionEvent() {
  //===========================================================================
    ListSelectionEvent lse = new ListSelectionEvent(this,0,0,m_IsValueAdjusting);
    for (int i=0; i< m_ListSelectionListeners.size(); i++) {
      ((ListSelectionListener)m_ListSelectionListeners.elementAt(i)).valueChanged(lse);
    }
  }

  //===========================================================================
  public VolumeCandidateInfo getVolumeCandidate() {
  //===========================================================================
    return m_VolumeCandidate;
  }

  //===========================================================================
  public void handleException(Exception e) {
  // Background thread threw exception
  //===========================================================================
    String msg = "";

    showBusyWindow(false);

    if (e instanceof ManagementOperationFailedException) {
      msg = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
    } else {
      msg = e.toString();
    }
    Object[] params = { msg };
    MessageBox mb =
      new MessageBox(m_Parent, SamResource.getGlobalString("ERROR"), java.text.MessageFormat.format (Resource.getString("CANNOT_CREATE_VOLUME_MESSAGE"), params), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
    mb.addWindowListener(new WindowAdapter() {
      //===========================================================================
      public void windowClosed(WindowEvent e) {
      // Send window closing event to parent
      //===========================================================================
        m_Parent.dispatchEvent(new WindowEvent(m_Parent, WindowEvent.WINDOW_CLOSING));
      }
    });
    mb.setVisible(true);
  }

  //===========================================================================
  public boolean isNewVolumeGroup() {
  //===========================================================================
    return m_NewVolumeGroup;
  }

  //===========================================================================
  public void populateFreeExtentList() {
  //===========================================================================
    showBusyWindow(true);

    BackgroundTask task;
    task = new BackgroundTask(this) {
      public void performOp() throws ManagementOperationFailedException{

        //
        // Get all volume candidates from free extents
        //
        m_FreeExtentVolumeCandidateInfos = m_Facade.getFreeExtentVolumeCandidates(
                new RAIDLevel(-1), m_Facade.getStorageArrayInfo());

      }
    };

    task.start();
  }

  //===========================================================================
  public void removeListSelectionListener(ListSelectionListener lsl) {
  //===========================================================================
    m_ListSelectionListeners.removeElement(lsl);
  }

  //===========================================================================
  public void setDefaultFreeExtent(FreeExtentInfo info) {
  //===========================================================================
    m_DefaultFreeExtent = info;
  }

  //===========================================================================
  public void setDefaultUnconfiguredCapacity(boolean b) {
  //===========================================================================
    m_DefaultUnconfiguredCapacity = b;
  }


  //===========================================================================
  public void setDefaultVolumeGroup(VolumeGroupInfo info) {
  //===========================================================================
    m_DefaultVolumeGroup = info;
  }

  //===========================================================================
  public void setMinimumVolumeSize(double d){
  //===========================================================================
    m_MinimumVolumeSize = d;
  }

  //===========================================================================
  public void setNewVolumeGroup(boolean b) {
  //===========================================================================
    m_NewVolumeGroup = b;
    fireListSelectionEvent();
  }

  //===========================================================================
  public void setVolumeCandidate(VolumeCandidateInfo info) {
  //===========================================================================
    m_VolumeCandidate = info;
    fireListSelectionEvent();
  }

  //===========================================================================
  private void showBusyWindow(boolean bShow) {
  // Show / hide busy window
  //===========================================================================
    if (bShow) {
      if (m_BusyWindow == null) {
        m_BusyWindow = new BusyWindow(m_Parent);
      }
      m_BusyWindow.setVisible(true);
      m_BusyWindow.toFront();
    } else {
      if (m_BusyWindow != null) {
        m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        m_BusyWindow = null;
      }
    }
  }

  //===========================================================================
  public void valueChanged(ListSelectionEvent e) {
  //===========================================================================

    if( e.getValueIsAdjusting() == false){
      //
      // Check the selected item from the list and store the
      // data as a FreeExtent object.
      //
      if (m_FreeExtentJList.getSelectedIndex() == -1 || m_FreeExtentsForJList.getSize() == 0){
          setVolumeCandidate(null);
          return;
      }

      FreeCapacity tempFreeExtent = (FreeCapacity)m_FreeExtentsForJList.elementAt(
                                                m_FreeExtentJList.getSelectedIndex());
      setVolumeCandidate(tempFreeExtent.mi_VolumeCandidate);
      setDefaultFreeExtent(tempFreeExtent.mi_FreeExtent);
    }
  }



  //===========================================================================
  private class FreeCapacity {
  //===========================================================================
    FreeExtentInfo mi_FreeExtent; //free capacity information
    VolumeCandidateInfo mi_VolumeCandidate; //volume candidate information
    String mi_DisplayString; //String to be displayed in the free capacity list on the add volume wizard

    static final int ONE_GIGA_BYTE = 1073741824;

    Object[] mi_ThreeArguments = new Object[3];

    //===========================================================================
    public FreeCapacity(VolumeCandidateInfo vc){
    //===========================================================================

      //
      // Get the free capacity information from the volume candidate information
      //
      mi_FreeExtent = vc.getFreeExtentInfo();
      mi_VolumeCandidate = vc;
      VolumeGroup tempVolumeGroup = mi_FreeExtent.getVolumeGroupInfo();

      //
      // The display string will depend on whether the free capacity is less than
      //  one gigabyte
      //
      long calculatedFreeCapacity = mi_FreeExtent.getRawCapacity();
      String key;
      if (calculatedFreeCapacity < ONE_GIGA_BYTE){

        //
        // Less than one gigabyte
        //
        mi_ThreeArguments[0] = CapacityConverter.convertToString(calculatedFreeCapacity, 0);
        key = "CREATE_VOLUME_FREE_EXTENT_MB";

      }else{

        //
        // One gigabyte or more
        //
        mi_ThreeArguments[0] = CapacityConverter.convertToGBString(calculatedFreeCapacity);
        key = "CREATE_VOLUME_FREE_EXTENT_GB";

      }

      //
      // Build display string
      //
      mi_ThreeArguments[1] = Integer.toString(tempVolumeGroup.getSequenceNum());
      mi_ThreeArguments[2] = Integer.toString(tempVolumeGroup.getRaidLevel().getValue());
      mi_DisplayString = java.text.MessageFormat.format (Resource.getString(key), mi_ThreeArguments);

    }
  }


  //===========================================================================
  private static class  SelectFreeCapListRenderer extends DefaultListCellRenderer {
  // Renderer for the Free Capacity list for the add volume wizard
  //===========================================================================
     private SelectFreeSpacePanel panel;

     //===========================================================================
     SelectFreeCapListRenderer(SelectFreeSpacePanel panel) {
     //===========================================================================
       this.panel = panel;
       mi_LabelIcon = Resource.getIcon(getClass(), "ICON_FREE_CAPACITY_LVIEW");
     }

     private Icon mi_LabelIcon;

     //===========================================================================
     public Component getListCellRendererComponent(JList list, Object objColumnHeader, int iRow, boolean fIsSelected, boolean fHasFocus) {
     //===========================================================================
       super.getListCellRendererComponent(list, objColumnHeader, iRow, fIsSelected, fHasFocus);
       setIcon(mi_LabelIcon);

       //
       // Display the free extent through the SelectFreeSpacePanel
       //
       if (iRow > -1 && iRow < panel.m_FreeExtentsForJList.size()) {
         setText(((FreeCapacity)panel.m_FreeExtentsForJList.elementAt(iRow)).mi_DisplayString);
       }

       return this;
     }
  }

}
