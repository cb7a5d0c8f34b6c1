/*
 * Runs a fixed sequence of controller shell commands on every controller of a storage array and
 * writes each command's header and output to a file. Progress goes to an optional requester. The
 * constructor reads the controller list from the facade. runStateCapture then builds the command
 * list, including one command per volume, loops over commands in the outer loop and controllers in
 * the inner loop, and appends each result to the writer. Certain failure return codes end the run
 * early and raise a ScriptException after the file is closed. cleanup closes the writer at the end
 * of every run, so each instance serves a single capture.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.scriptengine.ScriptException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
*  A class used to write the standard state capture to a file.            
* 
*/
public class StateCapture
{
    /**
     * Column indexes into each row of CMD_LIST_1 and CMD_LIST_2: the shell command string and the
     * resource key of its description.
     */
    private static final int CMD = 0;

    private static final int DESCRIPTION = 1;

		/**
		 * The percentage reported before the first command; the remaining 97 points are shared
		 * across all command and controller runs.
		 */
		private static final int INIT_PERCENT = 3;

		private static final String[][] CMD_LIST_1 = {	{"moduleList", "MODULE_LIST_DESCRIPTION"},
																							{"arrayPrintSummary", "ARRAY_PRINT_SUMMARY_DESCRIPTION"},
																							{"cfgUnitList", "CFG_UNIT_LIST_DESCRIPTION"}};


		/**
		 * These commands run after the per-volume vdShow commands, in this order.
		 */
		private static final String[][] CMD_LIST_2 = {	{"ghsList", "GHS_LIST_DESCRIPTION"},																													
																										{"printBatteryAge", "PRINT_BATTERY_AGE_DESCRIPTION"},																																				
																										{"dstDevs", "DST_DEVS_DESCRIPTION"},
																										{"cfgPhyList", "CFG_PHY_LIST_DESCRIPTION"},
																										{"spmShowMaps", "SPM_SHOW_MAPS_DESCRIPTION"},
																										{"spmShow", "SPM_SHOW_DESCRIPTION"},
																										{"getObjectGraph_MT,1", "GET_OBJECT_GRAPH_MT_1_DESCRIPTION"},
																										{"getObjectGraph_MT,4", "GET_OBJECT_GRAPH_MT_4_DESCRIPTION"},
																										{"getObjectGraph_MT,8", "GET_OBJECT_GRAPH_MT_8_DESCRIPTION"},
																										{"ccmStateAnalyze,8", "CCM_STATE_ANALYZE_8_DESCRIPTION"},
																										{"fcDevs,1", "FC_DEVS_1_DESCRIPTION"},
																										{"fcDevs,7", "FC_DEVS_7_DESCRIPTION"},
																										{"i", "I_DESCRIPTION"}};
		

		private StateCaptureRequester m_Parent;
	
		private StorageArrayFacade m_Facade = null; 

		private StorageArrayInfo m_SAInfo = null; 

		private ControllerInfo[] m_Controllers;

		private FileWriter m_Writer;

		private Vector m_CmdList;


    /**
     * Reads the array info and controller list at once, so facade must be non-null. The
     * controllers captured here are the ones every command runs on, while the volume list is read
     * later in buildCmdList. parent may be null, and then no progress is reported.
     */
    public StateCapture( StateCaptureRequester parent, StorageArrayFacade facade, 
												 FileWriter writer)
    {      
				m_Parent = parent;

        m_Facade = facade;
				
				m_SAInfo = m_Facade.getStorageArrayInfo();

				m_Controllers = m_SAInfo.getControllerInfos();

				m_Writer = writer;
    }



		/**
		 * Fills m_CmdList with CMD_LIST_1, then one vdShow command per volume index, then
		 * CMD_LIST_2. For example, with two volumes it holds 3 + 2 + 13 = 18 commands, the middle
		 * ones being "vdShow,0" and "vdShow,1".
		 */
		private void buildCmdList()
		{
			int i, cnt1, cnt2;
			int volCount;

			Object[] args = new Object[1];

			cnt1 = CMD_LIST_1.length;

			m_CmdList = new Vector(cnt1, 1);

			for(i = 0; i < cnt1; i++)
				m_CmdList.addElement(new ShellCmd(CMD_LIST_1[i][CMD],
																					Resource.getString(CMD_LIST_1[i][DESCRIPTION])));			

			
			VolumeInfo[] volInfos = m_SAInfo.getVolumeInfos();
			volCount = volInfos.length;

			// Volumes are addressed by their position, starting at 0, in the array from
			// getVolumeInfos; with no volumes, no vdShow command is added.
			for( int j = 0; j < volCount; j++ )
			{
				args[0] = Integer.toString(j);
				m_CmdList.addElement(new ShellCmd("vdShow," + (Integer.toString(j)), 
				                                  MessageFormat.format(Resource.getString( "VD_SHOW_DESCRIPTION" ), args )));
			}

			
			cnt2 = CMD_LIST_2.length;

			for(i = 0; i < cnt2; i++)
				m_CmdList.addElement(new ShellCmd(CMD_LIST_2[i][CMD],
																					Resource.getString(CMD_LIST_2[i][DESCRIPTION])));			
		}



