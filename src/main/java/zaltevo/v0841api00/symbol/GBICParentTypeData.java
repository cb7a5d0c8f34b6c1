/*
 * Codes a discriminated union: a GBICParentType value followed by exactly one of three parent
 * records chosen by that value, all inside a length-prefixed XDR block. The switch in xdrEncode
 * and the one in xdrDecode must stay in step, since the discriminant is the only thing on the wire
 * that says which arm follows. Arms that are not selected are neither written nor read, and they
 * keep whatever they held.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GBICParentTypeData implements XDRType, SYMbolAPIConstants {
	private GBICParentType gbicParentType = new GBICParentType();
	private ComponentRef parentEsm = new ComponentRef();
	private ComponentRef parentMinihub = new ComponentRef();
	private ControllerGBIC controllerGBIC = new ControllerGBIC();
	public GBICParentTypeData() {
	}
	/**
	 * Copies references, so the discriminant object and all three arms are shared with arg.
	 */
	public GBICParentTypeData(GBICParentTypeData arg) {
		gbicParentType = arg.gbicParentType;
		parentEsm = arg.parentEsm;
		parentMinihub = arg.parentMinihub;
		controllerGBIC = arg.controllerGBIC;
	}
	public ControllerGBIC getControllerGBIC() {
		return controllerGBIC;
	}
	public GBICParentType getGbicParentType() {
		return gbicParentType;
	}
	public ComponentRef getParentEsm() {
		return parentEsm;
	}
	public ComponentRef getParentMinihub() {
		return parentMinihub;
	}
	public void setControllerGBIC(ControllerGBIC controllerGBIC) {
		this.controllerGBIC = controllerGBIC;
	}
	public void setGbicParentType(GBICParentType gbicParentType) {
		this.gbicParentType = gbicParentType;
	}
	public void setParentEsm(ComponentRef parentEsm) {
		this.parentEsm = parentEsm;
	}
	public void setParentMinihub(ComponentRef parentMinihub) {
		this.parentMinihub = parentMinihub;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        xdrLength += xdrs.getPosition();
        gbicParentType.xdrDecode(xdrs);
        switch (gbicParentType.getValue()) {
            case GBICParentType.GBIC_PARENT_TYPE_ESM:
                parentEsm.xdrDecode(xdrs);
                break;
            case GBICParentType.GBIC_PARENT_TYPE_MINIHUB:
                parentMinihub.xdrDecode(xdrs);
                break;
            case GBICParentType.GBIC_PARENT_TYPE_CONTROLLER:
                controllerGBIC.xdrDecode(xdrs);
                break;
            // An unknown value, including the default 0, reads no arm, and the skip below then
            // steps over any arm bytes the sender wrote.
            default:
                break;
        }
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        gbicParentType.xdrEncode(xdrs);
        // Example: value 2 writes only parentMinihub, so whatever parentEsm and controllerGBIC
        // hold is left out of the message.
        switch (gbicParentType.getValue()) {
            case GBICParentType.GBIC_PARENT_TYPE_ESM:
                parentEsm.xdrEncode(xdrs);
                break;
            case GBICParentType.GBIC_PARENT_TYPE_MINIHUB:
                parentMinihub.xdrEncode(xdrs);
                break;
            case GBICParentType.GBIC_PARENT_TYPE_CONTROLLER:
                controllerGBIC.xdrEncode(xdrs);
                break;
            default:
                break;
        }
        xdrs.setLength(xdrLengthArg);
	}
}
