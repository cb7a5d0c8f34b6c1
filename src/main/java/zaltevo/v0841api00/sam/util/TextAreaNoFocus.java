/*
 * A read-only, word-wrapping text area that looks like a label and never takes keyboard focus.
 * Every constructor reaches setCommonAttributes, and both focus queries always return false.
 */
package zaltevo.v0841api00.sam.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A JTextArea sub-class that can not gain focus.             
 * 
 */
public class TextAreaNoFocus
	extends JTextArea
{
		public TextAreaNoFocus()
		{
				super();
				setCommonAttributes();				
		}

		public TextAreaNoFocus(Color color)
		{
				this();
				this.setBackground(color);				
		}

		public TextAreaNoFocus(Color color, String text)
		{
				this(text);
				this.setBackground(color);				
		}

		public TextAreaNoFocus(String text)
		{
				this();
				setText(text);
		}

		public boolean isFocusTraversable()
		{
				return false;
		}


		public boolean isManagingFocus()
		{
				return false;
		}


		private void setCommonAttributes()
		{				
				this.setLineWrap(true);
				this.setWrapStyleWord(true);
				this.setEditable(false);


				setFont((Font)UIManager.get("Label.font"));
				// Disabled so it cannot be used as input; the disabled text colour is set to the
				// text pane foreground, so the text is not shown greyed out.
				setEnabled(false);
				setDisabledTextColor((Color)UIManager.getColor("TextPane.foreground"));
		}	
}
