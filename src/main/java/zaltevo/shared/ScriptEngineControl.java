/*
 * A script engine receives its script through initialize, or through reinitialize with a line and
 * column, and runs it with execute.
 */
package zaltevo.shared;

import java.io.Reader;

/**
 * Runs scripts against a device.
 */
public interface ScriptEngineControl {

    int execute(boolean parseOnly) throws ScriptExceptionControl;

    void initialize(Reader reader);

    void reinitialize(Reader reader, int line, int column);

    void setStopOnError(boolean stopOnError);

    void usePassword(String password);
}
