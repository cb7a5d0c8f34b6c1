package zaltevo.v0841api00.sam.mapping;

import arraystub.ArrayStub;

import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.main.MainFrame;
import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.DiscoveryResponse;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * Starts the array stand-in on loopback, opens the array management window on it the way the
 * enterprise window does, and drives the window as a user would: menu clicks, tree selection,
 * typing into dialogs and pressing their buttons.
 */
public class AmwFixture
{
	static final long TIMEOUT = 30000;

	public ArrayStub m_Stub;
	public StorageArrayFacade m_Facade;
	public MainFrame m_Frame;

	public static boolean canShowWindows()
	{
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * A copy of the stand-in's data file with the premium features that the jobs need enabled
	 * (the stand-in itself starts with none, and refuses feature keys).
	 */
	public static File licensedConfig() throws IOException
	{
		Properties p = new Properties();
		InputStream in = new FileInputStream( System.getProperty( "arraystub.config", "stubs/array.properties" ) );
		p.load( in );
		in.close();
		p.setProperty( "features", "9,12,13,14" );
		File config = File.createTempFile( "licensed-array", ".properties" );
		config.deleteOnExit();
		OutputStream out = new FileOutputStream( config );
		p.store( out, null );
		out.close();
		return config;
	}

	public static AmwFixture start() throws Exception
	{
		return start( licensedConfig() );
	}

	/** Starts a stand-in from the given data file and opens the window on it. */
	public static AmwFixture start( File config ) throws Exception
	{
		final AmwFixture f = new AmwFixture();
		f.m_Stub = new ArrayStub( config, InetAddress.getByName( System.getProperty( "arraystub.addressA", "127.0.0.1" ) ),
			InetAddress.getByName( System.getProperty( "arraystub.addressB", "127.0.0.2" ) ), SYMbolAPIConstants.PORT );
		f.m_Stub.start();
		try
		{
			f.open();
		}
		catch ( Exception e )
		{
			f.stop();
			throw e;
		}
		return f;
	}

	/** A facade on the stand-in's two controllers, as discovery by address finds them. */
	public static StorageArrayFacade facade( ArrayStub stub ) throws Exception
	{
		Vector found = new Vector();
		for ( int c = 0; c < 2; c++ )
		{
			InetAddress address = stub.getAddress( c );
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1( address, 2463, true );
			DiscoveryResponse response = client.discoverControllers();
			client.close();
			AccessibleController[] controllers = response.getControllers();
			for ( int i = 0; i < controllers.length; i++ )
				found.addElement( new DiscoveredController( controllers[i].getThisController(),
															controllers[i].getSaId(), new InetAddress[] { address } ) );
		}
		DiscoveredController[] discovered = new DiscoveredController[found.size()];
		found.copyInto( discovered );
		return new StorageArrayFacade( discovered );
	}

	public void open() throws Exception
	{
		final AmwFixture f = this;
		f.m_Facade = facade( f.m_Stub );

		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				f.m_Frame = new MainFrame( f.m_Facade );
				Hashtable preferences = new Hashtable();
				preferences.put( PreferenceStore.APPLICATION_PREFERENCES_KEY, new Hashtable() );
				f.m_Frame.start( preferences );
			}
		} );
	}

	public void stop()
	{
		try
		{
			SwingUtilities.invokeAndWait( new Runnable()
			{
				public void run()
				{
					Window[] windows = Window.getWindows();
					for ( int i = 0; i < windows.length; i++ )
					{
						try
						{
							windows[i].dispose();
						}
						catch ( RuntimeException e )
						{
							windows[i].setVisible( false );
						}
					}
				}
			} );
		}
		catch ( Exception e )
		{
			// closing anyway
		}
		if ( m_Facade != null )
			m_Facade.close();
		if ( m_Stub != null )
			m_Stub.stop();
	}

	/** Selects the node of the logical view whose text starts with the given one. */
	public void selectLogicalNode( final String start ) throws Exception
	{
		final JTree tree = (JTree)field( field( m_Frame, "m_ConfigurationView" ), "m_LogicalViewTree" );
		final JTabbedPane tabs = (JTabbedPane)field( m_Frame, "m_TabPane" );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				onEdt( new Runnable()
				{
					public void run()
					{
						tabs.setSelectedIndex( 0 );
						for ( int i = 0; i < tree.getRowCount(); i++ )
							tree.expandRow( i );
						for ( int i = 0; i < tree.getRowCount(); i++ )
						{
							TreePath path = tree.getPathForRow( i );
							if ( path.getLastPathComponent().toString().startsWith( start ) )
							{
								tree.setSelectionPath( path );
								done[0] = true;
								return;
							}
						}
					}
				} );
				return done[0];
			}
		} );
	}

	public StorageArrayInfo info()
	{
		return m_Facade.getStorageArrayInfo();
	}

	/** Arranges a volume through the facade, mapped nowhere, and waits until the window knows it. */
	public VolumeInfo createVolume( final String name, long capacity ) throws Exception
	{
		VolumeCandidateInfo[] candidates = m_Facade.getVolumeCandidatesByDriveCount( new RAIDLevel( 5 ), info() );
		m_Facade.createVolume( info().getControllerInfos()[0], candidates[0], name, capacity,
							   info().getFeatureParameters().getSupportedSegSizes()[0], 1, false, true );
		m_Facade.refresh();
		waitFor( new Condition()
		{
			public boolean met()
			{
				return volume( name ) != null;
			}
		} );
		return volume( name );
	}

	public VolumeInfo volume( String name )
	{
		VolumeInfo[] volumes = info().getVolumeInfos();
		for ( int i = 0; i < volumes.length; i++ )
		{
			if ( volumes[i].getUserAssignedLabel().equals( name ) )
				return volumes[i];
		}
		return null;
	}

	/** Arranges a host, in the given host group or none, through the facade. */
	public HostInfo createHost( final String name, String group ) throws Exception
	{
		ClusterInfo cluster = null;
		if ( group != null )
		{
			m_Facade.createCluster( group );
			m_Facade.refresh();
			cluster = info().getClusterInfoFor( group );
		}
		m_Facade.createHost( name, cluster );
		m_Facade.refresh();
		waitFor( new Condition()
		{
			public boolean met()
			{
				return info().getHostInfoFor( name ) != null;
			}
		} );
		return info().getHostInfoFor( name );
	}

	/** Arranges a mapping of the volume to the host through the facade and waits until it shows. */
	public void map( final VolumeInfo volume, int lun, HostInfo host ) throws Exception
	{
		m_Facade.createLUNMapping( volume.getVolumeRef(), lun, 15, host );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				m_Facade.refresh();
				return mappings( volume.getUserAssignedLabel() ).size() == 1;
			}
		} );
	}

	/** The LUN mappings of the named volume. */
	public Vector mappings( String volume )
	{
		Vector found = new Vector();
		LunMappingInfo[] mappings = info().getLunMappingInfos();
		for ( int i = 0; i < mappings.length; i++ )
		{
			if ( mappings[i].getVolumeInfo() != null && mappings[i].getVolumeInfo().getUserAssignedLabel().equals( volume ) )
				found.addElement( mappings[i] );
		}
		return found;
	}

	public Object field( Object owner, String name ) throws Exception
	{
		Class c = owner.getClass();
		while ( c != null )
		{
			try
			{
				Field f = c.getDeclaredField( name );
				f.setAccessible( true );
				return f.get( owner );
			}
			catch ( NoSuchFieldException e )
			{
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException( name );
	}

	/** Clicks a menu item of the main window, named by its field; the click does not wait. */
	public void menu( String itemField ) throws Exception
	{
		final AbstractButton item = (AbstractButton)field( m_Frame, itemField );
		onEdt( new Runnable()
		{
			public void run()
			{
				if ( !item.isEnabled() )
					throw new IllegalStateException( "menu item disabled" );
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

	public MappingView showMappings() throws Exception
	{
		final JTabbedPane tabs = (JTabbedPane)field( m_Frame, "m_TabPane" );
		onEdt( new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex( 1 );
			}
		} );
		return (MappingView)field( m_Frame, "m_MappingView" );
	}

	/** Selects the mapping-tree node whose text is the given one. */
	public void selectNode( final String text ) throws Exception
	{
		final MappingView view = showMappings();
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				onEdt( new Runnable()
				{
					public void run()
					{
						JTree tree = view.m_MappingTree;
						for ( int i = 0; i < tree.getRowCount(); i++ )
							tree.expandRow( i );
						for ( int i = 0; i < tree.getRowCount(); i++ )
						{
							TreePath path = tree.getPathForRow( i );
							if ( path.getLastPathComponent().toString().equals( text ) )
							{
								tree.setSelectionPath( path );
								done[0] = true;
								return;
							}
						}
					}
				} );
				return done[0];
			}
		} );
	}

	/** Selects the row of the dialog's table (field tableField) whose first column is text. */
	public void selectRow( Object owner, String tableField, final String text ) throws Exception
	{
		final JTable table = (JTable)field( owner, tableField );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				onEdt( new Runnable()
				{
					public void run()
					{
						for ( int row = 0; row < table.getRowCount(); row++ )
						{
							if ( String.valueOf( table.getValueAt( row, 0 ) ).equals( text ) )
							{
								table.setRowSelectionInterval( row, row );
								done[0] = true;
								return;
							}
						}
					}
				} );
				return done[0];
			}
		} );
	}

	/** Enters a value into an editable combo box (field comboField) once its list is loaded. */
	public void enter( Object owner, String comboField, final String value ) throws Exception
	{
		final JComboBox combo = (JComboBox)field( owner, comboField );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] done = new boolean[1];
				onEdt( new Runnable()
				{
					public void run()
					{
						if ( combo.getItemCount() > 0 )
						{
							if ( !value.equals( combo.getEditor().getItem() ) )
								combo.setSelectedItem( value );
							done[0] = value.equals( combo.getEditor().getItem() ) && value.equals( combo.getSelectedItem() );
						}
					}
				} );
				if ( done[0] )
				{
					Thread.sleep( 200 );
					onEdt( new Runnable()
					{
						public void run()
						{
							done[0] = value.equals( combo.getEditor().getItem() );
						}
					} );
				}
				return done[0];
			}
		} );
	}

	/** Selects the host group or host of the dialog's combo box (field comboField) with the given label. */
	public void chooseNamed( Object owner, String comboField, final String label ) throws Exception
	{
		final JComboBox combo = (JComboBox)field( owner, comboField );
		onEdt( new Runnable()
		{
			public void run()
			{
				for ( int i = 0; i < combo.getItemCount(); i++ )
				{
					Object item = combo.getItemAt( i );
					if ( (item instanceof ClusterInfo && ((ClusterInfo)item).getClusterLabel().equals( label ))
						 || (item instanceof HostInfo && ((HostInfo)item).getHostLabel().equals( label )) )
						combo.setSelectedIndex( i );
				}
			}
		} );
	}

	/** Selects the mapping of the named volume in the mapping view's table of the selected node. */
	public void selectMapping( String volume ) throws Exception
	{
		selectRow( showMappings(), "m_MappingTable", volume );
	}

	/** Clicks the button held in the given field of a window; the click does not wait. */
	public void click( Object owner, String buttonField ) throws Exception
	{
		final AbstractButton button = (AbstractButton)field( owner, buttonField );
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				button.doClick( 0 );
			}
		} );
	}

	/** Waits until the button held in the given field is enabled and showing, then clicks it. */
	public void clickWhenEnabled( Object owner, String buttonField ) throws Exception
	{
		final AbstractButton button = (AbstractButton)field( owner, buttonField );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] ready = new boolean[1];
				onEdt( new Runnable()
				{
					public void run()
					{
						ready[0] = button.isEnabled() && button.isShowing();
					}
				} );
				return ready[0];
			}
		} );
		click( owner, buttonField );
	}

	/**
	 * Types the confirming word into the showing text fields of a window that asks for it,
	 * after checking that the shown message names that word.
	 */
	public void typeConfirmation( Window window ) throws Exception
	{
		final String word = SamResource.getString( "CD_GENERIC_CONFIRM_MATCH_STRING" );
		if ( !(" " + text( window ) + " ").matches( "(?is).*\\W" + word + "\\W.*" ) )
			throw new AssertionError( "the confirmation message does not name the word " + word );
		// the message and the window's wrapped read-only texts show whole
		final Vector texts = components( window, javax.swing.JComponent.class );
		waitFor( new Condition()
		{
			public boolean met() throws Exception
			{
				final boolean[] whole = { true };
				onEdt( new Runnable()
				{
					public void run()
					{
						for ( int i = 0; i < texts.size(); i++ )
						{
							javax.swing.JComponent c = (javax.swing.JComponent)texts.elementAt( i );
							if ( c.isShowing() && (c instanceof javax.swing.JLabel && String.valueOf( ((javax.swing.JLabel)c).getText() ).contains( word )
								&& c.getVisibleRect().width < c.getPreferredSize().width
								|| c instanceof javax.swing.JTextArea && !((javax.swing.JTextArea)c).isEditable()
								&& c.getVisibleRect().height < c.getPreferredSize().height) )
								whole[0] = false;
						}
					}
				} );
				return whole[0];
			}
		} );
		final Vector fields = components( window, JTextComponent.class );
		onEdt( new Runnable()
		{
			public void run()
			{
				for ( int i = 0; i < fields.size(); i++ )
				{
					JTextComponent field = (JTextComponent)fields.elementAt( i );
					if ( field.isShowing() && field.isEditable() )
						field.setText( word );
				}
			}
		} );
	}

	/** Answers the confirmation box that comes up with its accepting button. */
	public void confirm() throws Exception
	{
		Window box = window( "ConfirmationBox" );
		String[] accept = { SamResource.getGlobalString( "YES" ), SamResource.getGlobalString( "YESDOT" ),
							SamResource.getGlobalString( "OK" ) };
		Vector buttons = components( box, AbstractButton.class );
		for ( int i = 0; i < accept.length; i++ )
		{
			for ( int b = 0; b < buttons.size(); b++ )
			{
				if ( accept[i].equals( ((AbstractButton)buttons.elementAt( b )).getText() ) )
				{
					press( box, accept[i] );
					waitClosed( box );
					return;
				}
			}
		}
		throw new IllegalStateException( "no accepting button" );
	}

	public void waitClosed( final Window window ) throws Exception
	{
		waitFor( new Condition()
		{
			public boolean met()
			{
				return !window.isShowing();
			}
		} );
	}

	/** The showing window of the given class (by simple name), or null. */
	public static Window showing( String simpleName )
	{
		Window[] windows = Window.getWindows();
		for ( int i = 0; i < windows.length; i++ )
		{
			if ( windows[i].isShowing() && windows[i].getClass().getSimpleName().equals( simpleName ) )
				return windows[i];
		}
		return null;
	}

	/** Waits for a showing window of the given class (by simple name) and returns it. */
	public Window window( final String simpleName ) throws Exception
	{
		final Window[] found = new Window[1];
		waitFor( new Condition()
		{
			public boolean met()
			{
				found[0] = showing( simpleName );
				return found[0] != null;
			}
		} );
		return found[0];
	}

	/** Whether the window's menu item or button held in the given field is enabled now. */
	public boolean isEnabled( String itemField ) throws Exception
	{
		final AbstractButton item = (AbstractButton)field( m_Frame, itemField );
		final boolean[] enabled = new boolean[1];
		onEdt( new Runnable()
		{
			public void run()
			{
				enabled[0] = item.isEnabled();
			}
		} );
		return enabled[0];
	}

	/** The text of every component of the window, for checking what a message says. */
	public static String text( Container container )
	{
		StringBuffer buffer = new StringBuffer();
		Component[] children = container.getComponents();
		for ( int i = 0; i < children.length; i++ )
		{
			if ( children[i] instanceof JTextComponent )
				buffer.append( ((JTextComponent)children[i]).getText() ).append( '\n' );
			else if ( children[i] instanceof javax.swing.JLabel )
				buffer.append( ((javax.swing.JLabel)children[i]).getText() ).append( '\n' );
			if ( children[i] instanceof Container )
				buffer.append( text( (Container)children[i] ) );
		}
		return buffer.toString();
	}

	public static Vector components( Container container, Class type )
	{
		Vector found = new Vector();
		Component[] children = container.getComponents();
		for ( int i = 0; i < children.length; i++ )
		{
			if ( type.isInstance( children[i] ) )
				found.addElement( children[i] );
			if ( children[i] instanceof Container )
				found.addAll( components( (Container)children[i], type ) );
		}
		return found;
	}

	/** Presses the button with the given text in the window, once it has it; the press does not wait. */
	public void press( final Container window, final String text ) throws Exception
	{
		final AbstractButton[] found = new AbstractButton[1];
		waitFor( new Condition()
		{
			public boolean met()
			{
				Vector buttons = components( window, AbstractButton.class );
				for ( int i = 0; i < buttons.size(); i++ )
				{
					if ( text.equals( ((AbstractButton)buttons.elementAt( i )).getText() ) )
					{
						found[0] = (AbstractButton)buttons.elementAt( i );
						return true;
					}
				}
				return false;
			}
		} );
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				found[0].doClick( 0 );
			}
		} );
	}

	/** Types into the index-th text field of the window. */
	public void type( Container window, final int index, final String text ) throws Exception
	{
		final Vector fields = components( window, JTextComponent.class );
		onEdt( new Runnable()
		{
			public void run()
			{
				int editable = 0;
				for ( int i = 0; i < fields.size(); i++ )
				{
					JTextComponent field = (JTextComponent)fields.elementAt( i );
					if ( field.isEditable() && field.isShowing() )
					{
						if ( editable == index )
						{
							field.setText( text );
							return;
						}
						editable++;
					}
				}
				throw new IllegalArgumentException( "no text field " + index );
			}
		} );
	}

	public static void onEdt( Runnable r ) throws Exception
	{
		if ( SwingUtilities.isEventDispatchThread() )
			r.run();
		else
			SwingUtilities.invokeAndWait( r );
	}

	public interface Condition
	{
		boolean met() throws Exception;
	}

	/** The showing windows and their texts, for a failure message. */
	public static String showing()
	{
		StringBuffer buffer = new StringBuffer();
		Window[] windows = Window.getWindows();
		for ( int i = 0; i < windows.length; i++ )
		{
			if ( windows[i].isShowing() )
				buffer.append( windows[i].getClass().getSimpleName() ).append( " [" )
					  .append( text( windows[i] ).replace( '\n', '|' ) ).append( "] " );
		}
		return buffer.toString();
	}

	public static void waitFor( Condition condition ) throws Exception
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		while ( !condition.met() )
		{
			if ( System.currentTimeMillis() > end )
				throw new AssertionError( "timed out; showing: " + showing() );
			Thread.sleep( 50 );
		}
	}
}
