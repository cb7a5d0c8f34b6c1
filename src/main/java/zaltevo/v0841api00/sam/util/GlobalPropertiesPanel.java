package zaltevo.v0841api00.sam.util;

import java.awt.Dimension;

/**
 * Interface that defines the methods that a class must support to be used as
 * a properties panel within GlobalListPropertiesDialog.
 */
public interface GlobalPropertiesPanel
{
   /**
    * Called to cause the properties panel to be built and initialized with
    * default values.
    */
   public void buildPanel();


   /**
    * Call on the properties panel to return the preferred size
    * of the panel to the caller
    *
    * @return the size of the panel
    */
   public Dimension getPanelSize();


   /**
    * @return the properties as defined by the panel
    */
   public Object[] getProperties();


   /**
    * Directs the panel to initialize all properties to default (selection null)
    * values.
    */
   public void initializeProperties();


   /**
    * Directs the panel to update all properties whose values are
    * based upon the input item that was selected
    */
   public void updateProperties(Object selectedItem);

}
