package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.v0841api00.sam.util.MultiLineTableRenderer;

/**
 * Renders the performance monitor column headers, one line of the header text a row.
 */
class PerfTableHeaderRenderer extends MultiLineTableRenderer
{
    public PerfTableHeaderRenderer()
    {
        super();
    }
}
