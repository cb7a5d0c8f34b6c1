/*
 * Base for the mapping dialogs: it manages a busy window while a background operation runs and
 * decides whether the dialog stays open when that operation ends. The operation reports through
 * BackgroundTaskComplete, calling done() on success or handleException on failure. done() closes
 * the busy window and then the dialog. handleException shows an error box, keeps the dialog open
 * and closes the busy window. The constructor reads the array's world-wide name and LUN limit
 * once, for later error text, and a window listener moves focus to the widget given to
 * setInitialFocus when the dialog opens.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class MappingModalDialog extends ParentModalDialog implements BackgroundTaskComplete
{
	/**
	 * Cleared by handleException; nothing in this class sets it back to true.
	 */
	boolean m_CloseAfterOperation; // this controls whether the dialog closes after an operation
	JComponent m_DefaultFocusWidget = null;
	BusyWindow m_BusyWindow = null;    
	String m_FeatureEnableID = null;
	/**
	 * Highest LUN value quoted in the invalid-LUN error; a mappable LUN count of 256 gives 255.
	 */
	int m_MaximumLUNValue;

	public MappingModalDialog( Window parent, StorageArrayInfo storageArrayInfo )
	{
		super( parent );
		m_CloseAfterOperation = true;
		// Kept as upper-case hex with no spaces and inserted into the too-many-partitions error
		// text.
		m_FeatureEnableID = Convert.toHexNoSpaces( storageArrayInfo.getSafeId().getWorldWideName() ).toUpperCase();
		addWindowListener( new DialogWindowListener( this ) );
		m_MaximumLUNValue = storageArrayInfo.getFeatureParameters().getMappableLUNCount() - 1;
	}
	
	private void closeBusyWindow()
	{
		if( m_BusyWindow != null )
		{
			m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
			
			/* Drop the reference now that the busy window is closed. */
			m_BusyWindow = null;
		}
	}
	
	public void createEscapeListener( JComponent comp )
	{
		// The escape listener is added on a later turn of the event-dispatch thread, not during
		// this call.
		SwingUtilities.invokeLater( new EscapeRunnable( comp, this ) );
	}

	public void done()
	{
		closeBusyWindow();
		
		if( m_CloseAfterOperation )
		{
			dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
		}
	}
	
	public void handleException( Exception e )
	{	
		// Cleared first so that a done() arriving after this failure leaves the dialog open for
		// the user to retry.
		m_CloseAfterOperation = false;		
		
		if( e instanceof ManagementOperationFailedException)
		{
			ManagementOperationFailedException ex = (ManagementOperationFailedException)e;
			// The numeric return code decides which extra help text is added to the base error
			// string.
			int i = ex.getJALReturnCode().getValue();
			String synMessage = SamResource.getErrorString( ex.getJALReturnCode() );
			
			/* 89: too many partitions, 107: invalid LUN */
			if( i == 89 )
			{
			    Object[] args = { m_FeatureEnableID };			    
			    synMessage += MessageFormat.format( Resource.getString("ERROR_STRING_TOO_MANY_PARTITIONS"), args );
			}
			else if( i == 107 )
			{
			    Object[] args = { String.valueOf( m_MaximumLUNValue ) };
			    synMessage += MessageFormat.format( Resource.getString("ERROR_STRING_INVALID_LUN"), args );			    		       
			}
				
			MessageBox mb = new MessageBox( this, SamResource.getGlobalString( "ERROR" ),
			                                synMessage, 
			                                18, 
			                                4, 10 );
			mb.setVisible(true);
		}
		else
		{
			// Exceptions other than management failures are shown only as their toString text.
			MessageBox mb = new MessageBox( this, SamResource.getGlobalString( "ERROR" ),
				                            e.toString(), 
				                            18, 
				                            4, 10 );
			mb.setVisible(true);   
		}

		closeBusyWindow();
	}
	
	public void setInitialFocus( JComponent c )
	{
		m_DefaultFocusWidget = c;
	}
	
	void showBusyWindow()
	{
		// An existing busy window is reused; after closeBusyWindow clears the reference, the next
		// call builds a new one.
		if( m_BusyWindow == null )
		{
			m_BusyWindow = new BusyWindow( this );
		}

		m_BusyWindow.setVisible( true );
		m_BusyWindow.toFront();
	}
	
	static class DialogWindowListener extends WindowAdapter
	{
		private final MappingModalDialog owner;
		
		DialogWindowListener ( MappingModalDialog owner )
		{
			this.owner = owner;
		}
		
		public void windowOpened( WindowEvent we )
		{
			// Focus moves only if setInitialFocus was called before the window opened, since this
			// runs once, on opening.
			if( owner.m_DefaultFocusWidget != null )
				owner.m_DefaultFocusWidget.requestFocus();
		}
	}
			   
	class EscapeRunnable implements Runnable
	{
		JComponent m_Comp;
		MappingModalDialog m_Dialog;
		
		public EscapeRunnable( JComponent comp, MappingModalDialog dialog )
		{
			m_Comp = comp;
			m_Dialog = dialog;
		}

		public void run()
		{
			m_Dialog.addEscapeListener( m_Comp );
		}
	}	
}
