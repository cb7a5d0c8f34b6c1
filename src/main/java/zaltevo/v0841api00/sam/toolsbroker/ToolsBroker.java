package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.main.MainFrame;
import zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialog;
import zaltevo.v0841api00.sam.toolsbroker.resetcontroller.ResetCtlDialog;
import zaltevo.v0841api00.sam.toolsbroker.statecapture.StateCaptureUI;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;

/**
* Brokers between the Main window to the invoked dialogs for user.
*/
public class ToolsBroker implements ActionListener {
        /** The current storageArrayFacade */
        StorageArrayFacade m_Facade;

        /** Parent for dialogs */
        Window m_Parent;

        /** Our current Drive Download Dialog */
        DriveDownloadDialog m_DriveDialog;

        /** Our current ESM Download Dialog */
        ESMDownloadDialog m_ESMDialog;

        /** Our current State Capture dialog */
        StateCaptureUI m_StateCaptureDialog;

        /** The dialog for confirming that the user really wants to capture state */
        ConfirmationDialog m_StartStateCaptureConfirmDialog;

        /** Our Controller Reset Dialog */
        ResetCtlDialog m_ResetCtlDialog;

        /** Our Persistent Reservations Dialog */
        PersistentReservationsDialog m_PersistentReservationsDialog;

        /** Instance of class to handle help */
        HelpBroker m_HelpBroker = null;


        /**
        * Handle when an action occurs on one of the menus in the Tools Menu.
        * an hand it off to the corresponding method.
        *@param ae ActionEvent that triggered this method call.
        */
        public void actionPerformed(ActionEvent ae) {
                Object o = ae.getSource();
                if (o == ((MainFrame)m_Parent).m_MenuItemDriveDownload) {
                    m_DriveDialog = new DriveDownloadDialog(m_Parent, m_Facade, m_HelpBroker, false);
                    m_DriveDialog.setVisible(true);
                } else if (o == ((MainFrame)m_Parent).m_MenuItemDriveModePage) {
                    m_DriveDialog = new DriveDownloadDialog(m_Parent, m_Facade, m_HelpBroker, true);
                    m_DriveDialog.setVisible(true);
                } else if (o == ((MainFrame)m_Parent).m_MenuItemESMDownload) {
                    m_ESMDialog = new ESMDownloadDialog(m_Parent, m_Facade, m_HelpBroker);
                    m_ESMDialog.setVisible(true);
                } else if (o == ((MainFrame)m_Parent).m_MenuItemStateCapture) {
                    confirmStateCapture();
                } else if (o == ((MainFrame)m_Parent).m_MenuItemCtlReset) {
                    m_ResetCtlDialog = new ResetCtlDialog(m_Parent, m_Facade, m_HelpBroker);
                    m_ResetCtlDialog.setVisible(true);
                } else if (o == ((MainFrame)m_Parent).m_MenuItemPersistentReservations) {
                    m_PersistentReservationsDialog = new PersistentReservationsDialog(m_Parent, m_Facade, m_HelpBroker);
                    m_PersistentReservationsDialog.setVisible(true);
                }
        } // end actionPerformed()


        /*
        *   Shows the state capture dialog.
        */
        private void confirmStateCapture() {
                m_StateCaptureDialog = new StateCaptureUI(m_Parent, m_Facade, m_HelpBroker);
                m_StateCaptureDialog.setVisible(true);
        } // end confirmStateCapture()


        /**
        * Sets the help broker object that the tools broker will pass to any tools
        * that might need it.
        *@param broker Help broker object connected.
        */
        public void setHelpBroker(HelpBroker broker) {
                m_HelpBroker = broker;
        }


        /**
        * Sets the parent window to associate dialogs with.
        *@param window Parent dialogs are associated with.
        */
        public void setParentWindow(Window window) {
                m_Parent = window;
        } // end setParentWindow()


        /**
        * Set the facade of the current storage array.
        *@param facade StorageArrayFacade of the storage array to be worked on.
        */
        public void setStorageArrayFacade(StorageArrayFacade facade) {
                m_Facade = facade;
        }
} // end ToolsBroker
