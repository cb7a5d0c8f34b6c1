package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.GbicInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.ControllerGBIC;
import zaltevo.v0841api00.symbol.GBICParentTypeData;
import zaltevo.v0841api00.symbol.Minihub;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Represents the Gbics Tab in the component Dialog page of SAM.
 */
public class GbicComponentsCard extends ComponentsCard {

  private static final int LOCATION_LEFT = 1;
  private static final int LOCATION_RIGHT = 2;
  StorageArrayInfo m_StorageArrayInfo = null;

  public GbicComponentsCard(final Object[] titles,StorageArrayInfo storageArrayInfo) {
    super(titles);
    m_StorageArrayInfo = storageArrayInfo;
    buildComponentCard();
  }

  protected JComponent buildComponentEntry(Object o) {


    GridBagLayout gridBagLayout = null;
    Component vertStrut = Box.createVerticalStrut(20);

    //set up main panel for the gbic status line
    JPanel theComponentPanel = new JPanel(new GridBagLayout());

    //create the label icon
    JLabel theComponentIconLabel = buildGbicLabelIcon((GbicInfo)o);

    //set constraints the icon
    gridBagLayout = (GridBagLayout)theComponentPanel.getLayout();
    gridBagLayout.setConstraints(theComponentIconLabel,getIconConstraints());
    theComponentPanel.add(theComponentIconLabel);

    //create the associated text string showing status
    JTextArea statusText = getGbicStatusText((GbicInfo)o);
    //set constraints for gbic gap from icon
    gridBagLayout = (GridBagLayout)theComponentPanel.getLayout();
    gridBagLayout.setConstraints(statusText,getTextAreaConstraints());
    statusText.setBackground(theComponentPanel.getBackground());
    statusText.setMargin( new Insets( 0, 24, 0, 0));
    theComponentPanel.add(statusText);

    // Set constraints for the trailing strut.
    gridBagLayout = (GridBagLayout)theComponentPanel.getLayout();
    gridBagLayout.setConstraints(vertStrut,getStrutConstraints());
    theComponentPanel.add(vertStrut);

    return theComponentPanel;
  }

  protected JLabel buildComponentPanelLabel() {
    String status = null;

    //Create label.
    JLabel theTabLabel = new WorkaroundJLabel();

    setFontToBold(theTabLabel);

    m_OneArgument[0] = Integer.toString( m_TotalCount );
    status = MessageFormat.format( Resource.getString( "TRAY_COMPONENTS_GBIC_COUNT" ), m_OneArgument );
    theTabLabel.setText( status );

    return theTabLabel;
  }

  /**
   * Create Icon for label in Gbic line in the component list.
   */
  private JLabel buildGbicLabelIcon(GbicInfo gbicInfo) {
    //Pick the icon from the gbic status and count failed and unknown
    //gbics.  Else, set the icon to its OPTIMAL value.
    JLabel theIcon = new WorkaroundJLabel();
    switch ( gbicInfo.getStatus().getValue() )
    {
      case 2:
      case 3:
        m_FailedCount++;
        theIcon.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_FAILED") );
        break;

      case 4:
        m_UnknownCount++;
        theIcon.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_NEEDS_ATTENTION") );
        break;

      default:
        theIcon.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_OPTIMAL") );
        break;

    } //end of switch

    return theIcon;
  }

  /**
   * Creates the Gbic tab label; its icon reflects the worst status found.
   * @return        The Gbic tab label.
   */
  protected JLabel buildTrayComponentsListLabel() {
    //Create label
    JLabel theTabLabel = new WorkaroundJLabel();
    // Use the failed icon if we found failed components, the attention icon
    // if we found unknown ones.  Else, set the icon to its OPTIMAL value.
    if ( m_FailedCount > 0 )
      theTabLabel.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_FAILED") );
    else if ( m_UnknownCount > 0 )
      theTabLabel.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_NEEDS_ATTENTION") );
    else
      theTabLabel.setIcon( Resource.getIcon(this.getClass(),"ICON_GBIC_OPTIMAL") );

    theTabLabel.setText( Resource.getString("TRAY_COMPONENTS_GBIC") );
    theTabLabel.setDisplayedMnemonic( Resource.getChar("TRAY_COMPONENTS_GBIC_MNEMONIC") );

    return theTabLabel;
  }

