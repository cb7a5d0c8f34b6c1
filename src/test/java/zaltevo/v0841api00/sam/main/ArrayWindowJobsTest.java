/*
 * Drives the array management window (MainFrame) through AmwFixture against an ArrayStub. Jobs
 * such as renaming, deleting, taking offline, failing and reviving are started from menus and
 * answered through dialogs. They are checked in the stub's or facade's state and in the window's
 * logical tree or physical view. Helpers reach private Swing fields by name, touch components on
 * the event thread, and poll with waitFor because the window updates asynchronously. A typical job
 * runs selectRow or clickPhysical, then f.menu, then confirm, then a wait. The rules section
 * checks menu enabling, mnemonics, and the dialogs' refusal of bad input.
 */
package zaltevo.v0841api00.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs of the array management window's configuration view, driven from its menus and dialogs
 * against the array stand-in, and the rules they rest on.
 */
public class ArrayWindowJobsTest
{
	/**
	 * Stays null when the assumption in open skips the test, which is why close checks it.
	 */
	AmwFixture f;

	@Before
	public void open() throws Exception
	{
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		f = AmwFixture.start();
	}

	@After
	public void close()
	{
		if ( f != null )
			f.stop();
	}

	// ---------------------------------------------------------------- helpers

	private JTree logicalTree() throws Exception
	{
		// The logical tree is held inside the frame's configuration view, so it takes two field
		// lookups.
		Object view = f.field( f.m_Frame, "m_ConfigurationView" );
		return (JTree)f.field( view, "m_LogicalViewTree" );
	}

