/*
 * Reuses the cluster-creation dialog to create a host. The constructor replaces the inherited
 * title, label, mnemonic, intro text and help topic with host-specific ones. createClient then
 * passes the entered name, together with the cluster given at construction, to the facade's
 * createHost on a background task.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;

import java.awt.Window;

import javax.help.CSH;
import javax.help.HelpBroker;

class CreateHostDialog extends CreateClusterDialog
{
    ClusterInfo m_Cluster;

    public CreateHostDialog(Window parentFrame, StorageArrayFacade facade, ClusterInfo cluster, HelpBroker helpBroker)
    {
        super(parentFrame, facade, helpBroker);
        // Kept so createClient can pass it to createHost unchanged; it is never replaced after
        // construction.
        m_Cluster = cluster;
        setTitle(Resource.getString("CREATE_HOST_DIALOG_TITLE"));
        setLabelText(Resource.getString("CREATE_HOST_HOST_LABEL"));

        m_Label.setDisplayedMnemonic(Resource.getChar("CREATE_HOST_HOST_LABE_MNEMONIC"));
        m_Label.setLabelFor(m_NameField);
        String description = Resource.getString("CREATE_HOST_INTRO");
        setTextAreaText(description);

        // The help key is bound only when a broker exists, but the help button's ID is set either
        // way.
        if(helpBroker != null)
            helpBroker.enableHelpKey(getRootPane(), "spool_def_host" ,null);
        CSH.setHelpIDString(m_HelpButton, "spool_def_host");
    }

    public void createClient()
    {
        // The task is owned by this dialog and begun with start(); the name field is read before
        // it starts.
        final String name = getNameFieldText();
        new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
               m_Facade.createHost(name, m_Cluster);
            }
        }.start();
    }
}
