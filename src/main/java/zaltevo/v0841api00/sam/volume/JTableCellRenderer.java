package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.SortableTableModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** <p> This clas is intended to work in conjunction with the sorting capability provided in the <b>SortableTableModel</b> class.
 </p>
 */
class JTableCellRenderer extends DefaultTableCellRenderer{

  /** Returns a default table cell renderer.
  <p>
  @param table the <b>JTable</b>
  @param value the value to assign to the cell at <i>[row, columnn]
  @param isSelected true if selected
  @param hasFocus true if has focus
  @param row the row of the cell to render
  @param column the column of the cell to render
  @return the default table cell renderer
  @see javax.swing.table.TableCellRenderer
  */
  public Component getTableCellRendererComponent (JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column){

    JLabel originalValue = null;
    SortableTableModel model = null;

    column = table.convertColumnIndexToModel (column);

    /* Obtain the default renderer, */
    Component component = super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);



    /* Determine if we're working with a SortableTableModel. */
    if(table.getModel() instanceof SortableTableModel){

      model = (SortableTableModel)table.getModel();

      /* Convert the provided row to the index of the true table model. */
      row = model.getTrueRowIndex (row);

      /* Get the props of the model and pull out the components of the renderer. */
      if(model.getTrueModel() instanceof ManualDriveSelectionJTableModel){

        ManualDriveSelectionJTableModel actualModel = (ManualDriveSelectionJTableModel)model.getTrueModel ();
        originalValue = (JLabel)actualModel.getRenderedObjectAt (row, column);

      }

      else if(model.getTrueModel() instanceof VolumeCandidateJTableModel){

        VolumeCandidateJTableModel actualModel = (VolumeCandidateJTableModel)model.getTrueModel ();
        originalValue = (JLabel)actualModel.getRenderedValueAt (row, column);
      }

      ((JLabel)component).setText (originalValue.getText ());
      ((JLabel)component).setIcon (originalValue.getIcon ());
      ((JLabel)component).setHorizontalAlignment (originalValue.getHorizontalAlignment ());
    }


    return component;

  }
}
