/*
 * Codes a battery type inside a length-prefixed XDR body, followed by the parent controller's
 * reference only when the type is BATTERY_TYPE_CONTROLLER. Encoding and decoding use the same
 * switch, so the two layouts agree.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class BatteryTypeData implements XDRType, SYMbolAPIConstants
{
    private BatteryType batteryType;
    private ControllerRef parentController;

    public BatteryTypeData()
    {
        // Both are created so decoding can fill them in place; parentController exists even when
        // the type never uses it.
        batteryType = new BatteryType();
        parentController = new ControllerRef();
    }

    public BatteryTypeData(BatteryTypeData other)
    {
        batteryType = other.batteryType;
        parentController = other.parentController;
    }

    public BatteryType getBatteryType()
    {
        return batteryType;
    }

    public ControllerRef getParentController()
    {
        return parentController;
    }

    public void setBatteryType(BatteryType newBatteryType)
    {
        batteryType = newBatteryType;
    }

    public void setParentController(ControllerRef newParentController)
    {
        parentController = newParentController;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        batteryType.xdrDecode(xdr);
        // For type 2 the controller reference follows the type int. For type 1 or any other value
        // nothing follows, and parentController keeps whatever it held before.
        switch(batteryType.getValue())
        {
            case BatteryType.BATTERY_TYPE_CONTROLLER: // parentController
                parentController.xdrDecode(xdr);
                break;
            default:
                break;
        }
        // Skips any bytes left before the fence, such as those of a branch this switch does not
        // decode.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        batteryType.xdrEncode(xdr);
        switch(batteryType.getValue())
        {
            case BatteryType.BATTERY_TYPE_CONTROLLER: // parentController
                parentController.xdrEncode(xdr);
                break;
            default:
                break;
        }
        xdr.setLength(xdrSavePos);
    }
}
