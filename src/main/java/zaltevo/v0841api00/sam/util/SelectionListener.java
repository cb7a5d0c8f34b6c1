/*
 * A callback interface through which components receive SelectionEvent objects via
 * actionPerformed.
 */
package zaltevo.v0841api00.sam.util;

import java.util.EventListener;

/**

*  A public interface for selecting an object from a list of objects.

 */
public interface SelectionListener
    extends EventListener
{
    void actionPerformed(SelectionEvent event);
}
