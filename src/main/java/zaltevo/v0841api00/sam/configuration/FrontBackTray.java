package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.symbol.Location;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/*
 * Shows a tray as a single front and back layout: the drives are drawn
 * in front and the controllers in back.
 */
public class FrontBackTray extends PhysicalTray {

  static final int INDENT_X = 12;
  static final int INDENT_Y = 17;

  /** X location to start drawing the next component on the Tray. */
  int m_CurrentX = FrontBackTray.INDENT_X;

  /** Y location to start drawing the next component on the Tray. */
  int m_CurrentY = FrontBackTray.INDENT_Y;

  /** Temporary Variable used to resize the tray dimensions if necessary. */
  int m_TrayWidth = FrontBackTray.INDENT_X;

  /** Offset from one component to another horizontally within the tray. */
  static final int HORIZONTAL_GAP = 10;

  final int FRONT_BACK_LABELS_WIDTH = 225;
  final int FRONT_BACK_LABELS_HEIGHT = 15;
  final int GAP = 5;

  Window m_Parent = null;

  /** FrontBackTray Constructor. */
  public FrontBackTray( Window parent, StorageArrayFacade arrayFacade, TrayInfo trayInfo ) {

    Dimension cardDimensions = new Dimension( 275, 160 );

    JLabel frontLabel = new JLabel(Resource.getString("TRAY_FRONT_LABEL"));
    JLabel backLabel = new JLabel(Resource.getString("TRAY_BACK_LABEL"));
    JPanel fBottomBorder = new JPanel(null);
    fBottomBorder.setBorder(BorderFactory.createEtchedBorder());

    m_TrayInfo = trayInfo;
    m_ArrayFacade = arrayFacade;
    m_Parent = parent;
    StorageArrayInfo arrayInfo = arrayFacade.getStorageArrayInfo();

    setLayout(null);
    setSize(cardDimensions);
    setMinimumSize(cardDimensions);

    setForeground(new Color(0));

    setBackground(UIManager.getColor("window"));

    //Set Title
    Object[] oneArg = new Object[1];
    oneArg[0] = Integer.toString(trayInfo.getTrayId());
    String titleString = MessageFormat.format(Resource.getString("FRONT_BACK_TRAY_TITLE"), oneArg);

    if ( trayInfo.getType().getValue() == 3 )
      m_TrayType = 3;
    else
      m_TrayType = 8;

    TitledBorder titledBorder1 = new TitledBorder( new LineBorder(UIManager.getColor("textText")), titleString );
    titledBorder1.setTitlePosition( TitledBorder.TOP );
    titledBorder1.setTitleJustification( TitledBorder.LEFT );
    titledBorder1.setTitleColor( UIManager.getColor("textText") );
    setBorder( titledBorder1 );

    frontLabel.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, FRONT_BACK_LABELS_HEIGHT );
    add(frontLabel);
    m_CurrentY += FRONT_BACK_LABELS_HEIGHT;

