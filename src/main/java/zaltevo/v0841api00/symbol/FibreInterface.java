/*
 * Describes one fibre data port and moves it to and from an XDR stream. The port's data covers
 * addressing, names, topology, part, revision, miswire and degraded flags, link status and speed
 * settings. Decoding reads a length prefix, then reads each field in declaration order only while
 * the position is still before the record's end. A shorter record leaves later fields untouched,
 * and a longer one has its unknown tail skipped. Encoding writes every field in the same order and
 * then sets the length, and the two orders must stay aligned for a round trip to work.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FibreInterface implements XDRType, SYMbolAPIConstants {

    private int        channel;         /* which fibre data port? */

    private int        loopID;
    private int        speed;
    private int        hardAddress;
    private byte[]     nodeName;
    private byte[]     portName;
    private byte[]     portId;
    /**
     * Created up front because xdrDecode decodes into these nested objects in place rather than
     * replacing them; setting one to null makes decoding or encoding it throw a
     * NullPointerException.
     */
    private FibreTopologyType topology         = new FibreTopologyType();
    private String     part;
    private int        revision;
    private boolean    chanMiswire;
    private boolean    esmMiswire;
    private LinkStatus linkStatus      = new LinkStatus();
    private boolean    isDegraded;
    private SpeedControl speedControl     = new SpeedControl();
    private int        maxSpeed;
    private boolean    speedNegError;
    private byte[]     reserved1;
    private byte[]     reserved2;

    public FibreInterface() {
    }

    /**
     * The copy shares the byte arrays and the topology, link status and speed control objects with
     * the source, so a change made to one of those through either instance is seen by both.
     */
    public FibreInterface(FibreInterface that) {
        this.channel       = that.channel;

        this.loopID        = that.loopID;
        this.speed         = that.speed;
        this.hardAddress   = that.hardAddress;
        this.nodeName      = that.nodeName;
        this.portName      = that.portName;
        this.portId        = that.portId;
        this.topology      = that.topology;
        this.part          = that.part;
        this.revision      = that.revision;
        this.chanMiswire   = that.chanMiswire;
        this.esmMiswire    = that.esmMiswire;
        this.linkStatus    = that.linkStatus;
        this.isDegraded    = that.isDegraded;
        this.speedControl  = that.speedControl;
        this.maxSpeed      = that.maxSpeed;
        this.speedNegError = that.speedNegError;
        this.reserved1     = that.reserved1;
        this.reserved2     = that.reserved2;
    }

    public boolean getChanMiswire() {
        return chanMiswire;
    }

    public int getChannel() {
        return channel;
    }

    public boolean getEsmMiswire() {
        return esmMiswire;
    }

    public int getHardAddress() {
        return hardAddress;
    }

    public boolean getIsDegraded() {
        return isDegraded;
    }

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public int getLoopID() {
        return loopID;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public byte[] getNodeName() {
        return nodeName;
    }

    public String getPart() {
        return part;
    }

    public byte[] getPortId() {
        return portId;
    }

    public byte[] getPortName() {
        return portName;
    }

    public byte[] getReserved1() {
        return reserved1;
    }

    public byte[] getReserved2() {
        return reserved2;
    }

    public int getRevision() {
        return revision;
    }

    public int getSpeed() {
        return speed;
    }

    public SpeedControl getSpeedControl() {
        return speedControl;
    }

    public boolean getSpeedNegError() {
        return speedNegError;
    }

    public FibreTopologyType getTopology() {
        return topology;
    }

    public void setChanMiswire(boolean chanMiswire) {
        this.chanMiswire = chanMiswire;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEsmMiswire(boolean esmMiswire) {
        this.esmMiswire = esmMiswire;
    }

    public void setHardAddress(int hardAddress) {
        this.hardAddress = hardAddress;
    }

    public void setIsDegraded(boolean isDegraded) {
        this.isDegraded = isDegraded;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setLoopID(int loopID) {
        this.loopID = loopID;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNodeName(byte[] nodeName) {
        this.nodeName = nodeName;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPortId(byte[] portId) {
        this.portId = portId;
    }

    public void setPortName(byte[] portName) {
        this.portName = portName;
    }

    public void setReserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSpeedControl(SpeedControl speedControl) {
        this.speedControl = speedControl;
    }

    public void setSpeedNegError(boolean speedNegError) {
        this.speedNegError = speedNegError;
    }

    public void setTopology(FibreTopologyType topology) {
        this.topology = topology;
    }

    public void xdrDecode(XDRInputStream xdis) throws RPCError {
        // End of this record as an absolute position: the length prefix plus the position just
        // after reading it.
        int tlen = xdis.getInt() + xdis.getPosition();

        // Each guard stops reading once the record's end is reached, leaving any remaining fields
        // at their earlier values, which for a new instance are zero, false or null.
        if ( xdis.getPosition() < tlen) { channel       = xdis.getInt(); }

        if ( xdis.getPosition() < tlen) { loopID        = xdis.getInt(); }
        if ( xdis.getPosition() < tlen) { speed         = xdis.getInt(); }
        if ( xdis.getPosition() < tlen) { hardAddress   = xdis.getInt(); }
        // Fixed opaque fields carry no length of their own, so these sizes must match the ones in
        // xdrEncode exactly.
        if ( xdis.getPosition() < tlen) { nodeName      = xdis.getFixedOpaque(8); }
        if ( xdis.getPosition() < tlen) { portName      = xdis.getFixedOpaque(8); }
        // Under XDR rules these three bytes are padded to four on the wire, so the position
        // advances by four.
        if ( xdis.getPosition() < tlen) { portId        = xdis.getFixedOpaque(3); }
        // Decodes into the existing topology object, which reads one bare int with no length
        // prefix of its own.
        if ( xdis.getPosition() < tlen) { topology.xdrDecode(xdis); }
        if ( xdis.getPosition() < tlen) { part          = xdis.getString(); }
        if ( xdis.getPosition() < tlen) { revision      = xdis.getInt(); }
        if ( xdis.getPosition() < tlen) { chanMiswire   = xdis.getBoolean(); }
        if ( xdis.getPosition() < tlen) { esmMiswire    = xdis.getBoolean(); }
        if ( xdis.getPosition() < tlen) { linkStatus.xdrDecode(xdis); }
        if ( xdis.getPosition() < tlen) { isDegraded    = xdis.getBoolean(); }
        if ( xdis.getPosition() < tlen) { speedControl.xdrDecode(xdis); }
        if ( xdis.getPosition() < tlen) { maxSpeed = xdis.getInt(); }
        if ( xdis.getPosition() < tlen) { speedNegError = xdis.getBoolean(); }
        if ( xdis.getPosition() < tlen) { reserved1     = xdis.getFixedOpaque(12); }
        // Unlike reserved1, this opaque is preceded by its own length, so its size can vary
        // between records.
        if ( xdis.getPosition() < tlen) { reserved2     = xdis.getVariableOpaque(); }
        // Skips any bytes beyond the fields read here, so a sender with extra trailing fields
        // still leaves the stream at the start of the next item.
        xdis.skip(tlen - xdis.getPosition());
    }

    public void xdrEncode(XDROutputStream xdos) throws RPCError {
        // The value from prepareLength is handed back to setLength after all fields are written,
        // so the prefix can reflect the size of what was written.
        int len = xdos.prepareLength();

        xdos.putInt(channel);

        xdos.putInt(loopID);
        xdos.putInt(speed);
        xdos.putInt(hardAddress);
        xdos.putFixedOpaque(nodeName, 8);
        xdos.putFixedOpaque(portName, 8);
        xdos.putFixedOpaque(portId, 3);
        // Nested types write themselves at the same point where decoding reads them, keeping the
        // two field orders in step.
        topology.xdrEncode(xdos);
        xdos.putString(part);
        xdos.putInt(revision);
        xdos.putBoolean(chanMiswire);
        xdos.putBoolean(esmMiswire);
        linkStatus.xdrEncode(xdos);
        xdos.putBoolean(isDegraded);
        speedControl.xdrEncode(xdos);
        xdos.putInt(maxSpeed);
        xdos.putBoolean(speedNegError);
        xdos.putFixedOpaque(reserved1, 12);
        // A new field must be appended after this one in both methods, so readers that know fewer
        // fields stop at their guards and skip it.
        xdos.putVariableOpaque(reserved2);

        xdos.setLength(len);
    }
}
