/*
 * Lets the user move an existing LUN mapping to another host or host group and give it a different
 * LUN. The constructor builds the host list, lays out the controls, and fills the LUN combo with
 * the LUNs that are still free for the chosen host or group. Each new selection in the hosts combo
 * goes through ComboBoxListener and rebuilds the LUN list with setLunComboBoxValue. OK checks the
 * typed LUN and then walks through a chain of confirmation boxes before starting the change on a
 * worker. done() then refreshes the array snapshot and reports an element that has become
 * storage-array controlled. The placeholder flags (m_NoLuns, m_HostsComboAdded, m_FirstComeIn,
 * m_HostsComboDeleted) are shared between setLunComboBoxValue and ComboBoxListener and must be
 * kept in step.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.WorkaroundEditableJComboBox;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog built on MappingModalDialog, whose inherited m_CloseAfterOperation, showBusyWindow,
 * setInitialFocus and createEscapeListener it uses. It also listens to its own OK and Cancel
 * buttons.
 */
class ChangeMappingDialog extends MappingModalDialog implements ActionListener
{
  /**
   * Number of rows the LUN drop-down shows before it scrolls.
   */
  static final int COMBOBOX_MAX_ROWS = 10;
  /**
   * Source of fresh StorageArrayInfo snapshots, read when the host list is built and again in
   * done().
   */
  StorageArrayFacade m_Facade;
  /**
   * Array snapshot used to compute the free LUNs. done() replaces it with a fresh copy after the
   * change.
   */
  private StorageArrayInfo m_SaInfo;
  JComboBox m_LunComboBox;
  private JLabel m_LunComboBoxLabel;
  JComboBox m_HostsCombo;
  private JButton m_OkButton;
  private JButton m_CancelButton;
  /**
   * The mapping being changed. Its LUN is preselected when still free, and LUNs used by its own
   * volume are kept in the list.
   */
  LunMappingInfo m_SelectedMapping;
  /**
   * Synthetic "default group" entry created in populateHostList. It is always compared by
   * identity, never by equals.
   */
  ClusterInfo m_DefaultCluster;

  JTree m_OwningTree;
  /**
   * Scratch array used to sort the clusters and hosts before they are copied into m_HostsVector.
   */
  private Object[] m_HostsArray;
  /**
   * Backing list of the hosts combo. A JComboBox built from a Vector shares it as its model, so
   * inserts and removals made on the combo also change this vector, and combo indexes map straight
   * onto it.
   */
  private Vector m_HostsVector;
  private Window m_ParentWindow;
  /**
   * The host, group or placeholder string currently chosen in the hosts combo. It decides which
   * LUNs setLunComboBoxValue offers.
   */
  private Object m_SelectedClient;
  /**
   * Element that owned the mapping when the dialog opened. While it is still selected, LUNs that
   * belong to the same volume are not removed.
   */
  private Object m_ClientOnEntry;

  static final int FIXED_DOC_LENGTH ///< The maximum number of digits allowed in the LUN combo.
       = 3;
  /**
   * Cached item count of the LUN combo. It is decremented on each removal so the loops in
   * removeLunsFromLunComboBox stay in bounds.
   */
  private int m_LunComboCount = 0;
  /**
   * Index of the host or group that turned out to have no free LUNs. That entry is then removed
   * from the hosts combo.
   */
  private int m_HostsComboIndex = 0;
  /**
   * True once the placeholder string has been inserted at the top of the hosts combo.
   */
  private boolean m_HostsComboAdded = false;
  /**
   * Set together with m_HostsComboAdded. The next selection event then jumps to the placeholder at
   * index 0 and clears this flag.
   */
  private boolean m_FirstComeIn = false;
  /**
   * When true, setLunComboBoxValue leaves the LUN combo empty and disables OK.
   */
  private boolean m_NoLuns = false;
  /**
   * Set when an element without free LUNs has been removed. The next selection event then resets
   * the combo to index 0.
   */
  private boolean m_HostsComboDeleted = false;
  /**
   * Reference of the mapped data, access or snapshot volume. It stays null if the mapping has none
   * of the three.
   */
  private ManagementObjectReference m_VolumeRef;
  MessageBox m_LunErrorMessageBox = null;
  /**
   * Number of LUNs the current host or group may use. Valid LUNs run from 0 to this value minus
   * one.
   */
  private int m_MaximumVisibleLUNs;

