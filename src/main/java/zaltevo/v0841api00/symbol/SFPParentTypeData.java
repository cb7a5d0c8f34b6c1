/*
 * Encodes a tagged choice among three parent references: the SFPParentType tag goes first, then
 * only the branch it names, either the ESM or minihub ComponentRef or the ControllerSFP, all
 * inside one length-prefixed body. xdrDecode mirrors this by reading the tag and decoding only
 * that branch, into the object that already holds it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFPParentTypeData implements XDRType, SYMbolAPIConstants
{
    private SFPParentType sfpParentType;
    private ComponentRef parentEsm;
    private ComponentRef parentMinihub;
    private ControllerSFP controllerSFP;

    /**
     * All three branches are created up front so whichever one the tag names can be decoded into
     * or encoded without a null check.
     */
    public SFPParentTypeData()
    {
        sfpParentType = new SFPParentType();
        parentEsm = new ComponentRef();
        parentMinihub = new ComponentRef();
        controllerSFP = new ControllerSFP();
    }

    /**
     * Shares the tag object with the source, so setValue on it changes which branch both holders
     * encode.
     */
    public SFPParentTypeData(SFPParentTypeData other)
    {
        sfpParentType = other.sfpParentType;
        parentEsm = other.parentEsm;
        parentMinihub = other.parentMinihub;
        controllerSFP = other.controllerSFP;
    }

    public ControllerSFP getControllerSFP()
    {
        return controllerSFP;
    }

    public ComponentRef getParentEsm()
    {
        return parentEsm;
    }

    public ComponentRef getParentMinihub()
    {
        return parentMinihub;
    }

    public SFPParentType getSfpParentType()
    {
        return sfpParentType;
    }

    public void setControllerSFP(ControllerSFP newControllerSFP)
    {
        controllerSFP = newControllerSFP;
    }

    public void setParentEsm(ComponentRef newParentEsm)
    {
        parentEsm = newParentEsm;
    }

    public void setParentMinihub(ComponentRef newParentMinihub)
    {
        parentMinihub = newParentMinihub;
    }

    public void setSfpParentType(SFPParentType newSfpParentType)
    {
        sfpParentType = newSfpParentType;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // Here the branch is chosen by the tag rather than by fence checks; branches the tag does
        // not name keep whatever they held before.
        sfpParentType.xdrDecode(xdr);
        switch(sfpParentType.getValue())
        {
            case SFPParentType.SFP_PARENT_TYPE_ESM: // parentEsm
                parentEsm.xdrDecode(xdr);
                break;
            case SFPParentType.SFP_PARENT_TYPE_MINIHUB: // parentMinihub
                parentMinihub.xdrDecode(xdr);
                break;
            case SFPParentType.SFP_PARENT_TYPE_CONTROLLER: // controllerSFP
                controllerSFP.xdrDecode(xdr);
                break;
            // An unknown tag, such as the default 0, decodes no branch; skip then passes over the
            // bytes up to the fence, so the next item is read from the right place.
            default:
                break;
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        sfpParentType.xdrEncode(xdr);
        switch(sfpParentType.getValue())
        {
            case SFPParentType.SFP_PARENT_TYPE_ESM: // parentEsm
                parentEsm.xdrEncode(xdr);
                break;
            case SFPParentType.SFP_PARENT_TYPE_MINIHUB: // parentMinihub
                parentMinihub.xdrEncode(xdr);
                break;
            case SFPParentType.SFP_PARENT_TYPE_CONTROLLER: // controllerSFP
                controllerSFP.xdrEncode(xdr);
                break;
            // With an unknown tag only the tag word goes into the body.
            default:
                break;
        }
        xdr.setLength(xdrSavePos);
    }

}
