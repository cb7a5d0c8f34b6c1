package zaltevo.v0841api00.sam.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.DecimalSpinBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;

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
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		f = AmwFixture.start();
	}

	@After
	public void close()
	{
		if ( f != null )
			f.stop();
	}

	@Test
	public void createVolumeOnUnconfiguredCapacity() throws Exception
	{
		f.assumeVolumes();
		f.menu( "m_MenuItemCreateVol" );
		Window wizard = f.window( "CreateVolumeWizard" );
		Window hostType = f.window( "DefaultHostTypeDialog" );
		f.click( hostType, "m_OkButton" );
		f.waitClosed( hostType );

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
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return f.volume( "vol_a" ) != null;
			}
		} );
		Window done = f.window( "SuccessfulDialog" );
		done.dispose();

		VolumeInfo volume = f.volume( "vol_a" );
		assertEquals( 5, volume.getRaidLevel().getValue() );
		assertTrue( volume.getCapacity() > 0 );
	}

	@Test
	public void showVolumeProperties() throws Exception
	{
		f.assumeVolumes();
		f.createVolume( "vol_b", 1L << 30 );
		f.selectLogicalNode( "vol_b" );
		f.menu( "m_MenuItemPropertiesVol" );
		Window properties = f.window( "VolumeProperties" );
		assertTrue( AmwFixture.text( properties ).indexOf( "vol_b" ) >= 0 );
		properties.dispose();
	}

	@Test
	public void increaseVolumeCapacity() throws Exception
	{
		f.assumeVolumes();
		final long before = f.createVolume( "vol_c", 1L << 30 ).getCapacity();
		f.selectLogicalNode( "vol_c" );
		f.menu( "m_MenuItemIncreaseCapVol" );
		Window dialog = f.window( "VolumeIncreaseCapacityDialog" );
		Window warning = f.window( "MessageBox" );
		f.pressFirst( warning, new String[] { SamResource.getGlobalString( "OK" ), SamResource.getGlobalString( "YES" ) } );
		f.waitClosed( warning );

		final DecimalSpinBox increase = (DecimalSpinBox)f.field( dialog, "m_CapacitySpinBox" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				increase.setPosition( 1.0 );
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
				return f.volume( "vol_c" ).getCapacity() > before;
			}
		} );
	}
}
