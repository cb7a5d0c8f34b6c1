/*
 * Table model behind the copy manager table. Each row wraps one VolumeCopyInfo in a
 * VolumeCopyJTableRow kept in a Vector, and five columns render source label, target label,
 * status, completion time and priority. Rows are found for update and removal by equals on
 * VolumeCopyInfo, and rows made by addCopy get a back reference to this model. Progress changes
 * are forwarded to the frame set with setCopyManagerFrame, which must happen before
 * updateProgressForCopy is called. None of the mutators here call any fireTable method.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.UtilDate;
import zaltevo.v0841api00.symbol.VolumeActionProgress;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

//==========================================================================================
// Copy Manager Table
//==========================================================================================
final class CopyManagerJTableModel extends AbstractTableModel
{

    /**
     * Column indices; each must match the position of its heading in m_ColumnHeadings.
     */
    public final static int COLUMN_SOURCE_LABEL = 0;
    public final static int COLUMN_TARGET_LABEL = 1;
    public final static int COLUMN_STATUS = 2;
    public final static int COLUMN_TIMESTAMP = 3;
    public final static int COLUMN_PRIORITY = 4;

    // Columns in the table
    private final static String m_ColumnHeadings[] = {
            Resource.getString("COPY_MANAGER_TABLE_COLUMN_SOURCE_LABEL"),
            Resource.getString("COPY_MANAGER_TABLE_COLUMN_TARGET_LABEL"),
            Resource.getString("COPY_MANAGER_TABLE_COLUMN_STATUS"),
            Resource.getString("COPY_MANAGER_TABLE_COLUMN_TIMESTAMP"),
            Resource.getString("COPY_MANAGER_TABLE_COLUMN_PRIORITY") };

    // Rows in the table
    private Vector m_VolumeCopyRowData = new Vector();

    /**
     * Receiver of progress updates; it stays null until setCopyManagerFrame is called.
     */
    private CopyManagerJFrame m_CopyManagerFrame;

    /**
     * Class objects are cached lazily in these static fields, shared by every instance and filled
     * on the first getColumnClass call for each kind.
     */
    static Class jLabelClass = null;

    static Class utilDateClass = null;

    static Class stringClass = null;

    /**
     * Stores the given rows in order; unlike addCopy, it does not call setTableModel on them, and
     * a null array throws.
     */
    public CopyManagerJTableModel( VolumeCopyJTableRow rowData[] )
    {
        for(int ii = 0; ii < rowData.length; ii++)
        {
            m_VolumeCopyRowData.addElement(rowData[ ii ]);
        }

    }


    /**
     * Appends at the end, so afterwards the new row's index is getRowCount() minus one; the
     * created row is returned to the caller.
     */
    VolumeCopyJTableRow addCopy(VolumeCopyInfo aVolumeCopyInfo, VolumeActionProgress aCopyProgress)
    {
        VolumeCopyJTableRow volumeCopyJTableRow = new VolumeCopyJTableRow(aVolumeCopyInfo, aCopyProgress);

        // needed when this entry is updated and a tablerowdatachanged event needs to be fired to
        // the table model
        volumeCopyJTableRow.setTableModel(this);
        m_VolumeCopyRowData.addElement(volumeCopyJTableRow);
        return volumeCopyJTableRow;
    }


    /**
     * classForName
     *
     * try/catch wrapper around Class.forName()
     *
     * @param className    name of the class to be loaded
     *
     * @return the requested class
     *
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException cnf )
        {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the same message, so getColumnClass needs no try block.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }


    /**
     * Column classes guide JTable's choice of renderer; any index other than 0, 1 and 3, including
     * out-of-range ones, falls to the String default.
     */
    public Class getColumnClass(int column)
    {
        // JLabel for the label columns, UtilDate for the timestamp, String otherwise
        switch ( column )
        {
            case COLUMN_SOURCE_LABEL:
            case COLUMN_TARGET_LABEL:
                if ( jLabelClass != null )
                {
                    return jLabelClass;
                }
                else
                {
                    return jLabelClass = classForName("javax.swing.JLabel");
                }

            case COLUMN_TIMESTAMP:
                if ( utilDateClass != null )
                {
                    return utilDateClass;
                }
                else
                {
                    return utilDateClass = classForName("zaltevo.v0841api00.sam.util.UtilDate");
                }
            default:
                if ( stringClass != null )
                {
                    return stringClass;
                }
                else
                {
                    return stringClass = classForName("java.lang.String");
                }
        }
    }


    public int getColumnCount()
    {
        return m_ColumnHeadings.length;

    }


    public String getColumnName(int column)
    {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return m_ColumnHeadings[ column ];

    }


    // Return the number of rows
    public int getRowCount()
    {
        return m_VolumeCopyRowData.size();

    }


    // Return the data for a specific row and column
    public Object getValueAt(int row, int column)
    {

        // Placeholder label, kept when the volume type does not show its own label.
        String vLabel = SamResource.getGlobalString("UNNAMED");
        // A row index outside the Vector's size throws ArrayIndexOutOfBoundsException here.
        VolumeCopyInfo volumeCopyInfo = ( (VolumeCopyJTableRow)m_VolumeCopyRowData.elementAt(row) ).getVolumeCopyInfo();

        switch ( column )
        {

            case COLUMN_SOURCE_LABEL:
                VolumeInterface sourceVolumeObject = (VolumeInterface)volumeCopyInfo.getSourceObjectInfo();
                // Only the type codes tested below show the volume's own label; every other type
                // shows the placeholder.
                int sourceVolumeObjectType = sourceVolumeObject.getVolumeType();

                // only these volume types show their own label
                if ( sourceVolumeObjectType == 0
                     || sourceVolumeObjectType == 3
                     || sourceVolumeObjectType == 4 )
                {
                    vLabel = sourceVolumeObject.getDisplayLabel();
                }
                return new JLabel(vLabel);
            case COLUMN_TARGET_LABEL:
                VolumeInterface targetVolumeObject = (VolumeInterface)volumeCopyInfo.getTargetObjectInfo();
                int targetVolumeObjectType = targetVolumeObject.getVolumeType();

                // The target column accepts fewer codes than the source column: a type 3 volume
                // shows its label as a source but the placeholder as a target.
                if ( targetVolumeObjectType == 0
                     || targetVolumeObjectType == 4 )
                {
                    vLabel = targetVolumeObject.getDisplayLabel();
                }
                return new JLabel(vLabel);

            case COLUMN_STATUS:
                return SamUtilities.getVolumeCopyManagerCopyStatus(volumeCopyInfo.getStatus().getValue());

            case COLUMN_TIMESTAMP:
                // Every non-positive time is normalized to the same value, so both 0 and -5 yield
                // UtilDate(-1).
                if ( volumeCopyInfo.getCopyCompleteTime() > 0 )
                    return new UtilDate(volumeCopyInfo.getCopyCompleteTime());
                else
                    return new UtilDate( -1);

            case COLUMN_PRIORITY:
                return SamUtilities.getVolumeCopyPriority(volumeCopyInfo.getCopyPriority().getValue());
        }
        // Reached only for a column index outside the five cases.
        return "";

    }


    VolumeCopyJTableRow getVolumeCopyJTableRow(int aIndex)
    {
        return (VolumeCopyJTableRow) m_VolumeCopyRowData.elementAt(aIndex);
    }


    Vector getVolumeCopyJTableRows()
    {
        // Returns the live Vector itself, so changes made through it alter the model directly.
        return m_VolumeCopyRowData;
    }


    /**
     * removeCopy
     *
     * remove the row containing an object for the given VolumeCopyInfo
     *
     * @param    aVolumeCopyInfo    the volume copy information
     *
     * @return the removed row, or null if none was found
     *
     */
    VolumeCopyJTableRow removeCopy(VolumeCopyInfo aVolumeCopyInfo)
    {
        VolumeCopyJTableRow tempRow;
        // -1 marks not found until the loop matches a row.
        int index = -1;
        int ii;

        for(ii = 0; ii < m_VolumeCopyRowData.size(); ii++)
        {
            tempRow = (VolumeCopyJTableRow)m_VolumeCopyRowData.elementAt(ii);

            // The first equal row wins; any later duplicates are left in place.
            if ( tempRow.getVolumeCopyInfo().equals(aVolumeCopyInfo) )
            {
                index = ii;
                break;
            }
        }

        // A match gives an index from 0 to size minus one, so this branch is taken exactly when a
        // row matched.
        if ( index >= 0  &&  index <= m_VolumeCopyRowData.size() )
        {
            tempRow = (VolumeCopyJTableRow)m_VolumeCopyRowData.elementAt(index);

            if(Trace.isTracing(72))
            {
                Trace.println(72, "Removing row: " +
                                  ((VolumeInterface)aVolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel() +
                                  " - " +
                                  ((VolumeInterface)aVolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel());
            }

            // Later rows shift up by one, so indices the caller held for them become stale.
            m_VolumeCopyRowData.removeElementAt(index);

            return tempRow;
        }
        else
        {
            // No match is logged and null is returned, so callers must handle null.
            Trace.println(72, "Index for removal of row is not correct: " + index);
            return null;
        }
    }


    public void setCopyManagerFrame(CopyManagerJFrame aCopyManagerFrame)
    {
        m_CopyManagerFrame = aCopyManagerFrame;
    }


    /**
     * updateCopy
     *
     * update the row containing an object for the given VolumeCopyInfo
     *
     * @param    aVolumeCopyInfo    the volume copy information
     *
     * @return the updated row, or null if none was found
     *
     */
    VolumeCopyJTableRow updateCopy(VolumeCopyInfo aVolumeCopyInfo)
    {
        VolumeCopyJTableRow tempRow;
        int index = -1;
        int ii;

        for(ii = 0; ii < m_VolumeCopyRowData.size(); ii++)
        {
            tempRow = (VolumeCopyJTableRow)m_VolumeCopyRowData.elementAt(ii);

            // Matching by equals lets a newer VolumeCopyInfo object find the row of an older equal
            // one.
            if ( tempRow.getVolumeCopyInfo().equals(aVolumeCopyInfo) )
            {
                index = ii;
                break;
            }
        }

        if ( index >= 0  &&  index <= m_VolumeCopyRowData.size() )
        {
            tempRow = (VolumeCopyJTableRow)m_VolumeCopyRowData.elementAt(index);

            if(Trace.isTracing(72))
            {
                Trace.println(72, "Updating row: " +
                                  ((VolumeInterface)aVolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel() +
                                  " - " +
                                  ((VolumeInterface)aVolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel());
            }

            // The row keeps its position; only its VolumeCopyInfo is replaced with the passed
            // object.
            tempRow.setVolumeCopyInfo(aVolumeCopyInfo);

            return tempRow;
        }
        else
        {
            // No match leaves every row unchanged and returns null.
            Trace.println(72, "Index for update of row is not correct: " + index);
            return null;
        }
    }


    /**
     * updateProgressForCopy
     *
     * hand the given row to the copy manager frame so its progress is updated.
     *
     * @param    aVolumeCopyJTableRow    the row whose progress changed
     *
     */
    void updateProgressForCopy(VolumeCopyJTableRow aVolumeCopyJTableRow)
    {
        if(Trace.isTracing(72))
        {
            Trace.println(72, "Calling update progress on row: " +
                              ((VolumeInterface)(aVolumeCopyJTableRow.getVolumeCopyInfo()).getSourceObjectInfo()).getDisplayLabel() +
                              " ======= " +
                              ((VolumeInterface)(aVolumeCopyJTableRow.getVolumeCopyInfo()).getTargetObjectInfo()).getDisplayLabel());
        }

        // Throws NullPointerException if setCopyManagerFrame was never called.
        m_CopyManagerFrame.updateProgress(aVolumeCopyJTableRow);
    }

} /* end of CopyManagerJTableModel class */
