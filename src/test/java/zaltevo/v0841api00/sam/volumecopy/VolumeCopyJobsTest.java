package zaltevo.v0841api00.sam.volumecopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.LegacyVolRef;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;
import zaltevo.v0841api00.symbol.VolumeCopyStatus;

import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Creating a volume copy and running the copy manager from the array management window against
 * the stand-in, and the rule they rest on: a volume smaller than the source is not offered as its target.
 */
public class VolumeCopyJobsTest
{
	AmwFixture f;
	Window m_Wizard;

	@Before
	public void open() throws Exception
	{
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		// the copy manager job makes five changes in a row; let the window hear of each at once
		System.setProperty( "SM.maxUpdateCountPerInterval", "20" );
		f = AmwFixture.start();
		f.createVolume( "src", 2L << 30 );
		f.createVolume( "small", 1L << 30 );
		f.createVolume( "big", 3L << 30 );
	}

	@After
	public void close()
	{
		System.clearProperty( "SM.maxUpdateCountPerInterval" );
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
		// no other copy: the wizard closes
		Window done = f.window( "MessageBox" );
		f.press( done, SamResource.getGlobalString( "NO" ) );
		f.waitClosed( m_Wizard );
		assertEquals( "big", ((zaltevo.v0841api00.sam.jal.VolumeInterface)f.info().getVolumeCopyInfos()[0].getTargetObjectInfo()).getDisplayLabel() );
	}

	/** The one copy pair of the array, as the facade last read it. */
	private VolumeCopyInfo copy() throws Exception
	{
		f.m_Facade.refresh();
		VolumeCopyInfo[] copies = f.info().getVolumeCopyInfos();
		return copies.length == 1 ? copies[0] : null;
	}

	/** Clicks a menu item of the copy manager once the selection has enabled it. */
	private void copyMenu( Window manager, String itemField ) throws Exception
	{
		final JMenuItem item = (JMenuItem)f.field( manager, itemField );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return item.isEnabled();
			}
		} );
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				item.doClick( 0 );
			}
		} );
	}

	@Test
	public void copyManagerStopReCopyAndRemove() throws Exception
	{
		// a pair established but not yet started, as the facade's first step of a copy leaves it
		Method establish = StorageArrayFacade.class.getDeclaredMethod( "establishVolumeCopy", new Class[] {
			AbstractVolRef.class, LegacyVolRef.class, boolean.class, VolumeCopyPriority.class } );
		establish.setAccessible( true );
		establish.invoke( f.m_Facade, new Object[] { f.volume( "src" ).getSymbolReference(),
			f.volume( "big" ).getSymbolReference(), Boolean.TRUE, new VolumeCopyPriority( 2 ) } );
		// the manager lists the pairs the facade holds when it opens
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return copy() != null;
			}
		} );

		f.menu( "m_MenuItemCopyVolCopyManager" );
		final Window manager = f.window( "CopyManagerJFrame" );
		final JTable table = (JTable)f.field( manager, "m_CopyTable" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						if ( table.getRowCount() == 1 )
						{
							table.setRowSelectionInterval( 0, 0 );
							done[0] = true;
						}
					}
				} );
				return done[0];
			}
		} );

		// stop the pending copy
		copyMenu( manager, "m_StopCopyMenuItem" );
		Window stop = f.window( "MessageBox" );
		f.press( stop, SamResource.getGlobalString( "YES" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return copy().getStatus().getValue() == VolumeCopyStatus.COPY_HALTED;
			}
		} );

		// copy again at the highest priority
		copyMenu( manager, "m_ReCopyMenuItem" );
		final Window recopy = f.window( "ReCopyJDialog" );
		final zaltevo.v0841api00.sam.util.JSliderPanel priority =
			(zaltevo.v0841api00.sam.util.JSliderPanel)f.field( recopy, "m_PrioritySliderPanel" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				priority.setValue( 4 );
			}
		} );
		f.typeConfirmation( recopy );
		f.clickWhenEnabled( recopy, "m_OkButton" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				VolumeCopyInfo c = copy();
				return c.getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS && c.getCopyPriority().getValue() == 4;
			}
		} );

		// the started copy is stopped while it runs
		copyMenu( manager, "m_StopCopyMenuItem" );
		f.press( f.window( "MessageBox" ), SamResource.getGlobalString( "YES" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return copy().getStatus().getValue() == VolumeCopyStatus.COPY_HALTED;
			}
		} );

		// remove the pair; the manager's table empties
		copyMenu( manager, "m_RemoveCopiesMenuItem" );
		Window remove = f.window( "MessageBox" );
		f.press( remove, SamResource.getGlobalString( "YES" ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return copy() == null && table.getRowCount() == 0;
			}
		} );
	}

	/** Waits until the copy manager's progress label starts with the given text. */
	private void progressShows( Window manager, final String start ) throws Exception
	{
		final JLabel label = (JLabel)f.field( manager, "m_CopyProgressLabel" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return label.getText().startsWith( start );
			}
		} );
	}

	@Test
	public void copyManagerOpenedWhileCopying() throws Exception
	{
		f.m_Facade.createVolumeCopy( f.volume( "src" ).getSymbolReference(), (LegacyVolRef)f.volume( "big" ).getSymbolReference(),
			true, new VolumeCopyPriority( 2 ) );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				return copy() != null && copy().getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS;
			}
		} );
		// hold the manager's constructor at its last step, registering with the facade, so that its
		// first poll of the copy answers before the constructor is done
		Object listeners = f.field( f.field( f.m_Facade, "m_EventNotifier" ), "m_StorageArrayListenerList" );
		synchronized ( listeners )
		{
			f.menu( "m_MenuItemCopyVolCopyManager" );
			Thread.sleep( 2000 );
		}
		Window manager = f.window( "CopyManagerJFrame" );
		final JTable table = (JTable)f.field( manager, "m_CopyTable" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				table.setRowSelectionInterval( 0, 0 );
			}
		} );
		// the stand-in's copy gets 40 % further at each poll of the manager
		progressShows( manager, "80%" );
		AmwFixture.waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return table.getModel().getValueAt( 0, CopyManagerJTableModel.COLUMN_STATUS ).equals(
					SamUtilities.getVolumeCopyStatus( VolumeCopyStatus.COPY_COMPLETE ) );
			}
		} );

		// the manager follows a copy started again
		copyMenu( manager, "m_ReCopyMenuItem" );
		Window recopy = f.window( "ReCopyJDialog" );
		f.typeConfirmation( recopy );
		f.clickWhenEnabled( recopy, "m_OkButton" );
		progressShows( manager, "40%" );
	}
}
