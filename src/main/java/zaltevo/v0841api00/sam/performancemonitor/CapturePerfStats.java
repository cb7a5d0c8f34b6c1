/*
 * Captures a fixed number of performance samples from a storage array and writes them out as one
 * delimited text report. The constructor builds controller specifiers from the facade, then builds
 * the default rows from those specifiers. getLatestPerfStats first records starting counters.
 * Then, on each iteration, it sleeps, refreshes every controller, recomputes every row and appends
 * the values to a shared StringBuffer. That buffer reaches the Writer only after the last
 * iteration. Flags on the instance decide when the title, the column headers and the per-iteration
 * labels are added.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Calendar;

public class CapturePerfStats {
        
    /**
     * Platform line separator, used for every line break in the report.
     */
    final String NEWLINE = System.getProperty("line.separator");
    
    /**
     * Status codes returned by getLatestPerfStats. Results of the specifier calls are compared
     * with REFRESH_SUCCESSFUL and passed back unchanged, while WRITE_FAILED is the only code this
     * class sets itself.
     */
    public static final int REFRESH_SUCCESSFUL = 0;
    public static final int JAL_EXCEPTION_OCCURRED = 1;
    public static final int MISMATCHED_BOOT_TIMES = 2;
    public static final int MISMATCHED_OWNERSHIPS = 3;
    public static final int WRITE_FAILED = 4;
    
    /**
     * Divisor that turns the millisecond sample size given to getLatestPerfStats into whole
     * seconds for the report heading.
     */
    private static final int MS_PER_SECOND = 1000;
    
    /**
     * Constructs a <code>CapturePerfStats</code> for the specified storage
     * array.
     * 
     * @param facade a facade to some {@link StorageArrayFacade}
     */
    public CapturePerfStats(StorageArrayFacade facade)
    {
        m_Facade = facade;       
        // Runs in the constructor so that m_Specifiers is set before any capture, since
        // getLatestPerfStats and initializePerfStats index it without a null check.
        arrayDeviceConfiguration(); 
    }        
    
    /**
     * Build the data structures that encapsulate the storage array 
     * device and volume configuration.
     * 
     */
    private void arrayDeviceConfiguration()
    {
        m_Specifiers = ControllerSpecifier.buildFullArray(m_Facade);
        // The rows are built from the specifiers, so this call must follow the one above.
        m_CurrentSelection = RowData.buildDefaultRowData(m_Specifiers);
        
    }
    
    /**
     * This method is called when tracing at level 12 to print
     * the data structure for RowData during initialization.
     */
    private void displayDeviceSelectionTraceData(int index)
    {
        // The guard keeps the string concatenation below from running when level 12 tracing is
        // off.
        if (Trace.isTracing(12))
        {
           
            Trace.println(12, 
                 "Contents of RowData array. Index: " + index);
            Trace.println(12,
                "Device: " + m_CurrentSelection[index].getDeviceName());
            Trace.println(12,
                "Total IOs: " + m_CurrentSelection[index].getTotalIOs());
            Trace.println(12,
                "Read Percentage:  " + m_CurrentSelection[index].getReadPercentage());
            Trace.println(12,
                "Cache Hit Percentage: " + m_CurrentSelection[index].getCacheHitPercentage());
            Trace.println(12,
                "Current KB Second: " + m_CurrentSelection[index].getCurrentKBperSecond());
            Trace.println(12, 
                "Maximum KB Second:  " + m_CurrentSelection[index].getMaximumKBperSecond());    
             Trace.println(12,
                "CurrentIOs Second: " + m_CurrentSelection[index].getCurrentIOsPerSecond());
            Trace.println(12,
                "MaximumIOs Second: " + m_CurrentSelection[index].getMaximumIOsPerSecond());
                            
        }
    }
    
    
    /**
     * sampleSize is in milliseconds because it is passed to Thread.sleep. captureIterations sets
     * both the loop count and the iteration at which the buffered report is written. Returns
     * REFRESH_SUCCESSFUL, the first failing specifier result, or WRITE_FAILED. With zero
     * iterations nothing is written and the initialization result is returned.
     */
    public int getLatestPerfStats(int sampleSize, int captureIterations, Writer fileWriter)
    {
        int result = REFRESH_SUCCESSFUL;
        int k = 0;
        
        // Kept in fields because writePerfStats reads them, the sample time for the heading and
        // the iteration count to know when to write the buffer out.
        m_SampleTime = sampleSize;
        m_CaptureIterations = captureIterations;
      
        // Short date with medium time in the default calendar time zone, used to stamp each
        // iteration.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                               DateFormat.SHORT, DateFormat.MEDIUM);
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        
        String currentDateTime;
        // Records each controller's starting values and computes every row once, so the first loop
        // pass has a baseline to take differences from.
        result = initializePerfStats();
  
        if (result == REFRESH_SUCCESSFUL)
        {
            for (int iterationCount = 0; iterationCount < captureIterations; iterationCount++)
            {             
              
                // Taken before the sleep, so the stamp marks the start of the sample period it
                // labels.
                currentDateTime = dateFormat.format(
                                      Calendar.getInstance().getTime());
                                      
                try
                {
                    // An interrupt is only traced, and the iteration carries on after a shorter
                    // wait.
                    Thread.sleep(sampleSize);
                }
                catch (InterruptedException interruptedExc)
                {
                    Trace.println(79, "sleep threw InterruptedException");
                    Trace.printStackTrace(79, interruptedExc);
                }
                
                // All controllers refresh before any row is computed, because a totals row sums
                // over every controller. The first failure ends the capture at once, and the
                // buffered report is not written.
                for (int i = 0; i < m_Specifiers.length; i++)
                {                  
                    result = m_Specifiers[i].refreshStatistics(m_Facade);
                    
                    if(result != REFRESH_SUCCESSFUL)
                    {
                        return result;
                    }
                }

                // With no rows, nothing is computed or appended and k never reaches
                // captureIterations, so the Writer is never used.
                if  (m_CurrentSelection != null)
                {                             
                    for (int i = 0; i < m_CurrentSelection.length; i++)
                    {                                  
                                        
                        m_CurrentSelection[i].computeData();
                          
                                            
                     }                                                               
                    k++; // 1-based number of the written iteration
                    // Appends this iteration to m_FinalString; only the call where k equals
                    // captureIterations writes the buffer out.
                    writePerfStats(fileWriter, k, currentDateTime); 
                    if (m_isWriteFailed)
                    {
                        return WRITE_FAILED;
                    }
                    // Clearing the label flag makes the next call print a new iteration number and
                    // time. Clearing m_isFirstTime stops the title and column headers from
                    // repeating.
                    m_isIterationPrinted = false;
                    m_isFirstTime = false;   
                }  
           }    
        }
        else
        {
            Trace.println(12, "call to resetPerfStats return: " + result);
        }
        
        return result;
    }
    
    
    /**
     * Seeds each specifier with its starting values, then runs computeData once per row to set the
     * baseline totals. It stops at the first specifier that does not return REFRESH_SUCCESSFUL,
     * leaving the rows uncomputed.
     */
    private int initializePerfStats()
    {   
        int result = REFRESH_SUCCESSFUL;
        
         
        for (int i = 0; i < m_Specifiers.length; i++)
        {   
           
            result = m_Specifiers[i].initializeStartingValues(m_Facade);
          
            if (result != REFRESH_SUCCESSFUL)
            {
                Trace.println(12, "initializePerfStats return from initialize: "
                    + result);
                return result;
            }
        }
        
        if  (m_CurrentSelection != null)
        {             
            for (int i = 0; i < m_CurrentSelection.length; i++)
            {                               
                m_CurrentSelection[i].computeData();
                displayDeviceSelectionTraceData(i);
            }
        } 
        
        return result;    
    }
    
    /**
     * Appends to m_FinalString instead of writing directly. It adds the title block on the first
     * call, then an iteration label and time while m_isIterationPrinted is false, then one line
     * per row. The buffer goes to the Writer only when captureIterationCount equals the count
     * given to getLatestPerfStats. An IOException there sets m_isWriteFailed for the caller to
     * check.
     */
    public void writePerfStats(Writer fileWriter, int captureIterationCount, String callTime)
    {   
        Object[] argument = new Object [1];
        String fullTitle;
        String captureIterationLabel;  
        String sampleDateTimeLabel;
        
        // The field delimiter comes from the resources, so the separator depends on the loaded
        // resource text.
        String COMMA = Resource.getString("COMMA_FIELD_DELIMITER");
        
        if(m_isFirstTime)
        {        
            argument[0] = (Object) m_Facade.getStorageArrayInfo().getUserAssignedLabel();
            fullTitle = MessageFormat.format(
                        Resource.getString("SE_PERFORMANCE_MONITOR_TITLE"),
                                         argument);
                        
            m_FinalString.append(fullTitle);
            m_FinalString.append(NEWLINE);

            //the sample size value must be converted to seconds
            m_SampleTime = m_SampleTime / MS_PER_SECOND;
            // This is integer division, so 2500 ms shows as 2 and 500 ms shows as 0. m_SampleTime
            // is overwritten and holds seconds from here on.
            argument[0] = (Object) String.valueOf(m_SampleTime);
            fullTitle = MessageFormat.format(
                        Resource.getString("SE_PERFORMANCE_MONITOR_SAMPLE_INTERVAL"),
                                         argument);
                                         
            m_FinalString.append(fullTitle);
            m_FinalString.append(NEWLINE);    
            m_FinalString.append(NEWLINE);
            
            m_FinalString.append(Resource.getString("SE_COLUMN_HEADER_LINE1"));
            m_FinalString.append(NEWLINE); 
            m_FinalString.append(Resource.getString("SE_COLUMN_HEADER_LINE2"));
            m_FinalString.append(NEWLINE);

        }
      
        if (!m_isIterationPrinted)
        {            
            argument[0] = String.valueOf(captureIterationCount);
            captureIterationLabel = MessageFormat.format(
                        Resource.getString("SE_PEFORMANCE_MONITOR_CAPTURE_ITERATION"),
                                         argument);
            
            m_FinalString.append(captureIterationLabel);
            m_FinalString.append(NEWLINE);
            
            argument[0] = callTime;
            sampleDateTimeLabel = MessageFormat.format(
                        Resource.getString("SE_PERFORMANCE_MONITOR_SAMPLE_DATE_TIME"),
                                        argument);                                         
           
            m_FinalString.append(sampleDateTimeLabel);
            m_FinalString.append(NEWLINE);
            m_isIterationPrinted = true;
        }
        
        // Each row is the device name followed by seven formatted values: total IOs, read
        // percentage, cache hit percentage, current and maximum KB per second, and current and
        // maximum IOs per second. Every field is followed by the delimiter, and p advances at the
        // end of the body.
        for(int p = 0; p < m_CurrentSelection.length;)
        { 
            String deviceName = m_CurrentSelection[p].getDeviceName();
            m_FinalString.append(deviceName);
            
            m_FinalString.append(COMMA);
            
            String totalIOS
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getTotalIOs());
            m_FinalString.append(totalIOS);
               
            m_FinalString.append(COMMA);
                     
            String readPercent
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getReadPercentage());
            m_FinalString.append(readPercent);
               
            m_FinalString.append(COMMA);
        
            String cacheHitPercent
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getCacheHitPercentage());
            m_FinalString.append(cacheHitPercent);
               
            m_FinalString.append(COMMA);
            
            String currentKBSecond
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getCurrentKBperSecond());
            m_FinalString.append(currentKBSecond);
                
            m_FinalString.append(COMMA);
            
            String maxKBSecond
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getMaximumKBperSecond());
            m_FinalString.append(maxKBSecond);
                
            m_FinalString.append(COMMA);
            
            String currentIOSSecond
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getCurrentIOsPerSecond());
            m_FinalString.append(currentIOSSecond);
                
            m_FinalString.append(COMMA);
            
            String maxIOSSecond
                    = m_FloatNumberFormatter.format(
                        m_CurrentSelection[p].getMaximumIOsPerSecond());
            m_FinalString.append(maxIOSSecond);
            
             // The line ends with a trailing delimiter, and a blank line separates rows.
             m_FinalString.append(COMMA);
             m_FinalString.append(NEWLINE);
             m_FinalString.append(NEWLINE);

             p = p + 1;                            
        }
        
        // The report is written in a single call at the final iteration; if the count never
        // matches, the buffer is never written.
        if (captureIterationCount == m_CaptureIterations)
        {
            try
            {
                 fileWriter.write(m_FinalString.toString());
            }
            catch (IOException ioe)
            {
                Trace.println(79, "ioe trying to write stats to file");
                // getLatestPerfStats reads this flag right after the call returns and then returns
                // WRITE_FAILED.
                m_isWriteFailed = true;
            }
        }
        
        
        
       
    }
      
    // provides an array of specifiers.  See the specifier class for details
    private ControllerSpecifier[] m_Specifiers = null;
    
    // provides a structure for the table of stats
    private RowData[] m_CurrentSelection = null;
    
    /**
     * Holds the whole report across iterations. No method here clears it, so its content builds up
     * for the lifetime of the instance.
     */
    private StringBuffer m_FinalString = new StringBuffer();   
    
    // used to format values in a readable floating point format
    private DecimalFormat m_FloatNumberFormatter = new DecimalFormat(
    Resource.getString("FLOAT_FORMATTER_STRING_WITHOUT_COMMA"));
   
    /**
     * True until the first iteration is written; it gates the one-time title, sample interval and
     * column headers.
     */
    private boolean m_isFirstTime = true;
    
    private boolean m_isIterationPrinted = false;
    
    private boolean m_isWriteFailed = false;
    
    /**
     * Milliseconds when set by getLatestPerfStats, and seconds after the first writePerfStats call
     * divides it.
     */
    private int m_SampleTime = 0;
    
    private int m_CaptureIterations = 0;
    
    private StorageArrayFacade m_Facade;
}
