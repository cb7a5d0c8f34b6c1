/*
 * Orders ClusterInfo objects by cluster label with case-sensitive String.compareTo; both arguments
 * must be ClusterInfo instances.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;

    final class ChangeMappingDialogClosure2 implements CompareInterface
 	{
		public int compareObjects(Object arg0, Object arg1)
		{
			ClusterInfo c0 = (ClusterInfo)arg0;
			ClusterInfo c1 = (ClusterInfo)arg1;
			return c0.getClusterLabel().compareTo(c1.getClusterLabel());
		}
        
 	}
