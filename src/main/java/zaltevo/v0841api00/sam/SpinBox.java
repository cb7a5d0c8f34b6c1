package zaltevo.v0841api00.sam;

import java.text.DecimalFormatSymbols;

/** <P>
  * SpinBox spins numbers up and down. 
  * Use it to display numbers that must be displayed as a series, such as months of the year.
  * <P>SpinBox is a compound Component consisting of a 
  * TextField and an up and down arrow buttons.</P>
  *
  * ************************************************************************** */

public class SpinBox extends BaseSpinBox
{
   private int m_Value = 0;          // The current value shown in the textfield.
   private int m_Increment = 1;      // The amount to increment when the arrow button is pressed.
   private int m_MinimumValue = 0;   // The lower limit permitted; used to pin the value at the lowest point.
   private int m_MaximumValue = 100; // The upper limit permitted; used to pin the value at highest point.
   private char m_MinusSign;         // Minus sign used by number format

   /**
    * Creates a SpinBox.
    * ************************************************************************** */

   public SpinBox()
   {
      super();

      m_MinusSign = new DecimalFormatSymbols().getMinusSign();

      setPosition( m_Value );
      return;
   }

   /**
    * Decreases the value in the textfield by the increment value.
    * ************************************************************************** */

   public void decreaseValue()
   {
      setPosition( m_Value - m_Increment );
      return;
   }

   /**
    * Obtains a numeric value in the textfield.
    * @return The numeric value in the textfield.
    * ************************************************************************** */

   public int getValue()
   {
      return ( m_Value );
   }

   /**
    * Increases the value in the textfield by the increment value.
    * ************************************************************************** */

   public void increaseValue()
   {
      setPosition( m_Value + m_Increment );
      return;
   }

   protected boolean isAcceptableText( String currentText, int startIndex, String insertingText )
   {
      boolean insertionResult = false;
      int textLength = currentText.length() + insertingText.length();

      try
      {
         Integer i = new Integer( insertingText );  // Should be able to create a number string

         // Number must be positive, and within length limit, if length is limited
         if( insertingText.indexOf( m_MinusSign ) == -1 && ( getMaximumLength() == 0 || textLength <= getMaximumLength() ) )
         {
            insertionResult = true;
         }
      }
      catch( NumberFormatException e )
      {
         // Not a number; the text is rejected.
      }

      return( insertionResult );
   }

   protected void parseValueString( String desiredValue )
   {
      int desiredPosition = m_MinimumValue;

      if( desiredValue.length() > 0 )
      {
         try
         {
            desiredPosition = Integer.parseInt( desiredValue );
         }
         catch( NumberFormatException e )
         {
            desiredPosition = m_MinimumValue;
         }
      }

      setPosition( desiredPosition );

      return;
   }

   /**
    * Sets the increment amount when the arrow button is pressed.
    * @param aValue The amount to increment when the arrow button is pressed.
    * ************************************************************************** */

   public void setIncrement( int aValue )
   {
      m_Increment = aValue;
      return;
   }

   /**
    * Sets the upper limit permitted; used to pin the value at the highest point.
    * @param aValue The upper limit permitted; used to pin the value at highest point.
    * ************************************************************************** */

   public void setMaximum( int aValue )
   {
      m_MaximumValue = aValue;
      return;
   }

   /**
    * Sets the lower limit permitted; used to pin the value at the lowest point.
    * @param aValue The lower limit permitted; used to pin the value at the lowest point.
    * ************************************************************************** */

   public void setMinimum( int aValue )
   {
      m_MinimumValue = aValue;
      return;
   }

   /**
    * Sets the textfield value, pinned to the minimum and maximum.
    * @param pos The value to be set.
    *
    * Posts ChangeEvent to listeners if the value changed.
    * ************************************************************************** */

   public void setPosition( int pos )
   {
      int oldPos = m_Value;

      if( pos < m_MinimumValue )
      {
         m_Value = m_MinimumValue;
      }
      else if ( pos > m_MaximumValue )
      {
         m_Value = m_MaximumValue;
      }
      else
      {
         m_Value = pos;
      }

      setText( Integer.toString( m_Value ) );

      if( m_Value != oldPos )
      {
         fireChangeEvent();
      }

      return;
   }
}
