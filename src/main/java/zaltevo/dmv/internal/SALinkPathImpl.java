package zaltevo.dmv.internal;

import zaltevo.shared.SALinkPath;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.ControllerDescriptor;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Remembers the connection information for a storage array.
 * A client will get an SAIdentifier as a key. IP address and host name are also
 * included in this object.
 * @note An SA may have multiple SALinkPath objects.
 *
 */
public class SALinkPathImpl implements Serializable, SALinkPath {


  private InetAddress m_IPAddress = null;
  private String m_HostName = null;
  private transient ControllerDescriptor m_ControllerDescriptor = null; // rebuilt from the byte arrays after deserialization
  private byte[] m_SAIdbytes = null; // serialized form of m_ControllerDescriptor's SA id
  private byte[] m_ControllerRefbytes = null; // serialized form of m_ControllerDescriptor's controller ref
  private boolean m_IsServerLink = false;
  private transient int m_LinkStatus = 0;

  private int m_Version = 1;
  private static final long serialVersionUID = 9042281751854436361L;

  // this is so this particular thread of the SYMbol host doesn't create
  // many of these threads trying to retrieve a host name.
  private transient boolean m_IsRetrievingHostName = false;
  private transient long m_LastConnectAttempt;
  private transient int m_NumberUnsuccessfulConnects;
/**
 * Constructor.  Connection information about an SA.
 * @param ipAddress IPAddress @param host host name retrieved from the ipAddress; but, may be IP address in string format @param controllerDescriptor SYMbol API information using V1
 */
public SALinkPathImpl(InetAddress ipAddress, String host, ControllerDescriptor controllerDescriptor,
                     int linkStatus, boolean isServerLink){
  m_IPAddress = ipAddress;
  setHostName(host);

  // note, all other information here comes from 'controllerDescriptor'
  m_ControllerDescriptor = controllerDescriptor;
  m_SAIdbytes = m_ControllerDescriptor.getSaId().getWorldWideName();
  m_ControllerRefbytes = m_ControllerDescriptor.getControllerRef().getRefToken();
  m_LinkStatus = linkStatus;
  m_IsServerLink = isServerLink;
}

  /** Compares two SALinkPath for equalities.
   * IP address, World Wide Name and ControllerRef must match in order to return true
   * @param obj object to be compared with this object
   * @return true if equals
   */
  public boolean
  equals(Object obj){
    boolean retVal = false;
    if(obj == null)
      return retVal;

    if(m_ControllerDescriptor == null)
      getCtlDes();
    if(obj instanceof SALinkPath){
      Trace.println(19,new StringBuffer("SALinkPathImpl.equals()\nTarge:\n").append(obj).append("\nSelf:\n").append(this.toString()).toString());
      retVal = ((SALinkPath)obj).getIPAddress().equals(m_IPAddress) &&
                InternalUtilities.areByteArraysEqual(m_ControllerDescriptor.getControllerRef().getRefToken(), ((SALinkPath)obj).getControllerRef()) &&
                InternalUtilities.areByteArraysEqual(m_ControllerDescriptor.getSaId().getWorldWideName(), ((SALinkPath)obj).getSAId());
    }
    return retVal;
  }
/**
 * @return the raw content of this controller ref
 */
   public byte[]
   getControllerRef(){
     return  m_ControllerRefbytes;
   }
/**
 * @return controllerRef object
 */
   public ControllerRef
   getControllerRefObj(){
     if(m_ControllerDescriptor == null)
       getCtlDes();
     return m_ControllerDescriptor.getControllerRef();
   }

