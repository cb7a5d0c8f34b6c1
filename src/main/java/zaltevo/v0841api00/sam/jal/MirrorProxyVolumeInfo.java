package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

public class MirrorProxyVolumeInfo extends MirrorProxyVolume implements ManagementObjectVersion, Comparable
{
    private ManagementObjectReference m_Ref;
    private ManagementObjectReference m_BaseVolRef;
    private ManagementObjectReference m_CurrentManagerRef;
    private ManagementObjectReference m_RemoteVolumeRef;

    private Object m_BaseVolume;
    private ControllerInfo m_CurManager;
    private RemoteVolumeInfo m_RemoteVolume;

    public MirrorProxyVolumeInfo(MirrorProxyVolume v)
    {
        super(v);
        m_Ref = new ManagementObjectReference(v.getMirrorProxyRef().getRefToken());
        m_BaseVolRef = new ManagementObjectReference(v.getBaseVolume().getRefToken());
        m_CurrentManagerRef = new ManagementObjectReference(v.getCurrentManager().getRefToken());
        m_RemoteVolumeRef = new ManagementObjectReference(v.getRemoteVolRef().getRefToken());
    }

    public int compareTo(Object obj)
    {
        // Orders mirror proxies by the label of the primary side first and
        // by the label of the secondary side when the primary labels are identical.
        // Local role 0 is primary, 1 is secondary.
        MirrorProxyVolumeInfo that = (MirrorProxyVolumeInfo)obj;
        String thisS = null;
        String thatS = null;
        String thisC = null;
        String thatC = null;
        int thisI=0, thatI=0;

        if (this.getLocalRole().getValue() == 0)
        {
            thisS = ((VolumeInterface)m_BaseVolume).getDisplayLabel();
            thisC = this.getRemoteUserLabel();
        }
        else if (this.getLocalRole().getValue() == 1)
        {
            thisS = this.getRemoteUserLabel();
            thisC = ((VolumeInterface)m_BaseVolume).getDisplayLabel();
        }
        else return 1;

        Object thatBase = that.getBaseVolumeInfo();
        if (that.getLocalRole().getValue() == 0)
        {
            thatS = ((VolumeInterface)thatBase).getDisplayLabel();
            thatC = that.getRemoteUserLabel();
        }
        else if (that.getLocalRole().getValue() == 1)
        {
            thatS = that.getRemoteUserLabel();
            thatC = ((VolumeInterface)thatBase).getDisplayLabel();
        }
        else return -1;

        boolean bool1, bool2;

        for (int i=0; ; i++)
        {
            try { thisI = (new Integer(thisS)).intValue(); bool1 = true; }
            catch (NumberFormatException e) { bool1 = false; }

            try { thatI = (new Integer(thatS)).intValue(); bool2 = true; }
            catch (NumberFormatException e) { bool2 = false; }

            // if both labels are numbers of the form "n", the 
            // comparison is based only on "n"
            if (bool2)
            {
                if (bool1) return (thisI - thatI);
                return 1;
            }
            if (bool1) return -1;
        
            // otherwise, pick the name with the lowest value of thisS.compareToIgnoreCase(thatS)
            int val = thisS.compareToIgnoreCase(thatS);
            if (val != 0) return val;

            // if both names have a case-insensitive match but have different case
            // (e.g., abc & Abc), pick the name with the lowest value of thisS.compareTo(thatS)
            val = thisS.compareTo(thatS);
            if (val != 0 || i > 0) return val;

            // both names are identical; compare the secondary labels once
            thisS = thisC;
            thatS = thatC;
        }
    }

    public Object getBaseVolumeInfo()
    {
        return m_BaseVolume;
    }

    public ControllerInfo getCurManager()
    {
        return m_CurManager;
    }

    public ManagementObjectReference getReference()
    {
        return m_Ref;
    }

    public byte[] getRemoteNodeWWN()
    {
        return m_RemoteVolume.getRemoteNodeWWN();
    }

    public byte[] getRemoteSAID()
    {
        return m_RemoteVolume.getRemoteArrayId().getWorldWideName();
    }

    public String getRemoteUserLabel()
    {
        byte[] userLabel = m_RemoteVolume.getRemoteVolUserLabel().getValue();
        return UnicodeTranslator.getString(userLabel);
    }

    public byte[] getRemoteVolWWN()
    {
        return m_RemoteVolume.getRemoteVolWWN();
    }

    public RemoteVolumeInfo getRemoteVolumeInfo()
    {
        return m_RemoteVolume;
    }

    public boolean isRoot()
    {
        return false;
    }

    public void swizzleReferences(ObjectGraph graph)
    {
        if (m_BaseVolume != null) return;    // don't swizzle more than once

        if (m_BaseVolRef.isNull()) return;   // can't swizzle if there is no base volume ref

        int role;
        switch(this.getLocalRole().getValue())
        {
        case 0:
            role = 0;
            break;
        case 1:
            role = 1;
            break;
        default:
            if (Trace.isTracing(79))
            {
                Trace.println(79, "MirrorProxyVolumeInfo - invalid volume role " +
                              this.getLocalRole().getValue());
            }
            role = 0;
        }

        // the resolved base volume is swizzled through the ManagementObjectVersion interface
        m_BaseVolume = graph.resolveReference(m_BaseVolRef);
        if (m_BaseVolume != null)
        {
            ((ManagementObjectVersion)m_BaseVolume).swizzleReferences(graph);

            // volume type 0: base volume, 4: ghost volume
            if (m_BaseVolume != null &&
                (((VolumeInterface)m_BaseVolume).getVolumeType() == 0 ||
                 ((VolumeInterface)m_BaseVolume).getVolumeType() == 4) )
            {
                // as needed, change the role of the base volume so it's consistent
                // with the role contained in this mirror proxy volume
                ((VolumeInterface)m_BaseVolume).setVolumeRole(role);
            }
        }
        else
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "**** MirrorProxyVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                                    " contains bad AbstractVolumeRef " + Trace.bytesToString(m_BaseVolRef.getRawRef()));
            }
        }

        m_CurManager = (ControllerInfo)graph.resolveReference(m_CurrentManagerRef);
        if (m_CurManager != null)
        {
            m_CurManager.swizzleReferences(graph);
        }
        else
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "**** MirrorProxyVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                                    " contains bad ControllerRef " + Trace.bytesToString(m_CurrentManagerRef.getRawRef()));
            }
        }

        m_RemoteVolume = (RemoteVolumeInfo)graph.resolveReference(m_RemoteVolumeRef);
        if (m_RemoteVolume != null)
        {
            m_RemoteVolume.swizzleReferences(graph);
        }
        else
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "**** MirrorProxyVolumeInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) +
                                    " contains bad RemoteVolumeRef " + Trace.bytesToString(m_RemoteVolumeRef.getRawRef()));
            }
        }
    }

    public String toString()
    {
        return "MirrorProxyVolumeInfo | " + m_Ref + " | volume=" + m_BaseVolRef;
    }
}
