/*
 * Wraps a single int that names an NVSRAM region and reads or writes it as one bare XDR int.
 * Unlike the structures that contain it, it has no length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol identifier of an NVSRAM region.
 */
public class NVSRAMRegionId implements XDRType, SYMbolAPIConstants {

   /**
    * Named region values; the default constructor leaves value 0, which matches none of them, and
    * setValue accepts any int.
    */
   public static final int REGION_ALL_REGIONS = -1;
   public static final int REGION_SUBSYSTEM_ID = 232;
   public static final int REGION_SUBSYSTEM_FAULT_DATA = 233;
   public static final int REGION_DRIVE_FAULT_DATA = 234;
   public static final int REGION_HOST_MANAGED_DATA = 236;
   public static final int REGION_HOST_INTERFACE_DATA = 237;
   public static final int REGION_USER_CONFIG_DATA = 238;
   public static final int REGION_BOOTP_DATA = 240;
   public static final int REGION_EXT_USER_CONFIG_DATA = 241;
   public static final int REGION_HOST_TYPE_DEPENDENT_DATA = 242;
   
   public NVSRAMRegionId() {
   }
   
   public NVSRAMRegionId(int value) {
      this.value = value;
   }

   public NVSRAMRegionId(NVSRAMRegionId source) {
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

   /**
    * Declared after the methods but initialised like any field, so it is 0 until set.
    */
   private int value;

}
