/*
 * Holds an interface-type tag plus a SCSIInterface and a FibreInterface, and serialises them as a
 * tagged union inside a length-prefixed record: the tag is written first, then only the object it
 * selects.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class IOInterfaceTypeData implements XDRType, SYMbolAPIConstants {
	private IOInterfaceType	interfaceType;

	private SCSIInterface	scsi;

	private FibreInterface fibre;


	/**
	 * All three are created up front so xdrDecode can fill whichever arm the tag picks.
	 */
	public IOInterfaceTypeData() {
		interfaceType = new IOInterfaceType();
		scsi = new SCSIInterface();
		fibre = new FibreInterface();
	}


	public IOInterfaceTypeData(IOInterfaceTypeData o) {
		interfaceType = o.interfaceType;
		scsi = o.scsi;
		fibre = o.fibre;
	}


	public FibreInterface getFibre() {
		return fibre;
	}


	public IOInterfaceType getInterfaceType() {
		return interfaceType;
	}


	public SCSIInterface getScsi() {
		return scsi;
	}


	public void setFibre(FibreInterface fibre) {
		this.fibre = fibre;
	}


	public void setInterfaceType(IOInterfaceType interfaceType) {
		this.interfaceType = interfaceType;
	}


	public void setScsi(SCSIInterface scsi) {
		this.scsi = scsi;
	}


	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int sLen = xdr.getInt();
		int iEnd = sLen + xdr.getPosition();
		interfaceType.xdrDecode(xdr);
		// A tag other than IO_IF_SCSI or IO_IF_FC reads no arm; the skip below then jumps to iEnd,
		// ignoring that payload.
		switch(interfaceType.getValue()) {
			case IOInterfaceType.IO_IF_SCSI:
				scsi.xdrDecode(xdr);
				break;

			case IOInterfaceType.IO_IF_FC:
				fibre.xdrDecode(xdr);
				break;
		}
		xdr.skip(iEnd - xdr.getPosition());
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int sLen = xdr.prepareLength();
		interfaceType.xdrEncode(xdr);
		// With an unknown tag only the tag is written, and neither interface object is sent.
		switch(interfaceType.getValue()) {
			case IOInterfaceType.IO_IF_SCSI:
				scsi.xdrEncode(xdr);
				break;

			case IOInterfaceType.IO_IF_FC:
				fibre.xdrEncode(xdr);
				break;
		}
		xdr.setLength(sLen);
	}
}
