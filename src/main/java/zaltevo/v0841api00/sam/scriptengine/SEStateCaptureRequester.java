package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.VersionStamp;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.StateCapture;
import zaltevo.v0841api00.sam.util.StateCaptureRequester;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;

public class SEStateCaptureRequester implements StateCaptureRequester {
	
	private PrintWriter m_Out;

	private FileWriter m_FileWriter;
    
	// save facade object
    private StorageArrayFacade m_Facade;
    
    // the output file for state capture
    private String outFileName;
 
    /**
     * Constructor
     */
    public SEStateCaptureRequester(String outFilePathName, PrintWriter out, StorageArrayFacade facade) { 

    	outFileName =  outFilePathName;
    	m_Out = out;

    	m_Facade = facade;
    }
    
    
    
    /**
     * fileCheck make sure the file is created and ready to write to.
     * @return FileWriter writer 
     */
    private FileWriter fileCheck(){
        
        FileWriter writer = null;
        
        // clean up the outFile if it exists
        File outFile = new File(outFileName);
        if(outFile == null){        	
        	Trace.println(15, "Failed initialize the File object for StateCapture.");
            return null;
        }else if(outFile.exists()){
            Trace.println(15, "file exists for StateCapture");
            // if the file exists, but it cannot be deleted it is either read only file or opened by other process
            if(!outFile.delete()){
            	m_Out.println(Resource.getString("ERROR_OPEN_FILE_MESSAGE"));
                return null;
            }
        }else{
            Trace.println(15, "outFile does not exist for StateCapture");
        }
        
    	// construct header
    	Object replaceObjs[] = new Object[5];
    	replaceObjs[0] = new Date().toString();
    	replaceObjs[1] = VersionStamp.getVersion();
    	replaceObjs[2] = VersionStamp.getBuildTime();
    	replaceObjs[3] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
    	replaceObjs[4] = Convert.toHexNoSpaces(m_Facade.getStorageArrayInfo().getSaData().getSaId().getWorldWideName());
    	String headerString = MessageFormat.format(Resource.getString("FILE_HEADER"), replaceObjs);
   
        try{

            writer = new FileWriter(outFile.getAbsolutePath(), true);
            
            if (writer == null) {
                Trace.println(15, "outfilewriter is null for StateCapture.");
                return null;
            }
           
            writer.write(headerString);
            
        }catch(IOException e){

        	// cannot create output file, close the writer
        	m_Out.println(Resource.getString("ERROR_CREATE_FILE_MESSAGE"));
            Trace.printStackTrace(79,e);
            
            if(writer != null) {
                try{
                    writer.close();
                }catch(IOException ee){
                    Trace.printStackTrace(79,ee);
                }
            }
            return null;
        }
        
        return writer;
    }
    
    
    
    /**
     * Start a state capture
     */
    public void startStateCapture() throws ScriptException {

        m_FileWriter = fileCheck();
		    
	    // Get the output writer initialized
	    if (m_FileWriter == null) {
	        return;
	    }


        // Init StateCapture
        StateCapture sc = new StateCapture(this, m_Facade, m_FileWriter);

        // run on this thread
        sc.runStateCapture();
        
    }

  /**
   * Progress updates are ignored.
   */
    public void updateProgress(int percentCompleated, String msg){
    
        return;
    }
    
    
}
