package zaltevo.v0841api00.sam.recoveryguru;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.net.URL;

import javax.swing.JTextArea;

import org.junit.Assume;
import org.junit.Test;

import zaltevo.v0841api00.sam.RecoveryUtil;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * The recovery guru: every failure it can list has a name and a recovery procedure, and on the
 * stand-in, which reports no failures, it says so.
 */
public class RecoveryGuruTest
{
    @Test
    public void everyFailureHasANameAndARecoveryProcedure() throws Exception
    {
        for (int type = 1; type <= 74; type++)
        {
            String failure = RecoveryUtil.failureTypeToString(type);
            assertTrue(failure, SamResource.getGlobalString(failure).length() > 0);
            String page = RecGuruResource.getString(failure + "_HTML");
            URL url = RecGuruJFrame.class.getResource(page);
            assertNotNull(failure + " has no recovery procedure", url);
        }
    }

    @Test
    public void aHealthyArrayHasNoFailures() throws Exception
    {
        Assume.assumeTrue(AmwFixture.canShowWindows());
        AmwFixture f = AmwFixture.start();
        try
        {
            f.menu("m_MenuItemRecoverSA");
            Window box = f.window("MessageBox");
            String text = ((JTextArea)f.field(box, "m_Text")).getText();
            assertTrue(text, text.indexOf("No failures were detected") >= 0);
        }
        finally
        {
            f.stop();
        }
    }
}
