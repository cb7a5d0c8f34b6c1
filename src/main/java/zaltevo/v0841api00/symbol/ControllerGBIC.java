/*
 * Links a ControllerGBICType code to the controller that owns it and frames the pair as a
 * length-prefixed XDR record. Decoding reads each member in place only while the fence has not
 * been reached, then skips any remaining bytes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ControllerGBIC implements XDRType, SYMbolAPIConstants
{
    private ControllerGBICType controllerGBICType;
    private ControllerRef parentController;

    /**
     * Both members are created up front because xdrDecode decodes into them rather than replacing
     * them.
     */
    public ControllerGBIC()
    {
        controllerGBICType = new ControllerGBICType();
        parentController = new ControllerRef();
    }

    public ControllerGBIC(ControllerGBIC other)
    {
        controllerGBICType = other.controllerGBICType;
        parentController = other.parentController;
    }

    public ControllerGBICType getControllerGBICType()
    {
        return controllerGBICType;
    }

    public ControllerRef getParentController()
    {
        return parentController;
    }

    public void setControllerGBICType(ControllerGBICType newControllerGBICType)
    {
        controllerGBICType = newControllerGBICType;
    }

    public void setParentController(ControllerRef newParentController)
    {
        parentController = newParentController;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The type code is a bare int inside the frame, so a length of 4 decodes only the type and
        // leaves parentController unchanged.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerGBICType.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            parentController.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerGBICType.xdrEncode(xdr);
        parentController.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
