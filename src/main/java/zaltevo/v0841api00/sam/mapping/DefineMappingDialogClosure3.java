/*
 * Orders ClusterInfo objects by label. Both arguments must be ClusterInfo, or the casts throw
 * ClassCastException.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;

// sort the clusters
final class DefineMappingDialogClosure3 implements CompareInterface
{
    
    public int compareObjects(final Object first, final Object second)
    {
        return ((ClusterInfo)first).getClusterLabel().compareTo(((ClusterInfo)second).getClusterLabel());
    }
}
