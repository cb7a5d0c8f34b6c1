/*
 * Compares two snapshots of a storage array's volumes and returns the differences as
 * VolumeModification entries tagged 1 for added, 3 for changed and 2 for removed. Volumes are
 * matched by reference through each snapshot's reference-keyed map, so the work is one map lookup
 * per volume in each direction. Additions and changes come first in current-volume order, then
 * removals in previous-volume order.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;

import java.util.ArrayList;
import java.util.HashMap;

public class JALUtil
{
	private JALUtil()
	{
	}

	public static VolumeModification[] buildModifiedVolumeList(StorageArrayInfo currStorageArrayInfo, StorageArrayInfo prevStorageArrayInfo)
	{
		VolumeModification[] modifiedVolumes = null;
		ArrayList volumeModifications = new ArrayList();
		VolumeInfo[] currVolumes = currStorageArrayInfo.getVolumeInfos();
		VolumeInfo[] prevVolumes = prevStorageArrayInfo.getVolumeInfos();
		HashMap volumeRefsMap = prevStorageArrayInfo.getVolumeReferenceHashMap();
		HashMap currVolumesMap = currStorageArrayInfo.getVolumeReferenceHashMap();
		VolumeInfo volumeInfo = null;

		// Build a list of newly added and modified volumes
		for (int i = 0; i < currVolumes.length; i++)
		{
			volumeInfo = (VolumeInfo)volumeRefsMap.get(currVolumes[i].getReference());
			// A miss in the previous map means the volume is new. On a hit, the branch below also
			// compares with equals, so a volume is reported changed when it differs or has one of
			// the listed roles, and gives no entry otherwise.
			if (volumeInfo == null)
			{
				// Means this is a newly added volume
				volumeModifications.add(new VolumeModification(1, currVolumes[i]));
				if (Trace.isTracing(1))
				{
					Trace.println(1,
						"JALUtil:buildModifiedVolumeList: Adding volume - " + currVolumes[i].getDisplayLabel());
				}
			}
			// Volumes having role 0, 4 or 1 are always reported as modified
			else if (!currVolumes[i].equals(volumeInfo) ||
					  currVolumes[i].hasVolumeRole(0)||
					  currVolumes[i].hasVolumeRole(4)||
					  currVolumes[i].hasVolumeRole(1))
			{
				// Means this is a modified volume
				volumeModifications.add(new VolumeModification(3, currVolumes[i]));
				if (Trace.isTracing(1))
				{
					Trace.println(1,
						"JALUtil:buildModifiedVolumeList: Modifying volume - " + currVolumes[i].getDisplayLabel());
				}
			}
		}

		// Build a list of volumes that are deleted
		for (int i = 0; i < prevVolumes.length; i++)
		{
		   // Reverse lookup: a previous volume absent from the current map was removed.
		   volumeInfo = (VolumeInfo)currVolumesMap.get(prevVolumes[i].getReference());
		   if (volumeInfo == null)
		   {
			   volumeModifications.add(new VolumeModification(2, prevVolumes[i]));
			  if (Trace.isTracing(1))
			  {
				 Trace.println(1,
						 "JALUtil:buildModifiedVolumeList: Deleting volume - " + prevVolumes[i].getDisplayLabel());
			  }
		   }
		}

		if (Trace.isTracing(1))
		{
			Trace.println(1,
				"JALUtil:buildModifiedVolumeList: Modified volume list size - " + volumeModifications.size());
		}

		// Sizing the array to the list lets toArray fill it in place.
		modifiedVolumes = new VolumeModification[volumeModifications.size()];
		volumeModifications.toArray(modifiedVolumes);

		return modifiedVolumes;
	}
}
