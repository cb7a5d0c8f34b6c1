package zaltevo.dmv.internal;

import zaltevo.v0841api00.symbol.ControllerRef;

import java.io.Serializable;
import java.util.Arrays;

public class ControllerInfo implements Serializable{

  private int m_TrayId = -1;
  private int m_Slot = -1;
  private transient ControllerRef m_MyRef = null;
  // store the actual byte token to make this flatten friendly.
  private byte[] m_ControllerRefByte = null;
  private transient boolean m_Reachable = false; // is this controller reachable by the server?
  private int m_Version = 1; // version 1

  private static final long serialVersionUID = -708441444950017614L;


  /**
   * constructor
   * @param TrayId understood of TrayId
   * @param SlotId understood of SlotId
   * @param cref controllerRef object
   * @param reachable whether the controller is reachable by that SYMbol service
   */
  public
  ControllerInfo(int TrayId, int SlotId, ControllerRef cref, boolean reachable){
    m_TrayId = TrayId;
    m_Slot = SlotId;
    m_MyRef = cref;
    m_Reachable = reachable;
    m_ControllerRefByte = cref.getRefToken();
  }

  /**
   * Compares the specified ControllerRef with this object by their ref tokens.
   * @param obj ControllerRef to compare
   * @return true if they represents the same controller, false otherwise
   */
  public boolean
  equals(ControllerRef obj) {
    boolean retVal = false;
    if (obj != null) {
      if(m_MyRef == null) { // after deserization
        m_MyRef = new ControllerRef();
        m_MyRef.setRefToken(m_ControllerRefByte);
      }
      retVal = InternalUtilities.areByteArraysEqual(m_MyRef.getRefToken(), obj.getRefToken());
    }
    return retVal;
  }

  /**
   * Compares the specified object with this object.
   * Two ControllerInfo are equals if they represent same ControllerRef token.
   * @param obj object to compare
   * @return true if obj is an instance of ControllerInfo and representing
   * same controller as this ControllerInfo
   */
  public boolean equals(Object obj) {
    boolean retVal = false;
    if ( obj != null && obj instanceof ControllerInfo) {
      if(m_MyRef == null) { // after deserization
        m_MyRef = new ControllerRef();
        m_MyRef.setRefToken(m_ControllerRefByte);
      }
      retVal = InternalUtilities.areByteArraysEqual(m_MyRef.getRefToken(), ((ControllerInfo)obj).getControllerRef().getRefToken());
    }
    return retVal;
  }

  /**
   * Returns a hash code based on the ControllerRef token, consistent with equals.
   * @return hash code of this ControllerInfo
   */
  public int hashCode() {
    return Arrays.hashCode(getControllerRef().getRefToken());
  }

  /**
   * returns the controller's ControllerRef
   * @return the controller's ControllerRef
   */
 public ControllerRef
 getControllerRef(){
   if(m_MyRef == null) { // after deserization
     m_MyRef = new ControllerRef();
     m_MyRef.setRefToken(m_ControllerRefByte);
   }
   return m_MyRef;
 }

  /**
   * returns the controller's slot id
   * @return the controller's slot id
   */
  public int
  getSlot(){
    return m_Slot;
  }

  /**
   * returns the controller's tray id
   * @return the controller's tray id
   */
  public int
  getTrayId(){
    return m_TrayId;
  }

  /**
   * returns whether the controller is reachable
   * @return whether the controller is reachable
   */
  public boolean
  isReachable(){
    return m_Reachable;
  }

  /**
   * returns a description of this controller's ref, tray, slot and reachability
   * @return description of this controller
   */
  public String
  toString(){
    StringBuffer retVal = new StringBuffer("My controller Ref: ");
    if(m_MyRef == null) { // after deserization
      m_MyRef = new ControllerRef();
      m_MyRef.setRefToken(m_ControllerRefByte);
    }
    retVal.append(new StringBuffer("\t ").append( BytesToHexString.getHexString(m_MyRef.getRefToken())).toString());
    retVal.append("\n\t My tray ID: "); retVal.append(m_TrayId);
    retVal.append("\n\t My slot ID: "); retVal.append(m_Slot);
    retVal.append("\n\t Am I reachable: "); retVal.append(m_Reachable);
    return retVal.toString();
  }
}
