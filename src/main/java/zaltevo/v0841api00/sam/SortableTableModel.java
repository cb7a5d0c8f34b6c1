package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.util.DisplayCapacity;
import zaltevo.v0841api00.sam.util.UtilDate;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
  * SortableTableModel wraps a TableModel.
  *
  ****************************************************************************** */

public class SortableTableModel extends AbstractTableModel implements TableModelListener
{
   private int[] m_Map = null;
   private TableModel m_TrueModel = null;
   private boolean m_SortOnUpdate = true;
   private Vector m_SortColumns;
   private boolean m_Ascending = true;

   /**
     * Creates a SortableTableModel with a TableModel.
     ****************************************************************************** */

   public SortableTableModel( TableModel aModel )
   {
      setTrueModel( aModel );
      return;
   }

   /**
     * Creates a SortableTableModel with a TableModel and initial sort columns.
     * @param aModel The true table model.
     * @param sortColumns The columns on which the model is initially sorted.
     ****************************************************************************** */

   public SortableTableModel( TableModel aModel, Vector sortColumns )
   {
      m_SortColumns = sortColumns;
      setTrueModel( aModel );
      return;
   }

   protected int compareObjects( Class theClass, Object o1, Object o2 )
   {
      double d1;
      double d2;
      boolean b1;
      boolean b2;

      if( theClass == DisplayCapacity.class )
      {
         return( ( ( DisplayCapacity )o1 ).compareTo( ( o2 ) ) );
      }
      else if( theClass.getSuperclass() == Number.class )
      {
         d1 = (( Number )o1).doubleValue();
         d2 = (( Number )o2).doubleValue();

         if( d1 == d2 )
         {
            return( 0 );
         }
         else if( d1 < d2 )
         {
            return( -1 );
         }
         else
         {
            return( 1 );
         }
      }
      else if( theClass == String.class )
      {
         return( ( ( String )o1).toLowerCase().compareTo( (( String )o2).toLowerCase() ));

      }
      else if( theClass == Boolean.class )
      {
         b1 = (( Boolean )o1).booleanValue();
         b2 = (( Boolean )o2).booleanValue();

         if( b1 == b2 )
         {
            return( 0 );
         }
         else if( !b1 )
         {
            return( -1 );
         }
         else
         {
            return( 1 );
         }
      }
      else if( theClass == Date.class )
      {
         Date d = (Date) o1;
         return( ( ( Comparable )d ).compareTo( o2 ) );
      }
      else if( theClass == UtilDate.class )
      {
         return( ( ( UtilDate )o1 ).compareTo( o2 ) );
      }
      else
      {
         return( o1.toString().toLowerCase().compareTo(   o2.toString().toLowerCase() ) );
      }
   }

   protected int compareRows( int row1, int row2, Vector columns )
   {
      int result = 0;
      int i = 0;

      for( i = 0; i < columns.size(); i++ )
      {
         int viewColumn = (( Integer )columns.elementAt( i )).intValue();
         result = compareRowsByColumn( row1, row2, viewColumn );

         if( result != 0 )
         {
            break;
         }
      }

      return( result );
   }

   protected int compareRowsByColumn( int row1, int row2, int viewColumn )
   {
      Class klass = m_TrueModel.getColumnClass( viewColumn );
      Object o1 = m_TrueModel.getValueAt( row1, viewColumn );
      Object o2 = m_TrueModel.getValueAt( row2, viewColumn );

      if( o1 == null && o2 == null )
      {
         return( 0 );
      }
      else if( o1 == null )
      {
         return( -1 );
      }
      else if( o2 == null )
      {
         return( 1 );
      }

      return( compareObjects( klass, o1, o2 ) );
   }

   /**
     * Obtains the column class of the true table model for a specified column.
     * @param column The column for which the column class object is returned.
     * @return The column class of the true table model for a specified column.
     ****************************************************************************** */

   public Class getColumnClass( int column )
   {
      return( m_TrueModel.getColumnClass( column ) );
   }

   /**
     * Obtains the column count of the true table model.
     * @return The column count of the true table model.
     ****************************************************************************** */

   public int getColumnCount()
   {
      return( m_TrueModel.getColumnCount() );
   }

   /**
     * Obtains the name of the column of the true table model for a specified column.
     * @param column The column for which the column name is returned.
     * @return The column name of the true table model for a specified column.
     ****************************************************************************** */

   public String getColumnName( int column )
   {
      return( m_TrueModel.getColumnName( column ) );
   }

   /**
     * Obtains the row count of the true table model.
     * @return The row count of the true table model.
     ****************************************************************************** */

   public int getRowCount()
   {
      return( m_TrueModel.getRowCount() );
   }

   /**
     * Obtains the true table model for this table.
     * @return The true table model for this table.
     ****************************************************************************** */

   public TableModel getTrueModel()
   {
      return( m_TrueModel );
   }

   /**
     * Obtains the row index mapped to the view row.
     * @return The row index mapped to the view row.
     ****************************************************************************** */

