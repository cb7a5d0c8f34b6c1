/*
 * Shows a file chooser for saving the storage array's configuration as a script, and writes the
 * script once the user approves. The constructor sets the filter, the approve text and the
 * starting directory, adds a window listener and shows the dialog; when the window closes with a
 * yes response, the listener calls saveConfiguration. That method stores the directory in the
 * parent's preference store, shows a wait cursor while SaveConfig writes the script through a
 * FileWriter, and turns an IOException or SaveConfigException into an error message box.
 */
package zaltevo.v0841api00.sam.saveconfig;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.SamUtilities;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.JFileChooser;

/**
 * Save dialog that writes the logical configuration of the storage array
 * as a script file through SaveConfig. The dialog shows itself when built.
 */
public class SaveConfigUI extends PMJFileChooser
{
   private Window m_Parent;
   private StorageArrayFacade m_Facade;

   /**
    * @param parent - the window asking for the save; its preference store
    *                 (if it has one) keeps the last directory used
    * @param facade - the storage array whose configuration is saved
    */
   public SaveConfigUI(Window parent, StorageArrayFacade facade)
   {
      super(parent, 28);

      m_Parent = parent;
      m_Facade = facade;

      JFileChooser chooser = getPMJFileChooser();
      ExtensionFileFilter filter = new ExtensionFileFilter(Resource.getString("SAVE_CONFIG_FILE_EXTENSION"),
                                                           Resource.getString("SAVE_CONFIG_FILE_FILTER_DESCRIPTION"));
      chooser.addChoosableFileFilter(filter);
      chooser.setFileFilter(filter);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.setApproveButtonText(Resource.getString("SAVE_CONFIG_APPROVE_BUTTON_TEXT"));

      // Only a parent that is a PreferenceStoreProvider can supply a remembered directory; with
      // none stored, the chooser keeps its own starting directory.
      if (m_Parent instanceof PreferenceStoreProvider)
      {
         Object dir = ((PreferenceStoreProvider)m_Parent).getPreferenceStore()
            .getApplicationPreference(PreferenceStore.SAVECONFIGUI_DIR_KEY);
         if (dir != null)
         {
            chooser.setCurrentDirectory((File)dir);
         }
      }

      chooser.addActionListener(this);
      addWindowListener(new WindowAdapter()
      {
         public void windowClosed(WindowEvent e)
         {
            // When the window closes without approval, no file is written.
            if (getResponse() == MessageBox.ID_YES)
            {
               saveConfiguration();
            }
         }
      });

      setTitle(Resource.getString("SAVE_CONFIG_DIALOG_TITLE"));
      setVisible(true);
   }

   /**
    * Writes the configuration script to the chosen file, adding the script
    * extension when the name has none.
    */
   final void saveConfiguration()
   {
      File file = new File(SamUtilities.addExtensionIfNeeded(getFilePath(),
                                                             Resource.getString("SAVE_CONFIG_FILE_EXTENSION")));
      // The parent's cursor is kept so the finally block can restore it whatever the outcome.
      Cursor cursor = m_Parent.getCursor();

      // The directory is stored before the write, so it is kept even when the write fails.
      if (m_Parent instanceof PreferenceStoreProvider)
      {
         ((PreferenceStoreProvider)m_Parent).getPreferenceStore()
            .putApplicationPreference(PreferenceStore.SAVECONFIGUI_DIR_KEY, getDirectory());
      }

      m_Parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      try
      {
         Writer out = new FileWriter(file);
         try
         {
            new SaveConfig(m_Facade, out).replicate();
         }
         finally
         {
            // Closes the writer even when replicate throws; an IOException from close itself also
            // ends in the error box.
            out.close();
         }
         // Traced only after both the write and the close have succeeded.
         Trace.println(65, "Configuration saved to " + file.getAbsolutePath());
      }
      catch (IOException e)
      {
         showError(file);
      }
      catch (SaveConfigException e)
      {
         showError(file);
      }
      finally
      {
         m_Parent.setCursor(cursor);
      }
   }

   private void showError(File file)
   {
      // The error message pattern takes the full path as its single argument.
      Object[] args = { file.getAbsolutePath() };

      new MessageBox(m_Parent,
                     Resource.getString("SAVE_CONFIG_ERROR_TITLE"),
                     MessageFormat.format(Resource.getString("SAVE_CONFIG_ERROR_MESSAGE"), args),
                     MessageBox.ICON_ERROR,
                     MessageBox.MB_OK,
                     MessageBox.DEF_BUTTON1).setVisible(true);
   }
}
