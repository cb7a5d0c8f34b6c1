/*
 * Builds a configuration card with one bordered panel per battery, each holding a status text and
 * a reset button, plus a list label whose icon reflects the worst battery status seen. The
 * constructor sizes three parallel per-battery arrays, then builds the card. Each call to
 * buildComponentEntry fills the slot at m_BatteryCounter, counts that battery's status and then
 * advances the counter. A reset click stores the button's index and opens a yes/no confirmation
 * whose listener starts a background task. That task resets the battery's age, refreshes the
 * facade and rewrites only that battery's text.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.ComponentRef;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class BatteryComponentsCard extends ComponentsCard implements ActionListener
{
  /**
   * Replaced on every reset click; the background task is bound to whichever box is current when
   * it is created.
   */
  ConfirmationBox m_ResetMessageBox;
  Window m_Parent;
  StorageArrayFacade m_StorageArrayFacade;
  StorageArrayInfo m_StorageArrayInfo;

  BatteryInfo [] m_BatteryInfos;

  JButton [] m_ResetButtons;
  TextAreaNoFocus [] m_BatteryTextAreas;

  /**
   * Next free slot in m_BatteryInfos, m_ResetButtons and m_BatteryTextAreas, advanced once per
   * built entry.
   */
  int m_BatteryCounter = 0;
  /**
   * Index of the battery whose reset button was last pressed; stays -1 until a click matches a
   * button, and the reset task reads it when it runs.
   */
  int m_ResetBatteryOffset = -1;

  public BatteryComponentsCard(Object [] components, StorageArrayFacade storageArrayFacade, Window sPopupParent)
  {
    super(components);

    m_StorageArrayFacade = storageArrayFacade;
    m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
    m_Parent = sPopupParent;

    // The arrays must exist before buildComponentCard, because building each entry writes into
    // them by index.
    m_BatteryInfos = new BatteryInfo[components.length];
    m_ResetButtons = new JButton[components.length];
    m_BatteryTextAreas = new TextAreaNoFocus[components.length];

    buildComponentCard();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object [] temp = new Object[1];
    String sMessage;

    // Buttons are matched by identity; if nothing matches, the offset keeps its previous value.
    for(int i = 0; i < m_BatteryInfos.length; i++)
    {
      if (e.getSource() == m_ResetButtons[i])
      {
        m_ResetBatteryOffset = i;
        break;
      }
    }

    // With two or more batteries the message names a controller: index 0 gives CONTROLLER_A, any
    // other index gives CONTROLLER_B, so pressing the second button (offset 1) names B.
    if (m_BatteryInfos.length > 1)
    {
      if (m_ResetBatteryOffset == 0)
        temp[0] = Resource.getString("CONTROLLER_A");
      else
        temp[0] = Resource.getString("CONTROLLER_B");

      sMessage = java.text.MessageFormat.format(Resource.getString("TRAY_COMPONENTS_CONFIRM_DUAL_RESET_TEXT"), temp);
    }
    else
    {
      sMessage = Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TEXT");
    }

    m_ResetMessageBox = new ConfirmationBox(m_Parent, Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TITLE"), sMessage, MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
    m_ResetMessageBox.setActionListener(new ResetBatteryListener());
    m_ResetMessageBox.setVisible(true);
  }

  protected JComponent buildComponentEntry(Object component)
  {
    JPanel cPanel = new JPanel(new GridBagLayout());
    JPanel bPanel;
    GridBagConstraints gbc;
    JLabel dummyLabel = new WorkaroundJLabel();
    TitledBorder tb;

    // Entries are stored in build order, so slot i of every array refers to the same battery.
    m_BatteryInfos[m_BatteryCounter] = (BatteryInfo)component;
    bPanel = new JPanel(new GridBagLayout());


    // Panel for the battery.

    gbc = new GridBagConstraints();
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.weightx = 1;
    gbc.weighty = .1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(15,15,0,15);
    ((GridBagLayout)cPanel.getLayout()).setConstraints(bPanel, gbc);
    cPanel.add(bPanel);

    // Create the reset button
    m_ResetButtons[m_BatteryCounter] = new JButton();
    m_ResetButtons[m_BatteryCounter].setText(Resource.getString("TRAY_COMPONENTS_RESET"));

    // Only the first battery gets the plain mnemonic; every later battery shares the B mnemonic.
    if (m_BatteryCounter == 0)
      m_ResetButtons[m_BatteryCounter].setMnemonic(Resource.getChar("TRAY_COMPONENTS_RESET_MNEMONIC"));
    else
      m_ResetButtons[m_BatteryCounter].setMnemonic(Resource.getChar("TRAY_COMPONENTS_RESET_B_MNEMONIC"));

    m_ResetButtons[m_BatteryCounter].addActionListener(this);

    // The text area takes the panel's background so the status text blends into the bordered
    // panel.
    m_BatteryTextAreas[m_BatteryCounter] = new TextAreaNoFocus(bPanel.getBackground(), buildStatusText((BatteryInfo)component));
    m_BatteryTextAreas[m_BatteryCounter].revalidate();

    // The counters feed buildTrayComponentsListLabel, so each built entry adds to the icon choice.
    updateStatusCounters(m_BatteryInfos[m_BatteryCounter]);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(0,15,0,15);
    ((GridBagLayout)bPanel.getLayout()).setConstraints(m_BatteryTextAreas[m_BatteryCounter], gbc);
    bPanel.add(m_BatteryTextAreas[m_BatteryCounter]);

    // Add the reset button.
    gbc = new GridBagConstraints();
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(5,15,5,15);
    ((GridBagLayout)bPanel.getLayout()).setConstraints(m_ResetButtons[m_BatteryCounter], gbc);
    bPanel.add(m_ResetButtons[m_BatteryCounter]);

    // Increase the offset for the next battery.
    m_BatteryCounter++;

    // Build a titled border to graphically distinguish the batteries.
    tb = new TitledBorder(" "+Resource.getString("TRAY_COMPONENTS_BORDER_BATTERY")+ " ");
    tb.setTitlePosition(TitledBorder.TOP);
    tb.setTitleJustification(TitledBorder.LEFT);
    tb.setTitleColor(UIManager.getColor("textText"));

    bPanel.setBorder(tb);

    return cPanel;
  }

  protected JLabel buildComponentPanelLabel()
  {
    // Returns null, so this card supplies no label for the component panel.
    return null;
  }

  final String buildStatusText(BatteryInfo component)
  {
    // Each property's toString is followed by a newline, so two properties "a" and "b" give
    // "a\nb\n", and an empty vector gives an empty string.
    String sResult = "";
    Vector batteryProperties = Profile.getBatteryPropertiesFor(component, m_StorageArrayInfo);

    for (int i = 0; i < batteryProperties.size(); i++)
    {
      sResult += (batteryProperties.elementAt(i).toString() + "\n");
    }

    // Clear the property list once the text is built.
    batteryProperties.removeAllElements();

    return sResult;
  }

  protected JLabel buildTrayComponentsListLabel()
  {
    JLabel temp = new WorkaroundJLabel();

    // First check critical errors.
    if (m_FailedCount > 0 || m_RemovedCount > 0)
    {
      temp.setIcon(Resource.getIcon(getClass(), "ICON_BATTERY_FAILED"));
    }
    // Then check lesser errors.
    else if (m_UnknownCount > 0 || m_NearExpirationCount > 0)
    {
      temp.setIcon(Resource.getIcon(getClass(), "ICON_BATTERY_NEEDS_ATTENTION"));
    }
    // In the absense of error conditions, set the component icon
    // to the default icon.
    else
    {
      temp.setIcon(Resource.getIcon(getClass(), "ICON_BATTERY_OPTIMAL"));
    }

    temp.setText(Resource.getString("TRAY_COMPONENTS_BATTERY"));
    temp.setDisplayedMnemonic(Resource.getChar("TRAY_COMPONENTS_BATTERY_MNEMONIC"));

    return temp;
  }

  private void updateStatusCounters(BatteryInfo bInfo)
  {
    // Status values: 3 near expiration, 4 failed, 5 removed, 6 unknown.
    switch (bInfo.getStatus().getValue())
    {
    case 3:
      m_NearExpirationCount++;
      break;
    case 4:
      m_FailedCount++;
      break;
    case 5:
      m_RemovedCount++;
      break;
    case 6:
      m_UnknownCount++;
      break;
    // Any other status value leaves all four counters unchanged.
    default:
      break;
    }
  }

  class ResetBatteryListener implements ActionListener
  {
    public void actionPerformed(ActionEvent EvtObj)
    {
      // The task is tied to the current confirmation box, and performOp holds the reset itself.
      BackgroundTask task = new BackgroundTask(m_ResetMessageBox)
      {
        public void performOp()	throws ManagementOperationFailedException
        {
          // The reference is captured first so the same battery can be looked up again in the
          // refreshed array info.
          ComponentRef cRef = m_BatteryInfos[m_ResetBatteryOffset].getBatteryRef();

          BatteryParamsUpdateDescriptor setBatteryUpdate = new BatteryParamsUpdateDescriptor();

          // Only the age-reset flag is set, so no other battery parameter is included in the
          // update.
          setBatteryUpdate.setResetBatteryAge(true);
          setBatteryUpdate.setComponent(cRef);

          m_StorageArrayFacade.setBatteryParams(setBatteryUpdate);
          // refresh storage array facade
          m_StorageArrayFacade.refresh();

          // update battery status
          m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
          // The stored info is replaced with the refreshed one, so a later text rebuild or reset
          // uses current data.
          m_BatteryInfos[m_ResetBatteryOffset] = m_StorageArrayInfo.getBatteryInfoFor(cRef);

          // Update the battery status
          m_BatteryTextAreas[m_ResetBatteryOffset].setText(buildStatusText(m_BatteryInfos[m_ResetBatteryOffset]));
        }
      };
      // Nothing from the reset runs until the task is started here.
      task.start();
    }
  }

}
