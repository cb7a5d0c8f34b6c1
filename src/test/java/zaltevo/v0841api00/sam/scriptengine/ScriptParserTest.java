/*
 * Checks the script grammar alone: execute(true) parses every command without running it, so the
 * engine gets a null facade and no array is involved. check returns the number of commands read,
 * and syntaxError expects a ParseException, failing the test on another ScriptException or on
 * none. The tests count commands in long scripts with comments and check the line and column a
 * syntax or lexical error reports.
 */
package zaltevo.v0841api00.sam.scriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Syntax check of scripts (execute(true)): no array is needed, so the engine
 * runs without a storage array facade.
 */
public class ScriptParserTest
{
    /**
     * Returns the count of commands read; a syntax error ends the check with a ParseException.
     */
    private static int check(String script) throws ScriptException
    {
        ScriptEngine engine = new ScriptEngine(null, new StringReader(script), new StringWriter());
        return engine.execute(true);
    }

    private static ParseException syntaxError(String script)
    {
        try
        {
            check(script);
        }
        catch (ParseException e)
        {
            // ParseException is caught first because it is the narrower type, a kind of
            // ScriptException.
            return e;
        }
        catch (ScriptException e)
        {
            fail("not a syntax error: " + e);
        }
        // fail always throws, so the return below is only there to satisfy the compiler.
        fail("no syntax error in: " + script);
        return null;
    }

    /**
     * The commands of every executor group in one script: storage array, controllers, volumes,
     * volume groups and drives, hosts and host ports, mappings and snapshots, trays.
     */
    @Test
    public void commandsOfEveryExecutorGroup() throws Exception
    {
        // 33 statements, one per semicolon. Nothing is looked up, so names such as v3 that no
        // command creates still pass, and an unquoted [v1], hex NVSRAM offsets and a decimal
        // capacity of 2.5 GB are all accepted by the grammar.
        assertEquals(33, check("show storagesubsystem profile healthStatus;\n"
            + "set storagesubsystem userLabel=\"Lab 1\" mediaScanRate=disabled cacheFlushStart=80;\n"
            + "set storagesubsystem timeOfDay;\n"
            + "upload storagesubsystem file=\"events.txt\" content=allEvents;\n"
            + "set storagesubsystem performanceMonitor interval=5 iterations=2;\n"
            + "use password=\"secret\";\n"
            + "show allControllers;\n"
            + "show controller [a] NVSRAMByte[0x3a] hostNVSRAMByte[2, 0x10];\n"
            + "set controller [b] availability=offline ipAddress=192.168.128.101;\n"
            + "reset controller [a];\n"
            + "create logicalDrive driveCount=3 RAIDLevel=5 userLabel=\"v1\" capacity=2.5 GB;\n"
            + "create logicalDrive array=2 RAIDLevel=1 userLabel=\"v2\" owner=a;\n"
            + "set logicalDrive [\"v1\"] owner=b readCacheEnabled=true modificationPriority=high;\n"
            + "show logicalDrive [v1];\n"
            + "delete logicalDrive [\"v2\"];\n"
            + "start volumeCopy source=\"v1\" target=\"v3\" copyPriority=highest;\n"
            + "set array [1] owner=a;\n"
            + "delete array [2];\n"
            + "set drive [1,4 1,5] hotspare=true;\n"
            + "download drive [0,3] firmware file=\"drive.fw\" downgrade=false;\n"
            + "create hostGroup userLabel=\"g1\";\n"
            + "create host userLabel=\"h1\" hostGroup=\"g1\";\n"
            + "create hostPort identifier=\"10000000c92b6a3e\" userLabel=\"p1\" host=\"h1\" hostType=0;\n"
            + "show allHostPorts;\n"
            + "delete hostPort [\"p1\"];\n"
            + "delete host [\"h1\"];\n"
            + "create mapping logicalDrive=\"v1\" logicalUnitNumber=3 host=\"h1\";\n"
            + "delete mapping logicalDrive=\"v1\" host=\"h1\";\n"
            + "create FlashCopyLogicalDrive baseLogicalDrive=\"v1\" userLabel=\"v1-1\" repositoryPercentOfBase=20;\n"
            + "disableFlashCopy logicalDrive [\"v1-1\"];\n"
            + "recreateFlashCopy logicalDrive [\"v1-1\"] warningThresholdPercent=60;\n"
            + "download allTrays firmware file=\"esm.fw\";\n"
            + "download tray [1] firmware file=\"esm.fw\";"));
    }

    @Test
    public void scriptWithCommentsCountsItsCommands() throws Exception
    {
        // Line comments, a block comment spanning lines and a comment after a semicolon are
        // skipped; the two on error statements do count, so four statements give 4.
        String script = "// saved configuration\n"
            + "on error stop;\n"
            + "/* the drives\n   of the first group */\n"
            + "create logicalDrive drives=(0,1 0,2 0,3) RAIDLevel=5 userLabel=\"Data\" owner=A segmentSize=64"
            + " mapping=none capacity=2147483648 Bytes; // first volume\n"
            + "on error continue;\n"
            + "set logicalDrive [\"Data\"] cacheFlushModifier=0.25 mediaScanEnabled=false;\n";
        ScriptEngine engine = new ScriptEngine(null, new StringReader(script), new StringWriter());
        assertEquals(4, engine.execute(true));
    }

    @Test
    public void syntaxErrorGivesLineAndColumn()
    {
        ParseException e = syntaxError("on error stop;\nshow storagesubsystem profile;\nset logicalDrive [\"v1\"] owner=;\n");
        assertEquals(3, e.getLine());
        // Column 31, counted from 1, is the semicolon right after owner=, where the value is
        // missing.
        assertEquals(31, e.getColumn());
        assertEquals(0, e.getType());
        assertTrue(e.getMessage(), e.getMessage().contains("line 3, column 31"));
    }

    @Test
    public void unknownCommandAndMissingSemicolonAreSyntaxErrors()
    {
        ParseException e = syntaxError("show allControllers;\n  frobnicate storagesubsystem;");
        assertEquals(2, e.getLine());
        // The two leading spaces put frobnicate at column 3.
        assertEquals(3, e.getColumn());

        e = syntaxError("show allControllers\nshow hostTopology;");
        assertEquals(2, e.getLine());
        assertEquals(1, e.getColumn());
    }

    @Test
    public void hexCacheFlushModifierIsASyntaxError()
    {
        // cacheFlushModifier takes a decimal such as 0.25, as in the comments test, but not a hex
        // number.
        assertEquals(1, syntaxError("set logicalDrive [\"v1\"] cacheFlushModifier=0x10;").getLine());
    }

    @Test
    public void unterminatedStringIsALexicalError()
    {
        ParseException e = syntaxError("show allControllers;\nshow \"no end;\n");
        // An unterminated string fails while the text is split into tokens, yet still comes back
        // as a ParseException carrying its line.
        assertEquals(2, e.getLine());
        assertTrue(e.getMessage(), e.getMessage().contains("line 2"));
    }
}
