/*
 * Exercises the remote-mirror jobs of the array management window end to end against two ArrayStub
 * arrays on loopback addresses. open points the DataStore data directory at a fresh temporary
 * directory and starts both stubs. It discovers each stub through one NodeProvider and opens the
 * management window on the first node. f then holds that array's stub, frame and facade, while
 * m_RemoteFacade drives the second array directly. Tests act through menus, wizards and message
 * boxes. They check the results both in the stubs' internal mirror lists, read by reflection, and
 * in the refreshed facade info.
 */
package zaltevo.v0841api00.sam.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import arraystub.ArrayStub;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SYMbolDeviceFactory;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.main.MainFrame;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.symbol.MirrorProxyRole;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Create, change and remove a remote mirror from the array management window, between two
 * array stand-ins known to one node provider, as the enterprise window knows them.
 */
public class RemoteMirrorJobsTest
{
	/**
	 * Fixture for the local array, filled in by open: its stub, the main window and that window's
	 * facade.
	 */
	AmwFixture f;
	ArrayStub m_Remote;
	StorageArrayFacade m_RemoteFacade;
	NodeProvider m_Provider;
	SADeviceNode[] m_Nodes = new SADeviceNode[2];
	/**
	 * The data-dir property before open, or null if it was unset; close restores it on that basis.
	 */
	String m_OldDataDir;

	@Before
	public void open() throws Exception
	{
		// Skips every test where AmwFixture cannot show windows.
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		// createTempFile reserves a unique name, and replacing that file with a directory of the
		// same name gives each run an empty data directory.
		File dir = File.createTempFile( "rvm", "" );
		dir.delete();
		dir.mkdirs();
		m_OldDataDir = System.getProperty( DataStore.DATA_DIR_PROPERTY );
		System.setProperty( DataStore.DATA_DIR_PROPERTY, dir.getPath() );

		f = new AmwFixture();
		f.m_Stub = new ArrayStub( AmwFixture.licensedConfig(), InetAddress.getByName( "127.0.0.41" ),
								  InetAddress.getByName( "127.0.0.42" ), SYMbolAPIConstants.PORT );
		f.m_Stub.start();
		// The remote array gets the licensed configuration rewritten by remoteConfig with the name
		// StandIn_Array_2 and its own world-wide name.
		m_Remote = new ArrayStub( remoteConfig( "600A0B80000F1A2B0000000042C0BEEF" ), InetAddress.getByName( "127.0.0.43" ),
								  InetAddress.getByName( "127.0.0.44" ), SYMbolAPIConstants.PORT );
		m_Remote.start();

		m_Provider = new NodeProvider( new DataStore( false ), 1 );
		m_Provider.addDeviceFactory( new SYMbolDeviceFactory( m_Provider ) );
		String[] addresses = { "127.0.0.41", "127.0.0.43" };
		// Each address is discovered, and the first edge whose source is an SADeviceNode gives
		// that array's node; the inner loop stops as soon as one is found.
		for ( int i = 0; i < 2; i++ )
		{
			Edge[] edges = m_Provider.discoverDevices( InetAddress.getByName( addresses[i] ) );
			for ( int j = 0; m_Nodes[i] == null && j < edges.length; j++ )
			{
				DomainNode from = edges[j].getFromNode();
				if ( from instanceof SADeviceNode )
					m_Nodes[i] = (SADeviceNode)from;
			}
			// Fails setup when discovery found no array at the address.
			assertNotNull( m_Nodes[i] );
			m_Nodes[i].start( true );
		}
		// Opens the management window for the local node. The frame is then found by class name
		// and its facade taken from it, so f.m_Facade is the one the window itself uses.
		m_Nodes[0].invokeManagementApp( 50, 50 );
		f.m_Frame = (MainFrame)f.window( "MainFrame" );
		f.m_Facade = f.m_Frame.m_StorageArrayFacade;
		// A separate facade on the remote stub lets the test prepare and inspect that array
		// without a window.
		m_RemoteFacade = AmwFixture.facade( m_Remote );
	}

