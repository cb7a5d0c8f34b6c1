package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.symbol.VolumePerformance;

import java.util.Vector;

// Objects of this class contain the control monitoring specifications for
// the performance monitor.
//
class ControllerSpecifier
{
  // The controller information for this specifier
  // We need it to do getVolumePerformance
  private ControllerInfo m_ControllerInfo = null;

  // Volumes being monitored by this controller,
  private Vector m_RelatedVolumes = null;

  // Time stamp for old statistics
  private long m_OldTimeStamp;

  // Time stamp for new statistics
  private long m_NewTimeStamp;

  // Last total requests for each of the volumes 
  // being managed by the controller
  private long[] m_LastTotalRequests; 

  // Accumulated total requests for each of the volumes
  // being managed by the controller
  private long[] m_TotalRequests; 

  // Last total blocks for each of the volumes 
  // being managed by the controller
  private long[] m_LastTotalBlocks; 

  // Accumulated total blocks for each of the volumes 
  // being managed by the controller
  private long[] m_TotalBlocks; 

  // Last total read requests for each of the volumes 
  // being managed by the controller
  private long[] m_LastTotalReadRequests; 

  // Accumulated total read requests for each of the volumes 
  // being managed by the controller
  private long[] m_TotalReadRequests; 

  // Last total cache read checks for each of the volumes 
  // being managed by the controller
  private long[] m_LastTotalCacheReadChecks; 

  // Accumulated total cache read checks for each of the volumes 
  // being managed by the controller
  private long[] m_TotalCacheReadChecks; 

  // Last total cache read hits for each of the volumes 
  // being managed by the controller
  private long[] m_LastTotalCacheReadHits; 

  // Accumulated total cache read hits for each of the volumes 
  // being managed by the controller
  private long[] m_TotalCacheReadHits; 

  // Return code of the last exception we got doing getVolumePerformance
  private JALReturnCode m_LastExceptionsReturnCode;

  // The boot time for the storage array
  // (used to check that controller didn't get rebooted)
  private long m_SABootTime;

  // Added to 32-bit counters that have wrapped around.
  private static final long OVERFLOW_ADJUSTMENT = 
                            (long)Math.pow(2, 32);

  // Possible return values from the refreshStatistics() method.
  public static final int REFRESH_SUCCESSFUL = 0;
  public static final int JAL_EXCEPTION_OCCURRED = 1;
  public static final int MISMATCHED_BOOT_TIMES = 2;
  public static final int MISMATCHED_OWNERSHIPS = 3;

  // Private constructor for a controller specifier object.  Creates a
  // controller specifier object for the specified controller information
  // object.
  private ControllerSpecifier(ControllerInfo controllerInfo)
  {
    m_ControllerInfo = controllerInfo;
    m_RelatedVolumes = new Vector();
    m_OldTimeStamp = 0;
    m_NewTimeStamp = 0;
    m_LastExceptionsReturnCode = null;
  }

  // Adds the specified volume info object to this controller specifier's
  // list of related volume info objects, keeping the list sorted by
  // display label.
  private void addVolumeInfo (VolumeInterface volumeInfo)
  {
    VolumeInterface vI;

    int  numElements = m_RelatedVolumes.size();
    int  i;

    String displayLabel = volumeInfo.getDisplayLabel();

    if (volumeInfo != null)
    {
      for (i=0; i < numElements; i++)
      {
        vI = (VolumeInterface) m_RelatedVolumes.elementAt(i);

        if ((vI.getDisplayLabel()).compareTo(displayLabel) > 0)
        {
          m_RelatedVolumes.insertElementAt(volumeInfo, i);
          break;
        }
      }

      if (i == numElements)
        m_RelatedVolumes.addElement(volumeInfo);
    }
  }

  // Builds and returns an array of controller specifiers (one for each
  // controller defined for the storage array managed by the specified
  // storage array facade) and their related volume info objects.
  //
  public static ControllerSpecifier[]
  buildFullArray(StorageArrayFacade storageArrayFacade)
             
