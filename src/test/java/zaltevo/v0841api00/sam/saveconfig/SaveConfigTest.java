/*
 * Starts an ArrayStub on its own loopback pair and opens a facade on it. The tests build a
 * configuration through the facade and write it as a script with SaveConfig.replicate into a
 * StringWriter. They then check the script's commands, that ScriptEngine reads it, and that
 * replaying it rebuilds the array. openFacade stores the stub and facade in fields so tearDown can
 * release them. commands and showCount split the script into command lines and "show" lines.
 */
package zaltevo.v0841api00.sam.saveconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.scriptengine.ScriptEngine;
import zaltevo.v0841api00.symbol.CandidateSelectionType;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;
import zaltevo.v0841api00.symbol.VolumeCandidate;
import zaltevo.v0841api00.symbol.VolumeGroupRef;

/**
 * Saving the configuration of an array as a script (array stand-in on loopback addresses of
 * its own): a RAID 5 volume group of three drives with volumes "Data" and "Logs", and one
 * hot spare drive.
 */
public class SaveConfigTest
{
    /**
     * Loopback pair for the stub's two controllers, different from the pair RecoveryProfileTest
     * uses.
     */
    private static final String[] ADDRESSES = { "127.0.9.1", "127.0.9.2" };

    private ArrayStub m_Stub;
    private StorageArrayFacade m_Facade;

    @After
    public void tearDown()
    {
        // the array goes first, so that the facade does not wait for its pending event poll
        if (m_Stub != null)
        {
            m_Stub.stop();
        }
        if (m_Facade != null)
        {
            m_Facade.close();
        }
    }

    private StorageArrayFacade openFacade() throws Exception
    {
        return openFacade(new File("stubs/array.properties"));
    }

    /**
     * Both fields are set before returning, so tearDown releases stub and facade even if the test
     * fails later.
     */
    private StorageArrayFacade openFacade(File config) throws Exception
    {
        m_Stub = new ArrayStub(config, InetAddress.getByName(ADDRESSES[0]),
            InetAddress.getByName(ADDRESSES[1]), SYMbolAPIConstants.PORT);
        m_Stub.start();
        m_Facade = zaltevo.v0841api00.sam.mapping.AmwFixture.facade(m_Stub);
        return m_Facade;
    }

    /**
     * Picks the controller whose slot name is "A"; throws rather than returning null when there is
     * none.
     */
    private static ControllerInfo controllerA(StorageArrayInfo info)
    {
        ControllerInfo[] controllers = info.getControllerInfos();
        for (int i = 0; i < controllers.length; i++)
        {
            if ("A".equals(controllers[i].getControllerSlotName()))
            {
                return controllers[i];
            }
        }
        throw new IllegalStateException("no controller A");
    }

    /**
     * Builds "tray,slot", e.g. tray 85 and slot 3 give "85,3", the form the script uses in drive
     * lists and brackets.
     */
    private static String location(DriveInfo drive)
    {
        return drive.getLocationInfo().getTrayInfo().getTrayId() + "," + drive.getPhysicalLocation().getSlot();
    }

    /**
     * Splits on \n or \r\n, trims each line and drops blank lines, "//" comments and "show "
     * lines, e.g. "  // x", "" and "show \"a\";" are all dropped, leaving only commands.
     */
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

