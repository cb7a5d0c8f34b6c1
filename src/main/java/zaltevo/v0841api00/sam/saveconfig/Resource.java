/*
 * Gives the saveconfig package its strings and characters from the saveconfig/SaveConfigStrings
 * bundle, which the first getter call loads into a static field that later calls reuse; each
 * lookup goes through SamResource.
 */
package zaltevo.v0841api00.sam.saveconfig;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

/**
 * This class provides resources for this package
 */
class Resource extends SamResource
{
   private static ResourceBundle m_Resource;

   protected Resource()
   {
   }

   public static char getChar(String key)
   {
      if (m_Resource == null)
      {
         m_Resource = SamResource.getResourceBundle("saveconfig/SaveConfigStrings");
      }

      return SamResource.getChar(key, m_Resource);
   }

   public static String getString(String key)
   {
      if (m_Resource == null)
      {
         m_Resource = SamResource.getResourceBundle("saveconfig/SaveConfigStrings");
      }

      return SamResource.getString(key, m_Resource);
   }
}
