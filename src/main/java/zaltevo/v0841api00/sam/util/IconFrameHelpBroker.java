package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.SamResource;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class uses the <code>DefaultHelpBroker</code> implementation
 * of <code>HelpBroker</code> but it will use an icon image for the
 * help window.
 */
public class IconFrameHelpBroker
   extends DefaultHelpBroker
{
   //----------------------------------------------------------------
   //--                     Member Variables
   //----------------------------------------------------------------
   private PreferenceStore m_Preferences;
   private WindowListener m_FrameListener;
   private Window frame;

   //----------------------------------------------------------------
   //--                        Constructors
   //----------------------------------------------------------------
   public IconFrameHelpBroker()
   {
   }

   public IconFrameHelpBroker(HelpSet helpSet)
   {
      super(helpSet);
   }

   //----------------------------------------------------------------
   //--                     Overrides from DefaultHelpBroker
   //----------------------------------------------------------------
   /**
    * Redefinition of method that is called from the java help
    * library whenever the help window is closed. This method
    * will properly dispose of the window.
    * @see javax.help.DefaultHelpBroker#dispose
    */
   public void dispose()
   {
      if ( frame != null )
      {
         if (frame.isVisible())
            storeWindowPreferences(frame);
         frame.setVisible(false);
         frame.removeWindowListener(m_FrameListener);
         m_FrameListener = null;
         frame.dispose();
      }
      m_Preferences = null;
   }

   /**
    * This will initialize the Java Help window with the help set's
    *  title and the help icon image.
    */
   public void initPresentation()
   {
      // Initialize with correct title
      if ( frame == null )
      {
          getWindowPresentation().setTitle(getHelpSet().getTitle());
      }

      super.initPresentation();
      frame = getWindowPresentation().getHelpWindow();

      // Now vet the icon image...
      Icon icon = SamResource.getGlobalIcon("ICON_MINIMIZED_AMW_HELP_IMAGE");
      if (icon != null)
         frame.setIconImage(((ImageIcon)icon).getImage());

      m_FrameListener = new WindowAdapter() {
            public void windowClosing( WindowEvent we )
                {
                    dispose();
                }
            };
      frame.addWindowListener(m_FrameListener);
   }

   //----------------------------------------------------------------
   //--        Preference store for preserving window geometry
   //----------------------------------------------------------------
   /**
    * This method will restore the size and locations of the frame
    * based on the data that was stored in the PreferenceStore
    */
   public void restorePreferences()
   {
      if (m_Preferences != null)
      {
         Point location = (Point)
               m_Preferences.get("zaltevo.v0841api00.sam.util.IconFrameHelpBroker_LOCATION");
         Dimension size = (Dimension)
               m_Preferences.get("zaltevo.v0841api00.sam.util.IconFrameHelpBroker_SIZE");
         if (location != null)
            frame.setLocation(location);
         if (size != null)
            frame.setSize(size);
      }
   }

   /**
    * Establishes the preference store for saving window geometry independent
    * of a prefs file
    * @param store that takes the place of a prefs file
    */
   public void setPreferenceStore(PreferenceStore store)
   {
      m_Preferences = store;
   }

   private void storeWindowPreferences(Window theWindow)
   {
      Point location = theWindow.getLocation();
      Dimension size = theWindow.getSize();
      if (m_Preferences != null)
      {
         m_Preferences.put("zaltevo.v0841api00.sam.util.IconFrameHelpBroker_LOCATION",location);
         m_Preferences.put("zaltevo.v0841api00.sam.util.IconFrameHelpBroker_SIZE",size);
      }
      return;
   }
}