    /**
     * Counts the trimmed lines starting with "show ", which commands leaves out, so the two
     * together give every statement the engine runs.
     */
    private static int showCount(String script)
    {
        int count = 0;
        String[] lines = script.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].trim().startsWith("show "))
            {
                count++;
            }
        }
        return count;
    }

    /** Arranges the configuration of the class comment and saves it as a script. */
    private String arrangeAndSave(StorageArrayFacade facade) throws Exception
    {
        facade.setSAUserLabel("Lab Array");
        StorageArrayInfo info = facade.getStorageArrayInfo();
        DriveInfo[] drives = info.getDriveInfos();

        // A manual candidate over the first three drives at RAID 5 creates the group together with
        // "Data".
        VolumeCandidate candidate = new VolumeCandidate();
        candidate.getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_MANUAL);
        candidate.getRaidLevel().setValue(5);
        candidate.setDriveCount(3);
        candidate.getDriveRefList().setDriveRef(new DriveRef[] {
            drives[0].getDriveRef(), drives[1].getDriveRef(), drives[2].getDriveRef() });
        // 2L << 30 = 2147483648 bytes and 64 * 1024 = 65536 bytes, which the expected command
        // shows as capacity=2147483648 Bytes and segmentSize=64.
        facade.createVolume(controllerA(info), candidate, "Data", 2L << 30, 64 * 1024, 1, false, true);
        // Refreshing and re-reading info makes the free extent left in the new group visible to
        // the second candidate.
        facade.refresh();
        info = facade.getStorageArrayInfo();

        candidate = new VolumeCandidate();
        // A free-extent candidate places "Logs" in the first free extent with capacity 0, matching
        // the expected command that gives no capacity.
        candidate.getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT);
        candidate.getRaidLevel().setValue(5);
        candidate.getFreeExtentRef().setRefToken(info.getFreeExtentInfos()[0].getFreeExtentRef().getRefToken());
        facade.createVolume(controllerA(info), candidate, "Logs", 0, 32 * 1024, 1, false, true);
        // The fourth drive becomes the hot spare, so the stub must have at least four drives.
        facade.assignSpecificDrivesAsHotSpares(new DriveInfo[] { drives[3] });
        facade.refresh();

        StringWriter script = new StringWriter();
        new SaveConfig(facade, script).replicate();
        return script.toString();
    }

    @Test
    public void writesTheCommandsThatRebuildTheConfiguration() throws Exception
    {
        StorageArrayFacade facade = openFacade();
        String script = arrangeAndSave(facade);
        StorageArrayInfo info = facade.getStorageArrayInfo();
        DriveInfo[] drives = info.getDriveInfos();
        List commands = commands(script);

        // The first two commands have a fixed order: stop on error, then reset the configuration
        // before anything is built.
        assertEquals("on error stop;", commands.get(0));
        assertEquals("set storagesubsystem resetConfiguration=true;", commands.get(1));
        assertTrue(commands.contains("set storagesubsystem userLabel=\"Lab Array\";"));
        assertTrue(commands.contains("set drive [" + location(drives[3]) + "] hotspare=true;"));
        // the first volume creates the group on its drives and gives its capacity; the last
        // one takes the rest of the group
        int first = commands.indexOf("create logicalDrive drives=(" + location(drives[0]) + " " + location(drives[1])
            + " " + location(drives[2]) + ") RAIDLevel=5 userLabel=\"Data\" owner=A segmentSize=64 mapping=none"
            + " capacity=2147483648 Bytes;");
        // The second volume refers to its group by number as "array=1" instead of listing drives.
        int second = commands.indexOf("create logicalDrive array=1 RAIDLevel=5 userLabel=\"Logs\" owner=A segmentSize=32"
            + " mapping=none;");
        // first must be above 0 because index 0 holds "on error stop;", and indexOf returns -1
        // when the command is absent.
        assertTrue(script, first > 0);
        assertTrue(script, second > first);
        assertTrue(commands.contains("set logicalDrive [\"Logs\"] readAheadMultiplier=1;"));

        // the script engine reads the whole script without a syntax error
        ScriptEngine engine = new ScriptEngine(facade, new StringReader(script), new StringWriter());
        // The engine's count must equal every command plus every show line, so no statement was
        // skipped or rejected.
        assertEquals(commands.size() + showCount(script), engine.execute(true));
    }

    @Test
    public void aVolumeBehindARepositoryCreatesItsGroupOnDrives() throws Exception
    {
        StorageArrayFacade facade = openFacade(zaltevo.v0841api00.sam.mapping.AmwFixture.licensedConfig());
        StorageArrayInfo info = facade.getStorageArrayInfo();
        // 1L << 30 = 1073741824 bytes on the first RAID 5 candidate chosen by drive count.
        facade.createVolume(controllerA(info), facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), info)[0],
            "Data", 1L << 30, 64 * 1024, 1, false, true);
        facade.refresh();
        info = facade.getStorageArrayInfo();
        // 256L << 20 = 268435456 bytes of repository for the snapshot "Data-1", placed from a
        // fresh candidate.
        facade.createSnapshot(info.getVolumeInfos()[0], facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), info)[0],
            "Data-1", "Data-R1", 256L << 20, 50, 0, 0, new RepositoryFullPolicy(0), true);
        facade.refresh();
        info = facade.getStorageArrayInfo();
        VolumeInfo[] volumes = info.getVolumeInfos();
        // Keeps the group of the last repository volume found among the volumes.
        VolumeGroupRef group = null;
        for (int i = 0; i < volumes.length; i++)
        {
            if (volumes[i].isRepository())
            {
                group = volumes[i].getVolumeGroupRef();
            }
        }

        // the group of the repository gets a volume behind it
        VolumeCandidate candidate = new VolumeCandidate();
        candidate.getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT);
        candidate.getRaidLevel().setValue(5);
        candidate.getFreeExtentRef().setRefToken(
            info.getFreeExtentInfosInVolGroup(group)[0].getFreeExtentRef().getRefToken());
        // "Logs" goes into the repository's group, so that group holds a repository and an
        // ordinary volume.
        facade.createVolume(controllerA(info), candidate, "Logs", 0, 32 * 1024, 1, false, true);
        facade.refresh();

        StringWriter script = new StringWriter();
        new SaveConfig(facade, script).replicate();
        String logs = null;
        List commands = commands(script.toString());
        // Keeps the last command naming "Logs"; indexOf > 0 suffices because the label never
        // starts a command.
        for (int i = 0; i < commands.size(); i++)
        {
            if (((String)commands.get(i)).indexOf("userLabel=\"Logs\"") > 0)
            {
                logs = (String)commands.get(i);
            }
        }
        // The group must be created from a drive list here instead of being referred to with
        // "array=".
        assertTrue(script.toString(), logs != null && logs.startsWith("create logicalDrive drives=("));
    }

    @Test
    public void savedConfigurationReplaysOnTheSameArray() throws Exception
    {
        StorageArrayFacade facade = openFacade();
        String script = arrangeAndSave(facade);
        StringWriter output = new StringWriter();
        // the script clears the array first, then builds the same groups, volumes and hot spare
        new ScriptEngine(facade, new StringReader(script), output).execute(false);
        facade.refresh();
        StorageArrayInfo info = facade.getStorageArrayInfo();
        // After the replay, the two volumes and one group of arrangeAndSave must be back, with
        // "Logs" second in the volume list.
        assertEquals(output.toString(), 2, info.getVolumeInfos().length);
        assertEquals(1, info.getVolumeGroupInfos().length);
        assertEquals("Logs", info.getVolumeInfos()[1].getUserAssignedLabel());
    }
}
