/*
 * Swing component that paints an etched horizontal rule: a darker line at y=1 and a brighter one
 * at y=2, both inset one pixel from each side, 4 pixels high and stretchable in width.
 */
package zaltevo.v0841api00.sam.util;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class EtchedSeparator extends JComponent
{
    public EtchedSeparator()
    {
        super();

        setMinimumSize(new Dimension(15, 4));
        setMaximumSize(new Dimension(32767, 4));
    }
        
    public void paint(Graphics g)
    {
        Dimension d = this.getSize();
        g.setColor(getBackground().darker());
        g.drawLine(1,1,d.width-2,1);
        g.setColor(getBackground().brighter());
        g.drawLine(1,2,d.width-2,2);
    }
}
