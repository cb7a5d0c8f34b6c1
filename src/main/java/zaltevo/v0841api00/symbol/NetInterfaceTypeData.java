/*
 * Encodes a tagged union: an interface type followed by the payload chosen by that type, all
 * behind a byte-count prefix. Only NET_IF_ETHERNET has a payload, the EthernetInterface.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol structure that contains data about the network interface
 * as well as an identifier of the type of network interface it is.
 */
public class NetInterfaceTypeData implements XDRType, SYMbolAPIConstants {

	private NetInterfaceType interfaceType = new NetInterfaceType();
	private EthernetInterface ethernet = new EthernetInterface();

	public NetInterfaceTypeData() {
	}

	public NetInterfaceTypeData(NetInterfaceTypeData source) {
		this.interfaceType = source.interfaceType;
		this.ethernet = source.ethernet;
	}

	public EthernetInterface getEthernet() {
		return ethernet;
	}
	public NetInterfaceType getInterfaceType() {
		return interfaceType;
	}
	public void setEthernet(EthernetInterface argEthernet) {
		this.ethernet = argEthernet;
	}
	public void setInterfaceType(NetInterfaceType argInterfaceType) {
		this.interfaceType = argInterfaceType;
	}
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int nbytes = xdr.getInt();
		int start = xdr.getPosition();
		int end = start + nbytes;
		// Any other tag value decodes no payload and leaves the ethernet object untouched; the
		// skip below then passes over whatever bytes the span still holds.
		interfaceType.xdrDecode(xdr);
		switch (interfaceType.getValue()) {
		case NetInterfaceType.NET_IF_ETHERNET:
			ethernet.xdrDecode(xdr);
			break;
		}
		xdr.skip(end - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int start = xdr.prepareLength();
		interfaceType.xdrEncode(xdr);
		// Ethernet data is written only when the tag is NET_IF_ETHERNET; for any other tag only
		// the tag goes out, even if ethernet holds data.
		switch (interfaceType.getValue()) {
		case NetInterfaceType.NET_IF_ETHERNET:
			ethernet.xdrEncode(xdr);
			break;
		}
		xdr.setLength(start);
	}
}
