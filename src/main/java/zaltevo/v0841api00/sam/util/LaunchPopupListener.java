package zaltevo.v0841api00.sam.util;

import java.util.EventListener;

/**
 * This interface defines a listener that when signaled with a
 * LaunchPopupEvent can interpret it and pop up a menu at the
 * location within the event.
 */
public interface LaunchPopupListener extends EventListener
{
   /**
    * Place the popup at the location signaled at the time
    * of event construction.
    */
   public void performPopup(LaunchPopupEvent lpe);
}
