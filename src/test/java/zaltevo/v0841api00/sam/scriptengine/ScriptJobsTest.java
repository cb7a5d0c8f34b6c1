package zaltevo.v0841api00.sam.scriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.sam.controllerdownload.ControllerDownloadJobTest;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;
import zaltevo.v0841api00.symbol.SnapshotStatus;
import zaltevo.v0841api00.symbol.UserAssignedLabel;
import zaltevo.v0841api00.symbol.VolumeCache;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;
import zaltevo.v0841api00.symbol.VolumeCopyStatus;

/**
 * Scripts run (execute(false)) against the array stand-in on loopback addresses of its own.
 */
public class ScriptJobsTest
{
    private static final String[] ADDRESSES = { "127.0.7.1", "127.0.7.2" };

    private ArrayStub m_Stub;
    private StorageArrayFacade m_Facade;
    private StringWriter m_Output;

    @Before
    public void setUp() throws Exception
    {
        m_Stub = new ArrayStub(zaltevo.v0841api00.sam.mapping.AmwFixture.licensedConfig(), InetAddress.getByName(ADDRESSES[0]),
            InetAddress.getByName(ADDRESSES[1]), SYMbolAPIConstants.PORT);
        m_Stub.start();
        m_Facade = zaltevo.v0841api00.sam.mapping.AmwFixture.facade(m_Stub);
    }

    @After
    public void tearDown()
    {
        // the array goes first, so that the facade does not wait for its pending event poll
        if (m_Stub != null)
        {
            // The null checks cover a setUp that failed before a field was assigned, so the real
            // failure is not hidden by a NullPointerException here.
            m_Stub.stop();
        }
        if (m_Facade != null)
        {
            m_Facade.close();
        }
    }

    /**
     * Runs a script and returns the number of commands read; the output is kept in m_Output.
     */
    private int run(String script) throws Exception
    {
        m_Output = new StringWriter();
        ScriptEngine engine = new ScriptEngine(m_Facade, new StringReader(script), m_Output);
        // false runs the commands against the facade; true would only check syntax, as the parser
        // test does with a null facade. The count is of commands read, so it includes failed ones,
        // as the on error continue test shows.
        return engine.execute(false);
    }

    private StorageArrayInfo info() throws Exception
    {
        // Refreshing first makes the returned info include the changes the last script made.
        m_Facade.refresh();
        return m_Facade.getStorageArrayInfo();
    }

    private VolumeInfo volume(String name) throws Exception
    {
        // Linear search by label over a fresh read of the array; null when no volume carries the
        // name, which the deletion test relies on.
        VolumeInfo[] volumes = info().getVolumeInfos();
        for (int i = 0; i < volumes.length; i++)
        {
            if (volumes[i].getUserAssignedLabel().equals(name))
            {
                return volumes[i];
            }
        }
        return null;
    }

    private SnapshotVolumeInfo snapshot(String name) throws Exception
    {
        // Same search by label, over the snapshot volumes.
        SnapshotVolumeInfo[] snapshots = info().getSnapshotVolumeInfos();
        for (int i = 0; i < snapshots.length; i++)
        {
            if (snapshots[i].getUserAssignedLabel().equals(name))
            {
                return snapshots[i];
            }
        }
        return null;
    }

    @Test
    public void showsHealthAndControllersAndSetsTheName() throws Exception
    {
        // Three commands are read; the last needs no newline after its semicolon.
        assertEquals(3, run("show storagesubsystem healthStatus;\nshow allControllers;\n"
            + "set storagesubsystem userLabel=\"Lab 2\";"));
        assertTrue(m_Output.toString(), m_Output.toString().contains("health status = optimal"));
        // The string must appear in the show allControllers output.
        assertTrue(m_Output.toString(), m_Output.toString().contains("1T34052855"));
        assertEquals("Lab 2", info().getUserAssignedLabel());
    }

