package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.shared.ScriptExceptionControl;

/**
 * This class represents an exception thrown by the Script Engine
 */
public class ScriptException extends ScriptExceptionControl {
    
    private int m_Line = 0;

    private int m_Column = 0;
    
    private int m_Type = 0;
    
    private String m_Description = "";

    private boolean m_StopOnError = false;
    
    private String m_Password = "";
    
    private String m_ErrorCodeString = null;
    
    /**
     * ScriptException - Constructs a ScriptException object
     */
    public ScriptException() {
        super();
    }

    /**
     * ScriptException - Constructs a ScriptException object with a type
     * @param type  An <code>int</code> type enumeration
     */
    public ScriptException(int type) {
        m_Type = type;
    }

    /**
     * ScriptException - Constructs a ScriptException object with a type and description
     * @param type  An <code>int</code> type enumeration
     * @param description  A <code>String</code> description
     */
    public ScriptException(int type, String description) {
        m_Type = type;
        m_Description = description;
    }

    /**
     * ScriptException - Constructs a ScriptException object with a description
     * @param description  A <code>String</code> description
     */
    public ScriptException(String description) {
        m_Description = description;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getColumn()
     */
    public int getColumn() {
        return m_Column;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getErrorCodeString()
     */
    public String getErrorCodeString()
    {
        return m_ErrorCodeString;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getLine()
     */
    public int getLine() {
        return m_Line;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getMessage()
     */
    public String getMessage() {
        return m_Description;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getPassword()
     */
    public String getPassword() {
        return m_Password;
    }

    
    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#getType()
     */
    public int getType() {
        return m_Type;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#isStopOnErrorSet()
     */
    public boolean isStopOnErrorSet() {
        return m_StopOnError;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setColumn(int)
     */
    public void setColumn(int column) {
        m_Column = column;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setErrorCodeString(java.lang.String)
     */
    public void setErrorCodeString(String errorCodeString) 
    {
        m_ErrorCodeString = errorCodeString;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setLine(int)
     */
    public void setLine(int line) {
        m_Line = line;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setPassword(java.lang.String)
     */
    public void setPassword(String password) {
        m_Password = password;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setStopOnError(boolean)
     */
    public void setStopOnError(boolean stopOnError) {
        m_StopOnError = stopOnError;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#setType(int)
     */
    public void setType(int type) {
        m_Type = type;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptExceptionControl#toString()
     */
    public String toString() {
        return m_Description;
    }

}
