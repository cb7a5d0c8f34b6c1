package zaltevo.v0841api00.sam;

import zaltevo.trace.TraceDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * This class provides a way to add the tracing functionality to any
 * MessageBox. It executes an {@link zaltevo.trace.TraceDialog TraceDialog}
 * when the user types Ctrl-T.
 */
public class MessageBoxWithTraceHook
        extends MessageBox
{
    private static final int MIN_WIDTH     = 400;
    private static final int MIN_HEIGHT    = 450;
    public MessageBoxWithTraceHook(java.awt.Window parent, String title, String message, Icon icon, int type,
                                   int defaultButton)
    {
        super(parent, title, message, icon, type, defaultButton);
        // Ctrl-T opens the trace dialog
        m_ButtonPanel.registerKeyboardAction(new TraceListener(), KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                             ActionEvent.CTRL_MASK, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        if(System.getProperty("os.name").indexOf("HP-UX") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT + 130));
        else
        if (System.getProperty("os.name").indexOf("UNIX_SV") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT + 170));
        else
        if (System.getProperty("os.name").indexOf("Irix") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH + 40),java.lang.Math.max(getSize().height, MIN_HEIGHT + 200));
        else
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT));
    }
    public MessageBoxWithTraceHook(java.awt.Window parent, String title, String message, Icon icon, Icon image,
                                   int type, int defaultButton)
    {
        super(parent, title, message, icon, image, type, defaultButton);
        // Ctrl-T opens the trace dialog
        m_ButtonPanel.registerKeyboardAction(new TraceListener(), KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                             ActionEvent.CTRL_MASK, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        if(System.getProperty("os.name").indexOf("HP-UX") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT + 130));
        else
        if (System.getProperty("os.name").indexOf("UNIX_SV") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT + 170));
        else
        if (System.getProperty("os.name").indexOf("Irix") != -1)
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH + 40),java.lang.Math.max(getSize().height, MIN_HEIGHT + 200));
        else
            setSize(java.lang.Math.max(getSize().width, MIN_WIDTH),java.lang.Math.max(getSize().height, MIN_HEIGHT));
    }
    /**
     * Removes the Ctrl-T hook that displays the
     * {@link zaltevo.trace.TraceDialog TraceDialog} when the
     * user types the Ctrl key + T key.
     */
    public void dispose()
    {
        // Remove the Ctrl-T trace hook
        m_ButtonPanel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                             ActionEvent.CTRL_MASK, false));
        super.dispose();
    }
    /**
     * Displays the {@link zaltevo.trace.TraceDialog TraceDialog}.
     * It is executed through a Ctrl-T hook defined in this
     * dialog.
     */
    private void showTrace()
    {
        new TraceDialog(this).setVisible(true);
    }
    /**
     * This internal class hooks the Ctrl-T to retrieve the
     * Trace Dialog.
     */
    private class TraceListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            showTrace();
        }
    }
}
