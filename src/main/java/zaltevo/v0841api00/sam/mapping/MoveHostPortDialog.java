/*
 * Shows a modal dialog that moves a host port to another host and can also change its host port
 * type. It lists the port's label, identifier, current type and current host, and offers a combo
 * of hosts sorted by label and a combo of translated type names. If every translated name is
 * blank, the type combo holds only a default label instead. On OK, a type other than the array's
 * default is refused unless a partitions feature is enabled; otherwise a BackgroundTask moves the
 * port and then sets its type. Escape in either combo closes an open popup or else clicks Cancel,
 * and done() selects the parent of the tree path recorded at construction.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class MoveHostPortDialog extends MappingModalDialog
 implements ActionListener
{
  StorageArrayFacade m_Facade;
  
  private JButton m_OkButton;
  private JButton m_CancelButton;
  
  /**
   * Port being moved, assigned only after the widgets are built.
   */
  HostPortInfo m_SelectedPort;
  private JTree m_OwningTree;
  private TreePath m_CurrentSelectionPath;
  /**
   * Both combos are read later from moveHostPort's background task.
   */
  JComboBox m_HostCombo;
  JComboBox m_HostTypeCombo;
  
  public MoveHostPortDialog(Window ownerWindow,
  StorageArrayFacade facade,
  StorageArrayInfo info,
  JTree tree,
  HostPortInfo port,
  HelpBroker hb)
  {
    super(ownerWindow,info);
    Container dataPanel;
    Container tempContainer;
    JLabel tempLabel;
    
    HostInfo[] hosts;
    String[] hostTypes;
    AbstractButton helpButton;
    
    boolean allTypesBlank = true;
    
    int index;
    
    final int m_Width = 370;
    final int m_Height = 280;
    
    Object[] args = new Object[1];
    
    // Sorted list of hosts
    hosts = new HostInfo[info.getHostInfos().length];
    // Copies the hosts so sorting does not reorder the array returned by info.
    for (index=0; index<info.getHostInfos().length; index++)
      hosts[index] = info.getHostInfos()[index];
    
    // Sorting the array of host objects
    StringSorter.sortArray(hosts, new CompareInterface()  {
         public int compareObjects(Object o1, Object o2)  {
           HostInfo a1 = (HostInfo) o1;
           HostInfo a2 = (HostInfo) o2;
           
           // Host labels are Strings, so the order is case-sensitive: "Zeta" sorts before "alpha".
           return a1.getHostLabel().compareTo(a2.getHostLabel());
         }
       });
    
    // Names of host types.
    hostTypes = new String[info.getHostPortType().length];
    // hostTypes[i] is the translated name of type i, so the port's type index can look up its name
    // in this array while it is still unsorted.
    for (index=0; index<info.getHostPortType().length; index++) {
      hostTypes[index] = HostTypeLabelTranslator.getTranslatedLabel(info.getHostPortType()[index].getValue());
      // A single non-empty name clears the flag. If every name is empty, or there are no types at
      // all, the flag stays true.
      if (hostTypes[index].length() > 0) {
        allTypesBlank = false;
      }
    }
    
    setTitle(Resource.getString("MOVE_HOST_PORT_TITLE"));
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
    getContentPane().add(Box.createHorizontalStrut(20));
    
    if (hb != null)
      hb.enableHelpKey(getRootPane(), "spool_move_hostport", null);
    
    dataPanel = Box.createVerticalBox();
    
    dataPanel.add(Box.createVerticalStrut(15));
    
    tempContainer = Box.createHorizontalBox();
    args[0] = port.getHostPortLabel();
    tempContainer.add(new WorkaroundJLabel(MessageFormat.format(Resource.getString("MOVE_HOST_PORT_PORT_LABEL"), args)));
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(2));
    
    tempContainer = Box.createHorizontalBox();
    args[0] = port.getHostPortIdentifier();
    tempContainer.add(new WorkaroundJLabel(MessageFormat.format(Resource.getString("MOVE_HOST_PORT_PORT_ID"), args)));
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(2));
    
    tempContainer = Box.createHorizontalBox();
    // When all names are blank, the current type shows as empty text and the type index is not
    // used.
    if (allTypesBlank)
      args[0] = "";
    else
      args[0] = hostTypes[port.getHostPortTypeIndex()];
    tempContainer.add(new WorkaroundJLabel(MessageFormat.format(Resource.getString("MOVE_HOST_PORT_CURRENT_PORT_TYPE"), args)));
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(2));
    
    tempContainer = Box.createHorizontalBox();
    args[0] = port.getHostInfo().getHostLabel();
    tempContainer.add(new WorkaroundJLabel(MessageFormat.format(Resource.getString("MOVE_HOST_PORT_CURRENT_HOST"), args)));
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(15));
    
    tempContainer = Box.createHorizontalBox();
    tempLabel = new WorkaroundJLabel(Resource.getString("MOVE_HOST_PORT_HOST_LABEL"));
    tempLabel.setDisplayedMnemonic(Resource.getChar("MOVE_HOST_PORT_HOST_LABEL_MNEMONIC"));
    tempContainer.add(tempLabel);
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(2));
    
    tempContainer = Box.createHorizontalBox();
    m_HostCombo = new JComboBox<HostInfo>();
    tempLabel.setLabelFor(m_HostCombo);
    for (index=0; index<hosts.length; index++)
      m_HostCombo.addItem(hosts[index]);
    m_HostCombo.setRenderer(new HostComboRenderer(this));
    m_HostCombo.setMaximumRowCount(3);
    // The current host is matched with equals. If nothing matches, the first host added stays
    // selected.
    m_HostCombo.setSelectedItem(port.getHostInfo());
    tempContainer.add(m_HostCombo);
    setInitialFocus(m_HostCombo);
    tempContainer.add(Box.createHorizontalStrut(100));
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(10));
    
    tempContainer = Box.createHorizontalBox();
    tempLabel = new WorkaroundJLabel(Resource.getString("MOVE_HOST_PORT_PORT_TYPE"));
    tempLabel.setDisplayedMnemonic(Resource.getChar("MOVE_HOST_PORT_PORT_TYPE_MNEMONIC"));
    tempContainer.add(tempLabel);
    tempContainer.add(Box.createHorizontalGlue());
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(2));
    
    tempContainer = Box.createHorizontalBox();
    m_HostTypeCombo = new JComboBox<String>();
    tempLabel.setLabelFor(m_HostTypeCombo);
    if (! allTypesBlank)
    {
      // The port's current name is read before sortStringArray reorders hostTypes, because after
      // sorting the index would point at a different name. The selection is then restored by
      // matching that string.
      String hostPortType = hostTypes[port.getHostPortTypeIndex()];
      StringSorter.sortStringArray(hostTypes);
      
      for (index=0; index<hostTypes.length; index++)
        m_HostTypeCombo.addItem(hostTypes[index]);
      m_HostTypeCombo.setMaximumRowCount(3);
      m_HostTypeCombo.setSelectedItem(hostPortType);
    }
    else
    {
      // With only blank names, this lone default label is what OK sends to getHostTypeNumber.
      m_HostTypeCombo.addItem(Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE"));
    }
    tempContainer.add(m_HostTypeCombo);
    tempContainer.add(Box.createHorizontalStrut(100));
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(10));
    
    tempContainer = Box.createHorizontalBox();
    m_OkButton = new JButton(Resource.getString("OK"));
    m_OkButton.addActionListener(this);
    tempContainer.add(m_OkButton);
    
    tempContainer.add(Box.createHorizontalStrut(10));
    
    m_CancelButton = new JButton(Resource.getString("CANCEL"));
    m_CancelButton.addActionListener(this);
    tempContainer.add(m_CancelButton);
    
    tempContainer.add(Box.createHorizontalStrut(10));
    
    helpButton = new JButton(Resource.getString("HELP"));
    helpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    tempContainer.add(helpButton);
    
    if (hb != null)
      hb.enableHelpOnButton(helpButton, "spool_move_hostport", null);
    CSH.setHelpIDString(helpButton, "spool_move_hostport");
    
    dataPanel.add(tempContainer);
    
    dataPanel.add(Box.createVerticalStrut(10));
    
    getContentPane().add(dataPanel);
    getContentPane().add(Box.createHorizontalStrut(20));
    
    // Keyboard support
    m_HostCombo.addKeyListener(new EscKeyListener(this, m_HostCombo));
    // Each combo gets its own listener, tied to that combo, so Escape first closes its own popup.
    m_HostTypeCombo.addKeyListener(new EscKeyListener(this, m_HostTypeCombo));
    
    // Fixed 370 by 280 size; the dialog cannot be resized.
    setSize(m_Width,m_Height);
    setResizable(false);
    
    m_Facade = facade;
    m_SelectedPort = port;
    m_OwningTree = tree;
    // Recorded now so done() can select the parent node after the move.
    m_CurrentSelectionPath = m_OwningTree.getSelectionPath();
  }
  
  // The user clicked one of the buttons on the dialog
  public void actionPerformed(ActionEvent ae)
  {
    Object s = ae.getSource();
    int defautlHostPortTypeID;
    int selectedHostPortTypeID;
    
    if (s == m_OkButton)
    {
      // The default comes from the array as an index, while the chosen type is found by looking up
      // the combo's displayed string.
      defautlHostPortTypeID = m_Facade.getStorageArrayInfo().getDefaultHostPortTypeIndex();
      
      selectedHostPortTypeID = m_Facade.getStorageArrayInfo().getHostTypeNumber((String)m_HostTypeCombo.getSelectedItem());
      
      // A non-default host port type is only allowed when a
      // partitions feature is enabled. -1: the host types are all
      // blank and the combo holds only the default label.
      if ((selectedHostPortTypeID != defautlHostPortTypeID) && (selectedHostPortTypeID != -1)
      && (!m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled()))
      {
        MessageBox mb = new MessageBox(this, Resource.getString("OPERATION_NOT_ALLOWED"), Resource.getString("CHANGE_HOST_PORT_HET_HOSTS_DISABLED"),
         18, 4, 10);
        mb.setVisible(true);
        
        // Reset to the default
        m_HostTypeCombo.setSelectedItem(HostTypeLabelTranslator.getTranslatedLabel(m_Facade.getStorageArrayInfo().getHostPortType()[defautlHostPortTypeID].getValue()));
      }
      else  //OK to continue with the change.
      {
        // Only the allowed case reaches here: the busy window is shown and the background move
        // begins.
        m_CloseAfterOperation = true;
        showBusyWindow();
        moveHostPort();
      }
    }
    else if (s == m_CancelButton)
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
  
  // Closes the dialog and selects the parent of the previously selected tree node
  public void done()
  {
    Object[] treePathComponents = m_CurrentSelectionPath.getPath();
    Object[] parentTemp;
    int index;
    
    // Copies every path component but the last, e.g. [root, host, port] becomes [root, host].
    parentTemp = new Object[treePathComponents.length-1];
    for (index=0; index<treePathComponents.length-1; index++)
      parentTemp[index] = treePathComponents[index];
    
    super.done();
    
    m_OwningTree.setSelectionPath(new TreePath(parentTemp));
  }
  
  // Actually moves the selected host port
  public void moveHostPort()
  {
    BackgroundTask bt = new BackgroundTask(this)  {
        public void performOp() throws ManagementOperationFailedException {
          int newHostPortType;
          
          // Array info is fetched once inside the task, and both the feature check and the type
          // lookup use it.
          StorageArrayInfo storageArrayInfo = m_Facade.getStorageArrayInfo();
          // The port is moved first. If this throws ManagementOperationFailedException, the type
          // change below is not attempted.
          m_Facade.moveHostPort(m_SelectedPort, (HostInfo)m_HostCombo.getSelectedItem());
          
          // The type is set only when a partitions feature is enabled and the chosen string
          // resolves to a number; -1 means the combo held only the default label.
          if (storageArrayInfo.isAnyPartitionsFeatureEnabled())
          {
            newHostPortType = storageArrayInfo.getHostTypeNumber((String)m_HostTypeCombo.getSelectedItem());
            if (newHostPortType != -1)
              m_Facade.setHostPortType(m_SelectedPort, newHostPortType);
          }
        }
      };
    
    bt.start();
  }
  
  static class EscKeyListener extends KeyAdapter
  {
    private final MoveHostPortDialog owner;
    JComboBox m_JCB;
    
    public EscKeyListener(MoveHostPortDialog dialog, JComboBox jcb)
    {
      owner = dialog;
      m_JCB = jcb;
    }
    
    public void keyPressed(KeyEvent ke)
    {
      // With a popup open, Escape only hides it. Otherwise it focuses Cancel and clicks it, which
      // reaches actionPerformed and posts WINDOW_CLOSING.
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        if (m_JCB.isPopupVisible())
          m_JCB.hidePopup();
        else
        {
          owner.m_CancelButton.requestFocus();
          owner.m_CancelButton.doClick();
        }
      }
    }
  }
  
  static class HostComboRenderer extends DefaultListCellRenderer
  {
    private final MoveHostPortDialog owner;
    
    HostComboRenderer(MoveHostPortDialog dialog)
    {
      owner = dialog;
    }
    public Component getListCellRendererComponent(JList l, Object o, int row, boolean selected, boolean hasFocus)
    {
      super.getListCellRendererComponent(l,o,row,selected,hasFocus);
      
      // Every entry is cast to HostInfo; the constructor adds only HostInfo objects to this combo.
      HostInfo info = (HostInfo)o;
      setText(info.getHostLabel());
      
      return this;
    }
  }
  
  static class HostTypeComboRenderer extends DefaultListCellRenderer
  {
    private final MoveHostPortDialog owner;
    
    HostTypeComboRenderer(MoveHostPortDialog dialog)
    {
      owner = dialog;
    }
    public Component getListCellRendererComponent(JList l, Object o, int row, boolean selected, boolean hasFocus)
    {
      super.getListCellRendererComponent(l,o,row,selected,hasFocus);
      
      // Each entry is cast to UserAssignedLabel and its value is passed through the same
      // translator that builds the type names.
      setText(HostTypeLabelTranslator.getTranslatedLabel(((UserAssignedLabel)(o)).getValue()));
      
      return this;
    }
  }
}
