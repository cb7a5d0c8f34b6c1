/*
 * Shows the volume-copy relationships of one volume as a vertical list, one block of text rows per
 * copy found in the array's copy records for that volume. buildPanel fetches and sorts the copies,
 * then builds each block with buildDetails and createLabelBox. For copies whose status value is 1
 * it adds a CopyProgressPanel fed by the single CopyProgressActionThread created in the
 * constructor. When the parent window reports windowClosed, dispose stops that thread, but only if
 * a progress panel was registered.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.CopyProgressActionThread;
import zaltevo.v0841api00.sam.util.EtchedSeparator;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.UtilDate;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VolumeCopyPropertiesPanel extends JPanel 
{
  private StorageArrayFacade m_Array = null;	
  private VolumeInterface m_Volume = null;
  /**
   * Shared by every progress panel on this panel; it must exist before buildPanel runs, because
   * buildPanel registers listeners on it.
   */
  private CopyProgressActionThread m_VolumeThread = null;
  /**
   * Set only once a running copy has been registered, so dispose signals the thread only when it
   * has listeners.
   */
  private boolean m_ThreadStarted = false;

  public VolumeCopyPropertiesPanel( Window parent, StorageArrayFacade array, VolumeInterface volume )
  {
    m_Array = array;
    m_VolumeThread = new CopyProgressActionThread( m_Array );
    m_Volume = volume;
    buildPanel();
    // Ties the progress thread's lifetime to the parent window: closing the window runs dispose,
    // which stops the thread.
    parent.addWindowListener( new WindowAdapter() 
      {
        public void windowClosed( WindowEvent e ) 
        {
          dispose();
        }
    });
  }//public VolumeCopyPropertiesPanel

  /**
   * Builds the text rows for one copy record, in this order: role, status, priority, start,
   * completion, then details of the counterpart volume.
   */
  private JPanel buildDetails( VolumeCopyInfo o ) 
  {
    ArrayList list = new ArrayList();
    boolean thisVolumeIsSource = false;
    // One single-slot argument array is reused for every row; each row overwrites params[0] before
    // formatting, so no value carries over between rows.
    Object[] params = new Object[1];
    JPanel panel = new JPanel();
    String val = "";

    panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );

    //Role
    thisVolumeIsSource = m_Volume.getReference( ).equals(((VolumeInterface)o.getSourceObjectInfo()).getReference());
    params[0] = (thisVolumeIsSource)? Resource.getString( "VOL_COPY_SOURCE" ) : Resource.getString( "VOL_COPY_TARGET" );
    val = MessageFormat.format( Resource.getString( "VOL_COPY_ROLE" ), params );
    panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

    //Status
    params[0] = SamUtilities.getVolumeCopyStatus( o.getStatus( ).getValue( ) );
    val = MessageFormat.format( Resource.getString( "VOL_COPY_COPY_STATUS" ), params );
    panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

    //Priority
    params[0] = SamUtilities.getVolumeCopyPriority( o.getCopyPriority( ).getValue( ) );
    val = MessageFormat.format( Resource.getString( "VOL_COPY_PRIORITY" ), params );
    panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

    //Start Date
    if( o.getCopyStartTime( ) != 0 )
    {
      params[0] = new UtilDate( o.getCopyStartTime( ) ).toString( );
    }
    else
    {
      params[0] = "";
    }
    val = MessageFormat.format( Resource.getString( "VOL_COPY_START" ), params );
    panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

    //Completion Date
    if( o.getCopyCompleteTime( ) != 0 )
    {
      params[0] = new UtilDate( o.getCopyCompleteTime( ) ).toString( );
    }
    else
    {
      params[0] = "";
    }
    val = MessageFormat.format( Resource.getString( "VOL_COPY_COMPLETION" ), params );
    panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

    //Counterpart volume details
    if( thisVolumeIsSource )
    {
      if( ((VolumeInterface)o.getTargetObjectInfo( )).getVolumeType( ) != 4 )
      {
        params[0] = ((VolumeInterface)o.getTargetObjectInfo( )).getDisplayLabel( );
      }
      else
      {
        params[0] = Resource.getString( "UNKNOWN" );
      }
      val = MessageFormat.format( Resource.getString( "VOL_COPY_TARGET_VOLUME" ), params );
      panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );
      params[0] = ((VolumeInterface)o.getTargetObjectInfo( )).getWorldWideNameString( );
      val = MessageFormat.format( Resource.getString( "VOL_COPY_TARGET_WWN" ), params );
      panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );
    }
    else 
    {
      //Read-Only Status
      if( ((VolumeInterface)o.getTargetObjectInfo( )).getVolumeType( ) != 4 )
      {
        if( ((VolumeInterface)o.getTargetObjectInfo( )).getPerms( ).getWritable( ) )
        {
          params[0] = Resource.getString( "DISABLED" );
        }
        else
        {
          params[0] = Resource.getString( "ENABLED" );
        }
      }
      else
      {
        params[0] = Resource.getString( "VOLUME_COMPONENTS_NONE" );
      }
      val = MessageFormat.format( Resource.getString( "VOL_COPY_READ_ONLY" ), params );
      panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );

      if( ((VolumeInterface)o.getSourceObjectInfo( )).getVolumeType( ) != 4 )
      {
        params[0] = ((VolumeInterface)o.getSourceObjectInfo( )).getDisplayLabel( );
      }
      else
      {
        params[0] = Resource.getString( "UNKNOWN" );
      }
      val = MessageFormat.format( Resource.getString( "VOL_COPY_SOURCE_VOLUME" ), params );
      panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );
      params[0] = ((VolumeInterface)o.getSourceObjectInfo( )).getWorldWideNameString( );
      val = MessageFormat.format( Resource.getString( "VOL_COPY_SOURCE_WWN" ), params );
      panel.add( createLabelBox( new WorkaroundJLabel( val ) ) );
    }

   return panel;
  }//private JPanel buildDetails

  private void buildPanel( )
  {
    JPanel tempPanel = null;
    // The copies are looked up by the volume's symbol reference; an empty result leaves the panel
    // with no rows.
    VolumeCopyInfo[] vci = m_Array.getStorageArrayInfo( ).getVolumeCopyInfosFor( m_Volume.getSymbolReference( ) );

    if( vci.length > 1 )
    {
      // Sorts by ascending status value, breaking ties by descending priority value. For example,
      // statuses 2 and 1 put status 1 first; with equal statuses, priorities 3 and 1 put priority
      // 3 first.
      Arrays.sort( vci, new Comparator( ) 
        {
          public int compare( Object a, Object b )
          {
            VolumeCopyInfo copyA = (VolumeCopyInfo)a;
            VolumeCopyInfo copyB = (VolumeCopyInfo)b;
            if( copyA.getStatus( ).getValue( ) < copyB.getStatus( ).getValue( ) )
            {
              return -1;
            }
            if( copyA.getStatus( ).getValue( ) > copyB.getStatus( ).getValue( ) )
            {
              return 1;
            }
            if( copyA.getCopyPriority( ).getValue( ) < copyB.getCopyPriority( ).getValue( ) )
            {
              return 1;
            }
            if( copyA.getCopyPriority( ).getValue( ) > copyB.getCopyPriority( ).getValue( ) )
            {
              return -1;
            }
            return 0;
          }
        });
    }

    setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

    for( int ix = 0; ix < vci.length; ix++ )
    {
      // Adds a separator row before every block except the first, so the blocks are divided
      // without a leading bar.
      if( ix > 0 )
      {
        WorkaroundJLabel blank = new WorkaroundJLabel( " " );
        Box bar = Box.createHorizontalBox( );
        bar.add( blank );
        bar.add( new EtchedSeparator( ) );
        add( bar );
      }

      add( buildDetails( vci[ix] ) );

      //a progress bar would go here, if the copy is in progress
      tempPanel = null;

      if( vci[ix].getStatus( ).getValue( ) ==1 )//1 == running
      {
        tempPanel = new CopyProgressPanel( vci[ix] );
        // Capping the maximum size at the preferred size keeps the vertical BoxLayout from
        // stretching the progress panel to fill spare height.
        tempPanel.setMaximumSize( tempPanel.getPreferredSize( ) );
        m_VolumeThread.addProgressListener( (CopyProgressPanel)tempPanel, vci[ix] );
        m_ThreadStarted = true;
      }

      if( tempPanel != null )
      {
       add( tempPanel );
      }
    
      // Glue after each block takes up extra vertical space, so the rows stay packed at their
      // natural height.
      add( Box.createVerticalGlue( ) );
    }    
 
  }//private void buildPanel

  /**
   * Wraps a label in a horizontal box with 5-pixel side padding; the trailing glue holds the label
   * against the left edge.
   */
  private Box createLabelBox( JLabel label )
  {
    label.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
    Box box = Box.createHorizontalBox( );
    box.add( label );
    box.add( Box.createHorizontalGlue( ) );
    return box;
  }//private Box createLabelBox

  /**
   * Stops the shared progress thread when a running copy was registered; otherwise the thread is
   * left untouched.
   */
  public void dispose( )
  {
    if( m_ThreadStarted )
    {
      m_VolumeThread.setStop( );
    }
  }//public void dispose

}
