package zaltevo.v0841api00.sam;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is used to create documents with a fixed number of characters.
 */
public class FixedLengthDocument
    extends PlainDocument {
    // Class members
    private int m_MaxLength;

    /**
     * Sets the maximum length of this document.
     */

    public FixedLengthDocument(int maxLength) {
        m_MaxLength = maxLength;
    }

    /**
     * Inserts the specified string into this document.
     */

    public void insertString(int offset, String str, AttributeSet attr) {
        try {
            if ((getLength() + str.length()) > m_MaxLength) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.insertString(offset, str, attr);
        }
        catch (BadLocationException ble) {
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
