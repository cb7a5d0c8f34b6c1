package zaltevo.cli;

/**
 * A failure of a command-line job; the type is turned into the exit value.
 * Types: 0 duplicate argument, 1 name not unique, 2 no devices configured,
 * 3 name not configured, 4 cannot communicate, 5 WWN not configured,
 * 6 WWN not at address, 7 name not at address, 8 addresses of different arrays,
 * 9 host not at address, 10 no name for agent, 11 unknown address,
 * 12 monitor configuration corrupt, 13 monitor unreachable, 14 no such alert,
 * 15 no such group, 16 command not available, 17 cluster not configured.
 */
public class CLIException extends Exception {

    private int m_Type;

    public CLIException(int type) {
        super(CLIResource.getString("CLI_ERROR_" + type));
        m_Type = type;
    }

    public CLIException(int type, String message) {
        super(message);
        m_Type = type;
    }

    public int getType() {
        return m_Type;
    }
}