  {
    StorageArrayInfo storageArrayInfo = null;
    ControllerInfo[] controllerInfos = null;
    ManagementObjectReference controllerRef = null;
    ManagementObjectReference volumeRef = null;
    ControllerSpecifier[] specifiers = null;
    VolumeInfo[] volInfos = null;
    SnapshotVolumeInfo[] snapVolInfos = null;

    // First get the array of controller specifiers.
    storageArrayInfo = storageArrayFacade.getStorageArrayInfo();
    controllerInfos = storageArrayInfo.getControllerInfos();
    specifiers = new ControllerSpecifier[controllerInfos.length];
    for (int i=0; i < controllerInfos.length; i++)
    {
      specifiers[i] = new ControllerSpecifier(controllerInfos[i]);
    }

   // For each volume info, find the controller with which it is associated.
   // If found, add it to the controller's list of related volume infos.
   volInfos = storageArrayInfo.getVolumeInfos();

    for (int j=0; j < volInfos.length; j++)
    {
      // skip volumes of type 2

      if (volInfos[j].getVolumeType() != 2)

      {
        volumeRef = volInfos[j].getCurrentManagerInfo().getReference();
        if (volumeRef != null)
        {

          for (int k=0; k < controllerInfos.length; k++)
          {
            controllerRef = controllerInfos[k].getReference();
            if (volumeRef.equals(controllerRef))
            {
              specifiers[k].addVolumeInfo(volInfos[j]);
              break;
            }
          }
        }
      }
    }

    // now check for any snapshot volumes
    snapVolInfos = storageArrayInfo.getSnapshotVolumeInfos();
    for (int j = 0; j < snapVolInfos.length; j++)
    {
      volumeRef = snapVolInfos[j].getCurrentManagerInfo().getReference();

      if (volumeRef != null)
      {
        for (int k = 0; k < controllerInfos.length; k++)
        {
          controllerRef = controllerInfos[k].getReference();

          if (volumeRef.equals(controllerRef))
          {
            specifiers[k].addVolumeInfo(snapVolInfos[j]);
            break;
          }
        }
      }
    }   
    return(specifiers);
  }

  // Returns false if any of the specified volumes is now managed by a
  // controller in a different slot than this specifier's controller;
  // otherwise returns true.
  private boolean checkVolumeInfo (VolumeInterface[] volInfos,
                                   StorageArrayFacade storageArrayFacade)
 
  {
    VolumeInfo[] arrayAllVolumes = null;
    int i;
    int j;
    int vt = 0;
    arrayAllVolumes = storageArrayFacade.getStorageArrayInfo().getVolumeInfos();

    SnapshotVolumeInfo[] snapArray = null;

    // check for any snapshot volumes.
    snapArray = storageArrayFacade.getStorageArrayInfo().getSnapshotVolumeInfos();

    // merge the two arrays together.
    VolumeInterface[] allVolumes = 
           new VolumeInterface[arrayAllVolumes.length + snapArray.length];
    System.arraycopy(arrayAllVolumes,0,allVolumes,0,arrayAllVolumes.length);
    System.arraycopy(snapArray,0,allVolumes,arrayAllVolumes.length,snapArray.length);

    for (i=0; i<allVolumes.length; i++)
    for (j=0; j<volInfos.length; j++)
    {
      if (allVolumes[i].getReference().equals(volInfos[j].getReference()))
      {

        switch (allVolumes[i].getVolumeType()) 
        {
          case 0:
          case 1:
            vt = ((VolumeInfo)allVolumes[i]).getCurrentManagerInfo().
                                           getPhysicalLocation().getSlot();
            break;
          case 3:
            vt = ((SnapshotVolumeInfo)allVolumes[i]).getCurrentManagerInfo().
              getPhysicalLocation().getSlot();
            break;
          default:
            vt = -1;
            break;
        }
        if (vt != m_ControllerInfo.getPhysicalLocation().getSlot())
        {
          return(false);
        }
      }
    }

    return(true);
  }

