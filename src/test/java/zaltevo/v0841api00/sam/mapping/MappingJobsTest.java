package zaltevo.v0841api00.sam.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.awt.Window;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the Mappings menu, run from the array management window against the stand-in:
 * menu clicks, tree selection and dialog input as a user gives them.
 */
public class MappingJobsTest
{
	/**
	 * Replaced mid-test by moveHostPortWithBlankHostTypesWithoutPartitions, so close always stops
	 * the fixture that is current.
	 */
	AmwFixture f;

	@Before
	public void open() throws Exception
	{
		// On a headless machine the test is skipped before the fixture starts, leaving f null.
		Assume.assumeTrue( AmwFixture.canShowWindows() );
		// Uses the licensed data file, so the premium features the jobs need are enabled.
		f = AmwFixture.start();
	}

	@After
	public void close()
	{
		// f is null when the assumption skipped the test; start cleans up after itself if opening
		// fails.
		if ( f != null )
			f.stop();
	}

	private void waitFor( AmwFixture.Condition c ) throws Exception
	{
		AmwFixture.waitFor( c );
	}

	private String root()
	{
		// Matches the root node's whole text, since selectNode compares with equals rather than a
		// prefix.
		return "Storage Array " + f.info().getUserAssignedLabel();
	}

	/** Opens the dialog of a define menu item, adds the name and closes the dialog. */
	private void define( String menuItem, String dialogClass, final String name ) throws Exception
	{
		// menu throws IllegalStateException if the item is disabled, so the right node must
		// already be selected.
		f.menu( menuItem );
		Window dialog = f.window( dialogClass );
		f.type( dialog, 0, name );
		// The press only queues the click; the add is seen by polling the facade. The condition
		// accepts a host group or a host, because define serves both dialogs.
		f.press( dialog, Resource.getString( "ADD" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getClusterInfoFor( name ) != null || f.info().getHostInfoFor( name ) != null;
			}
		} );
		f.press( dialog, Resource.getString( "CLOSE" ) );
		// Waits until the dialog stops showing, so a later window lookup by class name cannot find
		// this one again.
		f.waitClosed( dialog );
	}

	@Test
	public void defineHostGroup() throws Exception
	{
		f.selectNode( root() );
		define( "m_MenuItemHostGroup", "CreateClusterDialog", "Payroll" );
		// Selecting the new node shows the tree picked it up; otherwise selectNode times out after
		// 30 seconds.
		f.selectNode( "Host Group Payroll" );
	}

	@Test
	public void defineHostInSelectedGroup() throws Exception
	{
		// Passing a group name creates the group Payroll as well as the host.
		f.createHost( "pay0", "Payroll" );
		f.selectNode( "Host Group Payroll" );
		define( "m_MenuItemHost", "CreateHostDialog", "pay1" );

		HostInfo host = f.info().getHostInfoFor( "pay1" );
		// The dialog was opened with the group selected, so the new host is expected to land in
		// that group.
		assertEquals( "Payroll", host.getClusterInfo().getClusterLabel() );
		f.selectNode( "Host pay1" );
	}

	@Test
	public void duplicateHostNameIsRefused() throws Exception
	{
		f.createHost( "web1", null );
		f.selectNode( root() );

		f.menu( "m_MenuItemHost" );
		Window dialog = f.window( "CreateHostDialog" );
		f.type( dialog, 0, "web1" );
		f.press( dialog, Resource.getString( "ADD" ) );
		// The refusal shows up as a message box, which must be dismissed before the dialog can be
		// closed.
		Window error = f.window( "MessageBox" );
		f.press( error, SamResource.getGlobalString( "OK" ) );
		f.press( dialog, Resource.getString( "CLOSE" ) );

		int count = 0;
		HostInfo[] hosts = f.info().getHostInfos();
		for ( int i = 0; i < hosts.length; i++ )
		{
			if ( hosts[i].getHostLabel().equals( "web1" ) )
				count++;
		}
		// Only the host arranged through the facade may carry the name; a second one would make
		// this 2.
		assertEquals( 1, count );
	}

	@Test
	public void defineHostPort() throws Exception
	{
		f.createHost( "srv1", null );
		f.selectNode( "Host srv1" );
		f.menu( "m_MenuItemHostPort" );
		Window dialog = f.window( "HostPortCreateDialog" );
		// enter waits for the combo's list to load, sets the value and checks again after 200 ms
		// that the editor still holds it.
		f.enter( dialog, "m_PortIDCombo", "210000E08B0A1B2C" );
		final javax.swing.JComboBox types = (javax.swing.JComboBox)f.field( dialog, "m_PortTypeCombo" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				// Takes the last port type offered; the test does not check which type that is.
				types.setSelectedIndex( types.getItemCount() - 1 );
			}
		} );
		// type counts only showing, editable text components. The editable combo's editor is
		// itself a text field and counts too, so the name field is index 1.
		f.type( dialog, 1, "srv1_hba0" );
		f.press( dialog, Resource.getString( "ADD" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getHostPortInfoFor( "srv1_hba0" ) != null;
			}
		} );
		f.press( dialog, Resource.getString( "CLOSE" ) );
		// assertSame requires the facade to return the very HostInfo object that the port refers
		// to, not an equal copy.
		assertSame( f.info().getHostInfoFor( "srv1" ), f.info().getHostPortInfoFor( "srv1_hba0" ).getHostInfo() );
	}

	@Test
	public void suggestedHostPortNameIsFree() throws Exception
	{
		f.createHost( "srv", null );
		createPort( "srv", "srvA", 1 );
		// After this call the host has ports named srvA and srv1.
		createPort( "srv", "srv1", 2 );
		f.selectNode( "Host srv" );
		f.menu( "m_MenuItemHostPort" );
		Window dialog = f.window( "HostPortCreateDialog" );
		// The dialog is expected to suggest srv2, a name neither existing port holds.
		assertEquals( "srv2", ((javax.swing.JTextField)f.field( dialog, "m_PortNameText" )).getText() );
		f.press( dialog, Resource.getString( "CLOSE" ) );
	}

	@Test
	public void mapVolumeToHost() throws Exception
	{
		// 1L << 30 is 1073741824.
		f.createVolume( "data1", 1L << 30 );
		f.createHost( "srv1", null );
		f.selectNode( "Host srv1" );

		f.menu( "m_MenuItemAdditionalMapping" );
		Window dialog = f.window( "DefineMappingDialog" );
		f.selectRow( dialog, "m_VolumeTable", "data1" );
		// the second column shows capacities: headed as in the mappings view
		assertEquals( Resource.getString( "MAPPING_TABLE_CAPACITY_COLUMN" ), ((javax.swing.JTable)f.field( dialog, "m_VolumeTable" )).getColumnName( 1 ) );
		f.press( dialog, Resource.getString( "ADD" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.mappings( "data1" ).size() == 1;
			}
		} );
		f.press( dialog, Resource.getString( "CLOSE" ) );

		LunMappingInfo mapping = (LunMappingInfo)f.mappings( "data1" ).elementAt( 0 );
		assertSame( f.info().getHostInfoFor( "srv1" ), mapping.getTopologyElement() );
		// With no earlier mapping on the host, the dialog's default LUN is expected to be 0.
		assertEquals( 0, mapping.getLun() );
		f.selectNode( "Host srv1" );
		f.selectMapping( "data1" );
	}

	@Test
	public void mappingToHostIsRefusedWhilePartitionsAreOff() throws Exception
	{
		f.createVolume( "data1", 1L << 30 );
		f.createHost( "srv1", null );
		// Turns off feature 9 of the licensed set; the refresh lets the window see the change
		// before the dialog opens.
		f.m_Facade.disableFeature( new zaltevo.v0841api00.symbol.Capability( 9 ) );
		f.m_Facade.refresh();
		f.selectNode( "Host srv1" );

		f.menu( "m_MenuItemAdditionalMapping" );
		Window dialog = f.window( "DefineMappingDialog" );
		f.selectRow( dialog, "m_VolumeTable", "data1" );
		f.press( dialog, Resource.getString( "ADD" ) );
		Window error = f.window( "MessageBox" );
		String said = AmwFixture.text( error );
		String disabled = SamResource.getString( "JAL_RETCODE_PARTITIONS_DISABLED" );
		// Compares only the text before the first '(' of the resource message, so the message must
		// contain '('; otherwise substring throws.
		assertTrue( said, said.indexOf( disabled.substring( 0, disabled.indexOf( '(' ) ) ) >= 0 );
		f.press( error, SamResource.getGlobalString( "OK" ) );
		f.press( dialog, Resource.getString( "CLOSE" ) );

		assertEquals( 0, f.mappings( "data1" ).size() );
	}

	@Test
	public void lunInUseIsRefused() throws Exception
	{
		VolumeInfo data1 = f.createVolume( "data1", 1L << 30 );
		f.createVolume( "data2", 1L << 30 );
		HostInfo host = f.createHost( "srv1", null );
		// LUN 3 is taken by data1 first, so entering 3 for data2 must collide.
		f.map( data1, 3, host );
		f.selectNode( "Host srv1" );

		f.menu( "m_MenuItemAdditionalMapping" );
		Window dialog = f.window( "DefineMappingDialog" );
		f.enter( dialog, "m_LunComboBox", "3" );
		f.selectRow( dialog, "m_VolumeTable", "data2" );
		f.press( dialog, Resource.getString( "ADD" ) );
		Window error = f.window( "MessageBox" );
		String said = AmwFixture.text( error );
		// Matches only the first 10 characters of the resource text, which must be at least that
		// long.
		assertTrue( said, said.indexOf( Resource.getString( "LUN_IN_USE" ).substring( 0, 10 ) ) >= 0 );
		f.press( error, SamResource.getGlobalString( "OK" ) );
		f.press( dialog, Resource.getString( "CLOSE" ) );

		assertEquals( 0, f.mappings( "data2" ).size() );
	}

	@Test
	public void changeMappingHostKeepsTheLunThenChangeLun() throws Exception
	{
		VolumeInfo data1 = f.createVolume( "data1", 1L << 30 );
		HostInfo host = f.createHost( "srv1", null );
		f.createHost( "srv2", null );
		f.map( data1, 3, host );
		f.selectNode( "Host srv1" );
		f.selectMapping( "data1" );

		// another host: the mapping keeps its LUN
		f.menu( "m_MenuItemMappingsChangeMapping" );
		Window dialog = f.window( "ChangeMappingDialog" );
		// chooseNamed matches host group labels and host labels alike; here it picks the host
		// srv2.
		f.chooseNamed( dialog, "m_HostsCombo", "srv2" );
		f.press( dialog, Resource.getString( "OK" ) );
		// confirm waits for the confirmation box and presses whichever of Yes, Yes. or OK it
		// finds.
		f.confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// elementAt(0) throws if data1 has no mapping at that moment, which fails the test
				// instead of retrying.
				LunMappingInfo mapping = (LunMappingInfo)f.mappings( "data1" ).elementAt( 0 );
				// Identity comparison: this holds only if the mapping refers to the same HostInfo
				// object that getHostInfoFor returns.
				return mapping.getTopologyElement() == f.info().getHostInfoFor( "srv2" );
			}
		} );
		assertEquals( 3, ((LunMappingInfo)f.mappings( "data1" ).elementAt( 0 )).getLun() );

		// another LUN
		f.selectNode( "Host srv2" );
		f.selectMapping( "data1" );
		f.menu( "m_MenuItemMappingsChangeMapping" );
		dialog = f.window( "ChangeMappingDialog" );
		f.enter( dialog, "m_LunComboBox", "5" );
		f.press( dialog, Resource.getString( "OK" ) );
		f.confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return ((LunMappingInfo)f.mappings( "data1" ).elementAt( 0 )).getLun() == 5;
			}
		} );
	}

	@Test
	public void removeMapping() throws Exception
	{
		VolumeInfo data1 = f.createVolume( "data1", 1L << 30 );
		HostInfo host = f.createHost( "srv1", null );
		f.map( data1, 2, host );
		f.selectNode( "Host srv1" );
		f.selectMapping( "data1" );

		// The same menu item deletes whatever is selected: a mapping here, a host in removeHost.
		f.menu( "m_MenuItemMappingDelete" );
		f.confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.mappings( "data1" ).size() == 0;
			}
		} );
	}

	@Test
	public void renameHost() throws Exception
	{
		f.createHost( "srv1", null );
		f.selectNode( "Host srv1" );
		f.menu( "m_MenuItemMappingRename" );
		Window dialog = f.window( "RenameDialog" );
		f.type( dialog, 0, "srv9" );
		f.press( dialog, Resource.getString( "OK" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getHostInfoFor( "srv9" ) != null;
			}
		} );
		assertNull( f.info().getHostInfoFor( "srv1" ) );
	}

	@Test
	public void moveHostToGroup() throws Exception
	{
		f.createHost( "pay0", "Payroll" );
		f.createHost( "srv1", null );
		f.selectNode( "Host srv1" );
		f.menu( "m_MenuItemMappingsMove" );
		Window dialog = f.window( "MoveHostDialog" );
		f.chooseNamed( dialog, "m_ClusterCombo", "Payroll" );
		f.press( dialog, Resource.getString( "OK" ) );
		// Moving a host asks for confirmation; moving a host port (moveHostPortToOtherHost) does
		// not.
		f.confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				HostInfo host = f.info().getHostInfoFor( "srv1" );
				return host.getClusterInfo() != null && host.getClusterInfo().getClusterLabel().equals( "Payroll" );
			}
		} );
	}

	@Test
	public void removeHost() throws Exception
	{
		f.createHost( "srv1", null );
		f.selectNode( "Host srv1" );
		f.menu( "m_MenuItemMappingDelete" );
		f.confirm();
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getHostInfoFor( "srv1" ) == null;
			}
		} );
	}

	private void createPort( String host, String label, int id ) throws Exception
	{
		// Eight-byte identifier that varies only in its last byte, so id 1 and id 2 give distinct
		// ports; the byte cast would make 1 and 257 collide.
		byte[] name = { 0x21, 0x00, 0x00, (byte)0xE0, (byte)0x8B, 0x0A, 0x1B, (byte)id };
		f.m_Facade.createHostPort( name, label, 0, f.info().getHostInfoFor( host ) );
		f.m_Facade.refresh();
		// Leaves the new port selected, which the following menu clicks in the port tests rely on.
		f.selectNode( "Host Port " + label );
	}

	@Test
	public void moveHostPortToOtherHost() throws Exception
	{
		f.createHost( "srv1", null );
		f.createHost( "srv2", null );
		createPort( "srv1", "hba0", 1 );

		f.menu( "m_MenuItemMappingsMove" );
		Window dialog = f.window( "MoveHostPortDialog" );
		f.chooseNamed( dialog, "m_HostCombo", "srv2" );
		f.press( dialog, Resource.getString( "OK" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getHostPortInfoFor( "hba0" ).getHostInfo().getHostLabel().equals( "srv2" );
			}
		} );
	}

	@Test
	public void moveHostPortWithBlankHostTypesWithoutPartitions() throws Exception
	{
		// Drops the default fixture and starts one whose copy of the licensed file has no features
		// and no host types.
		f.stop();
		java.util.Properties p = new java.util.Properties();
		java.io.File config = AmwFixture.licensedConfig();
		java.io.InputStream in = new java.io.FileInputStream( config );
		p.load( in );
		in.close();
		p.setProperty( "features", "" );
		p.setProperty( "hostTypes", "" );
		// Writes back over the same temporary file, which is deleted when the JVM exits.
		java.io.OutputStream out = new java.io.FileOutputStream( config );
		p.store( out, null );
		out.close();
		// Assigning to f lets close stop this fixture; the move job then runs unchanged against
		// it.
		f = AmwFixture.start( config );
		moveHostPortToOtherHost();
	}

	@Test
	public void replaceHostPortIdentifier() throws Exception
	{
		f.createHost( "srv1", null );
		createPort( "srv1", "hba0", 1 );

		f.menu( "m_MenuItemReplaceHostPort" );
		Window dialog = f.window( "ReplaceHostPortDialog" );
		// The new identifier differs only in the last byte, checked later as the suffix 1B:FF of
		// the identifier's text after upper-casing.
		f.enter( dialog, "m_PortIDCombo", "210000E08B0A1BFF" );
		// the host port name field ends inside the dialog
		java.awt.Component name = (java.awt.Component)f.field( dialog, "m_PortLabelField" );
		java.awt.Container pane = ((javax.swing.RootPaneContainer)dialog).getContentPane();
		// Maps the field's right edge (x = its width) into the content pane; it must not lie past
		// the pane's width.
		assertTrue( javax.swing.SwingUtilities.convertPoint( name, name.getWidth(), 0, pane ).x <= pane.getWidth() );
		// Index 1 again, because the identifier combo's editor is counted first.
		f.type( dialog, 1, "hba0" );
		f.press( dialog, Resource.getString( "OK" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				return f.info().getHostPortInfoFor( "hba0" ).getHostPortIdentifier().toUpperCase().endsWith( "1B:FF" );
			}
		} );
	}

	@Test
	public void showHostPortIdentifiers() throws Exception
	{
		f.createHost( "srv1", null );
		createPort( "srv1", "hba0", 1 );
		f.selectNode( root() );

		f.menu( "m_MenuItemShowHostPort" );
		Window dialog = f.window( "HostPortInfoDialog" );
		// Takes the dialog's first table; the condition reads its cells off the event thread.
		final javax.swing.JTable table = (javax.swing.JTable)AmwFixture.components( dialog, javax.swing.JTable.class ).elementAt( 0 );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				for ( int row = 0; row < table.getRowCount(); row++ )
				{
					for ( int column = 0; column < table.getColumnCount(); column++ )
					{
						if ( "hba0".equals( String.valueOf( table.getValueAt( row, column ) ) ) )
							return true;
					}
				}
				return false;
			}
		} );
		f.press( dialog, Resource.getString( "CLOSE" ) );
	}

	@Test
	public void changeHostPortType() throws Exception
	{
		f.createHost( "srv1", null );
		createPort( "srv1", "hba0", 1 );

		f.menu( "m_MenuItemMappingsChangeHostType" );
		Window dialog = f.window( "ChangeHostPortTypeDialog" );
		final javax.swing.JComboBox types = (javax.swing.JComboBox)f.field( dialog, "m_HostTypeCombo" );
		AmwFixture.onEdt( new Runnable()
		{
			public void run()
			{
				for ( int i = 0; i < types.getItemCount(); i++ )
				{
					// Compares each entry with the translated label of the host type Linux.
					if ( types.getItemAt( i ).equals( HostTypeLabelTranslator.getTranslatedLabel( UnicodeTranslator.getBytes( "Linux" ) ) ) )
						types.setSelectedIndex( i );
				}
			}
		} );
		f.press( dialog, Resource.getString( "OK" ) );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				UserAssignedLabel[] labels = f.info().getHostPortType();
				int index = f.info().getHostPortInfoFor( "hba0" ).getHostPortTypeIndex();
				// The port's type index points into the array's list of host type labels.
				return UnicodeTranslator.getString( labels[index].getValue() ).equals( "Linux" );
			}
		} );
	}

	@Test
	public void defineStoragePartition() throws Exception
	{
		f.createVolume( "data1", 1L << 30 );
		f.createHost( "srv1", null );
		createPort( "srv1", "hba0", 1 );
		f.selectNode( "Host srv1" );

		f.menu( "m_MenuItemSANPartition" );
		Window wizard = f.window( "StoragePartitionWizard" );
		f.click( wizard, "m_NextFinishButton" );
		// Both Next clicks are queued in order on the event thread, so the wizard advances twice
		// before the list is read.
		f.click( wizard, "m_NextFinishButton" );
		final javax.swing.JList volumes = (javax.swing.JList)f.field( wizard, "m_VolumesJList" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				AmwFixture.onEdt( new Runnable()
				{
					public void run()
					{
						// Looks only while the list is showing, so nothing is selected until the
						// wizard has reached that page.
						for ( int i = 0; volumes.isShowing() && i < volumes.getModel().getSize(); i++ )
						{
							Object volume = volumes.getModel().getElementAt( i );
							if ( volume instanceof VolumeInfo && ((VolumeInfo)volume).getUserAssignedLabel().equals( "data1" ) )
							{
								volumes.setSelectedIndex( i );
								done[0] = true;
							}
						}
					}
				} );
				return done[0];
			}
		} );
		f.press( wizard, Resource.getString( "PARTITION_WIZARD_ADD_BUTTON" ) );
		// the added volume's name fits its column
		final javax.swing.JTable added = (javax.swing.JTable)f.field( wizard, "m_VolumeTable" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met()
			{
				// Column 0 must be wider, in pixels, than "data1" drawn in the table's font.
				return added.getRowCount() == 1 && added.getColumnModel().getColumn( 0 ).getWidth() > added.getFontMetrics( added.getFont() ).stringWidth( "data1" );
			}
		} );
		f.click( wizard, "m_NextFinishButton" );
		waitFor( new AmwFixture.Condition()
		{
			public boolean met() throws Exception
			{
				// Refreshes on every poll, since the mapping made by Finish shows up only in
				// refreshed info.
				f.m_Facade.refresh();
				return f.mappings( "data1" ).size() == 1;
			}
		} );
		assertSame( f.info().getHostInfoFor( "srv1" ), ((LunMappingInfo)f.mappings( "data1" ).elementAt( 0 )).getTopologyElement() );
	}
}