    @Test
    public void showsTheStorageArrayProfile() throws Exception
    {
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"v1\";\n"
            + "create mapping logicalDrive=\"v1\" logicalUnitNumber=3 default;\n"
            + "show storagesubsystem profile;");
        String profile = m_Output.toString();
        // The mapping made with default and LUN 3 appears in the profile's mapping text.
        assertTrue(profile, profile.contains("Volume v1, LUN 3, default host group"));
        assertFalse(profile, profile.contains("SUBSYSTEM"));
        assertTrue(profile, profile.contains("StandIn_Array_1"));
        // Both strings must be present here, where the show allControllers test checks for one
        // only.
        assertTrue(profile, profile.contains("1T34052841") && profile.contains("1T34052855"));
        assertTrue(profile, profile.contains("Volume: v1"));
        // the host type table of the controllers' NVSRAM
        UserAssignedLabel[] hostTypes = info().getHostPortType();
        // More than one host type makes the loop a real check; each label is translated to its
        // display text before it is looked up in the profile.
        assertTrue(hostTypes.length > 1);
        for (int i = 0; i < hostTypes.length; i++)
        {
            String hostType = HostTypeLabelTranslator.getTranslatedLabel(hostTypes[i].getValue());
            assertTrue(hostType, profile.contains(hostType));
        }
    }

    @Test
    public void createsShowsAndDeletesVolumes() throws Exception
    {
        run("create logicalDrive drives=(1,1 1,2 1,3) RAIDLevel=5 userLabel=\"v1\";\n"
            + "create logicalDrive driveCount=2 RAIDLevel=1 userLabel=\"v2\" owner=b;\n"
            + "show logicalDrive [\"v1\"];");
        assertTrue(m_Output.toString(), m_Output.toString().contains("Volume: v1"));
        // drives= lists explicit tray,slot pairs while driveCount= lets the array pick the drives;
        // both paths must keep the RAID level asked for.
        assertEquals(5, volume("v1").getVolumeGroupInfo().getRaidLevel().getValue());
        assertEquals(1, volume("v2").getVolumeGroupInfo().getRaidLevel().getValue());

        run("delete logicalDrive [\"v2\"];");
        // Only the named volume goes; v1 stays.
        assertNull(volume("v2"));
        assertNotNull(volume("v1"));
    }

    @Test
    public void createsAVolumeOnAnExistingGroup() throws Exception
    {
        run("create logicalDrive driveCount=3 RAIDLevel=5 userLabel=\"v1\" capacity=10 GB;\n"
            + "create logicalDrive array=1 userLabel=\"v2\" capacity=5 GB;");
        VolumeInfo v2 = volume("v2");
        assertNotNull(m_Output.toString(), v2);
        // array=1 targets the volume group with sequence number 1, the one v1 created, so v2
        // shares it and takes its RAID 5 without a RAIDLevel of its own.
        assertEquals(1, volume("v1").getVolumeGroupInfo().getSequenceNum());
        assertEquals(1, v2.getVolumeGroupInfo().getSequenceNum());
        assertEquals(5, v2.getVolumeGroupInfo().getRaidLevel().getValue());
        // GB counts binary units: 5 GB is 5 << 30 = 5,368,709,120 bytes.
        assertEquals(5L << 30, v2.getCapacity());
    }

    @Test
    public void setsVolumeOwnerAndTheClock() throws Exception
    {
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"v1\";");
        // With no owner= the preferred owner is controller A.
        assertEquals("A", volume("v1").getPreferredManagerInfo().getControllerSlotName());

        run("set logicalDrive [\"v1\"] owner=b;\nset storagesubsystem timeOfDay;");
        // A successful set prints nothing, so any output here would be an error message.
        assertEquals("", m_Output.toString());
        assertEquals("B", volume("v1").getPreferredManagerInfo().getControllerSlotName());
    }

    @Test
    public void setsVolumeCacheWithinTheReadAheadLimit() throws Exception
    {
        // The maximum is read before the script so that the refused value below is exactly max +
        // 1.
        int max = info().getFeatureParameters().getMaxReadAheadMultiplier();
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"v1\";");
        // a new volume takes the read-ahead multiplier of its usage hint
        assertTrue(volume("v1").getCache().getReadAheadMultiplier() > 0);

        run("set logicalDrive [\"v1\"] readCacheEnabled=false writeCacheEnabled=false readAheadMultiplier=0;");
        assertEquals("", m_Output.toString());
        VolumeCache cache = volume("v1").getCache();
        assertFalse(cache.getReadCacheEnable());
        assertFalse(cache.getWriteCacheEnable());
        assertEquals(0, cache.getReadAheadMultiplier());

        // a multiplier above the array's maximum is refused
        run("set logicalDrive [\"v1\"] readAheadMultiplier=" + (max + 1) + ";");
        // Without an on error command the refusal does not throw; its message, with the script
        // line, goes to the output and the stored multiplier stays 0.
        assertTrue(m_Output.toString(), m_Output.toString().contains("at most " + max + " (line 1)"));
        assertEquals(0, volume("v1").getCache().getReadAheadMultiplier());
    }

    @Test
    public void createsDisablesAndRecreatesASnapshot() throws Exception
    {
        // One command can span lines; the repository is placed on drives 1,4 and 1,5 at RAID 1.
        run("create logicalDrive drives=(1,1 1,2 1,3) RAIDLevel=5 userLabel=\"v1\";\n"
            + "create FlashCopyLogicalDrive baseLogicalDrive=\"v1\" userLabel=\"v1-1\"\n"
            + "    repositoryRAIDLevel=1 repositoryDrives=(1,4 1,5);");
        // The snapshot goes active on creation, disabled after disableFlashCopy and active again
        // after recreateFlashCopy; m_Output is the message so a script error shows.
        assertEquals(m_Output.toString(), SnapshotStatus.SNAP_STATUS_ACTIVE, snapshot("v1-1").getStatus().getValue());

        run("disableFlashCopy logicalDrive [\"v1-1\"];");
        assertEquals(m_Output.toString(), SnapshotStatus.SNAP_STATUS_DISABLED, snapshot("v1-1").getStatus().getValue());

        run("recreateFlashCopy logicalDrive [\"v1-1\"];");
        assertEquals(m_Output.toString(), SnapshotStatus.SNAP_STATUS_ACTIVE, snapshot("v1-1").getStatus().getValue());
    }

    @Test
    public void startsStopsAndRemovesAVolumeCopy() throws Exception
    {
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"src\";\n"
            + "create logicalDrive drives=(1,3 1,4) RAIDLevel=1 userLabel=\"dst\";\n"
            + "start volumeCopy source=\"src\" target=\"dst\" copyPriority=highest;\n"
            + "show volumeCopy target=\"dst\";");
        VolumeCopyInfo[] copies = info().getVolumeCopyInfos();
        // One copy pair is expected; source and target are cast to VolumeInfo since both sides are
        // volumes here.
        assertEquals(m_Output.toString(), 1, copies.length);
        assertEquals("src", ((VolumeInfo)copies[0].getSourceObjectInfo()).getUserAssignedLabel());
        assertEquals("dst", ((VolumeInfo)copies[0].getTargetObjectInfo()).getUserAssignedLabel());
        // copyPriority=highest is stored as VOLUME_COPY_PRIORITY_4; low, in the next test, as
        // VOLUME_COPY_PRIORITY_1.
        assertEquals(VolumeCopyPriority.VOLUME_COPY_PRIORITY_4, copies[0].getCopyPriority().getValue());
        assertTrue(m_Output.toString(), m_Output.toString().contains("src and dst"));

        run("stop volumeCopy target=\"dst\";");
        // stop leaves the pair in place with status COPY_HALTED; only remove drops it.
        assertEquals(m_Output.toString(), VolumeCopyStatus.COPY_HALTED,
            info().getVolumeCopyInfos()[0].getStatus().getValue());

        run("remove volumeCopy target=\"dst\";");
        assertEquals(m_Output.toString(), 0, info().getVolumeCopyInfos().length);
    }

    @Test
    public void restartingACopyWithANewPriorityKeepsTheTargetWritable() throws Exception
    {
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"src\";\n"
            + "create logicalDrive drives=(1,3 1,4) RAIDLevel=1 userLabel=\"dst\";\n"
            + "start volumeCopy source=\"src\" target=\"dst\" copyPriority=highest;\n"
            + "stop volumeCopy target=\"dst\";\n"
            + "set volumeCopy target=\"dst\" targetReadOnlyEnabled=false;\n"
            + "start volumeCopy source=\"src\" target=\"dst\" copyPriority=low;");
        VolumeCopyInfo copy = info().getVolumeCopyInfos()[0];
        // Restarting the stopped pair takes the new priority, and the targetReadOnlyEnabled=false
        // set while it was stopped must survive the restart, so the idle target is not write
        // protected.
        assertEquals(m_Output.toString(), VolumeCopyPriority.VOLUME_COPY_PRIORITY_1, copy.getCopyPriority().getValue());
        assertFalse(m_Output.toString(), copy.getIdleTargetWriteProt());
    }

    @Test
    public void createsAndDeletesHostsPortsAndMappings() throws Exception
    {
        // Objects are created in dependence order: group, host in the group, port on the host,
        // mapping to the host.
        run("create logicalDrive drives=(1,1 1,2) RAIDLevel=1 userLabel=\"v1\";\n"
            + "create hostGroup userLabel=\"g1\";\n"
            + "create host userLabel=\"h1\" hostGroup=\"g1\";\n"
            + "create hostPort identifier=\"10000000c92b6a3e\" userLabel=\"p1\" host=\"h1\" hostType=0;\n"
            + "create mapping logicalDrive=\"v1\" logicalUnitNumber=3 host=\"h1\";\n"
            + "show allHostPorts;");
        StorageArrayInfo info = info();
        assertNotNull(info.getClusterInfoFor("g1"));
        assertNotNull(info.getHostInfoFor("h1"));
        assertEquals(1, info.getLunMappingInfos().length);
        // The 16 hex digits of the port identifier are shown as colon-separated byte pairs,
        // followed by the port's label.
        assertTrue(m_Output.toString(), m_Output.toString().contains("10:00:00:00:c9:2b:6a:3e  p1"));

        // Deletion runs in the reverse order of creation, and all four objects must be gone
        // afterwards.
        run("delete mapping logicalDrive=\"v1\" host=\"h1\";\ndelete hostPort [\"p1\"];\n"
            + "delete host [\"h1\"];\ndelete hostGroup [\"g1\"];");
        info = info();
        assertEquals(m_Output.toString(), 0, info.getLunMappingInfos().length);
        assertNull(info.getHostInfoFor("h1"));
        assertNull(info.getClusterInfoFor("g1"));
    }

    @Test
    public void setsHotSpareAndUploadsTheEventLog() throws Exception
    {
        File events = File.createTempFile("events", ".txt");
        // createTempFile reserves a fresh name; deleting the file leaves the upload to create it,
        // and the finally block removes it again.
        events.delete();
        try
        {
            run("set drive [1,6] hotspare=true;\nupload storagesubsystem file=\"" + events.getPath()
                + "\" content=allEvents;");
            // Drive tray 1 slot 6 must now be a hot spare, and the uploaded event log must not be
            // empty.
            assertTrue(info().getDriveInfoAtTraySlot(1, 6).getHotSpare());
            assertTrue(events.length() > 0);
        }
        finally
        {
            events.delete();
        }
    }

    @Test
    public void downloadsNvsram() throws Exception
    {
        // The controller download test's helper supplies an NVSRAM package with version
        // N9999-TEST-002, four zero bytes of content and the board ID of the first controller.
        File nvsram = ControllerDownloadJobTest.downloadPackage("NVSRAM", "N9999-TEST-002", new byte[4],
            new String[] { info().getControllerInfos()[0].getBoardID() });
        run("download storagesubsystem NVSRAM file=\"" + nvsram.getPath() + "\";");
        // fetchSAData reads the version from the array after the download; it is trimmed before
        // the comparison.
        assertEquals(m_Output.toString(), "N9999-TEST-002", m_Facade.fetchSAData().getNvsramVersion().trim());
    }

    @Test
    public void uploadsTheEventLogAfterItIsCleared() throws Exception
    {
        File events = File.createTempFile("events", ".txt");
        events.delete();
        try
        {
            // Both commands are read and the upload still writes a file after the log was cleared;
            // only the file's existence is checked.
            assertEquals(2, run("set storagesubsystem clearEventLog=true;\nupload storagesubsystem file=\""
                + events.getPath() + "\" content=allEvents;"));
            assertTrue(events.exists());
        }
        finally
        {
            events.delete();
        }
    }

    @Test
    public void onErrorStopEndsTheScriptAtTheFailingCommand() throws Exception
    {
        // The third command deletes a volume that does not exist.
        StringReader script = new StringReader("on error stop;\nshow allControllers;\n"
            + "delete logicalDrive [\"none\"];\nset storagesubsystem userLabel=\"after\";");
        ScriptEngine engine = new ScriptEngine(m_Facade, script, new StringWriter());
        try
        {
            // execute is expected to throw instead of returning; fail marks a run that finished.
            engine.execute(false);
            fail("no error");
        }
        catch (ScriptException e)
        {
            assertFalse(e instanceof ParseException);
            assertEquals(3, e.getLine());
            assertTrue(e.getMessage(), e.getMessage().contains("(line 3) was not found"));
        }
        // The fourth command never ran, so the label is not "after".
        assertFalse("after".equals(info().getUserAssignedLabel()));

        // nothing after the failing command was read, so a restart can go on from there
        char[] rest = new char[100];
        assertEquals("\nset storagesubsystem userLabel=\"after\";", new String(rest, 0, script.read(rest)));
    }

    @Test
    public void onErrorContinueRunsTheNextCommands() throws Exception
    {
        // All three commands count, the failed one included.
        assertEquals(3, run("on error continue;\ndelete logicalDrive [\"none\"];\n"
            + "set storagesubsystem userLabel=\"after\";"));
        // Under on error continue the failing command is echoed to the output, and the next
        // command still sets the label.
        assertTrue(m_Output.toString(), m_Output.toString().contains("delete logicalDrive [\"none\"];"));
        assertEquals("after", info().getUserAssignedLabel());
    }
}
