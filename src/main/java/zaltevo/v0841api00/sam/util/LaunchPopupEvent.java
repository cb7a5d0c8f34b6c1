package zaltevo.v0841api00.sam.util;

import java.awt.Component;
import java.util.EventObject;

/**
 * Signals a request to launch a popup menu at a location
 */
public class LaunchPopupEvent extends EventObject
{
   //----------------------------------------------------------------
   //                     Static Variables
   //----------------------------------------------------------------
   public static final int POPUP_TYPE_CLOSE = -1;
   public static final int POPUP_TYPE_STORAGE_ARRAY = 0;
   public static final int POPUP_TYPE_VOLUME = 1;
   public static final int POPUP_TYPE_DRIVE = 2;
   public static final int POPUP_TYPE_CONTROLLER = 3;
   public static final int POPUP_TYPE_VOLUME_GROUP = 4;
   public static final int POPUP_TYPE_FREE_EXTENT = 5;
   public static final int POPUP_TYPE_UNCONFIGURED = 6;
   public static final int POPUP_TYPE_SNAPSHOT_VOLUME = 7;
   public static final int POPUP_TYPE_REPOSITORY_VOLUME = 8;
   public static final int POPUP_TYPE_STORAGE_ARRAY_MAPPING = 9;
   public static final int POPUP_TYPE_REPOSITORY_GHOST_VOLUME = 10;
   public static final int POPUP_TYPE_GHOST_VOLUME = 11;
   public static final int POPUP_TYPE_MIRROR_PRIMARY_VOLUME = 12;
   public static final int POPUP_TYPE_MIRROR_SECONDARY_LOCAL_VOLUME = 13;
   public static final int POPUP_TYPE_MIRROR_SECONDARY_REMOTE_VOLUME = 14;
   public static final int POPUP_TYPE_MIRROR_PRIMARY_GHOST_VOLUME = 15;
   public static final int POPUP_TYPE_MIRROR_SECONDARY_GHOST_VOLUME = 16;
   public static final int POPUP_TYPE_MIRROR_REPOSITORY_VOLUME = 17;
   public static final int POPUP_TYPE_MIRROR_REPOSITORY_GHOST_VOLUME = 18;

   //----------------------------------------------------------------
   //                     Member Variables
   //----------------------------------------------------------------
   public final int m_X;
   public final int m_Y;
   public final int m_Type;
   public final Component m_Source;

   /**
    * @param jc        is the component that the popup event is signaled from
    * @param x         is the x location to place the popup menu
    * @param y         is the y location to place the popup menu
    * @param popupMenu identifies which popupmenu to display
    */
   public LaunchPopupEvent(Component jc, int x, int y,
                           int popupMenu)
   {
      super(jc);
      m_Source = jc;
      m_X = x;
      m_Y = y;
      m_Type = popupMenu;
   }

}
