/*
 * Holds what is known about one discovered controller: its controller reference, its storage array
 * identifier and the IP addresses bound to it. All three are fixed at construction and returned
 * unchanged by getters. isManageable decides manageability only from whether any address is
 * present. The class implements Serializable, so these three fields make up its serialized state.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The DiscoveredController class represents a hardware controller pack.  
 * See getIPAddresses() for the list of IP addresses used by a controller.
 */
public class DiscoveredController implements Serializable {

    /**
     * ControllerRef holds the controller Ref Handle value and ref type.
     */
    private ControllerRef m_ControllerRef;
    /**
     * Storage array identifier given to the constructor and returned as is by getSaId.
     */
    private SAIdentifier m_SaId;

    /**
     * Stores all the IP addresses for a management controller.
     */
    private InetAddress[] m_InetAddress;

    /**
     * The DiscoveredController constructor takes three parameters.
     *
     * @param controllerRef is a unique reference assigned to a controller
     *                         pack.
     * @param saId          is the storage array identifier.
     * @param inetAddress   is an array of InetAddress objects representing 
     *                         all the IP addresses bound to a controller.  
     */
    public DiscoveredController(ControllerRef controllerRef, SAIdentifier saId, InetAddress[] inetAddress) {
        m_ControllerRef = controllerRef;
        m_SaId = saId;

        // The array is kept by reference, so later changes the caller makes to its elements show
        // through getIPAddresses and isManageable.
        m_InetAddress = inetAddress;
    } 

    /**
     * This method will return the reference to this controller.
     *
     * @return controllerRef   is the reference to this controller.
     */
    public ControllerRef getControllerRef() {
        return m_ControllerRef;
    }

    /**
     * This method will return an array of IP addresses bound to a controller.
     *
     * @return inetAddress  all IP addresses stored in an array of
     *                         InetAddress objects.
     */
    public InetAddress[] getIPAddresses() {
        return m_InetAddress;
    }

    public SAIdentifier getSaId() {
        return m_SaId;
    }

    /**
     * This method will check to see if the controller is manageable.
     *
     * @return boolean   true if at least one IP address is known,
     *                    false otherwise.
     */
    public boolean isManageable() {
        // Expects a non-null array; an empty one means no address is known and yields false.
        return (m_InetAddress.length > 0);
    } 

} // class DiscoveredController
