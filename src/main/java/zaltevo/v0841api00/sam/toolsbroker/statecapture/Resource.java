package zaltevo.v0841api00.sam.toolsbroker.statecapture;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * The Resource class provides an interface to localizable resources for the
 * State Capture UI. The specific resource types provided are Strings,
 * characters, and icons.
 */
public class Resource
      extends SamResource
{
   private static ResourceBundle m_Resource;
   private static final String LOCATION = "toolsbroker/statecapture/StateCaptureStrings";
   
   protected Resource() 
   {
   }
   
   /**
    * Provides a character taken from a localized resource string.
    *
    * @param key a name that identifies a localized resource string.
    * @return a character value taken from the resource string.
    */
   public static char getChar (String key) 
   {
      if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle(LOCATION);      
      return SamResource.getChar(key, m_Resource);
   }
   
   /**
    * Provides the icon named by a localized resource string.
    *
    * @param clazz class used to locate the icon
    * @param key Name to identify the resource string for the icon
    * @return the icon
    */
   public static Icon getIcon(Class clazz, String key) 
   {
      if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle(LOCATION);            
      return SamResource.getIcon(clazz,key,m_Resource);
   }  
   
   /**
    * Identifies a localized resource string.
    *
    * @param key the unique identifier of a specific resource string.
    * @return the localized string.
    */
   public static String getString (String key) 
   {
      if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle(LOCATION);
      return SamResource.getString(key,m_Resource);
   }   
}
