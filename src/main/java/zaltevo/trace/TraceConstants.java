/*
 * Builds the table of 80 trace channels once, at class load.
 */
package zaltevo.trace;

/**
 * The trace channels, indexed by channel number.
 */
public class TraceConstants {
    /**
     * The array index equals the channel number, which Trace uses to find the tag for each line.
     */
    public static final TraceComponent[] TRACE_COMPONENTS = new TraceComponent[80];

    /**
     * Each row gives the channel number as text, its tag and its name. The numbers must lie in
     * 0..79, or class loading fails.
     */
    private static final String[][] NAMES = {
        {"0", "JALQ", "Storage array facade queue"},
        {"1", "JAL", "Storage array facade"},
        {"8", "CFG", "Configuration view"},
        {"9", "CFGD", "Configuration dialogs"},
        {"10", "MAP", "Mapping view"},
        {"11", "EVT", "Event viewer"},
        {"12", "PMON", "Performance monitor"},
        {"13", "PMOD", "Performance monitor data"},
        {"14", "RGUR", "Recovery guru"},
        {"15", "SCR", "Script engine"},
        {"16", "UTIL", "Utilities"},
        {"17", "PROF", "Profile"},
        {"19", "DMV", "Device manager nodes"},
        {"20", "DFAC", "Device factory"},
        {"21", "LINK", "Link monitor"},
        {"23", "CPL", "Device coupler"},
        {"24", "MON", "Status monitor"},
        {"45", "TOOL", "Tools and downloads"},
        {"59", "CAPT", "State capture"},
        {"60", "RSTC", "Controller reset"},
        {"61", "VOL", "Volume dialogs"},
        {"62", "RLS", "Read link status"},
        {"63", "VCAN", "Volume candidates"},
        {"64", "VOPS", "Volume operations"},
        {"65", "SAVE", "Save configuration"},
        {"71", "VCPY", "Volume copy"},
        {"72", "VCPD", "Volume copy dialogs"},
        {"77", "RPRF", "Recovery profile"},
        {"78", "SEC", "Security"},
        {"79", "GEN", "General"}
    };

    static {
        for (int i = 0; i < TRACE_COMPONENTS.length; i++) {
            // Every slot first gets a default tag and name, for example channel 2 gets "C2" and
            // "Channel 2", so no entry is ever null.
            TRACE_COMPONENTS[i] = new TraceComponent(i, "C" + i, "Channel " + i);
        }
        for (int i = 0; i < NAMES.length; i++) {
            int id = Integer.parseInt(NAMES[i][0]);
            // Named rows overwrite the default. If a number appears twice, the later row wins.
            TRACE_COMPONENTS[id] = new TraceComponent(id, NAMES[i][1], NAMES[i][2]);
        }
    }
}
