/*
 * Drives the download dialogs of the array management window against the array stub through
 * AmwFixture, which setup starts only where windows can be shown. choose opens a dialog, approves
 * a file in its chooser and returns the message box text, which shows that a firmware package is
 * refused by the NVSRAM item and the reverse. downloadPackage writes a package file, and download
 * sends it through the dialog, confirms, and waits for the progress dialog to show success. The
 * wait fails if a message box appears or 90 seconds pass. The full download test then checks the
 * firmware and NVSRAM versions the array reports.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * Download controller firmware and NVSRAM from the array management window against the
 * stand-in: a package of the other kind is refused before anything is sent to the array.
 */
public class ControllerDownloadJobTest
{
    AmwFixture f;

    @Before
    public void open() throws Exception
    {
        Assume.assumeTrue(AmwFixture.canShowWindows());
        f = AmwFixture.start();
    }

    @After
    public void close()
    {
        // f stays null when the assumption skipped the test.
        if (f != null)
        {
            f.stop();
        }
    }

    /** Chooses the file in the download dialog opened by the menu item and returns the message shown. */
    private String choose(String menuItem, final File file) throws Exception
    {
        f.menu(menuItem);
        Window dialog = f.window("DownloadMainScreenDialog");
        final JFileChooser chooser = (JFileChooser)f.field(dialog, "m_FileChooser");
        // The chooser is driven on the event thread; approveSelection submits the file as if the
        // approve button were pressed.
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                chooser.setCurrentDirectory(file.getParentFile());
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        Window box = f.window("MessageBox");
        String text = ((JTextArea)f.field(box, "m_Text")).getText();
        // Both the message box and the dialog are closed so the next choose starts again from the
        // menu.
        f.press(box, "OK");
        f.press(dialog, "Cancel");
        return text;
    }

    @Test
    public void aPackageOfTheOtherKindIsRefused() throws Exception
    {
        File nvsram = DownloadFileFilterTest.packageFile("NVSRAM");
        File firmware = DownloadFileFilterTest.packageFile("FIRMWARE");

        String text = choose("m_MenuItemDownloadFirmware", nvsram);
        assertTrue(text, text.indexOf(nvsram.getName() + " is not a Firmware file") >= 0);

        text = choose("m_MenuItemDownloadNVSram", firmware);
        assertTrue(text, text.indexOf(firmware.getName() + " is not a NVSRAM file") >= 0);
    }

    /**
     * Writes a package of the given kind for the given boards, compatible with any current
     * firmware, handled by this management class, with an image of three chunks after its header.
     */
    public static File downloadPackage(String signature, String tag, byte[] version, String[] boards)
        throws Exception
    {
        File f = File.createTempFile("pkg", ".dlp");
        f.deleteOnExit();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        // The signature is padded with spaces to 16 bytes; one longer than 16 characters would
        // make arraycopy throw.
        byte[] sig = new byte[16];
        java.util.Arrays.fill(sig, (byte)' ');
        System.arraycopy(signature.getBytes("US-ASCII"), 0, sig, 0, signature.length());
        byte[] text = tag.getBytes("US-ASCII");
        byte[] manager = "zaltevo.v0841api00.Manager".getBytes("US-ASCII");
        out.write(sig);
        out.writeInt(1);
        out.writeInt(16 + 4 + 4 + 4 + text.length + 4 + 4 + 8 * boards.length + 4 + 8 + 4 + 4 + 4
                     + manager.length + 4);
        out.writeInt(text.length);
        out.write(text);
        out.write(version);
        out.writeInt(boards.length);
        for (int i = 0; i < boards.length; i++)
        {
            byte[] board = new byte[8];
            byte[] name = boards[i].getBytes("US-ASCII");
            // Board IDs are cut or zero-padded to 8 bytes.
            System.arraycopy(name, 0, board, 0, Math.min(8, name.length));
            out.write(board);
        }
        out.writeInt(1);
        out.writeInt(1);                       // compatible with
        out.write(new byte[] {(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff});   // any version
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(manager.length);
        out.write(manager);
        out.writeInt(0);
        // 70000 zero bytes form the image after the header.
        out.write(new byte[70000]);
        out.close();
        return f;
    }

    /** Downloads the file through the dialog the menu item opens, and waits for it to complete. */
    private void download(String menuItem, final File file) throws Exception
    {
        f.menu(menuItem);
        Window dialog = f.window("DownloadMainScreenDialog");
        // Both version labels must show their whole text before the download starts.
        assertFits((JLabel)f.field(dialog, "m_FirmwareVersionLabel"));
        assertFits((JLabel)f.field(dialog, "m_NVSRAMVersionLabel"));
        final JFileChooser chooser = (JFileChooser)f.field(dialog, "m_FileChooser");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                chooser.setCurrentDirectory(file.getParentFile());
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // Answers Yes to the confirmation box shown after the file is approved.
        f.press(f.window("MessageBox"), "Yes");

        final Window progress = f.window("ProgressAndCompletionStatusDialog");
        final JLabel success = (JLabel)f.field(progress, "m_SuccessLabel");
        long end = System.currentTimeMillis() + 90000;
        // Polls every 100 ms until the success label shows; any message box appearing meanwhile is
        // taken as a failed download.
        while (!success.isVisible())
        {
            assertTrue("download did not complete", System.currentTimeMillis() < end);
            assertTrue("download failed", AmwFixture.showing("MessageBox") == null);
            Thread.sleep(100);
        }
        assertFits(success);
        f.press(progress, "Done");
    }

    /** The label shows its whole text in its fixed bounds. */
    private static void assertFits(JLabel label)
    {
        // Compares the preferred width with the laid-out width, so text cut off by fixed bounds
        // fails with the label's text as the message.
        assertTrue(label.getText(), label.getPreferredSize().width <= label.getWidth());
    }

    @Test
    public void downloadFirmwareAndNvsram() throws Exception
    {
        // Both packages are built for the board ID of the first controller.
        String[] boards = {f.info().getControllerInfos()[0].getBoardID()};

        download("m_MenuItemDownloadFirmware",
                 downloadPackage("FIRMWARE", "06.12.01.00", new byte[] {6, 12, 1, 0}, boards));
        byte[] version = f.m_Facade.fetchSAData().getFwVersion();
        // The package's version bytes 6, 12, 1, 0 must be reported back by the array; the two
        // middle bytes are checked.
        assertEquals(12, version[1]);
        assertEquals(1, version[2]);

        download("m_MenuItemDownloadNVSram",
                 downloadPackage("NVSRAM", "N9999-TEST-001", new byte[4], boards));
        // The reported NVSRAM version is trimmed before it is compared with the package's tag.
        assertEquals("N9999-TEST-001", f.m_Facade.fetchSAData().getNvsramVersion().trim());
    }
}
