package zaltevo.v0841api00.sam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* A numeric spinbox implementation which provides the core functionality for spin boxes. This base
* implementation is abstract. Only concrete implementations which support a specific data type, such
* as double, or int, should be created.
*/
public abstract class BaseSpinBox
	extends JComponent
	implements ActionListener
{
static class SpinBoxDocument extends PlainDocument
{
	private final BaseSpinBox spinBox;

	SpinBoxDocument(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
	}

	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException
	{
		// Only insert the text if the concrete spin box accepts the resulting value.
		String content = new String(spinBox.m_ValueTextField.getText());

		if (spinBox.isAcceptableText(content, offs, str))
		{
			super.insertString(offs, str, a);
		}
	}
};


private static class SpinBoxFocusManager extends KeyAdapter
{
	private final BaseSpinBox spinBox;
	 
	SpinBoxFocusManager(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
	}

	public void keyTyped(KeyEvent ke)
	{
		// If the Tab key has been typed, then switch the focus to the value text field.
		if(ke.getKeyCode() == KeyEvent.VK_TAB || ke.getKeyChar()=='\t')
		{
			spinBox.m_ValueTextField.requestFocus();
		}
	}

}


private static class SpinBoxTextField extends JTextField
{
	private final BaseSpinBox spinBox;
	 
	public SpinBoxTextField(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
		setDocument(new SpinBoxDocument(spinBox));
	}
	public boolean isManagingFocus()
	{
		return false;	// do not process TAB key
	}

}


private static final int DIRECTION_INCR = 1;
private static final int DIRECTION_DECR = -1;
private static final int DIRECTION_NONE = 0;
private static final int TIMER_NORMAL_DELAY = 100;
private static final int TIMER_INITIAL_DELAY = 500;
private static Dimension m_PreferredSize = new Dimension(60,28);
private static Dimension m_MinimumSize = new Dimension(60,28);
private BasicArrowButton m_UpArrow;
private BasicArrowButton m_DownArrow;
private SpinBoxTextField m_ValueTextField;
private int m_Direction = DIRECTION_NONE;
private int m_MaximumLength = 0;
private Timer m_ActionTimer;
abstract protected boolean isAcceptableText(String current, int offset, String addition);
private Color m_ButtonActiveColor;
private Color m_ButtonIdleColor;
private Vector m_Listeners;
private SpinnerMouseListener m_MouseListener;
private TextFieldFocusListener m_TextFocusListener;
private boolean m_WatchEnterKey = true;


public BaseSpinBox()
{
	super();

	// Create a vector to hold the list of change listeners that have been added to this spinner.
	m_Listeners = new Vector();
	m_MouseListener = new SpinnerMouseListener(this);
	m_TextFocusListener = new TextFieldFocusListener(this);

	setBorder(new BevelBorder(BevelBorder.LOWERED));

	// Create a new Timer that will be started when the user has kept a mouse button down
	// on either the up or down arrow. It waits an initial delay before repeating at the
	// normal delay.
	m_ActionTimer = new Timer(TIMER_NORMAL_DELAY, null);
	m_ActionTimer.setInitialDelay(TIMER_INITIAL_DELAY);
	m_ActionTimer.addActionListener(this);

	// Create the up and down arrow buttons.
	m_UpArrow = new BasicArrowButton(BasicArrowButton.NORTH);
	m_DownArrow = new BasicArrowButton(BasicArrowButton.SOUTH);

	// Create the text field that shows the value.
	m_ValueTextField = new SpinBoxTextField(this);
	m_ValueTextField.setBorder(null);
	m_ValueTextField.setHorizontalAlignment(JTextField.RIGHT);
	m_ValueTextField.setBorder(new EmptyBorder(0,3,0,3));
	m_ValueTextField.addFocusListener(m_TextFocusListener);

	// Both arrows start out enabled.
	m_UpArrow.setEnabled(true);
	m_DownArrow.setEnabled(true);

	// Save the background colors that will be used when the buttons are active and idle.
	m_ButtonIdleColor = m_UpArrow.getBackground();
	m_ButtonActiveColor = m_ButtonIdleColor.darker();

	// Listen to mouse events on the buttons.
	m_UpArrow.addMouseListener(m_MouseListener);
	m_DownArrow.addMouseListener(m_MouseListener);

	// Set the size of this component.
	setMinimumSize(m_MinimumSize);
	setPreferredSize(m_PreferredSize);
	setSize(m_PreferredSize);
	doLayout();

	// Add the text field, up arrow, and down arrow to the panel.
	add(m_UpArrow);
	add(m_DownArrow);
	add(m_ValueTextField);

	m_ValueTextField.addKeyListener(new TextFieldKeyListener(this));
}


public void actionPerformed(ActionEvent e)
{
	if(m_Direction < 0)
	{
		decreaseValue();
	}
	else if(m_Direction > 0)
	{
		increaseValue();
	}

}


public void addChangeListener(ChangeListener listener)
{
	if(!m_Listeners.contains(listener))
	{
		m_Listeners.addElement(listener);
	}

}


public void addKeyListener(KeyListener l)
{
	m_ValueTextField.addKeyListener(l);
}


protected abstract void decreaseValue();


public void doLayout()
{
	Dimension d = getSize();
	Insets insets = getInsets();
	int height;
	int width;

	width = d.width - insets.right;
	height = (d.height - insets.top - insets.bottom) / 2;

	m_ValueTextField.setBounds(new Rectangle(
		insets.left,
		insets.top,
		d.width - insets.right - insets.left - height,
		d.height - insets.top - insets.bottom));
	m_UpArrow.setBounds(new Rectangle(
		width - height,
		insets.top,
		height,
		height));
	m_DownArrow.setBounds(new Rectangle(
		width - height,
		insets.top + height,
		height,
		height));

}


protected void fireChangeEvent()
{
ChangeEvent e;
ChangeListener listener = null;
Object temp1 = null;
Object temp2 = null;
Object temp3 = null;
Enumeration iterator;

	e = new ChangeEvent(this);

	iterator = m_Listeners.elements();
	while(iterator.hasMoreElements())
	{
		listener = (ChangeListener)iterator.nextElement();
		listener.stateChanged(e);
	}

}


public int getMaximumLength()
{
	return(m_MaximumLength);
}


public String getTextValue()
{
	return(new String(m_ValueTextField.getText()));
}


protected abstract void increaseValue();


public boolean isFocusTraversable()
{
	return(false);
}


public boolean isManagingFocus()
{
	return(false);	// do not process TAB key
}


protected abstract void parseValueString(String value);


protected void performAction()
{
	// Default implementation to perform NOP.
}


public void removeChangeListener(ChangeListener listener)
{
	m_Listeners.removeElement(listener);
}


public void removeFocusListener()
{
	m_ValueTextField.removeFocusListener(m_TextFocusListener);
}

	
public void requestFocus()
{
	m_ValueTextField.requestFocus();
}


public void setEnabled(boolean state)
{
	m_UpArrow.setEnabled(state);
	m_DownArrow.setEnabled(state);
	m_ValueTextField.setEnabled(state);
}


public void setMaximumLength(int length)
{
	m_MaximumLength = length;
}


protected void setText(String value)
{
	m_ValueTextField.setText(value);
	m_ValueTextField.selectAll();
}


public void setToolTipText(String text)
{
	m_ValueTextField.setToolTipText(text);
}


public void setValueTextFieldEnabled(boolean state)
{
	m_ValueTextField.setEnabled(state);
	
	if (!state)
		m_ValueTextField.setDisabledTextColor(UIManager.getColor("TextPane.foreground"));
}


public void setWatchEnterKey(boolean val)
{
	m_WatchEnterKey = val;
}


static class SpinnerMouseListener extends MouseAdapter
{
	private final BaseSpinBox spinBox;
	
	SpinnerMouseListener(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
	}
	
	public void mousePressed(MouseEvent e)
	{
		Component comp = (Component)e.getSource();
		
		if(!SwingUtilities.isLeftMouseButton(e))
			return;

		// Stop the timer that may still be running from a previously pressed button being held down.
		spinBox.m_ActionTimer.stop();
		
		// Always parse whatever is in the spin box, however if the input is bad, just revert back to the
		// 'valid' value that the spinbox was showing before the user started typing in a new value.
		spinBox.parseValueString(spinBox.m_ValueTextField.getText());

		// If the up arrow button was pressed, then increase the spin box value.
		if(comp == spinBox.m_UpArrow)
		{
			spinBox.m_UpArrow.setBackground(spinBox.m_ButtonActiveColor);
			
			// Remember the fact that the up arrow is still being held down so the timer can increase
			// the value again automatically.
			spinBox.m_Direction = DIRECTION_INCR;
			
			// Increase the spinner's value.
			if(spinBox.m_UpArrow.isEnabled() == true)
			{
				spinBox.increaseValue();
			}
		}
		else if(comp == spinBox.m_DownArrow)
		{
			spinBox.m_DownArrow.setBackground(spinBox.m_ButtonActiveColor);
			
			// Remember the fact that the down arrow is still being held down so the timer can decrease
			// the value again automatically.
			spinBox.m_Direction = DIRECTION_DECR;
			
			// Decrease the spinner's value.
			if(spinBox.m_DownArrow.isEnabled() == true)
			{
				spinBox.decreaseValue();
			}
		}
	
		// Restart the timer so that it waits before auto repeating an action.
		spinBox.m_ActionTimer.start();
	}
		
	public void mouseReleased(MouseEvent e)
	{
		// Stop the timer that may still be running from a previously pressed button being held down.
		spinBox.m_ActionTimer.stop();
		
		// Restore the background colors of both arrow buttons in case one of them was not restored earlier.
		spinBox.m_UpArrow.setBackground(spinBox.m_ButtonIdleColor);
		spinBox.m_DownArrow.setBackground(spinBox.m_ButtonIdleColor);
	}
}


static class TextFieldFocusListener extends FocusAdapter
{
	private final BaseSpinBox spinBox;
	
	TextFieldFocusListener(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
	}
	
	public void focusLost(FocusEvent e)
	{
		spinBox.parseValueString(spinBox.m_ValueTextField.getText());
	}
}

private static class TextFieldKeyListener extends KeyAdapter
{
	private final BaseSpinBox spinBox;
	
	TextFieldKeyListener(BaseSpinBox spinBox)
	{
		this.spinBox = spinBox;
	}
	
	public void keyPressed(KeyEvent ke)
	{
		if(ke.getKeyCode() == KeyEvent.VK_ENTER && spinBox.m_WatchEnterKey == true)
		{
			spinBox.parseValueString(spinBox.m_ValueTextField.getText());
			spinBox.performAction();
		}
		else if(ke.getKeyCode() == KeyEvent.VK_UP)
		{
			if(spinBox.m_UpArrow.isEnabled() == true)
			{
				spinBox.parseValueString(spinBox.m_ValueTextField.getText());
				spinBox.increaseValue();
			}
		}
		else if(ke.getKeyCode() == KeyEvent.VK_DOWN)
		{
			if(spinBox.m_DownArrow.isEnabled() == true)
			{
				spinBox.parseValueString(spinBox.m_ValueTextField.getText());
				spinBox.decreaseValue();
			}
		}
	}
}

}
