/*
 * Carries a component reference and a flag to reset its battery age, coded as a length-prefixed
 * XDR body whose two fields are read only while the position is before the fence.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class BatteryParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{

    private boolean resetBatteryAge;
    private ComponentRef component;

    public BatteryParamsUpdateDescriptor()
    {
        // Created so that xdrDecode can decode into it in place.
        component = new ComponentRef();
    }

    public BatteryParamsUpdateDescriptor(BatteryParamsUpdateDescriptor other)
    {
        resetBatteryAge = other.resetBatteryAge;
        component = other.component;
    }

    public ComponentRef getComponent()
    {
        return component;
    }

    public boolean getResetBatteryAge()
    {
        return resetBatteryAge;
    }

    public void setComponent(ComponentRef newComponent)
    {
        component = newComponent;
    }

    public void setResetBatteryAge(boolean newResetBatteryAge)
    {
        resetBatteryAge = newResetBatteryAge;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the body is empty, both fields keep their values; if it is longer than the two
        // fields, the skip below discards the rest.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            resetBatteryAge = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            component.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The flag goes first, then the component, matching the decode order.
        int xdrSavePos = xdr.prepareLength();
        xdr.putBoolean(resetBatteryAge);
        component.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
