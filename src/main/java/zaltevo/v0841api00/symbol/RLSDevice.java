/*
 * Encodes a reference to one device as a tagged union: an RLSDeviceType value followed by only the
 * matching reference. That is a ControllerRef for 1, a DriveRef for 2 or a ComponentRef for 3. The
 * whole is length-prefixed, and the two references that do not match are neither read nor written.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSDevice
    implements XDRType, SYMbolAPIConstants
{

    public RLSDevice()
    {
        type = new RLSDeviceType();
        controller = new ControllerRef();
        drive = new DriveRef();
        esm = new ComponentRef();
    }

    /**
     * Shares all four objects with the source, so changing the type on one changes it on both.
     */
    public RLSDevice(RLSDevice rlsdevice)
    {
        type = rlsdevice.type;
        controller = rlsdevice.controller;
        drive = rlsdevice.drive;
        esm = rlsdevice.esm;
    }

    public ControllerRef getController()
    {
        return controller;
    }

    public DriveRef getDrive()
    {
        return drive;
    }

    public ComponentRef getEsm()
    {
        return esm;
    }

    public RLSDeviceType getType()
    {
        return type;
    }

    public void setController(ControllerRef rController)
    {
        controller = rController;
    }

    public void setDrive(DriveRef rDrive)
    {
        drive = rDrive;
    }

    public void setEsm(ComponentRef rEsm)
    {
        esm = rEsm;
    }

    public void setType(RLSDeviceType rType)
    {
        type = rType;
    }

    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        int __pos = rXdr.getInt();
        int __end = __pos + rXdr.getPosition();
        // For a type outside 1 to 3, no reference is read, and the skip below passes over whatever
        // the body holds, leaving all three references unchanged.
        type.xdrDecode(rXdr);
        switch(type.getValue())
        {
        case 2: // '\002'
            drive.xdrDecode(rXdr);
            break;

        case 3: // '\003'
            esm.xdrDecode(rXdr);
            break;

        case 1: // '\001'
            controller.xdrDecode(rXdr);
            break;
        }
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        int __len = rXdr.prepareLength();
        type.xdrEncode(rXdr);
        // For type 2 only the drive reference follows the type, so values held in controller or
        // esm are not sent.
        switch(type.getValue())
        {
        case 2: // '\002'
            drive.xdrEncode(rXdr);
            break;

        case 3: // '\003'
            esm.xdrEncode(rXdr);
            break;

        case 1: // '\001'
            controller.xdrEncode(rXdr);
            break;

        default:
            break;
        }
        rXdr.setLength(__len);
    }

    private RLSDeviceType type;
    private ControllerRef controller;
    private DriveRef drive;
    private ComponentRef esm;
}
