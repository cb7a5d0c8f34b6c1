/*
 * Shows one drive slot as a fixed 24x45 Swing panel: a button whose icon and tooltip encode the
 * drive's state, and a small label underneath that shows an association marker. updateObject turns
 * a DriveInfo into an icon key and a tooltip in two passes. The first pass switches on
 * SamUtilities.calculateDriveStatus; the second lets status value 6, the offline flag or the pfa
 * flag override that result. The constructor lays out both children and ends by calling
 * updateObject. Selection is a boolean mirrored in the button background, and association is kept
 * only as whether the label currently has an icon.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.LocationInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Concrete PhysicalObject for a drive bay, where a null DriveInfo stands for an empty slot.
 */
public class PhysicalDrive
    extends PhysicalObject
{
  // Contains details on the drive represented by this component.
  DriveInfo m_DriveInfo;

  /**
   * Carries the drive-state icon, the tooltip and the selection highlight colour; updateObject
   * replaces its icon and tooltip on every call.
   */
  JButton m_DriveIconButton = new JButton();
  /**
   * Its icon is the association state itself: a non-null icon means associated, so isAssociated
   * and every showAssociations overload read or write it.
   */
  JLabel  m_DriveAssocIconLabel = new WorkaroundJLabel();

  /**
   * Flipped by toggleSelection and forced false by clearSelections; it must stay in step with the
   * button background, which both methods set together.
   */
  boolean m_DriveSelected = false;

  // Listener for local mouse events.
  MouseListener m_MouseListener = null;

  // These are used to change the background of this component when it is selected.
  static final Color m_SelectedColor    = (Color)UIManager.getColor( "textHighlight" );
  /**
   * Both colours are read from the UIManager once, at class initialisation, so a look-and-feel
   * change made later does not alter them.
   */
  static final Color m_UnselectedColor  = (Color)UIManager.getColor( "window" );
        
  /**
   * Builds the fixed layout, then delegates all state-dependent appearance to updateObject, so a
   * null driveInfo gives an empty-slot drive.
   */
  public PhysicalDrive( DriveInfo driveInfo )
  {
    // Set here as well as in updateObject; updateObject overwrites it with the same argument at
    // the end of construction.
    m_DriveInfo = driveInfo;

    // We manage all sizing/alignment.
    setLayout(null);
    // Opaque so the unselected background is actually painted behind the children.
    setOpaque( true );
    setBackground( m_UnselectedColor );

    // Size the component to the size of the drive bay.
    setSize( 24, 45 );
    // Preferred size matches the fixed size, so a parent layout that asks for preferred sizes
    // keeps the 24x45 bay.
    setPreferredSize( getSize() );

    // Size the icons in the component.
    m_DriveIconButton.setBounds(0, 0, getSize().width, 28);
    m_DriveIconButton.setFocusPainted( true );    
    // Provisional icon only; updateObject, called at the end of the constructor, sets the real
    // one.
    m_DriveIconButton.setIcon( Resource.getIcon( getClass(), "ICON_DRIVE_SLOT_EMPTY" ) );
    m_DriveAssocIconLabel.setBounds(4, 27, 15, 15);

    // Handle the show selection scenario.
    m_DriveIconButton.setOpaque( true );
    // The button starts in the unselected colour, matching m_DriveSelected being false.
    m_DriveIconButton.setBackground( m_UnselectedColor );
    m_DriveIconButton.setForeground( m_UnselectedColor );

    // Set alignment.
    m_DriveIconButton.setVerticalAlignment(SwingConstants.CENTER);
    m_DriveIconButton.setVerticalTextPosition(SwingConstants.CENTER);
    m_DriveIconButton.setHorizontalAlignment(SwingConstants.CENTER);
    m_DriveIconButton.setHorizontalTextPosition(SwingConstants.CENTER);
    // Show focus properly when the button receives it.
    m_DriveIconButton.setBorder( new FocusHighlightBorder() );
    // We don't want to change the icon when the button is pressed.
    m_DriveIconButton.setPressedIcon( m_DriveIconButton.getIcon() );

    // Add the drive icon in its place.
    add(m_DriveIconButton);

    // Centres the association icon within its 15x15 bounds.
    m_DriveAssocIconLabel.setVerticalAlignment(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    // Add the association icon in its place.
    add(m_DriveAssocIconLabel);

    setPreferredSize( getSize() );

    // Update the drive.
    updateObject( m_DriveInfo );
  }

  /**
   * Each showAssociations overload calls this first, so every one of them starts from the
   * unassociated state before deciding on a marker.
   */
  public void clearAssociations()
  {
    // Clear any icons and repaint.
    m_DriveAssocIconLabel.setIcon( null );
    repaint();
  }

  /**
   * Unlike toggleSelection, this always ends unselected, so calling it repeatedly gives the same
   * result.
   */
  public void clearSelections()
  {
    m_DriveIconButton.setBackground( m_UnselectedColor );
    m_DriveSelected = false;
    repaint();
  }

  public DriveInfo getDriveInfo()
  {
    return m_DriveInfo;
  }

  /**
   * Derives the answer from the label's icon rather than a separate flag, so anything that sets or
   * clears that icon changes the result.
   */
  public boolean isAssociated()
  {
    if ( m_DriveAssocIconLabel.getIcon() == null )
      return false;

    return true;
  }

  /**
   * Only the panel itself is excluded from focus traversal; this override does not touch the child
   * button.
   */
  public boolean isFocusTraversable()
  {
    // Focus traversability is disabled.
    return false;
  }

  public boolean isSelected()
  {
    return m_DriveSelected;
  }

  /**
   * Marks the drive only when it is present and reports available; an empty slot or an unavailable
   * drive ends with no marker.
   */
  public void showAssociations()
  {
    // Clear any previous icons.
    clearAssociations();

    // Returning here leaves the marker cleared, because clearAssociations has already run and
    // repainted.
    if ( m_DriveInfo == null )
      return;

    // Set the appropriate icon.
    if ( m_DriveInfo.getAvailable() )
      m_DriveAssocIconLabel.setIcon( Resource.getIcon( getClass(), "ICON_ASSOCIATION" ) );
    else
      m_DriveAssocIconLabel.setIcon( null );

    repaint();
  }

  /**
   * Marks the drive when no extent is given and the drive is available, or when the drive's volume
   * group reference equals the extent's volume group reference. A drive with no volume group never
   * matches a non-null extent.
   */
  public void showAssociations( FreeExtentInfo extentInfo )
  {
    // Clear any previous icons.
    clearAssociations();

    if ( m_DriveInfo == null )
      return;
  
    // Set the appropriate icon.
    if ( ( extentInfo == null ) && ( m_DriveInfo.getAvailable() ) )
      m_DriveAssocIconLabel.setIcon( Resource.getIcon( getClass(), "ICON_ASSOCIATION" ) );
    else if ( ( extentInfo != null ) &&
              ( m_DriveInfo.getVolumeGroupInfo() != null ) &&
              ( m_DriveInfo.getVolumeGroupInfo().getReference().equals( extentInfo.getVolumeGroupInfo().getReference() ) ) )
    {
      // clearAssociations has just removed the icon and nothing in between sets it, so this test
      // succeeds whenever this branch is reached.
      if ( m_DriveAssocIconLabel.getIcon() == null )
        m_DriveAssocIconLabel.setIcon( Resource.getIcon( getClass(), "ICON_ASSOCIATION" ) );
    }
    else
    {
      // Reached, for example, when an extent is given but the drive has no volume group or belongs
      // to a different one.
      m_DriveAssocIconLabel.setIcon( null );
    }

    repaint();
  }

  /**
   * Marks the drive if any volume in the array shares its volume group reference; a null array
   * falls back to the drive's availability, and an empty array leaves no marker.
   */
  public void showAssociations( VolumeInfo[] volumeInfoArray )
  {
    // Clear any previous icons.
    clearAssociations();

    if ( m_DriveInfo == null )
      return;
  
    // Set the appropriate icon.
    if ( ( volumeInfoArray == null ) && ( m_DriveInfo.getAvailable() ) )
      m_DriveAssocIconLabel.setIcon( Resource.getIcon( getClass(), "ICON_ASSOCIATION" ) );
    else if ( volumeInfoArray != null )
    {
      // Example: the drive is in group Y and the volumes are [A in X, B in Y]. At i=0 there is no
      // match and the icon stays null; at i=1 there is a match, so the marker is set and the loop
      // stops.
      for ( int i = 0; i < volumeInfoArray.length; i++ )
      {
        if ( ( m_DriveInfo.getVolumeGroupInfo() != null ) &&
             ( m_DriveInfo.getVolumeGroupInfo().getReference().equals( volumeInfoArray[i].getVolumeGroupInfo().getReference() ) ) )
        {
          if ( m_DriveAssocIconLabel.getIcon() == null )
          {
            m_DriveAssocIconLabel.setIcon( Resource.getIcon( getClass(), "ICON_ASSOCIATION" ) );
            // Stopping at the first match matters, because the else branch below would otherwise
            // clear the marker when a later volume belongs to another group.
            break;
          }
        }
        else
          m_DriveAssocIconLabel.setIcon( null );
      }
    }

    repaint();
  }

  /**
   * Flips the flag and repaints, so two calls return the drive to its previous selection state.
   */
  public void toggleSelection()
  {
    // Toggle the selection state.
    m_DriveSelected = !m_DriveSelected;

    // Set/clear the selection indicator (highlight)
    if ( m_DriveSelected )
      m_DriveIconButton.setBackground( m_SelectedColor );
    else
      m_DriveIconButton.setBackground( m_UnselectedColor );

    repaint();
  }

  /**
   * Chooses one icon key and one tooltip, then applies both to the button at the end. Any status
   * not handled by the first switch keeps the initial key and tooltip unless the override pass
   * below replaces them.
   */
  public void updateObject( DriveInfo driveInfo )
  {
    String driveCapacity;
    String driveLocationSlot = "";
    String componentIconKey="";
    String componentToolTip="";
    // Each array's size matches the argument count of the MessageFormat patterns it feeds, so
    // patterns with two, three or four arguments each have their own array.
    final Object[] icon2ToolTip = new Object[2];
    final Object[] icon3ToolTip = new Object[3];
    final Object[] icon4ToolTip = new Object[4];
    boolean pathLost = false;
    // Binary gigabytes: 1,610,612,736 usable bytes is 1.5, which Math.round turns into "2", and
    // 536,870,912,000 bytes gives "500".
    final double bytesPerGB = (double) 1024 * (double) 1024 * (double) 1024;
    LocationInfo locationInfo;

    driveCapacity = "";
    locationInfo = null;
    // The new info is stored before anything else so that isAssociated, the showAssociations
    // overloads and getDriveInfo see the same drive that is being drawn.
    m_DriveInfo = driveInfo;

    // Determine which icon we should use for drive slot and the status.
    if ( m_DriveInfo == null )
    {
      // The empty-slot result is final, because every later override test requires a non-null
      // drive.
      componentIconKey = "ICON_DRIVE_SLOT_EMPTY";
      componentToolTip = Resource.getString( "TOOLTIP_DRIVE_EMPTY_SLOT" );
    }
    else
    {
      // Convert to GB for display.
      driveCapacity = Long.toString( Math.round(
                        (double)m_DriveInfo.getUsableCapacity() / bytesPerGB ) );

      // Handle case where we get back no current location info.
      if ( m_DriveInfo.getPhysicalLocation() != null )
      {
        // pathLost can only become true in this branch, so a drive with no physical location never
        // shows the loss-of-path-redundancy variants.
        driveLocationSlot = Integer.toString( m_DriveInfo.getPhysicalLocation().getSlot() );
        // If drive nonredundant aware (Fibre only), then lost of redundancy may exist.
        if ( ( m_DriveInfo.getInterfaceType().getFibre() != null ) &&
             ( m_DriveInfo.getNonRedundantAccess() ) )
        {  
          // Requires both a Fibre interface and nonredundant access; either one alone leaves
          // pathLost false.
          pathLost = true;
        }   
      }
      else
        driveLocationSlot = Resource.getString( "NOT_AVAILABLE" );

      // Differentiate between the assigned (volume group assigned), unassigned
      // and hot spare states.
      switch ( SamUtilities.calculateDriveStatus( m_DriveInfo ) )
      {
        // In cases 0, 4, 2 and 3 the four tooltip arguments are, in order, capacity, role text,
        // slot and state text.
        case 0:
          componentIconKey = "ICON_DRIVE_UNASSIGNED_FAILED";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "UNASSIGNED" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "FAILED" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;
  
        case 1:
          componentIconKey = "ICON_DRIVE_UNASSIGNED_OPTIMAL";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "UNASSIGNED" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "OPTIMAL" );

          // A lost path upgrades the icon to needs-attention and replaces the state text instead
          // of appending to it.
          if ( pathLost )
          {
            componentIconKey = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
            icon4ToolTip[3] = Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
          }
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;
  
        // Same four-argument layout as case 0, but with the assigned role text.
        case 4:
          componentIconKey = "ICON_DRIVE_ASSIGNED_FAILED";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "ASSIGNED" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "FAILED" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
  
          break;
  
        case 5:
          componentIconKey = "ICON_DRIVE_ASSIGNED_OPTIMAL";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "ASSIGNED" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "OPTIMAL" );

          // Same path-loss handling as case 1, applied to the assigned icons.
          if ( pathLost )
          {
            componentIconKey = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
            icon4ToolTip[3] = Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
          }
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
  
          break;
  
        // Standby-failed hot spare; pathLost is not consulted here.
        case 2:
          componentIconKey = "ICON_DRIVE_HOT_SPARE_STDBY_FAILED";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "DRIVE_HOT_SPARE" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "DRIVE_STANDBY_FAILED" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;
        case 6:
          componentIconKey = "ICON_DRIVE_HOT_SPARE_INUSE_FAILED";
          // The spared-for drive's tray and slot are used only when all three links are non-null;
          // otherwise the three-argument hot-spare pattern is used instead.
          if ( ( m_DriveInfo.getSparedForDriveInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null ) )
          {
            icon4ToolTip[0] = driveCapacity;
            icon4ToolTip[1] = driveLocationSlot;

            // Our reference location info
            locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();

            // Tray id and slot come from the spared-for drive, while driveLocationSlot is this
            // drive's own slot.
            icon4ToolTip[2] = Integer.toString( locationInfo.getTrayInfo().getTrayId() );
            icon4ToolTip[3] = Integer.toString( locationInfo.getSlot() );

            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_SPARING" ),
                                                     icon4ToolTip );
          }
          else
          {
            icon3ToolTip[0] = driveCapacity;
            icon3ToolTip[1] = driveLocationSlot;
            icon3ToolTip[2] = Resource.getString( "DRIVE_INUSE_FAILED" );
            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_HOT_SPARE_INUSE" ),
                                                     icon3ToolTip );
          }
          break;

        case 3:
          componentIconKey = "ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "DRIVE_HOT_SPARE" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "DRIVE_STANDBY_OPTIMAL" );

          // A lost path on a standby hot spare replaces the standby text with the path-redundancy
          // text.
          if ( pathLost )
          {
            componentIconKey = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
            icon4ToolTip[3] = Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
          }
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;

        // In-use optimal hot spare, with the same spared-for fallback as case 6.
        case 7:
          componentIconKey = "ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL";

          // See if we have hotspare data available to assist in formulating the tooltip.
          if ( ( m_DriveInfo.getSparedForDriveInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null ) )
          {
  
            // Use more specific tooltip if we have hotspare data available.
            icon4ToolTip[0] = driveCapacity;
            icon4ToolTip[1] = driveLocationSlot;
  
            // Our reference location info
            locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
  
            icon4ToolTip[2] = Integer.toString( locationInfo.getTrayInfo().getTrayId() );
            icon4ToolTip[3] = Integer.toString( locationInfo.getSlot() );
  
            // If we have paths without multi-path redundancy, change to Needs Attention
            if ( pathLost )
            {
              componentIconKey = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
              // In this case the path-loss text is appended to the slot number, not substituted
              // for it.
              icon4ToolTip[3] = icon4ToolTip[3] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
            }
            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_SPARING_OPTIMAL" ),
                                                     icon4ToolTip );
          }
          else
          {
            icon3ToolTip[0] = driveCapacity;
            icon3ToolTip[1] = driveLocationSlot;
            icon3ToolTip[2] = Resource.getString( "DRIVE_INUSE_OPTIMAL" );

            if ( pathLost )
            {
              componentIconKey = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
              // The three-argument fallback appends the path-loss text to the state text in the
              // same way.
              icon3ToolTip[2] = icon3ToolTip[2] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
            }
            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_HOT_SPARE_INUSE" ),
                                                     icon3ToolTip );
          }
          break;

        case 8:
          // The REPLACED resource string is used directly as a two-argument pattern: capacity and
          // slot.
          componentIconKey = "ICON_DRIVE_REPLACED";
          icon2ToolTip[0] = driveCapacity;
          icon2ToolTip[1] = driveLocationSlot;
          componentToolTip = MessageFormat.format( Resource.getString( "REPLACED" ),
                                                   icon2ToolTip );
          break;

        case 16:
          // Cases 16 and 20 pass no capacity; their pattern takes role, slot and the bypassed
          // text.
          componentIconKey = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
          icon3ToolTip[0] = Resource.getString( "UNASSIGNED" );
          icon3ToolTip[1] = driveLocationSlot;
          icon3ToolTip[2] = Resource.getString( "BYPASSED" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_BYPASSED_DRIVE" ),
                                                   icon3ToolTip );
          break;

        case 20:
          componentIconKey = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
          icon3ToolTip[0] = Resource.getString( "ASSIGNED" );
          icon3ToolTip[1] = driveLocationSlot;
          icon3ToolTip[2] = Resource.getString( "BYPASSED" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_BYPASSED_DRIVE" ),
                                                   icon3ToolTip );
          break;

        // Any other status leaves the key and tooltip exactly as initialised.
        default:
          break;
  
      } // end switch(...)
    }

    // Handle the special ones (Missing, pfa, and offline)
    if ( ( ( m_DriveInfo != null ) && ( m_DriveInfo.getStatus().getValue() == 6 ) ) &&
         ( ( SamUtilities.calculateDriveStatus( m_DriveInfo ) != 20) &&
           ( SamUtilities.calculateDriveStatus( m_DriveInfo ) != 16) ) )
    {
      // Drive is missing - show as empty.
      componentIconKey = "ICON_DRIVE_SLOT_EMPTY";
      // Status value 6 overrides the first pass unless the recomputed status is 16 or 20, which
      // keep their bypassed icons. Because this is the first branch of the chain, it takes
      // precedence over offline and pfa.
      componentToolTip = Resource.getString( "TOOLTIP_DRIVE_EMPTY_SLOT" );
    }
    else if ( ( m_DriveInfo != null ) && ( m_DriveInfo.getOffline() ) )
    {
      // Drive is offline.
      componentIconKey = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
      // Offline overrides every first-pass result and reuses the two-element array with capacity
      // and slot.
      icon2ToolTip[0] = driveCapacity;
      icon2ToolTip[1] = driveLocationSlot;
      componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_OFFLINE" ),
                                               icon2ToolTip );
    }
    else if ( ( m_DriveInfo != null ) && ( m_DriveInfo.getPfa() ) )
    {
      // Drive is predicted to fail.
      switch ( SamUtilities.calculateDriveStatus( m_DriveInfo ) )
      {
        // The pfa override is applied only to these recomputed statuses; the tooltip text becomes
        // impending failure, and the path-loss text is appended when pathLost is set.
        case 1:
          // Drive is free, but predicted to fail.
          componentIconKey = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "UNASSIGNED" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "IMPENDING_FAILURE" );
          if ( pathLost )
            icon4ToolTip[3] = icon4ToolTip[3] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;
  
        case 5:
        // Statuses 5 and 8 share one two-argument pfa tooltip, so a pfa drive in status 8 loses
        // its replaced icon.
        case 8:
          // Drive is assigned, but predicted to fail.
          componentIconKey = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
          icon2ToolTip[0] = driveCapacity;
          icon2ToolTip[1] = driveLocationSlot;
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_PFA" ),
                                                   icon2ToolTip );
          break;
  
        case 3:
          // Drive is hotspare standby, but predicted to fail.
          componentIconKey = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
          icon4ToolTip[0] = driveCapacity;
          icon4ToolTip[1] = Resource.getString( "DRIVE_HOT_SPARE" );
          icon4ToolTip[2] = driveLocationSlot;
          icon4ToolTip[3] = Resource.getString( "IMPENDING_FAILURE" );
          // Handle any paths lost. Dependent on icon4ToolTip[3] status
          if ( pathLost )
            icon4ToolTip[3] = icon4ToolTip[3] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
          componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE" ),
                                                   icon4ToolTip );
          break;
    
        case 7:
          // Drive is hotspare inuse, but predicted to fail.
          componentIconKey = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
          // Same three-link check as the first switch, choosing between the sparing-pfa pattern
          // and the three-argument hot-spare pattern.
          if ( ( m_DriveInfo.getSparedForDriveInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null ) &&
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null ) )
          {
            // Load up the drive settings.
            icon4ToolTip[0] = driveCapacity;
            icon4ToolTip[1] = driveLocationSlot;

            // Load up our reference location info to get Tray/Drawer and Slot information.
            locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();

            icon4ToolTip[2] = Integer.toString( locationInfo.getTrayInfo().getTrayId() );
            icon4ToolTip[3] = Integer.toString( locationInfo.getSlot() );

            // Handle any paths lost. Dependent on icon4ToolTip[3] status
            if ( pathLost )
              icon4ToolTip[3] = icon4ToolTip[3] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_SPARING_PFA" ),
                                                     icon4ToolTip );
          }
          else
          {
            // Load up the drive settings.
            icon3ToolTip[0] = driveCapacity;
            icon3ToolTip[1] = driveLocationSlot;
            icon3ToolTip[2] = Resource.getString( "DRIVE_INUSE_PFA" );
            // Handle any paths lost. Dependent on icon3ToolTip[2] status
            if ( pathLost )
              icon3ToolTip[2] = icon3ToolTip[2] + " " + Resource.getString( "LOSS_OF_PATH_REDUNDANCY" );
            componentToolTip = MessageFormat.format( Resource.getString( "TOOLTIP_DRIVE_HOT_SPARE_INUSE" ),
                                                     icon3ToolTip );
          }
          break;

        // Statuses not listed keep whatever the first switch produced, including failed drives
        // that also carry pfa.
        default:
          // In the default case, just use the icon that was formulated in the first switch.
          break;
      }
    }
  
    // Logs the final icon key at trace level 9, after all overrides, so the log shows what is
    // actually displayed.
    Trace.println(
      9,
      "PhyiscalDrive - updating drive to " + componentIconKey );

    m_DriveIconButton.setIcon( Resource.getIcon( getClass(), componentIconKey ) );
    // The pressed icon is re-captured here because it holds the icon object given at call time and
    // would otherwise keep showing the previous state while pressed.
    m_DriveIconButton.setPressedIcon( m_DriveIconButton.getIcon() );
    // The tooltip is set on the button rather than the panel, so it appears when hovering the
    // drive icon.
    m_DriveIconButton.setToolTipText( componentToolTip );
  }

} // end of PhysicalDrive.java
