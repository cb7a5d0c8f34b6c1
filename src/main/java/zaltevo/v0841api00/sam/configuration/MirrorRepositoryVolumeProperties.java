/*
 * Shows a dialog of a mirror repository volume's properties: a base panel with the volume's name
 * and its profile property lines, and a button panel below it. After building the dialog, the
 * constructor registers it as a listener on the storage array and binds the help topic when a help
 * broker is supplied. Any button action closes the window.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.profile.Profile;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class MirrorRepositoryVolumeProperties extends VolumeProperties {

    JPanel m_BaseProperties;
    JPanel m_LabelPanel;
    Insets m_Insets = new Insets(1, 20, 1, 20);

    /**
     * Constructor.
     */
    public MirrorRepositoryVolumeProperties(Window owner, StorageArrayFacade array, VolumeInfo volumeInfo, HelpBroker help) {
        super(owner, array, volumeInfo);
        buildDialog();
        // The listener is registered only after the dialog has been built.
        m_Array.addStorageArrayListener(this);
        // With a null broker, no help key or help button binding is set up.
        if (help != null) {
            help.enableHelpKey(getRootPane(), "mirror_rep_properties", null);
            help.enableHelpOnButton(m_HelpButton, "mirror_rep_properties", null);
        }
    }

    /**
     * Process the action to be performed when a button is selected.
     * @param actionEvent the ActionEvent that called this method.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // A WINDOW_CLOSING event is dispatched rather than hiding the window directly, so any
        // closing handlers run as they would when the user closes the window.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Build the Base panel
     */
    protected JPanel buildBasePanel() {
        GridBagLayout gb = new GridBagLayout();
        Object [] oneArgument = new Object[1];
        JPanel base = new JPanel();
        base.setLayout(new BoxLayout(base, BoxLayout.Y_AXIS));
        base.add(Box.createVerticalStrut(PROPERTIES_TOP_MARGIN));
        m_BaseProperties = new JPanel();
        m_BaseProperties.setLayout(gb);
        // The user-assigned label is the single argument formatted into the volume name resource.
        oneArgument[0] = m_Volume.getUserAssignedLabel();
        addJLabel(m_BaseProperties, "VOLUME_BASE_VOLUME_NAME", oneArgument);
        Vector properties = Profile.getVolumeBasePropertiesFor( m_Volume );
        int size = properties.size();
        // Each profile property is turned into a string with toString and added as its own label,
        // with no format arguments.
        for(int i=0;i<size;i++) {addJLabel( m_BaseProperties, properties.elementAt(i).toString(), null );}
        base.add(m_BaseProperties);
        return(base);
    }

    /**
     * Build the dialog.
     */
    protected void buildDialog() {
        setTitle( Resource.getString( "MIRROR_REPOSITORY_VOLUME_PROPERTIES_TITLE" ) );
        getContentPane().setLayout( new BorderLayout() );
        JPanel panel = buildBasePanel();
        getContentPane().add("Center", panel);        // Base Properties are allways on the top
        JPanel buttons = buildButtonPanel();
        getContentPane().add("South", buttons);
        // The size is adjusted only after both panels are added, so it accounts for their
        // contents.
        adjustDialogSize();
    }
}
