/*
 * Abstract JPanel base for the physical components of the configuration view. Subclasses supply
 * selection and association display through the abstract methods, while this class keeps the popup
 * and selection listener lists and gives both updateObject overloads empty bodies. Listeners are
 * stored in Vectors, and the add methods skip duplicates.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.SelectionListener;

import java.util.Vector;

import javax.swing.JPanel;

abstract public class PhysicalObject
    extends JPanel
{

  // Container for popup menu listeners.
  protected Vector m_PopupMenuListeners = new Vector(1);

  // Container for selection handling listeners.
  protected Vector m_SelectionListeners = new Vector(1);

  public PhysicalObject()
  {
  }

  abstract public void clearAssociations();

  abstract public void clearSelections();

  abstract public boolean isAssociated();

  abstract public boolean isSelected();

  abstract public void showAssociations();

  abstract public void showAssociations( FreeExtentInfo extentInfo );

  abstract public void showAssociations( VolumeInfo[] volumeInfoArray );

  abstract public void toggleSelection();

  public void addPopupMenuListener( LaunchPopupListener launchPopupListener )
  {
    // contains uses equals, so a listener equal to one already registered is not added a second
    // time.
    if ( !m_PopupMenuListeners.contains( launchPopupListener ) )
      m_PopupMenuListeners.addElement( launchPopupListener );
  }

  public void addSelectionListener( SelectionListener selectionListener )
  {
    // Same duplicate guard as the popup list; the order of registration is preserved.
    if ( !m_SelectionListeners.contains( selectionListener ) )
      m_SelectionListeners.addElement( selectionListener );
  }

  // Default implementations do nothing; subclasses interested in updates override them.
  public void updateObject( ControllerInfo controllerInfo )
  {
  }

  /**
   * Does nothing here; PhysicalDrive overrides it, and its constructor calls it to draw its
   * initial state.
   */
  public void updateObject( DriveInfo driveInfo )
  {
  }

  public void removePopupMenuListener( LaunchPopupListener launchPopupListener )
  {
    // Removing a listener that was never added leaves the Vector unchanged.
    m_PopupMenuListeners.removeElement( launchPopupListener );
  }

}
