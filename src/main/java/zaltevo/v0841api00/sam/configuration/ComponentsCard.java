package zaltevo.v0841api00.sam.configuration;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * An abstract class that may either be extended or used as a pattern to build board, channel, or tray
 * information.
 *
 */
public abstract class ComponentsCard {
    
        final String NEWLINE = System.getProperty("line.separator");
    
    // These counts represent the number of occurrences of each type of state for that type of component.
    // These values are displayed as a summary for the user at the top of the "Failed", "Unknown", and
    // "Removed" cards for that type of component.
        int m_TotalCount = 0;
        int m_FailedCount = 0;
        int m_RemovedCount = 0;
        int m_UnknownCount = 0;
        int m_UnsupportedCount = 0;
        int m_NearExpirationCount = 0;
        int m_OnBatteryCount = 0;

        // The label that summarizes the list of trays of this type of component. This label only applies to trays.
        JLabel m_TrayComponentsListLabel = null;

        // The scroll pane containing the panel of components
        JScrollPane m_CardScrollPane = null;
    
        // The list of components to consider when building the component card.
        // This may be a subset or all of the components in the storage array.
        Object[] m_ComponentList;

        // The following global variables are used with message formating when message arguments are required.
        Object[] m_OneArgument = new Object[1];
        Object[] m_TwoArguments = new Object[2];
        
        /**
         * Create an object that builds an information panel for an array of components.
         *
         * @param componentList - the list of components for which to build the information panel.
         */
        public ComponentsCard(Object[] componentList){
            m_TotalCount = componentList.length;
            m_ComponentList = componentList;
        }
        
        /**
         * Build the information panel for the list of component. When this method returns, the information
         *  panel must be ready for display.
         *
         * @return a scroll pane containing an information panel for a list of components.
         */
        protected JScrollPane buildComponentCard(){
            // Build components information panel
            JPanel componentsPanel = new JPanel(new BorderLayout());

            // add a panel inset from the edges of the scroll pane
            JPanel cardPanel = new JPanel(new BorderLayout());
            cardPanel.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
            cardPanel.add(Box.createHorizontalStrut(20), BorderLayout.WEST);

            // add one entry for each component in the component list
            Box componentListPanel= Box.createVerticalBox();
            JLabel pLabel = buildComponentPanelLabel();
            if (pLabel != null)
                componentsPanel.add(pLabel, BorderLayout.NORTH);
            
            for (int i = 0; i < m_TotalCount; i++) {
                componentListPanel.add(Box.createVerticalStrut(20));
                componentListPanel.add(buildComponentEntry(m_ComponentList[i]));
            }
            
            componentsPanel.add(componentListPanel, BorderLayout.CENTER);

            cardPanel.add(componentsPanel, BorderLayout.CENTER);
            cardPanel.setSize(cardPanel.getPreferredSize());

            // add a summary label based on the tray component type, if it is a tray component
            m_TrayComponentsListLabel = buildTrayComponentsListLabel();

            // define the scroll pane
            m_CardScrollPane = new JScrollPane(cardPanel);
            m_CardScrollPane.setSize(m_CardScrollPane.getPreferredSize());
            
            return m_CardScrollPane;
        }

        /**
         * Build a panel that should contain a label at the top and a list of information or widgets below.
         * <br>
         * <b>Notes</b>: <br>
         * -the box should arrange the items along the vertical axis. <br>
         * - each item should be of fixed size so that component text is fully displayed. Use glue to take up remaining space.
         * @param component - the component for which to build an information panel
         * @return a panel containing information for a giving component
         */
        protected abstract JComponent buildComponentEntry(Object component);

        /**
         * Build a label for the information panel. This label may be null. 
         */
        protected abstract JLabel buildComponentPanelLabel();

        /**
         * Build a list label for tray components.
         * The list label lists the trays that have components in this type of state.
         * This label is not built for other component types.
         * @return - a label containing a list
         */
        protected abstract JLabel buildTrayComponentsListLabel();

        /**
         * Access to the card scroll pane.
         * @return the card's scroll pane
         */
        public JScrollPane getCard(){
            return m_CardScrollPane;
        }

        /**
         * Create a disabled, non-editable text area whose text uses the text pane foreground color.
         *
         * @return a disabled text area 
         */
        protected JTextArea getComponentTextArea() {
            JTextArea area = new JTextArea();
            area.setEditable(false);
            area.setEnabled(false);
            area.setDisabledTextColor(UIManager.getColor("TextPane.foreground"));
            return area;
        }
        
        /**
         * Get the constraints for the icon used by the component associated with this panel.
         * @return grid bag constraints
         */
        protected GridBagConstraints getIconConstraints(){
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(1, 0, 1, 5);
            return gridBagConstraints;
        }
        
        /**
         * Get the constraints for a strut that will consume unused space.
         * @return grid bag constraints
         */
        protected GridBagConstraints getStrutConstraints(){
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 100;
            gridBagConstraints.gridheight = 3;
            gridBagConstraints.gridwidth = 1;
            return gridBagConstraints;
        }

        /**
         * Get the constraints for a text area.
         * @return grid bag constraints
         */
        protected GridBagConstraints getTextAreaConstraints(){
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridheight = 3;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets(1, 5, 1, 5);
            return gridBagConstraints;
        }
        
        /**
         * Get the tray components list label (may be null).
         * @return component list label
         */
        public JLabel getTrayComponentsListLabel(){
            return m_TrayComponentsListLabel;
        }

        /**
         * Change the font in the specified component so that the text is in bold. Add two
         * to the existing font point size.
         *
         * @param labelComponent - the component that contains the font that will be increased in size
         */
        public void setFontToBold(JComponent labelComponent) {
            Font labelFont = labelComponent.getFont();
            labelComponent.setFont(new Font(labelFont.getName(), Font.BOLD, labelFont.getSize() + 2));
        }

}