  // Used to display refresh statistics trace data.
  private void displayRefreshStatisticsTraceData(VolumePerformance[] perf,
                                                 int i)
  {
    if (!Trace.isTracing(13))
    {
       return;
    }

    Trace.println(13,
                  "Obtaining performance data for volume "+
                  ((VolumeInterface)m_RelatedVolumes.elementAt(i)).
                                  getDisplayLabel());

    Trace.println(13,
                  "Raw controller performance data:");

    Trace.println(13,
                  "  Time stamp: "+
                  perf[i].getTime());

    Trace.println(13,
                  "  Requests: "+ 
                  perf[i].getTotalRequestsServiced());

    Trace.println(13,
                  "  Read requests: "+ 
                  perf[i].getTotalReadRequests());

    Trace.println(13,
                  "  Blocks requested: "+ 
                  perf[i].getTotalBlocksRequested());

    Trace.println(13,
                  "  Cache read checks: "+ 
                  perf[i].getTotalCacheReadChecks());

    Trace.println(13,
                  "  Cache read check hits: "+ 
                  perf[i].getTotalCacheReadCheckHits());

    Trace.println(13,
                  "Adjusted performance data:");

    Trace.println(13,
                  "  Time stamp: "+
                  m_NewTimeStamp);

    Trace.println(13,
                  "  Requests: "+ 
                  m_LastTotalRequests[i]);

    Trace.println(13,
                  "  Read requests: "+ 
                  m_LastTotalReadRequests[i]);

    Trace.println(13,
                  "  Blocks requested: "+ 
                  m_LastTotalBlocks[i]);

    Trace.println(13,
                  "  Cache read checks: "+ 
                  m_LastTotalCacheReadChecks[i]);

    Trace.println(13,
                  "  Cache read check hits: "+ 
                  m_LastTotalCacheReadHits[i]);

    Trace.println(13,
                  "Accumulated performance data:");

    Trace.println(13,
                  "  Requests: "+ 
                  m_TotalRequests[i]);

    Trace.println(13,
                  "  Read requests: "+ 
                  m_TotalReadRequests[i]);

    Trace.println(13,
                  "  Blocks requested: "+ 
                  m_TotalBlocks[i]);

    Trace.println(13,
                  "  Cache read checks: "+ 
                  m_TotalCacheReadChecks[i]);

    Trace.println(13,
                  "  Cache read check hits: "+ 
                  m_TotalCacheReadHits[i]);
  }

  // Returns this controller specifier's controller info object.
  public ControllerInfo getControllerInfo()
  {
    return(m_ControllerInfo);
  }

  // Returns and clears this controller specifier's record of the last
  // exception's return code.
  public JALReturnCode getLastExceptionsReturnCode()
  {
    JALReturnCode tmp;

    tmp = m_LastExceptionsReturnCode;
    m_LastExceptionsReturnCode = null;

    return(tmp);
  }

  // Returns this controller specifier's sample interval.
  public long getSampleInterval()
  {
    long temp;

    temp = m_NewTimeStamp - m_OldTimeStamp;
    if(temp < 0)
      temp = 0;

    return(temp);
  }

  // Returns the total number of blocks for the specified volume.
  public long getTotalBlocks(int volumeIndex)
  {
    return(m_TotalBlocks[volumeIndex]);
  }

  // Returns the total number of cache read checks for the specified volume.
  public long getTotalCacheReadChecks(int volumeIndex)
  {
    return(m_TotalCacheReadChecks[volumeIndex]);
  }

  // Returns the total number of cache read hits for the specified volume.
  public long getTotalCacheReadHits(int volumeIndex)
  {
    return(m_TotalCacheReadHits[volumeIndex]);
  }

  // Returns the total number of read requests for the specified volume.
  public long getTotalReadRequests(int volumeIndex)
  {
    return(m_TotalReadRequests[volumeIndex]);
  }

  // Returns the total number of I/O requests for the specified volume.
  public long getTotalRequests(int volumeIndex)
  {
    return(m_TotalRequests[volumeIndex]);
  }

  // Returns the volume info object at the specified index.
  public VolumeInterface getVolumeInfoAtIndex(int index)
  {
    if ((m_RelatedVolumes == null) ||
        (m_RelatedVolumes.size() <= index))
    {
      return(null);
    }
    else
    {
      return((VolumeInterface)m_RelatedVolumes.elementAt(index));
    }
  }

  // Returns the number of volume info objects in this controller specifier's
  // list of related volume info objects.
  public int getVolumeInfoCount()
  {
    int result = 0;

    if (m_RelatedVolumes != null)
    {
      result = m_RelatedVolumes.size();
    }
    return(result);
  }

