/*
 * Wraps a single int naming a network interface kind, encoded as one bare XDR int with no length
 * prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol identifier for a type of network interface such as Ethernet.
 */
public class NetInterfaceType implements XDRType, SYMbolAPIConstants {

   /**
    * The only named kind; NetInterfaceTypeData uses it to decide whether an Ethernet payload
    * follows. A new instance holds 0, not this value.
    */
   public static final int NET_IF_ETHERNET = 1;

   public NetInterfaceType() {
   }
   
   public NetInterfaceType(int value) {
      this.value = value;
   }

   public NetInterfaceType(NetInterfaceType source) {
      this.value = source.value;
   }

   public int getValue() {
      return value;
   }
   public void setValue(int argValue) {
      this.value = argValue;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      value = xdr.getInt();
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      xdr.putInt(value);
   }

   private int value;
}
