/*
 * Listens on the confirmation message box. When the box closes with the accepting response code,
 * it starts the mapping in the parent dialog and keeps that dialog open.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// When the confirmation message box closes, create the mapping if it was accepted
final class DefineMappingDialogClosure2 extends WindowAdapter
{
    private final DefineMappingDialog m_Parent;

    DefineMappingDialogClosure2(final DefineMappingDialog parent)
    {
        m_Parent = parent;
    }
    
    public void windowClosed(final WindowEvent e)
    {
        // If the response was yes, we need to start background processing of the mapping
        if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES)
        {
            // Cleared before createMapping so the task refreshes the facade instead of treating
            // the dialog as closing.
            m_Parent.m_CloseAfterOperation = false;
            m_Parent.showBusyWindow();
            m_Parent.createMapping();
            // force focus back to the original hosts combo box
            m_Parent.setInitialFocus(m_Parent.m_HostsCombo);
        }
    }
}