   // Rebuilds the controller descriptor from the stored byte arrays when it is missing.
   ControllerDescriptor
   getCtlDes(){
     if(m_ControllerDescriptor == null){
       m_ControllerDescriptor = new ControllerDescriptor();
       ControllerRef cref = new ControllerRef();
       cref.setRefToken(m_ControllerRefbytes);
       SAIdentifier id = new SAIdentifier();
       id.setWorldWideName(m_SAIdbytes);
       m_ControllerDescriptor.setSaId(id);
       m_ControllerDescriptor.setControllerRef(cref);
     }
     return m_ControllerDescriptor;
   }

/**
 * DNS host name of the target.  If the host is not set yet, a lookup is started in the background
 * and an empty string is returned.
 * @return DNS host name of the target
 */
   public String
   getHostName(){
     if (m_HostName != null)return m_HostName;
     if(!m_IsRetrievingHostName){
       m_IsRetrievingHostName = true;
       (new Thread(new UpdateSALinkPathImplHostNameRunnable(this))).start();
     }
      // return empty string
     return "";
   }

/**
 * IP address informatin is saved in an InetAddress object.
 * @return IP address information is saved in an InetAddress object.
 */
   public InetAddress
   getIPAddress(){
    return m_IPAddress;
   }
   public long
   getLastConnectAttempt(){
     return m_LastConnectAttempt;
   }
/**
 *  @return integer number that represents the link status.  One of the following:
 *   <LI>LINKPATH_UP</LI>
 *   <LI>LINKPATH_DONWN</LI>
 *   <LI>LINKPATH_MISSED</LI>
 */
   public int
   getLinkPathStatus(){
    return m_LinkStatus;
   }

/**
 * World Wide Name is presented as a byte array.  This allows comparison and saving without having to interpret the
 * SAIdentifier, symbol.SAIdentifier.getWorldWideName.
 * @return World Wide Name of this object
 */
   public byte[]
   getSAId(){
     return m_SAIdbytes;
   }

/**
 * @return SAIdentifier object
 */
   public SAIdentifier
   getSAIdObj(){
     if(m_ControllerDescriptor == null)
     getCtlDes();
       return m_ControllerDescriptor.getSaId();
   }
   public int
   getUnsuccessfulConnectAttempts(){
     return m_NumberUnsuccessfulConnects;
   }
/**
 * @return true if an SYMbol service is serving this storage array
 */
   public boolean
   isServerLink(){
     return m_IsServerLink;
   }
   /**
   * DNS host name of the target
   * @param host host name
   */
   public void
   setHostName(String host){
    m_HostName = host;
  }

/**
 * @param ip InetAddress containing another IP address for this storage array.
 */
  public void
  setIPAddress(InetAddress ip){
    if (ip == null) {// sanity check
      InternalError ex = new InternalError("SALinkPath.setIPAddress(newIP) -- null InetAddress object");
      Trace.printStackTrace(79, ex);
      throw ex;
    }
    m_IPAddress = ip;
  }

  public void
  setLastConnectAttempt(){
    m_LastConnectAttempt = System.currentTimeMillis();
  }

  /** Sets the link path status.
   * @param status One of the following:
   *  <LI>LINKPATH_UP</LI>
   *  <LI>LINKPATH_DONWN</LI>
   *  <LI>LINKPATH_MISSED</LI>
   */
  public void
  setLinkPathStatus(int status){
    if(status != 0 && status != 1 && status != 3)
    {// sanity check
      InternalError ex = new InternalError("SALinkPath.setLinkPathStatus(status) -- undefined status");
      Trace.printStackTrace(79, ex);
      throw ex;
    }
    m_LinkStatus = status;
  }
  public void
  setUnsuccesfulConnectAttempts(int numberOfUnsuccessfulConnects){
    m_NumberUnsuccessfulConnects = numberOfUnsuccessfulConnects;
  }

  /** Converts to a string. This could be used to display on a console.
   */
  public String toString(){
    StringBuffer retVal = new StringBuffer(this.getClass().getName());
    retVal.append(m_IPAddress.getHostAddress());
    retVal.append("   ");
    if(m_ControllerDescriptor == null)
      getCtlDes();
    switch (m_LinkStatus)
    {
      case 0:
        retVal.append(" LINKPATH_UP ");
        break;
      case 1:
        retVal.append(" LINKPATH_DOWN ");
        break;
      case 3:
        retVal.append(" LINKPATH_MISSED ");
        break;
      default:
        retVal.append(" DONT KNOW ");
    }
    retVal.append("\nSA world wide name: ");
    retVal.append(BytesToHexString.getHexString(m_ControllerDescriptor.getSaId().getWorldWideName()));
    retVal.append("\nController Ref: ");
    retVal.append(BytesToHexString.getHexString(m_ControllerDescriptor.getControllerRef().getRefToken()));
    return retVal.toString();
  }

  private class
  UpdateSALinkPathImplHostNameRunnable
        implements Runnable
  {
    private SALinkPathImpl m_SALinkPathImpl;
    public
    UpdateSALinkPathImplHostNameRunnable(SALinkPathImpl salinkPathimpl){
      m_SALinkPathImpl = salinkPathimpl;
    }
    public void
    run(){
      InetAddress ipaddress = m_SALinkPathImpl.getIPAddress();
      m_SALinkPathImpl.setHostName(ipaddress.getHostName());
      m_SALinkPathImpl.m_IsRetrievingHostName = false;
    }
  }
}
