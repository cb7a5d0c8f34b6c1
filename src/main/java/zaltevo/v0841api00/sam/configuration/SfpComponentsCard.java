/*
 * Builds the SFP section of a tray components view: one entry per SfpInfo, made of a status icon,
 * a multi-line status text and a spacer, plus a count label and a list label. buildSfpLabelIcon
 * tallies m_FailedCount and m_UnknownCount as entries are built. buildTrayComponentsListLabel
 * picks its icon from those tallies, so the list label reflects only entries built before it.
 * Location text is derived by looking up the SFP's parent controller, ESM or minihub in
 * m_StorageArrayInfo.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.ControllerSFP;
import zaltevo.v0841api00.symbol.Minihub;
import zaltevo.v0841api00.symbol.SFPParentTypeData;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SfpComponentsCard extends ComponentsCard { 
  /**
   * Slot numbers compared against the ESM's physical location slot in getSfpStatusText.
   */
  private static final int LOCATION_LEFT = 1;
  private static final int LOCATION_RIGHT = 2;
  
  /**
   * Platform line separator, appended after the minihub location text.
   */
  final String NEWLINE = System.getProperty("line.separator");
  StorageArrayInfo m_StorageArrayInfo;

  /* Default constructor */
  public SfpComponentsCard(Object[] components, StorageArrayInfo arrayInfo) {
    super(components);
    m_StorageArrayInfo = arrayInfo;
    // m_StorageArrayInfo is assigned before buildComponentCard runs, so any lookups in
    // getSfpStatusText reached from the build find it set.
    buildComponentCard();
  }
  
  /* Adds a panel to the component card */
  protected JComponent buildComponentEntry(Object obj) {
    // Each component passed in must be an SfpInfo; the cast throws ClassCastException otherwise.
    SfpInfo sfp = (SfpInfo) obj;

    Component spacing = Box.createVerticalStrut(20);
    JPanel panel = new JPanel(new GridBagLayout());

    JLabel icon = buildSfpLabelIcon(sfp);
    ((GridBagLayout)panel.getLayout()).setConstraints(icon, 
      getIconConstraints());
    panel.add(icon);

    JTextArea text = getSfpStatusText(sfp);
    ((GridBagLayout)panel.getLayout()).setConstraints(text, 
      getTextAreaConstraints());
    text.setBackground(panel.getBackground());
    // A 24-pixel left margin sets the text off from the icon.
    text.setMargin(new Insets(0,24,0,0));
    panel.add(text);

    /* Add white space between sfp entries */
    ((GridBagLayout)panel.getLayout()).setConstraints(spacing, 
      getStrutConstraints());
    panel.add(spacing);
    return panel;
  }

  /* Builds the component panel label */
  protected JLabel buildComponentPanelLabel() {
    JLabel componentPanelLabel = new WorkaroundJLabel();
    setFontToBold(componentPanelLabel);
    // m_TotalCount fills the single placeholder in the count string.
    m_OneArgument[0] = Integer.toString(m_TotalCount);
    componentPanelLabel.setText(MessageFormat.format(
      Resource.getString("TRAY_COMPONENTS_SFP_COUNT"), 
      m_OneArgument));
    return componentPanelLabel;
  }

  /* Builds the left panel icon */
  private JLabel buildSfpLabelIcon(SfpInfo aSfp) {
    JLabel label = new WorkaroundJLabel();

    // Status values 2 and 3 both count as failed and 4 counts as unknown; any other value shows
    // the optimal icon without touching a counter.
    switch (aSfp.getStatus().getValue()) {
      case 2 : {
        ++m_FailedCount;
        label.setIcon(Resource.getIcon(this.getClass(), 
          "ICON_GBIC_FAILED"));
        break;
      }
      case 3: {
        ++m_FailedCount;
        label.setIcon(Resource.getIcon(this.getClass(), 
          "ICON_GBIC_FAILED"));
        break;
      }
      case 4: {
        ++m_UnknownCount;
        label.setIcon(Resource.getIcon(this.getClass(),
          "ICON_GBIC_NEEDS_ATTENTION")); 
        break;
      }
      default: {
        label.setIcon(Resource.getIcon(this.getClass(), 
          "ICON_GBIC_OPTIMAL"));
      }
    }
    return label;
  }

  /* Returns a component */
  protected JLabel buildTrayComponentsListLabel() {
    JLabel listBoxLabel = new WorkaroundJLabel();
    // Failed outranks needs-attention, which outranks optimal, so one failed SFP among many
    // optimal ones gives the failed icon.
    if (m_FailedCount > 0) {
      listBoxLabel.setIcon(Resource.getIcon(this.getClass(), 
        "ICON_GBIC_FAILED"));
    } else {
        if (m_UnknownCount > 0) {
          listBoxLabel.setIcon(Resource.getIcon(this.getClass(), 
            "ICON_GBIC_NEEDS_ATTENTION"));
        } else {
            listBoxLabel.setIcon(Resource.getIcon(this.getClass(), 
              "ICON_GBIC_OPTIMAL"));      
          }
      }    
    listBoxLabel.setText(Resource.getString("TRAY_COMPONENTS_SFP"));
    listBoxLabel.setDisplayedMnemonic(
      Resource.getChar("TRAY_COMPONENTS_SFP_MNEMONIC"));
    return listBoxLabel;
  }

  /* Returns the status text for an sfp */
  private JTextArea getSfpStatusText(SfpInfo aSfp) {
    SFPParentTypeData theData = aSfp.getParentData();
    JTextArea text = getComponentTextArea();
    // A fixed 11-point plain font is set before any text is appended.
    Font font = new Font("MS Sans Serif", Font.PLAIN, 11);
    text.setFont(font);
    text.append(Profile.getSFPStatusFor(aSfp, 0));
    
    // Parent type 3 selects a controller SFP, 1 an ESM and 2 a minihub; any other value appends
    // the error string.
    if (aSfp.getParentData().getSfpParentType().getValue() == 3) {
      ControllerSFP contSfp = aSfp.getParentData().getControllerSFP();
      ControllerInfo controller = m_StorageArrayInfo.getControllerInfoFor(
        contSfp.getParentController());
      m_OneArgument[0] = controller.getControllerSlotName();
      // Controller SFP type 1 uses the host string and any other type the drive string; both take
      // the controller slot name as their argument.
      if (contSfp.getControllerSFPType().getValue() == 1) {
        text.append(MessageFormat.format(
          Resource.getString("TRAY_COMPONENTS_CONTROLLER_HOST_SFP"), 
          m_OneArgument));
        text.append("\n");        
      } else {
          text.append(MessageFormat.format(
            Resource.getString("TRAY_COMPONENTS_CONTROLLER_DRIVE_SFP"), 
            m_OneArgument));
          text.append("\n");        
        }
    } else if (theData.getSfpParentType().getValue() == 1) {
               int slot = m_StorageArrayInfo.getEsmInfoFor(
                aSfp.getParentData().getParentEsm()).getPhysicalLocation()
                .getSlot();
               // ESM slot 1 reads as left and 2 as right; any other slot gives the
               // unknown-location string.
               if (slot == LOCATION_LEFT) {
                 text.append(Resource.getString("TRAY_COMPONENTS_ESM_SFP_LEFT"));               
               } else if (slot == LOCATION_RIGHT) {
                   text.append(Resource.getString("TRAY_COMPONENTS_ESM_SFP_RIGHT"));
                 } else {
                     text.append(
                       Resource.getString("TRAY_COMPONENTS_SFP_LOCATION_UNKNOWN"));
                   }
    } else if (theData.getSfpParentType().getValue() == 2) {
               Minihub minihub = m_StorageArrayInfo.getMinihubInfoFor(
                aSfp.getParentData().getParentMinihub());
               // Minihub type 1 formats two arguments, the controller slot name and the channel;
               // type 2 formats the channel alone; anything else appends the error string.
               if (minihub.getMinihubData().getMinihubType().getValue() == 1) {
                   ControllerInfo controller = m_StorageArrayInfo.getControllerInfoFor(
                     minihub.getMinihubData().getParentController());
                   m_TwoArguments[0] = controller.getControllerSlotName();                     
                   m_TwoArguments[1] = Integer.toString(minihub.getChannel());

                   text.append(MessageFormat.format(
                     Resource.getString("TRAY_COMPONENTS_HOST_MINIHUB_GBIC"),
                     m_TwoArguments));

                 } else if (minihub.getMinihubData().getMinihubType().getValue() == 2) {
                            m_OneArgument[0] = Integer.toString(minihub.getChannel());

                            text.append(MessageFormat.format(
                              Resource.getString("TRAY_COMPONENTS_DRIVE_MINIHUB_SFP"), 
                              m_OneArgument));

                          } else {
                              text.append(Resource.getString("TRAY_COMPONENTS_ERROR_STRING"));                
                            }
                 // Appended after every minihub case, the error case included.
                 text.append(NEWLINE);
               } else {
                   text.append(Resource.getString("TRAY_COMPONENTS_ERROR_STRING"));                                
                 }
    // Retrieve the profile data
    text.append(Profile.getSFPProfileFor(aSfp, 0));    
    // Profile data is appended last, after the status and location lines, whatever the parent
    // type.
    return text;    
  }   
}
