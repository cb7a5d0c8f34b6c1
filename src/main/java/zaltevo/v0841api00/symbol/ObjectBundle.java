/*
 * Carries configGeneration, the sa object, seven arrays and four nested bundle objects as one
 * length-framed XDR record. xdrDecode reads each member in declaration order only while the
 * position is below the fence, allocating fresh arrays from their count words and filling the five
 * non-array objects in place. xdrEncode writes the same order, so the two methods have to change
 * together. Each array travels as a count word followed by its elements; sa and the bundles travel
 * with no count.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ObjectBundle implements XDRType, SYMbolAPIConstants
{
    private long configGeneration;
    private StorageArray sa;
    private Controller [] controller;
    private Tray [] tray;
    private Drive [] drive;
    private VolumeGroup [] volumeGroup;
    private Volume [] volume;
    private FreeExtent [] freeExtent;
    private ComponentBundle componentBundle;
    private StoragePoolBundle storagePoolBundle;
    private HLVolumeBundle highLevelVolBundle;
    private GhostVolBundle ghostVolBundle;
    private DVEVolume [] dveVol;

    /**
     * Only the five non-array members are allocated, because decode fills them in place and encode
     * calls them without null checks; the arrays start null and are built by decode.
     */
    public ObjectBundle()
    {
        sa = new StorageArray();
        componentBundle = new ComponentBundle();
        storagePoolBundle = new StoragePoolBundle();
        highLevelVolBundle = new HLVolumeBundle();
        ghostVolBundle = new GhostVolBundle();
    }

    /**
     * Shallow copy: arrays and nested objects are shared, so writing into an array element or
     * decoding into either bundle is visible through both.
     */
    public ObjectBundle(ObjectBundle other)
    {
        configGeneration = other.configGeneration;
        sa = other.sa;
        controller = other.controller;
        tray = other.tray;
        drive = other.drive;
        volumeGroup = other.volumeGroup;
        volume = other.volume;
        freeExtent = other.freeExtent;
        componentBundle = other.componentBundle;
        storagePoolBundle = other.storagePoolBundle;
        highLevelVolBundle = other.highLevelVolBundle;
        ghostVolBundle = other.ghostVolBundle;
        dveVol = other.dveVol;
    }

    public ComponentBundle getComponentBundle()
    {
        return componentBundle;
    }

    public long getConfigGeneration()
    {
        return configGeneration;
    }

    public Controller [] getController()
    {
        return controller;
    }

    public Drive [] getDrive()
    {
        return drive;
    }

    public DVEVolume [] getDveVol()
    {
        return dveVol;
    }

    public FreeExtent [] getFreeExtent()
    {
        return freeExtent;
    }

    public GhostVolBundle getGhostVolBundle()
    {
        return ghostVolBundle;
    }

    public HLVolumeBundle getHighLevelVolBundle()
    {
        return highLevelVolBundle;
    }

    public StorageArray getSa()
    {
        return sa;
    }

    public StoragePoolBundle getStoragePoolBundle()
    {
        return storagePoolBundle;
    }

    public Tray [] getTray()
    {
        return tray;
    }

    public Volume [] getVolume()
    {
        return volume;
    }

    public VolumeGroup [] getVolumeGroup()
    {
        return volumeGroup;
    }

    public void setComponentBundle(ComponentBundle newComponentBundle)
    {
        componentBundle = newComponentBundle;
    }

    public void setConfigGeneration(long newConfigGeneration)
    {
        configGeneration = newConfigGeneration;
    }

    public void setController(Controller [] newController)
    {
        controller = newController;
    }

    public void setDrive(Drive [] newDrive)
    {
        drive = newDrive;
    }

    public void setDveVol(DVEVolume [] newDveVol)
    {
        dveVol = newDveVol;
    }

    public void setFreeExtent(FreeExtent [] newFreeExtent)
    {
        freeExtent = newFreeExtent;
    }

    public void setGhostVolBundle(GhostVolBundle newGhostVolBundle)
    {
        ghostVolBundle = newGhostVolBundle;
    }

    public void setHighLevelVolBundle(HLVolumeBundle newHighLevelVolBundle)
    {
        highLevelVolBundle = newHighLevelVolBundle;
    }

    public void setSa(StorageArray newSa)
    {
        sa = newSa;
    }

    public void setStoragePoolBundle(StoragePoolBundle newStoragePoolBundle)
    {
        storagePoolBundle = newStoragePoolBundle;
    }

    public void setTray(Tray [] newTray)
    {
        tray = newTray;
    }

    public void setVolume(Volume [] newVolume)
    {
        volume = newVolume;
    }

    public void setVolumeGroup(VolumeGroup [] newVolumeGroup)
    {
        volumeGroup = newVolumeGroup;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Fence = length word + position after it; e.g. a length of 8 read ending at 200 gives
        // fence 208, so with XDR's 8-byte hyper only configGeneration is read and every other
        // member keeps its prior value, the arrays staying null on a fresh bundle.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            configGeneration = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            sa.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Each array section is a count then that many elements; a fresh array replaces the
            // old one, a count of 0 gives an empty array, and a negative count makes the
            // allocation throw NegativeArraySizeException.
            int sizeController = xdr.getInt();
            controller = new Controller[sizeController];
            for (int IDX = 0; IDX < sizeController; IDX++)
            {
                controller[IDX] = new Controller();
                controller[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Same pattern as controller; the array sections must follow in exactly the order
            // xdrEncode writes them.
            int sizeTray = xdr.getInt();
            tray = new Tray[sizeTray];
            for (int IDX = 0; IDX < sizeTray; IDX++)
            {
                tray[IDX] = new Tray();
                tray[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeDrive = xdr.getInt();
            drive = new Drive[sizeDrive];
            for (int IDX = 0; IDX < sizeDrive; IDX++)
            {
                drive[IDX] = new Drive();
                drive[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeVolumeGroup = xdr.getInt();
            volumeGroup = new VolumeGroup[sizeVolumeGroup];
            for (int IDX = 0; IDX < sizeVolumeGroup; IDX++)
            {
                volumeGroup[IDX] = new VolumeGroup();
                volumeGroup[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeVolume = xdr.getInt();
            volume = new Volume[sizeVolume];
            for (int IDX = 0; IDX < sizeVolume; IDX++)
            {
                volume[IDX] = new Volume();
                volume[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeFreeExtent = xdr.getInt();
            freeExtent = new FreeExtent[sizeFreeExtent];
            for (int IDX = 0; IDX < sizeFreeExtent; IDX++)
            {
                freeExtent[IDX] = new FreeExtent();
                freeExtent[IDX].xdrDecode(xdr);
            }
        }
        // The bundles are decoded in place into the objects the constructor made, so a bundle
        // copied earlier with the copy constructor sees the new contents too.
        if (xdr.getPosition() < xdrFencePos)
        {
            componentBundle.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            storagePoolBundle.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            highLevelVolBundle.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            ghostVolBundle.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // dveVol is the last member, so a record that stops before it leaves the previous
            // dveVol array untouched.
            int sizeDveVol = xdr.getInt();
            dveVol = new DVEVolume[sizeDveVol];
            for (int IDX = 0; IDX < sizeDveVol; IDX++)
            {
                dveVol[IDX] = new DVEVolume();
                dveVol[IDX].xdrDecode(xdr);
            }
        }
        // Moving to the fence passes over any bytes after dveVol and leaves the stream at the end
        // of this record, whatever the members consumed.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position saved by prepareLength is passed to setLength only after dveVol is written,
        // pairing the length word with the whole body that decode bounds by its fence.
        int xdrSavePos = xdr.prepareLength();
        // Order from here down must match xdrDecode: configGeneration, sa, the six arrays, the
        // four bundles, then dveVol.
        xdr.putLong(configGeneration);
        sa.xdrEncode(xdr);
        // A null array is sent as count 0, which decodes to an empty array rather than null;
        // elements must be non-null since each one's xdrEncode is called directly.
        int sizeController = ((controller == null) ? 0 : controller.length);
        xdr.putInt(sizeController);
        for (int IDX = 0; IDX < sizeController; IDX++)
        {
            controller[IDX].xdrEncode(xdr);
        }
        int sizeTray = ((tray == null) ? 0 : tray.length);
        xdr.putInt(sizeTray);
        for (int IDX = 0; IDX < sizeTray; IDX++)
        {
            tray[IDX].xdrEncode(xdr);
        }
        int sizeDrive = ((drive == null) ? 0 : drive.length);
        xdr.putInt(sizeDrive);
        for (int IDX = 0; IDX < sizeDrive; IDX++)
        {
            drive[IDX].xdrEncode(xdr);
        }
        int sizeVolumeGroup = ((volumeGroup == null) ? 0 : volumeGroup.length);
        xdr.putInt(sizeVolumeGroup);
        for (int IDX = 0; IDX < sizeVolumeGroup; IDX++)
        {
            volumeGroup[IDX].xdrEncode(xdr);
        }
        int sizeVolume = ((volume == null) ? 0 : volume.length);
        xdr.putInt(sizeVolume);
        for (int IDX = 0; IDX < sizeVolume; IDX++)
        {
            volume[IDX].xdrEncode(xdr);
        }
        int sizeFreeExtent = ((freeExtent == null) ? 0 : freeExtent.length);
        xdr.putInt(sizeFreeExtent);
        for (int IDX = 0; IDX < sizeFreeExtent; IDX++)
        {
            freeExtent[IDX].xdrEncode(xdr);
        }
        // These four and sa must be non-null when encoding, because they are called without a
        // check; the constructor ensures this until a setter replaces them.
        componentBundle.xdrEncode(xdr);
        storagePoolBundle.xdrEncode(xdr);
        highLevelVolBundle.xdrEncode(xdr);
        ghostVolBundle.xdrEncode(xdr);
        int sizeDveVol = ((dveVol == null) ? 0 : dveVol.length);
        xdr.putInt(sizeDveVol);
        for (int IDX = 0; IDX < sizeDveVol; IDX++)
        {
            dveVol[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
