/*
 * Drives the Volume menu of the array management window through AmwFixture, one job per test. open
 * skips the test where no windows can be shown, and otherwise starts the fixture; close stops it.
 * Some tests click through a wizard or dialog by field names and then poll until the facade
 * reports the result. Others first set up a volume or snapshot directly through the facade, then
 * run one menu job on it. Each poll refreshes the facade before reading, so the check sees the
 * array's state after the job rather than what was last read.
 */
package zaltevo.v0841api00.sam.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.SnapshotStatus;

import java.awt.Window;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the Volume menu, run from the array management window against the stand-in.
 */
public class VolumeJobsTest
{
	AmwFixture f;

	@Before
	public void open() throws Exception
	{
		// A failed assumption skips the test instead of failing it, and f is then never set.
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		f = AmwFixture.start();
	}

	@After
	public void close()
	{
		// f is still null when open skipped the test before starting the fixture.
		if ( f != null )
			f.stop();
	}

	@Test
	public void createVolumeOnUnconfiguredCapacity() throws Exception
	{
		f.menu( "m_MenuItemCreateVol" );
		Window wizard = f.window( "CreateVolumeWizard" );
		// The wizard opens with a host type dialog over it; that dialog is cancelled and its
		// closing awaited before the wizard's buttons are used.
		Window hostType = f.window( "DefaultHostTypeDialog" );
		f.click( hostType, "m_CancelButton" );
		f.waitClosed( hostType );

		// Two Next steps come before the name is typed; each click first waits for the button to
		// be enabled.
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		final JTextField name = (JTextField)f.field( wizard, "m_VolumeNameField" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				name.setText( "vol_a" );
			}
		} );
		f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		// Waits until the refreshed facade lists a volume labelled vol_a.
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return f.volume( "vol_a" ) != null;
			}
		} );
		// The success dialog is disposed directly rather than answered.
		Window done = f.window( "SuccessfulDialog" );
		done.dispose();

		VolumeInfo volume = f.volume( "vol_a" );
		// 5 is the same RAID level value that arrangeSnapshot asks candidates for.
		assertEquals( 5, volume.getRaidLevel().getValue() );
		assertTrue( volume.getCapacity() > 0 );
	}

	@Test
	public void showVolumeProperties() throws Exception
	{
		// 1L << 30 is 1,073,741,824 bytes.
		f.createVolume( "vol_b", 1L << 30 );
		f.selectLogicalNode( "vol_b" );
		f.menu( "m_MenuItemPropertiesVol" );
		Window properties = f.window( "VolumeProperties" );
		assertTrue( AmwFixture.text( properties ).indexOf( "vol_b" ) >= 0 );
		properties.dispose();
	}

	/** Arranges a snapshot of a new volume through the facade and returns its name. */
	private String arrangeSnapshot() throws Exception
	{
		// The snapshot's repository is 256L << 20 = 268,435,456 bytes, placed on the first
		// candidate the facade offers at RAID level 5.
		VolumeInfo base = f.createVolume( "base", 1L << 30 );
		VolumeCandidateInfo[] candidates = f.m_Facade.getVolumeCandidatesByDriveCount( new RAIDLevel( 5 ), f.info() );
		f.m_Facade.createSnapshot( base, candidates[0], "base-1", "base-R1", 256L << 20, 50, 0, 0,
								   new RepositoryFullPolicy( 0 ), true );
		f.m_Facade.refresh();
		// This is the label given to createSnapshot above; callers find the snapshot by it.
		return "base-1";
	}

	/**
	 * Searches the facade's last-read info by label without refreshing it, so callers refresh
	 * first; gives null when no snapshot has the label.
	 */
	private SnapshotVolumeInfo snapshot( String name )
	{
		SnapshotVolumeInfo[] snapshots = f.info().getSnapshotVolumeInfos();
		for ( int i = 0; i < snapshots.length; i++ )
		{
			if ( snapshots[i].getUserAssignedLabel().equals( name ) )
				return snapshots[i];
		}
		return null;
	}

	/** Runs a snapshot menu item on the named snapshot, confirms, and waits for the status. */
	private void snapshotJob( final String name, String menuItem, final int status ) throws Exception
	{
		// The confirmation dialog needs its confirmation text typed before OK is pressed.
		f.selectLogicalNode( name );
		f.menu( menuItem );
		Window confirm = f.window( "ConfirmationDialog" );
		f.typeConfirmation( confirm );
		f.press( confirm, SamResource.getGlobalString( "OK" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return snapshot( name ).getStatus().getValue() == status;
			}
		} );
	}

	@Test
	public void disableSnapshot() throws Exception
	{
		String name = arrangeSnapshot();
		snapshotJob( name, "m_MenuItemDisableSnapshot", SnapshotStatus.SNAP_STATUS_DISABLED );
	}

	@Test
	public void recreateSnapshot() throws Exception
	{
		String name = arrangeSnapshot();
		// The snapshot is disabled through the facade first, so the menu's re-create acts on a
		// disabled snapshot and the wait for active status shows the change.
		f.m_Facade.disableSnapshot( snapshot( name ) );
		f.m_Facade.refresh();
		snapshotJob( name, "m_MenuItemReCreateSnapshot", SnapshotStatus.SNAP_STATUS_ACTIVE );
	}

	@Test
	public void createSnapshotWithWizard() throws Exception
	{
		f.createVolume( "base", 1L << 30 );
		f.selectLogicalNode( "base" );
		f.menu( "m_MenuItemCreateSnapshot" );
		Window wizard = f.window( "CreateSnapshotWizard" );
		// A message box opens together with the wizard; it is answered and its closing awaited
		// before the wizard is used.
		Window warning = f.window( "MessageBox" );
		f.press( warning, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( warning );

		// simple path: introduction, names, repository capacity, preview
		for ( int i = 0; i < 4; i++ )
			f.clickWhenEnabled( wizard, "m_NextFinishButton" );
		// After the four steps a second message box opens; OK on it is followed by the wait for
		// base-1 to appear.
		Window done = f.window( "MessageBox" );
		f.press( done, SamResource.getGlobalString( "OK" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return snapshot( "base-1" ) != null;
			}
		} );
		// The new snapshot's base must be the volume the wizard was started from.
		assertEquals( "base", ((VolumeInfo)snapshot( "base-1" ).getBaseVolumeInfo()).getUserAssignedLabel() );
		f.selectLogicalNode( "base-1" );
	}

	@Test
	public void increaseCapacity() throws Exception
	{
		f.createVolume( "grow", 1L << 30 );
		f.selectLogicalNode( "grow" );
		f.menu( "m_MenuItemIncreaseCapVol" );
		Window dialog = f.window( "VolumeIncreaseCapacityDialog" );
		Window warning = f.window( "MessageBox" );
		f.press( warning, SamResource.getGlobalString( "OK" ) );
		f.waitClosed( warning );

		// Position 1.0 must grow the 1 GiB volume to 2L << 30 = 2,147,483,648 bytes, the value the
		// wait below expects.
		final zaltevo.v0841api00.sam.DecimalSpinBox amount =
			(zaltevo.v0841api00.sam.DecimalSpinBox)f.field( dialog, "m_CapacitySpinBox" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				amount.setPosition( 1.0 );
			}
		} );
		f.clickWhenEnabled( dialog, "m_OKButton" );
		Window confirm = f.window( "ConfirmationDialog" );
		f.typeConfirmation( confirm );
		f.press( confirm, SamResource.getGlobalString( "OK" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return f.volume( "grow" ).getCapacity() == 2L << 30;
			}
		} );
		// The dialog closes once the job is done.
		f.waitClosed( dialog );
		// the window's properties of the volume show the new capacity once its view has caught up
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// The properties window is opened anew and disposed on every poll, so each check
				// reads a freshly built view.
				f.selectLogicalNode( "grow" );
				f.menu( "m_MenuItemPropertiesVol" );
				Window properties = f.window( "VolumeProperties" );
				String text = AmwFixture.text( properties );
				properties.dispose();
				// This is the same 2,147,483,648 bytes as the window writes them.
				return text.indexOf( "Capacity: 2 GB" ) >= 0;
			}
		} );
	}
}
