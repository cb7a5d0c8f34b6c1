/*
 * Builds a modal dialog that shows a host port's label, identifier and current host type, and
 * offers a combo box of translated host type labels in sorted order. The constructor keeps two
 * views of the storage array's host port types. m_HostTypeChoices holds them in the array's own
 * order, so its positions are the type indexes, and m_SortedHostTypeArray holds them sorted for
 * display. On OK, actionPerformed maps the chosen label back to its array index with indexInArray.
 * It refuses a non-default type when no partitions feature is enabled, and otherwise starts a
 * background task that calls setHostPortType on the facade.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Dialog for changing the host type of a host port.
 */
class ChangeHostPortTypeDialog extends MappingModalDialog
                                                implements ActionListener
{
	/**
	 * Assigned at the end of the constructor, together with m_SelectedPort; both are read by
	 * actionPerformed and by the background task.
	 */
	StorageArrayFacade m_Facade;
    private JButton m_OkButton;
    private JButton m_CancelButton;
    HostPortInfo m_SelectedPort;
    private JTree m_OwningTree;
    private TreePath m_CurrentSelectionPath;
    /**
     * Holds the sorted labels, so its selected index is a position in m_SortedHostTypeArray, not a
     * host port type index.
     */
    JComboBox m_HostTypeCombo;
    /**
     * Translated labels in the storage array's order; position i stands for host port type index
     * i, which is the form setHostPortType receives.
     */
    String []m_HostTypeChoices;
    private Window m_ParentWindow;
    /**
     * The same labels sorted for display; it is filled with new String copies and sorted
     * separately, so m_HostTypeChoices keeps the array order.
     */
    String []m_SortedHostTypeArray;
    /**
     * Label of the port's current type; it stays null if the port's type index matches no position
     * in the constructor loop.
     */
    private String m_HostPortType;

// ---------------------------------------------------------------

    /**
     * Creates the dialog for the given host port.
     * Help is not wired up if broker is null.
     */
    public ChangeHostPortTypeDialog(Window owner, StorageArrayFacade facade,
    		StorageArrayInfo storageArrayInfo, JTree tree,
            HostPortInfo hostPort, HelpBroker broker) {

        super(owner, storageArrayInfo);
        m_ParentWindow = owner;
        int width = 370;
        int height = 200;
        // Both arrays are sized from the same type list, so before sorting, index i names the same
        // type in each.
        m_HostTypeChoices = new String[storageArrayInfo.getHostPortType().length];
        m_SortedHostTypeArray = new String[storageArrayInfo.getHostPortType().length];

        boolean haveLegacyHostPortTypes = false;

        for(int i = 0; i < storageArrayInfo.getHostPortType().length; i++)
        {
        	m_HostTypeChoices[i] = HostTypeLabelTranslator.getTranslatedLabel(storageArrayInfo.getHostPortType()[i].getValue());
        	m_SortedHostTypeArray[i] = new String(m_HostTypeChoices[i]);
        	// Records the current type by its label rather than its position, because sorting
        	// changes positions and the combo later finds it by text.
        	if (i == hostPort.getHostPortTypeIndex()) {
        		m_HostPortType = m_HostTypeChoices[i];
        	}
        	// The flag turns true as soon as any translated label is non-empty; if every label is
        	// empty, the dialog falls back to a single default entry.
        	if ( m_HostTypeChoices[i].length() > 0 ) {
        		haveLegacyHostPortTypes = true;
        	}
        }

        StringSorter.sortStringArray(m_SortedHostTypeArray);

        setTitle(Resource.getString("CHANGE_HOST_PORT_TYPE_TITLE"));
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
        getContentPane().add(Box.createHorizontalStrut(20));
        if (broker != null) {
            broker.enableHelpKey(this.getRootPane(), "change_hostport_type", null);
        }
        Object [] labelArgs =  new Object[1];
        Box  p = Box.createVerticalBox();

        p.add(Box.createVerticalStrut(15));

        Box phb = Box.createHorizontalBox();
        // labelArgs is reused for each MessageFormat call, and only element 0 is replaced each
        // time.
        labelArgs[0] = hostPort.getHostPortLabel();
        phb.add(new WorkaroundJLabel(java.text.MessageFormat.format(
        		Resource.getString("CHANGE_HOST_PORT_TYPE_PORT_LABEL"),
                labelArgs)));
        phb.add(Box.createHorizontalGlue());
        p.add(phb);

        p.add(Box.createVerticalStrut(2));

        phb = Box.createHorizontalBox();
        labelArgs[0] = hostPort.getHostPortIdentifier();
        phb.add(new WorkaroundJLabel(java.text.MessageFormat.format(
        		Resource.getString("CHANGE_HOST_PORT_TYPE_PORT_ID"),
                labelArgs)));
        phb.add(Box.createHorizontalGlue());
        p.add(phb);

        p.add(Box.createVerticalStrut(2));

        phb = Box.createHorizontalBox();
        // With no non-empty labels, the current type is shown blank; otherwise the port's type
        // index must be a valid position in m_HostTypeChoices.
        if (!haveLegacyHostPortTypes)
        {
            labelArgs[0] = "";
        }
        else            
        {
            labelArgs[0] = m_HostTypeChoices[hostPort.getHostPortTypeIndex()];
        }
        phb.add(new WorkaroundJLabel(java.text.MessageFormat.format(
        		Resource.getString("CHANGE_HOST_PORT_TYPE_CURRENT_PORT_TYPE"),
                labelArgs)));
        phb.add(Box.createHorizontalGlue());
        p.add(phb);

        p.add(Box.createVerticalStrut(10));

        
        JLabel portTypeLabel = new WorkaroundJLabel(Resource.getString("CHANGE_HOST_PORT_TYPE_PORT_TYPE"));
        portTypeLabel.setDisplayedMnemonic(Resource.getChar("CHANGE_HOST_PORT_TYPE_PORT_TYPE_MNEMONIC"));
        phb = Box.createHorizontalBox();
        phb.add(portTypeLabel);
        phb.add(Box.createHorizontalGlue());
        p.add(phb);

        p.add(Box.createVerticalStrut(2));

        phb = Box.createHorizontalBox();
        m_HostTypeCombo = new JComboBox();
        portTypeLabel.setLabelFor(m_HostTypeCombo);

        if ( haveLegacyHostPortTypes ) {
            // Items are added in sorted order, and the selection follows the text match;
            // setSelectedIndex runs on every match, so with duplicate labels the last one wins.
            // Example: sorted [A, B, C] with current type B selects index 1.
            for(int i = 0; i < m_SortedHostTypeArray.length; i++)
            {
            	m_HostTypeCombo.addItem(m_SortedHostTypeArray[i]);
            	if (m_SortedHostTypeArray[i].equals(m_HostPortType)) {
            		m_HostTypeCombo.setSelectedIndex(i);
            	}
            }
        	// The open popup shows at most three rows and scrolls the rest.
        	m_HostTypeCombo.setMaximumRowCount(3);
        }
        else
        {
        	m_HostTypeCombo.addItem( Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE") );
        }
        phb.add(m_HostTypeCombo);
        setInitialFocus( m_HostTypeCombo );
         phb.add(Box.createHorizontalStrut(100));
        p.add(phb);

        p.add(Box.createVerticalStrut(10));

        // Create the buttons.
        phb = Box.createHorizontalBox();
        m_OkButton     = new JButton(Resource.getString("OK"));
        m_OkButton.addActionListener(this);
        phb.add(m_OkButton);
        phb.add(Box.createHorizontalStrut(10));
        m_CancelButton     = new JButton(Resource.getString("CANCEL"));
        m_CancelButton.addActionListener(this);
        phb.add(m_CancelButton);
        phb.add(Box.createHorizontalStrut(10));
        JButton helpButton = new JButton(Resource.getString("HELP"));
        helpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        phb.add(helpButton);

        if (broker != null) {
            broker.enableHelpOnButton(helpButton, "change_hostport_type", null);
        }
        // The context-help ID is set on the button even when broker is null; only the broker
        // wiring is skipped.
        CSH.setHelpIDString( helpButton, "change_hostport_type");

        p.add(phb);

        p.add(Box.createVerticalStrut( 10 ));

        getContentPane().add(p);

        getContentPane().add(Box.createHorizontalStrut(20));
        createEscapeListener(m_HostTypeCombo);
        setSize(width, height);
        setResizable( false );

        m_Facade           = facade;
		m_SelectedPort    = hostPort;
        m_OwningTree       = tree;
        // The tree must be non-null here, since its selection path is read during construction.
        m_CurrentSelectionPath = m_OwningTree.getSelectionPath();
    }

// ---------------------------------------------------------------
    /**
     * Called when the OK or Cancel button is pushed.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();
        if (o == m_OkButton)
        {
            // The default index is read from the facade's storage array info at click time, not
            // from the info passed to the constructor.
            int index = m_Facade.getStorageArrayInfo().getDefaultHostPortTypeIndex();
            int newIndex = m_HostTypeCombo.getSelectedIndex();
            Object foo = m_HostTypeCombo.getSelectedItem();
            // Turns the displayed label back into its array-order type index. Example: choices [B,
            // A, C] sort to [A, B, C]; picking A gives indexInArray("A", choices) = 1. A label
            // found nowhere gives -1, which differs from any valid default index.
            int newhostportindex = indexInArray(foo, m_HostTypeChoices);
            if ( newhostportindex != index &&
            	!m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled() )
        	{
            	// At this point, the user has not selected the default host port type index,
            	// and the storage array does not have any partition features enabled.
                MessageBox mb = new MessageBox(this,
                		Resource.getString("OPERATION_NOT_ALLOWED"),
                		Resource.getString("CHANGE_HOST_PORT_HET_HOSTS_DISABLED"),
                		18,
                		4,
                		10);
                mb.setVisible(true);
                // Puts the combo back on the default type's label and returns with the dialog
                // still open; setSelectedItem matches by equality, so the sorted position holding
                // that label is selected.
                m_HostTypeCombo.setSelectedItem(m_HostTypeChoices[index]);
                return;
        	}
            // Unlike CreateClusterDialog, which clears this flag so it can keep adding, this
            // dialog sets it before starting its single operation.
            m_CloseAfterOperation = true;
            
            showBusyWindow();
            
            changeHostPortType();
        }

        else if (o == m_CancelButton)
        {
            // Sends a window-closing event rather than disposing directly, so Cancel takes the
            // same path as the window's own close control and any closing listeners run.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }

// ---------------------------------------------------------------
    public void changeHostPortType () {
        BackgroundTask worker = new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                // Runs inside performOp on the task's thread and reads the combo selection there.
                // It turns the sorted position into a label, then into the array-order index,
                // which is the same mapping actionPerformed checked.
                m_Facade.setHostPortType(m_SelectedPort,
                						 indexInArray(
                								 m_SortedHostTypeArray[m_HostTypeCombo.getSelectedIndex()],
                								 m_HostTypeChoices
                						 )
						);
            }
        };
        worker.start();
    }

// ---------------------------------------------------------------
    /**
     * Delegates to the superclass.
     */
    public void done() {
        super.done();
    }
    
// ---------------------------------------------------------------
    /**
     * return the index of the last object in the specified array that equals obj,
     * or -1 if there is none.
     */
    final int indexInArray(Object obj, Object array[]) {
        int result = -1;
        // Scans the whole array without stopping, so the last equal element wins; for example, [A,
        // B, A] with A gives 2. Elements must be non-null because equals is called on them, and a
        // null obj matches nothing and yields -1.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(obj)) {
                result = i;
            }
        }
        return result;
    }
    
    /**
     * Renders each combo item by casting it to UserAssignedLabel and showing its translated value,
     * so it fits only a combo whose items are UserAssignedLabel objects; String items would fail
     * the cast.
     */
    static class HostTypeComboRenderer extends DefaultListCellRenderer
    {
        private final ChangeHostPortTypeDialog dialog; 

        HostTypeComboRenderer( ChangeHostPortTypeDialog dialog )
        {
            this.dialog = dialog;
        }
        
        // called on event thread.
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The superclass call first applies the selection colours, font and border; setText
            // then replaces the text with the translated label.
            super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
            UserAssignedLabel label = (UserAssignedLabel) value; 
            String translatedLabel = HostTypeLabelTranslator.getTranslatedLabel(label.getValue());
            setText( translatedLabel );
            return this;
        }
    }

}
