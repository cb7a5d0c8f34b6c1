/*
 * Holds the attributes of one ESM component and moves them through a length-prefixed XDR record.
 * xdrEncode writes every field in a fixed order, and xdrDecode reads them back in that same order,
 * checking before each field that the record still has bytes left. Nested types such as
 * ComponentRef, Location and ESMInterfaceTypeData encode themselves, so this class only fixes
 * their position in the sequence. Any bytes after the last field are skipped, which keeps the
 * stream aligned for the next value.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Esm implements XDRType, SYMbolAPIConstants {
    private InterfaceSpeed currentSpeed = new InterfaceSpeed();

    private ESMInterfaceTypeData esmInterfaceData = new ESMInterfaceTypeData();

    private ComponentRef esmRef = new ComponentRef();

    private String fruType;

    private String manufacturer;

    /**
     * Carried as a 64-bit XDR value; this class stores it without interpreting it.
     */
    private long manufacturerDate;

    private InterfaceSpeed maxSpeed = new InterfaceSpeed();

    private boolean nonRedundantAccess;

    private String partNumber;

    private Location physicalLocation = new Location();

    private String productID;

    /**
     * Encoded as exactly 8 opaque bytes with no length prefix on the wire, as XDR fixed opaque
     * data is.
     */
    private byte[] reserved1;

    /**
     * Encoded with its own length prefix, so it can hold any number of bytes.
     */
    private byte[] reserved2;

    private String serialNumber;

    private String softwareVersion;

    private ESMStatus status = new ESMStatus();

    private int workingChannel;

    public Esm() {
    }

    /**
     * Copies references only, so the nested objects and arrays are shared with the source; a
     * change made to one instance's status object or reserved bytes is seen through the other.
     */
    public Esm(Esm o) {
        this.currentSpeed = o.currentSpeed;
        this.esmInterfaceData = o.esmInterfaceData;
        this.esmRef = o.esmRef;
        this.fruType = o.fruType;
        this.manufacturer = o.manufacturer;
        this.manufacturerDate = o.manufacturerDate;
        this.maxSpeed = o.maxSpeed;
        this.nonRedundantAccess = o.nonRedundantAccess;
        this.partNumber = o.partNumber;
        this.physicalLocation = o.physicalLocation;
        this.productID = o.productID;
        this.reserved1 = o.reserved1;
        this.reserved2 = o.reserved2;
        this.serialNumber = o.serialNumber;
        this.softwareVersion = o.softwareVersion;
        this.status = o.status;
        this.workingChannel = o.workingChannel;
    }

    public InterfaceSpeed getCurrentSpeed() {
        return currentSpeed;
    }

    public ESMInterfaceTypeData getEsmInterfaceData() {
        return esmInterfaceData;
    }

    public ComponentRef getEsmRef() {
        return esmRef;
    }

    public String getFruType() {
        return fruType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public long getManufacturerDate() {
        return manufacturerDate;
    }

    public InterfaceSpeed getMaxSpeed() {
        return maxSpeed;
    }

    public boolean getNonRedundantAccess() {
        return nonRedundantAccess;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public Location getPhysicalLocation() {
        return physicalLocation;
    }

    public String getProductID() {
        return productID;
    }

    public byte[] getReserved1() {
        return reserved1;
    }

    public byte[] getReserved2() {
        return reserved2;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public ESMStatus getStatus() {
        return status;
    }

    public int getWorkingChannel() {
        return workingChannel;
    }

    public void setCurrentSpeed(InterfaceSpeed m) {
        currentSpeed = m;
    }

    public void setEsmInterfaceData(ESMInterfaceTypeData m) {
        esmInterfaceData = m;
    }

    public void setEsmRef(ComponentRef m) {
        esmRef = m;
    }

    public void setFruType(String m) {
        fruType = m;
    }

    public void setManufacturer(String m) {
        manufacturer = m;
    }

    public void setManufacturerDate(long m) {
        manufacturerDate = m;
    }

    public void setMaxSpeed(InterfaceSpeed m) {
        maxSpeed = m;
    }

    public void setNonRedundantAccess(boolean m) {
        nonRedundantAccess = m;
    }

    public void setPartNumber(String m) {
        partNumber = m;
    }

    public void setPhysicalLocation(Location m) {
        physicalLocation = m;
    }

    public void setProductID(String m) {
        productID = m;
    }

    public void setReserved1(byte[] m) {
        reserved1 = m;
    }

    public void setReserved2(byte[] m) {
        reserved2 = m;
    }

    public void setSerialNumber(String m) {
        serialNumber = m;
    }

    public void setSoftwareVersion(String m) {
        softwareVersion = m;
    }

    public void setStatus(ESMStatus m) {
        status = m;
    }

    public void setWorkingChannel(int m) {
        workingChannel = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        // end is the position just past the body, because the leading int counts the body bytes
        // and is added to the position after that int has been read.
        int end = xdr.getInt() + xdr.getPosition();

        // Each guard stops decoding once the body is used up, so a shorter record leaves the later
        // fields with their prior values. For example, a body that ends after softwareVersion
        // leaves esmInterfaceData, productID, workingChannel, both speeds and both reserved fields
        // unchanged.
        if (xdr.getPosition() < end) esmRef.xdrDecode(xdr);
        if (xdr.getPosition() < end) status.xdrDecode(xdr);
        if (xdr.getPosition() < end) physicalLocation.xdrDecode(xdr);
        if (xdr.getPosition() < end) nonRedundantAccess = xdr.getBoolean();
        if (xdr.getPosition() < end) partNumber = xdr.getString();
        if (xdr.getPosition() < end) serialNumber = xdr.getString();
        if (xdr.getPosition() < end) manufacturerDate = xdr.getLong();
        if (xdr.getPosition() < end) manufacturer = xdr.getString();
        if (xdr.getPosition() < end) fruType = xdr.getString();
        if (xdr.getPosition() < end) softwareVersion = xdr.getString();
        if (xdr.getPosition() < end) esmInterfaceData.xdrDecode(xdr);
        if (xdr.getPosition() < end) productID = xdr.getString();
        if (xdr.getPosition() < end) workingChannel = xdr.getInt();
        if (xdr.getPosition() < end) currentSpeed.xdrDecode(xdr);
        if (xdr.getPosition() < end) maxSpeed.xdrDecode(xdr);
        // The fixed size 8 must match the putFixedOpaque call in xdrEncode, or reserved2 would be
        // read from the wrong offset.
        if (xdr.getPosition() < end) reserved1 = xdr.getFixedOpaque(8);
        if (xdr.getPosition() < end) reserved2 = xdr.getVariableOpaque();
        // Skips any bytes after the last known field, so a longer record still leaves the stream
        // at the next value; when decoding used exactly the body, the count is 0.
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        // The holder returned here goes to setLength after all fields are written, so the byte
        // count that decode reads first covers exactly this body.
        int fholder = xdr.prepareLength();

        // The write order must mirror xdrDecode field for field, since the record has no field
        // tags; reordering here without changing decode misreads every field that follows.
        esmRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.putBoolean(nonRedundantAccess);
        xdr.putString(partNumber);
        xdr.putString(serialNumber);
        xdr.putLong(manufacturerDate);
        xdr.putString(manufacturer);
        xdr.putString(fruType);
        xdr.putString(softwareVersion);
        esmInterfaceData.xdrEncode(xdr);
        xdr.putString(productID);
        xdr.putInt(workingChannel);
        currentSpeed.xdrEncode(xdr);
        maxSpeed.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 8);
        xdr.putVariableOpaque(reserved2);

        xdr.setLength(fholder);
    }
}
