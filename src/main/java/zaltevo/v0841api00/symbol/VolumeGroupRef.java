/*
 * Volume group reference type that adds only constructors to SYMbolRef, so it inherits its state
 * and XDR methods from that class.
 */
package zaltevo.v0841api00.symbol;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeGroupRef.java
//
//  Description:  Representation of Symbol structure
//                VolumeGroupRef.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeGroupRef extends SYMbolRef
{
  public VolumeGroupRef()
  {
  }

  public VolumeGroupRef(VolumeGroupRef obj)
  {
    super(obj);
  }
}
