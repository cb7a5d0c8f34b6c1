package zaltevo.v0841api00.sam.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.util.Dictionary;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

public class JSliderPanel extends JPanel
{
   // Static
   public static final int SLIDER_MIN_VALUE = 0;
   public static final int SLIDER_MAX_VALUE = 4;
   public static final int SLIDER_MEDIUM = SLIDER_MAX_VALUE / 2;

   // Slider
   private JSlider m_Slider;

   /**
    * The sole constructor for the panel
    *
    * @param initialSetting is the initialSetting with respect to the slider
    * @param title for the border (not required)
    * @param bkColor is the background color for the static text
    */
   public JSliderPanel(int initialSetting, String title, Color bkColor)
   {
      GridBagConstraints gbc = new GridBagConstraints();
      JLabel l1 = new WorkaroundJLabel("");

      // Assign the layout
      setLayout(new GridBagLayout());

      // Build the Static Text Label
      TextAreaNoFocus staticText = new TextAreaNoFocus(bkColor,
                                                       Resource.getString("PRIORITY_STATIC_TEXT"));
      gbc.gridx = 0; gbc.gridy = 0;
      gbc.gridheight = 1; gbc.gridwidth = 2;
      gbc.weightx = 1.0; gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(10, 15, 0, 15);
      add(staticText, gbc);

      // Build the label for the slider
      JLabel slidertext = new WorkaroundJLabel(Resource.getString("PRIORITY_LABEL"));
      slidertext.setDisplayedMnemonic(Resource.getChar("PRIORITY_LABEL_MNEMONIC"));
      gbc.gridx = 0; gbc.gridy = 1;
      gbc.gridheight = 1; gbc.gridwidth = 1;
      gbc.weightx = 0.0; gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.SOUTHWEST;
      gbc.insets = new Insets(15, 15, 0, 15);
      add(slidertext, gbc);

      // Create slider.

      m_Slider = new JSlider(JSlider.HORIZONTAL,
                             JSliderPanel.SLIDER_MIN_VALUE,
                             JSliderPanel.SLIDER_MAX_VALUE,
                             initialSetting);
      m_Slider.setSnapToTicks(true);
      m_Slider.setValueIsAdjusting(true);
      m_Slider.setPaintTicks(true);
      m_Slider.setMajorTickSpacing(1);

      m_Slider.setPaintLabels(true);
      m_Slider.setBackground(getBackground());
      Dictionary labels = m_Slider.getLabelTable();
      labels.put(new Integer(SLIDER_MIN_VALUE),
                 new WorkaroundJLabel(Resource.getString("SLIDER_MIN_SETTING_TEXT")));
      labels.put(new Integer(SLIDER_MIN_VALUE + 1), l1);
      labels.put(new Integer(SLIDER_MEDIUM), l1);
      labels.put(new Integer(SLIDER_MAX_VALUE - 1), l1);
      labels.put(new Integer(SLIDER_MAX_VALUE),
                 new WorkaroundJLabel(Resource.getString("SLIDER_MAX_SETTING_TEXT")));
      m_Slider.setLabelTable(labels);

      // Put the slider into the panel
      gbc.gridx = 0; gbc.gridy = 2;
      gbc.gridheight = 1; gbc.gridwidth = 1;
      gbc.weightx = 1.0; gbc.weighty = 0.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(10, 15, 10, 15);
      add(m_Slider, gbc);

      // Finally establish the labels for the slider
      slidertext.setLabelFor(m_Slider);

      // One more cosmetic touch...the border
      setBorder(new TitledBorder(title));

   }   // End Constructor


   /**
    * Adds a focus listener to the slider
    *
    * @param fl is the focus listener to add
    */
   public void addSliderFocusListener(FocusListener fl)
   {
      m_Slider.addFocusListener(fl);
   }


   /**
    * @return the slider for the panel
    */
   public JSlider getSlider()
   {
      return m_Slider;
   }


   /**
    * @return value for the slider represented within the panel
    */
   public int getValue()
   {
      int value = 0;
      value = m_Slider.getValue();
      return value;
   }

   /**
    * @param value set to the slider
    */
   public void setValue(int value)
   {
      m_Slider.setValue( value );
   }
}
