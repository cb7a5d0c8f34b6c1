/*
 * Keeps the main frame's logo label at the right edge, one pixel from the top, each time the
 * watched component is resized.
 */
package zaltevo.v0841api00.sam.main;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class MainFrameResizeListener extends ComponentAdapter 
{
    private final MainFrame frame;
    
    MainFrameResizeListener(final MainFrame frame)
    {
        this.frame = frame;
    }
    
    public void componentResized(ComponentEvent e)
    {
        Rectangle r = e.getComponent().getBounds();
        // E.g. a width of 800 and a logo width of 120 give x = 680.
        frame.m_LogoLabel.setLocation(r.width - frame.m_LogoWidth, 1);
    }
}
