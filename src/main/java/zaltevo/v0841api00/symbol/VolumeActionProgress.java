/*
 * Holds two ints that report the progress of a volume operation and converts them to and from a
 * length-prefixed XDR form. Decoding reads up to the encoded length and then skips the rest.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeActionProgress 
  implements XDRType, SYMbolAPIConstants {

  private int percentComplete;
  private int timeToCompletion;

  public VolumeActionProgress() {
  }

  public VolumeActionProgress(VolumeActionProgress source) {
    percentComplete = source.percentComplete;
    timeToCompletion = source.timeToCompletion;
  }

  public int getPercentComplete() {
    return percentComplete;
  }

  public int getTimeToCompletion() {
    return timeToCompletion;
  }

  public void setPercentComplete(int percentComplete) {
    this.percentComplete = percentComplete;
  }

  public void setTimeToCompletion(int timeToCompletion) {
    this.timeToCompletion = timeToCompletion;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    // fields are read only while inside the encoded length; the rest is skipped
    int maxpos = in.getInt()+in.getPosition();

    // With XDR's four-byte ints, an encoded length of 4 reads only percentComplete, leaves
    // timeToCompletion as it was and skips 0. A length of 12 reads both, and the final skip passes
    // over the extra 4 bytes.
    if( in.getPosition()<maxpos )
      percentComplete = in.getInt();
  
    if( in.getPosition()<maxpos )
      timeToCompletion = in.getInt();
  
    in.skip(maxpos-in.getPosition());
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    int pos = out.prepareLength();

    // The write order must match the read order in xdrDecode, since fields are matched by
    // position, not by name.
    out.putInt(percentComplete);
    out.putInt(timeToCompletion);

    out.setLength(pos);
  }

}
