/*
 * Gathers one GBIC's reference, status, location, type, port, parent data and two reserved fields,
 * and serializes them as a length-prefixed XDR block. xdrEncode writes each field in declaration
 * order and nests the blocks of its component types. xdrDecode reads the same order, decodes
 * nested objects in place, and stops at the block end. parentData is a union whose size depends on
 * its discriminant, so the fields after it sit at no fixed offset and are found only by decoding
 * what comes before them.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Gbic implements XDRType, SYMbolAPIConstants {
	private ComponentRef gbicRef = new ComponentRef();
	private GBICStatus status = new GBICStatus();
	private Location physicalLocation = new Location();
	private GBICType gbicType = new GBICType();
	private GBICPort gbicPort = new GBICPort();
	private GBICParentTypeData parentData = new GBICParentTypeData();
	private byte[] reserved1;
	private byte[] reserved2;
	public Gbic() {
	}
	/**
	 * Shallow copy: every nested object and both arrays are shared with arg.
	 */
	public Gbic(Gbic arg) {
		gbicRef = arg.gbicRef;
		status = arg.status;
		physicalLocation = arg.physicalLocation;
		gbicType = arg.gbicType;
		gbicPort = arg.gbicPort;
		parentData = arg.parentData;
		reserved1 = arg.reserved1;
		reserved2 = arg.reserved2;
	}
	public GBICPort getGbicPort() {
		return gbicPort;
	}
	public ComponentRef getGbicRef() {
		return gbicRef;
	}
	public GBICType getGbicType() {
		return gbicType;
	}
	public GBICParentTypeData getParentData() {
		return parentData;
	}
	public Location getPhysicalLocation() {
		return physicalLocation;
	}
	public byte[] getReserved1() {
		return reserved1;
	}
	public byte[] getReserved2() {
		return reserved2;
	}
	public GBICStatus getStatus() {
		return status;
	}
	public void setGbicPort(GBICPort gbicPort) {
		this.gbicPort = gbicPort;
	}
	public void setGbicRef(ComponentRef gbicRef) {
		this.gbicRef = gbicRef;
	}
	public void setGbicType(GBICType gbicType) {
		this.gbicType = gbicType;
	}
	public void setParentData(GBICParentTypeData parentData) {
		this.parentData = parentData;
	}
	public void setPhysicalLocation(Location physicalLocation) {
		this.physicalLocation = physicalLocation;
	}
	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}
	public void setReserved2(byte[] reserved2) {
		this.reserved2 = reserved2;
	}
	public void setStatus(GBICStatus status) {
		this.status = status;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        // Each guarded read below runs only while the position is still before this end, so an
        // older, shorter block leaves the later fields with their current values.
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            gbicRef.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            status.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            physicalLocation.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            gbicType.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            gbicPort.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            parentData.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved1 = xdrs.getFixedOpaque(8);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved2 = xdrs.getVariableOpaque();
        }
        // Skips the bytes after the last known field; the difference is 0 when every byte was
        // consumed.
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        gbicRef.xdrEncode(xdrs);
        status.xdrEncode(xdrs);
        physicalLocation.xdrEncode(xdrs);
        gbicType.xdrEncode(xdrs);
        gbicPort.xdrEncode(xdrs);
        parentData.xdrEncode(xdrs);
        // Writes reserved1 with a fixed length of 8, matching getFixedOpaque(8) on decode.
        xdrs.putFixedOpaque(reserved1, 8);
        xdrs.putVariableOpaque(reserved2);
        xdrs.setLength(xdrLengthArg);
	}
}
