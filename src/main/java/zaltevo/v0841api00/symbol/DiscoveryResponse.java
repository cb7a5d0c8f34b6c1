/*
 * Carries a flag, an opaque agent id and a list of controller records as one length-bounded XDR
 * structure. xdrDecode reads the fields in declaration order and stops early once the leading byte
 * count runs out. It then skips any bytes beyond the known fields. xdrEncode writes the same
 * order, sending the list as an int count followed by each element.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DiscoveryResponse implements XDRType, SYMbolAPIConstants
{
    private boolean responseFromAgent;
    private byte [] agentId;
    private AccessibleController [] controllers;

    public DiscoveryResponse()
    {
    }

    /**
     * The copy shares the agentId and controllers arrays with other, so a change to an element
     * through either object shows in both.
     */
    public DiscoveryResponse(DiscoveryResponse other)
    {
        responseFromAgent = other.responseFromAgent;
        agentId = other.agentId;
        controllers = other.controllers;
    }

    public byte [] getAgentId()
    {
        return agentId;
    }

    public AccessibleController [] getControllers()
    {
        return controllers;
    }

    public boolean getResponseFromAgent()
    {
        return responseFromAgent;
    }

    public void setAgentId(byte [] newAgentId)
    {
        agentId = newAgentId;
    }

    public void setControllers(AccessibleController [] newControllers)
    {
        controllers = newControllers;
    }

    public void setResponseFromAgent(boolean newResponseFromAgent)
    {
        responseFromAgent = newResponseFromAgent;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            responseFromAgent = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            agentId = xdr.getVariableOpaque();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // A fresh array of exactly the decoded count replaces any earlier one. A count of 0
            // yields an empty array, not null.
            int sizeControllers = xdr.getInt();
            controllers = new AccessibleController[sizeControllers];
            for (int IDX = 0; IDX < sizeControllers; IDX++)
            {
                // Each slot gets its own new AccessibleController before decoding, because
                // xdrDecode fills an existing instance.
                controllers[IDX] = new AccessibleController();
                controllers[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putBoolean(responseFromAgent);
        xdr.putVariableOpaque(agentId);
        // A null controllers array is written as a count of 0, so it decodes back as an empty
        // array rather than null.
        int sizeControllers = ((controllers == null) ? 0 : controllers.length);
        xdr.putInt(sizeControllers);
        for (int IDX = 0; IDX < sizeControllers; IDX++)
        {
            controllers[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
