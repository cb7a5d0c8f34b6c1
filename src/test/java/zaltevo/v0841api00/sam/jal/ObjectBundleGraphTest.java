/*
 * Round-trips an ObjectBundle through XDR encoding and decoding and checks that a StorageArrayInfo
 * built from the decoded bundle links each drive to its tray. A tray and a drive get distinct
 * 20-byte reference tokens, and the drive's physical location points at the tray's reference.
 * After decoding, the drive is looked up with a new DriveRef carrying an equal token.
 */
package zaltevo.v0841api00.sam.jal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.ObjectBundle;
import zaltevo.v0841api00.symbol.Tray;

/**
 * The object graph as the array sends it (procedure 40) becomes the facade's StorageArrayInfo.
 */
public class ObjectBundleGraphTest {

    private static byte[] token(int id) {
        // Twenty zero bytes with the id in the last one, so ids 1 and 2 give tokens that differ
        // only in their final byte.
        byte[] token = new byte[20];
        token[19] = (byte) id;
        return token;
    }

    @Test
    public void bundleFromTheWireBuildsTrayAndDriveGraph() throws Exception {
        ObjectBundle sent = new ObjectBundle();
        sent.setConfigGeneration(7L);

        Tray tray = new Tray();
        tray.getTrayRef().setRefToken(token(1));
        tray.setTrayId(85);
        sent.setTray(new Tray[] { tray });

        Drive drive = new Drive();
        drive.getDriveRef().setRefToken(token(2));
        drive.getPhysicalLocation().setTrayRef(tray.getTrayRef());
        drive.getPhysicalLocation().setSlot(3);
        drive.setAvailable(true);
        // 1L << 33 is 8589934592 bytes, beyond int range, so the later check shows the capacity
        // keeps all 64 bits through encoding.
        drive.setUsableCapacity(1L << 33);
        sent.setDrive(new Drive[] { drive });

        XDROutputStream out = new XDROutputStream();
        sent.xdrEncode(out);
        ObjectBundle received = new ObjectBundle();
        received.xdrDecode(new XDRInputStream(out.toByteArray()));

        assertEquals(7L, received.getConfigGeneration());
        StorageArrayInfo info = new StorageArrayInfo(received);

        DriveRef driveRef = new DriveRef();
        // A fresh DriveRef is used rather than the drive's own, so the lookup has to match on
        // token contents.
        driveRef.setRefToken(token(2));
        DriveInfo driveInfo = info.getDriveInfoFor(driveRef);
        assertEquals(1L << 33, driveInfo.getUsableCapacity());
        assertEquals(3, driveInfo.getLocationInfo().getSlot());
        // assertSame requires the drive's tray to be the very TrayInfo the array lists, not an
        // equal copy.
        assertSame(info.getTrayInfos()[0], driveInfo.getLocationInfo().getTrayInfo());
        assertEquals(85, driveInfo.getLocationInfo().getTrayInfo().getTrayId());
        // With the drive marked available and no volume groups in the bundle, the array must
        // report free drives.
        assertTrue(info.containsFreeDrives());
    }
}
