/*
 * Bundles a volume reference, lun, cluster and host references, a reservation type, the ptpl_A
 * flag and a registrant list into one length-framed XDR record. xdrDecode fills the nested objects
 * in place, in declaration order, while the position is below the fence, then skips to it;
 * xdrEncode writes the same order, so both must change together.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PersistentRegistration implements XDRType, SYMbolAPIConstants
{
    private AbstractVolRef volumeRef;
    private int lun;
    private ClusterRef clusterRef;
    private HostRef hostRef;
    private ReservationTypeID reservationTypeID;
    private boolean ptpl_A;
    private RegistrantList registrantList;

    /**
     * All five nested objects are created here because decode fills them in place and encode calls
     * them without null checks.
     */
    public PersistentRegistration()
    {
        volumeRef = new AbstractVolRef();
        clusterRef = new ClusterRef();
        hostRef = new HostRef();
        reservationTypeID = new ReservationTypeID();
        registrantList = new RegistrantList();
    }

    /**
     * Shallow copy: the nested references and registrant list are shared, so decoding into one
     * registration also rewrites the other's.
     */
    public PersistentRegistration(PersistentRegistration other)
    {
        volumeRef = other.volumeRef;
        lun = other.lun;
        clusterRef = other.clusterRef;
        hostRef = other.hostRef;
        reservationTypeID = other.reservationTypeID;
        ptpl_A = other.ptpl_A;
        registrantList = other.registrantList;
    }

    public ClusterRef getClusterRef()
    {
        return clusterRef;
    }

    public HostRef getHostRef()
    {
        return hostRef;
    }

    public int getLun()
    {
        return lun;
    }

    public boolean getPtpl_A()
    {
        return ptpl_A;
    }

    public RegistrantList getRegistrantList()
    {
        return registrantList;
    }

    public ReservationTypeID getReservationTypeID()
    {
        return reservationTypeID;
    }

    public AbstractVolRef getVolumeRef()
    {
        return volumeRef;
    }

    public void setClusterRef(ClusterRef newClusterRef)
    {
        clusterRef = newClusterRef;
    }

    public void setHostRef(HostRef newHostRef)
    {
        hostRef = newHostRef;
    }

    public void setLun(int newLun)
    {
        lun = newLun;
    }

    public void setPtpl_A(boolean newPtpl_A)
    {
        ptpl_A = newPtpl_A;
    }

    public void setRegistrantList(RegistrantList newRegistrantList)
    {
        registrantList = newRegistrantList;
    }

    public void setReservationTypeID(ReservationTypeID newReservationTypeID)
    {
        reservationTypeID = newReservationTypeID;
    }

    public void setVolumeRef(AbstractVolRef newVolumeRef)
    {
        volumeRef = newVolumeRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Fence = length word + position after it; a record that ends early leaves the remaining
        // members at their prior values, since each is read only if the position is still below
        // the fence.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // volumeRef is declared as AbstractVolRef, so a subclass instance set through
            // setVolumeRef, such as a LegacyVolRef, is decoded through whatever xdrDecode that
            // object has.
            volumeRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            lun = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            clusterRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            hostRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            reservationTypeID.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            ptpl_A = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            registrantList.xdrDecode(xdr);
        }
        // Skipping to the fence passes over trailing bytes after registrantList and leaves the
        // stream at the record's end.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // Encoding order mirrors decode field for field; the position saved by prepareLength is
        // handed to setLength after registrantList.
        int xdrSavePos = xdr.prepareLength();
        volumeRef.xdrEncode(xdr);
        xdr.putInt(lun);
        clusterRef.xdrEncode(xdr);
        hostRef.xdrEncode(xdr);
        reservationTypeID.xdrEncode(xdr);
        xdr.putBoolean(ptpl_A);
        registrantList.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