	/** The stand-in's data file with the premium features on, under another name and the given world-wide name. */
	private static File remoteConfig( String wwn ) throws Exception
	{
		// Loads the file that licensedConfig returns, overrides name and wwn, writes the result
		// back into that same file and returns it.
		File config = AmwFixture.licensedConfig();
		Properties p = new Properties();
		InputStream in = new FileInputStream( config );
		p.load( in );
		in.close();
		p.setProperty( "array.name", "StandIn_Array_2" );
		p.setProperty( "array.wwn", wwn );
		OutputStream out = new FileOutputStream( config );
		p.store( out, null );
		out.close();
		return config;
	}

	/**
	 * The finally block stops the remote stub and restores the property even if stopping nodes or
	 * closing the fixture throws.
	 */
	@After
	public void close() throws Exception
	{
		try
		{
			for ( int i = 0; i < 2; i++ )
			{
				if ( m_Nodes[i] != null )
					m_Nodes[i].stop();
			}
			if ( m_RemoteFacade != null )
				m_RemoteFacade.close();
			if ( f != null )
				f.stop();
		}
		finally
		{
			if ( m_Remote != null )
				m_Remote.stop();
			// clearProperty is used when the property was unset, because System.setProperty
			// rejects a null value.
			if ( m_OldDataDir == null )
				System.clearProperty( DataStore.DATA_DIR_PROPERTY );
			else
				System.setProperty( DataStore.DATA_DIR_PROPERTY, m_OldDataDir );
		}
	}

	/** Activates mirroring on the array behind the facade: mirror repositories, then the feature. */
	private static void activate( StorageArrayFacade facade ) throws Exception
	{
		facade.refresh();
		// The first RAID 5 candidate must exist; it holds the metadata volume, which is created
		// before mirroring is activated. The refreshes before and after bring the candidate list,
		// and then the activated state, up to date.
		VolumeCandidateInfo[] candidates = facade.getVolumeCandidatesByDriveCount( new RAIDLevel( 5 ), facade.getStorageArrayInfo() );
		facade.createMetadataVolume( candidates[0] );
		facade.activateMirroring();
		facade.refresh();
	}

	/** The mirrors held in the stand-in's own state. */
	private static Vector mirrors( ArrayStub stub ) throws Exception
	{
		// Reads the private m_Mirrors field of the stub's state by reflection; a fresh fixture
		// suffices because only its field helper is used.
		return (Vector)new AmwFixture().field( stub.getState(), "m_Mirrors" );
	}

	private MirrorProxyVolumeInfo mirror()
	{
		// Returns null when the local array has no mirror, the state the removal step waits for;
		// callers refresh f.m_Facade before relying on a change.
		MirrorProxyVolumeInfo[] mirrors = f.info().getMirrorProxyVolumeInfos();
		return mirrors.length == 0 ? null : mirrors[0];
	}

