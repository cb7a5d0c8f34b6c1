package zaltevo.v0841api00.sam.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * The FocusHighlightBorder class provides a one-pixel wide border around any
 *	component that uses it.  By default the focused color is the JTree's
 * 	Selection Border color; without focus the border is drawn in the unfocused
 *	color, or in the parent's background color if none is set.
 *
 */
public class FocusHighlightBorder	extends AbstractBorder
{
	Insets m_Insets;
	Color  m_FocusedColor;
	Color m_UnFocusedColor = null;
	
	public FocusHighlightBorder()
	{
		m_Insets = new Insets( 0, 0, 0, 0 );
		
		m_FocusedColor = UIManager.getColor( "Tree.selectionBorderColor" );
	}
	
	public FocusHighlightBorder( Color unFocusedColor )
	{
		this();
		
		m_UnFocusedColor = unFocusedColor;
	}

	public FocusHighlightBorder( Color focusedColor, Color unFocusedColor  )
	{
		this();
		
		m_FocusedColor = focusedColor;
		m_UnFocusedColor = unFocusedColor;
	}
	
	public Insets getBorderInsets(Component c)
	{
		return m_Insets;
	}
	
    /**
     * Reinitialize the insets parameter with this Border's current Insets. 
     *
     * @param c the component for which this border insets value applies
     * @param newInsets the Insets object to be reinitialized
     * @return the <code>newInsets</code> parameter
     */
    public Insets getBorderInsets(Component c, Insets newInsets) {
        newInsets.left = m_Insets.left;
        newInsets.right = m_Insets.right;
        newInsets.top = m_Insets.top;
        newInsets.bottom = m_Insets.bottom;
        return newInsets;
    }
	
	
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height )
	{
		Color oldTheColor = g.getColor(); // Get the current color  
		
		if (c.hasFocus())
		{
			g.setColor(m_FocusedColor);
			
			g.drawRect( x + m_Insets.left, y + m_Insets.top, 
				width - m_Insets.right - m_Insets.left - 1, 
				height - m_Insets.bottom - m_Insets.top - 1  );
			
			g.setColor(oldTheColor);
		}
		else
		{
			if (m_UnFocusedColor!=null)
			{
				g.setColor(m_UnFocusedColor);
			}
			else
			{
				g.setColor(c.getParent().getBackground()); 
			}
			
			g.drawRect( x + m_Insets.left, y + m_Insets.top,
				width - m_Insets.right - m_Insets.left - 1, 
				height - m_Insets.bottom - m_Insets.top - 1  );
			
			
			g.setColor(oldTheColor);
		}
	}
}
