package zaltevo.v0841api00.sam.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Image icon that keeps its own size and load status.
 */
public class WorkaroundImageIcon extends ImageIcon
{
    /**
     * Image ID
     */
    protected static int m_ImageID = 0;

    /**
     * Width
     */
    protected int m_Width;

    /**
     * Height
     */
    protected int m_Height;

    /**
     * Load status
     */
    protected transient int m_LoadStatus;

    public WorkaroundImageIcon()
    {
        super();
    }

    public WorkaroundImageIcon(Image image)
    {
        super(image);
    }

    public WorkaroundImageIcon(Image image, String string)
    {
        super(image, string);
    }

    public WorkaroundImageIcon(String string)
    {
        super(string, string);
    }

    public WorkaroundImageIcon(String string1, String string2)
    {
        super(string1, string2);
    }

    public WorkaroundImageIcon(URL url)
    {
        super(url, url.toExternalForm());
    }

    public WorkaroundImageIcon(URL url, String string)
    {
        super(url, string);
    }

    public WorkaroundImageIcon(byte[] buffer)
    {
        super(buffer);
    }

    public WorkaroundImageIcon(byte[] buffer, String string)
    {
        super(buffer, string);
    }

    /**
     * Returns the icon's height.
     * @return an int specifying the fixed height of the icon.
     */
    public int getIconHeight()
    {
        return m_Height;
    }

    /**
     * Returns the icon's width.
     * @return an int specifying the fixed width of the icon.
     */
    public int getIconWidth()
    {
        return m_Width;
    }

    /**
     * Returns the status of the loading of the image
     * (defined in java.awt.image.MediaTracker).
     * @see ImageIcon#getImageLoadStatus
     */
    public int getImageLoadStatus()
    {
        return m_LoadStatus;
    }

    /**
     * Load the image
     */
    protected void loadImage(Image image)
    {
        synchronized (ImageIcon.tracker)
        {
            ImageIcon.tracker.addImage(image, m_ImageID);
            try
            {
                ImageIcon.tracker.waitForID(m_ImageID, 0);
            }
            catch (InterruptedException e)
            {
                System.out.println("INTERRUPTED while loading Image");
            }
            m_LoadStatus = ImageIcon.tracker.statusID(m_ImageID, false);
            ImageIcon.tracker.removeImage(image, m_ImageID);

            m_Width = image.getWidth(getImageObserver());
            m_Height = image.getHeight(getImageObserver());

            m_ImageID++;
            if (m_ImageID == Integer.MAX_VALUE)
            {
                m_ImageID = 0;
            }
        }
    }
}
