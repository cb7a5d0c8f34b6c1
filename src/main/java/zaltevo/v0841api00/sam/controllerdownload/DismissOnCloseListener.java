/*
 * Dismisses the owning progress dialog once the window this listens to has closed; the dialog
 * attaches it to the message box it shows when a download fails.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DismissOnCloseListener extends WindowAdapter {

    ////////  Instance Data  ////////
    private final ProgressAndCompletionStatusDialog owner;


    ////////  Constructor  ////////
    DismissOnCloseListener(ProgressAndCompletionStatusDialog owner) {
        this.owner = owner;
    }


    ////////  Inherited Behavior  ////////
    public void windowClosed(WindowEvent windowEvent) {
        owner.dismissProgressDialog();
    }
}
