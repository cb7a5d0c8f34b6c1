/*
 * Builds a text script that recreates a storage array's logical configuration, then writes it to a
 * caller-supplied Writer. replicate runs the sections in a fixed order: header, array-wide
 * settings, volume groups with their volumes, and array cache settings. Each section appends to
 * the in-memory m_Buffer, and only the final step copies that buffer to the writer. Volume groups
 * are sorted by sequence number and volumes within a group by sector offset. The inner
 * MyVolumeGroupInfo then turns each group into an ordered list of command strings. Command and
 * comment text comes from Resource patterns filled in through MessageFormat, and many settings are
 * written as a show line followed by a set line.
 */
package zaltevo.v0841api00.sam.saveconfig;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.SACache;
import zaltevo.v0841api00.symbol.VolumeCache;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SaveConfig
{
   /**
    * Platform line separator appended after script lines, so the output's line endings follow the
    * JVM that produces it.
    */
   final String NEWLINE = System.getProperty("line.separator");
   /**
    * Divisor that turns byte counts into kilobytes; integer division truncates, so 4096 gives 4
    * and 1500 gives 1.
    */
   final int KILOBYTES = 1024;

   private StorageArrayFacade m_Facade;
   /**
    * Fetched once in the constructor and read by the writer methods and the inner class;
    * writeSAGlobal is the one place that asks the facade again, for the label.
    */
   private StorageArrayInfo m_SaInfo;
   private Writer m_Out;
   /**
    * Collects the whole script before anything reaches m_Out; it is never cleared, so a second
    * replicate call on the same object appends a second copy and writes both.
    */
   private StringWriter m_Buffer;

   public SaveConfig(StorageArrayFacade saFacade, Writer out)
   {
	   m_Facade = saFacade;
	   // The facade is dereferenced at once, so a null facade fails here rather than in replicate.
	   m_SaInfo = m_Facade.getStorageArrayInfo();
	   m_Out = out;
	   m_Buffer = new StringWriter();
   }

   /**
    * Output the logical configuration to the output writer.
    * @throws SaveConfigException is thrown if an I/O error occurs.
    */
   private void outputLogicalConfiguration() throws SaveConfigException
   {
      try
      {
         // Only place m_Out is used; the writer is neither flushed nor closed, so both are left to
         // the caller.
         m_Out.write(m_Buffer.toString());
      }
      catch(IOException ex)
      {
         // The IOException is replaced by a SaveConfigException that carries only the resource
         // message.
         throw new SaveConfigException(Resource.getString("WRITE_EXCEPTION_MESSAGE"));
      }
   }

   /**
    * This method executes the configuration replication logic.
    * @throws SaveConfigException is thrown if the configuration cannot
    * be written to the output writer.
    */
   public void replicate() throws SaveConfigException
   {
      // The order of these calls fixes the order of sections in the script; the header puts the
      // stop-on-error and reset commands ahead of everything the later sections create.
      writeHeader();
      writeSAGlobal();
      writeVolumeGroupAndVolumes();
      writeCacheInfo();
      // Runs last, so the writer receives nothing until every section is built; no step before it
      // writes to m_Out.
      outputLogicalConfiguration();
   }
   
   /**
    * This method sorts the volume groups in the ascending order by their sequence numbers.
    * @param unsortedList  A list of unsorted volume groups.
    * @return              A list of the sorted volume groups.
    */
   private VolumeGroupInfo[] sortGroupsIntoAscendingOrder(VolumeGroupInfo[] unsortedList)
   {
	   // Insertion sort into a Vector: each group is placed before the first already-placed group
	   // with a strictly greater sequence number, or appended. Example: [3, 1, 2] starts as [3]; 1
	   // goes before 3 giving [1, 3]; 2 goes before 3 giving [1, 2, 3].
	   boolean found = false;
	   int i = 0;
	   VolumeGroupInfo info = null;

	   int unsortedSize = unsortedList.length;
	   Vector sortedVector = new Vector(unsortedSize);
	   // Index 0 is read without a length check, so an empty array throws
	   // ArrayIndexOutOfBoundsException; writeVolumeGroupAndVolumes calls this only when the array
	   // has elements.
	   sortedVector.addElement(unsortedList[0]);

	   for (i = 1; i < unsortedSize; i++)
	   {
		   found = false;

		   for (int j = 0; j < sortedVector.size(); j++)
		   {
			   info = (VolumeGroupInfo)sortedVector.elementAt(j);

			   // The strict comparison keeps equal sequence numbers in input order: for [2a, 2b],
			   // 2a > 2b is false, so 2b is appended after 2a.
			   if (info.getSequenceNum() > unsortedList[i].getSequenceNum())
			   {
				   found = true;
				   sortedVector.insertElementAt(unsortedList[i], j);
				   break;
			   }
		   }

		   if (!found)
		   {
			   sortedVector.addElement(unsortedList[i]);
		   }
	   }

	   VolumeGroupInfo[] sortedList = new VolumeGroupInfo[sortedVector.size()];
	   sortedVector.copyInto(sortedList);
	   return sortedList;
   }

   /**
    * This method writes cache information to the buffer.
    */
   private void writeCacheInfo()
   {
	   String commandString = null;
	   Object[] args = new Object[2];

	   // Block size, flush start and flush stop are each written as a show line and a set line
	   // built from the same argument, followed by a blank line.
	   SACache cache = m_SaInfo.getCache();

	   Trace.println(65, "Writing Catch Information.");

	   // Block size is read in bytes and written in kilobytes, e.g. 8192 becomes "8".
	   args[0] = Integer.toString(cache.getCacheBlkSize() / KILOBYTES);
	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_BLOCK_SIZE"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);

	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_BLOCK_SIZE"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);
	   m_Buffer.write(NEWLINE);

	   // Flush threshold and amount are written as returned, with no unit conversion.
	   args[0] = Integer.toString(cache.getDemandFlushThreshold());
	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_START"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);

	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_FLUSH_START"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);
	   m_Buffer.write(NEWLINE);

	   args[0] = Integer.toString(cache.getDemandFlushAmount());
	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_STOP"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);

	   commandString = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_FLUSH_STOP"), args);
	   m_Buffer.write(commandString);
	   m_Buffer.write(NEWLINE);
	   m_Buffer.write(NEWLINE);

	   Trace.println(65, "Finish writing Catch Information.\n");
   }

   /**
    * This method writes the header information to the buffer.
    */
   private void writeHeader()
   {

      Object[] messageArguments = new Object[2];

      // The label is reused for three of the header's comment lines.
      String myStorageArrayName = m_SaInfo.getUserAssignedLabel();

      Trace.println(65, "Writing the Header File");

      messageArguments[0] = myStorageArrayName;

      String configLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SANAME"), messageArguments);

      Trace.printf(65, "Storage Array:", messageArguments[0].toString());

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);

      // The current time stamps the script; its text form comes from the
      // CFG_FILE_COMMENT_SAVED_ON_DATE pattern and the default locale.
      messageArguments[0] = new Date();

      configLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SAVED_ON_DATE"), messageArguments);

      Trace.printf(65, "%s", messageArguments[0].toString());

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);

      // Index 0 must be set back to the label because the date replaced it; index 1 is filled for
      // the first time here and was null for the two earlier patterns.
      messageArguments[0] = myStorageArrayName;
      messageArguments[1] = m_SaInfo.getFwVersionString();

      configLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_FIRMWARE_VERSION"), messageArguments);

      m_Buffer.write(configLine);

      Trace.printf(65, "Storage Array %s", messageArguments[0].toString());
      Trace.printf(65, "Firmware package version: %s", messageArguments[1].toString());

      m_Buffer.write(NEWLINE);

      messageArguments[0] = myStorageArrayName;
      messageArguments[1] = m_SaInfo.getNvsramVersionString();

      configLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_NVSRAM_VERSION"), messageArguments);

      Trace.printf(65, "NVSRAM package version: %s", messageArguments[1].toString());

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);
      m_Buffer.write(NEWLINE);

      // Stop-on-error is written right after the version comments, ahead of the reset command and
      // every later section.
      configLine = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);
      m_Buffer.write(NEWLINE);

      configLine = Resource.getString("CFG_FILE_COMMENT_RESET_CONFIG");

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);

      configLine = Resource.getString("CFG_FILE_SHOW_RESET_CONFIG");

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);

      configLine = Resource.getString("CFG_FILE_CMND_RESET_CONFIG");

      Trace.println(65,"Reset Configuration");

      m_Buffer.write(configLine);
      m_Buffer.write(NEWLINE);
      m_Buffer.write(NEWLINE);
      m_Buffer.write(NEWLINE);
      m_Buffer.write(NEWLINE);

      Trace.println(65,"Finish writing the Header File.\n");
   }

   /**
    * This method writes Storage Array global logical configuration
    * information to the buffer.
    */
   private void writeSAGlobal()
   {

      String myConfigLine = null;

      Trace.println(65,"Writing Storage Array global logical configuration information.");

      // The drive list is read before any text is written; hot spares are filtered from it near
      // the end of the method.
      DriveInfo[] saDriveInfos = m_SaInfo.getDriveInfos();

      int numDrives = saDriveInfos.length;

      Vector myDriveInfos = new Vector(0,1);
      boolean isHotSpare = false;

      // Setting up messages and string here
      Object[] messageArguments = new Object[2];

      myConfigLine = Resource.getString("CFG_FILE_COMMENT_GLOBAL_SETTINGS");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      // The label comes from a fresh getStorageArrayInfo call rather than from the cached
      // m_SaInfo.
      messageArguments[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_USER_NAME"),
                                          messageArguments);

      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_USER_NAME"),
                                          messageArguments);

      Trace.printf(65,"%s", myConfigLine);

      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      m_Buffer.write(NEWLINE);

      // A period of 0 is written as the MEDIA_SCAN_RATE_DISABLED text; any other value, e.g. 30,
      // is written as "30" in both the show and the set line.
      int nMediaScanPeriod= m_SaInfo.getMediaScanPeriod();


      if(nMediaScanPeriod!=0)
      {
         messageArguments[0] = Integer.toString(nMediaScanPeriod);
      }
      else
      {
         messageArguments[0] = Resource.getString("MEDIA_SCAN_RATE_DISABLED");
      }


      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_MEDIA_SCAN_RATE"), messageArguments);

      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_MEDIA_SCAN_RATE"), messageArguments);

      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      m_Buffer.write(NEWLINE);

      //remove default volume

      myConfigLine = Resource.getString("CFG_FILE_COMMENT_REMOVE_DEFAULT_VOLUME");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      // The default-volume delete commands sit between ON_ERROR_CONTINUE and ON_ERROR_STOP; the
      // hot-spare commands below use the same bracketing.
      myConfigLine = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);


      myConfigLine = Resource.getString("CFG_FILE_SHOW_DELETE_DEFAULT_VOLUME");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);


      myConfigLine = Resource.getString("CFG_FILE_CMND_DELETE_DEFAULT_VOLUME");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);


      m_Buffer.write(NEWLINE);


      // Writing a comment about created hot spare
      // This comment should be written regardless of having hot spare or not
      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_1"),messageArguments);
      // These four comment lines are written even when the array has no hot spares.
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_2"),messageArguments);
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_3"),messageArguments);
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_4"),messageArguments);
      m_Buffer.write(myConfigLine);
      m_Buffer.write(NEWLINE);

      // Hot-spare drives are collected in array order; the Vector starts empty and grows by one
      // element per spare.
      for (int i = 0; i < numDrives; i++)
      {
         isHotSpare = saDriveInfos[i].getHotSpare();

          if (isHotSpare)
         {
             myDriveInfos.addElement(saDriveInfos[i]);
         }
      }

      // With no hot spares, neither the on-error bracket nor any create command is written, only
      // the comment lines above.
      if (myDriveInfos.size() > 0)
      {
         DriveInfo[] hotSpares = new DriveInfo[myDriveInfos.size()];

         myDriveInfos.copyInto(hotSpares);

         // Building the hot spare command
         myConfigLine = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");

         m_Buffer.write(myConfigLine);
         m_Buffer.write(NEWLINE);


         // The count includes spares that are skipped below, so the traced number can exceed the
         // number of create commands written.
         int numHotSpareDrives = hotSpares.length;

         //Create command
         Trace.printf(65, "Create %s HotSpares", Integer.toString(numHotSpareDrives));

         for (int i=0; i < numHotSpareDrives; i++)
         {
            // create hot spare command
            // skip drives with status 6 and drives without tray information
            if (hotSpares[i].getStatus().getValue() != 6 &&
                hotSpares[i].getLocationInfo().getTrayInfo() != null)
            {               
               // Tray id and slot become arguments 0 and 1 of both the show and the create
               // pattern, e.g. tray 1 slot 5 gives "1" and "5"; the short-circuit && means
               // getTrayId is reached only when tray info is present.
               messageArguments[0] = Integer.toString(hotSpares[i].getLocationInfo().getTrayInfo().getTrayId());
               messageArguments[1] = Integer.toString(hotSpares[i].getPhysicalLocation().getSlot());
               
               myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_SHOW_CREATE_GHS"), 
            		   		messageArguments);
               
               m_Buffer.write(myConfigLine);
               m_Buffer.write(NEWLINE);

               myConfigLine = MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_GHS"),
                                                   messageArguments);

               m_Buffer.write(myConfigLine);
               m_Buffer.write(NEWLINE);
            }

         }

         myConfigLine = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");

         m_Buffer.write(myConfigLine);
         m_Buffer.write(NEWLINE);

         m_Buffer.write(NEWLINE);        
      }

      Trace.println(65,"Finish writing Storage Array global logical configuration information.\n");
   }

   /**
    * This method writes all the Volume Group information (and the associated Volume information)
    * into the buffer.
    *
    */
   private void writeVolumeGroupAndVolumes()
   {
       // A null or empty array produces no volume commands, only the two trace lines.
       VolumeGroupInfo[] myVolumeGroups = m_SaInfo.getVolumeGroupInfos();


      Trace.println(65,"Writing the Storage Array Volume/Volume Group Info.");

      if (myVolumeGroups != null && myVolumeGroups.length > 0)
      {
    	  // Put all volume groups in ascending order by their
    	  // sequence number prior to the volume commands are created and displayed.
    	  Trace.println(65, "Sorting the Volume Groups");
    	  myVolumeGroups = sortGroupsIntoAscendingOrder(myVolumeGroups);

    	  int numVolumeGroups = myVolumeGroups.length;
    	  // Groups are numbered 1, 2, 3 by their position after sorting, not by their own sequence
    	  // numbers: groups with numbers 7 and 3 sort to [3, 7] and are passed 1 and 2.
    	  int vgSequenceNumber = 1;

    	  Enumeration volumeCreationCommands = null;

    	  for(int i = 0; i < numVolumeGroups; i++)
    	  {
    		  // Construction builds every command for the group; the enumeration only replays
    		  // them.
    		  MyVolumeGroupInfo myVolumeGroup = new MyVolumeGroupInfo(myVolumeGroups[i], vgSequenceNumber);
    		  volumeCreationCommands = myVolumeGroup.getVolumeCreationScriptCommands();

    		  while(volumeCreationCommands.hasMoreElements())
    		  {
    			  String creationCommand = (String)volumeCreationCommands.nextElement();
    			  // Strings are written with no separator: a creation command ends with a
    			  // semicolon, and the next show string begins with NEWLINE, which puts it on its
    			  // own line.
    			  m_Buffer.write(creationCommand);
    		  }
    		  vgSequenceNumber++;
    	   }
      }

      Trace.println(65,"Finish writing the Storage Array Volume/Volume Group Info.\n");
   }

   /**
    * Non-static inner class that reads the outer m_SaInfo, NEWLINE and KILOBYTES, so it can only
    * be created from a SaveConfig instance; it turns one volume group into the ordered strings
    * held in m_VolumeCreationScriptCommands.
    */
   private class MyVolumeGroupInfo
   {
      private final String COMMA = ",";
      private final String SPACE = " ";
      private final String SEMICOLON = ";";

      VolumeGroupInfo m_VolumeGroupInfo;
      VolumeInfo[] m_MyVolumes;
      DriveInfo[] m_MyDrives;
      /**
       * True when the group has at least one free extent; this decides whether the last volume
       * gets an explicit capacity.
       */
      boolean m_HasFreeExtent;
      /**
       * The group's 1-based position from writeVolumeGroupAndVolumes, used to name the group when
       * volumes are created on it after the first.
       */
      int m_MySequenceNumber;

      /**
       * Filled only while the constructor runs and read back through
       * getVolumeCreationScriptCommands.
       */
      Vector m_VolumeCreationScriptCommands = new Vector(0,1);

      private MyVolumeGroupInfo(VolumeGroupInfo volumeGroupInfo, int seqNum)
      {
    	  m_VolumeGroupInfo = volumeGroupInfo;
    	  m_MySequenceNumber = seqNum;

    	  // Volumes, drives and free extents are all looked up by the same group reference in the
    	  // cached array info.
    	  m_MyVolumes = m_SaInfo.getVolumeInfosInVolGroup(m_VolumeGroupInfo.getVolumeGroupRef());

    	  // Put all volumes in ascending order by their offset
    	  // on the volume group prior to the volume commands are created and displayed.
    	  m_MyVolumes = sortVolumesIntoAscendingOrder(m_MyVolumes);

    	  m_MyDrives = m_SaInfo.getDriveInfosInVolGroup(m_VolumeGroupInfo.getVolumeGroupRef());

         int numFreeExtents = m_SaInfo.getFreeExtentInfosInVolGroup(m_VolumeGroupInfo.getVolumeGroupRef()).length;

         m_HasFreeExtent = (numFreeExtents > 0) ? true : false;

         // Must stay last in the constructor, because it reads m_MyVolumes, m_MyDrives,
         // m_HasFreeExtent and m_MySequenceNumber.
         buildVolumeCreationScriptCommands();
      }

      /**
       * This method writes other volume configuration commands such as
       * set/enable cache, set modification priority, etc.
       *
       * @param volInfo The volume information
       */
      private void buildOtherVolumeConfigCommands(VolumeInfo volInfo)
      {
         String myCommand = "";
         int maxArgs = 1;

         VolumeCache cache = volInfo.getCache();
		   // A single-slot argument array is reused for every pattern; index 0 holds the volume
		   // label first, so myCommand below names the volume, and is then overwritten for each
		   // setting.
		   Object[] messageArguments = new Object[maxArgs];
		   messageArguments[0] = volInfo.getUserAssignedLabel();

         final String TRUE_STRING = "true";
         final String FALSE_STRING = "false";


         Trace.println(65, "Creating the engine commands");

         // Only the first of the nine strings added here starts with the
         // CFG_FILE_COMMENT_SET_OTHER_CONFIGURATIONS line; each string has the form set-volume
         // part, space, setting, semicolon, newline.
         StringBuffer command = new StringBuffer(Resource.getString("CFG_FILE_COMMENT_SET_OTHER_CONFIGURATIONS"));
         command.append(NEWLINE);
         // myCommand is formatted while index 0 still holds the label, and becomes the prefix for
         // every later command in this method.
         myCommand = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_VOLUME"), messageArguments);
         command.append(myCommand);
         command.append(SPACE);

         // Get Cache Flush Modifier
         Trace.println(65, "Create a set cache modifier script command");

         // Flush modifier codes 1 to 15 each select their own resource text; any other value, 0
         // included, falls to CACHE_FLUSH_MODIFIER_IMMEDIATE. Example: code 4 picks
         // CACHE_FLUSH_MODIFIER_1_SEC.
         switch (cache.getCacheFlushModifier().getValue())
         {
            case 1:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_250_MSEC");
                break;

            case 2:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_500_MSEC");
                break;

            case 3:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_750_MSEC");
                break;

            case 4:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1_SEC");
                break;

            case 5:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1500_MSEC");
                break;

            case 6:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_2_SEC");
                break;

            case 7:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_5_SEC");
                break;

            case 8:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_10_SEC");
                break;

            case 9:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_20_SEC");
                break;

            case 10:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_60_SEC");
                break;

            case 11:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_120_SEC");
                break;

            case 12:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_300_SEC");
                break;

            case 13:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_1200_SEC");
                break;

            case 14:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_3600_SEC");
                break;

            case 15:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_INFINITE");
                break;

            default:
                messageArguments[0] = Resource.getString("CACHE_FLUSH_MODIFIER_IMMEDIATE");
                break;
         }

         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_FLUSH_MODIFIER"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Cache Without Battery
         Trace.println(65, "Create a set cache modifier script command");

         // Boolean settings are written as the literal "true" or "false", not as resource strings.
         if (cache.getCwob())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_WITHOUT_BATTERY"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Cache Mirror Enabled
         Trace.println(65, "Create a set cache mirror enable script command");


         if (cache.getMirrorEnable())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_MIRROR_ENABLED"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Cache Read Enabled
         Trace.println(65, "Create a set read cache enable script command");

         if (cache.getReadCacheEnable())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_CACHE_ENABLED"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Cache Write Enabled

         Trace.println(65, "Create a set write cache enable script command");

         if (cache.getWriteCacheEnable())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_WRITE_CACHE_ENABLED"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Media Scan Enabled
         Trace.println(65, "Create a set media scan script cammand");

         // Media scan and redundancy check are read from the volume's media scan settings, not
         // from its cache.
         if (volInfo.getMediaScan().getEnable())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MEDIA_SCAN_ENABLED"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Redundancy Check Enabled
         Trace.println(65, "Create a set redundancy check script cammand");

         if (volInfo.getMediaScan().getParityValidationEnable())
         {
            messageArguments[0] = TRUE_STRING;
         }
         else
         {
            messageArguments[0] = FALSE_STRING;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_REDUNDANCY_CHECK_ENABLED"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());


         // Read Ahead Multiplier
         Trace.println(65, "Create a set read ahead multiplier script cammand");

         // The read-ahead multiplier is written as a plain integer.
         messageArguments[0] = Integer.toString(cache.getReadAheadMultiplier());

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_AHEAD_MULTIPLIER"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

         // Get Reconstruction Priority
         Trace.println(65, "Create a set reconstruction priority script command");


         // Values 0, 1, 3 and 4 map to highest, high, low and lowest; 2 and any other value give
         // MODIFICATION_PRIORITY_MEDIUM.
         switch (volInfo.getReconPriority())
         {
            case 0:
                messageArguments[0] = Resource.getString("MODIFICATION_PRIORITY_HIGHEST");
                break;

            case 1:
                messageArguments[0] = Resource.getString("MODIFICATION_PRIORITY_HIGH");
                break;

           case 3:
                messageArguments[0] = Resource.getString("MODIFICATION_PRIORITY_LOW");
                break;

           case 4:
                messageArguments[0] = Resource.getString("MODIFICATION_PRIORITY_LOWEST");
                break;

            default:
                messageArguments[0] = Resource.getString("MODIFICATION_PRIORITY_MEDIUM");
                break;
         }

         command = new StringBuffer(myCommand);
         command.append(SPACE);
         command.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MODIFICATION_PRIORITY"), messageArguments));
         command.append(SEMICOLON);
         command.append(NEWLINE);
         m_VolumeCreationScriptCommands.addElement(command.toString());

      }

     /**
       * This method uses all the information contained in it to create and store
       * the create volumes script commands that are executed by the script engine.
       */
      private void buildVolumeCreationScriptCommands()
      {

         final int MAX_ARGUMENTS = 1;
         Object[] messageArguments = new Object[MAX_ARGUMENTS];

         // This count includes the repository and type-2 volumes that the loop skips.
         int numVolumes = m_MyVolumes.length;


         int numDrives = m_MyDrives.length;

         Trace.println(65, "Creating the Script Engine commands");

         // The array's full LUN mapping list is fetched for each group and searched once per
         // volume.
         LunMappingInfo[] lunMappings = m_SaInfo.getLunMappingInfos();

         int numLUNs = lunMappings.length;

         String raidLevel = null;
         String userLabel =null;

         // Sequence number
         final String sequenceNumber = Integer.toString(m_MySequenceNumber);

		   Object[] newArgs = new Object[4];
		   // Index 3 stays fixed for the whole group; indexes 0 to 2 are set for each volume.
		   newArgs[3] = sequenceNumber;
		   String commandString;


         // The first volume that passes the filters creates the group on drives ("NEW"), and each
         // later one is created on the existing group by number ("EXISTING"). If every volume is
         // skipped, the group yields no commands at all.
         boolean groupCreated = false;

         for (int i = 0; i < numVolumes; i++)
         {
            // Ignore the ones that are repository
            if (m_MyVolumes[i].isRepository())
            {
               continue;
            }

            // Ignore volumes of type 2
            if (m_MyVolumes[i].getVolumeType() == 2)
            {
             continue;
            }       

            // Start a new command string
            StringBuffer volCreationCommand = new StringBuffer();

            // Whether the volume is created on new drives or on the existing group
            String creationMode = null;

            if (!groupCreated)
            {
               groupCreated = true;
               creationMode = Resource.getString("NEW");

               // Create the drive list
               StringBuffer driveList = new StringBuffer();

               // Builds "tray,slot" pairs separated by spaces, e.g. "0,1 0,2 0,3"; drives without
               // tray info are also left out.
               for (int j = 0; j < numDrives; j++)
               {
                   // Leave out hot spares and drives with status 6
                  if (m_MyDrives[j].getHotSpare()
                      || m_MyDrives[j].getStatus().getValue() == 6)
                  {
                     continue;
                  }
                  else if (m_MyDrives[j].getLocationInfo().getTrayInfo() == null)
                  {
                     continue;
                  }

                  // Start with the tray
                  driveList.append(Integer.toString(m_MyDrives[j].getLocationInfo().getTrayInfo().getTrayId()));

                  // Go the comma
                  driveList.append(COMMA);

                  // The physical location
                  driveList.append(Integer.toString(m_MyDrives[j].getPhysicalLocation().getSlot()));

                  // Put a white space if there are still entries
                  if (j < numDrives - 1)
                  {
                     driveList.append(SPACE);
                  }
               }

               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_DRIVES"));
               volCreationCommand.append(NEWLINE);
               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1"));
               volCreationCommand.append(NEWLINE);
               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2"));
			   volCreationCommand.append(NEWLINE);

               // The drive list is the only argument of the create-on-drives pattern.
               messageArguments[0] = driveList.toString();
               volCreationCommand.append(MessageFormat.format(
                                         Resource.getString("CFG_FILE_CMND_CREATE_VOL_ON_DRIVES"),
                                         messageArguments));
                            }
            else
            {
               creationMode = Resource.getString("EXISTING");


               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_EXISTING_GROUP"));
               volCreationCommand.append(NEWLINE);
               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1"));
               volCreationCommand.append(NEWLINE);
               volCreationCommand.append(Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2"));
			   volCreationCommand.append(NEWLINE);

                    // The existing group is referred to by its 1-based position number.
                    messageArguments[0] = sequenceNumber;
               volCreationCommand.append(MessageFormat.format(
                                         Resource.getString("CFG_FILE_CMND_CREATE_VOL_ON_EXISTING_GROUP"),
                                         messageArguments));
            }

            // The numeric value of the group's RAID level is used for every volume in the group,
            // e.g. 5 is written as "5".
            raidLevel = Integer.toString(m_VolumeGroupInfo.getRaidLevel().getValue());

            // Now the raid level for the volume
            messageArguments[0] = raidLevel;

            volCreationCommand.append(SPACE);
            volCreationCommand.append(MessageFormat.format(
                                      Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_RAID_LEVEL"),
                                      messageArguments));

            // User Label
            userLabel = m_MyVolumes[i].getUserAssignedLabel();

            messageArguments[0] = userLabel;

            volCreationCommand.append(SPACE);
            volCreationCommand.append(MessageFormat.format(
                                      Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_USER_LABEL"),
                                      messageArguments));

            // Preferred owner
            messageArguments[0] = m_MyVolumes[i].getPreferredManagerInfo().getControllerSlotName();

            volCreationCommand.append(SPACE);
            volCreationCommand.append(MessageFormat.format(
                                      Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_OWNER"),
                                      messageArguments));

            // Segment size (KB=1024)
            messageArguments[0] = Integer.toString(m_MyVolumes[i].getSegmentSize() / KILOBYTES);

            volCreationCommand.append(SPACE);
            volCreationCommand.append(MessageFormat.format(
                                      Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_SEGMENT_SIZE"),
                                      messageArguments));

            // LUN mapping
            messageArguments[0] = Resource.getString("NO_MAPPING");

            // NO_MAPPING becomes DEFAULT_MAPPING when a mapping's volume ref token equals the
            // volume's raw ref byte for byte and the mapping type value is 8; the first match ends
            // the search.
            for (int j = 0; j < numLUNs; j++)
            {
               if (SamUtilities.areByteArraysEqual(lunMappings[j].getVolumeRef().getRefToken(),
            	    								   m_MyVolumes[i].getReference().getRawRef()) &&
                  lunMappings[j].getType().getValue() == 8)
               {
                  messageArguments[0] = Resource.getString("DEFAULT_MAPPING");
                  break;
               }
            }

            volCreationCommand.append(SPACE);
            volCreationCommand.append(MessageFormat.format(
                                      Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_MAPPING"),
                                      messageArguments));

            // Capacity
            // Not the last volume, or has a free extent, need to specify capacity
            if (m_HasFreeExtent || i < numVolumes - 1)
            {
               // Get the capacity
               messageArguments[0] = Long.toString(m_MyVolumes[i].getCapacity());

               // For volume group with DVE-inProgress Volume
                  // Update capacity of the volume
                  if (m_MyVolumes[i].isDVEInProgress())
                  {
                     // For a volume with DVE in progress, the written capacity is the current
                     // capacity plus getGrowingBy, e.g. 1000 + 200 gives "1200".
                     messageArguments[0] = Long.toString(m_MyVolumes[i].getCapacity()
                                                        + m_MyVolumes[i].getGrowingBy());
               }

               // Capacity is left out only for the last array entry of a group with no free
               // extent. With three volumes and no free extent, i = 0 and 1 get a capacity and i =
               // 2 does not; with a free extent, all three get one.
               volCreationCommand.append(SPACE);
               volCreationCommand.append(MessageFormat.format(
                                         Resource.getString("CFG_FILE_CMND_CREATE_VOL_CAPACITY_SPECIFIER"),
                                      	messageArguments));
            }

            volCreationCommand.append(SEMICOLON);

            newArgs[0] = raidLevel;
            // An empty label is shown as USER_LABEL_NOT_SET in the show line only; the creation
            // command above uses the raw label.
            newArgs[1] = userLabel.equals("") ? Resource.getString("USER_LABEL_NOT_SET") : userLabel;
            newArgs[2] = creationMode;

            commandString = new StringBuffer(NEWLINE)
            	        	  .append(MessageFormat.format(Resource.getString("SHOW_CREATING_VOLUME"), newArgs))
            			      .append(NEWLINE).toString();

            // For each volume the order is the show-creating line, the creation command, the
            // show-attributes line, then the nine setting commands.
            m_VolumeCreationScriptCommands.addElement(commandString);

            m_VolumeCreationScriptCommands.addElement(volCreationCommand.toString());

            // Index 0 still holds the mapping or capacity text, so it is set back to the label for
            // the show-attributes line.
            messageArguments[0] = userLabel;

            commandString = new StringBuffer(NEWLINE)
            	        	  .append(MessageFormat.format(Resource.getString("SHOW_SET_VOLUME_ATTRIB"),messageArguments))
            			      .append(NEWLINE).toString();

            m_VolumeCreationScriptCommands.addElement(commandString);
			   
            // This will wire in all the other volume to configuration commands
            buildOtherVolumeConfigCommands(m_MyVolumes[i]);
         }


         Trace.println(65, "Finish creating the Script Engine commands");
      }


      /**
       * Each call returns a new enumeration from the start of the list, so the commands can be
       * read more than once.
       */
      Enumeration getVolumeCreationScriptCommands()
      {
         return m_VolumeCreationScriptCommands.elements();
      }
      
      /**
       * This method sorts the volumes in the ascending order by their offsets on
       * the volume group.
       * @param unsortedList  A list of unsorted volumes.
       * @return              A list of the sorted volumes.
       */
      private VolumeInfo[] sortVolumesIntoAscendingOrder(VolumeInfo[] unsortedList)
      {
    	  // Same insertion sort as sortGroupsIntoAscendingOrder, keyed on sector offset and
    	  // guarded so that empty input returns an empty array. Example: offsets [200, 0, 100]
    	  // become [0, 100, 200].
    	  boolean found = false;
    	  int i = 0;
    	  VolumeInfo info = null;

    	  int unsortedSize = unsortedList.length;
    	  Vector sortedVector = new Vector(unsortedSize);
    	  if (unsortedSize > 0)
    	  {
    		  sortedVector.addElement(unsortedList[0]);
    	  }

    	  for (i = 1; i < unsortedSize; i++)
    	  {
    		  found = false;

    		  for (int j = 0; j < sortedVector.size(); j++)
    		  {
    			  info = (VolumeInfo)sortedVector.elementAt(j);

    			  // The strict comparison keeps volumes with equal offsets in their input order.
    			  if (info.getSectorOffset() > unsortedList[i].getSectorOffset())
    			  {
    				  found = true;
    				  sortedVector.insertElementAt(unsortedList[i], j);
    				  break;
    			  }
    		  }

    		  if (!found)
    		  {
    			  sortedVector.addElement(unsortedList[i]);
    		  }
    	  }

    	  VolumeInfo[] sortedList = new VolumeInfo[sortedVector.size()];
    	  sortedVector.copyInto(sortedList);
    	  return sortedList;
      }
   }
}
