package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;

class ArrayTotalsRowData extends RowData
{
    
    public ArrayTotalsRowData(ControllerSpecifier[] specifiers)
    {
        super();
        
        m_DeviceName = new String(Resource.getString("ARRAY_TOTALS_LABEL"));
        m_Specifiers = specifiers;
        
        if (m_Specifiers != null)
        {
            for (int i = 0; i < m_Specifiers.length; i++)
            {
                m_TotalVolumes += m_Specifiers[i].getVolumeInfoCount();
            }
        }
       
        // This is a map.  The index is the position in the
        // array, the value is the total requests at the
        // last update.
        //
        m_TotalIOsByController = new long[m_Specifiers.length];
        
        // This array of values is analogous to the previous array, but
        // stores kilobytes instead of I/O requests.
        //
        m_TotalKbByController = new long[m_Specifiers.length];
        
        zeroData();
    }       
    
    // Computes the totals over all controllers.
    //
    // Current IO per second
    //  This is the sum over all the controllers of the requests since
    //  the last update divided by the controller's sample interval.
    //
    // Current KB per second
    //  This is the sum over all the controllers of the kilobytes
    //  (blocks times the volume's block size) since the last update
    //  divided by the controller's sample interval.
    //
    //  The maximum values keep the largest value seen so far.
    public void computeData()
    {
        //  read request, cache read hits and cache read checks
        // for calculating the percentages.
        //
        long totalRequestsValue = 0; 
        long readRequestsValue = 0;
        long cacheReadHitsValue = 0; 
        long cacheReadChecksValue = 0; 
        
        // compute IOs per second
        m_CurrentIOsPerSecond = 0;

        long deviceIosPerSecond = 0; // temp variable

        for (int i = 0; i < m_Specifiers.length; i++)
        {
            deviceIosPerSecond = 0;
         
            long sampleIntervalValue = 
                        m_Specifiers[i].getSampleInterval();

          //
          // total requests for a particular volume (LUN)
          //
            for (int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
            {
                 deviceIosPerSecond += m_Specifiers[i].getTotalRequests(j);
                 totalRequestsValue += m_Specifiers[i].getTotalRequests(j);
            }
        
            if(sampleIntervalValue != 0) 
            {   
                m_CurrentIOsPerSecond += (double)(deviceIosPerSecond
                    - m_TotalIOsByController[i]) / m_Specifiers[i].getSampleInterval();
            }
            m_TotalIOsByController[i] = deviceIosPerSecond;
        }
        
        
        //
        // Compute Maximum IO per second
        //
        if (m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
        {
            m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
        }
    
    
        m_TotalIOs = totalRequestsValue;
    
        //
        // compute the read percentage
        //
        for (int i = 0; i < m_Specifiers.length; i++)
        {
            for (int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
            {
                 readRequestsValue += m_Specifiers[i].getTotalReadRequests(j);
            }
        }
        if(totalRequestsValue != 0)        {
            m_ReadPercentage = (double) readRequestsValue / totalRequestsValue * 100.0;
        } 
        else {
            m_ReadPercentage = 0;
        }            
           
        //
        // compute the cache hit percentage
        //
        for (int i = 0; i < m_Specifiers.length; i++)
        {
            for (int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
            {
                 cacheReadHitsValue += m_Specifiers[i].getTotalCacheReadHits(j);
                 cacheReadChecksValue += m_Specifiers[i].getTotalCacheReadChecks(j);
            }
        }
        if(cacheReadChecksValue != 0) 
        {   
            m_CacheHitPercentage = (double) cacheReadHitsValue / cacheReadChecksValue * 100.0;
        } 
        else {
            m_CacheHitPercentage = 0;
        }            
           
        // compute KB per second
        m_CurrentKBperSecond = 0;
        m_TotalKB = 0;
        
        long deviceKilobytesPerSecond;
        
        for (int i = 0; i < m_Specifiers.length; i++)
        {
            deviceKilobytesPerSecond = 0;
         
            long sampleIntervalValue = 
                        m_Specifiers[i].getSampleInterval();
            
            for (int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
            {
                double blockSizeInKB;
                
                VolumeInterface currentVolumeInfo = 
                  m_Specifiers[i].getVolumeInfoAtIndex(j);
                  
                // snapshot volumes hold block size information 
                // only in their base volume.
                if(currentVolumeInfo.getVolumeType() == 3)
                {
                    int blkSizeInB = ( (VolumeInfo)
                       ((SnapshotVolumeInfo) currentVolumeInfo)
                       .getBaseVolumeInfo()).getBlkSize(); 
                   
                    blockSizeInKB = (double) blkSizeInB / 1024;
                }
                else
                {
                    int blkSizeInB = ((VolumeInfo) currentVolumeInfo).getBlkSize();
                    blockSizeInKB = (double) blkSizeInB / 1024;
                }
                  
                deviceKilobytesPerSecond +=
                      m_Specifiers[i].getTotalBlocks(j) * blockSizeInKB;
            }

            if(sampleIntervalValue != 0) {   
                m_CurrentKBperSecond += (double) (deviceKilobytesPerSecond
                   - m_TotalKbByController[i]) / m_Specifiers[i].getSampleInterval();
            }
            m_TotalKbByController[i] = deviceKilobytesPerSecond;
            m_TotalKB += deviceKilobytesPerSecond;
        }
             
        // compute max KBs per second
        if (m_CurrentKBperSecond > m_MaximumKBperSecond)
        {
            m_MaximumKBperSecond = m_CurrentKBperSecond;
        } 
        
        displayComputationTraceData(readRequestsValue, 
                    cacheReadHitsValue, cacheReadChecksValue); 
    }

    private void displayComputationTraceData(long readRequestsValue,
                    long cacheReadHitsValue, long cacheReadChecksValue) 
    {
        Trace.println(13, "Storage array computations: ");
        for(int i = 0; i < m_Specifiers.length; i++)
        {
             int slotNumber = 
                m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot();
             Trace.println(13, "  Requests for controller in slot "
                                    + slotNumber + ": "
                 	                + m_TotalIOsByController[i]);
             Trace.println(13, "  KB for controller in slot "
                                    + slotNumber + ": "
                 	                + m_TotalKbByController[i]);
             Trace.println(13, "  Sample interval for controller in slot "
                                    + slotNumber + ": "
                 	                + m_Specifiers[i].getSampleInterval());             
        }
        Trace.println(13, "  Storage array requests: " + m_TotalIOs);
        Trace.println(13, "  Storage array KB: " + m_TotalKB);

        Trace.println(13, "  Read requests: " + readRequestsValue); 
        Trace.println(13, "  Cache checks: " + cacheReadChecksValue); 
        Trace.println(13, "  Cache hits: " + cacheReadHitsValue);                                                 
    }
    
    public boolean equals(Object entryToCompare)
    {
        boolean returnValue = false;   
        
        // the only valid comparison is if the other object passed in
        // is an ArrayTotalsRowData object.  Otherwise, we will
        // invariably return false.
        //
        if (entryToCompare instanceof ArrayTotalsRowData)
        {
            returnValue = true;
        }
        
      
        return returnValue;
    }
    
    public void zeroData() 
    {
        super.zeroData();
    
        for (int i = 0; i < m_TotalIOsByController.length; i++)
        {
            m_TotalIOsByController[i] = 0;
            m_TotalKbByController[i] = 0;
        }
    }
    
    private ControllerSpecifier[] m_Specifiers;
    private int m_TotalVolumes;
    private long[] m_TotalIOsByController;
    private long[] m_TotalKbByController;
}
