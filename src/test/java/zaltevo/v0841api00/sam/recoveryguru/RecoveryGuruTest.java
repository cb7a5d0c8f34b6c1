/*
 * Two tests each start their own AmwFixture and stop it in a finally block, skipping when windows
 * cannot be shown. The first opens the recovery guru on an unchanged array and expects a message
 * box saying no failures were detected. The second marks the first drive failed through the
 * fixture's facade before opening the guru. It then checks the single summary entry, its failure
 * type, the recovery text and the drive's slot in the details.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.junit.Assume;
import org.junit.Test;

import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.symbol.FailureTypeEntry;
import zaltevo.v0841api00.symbol.RecoveryFailureType;

/**
 * The recovery guru: on a healthy stand-in it says there is no failure, and a failed drive is
 * listed with its details and recovery text.
 */
public class RecoveryGuruTest
{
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
            // Runs even when an assertion fails, so the fixture never outlives the test.
            f.stop();
        }
    }

    @Test
    public void aFailedDriveIsListedWithItsRecoveryProcedure() throws Exception
    {
        Assume.assumeTrue(AmwFixture.canShowWindows());
        final AmwFixture f = AmwFixture.start();
        try
        {
            DriveInfo drive = f.info().getDriveInfos()[0];
            // The drive is failed before the menu is used, so the guru finds the failure when it
            // opens.
            f.m_Facade.setDriveToFailed(drive);
            f.menu("m_MenuItemRecoverSA");
            Window frame = f.window("RecGuruJFrame");
            final JList list = (JList)f.field(frame, "m_SummaryJList");
            final JEditorPane recovery = (JEditorPane)f.field(frame, "m_RecoveryTextJEditorPane");
            final JTextPane details = (JTextPane)f.field(frame, "m_DetailedInfoJTextPane");
            // The recovery text is filled in after the frame appears, so the later checks wait for
            // it.
            AmwFixture.waitFor(new AmwFixture.Condition()
            {
                public boolean met() throws Exception
                {
                    return recovery.getText().indexOf("Replace the failed drive") >= 0;
                }
            });
            // Only one drive was failed, so exactly one summary entry is expected.
            assertEquals(1, list.getModel().getSize());
            FailureTypeEntry failure = (FailureTypeEntry)list.getModel().getElementAt(0);
            assertEquals(RecoveryFailureType.REC_FAILED_DRIVE, failure.getRecFailureType().getValue());
            String text = details.getText();
            // trim strips any padding around the resource label, so the searched text is the
            // label, one space, then the slot number.
            assertTrue(text, text.indexOf(RecGuruResource.getString("DRIVE_SLOT_LABEL").trim() + " "
                + drive.getPhysicalLocation().getSlot()) >= 0);
        }
        finally
        {
            f.stop();
        }
    }
}
