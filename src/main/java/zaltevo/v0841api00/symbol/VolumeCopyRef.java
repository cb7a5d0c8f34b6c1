/*
 * Volume copy reference type that adds only constructors to HighLevelVolRef, so its state and XDR
 * methods all come from that class.
 */
package zaltevo.v0841api00.symbol;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  VolumeCopyRef.java
//
//  Description:  Representation of Symbol structure
//                VolumeCopyRef.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeCopyRef extends HighLevelVolRef
{
  public VolumeCopyRef()
  {
  }

  public VolumeCopyRef(VolumeCopyRef obj)
  {
    super(obj);
  }

}
