/*
 * Holds the description of one volume and converts it to and from a length-prefixed XDR form.
 * xdrEncode writes its twenty-one fields in a fixed order between prepareLength and setLength.
 * xdrDecode reads the same order back, takes a field only while the position is still below the
 * encoded end, and then skips any trailing bytes. Nested records are decoded in place rather than
 * replaced, and several of them (VolumeCache among them) carry their own length prefix inside this
 * one.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Volume 
  implements XDRType, SYMbolAPIConstants {

  private boolean offline;
  private boolean extremeProtection;
  private int volumeHandle;
  /**
   * The nested records start as new instances because xdrDecode decodes into them in place.
   * Setting one to null through its setter makes the next xdrDecode or xdrEncode throw
   * NullPointerException.
   */
  private RAIDLevel raidLevel = new RAIDLevel();
  /**
   * Read and written with getLong and putLong, so it takes a long slot on the wire rather than an
   * int slot; capacity is handled the same way.
   */
  private long sectorOffset;
  /**
   * An unbounded variable opaque on the wire, unlike label, whose bytes are capped by
   * UserAssignedLabel.
   */
  private byte[] worldWideName;
  private UserAssignedLabel label = new UserAssignedLabel();
  private int blkSize;
  private long capacity;
  private int reconPriority;
  private int segmentSize;
  private VolumeAction action = new VolumeAction();
  private VolumeCache cache = new VolumeCache();
  private VolumeMediaScanParams mediaScan = new VolumeMediaScanParams();
  private VolumeRef volumeRef = new VolumeRef();
  private VolumeStatus status = new VolumeStatus();
  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  private ControllerRef currentManager = new ControllerRef();
  private ControllerRef preferredManager = new ControllerRef();
  private VolumePerms perms = new VolumePerms();
  /**
   * Exactly 4 bytes on the wire, through putFixedOpaque and getFixedOpaque with length 4.
   */
  private byte[] reserved1;

  public Volume() {
  }

  /**
   * A shallow copy: the byte arrays and every nested record are shared with source, so decoding
   * into the copy also changes the source.
   */
  public Volume(Volume source) {
    offline = source.offline; 
    extremeProtection = source.extremeProtection;
    volumeHandle = source.volumeHandle; 
    raidLevel = source.raidLevel; 
    sectorOffset = source.sectorOffset;
    worldWideName = source.worldWideName;
    label = source.label;
    blkSize = source.blkSize;
    capacity = source.capacity;
    reconPriority = source.reconPriority;
    segmentSize = source.segmentSize;
    action = source.action;
    cache = source.cache;
    mediaScan = source.mediaScan;
    volumeRef = source.volumeRef;
    status = source.status;
    volumeGroupRef = source.volumeGroupRef;
    currentManager = source.currentManager;
    preferredManager = source.preferredManager;
    perms = source.perms;
    reserved1 = source.reserved1;
  }

  public VolumeAction getAction() {
    return action;
  }

  public int getBlkSize() {
    return blkSize;
  }

  public VolumeCache getCache() {
    return cache;
  }

  public long getCapacity() {
    return capacity;
  }

  public ControllerRef getCurrentManager() {
    return currentManager;
  }

  public boolean getExtremeProtection() {
    return extremeProtection;
  }

  public UserAssignedLabel getLabel() {
    return label;
  }

  public VolumeMediaScanParams getMediaScan() {
    return mediaScan;
  }

  public boolean getOffline() {
    return offline;
  }

  public VolumePerms getPerms() {
    return perms;
  }

  public ControllerRef getPreferredManager() {
    return preferredManager;
  }

  public RAIDLevel getRaidLevel() {
    return raidLevel;
  }

  public int getReconPriority() {
    return reconPriority;
  }

  public byte[] getReserved1() {
    return reserved1;
  }

  public long getSectorOffset() {
    return sectorOffset;
  }

  public int getSegmentSize() {
    return segmentSize;
  }

  public VolumeStatus getStatus() {
    return status;
  }

  public VolumeGroupRef getVolumeGroupRef() {
    return volumeGroupRef;
  }

  public int getVolumeHandle() {
    return volumeHandle;
  }

  public VolumeRef getVolumeRef() {
    return volumeRef;
  }

  public byte[] getWorldWideName() {
    return worldWideName;
  }

  public void setAction(VolumeAction action) {
    this.action = action;
  }

  public void setBlkSize(int blkSize) {
    this.blkSize = blkSize;
  }

  public void setCache(VolumeCache cache) {
    this.cache = cache;
  }

  public void setCapacity(long capacity) {
    this.capacity = capacity;
  }

  public void setCurrentManager(ControllerRef currentManager) {
    this.currentManager = currentManager;
  }

  public void setExtremeProtection(boolean extremeProtection) {
    this.extremeProtection = extremeProtection;
  }

  public void setLabel(UserAssignedLabel label) {
    this.label = label;
  }

  public void setMediaScan(VolumeMediaScanParams mediaScan) {
    this.mediaScan = mediaScan;
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public void setPerms(VolumePerms perms) {
    this.perms = perms;
  }

  public void setPreferredManager(ControllerRef preferredManager) {
    this.preferredManager = preferredManager;
  }

  public void setRaidLevel(RAIDLevel raidLevel) {
    this.raidLevel = raidLevel;
  }

  public void setReconPriority(int reconPriority) {
    this.reconPriority = reconPriority;
  }

  public void setReserved1(byte[] reserved1) {
    this.reserved1 = reserved1;
  }

  public void setSectorOffset(long sectorOffset) {
    this.sectorOffset = sectorOffset;
  }

  public void setSegmentSize(int segmentSize) {
    this.segmentSize = segmentSize;
  }

  public void setStatus(VolumeStatus status) {
    this.status = status;
  }

  public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
    this.volumeGroupRef = volumeGroupRef;
  }

  public void setVolumeHandle(int volumeHandle) {
    this.volumeHandle = volumeHandle;
  }

  public void setVolumeRef(VolumeRef volumeRef) {
    this.volumeRef = volumeRef;
  }

  public void setWorldWideName(byte[] worldWideName) {
    this.worldWideName = worldWideName;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    // fields are read only while inside the encoded length; the rest is skipped
    int maxpos = in.getInt()+in.getPosition();

    // Each test uses the position reached after the previous field, so a shorter encoding leaves
    // later fields with the values they held before the call. For example, if positions count
    // bytes and booleans take four as in XDR, a length of 8 sets only offline and
    // extremeProtection and leaves volumeHandle and everything after it untouched.
    if( in.getPosition()<maxpos )
      offline = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      extremeProtection = in.getBoolean();
  
    if( in.getPosition()<maxpos )
      volumeHandle = in.getInt();
  
    if( in.getPosition()<maxpos )
      raidLevel.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      sectorOffset = in.getLong();
  
    if( in.getPosition()<maxpos )
      worldWideName = in.getVariableOpaque();
  
    // UserAssignedLabel has no length prefix; it reads one variable opaque bounded by 60.
    if( in.getPosition()<maxpos )
      label.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      blkSize = in.getInt();
  
    if( in.getPosition()<maxpos )
      capacity = in.getLong();
  
    if( in.getPosition()<maxpos )
      reconPriority = in.getInt();
  
    if( in.getPosition()<maxpos )
      segmentSize = in.getInt();
  
    // VolumeAction is a bare int with no length prefix.
    if( in.getPosition()<maxpos )
      action.xdrDecode(in);
  
    // VolumeCache reads its own length and skips to its own end, so the position after this call
    // is correct for the fields that follow, even when the cache record carries more than this
    // code reads.
    if( in.getPosition()<maxpos )
      cache.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      mediaScan.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      volumeRef.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      status.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      volumeGroupRef.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      currentManager.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      preferredManager.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      perms.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      reserved1 = in.getFixedOpaque(4);
  
    // Moves past any fields the encoding carried beyond reserved1, so the caller's next read
    // starts after this record. When the length ended exactly after a field that was read, the
    // skip count is zero.
    in.skip(maxpos-in.getPosition());
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    // pos from prepareLength is passed to setLength only after the last field is written, which
    // pairs the length that xdrDecode reads with the fields in between. Any field added here must
    // go in the same place in xdrDecode.
    int pos = out.prepareLength();

    out.putBoolean(offline);
    out.putBoolean(extremeProtection);
    out.putInt(volumeHandle);
    raidLevel.xdrEncode(out);
    out.putLong(sectorOffset);
    out.putVariableOpaque(worldWideName);
    label.xdrEncode(out);
    out.putInt(blkSize);
    out.putLong(capacity);
    out.putInt(reconPriority);
    out.putInt(segmentSize);
    action.xdrEncode(out);
    cache.xdrEncode(out);
    mediaScan.xdrEncode(out);
    volumeRef.xdrEncode(out);
    status.xdrEncode(out);
    volumeGroupRef.xdrEncode(out);
    currentManager.xdrEncode(out);
    preferredManager.xdrEncode(out);
    perms.xdrEncode(out);
    out.putFixedOpaque(reserved1,4);

    out.setLength(pos);
  }

}
