package zaltevo.v0841api00.sam.util;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * Combo box that forwards focus requests to its editor component.
 */
public class WorkaroundEditableJComboBox extends JComboBox
{
    public void requestFocus()
    {
        ComboBoxEditor editor = getEditor();

        if (editor != null && editor.getEditorComponent() != null)
        {
            editor.getEditorComponent().requestFocus();
        }
    }
}
