/*
 * Pairs a Capability with three flags and converts them to and from XDR. It uses a length-prefixed
 * body, so xdrDecode can accept a shorter body and skip extra trailing bytes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PremiumFeature
    implements XDRType, SYMbolAPIConstants
{

    public PremiumFeature()
    {
        capability = new Capability();
    }

    /**
     * Shares the Capability object with the source, so decoding into one instance's capability
     * changes the other's.
     */
    public PremiumFeature(PremiumFeature premiumfeature)
    {
        capability = premiumfeature.capability;
        isEnabled = premiumfeature.isEnabled;
        isCompliant = premiumfeature.isCompliant;
        isWithinLimits = premiumfeature.isWithinLimits;
    }

    public Capability getCapability()
    {
        return capability;
    }

    public boolean getIsCompliant()
    {
        return isCompliant;
    }

    public boolean getIsEnabled()
    {
        return isEnabled;
    }

    public boolean getIsWithinLimits()
    {
        return isWithinLimits;
    }

    public void setCapability(Capability rCapability)
    {
        capability = rCapability;
    }

    public void setIsCompliant(boolean rIsCompliant)
    {
        isCompliant = rIsCompliant;
    }

    public void setIsEnabled(boolean rIsEnabled)
    {
        isEnabled = rIsEnabled;
    }

    public void setIsWithinLimits(boolean rIsWithinLimits)
    {
        isWithinLimits = rIsWithinLimits;
    }

    /**
     * Each flag is read only if the body still has bytes left. If a body ends after the capability
     * and isEnabled, then isCompliant and isWithinLimits keep their current values, which are
     * false on a fresh object.
     */
    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        int __pos = rXdr.getInt();
        int __end = __pos + rXdr.getPosition();
        if(rXdr.getPosition() < __end)
            capability.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            isEnabled = rXdr.getBoolean();
        if(rXdr.getPosition() < __end)
            isCompliant = rXdr.getBoolean();
        if(rXdr.getPosition() < __end)
            isWithinLimits = rXdr.getBoolean();
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        // The order here must match xdrDecode: capability first, then the three booleans, each an
        // XDR 4-byte int, before setLength completes the prefix.
        int __len = rXdr.prepareLength();
        capability.xdrEncode(rXdr);
        rXdr.putBoolean(isEnabled);
        rXdr.putBoolean(isCompliant);
        rXdr.putBoolean(isWithinLimits);
        rXdr.setLength(__len);
    }

    private Capability capability;
    private boolean isEnabled;
    private boolean isCompliant;
    private boolean isWithinLimits;
}
