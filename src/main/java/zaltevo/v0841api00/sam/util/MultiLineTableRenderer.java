/*
 * Draws a table header cell as a list with one row for each line of the cell's text. One list
 * instance serves every cell: each call resets its font and list data, then returns itself as the
 * drawn component.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer that can be assigned to a table column that allows for multi-
 * line column headers.
 */
public class MultiLineTableRenderer extends JList implements TableCellRenderer
{

   public MultiLineTableRenderer()
   {
       // Items are centered by changing the list's default cell renderer, which is cast to JLabel
       // below.
       ListCellRenderer renderer = getCellRenderer();
       setOpaque(true);
       setForeground(UIManager.getColor("TableHeader.foreground"));
       setBackground(UIManager.getColor("TableHeader.background"));
       setBorder(UIManager.getBorder("TableHeader.cellBorder"));
       ((JLabel)renderer).setHorizontalAlignment(JLabel.CENTER);
       setCellRenderer(renderer);
   }

   public Component getTableCellRendererComponent(JTable table,
       Object value, boolean isSelected, boolean hasFocus, int row,
       int column)
   {
       Vector data = new Vector();
       setFont(table.getFont());
       // A null value becomes an empty string, so no rows are read and the header shows an empty
       // list; "Free\nCapacity" gives two rows.
       String str = (value == null) ? "" : value.toString();
       BufferedReader br = new BufferedReader(new StringReader(str));
       try
       {
           String line;
           while ((line = br.readLine()) != null)
           {
               data.addElement(line);
            }
       }
       catch (IOException e)
       {
           Trace.printStackTrace(8, e);
       }
       setListData(data);
       return this;
    }
}
