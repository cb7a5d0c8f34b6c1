package zaltevo.v0841api00.sam;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
  * SortableJTable uses a SortableTableModel for rearranging the displayed data.
  *
  ****************************************************************************** */

public class SortableJTable extends JTable
{
   private SortableTableModel m_SortableModel = null;
   private Vector m_SortColumns = new Vector();
   private int m_PreviousSortColumn = -1;
   private boolean m_PreviousSortAscending = false;

   /**
     * Creates a SortableJTable.
     * @param aModel The SortableTableModel responsible for this table's display.
     ****************************************************************************** */

   public SortableJTable( SortableTableModel aModel )
   {
      this();
      setModel( aModel );
   }

   /**
     * Indicates that this table does not manage focus itself, so Tab
     * moves focus to the next component.
     * @return false
     ****************************************************************************** */

   public boolean isManagingFocus()
   {
      return( false );
   }

   /**
     * Creates a SortableJTable.
     ****************************************************************************** */

   public SortableJTable()
   {
      new MouseListener( this, this );
      return;
   }

   /**
     * Sets the SortableTableModel associated with this table.
     * @param aSortableModel The SortableTableModel associated with this table.
     ****************************************************************************** */

   public void setModel( SortableTableModel aSortableModel )
   {
      m_SortableModel = aSortableModel;

      super.setModel( aSortableModel );

      m_SortColumns.setSize( 0 );
      m_PreviousSortColumn = -1;
      m_PreviousSortAscending = false;

      return;
   }

   /**
     * Sets up the columns necessary for sorting.
     * @param sortColumns The columns part to be considered in sorting.
     ****************************************************************************** */

   public void setSortColumns( Vector sortColumns )
   {
      m_SortColumns = sortColumns;
      return;
   }

   /**
     * Sorts the SortableTableModel on a specified column, toggling the
     * direction when the same column is sorted again.
     * @param aColumn The view column on which the SortableTableModel is sorted.
     ****************************************************************************** */

   public void sortOnColumn( int aColumn )
   {
      boolean ascending = true;
      int modelColumn = convertColumnIndexToModel( aColumn );

      if( modelColumn >= 0 )
      {
         if( modelColumn == m_PreviousSortColumn )
         {
            ascending = !m_PreviousSortAscending;
         }

         sortOnColumn( aColumn, ascending );
      }

      return;
   }

   /**
     * Sorts the SortableTableModel on a specified column.
     * @param aColumn The view column on which the SortableTableModel is sorted.
     * @param ascending true to sort in ascending order; false for descending.
     ****************************************************************************** */

   public void sortOnColumn( int aColumn, boolean ascending )
   {
      getColumnModel();
      aColumn = convertColumnIndexToModel( aColumn );
      Integer c = new Integer( aColumn );

      if( aColumn >= 0 )
      {
         m_SortColumns.removeElement( c );
         m_SortColumns.insertElementAt( c, 0 );
         m_SortableModel.sort( m_SortColumns, ascending );
         m_SortableModel.fireTableRowsUpdated( 0, m_SortableModel.getRowCount() - 1 );

         m_PreviousSortColumn = aColumn;
         m_PreviousSortAscending = ascending;
      }

      return;
   }

   private static class MouseListener extends MouseAdapter
   {
      private SortableJTable m_Owner = null;
      private SortableJTable m_Table = null;

      public void mouseClicked( MouseEvent e )
      {
         int[] selectedTrueRows = null;
         int[] selectedRows = null;

         // Not if there's nothing to sort
         if( m_Owner.m_SortableModel.getRowCount() == 0 )
         {
            return;
         }

         TableColumnModel columnModel = m_Table.getColumnModel();
         int viewColumn = columnModel.getColumnIndexAtX( e.getX() );

         if( ( e.getClickCount() == 1 ) && ( viewColumn >= 0 ) )
         {
            selectedRows = m_Table.getSelectedRows();

            if( selectedRows != null )
            {
               if( selectedRows.length > 0 )
               {
                  selectedTrueRows = new int[ selectedRows.length ];

                  for( int i = 0; i < selectedRows.length; i ++ )
                  {
                     selectedTrueRows[ i ] = m_Owner.m_SortableModel.getTrueRowIndex( selectedRows[ i ] );
                  }
               }
            }

            // ----- Place the table into wait mode while we sort -----

            Cursor saveCursor = m_Owner.getTopLevelAncestor().getCursor();
            m_Owner.getTopLevelAncestor().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

            m_Table.sortOnColumn( viewColumn );

            if( selectedTrueRows != null )
            {
               m_Table.clearSelection();

               for( int i = 0; i < selectedTrueRows.length; i ++ )
               {
                  int viewRowIndex = m_Owner.m_SortableModel.getViewRowIndex( selectedTrueRows[ i ] );

                  if( viewRowIndex >= 0 )
                  {
                     m_Table.addRowSelectionInterval( viewRowIndex, viewRowIndex );
                  }
               }
            }

            m_Owner.getTopLevelAncestor().setCursor( saveCursor );
         }

         return;
      }

      MouseListener( SortableJTable sj, SortableJTable aTable )
      {
         m_Owner = sj;
         m_Table = aTable;
         m_Table.getTableHeader().addMouseListener( this );
         return;
      }
   }
}
