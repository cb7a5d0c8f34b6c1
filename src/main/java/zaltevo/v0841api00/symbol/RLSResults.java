/*
 * Carries the outcome of an operation on controllers, drives and ESMs: a return code, an overall
 * time, and one RLSData array per device class, in that wire order. It uses the same
 * length-prefixed XDR layout as RLSDevices. xdrEncode wraps the five fields between prepareLength
 * and setLength, and xdrDecode stops reading at the encoded end. returnCode is decoded in place
 * and encoded directly, so it must be non-null for both calls; only the no-arg constructor creates
 * one.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSResults implements XDRType, SYMbolAPIConstants
{
    private ReturnCode returnCode;
    /**
     * Stored and sent exactly as given; nothing in this class converts or checks the value.
     */
    private long overallRLSTime;
    private RLSData controllers[];
    private RLSData drives[];
    private RLSData esms[];

    public RLSResults()
    {
        // Created up front because xdrDecode fills in the existing ReturnCode instead of replacing
        // it.
        returnCode = new ReturnCode();
    }

    /**
     * Shares the ReturnCode and the three arrays with other. Decoding into one instance rewrites
     * the shared ReturnCode that the other also sees.
     */
    public RLSResults(RLSResults other)
    {
        returnCode = other.returnCode;
        overallRLSTime = other.overallRLSTime;
        controllers = other.controllers;
        drives = other.drives;
        esms = other.esms;
    }

    public RLSData[] getControllers()
    {
        return controllers;
    }

    public RLSData[] getDrives()
    {
        return drives;
    }

    public RLSData[] getEsms()
    {
        return esms;
    }

    public long getOverallRLSTime()
    {
        return overallRLSTime;
    }

    public ReturnCode getReturnCode()
    {
        return returnCode;
    }

    public void setControllers(RLSData controllers[])
    {
        this.controllers = controllers;
    }

    public void setDrives(RLSData drives[])
    {
        this.drives = drives;
    }

    public void setEsms(RLSData esms[])
    {
        this.esms = esms;
    }

    public void setOverallRLSTime(long overallRLSTime)
    {
        this.overallRLSTime = overallRLSTime;
    }

    public void setReturnCode(ReturnCode returnCode)
    {
        this.returnCode = returnCode;
    }

    /**
     * Uses the same per-field guards as the other length-prefixed types, applied to five fields
     * instead of three.
     */
    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        // Each field is guarded separately. For example, a block that ends after the return code
        // leaves overallRLSTime and all three arrays untouched.
        if(stream.getPosition() < end)
            returnCode.xdrDecode(stream);
        if(stream.getPosition() < end)
            overallRLSTime = stream.getLong();
        if(stream.getPosition() < end)
        {
            int controllerCount = stream.getInt();
            // A decoded count of 0 gives an empty array; each element starts as a new RLSData
            // before it is decoded.
            controllers = new RLSData[controllerCount];
            for(int index = 0; index < controllerCount; index++)
            {
                controllers[index] = new RLSData();
                controllers[index].xdrDecode(stream);
            }

        }
        if(stream.getPosition() < end)
        {
            int driveCount = stream.getInt();
            drives = new RLSData[driveCount];
            for(int index = 0; index < driveCount; index++)
            {
                drives[index] = new RLSData();
                drives[index].xdrDecode(stream);
            }

        }
        if(stream.getPosition() < end)
        {
            int esmCount = stream.getInt();
            esms = new RLSData[esmCount];
            for(int index = 0; index < esmCount; index++)
            {
                esms[index] = new RLSData();
                esms[index].xdrDecode(stream);
            }

        }
        // Skips any bytes that a longer encoding left after the ESM list.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        int lengthMark = stream.prepareLength();
        returnCode.xdrEncode(stream);
        // Always written, even when zero, so every block this class encodes carries all five
        // fields.
        stream.putLong(overallRLSTime);
        // Null arrays are written as count 0, so they decode as empty arrays rather than null.
        int controllerCount = controllers != null ? controllers.length : 0;
        stream.putInt(controllerCount);
        for(int index = 0; index < controllerCount; index++)
            controllers[index].xdrEncode(stream);

        int driveCount = drives != null ? drives.length : 0;
        stream.putInt(driveCount);
        for(int index = 0; index < driveCount; index++)
            drives[index].xdrEncode(stream);

        int esmCount = esms != null ? esms.length : 0;
        stream.putInt(esmCount);
        for(int index = 0; index < esmCount; index++)
            esms[index].xdrEncode(stream);

        // Records the byte count of everything from the return code through the last ESM entry.
        stream.setLength(lengthMark);
    }
}
