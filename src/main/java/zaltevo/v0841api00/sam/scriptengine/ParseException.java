package zaltevo.v0841api00.sam.scriptengine;

import java.text.MessageFormat;

public class ParseException extends ScriptException  {
  /**
   * Calling this constructor generates
   * a new object of this type with the fields "currentToken",
   * "expectedTokenSequences", and "tokenImage" set.  The boolean
   * flag "specialConstructor" is also set to true to indicate that
   * this constructor was used to create this object.
   * This constructor calls its super class with the empty string.
   */
  public ParseException(Token currentTokenVal,
                        int[][] expectedTokenSequencesVal,
                        String[] tokenImageVal
                       )
  {
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  public ParseException() {
    this.specialConstructor = false;
  }
  /**
   * This constructor has one argument that specifies the
   * error message.
   */
  public ParseException(String message) {
    super(0, message);
    this.specialConstructor = false;
  }

  /**
   * This variable determines which constructor was used to create
   * this object and thereby affects the semantics of the
   * "getMessage" method (see below).
   */
  protected boolean specialConstructor;

  /**
   * This is the last token that has been consumed successfully.  If
   * this object has been created due to a parse error, the token
   * followng this token will (therefore) be the first error token.
   */
  public Token currentToken;

  /**
   * Each entry in this array is an array of integers.  Each array
   * of integers represents a sequence of tokens (by their ordinal
   * values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * This is a reference to the "tokenImage" array of the generated
   * parser within which the parse error occurred.
   */
  public String[] tokenImage;

  /**
   * This is the end of line string for this machine.
   */
  protected String eol = System.getProperty("line.separator", "\n");

  /**
   * This method has the standard behavior when this object has been
   * created using the standard constructors.  But if it has been
   * created using the above constructor (that takes the "currentToken",
   * "expectedTokenSequences", and "tokenImage" as argument) then it
   * uses "currentToken" and "expectedTokenSequences" to generate a message
   * which says what token was unexpected, and what tokens were expected.
   */
  public String getMessage() {
    if (!specialConstructor) {
      return super.getMessage();
    }

    int i, j;
    int maxSize = 0;

    String expected = "";

    for (i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (j = 0; j < expectedTokenSequences[i].length; j++) {
         expected += tokenImage[expectedTokenSequences[i][j]] + " ";
      }
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] !=
          0) {
        expected += Resource.getString("SE_THREE_DOTS");
      }
      if (i == expectedTokenSequences.length - 1) {
        expected += eol + eol;
      }
      else
      {
        expected += eol + "    ";
      }

    }
    String encountered = Resource.getString("SE_ENCOUNTERED");
    Token tok = currentToken.next;
    for (i = 0; i < maxSize; i++) {
      if (i != 0) encountered += " ";
      if (tok.kind == 0) {
        encountered += tokenImage[0];
        break;
      }
      encountered += add_escapes(tok.image);
      tok = tok.next;
    }
    Object origin[] = new Object[2];
    origin[0] = new Integer(currentToken.next.beginLine);
    origin[1] = new Integer(currentToken.next.beginColumn);
    encountered += MessageFormat.format( Resource.getString("SE_LINE_NUM_STRING_PARSE_ERROR"), origin);
    if (expectedTokenSequences.length == 1) {
      encountered += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_ONE");
    } else {
      encountered += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_MULTI");
    }

    return (encountered + expected);
  }

  /**
   * Used to convert raw characters to their escaped version
   * when these raw version cannot be used as part of an ASCII
   * string literal.
   */
  protected String add_escapes(String str) {
      StringBuffer retval = new StringBuffer();
      char ch;
      for (int i = 0; i < str.length(); i++) {
        switch (str.charAt(i))
        {
           case 0 :
              continue;
           case '\b':
              retval.append("\\b");
              continue;
           case '\t':
              retval.append("\\t");
              continue;
           case '\n':
              retval.append("\\n");
              continue;
           case '\f':
              retval.append("\\f");
              continue;
           case '\r':
              retval.append("\\r");
              continue;
           case '\"':
              retval.append("\\\"");
              continue;
           case '\'':
              retval.append("\\\'");
              continue;
           case '\\':
              retval.append("\\\\");
              continue;
           default:
              if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
                 String s = "0000" + Integer.toString(ch, 16);
                 retval.append("\\u" + s.substring(s.length() - 4, s.length()));
              } else {
                 retval.append(ch);
              }
              continue;
        }
      }
      return retval.toString();
   }

}
