package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.shared.ScriptEngineControl;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;

import java.io.Reader;
import java.io.Writer;

/**
 * This class represents the facade interface to the Script Engine. It ties to the actual implementation
 * of the engine as represented by the ScriptParser (the parser object).
 */
public class ScriptEngine implements ScriptEngineControl {
    
    private ScriptParser m_ScriptParser = null;
    
    private ASCII_CharStream m_CharStream = null;
    
    private ExecutorUtils m_ExecutorUtils = null;

    /**
     * ScriptEngine - constructs a Script Engine object 
     * @param storageArrayFacade  A <code>StorageArrayFacade</code> object to be associated with the 
     * ScriptEngine
     * @param reader  A <code>Reader</code> object to be associated with the ScriptEngine
     * @param writer  A <code>Writer</code> object to be associated with the ScriptEngine
     */
    public ScriptEngine(StorageArrayFacade storageArrayFacade, Reader reader, Writer writer) {
        
        // parser initialization
        m_CharStream = new ASCII_CharStream(reader, 1, 1);
        m_ExecutorUtils = new ExecutorUtils();
        m_ScriptParser = new ScriptParser(m_CharStream, storageArrayFacade, writer, m_ExecutorUtils);
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#cancel()
     */
    public void cancel() {
        m_ScriptParser.cancel();
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#execute(boolean)
     */
    public int execute(boolean parseOnly) throws ScriptException {
        int expCount = 0;
        expCount = m_ScriptParser.execute(parseOnly);
        return expCount;
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#getPassword()
     */
    public String getPassword() 
    {
        return m_ScriptParser.getSArrayExecutor().getPassword();
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#initialize(java.io.Reader)
     */
    public void initialize(Reader reader) {
        
        m_CharStream = new ASCII_CharStream(reader, 1, 1);
        m_ScriptParser.initialize(m_CharStream);
        
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#isStopOnErrorSet()
     */
    public boolean isStopOnErrorSet() {
        return m_ExecutorUtils.isStopOnErrorSet();
    }

    /**
     * reinitialize - reinitializes the parser at a given starting position
     * @param reader  A <code>Reader</code> object to be associated with the ScriptEngine
     * @param line  An <code>int</code> specifying the starting line number
     * @param column  An <code>int</code> specifying the starting column number
     */
    public void reinitialize(Reader reader, int line, int column) {
        m_CharStream = new ASCII_CharStream(reader, line, column);
        m_ScriptParser.initialize(m_CharStream);
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#setStopOnError(boolean)
     */
    public void setStopOnError(boolean stopOnError) {
        m_ExecutorUtils.setStopOnError(stopOnError);
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#setWriter(java.io.Writer)
     */
    public void setWriter(Writer writer) {
        
        m_ExecutorUtils.setWriter(writer);

        m_ScriptParser.getHostExecutor().setWriter(writer);

        m_ScriptParser.getHostGroupExecutor().setWriter(writer);
        
        m_ScriptParser.getHostPortExecutor().setWriter(writer);
        
        m_ScriptParser.getSnapshotExecutor().setWriter(writer);

        m_ScriptParser.getVolumeGroupExecutor().setWriter(writer);
        
        m_ScriptParser.getDriveExecutor().setWriter(writer);

        m_ScriptParser.getESMExecutor().setWriter(writer);

        m_ScriptParser.getMappingExecutor().setWriter(writer);

        m_ScriptParser.getVolumeExecutor().setWriter(writer);

        m_ScriptParser.getControllerExecutor().setWriter(writer);
        
        m_ScriptParser.getSArrayExecutor().setWriter(writer);        
        
    }

    /* (non-Javadoc)
     * @see zaltevo.shared.ScriptEngineControl#usePassword(java.lang.String)
     */
    public void usePassword(String password) {
        m_ScriptParser.getSArrayExecutor().specifyPassword(password);
    }

    
}
