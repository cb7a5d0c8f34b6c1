package zaltevo.dmv;

import zaltevo.v0841api00.sam.util.WorkaroundImageIcon;

import java.awt.Image;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

class MainScreenWorkaroundJLabel
        extends JLabel {


  public MainScreenWorkaroundJLabel(String Label, Icon i, int orientation) {
    // hand all parameters to the super class constructor.
    super(Label, i, orientation);

    // Then, load up the image that would be displayed from the icon, add
    //  the GrayFilter to it, and then set this image as the disabled icon of this
    //  label, so the filtering isn't done during label painting.
    if (i != null && i instanceof ImageIcon) {
      Image filteredImage = GrayFilter.createDisabledImage(((ImageIcon) i).getImage());
      setDisabledIcon(new WorkaroundImageIcon(filteredImage));
    }
  }


  public MainScreenWorkaroundJLabel(Icon i) {
    this(null, i, JLabel.CENTER);
  }


}
