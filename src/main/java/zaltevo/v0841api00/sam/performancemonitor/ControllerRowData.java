/*
 * Builds one row of controller statistics by summing its ControllerSpecifier's accumulated
 * per-volume counters over all related volumes. Request and KB rates come from the difference
 * between these sums and the totals saved by the previous computeData call, divided by the
 * specifier's sample interval. computeData should therefore run once after each specifier refresh;
 * a second call without a refresh yields zero rates. Percentages use the cumulative sums, and the
 * maximum rates only ever rise.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;

// This class holds the row data for the performance monitor controller table.
class ControllerRowData extends RowData
{
  // The specifier that underlies this row data.
  private ControllerSpecifier m_Specifier;

  // Constructor.  Creates a row data object for the specified
  // controller specifier with the specified device display label.
  public ControllerRowData(ControllerSpecifier specifier,
                           String displayLabel)
  {
    m_Specifier = specifier;
    m_DeviceName = displayLabel;

    zeroData();
  }

  // Computes and saves the performance statistics based on the contents of
  // its controller specifier.
  public void computeData()
  {
    long volRequests = 0;
    long volBlocks = 0;
   
    long controllerTotalCacheReadCheckHits;
    long controllerTotalCacheReadCheckHitsTemp = 0;
    long controllerTotalRequests;
    long controllerTotalBlocks;
    long controllerTotalBlocksTemp;
    long controllerTotalRequestsTemp = 0;
    long controllerTotalReadRequests;
    long controllerTotalReadRequestsTemp = 0;
    long controllerTotalCacheReadChecks;
    long controllerTotalCacheReadChecksTemp = 0;
   
    long temp = 0;

    // The interval is the gap between the specifier's old and new time stamps, clamped to zero, so
    // it is zero right after initialization.
    long sampleInterval = m_Specifier.getSampleInterval();

    for (int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
      controllerTotalRequestsTemp += m_Specifier.getTotalRequests(i);
    // m_TotalIOs still holds the previous call's sum here; e.g. sums of 1000 then 1500 over an
    // interval of 5 give 100 requests per unit.
    volRequests = controllerTotalRequestsTemp - m_TotalIOs;

    if (sampleInterval != 0)
       m_CurrentIOsPerSecond = (double)volRequests/sampleInterval;
    else m_CurrentIOsPerSecond = 0;

    if (m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
    {
      m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
    }

    controllerTotalRequests = controllerTotalRequestsTemp;
    // Saved only after the delta is taken, so the next call measures against this sum.
    m_TotalIOs = controllerTotalRequests;

    for (int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
      controllerTotalReadRequestsTemp += m_Specifier.getTotalReadRequests(i);
    controllerTotalReadRequests = controllerTotalReadRequestsTemp;

    // The read share uses cumulative totals, not the interval's; e.g. 300 reads of 1200 requests
    // gives 25, and no requests gives 0.
    if (controllerTotalRequestsTemp != 0)
    {
      m_ReadPercentage = 100 * ((double)controllerTotalReadRequests/controllerTotalRequestsTemp);
    }
    else
    {
      m_ReadPercentage = 0;
    }

    for (int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
    {
      controllerTotalCacheReadCheckHitsTemp += m_Specifier.getTotalCacheReadHits(i);
      controllerTotalCacheReadChecksTemp += m_Specifier.getTotalCacheReadChecks(i);
    }
    controllerTotalCacheReadCheckHits = controllerTotalCacheReadCheckHitsTemp;
    controllerTotalCacheReadChecks = controllerTotalCacheReadChecksTemp;

    // Snapshot volumes contribute zero checks and hits, so a controller with only snapshot volumes
    // reports 0 here.
    if (controllerTotalCacheReadChecks != 0)
    {
      m_CacheHitPercentage = 100 * ((double)controllerTotalCacheReadCheckHits/controllerTotalCacheReadChecks);
    }
    else
    {
      m_CacheHitPercentage = 0;
    }

    // Blocks are converted to KB per volume because block sizes can differ; e.g. 2048 blocks of
    // 512 bytes add 1024 KB.
    for (int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
    {
      VolumeInterface volInfo = null;
      int blkSize;

      volInfo = m_Specifier.getVolumeInfoAtIndex(i);

      // Volume type 3 is a snapshot volume; it uses its base volume's block size.
      if (volInfo.getVolumeType() == 3)
      {
        // Any type other than 3 is cast to VolumeInfo for its block size.
        SnapshotVolumeInfo snapInfo = 
          (SnapshotVolumeInfo)volInfo;
        blkSize = ((VolumeInfo)snapInfo.getBaseVolumeInfo()).getBlkSize();
      }
      else
        blkSize = ((VolumeInfo)volInfo).getBlkSize();

      // Convert the block count to kilobytes.
      temp += m_Specifier.getTotalBlocks(i) * (blkSize/1024.0);
  
    }
    // Each compound addition above narrows the double result back to long, so fractional KB are
    // dropped at every step.
    controllerTotalBlocksTemp = temp;

    // Same delta scheme as requests: the KB moved since the previous call, set against m_TotalKB
    // before it is overwritten.
    volBlocks = controllerTotalBlocksTemp - m_TotalKB;
    controllerTotalBlocks = controllerTotalBlocksTemp;
    m_TotalKB = controllerTotalBlocks;

    if (sampleInterval != 0)
       m_CurrentKBperSecond = (double)volBlocks/sampleInterval;
    else m_CurrentKBperSecond = 0;

    if (m_CurrentKBperSecond > m_MaximumKBperSecond)
    {
      m_MaximumKBperSecond = m_CurrentKBperSecond;
    }

    // The read, cache check and hit values passed here are cumulative sums, while the request and
    // KB values are this interval's deltas.
    displayComputationTraceData(volRequests,
                                controllerTotalReadRequestsTemp,
                                controllerTotalCacheReadChecksTemp,
                                controllerTotalCacheReadCheckHitsTemp,
                                volBlocks);
  }

  // Used to display computation trace data.
  private void displayComputationTraceData(long volRequests,
                                           long controllerTotalReadRequests,
                                           long controllerTotalCacheReadChecks,
                                           long controllerTotalCacheReadHits,
                                           long volBlocks)
  {
     Trace.println(13,
                   m_DeviceName+" computations:");

     Trace.println(13,
                   "  Sample interval: "+
                   m_Specifier.getSampleInterval());

     Trace.println(13,
                   "  Requests in this interval: "+
                   volRequests);

     Trace.println(13,
                   "  Requests: "+m_TotalIOs);

     Trace.println(13,
                   "  Read requests: "+
                   controllerTotalReadRequests);

     Trace.println(13,
                   "  Cache checks: "+
                   controllerTotalCacheReadChecks);

     Trace.println(13,
                   "  Cache hits: "+
                   controllerTotalCacheReadHits);

     Trace.println(13,
                   "  KB in this interval: "+
                   volBlocks);

     Trace.println(13,
                   "  KB: "+
                   m_TotalKB);
  }

  // Returns true if this object is equal to the specified object;
  // otherwise returns false.
  public boolean equals(Object obj)
  {
    ControllerRowData other = null;
    ManagementObjectReference thisRef = null;
    ManagementObjectReference otherRef = null;
    boolean result = false;

    // Rows match when their controllers' references are equal, whatever their statistics; null or
    // any other type gives false.
    if (obj instanceof ControllerRowData)
    {
      other = (ControllerRowData)obj;
      otherRef = other.getSpecifier().getControllerInfo().getReference();
      thisRef = m_Specifier.getControllerInfo().getReference();
      
      if (thisRef.equals(otherRef))
        result = true;
    }

    return(result);
  }

  // Returns this row data's controller specifier.
  public ControllerSpecifier getSpecifier()
  {
    return(m_Specifier);
  }
}
