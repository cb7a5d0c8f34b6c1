package zaltevo.v0841api00.sam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.ObjectBundle;
import zaltevo.v0841api00.symbol.RLSCount;
import zaltevo.v0841api00.symbol.RLSData;
import zaltevo.v0841api00.symbol.RLSDeviceType;
import zaltevo.v0841api00.symbol.RLSResults;
import zaltevo.v0841api00.symbol.Tray;

/**
 * Read link status results saved as comma separated values.
 */
public class RLSCSVWriterTest
{
    private static final long BASELINE = 1000000000L;

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    private Locale m_Locale;

    @Before
    public void useUSLocale()
    {
        m_Locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale()
    {
        Locale.setDefault(m_Locale);
    }

    private static byte[] token(int id)
    {
        byte[] token = new byte[20];
        token[19] = (byte) id;
        return token;
    }

    /** An array with drive (tray 85, slot 3) and RLS results for that drive on channel 1. */
    private static RLSInfo rlsInfoForOneDrive() throws Exception
    {
        ObjectBundle bundle = new ObjectBundle();
        Tray tray = new Tray();
        tray.getTrayRef().setRefToken(token(1));
        tray.setTrayId(85);
        bundle.setTray(new Tray[] { tray });
        Drive drive = new Drive();
        drive.getDriveRef().setRefToken(token(2));
        drive.getPhysicalLocation().setTrayRef(tray.getTrayRef());
        drive.getPhysicalLocation().setSlot(3);
        bundle.setDrive(new Drive[] { drive });

        RLSData data = new RLSData();
        data.getDevice().setType(new RLSDeviceType(RLSDeviceType.RLS_DRIVE));
        data.getDevice().setDrive(drive.getDriveRef());
        data.setChannel(1);
        data.setBaselineTime(BASELINE);
        RLSCount count = data.getRlsCount();
        count.setInvalidXmitWord(1);
        count.setLinkFailureCount(2);
        count.setLossOfSyncCount(3);
        count.setLossOfSignalCount(4);
        count.setPrimSeqProtocolErr(5);
        count.setInvalidCRCCount(6);

        RLSResults results = new RLSResults();
        results.setControllers(new RLSData[0]);
        results.setDrives(new RLSData[] { data });
        results.setEsms(new RLSData[0]);
        // one hour, two minutes and five seconds after the baseline
        results.setOverallRLSTime(BASELINE + 3725);

        // the graph as the array sends it
        XDROutputStream out = new XDROutputStream();
        bundle.xdrEncode(out);
        ObjectBundle received = new ObjectBundle();
        received.xdrDecode(new XDRInputStream(out.toByteArray()));

        return new RLSInfo(results, new StorageArrayInfo(received));
    }

    @Test
    public void writesHeadingsChannelRowAndQuotedDeviceRow() throws Exception
    {
        File file = m_Folder.newFile("rls.csv");

        new RLSCSVWriter(rlsInfoForOneDrive(), file).write();

        List lines = Files.readAllLines(file.toPath());
        String baseline = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
            .format(new Date(BASELINE * 1000));
        assertTrue("the US date holds a comma, so the writer must quote it", baseline.indexOf(',') >= 0);

        assertEquals(3, lines.size());
        assertEquals("Devices,Baseline Time,Sampling Interval,ITW,LF,LOS,LOSG,PSP,ICRC", lines.get(0));
        assertEquals("Drive Channel 1,,,,,,,,", lines.get(1));
        assertEquals("\"Drive (tray 85, slot 3)\",\"" + baseline + "\",01:02:05,1,2,3,4,5,6", lines.get(2));
    }

    @Test
    public void replacesAnExistingFile() throws Exception
    {
        File file = m_Folder.newFile("old.csv");
        Files.write(file.toPath(), "old line 1\nold line 2\nold line 3\nold line 4\n".getBytes());

        new RLSCSVWriter(rlsInfoForOneDrive(), file).write();

        assertEquals(3, Files.readAllLines(file.toPath()).size());
    }
}
