/*
 * Sorts RLS rows, as RLSInfo does, first by channel and then by loop map index, both ascending;
 * any object that is not an RLSRowData raises ClassCastException on the cast.
 */
package zaltevo.v0841api00.sam.util;

import java.util.Comparator;

class RLSCompare implements Comparator
{
    /**
     * Compare method used for sorting
     */
    public int compare(Object p_FirstObject, Object p_SecondObject)
    {

        // Both keys are read up front; the index values only matter when the channels match.
        int l_FirstChannel = ((RLSRowData)p_FirstObject).getChannel();
        int l_SecondChannel = ((RLSRowData)p_SecondObject).getChannel();
        int l_FirstLoopMapIndex = ((RLSRowData)p_FirstObject).getLoopMapIndex();
        int l_SecondLoopMapIndex = ((RLSRowData)p_SecondObject).getLoopMapIndex();        
        
        // For example, channel 1 with index 5 against channel 1 with index 3 returns 1, while
        // channel 1 against channel 2 returns -1 whatever the indexes.
        if ( l_FirstChannel == l_SecondChannel )
        {
            if ( l_FirstLoopMapIndex == l_SecondLoopMapIndex )
            {
                return 0;   // equal, don't care
            }
            else if ( l_FirstLoopMapIndex  < l_SecondLoopMapIndex  ) 
            {
                return -1;  // == less
            } 
            else
            {
                return 1;   // > greater
            }
        } // if channel  
        else if ( l_FirstChannel < l_SecondChannel )
        {
            return -1;  // == less
        } 
        else
        {
            return 1;   // > greater
        }
    } // compare
    


    /**
     * Always returns true.  Don't really care about this method.
     */
    public boolean equals(Object p_Object)
    {
        return true;
    }
} // RLSCompare
