/*
 * Orders HostInfo objects by host label. Arguments of any other type fail the casts with
 * ClassCastException.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.HostInfo;

// sort the hosts
final class DefineMappingDialogClosure4 implements CompareInterface
{
    
    public int compareObjects(final Object first, final Object second)
    {
        return ((HostInfo)first).getHostLabel().compareTo(((HostInfo)second).getHostLabel());
    }
}
