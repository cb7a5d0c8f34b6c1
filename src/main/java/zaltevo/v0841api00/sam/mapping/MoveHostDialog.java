/*
 * Shows a modal dialog that moves one host into a cluster chosen from a combo box, or out of any
 * cluster, after the user confirms. The constructor builds the choices with a sentinel "no
 * cluster" entry first and the array's clusters after it, sorted by label. The OK button opens a
 * confirmation box; its listener closes that box, shows the busy window and calls moveHost, which
 * runs the facade call in a BackgroundTask. done() then selects the parent of the tree path
 * recorded when the dialog was built.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.EtchedSeparator;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class MoveHostDialog extends MappingModalDialog
 implements ActionListener
{
  /**
   * Facade that performs the move inside the background task.
   */
  StorageArrayFacade m_Facade;
  
  JComboBox m_ClusterCombo;
  private ClusterComboRenderer m_ClusterRenderer;
  private JLabel m_HostLabel;
  
  private JButton m_OkButton;
  private JButton m_CancelButton;
  private JButton m_HelpButton;
  
  /**
   * Host being moved, assigned only after the widgets are built.
   */
  HostInfo m_SelectedHost;
  /**
   * Sentinel entry for "no cluster"; the renderer and moveHost compare it by identity, so it must
   * be the same instance placed at index 0 of m_ClusterChoices.
   */
  ClusterInfo m_NullCluster;
  /**
   * Index 0 holds the sentinel and the remaining slots hold the array's clusters, e.g. 3 clusters
   * give 4 entries.
   */
  private ClusterInfo[] m_ClusterChoices;
  private JTree m_OwningTree;
  /**
   * Recorded at construction so done() can select its parent once the move finishes.
   */
  private TreePath m_CurrentSelectionPath;
  
  public MoveHostDialog(Window ownerWindow, StorageArrayFacade facade, StorageArrayInfo info, JTree tree, HostInfo host, HelpBroker hb)
  {
    super(ownerWindow, info);
    Container panel;
    Container tempContainer;
    JLabel tempLabel;
    
    int index;
    
    final int m_Width = 300;
    final int m_Height = 160;
    
    Object[] args = new Object[1];
    m_ClusterChoices = new ClusterInfo[info.getClusterInfos().length+1];
    m_NullCluster = new ClusterInfo(new Cluster());
    m_NullCluster.getLabel().setValue(UnicodeTranslator.getBytes("Null Group"));
    m_ClusterChoices[0] = m_NullCluster;
    
    for (index=0; index<info.getClusterInfos().length; index++)
      m_ClusterChoices[index+1] = info.getClusterInfos()[index];
    
    // The sort range starts at index 1, after the sentinel, so only real clusters are ordered.
    StringSorter.sortArraySubset(m_ClusterChoices, 1, m_ClusterChoices.length, new CompareInterface()  {
         public int compareObjects(Object o1, Object o2)  {
           ClusterInfo a1 = (ClusterInfo) o1;
           ClusterInfo a2 = (ClusterInfo) o2;
           
           // Labels are Strings, so the order is case-sensitive: "Zeta" sorts before "alpha".
           return a1.getClusterLabel().compareTo(a2.getClusterLabel());
         }
       });
    
    setTitle(Resource.getString("MOVE_HOST_TITLE"));
    getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.X_AXIS));
    getContentPane().add(Box.createHorizontalStrut(20));
    
    // The F1 help key is wired only when a help broker is given, but the help button still gets
    // its help id below.
    if (hb != null)
      hb.enableHelpKey(getRootPane(), "spool_move_host", null);
    
    panel = Box.createVerticalBox();
    
    panel.add(Box.createVerticalStrut(15));
    
    tempContainer = Box.createHorizontalBox();
    // The host's label fills the {0} placeholder of the resource pattern.
    args[0] = host.getHostLabel();
    m_HostLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("MOVE_HOST_HOST_LABEL"), args));
    tempContainer.add(m_HostLabel);
    
    tempContainer.add(Box.createHorizontalGlue());
    panel.add(tempContainer);
    
    panel.add(Box.createVerticalStrut(10));
    
    tempContainer = Box.createHorizontalBox();
    tempLabel = new WorkaroundJLabel(Resource.getString("MOVE_HOST_CLUSTER_LABEL"));
    tempLabel.setDisplayedMnemonic(Resource.getChar("MOVE_HOST_CLUSTER_LABEL_MNEMONIC"));
    tempContainer.add(tempLabel);
    tempContainer.add(new EtchedSeparator());
    
    panel.add(tempContainer);
    panel.add(Box.createVerticalStrut(10));
    
    
    tempContainer = Box.createHorizontalBox();
    m_ClusterCombo = new JComboBox<ClusterInfo>(m_ClusterChoices);
    m_ClusterRenderer = new ClusterComboRenderer(this);
    m_ClusterCombo.setRenderer(m_ClusterRenderer);
    // At most three rows show at once; longer cluster lists scroll.
    m_ClusterCombo.setMaximumRowCount(3);
    
    // A host without a cluster preselects the sentinel. Otherwise its cluster is matched with
    // equals against the list; if nothing matches, the combo keeps its first entry, which is the
    // sentinel.
    if (host.getClusterInfo() == null)
      m_ClusterCombo.setSelectedItem(m_NullCluster);
    else
      m_ClusterCombo.setSelectedItem(host.getClusterInfo());
    
    // Lets the label's mnemonic move focus to the combo.
    tempLabel.setLabelFor(m_ClusterCombo);
    tempContainer.add(m_ClusterCombo);
    setInitialFocus(m_ClusterCombo);
    
    tempContainer.add(Box.createHorizontalGlue());
    tempContainer.add(Box.createHorizontalStrut(150));
    
    panel.add(tempContainer);
    panel.add(Box.createVerticalStrut(10));
    
    tempContainer = Box.createHorizontalBox();
    m_OkButton = new JButton(Resource.getString("OK"));
    m_OkButton.addActionListener(this);
    tempContainer.add(m_OkButton);
    tempContainer.add(Box.createHorizontalStrut(10));
    
    m_CancelButton = new JButton(Resource.getString("CANCEL"));
    m_CancelButton.addActionListener(this);
    tempContainer.add(m_CancelButton);
    tempContainer.add(Box.createHorizontalStrut(10));
    
    m_HelpButton = new JButton(Resource.getString("HELP"));
    m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    tempContainer.add(m_HelpButton);
    
    if (hb != null)
    {
      hb.enableHelpOnButton(m_HelpButton, "spool_move_host", null);
    }
    CSH.setHelpIDString(m_HelpButton, "spool_move_host");
    
    
    panel.add(tempContainer);
    panel.add(Box.createVerticalStrut(10));
    
    
    getContentPane().add(panel);
    getContentPane().add(Box.createHorizontalStrut(20));
    
    createEscapeListener(m_ClusterCombo);
    
    
    // Fixed 300 by 160 size; the dialog cannot be resized.
    setSize(m_Width,m_Height);
    setResizable(false);
    
    m_Facade = facade;
    m_SelectedHost = host;
    m_OwningTree = tree;
    m_CurrentSelectionPath = m_OwningTree.getSelectionPath();
  }
  
  // The user has clicked one of the buttons
  public void actionPerformed(ActionEvent ae)
  {
    Object tempSource = ae.getSource();
    
    // OK does not move the host at once; MoveHostConfirmation handles the answer from the
    // confirmation box. The help button has no listener here because the help broker drives it.
    if (tempSource == m_OkButton)
    {
      m_CloseAfterOperation = true;
      
      ConfirmationBox cb = new ConfirmationBox(this, Resource.getString("MOVE_HOST_TITLE"),
       Resource.getString("MOVE_HOST_CONFIRMATION"),
       MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
      
      // The listener is handed the box so it can close it before starting the move.
      cb.setActionListener(new MoveHostConfirmation(cb));
      cb.setVisible(true);
    }
    else if (tempSource == m_CancelButton)
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
  
  // Closes the dialog and selects the parent of the previously selected tree node
  public void done()
  {
    Object[] treePathComponents = m_CurrentSelectionPath.getPath();
    Object[] parentTemp;
    int index;
    
    // Copies every path component but the last, e.g. [root, group, host] becomes [root, group].
    parentTemp = new Object[treePathComponents.length-1];
    for (index=0; index<treePathComponents.length-1; index++)
      parentTemp[index] = treePathComponents[index];
    
    super.done();
    
    m_OwningTree.setSelectionPath(new TreePath(parentTemp));
  }
  
  // Actually move the selected host to the chosen cluster
  public void moveHost()
  {
    BackgroundTask bt = new BackgroundTask(this) {
        public void performOp() throws ManagementOperationFailedException {
          // The sentinel is detected by identity and passed to the facade as null, meaning no
          // cluster; any other entry is cast and passed as the target.
          if (m_ClusterCombo.getSelectedItem() != m_NullCluster)
            m_Facade.moveHost(m_SelectedHost, (ClusterInfo)m_ClusterCombo.getSelectedItem());
          else
            m_Facade.moveHost(m_SelectedHost, null);
        }
      };
    
    bt.start();
  }
  
  // Handles the confirmation that the user wishes to move the selected host to another cluster.
  class MoveHostConfirmation implements ActionListener
  {
    ConfirmationBox m_MessageBox;
    
    public MoveHostConfirmation(ConfirmationBox mb)
    {
      super();
      m_MessageBox = mb;
    }
    
    public void actionPerformed(ActionEvent ae)
    {
      // Closes the confirmation box first, then shows the busy window before the background move
      // starts.
      m_MessageBox.done();
      showBusyWindow();
      moveHost();
    }
  }
  
  static class ClusterComboRenderer extends DefaultListCellRenderer
  {
    private final MoveHostDialog owner;
    
    ClusterComboRenderer(MoveHostDialog dialog)
    {
      owner = dialog;
    }
    
    public Component getListCellRendererComponent(JList l, Object o, int row, boolean selected, boolean hasFocus)
    {
      super.getListCellRendererComponent(l,o,row,selected,hasFocus);
      
      // The sentinel shows a resource string instead of its own label; every other entry shows its
      // cluster label. The super call above already applied the selection colours.
      if (o == owner.m_NullCluster)
        setText(Resource.getString("MOVE_HOST_NULL_CLUSTER"));
      else
      {
        ClusterInfo info = (ClusterInfo)o;
        setText(info.getClusterLabel());
      }
      
      return this;
    }
  }
}
