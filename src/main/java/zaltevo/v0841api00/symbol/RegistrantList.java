/*
 * Holds a list of Registrant entries as one array and carries it as a length-prefixed XDR block: a
 * count, followed by each entry's own length-prefixed block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RegistrantList implements XDRType, SYMbolAPIConstants
{
    private Registrant registrant[];

    public RegistrantList()
    {
    }

    public RegistrantList(RegistrantList other)
    {
        registrant = other.registrant;
    }

    public Registrant[] getRegistrant()
    {
        return registrant;
    }

    public void setRegistrant(Registrant registrant[])
    {
        this.registrant = registrant;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        if(stream.getPosition() < end)
        {
            int registrantCount = stream.getInt();
            // The array is replaced, not appended to. Each entry starts as a new Registrant, so
            // its members are freshly created before decoding. An encoded count of 0 gives an
            // empty array.
            registrant = new Registrant[registrantCount];
            for(int index = 0; index < registrantCount; index++)
            {
                registrant[index] = new Registrant();
                registrant[index].xdrDecode(stream);
            }

        }
        // Skips any bytes that follow the last entry inside this block.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        int lengthMark = stream.prepareLength();
        // A null array is written as count 0, so it decodes as an empty array rather than null. A
        // null element would fail at its own xdrEncode call.
        int registrantCount = registrant != null ? registrant.length : 0;
        stream.putInt(registrantCount);
        for(int index = 0; index < registrantCount; index++)
            registrant[index].xdrEncode(stream);

        stream.setLength(lengthMark);
    }
}