  /**
   * Builds the whole form top to bottom. Anything setLunComboBoxValue touches (both combos, the
   * LUN label, the OK button) has to exist before it is called near the end.
   */
  public ChangeMappingDialog(Window parent, StorageArrayFacade facade, StorageArrayInfo saInfo, JTree owningTree, LunMappingInfo selected, HelpBroker broker)
  {
      super(parent, saInfo);

      // Minimum size. It is enlarged at the end if the packed preferred size is bigger.
      int width = 400;
      int height = 285;

      // One argument slot reused for every MessageFormat call in the constructor.
      Object[] args = new Object[1];

      m_Facade = facade;
      m_SaInfo = saInfo;
      m_SelectedMapping = selected;
      m_ParentWindow = parent;
      m_OwningTree = owningTree;
      // Must run before the hosts combo is created, because it builds m_HostsVector and
      // m_DefaultCluster.
      populateHostList();

      setTitle(Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"));
      getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
      getContentPane().add(Box.createHorizontalStrut(20));

      if(broker != null)
        broker.enableHelpKey(getRootPane(), "spool_change_mapping", null);

      Container mainPanel = Box.createVerticalBox();
      mainPanel.add(Box.createVerticalStrut(10));

      // Volume information and label.
      Container labelPanel = Box.createHorizontalBox();

      // The mapping carries one of three volume kinds. If none is set, args[0] stays null and
      // m_VolumeRef stays null, so no LUN is ever kept on volume grounds.
      if(selected.getVolumeInfo() != null)
      {
          args[0] = selected.getVolumeInfo().getUserAssignedLabel();
          m_VolumeRef = selected.getVolumeInfo().getReference();
      }
      else if( selected.getAccessVolumeInfo() != null )
      {
          args[0] = Resource.getString( "ACCESS_VOLUME" );
          m_VolumeRef = selected.getAccessVolumeInfo().getReference();
      }
      else if( selected.getSnapshotVolumeInfo() != null )
      {
          args[0] = selected.getSnapshotVolumeInfo().getUserAssignedLabel();
          m_VolumeRef = selected.getSnapshotVolumeInfo().getReference();
      }
      labelPanel.add(new JLabel(MessageFormat.format(Resource.getString("CHANGE_MAPPING_VOLUME_LABEL"),args)));
      labelPanel.add(Box.createHorizontalGlue());
      mainPanel.add(labelPanel);

      // WWN information and label.
      mainPanel.add(Box.createVerticalStrut(10));
      labelPanel = Box.createHorizontalBox();

      // Same three-way choice for the identifier line. An access volume shows the access-volume
      // text instead of a world wide name.
      if(selected.getVolumeInfo() != null)
          args[0] = selected.getVolumeInfo().getWorldWideNameString();
      else if( selected.getAccessVolumeInfo() != null )
          args[0] = Resource.getString( "ACCESS_VOLUME" );
      else if( selected.getSnapshotVolumeInfo() != null )
          args[0] = selected.getSnapshotVolumeInfo().getWorldWideNameString();

      labelPanel.add(new JLabel(MessageFormat.format(Resource.getString("CHANGE_MAPPING_IDENT_LABEL"),args)));
      labelPanel.add(Box.createHorizontalGlue());
      mainPanel.add(labelPanel);

      mainPanel.add(Box.createVerticalStrut(10));

      // Host/Group label:
      labelPanel = Box.createHorizontalBox();
      JLabel groupLabel = new JLabel(Resource.getString("CHANGE_MAPPING_CLIENT_COMBO_LABEL"));
      groupLabel.setDisplayedMnemonic(Resource.getChar("CHANGE_MAPPING_CLIENT_COMBO_LABEL_MNEMONIC"));
      labelPanel.add(groupLabel);
      labelPanel.add(Box.createHorizontalGlue());
      mainPanel.add(labelPanel);

      // Host/Group combo box:
      Container comboPanel = Box.createHorizontalBox();
      Container clientComboPanel = new JPanel();
      m_HostsCombo = new JComboBox(m_HostsVector);
      groupLabel.setLabelFor(m_HostsCombo);
      clientComboPanel.add(m_HostsCombo);
      ClientComboRenderer comboBoxRenderer = new ClientComboRenderer(this);
      m_HostsCombo.setRenderer(comboBoxRenderer);
      // Shows at most three entries before the hosts list scrolls.
      m_HostsCombo.setMaximumRowCount(3);

      // A mapping without a topology element belongs to the default group, so the synthetic entry
      // is preselected and recorded as the entry client.
      if (selected.getTopologyElement() == null)
      {
          m_HostsCombo.setSelectedItem(m_DefaultCluster);
          m_ClientOnEntry = m_DefaultCluster;
      }
      else
      {
          m_HostsCombo.setSelectedItem(selected.getTopologyElement());
          m_ClientOnEntry = selected.getTopologyElement();
      }

      // The listener is attached only after the initial selection is set. Otherwise
      // setLunComboBoxValue would run before m_LunComboBox exists.
      m_HostsCombo.addItemListener(new ComboBoxListener());
      setInitialFocus(m_HostsCombo);
      ((FlowLayout)clientComboPanel.getLayout()).setAlignment(FlowLayout.LEFT);
      ((FlowLayout)clientComboPanel.getLayout()).setHgap(0);
      comboPanel.add(clientComboPanel);
      comboPanel.add(Box.createHorizontalGlue());
      comboPanel.add(Box.createHorizontalStrut(150));
      mainPanel.add(comboPanel);

      // LUN label:
      labelPanel = Box.createHorizontalBox();

      // Initial LUN limit from the array feature parameters. For a count of 256, the label shows
      // 255 as the highest LUN.
      m_MaximumVisibleLUNs = m_SaInfo.getFeatureParameters().getMappableLUNCount();
      args[0] = new Integer(m_MaximumVisibleLUNs - 1);

      m_LunComboBoxLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("CHANGE_MAPPING_LUN_LABEL"),args));
      m_LunComboBoxLabel.setDisplayedMnemonic(Resource.getChar("CHANGE_MAPPING_LUN_LABEL_MNEMONIC"));
      labelPanel.add(m_LunComboBoxLabel);
      labelPanel.add(Box.createHorizontalGlue());
      mainPanel.add(labelPanel);

