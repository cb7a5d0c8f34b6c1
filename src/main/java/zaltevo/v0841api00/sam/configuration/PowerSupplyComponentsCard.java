/*
 * Builds the card for a tray's power supplies. Each entry shows a status icon beside the supply's
 * status properties, a bold title shows the total count, and the group label's icon sums up the
 * worst status seen. buildPowerSupplyIcon increments the failed, removed and unknown counters as
 * it chooses each icon, and buildTrayComponentsListLabel reads those counters. The group icon
 * therefore reflects only the entries already built.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;
import zaltevo.v0841api00.sam.profile.TrayProfileUtils;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PowerSupplyComponentsCard
  extends ComponentsCard
{
  public PowerSupplyComponentsCard(Object[] information)
  {
    super(information);
    buildComponentCard();
  }

  protected JComponent buildComponentEntry(Object information)
  {
    GridBagLayout gbLayout;
    JPanel componentPanel;
    JLabel powerSupplyIcon = new WorkaroundJLabel();
    JTextArea powerSupplyStatusText;
    
    // Every information element must be a PowerSupplyInfo, otherwise this cast throws
    // ClassCastException.
    PowerSupplyInfo powerSupplyInfo = (PowerSupplyInfo) information;
    
    // Add a strut...
    Component strut = Box.createVerticalStrut(20);
    
    // Create the panel.
    gbLayout = new GridBagLayout();
    componentPanel = new JPanel(gbLayout);

    // Add the icon to the panel.
    powerSupplyIcon = buildPowerSupplyIcon(powerSupplyInfo);
    componentPanel.add(powerSupplyIcon, getIconConstraints());
    
    // Add the status text to the panel.
    powerSupplyStatusText = buildPowerSupplyStatusText(powerSupplyInfo);
    // The text area takes the panel's background, so the text blends with the entry.
    powerSupplyStatusText.setBackground(componentPanel.getBackground());
    // A 20-pixel left margin separates the text from the icon.
    powerSupplyStatusText.setMargin(new Insets(0, 20, 0, 0));
    
    componentPanel.add(powerSupplyStatusText, getTextAreaConstraints());
    
    // Add the strut.
    gbLayout.setConstraints(strut, getStrutConstraints());
    componentPanel.add(strut);
    
    return componentPanel;
  }
  
  protected JLabel buildComponentPanelLabel()
  {
    String titleText;
    JLabel labelArea;
    
    labelArea = new WorkaroundJLabel();
    setFontToBold(labelArea);
    // The total count fills placeholder {0} of the localized title, for example "4" for a tray
    // with four power supplies.
    m_OneArgument[0] = Integer.toString(m_TotalCount);
    titleText = Resource.getString("TRAY_COMPONENTS_POWER_SUPPLY_COUNT");
    titleText = MessageFormat.format(titleText, m_OneArgument);
    labelArea.setText(titleText);

    return labelArea;
  }
  
  protected JLabel buildPowerSupplyIcon(PowerSupplyInfo powerSupplyInfo)
  {
    JLabel componentIcon;

    componentIcon = new WorkaroundJLabel();
    
    // Status values 2 and 3 both use the failed icon but increment separate counters, value 4 uses
    // the needs-attention icon, and any other value gets the optimal icon without counting.
    switch (powerSupplyInfo.getStatus().getValue() )
    {
      case 2:
        m_FailedCount++;
        componentIcon.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
        break;
      case 3:
        m_RemovedCount++;
        componentIcon.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
        break;
      case 4:
        m_UnknownCount++;
        componentIcon.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_NEEDS_ATTENTION"));
        break;
      default:
        componentIcon.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_OPTIMAL"));
    }

    return componentIcon;
  }

  protected JTextArea buildPowerSupplyStatusText(PowerSupplyInfo powerSupplyInfo)
  {
    int propertyIndex;
    JTextArea statusTextArea;
    Vector componentStatusProperties;
    
    // Text is appended to the area from getComponentTextArea, one property per line.
    statusTextArea = getComponentTextArea();
    
    // Set the font for the component's status text.
    statusTextArea.setFont(new Font("MS Sans Serif",
                                    Font.PLAIN,
                                    11));
    
    // Get the power supply properties.
    componentStatusProperties
    = TrayProfileUtils.getPowerSupplyPropertiesFor(powerSupplyInfo);
    
    // Display the power supply properties.  Start at index 1 to avoid showing
    // the component identifier.
    for (propertyIndex = 1;
         propertyIndex < componentStatusProperties.size();
         propertyIndex++)
    {
      statusTextArea.append(componentStatusProperties.elementAt(propertyIndex).toString() + "\n");
    }
    
    return statusTextArea;
  }
  
  protected JLabel buildTrayComponentsListLabel()
  {
    JLabel powerSupplyLabel = new WorkaroundJLabel();

    // Failed or removed outranks unknown. For example, one removed supply and two unknown ones
    // give the failed icon, and only with all counters at zero is the optimal icon shown.
    if (m_FailedCount > 0
        || m_RemovedCount > 0)
    {
      powerSupplyLabel.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
    }
    else if (m_UnknownCount > 0)
    {
      powerSupplyLabel.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_NEEDS_ATTENTION"));
    }
    else
    {
      powerSupplyLabel.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_OPTIMAL"));
    }
    
    // Set the label for the power supplies group.
    powerSupplyLabel.setText(Resource.getString("TRAY_COMPONENTS_POWER_SUPPLY"));
    powerSupplyLabel.setDisplayedMnemonic(Resource.getChar("TRAY_COMPONENTS_POWER_SUPPLY_MNEMONIC"));
      
    return powerSupplyLabel;
  }

}
