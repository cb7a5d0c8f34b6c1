package zaltevo.v0841api00.sam.scriptengine;

/**
 * Describes the input token stream.
 */
public class Token {

  /**
   * An integer that describes the kind of this token. The kinds are the
   * constants of ScriptParserConstants.
   */
  public int kind;

  /**
   * The line and column of the first character of this token and of its
   * last character.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The string image of the token.
   */
  public String image;

  /**
   * The next regular token of the input, or null if it has not been read yet.
   */
  public Token next;

  /**
   * Returns the image.
   */
  public String toString()
  {
     return image;
  }

}
