/*
 * Wraps a single int naming a fibre topology, with constants for the known codes, and writes it to
 * or reads it from an XDR stream as one int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FibreTopologyType implements XDRType, SYMbolAPIConstants {
    
    public static final int FIBRE_TOPOLOGY_UNKNOWN = 0;
    public static final int FIBRE_TOPOLOGY_PTP = 1;
    public static final int FIBRE_TOPOLOGY_FABRIC = 2;
    public static final int FIBRE_TOPOLOGY_ARB_LOOP = 3;
    public static final int FIBRE_TOPOLOGY_FAB_LOOP = 4;


    /**
     * Not checked against the constants, so any decoded or set int is kept as it is.
     */
    private int value;

    public FibreTopologyType() {
    }

    public FibreTopologyType(int value) {
      this.value = value;
    }

    public FibreTopologyType(FibreTopologyType that) {
      this.value = that.value;
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void xdrDecode(XDRInputStream xdis) throws RPCError {
        // Unlike the containing records, no length prefix is read here, so exactly four bytes are
        // consumed.
        value = xdis.getInt();
    }

    public void xdrEncode(XDROutputStream xdos) throws RPCError {
        xdos.putInt(value);
    }

}
