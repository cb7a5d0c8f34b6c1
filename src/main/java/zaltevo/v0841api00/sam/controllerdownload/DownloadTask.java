package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.DownloadablePackageWrapper;

import java.io.InputStream;

/**
 * This class can download both firmware and nvsram depending upon the state of
 * the owner's m_DownloadingFirmware flag. The construction parameters
 * are:
 *
 * <dl>
 *   <dt><tt>downloadHelper</tt></dt>
 *     <dd>The dialog containing the information this object needs
 *       to perform the work it does.</dd>
 *
 *   <dt><tt>backgroundTaskComplete</tt></dt>
 *     <dd>The generic interface to call back to when the work is complete.</dd>
 * </dl>
 */
final class DownloadTask extends BackgroundTask {

    ////////  Instance Data  ////////
    private final ProgressAndCompletionStatusDialog owner;


    ////////  Constructor  ////////
    DownloadTask(ProgressAndCompletionStatusDialog downloadHelper,
                 BackgroundTaskComplete backgroundTaskComplete) {
        super(backgroundTaskComplete);
        owner = downloadHelper;
    }


    ////////  Inherited Behavior  ////////
    public void performOp() throws Exception {
        DownloadablePackageWrapper dpw =
            new DownloadablePackageWrapper(owner.m_FileToDownload);
        InputStream downloadableStream = dpw.getDownloadableStream();
        int downloadableStreamLength = dpw.getDownloadableStreamLength();
        byte[] firmwreVersionAsBytes = dpw.getFirmwareVersionAsBytes();
        String versionAsString = dpw.getVersionAsString();
        if (owner.m_DownloadingFirmware) {
            owner.m_StorageArrayFacade.loadControllerFirmware(
                downloadableStream,
                downloadableStreamLength,
                firmwreVersionAsBytes,
                owner
                );
        } else {
            owner.m_StorageArrayFacade.loadControllerNVSRAM(
                downloadableStream,
                downloadableStreamLength,
                versionAsString,
                owner
                );
        }
    }
}