	/** The texts of every row of the logical view, all rows expanded. */
	private Vector treeRows() throws Exception
	{
		final JTree tree = logicalTree();
		final Vector rows = new Vector();
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// getRowCount is read again on each pass, so the children revealed by expanding a
				// row are expanded in turn and the whole tree ends up open.
				for ( int i = 0; i < tree.getRowCount(); i++ )
					tree.expandRow( i );
				// The second pass collects the text of each row's last path component, which is
				// the string the view shows.
				for ( int i = 0; i < tree.getRowCount(); i++ )
					rows.addElement( tree.getPathForRow( i ).getLastPathComponent().toString() );
			}
		} );
		return rows;
	}

	/** Waits for a logical-view row with the given text and selects it. */
	private void selectRow( final String text ) throws Exception
	{
		final JTree tree = logicalTree();
		// Polled because a row may appear only after the window refreshes; each attempt expands
		// the tree and searches it on the event thread.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						for ( int i = 0; i < tree.getRowCount(); i++ )
							tree.expandRow( i );
						for ( int i = 0; i < tree.getRowCount(); i++ )
						{
							TreePath path = tree.getPathForRow( i );
							if ( path.getLastPathComponent().toString().equals( text ) )
							{
								tree.setSelectionPath( path );
								done[0] = true;
								// The first row with matching text is selected and any later
								// duplicates are ignored.
								return;
							}
						}
					}
				} );
				return done[0];
			}
		} );
	}

	/** Clicks the physical-view component that shows the given drive or controller. */
	private void clickPhysical( final String className, final Object info ) throws Exception
	{
		final Object view = f.field( f.m_Frame, "m_ConfigurationView" );
		final Container panel = (Container)f.field( view, "m_PhysicalView" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Every component of the physical view is walked, and the ones that are not of the
				// named class or one of its subclasses are skipped.
				Vector all = AmwFixture.components( panel, Component.class );
				for ( int i = 0; i < all.size(); i++ )
				{
					Component c = (Component)all.elementAt( i );
					if ( !isA( c, className ) )
						continue;
					Object shown;
					try
					{
						// The accessor is chosen from the class name: getDriveInfo for drives and
						// getControllerInfo otherwise.
						java.lang.reflect.Method get = c.getClass().getMethod( className.equals( "PhysicalDrive" )
																				? "getDriveInfo" : "getControllerInfo" );
						get.setAccessible( true );
						shown = get.invoke( c );
					}
					catch ( Exception e )
					{
						throw new RuntimeException( e );
					}
					// Components are matched by reference through same. If none matches,
					// IllegalArgumentException is thrown on the event thread.
					if ( same( shown, info ) )
					{
						Component button;
						try
						{
							button = (Component)f.field( c, className.equals( "PhysicalDrive" ) ? "m_DriveIconButton"
																								: "m_ControllerIconButton" );
						}
						catch ( Exception e )
						{
							throw new RuntimeException( e );
						}
						// A left-button press at (2, 2) with a click count of 1 is dispatched
						// straight to the icon button, which then handles it as a mouse press.
						button.dispatchEvent( new MouseEvent( button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
															  InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1 ) );
						return;
					}
				}
				throw new IllegalArgumentException( "not shown: " + info );
			}
		} );
	}

	private static boolean isA( Object o, String simpleName )
	{
		// Walks up the superclass chain comparing simple names, so an instance of any subclass of
		// the named class also counts.
		for ( Class c = o.getClass(); c != null; c = c.getSuperclass() )
		{
			if ( c.getSimpleName().equals( simpleName ) )
				return true;
		}
		return false;
	}

	private static boolean same( Object a, Object b )
	{
		// Only two DriveInfos or two ControllerInfos can match; mixed or other types give false.
		if ( a instanceof DriveInfo && b instanceof DriveInfo )
			return ((DriveInfo)a).getReference().equals( ((DriveInfo)b).getReference() );
		if ( a instanceof ControllerInfo && b instanceof ControllerInfo )
			return ((ControllerInfo)a).getReference().equals( ((ControllerInfo)b).getReference() );
		return false;
	}

	private String arrayRow()
	{
		return "Storage Array " + f.info().getUserAssignedLabel();
	}

	private String volumeRow( VolumeInfo v )
	{
		// The tree labels a volume with its user label followed by its capacity string in
		// parentheses.
		return v.getUserAssignedLabel() + " (" + Resource.createCapacityString( v.getCapacity() ) + ")";
	}

	/** Waits for a message box of the dialog and returns its text. */
	private String message() throws Exception
	{
		Window box = f.window( "MessageBox" );
		String text = AmwFixture.text( box );
		// Pressing OK and waiting for the box to close keeps a later window lookup from finding
		// this box again.
		f.press( box, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( box );
		return text;
	}

	/** Answers the confirmation the job asks for: types the confirming word where asked, then Yes or OK. */
	private void confirm() throws Exception
	{
		final Window[] box = new Window[1];
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				Window[] windows = Window.getWindows();
				for ( int i = 0; i < windows.length; i++ )
				{
					// Takes any showing MessageBox or ConfirmationDialog other than the main
					// frame; if several show, the last one in getWindows order is used.
					if ( windows[i].isShowing() && windows[i] != f.m_Frame
						 && (isA( windows[i], "MessageBox" ) || isA( windows[i], "ConfirmationDialog" )) )
						box[0] = windows[i];
				}
				return box[0] != null;
			}
		} );
		// A ConfirmationDialog wants the confirming word typed before OK is pressed.
		if ( isA( box[0], "ConfirmationDialog" ) )
		{
			f.typeConfirmation( box[0] );
			f.press( box[0], SamResource.getGlobalString( "OK" ) );
		}
		else
		{
			// The answers are tried in order YES, YESDOT, OK, so a box offering both Yes and OK
			// gets Yes; a box with none of them fails with its text.
			String[] answers = { "YES", "YESDOT", "OK" };
			Vector buttons = AmwFixture.components( box[0], AbstractButton.class );
			for ( int a = 0; a < answers.length; a++ )
			{
				for ( int b = 0; b < buttons.size(); b++ )
				{
					String text = ((AbstractButton)buttons.elementAt( b )).getText();
					if ( SamResource.getGlobalString( answers[a] ).equals( text ) )
					{
						f.press( box[0], text );
						return;
					}
				}
			}
			throw new AssertionError( "no answer in " + AmwFixture.text( box[0] ) );
		}
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void windowShowsArrayGroupsVolumesAndDrives() throws Exception
	{
		// 2L * 1024 * 1024 * 1024 is 2147483648 bytes, written as a long so it does not overflow
		// int.
		VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		selectRow( volumeRow( v ) );
		Vector rows = treeRows();
		assertTrue( rows.contains( arrayRow() ) );
		// The group row reads "Volume Group <sequence number> (RAID 5)", and the test expects the
		// volume's group to be RAID 5.
		assertTrue( rows.toString(), rows.contains( "Volume Group " + v.getVolumeGroupInfo().getSequenceNum() + " (RAID 5)" ) );

		Object view = f.field( f.m_Frame, "m_ConfigurationView" );
		Container panel = (Container)f.field( view, "m_PhysicalView" );
		int drives = 0, controllers = 0;
		Vector all = AmwFixture.components( panel, Component.class );
		for ( int i = 0; i < all.size(); i++ )
		{
						java.lang.reflect.Method get;
			if ( isA( all.elementAt( i ), "PhysicalDrive" ) )
				get = all.elementAt( i ).getClass().getMethod( "getDriveInfo" );
			else if ( isA( all.elementAt( i ), "PhysicalController" ) )
				get = all.elementAt( i ).getClass().getMethod( "getControllerInfo" );
			else
				continue;
			get.setAccessible( true );
			// Components whose accessor returns null are skipped and not counted.
			if ( get.invoke( all.elementAt( i ) ) == null )
				continue;
			if ( isA( all.elementAt( i ), "PhysicalDrive" ) )
				drives++;
			else
				controllers++;
		}
		assertEquals( f.info().getDriveInfos().length, drives );
		// The view must show one component per drive the array reports and exactly two
		// controllers.
		assertEquals( 2, controllers );
	}

	@Test
	public void renameArrayShowsNewNameInWindow() throws Exception
	{
		selectRow( arrayRow() );
		f.menu( "m_MenuItemRenameSA" );
		Window dialog = f.window( "Rename" );
		// Index 0 is the dialog's first text field, which holds the new name.
		f.type( dialog, 0, "Payroll_Array" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		selectRow( "Storage Array Payroll_Array" );
		assertEquals( "Payroll_Array", f.m_Stub.getState().getName() );
	}

	@Test
	public void renameVolumeShowsNewNameInTree() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		selectRow( volumeRow( v ) );
		f.menu( "m_MenuItemRenameVol" );
		Window dialog = f.window( "Rename" );
		f.type( dialog, 0, "Archive" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		selectRow( "Archive (" + Resource.createCapacityString( v.getCapacity() ) + ")" );
	}

	@Test
	public void changePasswordReachesArray() throws Exception
	{
		f.menu( "m_MenuChangePassword" );
		Window dialog = f.window( "PasswordChange" );
		// The old password in field 0 is left empty, and the new and confirming passwords in
		// fields 1 and 2 match, so the stub should record "secret7".
		f.type( dialog, 0, "" );
		f.type( dialog, 1, "secret7" );
		f.type( dialog, 2, "secret7" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		assertEquals( "secret7", f.m_Stub.getState().getPassword() );
	}

	@Test
	public void associatedComponentsOfDriveListItsGroupAndVolumes() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		DriveInfo drive = f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() )[0];
		selectRow( volumeRow( v ) );
		clickPhysical( "PhysicalDrive", drive );
		// the drive's right-click menu, as the physical view opens it
		final java.lang.reflect.Method popup = MainFrame.class.getDeclaredMethod( "createDrivePopupMenu" );
		popup.setAccessible( true );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				try
				{
					popup.invoke( f.m_Frame );
				}
				catch ( Exception e )
				{
					throw new RuntimeException( e );
				}
			}
		} );
		f.menu( "m_PopupMenuItemDriveComponents" );
		Window dialog = f.window( "AssociatedComponentsDialog" );
		JList list = (JList)f.field( dialog, "m_ComponentList" );
		Vector items = new Vector();
		for ( int i = 0; i < list.getModel().getSize(); i++ )
			items.addElement( list.getModel().getElementAt( i ).toString() );
		// The list must hold exactly the drive's volume group followed by the one volume, in that
		// order.
		assertEquals( "[Volume group " + v.getVolumeGroupInfo().getSequenceNum() + ", Volume Data]", items.toString() );
		f.press( dialog, Resource.getString( "CLOSE" ) );
		f.waitClosed( dialog );
	}

	@Test
	public void assignHotSpareFromDriveMenu() throws Exception
	{
		DriveInfo[] drives = f.info().getDriveInfos();
		// The last drive is taken, and no volume is created in this test, so it is offered as a
		// hot spare.
		final DriveInfo spare = drives[drives.length - 1];
		clickPhysical( "PhysicalDrive", spare );
		f.menu( "m_MenuItemSetSpareDrive" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return f.info().getDriveInfoFor( spare.getDriveRef() ).getHotSpare();
			}
		} );
	}

	@Test
	public void deleteVolumeRemovesItFromTree() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		selectRow( volumeRow( v ) );
		f.menu( "m_MenuItemDeleteVol" );
		Window dialog = f.window( "GlobalVolumeDeleteDialog" );
		// The OK button's text is read from the dialog's field rather than from the resources.
		javax.swing.AbstractButton ok = (javax.swing.AbstractButton)f.field( dialog, "m_OkButton" );
		f.press( dialog, ok.getText() );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return f.volume( "Data" ) == null && !treeRows().contains( volumeRow( v ) );
			}
		} );
		// the progress dialog's result line fits beside its 8-pixel margin
		final javax.swing.JLabel result = (javax.swing.JLabel)f.field( f.window( "VolumeOperationProgressDialog" ), "m_ProgressLabel" );
		final String done = SamResource.getResourceBundle( "util/UtilStrings" ).getString( "COMPLETED" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return result.getText().endsWith( done );
			}
		} );
		// The result label's preferred width plus the 8-pixel margin must fit in its parent's
		// width, so the text is not clipped.
		assertTrue( result.getText(), result.getPreferredSize().width + 8 <= result.getParent().getWidth() );
	}

	@Test
	public void placeVolumeGroupOfflineAndOnline() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		final String group = "Volume Group " + v.getVolumeGroupInfo().getSequenceNum() + " (RAID 5)";
		selectRow( group );
		f.menu( "m_MenuItemOfflineVG" );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getVolumeGroupInfoFor( v.getVolumeGroupInfo().getVolumeGroupRef() ).getOffline();
			}
		} );
		// Selecting the array and then the group again makes the menu states reflect the
		// now-offline group.
		selectRow( arrayRow() );
		selectRow( group );
		assertTrue( f.isEnabled( "m_MenuItemOnlineVG" ) );
		assertFalse( f.isEnabled( "m_MenuItemOfflineVG" ) );
		f.menu( "m_MenuItemOnlineVG" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return !f.info().getVolumeGroupInfoFor( v.getVolumeGroupInfo().getVolumeGroupRef() ).getOffline();
			}
		} );
	}

	@Test
	public void failDriveFromDriveMenu() throws Exception
	{
		DriveInfo[] drives = f.info().getDriveInfos();
		final DriveInfo drive = drives[drives.length - 1];
		clickPhysical( "PhysicalDrive", drive );
		f.menu( "m_MenuItemFailDrive" );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDriveInfoFor( drive.getDriveRef() ).getStatus().getValue() == 2;
			}
		} );
	}

	@Test
	public void changeVolumeOwnerShowsNewOwnerInMenu() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		final int owner = v.getCurrentManagerInfo().getPhysicalLocation().getSlot();
		// A volume owned from slot 1 is moved with the slot B item; any other owner is moved with
		// the slot A item.
		final String other = owner == 1 ? "m_MenuVolItemSlotB" : "m_MenuVolItemSlotA";
		selectRow( volumeRow( v ) );
		f.menu( other );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getCurrentManagerInfo().getPhysicalLocation().getSlot() != owner;
			}
		} );
		selectRow( arrayRow() );
		selectRow( volumeRow( v ) );
		// After reselecting the volume, the item for the new owner must show as selected.
		final javax.swing.AbstractButton item = (javax.swing.AbstractButton)f.field( f.m_Frame, other );
		final boolean[] selected = new boolean[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				selected[0] = item.isSelected();
			}
		} );
		assertTrue( selected[0] );
	}

	@Test
	public void deleteVolumeGroupRemovesItsVolumes() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		final String group = "Volume Group " + v.getVolumeGroupInfo().getSequenceNum() + " (RAID 5)";
		selectRow( group );
		f.menu( "m_MenuItemDeleteVG" );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return f.info().getVolumeGroupInfos().length == 0 && !treeRows().contains( group );
			}
		} );
	}

	@Test
	public void reviveFailedDrive() throws Exception
	{
		DriveInfo[] drives = f.info().getDriveInfos();
		final DriveInfo drive = drives[drives.length - 1];
		// The drive is failed through the facade directly and refreshed; the window is then
		// checked for the revive option.
		f.m_Facade.setDriveToFailed( drive );
		f.m_Facade.refresh();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDriveInfoFor( drive.getDriveRef() ).getStatus().getValue() == 2;
			}
		} );
		// clicked again until the window shows the drive as failed
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			// The window may lag behind the facade, so each poll reselects the array and clicks
			// the drive again until Revive is enabled.
			public boolean met() throws Exception
			{
				selectRow( arrayRow() );
				clickPhysical( "PhysicalDrive", drive );
				return f.isEnabled( "m_MenuItemReviveDrive" );
			}
		} );
		f.menu( "m_MenuItemReviveDrive" );
		confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDriveInfoFor( drive.getDriveRef() ).getStatus().getValue() == 1;
			}
		} );
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void volumeMenuItemsFollowSelection() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2L * 1024 * 1024 * 1024 );
		selectRow( arrayRow() );
		// With the array selected, the volume and group items are disabled.
		assertFalse( f.isEnabled( "m_MenuItemRenameVol" ) );
		assertFalse( f.isEnabled( "m_MenuItemDeleteVG" ) );
		selectRow( volumeRow( v ) );
		assertTrue( f.isEnabled( "m_MenuItemRenameVol" ) );
		assertFalse( f.isEnabled( "m_MenuItemFailDrive" ) );
		// a plain volume (no snapshot, not a repository) has no associated components item
		assertFalse( f.isEnabled( "m_MenuItemAssociatedComponents" ) );
		// every menu and item of the menu bar underlines a letter of its own text
		Vector items = new Vector( Arrays.asList( f.m_Frame.getJMenuBar().getComponents() ) );
		for ( int i = 0; i < items.size(); i++ )
		{
			if ( !(items.elementAt( i ) instanceof JMenuItem) )
				continue;
			JMenuItem item = (JMenuItem)items.elementAt( i );
			if ( item instanceof JMenu )
				items.addAll( Arrays.asList( ((JMenu)item).getMenuComponents() ) );
			int m = item.getMnemonic();
			// A mnemonic of 0 means none. Otherwise its key code must appear in the upper-cased
			// text; letter key codes equal the upper-case characters, so 'R' is 82.
			assertTrue( item.getText() + " " + (char)m, m == 0 || item.getText().toUpperCase().indexOf( m ) >= 0 );
		}
	}

	@Test
	public void emptyArrayNameIsNotSent() throws Exception
	{
		String before = f.m_Stub.getState().getName();
		selectRow( arrayRow() );
		f.menu( "m_MenuItemRenameSA" );
		Window dialog = f.window( "Rename" );
		f.type( dialog, 0, "" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		// OK with an empty name closes the dialog, but the stub keeps its old name.
		assertEquals( before, f.m_Stub.getState().getName() );
	}

	@Test
	public void passwordConfirmationMismatchIsRefused() throws Exception
	{
		f.menu( "m_MenuChangePassword" );
		Window dialog = f.window( "PasswordChange" );
		f.type( dialog, 1, "secret7" );
		f.type( dialog, 2, "secret8" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		assertTrue( message().contains( Resource.getString( "PASSWORD_CHANGE_MISMATCH" ) ) );
		// On a mismatch the password stays empty and the dialog stays open for correction.
		assertEquals( "", f.m_Stub.getState().getPassword() );
		assertTrue( dialog.isShowing() );
	}

	@Test
	public void cacheFlushStopAboveStartIsRefused() throws Exception
	{
		f.menu( "m_MenuItemCacheSettings" );
		Window dialog = f.window( "CacheSettings" );
		// Field 0 is set to 20 and field 1 to 50; this pairing is refused, and then a non-numeric
		// value in field 1 is refused too.
		f.type( dialog, 0, "20" );
		f.type( dialog, 1, "50" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		assertTrue( message().contains( Resource.getString( "CACHE_SETTINGS_STOP_ABOVE_START" ) ) );
		f.type( dialog, 1, "abc" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		assertTrue( message().contains( Resource.getString( "CACHE_SETTINGS_INVALID_PERCENT" ) ) );
		assertTrue( dialog.isShowing() );
	}
}
