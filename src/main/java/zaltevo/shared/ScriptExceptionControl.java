package zaltevo.shared;

/**
 * Thrown by a script engine. Type 0 is a syntax error, type 1 asks for the
 * script to be restarted with a password.
 */
public abstract class ScriptExceptionControl extends Exception {

    public abstract int getType();

    public abstract int getLine();

    public abstract int getColumn();

    public abstract String getPassword();

    public abstract boolean isStopOnErrorSet();
}
