/*
 * Checks XDR encoding and RPC record framing using in-memory streams. The first test writes a
 * drive type union whose length-prefixed bodies hold more fields than DriveTypeData reads, and
 * checks that decoding skips to the end of each length so the following int is read correctly. The
 * second checks a variable opaque label's padding and its 60-byte limit. The third splits a record
 * into fragments and reads it back.
 */
package zaltevo.v0841api00.jrpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import zaltevo.v0841api00.symbol.DriveType;
import zaltevo.v0841api00.symbol.DriveTypeData;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

public class XDRRoundTripTest {

    private static XDRInputStream reader(XDROutputStream out) {
        return new XDRInputStream(out.toByteArray());
    }

    @Test
    public void structSkipsFieldsItDoesNotKnow() throws Exception {
        XDROutputStream out = new XDROutputStream();
        // prepareLength reserves a length slot and returns its position; setLength later fills it
        // with the size written since, so q frames the inner struct and p frames the whole union
        // body.
        int p = out.prepareLength();
        out.putInt(DriveType.DRIVE_TYPE_SCSI);
        int q = out.prepareLength();
        out.putInt(3);
        out.putInt(7);
        // The string here and the long after the inner length are fields the decoder does not
        // know; both fall inside the lengths and must be skipped.
        out.putString("newer field");
        out.setLength(q);
        out.putLong(-2L);
        out.setLength(p);
        out.putInt(42);

        XDRInputStream in = reader(out);
        DriveTypeData scsi = new DriveTypeData();
        scsi.xdrDecode(in);
        assertEquals(3, scsi.getScsi().getChannel());
        assertEquals(7, scsi.getScsi().getId());
        assertEquals(42, in.getInt());
    }

    @Test
    public void variableOpaqueIsPaddedAndBounded() throws Exception {
        UserAssignedLabel label = new UserAssignedLabel();
        label.setValue(new byte[] {'a', 'b', 'c', 'd', 'e'});
        XDROutputStream out = new XDROutputStream();
        label.xdrEncode(out);
        // Five bytes encode as a 4-byte length plus the data padded to 8 bytes, giving 12.
        assertEquals(12, out.getPosition());
        UserAssignedLabel label2 = new UserAssignedLabel();
        label2.xdrDecode(reader(out));
        assertArrayEquals(label.getValue(), label2.getValue());

        // 61 bytes is one over the limit, so encoding must throw RPCError with
        // XDR_OPAQUE_TOO_LONG.
        label.setValue(new byte[61]);
        try {
            label.xdrEncode(new XDROutputStream());
            org.junit.Assert.fail("label over 60 bytes encoded");
        } catch (RPCError e) {
            assertEquals("XDR_OPAQUE_TOO_LONG", e.getMessage());
        }
    }

    @Test
    public void recordSplitOverFragments() throws Exception {
        byte[] msg = new byte[23];
        for (int i = 0; i < msg.length; i++) {
            msg[i] = (byte) i;
        }
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // Writes the 23 bytes as fragments of at most 10, then a second, one-byte record with
        // fragment size 1.
        RPCRecordStream.writeRecord(wire, msg, 0, msg.length, 10);
        RPCRecordStream.writeRecord(wire, new byte[] {9}, 1);
        byte[] bytes = wire.toByteArray();
        // three fragments of 10, 10 and 3 bytes, only the last one marked
        assertEquals(23 + 3 * 4 + 5, bytes.length);
        // The header's top bit marks the last fragment and its low byte holds the length; the
        // third header starts at 28 = 2 × (4 + 10), so byte 31 holds its length 3.
        assertEquals(0, bytes[0] & 0x80);
        assertEquals(10, bytes[3]);
        assertEquals(0x80, bytes[28] & 0x80);
        assertEquals(3, bytes[31]);

        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // readRecord joins the fragments of one record and stops at the marked last one, leaving
        // the second record for the next call.
        assertArrayEquals(msg, RPCRecordStream.readRecord(in));
        assertArrayEquals(new byte[] {9}, RPCRecordStream.readRecord(in));
    }
}
