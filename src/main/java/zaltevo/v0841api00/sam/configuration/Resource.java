/*
 * Gives the configuration package lazy, shared access to its string bundle, with helpers for text,
 * mnemonics, icons and gigabyte capacity strings. Every accessor loads the bundle into the static
 * m_Resource on first use and then delegates to SamResource's overloads that take a bundle.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.util.WorkaroundImageIcon;

import java.net.URL;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource {
  private static String RESOURCE_FILE = "configuration/ConfigStrings";
  private static String IMAGE_DIR = "images/";
  private static ResourceBundle m_Resource;

  /* Suppress default constructor for noninstantiability */
  protected Resource() {
  }

  /* Convert a byte count to a presentable gigabyte string */
  public static String createCapacityString(float floatGigaBytes) {
    // The input is a byte count, and dividing by 1024^3 gives binary gigabytes; for example,
    // 1610612736 bytes becomes 1.5 and formats as "1.5" before the GIGA_BYTES suffix is appended.
    float aGigaByte = 1024.0f*1024.0f*1024.0f;   
    float gigaBytes = floatGigaBytes / aGigaByte;

    // Uses the default locale's format, so its separators apply; at most three fraction digits are
    // kept and at least one integer digit, so half a gigabyte shows as 0.5.
    NumberFormat nf = NumberFormat.getInstance(); 
    nf.setMaximumFractionDigits(3); 
    nf.setMinimumFractionDigits(0);
    nf.setMaximumIntegerDigits(10);
    nf.setMinimumIntegerDigits(1);

    StringBuffer result = new StringBuffer(nf.format(gigaBytes));
    String str = "GIGA_BYTES";
    if (m_Resource == null) {
      m_Resource = getResourceBundle(RESOURCE_FILE);
    }
    result.append(getString("GIGA_BYTES", m_Resource));
    return result.toString();
  }

  /* Returns the character */
  public static char getChar(String key) {
    if (m_Resource == null) {
      m_Resource = getResourceBundle(RESOURCE_FILE);
    }
    return getChar(key, m_Resource);
  }

  /* Returns the icon named by a key */
  public static Icon getIcon(Class cls, String key) {
    if (m_Resource == null) {
      m_Resource = getResourceBundle(RESOURCE_FILE);
    }
    String filename = getString(key, m_Resource);
    Icon icon = null;
    // An empty filename yields a null icon without any lookup, and a missing image is traced at
    // level 8 and also returns null.
    if (filename.length() > 0) {
      // IMAGE_DIR has no leading slash, so the path resolves relative to the package of cls.
      URL url = cls.getResource(IMAGE_DIR+filename);
      if (url == null) {
        Trace.println(8, "Call to getIcon() returned a null URL for" + 
            key);
      } else {
        icon = new WorkaroundImageIcon(url);
      }
    }
    return icon;
  }

  /* Returns a string corresponding to a specific key */
  public static String getString(String key) {
    if (m_Resource == null) {
      m_Resource = getResourceBundle(RESOURCE_FILE);
    }
    return getString(key, m_Resource);
  }
}
