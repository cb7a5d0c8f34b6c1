/*
 * Bundles a host's behaviour flags, three char-sized settings, a port type label, a restricted-LUN
 * limit and four reserved bytes, and serialises them as one length-prefixed XDR record. xdrEncode
 * always writes every field in declaration order; xdrDecode reads the same order but stops at the
 * record's declared end, so a shorter record leaves trailing fields as they were. The copy
 * constructor and accessors pass references, so the label object and the reserved array may be
 * shared between instances. hostPortType must be non-null whenever either XDR method runs.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostSpecificValues implements XDRType, SYMbolAPIConstants {
	/**
	 * Booleans from here through autoLUNTransfer are each written with putBoolean in exactly this
	 * declaration order, which xdrDecode mirrors; reordering fields here means reordering both
	 * methods.
	 */
	private boolean		waitForDownload;

	private boolean		notReadySenseForQuiescenceInProgress;

	private boolean		notReadySenseForQuiescenceInProgress2;

	private boolean		checkConditionForVendorUniqueUAConditions;

	private boolean		reportDeferredErrors;

	private boolean		ignoreForceUnitAccess;

	private boolean		ignoreWriteCacheDisable;

	private boolean		allowReservationOnUnownedLUNs;

	private boolean		worldWideNameInStandardInquiry;

	private boolean		propagateHostBusResets;

	private boolean		reportSCCDeviceEnable;

	private boolean		conditionalFCLogout;

	private boolean		forceSCSI2;

	private boolean		reportUnconfiguredLUNs;

	private boolean		ignoreSyncCache;

	private boolean		ignoreUTMLunOwnership;

	private boolean		reportLUNPreferredPathInStandardInquiry;

	private boolean		autoLUNTransfer;

	/**
	 * The three char fields travel through putChar and getChar, sitting between autoLUNTransfer
	 * and retainLogins on the wire.
	 */
	private char		inquiryUnconfiguredDeviceType;

	private char		inquiryUnownedDeviceType;

	private char		unownedBlock0Read;

	private boolean		retainLogins;

	/**
	 * Encoded in place through its own xdrEncode and xdrDecode; the no-argument constructor
	 * creates it so decoding has an object to fill.
	 */
	private UserAssignedLabel		hostPortType;

	/**
	 * Sent as a plain XDR int; neither the setter nor xdrDecode checks its range.
	 */
	private int					maxRestrictedLUNs;

	/**
	 * Always written and read as exactly four fixed opaque bytes; stays null until set or decoded.
	 */
	private byte[]		reserved1;


	/**
	 * Only hostPortType is allocated; reserved1 starts null, and every other field takes the Java
	 * default of false, zero or the zero char.
	 */
	public HostSpecificValues() {
		hostPortType = new UserAssignedLabel();
	}


	/**
	 * Field-by-field copy; hostPortType and reserved1 are copied by reference, so the copy and the
	 * source share the same label object and array.
	 */
	public HostSpecificValues(HostSpecificValues o) {
		waitForDownload = o.waitForDownload;
		notReadySenseForQuiescenceInProgress = 
				o.notReadySenseForQuiescenceInProgress;
		notReadySenseForQuiescenceInProgress2 =
					o.notReadySenseForQuiescenceInProgress2;
		checkConditionForVendorUniqueUAConditions =
					o.checkConditionForVendorUniqueUAConditions;
		reportDeferredErrors = o.reportDeferredErrors;
		ignoreForceUnitAccess = o.ignoreForceUnitAccess;
		ignoreWriteCacheDisable = o.ignoreWriteCacheDisable;
		allowReservationOnUnownedLUNs = o.allowReservationOnUnownedLUNs;
		worldWideNameInStandardInquiry = o.worldWideNameInStandardInquiry;
		propagateHostBusResets = o.propagateHostBusResets;
		reportSCCDeviceEnable = o.reportSCCDeviceEnable;
		conditionalFCLogout = o.conditionalFCLogout;
		forceSCSI2 = o.forceSCSI2;
		reportUnconfiguredLUNs = o.reportUnconfiguredLUNs;
		ignoreSyncCache = o.ignoreSyncCache;
		ignoreUTMLunOwnership = o.ignoreUTMLunOwnership;
		reportLUNPreferredPathInStandardInquiry = 
					o.reportLUNPreferredPathInStandardInquiry;
		autoLUNTransfer = o.autoLUNTransfer;
		inquiryUnconfiguredDeviceType = o.inquiryUnconfiguredDeviceType;
		inquiryUnownedDeviceType = o.inquiryUnownedDeviceType;
		unownedBlock0Read = o.unownedBlock0Read;
		retainLogins = o.retainLogins;
		hostPortType = o.hostPortType;
		maxRestrictedLUNs = o.maxRestrictedLUNs;
		reserved1 = o.reserved1;
	}


	public boolean getAllowReservationOnUnownedLUNs() {
		return allowReservationOnUnownedLUNs;
	}


	public boolean getAutoLUNTransfer() {
		return autoLUNTransfer;
	}


	public boolean getCheckConditionForVendorUniqueUAConditions() {
		return checkConditionForVendorUniqueUAConditions;
	}


	public boolean getConditionalFCLogout() {
		return conditionalFCLogout;
	}


	public boolean getForceSCSI2() {
		return forceSCSI2;
	}


	/**
	 * Returns the live label, not a copy; changes made through it are what the next xdrEncode
	 * writes.
	 */
	public UserAssignedLabel getHostPortType() {
		return hostPortType;
	}


	public boolean getIgnoreForceUnitAccess() {
		return ignoreForceUnitAccess;
	}


	public boolean getIgnoreSyncCache() {
		return ignoreSyncCache;
	}


	public boolean getIgnoreUTMLunOwnership() {
		return ignoreUTMLunOwnership;
	}


	public boolean getIgnoreWriteCacheDisable() {
		return ignoreWriteCacheDisable;
	}


	/**
	 * Returns whatever char was last set or decoded; no mapping is applied to it here.
	 */
	public char getInquiryUnconfiguredDeviceType() {
		return inquiryUnconfiguredDeviceType;
	}


	public char getInquiryUnownedDeviceType() {
		return inquiryUnownedDeviceType;
	}


	public int getMaxRestrictedLUNs() {
		return maxRestrictedLUNs;
	}


	public boolean getNotReadySenseForQuiescenceInProgress() {
		return notReadySenseForQuiescenceInProgress;
	}


	public boolean getNotReadySenseForQuiescenceInProgress2() {
		return notReadySenseForQuiescenceInProgress2;
	}


	public boolean getPropagateHostBusResets() {
		return propagateHostBusResets;
	}


	public boolean getReportDeferredErrors() {
		return reportDeferredErrors;
	}


	public boolean getReportLUNPreferredPathInStandardInquiry() {
		return reportLUNPreferredPathInStandardInquiry;
	}


	public boolean getReportSCCDeviceEnable() {
		return reportSCCDeviceEnable;
	}


	public boolean getReportUnconfiguredLUNs() {
		return reportUnconfiguredLUNs;
	}


	/**
	 * Returns the array itself; edits to it change what xdrEncode writes in the four reserved
	 * bytes.
	 */
	public byte[] getReserved1() {
		return reserved1;
	}


	public boolean getRetainLogins() {
		return retainLogins;
	}


	public char getUnownedBlock0Read() {
		return unownedBlock0Read;
	}


	public boolean getWaitForDownload() {
		return waitForDownload;
	}


	public boolean getWorldWideNameInStandardInquiry() {
		return worldWideNameInStandardInquiry;
	}


	public void setAllowReservationOnUnownedLUNs(boolean allowReservationOnUnownedLUNs) {
		this.allowReservationOnUnownedLUNs = allowReservationOnUnownedLUNs;
	}


	public void setAutoLUNTransfer(boolean autoLUNTransfer) {
		this.autoLUNTransfer = autoLUNTransfer;
	}


	public void setCheckConditionForVendorUniqueUAConditions(
				boolean checkConditionForVendorUniqueUAConditions) {
		this.checkConditionForVendorUniqueUAConditions = 
					checkConditionForVendorUniqueUAConditions;
	}


	public void setConditionalFCLogout(boolean conditionalFCLogout) {
		this.conditionalFCLogout = conditionalFCLogout;
	}


	public void setForceSCSI2(boolean forceSCSI2) {
		this.forceSCSI2 = forceSCSI2;
	}


	/**
	 * Setting null here makes both xdrEncode and xdrDecode throw a NullPointerException, since
	 * each calls a method on the label without a check.
	 */
	public void setHostPortType(UserAssignedLabel hostPortType) {
		this.hostPortType = hostPortType;
	}


	public void setIgnoreForceUnitAccess(boolean ignoreForceUnitAccess) {
		this.ignoreForceUnitAccess = ignoreForceUnitAccess;
	}


	public void setIgnoreSyncCache(boolean ignoreSyncCache) {
		this.ignoreSyncCache = ignoreSyncCache;
	}


	public void setIgnoreUTMLunOwnership(boolean ignoreUTMLunOwnership) {
		this.ignoreUTMLunOwnership = ignoreUTMLunOwnership;
	}


	public void setIgnoreWriteCacheDisable(boolean ignoreWriteCacheDisable) {
		this.ignoreWriteCacheDisable = ignoreWriteCacheDisable;
	}


	public void setInquiryUnconfiguredDeviceType(char inquiryUnconfiguredDeviceType) {
		this.inquiryUnconfiguredDeviceType = inquiryUnconfiguredDeviceType;
	}


	public void setInquiryUnownedDeviceType(char inquiryUnownedDeviceType) {
		this.inquiryUnownedDeviceType = inquiryUnownedDeviceType;
	}


	/**
	 * Any int is accepted, including negatives; nothing here bounds it.
	 */
	public void setMaxRestrictedLUNs(int maxRestrictedLUNs) {
		this.maxRestrictedLUNs = maxRestrictedLUNs;
	}


	public void setNotReadySenseForQuiescenceInProgress(boolean notReadySenseForQuiescenceInProgress) {
		this.notReadySenseForQuiescenceInProgress = 
					notReadySenseForQuiescenceInProgress;
	}


	public void setNotReadySenseForQuiescenceInProgress2(boolean notReadySenseForQuiescenceInProgress2) {
		this.notReadySenseForQuiescenceInProgress2 = 
					notReadySenseForQuiescenceInProgress2;
	}


	public void setPropagateHostBusResets(boolean propagateHostBusResets) {
		this.propagateHostBusResets = propagateHostBusResets;
	}


	public void setReportDeferredErrors(boolean reportDeferredErrors) {
		this.reportDeferredErrors = reportDeferredErrors;
	}


	public void setReportLUNPreferredPathInStandardInquiry(boolean reportLUNPreferredPathInStandardInquiry) {
		this.reportLUNPreferredPathInStandardInquiry = 
					reportLUNPreferredPathInStandardInquiry;
	}


	public void setReportSCCDeviceEnable(boolean reportSCCDeviceEnable) {
		this.reportSCCDeviceEnable = reportSCCDeviceEnable;
	}


	public void setReportUnconfiguredLUNs(boolean reportUnconfiguredLUNs) {
		this.reportUnconfiguredLUNs = reportUnconfiguredLUNs;
	}


	/**
	 * The array is stored as given; xdrEncode writes it as a fixed four-byte opaque.
	 */
	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}


	public void setRetainLogins(boolean retainLogins) {
		this.retainLogins = retainLogins;
	}


	/**
	 * Stored as a char and sent with putChar, like the two inquiry device-type fields.
	 */
	public void setUnownedBlock0Read(char unownedBlock0Read) {
		this.unownedBlock0Read = unownedBlock0Read;
	}


	public void setWaitForDownload(boolean waitForDownload) {
		this.waitForDownload = waitForDownload;
	}


	public void setWorldWideNameInStandardInquiry(boolean worldWideNameInStandardInquiry) {
		this.worldWideNameInStandardInquiry = worldWideNameInStandardInquiry;
	}


	/**
	 * Reads the length prefix, then each field in encode order while the position is before the
	 * record end; for example a record whose length covers only the first eighteen booleans (72
	 * bytes at four bytes per XDR boolean) updates through autoLUNTransfer and leaves the char
	 * fields, label, limit and reserved bytes as they were.
	 */
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int sLen = xdr.getInt();
		// iEnd is the declared length added to the position just after the length word.
		int iEnd = sLen + xdr.getPosition();
		if (xdr.getPosition() < iEnd) {
			waitForDownload = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			notReadySenseForQuiescenceInProgress = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			notReadySenseForQuiescenceInProgress2 = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			checkConditionForVendorUniqueUAConditions = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			reportDeferredErrors = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			ignoreForceUnitAccess = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			ignoreWriteCacheDisable = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			allowReservationOnUnownedLUNs = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			worldWideNameInStandardInquiry = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			propagateHostBusResets = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			reportSCCDeviceEnable = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			conditionalFCLogout = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			forceSCSI2 = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			reportUnconfiguredLUNs = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			ignoreSyncCache = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			ignoreUTMLunOwnership = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			reportLUNPreferredPathInStandardInquiry = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			autoLUNTransfer = xdr.getBoolean();
		}
		if (xdr.getPosition() < iEnd) {
			inquiryUnconfiguredDeviceType = xdr.getChar();
		}
		if (xdr.getPosition() < iEnd) {
			inquiryUnownedDeviceType = xdr.getChar();
		}
		if (xdr.getPosition() < iEnd) {
			unownedBlock0Read = xdr.getChar();
		}
		if (xdr.getPosition() < iEnd) {
			retainLogins = xdr.getBoolean();
		}
		// The nested decode may consume any number of bytes, which is why every later check
		// re-reads the position rather than counting.
		if (xdr.getPosition() < iEnd) {
			hostPortType.xdrDecode(xdr);
		}
		if (xdr.getPosition() < iEnd) {
			maxRestrictedLUNs = xdr.getInt();
		}
		if (xdr.getPosition() < iEnd) {
			// Reads exactly four bytes, matching the four that xdrEncode writes with
			// putFixedOpaque.
			reserved1 = xdr.getFixedOpaque(4);
		}
		// Moves past any bytes the sender wrote after the known fields, so the stream lands on
		// iEnd and the next record starts where expected; this is zero when every byte was
		// consumed.
		xdr.skip(iEnd - xdr.getPosition());
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		// sLen is the marker from prepareLength; it is passed to setLength once every field is
		// written, so the length prefix that xdrDecode reads covers exactly these fields.
		int sLen = xdr.prepareLength();
		xdr.putBoolean(waitForDownload);
		xdr.putBoolean(notReadySenseForQuiescenceInProgress);
		xdr.putBoolean(notReadySenseForQuiescenceInProgress2);
		xdr.putBoolean(checkConditionForVendorUniqueUAConditions);
		xdr.putBoolean(reportDeferredErrors);
		xdr.putBoolean(ignoreForceUnitAccess);
		xdr.putBoolean(ignoreWriteCacheDisable);
		xdr.putBoolean(allowReservationOnUnownedLUNs);
		xdr.putBoolean(worldWideNameInStandardInquiry);
		xdr.putBoolean(propagateHostBusResets);
		xdr.putBoolean(reportSCCDeviceEnable);
		xdr.putBoolean(conditionalFCLogout);
		xdr.putBoolean(forceSCSI2);
		xdr.putBoolean(reportUnconfiguredLUNs);
		xdr.putBoolean(ignoreSyncCache);
		xdr.putBoolean(ignoreUTMLunOwnership);
		xdr.putBoolean(reportLUNPreferredPathInStandardInquiry);
		xdr.putBoolean(autoLUNTransfer);
		xdr.putChar(inquiryUnconfiguredDeviceType);
		xdr.putChar(inquiryUnownedDeviceType);
		xdr.putChar(unownedBlock0Read);
		xdr.putBoolean(retainLogins);
		// The nested label is written inside this record, so its bytes count toward the enclosing
		// length.
		hostPortType.xdrEncode(xdr);
		xdr.putInt(maxRestrictedLUNs);
		xdr.putFixedOpaque(reserved1, 4);
		xdr.setLength(sLen);
	}
}