  // Initializes this controller specifier's starting values.  Returns either
  // REFRESH_SUCCESSFUL or JAL_EXCEPTION_OCCURRED, depending on whether or
  // not an exception occurred while obtaining volume performance
  // statistics.
  public int initializeStartingValues(StorageArrayFacade storageArrayFacade)
  {
    VolumeInterface[] volInfos = null;
    VolumePerformance[] perf = null;
    boolean snapHead = false; // used to determine whether the volume handled is a snapshot volume
    int j = 0;
    int returnCode = REFRESH_SUCCESSFUL;
  
    if (m_RelatedVolumes.size()>0)
    {
      volInfos = new VolumeInterface[m_RelatedVolumes.size()];
      m_RelatedVolumes.toArray(volInfos);


      try
      {
        perf = storageArrayFacade.getVolumePerformance(m_ControllerInfo,
                                                       volInfos);
      }
      catch (ManagementOperationFailedException e)
      {
        if(Trace.isTracing(12))
        {
          Trace.println(12,
                        "Got exception on getVolumePerformance: ");

          Trace.println(12,
                        "JAL return code is "+e.getJALReturnCode().getValue());
        }
        m_LastExceptionsReturnCode = e.getJALReturnCode();
        returnCode = JAL_EXCEPTION_OCCURRED;
      }

      if(perf != null)
      {
      m_SABootTime = storageArrayFacade.getStorageArrayInfo().getSaData().getBootTime();

      for(j=0;j<perf.length;j++)
      {
        m_OldTimeStamp = perf[j].getTime();
        m_NewTimeStamp = perf[j].getTime();
        if(perf[j].getTime() != 0)
          break;
      }

      m_LastTotalRequests = new long[perf.length];
      m_LastTotalBlocks = new long[perf.length];
      m_LastTotalReadRequests = new long[perf.length];
      m_LastTotalCacheReadHits = new long[perf.length];
      m_LastTotalCacheReadChecks = new long[perf.length];

      m_TotalRequests = new long[perf.length];
      m_TotalBlocks = new long[perf.length];
      m_TotalReadRequests = new long[perf.length];
      m_TotalCacheReadHits = new long[perf.length];
      m_TotalCacheReadChecks = new long[perf.length];

      for(j=0;j<perf.length;j++)
      {
      // Cache read checks / hits are not taken from snapshot volumes
      // (volume type 3); their values are zeroed.
        if (volInfos[j].getVolumeType() == 3)
          snapHead = true;
        else
          snapHead = false;

        m_LastTotalRequests[j] = (perf[j].getTotalRequestsServiced());

        if(m_LastTotalRequests[j] < 0)
          m_LastTotalRequests[j] += OVERFLOW_ADJUSTMENT;

        m_LastTotalBlocks[j] = perf[j].getTotalBlocksRequested();

        if(m_LastTotalBlocks[j] < 0)
          m_LastTotalBlocks[j] += OVERFLOW_ADJUSTMENT;

        m_LastTotalReadRequests[j] = perf[j].getTotalReadRequests();

        if(m_LastTotalReadRequests[j] < 0)
          m_LastTotalReadRequests[j] += OVERFLOW_ADJUSTMENT;

        if (snapHead == true)
        {
          m_LastTotalCacheReadChecks[j] = 0;
          m_TotalCacheReadHits[j] = 0;
        }
        else
        {
          m_LastTotalCacheReadChecks[j] = perf[j].getTotalCacheReadChecks();

          if(m_LastTotalCacheReadChecks[j] < 0)
            m_LastTotalCacheReadChecks[j] += OVERFLOW_ADJUSTMENT;
        }

        if (snapHead == true)
        {
          m_LastTotalCacheReadHits[j] = 0;
          m_TotalCacheReadChecks[j] = 0;
        }
        else
        {
          m_LastTotalCacheReadHits[j] = perf[j].getTotalCacheReadCheckHits();

          if(m_LastTotalCacheReadHits[j] < 0)
            m_LastTotalCacheReadHits[j] += OVERFLOW_ADJUSTMENT;
        }

        displayRefreshStatisticsTraceData(perf, j);
      }
      }
    }

    return(returnCode);
  }

