/*
 * Shows the progress of one volume copy as a 0 to 100 progress bar, with a label under it that
 * gives either the time left, a status message or completion. The constructor builds the bar, the
 * progress label and a fixed note in a single GridBag column. It then takes updates through
 * updateProgress, which first picks the text and adjusts the percentage on the progress object
 * itself. It then queues the actual widget changes on the Swing event thread.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.VolumeProgressListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.VolumeActionProgress;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * <code>CopyProgressPanel</code> represents the copy progress panel in the 
 * copy wizard and copy manager panes.
 *
 * This panel shows the copy progress as a progress bar and
 * gives an estimate of the time in minutes and seconds until the copy
 * is complete.
 *
 */
public class CopyProgressPanel extends JPanel implements VolumeProgressListener
{
    /**
     * Package-visible so other classes in this package can reach the bar directly; its range is
     * fixed at 0 to 100.
     */
    JProgressBar m_ProgressBar;
    private VolumeCopyInfo m_VolumeCopyInfo;
    WorkaroundJLabel m_ProgressLabel; 
    /**
     * Floor for the bar while a copy is running, so a just-started copy still shows a sliver of
     * progress instead of an empty bar.
     */
    private static int MIN_PERCENT = 2;
    
    /**
    * Creates a new <code>CopyProgressPanel</code>
    *
    * @param vcInfo the volume copy being shown
    *
    */
    public CopyProgressPanel( VolumeCopyInfo vcInfo )
    {
        String copyNote  = Resource.getString( "VOL_COPY_NOTE");
        
        GridBagConstraints gbc = new GridBagConstraints();
        
        m_VolumeCopyInfo = vcInfo;
        
        m_ProgressBar = new JProgressBar( 0, 100 );
        // Starts at the floor value before any update has arrived.
        m_ProgressBar.setValue( MIN_PERCENT ) ;
        m_ProgressBar.setString( Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING") );
        
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Resource.getString( "VOL_COPY_COPY_PROGRESS")));
        setLayout( new GridBagLayout() );
        
        gbc.gridx = 0;
        // RELATIVE with gridx 0 stacks each added component under the previous one, giving bar,
        // status label and note in that order.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // Only the bar gets weight and horizontal fill, so it stretches with the panel while the
        // two labels keep their natural size.
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3,7,0,7);
        add( m_ProgressBar, gbc );
        
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3,7,0,7);
        m_ProgressLabel = new WorkaroundJLabel( Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"));
        add( m_ProgressLabel, gbc );
                
        // The last row gets a 2 pixel bottom inset so the note does not touch the titled border.
        gbc.insets = new Insets(3,7,2,7);
        add( new WorkaroundJLabel( copyNote ), gbc );
    }
    
    /**
    * Implements VolumeProgressListener.
    */
    public void updateProgress( VolumeActionProgress progress, boolean bRetrieved)
    {
        String displayString = null;
        
        // When progress could not be retrieved, the percentage on the passed object is forced to 0
        // and a "can't retrieve" text is shown.
        if( !bRetrieved )
        {
            progress.setPercentComplete(0);
            displayString = Resource.getString("VOL_COPY_CANT_RETRIEVE");
        }
        else if( progress.getPercentComplete() < 100
                 && progress.getPercentComplete() >= 0)
        {
            // A time to completion of zero or less is treated as unknown.
            if( progress.getTimeToCompletion() <= 0 )
            {
                displayString = Resource.getString("VOL_COPY_TIME_REMAINING_UNKNOWN");
            }
            else
            {
                // Splits the remaining seconds for the message, e.g. 125 seconds gives 2 minutes
                // and 5 seconds.
                int iMinutes = (progress.getTimeToCompletion() / 60);
                int iSeconds = progress.getTimeToCompletion() % 60;

                Object[] values = new Object[2];
                values[0] = Integer.toString( iMinutes );
                values[1] = Integer.toString( iSeconds );
                displayString = MessageFormat.format( Resource.getString("VOL_COPY_TIME_REMAINING"), values );
            }
            
            // Raises a running copy's 0 or 1 percent to MIN_PERCENT on the progress object itself,
            // so callers see the adjusted value too.
            if( progress.getPercentComplete() < MIN_PERCENT )
                progress.setPercentComplete(MIN_PERCENT);
        }
        else
        {
            // Reached for 100 or more and also for any negative percentage; both are shown as
            // complete and pinned to 100.
            displayString = Resource.getString( "VOL_COPY_COPY_COMPLETE" );
            progress.setPercentComplete(100);
        }
        
        final String finalDisplayString = displayString;
        final VolumeActionProgress localProgress = progress;
        // Swing widgets are only touched on the event thread. The percentage is read from the
        // progress object when the runnable runs, not when it is queued.
        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                {
                    m_ProgressBar.setValue( localProgress.getPercentComplete() );
                    m_ProgressLabel.setText( finalDisplayString );
                }
            }
        );
    }
}
