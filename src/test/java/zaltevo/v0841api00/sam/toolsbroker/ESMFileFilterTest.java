/*
 * Checks ESMDownloadDialog's two file filters, both built with a null first argument: the all-ESM
 * filter takes esm names with a .dl extension in either case and refuses other kinds, other
 * extensions or none. The compatible filter, given 9631, also takes esm9640, which shares the
 * leading 96, and refuses esm9330 and an NVSRAM file.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The ESM download's file filters: only ESM firmware files, and for the compatible filter only
 * those of the ESMs' firmware family.
 */
public class ESMFileFilterTest
{
    @Test
    public void esmFiltersRefuseFilesOfAnotherKind()
    {
        ESMDownloadDialog.AllESMFilter all = new ESMDownloadDialog.AllESMFilter(null);
        ESMDownloadDialog.CompatibleESMFilter compatible =
            new ESMDownloadDialog.CompatibleESMFilter(null, "9631");

        assertTrue(all.accept(new File("esm9631.dl")));
        assertTrue(all.accept(new File("esm9330.DL")));
        assertFalse(all.accept(new File("drive_fw.dl")));
        assertFalse(all.accept(new File("esm9631.txt")));
        assertFalse(all.accept(new File("esm9631")));

        assertTrue(compatible.accept(new File("esm9631.dl")));
        assertTrue(compatible.accept(new File("esm9640.dl")));
        assertFalse(compatible.accept(new File("esm9330.dl")));
        assertFalse(compatible.accept(new File("nvsram96.dl")));
    }
}
