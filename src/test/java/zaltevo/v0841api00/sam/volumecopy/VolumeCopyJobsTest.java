package zaltevo.v0841api00.sam.volumecopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Creating a volume copy from the array management window against the stand-in, and the rule
 * it rests on: a volume smaller than the source is not offered as its target.
 */
public class VolumeCopyJobsTest
{
	AmwFixture f;
	Window m_Wizard;

	@Before
	public void open() throws Exception
	{
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		f = AmwFixture.start();
		f.createVolume( "src", 2L << 30 );
		f.createVolume( "small", 1L << 30 );
		f.createVolume( "big", 3L << 30 );
	}

	@After
	public void close()
	{
		if ( f != null )
			f.stop();
	}

	/** Opens the wizard, picks the source and goes on to the target candidates. */
	private JTable targets() throws Exception
	{
		f.selectLogicalNode( "src" );
		f.menu( "m_MenuItemCopyVolCreate" );
		m_Wizard = f.window( "CreateCopyWizard" );
		f.selectRow( f.field( m_Wizard, "m_IntroCard" ), "m_Table", "src" );
		f.clickWhenEnabled( m_Wizard, "m_NextFinishButton" );
		final JTable table = (JTable)f.field( f.field( m_Wizard, "m_TargetCard" ), "m_Table" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return table.isShowing() && table.getRowCount() > 0;
			}
		} );
		return table;
	}

	@Test
	public void targetSmallerThanSourceIsNotOffered() throws Exception
	{
		JTable table = targets();
		Vector names = new Vector();
		for ( int row = 0; row < table.getRowCount(); row++ )
			names.addElement( table.getValueAt( row, 0 ) );
		assertTrue( names.contains( "big" ) );
		assertFalse( names.contains( "small" ) );
		assertFalse( names.contains( "src" ) );
	}

	@Test
	public void createCopy() throws Exception
	{
		targets();
		f.selectRow( f.field( m_Wizard, "m_TargetCard" ), "m_Table", "big" );
		f.clickWhenEnabled( m_Wizard, "m_NextFinishButton" );
		f.typeConfirmation( m_Wizard );
		f.clickWhenEnabled( m_Wizard, "m_NextFinishButton" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				f.m_Facade.refresh();
				return f.info().getVolumeCopyInfos().length == 1;
			}
		} );
		assertEquals( "big", ((zaltevo.v0841api00.sam.jal.VolumeInterface)f.info().getVolumeCopyInfos()[0].getTargetObjectInfo()).getDisplayLabel() );
	}
}
