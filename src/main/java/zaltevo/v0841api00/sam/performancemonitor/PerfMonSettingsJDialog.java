package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SpinBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PerfMonSettingsJDialog extends ParentModalDialog
{
	private static final int SPIN_BOX_INCREMENT = 1;
	public static final int MINIMUM_POLL_INTERVAL = 3;
	private static final int MAXIMUM_POLL_INTERVAL = 3600;
	private static final int MAXIMUM_CHARS_POLL_INTERVAL = 5; //must accomodate the value of 
															  //MAXIMUM_POLL_INTERVAL
	
	public static final int SETTINGS_CHANGED = 1;
	public static final int SETTINGS_UNCHANGED = 0;
	
	/**
	 *  The last selected data items in list m_SelectDeviceList.  
	 *
	 *  This array is returned by getRowData so the caller can remember what
	 *  was selected.  This is set when the OK button is clicked.
	 */
	
	private RowData[] m_NewSelection = null;//RowData objects that are needed
	
	/** This is the model that corresponds to m_SelectDeviceList. */
	private SelectDeviceListModel m_SelectListModel = null;
	
	/** This is the cell renderer which is associated with m_SelectDeviceList. */
	private SelectDeviceListRenderer m_SelectListRenderer = null;
	
	private int m_PollingInterval;
	private Box m_TopLevelBox;
	private JList m_SelectDeviceList;
	private JScrollPane m_SelectScrollPane;//to give m_SelectDeviceList scroll capabilities
	private JButton m_SelectAllButton;
	private JLabel m_PollIntervalJLabel;
	private SpinBox m_PollIntervalSpinBox;
	private JButton m_OKButton;
	private JButton m_CancelButton;		
	private JButton m_HelpButton;		
	private JLabel m_SelectDevicesLabel;	
	private JLabel m_SettingsNotSavedLabel;	
	private Box m_SettingsBox;
	private ButtonListener m_ButtonListener = new ButtonListener( );
	private SpinBoxChangeListener m_SpinBoxListener = new SpinBoxChangeListener( );
	private int m_SettingsChangedState;
	private ControllerSpecifier[] m_Specifiers;	
	
	
	public PerfMonSettingsJDialog( Window owner,  HelpBroker helpBroker )
	{
		super( owner );
		setTitle( Resource.getString( "SETTINGS_DIALOG_TITLE" ) );
		setResizable( false );
		getContentPane( ).setLayout( new GridLayout( ) );
		m_TopLevelBox = Box.createVerticalBox( );
		getContentPane( ).add( m_TopLevelBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
		if( helpBroker != null )
 			helpBroker.enableHelpKey( getRootPane( ), "perfmon_settings", null );
		m_SettingsBox = Box.createHorizontalBox( ); //Select devices label
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_SelectDevicesLabel = new JLabel( Resource.getString( "SETTINGS_SELECTDEVICES_LABEL_TEXT" ) );
		m_SelectDevicesLabel.setDisplayedMnemonic( Resource.getChar( "SETTINGS_SELECTDEVICES_LABEL_MNEMONIC" ) );
		m_SettingsBox.add( m_SelectDevicesLabel );
		m_SettingsBox.add( Box.createHorizontalGlue( ) );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 2 ) );
		m_SettingsBox = Box.createHorizontalBox( );  //Select devices list
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_SelectDeviceList = new JList( );
		m_SelectScrollPane = new JScrollPane( m_SelectDeviceList );
		m_SettingsBox.add( m_SelectScrollPane );
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_SelectDevicesLabel.setLabelFor( m_SelectDeviceList );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 10 ) );
		m_SettingsBox = Box.createHorizontalBox( );  //Select all button
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_SettingsBox.add( Box.createHorizontalGlue( ) );
		m_SelectAllButton = new JButton( Resource.getString( "SETTINGS_SELECTALL_BUTTON_TEXT" ) );
		m_SelectAllButton.setMnemonic( Resource.getChar( "SETTINGS_SELECTALL_BUTTON_MNEMONIC" ) );
		m_SelectAllButton.addActionListener( m_ButtonListener );
		m_SettingsBox.add( m_SelectAllButton );
		m_SettingsBox.add( Box.createHorizontalGlue( ) );
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
		m_SettingsBox = Box.createHorizontalBox( ); //Poll interval spin box
		m_SettingsBox.add( Box.createVerticalStrut( 25 ) );
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_PollIntervalSpinBox = new SpinBox( );
		m_PollIntervalSpinBox.setIncrement( SPIN_BOX_INCREMENT );
		m_PollIntervalSpinBox.setMinimum( MINIMUM_POLL_INTERVAL );
		m_PollIntervalSpinBox.setMaximum( MAXIMUM_POLL_INTERVAL );
		m_PollIntervalSpinBox.setMaximumLength( MAXIMUM_CHARS_POLL_INTERVAL );
		m_PollIntervalSpinBox.addChangeListener( m_SpinBoxListener );
		m_SettingsBox.add( m_PollIntervalSpinBox );
		m_SettingsBox.add( Box.createHorizontalStrut( 10 ) );
		m_PollIntervalJLabel = new JLabel( Resource.getString( 
										   "SETTINGS_POLLINTERVAL_LABEL_TEXT1" ) +
										   MINIMUM_POLL_INTERVAL +
										   Resource.getString( 
										   "SETTINGS_POLLINTERVAL_LABEL_TEXT2" ) +
										   MAXIMUM_POLL_INTERVAL +
										   Resource.getString( 
										   "SETTINGS_POLLINTERVAL_LABEL_TEXT3" ) );
		m_PollIntervalJLabel.setDisplayedMnemonic( Resource.getChar( 
												   "SETTINGS_POLLINTERVAL_LABEL_MNEMONIC" ) );
		m_PollIntervalJLabel.setLabelFor( m_PollIntervalSpinBox );
		m_SettingsBox.add( m_PollIntervalJLabel );
		m_SettingsBox.add( Box.createHorizontalStrut( 75 ) );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
		m_SettingsBox = Box.createHorizontalBox( ); //Settings not saved label
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_SettingsNotSavedLabel = new JLabel( Resource.getString( "SETTINGS_NOT_RETAINED_TEXT" ) );
		m_SettingsNotSavedLabel.setFont( new Font( m_SettingsNotSavedLabel.getFont( ).getName( ),
												   Font.BOLD,
												   m_SettingsNotSavedLabel.getFont( ).getSize( ) ) );
		m_SettingsNotSavedLabel.setHorizontalAlignment( SwingConstants.CENTER );
		m_SettingsBox.add( m_SettingsNotSavedLabel );
		m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
		m_SettingsBox = Box.createHorizontalBox( ); //Bottom buttons
		m_SettingsBox.add( Box.createHorizontalGlue( ) );
		m_OKButton = new JButton( SamResource.getGlobalString( "OK" ) );
		m_OKButton.addActionListener( m_ButtonListener );
		m_SettingsBox.add( m_OKButton );
		m_SettingsBox.add( Box.createHorizontalStrut( 20 ) );
		m_CancelButton = new JButton( SamResource.getGlobalString( "CANCEL" ) );
		m_CancelButton.addActionListener( m_ButtonListener );
		m_SettingsBox.add( m_CancelButton );
		m_SettingsBox.add( Box.createHorizontalStrut( 20 ) );
		m_HelpButton = new JButton( SamResource.getGlobalString( "HELP" ) );
		m_HelpButton.setMnemonic( SamResource.getGlobalChar( "HELP_MNEMONIC" ) );
		m_HelpButton.addActionListener( m_ButtonListener );
		if( helpBroker != null )
			helpBroker.enableHelpOnButton( m_HelpButton, "perfmon_settings", null );
		CSH.setHelpIDString( m_HelpButton, "perfmon_settings" );
		m_SettingsBox.add( m_HelpButton );
		m_SettingsBox.add( Box.createHorizontalGlue( ) );
		m_TopLevelBox.add( m_SettingsBox );
		m_TopLevelBox.add( Box.createVerticalStrut( 10 ) );		
		m_SelectListRenderer = new SelectDeviceListRenderer( this );//Setup the Select Device List
		m_SelectDeviceList.setCellRenderer( m_SelectListRenderer );
		m_SelectDeviceList.setVisibleRowCount( 10 );
		VolumeRowData maxRowData = new VolumeRowData( null, 0, new StringBuffer( 
				                                Resource.getString( "VOLUME_LABEL" ) ).
				                                append( "999" ).
									            append( Resource.getString( "VOLUME_LABEL_SEPARATOR" ) ).
												append( "VeryLongVolumeNameToThirtyChar" ).toString( ) );
		//Do the above so we can get the high watermark of list boxs items in terms of visual size (height)
		m_SelectDeviceList.setPrototypeCellValue( maxRowData );
		m_SelectDeviceList.addListSelectionListener( new SelectDeviceListListener( ) );		
		setSize( getPreferredSize( ) );
	}
	
	
	/**
	 * This method is called when the Cancel button on the settings dialog
	 * is pressed.  This method is event driven.
	 */
	private void cancelButtonPressed( )
	{
		setVisible( false );
		dispatchEvent( new WindowEvent( PerfMonSettingsJDialog.this, 
									    WindowEvent.WINDOW_CLOSING ) );
	}

	
	public ControllerSpecifier[] getControllerSpecifiers( )
	{
		return m_Specifiers;
	}
	
	
	public int getPollingInterval( )
	{
		return m_PollingInterval;
	}
	
	
	public RowData[] getRowData( )
	{
		return m_NewSelection;
	}
	
	
	public int getSettingsChangedState( )
	{
		return m_SettingsChangedState;
	}
	
	
	/**
	 * This method is called when the Help button on the Settings dialog 
	 * is pressed.  This method is event driven.
	 */
	private void helpButtonPressed( )
	{
	}		
	

	/** This method fills all the rows in the select device list with devices. */
	private void initSelectJList( ControllerSpecifier[] specifiers )
	{
		// Build the default rows for the given controllers and put them in
		// the select list box.
		RowData[] allRowData = RowData.buildDefaultRowData( specifiers );
		m_SelectListModel = new SelectDeviceListModel( this, 
									                   allRowData );
		m_SelectDeviceList.setModel( m_SelectListModel );
	}	
	
	
	/**
	 * This method is called when the Ok button on the Settings dialog is pressed.
	 * This method is event driven.
	 */
	private void okButtonPressed( )
	{
		int[] selectedIndices = m_SelectDeviceList.getSelectedIndices( );
		if( selectedIndices != null && selectedIndices.length > 0 )
		{
			m_NewSelection = new RowData[selectedIndices.length];
			for( int x = 0; x < selectedIndices.length; x++ )
				m_NewSelection[x] = m_SelectListModel.getRowDataAt( selectedIndices[x] );
		}
	
		setVisible( false );
		m_SettingsChangedState = SETTINGS_CHANGED;
		dispatchEvent( new WindowEvent( PerfMonSettingsJDialog.this, 
			       						WindowEvent.WINDOW_CLOSING ) );
	}
	
	
	/** 
	 * This method is executed when the select all button on the Settings 
	 * dialog is pressed.  This method is event driven.
	 */
	private void selectAllButtonPressed( )
	{
		m_SelectDeviceList.setSelectionInterval( 0, 
							 					 m_SelectListModel.getSize( ) - 1 );
	}
	
	
	/** 
	 * This method sets the item in the list based on the value passed in.
	 */
	private void setSelectedDevices( RowData[] selectedRowData )
	{
		int selectedIndicesPosition = 0;
		RowData rowData = null;
		int[] selectedIndices = null;

		if( selectedRowData != null )
		{
			selectedIndices = new int[selectedRowData.length];
			for( int w = 0; w < m_SelectListModel.getSize( ); w++ )
			{
				rowData = m_SelectListModel.getRowDataAt( w );
				for( int x = 0; x < selectedRowData.length; x++ )
					if( rowData.equals( selectedRowData[x] ) )
					{
						selectedIndices[selectedIndicesPosition] = w;
						selectedIndicesPosition++;
						break;
					}
			}
			int[] foundIndices = new int[selectedIndicesPosition];
			System.arraycopy( selectedIndices, 0, foundIndices, 0, selectedIndicesPosition );
			selectedIndices = foundIndices;
		}		
		m_SelectDeviceList.setSelectedIndices( selectedIndices );
	}
	
	
	/**
	 * This method retrieves the settings from the runner that called this
	 * dialog and sends them to this dialog when the Settings dialog is 
	 * shown.
	 */
	public void showDialog( RowData[] selectedRowData,
							ControllerSpecifier[] specifiers, 
							int pollingInterval )
	{				
		m_SettingsChangedState = SETTINGS_UNCHANGED;
		m_NewSelection = null;
		m_PollIntervalSpinBox.setPosition( pollingInterval );
		m_Specifiers = specifiers;
		initSelectJList( specifiers );
		setSelectedDevices( selectedRowData );
		setVisible( true );
		m_SelectDeviceList.requestFocus( );
	}
	

	/**
	 * The class ButtonListener listens to buttons on this dialog.
	 */
	class ButtonListener implements ActionListener
	{
		
		/** This method is fired when one of the buttons is pressed. */
		public void actionPerformed( ActionEvent actionEvent )
		{
			Object sourceObject = actionEvent.getSource( );
			
			if( sourceObject.equals( m_SelectAllButton ) )
				selectAllButtonPressed( );
			else if( sourceObject.equals( m_OKButton ) )
				okButtonPressed( );
			else if( sourceObject.equals( m_CancelButton ) )
				cancelButtonPressed( );
			else if( sourceObject.equals( m_HelpButton ) )
				helpButtonPressed( );
		}
	}
	
	
	/**
	 * The class SpinBoxChangeListener listens to the poll interval spin box.
	 */
	class SpinBoxChangeListener implements ChangeListener
	{
		
		/**
		 * This method is fired when the poll interval spin box is changed.
		 */
		public void stateChanged( ChangeEvent event )
		{
			if( event.getSource( ) == m_PollIntervalSpinBox )
				m_PollingInterval = m_PollIntervalSpinBox.getValue( );
		}
	}
	
	
	/** 
	 * This class represents the model for the select Device list on the 
	 * settings dialog.
	 */
	static class SelectDeviceListModel extends AbstractListModel
	{
		private final PerfMonSettingsJDialog dialog;
		
		private RowData[] m_RowData;
		
		
		/** 
		 * This constructor creates the model and initializes its
		 * RowData[] instance variable with the provided RowData objects.
		 * 
		 * @param	dialog - the owning dialog.
		 * @param	rowData - Rows of data taking up the JList.
		 */
		public SelectDeviceListModel( PerfMonSettingsJDialog dialog, RowData[] rowData )
		{
			this.dialog = dialog;
			m_RowData = null;
			m_RowData = rowData;
		}
		

		/**
		 * Returns the value at the specified index.
		 * 
		 * @param	index - the requested index
		 * @return  the value at <code>index</code>
		 *
		 * @throws  <code>ArrayIndexOutOfBoundsException</code> if the index
		 *          was invalid
		 */
		public Object getElementAt( int index )
		{
			RowData rowData = null;
			if( m_RowData != null  )
				rowData = m_RowData[index];
			return rowData;
		}
		
		
		/**
		 * This is a convenience method that makes it not so painful to get at 
		 * the RowData objects.  Returns the value at the specified index as
		 * RowData.
		 * 
		 * @param	index - the requested index
		 * @return  the value at <code>index</code>
		 *
		 * @throws  <code>ArrayIndexOutOfBoundsException</code> if the index
		 *          was invalid
		 */
		public RowData getRowDataAt( int index )
		{
			RowData rowData = null;
			if( m_RowData != null  )
				rowData = m_RowData[index];
			return rowData;
		}
		
		
		/**
		 * Returns the length of the list.
		 * 
		 * @return  the length of the list
		 */
		public int getSize( )
		{
			int size = 0;
			
			if( m_RowData != null  )
				size = m_RowData.length;
			return size;
		}
	}
	
	
	/**
	 * The class SelectDeviceListRenderer is used to render the List Items in the m_SelectDeviceList
	 * JList.  The purpose of this is to provide icons to the list.
	 */
	static class SelectDeviceListRenderer extends DefaultListCellRenderer
	{
		private final PerfMonSettingsJDialog dialog;
		
		private Icon m_VolumeLabelIcon;
		private Icon m_ControllerLabelIcon;
		private Icon m_ArrayTotalsLabelIcon;
		
		
		/**
		 * This constructor creates a default list cell renderer and initializes 
		 * the icons used in the list.
		 * 
		 * @param dialog	The owning dialog.
		 */
		public SelectDeviceListRenderer( PerfMonSettingsJDialog dialog )
		{
			super( );
			this.dialog = dialog;
			m_VolumeLabelIcon = SamResource.getGlobalIcon( "ICON_VOLUME_OPTIMAL" );
			m_ArrayTotalsLabelIcon = SamResource.getGlobalIcon( "ICON_STORAGE_ARRAY" );
			m_ControllerLabelIcon = Resource.getIcon( getClass(), "CONTROLLER_LABEL_ICON" );
		}
		
		
		/**
		 * Returns the default list-cell renderer component.
		 *
		 * @param	list The JList we're painting.
		 * @param	value The value returned by list.getModel().getElementAt(index).
		 * @param	index The cells index.
		 * @param	isSelected True if the specified cell was selected.
		 * @param	cellHasFocus True if the specified cell has the focus.
		 * @return	The default list-cell renderer component.
		 * @see	javax.swing.JLabel
		 */
		public Component getListCellRendererComponent( JList list, 
												     Object value, 
												     int index, 
												     boolean isSelected, 
												     boolean cellHasFocus )
		{
			Component component = super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
			if( value instanceof VolumeRowData )
				((JLabel)component).setIcon( m_VolumeLabelIcon );
			else if( value instanceof ControllerRowData )
				((JLabel)component).setIcon( m_ControllerLabelIcon );
			else if( value instanceof ArrayTotalsRowData )
				((JLabel)component).setIcon( m_ArrayTotalsLabelIcon );
			setText( ((RowData)value).getDeviceName( ) );
			return component;
		}
	}
	
	
	/**
	 * The class SelectDeviceListListener is the listener required to be fired when list items
	 * are selected or deselected.
	 */
	class SelectDeviceListListener implements ListSelectionListener
	{
		
		/** 
		 * Enables the OK button only while something in the list is selected.
		 */
		public void valueChanged( ListSelectionEvent evt )
		{
			if( m_SelectDeviceList.isSelectionEmpty( ) )
				m_OKButton.setEnabled( false );
			else
				m_OKButton.setEnabled( true );
		}
	
	}
}
