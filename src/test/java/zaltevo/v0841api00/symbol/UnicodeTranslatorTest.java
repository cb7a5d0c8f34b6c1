/*
 * Checks that UnicodeTranslator writes a label as two bytes per character, high byte first (so 'A'
 * gives 0 then 'A'). It also checks that the label reads back unchanged, and that reading a
 * zero-padded field stops at the first zero character.
 */
package zaltevo.v0841api00.symbol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnicodeTranslatorTest {

    @Test
    public void labelTakesTwoBytesACharacterAndComesBack() {
        String label = "Array \u00c9t\u00e9 7";
        byte[] bytes = UnicodeTranslator.getBytes(label);

        assertEquals(2 * label.length(), bytes.length);
        assertEquals(0, bytes[0]);
        assertEquals('A', bytes[1]);
        assertEquals(label, UnicodeTranslator.getString(bytes));
    }

    @Test
    public void zeroPaddedLabelFieldEndsAtFirstZeroCharacter() {
        byte[] field = new byte[SYMbolAPIConstants.UAL_MAX_BYTES];
        byte[] text = UnicodeTranslator.getBytes("AIX");
        System.arraycopy(text, 0, field, 0, text.length);

        assertEquals("AIX", UnicodeTranslator.getString(field));
    }
}
