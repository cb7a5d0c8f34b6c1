/*
 * Builds and runs a non-modal search dialog over the main frame's MappingView and
 * ConfigurationView panels, matching by user label, by RAID level, or by a less-than/greater-than
 * capacity test. The constructor reads the current selection and the first panel's saved
 * FindCriteria, lays out the controls, pre-fills them, and registers the dialog as a
 * SelectionListener on every panel. Checkbox, radio, caret and selection events all rerun
 * enableGUIComponents, which enables the controls and decides whether Find Next is allowed. Find
 * Next builds a fresh FindCriteria and stores it in every panel, then runs find on the one panel
 * the current view type selects. The window listener unregisters the dialog from the panels once
 * it closes.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.DecimalSpinBox;
import zaltevo.v0841api00.sam.FindCriteria;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.RAIDLevelJComboBox;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Acts as its own listener for buttons, the text field, the Escape key, caret moves and view
 * selection changes, so every event funnels into one of the methods below.
 */
public class FindDialog extends JDialog
   implements ActionListener,
              CaretListener,
              SelectionListener
{
   /**
    * Cast to MainFrame and SamSourceProvider in several places, so the owner passed to the
    * constructor must implement both.
    */
   private Frame                    m_MainFrame;
   private HelpBroker               m_HelpBroker;
   /**
    * Panels from the main frame; only MappingView and ConfigurationView entries are used, and
    * index 0 must exist because the constructor reads it unguarded.
    */
   private JPanel[]                 m_SearchablePanels;
   /**
    * Shared item list for both operator combo boxes: index 0 holds the less-than item and index 1
    * the greater-than item, and that selected index is what gets stored as the capacity operator.
    */
   private Vector                   m_OperatorComboBoxItems;
   /**
    * Last selection received; null until the frame or a panel reports one, and null is handled
    * like view type 101 when routing a search.
    */
   private SelectionEvent           m_CurrentSelection;

   private JCheckBox                m_UserLabelCheckBox;
   private JCheckBox                m_CriteriaCheckBox;

   private JRadioButton             m_RaidLevelRadioButton;
   private JRadioButton             m_VolumeCapacityRadioButton;
   private JRadioButton             m_FreeExtentCapacityRadioButton;

   private JTextField               m_UserLabel;

   private DecimalSpinBox           m_VolumeCapacitySpinBox;
   private DecimalSpinBox           m_FreeExtentCapacitySpinBox;

   private RAIDLevelJComboBox       m_RaidLevel;

   private JComboBox                m_VolumeCapacityOperatorComboBox;
   private JComboBox                m_FreeExtentCapacityOperatorComboBox;

   /**
    * Holds the criteria read back from the first panel, then the criteria built on each Find Next
    * press.
    */
   private FindCriteria             m_FindCriteria;

   private JLabel                   m_TextBoxLabel;
   private JLabel                   m_VolumeCapacityUnitLabel;
   private JLabel                   m_FreeExtentCapacityUnitLabel;

   private JButton                  m_FindNextButton;
   private JButton                  m_CancelButton;
   private JButton                  m_HelpButton;

   private static final int         BUTTON_SPACING        = 25;
   private static final int         COMPONENT_SPACING     = 8;
   private static final int         INDENT_VALUE          = 28;
   private static final int         MARGIN_VALUE          = 10;
   private static final int         NUM_COLUMNS           = 30;
   private static final int         SPIN_BOX_WIDTH        = 100;
   private static final int         SPIN_BOX_CHARACTERS   = 11;
   /**
    * The spin boxes accept 0.001 up to 1024E3, which is 1,024,000, in the unit named by the GB
    * label next to each box.
    */
   private static final double      MIN_SPIN_VALUE        = 0.001D;
   private static final double      MAX_SPIN_VALUE        = 1024E3D;

   /**
    * Takes the criteria from the first panel only, builds the controls, subscribes to every
    * searchable panel and finally shows the dialog. JDialog(Frame) is non-modal, so the
    * constructor returns while the dialog stays open.
    */
   public FindDialog(Frame mainFrame, HelpBroker helpBroker)
   {
      super(mainFrame);

      m_MainFrame = mainFrame;
      m_HelpBroker = helpBroker;

      m_CurrentSelection = ((MainFrame)m_MainFrame).getCurrentSelection();
      m_SearchablePanels = ((MainFrame)m_MainFrame).getPanels();

      // If the first panel is neither view type, m_FindCriteria stays null and
      // initializeGUIComponents falls back to checking the name checkbox.
      if (m_SearchablePanels[0] instanceof MappingView)
      {
         m_FindCriteria = ((MappingView)m_SearchablePanels[0]).getFindCriteria();
      }
      else if (m_SearchablePanels[0] instanceof ConfigurationView)
      {
         m_FindCriteria = ((ConfigurationView)m_SearchablePanels[0]).getFindCriteria();
      }

      // Must be filled before buildDialog, because the two operator combo boxes are created from
      // this Vector.
      m_OperatorComboBoxItems = new Vector();

      m_OperatorComboBoxItems.addElement(Resource.getString("LESS_THAN_OPERATOR"));
      m_OperatorComboBoxItems.addElement(Resource.getString("GREATER_THAN_OPERATOR"));

      buildDialog();

      // Registers only after buildDialog has created every control, because a selection event
      // calls enableGUIComponents, which reads those fields.
      for (int ii = 0; ii < m_SearchablePanels.length; ii++)
      {
         if (m_SearchablePanels[ii] instanceof MappingView)
         {
            ((MappingView)m_SearchablePanels[ii]).addSelectionListener(this);
         }
         else if (m_SearchablePanels[ii] instanceof ConfigurationView)
         {
            ((ConfigurationView)m_SearchablePanels[ii]).addSelectionListener(this);
         }
      }

      setVisible(true);
   }

   /**
    * Reruns the enable logic only on the first selection or when the view type changes.
    * Free-extent availability and the Find Next rule both depend on the view type, so a selection
    * inside the same view needs no update.
    */
   public void actionPerformed(SelectionEvent event)
   {
      boolean change = false;

      if ((m_CurrentSelection == null) || (m_CurrentSelection.getViewType() != event.getViewType()))
      {
         change = true;
      }

      m_CurrentSelection = event;

      if (change)
      {
         enableGUIComponents();
      }
   }

   /**
    * Dispatches every action: radio and checkbox clicks, Enter in the name field, Find Next,
    * Cancel, and the Escape keystroke registered on the root pane.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();

      // Radio buttons and checkboxes only change which controls are usable, so the method
      // recomputes enabled states and stops.
      if ((source instanceof JRadioButton) || (source instanceof JCheckBox))
      {
         enableGUIComponents();

         return;
      }

      // Enter in the name field acts as Find Next only while that button is enabled; otherwise the
      // event is dropped, because this branch matched and skips the rest of the chain.
      if (source == m_UserLabel)
      {
         if (m_FindNextButton.isEnabled())
         {
            m_FindNextButton.doClick();

            return;
         }
      }
      else if (source == m_FindNextButton)
      {
         // Each search starts from a new FindCriteria, so criteria left unset here stay at
         // FindCriteria's defaults, which initializeGUIComponents later reads as unset.
         m_FindCriteria = new FindCriteria();

         if (m_UserLabelCheckBox.isSelected())
         {
            m_FindCriteria.setUserLabel(m_UserLabel.getText());
         }

         // The radio buttons share a ButtonGroup, so at most one of these branches sets a value.
         // RAID level and capacity are never both stored.
         if (m_CriteriaCheckBox.isSelected())
         {
            if (m_RaidLevelRadioButton.isSelected())
            {
               m_FindCriteria.setRaidLevel(m_RaidLevel.getSelectedRAIDLevel());
            }
            else if (m_VolumeCapacityRadioButton.isSelected())
            {
               m_FindCriteria.setCapacityOperator(m_VolumeCapacityOperatorComboBox.getSelectedIndex());
               // The spin box value is converted back through CapacityConverter before storing,
               // the reverse of the convertToUnit call used when pre-filling.
               m_FindCriteria.setVolumeCapacity(CapacityConverter.convertFromCapacityUnits(m_VolumeCapacitySpinBox.getValue(), 1));
            }
            else if (m_FreeExtentCapacityRadioButton.isSelected() && m_FreeExtentCapacityRadioButton.isEnabled())
            {
               m_FindCriteria.setCapacityOperator(m_FreeExtentCapacityOperatorComboBox.getSelectedIndex());
               m_FindCriteria.setFreeExtentCapacity(CapacityConverter.convertFromCapacityUnits(m_FreeExtentCapacitySpinBox.getValue(), 1));
            }
         }

         // Every panel receives the same criteria object, so the main frame's Find Next menu item
         // can continue the search later from any view.
         for (int ii = 0; ii < m_SearchablePanels.length; ii++)
         {
            if (m_SearchablePanels[ii] instanceof MappingView)
            {
               ((MappingView)m_SearchablePanels[ii]).setFindCriteria(m_FindCriteria);
            }
            else if (m_SearchablePanels[ii] instanceof ConfigurationView)
            {
               ((ConfigurationView)m_SearchablePanels[ii]).setFindCriteria(m_FindCriteria);
            }

            ((MainFrame)m_MainFrame).enableFindNextMenuItem();
         }

         // Only one panel runs the search: a null selection or view type 101 picks the first
         // ConfigurationView in the array. Any view type other than 100 or 101 stores the criteria
         // without searching.
         if (((m_CurrentSelection == null) || (m_CurrentSelection.getViewType() == 101)))
         {
            for (int ii = 0; ii < m_SearchablePanels.length; ii++)
            {
               if (m_SearchablePanels[ii] instanceof ConfigurationView)
               {
                  ((ConfigurationView)m_SearchablePanels[ii]).find(this);

                  break;
               }
            }
         }
         else if (m_CurrentSelection.getViewType() == 100)
         {
            // For view type 100 the first MappingView in the array runs the search.
            for (int ii = 0; ii < m_SearchablePanels.length; ii++)
            {
               if (m_SearchablePanels[ii] instanceof MappingView)
               {
                  ((MappingView)m_SearchablePanels[ii]).find(this);

                  break;
               }
            }
         }
      }
      else if (source == m_CancelButton)
      {
         // dispose fires windowClosed, which FindDialogListener uses to unregister this dialog
         // from the panels.
         dispose();
      }
      else
      {
         // The Escape keystroke arrives with the root pane as its source, so it reaches this
         // branch and closes the dialog. The Help button has no action listener, so its clicks
         // never get here.
         dispose();

         return;
      }
   }

   /**
    * Lays out three regions: the name search at the top, the RAID and capacity criteria in the
    * centre, and the buttons at the bottom. It then pre-fills and enables the controls and sizes
    * the window.
    */
   private void buildDialog()
   {
      Object[] arguments = new Object[1];

      // The array name must be non-null, because its length is read right away. An empty name is
      // replaced by the unnamed-array text before it goes into the title pattern.
      arguments[0] = ((SamSourceProvider)m_MainFrame).getStorageArrayName();

      if (((String)arguments[0]).length() < 1)
      {
         arguments[0] = SamResource.getString("UNNAMED_ARRAY_NAME");
      }

      setTitle(MessageFormat.format(Resource.getString("FIND_DIALOG_TITLE"), arguments));

      getContentPane().setLayout(new BorderLayout(COMPONENT_SPACING, COMPONENT_SPACING));

      // Unregistration depends on this listener, which runs on window close and on dispose.
      addWindowListener(new FindDialogListener(this));

      /*********************************************************************
       * Build North panel.
       ********************************************************************/
      JPanel northPanel;
      Box    northBox;

      northPanel = new JPanel();

      northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));

      northPanel.add(Box.createVerticalStrut(MARGIN_VALUE));

      northBox = new Box(BoxLayout.X_AXIS);

      northBox.add(Box.createHorizontalStrut(MARGIN_VALUE));

      m_UserLabelCheckBox = new JCheckBox(Resource.getString("FIND_NAME_CHECK_BOX"));

      m_UserLabelCheckBox.setMnemonic(Resource.getChar("FIND_NAME_CHECK_BOX_MNEMONIC"));

      m_UserLabelCheckBox.addActionListener(this);

      northBox.add(m_UserLabelCheckBox);

      northBox.add(Box.createHorizontalGlue());

      northPanel.add(northBox);

      northBox = new Box(BoxLayout.X_AXIS);

      northBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      m_TextBoxLabel = new WorkaroundJLabel(Resource.getString("FIND_NAME_TEXT_FIELD_LABEL"));

      m_TextBoxLabel.setDisplayedMnemonic(Resource.getChar("FIND_NAME_TEXT_FIELD_LABEL_MNEMONIC"));

      northBox.add(m_TextBoxLabel);

      northBox.add(Box.createHorizontalGlue());

      northPanel.add(northBox);

      northBox = new Box(BoxLayout.X_AXIS);

      northBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      m_UserLabel = new JTextField();

      // The field's document is a FixedLengthDocument built with NUM_COLUMNS, which is 30.
      m_UserLabel.setDocument(new FixedLengthDocument(NUM_COLUMNS));

      // The caret listener reruns the enable logic as text is typed or deleted, so Find Next
      // tracks whether the name is empty.
      m_UserLabel.addCaretListener(this);

      m_UserLabel.addActionListener(this);

      m_TextBoxLabel.setLabelFor(m_UserLabel);

      northBox.add(m_UserLabel);

      northBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      northPanel.add(northBox);

      /*********************************************************************
       * Build Center panel.
       ********************************************************************/
      JPanel centerPanel;
      Box    centerBox;

      centerPanel = new JPanel();

      centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

      centerBox = new Box(BoxLayout.X_AXIS);

      centerBox.add(Box.createHorizontalStrut(MARGIN_VALUE));

      m_CriteriaCheckBox = new JCheckBox(Resource.getString("FIND_CRITERIA_CHECK_BOX"));

      m_CriteriaCheckBox.setMnemonic(Resource.getChar("FIND_CRITERIA_CHECK_BOX_MNEMONIC"));

      m_CriteriaCheckBox.addActionListener(this);

      centerBox.add(m_CriteriaCheckBox);

      centerBox.add(Box.createHorizontalGlue());

      centerPanel.add(centerBox);

      centerPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      centerBox = new Box(BoxLayout.X_AXIS);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      m_RaidLevelRadioButton = new JRadioButton(Resource.getString("FIND_RAID_LEVEL_RADIO_BUTTON"));

      m_RaidLevelRadioButton.setMnemonic(Resource.getChar("FIND_RAID_LEVEL_RADIO_BUTTON_MNEMONIC"));

      m_RaidLevelRadioButton.addActionListener(this);

      centerBox.add(m_RaidLevelRadioButton);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_RaidLevel = new RAIDLevelJComboBox();

      // Pinning the maximum to the preferred size stops the X-axis Box from stretching the combo
      // box across the row; the operator combo boxes below do the same.
      m_RaidLevel.setMaximumSize(m_RaidLevel.getPreferredSize());

      centerBox.add(m_RaidLevel);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      centerBox.add(Box.createHorizontalGlue());

      // Starts disabled. enableGUIComponents later enables it only when its radio button is
      // selected and criteria are checked.
      m_RaidLevel.setEnabled(false);

      centerPanel.add(centerBox);

      centerPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      centerBox = new Box(BoxLayout.X_AXIS);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      m_VolumeCapacityRadioButton = new JRadioButton(Resource.getString("FIND_VOLUME_CAPACITY_RADIO_BUTTON"));

      m_VolumeCapacityRadioButton.setMnemonic(Resource.getChar("FIND_VOLUME_CAPACITY_RADIO_BUTTON_MNEMONIC"));

      m_VolumeCapacityRadioButton.addActionListener(this);

      centerBox.add(m_VolumeCapacityRadioButton);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_VolumeCapacityOperatorComboBox = new JComboBox(m_OperatorComboBoxItems);

      m_VolumeCapacityOperatorComboBox.setMaximumSize(m_VolumeCapacityOperatorComboBox.getPreferredSize());

      centerBox.add(m_VolumeCapacityOperatorComboBox);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_VolumeCapacityOperatorComboBox.setEnabled(false);

      m_VolumeCapacitySpinBox = new DecimalSpinBox();

      // Sets the range before the position, so the initial position of 0.001 falls inside
      // 0.001–1,024,000, and limits typed input to SPIN_BOX_CHARACTERS, which is 11.
      m_VolumeCapacitySpinBox.setMinimum(MIN_SPIN_VALUE);
      m_VolumeCapacitySpinBox.setMaximum(MAX_SPIN_VALUE);
      m_VolumeCapacitySpinBox.setPosition(MIN_SPIN_VALUE);
      m_VolumeCapacitySpinBox.setMaximumLength(SPIN_BOX_CHARACTERS);

      // Fixes the width at 100 while keeping the box's natural height, then pins preferred and
      // maximum to that size so BoxLayout cannot resize it.
      m_VolumeCapacitySpinBox.setMinimumSize(new Dimension(SPIN_BOX_WIDTH, m_VolumeCapacitySpinBox.getMinimumSize().height));
      m_VolumeCapacitySpinBox.setPreferredSize(m_VolumeCapacitySpinBox.getMinimumSize());
      m_VolumeCapacitySpinBox.setMaximumSize(m_VolumeCapacitySpinBox.getPreferredSize());

      centerBox.add(m_VolumeCapacitySpinBox);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_VolumeCapacitySpinBox.setEnabled(false);

      m_VolumeCapacityUnitLabel = new WorkaroundJLabel(CapacityConverter.getGBCapacityUnitAsString());

      m_VolumeCapacityUnitLabel.setDisplayedMnemonic(Resource.getChar("GB_MNEMONIC1"));

      m_VolumeCapacityUnitLabel.setLabelFor(m_VolumeCapacitySpinBox);

      centerBox.add(m_VolumeCapacityUnitLabel);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      centerBox.add(Box.createHorizontalGlue());

      centerPanel.add(centerBox);

      centerPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      centerBox = new Box(BoxLayout.X_AXIS);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      m_FreeExtentCapacityRadioButton = new JRadioButton(Resource.getString("FIND_FREE_EXTENT_CAPACITY_RADIO_BUTTON"));

      m_FreeExtentCapacityRadioButton.setMnemonic(Resource.getChar("FIND_FREE_EXTENT_CAPACITY_RADIO_BUTTON_MNEMONIC"));

      m_FreeExtentCapacityRadioButton.addActionListener(this);

      centerBox.add(m_FreeExtentCapacityRadioButton);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_FreeExtentCapacityOperatorComboBox = new JComboBox(m_OperatorComboBoxItems);

      m_FreeExtentCapacityOperatorComboBox.setMaximumSize(m_FreeExtentCapacityOperatorComboBox.getPreferredSize());

      centerBox.add(m_FreeExtentCapacityOperatorComboBox);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_FreeExtentCapacityOperatorComboBox.setEnabled(false);

      m_FreeExtentCapacitySpinBox = new DecimalSpinBox();

      m_FreeExtentCapacitySpinBox.setMinimum(MIN_SPIN_VALUE);
      m_FreeExtentCapacitySpinBox.setMaximum(MAX_SPIN_VALUE);
      m_FreeExtentCapacitySpinBox.setPosition(MIN_SPIN_VALUE);
      m_FreeExtentCapacitySpinBox.setMaximumLength(SPIN_BOX_CHARACTERS);

      // Sized from the volume spin box, so both capacity rows line up with identical box sizes.
      m_FreeExtentCapacitySpinBox.setMinimumSize(new Dimension(SPIN_BOX_WIDTH, m_VolumeCapacitySpinBox.getMinimumSize().height));
      m_FreeExtentCapacitySpinBox.setPreferredSize(m_VolumeCapacitySpinBox.getMinimumSize());
      m_FreeExtentCapacitySpinBox.setMaximumSize(m_VolumeCapacitySpinBox.getPreferredSize());

      centerBox.add(m_FreeExtentCapacitySpinBox);

      centerBox.add(Box.createHorizontalStrut(COMPONENT_SPACING));

      m_FreeExtentCapacitySpinBox.setEnabled(false);

      m_FreeExtentCapacityUnitLabel = new WorkaroundJLabel(CapacityConverter.getGBCapacityUnitAsString());

      m_FreeExtentCapacityUnitLabel.setDisplayedMnemonic(Resource.getChar("GB_MNEMONIC2"));

      m_FreeExtentCapacityUnitLabel.setLabelFor(m_FreeExtentCapacitySpinBox);

      centerBox.add(m_FreeExtentCapacityUnitLabel);

      centerBox.add(Box.createHorizontalStrut(INDENT_VALUE));

      centerBox.add(Box.createHorizontalGlue());

      centerPanel.add(centerBox);

      centerPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      // Grouping makes the three criteria mutually exclusive, which the Find Next branches rely
      // on. Group membership does not depend on enabled state.
      ButtonGroup buttonGroup = new ButtonGroup();

      buttonGroup.add(m_RaidLevelRadioButton);
      buttonGroup.add(m_VolumeCapacityRadioButton);
      buttonGroup.add(m_FreeExtentCapacityRadioButton);

      centerPanel.add(centerBox);

      centerPanel.add(Box.createVerticalStrut(COMPONENT_SPACING));

      /*********************************************************************
       * Build button panel.
       ********************************************************************/
      JPanel buttonPanel;

      buttonPanel = new JPanel();

      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, BUTTON_SPACING, COMPONENT_SPACING));

      m_FindNextButton = new JButton(Resource.getString("FIND_NEXT_BUTTON"));

      m_FindNextButton.setMnemonic(Resource.getChar("FIND_NEXT_BUTTON_MNEMONIC"));

      m_FindNextButton.addActionListener(this);

      buttonPanel.add(m_FindNextButton);

      m_CancelButton = new JButton(Resource.getString("CANCEL"));

      m_CancelButton.addActionListener(this);

      // Pressing Escape anywhere in the dialog routes to actionPerformed,
      // which closes the dialog.
      //
      (getRootPane()).registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

      buttonPanel.add(m_CancelButton);

      m_HelpButton = new JButton(Resource.getString("HELP"));

      m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

      // Help is wired only when a broker was supplied; with null the Help button is shown but does
      // nothing, and F1 is not bound.
      if (m_HelpBroker != null)
      {
         m_HelpBroker.enableHelpKey(getRootPane(), "find_objects", null);
         m_HelpBroker.enableHelpOnButton(m_HelpButton, "find_objects", null);
      }

      buttonPanel.add(m_HelpButton);

      getContentPane().add(northPanel, BorderLayout.NORTH);
      getContentPane().add(centerPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);

      // Pre-filling must come first, because enableGUIComponents derives enabled states from the
      // checkbox and radio selections that initializeGUIComponents sets.
      initializeGUIComponents();
      enableGUIComponents();

      // Worked example: a preferred size of 380 by 350 becomes 425 by 350 after the checks below,
      // while 500 by 300 becomes 500 by 320.
      int width = (int)getPreferredSize().getWidth();
      int height = (int)getPreferredSize().getHeight();

      // Enforce a minimum dialog size.
      //
      if (width < 425)
      {
         width = 425;
      }

      if (height < 320)
      {
         height = 320;
      }

      setSize(new Dimension(width, height));

      // Centres the dialog over the main frame after the final size is set, so the centring uses
      // the real dimensions.
      setLocationRelativeTo(m_MainFrame);
   }

   /**
    * Fires on every caret move, including typing, so Find Next updates as the name field changes
    * between empty and non-empty.
    */
   public void caretUpdate(CaretEvent event)
   {
      enableGUIComponents();
   }

   /**
    * Recomputes every control's enabled state from the current checkboxes, radio selection, name
    * text and view type. Nothing else changes these states after construction, so it must run
    * after any input that affects them.
    */
   private void enableGUIComponents()
   {
      boolean userLabelCheckBox = m_UserLabelCheckBox.isSelected();
      boolean criteriaCheckBox = m_CriteriaCheckBox.isSelected();

      m_TextBoxLabel.setEnabled(userLabelCheckBox);
      m_UserLabel.setEnabled(userLabelCheckBox);

      m_RaidLevelRadioButton.setEnabled(criteriaCheckBox);
      // A criterion's inputs are usable only when its own radio button is selected and the
      // criteria checkbox is checked.
      m_RaidLevel.setEnabled(m_RaidLevelRadioButton.isSelected() && criteriaCheckBox);

      m_VolumeCapacityRadioButton.setEnabled(criteriaCheckBox);
      m_VolumeCapacityOperatorComboBox.setEnabled(m_VolumeCapacityRadioButton.isSelected() && criteriaCheckBox);
      m_VolumeCapacitySpinBox.setEnabled(m_VolumeCapacityRadioButton.isSelected() && criteriaCheckBox);
      m_VolumeCapacityUnitLabel.setEnabled(m_VolumeCapacityRadioButton.isSelected() && criteriaCheckBox);

      m_FreeExtentCapacityRadioButton.setEnabled(criteriaCheckBox);
      m_FreeExtentCapacityOperatorComboBox.setEnabled(m_FreeExtentCapacityRadioButton.isSelected() && criteriaCheckBox);
      m_FreeExtentCapacitySpinBox.setEnabled(m_FreeExtentCapacityRadioButton.isSelected() && criteriaCheckBox);
      m_FreeExtentCapacityUnitLabel.setEnabled(m_FreeExtentCapacityRadioButton.isSelected() && criteriaCheckBox);

      // Free-extent search cannot be combined with a name search or used in view type 100. The
      // radio button and its inputs are disabled, but the radio button stays selected, which is
      // why Find Next also tests its enabled state.
      if (((userLabelCheckBox) || ((m_CurrentSelection != null) && (m_CurrentSelection.getViewType() == 100))) && (m_FreeExtentCapacityRadioButton.isEnabled()))
      {
         m_FreeExtentCapacityRadioButton.setEnabled(false);
         m_FreeExtentCapacityOperatorComboBox.setEnabled(false);
         m_FreeExtentCapacitySpinBox.setEnabled(false);
         m_FreeExtentCapacityUnitLabel.setEnabled(false);
      }

      // Find Next is allowed in three cases: name only with non-empty text; criteria only with a
      // criterion chosen, free extent counting only for a null selection or view 101; or a
      // non-empty name plus RAID or volume capacity. For example, name "db" with free extent
      // selected leaves the button disabled.
      if (((userLabelCheckBox) && (m_UserLabel.getText().length() > 0) && (!criteriaCheckBox)) ||
          ((!userLabelCheckBox) &&
           (m_RaidLevelRadioButton.isSelected() ||
            m_VolumeCapacityRadioButton.isSelected() ||
            (m_FreeExtentCapacityRadioButton.isSelected() &&
             ((m_CurrentSelection == null) || (m_CurrentSelection.getViewType() == 101)))) &&
             criteriaCheckBox) ||
             ((userLabelCheckBox) &&
              (m_UserLabel.getText().length() > 0) &&
              criteriaCheckBox &&
              (m_RaidLevelRadioButton.isSelected() || m_VolumeCapacityRadioButton.isSelected())))
      {
         m_FindNextButton.setEnabled(true);
      }
      else
      {
         m_FindNextButton.setEnabled(false);
      }
   }

   /**
    * Pre-fills the controls from saved criteria without enabling anything itself. A non-null user
    * label, a non-null RAID level and a non-negative operator each mark a criterion as present.
    */
   private void initializeGUIComponents()
   {
      if (m_FindCriteria != null)
      {
         String     userLabel = m_FindCriteria.getUserLabel();
         RAIDLevel  raidLevel = m_FindCriteria.getRaidLevel();
         int        capacityOperator = m_FindCriteria.getCapacityOperator();
         long       capacity;
         boolean    freeExtentCapacity = false;

         // A negative volume capacity is read as absent, so the free-extent capacity and radio
         // button are used instead.
         if (m_FindCriteria.getVolumeCapacity() >= 0L)
         {
            capacity = m_FindCriteria.getVolumeCapacity();
         }
         else
         {
            capacity = m_FindCriteria.getFreeExtentCapacity();
            freeExtentCapacity = true;
         }

         if (userLabel != null)
         {
            m_UserLabelCheckBox.setSelected(true);

            m_UserLabel.setText(userLabel);
         }

         // If both a RAID level and a capacity operator are set, the capacity radio button
         // selected below replaces this selection, because of the ButtonGroup.
         if (raidLevel != null)
         {
            m_CriteriaCheckBox.setSelected(true);

            m_RaidLevelRadioButton.setSelected(true);

            m_RaidLevel.setStartupRAIDLevel(raidLevel);
         }

         if (capacityOperator >= 0)
         {
            m_CriteriaCheckBox.setSelected(true);

            if (freeExtentCapacity)
            {
               m_FreeExtentCapacityRadioButton.setSelected(true);

               m_FreeExtentCapacityOperatorComboBox.setSelectedIndex(capacityOperator);

               // The stored capacity is converted for display with convertToUnit, the reverse of
               // the conversion Find Next applies when storing.
               m_FreeExtentCapacitySpinBox.setPosition(CapacityConverter.convertToUnit(capacity, 1));
            }
            else
            {
               m_VolumeCapacityRadioButton.setSelected(true);

               m_VolumeCapacityOperatorComboBox.setSelectedIndex(capacityOperator);

               m_VolumeCapacitySpinBox.setPosition(CapacityConverter.convertToUnit(capacity, 1));
            }
         }
      }
      else
      {
         // With no saved criteria, the dialog opens ready for a name search.
         m_UserLabelCheckBox.setSelected(true);
      }
   }

   /**
    * Holds the dialog directly so it can reach its private fields for unregistration and for
    * setting initial focus.
    */
   static class FindDialogListener extends WindowAdapter
   {
      private final FindDialog findDialog;

      FindDialogListener(FindDialog findDialog)
      {
         this.findDialog = findDialog;
      }

      /**
       * Removes the dialog as a selection listener from every MappingView and ConfigurationView,
       * so closed dialogs stop receiving selection events.
       */
      public void windowClosing(WindowEvent event)
      {
         for (int ii = 0; ii < findDialog.m_SearchablePanels.length; ii++)
         {
            if (findDialog.m_SearchablePanels[ii] instanceof MappingView)
            {
               ((MappingView)findDialog.m_SearchablePanels[ii]).removeSelectionListener((FindDialog)event.getWindow());
            }
            else if (findDialog.m_SearchablePanels[ii] instanceof ConfigurationView)
            {
               ((ConfigurationView)findDialog.m_SearchablePanels[ii]).removeSelectionListener((FindDialog)event.getWindow());
            }
         }
      }

      /**
       * dispose, used by Cancel and Escape, fires windowClosed but not windowClosing, so
       * unregistration runs here as well.
       */
      public void windowClosed(WindowEvent event)
      {
         windowClosing(event);
      }

      /**
       * Puts focus in the name field with its text selected, so typing replaces the prefilled
       * name; if that field is disabled, focus goes to Find Next instead.
       */
      public void windowOpened(WindowEvent event)
      {
         if (findDialog.m_UserLabel.isEnabled())
         {
            (findDialog.m_UserLabel).requestFocus();

            (findDialog.m_UserLabel).selectAll();
         }
         else
         {
            (findDialog.m_FindNextButton).requestFocus();
         }
      }
   }
}
