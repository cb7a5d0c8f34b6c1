package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;

// This class holds the row data of one volume in the performance monitor table.
class VolumeRowData extends RowData
{
  // The specifier of the controller that owns the volume.
  private ControllerSpecifier m_Specifier;

  // The volume's index in the specifier's list of volumes.
  private int m_VolumeIndex;

  // Creates a row for the volume at the given index of the specifier,
  // shown with the given label.
  public VolumeRowData(ControllerSpecifier specifier,
                       int volumeIndex,
                       String displayLabel)
  {
    m_Specifier = specifier;
    m_VolumeIndex = volumeIndex;
    m_DeviceName = displayLabel;

    zeroData();
  }

  // Computes the statistics of the volume from its controller specifier.
  public void computeData()
  {
    long sampleInterval = m_Specifier.getSampleInterval();
    long requests = m_Specifier.getTotalRequests(m_VolumeIndex);
    long readRequests = m_Specifier.getTotalReadRequests(m_VolumeIndex);
    long cacheReadChecks = m_Specifier.getTotalCacheReadChecks(m_VolumeIndex);
    long cacheReadHits = m_Specifier.getTotalCacheReadHits(m_VolumeIndex);
    long volRequests = requests - m_TotalIOs;

    if (sampleInterval != 0)
      m_CurrentIOsPerSecond = (double)volRequests/sampleInterval;
    else m_CurrentIOsPerSecond = 0;

    if (m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
    {
      m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
    }
    m_TotalIOs = requests;

    if (requests != 0)
      m_ReadPercentage = 100 * ((double)readRequests/requests);
    else
      m_ReadPercentage = 0;

    if (cacheReadChecks != 0)
      m_CacheHitPercentage = 100 * ((double)cacheReadHits/cacheReadChecks);
    else
      m_CacheHitPercentage = 0;

    // Volume type 3 is a snapshot volume; it uses its base volume's block size.
    VolumeInterface volInfo = m_Specifier.getVolumeInfoAtIndex(m_VolumeIndex);
    int blkSize;
    if (volInfo.getVolumeType() == 3)
      blkSize = ((VolumeInfo)((SnapshotVolumeInfo)volInfo).getBaseVolumeInfo()).getBlkSize();
    else
      blkSize = ((VolumeInfo)volInfo).getBlkSize();

    long kilobytes = (long)(m_Specifier.getTotalBlocks(m_VolumeIndex) * (blkSize/1024.0));
    long volKilobytes = kilobytes - m_TotalKB;
    m_TotalKB = kilobytes;

    if (sampleInterval != 0)
      m_CurrentKBperSecond = (double)volKilobytes/sampleInterval;
    else m_CurrentKBperSecond = 0;

    if (m_CurrentKBperSecond > m_MaximumKBperSecond)
    {
      m_MaximumKBperSecond = m_CurrentKBperSecond;
    }

    Trace.println(13, m_DeviceName + " computations: requests " + m_TotalIOs
                  + ", read requests " + readRequests + ", cache checks " + cacheReadChecks
                  + ", cache hits " + cacheReadHits + ", KB " + m_TotalKB);
  }

  // Returns true if the object is a row of the same volume.
  public boolean equals(Object obj)
  {
    boolean result = false;

    if (obj instanceof VolumeRowData)
    {
      VolumeRowData other = (VolumeRowData)obj;
      result = getVolumeInfo().getReference().equals(other.getVolumeInfo().getReference());
    }
    return(result);
  }

  // Returns the volume of this row.
  public VolumeInterface getVolumeInfo()
  {
    return(m_Specifier.getVolumeInfoAtIndex(m_VolumeIndex));
  }
}
