package zaltevo.v0841api00.sam.saveconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.Controller;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.LUNMapping;
import zaltevo.v0841api00.symbol.LUNMappingType;
import zaltevo.v0841api00.symbol.ObjectBundle;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.Tray;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.Volume;
import zaltevo.v0841api00.symbol.VolumeGroup;

/**
 * Saving the configuration of an array as a script: RAID 5 volume group of three
 * drives holding volumes "Data" (mapped to the default group) and "Logs", and one
 * hot spare drive.
 */
public class SaveConfigTest
{
    private static byte[] token(int id)
    {
        byte[] token = new byte[20];
        token[19] = (byte) id;
        return token;
    }

    private static Drive drive(Tray tray, int id, int slot)
    {
        Drive drive = new Drive();
        drive.getDriveRef().setRefToken(token(id));
        drive.getPhysicalLocation().setTrayRef(tray.getTrayRef());
        drive.getPhysicalLocation().setSlot(slot);
        return drive;
    }

    private static Volume volume(int id, String label, VolumeGroup group, Controller owner, long offset)
    {
        Volume volume = new Volume();
        volume.getVolumeRef().setRefToken(token(id));
        volume.getLabel().setValue(UnicodeTranslator.getBytes(label));
        volume.setVolumeGroupRef(group.getVolumeGroupRef());
        volume.setPreferredManager(owner.getControllerRef());
        volume.setCurrentManager(owner.getControllerRef());
        volume.setRaidLevel(new RAIDLevel(5));
        volume.setSegmentSize(64 * 1024);
        volume.setCapacity(2L << 30);
        volume.setSectorOffset(offset);
        volume.getCache().setReadCacheEnable(true);
        volume.getCache().setWriteCacheEnable(true);
        volume.getCache().setReadAheadMultiplier(1);
        return volume;
    }

    /** The configuration of the array as the facade holds it after reading the object graph. */
    static StorageArrayFacade facadeWithConfiguration() throws Exception
    {
        ObjectBundle bundle = new ObjectBundle();
        bundle.getSa().getSaData().getStorageArrayLabel().setValue(UnicodeTranslator.getBytes("Lab Array"));
        bundle.getSa().getSaData().setFwVersion(new byte[] { 6, 12, 0, 0 });
        bundle.getSa().getSaData().setNvsramVersion("N1");
        bundle.getSa().setMediaScanPeriod(30);
        bundle.getSa().getCache().setCacheBlkSize(16 * 1024);
        bundle.getSa().getCache().setDemandFlushThreshold(80);
        bundle.getSa().getCache().setDemandFlushAmount(80);

        Tray tray = new Tray();
        tray.getTrayRef().setRefToken(token(1));
        tray.setTrayId(85);
        bundle.setTray(new Tray[] { tray });

        Controller controller = new Controller();
        controller.getControllerRef().setRefToken(token(2));
        controller.getPhysicalLocation().setTrayRef(tray.getTrayRef());
        controller.getPhysicalLocation().setSlot(1);
        bundle.setController(new Controller[] { controller });

        VolumeGroup group = new VolumeGroup();
        group.getVolumeGroupRef().setRefToken(token(3));
        group.setRaidLevel(new RAIDLevel(5));
        group.setSequenceNum(1);
        bundle.setVolumeGroup(new VolumeGroup[] { group });

        Drive[] drives = { drive(tray, 11, 1), drive(tray, 12, 2), drive(tray, 13, 3), drive(tray, 14, 4) };
        for (int i = 0; i < 3; i++)
        {
            drives[i].setCurrentVolumeGroupRef(group.getVolumeGroupRef());
        }
        drives[3].setHotSpare(true);
        bundle.setDrive(drives);

        Volume data = volume(21, "Data", group, controller, 0);
        Volume logs = volume(22, "Logs", group, controller, 1L << 22);
        bundle.setVolume(new Volume[] { logs, data });

        bundle.getSa().getAccessVolume().getAccessVolumeRef().setRefToken(token(31));
        LUNMapping mapping = new LUNMapping();
        mapping.getLunMappingRef().setRefToken(token(32));
        mapping.getVolumeRef().setRefToken(data.getVolumeRef().getRefToken());
        mapping.setType(new LUNMappingType(8));
        bundle.getStoragePoolBundle().setLunMapping(new LUNMapping[] { mapping });

        // the graph as the array sends it
        XDROutputStream out = new XDROutputStream();
        bundle.xdrEncode(out);
        ObjectBundle received = new ObjectBundle();
        received.xdrDecode(new XDRInputStream(out.toByteArray()));

        // a facade holding the graph, without connecting to an array
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        StorageArrayFacade facade = (StorageArrayFacade) unsafe.getClass()
            .getMethod("allocateInstance", Class.class).invoke(unsafe, StorageArrayFacade.class);
        Field info = StorageArrayFacade.class.getDeclaredField("m_StorageArrayInfo");
        info.setAccessible(true);
        info.set(facade, new StorageArrayInfo(received));
        return facade;
    }

    static String saveConfiguration(StorageArrayFacade facade) throws Exception
    {
        StringWriter out = new StringWriter();
        new SaveConfig(facade, out).replicate();
        return out.toString();
    }

    private static List commands(String script)
    {
        List commands = new ArrayList();
        String[] lines = script.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i].trim();
            if (line.length() > 0 && !line.startsWith("//") && !line.startsWith("show "))
            {
                commands.add(line);
            }
        }
        return commands;
    }

    @Test
    public void writesTheCommandsThatRebuildTheConfiguration() throws Exception
    {
        List commands = commands(saveConfiguration(facadeWithConfiguration()));

        assertEquals("on error stop;", commands.get(0));
        assertEquals("set storagesubsystem resetConfiguration=true;", commands.get(1));
        assertTrue(commands.contains("set storagesubsystem userLabel=\"Lab Array\";"));
        assertTrue(commands.contains("set storagesubsystem mediaScanRate=30;"));
        assertTrue(commands.contains("set drive [85,4] hotspare=true;"));
        // the first volume (lowest offset) creates the group on its drives and gives its
        // capacity; the last one takes the rest of the group
        int first = commands.indexOf("create logicalDrive drives=(85,1 85,2 85,3) RAIDLevel=5 userLabel=\"Data\""
            + " owner=A segmentSize=64 mapping=default capacity=2147483648 Bytes;");
        int second = commands.indexOf("create logicalDrive array=1 RAIDLevel=5 userLabel=\"Logs\""
            + " owner=A segmentSize=64 mapping=none;");
        assertTrue(first > 0);
        assertTrue(second > first);
        assertTrue(commands.contains("set logicalDrive [\"Logs\"] readCacheEnabled=true;"));
        assertTrue(commands.contains("set storagesubsystem cacheBlockSize=16;"));
    }
}
