package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;

/**
 * The management station itself: the root of the domain, holding the alert
 * settings that apply to all devices.
 */
public class DMVHostNode extends DomainNode {

    private static final long serialVersionUID = 8161979498187431806L;

    public DMVHostNode(NodeProvider np) {
        super(np);
    }

    public String getName() {
        return SalsaResource.getString("ALL_DEVICES");
    }

    public int getNodeType() {
        return 0;
    }

    /**
     * The key of the alert settings for all devices among those of a device.
     */
    public String getWorldWideName() {
        return getName();
    }
}
