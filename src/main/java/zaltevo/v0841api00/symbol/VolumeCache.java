/*
 * Holds a volume's cache settings (eight flags, a nested flush modifier and a read-ahead
 * multiplier) and converts them to and from a length-prefixed XDR form. xdrEncode writes them in a
 * fixed order between prepareLength and setLength. xdrDecode reads the same order back, taking
 * each field only while the position is below the encoded end, and then skips any trailing bytes.
 * Volume embeds this record, and the final skip keeps Volume's own reading aligned after it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCache 
  implements XDRType, SYMbolAPIConstants {

  /**
   * The eight flags are stored and encoded independently; nothing here ties an Active flag to its
   * Enable flag.
   */
  private boolean cwob;
  private boolean enterpriseCacheDump;
  private boolean mirrorActive; 
  private boolean mirrorEnable; 
  private boolean readCacheActive; 
  private boolean readCacheEnable; 
  private boolean writeCacheActive; 
  private boolean writeCacheEnable; 
  /**
   * Created up front because xdrDecode and xdrEncode call methods on it; a null here throws
   * NullPointerException.
   */
  private CacheFlushModifier cacheFlushModifier = new CacheFlushModifier();
  private int readAheadMultiplier;

  public VolumeCache() {
  }

  /**
   * Shares cacheFlushModifier with source instead of copying it; the boolean and int fields are
   * copied by value.
   */
  public VolumeCache(VolumeCache source) {
    cwob = source.cwob;
    enterpriseCacheDump = source.enterpriseCacheDump;
    mirrorActive = source.mirrorActive;
    mirrorEnable = source.mirrorEnable;
    readCacheActive = source.readCacheActive;
    readCacheEnable = source.readCacheEnable;
    writeCacheActive = source.writeCacheActive;
    writeCacheEnable = source.writeCacheEnable;
    cacheFlushModifier = source.cacheFlushModifier;
    readAheadMultiplier = source.readAheadMultiplier;
  }

  public CacheFlushModifier getCacheFlushModifier() {
    return cacheFlushModifier;
  }

  public boolean getCwob() {
    return cwob;
  }

  public boolean getEnterpriseCacheDump() {
    return enterpriseCacheDump;
  }

  public boolean getMirrorActive() {
    return mirrorActive;
  }

  public boolean getMirrorEnable() {
    return mirrorEnable;
  }

  public int getReadAheadMultiplier() {
    return readAheadMultiplier;
  }

  public boolean getReadCacheActive() {
    return readCacheActive;
  }

  public boolean getReadCacheEnable() {
    return readCacheEnable;
  }

  public boolean getWriteCacheActive() {
    return writeCacheActive;
  }

  public boolean getWriteCacheEnable() {
    return writeCacheEnable;
  }

  public void setCacheFlushModifier(CacheFlushModifier cacheFlushModifier) {
    this.cacheFlushModifier = cacheFlushModifier;
  }

  public void setCwob(boolean cwob) {
    this.cwob = cwob;
  }

  public void setEnterpriseCacheDump(boolean enterpriseCacheDump) {
    this.enterpriseCacheDump = enterpriseCacheDump;
  }

  public void setMirrorActive(boolean mirrorActive) {
    this.mirrorActive = mirrorActive;
  }

  public void setMirrorEnable(boolean mirrorEnable) {
    this.mirrorEnable = mirrorEnable;
  }

  public void setReadAheadMultiplier(int readAheadMultiplier) {
    this.readAheadMultiplier = readAheadMultiplier;
  }

  public void setReadCacheActive(boolean readCacheActive) {
    this.readCacheActive = readCacheActive;
  }

  public void setReadCacheEnable(boolean readCacheEnable) {
    this.readCacheEnable = readCacheEnable;
  }

  public void setWriteCacheActive(boolean writeCacheActive) {
    this.writeCacheActive = writeCacheActive;
  }

  public void setWriteCacheEnable(boolean writeCacheEnable) {
    this.writeCacheEnable = writeCacheEnable;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    // fields are read only while inside the encoded length; the rest is skipped
    int maxpos = in.getInt()+in.getPosition();

    // A length shorter than the full record leaves the unread trailing fields unchanged. For
    // example, with XDR's four-byte booleans, a length of 16 reads cwob through mirrorEnable and
    // keeps the read and write cache flags, the flush modifier and the multiplier as they were.
    if( in.getPosition()<maxpos )
      cwob = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      enterpriseCacheDump = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      mirrorActive = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      mirrorEnable = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      readCacheActive = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      readCacheEnable = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      writeCacheActive = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      writeCacheEnable = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      cacheFlushModifier.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      readAheadMultiplier = in.getInt();
  
    // Needed even when all ten fields were read: a longer encoding may carry extra trailing
    // fields, and skipping them leaves the stream at the next item for the caller, such as Volume.
    in.skip(maxpos-in.getPosition());
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    // The write order must stay in step with xdrDecode. A field appended at the end still lets a
    // reader that stops earlier decode the leading fields, because it skips what it does not read.
    int pos = out.prepareLength();

    out.putBoolean(cwob);
    out.putBoolean(enterpriseCacheDump);
    out.putBoolean(mirrorActive);
    out.putBoolean(mirrorEnable);
    out.putBoolean(readCacheActive);
    out.putBoolean(readCacheEnable);
    out.putBoolean(writeCacheActive);
    out.putBoolean(writeCacheEnable);
    cacheFlushModifier.xdrEncode(out);
    out.putInt(readAheadMultiplier);

    out.setLength(pos);
  }

}