  /**
   * @param gbicInfo -
   *          A GbicInfo object to get the text status information from.
   * @return - A text area holding the status lines.
   */
  private JTextArea getGbicStatusText(GbicInfo gbicInfo) {
    ControllerInfo controllerInfo = null;
      GBICParentTypeData gbicLocationData = gbicInfo.getParentData();
      int portFlag = gbicInfo.getGbicPort().getValue();

    // Create the object and add Strings.
    JTextArea gbicStatusText = new TextAreaNoFocus();
    gbicStatusText.setLineWrap(false);
    // Gbic Status
    m_OneArgument[0] = Profile.getComponentStatusString(8,gbicInfo.getStatus().getValue());
    gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_GBIC_STATUS"),m_OneArgument));
    gbicStatusText.append( NEWLINE );


    //Start putting in the various status strings for the gbic.
    if ( gbicLocationData.getGbicParentType().getValue() == 3 )
    {

      ControllerGBIC controllerGBIC = gbicLocationData.getControllerGBIC();
      controllerInfo = m_StorageArrayInfo.getControllerInfoFor( controllerGBIC.getParentController() );
      m_OneArgument[0] = controllerInfo.getControllerSlotName();
      if ( controllerGBIC.getControllerGBICType().getValue() == 1 )
      {
        gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_CONTROLLER_HOST_GBIC"),m_OneArgument));
      }
      else if ( controllerGBIC.getControllerGBICType().getValue() == 2 )
      {
        gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_CONTROLLER_DRIVE_GBIC"),m_OneArgument));
      }
      else
      {
        gbicStatusText.append( Resource.getString("TRAY_COMPONENTS_ERROR_STRING") );
      }
    }
    else if ( gbicLocationData.getGbicParentType().getValue() == 1 )
    {
      int locX = m_StorageArrayInfo.getEsmInfoFor(gbicInfo.getParentData().getParentEsm()).getPhysicalLocation().getSlot();
      if ( locX == LOCATION_LEFT )
      {
        gbicStatusText.append( Resource.getString( "TRAY_COMPONENTS_ESM_GBIC_LEFT" ) );
      }
      else if ( locX == LOCATION_RIGHT )
      {
        gbicStatusText.append( Resource.getString( "TRAY_COMPONENTS_ESM_GBIC_RIGHT" ) );
      }
      else
      {
        gbicStatusText.append(Resource.getString("TRAY_COMPONENTS_GBIC_LOCATION_UNKNOWN"));
      }

    }
    else if ( gbicLocationData.getGbicParentType().getValue() == 2 )
    {
      Minihub minihubInfo = m_StorageArrayInfo.getMinihubInfoFor(gbicInfo.getParentData().getParentMinihub());
     
      if ( minihubInfo.getMinihubData().getMinihubType().getValue() == 1 )
      {
        ControllerInfo ctrlrInfo = m_StorageArrayInfo.getControllerInfoFor( minihubInfo.getMinihubData().getParentController());
        m_TwoArguments[0] = ctrlrInfo.getControllerSlotName();
        m_TwoArguments[1] = Integer.toString( minihubInfo.getChannel());
        gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_HOST_MINIHUB_GBIC"),m_TwoArguments));
      }
      else if ( minihubInfo.getMinihubData().getMinihubType().getValue() == 2 )
      {
        m_OneArgument[0] = Integer.toString( minihubInfo.getChannel());
        gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_DRIVE_MINIHUB_GBIC"),m_OneArgument));
      }
    }
    gbicStatusText.append( NEWLINE );

    if ( portFlag == 1 )
    {
      gbicStatusText.append( Resource.getString("TRAY_COMPONENTS_ESM_GBIC_IN") );
    }
    else if ( portFlag == 2 )
    {
      gbicStatusText.append( Resource.getString("TRAY_COMPONENTS_ESM_GBIC_OUT") );
    }
    else
    {
      gbicStatusText.append( Resource.getString("TRAY_COMPONENTS_ERROR_STRING") );
    }
    gbicStatusText.append( NEWLINE );
    m_OneArgument[0] = Profile.getGBICTypeString(gbicInfo.getGbicType().getValue());
    gbicStatusText.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_GBIC_TYPE"),m_OneArgument));

    return gbicStatusText;
  }
}
