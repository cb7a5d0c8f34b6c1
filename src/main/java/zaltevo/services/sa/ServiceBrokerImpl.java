/*
 * Records, per service name, which coupler offers which service object, plus a list of known
 * couplers. Lookups by device ID walk that list, in the order the couplers were added. All table
 * changes run under the broker's monitor.
 */
package zaltevo.services.sa;

import zaltevo.shared.DeviceCoupler;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The service broker of the device manager: each connected coupler defines its
 * services, and the management code of other devices finds them by service
 * name and device.
 */
public class ServiceBrokerImpl implements ServiceBrokerV2 {

    // service name -> (coupler -> service)
    private Hashtable m_Services = new Hashtable();
    /**
     * Couplers are added without duplicates, either by connectCouplerServices or by defineService.
     */
    private Vector m_Couplers = new Vector();

    /**
     * Connects a coupler: a coupler supporting the broker defines its services.
     */
    public void connectCouplerServices(DeviceCoupler device) {
        // A coupler that does not implement ServiceBrokerSupport is ignored entirely.
        if (device instanceof ServiceBrokerSupport) {
            synchronized (this) {
                if (!m_Couplers.contains(device)) {
                    m_Couplers.addElement(device);
                }
            }
            ((ServiceBrokerSupport) device).initializeServices(this);
        }
    }

    /**
     * Removes a coupler and its services.
     */
    public synchronized void disconnectCouplerServices(DeviceCoupler device) {
        m_Couplers.removeElement(device);
        // Emptied per-service tables stay in place, so devicesSupportingService then returns an
        // empty array rather than failing.
        for (Enumeration e = m_Services.elements(); e.hasMoreElements();) {
            ((Hashtable) e.nextElement()).remove(device);
        }
    }

    public synchronized void defineService(String serviceName, DeviceCoupler device, Object service) {
        Hashtable byDevice = (Hashtable) m_Services.get(serviceName);
        if (byDevice == null) {
            byDevice = new Hashtable();
            m_Services.put(serviceName, byDevice);
        }
        // Defining a service also records the coupler, so getDeviceWithWWN finds it even if it was
        // never connected.
        if (!m_Couplers.contains(device)) {
            m_Couplers.addElement(device);
        }
        // A second definition for the same name and coupler replaces the first.
        byDevice.put(device, service);
    }

    public synchronized Object getServiceForDevice(String serviceName, DeviceCoupler device) {
        Hashtable byDevice = (Hashtable) m_Services.get(serviceName);
        // Hashtable.get(null) would throw NullPointerException, so a null device yields null
        // instead.
        if (byDevice == null || device == null) {
            return null;
        }
        return byDevice.get(device);
    }

    public synchronized DeviceCoupler[] devicesSupportingService(String serviceName) {
        Hashtable byDevice = (Hashtable) m_Services.get(serviceName);
        if (byDevice == null) {
            return new DeviceCoupler[0];
        }
        // The array is filled under the lock, so its size matches the keys. Its order follows
        // Hashtable enumeration, not definition order.
        DeviceCoupler[] ret = new DeviceCoupler[byDevice.size()];
        int i = 0;
        for (Enumeration e = byDevice.keys(); e.hasMoreElements();) {
            ret[i++] = (DeviceCoupler) e.nextElement();
        }
        return ret;
    }

    public byte[] getDeviceIdentifier(DeviceCoupler device) {
        if (device instanceof ServiceBrokerSupport) {
            return ((ServiceBrokerSupport) device).getDeviceID();
        }
        return null;
    }

    public synchronized DeviceCoupler getDeviceWithWWN(byte[] wwn) {
        for (int i = 0; i < m_Couplers.size(); i++) {
            DeviceCoupler device = (DeviceCoupler) m_Couplers.elementAt(i);
            // Arrays.equals compares contents, and the first matching coupler in list order wins.
            // A null wwn matches a coupler whose ID is also null.
            if (Arrays.equals(wwn, getDeviceIdentifier(device))) {
                return device;
            }
        }
        return null;
    }

    public String getDeviceName(DeviceCoupler device) {
        if (device instanceof ServiceBrokerSupport) {
            return ((ServiceBrokerSupport) device).getDeviceName();
        }
        return null;
    }
}
