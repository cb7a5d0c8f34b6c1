package zaltevo.v0841api00.sam.jal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

/**
 * The facade's rules against the array stand-in (stubs/) on loopback addresses of their own.
 */
public class StorageArrayFacadeStandInTest {

    private static final String ADDRESS_A = "127.0.5.1";
    private static final String ADDRESS_B = "127.0.5.2";

    private ArrayStub m_Stub;
    private StorageArrayFacade m_Facade;

    private void startArray(String key, String value) throws Exception {
        Properties p = new Properties();
        InputStream in = new FileInputStream("stubs/array.properties");
        p.load(in);
        in.close();
        // A null key leaves the base configuration unchanged.
        if (key != null) {
            p.setProperty(key, value);
        }
        File config = File.createTempFile("array", ".properties");
        config.deleteOnExit();
        OutputStream out = new FileOutputStream(config);
        p.store(out, null);
        out.close();
        // The stub gets the written copy of the configuration, not the base file, so an override
        // is visible to it.
        m_Stub = new ArrayStub(config, InetAddress.getByName(ADDRESS_A), InetAddress.getByName(ADDRESS_B),
            SYMbolAPIConstants.PORT);
        m_Stub.start();
    }

    /** Discovers both controllers as the device layer does and opens the facade on them. */
    private StorageArrayFacade openFacade() throws Exception {
        m_Facade = zaltevo.v0841api00.sam.mapping.AmwFixture.facade(m_Stub);
        return m_Facade;
    }

    @After
    public void tearDown() {
        if (m_Facade != null) {
            m_Facade.close();
        }
        if (m_Stub != null) {
            m_Stub.stop();
        }
    }

    /**
     * Casts to ManagementOperationFailedException and returns its JAL return code as an int.
     */
    private static int codeOf(Exception e) {
        return ((ManagementOperationFailedException) e).getJALReturnCode().getValue();
    }

    @Test
    public void volumeJobUsesFreeDrivesAndExtents() throws Exception {
        startArray(null, null);
        StorageArrayFacade facade = openFacade();
        StorageArrayInfo array = facade.getStorageArrayInfo();
        VolumeCandidateInfo[] byCount = facade.getVolumeCandidatesByDriveCount(new RAIDLevel(RAIDLevel.RAID5), array);
        assertTrue(byCount.length > 0);
        // Creates "Data" of 1 GiB, 1073741824 bytes, on controller index 1 from the first RAID 5
        // candidate.
        facade.createVolume(array.getControllerInfos()[1], byCount[0], "Data", 1L << 30, 128, 1, false, false);
        facade.refresh();
        array = facade.getStorageArrayInfo();
        VolumeInfo[] volumes = array.getVolumeInfos();
        assertEquals(1, volumes.length);
        assertEquals("Data", UnicodeTranslator.getString(volumes[0].getLabel().getValue()));

        VolumeCandidateInfo[] extents = facade.getFreeExtentVolumeCandidates(new RAIDLevel(RAIDLevel.RAID_ALL), array);
        assertEquals(1, extents.length);
        // The remaining free extent must equal the candidate's usable size minus the 1 GiB just
        // used.
        assertEquals(byCount[0].getUsableSize() - (1L << 30), extents[0].getUsableSize());
        try {
            facade.createVolume(array.getControllerInfos()[0], extents[0], "TooBig",
                extents[0].getUsableSize() + 1, 128, 1, false, false);
            fail("volume larger than the free extent accepted");
        } catch (ManagementOperationFailedException e) {
            assertEquals(84, codeOf(e));
        }
        facade.deleteVolume(volumes[0]);
        facade.refresh();
        assertEquals(0, facade.getStorageArrayInfo().getVolumeInfos().length);
    }

    @Test
    public void commandsGoToControllerBWhenAStopsAnswering() throws Exception {
        startArray(null, null);
        StorageArrayFacade facade = openFacade();
        // Controller index 0 stops answering, yet the rename must still reach the stub, and
        // fetchSAData must return the new label.
        m_Stub.setAnswering(0, false);
        facade.setSAUserLabel("Renamed");
        assertEquals("Renamed", m_Stub.getState().getName());
        assertEquals("Renamed", UnicodeTranslator.getString(facade.fetchSAData().getStorageArrayLabel().getValue()));
    }

    @Test
    public void otherManagementClassGives1003() throws Exception {
        // Overrides the management class the stub reports; opening must fail with code 1003 and
        // the reported class as the message.
        startArray("array.managementClass", "zaltevo.v0999.Manager");
        try {
            openFacade();
            fail("facade opened on a foreign management class");
        } catch (ManagementOperationFailedException e) {
            assertEquals(1003, codeOf(e));
            assertEquals("zaltevo.v0999.Manager", e.getMessage());
        }
    }

    @Test
    public void criticalEventsBeyondOneReplyAreReadOnce() throws Exception {
        startArray(null, null);
        StorageArrayFacade facade = openFacade();
        DriveInfo drive = facade.getStorageArrayInfo().getDriveInfos()[0];
        // Failing the same drive 65 times logs 65 critical events, and the facade must return
        // exactly 65 entries, none lost or repeated.
        for (int i = 0; i < 65; i++) {
            facade.setDriveToFailed(drive);
        }
        assertEquals(65, facade.getCriticalMelEntries(facade.getMelExtent()).length);
    }

    @Test
    public void objectGraphReloadsAfterGenerationChange() throws Exception {
        startArray(null, null);
        StorageArrayFacade watcher = openFacade();
        long before = watcher.getLastKnownConfigGeneration();
        // Clearing the field before the second open leaves m_Facade holding the changer for
        // tearDown; the watcher is closed explicitly at the end.
        m_Facade = null;
        StorageArrayFacade changer = openFacade();
        changer.createCluster("SeenByOthers");
        // Polls every 100 ms for up to 20 seconds until the watcher's view shows the new cluster.
        long until = System.currentTimeMillis() + 20000;
        while (watcher.getStorageArrayInfo().getClusterInfos().length == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertEquals(1, watcher.getStorageArrayInfo().getClusterInfos().length);
        assertTrue(watcher.getLastKnownConfigGeneration() > before);
        watcher.close();
    }
}
