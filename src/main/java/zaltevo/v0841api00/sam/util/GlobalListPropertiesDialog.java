package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 *  GlobalListPropertiesDialog
 *
 *  Abstract class that allows a user to select multiple items from
 *  a list and change the properties of those items in a global fashion.
 *  The class provides support to present a list to the user for the selection,
 *  and a properties panel to modify the properties.  The modification of the
 *  properties is done via the "dialog" within the properties panel
 */
public abstract class GlobalListPropertiesDialog extends ParentModalDialog
    implements ActionListener, ListSelectionListener
{
   //  Buttons
   private JButton m_SelectAllButton;
   JButton m_OkButton;
   private JButton m_CancelButton;
   private JButton m_HelpButton;

   //  Panels
   private JPanel m_ButtonPanel;
   private JPanel m_ListPanel;
   private JPanel m_ListButtonPanel;
   private GlobalPropertiesPanel m_PropertyPanel = null;

   //  Protected
   protected JScrollPane m_ListScrollPane;
   protected JPanel m_ListActionPanel;
   protected Vector m_ListData;
   protected JList m_List;
   protected String m_ListLabel = null;
   protected char m_LabelMnemonic;

   //  Static
   private static int COMPONENT_SPACING = 10;
   private static int DEFAULT_WIDTH = 435;

   /**
    * Creates a modal dialog owned by ownerWindow
    *
    * @param ownerWindow is the window that owns the dialog so that the dialog
    *       will be asking questions in the context of the ownerWindow
    */
   public GlobalListPropertiesDialog(Window ownerWindow)
   {
      super(ownerWindow);
      m_List = new JList();
      m_ListData = new Vector();
      buildDialog();
   }


   /**
    * Creates a modal dialog owned by ownerWindow with a label above the list
    *
    * @param ownerWindow is the window that owns the dialog so that the dialog
    *       will be asking questions in the context of the ownerWindow
    * @param listLabel is the text to associate to the list label
    * @param mnemonic is the display mnemonic for the list label
    */
   public GlobalListPropertiesDialog(Window ownerWindow,
                                     String listLabel, char mnemonic)
   {
      super(ownerWindow);

      // Build the Dialog
      m_List = new JList();
      m_ListData = new Vector();

      m_ListLabel = listLabel;
      m_LabelMnemonic = mnemonic;
      buildDialog();

   } // End constructor


   /**
    * Invoked when an action has occurred
    *
    * @param e is the event that occured
    */
   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();

      if( source == m_SelectAllButton )
      {
         m_List.setSelectionInterval(0, m_List.getModel().getSize() - 1);
         return;
      }

      if( source == m_OkButton )
      {
         modifyPropertiesForSelectedItems( m_List.getSelectedValues() );
      }
      else if (source == m_CancelButton)
      {
         //  Generate a Window Closing WindowEvent
         WindowEvent wce = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
         dispatchEvent( wce );
         return;
      }

   }

   //-------------------------------------------------------------------------
   // Private methods
   //-------------------------------------------------------------------------
   /**
    * Builds the dialog
    */
   private void buildDialog()
   {
      Container borderBox;
      JLabel listLabel;

      getContentPane().setLayout(new BorderLayout());

      // Create panel to hold list scroll and button groups, (i.e. select all)
      m_ListActionPanel = new JPanel();
      m_ListActionPanel.setLayout(new BoxLayout(m_ListActionPanel,
                                                BoxLayout.Y_AXIS));

      m_List.addListSelectionListener(this);

      m_ListScrollPane = new JScrollPane(m_List, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      m_ListPanel = new JPanel(new BorderLayout());
      m_ListPanel.setBorder(BorderFactory.createEmptyBorder(0,30,0,30));

      // If desired, put a label above the list
      if (m_ListLabel != null)
      {
         listLabel = new JLabel(m_ListLabel);
         borderBox = Box.createHorizontalBox();
         borderBox.add(listLabel);
         borderBox.add(Box.createHorizontalGlue());
         m_ListPanel.add(borderBox, BorderLayout.NORTH);

         m_ListActionPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

         listLabel.setDisplayedMnemonic(m_LabelMnemonic);
         listLabel.setLabelFor(m_List);
      }

      m_ListPanel.add( m_ListScrollPane, BorderLayout.CENTER );
      m_ListActionPanel.add(m_ListPanel);

      m_ListActionPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      m_SelectAllButton = new JButton(Resource.getString(
         "GLOBAL_LIST_PROPERTY_SELECT_ALL"));
      m_SelectAllButton.setMnemonic(Resource.getChar(
         "GLOBAL_LIST_PROPERTY_SELECT_ALL_MNEMONIC"));

      m_SelectAllButton.addActionListener(this);

       m_ListButtonPanel = new JPanel();
       ((FlowLayout)m_ListButtonPanel.getLayout()).setAlignment(FlowLayout.CENTER);
       m_ListButtonPanel.add(m_SelectAllButton);
       m_ListActionPanel.add(m_ListButtonPanel);

      m_ButtonPanel = new JPanel();
      ((FlowLayout)m_ButtonPanel.getLayout()).setAlignment(FlowLayout.CENTER);

      m_OkButton = new JButton(Resource.getString("OK_ELLIPSES"));
      m_OkButton.setEnabled(false);
      m_OkButton.addActionListener(this);
      m_ButtonPanel.add(m_OkButton);

      m_CancelButton = new JButton(Resource.getString("CANCEL"));
      m_CancelButton.addActionListener(this);
      m_ButtonPanel.add(m_CancelButton);

      m_HelpButton = new JButton(Resource.getString("HELP"));
      m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
      m_HelpButton.setNextFocusableComponent(m_List);
      m_ButtonPanel.add(m_HelpButton);

      // Ensure the default button will be the OK
      getRootPane().setDefaultButton(m_OkButton);

      FocusAdapter defaultFocusPolicy = new FocusAdapter()
                                        {
                                           public void focusLost(FocusEvent fe)
                                           {
                                              getRootPane().setDefaultButton(m_OkButton);
                                           }
                                        };
      m_SelectAllButton.addFocusListener(defaultFocusPolicy);
      m_CancelButton.addFocusListener(defaultFocusPolicy);
      m_HelpButton.addFocusListener(defaultFocusPolicy);

      getContentPane().add(m_ListActionPanel,BorderLayout.NORTH);
      getContentPane().add(m_ButtonPanel,BorderLayout.SOUTH);
   }

   //-------------------------------------------------------------------------
   // Protected methods
   //-------------------------------------------------------------------------
   /**
    * Allows the derivative to build the list data
    */
   protected abstract void buildListData();


   /**
    * Allows the derivative to customize the list panel if needed
    */
   protected abstract void customizeListPanel();


   /**
    * @param selectedItems that describes the items to be modified
    */
   protected abstract void modifyPropertiesForSelectedItems(Object [] selectedItems);


   /**
    * Establishes the default size given the contents of the dialog
    */
   protected void setDefaultSize()
   {
      int defaultHeight = 0;
      int defaultWidth = 0;

      if ( m_PropertyPanel != null )
      {
         // Calculate the height
         defaultHeight = m_ListActionPanel.getPreferredSize().height +
                         m_PropertyPanel.getPanelSize().height +
                         m_ButtonPanel.getPreferredSize().height;

         // Calculate the width
         defaultWidth = m_PropertyPanel.getPanelSize().width;
         if ( defaultWidth < DEFAULT_WIDTH )
            defaultWidth = DEFAULT_WIDTH;
      }
      else
      {
         // Calulate the height
         defaultHeight = m_ListActionPanel.getPreferredSize().height +
                         m_ButtonPanel.getPreferredSize().height;

         // Calculate the width
         defaultWidth = DEFAULT_WIDTH;
      }

      // Set the dialog
      super.setSize(defaultWidth, defaultHeight);
   }


   /**
    * Establishes the help system within the dialog
    * @param helpBroker the dialogs current helpbroker
    * @param helpId the pertinent help ID
    */
   protected void setHelpTopic( HelpBroker helpBroker, String helpId )
   {
      if ( helpBroker != null )
      {
         helpBroker.enableHelpOnButton( m_HelpButton, helpId, null );
         helpBroker.enableHelpKey( getRootPane(), helpId, null );
      }
   }


   /**
    * @param panel is the properties panel instance to use as the properties
    *       panel for the derivation
    */
   protected void setPropertiesPanel(GlobalPropertiesPanel panel)
   {
      m_PropertyPanel = panel;

      getContentPane().add( (JPanel) m_PropertyPanel, BorderLayout.CENTER);

      // Set the default size
      setDefaultSize();
   }


   /**
    * Called whenever the value of the selection changes
    * @param e is the event to process
    */
   public void valueChanged(ListSelectionEvent e)
   {
      JList lsm = (JList)e.getSource();
      Object [] selectedValues = lsm.getSelectedValues();

      // If there is a selection enabled the OK Button
      if ( lsm.isSelectionEmpty() || selectedValues.length == 0)
      {
         // Disable the OK button
         m_OkButton.setEnabled(false);
      }
      else
      {
         // Enable the OK button
         if ( m_OkButton.isEnabled() != true )
            m_OkButton.setEnabled(true);

         // If there is more than one selection, then clear the property panel
         if ( selectedValues.length == 1 )
         {
            if (m_PropertyPanel != null)
               m_PropertyPanel.updateProperties(selectedValues[0]);
         }
         else
         {
            if (m_PropertyPanel != null)
               m_PropertyPanel.initializeProperties();
         }

      }
   }
}
