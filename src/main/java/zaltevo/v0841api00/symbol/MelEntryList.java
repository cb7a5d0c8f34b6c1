/*
 * Holds an array of MelEntry records in one length-framed XDR record: a count word, then each
 * entry with its own length word. Encode turns a null array into a count of 0, and decoding that
 * count yields an empty array, so null does not survive a round trip.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class MelEntryList implements XDRType, SYMbolAPIConstants
{
    private MelEntry [] events;

    public MelEntryList()
    {
    }

    public MelEntryList(MelEntryList other)
    {
        events = other.events;
    }

    public MelEntry [] getEvents()
    {
        return events;
    }

    public void setEvents(MelEntry [] newEvents)
    {
        events = newEvents;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // A negative count makes the array allocation throw NegativeArraySizeException; each
            // slot gets a fresh MelEntry before it is decoded.
            int sizeEvents = xdr.getInt();
            events = new MelEntry[sizeEvents];
            for (int IDX = 0; IDX < sizeEvents; IDX++)
            {
                events[IDX] = new MelEntry();
                events[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // Every element must be non-null, since each one's xdrEncode is called directly.
        int sizeEvents = ((events == null) ? 0 : events.length);
        xdr.putInt(sizeEvents);
        for (int IDX = 0; IDX < sizeEvents; IDX++)
        {
            events[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