   public int getTrueRowIndex( int row )
   {
      if ( row < m_Map.length && row >= 0 )
      {
         return( m_Map[ row ] );
      }
      else
      {
         return( -1 );
      }
   }

   /**
     * Obtains the value at specified index.
     * @param row the row index
     * @param column the column index
     * @return the value at index (row, column)
     ****************************************************************************** */

   public Object getValueAt( int row, int column )
   {
      return( m_TrueModel.getValueAt( m_Map[ row ], column ) );
   }

   /**
     * Obtains the row index mapped to the actual index in the true model.
     * @param trueRow the actual index in the true model
     * @return The row index mapped to the actual index in the true model.
     ****************************************************************************** */

   public int getViewRowIndex( int trueRow )
   {
      if( trueRow > m_Map.length )
      {
         return( -1 );
      }
      else
      {
         for( int i = 0; i < m_Map.length; i ++ )
         {
            if( trueRow == m_Map[ i ] )
            {
               return( i );
            }
         }

         return( -1 );
      }
   }

   /**
     * Determines if a cell of the true table model is editable or not.
     * @param row the row number.
     * @param column the column number.
     * @return true if a cell of the true table model is editable; false otherwise.
     ****************************************************************************** */

   public boolean isCellEditable( int row, int column )
   {
      return( m_TrueModel.isCellEditable( m_Map[ row ], column ) );
   }

   private void resetIndex()
   {
      m_Map = new int[ m_TrueModel.getRowCount() ];

      for( int i = 0; i < m_Map.length; i ++ )
      {
         m_Map[ i ] = i;
      }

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
     * Sets up the true table model for this table.
     * @param theTrueModel The true table model for this table.
     ****************************************************************************** */

   public void setTrueModel( TableModel theTrueModel )
   {
      if ( m_TrueModel != null )
      {
         m_TrueModel.removeTableModelListener( this );
      }

      m_TrueModel = theTrueModel;
      resetIndex();

      if( m_SortColumns != null && m_SortColumns.size() > 0 )
      {
         sort( m_SortColumns, true );
      }

      m_TrueModel.addTableModelListener( this );
      return;
   }

   /**
     * Sets the value at specified index.
     * @param value the value to be set
     * @param row the row of the value to be set
     * @param column the column of the value to be set
     ****************************************************************************** */

   public void setValueAt( Object value, int row, int column )
   {
      m_TrueModel.setValueAt( value, m_Map[ row ], column );

      return;
   }

   private void shuttleSort( int[] from, int[] to, int low, int high, Vector columns, boolean ascending )
   {
      int factor = 1;

      if( ascending )
      {
         factor = 1;
      }
      else
      {
         factor = -1;
      }

      if( high - low < 2 )
      {
         return;
      }

      int middle = ( low + high ) / 2;

      shuttleSort( to, from, low, middle, columns, ascending );
      shuttleSort( to, from, middle, high, columns, ascending );
      int p = low;
      int q = middle;

      for( int i=low; i<high; i++ )
      {
         if ( q < high && ( p >= middle || ( compareRows( from[ p ], from[ q ], columns ) * factor ) > 0 ) )
         {
            to[ i ] = from[ q++ ];
         }
         else
         {
            to[ i ] = from[ p++ ];
         }
      }
   }

   /**
     * Sorts the true table model in memory.
     * @param aSortColumns The columns on which the true table model is sorted in memory.
     * @param ascending true to sort in ascending order; false for descending.
     ****************************************************************************** */

   protected void sort( Vector aSortColumns, boolean ascending )
   {
      m_SortColumns = aSortColumns;
      m_Ascending = ascending;

      shuttleSort( ( int[] )( m_Map.clone() ), m_Map, 0, m_Map.length, m_SortColumns, m_Ascending );

      return;
   }

   /**
     * Sets whether or not to resort on incoming table events.
     * @param sort true to sort; false otherwise.
     * @see #tableChanged
     ****************************************************************************** */

   public void sortOnUpdateEvent( boolean sort )
   {
      m_SortOnUpdate = sort;
      return;
   }

   /**
     * Informs the model that the structure or data has changed.
     * Rebuilds the row mapping, resorts if enabled, and notifies listeners.
     * @param e the event holding the data about changes.
     ****************************************************************************** */

   public void tableChanged( TableModelEvent e )
   {
      if( m_SortOnUpdate )
      {
         resetIndex();
         if  ( m_SortColumns != null &&
               m_SortColumns.size() > 0 )
         {
            sort( m_SortColumns, m_Ascending );

            if( e.getType() == TableModelEvent.UPDATE )
            {
               fireTableRowsUpdated( 0, m_TrueModel.getRowCount() - 1);
            }
            else
            {
               fireTableDataChanged();
            }

            return;
         }
      }
      else if( m_Map.length != m_TrueModel.getRowCount() )
      {
         // Rows were inserted or deleted: the unsorted map is rebuilt to match them.
         resetIndex();
      }

      fireTableDataChanged();

      return;
   }
}
