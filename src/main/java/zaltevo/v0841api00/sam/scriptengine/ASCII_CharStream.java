package zaltevo.v0841api00.sam.scriptengine;

import java.io.IOException;
import java.io.Reader;

/**
 * A character stream over a Reader that keeps track of line and column
 * numbers. Characters are taken from the reader one at a time, so that
 * nothing after the last character asked for is consumed from the reader.
 */
public final class ASCII_CharStream
{
  private Reader inputStream;

  private int bufsize;
  private int available;
  private int tokenBegin;
  private int bufpos = -1;
  private int bufline[];
  private int bufcolumn[];
  private char[] buffer;

  private int column = 0;
  private int line = 1;

  private boolean prevCharIsCR = false;
  private boolean prevCharIsLF = false;

  private int maxNextCharInd = 0;
  private int inBuf = 0;

  public ASCII_CharStream(Reader dstream, int startline, int startcolumn)
  {
    inputStream = dstream;
    line = startline;
    column = startcolumn - 1;

    available = bufsize = 4096;
    buffer = new char[bufsize];
    bufline = new int[bufsize];
    bufcolumn = new int[bufsize];
  }

  /**
   * Keeps the characters of the current token and drops the ones before it.
   */
  private void ExpandBuff()
  {
    char[] newbuffer = new char[bufsize * 2];
    int newbufline[] = new int[bufsize * 2];
    int newbufcolumn[] = new int[bufsize * 2];

    System.arraycopy(buffer, tokenBegin, newbuffer, 0, maxNextCharInd - tokenBegin);
    System.arraycopy(bufline, tokenBegin, newbufline, 0, maxNextCharInd - tokenBegin);
    System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, maxNextCharInd - tokenBegin);
    buffer = newbuffer;
    bufline = newbufline;
    bufcolumn = newbufcolumn;

    maxNextCharInd -= tokenBegin;
    bufpos -= tokenBegin;
    bufsize *= 2;
    available = bufsize;
    tokenBegin = 0;
  }

  private void FillBuff() throws IOException
  {
    if (maxNextCharInd == available)
    {
      if (tokenBegin > 0)
      {
        System.arraycopy(buffer, tokenBegin, buffer, 0, maxNextCharInd - tokenBegin);
        System.arraycopy(bufline, tokenBegin, bufline, 0, maxNextCharInd - tokenBegin);
        System.arraycopy(bufcolumn, tokenBegin, bufcolumn, 0, maxNextCharInd - tokenBegin);
        maxNextCharInd -= tokenBegin;
        bufpos -= tokenBegin;
        tokenBegin = 0;
      }
      else
      {
        ExpandBuff();
      }
    }

    // one character at a time: the reader is never read ahead
    int c = inputStream.read();
    if (c == -1)
    {
      throw new IOException();
    }
    buffer[maxNextCharInd++] = (char)c;
  }

  /**
   * Starts a new token and returns its first character.
   */
  public final char BeginToken() throws IOException
  {
    tokenBegin = bufpos + 1;
    char c = readChar();
    tokenBegin = bufpos;

    return c;
  }

  private final void UpdateLineColumn(char c)
  {
    column++;

    if (prevCharIsLF)
    {
      prevCharIsLF = false;
      line += (column = 1);
    }
    else if (prevCharIsCR)
    {
      prevCharIsCR = false;
      if (c == '\n')
      {
        prevCharIsLF = true;
      }
      else
        line += (column = 1);
    }

    switch (c)
    {
      case '\r' :
        prevCharIsCR = true;
        break;
      case '\n' :
        prevCharIsLF = true;
        break;
      case '\t' :
        column--;
        column += (8 - (column & 07));
        break;
      default :
        break;
    }

    bufline[bufpos] = line;
    bufcolumn[bufpos] = column;
  }

  /**
   * Returns the next character; an IOException marks the end of the input.
   */
  public final char readChar() throws IOException
  {
    if (inBuf > 0)
    {
      --inBuf;
      return buffer[++bufpos];
    }

    if (++bufpos >= maxNextCharInd)
    {
      try
      {
        FillBuff();
      }
      catch (IOException e)
      {
        --bufpos;
        throw e;
      }
    }

    char c = buffer[bufpos];

    UpdateLineColumn(c);
    return (c);
  }

  public final int getEndColumn() {
    return bufcolumn[bufpos];
  }

  public final int getEndLine() {
    return bufline[bufpos];
  }

  public final int getBeginColumn() {
    return bufcolumn[tokenBegin];
  }

  public final int getBeginLine() {
    return bufline[tokenBegin];
  }

  /**
   * Puts back the last amount characters read.
   */
  public final void backup(int amount) {
    inBuf += amount;
    bufpos -= amount;
  }

  /**
   * Returns the characters of the current token.
   */
  public final String GetImage()
  {
    return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
  }
}
