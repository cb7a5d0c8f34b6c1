/*
 * Runs the command-line program's director jobs with the feature option property set to 1, against
 * two director stubs bound to their own loopback addresses. Each stub is started from a properties
 * file written into the test's temporary folder, giving its name, a WWN built from that name, its
 * address, cluster C1 and optimal status, so the expected listings follow directly from those
 * files. The property is process-wide, so the finally block puts it back as it was for later tests
 * in the same JVM.
 */
package zaltevo.cli;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;

import org.junit.Test;

import directorstub.DirectorStub;
import zaltevo.dmv.internal.sd.SDDeviceFactory;
import zaltevo.dmv.util.FeatureOption;

/**
 * The director jobs of the command-line program with the feature option, against
 * two director stand-ins of one cluster on 127.0.21.1 and 127.0.21.2.
 */
public class CommandLineInterfaceDirectorTest extends CliTestSupport {

    @Test
    public void directorsAreAddedByAddressAndListedWithTheirStatus() throws Exception {
        // setProperty returns the previous value, or null if there was none; the finally block
        // uses this to either clear or restore the property.
        String before = System.setProperty(FeatureOption.FEATURE_OPTION_PROPERTY, "1");
        DirectorStub one = start("D1", "127.0.21.1");
        DirectorStub two = start("D2", "127.0.21.2");
        try {
            assertEquals(0, run("-adddevice", "127.0.21.1", "127.0.21.2"));
            assertEquals(0, run("-list", "-ip", "-wwn", "-status"));
            // Both directors appear under cluster C1 with columns name, WWN, address and status;
            // trim drops the surrounding blank lines before comparing.
            assertEquals("Storage directors:\n\nCluster: C1\n"
                + "    D1\t    WWN_D1\t    127.0.21.1\tOptimal\n"
                + "    D2\t    WWN_D2\t    127.0.21.2\tOptimal", m_Output.trim());

            // Stopping one stub makes the next listing report D1 as Unresponsive while D2 stays
            // Optimal; without -wwn the WWN column is left out.
            one.stop();
            assertEquals(0, run("-list", "-status"));
            assertEquals("Storage directors:\n\nCluster: C1\n"
                + "    D1\t    127.0.21.1\tUnresponsive\n"
                + "    D2\t    127.0.21.2\tOptimal", m_Output.trim());
        } finally {
            // Both stubs are stopped whether or not an assertion failed, so neither keeps running
            // after the test.
            one.stop();
            two.stop();
            if (before == null) {
                System.clearProperty(FeatureOption.FEATURE_OPTION_PROPERTY);
            } else {
                System.setProperty(FeatureOption.FEATURE_OPTION_PROPERTY, before);
            }
        }
    }

    /**
     * Writes the director's properties file, named after it, then starts a stub on the given
     * address at the SD device port; the WWN is the name prefixed with WWN_, matching the expected
     * listings.
     */
    private DirectorStub start(String name, String address) throws Exception {
        File config = m_Folder.newFile(name + ".properties");
        FileWriter w = new FileWriter(config);
        w.write("name=" + name + "\nwwn=WWN_" + name + "\naddresses=" + address + "\ncluster=C1\nstatus=optimal\n");
        w.close();
        DirectorStub stub = new DirectorStub(config, InetAddress.getByName(address), SDDeviceFactory.PORT);
        stub.start();
        return stub;
    }
}
