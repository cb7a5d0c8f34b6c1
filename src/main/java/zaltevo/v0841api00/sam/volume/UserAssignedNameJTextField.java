/*
 * Provides a text field that rejects any insertion that would push its text past 30 characters and
 * beeps instead. It does this by replacing the field's default document with a nested
 * PlainDocument subclass that checks the length on every insert.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Standard JTextField with a maximum document length of 30 characters.
 */
class UserAssignedNameJTextField
    extends JTextField
{

    /**
     * Sole constructor.
     * @param maximumNameLength Passed to JTextField as the column count.
     */
    public UserAssignedNameJTextField(int maximumNameLength)
    {
        // The argument only sets the visible column count; the 30-character limit is fixed in the
        // document.
        super(maximumNameLength);
    }
    
    /**
     * JTextField builds its model through this method, so every instance gets the length-limited
     * document.
     */
    protected Document createDefaultModel()
    {
        return new FixedLengthDocument(this);
    }

    private static class FixedLengthDocument
        extends PlainDocument
    {
        private final UserAssignedNameJTextField textField;
        private int m_MaximumDocumentLength = 30;

        FixedLengthDocument(final UserAssignedNameJTextField textField)
        {
            super();
            this.textField = textField;
            m_MaximumDocumentLength = 30;
        }

        public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException 
        {
            // The whole insertion is rejected rather than trimmed; with 28 characters present,
            // pasting 5 more gives 33, which exceeds 30, so nothing is inserted.
            if ((getLength() + str.length()) <= m_MaximumDocumentLength)
            {
                super.insertString(offs, str, a);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
}
