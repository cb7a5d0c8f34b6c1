/*
 * Shows a modal dialog that lists the target volumes of the given volume copies by display label
 * and records which one the user picks. The constructor lays out a message, a labelled list and OK
 * and Cancel buttons. buildTargetListData creates the sorted list and its scroll pane before they
 * are tied to the label and added to the panel. On OK, actionPerformed maps the selected label
 * back to a volume copy by comparing strings and keeps that copy's target volume. Both buttons
 * close the dialog with a window-closing event, after which callers read the choice through
 * getSelectedTarget.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.AbstractVolRef;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class SelectTargetVolume extends ParentModalDialog
  implements ActionListener
{

  //
  // establish buttons
  //
  private JButton m_OkButton;
  private JButton m_CancelButton;

  //
  // establish Panels, Boxes, and Scroll Panes.
  //
  private JPanel m_TargetPanel;
  private JPanel m_TargetPanelBox;
  private JScrollPane m_TargetListScrollPane;

  //
  // establish volume list containers
  //
  private Object[] m_TargetListData;
  private JList m_TargetList;
  private TextAreaNoFocus m_TargetText;
  private JLabel m_TargetListLabel;

  /**
   * Stays null unless OK is pressed while a list label matches a copy's target label, so a null
   * result means Cancel, no selection or no match.
   */
  private AbstractVolRef m_SelectedTarget = null;
  private VolumeCopyInfo[] m_VolumeCopies;

  //====================================================================
  public SelectTargetVolume(Window parent, VolumeCopyInfo[] volumeCopies) {
  //====================================================================

    super(parent);
    // These are lower bounds for the dialog size: a larger preferred width or height is kept and a
    // smaller one is raised to these values.
    final int MIN_WIDTH = 250;
    final int MIN_HEIGHT = 350;

    m_VolumeCopies = volumeCopies;

    Container pane = getContentPane();
    pane.setLayout(new BorderLayout());

    m_TargetPanel = new JPanel();
    m_TargetPanel.setLayout(new BoxLayout(m_TargetPanel, BoxLayout.Y_AXIS));
    m_TargetPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

    getContentPane().add("Center", m_TargetPanel);

    m_TargetText = new TextAreaNoFocus(getContentPane().getBackground(),
                                       Resource.getString("SELECT_TARGET_VOLUME_SELECTION_MSG"));
    m_TargetPanel.add(m_TargetText);

    //
    // This label is associated with a specific component defined below
    // in buildTargetListData()
    //
    m_TargetListLabel = new WorkaroundJLabel(Resource.getString("SELECT_TARGET_VOLUME_SELECTION_TITLE"));
    m_TargetListLabel.setDisplayedMnemonic(Resource.getChar("SELECT_TARGET_VOLUME_SELECTION_TITLE_MNEMONIC"));


    m_TargetPanelBox = new JPanel();
    m_TargetPanelBox.setLayout(new BoxLayout(m_TargetPanelBox, BoxLayout.X_AXIS));
    m_TargetPanelBox.add(m_TargetListLabel);

    m_TargetPanelBox.add(Box.createHorizontalGlue());

    m_TargetPanel.add(m_TargetPanelBox);

    // This must run before setLabelFor and the scroll-pane add below, because it creates
    // m_TargetList and m_TargetListScrollPane, and both are still null before this call.
    buildTargetListData();

    m_TargetListLabel.setLabelFor(m_TargetList);

    m_TargetPanel.add(m_TargetListScrollPane);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    m_OkButton = new JButton();
    m_OkButton.setText(Resource.getString("OK_BUTTON_TEXT"));
    buttonPanel.add(m_OkButton);
    m_OkButton.addActionListener(this);
    setInitialFocusTo(m_OkButton);

    m_CancelButton = new JButton();
    m_CancelButton.setText(Resource.getString("CANCEL_BUTTON_TEXT"));
    buttonPanel.add(m_CancelButton);
    m_CancelButton.addActionListener(this);

    getContentPane().add("South", buttonPanel);

    setSize(getPreferredSize());
    // Each dimension takes the larger of the preferred and minimum values, so a preferred size of
    // 200 by 400 becomes 250 by 400.
    int width = getPreferredSize().width > MIN_WIDTH ? getPreferredSize().width : MIN_WIDTH;
    int height = getPreferredSize().height > MIN_HEIGHT ? getPreferredSize().height : MIN_HEIGHT;
    setSize(width,height);

    setTitle(Resource.getString("SELECT_TARGET_VOLUME_SELECTION_HDR"));
  }

  //===========================================================================
  public void actionPerformed(ActionEvent e) {
  //===========================================================================

    Object source = e.getSource();
    String targetLabel = "";

    if (source == m_OkButton) {

      // m_TargetListData has one entry per volume copy, so its length bounds the index into
      // m_VolumeCopies. The list itself is sorted, but matching is by label, not position. With
      // duplicate labels, the first copy in m_VolumeCopies order wins. If nothing is selected,
      // getSelectedValue returns null, equals fails for every label and the target stays null.
      for (int i = 0; i < m_TargetListData.length; i++) {
        targetLabel = ((VolumeInterface) m_VolumeCopies[i].getTargetObjectInfo()).getDisplayLabel();
        if (targetLabel.equals(m_TargetList.getSelectedValue())) {
          m_SelectedTarget = m_VolumeCopies[i].getTargetVolume();
          break;
        }
      }

    }

    // This is reached for OK and Cancel alike, so Cancel closes the dialog without setting a
    // target.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //close the dialog

  }

  //===========================================================================
  private void buildTargetListData() {
  //===========================================================================

    String entry  = "";
    Vector targetVector = new Vector();

    for (int i = 0; i < m_VolumeCopies.length; i++) {
      entry  = ((VolumeInterface) m_VolumeCopies[i].getTargetObjectInfo()).getDisplayLabel();
      targetVector.addElement(entry);
    }

    m_TargetListData = new Object[targetVector.size()];
    targetVector.copyInto(m_TargetListData);
    // The labels sort in natural String order, which is case-sensitive, so the displayed order can
    // differ from m_VolumeCopies order, and actionPerformed must therefore match by label.
    Arrays.sort(m_TargetListData);
    m_TargetList = new JList(m_TargetListData);
    m_TargetList.setBackground(UIManager.getColor("window"));
    // Preselects the first sorted label so that OK works without a click. On an empty list JList
    // ignores the out-of-range index and nothing is selected.
    m_TargetList.setSelectedIndex(0);
    m_TargetListScrollPane = new JScrollPane(m_TargetList,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }


  //===========================================================================
  public AbstractVolRef getSelectedTarget() {
  //===========================================================================
    return m_SelectedTarget;
  }


}
