/*
 * Collects protocol-wide numbers and names; the XDR classes implement this interface so they can
 * use them unqualified, as SFPType does with NUMBER_OUI_BYTES.
 */
package zaltevo.v0841api00.symbol;

public interface SYMbolAPIConstants {
  public static final int PORT = 2463;
  public static final int AUTH_SYMBOL = 0xAABBCC01;
  public static final int UAL_MAX_CHARS = 30;
  /**
   * Byte limits are derived as twice the character limits, so labels and passwords each allow 2 *
   * 30 = 60 bytes.
   */
  public static final int UAL_MAX_BYTES = 2 * UAL_MAX_CHARS;
  public static final int PASSWD_MAX_CHARS = 30;
  public static final int PASSWD_MAX_BYTES = 2 * PASSWD_MAX_CHARS;
  public static final int MAX_SA_TRAYS = 64;
  public static final int MAX_FIBRE_INTERFACES = 2;
  /**
   * The chunk limit works out to 32 * 1024 = 32768 bytes.
   */
  public static final int MAX_FW_CHUNK = 32 * 1024;
  public static final int MEL_MAX_XFER_COUNT = 64;
  public static final int REF_BYTES = 20;
  public static final int CONTROLLER_REF_BYTES = 12;
  public static final int VERSION_BYTES = 4;
  public static final int HOST_PORT_NAME_BYTES = 8;
  public static final int VERSION_CONTROLLER_STRUCT = 56;
  public static final int VERSION_TRAY_POSITION_STRUCT = 2;
  public static final int VERSION_COMPONENT_STRUCT = 60;
  public static final int MAX_FW_PREFIX_LENGTH = 15;
  /**
   * SFPType encodes and decodes its OUI as exactly this many bytes.
   */
  public static final int NUMBER_OUI_BYTES = 3;
  public static final String MANAGEMENT_CLASS = "zaltevo.v0841api00.Manager";
  public static final int FW_VERSION_WILDCARD = 0xFF;
  public static final int DIAG_PATTERN_SIZE = 64;
  public static final int DIAG_ALL_CHANNELS = -1;
  public static final int MAX_TEST_ID = 3;
  public static final int MAX_CHANNELS = 6;
  public static final int MAX_TEST_RESULTS = 18;
  /**
   * The parity-check status codes are all negative, running from -1 to -5.
   */
  public static final int PARITY_CHK_SUCCESSFUL = -1;
  public static final int PARITY_CHK_MISMATCH = -2;
  public static final int PARITY_CHK_IOERROR = -3;
  public static final int PARITY_CHK_NOTRUNNING = -4;
  public static final int PARITY_CHK_INTERRUPTED = -5;
}
