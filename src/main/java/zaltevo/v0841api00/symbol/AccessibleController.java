/*
 * Describes a controller reached by tray and slot, with an identifier, its own reference and the
 * references of all controllers, and codes these to and from XDR. Unlike the fenced types here, it
 * has no length prefix. Every field is read and written unconditionally in the same order, so the
 * encoder and decoder must agree on the exact layout.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;

public class AccessibleController implements XDRType, SYMbolAPIConstants
{
    private int trayId;
    private int slot;
    private SAIdentifier saId;
    private ControllerRef thisController;
    private ControllerRef [] allControllers;

    public AccessibleController()
    {
        // saId and thisController are created up front because xdrDecode decodes into them in
        // place; allControllers stays null until it is decoded or set.
        saId = new SAIdentifier();
        thisController = new ControllerRef();
    }

    /**
     * A shallow copy: the nested objects and the array are shared with the other instance.
     */
    public AccessibleController(AccessibleController other)
    {
        trayId = other.trayId;
        slot = other.slot;
        saId = other.saId;
        thisController = other.thisController;
        allControllers = other.allControllers;
    }

    public ControllerRef [] getAllControllers()
    {
        return allControllers;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public int getSlot()
    {
        return slot;
    }

    public ControllerRef getThisController()
    {
        return thisController;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public void setAllControllers(ControllerRef [] newAllControllers)
    {
        allControllers = newAllControllers;
    }

    public void setSaId(SAIdentifier newSaId)
    {
        saId = newSaId;
    }

    public void setSlot(int newSlot)
    {
        slot = newSlot;
    }

    public void setThisController(ControllerRef newThisController)
    {
        thisController = newThisController;
    }

    public void setTrayId(int newTrayId)
    {
        trayId = newTrayId;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        trayId = xdr.getInt();
        slot = xdr.getInt();
        saId.xdrDecode(xdr);
        thisController.xdrDecode(xdr);
        // A count precedes the elements, and each element consumes its own bytes. Decoding always
        // replaces the array, giving an empty one when the count is 0.
        int sizeAllControllers = xdr.getInt();
        ArrayList decoded = new ArrayList();
        for (int IDX=0; IDX < sizeAllControllers; IDX++)
        {
            ControllerRef ref = new ControllerRef();
            ref.xdrDecode(xdr);
            decoded.add(ref);
        }
        allControllers = (ControllerRef []) decoded.toArray(new ControllerRef[decoded.size()]);
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(trayId);
        xdr.putInt(slot);
        saId.xdrEncode(xdr);
        thisController.xdrEncode(xdr);
        // A null array is written as count 0, so it comes back from xdrDecode as an empty array,
        // not as null.
        int sizeAllControllers = ((allControllers == null) ? 0 : allControllers.length);
        xdr.putInt(sizeAllControllers);
        for (int IDX=0; IDX < sizeAllControllers; IDX++)
        {
            allControllers[IDX].xdrEncode(xdr);
        }
    }

}