		/**
		 * After this the requester reference is null, so no further progress is sent; a failure to
		 * close is reported at 100 percent.
		 */
		private void cleanup()
		{
			try
			{
				m_Writer.close();
			}
			catch(IOException e)
			{
				if(m_Parent != null)
					m_Parent.updateProgress(100, Resource.getString("ERROR_CLOSE_FILE_MSG"));
			}
		
			m_Parent = null;
		}
		
		
	
    public void runStateCapture() throws ScriptException
    {
				boolean exeOKFlag = true;
				boolean unreachableFlag = false;
				boolean abort = false;

				ShellCmd shellCmd = null;	

				Object[] args = new Object[3];
			
				double percentDone;			
			
				buildCmdList();
			
				// if we're doing a global array state capture, then we want 
				// to capture data from all the controllers, and not just one.
				int controllerCount = m_Controllers.length;

				String[] controllerNames = new String[controllerCount];

				for(int i = 0; i < controllerCount; i++)
					controllerNames[i] = m_Controllers[i].getControllerSlotName();			

				percentDone = INIT_PERCENT;
				
				// share the remaining percentage among all command/controller runs
				double INCREMENT = (double)(100 - INIT_PERCENT)/m_CmdList.size()/controllerCount + .01;
			
				Enumeration e = m_CmdList.elements();

				// abort is checked in both loops, so after a terminating code the run stops once
				// the current output has been written.
				while(e.hasMoreElements() && !abort)
				{
					shellCmd = (ShellCmd)e.nextElement();

					for(int i = 0; i < controllerCount && !abort; i++)
					{
						args[0] = shellCmd.getDescription();
			
						args[1] = controllerNames[i];
																
						StringBuffer sb = new StringBuffer(MessageFormat.format(Resource.getString("CMD_HEADER"), args));	

						if(m_Parent != null)
						{
							String exeMsg = MessageFormat.format(Resource.getString("EXE_START_MSG"), args);
							m_Parent.updateProgress((int)percentDone, exeMsg);
						}

						String msg = null;
						// Reset for each run, so a failure on one controller does not mark later
						// runs.
						exeOKFlag = true;
						unreachableFlag = false;				
						
						try 
						{
							sb.append(m_Facade.exeShellCommand(m_Controllers[i], shellCmd.getCmd()));
	
						}
						catch(ManagementOperationFailedException ex)
						{
							exeOKFlag = false;
							args[0] = shellCmd.getDescription();
							args[1] = ex.toString();
							args[2] = SamResource.getErrorString(ex.getJALReturnCode());
						
							msg = MessageFormat.format(Resource.getString("EXE_MOF_MSG"), args);
							
							sb.append(msg);
							
							// Codes in the first group below only change the progress message to
							// unreachable. Any code in neither group is reported as a general
							// failure, and the capture continues either way.
							int retCode = ex.getJALReturnCode().getValue();

							// return codes reported as unreachable
							if(retCode == 1007 ||
								 retCode == 1008 ||
								 retCode == 1010 ||
								 retCode == 1011)
							{
								unreachableFlag = true;
							}
							else if(retCode == 218 ||
											retCode == 29 ||
											retCode == 30 ||
											retCode == 101)
							{
								// terminate state capture on these return codes
								abort = true;
							}
						}
						catch(UnsupportedEncodingException ex)
						{
							exeOKFlag = false;		
							args[0] = shellCmd.getDescription();
							sb.append(ex.toString());
						}
						
			
						if(m_Parent != null)
						{
							// Progress advances only while a requester is attached, and it is held
							// at 99 so that only the final update after the loop reports 100.
							percentDone += INCREMENT;
							
							// on some large system this can go to 100 or just over
							if((int)percentDone >= 100)
								percentDone = 99;
							
							args[0] = shellCmd.getDescription();
							
							args[1] = controllerNames[i];
						
							if(exeOKFlag)
							{
								msg = MessageFormat.format(Resource.getString("EXE_COMPLETE_MSG"), args); 
							}
							else
							{
								if(unreachableFlag)
									msg = MessageFormat.format(Resource.getString("EXE_UNREACHABLE_MSG"), args); 
								else
									msg = MessageFormat.format(Resource.getString("EXE_GENERAL_FAIL_MSG"), args); 					
							}
							
							m_Parent.updateProgress((int)percentDone, msg);
						}

						

						try
						{
							// Written whether or not the command succeeded, so the file holds the
							// failure text under that command's header.
							m_Writer.write(sb.toString());
						}
						catch(IOException iox)
						{
							if(m_Parent != null)
							{															
								String exeMsg = Resource.getString("EXE_WRITE_FAIL_MSG");
								m_Parent.updateProgress((int)percentDone, exeMsg);
							}

							// A write failure closes the file and returns at once, with no final
							// 100 percent update and no ScriptException, even if abort was set.
							cleanup();
							
							return;
						}					
					}
				}


				if(m_Parent != null)
					m_Parent.updateProgress(100, " ");				

				cleanup();

				// throw an exception to tell the executing script
				// that the state capture was terminated
				if(abort)
					throw new ScriptException(6);
    }




	
		/**
		 * Pairs a shell command string with its description as fetched from Resource.
		 */
		private class ShellCmd
		{
				private String m_Cmd;

				private String m_Description;

				ShellCmd(String cmd, String description)
				{
						m_Cmd = cmd;

						m_Description = description;
				}


				String getCmd()
				{
						return m_Cmd;
				}


				String getDescription()
				{
						return m_Description;
				}
		}
}
