/*
 * Builds a Swing panel that draws one physical tray of a storage array: a titled border, a column
 * of lettered controller slots, a row of drive slots, and a button that opens a tray-components
 * dialog. Layout is absolute, and m_CurrentX, m_CurrentY and m_TrayWidth work as a shared cursor
 * that addControllers, addDrives and addComponentsButton advance in that order. The constructor
 * then sizes the panel from where the cursor ends. Slot widgets start empty and are filled from
 * the array's controller and drive records whose location names a valid slot. Mouse presses and
 * space-bar keystrokes on slot icons are forwarded to the tray's handlers, such as mouseClickDrive
 * and keyClickDrive.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Location;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class GenericTray extends PhysicalTray 
{
	//  Construct generic tray.
	public GenericTray( Window parent, StorageArrayFacade arrayFacade, TrayInfo trayInfo )
	{
		super();
		String			title;

		// With a null layout, every child is placed by setBounds from the running cursor; the
		// 275x120 size is only provisional and is replaced at the end of the constructor.
		setLayout( null );
		setSize( 275, 120 );
		setForeground( new Color(0) );
		setBackground( UIManager.getColor("window") );

		m_TrayInfo = trayInfo;
		m_ArrayFacade = arrayFacade;
		m_Parent = parent;
		StorageArrayInfo arrayInfo = m_ArrayFacade.getStorageArrayInfo();

		// Tray type values 1, 3 and 7 get the controller-tray title; every other value gets the
		// drive-tray title.
		switch ( trayInfo.getType().getValue() )
		{
		case 1:
		case 3:
		case 7:
			//	This will be an controller tray.
			title = Resource.getString( "CONTROLLER_TRAY_TITLE" );
			break;
		default:
			//	This will be an expansion tray.
			title = Resource.getString( "DRIVE_TRAY_TITLE" );
			break;
		}
		
		//	Append the tray id unless it is unspecified.
		if ( trayInfo.getTrayId()!=-1 )
			title += Integer.toString( trayInfo.getTrayId() );

		//	Put out the border and label.
		TitledBorder trayBorder = new TitledBorder( new LineBorder(UIManager.getColor("textText"))
		, title );
		
		trayBorder.setTitlePosition( TitledBorder.TOP );
		trayBorder.setTitleJustification( TitledBorder.LEFT );
		trayBorder.setTitleColor( UIManager.getColor("textText") );

		setBorder( trayBorder );
				
		// Order matters: controllers advance m_CurrentY first, drives are then laid out below
		// them, and the button is centered on the final m_CurrentY.
		addControllers( arrayInfo.getControllerInfos() );

		addDrives( arrayInfo.getDriveInfos() );

		addComponentsButton();

		updateTrayComponents();

		//  Set the drive array bounds
		Rectangle rect = getBounds();
		// Width comes from the widest child plus the button; height is the last row's bottom plus
		// 3 pixels. With no slots at all, the height would be INDENT_Y 17 + 3 = 20.
		rect.width = m_TrayWidth;
		rect.height = m_CurrentY + 3;
		setBounds( rect );
		setPreferredSize( getSize() );
	}
	
	private void addComponentsButton()
	{
		//  Load the component button icon.
		Icon componentsButtonIcon;

		//  Load the visible icon data
		componentsButtonIcon = Resource.getIcon( getClass(), "ICON_COMPONENTS_BUTTON_OPTIMAL" );

		//  Cache some geometry
		int componentButtonY = ( m_CurrentY / 2 ) - ( componentsButtonIcon.getIconHeight() / 2 );

		//  Add some distance between the components and the button
		m_TrayWidth += HORIZONTAL_GAP;

		//  Create and position the component button
		m_ComponentsButton = new JButton();
		// The button is 8 pixels larger than the icon in each direction, to make room for the
		// focus, empty and bevel borders nested inside it.
		m_ComponentsButton.setBounds( m_TrayWidth, componentButtonY, componentsButtonIcon.getIconWidth() + 8, componentsButtonIcon.getIconHeight() + 8 );
		m_ComponentsButton.setOpaque( true );
		m_ComponentsButton.setFocusPainted( true );
		m_ComponentsButton.setIcon( componentsButtonIcon );
		m_ComponentsButton.addActionListener( new ComponentsButtonListener() );
		m_ComponentsButton.setBorder( BorderFactory.createCompoundBorder( new FocusHighlightBorder(), BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ), BorderFactory.createBevelBorder( BevelBorder.RAISED ) ) ) );

		//  Add some distance between the components and the button
		m_TrayWidth += m_ComponentsButton.getBounds().width + HORIZONTAL_GAP;

		//  Add the button to the panel
		add( m_ComponentsButton );
	}

	private void addControllers( ControllerInfo[] controllerInfos )
	{
		// A one-element char array lets the label be incremented in place, giving A, B, C for
		// successive slots.
		char[]    slotLabel = { 'A' };
		PhysicalController physicalController = null;
		
		//  Create the controllers.
		int numControllers = m_TrayInfo.getNumControllerSlots();
		
		// The array is allocated even for zero slots, so m_PhysicalControllers is an empty array
		// rather than null after an early return.
		m_PhysicalControllers = new PhysicalController[numControllers];

		if (numControllers < 1)
		{
			return;
		}
		
		for (int controllerNumber = 0; controllerNumber < numControllers; controllerNumber++)
		{
			//  Create and position the slot identifier
			WorkaroundJLabel slotIdentifier = new WorkaroundJLabel();
			slotIdentifier.setText( new String( slotLabel ) );
			// Each slot letter takes a 15x15 box, 4 pixels below the top of its row, and the
			// controller starts right after it.
			slotIdentifier.setBounds( m_CurrentX, m_CurrentY + 4, 15, 15 );
			add( slotIdentifier );

			//  Advance to the next slot number
			slotLabel[0]++;

			//  Advance the horizontal position
			m_CurrentX += slotIdentifier.getBounds().width;

			//  Create the controller and add to the array.
			physicalController = new PhysicalController( null );
			
			physicalController.setBounds(m_CurrentX, 
									m_CurrentY, 
									physicalController.getPreferredSize().width, 
									physicalController.getPreferredSize().height);
			physicalController.m_ControllerIconButton.addMouseListener( new ControllerMouseListener( this, physicalController ) );
			physicalController.m_ControllerIconButton.registerKeyboardAction( new KeyListenerControllerSpacebar( physicalController ), KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0, false), JComponent.WHEN_FOCUSED );
			add(physicalController);

			//  See if we have a new maximum horizontal position
			if (m_TrayWidth < m_CurrentX + physicalController.getBounds().width - 3)
				m_TrayWidth = m_CurrentX + physicalController.getBounds().width - 3;

			//  Reset the horizontal position
			m_CurrentX = INDENT_X;

			//  Advance the vertical position
			m_CurrentY += physicalController.getBounds().height;

			//  Add the newly created contoller to the physical controllers array
			m_PhysicalControllers[controllerNumber] = physicalController;
		}

		// Only controllers that match a slot are added to m_PhysicalObjects; a record with a null
		// location leaves its slot empty.
		for (int controllerNumber = 0; controllerNumber < controllerInfos.length; controllerNumber++)
		{
			ControllerInfo controllerInfo = controllerInfos[controllerNumber];

			Location controllerLocation = controllerInfo.getPhysicalLocation();

			if (controllerLocation!=null)
			{
				// Locations use 1-based slots, so slot 1 maps to index 0; a slot outside the array
				// is logged at trace level 9 and skipped.
				int zbcControllerSlot = controllerLocation.getSlot() - 1;
				if ( zbcControllerSlot > m_PhysicalControllers.length-1 || zbcControllerSlot < 0 )
				{
					Trace.println( 9, "Invalid controller slot number " + controllerLocation.getSlot() );
				    continue;
				}
			    m_PhysicalControllers[zbcControllerSlot].updateObject( controllerInfo );
				m_PhysicalObjects.addElement(m_PhysicalControllers[zbcControllerSlot]);
			}
		}
	}

	private void addDrives( DriveInfo[] driveInfos )
	{
		PhysicalDrive physicalDrive;
		
		//  Create the drive array.
		int numDrives = m_TrayInfo.getNumDriveSlots();

		m_PhysicalDrives = new PhysicalDrive[numDrives];

		if (numDrives < 1)
		{
			return;
		}
		
		physicalDrive = null;

		// Drives form one horizontal row that starts at the current x, which is INDENT_X after the
		// controller loop.
		for (int driveNumber = 0; driveNumber < numDrives; driveNumber++)
		{
			//	Create the drive and add to the array.
			physicalDrive = new PhysicalDrive( null );
			physicalDrive.setBounds(m_CurrentX, 
									m_CurrentY, 
									physicalDrive.getPreferredSize().width, 
									physicalDrive.getPreferredSize().height);
			// m_TrayWidth follows the right edge of the last drive placed, since drives only move
			// rightward.
			m_CurrentX += physicalDrive.getPreferredSize().width;
			if (m_TrayWidth < m_CurrentX)
				m_TrayWidth = m_CurrentX;

			physicalDrive.m_DriveIconButton
				.addMouseListener(new DriveMouseListener(this, physicalDrive));
			physicalDrive.m_DriveIconButton.registerKeyboardAction
				( new KeyListenerDriveSpacebar( physicalDrive )
				, KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0, false )
				, JComponent.WHEN_FOCUSED
				);
			// Ctrl+Space calls keyClickDrive with true, while plain Space passes false.
			physicalDrive.m_DriveIconButton.registerKeyboardAction
				( new KeyListenerDriveSpacebarControl( physicalDrive )
				, KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, InputEvent.CTRL_MASK, false )
				, JComponent.WHEN_FOCUSED
				);
			m_PhysicalDrives[driveNumber] = physicalDrive;

			// Every drive slot, filled or empty, is added to m_PhysicalObjects, unlike
			// controllers.
			m_PhysicalObjects.addElement(physicalDrive);

			add(physicalDrive);
		}
		
		if ( numDrives > 0 )
		{
		    // The whole drive row takes the height of the last drive, so y moves down by one row.
		    m_CurrentY += physicalDrive.getBounds().height;
		}
		
		for (int driveNumber = 0; driveNumber < driveInfos.length; driveNumber++)
		{
			DriveInfo driveInfo = (DriveInfo)driveInfos[driveNumber];

			Location driveLocation = driveInfo.getPhysicalLocation();
			
			if (driveLocation != null)
			{
				//  Skip drives with status 6 and drives located in another tray.
				if (  driveInfo.getStatus().getValue() != 6 
					&& (m_TrayInfo == null || m_TrayInfo.getReference().equals(driveLocation.getTrayRef())))
				{

					int zbcSlot = driveLocation.getSlot();

					// Valid slots run from 1 to numDrives; for example, with 12 slots, slot 12
					// fills index 11 and slot 13 is logged and skipped.
					if ( zbcSlot > numDrives || zbcSlot < 1)
					{
						Trace.println( 9, "Invalid drive slot number " + zbcSlot );
					    continue;
					}

					m_PhysicalDrives[zbcSlot-1].updateObject(driveInfo);
				}
			}
		}
	}

	//------------------------------------------------------------------------------------------
	//--- Utility Classes
	//------------------------------------------------------------------------------------------

	static class DriveMouseListener extends MouseAdapter
	{
	    /**
	     * The listener is static and holds the tray explicitly; it reacts to mousePressed, not to
	     * a completed click.
	     */
	    PhysicalDrive m_Drive;
	    private final GenericTray tray;
	    
	    public DriveMouseListener(GenericTray tray, PhysicalDrive drive)
	    {
			this.tray = tray;
	        m_Drive = drive;
	    }

	    public void mousePressed(MouseEvent e)
	    {
	    	tray.mouseClickDrive( e, m_Drive );
	    }
	}

	static class ControllerMouseListener extends MouseAdapter
	{
	    PhysicalController m_Controller;
	    private final GenericTray tray;
	    
	    public ControllerMouseListener(GenericTray tray, PhysicalController controller)
	    {
			this.tray = tray;
	        m_Controller = controller;
	    }

	    public void mousePressed(MouseEvent e)
	    {
	    	tray.mouseClickController( e, m_Controller );
	    }
	}
	
	/**
	 * Inner, non-static listeners reach keyClickController and keyClickDrive through the enclosing
	 * tray instance.
	 */
	class KeyListenerControllerSpacebar implements ActionListener
	{
	    PhysicalController m_Controller;
	    
	    public KeyListenerControllerSpacebar(PhysicalController controller)
	    {
	        m_Controller = controller;
	    }

	    public void actionPerformed( ActionEvent event )
	    {
			keyClickController( event, m_Controller );
	    }
	}

	class KeyListenerDriveSpacebar implements ActionListener
	{
	    PhysicalDrive m_Drive;
	    
	    public KeyListenerDriveSpacebar(PhysicalDrive drive)
	    {
	        m_Drive = drive;
	    }

	    public void actionPerformed( ActionEvent event )
	    {
			keyClickDrive( event, m_Drive, false );
	    }
	}

	class KeyListenerDriveSpacebarControl implements ActionListener
	{
	    PhysicalDrive m_Drive;
	    
	    public KeyListenerDriveSpacebarControl(PhysicalDrive drive)
	    {
	        m_Drive = drive;
	    }

	    public void actionPerformed( ActionEvent event )
	    {
			keyClickDrive( event, m_Drive, true );
	    }
	}

	class ComponentsButtonListener implements ActionListener
	{
	    public void actionPerformed( ActionEvent event )
	    {
			// The parent's cursor is saved so it can be restored once setVisible on the dialog
			// returns.
			Cursor saveCursor = m_Parent.getCursor();

			// The source check keeps this listener from acting on events fired by any other
			// component.
			if ( m_ComponentsButton == event.getSource() )
			{
				m_Parent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
				new TrayComponentsDialog( m_Parent, m_ArrayFacade, m_TrayInfo ).setVisible( true );
				m_Parent.setCursor(saveCursor);
			}
	    }
	}

	//------------------------------------------------------------------------------------------
	//--- Static class constants
	//------------------------------------------------------------------------------------------
	
	static final int INDENT_X                 = 12;
	/**
	 * This is the starting y for the first row, which leaves room below the titled border's
	 * caption.
	 */
	static final int INDENT_Y                 = 17;
	
	/**
	 * This gap is added both before and after the components button, so the button adds its width
	 * plus 20 pixels to the tray width.
	 */
	static final int HORIZONTAL_GAP           = 10;


	//------------------------------------------------------------------------------------------
	//--- Instance variables
	//------------------------------------------------------------------------------------------
	int m_CurrentX      = INDENT_X;
	/**
	 * These cursor fields belong to the instance and are valid only during construction; each
	 * layout method reads and advances them.
	 */
	int m_CurrentY      = INDENT_Y;

	/**
	 * Starting at INDENT_X means the tray width is never less than the indent, even with no slots.
	 */
	int m_TrayWidth     = INDENT_X;

	//  The host parent window
	Window m_Parent;

}
