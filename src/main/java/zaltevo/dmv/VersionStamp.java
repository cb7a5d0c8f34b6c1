/*
 * Keeps a fixed build time and version string and returns each through a static getter; no code
 * here changes either value.
 */
package zaltevo.dmv;

public class VersionStamp {
  private static String m_BuildTime = "Mon Nov 17 08:21:21 CST 2003";
  private static String m_Version = "08.41.G5.01";

  public static String
  getBuildTime(){
    return m_BuildTime;
  }

  public static String
  getVersion(){
    return m_Version;
  }
}
