/*
 * Runs as a background thread that collects controller state by sending a fixed series of shell
 * commands through the storage array facade to every controller that is not offline, appending
 * each result to the supplied file writer. The constructor takes the array and controller
 * information once and drops offline controllers. run then builds the command list and, for each
 * command in turn, runs it on each controller, reporting progress to the parent UI before and
 * after each execution. Another thread calls setCancelled, and run checks the flag between
 * commands. Each return path of run closes the writer through cleanup.
 */
package zaltevo.v0841api00.sam.toolsbroker.statecapture;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Executes the list of shell commands and writes the output to a file.
 */
public class StateCapture
	extends Thread
{
	//shell command
	private static final int CMD = 0;

	//description of shell command
	private static final int DESCRIPTION = 1;
	
	/**
	 * Progress starts at this value, and the remaining 97 percent is spread evenly over all
	 * command and controller pairs.
	 */
	private static final int INIT_PERCENT = 3;
	
	//the list of shell commands executed before the per-volume commands.
	private static final String[][] CMD_LIST_1 = {
			{ "moduleList"         , "MODULE_LIST_DESCRIPTION"         },
			{ "arrayPrintSummary"  , "ARRAY_PRINT_SUMMARY_DESCRIPTION" },
			{ "cfgUnitList"        , "CFG_UNIT_LIST_DESCRIPTION"       }
			};
		
	//the list of shell commands executed after the per-volume commands.
	private static final String[][] CMD_LIST_2 = {
			{ "ghsList" , "GHS_LIST_DESCRIPTION" },
			{ "printBatteryAge"   , "PRINT_BATTERY_AGE_DESCRIPTION"   },
			{ "dstDevs"           , "DST_DEVS_DESCRIPTION"           },
			{ "cfgPhyList"        , "CFG_PHY_LIST_DESCRIPTION"        },
			{ "spmShowMaps"       , "SPM_SHOW_MAPS_DESCRIPTION"       },
			{ "spmShow"           , "SPM_SHOW_DESCRIPTION"           },
			{ "getObjectGraph_MT,1", "GET_OBJECT_GRAPH_MT_1_DESCRIPTION" },
			{ "getObjectGraph_MT,4", "GET_OBJECT_GRAPH_MT_4_DESCRIPTION" },
			{ "getObjectGraph_MT,8", "GET_OBJECT_GRAPH_MT_8_DESCRIPTION" },
			{ "ccmStateAnalyze,8" , "CCM_STATE_ANALYZE_8_DESCRIPTION"   },
			{ "fcDevs,1"          , "FC_DEVS_1_DESCRIPTION"          },
			{ "fcDevs,7"          , "FC_DEVS_7_DESCRIPTION"         },
			{ "i"                 , "I_DESCRIPTION"                  }
			};
	
//-----------------------------------------------------------------------------
	private StateCaptureUI m_Parent;
	
	//The flag indicates that the user clicks the cancel button.
	private volatile boolean		m_Cancelled = false;

	//The storage array facade.
	private StorageArrayFacade m_Facade = null;
	
	//StorageArrayInfo which provides the volume information.
	private StorageArrayInfo m_SAInfo = null;
	
	//Controller information. Controllers in offline state are not included.
	private ControllerInfo[] m_Controllers;
	
	//The file writer for saving collected data.
	private FileWriter m_Writer;
	
	//The vector of shell commands to be executed.
	private Vector m_CmdList;
	
//-----------------------------------------------------------------------------	
	StateCapture(StateCaptureUI parent,
			                       StorageArrayFacade facade,
			                       FileWriter writer)
	{
		m_Parent	= parent;
		m_Cancelled = false;
		m_Facade = facade;
		// Array and controller information is read only here, so changes to the array after
		// construction are not seen by run.
		m_SAInfo = m_Facade.getStorageArrayInfo();
		m_Controllers = m_SAInfo.getControllerInfos();
		m_Writer = writer;
		
		//Remove controllers with offline status (status value 3)
		Vector temp = new Vector(2,1);
		
		for (int i = 0; i < m_Controllers.length; i++)
		{	
			if (m_Controllers[i].getStatus().getValue() != 3)
			{
				temp.addElement(m_Controllers[i]);
			}
		}
		
		// The array is replaced only when at least one controller was removed; otherwise the
		// original array is kept.
		if (m_Controllers.length != temp.size())
		{
			m_Controllers = new ControllerInfo[temp.size()];
			temp.copyInto(m_Controllers);
		}
	}
//-----------------------------------------------------------------------------	
	/**
	 * Generates the entire command list.
	 */	
	private void buildCmdList()
	{
		// The list order (first fixed list, one vdShow per volume, second fixed list) sets the
		// order of sections in the output file; for example, volumes with handles 5 and 9 give 3 +
		// 2 + 13 = 18 commands, including "vdShow,5" and "vdShow,9".
		int length = CMD_LIST_1.length;
		Object[] arguments = new Object[1];
		m_CmdList = new Vector(length, 1);
		
		for (int i = 0; i < length; i++)
		{
			m_CmdList.addElement(new ShellCmd(
					                      CMD_LIST_1[i][CMD],
					                      Resource.getString(CMD_LIST_1[i][DESCRIPTION])));
		}
		
		VolumeInfo[] vols = m_SAInfo.getVolumeInfos();
    length = vols.length;
		
		for (int i = 0; i < length; i++)
		{
			// The handle is passed as a String, so MessageFormat inserts it unchanged instead of
			// applying number formatting such as grouping separators.
			arguments[0]  = Integer.toString(vols[i].getVolumeHandle());
			m_CmdList.addElement(new ShellCmd(
					                      "vdShow," + arguments[0],
					                      MessageFormat.format(Resource.getString("VD_SHOW_DESCRIPTION"), 
					                    		               arguments)));
		}
		
		length = CMD_LIST_2.length;
		
		for (int i = 0; i < length; i++)
		{
			m_CmdList.addElement(new ShellCmd(
					                      CMD_LIST_2[i][CMD],
					                      Resource.getString(CMD_LIST_2[i][DESCRIPTION])));
		}
	}
	
//-----------------------------------------------------------------------------
	/**
	 * Stop collecting state capture data and release all resources.
	 */
	private void cleanup()
	{
		try
		{
      // On close failure the error is shown at 100 percent.
      m_Writer.close();
		}
		catch (IOException ioe)
		{
			m_Parent.updateProgress(
					                    100,
					                    Resource.getString("ERROR_CLOSE_FILE_MSG"));
		}
	}
	
//-----------------------------------------------------------------------------	
	/**
	 * The worker method for this thread.
	 */
	public void run()
	{
		Trace.println(59, "Entering StateCapture::run()");
		buildCmdList();
		int devAmount = m_Controllers.length;
		String[] deviceNames = new String[devAmount];
		
		for (int i=0; i<devAmount;i++)
		{
			deviceNames[i] = m_Controllers[i].getControllerSlotName();
		}
		
		Enumeration cmds = m_CmdList.elements();
		Object[] arguments = new Object[3];
		// With 18 commands and 2 controllers the step is 97 / 18 / 2 + 0.01 ≈ 2.704, so after all
		// 36 steps percent would reach about 100.36; the clamp below holds it at 99 until the
		// final update. With no controllers the step is infinite but never applied, because the
		// inner loop does not run.
		final double PERCENT_INCREASE = 
			        (double)(100 - INIT_PERCENT) / 
			         m_CmdList.size() / devAmount +
			         0.01;
		double percent = INIT_PERCENT;
		
		while (cmds.hasMoreElements())
		{
			// Cancellation is checked only before each command, so a command already started still
			// runs on every remaining controller first.
			if (m_Cancelled)
			{
				Trace.println(59, "User clicks cancel.");
				cleanup();
				return;
			}
			ShellCmd cmd = (ShellCmd)cmds.nextElement();
			
			for (int i = 0; i < devAmount; i++)
			{
        StringBuffer buf = null;
        arguments[0] = cmd.getDescription();
        arguments[1] = deviceNames[i];
        // Each controller's section starts with a header naming the command and controller; output
        // or error text is appended, and the whole section is written at once.
        buf = new StringBuffer(MessageFormat.format(Resource.getString("CMD_HEADER"), arguments));
				String text = MessageFormat.format( 
						                            Resource.getString("EXE_START_MSG"),
						                            arguments);
				m_Parent.updateProgress((int)percent,
						                     text);
				boolean exeResult = true;
				boolean timedOut = false;
				
				try 
				{										
					String cmdName = cmd.getCmd();
					// The call blocks until the controller returns the command output.
					buf.append(m_Facade.exeShellCommand(
							                            m_Controllers[i],
							                            cmdName));					
				}
				catch(ManagementOperationFailedException mof)
				{
					Trace.printStackTrace(79, mof);
					exeResult = false;
					arguments[0] = cmd.getDescription();
					arguments[1] = mof.toString();
          // Slot 2 is set only on this path; slots 0 and 1 are reset after the try so the status
          // message always names the command and controller.
          arguments[2] = SamResource.getErrorString( mof.getJALReturnCode() );
          buf.append(MessageFormat.format(Resource.getString("EXE_MOF_MSG"),
                                          arguments));
          
          int mofErr = mof.getJALReturnCode().getValue();		
					//return code 30: the operation was cancelled
					if (mofErr == 30)
					{
						// On this path the buffered section is not written; the file is closed and
						// the parent is told to cancel.
						cleanup();
						m_Parent.cancel();
						return;
					}
					
					//return codes reporting that the controller could not be reached
					if (mofErr == 1007 ||
							mofErr == 1008 ||
							mofErr == 1010 ||
							mofErr == 1011)
					{
						// Marks the failure so the unreachable message is shown instead of the
						// general failure message.
						timedOut = true;
					}
				}
        catch(UnsupportedEncodingException enc)
        {
          Trace.printStackTrace(79, enc);
          // Only the header is left in the buffer, and it is still written to the file below.
          exeResult = false;
          arguments[0] = cmd.getDescription();
        }
				
				percent += PERCENT_INCREASE;
				
				if ((int)percent >= 100)
				{
					percent = 99.0;
				}
				arguments[0]  = cmd.getDescription();
				arguments[1]  = deviceNames[i];
				
				// Success, unreachable controller and other failure each select a different status
				// message.
				if (exeResult)
				{
				  text = MessageFormat.format(
						                          Resource.getString("EXE_COMPLETE_MSG"),
						                          arguments);
				} 
				else if (timedOut)
				{
				  text = MessageFormat.format(
						                          Resource.getString("EXE_UNREACHABLE_MSG"),
						                          arguments);			
				}
				else
				{
				  text = MessageFormat.format(
						                          Resource.getString("EXE_GENERAL_FAIL_MSG"),
                              arguments);
				}
				
				m_Parent.updateProgress((int)percent, text);	
				
				try
				{
          // The section is written only after the status update; a write failure reports an error,
          // closes the file and skips all remaining commands.
          m_Writer.write(buf.toString());
				}
				catch(IOException ioe)
				{
					Trace.println(79, "Writes to file fails.");
					Trace.printStackTrace(79, ioe);
					text = Resource.getString("EXE_WRITE_FAIL_MSG");
					m_Parent.updateProgress((int)percent, text);	
					cleanup();
					return;
				}
			 } /* for (int i = 0; i < devAmount; i++)*/
		 } /* while (cmds.hasMoreElements())*/
		
		// The final call always reports 100, whatever value percent reached.
		m_Parent.updateProgress(100, "\n");	
		cleanup();
	} //run

//-----------------------------------------------------------------------------	
	public void setCancelled()
	{
		// Called from another thread; the field is volatile so the worker loop sees the change at
		// its next check.
		m_Cancelled = true;
	}
	
	/**
	 * Pairs the command string sent to the facade with the localized description used in the
	 * header and status messages.
	 */
	private class ShellCmd
	{
		private String m_Cmd;      //shell code
		private String m_Description;//description of the shell code
		
		/**
		 * Constructor
		 *
		 * @param cmd Shell command name.
		 * @param description Shell command description used for display.  
		 */
		ShellCmd(String cmd, String description)
		{
			m_Cmd = cmd;
			m_Description = description;
		}
		
		/**
		 * Provides the command name.
		 */		
		String getCmd()
		{
			return m_Cmd;
		}
		
		/**
		 * Provides the command description.
		 */	
		String getDescription()
		{
			return m_Description;
		}		
	}
}
