/*
 * Links a ControllerSFPType code to its parent controller and frames the pair as a length-prefixed
 * XDR record. Encoding writes both members in order; decoding reads each in place only while the
 * position is before the fence.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ControllerSFP implements XDRType, SYMbolAPIConstants
{
    private ControllerSFPType controllerSFPType;
    private ControllerRef parentController;

    public ControllerSFP()
    {
        controllerSFPType = new ControllerSFPType();
        parentController = new ControllerRef();
    }

    /**
     * Shallow copy: both objects share the same type and parent reference instances, so decoding
     * into one changes the other.
     */
    public ControllerSFP(ControllerSFP other)
    {
        controllerSFPType = other.controllerSFPType;
        parentController = other.parentController;
    }

    public ControllerSFPType getControllerSFPType()
    {
        return controllerSFPType;
    }

    public ControllerRef getParentController()
    {
        return parentController;
    }

    public void setControllerSFPType(ControllerSFPType newControllerSFPType)
    {
        controllerSFPType = newControllerSFPType;
    }

    public void setParentController(ControllerRef newParentController)
    {
        parentController = newParentController;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerSFPType.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            parentController.xdrDecode(xdr);
        }
        // Skips whatever the two members did not consume, so any fields appended after them are
        // passed over; with a length of 4 only the type is read and the skip is 0.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        controllerSFPType.xdrEncode(xdr);
        parentController.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
