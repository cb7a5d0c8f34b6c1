/*
 * Wraps a Controller as a ManagementObjectVersion keyed by a reference built from its controller
 * ref token. swizzleReferences builds and resolves a LocationInfo from the physical location once,
 * and getControllerSlotName reads its slot to name the controller by letter, so swizzling must
 * come first.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Controller;

/**
 * Class which keeps track of a controller within the context of the RPC client
 * @exclude
 */
public class ControllerInfo extends Controller implements ManagementObjectVersion
{
  public static final String CONTROLLER_A = "A";
  public static final String CONTROLLER_B = "B";

  /* Slot numbers of controllers A and B. */
  public static final int SLOT_A = 1;
  public static final int SLOT_B = 2;

  private ManagementObjectReference m_Ref;

  private LocationInfo m_LocationInfo = null;

  public ControllerInfo(Controller controller)
  {
    super(controller);
    m_Ref = new ManagementObjectReference(controller.getControllerRef().getRefToken());
  }

  /**
   * Requires swizzleReferences to have run, since m_LocationInfo stays null until then and is read
   * without a check.
   */
  public String getControllerSlotName()
  {
    int iChAt = 65;
    int nSlotNum = 1;
    nSlotNum = m_LocationInfo.getSlot();
    if (nSlotNum < SLOT_A)
    {
        return(""); 
    }
    // Adds slot-1 to 65, the character code of 'A': slot 1 gives "A" and slot 2 gives "B",
    // matching CONTROLLER_A and CONTROLLER_B.
    Character slotName = new Character((char)(iChAt + (nSlotNum-1)));
    return(slotName.toString());
  }

  public LocationInfo getLocationInfo()
  {
    return m_LocationInfo;
  }

  public ManagementObjectReference getReference()
  {
    return(m_Ref);
  }

  public boolean isRoot()
  {
    return false;
  }

  public void swizzleReferences(ObjectGraph graph)
  {
    if (m_LocationInfo == null)
    {
      m_LocationInfo = new LocationInfo(getPhysicalLocation());
      m_LocationInfo.swizzleReferences(graph);
    }
  }
  public String toString()
  {
    StringBuffer strbuf = null;
    
    strbuf = new StringBuffer("ControllerInfo | ");
    strbuf.append(m_Ref);
    strbuf.append(" | ");
    // Uses the raw physical location from the superclass rather than m_LocationInfo, so this works
    // before swizzling.
    return(strbuf.append(super.getPhysicalLocation()).toString()); 
  }
}
