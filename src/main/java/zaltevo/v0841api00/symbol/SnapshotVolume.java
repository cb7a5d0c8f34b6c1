/*
 * Holds the description of one snapshot volume, a sequence of byte arrays, nested XDR records,
 * ints, booleans and longs, and converts it to and from an XDR stream. xdrEncode writes every
 * field in declaration order inside a length-framed block; xdrDecode reads them back in the same
 * order, stops when the block's end is reached, and skips whatever lies past the last field it
 * knows. The two methods must stay in step: adding, removing or reordering a field on one side
 * shifts every later field on the other. Nested records come from field initializers so decode can
 * fill them in place.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotVolume
   implements XDRType, SYMbolAPIConstants
{
   /**
    * Carried as variable-length opaque data, so its byte count travels with it on the wire.
    */
   private byte worldWideName[];
   /**
    * Every nested record starts as a fresh instance because xdrDecode calls xdrDecode on the
    * existing object rather than creating one; a null set through a setter makes encode, and
    * decode if the block reaches that field, throw NullPointerException.
    */
   private SnapshotRef snapshotRef = new SnapshotRef();
   private UserAssignedLabel label = new UserAssignedLabel();
   private SnapshotStatus status = new SnapshotStatus();
   private SnapshotAction action = new SnapshotAction();
   private ControllerRef currentManager = new ControllerRef();
   private AbstractVolRef baseVolume = new AbstractVolRef();
   private LegacyVolRef repositoryVolume = new LegacyVolRef();
   private int fullWarnThreshold;
   private boolean overWarnThreshold;
   private boolean repositoryFull;
   private RepositoryFullPolicy  repFullPolicy = new RepositoryFullPolicy();
   private int rollbackPriority;
   private long extentStart;
   private long extentSize;
   private long snapshotTime;
   private VolumePerms perms = new VolumePerms();
   private boolean childrenInactive;
   private int volumeHandle;
   /**
    * Written as exactly four opaque bytes and read back as four, the last field in both
    * directions.
    */
   private byte reserved1[];

   public SnapshotVolume() { }

   /**
    * Copies field by field, but byte arrays and nested records are shared with the source rather
    * than duplicated, so a change made through one instance's nested record shows in the other;
    * only the primitive fields are independent.
    */
   public SnapshotVolume(SnapshotVolume other) {
      worldWideName = other.worldWideName;
      snapshotRef = other.snapshotRef;
      label = other.label;
      status = other.status;
      action = other.action;
      currentManager = other.currentManager;
      baseVolume = other.baseVolume;
      repositoryVolume = other.repositoryVolume;
      fullWarnThreshold = other.fullWarnThreshold;
      overWarnThreshold = other.overWarnThreshold;
      repositoryFull = other.repositoryFull;
      repFullPolicy = other.repFullPolicy;
      rollbackPriority = other.rollbackPriority;
      extentStart = other.extentStart;
      extentSize = other.extentSize;
      snapshotTime = other.snapshotTime;
      perms = other.perms;
      childrenInactive = other.childrenInactive;
      volumeHandle = other.volumeHandle;
      reserved1 = other.reserved1;
   }

   public SnapshotAction getAction() {
      return action;
   }

   public AbstractVolRef getBaseVolume() {
      return baseVolume;
   }

   public boolean getChildrenInactive() {
      return childrenInactive;
   }

   public ControllerRef getCurrentManager() {
      return currentManager;
   }

   public long getExtentSize() {
      return extentSize;
   }

   public long getExtentStart() {
      return extentStart;
   }

   public int getFullWarnThreshold() {
      return fullWarnThreshold;
   }

   public UserAssignedLabel getLabel() {
      return label;
   }

   public boolean getOverWarnThreshold() {
      return overWarnThreshold;
   }

   public VolumePerms getPerms() {
      return perms;
   }

   public RepositoryFullPolicy getRepFullPolicy() {
      return repFullPolicy;
   }

   public boolean getRepositoryFull() {
      return repositoryFull;
   }

   public LegacyVolRef getRepositoryVolume() {
      return repositoryVolume;
   }

   public byte[] getReserved1() {
      return reserved1;
   }

   public int getRollbackPriority() {
      return rollbackPriority;
   }

   public SnapshotRef getSnapshotRef() {
      return snapshotRef;
   }

   public long getSnapshotTime() {
      return snapshotTime;
   }

   public SnapshotStatus getStatus() {
      return status;
   }

   public int getVolumeHandle() {
      return volumeHandle;
   }

   public byte[] getWorldWideName() {
      return worldWideName;
   }

   public void setAction(SnapshotAction other) {
      action = other;
   }

   public void setBaseVolume(AbstractVolRef other) {
      baseVolume = other;
   }

   public void setChildrenInactive(boolean other) {
      childrenInactive = other;
   }

   public void setCurrentManager(ControllerRef other) {
      currentManager = other;
   }

   public void setExtentSize(long other) {
      extentSize = other;
   }

   public void setExtentStart(long other) {
      extentStart = other;
   }

   public void setFullWarnThreshold(int other) {
      fullWarnThreshold = other;
   }

   public void setLabel(UserAssignedLabel other) {
      label = other;
   }

   public void setOverWarnThreshold(boolean other) {
      overWarnThreshold = other;
   }

   public void setPerms(VolumePerms other) {
      perms = other;
   }

   public void setRepFullPolicy(RepositoryFullPolicy other) {
      repFullPolicy = other;
   }

   public void setRepositoryFull(boolean other) {
      repositoryFull = other;
   }

   public void setRepositoryVolume(LegacyVolRef other) {
      repositoryVolume = other;
   }

   public void setReserved1(byte other[]) {
      reserved1 = other;
   }

   public void setRollbackPriority(int other) {
      rollbackPriority = other;
   }

   public void setSnapshotRef(SnapshotRef other) {
      snapshotRef = other;
   }

   public void setSnapshotTime(long other) {
      snapshotTime = other;
   }

   public void setStatus(SnapshotStatus other) {
      status = other;
   }

   public void setVolumeHandle(int other) {
      volumeHandle = other;
   }

   public void setWorldWideName(byte other[]) {
      worldWideName = other;
   }

   /**
    * The length word is added to the position just after it to get the block's absolute end; each
    * field below is read only while the position is under that end. With the end at 200 and the
    * position reaching 200 right after snapshotTime, perms, childrenInactive, volumeHandle and
    * reserved1 are not read and skip receives 0.
    */
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int xdrSize = xdr.getInt() + xdr.getPosition();

      // Fields the block does not reach keep what they held before the call, so decoding into a
      // reused instance can leave values from a previous record in its later fields.
      if (xdr.getPosition() < xdrSize) {
         worldWideName = xdr.getVariableOpaque();
      }
      if (xdr.getPosition() < xdrSize) {
         snapshotRef.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         label.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         status.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         action.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         currentManager.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         baseVolume.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         repositoryVolume.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         fullWarnThreshold = xdr.getInt();
      }
      if (xdr.getPosition() < xdrSize) {
         overWarnThreshold = xdr.getBoolean();
      }
      if (xdr.getPosition() < xdrSize) {
         repositoryFull = xdr.getBoolean();
      }
      if (xdr.getPosition() < xdrSize) {
         repFullPolicy.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         rollbackPriority = xdr.getInt();
      }
      if (xdr.getPosition() < xdrSize) {
         extentStart = xdr.getLong();
      }
      if (xdr.getPosition() < xdrSize) {
         extentSize = xdr.getLong();
      }
      if (xdr.getPosition() < xdrSize) {
         snapshotTime = xdr.getLong();
      }
      if (xdr.getPosition() < xdrSize) {
         perms.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         childrenInactive = xdr.getBoolean();
      }
      if (xdr.getPosition() < xdrSize) {
         volumeHandle = xdr.getInt();
      }
      if (xdr.getPosition() < xdrSize) {
         reserved1 = xdr.getFixedOpaque(4);
      }
      // Moves the stream to the block's end whatever was read, so a record carrying extra fields
      // after reserved1 still leaves the stream at the start of the next item.
      xdr.skip(xdrSize - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      // The position recorded here is passed to setLength once reserved1 is written, bracketing
      // exactly the fields that xdrDecode measures with its leading length word; any field added
      // must go between these two calls.
      int xdrlpos = xdr.prepareLength();

      // Unlike decode, encode has no presence checks: every field is written, so the block always
      // holds the complete list in the order decode reads it.
      xdr.putVariableOpaque(worldWideName);
      snapshotRef.xdrEncode(xdr);
      label.xdrEncode(xdr);
      status.xdrEncode(xdr);
      action.xdrEncode(xdr);
      currentManager.xdrEncode(xdr);
      baseVolume.xdrEncode(xdr);
      repositoryVolume.xdrEncode(xdr);
      xdr.putInt(fullWarnThreshold);
      xdr.putBoolean(overWarnThreshold);
      xdr.putBoolean(repositoryFull);
      repFullPolicy.xdrEncode(xdr);
      xdr.putInt(rollbackPriority);
      xdr.putLong(extentStart);
      xdr.putLong(extentSize);
      xdr.putLong(snapshotTime);
      perms.xdrEncode(xdr);
      xdr.putBoolean(childrenInactive);
      xdr.putInt(volumeHandle);
      xdr.putFixedOpaque(reserved1, 4);
      xdr.setLength(xdrlpos);
   }
}