  // Refreshes this controller specifier's statistics from the specified
  // storage array facade.  Returns one of the refresh return values above.
  public int refreshStatistics(StorageArrayFacade storageArrayFacade)
  {
    VolumeInterface[] volInfos = null;
    VolumePerformance[] perf = null;
    boolean snapHead = false; // used to determine whether the volume handled is a snapshot volume
    int j = 0;
    long temp = 0;
    long delta = 0;
    int returnCode = REFRESH_SUCCESSFUL;
    long controllerBootTime;

    if (m_RelatedVolumes.size()>0)
    {
      Trace.println(12,
                   "Start refreshStatics");
      controllerBootTime = 
        storageArrayFacade.getStorageArrayInfo().
        getSaData().getBootTime();

      if (controllerBootTime != m_SABootTime)
      {
        Trace.println(12,
                      "Returning MISMATCHED_BOOT_TIMES");

        if(Trace.isTracing(12))
        {
          Trace.println(12,
                        "Original boot time: "+m_SABootTime);

          Trace.println(12,
                        "New boot time: "+controllerBootTime);
        }
        returnCode = MISMATCHED_BOOT_TIMES;
      }
      else
      {
        volInfos = new VolumeInterface[m_RelatedVolumes.size()];
        m_RelatedVolumes.toArray(volInfos);

     // now check the array of volumeInfos.
        Trace.println(12,
                     "Checking volumeInfos");

        if (!checkVolumeInfo(volInfos, storageArrayFacade))
        {
          Trace.println(12,
                       "Returning MISMATCHED_OWNERSHIPS");
          returnCode = MISMATCHED_OWNERSHIPS;
        }
        else
        {
          volInfos = new VolumeInterface[m_RelatedVolumes.size()];
          m_RelatedVolumes.toArray(volInfos);
          Trace.println(12,
                       "Copying volumeInfos into array");

          try
          {
            perf = storageArrayFacade.getVolumePerformance(m_ControllerInfo,
                                                           volInfos);
          }
          catch (ManagementOperationFailedException e)
          {
            if(Trace.isTracing(12))
            {
              Trace.println(12,
                            "Got exception on getVolumePerformance");

              Trace.println(12,
                            "JAL return code is "+e.getJALReturnCode().getValue());
            }
            m_LastExceptionsReturnCode = e.getJALReturnCode();
            returnCode = JAL_EXCEPTION_OCCURRED;
          }
        }
      }
    }   

    if(perf != null)
    {
      m_OldTimeStamp = m_NewTimeStamp;
    for(j=0;j<perf.length;j++)
    {
      m_NewTimeStamp = perf[j].getTime();
      if(m_NewTimeStamp != 0)
        break;
    }

    for(j=0;j<perf.length;j++)
    {
      // Cache read checks / hits are not taken from snapshot volumes
      // (volume type 3).
      if (volInfos[j].getVolumeType() == 3)
        snapHead = true;
      else
        snapHead = false;
      temp = perf[j].getTotalRequestsServiced();
      if (temp != 0)
      {
        if(temp < 0)
          temp = temp + OVERFLOW_ADJUSTMENT;

        delta = temp - m_LastTotalRequests[j];

        if(delta < 0)
          delta = delta + OVERFLOW_ADJUSTMENT;

        m_TotalRequests[j] = m_TotalRequests[j] + delta;
      }
      m_LastTotalRequests[j] = temp;

      temp = perf[j].getTotalReadRequests();
      if (temp != 0)
      {
        if(temp < 0)
          temp = temp + OVERFLOW_ADJUSTMENT;

        delta = temp - m_LastTotalReadRequests[j];

        if(delta < 0)
          delta = delta + OVERFLOW_ADJUSTMENT;

        m_TotalReadRequests[j] = m_TotalReadRequests[j] + delta;
      }
      m_LastTotalReadRequests[j] = temp;

      temp = perf[j].getTotalBlocksRequested();

      if (temp != 0)
      {
        if(temp < 0)
          temp = temp + OVERFLOW_ADJUSTMENT;

        delta = temp - m_LastTotalBlocks[j];

        if(delta < 0)
          delta = delta + OVERFLOW_ADJUSTMENT;

        m_TotalBlocks[j] = m_TotalBlocks[j] + delta;
      }
      m_LastTotalBlocks[j] = temp;

      if (snapHead == false)
      {
        temp = perf[j].getTotalCacheReadChecks();
        if (temp != 0)
        {
          if(temp < 0)
            temp = temp + OVERFLOW_ADJUSTMENT;

          delta = temp - m_LastTotalCacheReadChecks[j];

          if(delta < 0)
            delta = delta + OVERFLOW_ADJUSTMENT;

          m_TotalCacheReadChecks[j] = m_TotalCacheReadChecks[j] + delta;
        }
        m_LastTotalCacheReadChecks[j] = temp;
      }

      if (snapHead == false)
      {
        temp = perf[j].getTotalCacheReadCheckHits();
        if (temp != 0)
        {
          if(temp < 0)
            temp = temp + OVERFLOW_ADJUSTMENT;

          delta = temp - m_LastTotalCacheReadHits[j];

          if(delta < 0)
            delta = delta + OVERFLOW_ADJUSTMENT;

          m_TotalCacheReadHits[j] = m_TotalCacheReadHits[j] + delta;
        }
        m_LastTotalCacheReadHits[j] = temp;
      }
      displayRefreshStatisticsTraceData(perf, j);
    }
    }

    return(returnCode);
  }
}