      // LUN combo box:
      comboPanel = Box.createHorizontalBox();
      Container lunComboBoxPanel = new JPanel();
      m_LunComboBox = new WorkaroundEditableJComboBox();
      m_LunComboBoxLabel.setLabelFor(m_LunComboBox);
      // Editable, so the user can type a LUN as well as pick one. actionPerformed parses whatever
      // text is selected.
      m_LunComboBox.setEditable(true);
      m_LunComboBox.setMaximumRowCount(COMBOBOX_MAX_ROWS);
      m_LunComboBox.addKeyListener(new EnterKeyListener(this));
      m_LunComboBox.setRenderer(new LunComboBoxListCellRenderer(this));
      ((JTextField)m_LunComboBox.getEditor().getEditorComponent()).setDocument (
                new FixedLengthDocument (FIXED_DOC_LENGTH));

      // Widens the LUN combo by 40 pixels over its preferred width and keeps its height.
      Dimension newSize = new Dimension();
      newSize.width = m_LunComboBox.getPreferredSize().width + 40;
      newSize.height = m_LunComboBox.getPreferredSize().height;
      m_LunComboBox.setPreferredSize(newSize);
      m_HostsCombo.setNextFocusableComponent(m_LunComboBox);

      // Read by index from the shared vector before setLunComboBoxValue runs, since that method
      // works from m_SelectedClient.
      m_SelectedClient = m_HostsVector.elementAt(m_HostsCombo.getSelectedIndex());

      lunComboBoxPanel.add(m_LunComboBox);
      ((FlowLayout)lunComboBoxPanel.getLayout()).setAlignment(FlowLayout.LEFT);
      ((FlowLayout)lunComboBoxPanel.getLayout()).setHgap(0);
      comboPanel.add(lunComboBoxPanel);
      comboPanel.add(Box.createHorizontalGlue());
      mainPanel.add(comboPanel);

      // OK and Cancel command buttons.
      mainPanel.add(Box.createVerticalStrut(10));
      labelPanel = Box.createHorizontalBox();
      m_OkButton = new JButton(Resource.getString("OK"));
      m_OkButton.addActionListener(this);
      labelPanel. add(m_OkButton);
      labelPanel. add(Box.createHorizontalStrut(10));
      m_CancelButton = new JButton(Resource.getString("CANCEL"));
      m_CancelButton.addActionListener(this);
      labelPanel. add(m_CancelButton, null);
      labelPanel. add(Box.createHorizontalStrut(10));

        // Help button.
        JButton helpButton = new JButton(Resource.getString("HELP"));
        helpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        labelPanel.add(helpButton);
        if(broker != null)
            broker.enableHelpOnButton(helpButton, "spool_change_mapping", null);
        javax.help.CSH.setHelpIDString(helpButton,"spool_change_mapping");

      mainPanel.add(labelPanel);
      mainPanel.add(Box.createVerticalStrut(10));

      getContentPane().add(mainPanel);
      getContentPane().add(Box.createHorizontalStrut(20));

      // Fills the LUN list for the initially selected element. This also enables or disables
      // m_OkButton, so it must come after the button is created.
      setLunComboBoxValue();
      // Gives the label the combo's insets so the two line up.
      groupLabel.setBorder(new EmptyBorder(m_HostsCombo.getInsets()));
      createEscapeListener(m_HostsCombo);

