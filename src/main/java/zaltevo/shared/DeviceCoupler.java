package zaltevo.shared;

import java.io.Reader;
import java.io.Writer;

/**
 * Entry point of a device's management code: the device manager creates one per
 * device and asks it for the management window, the monitor and script engines.
 */
public interface DeviceCoupler {

    void initialization(SALinkPath[] linkPaths) throws DeviceCouplerCreationException;

    void addLinkPathList(SALinkPath[] linkPaths);

    ManagementApp createManagementApp();

    MonitorControl createMonitor();

    ScriptEngineControl createScriptEngine(Reader in, Writer out);

    ScriptEngineControl createCLIScriptEngine(Reader in, Writer out);

    boolean isManagementAppRunning();

    void shutdown();
}
