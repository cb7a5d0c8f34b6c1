/*
 * Restricts a Swing file chooser to directories and to regular files that load as a downloadable
 * package containing an NVSRAM image. The check runs per file in accept by constructing a package
 * wrapper and asking it for the image; errors during that step are traced and the file is hidden.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.DownloadablePackageWrapper;
import zaltevo.v0841api00.sam.util.FileNotDownloadableException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

class AllNVSRAMFileFilter extends FileFilter
{
   public boolean accept(File f)
   {
      boolean allow = false;
      // Returning true for directories keeps folders navigable; anything that is neither a
      // directory nor a regular file falls through as false.
      if (f.isDirectory())
      {
         allow = true;
      }
      else if (f.isFile())
      {
         try
         {
            DownloadablePackageWrapper pkg = new DownloadablePackageWrapper(f);
            if (pkg.containsNVSRAMImage())
            {
               allow = true;
            }
         }
         catch (FileNotDownloadableException e)
         {
            if (Trace.isTracing(T))
            {
               Trace.println(T, f.getPath() + "is not a Downloadable Package.");
            }
            Trace.printStackTrace(T, e);
         }
         catch (FileNotFoundException e)
         {
            // This handler sits before the IOException one because FileNotFoundException is its
            // subclass.
            if (Trace.isTracing(T))
            {
               Trace.println(T, "FileNotFoundException attempting to wrap " + f.getPath());
            }
            Trace.printStackTrace(T, e);
         }
         catch (IOException e)
         {
            if (Trace.isTracing(T))
            {
               Trace.println(T, "IOException attempting to wrap " + f.getPath());
            }
            Trace.printStackTrace(T, e);
         }
         catch (Exception e)
         {
            // The final catch keeps any other failure from escaping accept, leaving the file
            // hidden.
            if (Trace.isTracing(T))
            {
               Trace.println(T, "Unknown Exception attempting to wrap " + f.getPath());
            }
            Trace.printStackTrace(T, e);
         }
      }

      return allow;
   }


   public String getDescription()
   {
      return Resource.getString("ALL_NVSRAM_FILE_FILTER_DESCRIPTION");
   }

   /**
   * Use this value for all trace messages from an instance of this class:
   */
   private static final int T = 79;
}
