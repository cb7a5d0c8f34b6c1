/*
 * Carries four arrays (clusters, hosts, host ports and LUN mappings) as one length-prefixed XDR
 * record. xdrEncode writes each array as a count followed by its elements, always in that fixed
 * order, and xdrDecode reads them back in the same order. xdrDecode stops at the record's length,
 * so a shorter record leaves the later arrays as they were, and a longer one has its extra bytes
 * skipped. A null array goes out as a count of zero and comes back as an empty array, not null.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class StoragePoolBundle implements XDRType, SYMbolAPIConstants
{
    private Cluster [] cluster;
    private Host [] host;
    private HostPort [] hostPort;
    private LUNMapping [] lunMapping;

    public StoragePoolBundle()
    {
    }

    /**
     * Shallow copy: both objects share the same four arrays, so changing an element through one
     * shows in the other.
     */
    public StoragePoolBundle(StoragePoolBundle other)
    {
        cluster = other.cluster;
        host = other.host;
        hostPort = other.hostPort;
        lunMapping = other.lunMapping;
    }

    public Cluster [] getCluster()
    {
        return cluster;
    }

    public Host [] getHost()
    {
        return host;
    }

    public HostPort [] getHostPort()
    {
        return hostPort;
    }

    public LUNMapping [] getLunMapping()
    {
        return lunMapping;
    }

    public void setCluster(Cluster [] newCluster)
    {
        cluster = newCluster;
    }

    public void setHost(Host [] newHost)
    {
        host = newHost;
    }

    public void setHostPort(HostPort [] newHostPort)
    {
        hostPort = newHostPort;
    }

    public void setLunMapping(LUNMapping [] newLunMapping)
    {
        lunMapping = newLunMapping;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // getInt is evaluated before getPosition, so the fence is the position just past the
        // length word plus that length. For example, a length of 40 read at offset 100 gives a
        // fence of 144, since the position after the word is 104.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeCluster = xdr.getInt();
            cluster = new Cluster[sizeCluster];
            for (int IDX = 0; IDX < sizeCluster; IDX++)
            {
                cluster[IDX] = new Cluster();
                cluster[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeHost = xdr.getInt();
            host = new Host[sizeHost];
            for (int IDX = 0; IDX < sizeHost; IDX++)
            {
                host[IDX] = new Host();
                host[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeHostPort = xdr.getInt();
            hostPort = new HostPort[sizeHostPort];
            for (int IDX = 0; IDX < sizeHostPort; IDX++)
            {
                hostPort[IDX] = new HostPort();
                hostPort[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeLunMapping = xdr.getInt();
            lunMapping = new LUNMapping[sizeLunMapping];
            for (int IDX = 0; IDX < sizeLunMapping; IDX++)
            {
                lunMapping[IDX] = new LUNMapping();
                lunMapping[IDX].xdrDecode(xdr);
            }
        }
        // Moves to the fence, past bytes for fields this class does not know, so the next value in
        // the stream starts where the encoder put it.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position from prepareLength is handed to setLength after the arrays are written, so
        // the length that xdrDecode reads counts the bytes written between the two calls.
        int xdrSavePos = xdr.prepareLength();
        int sizeCluster = ((cluster == null) ? 0 : cluster.length);
        xdr.putInt(sizeCluster);
        for (int IDX = 0; IDX < sizeCluster; IDX++)
        {
            cluster[IDX].xdrEncode(xdr);
        }
        int sizeHost = ((host == null) ? 0 : host.length);
        xdr.putInt(sizeHost);
        for (int IDX = 0; IDX < sizeHost; IDX++)
        {
            host[IDX].xdrEncode(xdr);
        }
        int sizeHostPort = ((hostPort == null) ? 0 : hostPort.length);
        xdr.putInt(sizeHostPort);
        for (int IDX = 0; IDX < sizeHostPort; IDX++)
        {
            hostPort[IDX].xdrEncode(xdr);
        }
        int sizeLunMapping = ((lunMapping == null) ? 0 : lunMapping.length);
        xdr.putInt(sizeLunMapping);
        for (int IDX = 0; IDX < sizeLunMapping; IDX++)
        {
            lunMapping[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
