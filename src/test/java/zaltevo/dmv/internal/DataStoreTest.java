package zaltevo.dmv.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataStoreTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Before
    public void setUp() {
        System.setProperty(DataStore.DATA_DIR_PROPERTY, m_Folder.getRoot().getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty(DataStore.DATA_DIR_PROPERTY);
    }

    /** A store does not overwrite a file that another program wrote after the store read it. */
    @Test
    public void fileWrittenByAnotherProgramIsNotOverwritten() throws Exception {
        DataStore first = new DataStore(false);
        DataStore second = new DataStore(false);
        first.put("MAIL_SERVER", "localhost");
        first.write();
        second.put("MAIL_SERVER", "other");
        try {
            second.write();
            fail("second store overwrote the file");
        } catch (DataStoreException e) {
            assertEquals(16, e.getErrorCode());
        }
        assertEquals("localhost", new DataStore(true).get("MAIL_SERVER"));
    }
}
