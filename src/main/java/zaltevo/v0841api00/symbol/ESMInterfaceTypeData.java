/*
 * Encodes an IOInterfaceType code inside a length-prefixed record, followed by a PortList only
 * when that code equals 2. For any other code nothing follows, and portList keeps its previous
 * contents.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ESMInterfaceTypeData implements XDRType, SYMbolAPIConstants {
    private IOInterfaceType ioInterfaceType = new IOInterfaceType(); 

    private PortList portList = new PortList();

    public ESMInterfaceTypeData() {
    }

    public ESMInterfaceTypeData(ESMInterfaceTypeData o) {
        this.portList = o.portList;
    }

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public PortList getPortList() {
        return portList;
    }

    public void setIoInterfaceType(IOInterfaceType m) {
        ioInterfaceType = m;
    }

    public void setPortList(PortList m) {
        portList = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        int end = xdr.getInt() + xdr.getPosition();

        // The code is read without a length guard, unlike the optional fields in other records,
        // because it decides whether a port list is present at all.
        ioInterfaceType.xdrDecode(xdr);

        switch (ioInterfaceType.getValue()) {
        case 2:
            portList.xdrDecode(xdr);
            break;
        default:
            break;
        }
        // For a code other than 2, this discards any bytes that follow the code, so the next value
        // is still read from the right place.
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        ioInterfaceType.xdrEncode(xdr);

        switch (ioInterfaceType.getValue()) {
        case 2:
            portList.xdrEncode(xdr);
            break;
        default:
            break;
        }
        // The holder from prepareLength is filled in here with the body size, which is the count
        // xdrDecode reads first.
        xdr.setLength(fholder);
    }
}
