package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.CompatibilityChecker;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Used to filter only valid NVSRAM files in the file loading dialog.
 */
class NVSRAMFileFilter extends FileFilter {

    ////////  Instance Data  ////////
    private CompatibilityChecker m_CompatibilityChecker;


    ////////  Constructor  ////////
    NVSRAMFileFilter(StorageArrayFacade storageArrayFacade) {
        m_CompatibilityChecker = new CompatibilityChecker(storageArrayFacade);
    }


    ////////  Inherited Behavior  ////////
    /**
     * Decide if a particular file object passes the filter.
     */
    public boolean accept(File file) {
        boolean showFile = false;
        if (file.isDirectory()) {
            showFile = true;
        // File type 0 is NVSRAM; a result of 0 means compatible.
        } else if (file.isFile() &&
                       m_CompatibilityChecker.checkCompatibility(
                           file, 0
                           ) == 0) {
            showFile = true;
        }
        return showFile;
    }

    public String getDescription() {
        return Resource.getString("NVSRAM_FILE_FILTER_DESCRIPTION");
    }
}
