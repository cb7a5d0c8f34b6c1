/*
 * Serialises an array of IOInterfaceTypeData as a length-prefixed record holding a count followed
 * by each element's own encoding.
 */
package zaltevo.v0841api00.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class IOInterfaceTypeDataList implements XDRType, SYMbolAPIConstants {
	private IOInterfaceTypeData[]	interfaces;


	public IOInterfaceTypeDataList() {}


	public IOInterfaceTypeDataList(IOInterfaceTypeDataList o) {
		interfaces = o.interfaces;
	}


	public IOInterfaceTypeData[] getInterfaces() {
		return interfaces;
	}


	public void setInterfaces(IOInterfaceTypeData[] interfaces) {
		this.interfaces = interfaces;
	}


	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int sLen = xdr.getInt();
		int iEnd = sLen + xdr.getPosition();
		// An empty record leaves interfaces unchanged, which may still be null.
		if (xdr.getPosition() < iEnd) {
			int iLen = xdr.getInt();
			// Caps the initial capacity by remaining bytes over four; e.g. a count of 1000 with 40
			// bytes left gives 10, and a negative count gives 0.
			int iCap = Math.max(0, Math.min(iLen, (iEnd - xdr.getPosition()) / 4));
			List<IOInterfaceTypeData> list = new ArrayList<IOInterfaceTypeData>(iCap);
			// Stops at the count or at iEnd, whichever comes first, so a short record yields fewer
			// elements than the count claims.
			for (int i = 0; i < iLen && xdr.getPosition() < iEnd; i++) {
				IOInterfaceTypeData item = new IOInterfaceTypeData();
				item.xdrDecode(xdr);
				list.add(item);
			}
			interfaces = list.toArray(new IOInterfaceTypeData[list.size()]);
		}
		xdr.skip(iEnd - xdr.getPosition());
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int sLen = xdr.prepareLength();
		// A null array encodes as a zero count.
		int iLen = (interfaces == null) ? 0 : interfaces.length;
		xdr.putInt(iLen);
		for (int i = 0; i < iLen; i++) {
			interfaces[i].xdrEncode(xdr);
		}
		xdr.setLength(sLen);
	}
}
