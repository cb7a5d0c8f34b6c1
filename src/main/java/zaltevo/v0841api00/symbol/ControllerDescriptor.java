/*
 * Pairs a ControllerRef with an SAIdentifier and frames them as one length-prefixed XDR record.
 * Encoding always writes both, while decoding reads each one only while the position is still
 * before the fence.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ControllerDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    private SAIdentifier saId;

    public ControllerDescriptor()
    {
        controllerRef = new ControllerRef();
        saId = new SAIdentifier();
    }

    /**
     * Copies references only, so both descriptors share the same ControllerRef and SAIdentifier
     * instances.
     */
    public ControllerDescriptor(ControllerDescriptor other)
    {
        controllerRef = other.controllerRef;
        saId = other.saId;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public void setControllerRef(ControllerRef newControllerRef)
    {
        controllerRef = newControllerRef;
    }

    public void setSaId(SAIdentifier newSaId)
    {
        saId = newSaId;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // With a length too short to reach saId, only controllerRef is decoded and saId keeps its
        // previous value; any bytes past the two known fields are skipped at the end.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            saId.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerRef.xdrEncode(xdr);
        saId.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
