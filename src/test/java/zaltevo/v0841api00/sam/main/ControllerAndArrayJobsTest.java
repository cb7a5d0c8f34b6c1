/*
 * Drives jobs of the array management window end to end: each test opens a menu item, fills or
 * answers the dialog it brings up, then polls the array data or the array stub's private state
 * until the change shows. The AmwFixture f is the shared state, built before every test and
 * stopped after it. Helpers reach private Swing fields and methods by reflection, read widgets on
 * the event thread through AmwFixture.onEdt, and read the stub's state under that state object's
 * monitor. Some tests first change the stub's state, call standInChanged() and refresh the facade,
 * so the window meets a failed, passive, offline or moved component. confirm() has to follow the
 * action that opens a confirmation box, because it waits for such a box to show.
 */
package zaltevo.v0841api00.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Storage array, controller, volume group, volume and drive jobs of the array management window
 * that ArrayWindowJobsTest leaves out, each driven from its menu item through its dialog to the
 * array stand-in and back to the window.
 */
public class ControllerAndArrayJobsTest
{
	/**
	 * One binary gigabyte, 1,073,741,824 bytes. The long factor keeps 2 * GB (2,147,483,648) from
	 * overflowing int, which tops out one below that.
	 */
	static final long GB = 1024L * 1024 * 1024;

	/**
	 * The fixture for the running test. It stays null when the assumption in open() skips the
	 * test.
	 */
	AmwFixture f;

	@Before
	public void open() throws Exception
	{
		// A failed assumption skips the test instead of failing it when no windows can be shown. f
		// is then never assigned, which is why close() checks it for null.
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
		// Two private hops: from the frame to its configuration view, then from that view to its
		// logical tree.
		return (JTree)f.field( f.field( f.m_Frame, "m_ConfigurationView" ), "m_LogicalViewTree" );
	}