    //draw front components (ie drives)
    addDrives( arrayInfo.getDriveInfos() );
    //add etchedBorder
    fBottomBorder.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, 2 );
    add( fBottomBorder );
    m_CurrentY += GAP;
    backLabel.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, FRONT_BACK_LABELS_HEIGHT );
    add(backLabel);
    m_CurrentY += FRONT_BACK_LABELS_HEIGHT;

    m_CurrentX = INDENT_X;

    //draw back components (ie controllers)
    addControllers( arrayInfo.getControllerInfos() );

    addComponentsButton();

    updateTrayComponents();

    Rectangle trayBounds = this.getBounds();
    trayBounds.width = m_TrayWidth;
    trayBounds.height = m_CurrentY + GAP + GAP;
    setBounds(trayBounds);

    this.setPreferredSize( getSize() );

  } // End FrontBackTray Constructor

  /** This is called to locate, size and create the components Button object
      on the tray and adjust the tray width if necessary. */
  private void addComponentsButton() {

    PhysicalController physicalController = null;
    Icon buttonIcon = Resource.getIcon(this.getClass(),"ICON_COMPONENTS_BUTTON_OPTIMAL");
    int buttonX = HORIZONTAL_GAP;

    //Calculate the y coordinate of the button.
    int buttonY = (m_CurrentY / 2) - (buttonIcon.getIconHeight() / 2);

    //Calculate the x coord the button will start on the tray.
    buttonX = m_TrayWidth + HORIZONTAL_GAP;

    //Create the button object using the icon.
    m_ComponentsButton = new JButton();
    m_ComponentsButton.setBounds( buttonX, buttonY, 8 + buttonIcon.getIconWidth(), 8 + buttonIcon.getIconHeight() );
    m_ComponentsButton.setIcon(buttonIcon);
    m_ComponentsButton.addActionListener( new ComponentsButtonListener() );
    m_ComponentsButton.setBorder( BorderFactory.createCompoundBorder( new FocusHighlightBorder(), BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1,1,1,1),BorderFactory.createBevelBorder(BevelBorder.RAISED)) ) );

    //Widen the tray to make room for the button.
    m_TrayWidth = buttonX + m_ComponentsButton.getBounds().width + HORIZONTAL_GAP;

    //Add the button object to the tray.
    add(m_ComponentsButton);

  } // End addComponentsButton;

  /** This is called during the construction of a Tray to allow the handling of
      controllers that are contained within that tray.  The controller
      information and the layout structure of the tray must be known before
      the smallest elements in the tray, the controllers, can be created.
      That is what this method accomplishes. */
  private void addControllers( ControllerInfo[] controllers ) {

    PhysicalController physicalController = null;
    ControllerInfo controllerInfo = null;
    Location controllerPhysicalLocation = null;
    char[] slotString = null;
    JLabel theLabel = null;
    int numControllerSlots;

    //draw label for controller 0
    slotString = new char[1];
    slotString[0] = 'A';

    numControllerSlots = m_TrayInfo.getNumControllerSlots();
    m_PhysicalControllers = new PhysicalController[numControllerSlots];

    //Nothing to draw without controller slots.
    if ( numControllerSlots < 1 )
      return;

    //Iterate through the controller slots and build the screen layout.
    for (int i=0;i<numControllerSlots;i++) {

      //draw the label
      theLabel = new JLabel();
      theLabel.setText(new String(slotString));
      theLabel.setBounds( m_CurrentX, m_CurrentY + 4, 10, 25 );
      add(theLabel);
      slotString[0]++;
      m_CurrentX += theLabel.getBounds().width;

      //get the info if that exists
      if ( controllers.length - 1 < i )
        controllerInfo = null;
      else
        controllerInfo = controllers[i];

      physicalController = new SideBySideController( m_TrayType, controllerInfo );
      physicalController.setBounds(m_CurrentX, m_CurrentY, physicalController.getPreferredSize().width, physicalController.getPreferredSize().height);

      //draw/update the buttons
      physicalController.m_ControllerIconButton.addMouseListener(new ControllerMouseListener(this,physicalController));
      physicalController.m_ControllerIconButton.registerKeyboardAction( new KeyListenerControllerSpacebar( physicalController ), KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0, false ), JComponent.WHEN_FOCUSED );

      //add to tray and adjust tray's size
      add(physicalController);
      if ( m_TrayWidth < m_CurrentX + physicalController.getBounds().width - 3 )
        m_TrayWidth = m_CurrentX + physicalController.getBounds().width - 3; //puts 3 pixel border on right hand side
      m_CurrentX += physicalController.getBounds().width + HORIZONTAL_GAP / 2;

      m_PhysicalControllers[i] = physicalController;

    } //end for

    //set the new Y for the tray (to be used to set the end of the tray)
    if ( m_PhysicalControllers.length > 0 )
      m_CurrentY += m_PhysicalControllers[0].getBounds().height;

    //now start fill out the physical objects with information
    for (int i=0; i<controllers.length; i++) {
      controllerInfo = controllers[i];
      controllerPhysicalLocation = controllerInfo.getPhysicalLocation();
      if ( controllerPhysicalLocation != null )
      {
        int controllerSlot = controllerPhysicalLocation.getSlot();

        // Slots are numbered from 1.
        controllerSlot--;

        if ( controllerSlot > m_PhysicalControllers.length - 1 || controllerSlot < 0 )
          Trace.println( 9, "Invalid controller slot number " + controllerPhysicalLocation.getSlot() );
        else
          m_PhysicalControllers[controllerSlot].updateObject( controllerInfo );
      }
    }
    //for tooltips and selecting components
    //add tray component objects
    for ( int i=0; i < m_PhysicalControllers.length; i ++ ) {
      m_PhysicalObjects.addElement( m_PhysicalControllers[i] );
    }

  } //end addControllers

  /** This is called during the construction of a Tray to allow the handling of
      drives that are contained within that tray.  The drive information and
      the layout structure of the tray must be known before the smallest
      elements in the tray, the drives, can be created. That is what this
      method accomplishes. */
  private void addDrives( DriveInfo[] arrayDrives ) {

    PhysicalDrive physicalDrive = null;
    Location drivePhysicalLocation = null;
    DriveInfo driveInfo = null;
    int numDriveSlots;

    numDriveSlots = m_TrayInfo.getNumDriveSlots();
    m_PhysicalDrives = new PhysicalDrive[numDriveSlots];

    if ( numDriveSlots < 1 )
      return;

    for (int i=0;i<numDriveSlots;i++) {
      physicalDrive = new PhysicalDrive(null);
      physicalDrive.setBounds(m_CurrentX, m_CurrentY, physicalDrive.getPreferredSize().width, physicalDrive.getPreferredSize().height);
      m_CurrentX += physicalDrive.getPreferredSize().width;
      if ( m_TrayWidth < m_CurrentX )
        m_TrayWidth = m_CurrentX;

      physicalDrive.m_DriveIconButton.addMouseListener(new DriveMouseListener(this,physicalDrive));
      physicalDrive.m_DriveIconButton.registerKeyboardAction( new KeyListenerDriveSpacebar( physicalDrive ), KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0, false ), JComponent.WHEN_FOCUSED );
      physicalDrive.m_DriveIconButton.registerKeyboardAction( new KeyListenerDriveSpacebarControl( physicalDrive ), KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, InputEvent.CTRL_MASK, false ), JComponent.WHEN_FOCUSED );

      m_PhysicalDrives[i] = physicalDrive;
      //add tray component objects
      m_PhysicalObjects.addElement( m_PhysicalDrives[i] );
      add(physicalDrive);
    }

    if ( numDriveSlots > 0 )
      m_CurrentY += physicalDrive.getBounds().height;

    for ( int i=0; i < arrayDrives.length; i ++ ) {

      driveInfo = arrayDrives[i];

      //Get the physical location of the drive.
      drivePhysicalLocation = driveInfo.getPhysicalLocation();
      if ( drivePhysicalLocation != null && driveInfo.getStatus().getValue () != 6 ){

        //find the corresponding physical drive object for this virtual drive
        //only if drive is in the correct physical tray
        if ( m_TrayInfo == null || m_TrayInfo.getReference().equals( drivePhysicalLocation.getTrayRef() ) ) {
          int driveSlot = drivePhysicalLocation.getSlot();
          if ( driveSlot > numDriveSlots || driveSlot < 1 )
            Trace.println(9,"Invalid drive slot number " + driveSlot );
          else {
            driveSlot--;
            m_PhysicalDrives[driveSlot].updateObject( driveInfo );
          }
        } //end if
      } //end if
    } //end for

  } // End addDrives

  static class DriveMouseListener extends MouseAdapter {

    private final FrontBackTray tray;
    PhysicalDrive m_Drive = null;

    public DriveMouseListener (FrontBackTray tray,PhysicalDrive drive) {
      this.tray = tray;
      m_Drive = drive;
    }

    public void mousePressed( MouseEvent event) {
      
      tray.mouseClickDrive(event,m_Drive );
    }
  }

  static class ControllerMouseListener extends MouseAdapter {

    private final FrontBackTray tray;

    PhysicalController m_Controller = null;

    public ControllerMouseListener(FrontBackTray tray,PhysicalController controller) {
      this.tray = tray;
      m_Controller = controller;
    }

    public void mousePressed( MouseEvent event) {
      
      tray.mouseClickController(event,m_Controller);
    }
  }

  /** This is called for an actionListener on the m_ComponentsButton.  It
      displays the tray components dialog. */
  class ComponentsButtonListener implements ActionListener {

    public void actionPerformed( ActionEvent actionEvent ) {

      Cursor originalCursor = m_Parent.getCursor();

      if ( FrontBackTray.this.m_ComponentsButton == actionEvent.getSource() ) {

        m_Parent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

        TrayComponentsDialog trayComponentsDialog = new TrayComponentsDialog( m_Parent, m_ArrayFacade, m_TrayInfo );
        trayComponentsDialog.setVisible(true);

        m_Parent.setCursor( originalCursor );

      } //end if

    } //end actionPerformed

  } // End ComponentsButtonListener class

  //handles the spacebar on a controller button
  class KeyListenerControllerSpacebar implements ActionListener {

    PhysicalController m_Controller = null;

    public KeyListenerControllerSpacebar( PhysicalController controller ) {
      m_Controller = controller;
    }

    public void actionPerformed( ActionEvent event ) {
      keyClickController( event, m_Controller );
    }

  } //end KeyListenerControllerSpacebar

  //handles the spacebar on a drive button
  class KeyListenerDriveSpacebar implements ActionListener {

    PhysicalDrive m_Drive = null;

    public KeyListenerDriveSpacebar( PhysicalDrive drive ) {
      m_Drive = drive;
    }

    public void actionPerformed( ActionEvent event ) {
      final int controlFlag = 0;
      keyClickDrive( event, m_Drive, false);
    }

  } //end KeyListenerDriveSpacebar

  //handles control+spacebar on a drive button
  class KeyListenerDriveSpacebarControl implements ActionListener {

    PhysicalDrive m_Drive = null;

    public KeyListenerDriveSpacebarControl( PhysicalDrive drive ) {
      m_Drive = drive;
    }

    public void actionPerformed( ActionEvent event ) {
      final int controlFlag = 1;
      keyClickDrive( event, m_Drive, true );
    }

  } //end KeyListenerDriveSpacebarControl

}
