/*
 * Shows a grayed copy of an image icon when the label is disabled; every constructor passes its
 * values to the three-argument constructor, which builds that copy.
 */
package zaltevo.v0841api00.sam.util;

import java.awt.Image;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label that shows a grayed version of its image icon when disabled.
 */
public class WorkaroundJLabel extends JLabel
{
    public WorkaroundJLabel()
    {
        this("", null, SwingConstants.LEADING);
    }

    public WorkaroundJLabel(String string)
    {
        this(string, null, SwingConstants.LEADING);
    }

    public WorkaroundJLabel(String string, int align)
    {
        this(string, null, align);
    }

    public WorkaroundJLabel(String string, Icon icon, int horizontalAlignment)
    {
        super(string, icon, horizontalAlignment);

        // Only ImageIcon exposes an Image to filter, so other Icon types, or no icon, keep
        // JLabel's own disabled-icon handling.
        if (icon != null && icon instanceof ImageIcon)
        {
            Image disabledImage = GrayFilter.createDisabledImage(((ImageIcon) icon)
                .getImage());

            setDisabledIcon(new WorkaroundImageIcon(disabledImage));
        }
    }

    public WorkaroundJLabel(Icon image)
    {
        this(null, image, SwingConstants.CENTER);
    }

    public WorkaroundJLabel(Icon image, int horizontalAlignment)
    {
        this(null, image, horizontalAlignment);
    }
}