	/** The logical-view row selected now. */
	private String selectedRow() throws Exception
	{
		final JTree tree = logicalTree();
		// A one-element array carries the result out of the anonymous Runnable, because Java only
		// lets it capture final locals.
		final String[] text = new String[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// With nothing selected the path is null and the method returns null. Callers that
				// test prefixes wrap the result in String.valueOf to cope with that.
				TreePath path = tree.getSelectionPath();
				text[0] = path == null ? null : path.getLastPathComponent().toString();
			}
		} );
		return text[0];
	}

	/** Clicks the physical-view component that shows the given drive or controller. */
	private void clickPhysical( final String className, final Object info ) throws Exception
	{
		// The physical view panel holds one component per drive and per controller. It is reached
		// through the same configuration view as the logical tree.
		final Container panel = (Container)f.field( f.field( f.m_Frame, "m_ConfigurationView" ), "m_PhysicalView" );
		// Only the exact name "PhysicalDrive" selects the drive accessor and the drive icon
		// button. Any other name uses the controller ones.
		final boolean drive = className.equals( "PhysicalDrive" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				try
				{
					// Walks every component under the panel in order. The first component whose
					// class, or a superclass of it, has the given simple name and that shows an
					// info with an equal reference gets clicked.
					Vector all = AmwFixture.components( panel, Component.class );
					for ( int i = 0; i < all.size(); i++ )
					{
						Component c = (Component)all.elementAt( i );
						if ( !isA( c, className ) )
							continue;
						// getMethod finds public methods, inherited ones too. setAccessible lets
						// the call go through when the declaring class itself is not public.
						java.lang.reflect.Method get = c.getClass().getMethod( drive ? "getDriveInfo" : "getControllerInfo" );
						get.setAccessible( true );
						Object shown = get.invoke( c );
						// Matching uses equals on getReference() values rather than the info
						// objects, so an info taken from a separate read of the array still finds
						// its component.
						if ( shown != null && reference( shown ).equals( reference( info ) ) )
						{
							Component button = (Component)f.field( c, drive ? "m_DriveIconButton" : "m_ControllerIconButton" );
							// Sends only a left-button MOUSE_PRESSED at (2,2) with click count 1,
							// straight to the icon button, on the event thread. No release or
							// click event follows.
							button.dispatchEvent( new MouseEvent( button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
																  InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1 ) );
							// Returning here skips the throw below, which fires only when no
							// component matched.
							return;
						}
					}
				}
				catch ( Exception e )
				{
					// Reflection failures are wrapped unchecked because Runnable.run cannot throw
					// checked exceptions.
					throw new RuntimeException( e );
				}
				throw new IllegalArgumentException( "not shown: " + info );
			}
		} );
	}

	private static Object reference( Object info )
	{
		// Anything that is not a DriveInfo is cast to ControllerInfo, so callers must pass one of
		// the two types.
		if ( info instanceof DriveInfo )
			return ((DriveInfo)info).getReference();
		return ((ControllerInfo)info).getReference();
	}

	private static boolean isA( Object o, String simpleName )
	{
		// Climbs from the object's class to Object. A subclass therefore counts as the named
		// class, and only the simple name is compared, never the package.
		for ( Class c = o.getClass(); c != null; c = c.getSuperclass() )
		{
			if ( c.getSimpleName().equals( simpleName ) )
				return true;
		}
		return false;
	}

	private String volumeRow( VolumeInfo v )
	{
		// Rebuilds the logical-tree text of a volume: label, a space, then the capacity string in
		// parentheses, for example "Data (" plus the capacity text of 2 * GB plus ")".
		return v.getUserAssignedLabel() + " (" + Resource.createCapacityString( v.getCapacity() ) + ")";
	}

	private String groupRow( VolumeInfo v )
	{
		// The trailing space belongs to the row text. changeRaidLevelShowsNewLevelInTree appends
		// "(RAID 0)" directly after it.
		return "Volume Group " + v.getVolumeGroupInfo().getSequenceNum() + " ";
	}

	private VolumeGroupInfo group( VolumeInfo v )
	{
		// v holds its group as it was when v was read. This looks the group up by reference in the
		// array data the fixture holds now, so later changes such as a new RAID level show.
		return f.info().getVolumeGroupInfoFor( v.getVolumeGroupInfo().getVolumeGroupRef() );
	}

	private ControllerInfo controller( int slot )
	{
		// Finds a controller by physical slot number; the tests pass 1 and 2. It returns null when
		// no controller sits in that slot.
		ControllerInfo[] controllers = f.info().getControllerInfos();
		for ( int i = 0; i < controllers.length; i++ )
		{
			if ( controllers[i].getPhysicalLocation().getSlot() == slot )
				return controllers[i];
		}
		return null;
	}

	/** A private field of the stand-in's state, for what the array shows only on its lights. */
	private Object standIn( String name ) throws Exception
	{
		// getDeclaredField only sees fields declared on the state object's own class, not
		// inherited ones.
		Field field = f.m_Stub.getState().getClass().getDeclaredField( name );
		field.setAccessible( true );
		// The read happens under the state object's monitor, the same lock the tests hold while
		// they change that state.
		synchronized ( f.m_Stub.getState() )
		{
			return field.get( f.m_Stub.getState() );
		}
	}

	/**
	 * Answers the confirmation the job asks for: types the confirming word where asked, then the
	 * accepting button (Yes, OK, or the only one there is).
	 */
	private void confirm() throws Exception
	{
		// These arrays carry the matched window and button out of the polling condition to the
		// steps after it.
		final Window[] box = new Window[1];
		final AbstractButton[] accept = new AbstractButton[1];
		// The labels are tried in this order inside each window, so Yes wins over YESDOT, and
		// YESDOT wins over OK.
		final String[] answers = { SamResource.getGlobalString( "YES" ), SamResource.getGlobalString( "YESDOT" ),
								   SamResource.getGlobalString( "OK" ) };
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				Window[] windows = Window.getWindows();
				for ( int i = 0; i < windows.length; i++ )
				{
					// Skips hidden windows, the main frame, anything that is not a Dialog, and
					// dialogs that are neither a MessageBox nor a ConfirmationDialog, subclasses
					// included.
					if ( !windows[i].isShowing() || windows[i] == f.m_Frame || !isA( windows[i], "Dialog" )
						 || !(isA( windows[i], "MessageBox" ) || isA( windows[i], "ConfirmationDialog" )) )
						continue;
					Vector buttons = AmwFixture.components( windows[i], AbstractButton.class );
					for ( int a = 0; a < answers.length; a++ )
					{
						for ( int b = 0; b < buttons.size(); b++ )
						{
							AbstractButton button = (AbstractButton)buttons.elementAt( b );
							// The button must itself be showing, so a hidden button with the same
							// text is passed over.
							if ( answers[a].equals( button.getText() ) && button.isShowing() )
							{
								box[0] = windows[i];
								accept[0] = button;
								return true;
							}
						}
					}
				}
				return false;
			}
		} );
		// A ConfirmationDialog wants its confirming word typed before acceptance. A MessageBox
		// goes straight to the click.
		if ( isA( box[0], "ConfirmationDialog" ) )
			f.typeConfirmation( box[0] );
		// The click is posted rather than run and awaited, so this thread never blocks on whatever
		// the click starts. waitClosed then does the waiting.
		javax.swing.SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				accept[0].doClick( 0 );
			}
		} );
		// Returns only after the box has closed, so the caller's next wait sees the job already
		// started.
		f.waitClosed( box[0] );
	}

	private void waitFor( AmwFixture.Condition condition ) throws Exception
	{
		// Every polling wait in this class goes through this delegate to AmwFixture.waitFor.
		AmwFixture.waitFor( condition );
	}

	/** Sets a spin box of the program to a value, as its arrows would. */
	private static void setSpin( Object spin, int value ) throws Exception
	{
		// getDeclaredMethod only sees methods declared on one class. Climbing the hierarchy
		// therefore finds a non-public setPosition declared in any superclass.
		for ( Class c = spin.getClass(); c != null; c = c.getSuperclass() )
		{
			try
			{
				java.lang.reflect.Method set = c.getDeclaredMethod( "setPosition", int.class );
				set.setAccessible( true );
				set.invoke( spin, value );
				// Stops at the nearest class that declares setPosition. Classes further up are
				// never tried.
				return;
			}
			catch ( NoSuchMethodException e )
			{
				// the next class up
			}
		}
		// Reached when no class in the chain, up to Object, declares setPosition(int).
		throw new NoSuchMethodException( "setPosition" );
	}

	/** Waits until the stand-in's event log holds the entry its procedure proc writes when it ran. */
	private void waitLogged( final int proc ) throws Exception
	{
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return logged( proc );
			}
		} );
	}

	private boolean logged( int proc ) throws Exception
	{
		// The stub's event log is a Vector of MelEntry objects. It is scanned under the state's
		// monitor, the same lock standIn uses.
		Vector mel = (Vector)standIn( "m_Mel" );
		synchronized ( f.m_Stub.getState() )
		{
			for ( int i = 0; i < mel.size(); i++ )
			{
				// An entry matches when its event type equals 0x2000 plus the procedure number.
				// For example, procedure 12 matches 0x200C, which is 8204.
				if ( ((zaltevo.v0841api00.symbol.MelEntry)mel.elementAt( i )).getEventType() == 0x2000 + proc )
					return true;
			}
		}
		return false;
	}

	private void selectTableRow( Object owner, String tableField, final int row ) throws Exception
	{
		// The table comes from a private field of the dialog passed in.
		final javax.swing.JTable table = (javax.swing.JTable)f.field( owner, tableField );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						// Rows can arrive after the dialog opens. The condition stays false until
						// the table has more than row rows, then selects exactly that row.
						if ( table.getRowCount() > row )
						{
							table.setRowSelectionInterval( row, row );
							done[0] = true;
						}
					}
				} );
				return done[0];
			}
		} );
	}

	/** Clicks a check box or radio button held in a field, on the event thread, when it is not yet selected. */
	private void select( final AbstractButton button, final boolean selected ) throws Exception
	{
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Clicks only when the state differs, so a button already in the wanted state is
				// left alone. doClick fires the button's action listeners the way a user click
				// would.
				if ( button.isSelected() != selected )
					button.doClick( 0 );
			}
		} );
	}

	private static Object member( Object owner, String name ) throws Exception
	{
		// Like standIn, this sees only fields declared on the object's own class.
		Field field = owner.getClass().getDeclaredField( name );
		field.setAccessible( true );
		return field.get( owner );
	}

	/** Calls a method without arguments of a private class of the program. */
	private static Object call( Object owner, String name )
	{
		try
		{
			// Only a no-argument method declared on the object's own class is found.
			java.lang.reflect.Method method = owner.getClass().getDeclaredMethod( name );
			method.setAccessible( true );
			return method.invoke( owner );
		}
		catch ( Exception e )
		{
			// Wrapped unchecked so it can be called inside Runnables and conditions.
			throw new RuntimeException( e );
		}
	}

	private static void setMember( Object owner, String name, Object value ) throws Exception
	{
		Field field = owner.getClass().getDeclaredField( name );
		field.setAccessible( true );
		field.set( owner, value );
	}

	/** Clicks the controller in the physical view until the window's selection holds it. */
	private void selectController( final ControllerInfo controller ) throws Exception
	{
		// Keeps clicking until the selection takes, because the physical view may not yet show the
		// controller. Each try looks the controller up again by its reference in the current array
		// data.
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				clickPhysical( "PhysicalController", f.info().getControllerInfoFor( controller.getControllerRef() ) );
				final boolean[] held = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						// Checks only that some controller is selected, not that it is this one.
						held[0] = f.m_Frame.getCurrentSelection().getController() != null;
					}
				} );
				return held[0];
			}
		} );
	}

	/** Tells the stand-in its state was changed behind its back: a new generation, waiters woken. */
	private void standInChanged() throws Exception
	{
		// Finds the private changed(int, String) on the stub state's own class and passes 0 and a
		// fixed text.
		java.lang.reflect.Method changed = f.m_Stub.getState().getClass().getDeclaredMethod( "changed", int.class, String.class );
		changed.setAccessible( true );
		changed.invoke( f.m_Stub.getState(), 0, "changed by the test" );
	}

	// ---------------------------------------------------------------- storage array

	@Test
	public void locateArrayGroupDriveAndTrayUntilStopped() throws Exception
	{
		// Creating a volume gives the locate-group and locate-drive steps a volume group and its
		// drives to select.
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		// Five locate jobs run in order. The null entry stands for the first item of the
		// drive-channel submenu. The tray step (index 3) selects nothing itself and relies on the
		// drive clicked in step 2 still being selected.
		String[] items = { "m_MenuItemSALocate", "m_MenuItemLocateVG", "m_MenuItemLocateDrive", "m_MenuItemLocateDriveTray", null };
		for ( int i = 0; i < items.length; i++ )
		{
			if ( i == 1 )
				f.selectLogicalNode( groupRow( v ) );
			if ( i == 2 )
				clickPhysical( "PhysicalDrive", f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() )[0] );
			if ( items[i] != null )
				f.menu( items[i] );
			else
			{
				// the first drive channel of Storage Array > Locate > Drive Channel
				final javax.swing.JMenu channels = (javax.swing.JMenu)f.field( f.m_Frame, "m_MenuDriveChannels" );
				// Posted rather than awaited, because the click starts the locate job and its box
				// appears while the job runs.
				javax.swing.SwingUtilities.invokeLater( new Runnable()
				{
					public void run()
					{
						channels.getItem( 0 ).doClick( 0 );
					}
				} );
			}
			// Each job has to raise the stub's m_Identifying flag before its box is answered.
			// After confirm() the flag must fall back to false, and the next pass needs that
			// because it waits for true again.
			waitFor( new AmwFixture.Condition()
			{
				public boolean met() throws Exception
				{
					return Boolean.TRUE.equals( standIn( "m_Identifying" ) );
				}
			} );
			confirm();
			waitFor( new AmwFixture.Condition()
			{
				public boolean met() throws Exception
				{
					return Boolean.FALSE.equals( standIn( "m_Identifying" ) );
				}
			} );
		}
	}

	@Test
	public void stopAllIndicationsEndsLocate() throws Exception
	{
		// Starts identification on the facade directly, bypassing the window. The flag is asserted
		// at once, with no wait.
		f.m_Facade.startSAIdentification();
		assertEquals( Boolean.TRUE, standIn( "m_Identifying" ) );
		f.menu( "m_MenuItemLocateStop" );
		// The stop job shows a message box, which has to be closed before the flag is checked.
		message();
		assertEquals( Boolean.FALSE, standIn( "m_Identifying" ) );
	}

	@Test
	public void changeDefaultHostTypeReachesArray() throws Exception
	{
		// The index from before the change lets the loop below pick a different entry and the
		// final wait recognize the new one.
		final int before = f.info().getDefaultHostPortTypeIndex();
		f.menu( "m_MenuChangeHostType" );
		Window dialog = f.window( "DefaultHostTypeDialog" );
		final javax.swing.JComboBox combo = (javax.swing.JComboBox)f.field( dialog, "m_HostTypeCombo" );
		final int[] chosen = { -1 };
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Takes the first combo entry whose index differs from the current one and stops
				// there, because chosen[0] is then non-negative. getIndex is called reflectively
				// on the entry object.
				for ( int i = 0; i < combo.getItemCount() && chosen[0] < 0; i++ )
				{
					int index = ((Number)call( combo.getItemAt( i ), "getIndex" )).intValue();
					if ( index != before )
					{
						combo.setSelectedIndex( i );
						chosen[0] = index;
					}
				}
			}
		} );
		// Fails when every entry carries the current index, leaving nothing to change to.
		assertTrue( "only one host type offered", chosen[0] >= 0 );
		f.click( dialog, "m_OkButton" );
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDefaultHostPortTypeIndex() == chosen[0];
			}
		} );
	}

	@Test
	public void arrayCacheSettingsReachArray() throws Exception
	{
		f.menu( "m_MenuItemCacheSettings" );
		Window dialog = f.window( "CacheSettings" );
		// Types into the dialog's first and second text fields. The wait below expects 70 as the
		// demand flush threshold and 40 as the demand flush amount.
		f.type( dialog, 0, "70" );
		f.type( dialog, 1, "40" );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getCache().getDemandFlushThreshold() == 70 && f.info().getCache().getDemandFlushAmount() == 40;
			}
		} );
	}

	@Test
	public void mediaScanPeriodReachesArray() throws Exception
	{
		f.menu( "m_MenuItemMediaScan" );
		Window dialog = f.window( "MediaScanDialog" );
		final Object spin = f.field( dialog, "m_DaysSpinBox" );
		final AbstractButton enable = (AbstractButton)f.field( dialog, "m_EnableCheckBox" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Ticks the enable box if it is off, then sets the day count to 12. The wait
				// expects the array's media scan period to become 12.
				if ( !enable.isSelected() )
					enable.doClick( 0 );
				try
				{
					setSpin( spin, 12 );
				}
				catch ( Exception e )
				{
					throw new RuntimeException( e );
				}
			}
		} );
		f.click( dialog, "m_OkButton" );
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return f.info().getMediaScanPeriod() == 12;
			}
		} );
	}

	@Test
	public void failoverAlertDelayReachesArray() throws Exception
	{
		f.menu( "m_MenuItemFailoverAlertDelay" );
		Window dialog = f.window( "FailoverAlertDelayDialog" );
		final Object spin = f.field( dialog, "m_DelaySpinBox" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				try
				{
					setSpin( spin, 7 );
				}
				catch ( Exception e )
				{
					throw new RuntimeException( e );
				}
			}
		} );
		f.press( dialog, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// The spin box is set to 7, but the array value awaited is 7 * 60 = 420, sixty
				// times what the dialog shows.
				return f.info().getVolXferAlertDelayPeriod() == 7 * 60;
			}
		} );
	}

	@Test
	public void setControllerClocksSendsHostTime() throws Exception
	{
		// controller A's clock runs an hour late
		setMember( ((Object[])standIn( "m_Controllers" ))[0], "timeOffset", new Long( -3600 ) );
		f.menu( "m_MenuItemSetClock" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// currentTimeMillis / 1000 puts host time in seconds, the unit the controller time
				// is compared in.
				return Math.abs( f.m_Facade.getControllerTime().getControllerATime() - System.currentTimeMillis() / 1000 ) < 60;
			}
		} );
		// Besides the clock change, the stub must have logged procedure 28.
		assertTrue( logged( 28 ) );
	}

	@Test
	public void resetConfigurationRemovesVolumes() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.menu( "m_MenuItemClearConfig" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// The reset must leave both the volume list and the volume group list empty.
				return f.info().getVolumeInfos().length == 0 && f.info().getVolumeGroupInfos().length == 0;
			}
		} );
	}

	// ---------------------------------------------------------------- controller

	@Test
	public void placeControllerOfflineAndOnline() throws Exception
	{
		// The controller in slot 2 is taken offline and brought back.
		final ControllerInfo b = controller( 2 );
		clickPhysical( "PhysicalController", b );
		f.menu( "m_MenuItemOfflineCtrl" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// Leaving status value 1 is what counts as offline here. The final wait expects
				// the status back at 1.
				return f.info().getControllerInfoFor( b.getControllerRef() ).getStatus().getValue() != 1;
			}
		} );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Clicks again on each try, since the refreshed window holds new controller data.
				// The online item must be enabled and the selected controller's status must not be
				// 1.
				clickPhysical( "PhysicalController", f.info().getControllerInfoFor( b.getControllerRef() ) );
				return f.isEnabled( "m_MenuItemOnlineCtrl" ) && f.m_Frame.getCurrentSelection().getController() != null
					   && f.m_Frame.getCurrentSelection().getController().getStatus().getValue() != 1;
			}
		} );
		f.menu( "m_MenuItemOnlineCtrl" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getControllerInfoFor( b.getControllerRef() ).getStatus().getValue() == 1;
			}
		} );
	}

	@Test
	public void controllerPropertiesShowController() throws Exception
	{
		ControllerInfo a = controller( 1 );
		clickPhysical( "PhysicalController", a );
		f.menu( "m_MenuItemPropertiesCtrl" );
		final Window dialog = f.window( "ControllerProperties" );
		// The dialog's text has to contain this fixed string. The assertion message carries the
		// full text for diagnosis.
		assertTrue( AmwFixture.text( dialog ), AmwFixture.text( dialog ).contains( "1T34052841" ) );
		// closed with the window's close control, its controller time updater ends as well
		Thread updater = null;
		// Looks among all live threads for one whose class is nested inside ControllerProperties.
		// If several match, the last one seen is kept.
		for ( Thread t : Thread.getAllStackTraces().keySet() )
		{
			if ( t.getClass().getEnclosingClass() == zaltevo.v0841api00.sam.configuration.ControllerProperties.class )
				updater = t;
		}
		assertTrue( updater != null );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Posts WINDOW_CLOSING, as the close control does, instead of disposing the
				// dialog, so the dialog's own close handling runs.
				dialog.dispatchEvent( new java.awt.event.WindowEvent( dialog, java.awt.event.WindowEvent.WINDOW_CLOSING ) );
			}
		} );
		f.waitClosed( dialog );
		// Waits at most five seconds for the updater to end before checking that it has.
		updater.join( 5000 );
		assertFalse( updater.isAlive() );
	}

	@Test
	public void changeTrayOrderReachesArray() throws Exception
	{
		f.menu( "m_MenuItemTrayOrder" );
		Window dialog = f.window( "TrayOrderDialog" );
		final javax.swing.JList list = (javax.swing.JList)f.field( dialog, "m_TrayList" );
		final Object[] second = new Object[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Selects the first tray and remembers the second entry. Moving the first down
				// swaps them: [T1, T2] becomes [T2, T1]. That makes the remembered tray first in
				// the array's position list.
				list.setSelectedIndex( 0 );
				second[0] = list.getModel().getElementAt( 1 );
			}
		} );
		// The tray id is read from the list entry's private m_Tray field.
		final int movedUp = ((zaltevo.v0841api00.sam.jal.TrayInfo)f.field( second[0], "m_Tray" )).getTrayId();
		f.clickWhenEnabled( dialog, "m_DownButton" );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getTrayPositionList().getTrayPosition().length > 0
					   && f.info().getTrayPositionList().getTrayPosition()[0].getTrayId() == movedUp;
			}
		} );
	}

	@Test
	public void redistributeVolumesReturnsThemToPreferredOwner() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		// The slot of the preferred owner. Redistribution must bring the volume's current owner
		// back to it.
		final int preferred = v.getPreferredManagerInfo().getPhysicalLocation().getSlot();
		// the volume moves to the other controller without changing its preferred owner, as on a failover
		synchronized ( f.m_Stub.getState() )
		{
			// The stub's first volume is the only volume this test creates. It is moved to the
			// other controller, and standInChanged is called while the lock is still held.
			Object volume = ((Vector)standIn( "m_Volumes" )).elementAt( 0 );
			Object[] controllers = (Object[])standIn( "m_Controllers" );
			Object owner = member( volume, "owner" );
			// An owner equal to the first controller moves to the second; any other owner moves to
			// the first.
			setMember( volume, "owner", owner == controllers[0] ? controllers[1] : controllers[0] );
			standInChanged();
		}
		f.m_Facade.refresh();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Waits both for the move to show and for the redistribute item to become enabled,
				// before the menu is used.
				return f.volume( "Data" ).getCurrentManagerInfo().getPhysicalLocation().getSlot() != preferred
					   && f.isEnabled( "m_MenuItemRedistVolumes" );
			}
		} );
		f.menu( "m_MenuItemRedistVolumes" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getCurrentManagerInfo().getPhysicalLocation().getSlot() == preferred;
			}
		} );
	}

	@Test
	public void featureListShowsEnabledFeatures() throws Exception
	{
		f.menu( "m_MenuItemFeatureList" );
		Window dialog = f.window( "FeatureListDialog" );
		String text = AmwFixture.text( dialog );
		// the fixture enables premium features in its copy of the stand-in's data file
		assertTrue( text, text.contains( Resource.getString( "SAFE_LIST_ENABLED" ) ) );
		f.press( dialog, Resource.getString( "CLOSE" ) );
		f.waitClosed( dialog );
	}

	@Test
	public void disableFeatureRemovesItFromArray() throws Exception
	{
		f.menu( "m_MenuItemFeatureDisable" );
		Window dialog = f.window( "FeatureDisableDialog" );
		final javax.swing.JList list = (javax.swing.JList)f.field( dialog, "m_FeatureJList" );
		final Object[] feature = new Object[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				list.setSelectedIndex( 0 );
				feature[0] = list.getModel().getElementAt( 0 );
			}
		} );
		// The first listed feature's capability code is read reflectively and checked as enabled
		// before it is disabled.
		final int code = ((Integer)member( feature[0], "m_CapabilityCode" )).intValue();
		assertTrue( f.info().isPremiumFeatureEnabled( code ) );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		// OK brings up a confirmation; the dialog closes only after it is answered.
		confirm();
		f.waitClosed( dialog );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return !f.info().isPremiumFeatureEnabled( code );
			}
		} );
	}

	@Test
	public void autoConfigureCreatesVolumes() throws Exception
	{
		f.menu( "m_MenuItemAutoConfig" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// Auto-configuration must create at least one volume group and at least one
				// volume.
				return f.info().getVolumeGroupInfos().length > 0 && f.info().getVolumeInfos().length > 0;
			}
		} );
		// The logical tree must then offer a group row to select.
		f.selectLogicalNode( "Volume Group " );
	}

	// ---------------------------------------------------------------- view

	@Test
	public void findSelectsVolumeByName() throws Exception
	{
		f.createVolume( "Data", 2 * GB );
		final VolumeInfo logs = f.createVolume( "Logs", 2 * GB );
		f.menu( "m_MenuItemFind" );
		Window dialog = f.window( "FindDialog" );
		// Turns on the label criterion before typing "Logs" as the label to find.
		select( (AbstractButton)f.field( dialog, "m_UserLabelCheckBox" ), true );
		final javax.swing.JTextField label = (javax.swing.JTextField)f.field( dialog, "m_UserLabel" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				label.setText( "Logs" );
			}
		} );
		f.clickWhenEnabled( dialog, "m_FindNextButton" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Compares the whole row text, label and capacity, with the selected row.
				return volumeRow( logs ).equals( selectedRow() );
			}
		} );
	}

	@Test
	public void goToRepositoryOfSnapshotAndBack() throws Exception
	{
		// 1L << 30 is 1,073,741,824, the same as GB.
		VolumeInfo base = f.createVolume( "base", 1L << 30 );
		// The first RAID 5 candidate by drive count holds the snapshot's repository.
		zaltevo.v0841api00.sam.jal.VolumeCandidateInfo[] candidates =
			f.m_Facade.getVolumeCandidatesByDriveCount( new zaltevo.v0841api00.symbol.RAIDLevel( 5 ), f.info() );
		// Creates snapshot "base-1" with repository "base-R1" sized 256L << 20 = 268,435,456
		// bytes. The refresh below lets the window show both.
		f.m_Facade.createSnapshot( base, candidates[0], "base-1", "base-R1", 256L << 20, 50, 0, 0,
								   new zaltevo.v0841api00.symbol.RepositoryFullPolicy( 0 ), true );
		f.m_Facade.refresh();
		f.selectLogicalNode( "base-1" );
		f.menu( "m_MenuItemViewGotoRepositoryVolume" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// String.valueOf turns a null selection into "null", so the prefix test never
				// throws. A prefix is used because the row text carries more after the name.
				return String.valueOf( selectedRow() ).startsWith( "base-R1" );
			}
		} );
		f.menu( "m_MenuItemViewGotoSnapshotVolume" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return String.valueOf( selectedRow() ).startsWith( "base-1" );
			}
		} );
	}

	@Test
	public void associatedComponentsOfSnapshotListOwnerAndDrives() throws Exception
	{
		VolumeInfo base = f.createVolume( "base", 1L << 30 );
		zaltevo.v0841api00.sam.jal.VolumeCandidateInfo[] candidates =
			f.m_Facade.getVolumeCandidatesByDriveCount( new zaltevo.v0841api00.symbol.RAIDLevel( 5 ), f.info() );
		f.m_Facade.createSnapshot( base, candidates[0], "base-1", "base-R1", 256L << 20, 50, 0, 0,
								   new zaltevo.v0841api00.symbol.RepositoryFullPolicy( 0 ), true );
		f.m_Facade.refresh();
		f.selectLogicalNode( "base-1" );
		f.menu( "m_MenuItemAssociatedComponents" );
		Window dialog = f.window( "VolumeComponentsDialog" );
		javax.swing.JList list = (javax.swing.JList)f.field( dialog, "m_ComponentList" );
		zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo snapshot = f.info().getSnapshotVolumeInfos()[0];
		// The first entry must be the owner line: the bundle's ASSOCIATED_OWNER text with the
		// snapshot's current controller slot name filled in.
		assertEquals( java.text.MessageFormat.format( configString( "ASSOCIATED_OWNER" ),
													  new Object[] { snapshot.getCurrentManagerInfo().getControllerSlotName() } ),
					  list.getModel().getElementAt( 0 ).toString() );
		VolumeInfo repository = (VolumeInfo)snapshot.getRepositoryVolumeInfo();
		// One owner line plus one entry per drive in the repository's volume group.
		assertEquals( 1 + f.info().getDriveInfosInVolGroup( repository.getVolumeGroupInfo().getVolumeGroupRef() ).length,
					  list.getModel().getSize() );
	}

	@Test
	public void associatedComponentsOfControllerListEachVolumeUnderItsGroup() throws Exception
	{
		VolumeInfo v1 = f.createVolume( "v1", GB );
		VolumeInfo v2 = f.createVolume( "v2", GB );
		// a third volume in the first group, created after the second group's volume
		zaltevo.v0841api00.sam.jal.VolumeCandidateInfo[] extents =
			f.m_Facade.getFreeExtentVolumeCandidates( new zaltevo.v0841api00.symbol.RAIDLevel( 5 ), f.info() );
		// Uses the first free extent if it lies in v1's group, else the second. For example, when
		// extents[0] belongs to v2's group, i is 1.
		int i = extents[0].getFreeExtentInfo().getVolumeGroupInfo().getSequenceNum() == v1.getVolumeGroupInfo().getSequenceNum() ? 0 : 1;
		f.m_Facade.createVolume( f.info().getControllerInfos()[0], extents[i], "v3", GB,
								 f.info().getFeatureParameters().getSupportedSegSizes()[0], 1, false, true );
		f.m_Facade.refresh();
		clickPhysical( "PhysicalController", f.info().getControllerInfos()[0] );
		f.menu( "m_MenuItemAssociatedComponents" );
		Window dialog = f.window( "AssociatedComponentsDialog" );
		javax.swing.JList list = (javax.swing.JList)f.field( dialog, "m_ComponentList" );
		Vector items = new Vector();
		for ( int j = 0; j < list.getModel().getSize(); j++ )
			items.addElement( list.getModel().getElementAt( j ).toString() );
		// v3 was created after v2 but must be listed under v1's group, between v1 and v2's group.
		assertEquals( "[Volume group " + v1.getVolumeGroupInfo().getSequenceNum() + ", Volume v1, Volume v3, Volume group "
					  + v2.getVolumeGroupInfo().getSequenceNum() + ", Volume v2]", items.toString() );
	}

	@Test
	public void selectedGroupMarksBothOwningControllersAfterARefresh() throws Exception
	{
		VolumeInfo v1 = f.createVolume( "v1", GB );
		// a second volume in the same group, owned by the other controller
		zaltevo.v0841api00.sam.jal.VolumeCandidateInfo[] extents =
			f.m_Facade.getFreeExtentVolumeCandidates( new zaltevo.v0841api00.symbol.RAIDLevel( 5 ), f.info() );
		f.m_Facade.createVolume( f.info().getControllerInfos()[1], extents[0], "v2", GB,
								 f.info().getFeatureParameters().getSupportedSegSizes()[0], 1, false, true );
		f.m_Facade.refresh();
		// The window has to show v2's data before the group is selected.
		waitForWindow();
		f.selectLogicalNode( groupRow( v1 ) );
		// the window takes in a change elsewhere with the group still selected
		f.createVolume( "v3", GB );
		// The window has to take in v3's change while the group stays selected.
		waitForWindow();
		final Container panel = (Container)f.field( f.field( f.m_Frame, "m_ConfigurationView" ), "m_PhysicalView" );
		final int[] marked = new int[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				Vector all = AmwFixture.components( panel, Component.class );
				for ( int i = 0; i < all.size(); i++ )
				{
					try
					{
						// Counts physical controllers whose association label shows an icon. Both
						// controllers own a volume in the selected group, so the count must be 2.
						if ( isA( all.elementAt( i ), "PhysicalController" )
							 && ((javax.swing.JLabel)f.field( all.elementAt( i ), "m_ControllerAssocIconLabel" )).getIcon() != null )
							marked[0]++;
					}
					catch ( Exception e )
					{
						throw new RuntimeException( e );
					}
				}
			}
		} );
		assertEquals( 2, marked[0] );
	}

	/** Waits until the window shows the array as the facade knows it now. */
	private void waitForWindow() throws Exception
	{
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// The check is identity: the frame must hold the very info object the fixture
				// holds now.
				return f.field( f.m_Frame, "m_StorageArrayInfo" ) == f.info();
			}
		} );
		// An empty task run through onEdt lets the events queued ahead of it on the event thread
		// be handled before this returns.
		AmwFixture.onEdt( new Runnable() { public void run() {} } );
	}

	// ---------------------------------------------------------------- volume group

	@Test
	public void addFreeCapacityAddsDriveToGroup() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		// The group's drive count before the job. The wait expects exactly one more drive.
		final int before = f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() ).length;
		f.selectLogicalNode( groupRow( v ) );
		f.menu( "m_MenuItemAddFreeCap" );
		Window dialog = f.window( "AddCapacity" );
		// Picks the first offered drive once the table has a row.
		selectTableRow( dialog, "m_DriveTable", 0 );
		f.clickWhenEnabled( dialog, "m_AddButton" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() ).length == before + 1;
			}
		} );
	}

	@Test
	public void changeRaidLevelShowsNewLevelInTree() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( groupRow( v ) );
		// Switches the selected group to RAID 0. The tree row then reads groupRow's text followed
		// by "(RAID 0)".
		f.menu( "m_MenuItemRaid0" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return group( v ).getRaidLevel().getValue() == 0;
			}
		} );
		f.selectLogicalNode( groupRow( v ) + "(RAID 0)" );
	}

	@Test
	public void changeVolumeGroupOwnerMovesItsVolumes() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		final int owner = v.getCurrentManagerInfo().getPhysicalLocation().getSlot();
		f.selectLogicalNode( groupRow( v ) );
		// A group owned by slot 1 moves to B, any other to A. The wait expects its volume's
		// current slot to change.
		f.menu( owner == 1 ? "m_MenuItemSlotB" : "m_MenuItemSlotA" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getCurrentManagerInfo().getPhysicalLocation().getSlot() != owner;
			}
		} );
	}

	@Test
	public void initializeGroupFormatsItsVolumes() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( groupRow( v ) );
		f.menu( "m_MenuItemInitVG" );
		confirm();
		// Initializing the group must log procedure 12, the same procedure
		// initializeVolumeReachesArray waits for.
		waitLogged( 12 );
	}

	@Test
	public void defragmentGroupJoinsFreeExtents() throws Exception
	{
		// a volume behind a deleted one: free space before and after it
		VolumeInfo v = f.createVolume( "Data", 2 * GB );
		zaltevo.v0841api00.sam.jal.VolumeCandidateInfo[] after =
			f.m_Facade.getFreeExtentVolumeCandidates( new zaltevo.v0841api00.symbol.RAIDLevel( 5 ), f.info() );
		f.m_Facade.createVolume( f.info().getControllerInfos()[0], after[0], "Logs", 2 * GB,
								 f.info().getFeatureParameters().getSupportedSegSizes()[0], 1, false, true );
		// Deleting "Data" frees space ahead of "Logs", and space after it remains. That makes two
		// free extents, as asserted.
		f.m_Facade.deleteVolume( v );
		f.m_Facade.refresh();
		assertEquals( 2, f.info().getFreeExtentInfos().length );
		f.selectLogicalNode( groupRow( f.volume( "Logs" ) ) );
		f.menu( "m_MenuItemDefragment" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Refreshes on each try because the condition reads the facade's array data.
				f.m_Facade.refresh();
				return f.info().getFreeExtentInfos().length == 1;
			}
		} );
	}

	@Test
	public void reviveGroupWithFailedVolume() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		DriveInfo[] drives = f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() );
		// two failed drives of a RAID 5 group fail its volume
		f.m_Facade.setDriveToFailed( drives[0] );
		f.m_Facade.setDriveToFailed( drives[1] );
		f.m_Facade.refresh();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Selects the array and then the group on each try, so the group is chosen again
				// against the latest data before the menu item is checked.
				f.selectLogicalNode( "Storage Array" );
				f.selectLogicalNode( groupRow( v ) );
				return f.isEnabled( "m_MenuItemReviveVG" );
			}
		} );
		f.menu( "m_MenuItemReviveVG" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				// Status value 1 is the state the revived volume must reach.
				return f.volume( "Data" ).getStatus().getValue() == 1;
			}
		} );
	}

	@Test
	public void redundancyCheckRunsParityScan() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( groupRow( v ) );
		f.menu( "m_MenuItemRedundancyVG" );
		confirm();
		Window dialog = f.window( "ParityScanJDialog" );
		Vector buttons = AmwFixture.components( dialog, AbstractButton.class );
		// Presses whichever button the dialog holds first, whatever its text, to start the scan.
		f.press( dialog, ((AbstractButton)buttons.elementAt( 0 )).getText() );
		final javax.swing.JTable table = (javax.swing.JTable)f.field( dialog, "m_Table" );
		final String passed = java.util.ResourceBundle.getBundle( "zaltevo.v0841api00.sam.configuration.ConfigStrings" )
			.getString( "REDUNDANCY_CHECK_STATUS_PASSED" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final Object[] status = new Object[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						// The status cell is read at row 0, column 1, on the event thread, until
						// it equals the bundle's PASSED text.
						status[0] = table.getValueAt( 0, 1 );
					}
				} );
				return passed.equals( status[0] );
			}
		} );
	}

	// ---------------------------------------------------------------- volume

	@Test
	public void changeSegmentSizeReachesVolume() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( volumeRow( v ) );
		final javax.swing.JMenu menu = (javax.swing.JMenu)f.field( f.m_Frame, "m_MenuSegmentSize" );
		final int[] size = new int[1];
		final AbstractButton[] item = new AbstractButton[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// There is no break, so of several enabled sizes that differ from the current one,
				// the last in the menu is used.
				for ( int i = 0; i < menu.getItemCount(); i++ )
				{
					MainFrame.SegmentSizeMenuItem m = (MainFrame.SegmentSizeMenuItem)menu.getItem( i );
					if ( m.isEnabled() && m.getSegmentSize() != v.getSegmentSize() )
					{
						item[0] = m;
						size[0] = m.getSegmentSize();
					}
				}
			}
		} );
		assertTrue( "no other segment size offered", item[0] != null );
		// Posted, because the click starts the job and brings up the confirmation that confirm()
		// waits for.
		javax.swing.SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				item[0].doClick( 0 );
			}
		} );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getSegmentSize() == size[0];
			}
		} );
	}

	@Test
	public void volumePriorityCacheAndMediaScanSettingsReachVolume() throws Exception
	{
		final VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( volumeRow( v ) );
		f.menu( "m_MenuItemVolChangeModifyPriority" );
		Window dialog = f.window( "GlobalModificationPriorityDialog" );
		// The slider sits in a slider panel inside the dialog's property panel, both private
		// fields.
		final javax.swing.JSlider slider =
			((zaltevo.v0841api00.sam.util.JSliderPanel)f.field( f.field( dialog, "m_PropertyPanel" ), "m_ReconRateSliderPanel" )).getSlider();
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// the slider's top end is the highest priority, value 0
				slider.setValue( slider.getMaximum() );
			}
		} );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// Top slider position maps to reconstruction priority 0. The profile text must
				// then read Highest.
				return f.volume( "Data" ).getReconPriority() == 0;
			}
		} );
		String shown = zaltevo.v0841api00.sam.profile.Profile.getVolumeBasePropertiesFor( f.volume( "Data" ) ).toString();
		assertTrue( shown, shown.indexOf( "Modification priority: Highest" ) >= 0 );
		// Closes what the job left open, so the next dialog and confirm() only see fresh windows.
		closeAll();

		// Taken from v as read at creation. The read-cache box is set to the opposite, and the
		// wait expects the array to change accordingly.
		final boolean read = v.getCache().getReadCacheEnable();
		f.selectLogicalNode( volumeRow( v ) );
		f.menu( "m_MenuItemVolChangeCacheSettings" );
		dialog = f.window( "GlobalCacheSettingsDialog" );
		select( (AbstractButton)f.field( f.field( dialog, "m_PropertyPanel" ), "m_ReadCacheCBox" ), !read );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getCache().getReadCacheEnable() != read;
			}
		} );
		closeAll();

		// Read from the current volume. The media scan box is flipped from this value.
		final boolean scan = f.volume( "Data" ).getMediaScan().getEnable();
		f.selectLogicalNode( volumeRow( v ) );
		f.menu( "m_MenuItemVolChangeMediaScan" );
		dialog = f.window( "GlobalMediaScanSettingsDialog" );
		select( (AbstractButton)f.field( f.field( dialog, "m_PropertyPanel" ), "m_MediaScanCBox" ), !scan );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.volume( "Data" ).getMediaScan().getEnable() != scan;
			}
		} );
	}

	/** Closes the dialogs a job leaves open (progress and property windows). */
	private void closeAll() throws Exception
	{
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Disposes every showing window except the main frame, whichever job opened it.
				Window[] windows = Window.getWindows();
				for ( int i = 0; i < windows.length; i++ )
				{
					if ( windows[i] != f.m_Frame && windows[i].isShowing() )
						windows[i].dispose();
				}
			}
		} );
	}

	@Test
	public void initializeVolumeReachesArray() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2 * GB );
		f.selectLogicalNode( volumeRow( v ) );
		f.menu( "m_MenuItemFormatVol" );
		confirm();
		// Formatting one volume must log procedure 12, as initializing its group does.
		waitLogged( 12 );
	}

	// ---------------------------------------------------------------- drive

	@Test
	public void initializeOfflineDrive() throws Exception
	{
		// only an offline drive may be initialized: the last drive of the stand-in goes offline
		synchronized ( f.m_Stub.getState() )
		{
			Vector drives = (Vector)standIn( "m_Drives" );
			// The last drive in the stub's list is marked offline under the state lock, before
			// standInChanged.
			setMember( drives.elementAt( drives.size() - 1 ), "offline", Boolean.TRUE );
			standInChanged();
		}
		f.m_Facade.refresh();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				DriveInfo[] drives = f.info().getDriveInfos();
				f.selectLogicalNode( "Storage Array" );
				// The window's last drive is taken to be the stub's last one. It is clicked again
				// on each try until the initialize item turns enabled.
				clickPhysical( "PhysicalDrive", drives[drives.length - 1] );
				return f.isEnabled( "m_MenuItemInitializeDrive" );
			}
		} );
		f.menu( "m_MenuItemInitializeDrive" );
		confirm();
		// Procedure 13 must be logged for the drive initialization.
		waitLogged( 13 );
	}

	@Test
	public void reconstructFailedDriveOfGroup() throws Exception
	{
		VolumeInfo v = f.createVolume( "Data", 2 * GB );
		// The first drive of the new volume's group is failed. The wait then expects its status
		// back at value 1.
		final DriveInfo drive = f.info().getDriveInfosInVolGroup( v.getVolumeGroupInfo().getVolumeGroupRef() )[0];
		f.m_Facade.setDriveToFailed( drive );
		f.m_Facade.refresh();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.selectLogicalNode( "Storage Array" );
				clickPhysical( "PhysicalDrive", f.info().getDriveInfoFor( drive.getDriveRef() ) );
				return f.isEnabled( "m_MenuItemReconstructDrive" );
			}
		} );
		f.menu( "m_MenuItemReconstructDrive" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getDriveInfoFor( drive.getDriveRef() ).getStatus().getValue() == 1;
			}
		} );
	}

	// ---------------------------------------------------------------- controller

	@Test
	public void makePassiveControllerActiveQuiesceAndResume() throws Exception
	{
		final ControllerInfo b = controller( 2 );
		// controller B is passive
		synchronized ( f.m_Stub.getState() )
		{
			// The second stub controller is made passive. The test handles it as the controller in
			// slot 2.
			setMember( ((Object[])standIn( "m_Controllers" ))[1], "active", Boolean.FALSE );
			standInChanged();
		}
		f.m_Facade.refresh();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Reselects on each try because refreshed data replaces the selected controller's
				// info.
				selectController( b );
				return f.isEnabled( "m_MenuItemActive" );
			}
		} );
		f.menu( "m_MenuItemActive" );
		confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getControllerInfoFor( b.getControllerRef() ).getActive();
			}
		} );
		selectController( b );
		f.menu( "m_MenuItemQuiesceCtrl" );
		confirm();
		// Quiescing must log procedure 93. The resume item then has to become enabled.
		waitLogged( 93 );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				selectController( b );
				return f.isEnabled( "m_MenuItemUnQuiesceCtrl" );
			}
		} );
		// Resume asks for no confirmation. Procedure 94 must follow.
		f.menu( "m_MenuItemUnQuiesceCtrl" );
		waitLogged( 94 );
	}

	@Test
	public void runControllerDiagnostics() throws Exception
	{
		selectController( controller( 1 ) );
		f.menu( "m_MenuItemRunDiagCtrl" );
		Window dialog = f.window( "RunTimeDiagJDialog" );
		f.clickWhenEnabled( dialog, "m_StartButton" );
		// Starting the run asks for confirmation before it begins.
		confirm();
		// the controller is quiesced for the run and brought back after it; its tests pass
		waitLogged( 93 );
		waitLogged( 94 );
		final javax.swing.JTextPane pane = (javax.swing.JTextPane)f.field( dialog, "m_TextPane" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return pane.getText().contains( Resource.getString( "RUNTIME_TEST_STATUS_SUCCESS" ) );
			}
		} );
		// The pane must show the success text and no failure text. The assertion message carries
		// the full pane text.
		assertFalse( pane.getText(), pane.getText().contains( Resource.getString( "RUNTIME_TEST_STATUS_FAILURE" ) ) );
	}

	@Test
	public void changePreferredLoopId() throws Exception
	{
		clickPhysical( "PhysicalController", controller( 1 ) );
		f.menu( "m_MenuItemControllerLoopID" );
		Window dialog = f.window( "ControllerChangePreferredID" );
		// Changes the preferred ID of the first host interface row.
		selectTableRow( dialog, "m_HostInterfaceTable", 0 );
		f.clickWhenEnabled( dialog, "m_ChangeIDButton" );
		Window change = f.window( "ChangeLoopIdDialog" );
		final javax.swing.JTextField id = (javax.swing.JTextField)f.field( change, "m_IdTextField" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				id.setText( "5" );
			}
		} );
		f.click( change, "m_OkButton" );
		f.waitClosed( change );
		// Procedure 35 must be logged. The table's row 0, column 2 must then begin with "5/".
		waitLogged( 35 );
		final javax.swing.JTable table = (javax.swing.JTable)f.field( dialog, "m_HostInterfaceTable" );
		final Object[] shown = new Object[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				shown[0] = table.getValueAt( 0, 2 );
			}
		} );
		assertTrue( shown[0].toString(), shown[0].toString().startsWith( "5/" ) );
	}

	@Test
	public void changeNetworkConfigurationAndRemoteLogin() throws Exception
	{
		clickPhysical( "PhysicalController", controller( 1 ) );
		f.menu( "m_MenuItemNetworkConfigCtlr" );
		Window dialog = f.window( "ChangeNetworkConfigDialog" );
		AbstractButton[] advanced = (AbstractButton[])f.field( dialog, "m_AdvButtons" );
		final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane)f.field( dialog, "m_TabbedPane" );
		final int tab[] = new int[1];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				tab[0] = tabs.getSelectedIndex();
			}
		} );
		// There is one advanced button per tab. The one on the selected tab is used, and the same
		// tab index picks the fields below.
		final AbstractButton adv = advanced[tab[0]];
		// Posted, because the click opens the advanced dialog that f.window waits for.
		javax.swing.SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				adv.doClick( 0 );
			}
		} );
		Window more = f.window( "AdvancedNetworkConfigDialog" );
		AbstractButton rlogin = (AbstractButton)f.field( more, "m_RloginCheckBox" );
		// Flips the remote login box to the opposite of its current state.
		select( rlogin, !rlogin.isSelected() );
		f.click( more, "m_OkButton" );
		f.waitClosed( more );

		select( ((AbstractButton[])f.field( dialog, "m_SpecifyIpRadioButtons" ))[tab[0]], true );
		final javax.swing.JTextField ip = ((javax.swing.JTextField[])f.field( dialog, "m_IpAddressTextFields" ))[tab[0]];
		final javax.swing.JTextField mask = ((javax.swing.JTextField[])f.field( dialog, "m_SubnetMaskTextFields" ))[tab[0]];
		final javax.swing.JTextField gateway = ((javax.swing.JTextField[])f.field( dialog, "m_GatewayTextFields" ))[tab[0]];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				ip.setText( "10.20.30.41" );
				mask.setText( "255.255.255.0" );
				gateway.setText( "10.20.30.1" );
			}
		} );
		f.click( dialog, "m_OKButton" );
		confirm();
		// Both procedures, 126 and 125, must be logged. Each wait scans the whole log, so the
		// order in which they were written does not matter.
		waitLogged( 126 );
		waitLogged( 125 );
	}

	// ---------------------------------------------------------------- rules

	/** A text of the configuration view's bundle. */
	private static String configString( String key )
	{
		return java.util.ResourceBundle.getBundle( "zaltevo/v0841api00/sam/configuration/ConfigStrings" ).getString( key );
	}

	/** Waits for the error box a dialog shows, returns its text and closes it. */
	private String message() throws Exception
	{
		// Waits for the box, keeps its text, presses OK and returns only once the box has closed.
		Window box = f.window( "MessageBox" );
		String text = AmwFixture.text( box );
		f.press( box, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( box );
		return text;
	}

	@Test
	public void controllerMenuItemsFollowControllerState() throws Exception
	{
		ControllerInfo a = controller( 1 );
		selectController( a );
		// With controller A selected, offline and quiesce are enabled, while online and resume are
		// not.
		assertTrue( f.isEnabled( "m_MenuItemOfflineCtrl" ) );
		assertFalse( f.isEnabled( "m_MenuItemOnlineCtrl" ) );
		assertTrue( f.isEnabled( "m_MenuItemQuiesceCtrl" ) );
		assertFalse( f.isEnabled( "m_MenuItemUnQuiesceCtrl" ) );
		DriveInfo[] drives = f.info().getDriveInfos();
		clickPhysical( "PhysicalDrive", drives[drives.length - 1] );
		// the Place submenu is switched off as a whole
		assertFalse( f.isEnabled( "m_MenuControllerPlace" ) );
		assertFalse( f.isEnabled( "m_MenuItemPropertiesCtrl" ) );
		assertTrue( f.isEnabled( "m_MenuItemPropertiesDrive" ) );
	}

	@Test
	public void loopIdThatIsNoNumberOrTooHighIsRefused() throws Exception
	{
		selectController( controller( 1 ) );
		f.menu( "m_MenuItemControllerLoopID" );
		Window dialog = f.window( "ControllerChangePreferredID" );
		selectTableRow( dialog, "m_HostInterfaceTable", 0 );
		f.clickWhenEnabled( dialog, "m_ChangeIDButton" );
		Window change = f.window( "ChangeLoopIdDialog" );
		// MAX_LOOP_ID is static, hence get(null). The refusal text is built with the same value.
		Field max = change.getClass().getDeclaredField( "MAX_LOOP_ID" );
		max.setAccessible( true );
		String refused = java.text.MessageFormat.format( configString( "CHANGE_LOOP_ID_INVALID" ),
														 new Object[] { max.get( null ).toString() } );
		// A non-number and a value one past the limit. Each must bring the refusal message and
		// leave the change dialog open.
		String[] entries = { "abc", Integer.toString( ((Number)max.get( null )).intValue() + 1 ) };
		for ( int i = 0; i < entries.length; i++ )
		{
			f.type( change, 0, entries[i] );
			f.click( change, "m_OkButton" );
			assertTrue( message().contains( refused ) );
			assertTrue( change.isShowing() );
		}
		// Procedure 35 must not have been logged after either refused entry.
		assertFalse( logged( 35 ) );
	}

	@Test
	public void wrongIpAddressIsRefused() throws Exception
	{
		selectController( controller( 1 ) );
		f.menu( "m_MenuItemNetworkConfigCtlr" );
		Window dialog = f.window( "ChangeNetworkConfigDialog" );
		select( ((AbstractButton[])f.field( dialog, "m_SpecifyIpRadioButtons" ))[0], true );
		final javax.swing.JTextField ip = ((javax.swing.JTextField[])f.field( dialog, "m_IpAddressTextFields" ))[0];
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Only three parts, which must bring the invalid-address message and leave the
				// dialog open without procedure 125 logged.
				ip.setText( "10.20.30" );
			}
		} );
		f.click( dialog, "m_OKButton" );
		assertTrue( message().contains( configString( "NET_INVALID_IP_ADDRESS" ) ) );
		assertTrue( dialog.isShowing() );
		assertFalse( logged( 125 ) );
	}

	@Test
	public void bootpControllerKeepingItsAddressIsSetStatic() throws Exception
	{
		synchronized ( f.m_Stub.getState() )
		{
			// the BOOTP server gave both controllers an address
			Object[] controllers = (Object[])standIn( "m_Controllers" );
			for ( int i = 0; i < controllers.length; i++ )
				setMember( controllers[i], "ip", new Integer( 0x0A141E29 + i ) );
			standInChanged();
		}
		f.m_Facade.refresh();
		selectController( controller( 1 ) );
		f.menu( "m_MenuItemNetworkConfigCtlr" );
		Window dialog = f.window( "ChangeNetworkConfigDialog" );
		AbstractButton[] specify = (AbstractButton[])f.field( dialog, "m_SpecifyIpRadioButtons" );
		// Chooses a specified address on every tab, so each controller keeps the address the stub
		// now holds.
		for ( int i = 0; i < specify.length; i++ )
			select( specify[i], true );
		f.click( dialog, "m_OKButton" );
		confirm();
		// Procedure 125 must be logged after the change is confirmed.
		waitLogged( 125 );
	}
}
