/*
 * Wraps a metadata volume record and, when swizzled against an ObjectGraph, links it to its
 * associated volume object and marks that volume as type 2. For a plain volume it also relabels
 * the volume using the slot of the preferred manager controller. Both references are built at
 * construction; the linked object and the slot are filled only by swizzleReferences.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.symbol.MetadataVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.text.MessageFormat;

public class MetadataVolumeInfo extends MetadataVolume implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;
    private ManagementObjectReference m_AssociatedVolRef;

    private Object m_AssociatedVolumeInfo;
    /**
     * Stays -1 until swizzling resolves the preferred manager to a ControllerInfo.
     */
    private int m_PreferredManagerSlot = -1;

    public MetadataVolumeInfo(MetadataVolume v)
    {
        super(v);
        m_Ref = new ManagementObjectReference(v.getMetadataVolRef().getRefToken());
        m_AssociatedVolRef = new ManagementObjectReference(v.getAssociatedVolume().getRefToken());
    }

    public Object getAssociatedVolumeInfo()
    {
        return m_AssociatedVolumeInfo;
    }

    public int getPreferredManagerSlot()
    {
        return m_PreferredManagerSlot;
    }

    public ManagementObjectReference getReference()
    {
        return m_Ref;
    }

    public boolean isRoot()
    {
        return false;
    }

    public void swizzleReferences(ObjectGraph graph)
    {
        if (m_AssociatedVolumeInfo != null) return;         // don't swizzle more than once

        if (!m_AssociatedVolRef.isNull())
        {
            // If the reference is not in the graph this stays null, so a later call retries the
            // lookup instead of returning early.
            m_AssociatedVolumeInfo = graph.resolveReference(m_AssociatedVolRef);
            // A resolved object whose type is neither 0 nor 4 is stored, but it is neither
            // swizzled nor retyped.
            if (m_AssociatedVolumeInfo != null)
            {
                // volume type 0: base volume, 4: ghost volume; both are marked as type 2 (mirror repository)
                if (((VolumeInterface)m_AssociatedVolumeInfo).getVolumeType() == 0)
                {
                    ((VolumeInfo)m_AssociatedVolumeInfo).swizzleReferences(graph);
                    ((VolumeInfo)m_AssociatedVolumeInfo).setVolumeType(2);

                    // use the slot of the preferred manager controller
                    // to build the label for the metadata volume
                    UserAssignedLabel label = new UserAssignedLabel();
                    Object[] locationValue = new Object[1];

                    // The label is replaced only when the preferred manager resolves to a
                    // ControllerInfo; otherwise the volume keeps its label and the slot stays -1.
                    Object tmp = graph.resolveReference(new ManagementObjectReference(getPreferredManager().getRefToken()));
                    if ((tmp != null) && (tmp instanceof ControllerInfo))
                    {
                        ControllerInfo controller = (ControllerInfo)tmp;                        
                        m_PreferredManagerSlot = controller.getLocationInfo().getSlot();
                        locationValue[0] = new Integer(m_PreferredManagerSlot);
						// The slot is passed as argument 0 to the MIRROR_REPOSITORY_VOLUME_LABEL
						// resource pattern, so slot 1 yields that pattern with 1 substituted,
						// which UnicodeTranslator then turns into bytes.
						label.setValue(UnicodeTranslator.getBytes((MessageFormat.format(SamResource.getString("MIRROR_REPOSITORY_VOLUME_LABEL"), locationValue))));
                        ((VolumeInfo)m_AssociatedVolumeInfo).setLabel(label);
                    }
                }
                else if (((VolumeInterface)m_AssociatedVolumeInfo).getVolumeType() == 4)
                {
                    ((GhostVolumeInfo)m_AssociatedVolumeInfo).swizzleReferences(graph);
                    ((GhostVolumeInfo)m_AssociatedVolumeInfo).setVolumeType(2);
                }
            }
            else
            {
                // An associated reference that can't be resolved is only traced at level 79, with
                // both raw references rendered by Trace.bytesToString.
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "**** MetadataVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                                        " contains bad LegacyVolumeRef " + Trace.bytesToString(m_AssociatedVolRef.getRawRef()));
                }
            }
        }
    }

    public String toString()
    {
        return "MetadataVolumeInfo | " + m_Ref + " | volume=" + m_AssociatedVolRef;
    }
}
