/*
 * Window listener for a MessageBox: once the box has fully closed, it reads the box's response and
 * may open the Save Configuration UI for the main frame's array.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.saveconfig.SaveConfigUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Opens the Save Configuration dialog once the MessageBox has closed with the
* matching response.
*/
final class MenuAndToolBarWindowListener extends WindowAdapter
{
    private final MenuAndToolBarListener listener;

    MenuAndToolBarWindowListener(final MenuAndToolBarListener listener)
    {
        this.listener = listener;
    }
    
    /** Detected that the MessageBox was closed.  Now check its response. */
    public void windowClosed(WindowEvent e)
    {
        // Response 14 brings up the save configuration UI.
        if(              
           ((MessageBox)e.getSource()).getResponse() == 14
          )
        {
            // Only a MessageBox may register this listener, since the event source is cast to one.
            // The UI gets the listener's main frame and that frame's storage array facade.
            new SaveConfigUI(listener.m_MainFrame, listener.m_MainFrame.m_StorageArrayFacade);
        }
    }
}
