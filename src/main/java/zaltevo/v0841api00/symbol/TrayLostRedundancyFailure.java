/*
 * Pairs a tray reference with an int workingChannel in a length-prefixed XDR record, encoded in
 * that order and decoded in the same order up to the record's length.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TrayLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
    private TrayRef trayLostRedundancy;
    private int workingChannel;

    /**
     * The reference is created here because xdrDecode fills it in place rather than replacing it.
     */
    public TrayLostRedundancyFailure()
    {
        trayLostRedundancy = new TrayRef();
    }

    public TrayLostRedundancyFailure(TrayLostRedundancyFailure other)
    {
        trayLostRedundancy = other.trayLostRedundancy;
        workingChannel = other.workingChannel;
    }

    public TrayRef getTrayLostRedundancy()
    {
        return trayLostRedundancy;
    }

    public int getWorkingChannel()
    {
        return workingChannel;
    }

    public void setTrayLostRedundancy(TrayRef newTrayLostRedundancy)
    {
        trayLostRedundancy = newTrayLostRedundancy;
    }

    public void setWorkingChannel(int newWorkingChannel)
    {
        workingChannel = newWorkingChannel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the record's length covers only the reference, workingChannel keeps its prior value
        // (0 on a new object). Bytes past both fields are skipped at the end.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            trayLostRedundancy.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            workingChannel = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        trayLostRedundancy.xdrEncode(xdr);
        xdr.putInt(workingChannel);
        xdr.setLength(xdrSavePos);
    }

}
