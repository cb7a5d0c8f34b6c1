/*
 * Holds one copy's VolumeCopyInfo together with its latest VolumeActionProgress for a row of the
 * copy manager table. As a VolumeProgressListener it receives progress updates; when an update has
 * showProgress set, it stores the progress and asks the owning CopyManagerJTableModel to refresh
 * this row.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.VolumeProgressListener;
import zaltevo.v0841api00.symbol.VolumeActionProgress;

final class VolumeCopyJTableRow implements VolumeProgressListener {

    private CopyManagerJTableModel  m_TableModel              = null;
    private VolumeCopyInfo          m_VolumeCopyInfo          = null;
    private VolumeActionProgress    m_VolumeActionProgress    = null;

    VolumeCopyJTableRow(VolumeCopyInfo volumeCopyInfo, VolumeActionProgress volumeCopyActionProgress) {
	m_VolumeCopyInfo = volumeCopyInfo;
        m_VolumeActionProgress = volumeCopyActionProgress;
    }

    VolumeActionProgress getVolumeCopyActionProgress() {
	return m_VolumeActionProgress;
    }

    public VolumeCopyInfo getVolumeCopyInfo() {
	return m_VolumeCopyInfo;
    }

    /**
     * This must be set before an updateProgress call with showProgress true arrives, because that
     * call uses m_TableModel without a null check.
     */
    void setTableModel(CopyManagerJTableModel model) {
    	m_TableModel = model;        
    }

    void setVolumeCopyActionProgress(VolumeActionProgress volumeCopyActionProgress) {
	m_VolumeActionProgress = volumeCopyActionProgress;
    }

    void setVolumeCopyInfo(VolumeCopyInfo volumeCopyInfo) {
	m_VolumeCopyInfo = volumeCopyInfo;        
    }

    /**
     * Updates with showProgress false are dropped entirely: the stored progress keeps its earlier
     * value and the model is not notified.
     */
    public void updateProgress(VolumeActionProgress progress, boolean showProgress) {
	if (showProgress) {
	    setVolumeCopyActionProgress(progress);
	    m_TableModel.updateProgressForCopy(this);
	}
    }
}
