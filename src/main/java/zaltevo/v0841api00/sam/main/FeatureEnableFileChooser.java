/*
 * Reads a feature-key file chosen by the user, checks that every key belongs to this storage
 * array, asks for confirmation, and then enables each feature on the array in the background.
 * actionPerformed parses the file with an object stream limited to String and byte-array objects.
 * The file holds a signature string, a version, a key count and, for each key, a key version, a
 * capability code, the array's world-wide name and a digest. On confirmation, a BackgroundTask
 * calls the facade's enableFeature for each key and collects failures in m_Errors rather than
 * stopping. done closes the busy window and then either reports the collected errors or closes the
 * chooser.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.Capability;
import zaltevo.v0841api00.symbol.FeatureKey;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

public class FeatureEnableFileChooser extends PMJFileChooser
	implements BackgroundTaskComplete
{
	// SIGNATURE string
	private static final String SIGNATURE = "feature keys";
	
	//
	// The enclosing frame.
	Window m_Parent;

	//  The facade to the storage array
	StorageArrayFacade m_Facade;
	
	// Feature Keys read from the file
	FeatureKey[] m_FeatureKeys;
	
	// The SAIdentifier of this array
	private SAIdentifier m_ThisArrayId;
	
	// BusyWindow to use
	BusyWindow m_BusyWindow;
	
	// Vector of Errors from feature enabling operation
	Vector m_Errors;
	/**************************************************************************
	 * <pre>
	 * MEMBER VARIABLES
	 * </pre>
	 **************************************************************************/
	// The SourceFile chooser
	private javax.swing.JFileChooser m_Chooser = getPMJFileChooser();
	
	/*****************************************************************************
     * Constructors/Finalizers
     *****************************************************************************/

	public FeatureEnableFileChooser(Window parent, StorageArrayFacade facade)
	{
    	// call the constructor for the file load dialog.
    	super(parent, 29);

	    // Listen to the chooser.
        m_Chooser.addActionListener(this);
	        
	    // restore directory from stored preference
	    java.io.File startFile = (java.io.File)((MainFrame) parent).getPreferenceStore().getApplicationPreference("zaltevo.dmv.versioned.sam.main.FeatureEnableFileChooser_DIR");
	    // Restores the folder saved under the same preference key in actionPerformed.
	    m_Chooser.setCurrentDirectory(startFile);
	    
	    // Set the file filter
	    ExtensionFileFilter filter = new ExtensionFileFilter(Resource.getString("SAFE_FILE_CHOOSER_FILTER_EXT"), 
                									Resource.getString("SAFE_FILE_CHOOSER_FILTER"));
        // Set member vars
        m_Facade = facade;
        m_Parent = parent;
        m_ThisArrayId=m_Facade.getStorageArrayInfo().getSafeId();
    	
        // Set the info
        setTitle(Resource.getString("SAFE_FILE_CHOOSER_TITLE_BAR"));
        m_Chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        m_Chooser.addChoosableFileFilter(filter);
	    m_Chooser.setFileFilter(filter);
	    m_Chooser.setApproveButtonText(SamResource.getString("OK"));
	    m_Chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);

	    
	}
    /*****************************************************************************
     * ActionListener Methods
     *****************************************************************************/
    
    public void actionPerformed(ActionEvent ae)
    {
        // Check to see if the approve button was clicked.
        String cmd = ae.getActionCommand();
        String message = "";
        Object[] parms = new Object[2];
        int i = 0;
        
        // Only an approved selection with a file goes on to parsing; every other command falls to
        // the else branch, which closes the window.
        if(cmd.equals(JFileChooser.APPROVE_SELECTION) && m_Chooser.getSelectedFile() != null )
		{
			// Stored before parsing, so the preference is updated even when the file is then
			// rejected.
			File file = getDirectory();
			((MainFrame)m_Parent).getPreferenceStore().putApplicationPreference("zaltevo.dmv.versioned.sam.main.FeatureEnableFileChooser_DIR", file);

        	// initialize the list of errors
        	m_Errors = new Vector();

	    	try
	        {
        		Trace.println(8, "Begin reading feature key file data.");
	            FileInputStream fis = new FileInputStream(m_Chooser.getSelectedFile());

	            /* Open the object stream */
	            ObjectInputStream ois = new ObjectInputStream(fis)
	            {
	            	// Only byte arrays ("[B" is the JVM name for byte[]) and String may be
	            	// deserialized. Any other class in the stream raises InvalidClassException,
	            	// which the catch below reports as an invalid file. Values read with readInt
	            	// do not pass through here.
	            	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	            	{
	            		String name = desc.getName();
	            		if (!name.equals("[B") && !name.equals(String.class.getName()))
	            		{
	            			throw new InvalidClassException(name, "Unexpected class in feature key file");
	            		}
	            		return super.resolveClass(desc);
	            	}
	            };

				/* get signature */
				String signature = (String)ois.readObject();
				Trace.printf(8, "Signature = %s", signature);

	            // A different signature shows the invalid-file error and returns without asking
	            // for confirmation.
	            if ( !signature.equals(SIGNATURE))
	            {
		        	displayErrorDialog( Resource.getString("SAFE_INVALID_FILE_MESSAGE") );
	            	return;
	            }
	            
	            // The version is read to advance the stream and for tracing; it is not checked.
	            int version = ois.readInt();
	            Trace.printf(8, "Version is = %d", new Integer(version));
	            
	            int numberOfKeys = ois.readInt();
	            Trace.printf(8, "Number of keys = %d", new Integer(numberOfKeys));
	            
	            // The count sizes the array directly; a negative count makes the allocation throw,
	            // which the catch turns into the invalid-file error.
	            m_FeatureKeys = new FeatureKey[numberOfKeys];
	            
	            int i1;
	            for ( i1 = 0 ; i1 < numberOfKeys ; i1++)
	            {
	            	Trace.printf(8, "Processing entry number %d.",new Integer(i1));
	            	m_FeatureKeys[i1] = new FeatureKey();
	            	
	            	// i is reused, first for the key version and then for the capability code.
	            	i = ois.readInt();
	            	m_FeatureKeys[i1].setKeyVersion(i);
	            	Trace.printf(8, "Key version is %d.", new Integer(i));
	            	
	            	i = ois.readInt();
	            	m_FeatureKeys[i1].setCapability(new Capability(i));
	            	Trace.printf(8, "Capability code is %d.", new Integer(i));
	            	
	            	byte[] saIdBytes = (byte[])ois.readObject();
	            	// The first mismatched world-wide name shows both names as upper-case hex,
	            	// this array's first, and abandons the whole file. No key is then enabled,
	            	// even if earlier entries matched.
	            	if ( !SamUtilities.areByteArraysEqual(saIdBytes,m_ThisArrayId.getWorldWideName()) )
	            	{
	            		parms[0] = Convert.toHexNoSpaces(m_ThisArrayId.getWorldWideName()).toUpperCase();
	            		parms[1] = Convert.toHexNoSpaces(saIdBytes).toUpperCase();
                    	message = MessageFormat.format(Resource.getString("SAFE_ENABLE_WWN_MISMATCH"),parms);
                    	displayErrorDialog( message );

            			ois.close();
	                	return;
	            	}
	            	
	            	SAIdentifier saId = new SAIdentifier();
	            	saId.setWorldWideName(saIdBytes);
	            	m_FeatureKeys[i1].setSaId(saId);
	            	Trace.printf(8, "Storage array id = %R",saIdBytes);
	            	
	            	// The digest is stored as read; it is not checked here.
	            	byte[] digest = (byte[])ois.readObject();
	            	m_FeatureKeys[i1].setDigest(digest);
	            	Trace.printf(8, "Digest = %R",digest);
	            }
	            
	            ois.close();
        	}
	        catch (Exception ex)
	        {
	            // Any failure while reading, such as a short file, a failed cast or a rejected
	            // class, lands here and shows the same invalid-file message.
	            Trace.printf(79, "IOException on read, %o", ex);
	            Trace.printStackTrace(79,ex);
	        	displayErrorDialog( Resource.getString("SAFE_INVALID_FILE_MESSAGE") );
	        	return;
	        }
		
	    	// Everything is fine so now ask for the confirmation.
	    	displayConfirmationDialog();
		}
        else
        {
	        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
        }
    
	}
    
    
	private void displayConfirmationDialog()
	{
		// Builds the text as the opening resource, the display names of all keys joined by the
		// separator, and then the closing resource; two keys give opening + nameA + separator +
		// nameB + closing.
		String message = Resource.getString("SAFE_ENABLE_CONFIRMATION_1");
		for (int i=0;i<m_FeatureKeys.length;i++)
		{
			int capabilityCode = m_FeatureKeys[i].getCapability().getValue();
			message = message + SamUtilities.getCapabilityDisplayString(capabilityCode);
			// The separator goes only between names, so a single key adds none.
			if (i != m_FeatureKeys.length-1)
			{
				message = message + Resource.getString("SAFE_ENABLE_CONFIRMATION_SEPARATOR");
			}

		}
		message = message + Resource.getString("SAFE_ENABLE_CONFIRMATION_2");	
		
		// The message box is owned by the main window rather than by this chooser.
		MessageBox box = new MessageBox(m_Parent,
										Resource.getString("SAFE_CONFIRM_ENABLE_TITLE_BAR"),
										message,
										2,
										8,
										10,
										false);
	    // We add a window listener for the close. If the response was an OK then
		// we will enable the selected features
        box.addWindowListener(new WindowAdapter()
            { public void windowClosed(WindowEvent e)
                {
                    // Only response 14 starts enabling; any other response leaves the chooser open
                    // with the keys already read.
                    if (((MessageBox) e.getSource()).getResponse() == 14)
                    {
                    	// This chooser, which implements BackgroundTaskComplete, is passed to the
                    	// task as its owner.
                    	new BackgroundTask(FeatureEnableFileChooser.this)
				    	{
				    		public void performOp() throws Exception
				    		{
				    			
				    			// Create a Busy Window
				    			m_BusyWindow = new BusyWindow(m_Parent);
				    			m_BusyWindow.setVisible(true);
				    			m_BusyWindow.toFront();
				    			// Every key is tried even when an earlier one fails; each failure
				    			// is recorded with its capability, and the loop moves on.
				    			for (int i1=0;i1<m_FeatureKeys.length;i1++)
				    			{
					    			try
					    			{
					    				m_Facade.enableFeature(m_FeatureKeys[i1]);
					    			}
					    			catch (Exception ex)
					    			{
					    				// store error into a vector
					    				m_Errors.addElement(new FeatureEnableError(m_FeatureKeys[i1].getCapability(),ex));
					    			}
				    			}
				    		}
				    	}.start();
                    }
                }
            }
            );

	    // Display the dialog.
        box.setVisible(true);

	}
    /*****************************************************************************
     * Display an modal error dialog with specified message
     *****************************************************************************/
    
    private void displayErrorDialog( String message )
    {
        // Display a modal error message box
        MessageBox dlg = new MessageBox( m_Parent,
                                         Resource.getString("SAFE_FILE_SELECTION_ERROR"),
                                         message,
                                         18,
                                         4,
                                         10,
                                         true );
        // Every caller returns right after this, leaving the chooser open so another file can be
        // picked.
        dlg.setVisible( true );        
    }   

	/**
	 * This is what gets called when the background thread finishes
	 */
	public void done()
	{
		// Guarded because the busy window is created only inside performOp.
		if (m_BusyWindow != null)
		{
			// Close the busy window
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,WindowEvent.WINDOW_CLOSING));
		}
		
		// Each error adds a block separated by a blank line: the feature name, the reason text,
		// and then either the error string for the return code or a generic unknown text. For
		// example, two failures yield two blocks after the heading.
		if (m_Errors.size()>0)
		{
			// Some errors have occurred.
			// report back the errors
        	String message = Resource.getString("SAFE_ENABLE_ERROR_MSG");
        	
			for (Enumeration e = m_Errors.elements() ; e.hasMoreElements() ;)
			{
				message += "\n\n";
				FeatureEnableError fee = (FeatureEnableError)e.nextElement();
				
				message += SamUtilities.getCapabilityDisplayString(fee.m_Capability.getValue());
				message += Resource.getString("SAFE_ENABLE_ERROR_REASON");
				// Only ManagementOperationFailedException carries a return code to look up; other
				// exceptions are traced with their stack and shown as unknown.
				if (fee.m_Exception instanceof ManagementOperationFailedException)
				{
					ManagementOperationFailedException ex = (ManagementOperationFailedException)fee.m_Exception;
					message += SamResource.getErrorString(ex.getJALReturnCode());
				}
				else
				{
					Trace.println(79,"Unknown exception - "+fee.m_Exception);
					Trace.printStackTrace(79,fee.m_Exception);
					message+=Resource.getString("SAFE_ENABLE_ERROR_UNKNOWN");
				}
			}

			// After this report the chooser stays open; only a run without errors closes it.
			new MessageBox(m_Parent,
						   Resource.getString("SAFE_ENABLE_ERROR_TITLE"),
						   message,
						   18,
						   4,
						   10,
						   true).setVisible(true);
			
		}
		else
		{
			// Since no error happened, close the window
			dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		}

	}
	
	/**
	 * This is what gets invoked when an exception occurs
	 */
	public void handleException(Exception ignore) {
	}
	
    /*****************************************************************************
     * Feature enable error class
     *****************************************************************************/
    class FeatureEnableError
    {
    	Capability m_Capability;
    	Exception m_Exception;
    	
    	/**
    	 * Pairs a failed key's capability with the exception thrown for it, so done can name the
    	 * feature and choose the reason text.
    	 */
    	public FeatureEnableError(Capability cap, Exception excep)
    	{
    		m_Capability=cap;
    		m_Exception=excep;
    	}

    }
}
