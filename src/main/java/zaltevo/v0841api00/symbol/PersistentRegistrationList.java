/*
 * Wraps an array of PersistentRegistration records in one length-framed XDR record holding a count
 * word and then each registration, each with its own length word and fence.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PersistentRegistrationList implements XDRType, SYMbolAPIConstants
{
    private PersistentRegistration [] persistentRegistration;

    public PersistentRegistrationList()
    {
    }

    public PersistentRegistrationList(PersistentRegistrationList other)
    {
        persistentRegistration = other.persistentRegistration;
    }

    public PersistentRegistration [] getPersistentRegistration()
    {
        return persistentRegistration;
    }

    public void setPersistentRegistration(PersistentRegistration [] newPersistentRegistration)
    {
        persistentRegistration = newPersistentRegistration;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // A fresh array replaces the old one each time; a count of 0 gives an empty array and
            // a negative count makes the allocation throw NegativeArraySizeException.
            int sizePersistentRegistration = xdr.getInt();
            persistentRegistration = new PersistentRegistration[sizePersistentRegistration];
            for (int IDX = 0; IDX < sizePersistentRegistration; IDX++)
            {
                persistentRegistration[IDX] = new PersistentRegistration();
                persistentRegistration[IDX].xdrDecode(xdr);
            }
        }
        // Passes over anything after the last registration so the stream stops at this record's
        // end.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // null is sent as count 0, so it comes back from decode as an empty array; every element
        // must be non-null.
        int sizePersistentRegistration = ((persistentRegistration == null) ? 0 : persistentRegistration.length);
        xdr.putInt(sizePersistentRegistration);
        for (int IDX = 0; IDX < sizePersistentRegistration; IDX++)
        {
            persistentRegistration[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
