/*
 * Orders HostInfo objects by host label with case-sensitive String.compareTo; both arguments must
 * be HostInfo instances.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.HostInfo;

    final class ChangeMappingDialogClosure3 implements CompareInterface
	{
		public int compareObjects(Object arg0, Object arg1)
		{
			HostInfo h0 = (HostInfo)arg0;
			HostInfo h1 = (HostInfo)arg1;
            return h0.getHostLabel().compareTo(h1.getHostLabel());
		}
	}