	@Test
	public void createChangeAndRemoveMirror() throws Exception
	{
		// Only the remote array is activated through its facade; the local one is activated
		// through the window's own wizard below.
		activate( m_RemoteFacade );
		// Two volumes of 1 GiB (1L << 30 bytes): prim to be mirrored, and other, which stays a
		// candidate when the wizard later returns to the primary card.
		f.createVolume( "prim", 1L << 30 );
		f.createVolume( "other", 1L << 30 );

		// the window offers to activate mirroring first; its wizard makes the mirror repositories
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemRMCreate" );
		Window box = f.window( "ConfirmationBox" );
		// its accepting button comes before Cancel
		final AbstractButton accept = (AbstractButton)AmwFixture.components( box, AbstractButton.class ).elementAt( 0 );
		assertTrue( !SamResource.getGlobalString( "CANCEL" ).equals( accept.getText() ) );
		// invokeLater leaves the test thread free to look for the wizard that the click opens.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				accept.doClick( 0 );
			}
		} );
		final Window activation = f.window( "ActivateRVMWizard" );
		// free capacity on new drives; the new group's candidate loads in the background, then the preview and finish
		f.clickWhenEnabled( activation, "m_NextFinishButton" );
		// Next is pressed again only after the background load has filled m_VolumeCandidate.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return f.field( activation, "m_VolumeCandidate" ) != null;
			}
		} );
		f.clickWhenEnabled( activation, "m_NextFinishButton" );
		// Activation finishes with a MessageBox whose OK must be pressed before the wizard closes.
		answer( "MessageBox", new String[] { "OK" } );
		f.waitClosed( activation );
		f.m_Facade.refresh();
		assertTrue( f.info().getRemoteMirroringActive() );
		waitForRow( "Mirror Repository", true );
		// The secondary sec is made directly on the remote array, 2 GiB (2L << 30) on its first
		// RAID 5 candidate, with the first supported segment size.
		VolumeCandidateInfo[] candidates = m_RemoteFacade.getVolumeCandidatesByDriveCount( new RAIDLevel( 5 ),
																					   m_RemoteFacade.getStorageArrayInfo() );
		m_RemoteFacade.createVolume( m_RemoteFacade.getStorageArrayInfo().getControllerInfos()[0], candidates[0], "sec",
									 2L << 30, m_RemoteFacade.getStorageArrayInfo().getFeatureParameters().getSupportedSegSizes()[0],
									 1, false, true );
		m_RemoteFacade.refresh();

		// create: the wizard on the selected volume, remote array, secondary volume, priority
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemRMCreate" );
		Window wizard = f.window( "CreateRVMWizard" );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		final javax.swing.JList arrays = (javax.swing.JList)f.field( wizard, "m_RemoteStorageArrayList" );
		final javax.swing.JTable volumes = (javax.swing.JTable)f.field( wizard, "m_SecondaryVolumeCandidateTable" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// The remote list must be showing and have the second array's name preselected.
				return arrays.isShowing() && "StandIn_Array_2".equals( arrays.getSelectedValue() );
			}
		} );
		// Exactly one entry, although the provider knows both arrays.
		assertEquals( 1, arrays.getModel().getSize() );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return volumes.isShowing() && volumes.getSelectedRow() >= 0;
			}
		} );
		// sec, the remote array's only volume, must be the preselected secondary.
		assertEquals( "sec", String.valueOf( volumes.getValueAt( volumes.getSelectedRow(), 0 ) ) );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		// Passing the secondary card is detected by its table no longer showing; the next Next
		// finishes the creation.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return !volumes.isShowing();
			}
		} );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		// Creation is confirmed from the local stub's own mirror list; the remote stub must hold a
		// record too.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return mirrors( f.m_Stub ).size() == 1;
			}
		} );
		assertEquals( 1, mirrors( m_Remote ).size() );
		// creating another mirror goes back to the primary volume card
		answer( "MessageBox", new String[] { "YES" } );
		final javax.swing.JTable primaries = (javax.swing.JTable)f.field( wizard, "m_PrimaryVolumeCandidateTable" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return primaries.isShowing();
			}
		} );
		// the card is laid out with the candidates' rows visible
		AmwFixture.onEdt( new Runnable() { public void run() {} } );
		// The empty task runs on the event thread before the sizes are read. The visible area must
		// hold every row: for example, 2 rows of height 16 need a visible height of at least 32.
		assertTrue( "primary table height " + primaries.getHeight(), primaries.getRowCount() > 0
					&& primaries.getVisibleRect().height >= primaries.getRowCount() * primaries.getRowHeight() );
		// The first candidate row is other, not the already mirrored prim.
		assertEquals( "other", String.valueOf( primaries.getValueAt( 0, 0 ) ) );
		f.clickWhenEnabled( wizard, "m_CancelButton" );
		f.waitClosed( wizard );
		f.m_Facade.refresh();
		// Each side's role is checked after refreshing that side's facade.
		assertEquals( MirrorProxyRole.MIRROR_PRIMARY, mirror().getLocalRole().getValue() );
		assertEquals( "prim", ((VolumeInfo)mirror().getBaseVolumeInfo()).getUserAssignedLabel() );
		m_RemoteFacade.refresh();
		assertEquals( MirrorProxyRole.MIRROR_SECONDARY,
					  m_RemoteFacade.getStorageArrayInfo().getMirrorProxyVolumeInfos()[0].getLocalRole().getValue() );
		// The secondary shows in the local logical tree as a node whose text starts with "sec (".
		waitForRow( "sec (", true );

		// the properties of the mirrored volume show its role, status, capacity and partner
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemPropertiesVol" );
		final Window properties = f.window( "MirrorVolumeProperties" );
		final String[] shown = new String[1];
		// The properties window fills in later, so its text is polled until the role line appears;
		// shown keeps the last text for the failure message.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				shown[0] = AmwFixture.text( properties );
				return shown[0].indexOf( "Mirror role: " ) >= 0;
			}
		} );
		assertTrue( shown[0], shown[0].indexOf( "Mirror role: Primary" ) >= 0 && shown[0].indexOf( "Mirror status: " ) >= 0
					&& shown[0].indexOf( "Capacity: " ) >= 0 && shown[0].indexOf( "volume: sec" ) >= 0 );
		closeDialogs();

		// change the synchronization priority
		final int priority = mirror().getLocalPriority().getValue();
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemRMChangeSyncPriority" );
		Window dialog = f.window( "GlobalMirrorSyncPriorityDialog" );
		final javax.swing.JList list = (javax.swing.JList)f.field( dialog, "m_List" );
		final javax.swing.JSlider slider =
			((zaltevo.v0841api00.sam.util.JSliderPanel)f.field( f.field( dialog, "m_PropertyPanel" ), "m_SyncPrioritySliderPanel" )).getSlider();
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				list.setSelectedIndex( 0 );
				// Moves the slider to the end opposite its current value (maximum becomes minimum,
				// anything else becomes maximum), so the value changes unless minimum equals
				// maximum.
				slider.setValue( slider.getValue() == slider.getMaximum() ? slider.getMinimum() : slider.getMaximum() );
			}
		} );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		// answer presses a single button, YES if the box offers it and OK otherwise.
		answer( "MessageBox", new String[] { "YES", "OK" } );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return field( mirrors( f.m_Stub ).elementAt( 0 ), "priority" ) != priority;
			}
		} );
		// The new priority must also reach the remote stub's mirror record.
		assertEquals( field( mirrors( f.m_Stub ).elementAt( 0 ), "priority" ), field( mirrors( m_Remote ).elementAt( 0 ), "priority" ) );
		closeDialogs();

		// change the role of the local side to secondary
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemRMChangeModeToSecondary" );
		// The local stub's record turns secondary while the remote's turns primary; the facade is
		// refreshed in the loop until its info agrees.
		f.confirm();
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return field( mirrors( f.m_Stub ).elementAt( 0 ), "role" ) == MirrorProxyRole.MIRROR_SECONDARY;
			}
		} );
		assertEquals( MirrorProxyRole.MIRROR_PRIMARY, field( mirrors( m_Remote ).elementAt( 0 ), "role" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return mirror().getLocalRole().getValue() == MirrorProxyRole.MIRROR_SECONDARY;
			}
		} );
		closeDialogs();

		// remove the mirror relationship
		f.selectLogicalNode( "prim" );
		f.menu( "m_MenuItemRMRemoveMirrorRelationship" );
		dialog = f.window( "RemoveMirrorRelationshipDialog" );
		f.click( dialog, "m_SelectAllButton" );
		f.clickWhenEnabled( dialog, "m_OkButton" );
		answer( "MessageBox", new String[] { "YES", "OK" } );
		// Both stubs must drop their records before the local facade is polled for no mirror.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return mirrors( f.m_Stub ).size() == 0 && mirrors( m_Remote ).size() == 0;
			}
		} );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return mirror() == null;
			}
		} );
		closeDialogs();
		// sec must leave the local tree, and a node starting with "prim (" must be shown.
		waitForRow( "sec (", false );
		waitForRow( "prim (", true );
	}

	@Test
	public void eachListedArrayOfOneNameOffersItsOwnSecondaries() throws Exception
	{
		// a third array, named as the second one and holding no volume to mirror onto
		ArrayStub third = new ArrayStub( remoteConfig( "600A0B80000F1A2B0000000042C0CAFE" ), InetAddress.getByName( "127.0.0.45" ), InetAddress.getByName( "127.0.0.46" ),
										 SYMbolAPIConstants.PORT );
		third.start();
		SADeviceNode node = null;
		StorageArrayFacade thirdFacade = null;
		try
		{
			// The third array is discovered through the same provider; its node and facade are
			// stopped in this test's finally, since close knows only the first two.
			Edge[] edges = m_Provider.discoverDevices( InetAddress.getByName( "127.0.0.45" ) );
			for ( int j = 0; node == null && j < edges.length; j++ )
			{
				if ( edges[j].getFromNode() instanceof SADeviceNode )
					node = (SADeviceNode)edges[j].getFromNode();
			}
			node.start( true );
			thirdFacade = AmwFixture.facade( third );
			// All three arrays are activated, but only the remote one gets sec, so the third has
			// no volume to offer.
			activate( thirdFacade );
			activate( m_RemoteFacade );
			activate( f.m_Facade );
			f.createVolume( "prim", 1L << 30 );
			m_RemoteFacade.createVolume( m_RemoteFacade.getStorageArrayInfo().getControllerInfos()[0],
										 m_RemoteFacade.getVolumeCandidatesByDriveCount( new RAIDLevel( 5 ), m_RemoteFacade.getStorageArrayInfo() )[0],
										 "sec", 2L << 30, m_RemoteFacade.getStorageArrayInfo().getFeatureParameters().getSupportedSegSizes()[0],
										 1, false, true );

			f.selectLogicalNode( "prim" );
			f.menu( "m_MenuItemRMCreate" );
			final Window wizard = f.window( "CreateRVMWizard" );
			f.clickWhenEnabled( wizard, "m_NextFinishButton" );
			final javax.swing.JList arrays = (javax.swing.JList)f.field( wizard, "m_RemoteStorageArrayList" );
			final javax.swing.JTable volumes = (javax.swing.JTable)f.field( wizard, "m_SecondaryVolumeCandidateTable" );
			final AbstractButton next = (AbstractButton)f.field( wizard, "m_NextFinishButton" );
			// Both entries with that name must be listed before the visits start.
			AmwFixture.waitFor( new AmwFixture.Condition()
			{
				public boolean met()
				{
					return arrays.isShowing() && arrays.getModel().getSize() == 2;
				}
			} );
			// the first entry, the second, then the first again: one leads to the secondary, the other to none
			boolean[] offered = new boolean[3];
			for ( int visit = 0; visit < 3; visit++ )
			{
				// visit % 2 selects the indices 0, 1, 0.
				final int index = visit % 2;
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						arrays.setSelectedIndex( index );
					}
				} );
				f.clickWhenEnabled( wizard, "m_NextFinishButton" );
				AmwFixture.waitFor( new AmwFixture.Condition()
				{
					public boolean met()
					{
						// Either the secondary table shows with a row selected or a MessageBox
						// reports that none is available; whichever appears decides
						// offered[visit].
						return ( volumes.isShowing() && volumes.getSelectedRow() >= 0 ) || AmwFixture.showing( "MessageBox" ) != null;
					}
				} );
				offered[visit] = AmwFixture.showing( "MessageBox" ) == null;
				if ( !offered[visit] )
				{
					answer( "MessageBox", new String[] { "OK" } );
					AmwFixture.waitFor( new AmwFixture.Condition()
					{
						public boolean met()
						{
							return AmwFixture.showing( "MessageBox" ) == null;
						}
					} );
					// After the box is dismissed, Next must stay disabled so the wizard cannot go
					// on without a secondary.
					assertTrue( "Next enabled without a secondary", !next.isEnabled() );
				}
				// Back returns to the array list for the next visit.
				f.clickWhenEnabled( wizard, "m_BackButton" );
				AmwFixture.waitFor( new AmwFixture.Condition()
				{
					public boolean met()
					{
						return arrays.isShowing();
					}
				} );
			}
			// One entry must offer a secondary and the other none, and revisiting the first must
			// give its earlier result. For example {true, false, true} passes, while {true, true,
			// true} or {true, false, false} fails.
			assertTrue( offered[0] != offered[1] && offered[0] == offered[2] );
			f.clickWhenEnabled( wizard, "m_CancelButton" );
			f.waitClosed( wizard );
		}
		finally
		{
			if ( node != null )
				node.stop();
			if ( thirdFacade != null )
				thirdFacade.close();
			third.stop();
		}
	}

	/**
	 * Unboxes the Integer that AmwFixture.field reads from a named field, used for the priority
	 * and role of a stub mirror record.
	 */
	private static int field( Object owner, String name ) throws Exception
	{
		return ((Integer)new AmwFixture().field( owner, name )).intValue();
	}

	/** Presses the first of the answers (global string keys) that a showing window of the class offers. */
	private void answer( final String simpleName, final String[] keys ) throws Exception
	{
		// Keys are tried in order, and for each key every button of every showing window with the
		// given simple class name; the first showing button whose label equals the key's global
		// string wins.
		final AbstractButton[] found = new AbstractButton[1];
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				Window[] windows = Window.getWindows();
				for ( int w = 0; w < windows.length; w++ )
				{
					if ( !windows[w].isShowing() || !windows[w].getClass().getSimpleName().equals( simpleName ) )
						continue;
					Vector buttons = AmwFixture.components( windows[w], AbstractButton.class );
					for ( int k = 0; k < keys.length; k++ )
					{
						for ( int b = 0; b < buttons.size(); b++ )
						{
							AbstractButton button = (AbstractButton)buttons.elementAt( b );
							if ( button.isShowing() && SamResource.getGlobalString( keys[k] ).equals( button.getText() ) )
							{
								found[0] = button;
								return true;
							}
						}
					}
				}
				return false;
			}
		} );
		// The press is queued on the event thread, so answer returns before its effects, and
		// callers wait for those.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				found[0].doClick( 0 );
			}
		} );
	}

	/** Closes the windows that a job leaves open over the main window. */
	private void closeDialogs() throws Exception
	{
		// The pause lets windows opened by the job's last step appear. Then every showing window
		// except the main frame is disposed on the event thread.
		Thread.sleep( 300 );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				Window[] windows = Window.getWindows();
				for ( int i = 0; i < windows.length; i++ )
				{
					if ( windows[i] != f.m_Frame && windows[i].isShowing() )
						windows[i].dispose();
				}
			}
		} );
	}

	/** Waits until the logical view, fully expanded, shows (or no longer shows) a node whose text starts so. */
	private void waitForRow( final String start, final boolean shown ) throws Exception
	{
		// The logical tree is reached by reflection through the frame's configuration view.
		final javax.swing.JTree tree = (javax.swing.JTree)f.field( f.field( f.m_Frame, "m_ConfigurationView" ), "m_LogicalViewTree" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] found = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						// getRowCount is reread on each pass, so rows revealed by an expansion are
						// expanded in turn and the whole tree ends up open.
						for ( int i = 0; i < tree.getRowCount(); i++ )
							tree.expandRow( i );
						for ( int i = 0; i < tree.getRowCount(); i++ )
						{
							// A prefix match lets callers name a node while ignoring the text
							// after it, as in "sec (".
							if ( tree.getPathForRow( i ).getLastPathComponent().toString().startsWith( start ) )
								found[0] = true;
						}
					}
				} );
				// True when the row's presence matches what the caller asked for, so one method
				// can wait for a row to appear or to vanish.
				return found[0] == shown;
			}
		} );
	}
}
