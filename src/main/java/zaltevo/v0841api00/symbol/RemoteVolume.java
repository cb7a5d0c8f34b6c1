/*
 * Describes one volume on a remote array, with its names, references, label, state, capacity,
 * handle and permissions, and moves it as one length-prefixed XDR record. xdrEncode writes all
 * thirteen fields in a fixed order after a length word. xdrDecode reads them back in that same
 * order, stops at the first field the record length does not reach, and skips any bytes left past
 * the last field. Nested types decode into the objects the no-argument constructor creates, so
 * those fields must be non-null before xdrDecode runs.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteVolume implements XDRType, SYMbolAPIConstants {

	/**
	 * All five byte-array fields start null and are filled only by decoding or by their setters.
	 */
	private byte[] worldWideName;
	private RemoteVolRef remoteVolRef;
	private ControllerRef manager;
	private SAIdentifier remoteArrayId;
	private byte[] remoteNodeWWN;
	private byte[] remoteVolWWN;
	private UserAssignedLabel remoteVolUserLabel;
	private RemoteVolumeState remoteVolState;
	private long remoteVolCapacity;
	private int volumeHandle;
	private VolumePerms perms;
	/**
	 * Travels as a 12-byte fixed opaque with no length of its own, unlike reserved2, which is
	 * variable-length.
	 */
	private byte[] reserved1;
	private byte[] reserved2;
	
	public RemoteVolume() {
		super();
		remoteVolRef = new RemoteVolRef();
		manager = new ControllerRef();
		remoteArrayId = new SAIdentifier();
		remoteVolUserLabel = new UserAssignedLabel();
		remoteVolState = new RemoteVolumeState();
		perms = new VolumePerms();
	}

	/**
	 * Shallow copy: the arrays and nested objects are shared with rv, so changing one of them in
	 * place changes both objects.
	 */
	public RemoteVolume(RemoteVolume rv) {
		this.worldWideName = rv.worldWideName;
		this.remoteVolRef = rv.remoteVolRef;
		this.manager = rv.manager;
		this.remoteArrayId = rv.remoteArrayId;
		this.remoteNodeWWN = rv.remoteNodeWWN;
		this.remoteVolWWN = rv.remoteVolWWN;
		this.remoteVolUserLabel = rv.remoteVolUserLabel;
		this.remoteVolState = rv.remoteVolState;
		this.remoteVolCapacity = rv.remoteVolCapacity;
		this.volumeHandle = rv.volumeHandle;
		this.perms = rv.perms;
		this.reserved1 = rv.reserved1;
		this.reserved2 = rv.reserved2;
	}
	
	public ControllerRef getManager() {
		return manager;
	}

	public VolumePerms getPerms() {
		return perms;
	}

	public SAIdentifier getRemoteArrayId() {
		return remoteArrayId;
	}

	public byte[] getRemoteNodeWWN() {
		return remoteNodeWWN;
	}

	public long getRemoteVolCapacity() {
		return remoteVolCapacity;
	}

	public RemoteVolRef getRemoteVolRef() {
		return remoteVolRef;
	}

	public RemoteVolumeState getRemoteVolState() {
		return remoteVolState;
	}

	public UserAssignedLabel getRemoteVolUserLabel() {
		return remoteVolUserLabel;
	}

	public byte[] getRemoteVolWWN() {
		return remoteVolWWN;
	}

	public byte[] getReserved1() {
		return reserved1;
	}

	public byte[] getReserved2() {
		return reserved2;
	}

	public int getVolumeHandle() {
		return volumeHandle;
	}

	public byte[] getWorldWideName() {
		return worldWideName;
	}

	public void setManager(ControllerRef manager) {
		this.manager = manager;
	}

	public void setPerms(VolumePerms perms) {
		this.perms = perms;
	}

	public void setRemoteArrayId(SAIdentifier remoteArrayId) {
		this.remoteArrayId = remoteArrayId;
	}

	public void setRemoteNodeWWN(byte[] remoteNodeWWN) {
		this.remoteNodeWWN = remoteNodeWWN;
	}

	public void setRemoteVolCapacity(long remoteVolCapacity) {
		this.remoteVolCapacity = remoteVolCapacity;
	}

	public void setRemoteVolRef(RemoteVolRef remoteVolRef) {
		this.remoteVolRef = remoteVolRef;
	}

	public void setRemoteVolState(RemoteVolumeState remoteVolState) {
		this.remoteVolState = remoteVolState;
	}

	public void setRemoteVolUserLabel(UserAssignedLabel remoteVolUserLabel) {
		this.remoteVolUserLabel = remoteVolUserLabel;
	}

	public void setRemoteVolWWN(byte[] remoteVolWWN) {
		this.remoteVolWWN = remoteVolWWN;
	}

	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}

	public void setReserved2(byte[] reserved2) {
		this.reserved2 = reserved2;
	}

	public void setVolumeHandle(int volumeHandle) {
		this.volumeHandle = volumeHandle;
	}

	public void setWorldWideName(byte[] worldWideName) {
		this.worldWideName = worldWideName;
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrDecode(jrpc.XDRInputStream)
	 */
	public void xdrDecode(XDRInputStream is) throws RPCError {
		// The end is one past the record's last byte, measured after the length word has been
		// read.
		int end = is.getInt() + is.getPosition();
				
		// Each guard lets a shorter record stop early, and fields it does not reach keep their
		// defaults. For example, a record that ends after remoteVolState leaves the capacity and
		// the handle at 0.
		if (is.getPosition() < end)
			worldWideName = is.getVariableOpaque();
		if (is.getPosition() < end)
			remoteVolRef.xdrDecode(is);
		if (is.getPosition() < end)
			manager.xdrDecode(is);
		if (is.getPosition() < end)
			remoteArrayId.xdrDecode(is);
		if (is.getPosition() < end)
			remoteNodeWWN = is.getVariableOpaque();
		if (is.getPosition() < end)
			remoteVolWWN = is.getVariableOpaque();
		if (is.getPosition() < end)
			remoteVolUserLabel.xdrDecode(is);
		if (is.getPosition() < end)
			remoteVolState.xdrDecode(is);
		if (is.getPosition() < end)
			remoteVolCapacity = is.getLong();
		if (is.getPosition() < end)
			volumeHandle = is.getInt();
		if (is.getPosition() < end)
			perms.xdrDecode(is);
		// Reads exactly 12 bytes with no length prefix, matching putFixedOpaque(reserved1, 12) in
		// xdrEncode.
		if (is.getPosition() < end)
			reserved1 = is.getFixedOpaque(12);
		if (is.getPosition() < end)
			reserved2 = is.getVariableOpaque();

		// Skips any bytes the record holds after reserved2, so the caller's next read starts at
		// the next record.
		is.skip(end - is.getPosition());
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		// start marks the length word that setLength(start) completes once every field is written,
		// and xdrDecode depends on that length.
		int start = os.prepareLength();  // possible enhanced protocol extensions space

		// The write order here must match the read order in xdrDecode exactly, because moving a
		// field on either side misaligns every field after it.
		os.putVariableOpaque(worldWideName);
		remoteVolRef.xdrEncode(os);
		manager.xdrEncode(os);
		remoteArrayId.xdrEncode(os);
		os.putVariableOpaque(remoteNodeWWN);
		os.putVariableOpaque(remoteVolWWN);
		remoteVolUserLabel.xdrEncode(os);
		remoteVolState.xdrEncode(os);
		os.putLong(remoteVolCapacity);
		os.putInt(volumeHandle);
		perms.xdrEncode(os);
		os.putFixedOpaque(reserved1, 12);
		os.putVariableOpaque(reserved2);

		os.setLength(start);
	}
}