      // Grows past the minimum only when needed, with a 20-pixel margin. A preferred width of 430
      // gives a width of 450, while 380 leaves it at 400.
      if(getPreferredSize().width > width)
          width = getPreferredSize().width + 20;
      if(getPreferredSize().height > height)
          height = getPreferredSize().height + 20;
      setSize(width, height);
      setResizable(false);

  }

    /**
     * Static accessor for the no-free-LUNs flag, for use by code outside the instance.
     */
    static boolean hasNoLuns(ChangeMappingDialog dialog)
    {
        return dialog.m_NoLuns;
    }

    /**
     * Static accessor for the element currently chosen in the hosts combo.
     */
    static Object getSelectedClient(ChangeMappingDialog dialog)
    {
        return dialog.m_SelectedClient;
    }

    /**
     * OK checks the typed LUN in three stages: that it parses, that it is in range, and that it is
     * still offered in the combo. Any failure shows an error and keeps the dialog open. Cancel
     * posts WINDOW_CLOSING so the normal window-close handling runs.
     */
    public void actionPerformed(ActionEvent evt)
    {
        int lunValue = -1;
        Object src = evt.getSource();
        Object[] args = new Object[1];
        // For example, with 256 LUNs allowed, maxLun is 255.
        int maxLun = m_MaximumVisibleLUNs - 1;           // range is [0..m_MaximumVisibleLUNs-1]
        boolean lunAvailable = false, success = true;
        String message = "";

        if (src == m_OkButton)
        {
            try
            {
                // Non-numeric text such as "a1" throws here and leads to the invalid-entry
                // message.
                lunValue = Integer.parseInt(m_LunComboBox.getSelectedItem().toString());
            }
            catch(NumberFormatException nfe)
            {
                args[0] = String.valueOf(maxLun);
                message = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"),args);
                success = false;
            }

            // Only checked after a successful parse. With maxLun 255, an entry of 300 or -1 is
            // rejected.
            if(success && (lunValue < 0 || lunValue > maxLun))
            {
                args[0] = String.valueOf(maxLun);
                message = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"),args);
                success = false;
            }

            if(success)
            {
                // The entered LUN must still be offered in the combo box.
                for(int cnt = 0; cnt < m_LunComboBox.getItemCount(); cnt++)
                {
                    // Each item is compared through its string form, so typed text and stored
                    // Integers compare by numeric value.
                    if(Integer.parseInt((m_LunComboBox.getItemAt(cnt)).toString()) == lunValue)
                    {
                        lunAvailable = true;
                        break;
                    }
                }

                if(!lunAvailable)
                {
                    // The typed LUN is in range but already taken. The first free LUN is selected
                    // and named in the message; for example, free items 3, 5, 6 with 4 typed
                    // report 3.
                    if (m_LunComboBox.getItemCount() > 0)
                    {
                        args[0] = String.valueOf(Integer.parseInt((m_LunComboBox.getItemAt(0)).toString()));
                        m_LunComboBox.setSelectedIndex(0);
                        message = MessageFormat.format(Resource.getString("LUN_IN_USE"),args);
                    }
                    else
                    {
                        message = Resource.getString("NO_LUNS_AVAILABLE");
                    }

                    success = false;
                }
            }

            // Returns without closing, so the user can correct the entry.
            if(!success)
            {
                new MessageBox( this,
                                SamResource.getGlobalString("ERROR"),
                                message,
                                MessageBox.ICON_ERROR,
                                MessageBox.MB_OK,
                                MessageBox.DEF_BUTTON1).setVisible(true);
                return;
            }

            confirmChangeMapping();
        }
        else if (src == m_CancelButton)
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Starts the worker that carries out the change. Callers set m_CloseAfterOperation and show
     * the busy window first.
     */
    public void changeMapping()
    {
        new ChangeMappingDialogClosure(this, this).start();
    }

    /**
     * Decides whether an extra first confirmation is needed. A host or group with its
     * confirm-creation flag set gets the OK/Cancel box, which leads on to the second box.
     * Otherwise, including for a DefaultMappingsCluster, only the Yes/No box is shown.
     * m_DefaultCluster is a ClusterInfo, so its own flag decides for the default group.
     */
    private void confirmChangeMapping()
    {
        Object obj = m_HostsCombo.getSelectedItem();
        boolean wantMessageBox = false;

        boolean value = false;
        if(obj instanceof HostInfo)
            value = value || ((HostInfo)obj).getConfirmLUNMappingCreation();
        else if(obj instanceof ClusterInfo)
            value = value || ((ClusterInfo)obj).getConfirmLUNMappingCreation();
        else if (obj instanceof DefaultMappingsCluster)
                wantMessageBox = true;

        if(value)
        {
            ConfirmationBox mb = new ConfirmationBox(
                this,
                Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"),
                Resource.getString("CHANGE_MAPPING_CONFIRMATION"),
                MessageBox.ICON_WARNING,
                MessageBox.MB_OKCANCEL,
                MessageBox.DEF_BUTTON2);

            mb.setActionListener(new ChangeMappingConfirmation(mb));
            mb.setVisible(true);
        }
        else
            wantMessageBox = true;

        if(wantMessageBox)
        {
            String message;

            // The wording depends on whether the mapping is for an access volume or for data.
            if( m_SelectedMapping.getAccessVolumeInfo() != null ) // UTM LUN
                message = Resource.getString("CHANGE_MAPPING_CONFIRMATION_UTM_MAPPING");
            else
                message = Resource.getString("CHANGE_MAPPING_CONFIRMATION_DATA_MAPPING");

            ConfirmationBox mb = new ConfirmationBox(
                this,
                Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"),
                message,
                MessageBox.ICON_WARNING,
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);

            mb.setActionListener(new ChangeMappingRebootConfirmation(mb));
            mb.setVisible(true);
        }
    }

    /**
     * Handles the action of the first confirmation box. It closes that box with done() and then
     * shows the same Yes/No box that confirmChangeMapping shows directly.
     */
    class ChangeMappingConfirmation implements ActionListener
    {
        ConfirmationBox m_MessageBox;

        public ChangeMappingConfirmation(ConfirmationBox mb)
        {
            m_MessageBox = mb;
        }

        public void actionPerformed(ActionEvent e)
        {
            m_MessageBox.done();
            String message;

            if( m_SelectedMapping.getAccessVolumeInfo() != null ) // UTM LUN
                message = Resource.getString("CHANGE_MAPPING_CONFIRMATION_UTM_MAPPING");
            else
                message = Resource.getString("CHANGE_MAPPING_CONFIRMATION_DATA_MAPPING");


            ConfirmationBox mb = new ConfirmationBox(
                ChangeMappingDialog.this,
                Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"),
                message,
                MessageBox.ICON_WARNING,
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);

            mb.setActionListener(new ChangeMappingRebootConfirmation(mb));
            mb.setVisible(true);
        }
    }

    /**
     * Last confirmation stage. For a data volume whose mirror proxy reports it is a secondary, one
     * more OK/Cancel box is shown and SecondaryWindowListener takes over. Otherwise the busy
     * window is shown and the change starts at once. Access and snapshot mappings have no
     * VolumeInfo and go straight to the change.
     */
    class ChangeMappingRebootConfirmation implements ActionListener
    {
        ConfirmationBox m_MessageBox;

        public ChangeMappingRebootConfirmation(ConfirmationBox mb)
        {
            m_MessageBox = mb;
        }

        public void actionPerformed(ActionEvent e)
        {
            m_MessageBox.done();
            VolumeInfo vol = m_SelectedMapping.getVolumeInfo();
            if( vol != null )
            {
                MirrorProxyVolume mirror = m_SaInfo.getMirrorProxyVolumeInfoFor(vol);

                if( mirror != null )
                {
                    // Local role 1: the volume is a mirror secondary.
                    if( mirror.getLocalRole().getValue() == 1 )
                    {
                        MessageBox mb = new MessageBox(
                                ChangeMappingDialog.this,
                                Resource.getString("SELECTED_SECONDARY_TITLE"),
                                Resource.getString("SELECTED_SECONDARY_CONFIRMATION"),
                                MessageBox.ICON_INFORMATION,
                                MessageBox.MB_OKCANCEL,
                                MessageBox.DEF_BUTTON1);

                        mb.addWindowListener(new SecondaryWindowListener(ChangeMappingDialog.this));
                        mb.setVisible(true);
                    }
                    else
                    {
                        // Inherited flag, set before the worker starts so it is already in place
                        // when the operation finishes.
                        m_CloseAfterOperation = true;
                        showBusyWindow();
                        changeMapping();
                    }
                }
                else
                {
                    m_CloseAfterOperation = true;
                    showBusyWindow();
                    changeMapping();
                }
            }
            else
            {
                m_CloseAfterOperation = true;
                showBusyWindow();
                changeMapping();
            }
        }
    }

    /**
     * Acts on the answer to the secondary-volume box once that box has closed. OK starts the
     * change the same way the direct path does, and Cancel closes the whole dialog. Any other
     * response leaves the dialog open.
     */
    static class SecondaryWindowListener extends WindowAdapter
    {
        private final ChangeMappingDialog dialog;

        SecondaryWindowListener(final ChangeMappingDialog dialog)
        {
            this.dialog = dialog;
        }

        public void windowClosed(WindowEvent e)
        {
            if( ((MessageBox)e.getWindow()).getResponse() == MessageBox.ID_OK )
            {
                dialog.m_CloseAfterOperation = true;
                dialog.showBusyWindow();
                dialog.changeMapping();
            }
            else if(((MessageBox)e.getWindow()).getResponse() == MessageBox.ID_CANCEL )
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Runs after the change has been made. super.done() comes first. The owning element is read
     * from m_SelectedMapping, which still describes the state before the change. It is then
     * compared with the same element in a freshly fetched snapshot to see whether the element
     * became storage-array controlled meanwhile.
     */
    public void done()
    {
        boolean propsHostConfiguredButNotAssignedTo = false;
        boolean lunMappingPerHostMatchesArray = false;

        TopologyElement logicalClusterOrHost = null;

        super.done();

        logicalClusterOrHost = m_SelectedMapping.getTopologyElement();

        // move focus to the tree if this was the last mapping of the host or group
        if( (logicalClusterOrHost != null) && (logicalClusterOrHost.getMappings(m_SaInfo).length == 1) )
        {
            m_OwningTree.requestFocus();
        }

        // The refresh has to come after the focus check above and before the lookups below, which
        // need the new state.
        m_SaInfo = m_Facade.getStorageArrayInfo();

        if (logicalClusterOrHost instanceof ClusterInfo)
        {
            // The element is looked up by reference in the refreshed snapshot, so its flag
            // reflects the state after the change. The second flag comes from the old object.
            lunMappingPerHostMatchesArray = ((ClusterInfo) m_SaInfo.getClusterInfoFor(((ClusterInfo) logicalClusterOrHost).getClusterRef())).getIsSAControlled();
            propsHostConfiguredButNotAssignedTo = ((ClusterInfo) logicalClusterOrHost).getIsSAControlled();
        }
        else if  (logicalClusterOrHost instanceof HostInfo)
        {
            lunMappingPerHostMatchesArray = ((HostInfo) m_SaInfo.getHostInfoFor(((HostInfo)logicalClusterOrHost).getHostRef())).getIsSAControlled();
            propsHostConfiguredButNotAssignedTo = ((HostInfo) logicalClusterOrHost).getIsSAControlled();
        }

        // The element has become storage-array controlled since the dialog was opened.
        if( !propsHostConfiguredButNotAssignedTo && lunMappingPerHostMatchesArray )
        {
            MessageBox mb = new MessageBox (m_ParentWindow,
                                Resource.getString ("CHANGE_MAPPING_MOVE_TO_DEFAULT_TITLE"),
                                Resource.getString ("CHANGE_MAPPING_MOVE_TO_DEFAULT_MESSAGE"),
                                MessageBox.ICON_INFORMATION,
                                MessageBox.MB_OK,
                                MessageBox.DEF_BUTTON1);
            // The closure listener reacts once the information box closes.
            mb.addWindowListener( new ChangeMappingDialogClosure4(this) );
            mb.setVisible (true);
        }

        // For a default-group mapping, the tree selection moves to row 1.
        if( logicalClusterOrHost == null )
        {
            m_OwningTree.setSelectionRow(1);
        }
    }

    /**
     * Fills m_HostsVector in a fixed order: the default group at index 0, then the clusters sorted
     * by their own comparator, then the hosts sorted by theirs. For example, 2 clusters and 3
     * hosts give 6 slots, with clusters at indexes 1 and 2 and hosts at 3 to 5.
     */
    private void populateHostList()
    {
        StorageArrayInfo saInfo = m_Facade.getStorageArrayInfo();

        m_HostsArray = new Object[saInfo.getClusterInfos().length
                                + saInfo.getHostInfos().length + 1];
        m_HostsVector = new Vector(saInfo.getClusterInfos().length
                                + saInfo.getHostInfos().length + 1);

        // The label bytes are set, but ClientComboRenderer shows a resource string for this entry
        // because it matches it by identity.
        m_DefaultCluster = new ClusterInfo(new Cluster());
        m_DefaultCluster.getLabel().setValue(UnicodeTranslator.getBytes("Default Group"));

        m_HostsArray[0] = m_DefaultCluster;
        m_HostsVector.insertElementAt(m_DefaultCluster, 0);

        int k = 1;
        for (int i=0; i < saInfo.getClusterInfos().length; ++i)
        {
            m_HostsArray[i+k] = saInfo.getClusterInfos()[i];
        }
        StringSorter.sortArraySubset(m_HostsArray, 1, saInfo.getClusterInfos().length+k,
                new ChangeMappingDialogClosure2());
        for (int i=0; i < saInfo.getClusterInfos().length; ++i)
        {
            m_HostsVector.addElement(m_HostsArray[i+k]);
        }
        // Hosts start directly after the last cluster slot.
        k = saInfo.getClusterInfos().length+1;

        for (int i=0; i < saInfo.getHostInfos().length; ++i)
        {
            m_HostsArray[i+k] = saInfo.getHostInfos()[i];
        }
        StringSorter.sortArraySubset(m_HostsArray, k, saInfo.getHostInfos().length+k,
                new ChangeMappingDialogClosure3());

        for (int i=0; i < saInfo.getHostInfos().length; ++i)
        {
            m_HostsVector.addElement(m_HostsArray[i+k]);
        }
    }

    /**
     * Removes the LUN used by mappings[i] from the LUN combo, if it is offered. Items are Integers
     * in ascending order, because they are added from 0 upward and removals keep the order. A LUN
     * above the last item therefore cannot be present and is skipped. While the entry client is
     * still selected, removal goes through removeVolumesMappedLuns so the volume's own LUN
     * survives.
     */
    private void removeLunsFromLunComboBox(LunMappingInfo[] mappings, int i)
    {
        int index = 0;
        m_LunComboCount = m_LunComboBox.getItemCount();
        // Nothing to remove from an empty combo, and getItemAt(-1) below would fail without this
        // check.
        if (m_LunComboCount == 0)
            return;

        if((mappings[i].getLun())
            <= ((Integer)m_LunComboBox.getItemAt(m_LunComboCount-1)).intValue())
        {
            for(index=0; index < m_LunComboCount; index++)
            {
                if(Integer.parseInt((m_LunComboBox.getItemAt(index)).toString())
                    == mappings[i].getLun())
                {
                    // The two are compared by identity, so only the exact entry object chosen on
                    // entry counts.
                    if (m_SelectedClient == m_ClientOnEntry)
                    {
                        removeVolumesMappedLuns (mappings[i], index);
                        return;
                    }
                    else
                    {
                        m_LunComboBox.removeItem(m_LunComboBox.getItemAt(index));
                        m_LunComboCount --;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the LUN only when the mapping belongs to a different volume than m_VolumeRef. For
     * example, the volume's own LUN 5 stays while another volume's LUN 7 goes. With a null
     * m_VolumeRef, or any other mapping type, nothing is removed.
     */
    private void removeVolumesMappedLuns(LunMappingInfo mapInfo, int index)
    {
        // Mapping types: 1 = data volume, 2 = access volume, 3 = snapshot volume.
        if (mapInfo.getMappingType() == 1)
        {
            if( (m_VolumeRef != null) &&
                !(mapInfo.getVolumeInfo().getReference().equals(m_VolumeRef)) )
            {
                    m_LunComboBox.removeItem(m_LunComboBox.getItemAt(index));
                    m_LunComboCount --;
                    return;
            }
        }
        else if (mapInfo.getMappingType() == 3)
        {
            if( (m_VolumeRef != null) &&
                !(mapInfo.getSnapshotVolumeInfo().getReference().equals(m_VolumeRef)) )
            {
                m_LunComboBox.removeItem(m_LunComboBox.getItemAt(index));
                m_LunComboCount --;
                return;
            }
        }
        else if (mapInfo.getMappingType() == 2)
        {
            if( (m_VolumeRef != null) &&
                !(mapInfo.getAccessVolumeInfo().getReference().equals(m_VolumeRef)) )
            {
                m_LunComboBox.removeItem(m_LunComboBox.getItemAt(index));
                m_LunComboCount --;
            }
        }
    }

    /**
     * Rebuilds the LUN list for m_SelectedClient. It offers 0 to max-1 and then strips the LUNs
     * already used. The list is cleared first, so with m_NoLuns set the combo ends up empty and OK
     * is disabled. A placeholder string as the selected client matches neither branch and yields
     * no items.
     */
    private void setLunComboBoxValue()
    {
        Object[] args = new Object[1];
        // The old limit, kept so the label is rewritten only when the limit changes.
        int tempMax = this.m_MaximumVisibleLUNs;

        m_LunComboBox.removeAllItems();

        if(!m_NoLuns )
        {
            if (m_SelectedClient instanceof ClusterInfo)
            {
                if(m_SelectedClient == m_DefaultCluster)
                {
                    // The default group's limit comes from the host-specific values at the array's
                    // default host port type index.
                    this.m_MaximumVisibleLUNs = m_SaInfo.getHostSpecificVals()[m_SaInfo.getDefaultHostPortTypeIndex()].getMaxRestrictedLUNs();
                    for (int index2 = 0; index2 < this.m_MaximumVisibleLUNs; index2++)
                    {
                        m_LunComboBox.addItem(new Integer(index2));
                    }

                    setLunValueForDefaultGroup();
                }
                else
                {
                    // For a real group, its limit comes from MappingUtil. Then the group's own
                    // LUNs and its hosts' LUNs are removed.
                    this.m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_SaInfo, (ClusterInfo)m_SelectedClient);
                    for (int index2 = 0; index2 < this.m_MaximumVisibleLUNs; index2++)
                    {
                        m_LunComboBox.addItem(new Integer(index2));
                    }

                    setLunValueInHGForHG();
                    setLunValueInHostsForHG();
                }
            }
             else if (m_SelectedClient instanceof HostInfo)
             {
                 this.m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_SaInfo, (HostInfo)m_SelectedClient);
                 for (int index2 = 0; index2 < this.m_MaximumVisibleLUNs; index2++)
                 {
                     m_LunComboBox.addItem(new Integer(index2));
                 }

                 setLunValueInHostForHost();

                 // A host in a group also loses the LUNs mapped to its group.
                 if(((HostInfo)m_SelectedClient).getClusterInfo() != null)
                    setLunValueInHGForHost();
            }

            if(tempMax != this.m_MaximumVisibleLUNs)
            {
                // For example, a new limit of 32 makes the label show 31.
                args[0] = new Integer(this.m_MaximumVisibleLUNs - 1);
                m_LunComboBoxLabel.setText(MessageFormat.format(Resource.getString("CHANGE_MAPPING_LUN_LABEL"),args));
            }

            m_LunComboCount = m_LunComboBox.getItemCount();

            // No free LUN for this element: warn, then swap it out of the hosts combo. The first
            // time, a placeholder string goes in at index 0, which shifts the element one place
            // down, hence index+1. Example: [Default, C1, H1] with H1 chosen gives [placeholder,
            // Default, C1]. Changing the combo can fire selection events back into
            // ComboBoxListener, and the flags set here steer those calls.
            if(m_LunComboCount == 0)
            {
                this.m_NoLuns = true;

                String message = Resource.getString("CHANGE_MAPPING_NO_LUNS_ERROR");
                m_LunErrorMessageBox = new MessageBox(this, SamResource.getGlobalString("ERROR"), message, MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
                m_LunErrorMessageBox.setVisible(true);

                m_HostsComboIndex = this.m_HostsCombo.getSelectedIndex();
                this.m_HostsComboDeleted = true;

                // Items are host and group objects or the placeholder string, so this equals check
                // is true only when the placeholder is already at the top.
                if(!m_HostsCombo.getItemAt(0).equals(Resource.getString("CHANGE_MAPPING_HOSTCOMBO_TOPSTRING")))
                {
                    this.m_HostsComboAdded = true;
                    this.m_FirstComeIn = true;
                    m_HostsCombo.insertItemAt(Resource.getString("CHANGE_MAPPING_HOSTCOMBO_TOPSTRING"),0);
                    m_HostsCombo.removeItemAt(this.m_HostsComboIndex+1);
                }
                else
                    m_HostsCombo.removeItemAt(this.m_HostsComboIndex);
             }
            else
            {
                // LUNs exist, so the no-LUN state is cleared and OK is enabled again. The
                // mapping's current LUN is preselected only if it is still offered.
                this.m_NoLuns = false;
                this.m_HostsComboDeleted = false;
                m_OkButton.setEnabled (true);
                // the mapping keeps its LUN when the selected host or group can use it
                for (int index = 0; index < m_LunComboCount; index++)
                    if (((Integer)m_LunComboBox.getItemAt(index)).intValue() == m_SelectedMapping.getLun())
                        m_LunComboBox.setSelectedIndex(index);
            }
        }
         else
        {
            m_OkButton.setEnabled (false);
        }
    }

    /**
     * Removes every LUN used by the default-group mappings.
     */
    private void setLunValueForDefaultGroup()
    {
        LunMappingInfo[] mappings = LunMappingInfo.getDefaultMappings(m_SaInfo);
        for (int i=0; i < mappings.length; i++)
        {
             removeLunsFromLunComboBox(mappings, i);
        }
    }

    /**
     * Removes every LUN the selected group maps itself.
     */
    private void setLunValueInHGForHG()
    {
        for (int i=0; i < ((ClusterInfo)m_SelectedClient).getMappings(m_SaInfo).length; i++)
        {
            removeLunsFromLunComboBox(((ClusterInfo)m_SelectedClient).getMappings(m_SaInfo), i);
        }
    }

    /**
     * Removes the LUNs of the selected host's group. If that group is also the mapping's group,
     * directly or through its host, only the first group mapping that has the mapping's own LUN is
     * kept. Every later mapping is removed.
     */
    private void setLunValueInHGForHost()
    {
        ClusterInfo clInfo = null;
        boolean getLunsFromLunCombo = false;
        if(m_SelectedMapping.getTopologyElement() instanceof HostInfo)
            clInfo = ((HostInfo)(m_SelectedMapping.getTopologyElement())).getClusterInfo();
        else if(m_SelectedMapping.getTopologyElement() instanceof ClusterInfo)
            clInfo = (ClusterInfo)m_SelectedMapping.getTopologyElement();

        // Examine the luns mapped to the selected host's group.
        ClusterInfo temp = ((HostInfo)m_SelectedClient).getClusterInfo();
        // temp is non-null here, because the caller checks getClusterInfo() before calling this
        // method.
        if(temp.equals(clInfo))
            getLunsFromLunCombo = true;

        LunMappingInfo[] mappings = temp.getMappings(m_SaInfo);
        for (int i=0; i < mappings.length; i++)
        {
            if(getLunsFromLunCombo)
            {
                if(m_SelectedMapping.getLun() != mappings[i].getLun())
                    removeLunsFromLunComboBox(mappings, i);
                else
                    getLunsFromLunCombo = false;
            }
             else
            {
                removeLunsFromLunComboBox(mappings, i);
            }
        }
    }

    /**
     * Removes every LUN the selected host maps itself.
     */
    private void setLunValueInHostForHost()
    {
        for (int i=0; i < ((HostInfo)m_SelectedClient).getMappings(m_SaInfo).length; i++)
        {
            removeLunsFromLunComboBox(((HostInfo)m_SelectedClient).getMappings(m_SaInfo), i);
        }
    }

    /**
     * Removes the LUNs of each host in the selected group. The skip flag is set when the loop
     * reaches the mapping's owning host and carries over to later hosts until one mapping with the
     * mapping's LUN has been skipped.
     */
    private void setLunValueInHostsForHG()
    {
        boolean getLunsFromLunCombo = false;
        for (int j=0; j < ((ClusterInfo)m_SelectedClient).getChildCount(m_SaInfo); j++)
        {
            TopologyElement topElement = ((ClusterInfo)m_SelectedClient).getChild(m_SaInfo,j);

            if(topElement.equals(m_SelectedMapping.getTopologyElement()))
                getLunsFromLunCombo = true;

            LunMappingInfo[] mappings = topElement.getMappings(m_SaInfo);

            for (int i=0; i < mappings.length; i++)
            {
                if(getLunsFromLunCombo)
                {
                    if(mappings[i].getLun() != m_SelectedMapping.getLun())
                        removeLunsFromLunComboBox(mappings, i);
                    else
                        getLunsFromLunCombo = false;
                }
                 else
                    removeLunsFromLunComboBox(mappings, i);
            }
        }
    }

    /**
     * Enter in the LUN combo clicks OK, which runs the full validation, and then returns focus to
     * the hosts combo.
     */
    static class EnterKeyListener extends KeyAdapter
    {
        private final ChangeMappingDialog dialog;

        EnterKeyListener(final ChangeMappingDialog dialog)
        {
            this.dialog = dialog;
        }

        public void keyPressed(KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                dialog.m_OkButton.doClick();
                dialog.setInitialFocus(dialog.m_HostsCombo);
            }
        }
    }

    /**
     * Handles each new selection in the hosts combo. Deselect events are ignored, so one change
     * runs the rebuild once. m_SelectedClient is read through the shared vector, so it can be the
     * placeholder string. m_NoLuns is set so that choosing the placeholder gives an empty LUN list
     * with OK disabled.
     */
    class ComboBoxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() != ItemEvent.SELECTED)
            {
                return;
            }

            m_SelectedClient = (m_HostsVector.elementAt(m_HostsCombo.getSelectedIndex()));

            if(ChangeMappingDialog.this.m_HostsComboAdded)
            {
                // The first event after the placeholder is inserted forces the selection onto it.
                if(ChangeMappingDialog.this.m_FirstComeIn)
                {
                    ChangeMappingDialog.this.m_HostsCombo.setSelectedIndex(0);
                    ChangeMappingDialog.this.m_FirstComeIn = false;
                    ChangeMappingDialog.this.m_NoLuns = true;
                }
                if( (ChangeMappingDialog.this.m_HostsCombo.getSelectedItem() == null)
                    || !ChangeMappingDialog.this.m_HostsCombo.getSelectedItem().toString().equals(Resource.getString("CHANGE_MAPPING_HOSTCOMBO_TOPSTRING")))
                {
                    ChangeMappingDialog.this.m_NoLuns = false;
                }
                else
                {
                    ChangeMappingDialog.this.m_NoLuns = true;
                }
            }

            // After an element was removed for having no LUNs, the selection resets to the top
            // entry.
            if(ChangeMappingDialog.this.m_HostsComboDeleted)
            {
                 ChangeMappingDialog.this.m_HostsCombo.setSelectedIndex(0);
                 ChangeMappingDialog.this.m_HostsComboDeleted = false;
            }

            setLunComboBoxValue();
        }
    }

    /**
     * Shows the default group with its resource text, and groups and hosts with formatted labels.
     * Any other value, such as the placeholder string, keeps the text set by the superclass.
     */
    static class ClientComboRenderer extends DefaultListCellRenderer
    {
        private final ChangeMappingDialog dialog;

        ClientComboRenderer(final ChangeMappingDialog dialog)
        {
            this.dialog = dialog;
        }

        public Component getListCellRendererComponent(JList list, Object value,
                                    int index, boolean isSelected, boolean cellHasFocus)
        {
            Object[] args = new Object[1];
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value == dialog.m_DefaultCluster)
            {
                this.setText(Resource.getString("CLUSTER_COMBO_DEFAULT_CLUSTER"));
            }
            else if (value instanceof ClusterInfo)
            {
                args[0] = ((ClusterInfo)value).getClusterLabel();
                this.setText(MessageFormat.format(Resource.getString("CHANGE_MAPPING_CLIENT_CLUSTER"),args));
            }
            else if (value instanceof HostInfo)
            {
                args[0] = ((HostInfo)value).getHostLabel();
                this.setText(MessageFormat.format(Resource.getString("CHANGE_MAPPING_CLIENT_HOST"),args));
            }

            return this;
        }
    }

    /**
     * Right-aligns the LUN numbers in the drop-down list.
     */
    static class LunComboBoxListCellRenderer extends DefaultListCellRenderer
    {
        private final ChangeMappingDialog dialog;

        LunComboBoxListCellRenderer(final ChangeMappingDialog dialog)
        {
            this.dialog = dialog;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                    boolean isSelected, boolean cellHasFocus)
        {
            JLabel aLabel = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            aLabel.setHorizontalAlignment(JLabel.RIGHT);
            return aLabel;
        }
    }
}
