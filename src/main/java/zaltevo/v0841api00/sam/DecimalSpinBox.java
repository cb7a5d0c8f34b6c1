package zaltevo.v0841api00.sam;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
* A decimal number spin box implementation which supports a variable length of decimal digits.
*/
public class DecimalSpinBox
	extends BaseSpinBox
{
//------------------------------------------------------------------------------
// Member Variables
private double m_Value = 0;
private double m_Increment = 1;
private double m_MinimumValue = 0;
private double m_MaximumValue = 100;
private int m_MaxDecimalDigits = 3;
private DecimalFormatSymbols m_Symbols = new DecimalFormatSymbols();
private DecimalFormat m_Formatter = new DecimalFormat();
private char m_DecimalSeparator = m_Symbols.getDecimalSeparator();
private char m_MinusSign = m_Symbols.getMinusSign();

//------------------------------------------------------------------------------
// Methods

public DecimalSpinBox()
{
	super();

	// Setup the formatter used for the decimal values.
	m_Formatter.setMinimumFractionDigits(m_MaxDecimalDigits);
	m_Formatter.setMaximumFractionDigits(m_MaxDecimalDigits);
	m_Formatter.setMinimumIntegerDigits(1);
	m_Formatter.setGroupingUsed(false);
	
	// Put the initial value into the text field.
	setPosition(m_Value);
}


public void decreaseValue()
{
	double decreaseValue = 0;

	// If the new value would go below zero, then use zero.
	if(m_Value < m_Increment)
	{
		decreaseValue = 0;
	}
	else
	{
		decreaseValue = Math.ceil(m_Value - m_Increment);
	}
	
	setPosition(decreaseValue);
}


public double getValue()
{
	// As a last step, make sure we parse whatever value is in the spinbox as the decimal number
	// that really should be held in the backing variable.
	parseValueString(getTextValue());
	
	return(m_Value);
}


public void increaseValue()
{
	setPosition(Math.floor(m_Value + m_Increment));
}


/**
* Checks to see if the given value of the string is valid. Ensures the result parses as a number,
* contains no minus sign, does not exceed the maximum length and has not exceeded the maximum
* allowable decimal digits.
*
* @param context The current text of the text field.
* @param offs The offset at which the new text is inserted.
* @param value A portion of the string that is to be created for the text field.
*/
protected boolean isAcceptableText(String context, int offs, String value)
{
	boolean valid = false;
	StringBuffer testString = new StringBuffer(context).insert(offs, value);
	
	if(testString.charAt(0) == m_DecimalSeparator)
	{
		testString.insert(0, '0');
	}
	
	String testStringValue = testString.toString();
	
	// See if the string constitutes a valid number.
	int decimalIndex = testStringValue.indexOf(m_DecimalSeparator);
	
	try
	{
		Double.valueOf(testStringValue.replace(m_DecimalSeparator, '.')).doubleValue();
			
		if(testStringValue.indexOf(m_MinusSign) != -1)
		{
			// Rejected: negative values are not allowed.
		}
		else if(getMaximumLength() != 0 && testStringValue.length() > getMaximumLength())
		{
			// Rejected: the text is too long.
		}
		else if(decimalIndex >= 0 && (testStringValue.length() - decimalIndex - 1 > m_MaxDecimalDigits))
		{
			// Rejected: too many decimal digits.
		}
		else
		{
			valid = true;
		}
	}
	catch(Exception intParseException)
	{
		// Rejected: the text is not a number.
	}

	return(valid);
}

/**
* Parses the given text and sets it as the new position. Empty or unparsable text falls back
* to the minimum value.
*
* @param value The text to parse.
*/
protected void parseValueString(String value)
{
	double newValue = m_MinimumValue;

	// If there is something to parse then try and parse it.
	if(value.length() > 0)
	{
		try
		{
			newValue = Double.valueOf(value.replace(m_DecimalSeparator, '.'));
		}
		catch(NumberFormatException intParseException)
		{
			// A number format exception occurred, so set the new value to the minimum.
			newValue = m_MinimumValue;
		}
	}
	
	// A change notification should occur since for example the user could have simply changed the
	// value back to where it was before the ghost invalid value was put in the text field.
	setPosition(newValue);
}


public void setIncrement(double increment)
{
	m_Increment = increment;
}


public void setMaximum(double maximum)
{
	m_MaximumValue = maximum;
}

public void setMinimum(double minimum)
{
	m_MinimumValue = minimum;
}



public void setPosition(double newValue)
{
	double previous = m_Value;
	
	// Clamp the position to the allowed range.
	if(newValue < m_MinimumValue)
	{
		m_Value = m_MinimumValue;
	}
	else if(newValue > m_MaximumValue)
	{
		m_Value = m_MaximumValue;
	}
	else
	{
		m_Value = newValue;
	}

	setText(m_Formatter.format(m_Value));

	if(m_Value != previous)
	{
		fireChangeEvent();
	}

}

}
