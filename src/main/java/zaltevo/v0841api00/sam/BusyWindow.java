package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

public class BusyWindow
	extends JWindow
{
//------------------------------------------------------------------------------
// Member Variables
private Window m_Parent = null;
private ParentWindowListener m_ParentListener;
private BusyWindowListener m_BusyWindowListener;
private boolean m_BusyWindowDisposed;

//------------------------------------------------------------------------------
// Member Methods

//------------------- Public Methods --------------------------------------------
public BusyWindow(Window parent)
{
	super();
  JPanel busyWindowPanel = new JPanel();
  JPanel messagePanel = new JPanel();
  JLabel iconLabel = new WorkaroundJLabel();
  JLabel textLabel = new WorkaroundJLabel();
	Point parentPosition = new Point();
	Point parentLocation = parent.getLocation();
	Rectangle parentBounds = parent.getBounds();
	Point center = new Point();
  
  m_Parent = parent;
	m_BusyWindowDisposed = false;
  
  busyWindowPanel.setLayout(new BorderLayout());
  messagePanel.setLayout(new BorderLayout(10,10));
  
	setSize(100,50);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add("Center", busyWindowPanel);
  
  // Build the message panel with the busy icon and text.
  busyWindowPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
  messagePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
  iconLabel.setIcon(SamResource.getIcon(getClass(),"BUSY_ICON"));
  messagePanel.add("West",iconLabel);
  textLabel.setText(SamResource.getString("BUSY_WINDOW_WORKING"));
  messagePanel.add("Center",textLabel);
  busyWindowPanel.add("Center",messagePanel);
  
	// Put the busy window in the center of its parent window.
	center.x = parentLocation.x + parentBounds.width / 2;
	center.y = parentLocation.y + parentBounds.height / 2;
	parentPosition.x = center.x - getPreferredSize().width / 2;
	parentPosition.y = center.y - getPreferredSize().height / 2;
	setLocation(parentPosition.x,parentPosition.y);

	// Disable the parent since this window is now acting like a modal dialog.
	parent.setEnabled(false);
  
  // Attach a listener to the parent so when it is activated, we can be sure this busy window
  // always stays in front.
  m_ParentListener = new ParentWindowListener(this);
  parent.addWindowListener(m_ParentListener);
  m_BusyWindowListener = new BusyWindowListener(this);
  addWindowListener(m_BusyWindowListener);
  
	// Make sure all values in the busy dialog are re-laid out.
	getRootPane().revalidate();
	
	// Make sure the size of the busy dialog is at least as small as it needs to be.
	setSize(getPreferredSize());
}


public void dispose()
{
	Container busyWindowPanel = getContentPane();
	
	// Take down the listeners that were put back up for the parent window.
	if(m_Parent != null)
	{
		m_Parent.removeWindowListener(m_ParentListener);
		m_ParentListener = null;
		m_Parent.setEnabled(true);
	}
	
	// Since the busy window has closed the listener for it can be terminated.
	removeWindowListener(m_BusyWindowListener);
	m_BusyWindowListener = null;
	
	if(busyWindowPanel != null)
	{
		// Remove all of the components from the panel of the busy window.
		removeComponents(busyWindowPanel);
	}
	
	// Mark the fact that the busy window has been disposed off so any images that are still being
	// updated will stop trying to paint their dimensions.
	m_BusyWindowDisposed = true;

	// If there is a parent associated with this dialog, null out the private variable to the parent.
	if(m_Parent != null)
	{
		m_Parent = null;
	}
	
	super.dispose();
}	


public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
{
	// Once the window has been disposed, stop handling image updates so nothing more is
	// painted for it. The m_BusyWindowDisposed flag is set in dispose() before the JWindow's
	// own dispose() is called.
	if(m_BusyWindowDisposed == true)
	{
		return(false);
	}
	else
	{
		return(super.imageUpdate(image,flags,x,y,width,height));
	}
	
}


private void removeComponents(Container container)
{
	Component[] componentList = container.getComponents();
	Component originalComponent = null;

	for(int i = 0; i < componentList.length; i++)
	{
		originalComponent = componentList[i];
		
		if(originalComponent != null)
		{
			// Remove the component from its parent.
			container.remove(originalComponent);
			
			// If the component is a container, then remove all of its components.
			if(Container.class.isInstance(originalComponent))
			{
				removeComponents((Container) originalComponent);
			}
    }
	}
 
}


public void setVisible(boolean visible)
{
	super.setVisible(visible);

	if (visible)
	{
		requestFocus();
	}
}


static class BusyWindowListener extends WindowAdapter
{
	private final BusyWindow busyWindow;
	
	BusyWindowListener(BusyWindow busyWindow)
	{
		this.busyWindow = busyWindow;
	}
	
	public void windowClosing(WindowEvent e)
	{
		busyWindow.m_Parent.removeWindowListener(busyWindow.m_ParentListener);
		busyWindow.m_Parent.setEnabled(true);
		busyWindow.setVisible(false);
		busyWindow.dispose();
	}
}


static class ParentWindowListener extends WindowAdapter
{
	private final BusyWindow busyWindow;
	
	ParentWindowListener(BusyWindow busyWindow)
	{
		this.busyWindow = busyWindow;
	}
	
	public void windowActivated(WindowEvent e)
	{
		if(busyWindow.isVisible() == true)
		{
			busyWindow.toFront();
			busyWindow.requestFocus();
		}
	}
	
	public void windowClosing(WindowEvent e)
	{
		busyWindow.setVisible(false);
		busyWindow.dispose();
	}
}

}
