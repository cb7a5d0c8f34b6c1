/*
 * Shows one controller slot as a fixed-size panel with a small association marker label and a
 * selectable icon button, and keeps both in step with a ControllerInfo. The constructor lays out
 * the two children by hand and calls updateObject, which folds the controller's active, quiesced
 * and status values into a bit mask and picks an icon and tooltip from it. The showAssociations
 * overloads set or clear the marker, whose icon is the only record that isAssociated reads.
 * toggleSelection and clearSelections switch the button background between two look-and-feel
 * colors and keep the selected flag matching it.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Color;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

class PhysicalController extends PhysicalObject
{
    // State bits; a controller's state is the OR of these bits
    protected final static byte OPTIMAL = (byte) 0x1;
    protected final static byte QUIESCED = (byte) 0x8;
    protected final static byte PAR_ERR = (byte) 0x4;
    protected final static byte ACTIVE = (byte) 0x2;
    /**
     * The named states below are OR-combinations of the four bits, and updateObject's switch
     * matches the combined mask against them; for example, active, quiesced and healthy gives
     * 0x2|0x8|0x1 = 0xB, which is QUIESCED_OPTIMAL_ACTIVE.
     */
    protected final static byte PAR_ERR_PASSIVE = PAR_ERR;
    protected final static byte PAR_ERR_ACTIVE = (byte) (ACTIVE | PAR_ERR);
    protected final static byte FAILED_PASSIVE = (byte) 0x0;
    protected final static byte OPTIMAL_PASSIVE = OPTIMAL;
    protected final static byte FAILED_ACTIVE = ACTIVE;
    protected final static byte OPTIMAL_ACTIVE = (byte) (ACTIVE | OPTIMAL);
    protected final static byte QUIESCED_OPTIMAL_ACTIVE = (byte) (ACTIVE | QUIESCED | OPTIMAL);
    protected final static byte QUIESCED_OPTIMAL_PASSIVE = (byte) (QUIESCED | OPTIMAL);

    /**
     * Prefix joined to a state suffix to form the icon resource key, such as ICON_CONTROLLER_ plus
     * OPTIMAL_PASSIVE.
     */
    protected String m_ControllerType = "ICON_CONTROLLER_";
    ControllerInfo m_ControllerInfo;
    JButton m_ControllerIconButton = new JButton();
    JLabel m_ControllerAssocIconLabel = new WorkaroundJLabel();
    boolean m_ControllerSelected = false;
    /**
     * Both colors are read once, when the class loads, from the look-and-feel keys textHighlight
     * and window.
     */
    final static Color m_SelectedColor = UIManager.getColor("textHighlight");
    final static Color m_UnselectedColor = UIManager.getColor("window");

    /**
     * Leaves the info null and adds no children, so nothing is laid out or shown.
     */
    protected PhysicalController()
    {
    }

    PhysicalController(ControllerInfo info)
    {
        m_ControllerInfo = info;

        setLayout(null);
        setOpaque(false);
        setSize(228, 27);

        // The marker takes x 0 to 10 and the button x 12 to 212, with the 10x10 marker vertically
        // centered on the 24-pixel button.
        m_ControllerAssocIconLabel.setBounds(0,7,10,10);
        m_ControllerIconButton.setBounds(12,0,200,24);

        m_ControllerAssocIconLabel.setVerticalAlignment(SwingConstants.CENTER);
        m_ControllerAssocIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
        m_ControllerAssocIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        m_ControllerAssocIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        add(m_ControllerAssocIconLabel);

        m_ControllerIconButton.setOpaque(true);
        m_ControllerIconButton.setBackground(m_UnselectedColor);
        m_ControllerIconButton.setForeground(m_UnselectedColor);
        m_ControllerIconButton.setVerticalAlignment(SwingConstants.CENTER);
        m_ControllerIconButton.setVerticalTextPosition(SwingConstants.CENTER);
        m_ControllerIconButton.setHorizontalAlignment(SwingConstants.CENTER);
        m_ControllerIconButton.setHorizontalTextPosition(SwingConstants.CENTER);
        m_ControllerIconButton.setBorder(new FocusHighlightBorder(UIManager.getColor("window")));
        add(m_ControllerIconButton);

        setPreferredSize(getSize());

        // Sets the initial icon and tooltip; the button already exists because it is created in
        // its field initializer.
        updateObject(m_ControllerInfo);
    }

    public void clearAssociations()
    {
        m_ControllerAssocIconLabel.setIcon(null);

        repaint();
    }

    public void clearSelections()
    {
        m_ControllerIconButton.setBackground(m_UnselectedColor);
        m_ControllerSelected = false;

        repaint();
    }

    public ControllerInfo getControllerInfo()
    {
        return m_ControllerInfo;
    }

    public boolean isAssociated()
    {
        // A panel counts as associated exactly when the marker label holds an icon.
        return (m_ControllerAssocIconLabel.getIcon() == null) ? false : true;
    }

    public boolean isFocusTraversable()
    {
        return false;
    }

    public boolean isSelected()
    {
        return m_ControllerSelected;
    }

    /**
     * Clears the marker only when a controller is attached; with null info the marker is left as
     * it is.
     */
    public void showAssociations ()
    {
        if (m_ControllerInfo != null)
            clearAssociations();
    }

    public void showAssociations (FreeExtentInfo info)
    {
        if (m_ControllerInfo != null)
            clearAssociations();
    }

    public void showAssociations (VolumeInfo[] info)
    {
        // A null array clears the marker, while an empty array skips the loop and leaves any
        // existing marker in place.
        if (info == null)
        {
            clearAssociations();
            return;
        }

        if (m_ControllerInfo == null)
            return;

        // Each non-matching volume before the first match clears the marker, and a match sets it
        // and stops; the net result is a marker only if some volume's current manager has this
        // controller's reference, and cleared if none does.
        for (int i = 0; i < info.length; i++)
        {
            if (info[i].getCurrentManagerInfo().getReference().equals(m_ControllerInfo.getReference()) )
            {
                if (m_ControllerAssocIconLabel.getIcon() == null)
                {
                    m_ControllerAssocIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOCIATION"));
                }
                break;
            }
            else
            {
                m_ControllerAssocIconLabel.setIcon(null);
            }
        }

        repaint();
    }

    public void toggleSelection()
    {
        // The background is set from the new flag value, so the button color and isSelected never
        // disagree after this call.
        m_ControllerSelected = !m_ControllerSelected;

        if (m_ControllerSelected)
            m_ControllerIconButton.setBackground(m_SelectedColor);
        else
            m_ControllerIconButton.setBackground(m_UnselectedColor);

        repaint();
    }

    public void updateObject(ControllerInfo info)
    {

        // Slot names for this canister - used in the controller's tooltip
        String[] slots = {"", "A", "B", "C", "D", "E", "F"};
        // arg holds the slot letter, the active or passive word and the state word for
        // TOOLTIP_CONTROLLER; failedArg holds only the slot letter and the offline word.
        Object[] arg = new Object[3];
        Object[] failedArg = new Object[2];

        int iUIController = 0;
        m_ControllerInfo = info;

        String controllerIconName = null;
        String TTip = null;

        // Short-circuit order matters: a null info is caught before getStatus is called on it;
        // status 3 shows the same empty-slot icon.
        if (m_ControllerInfo == null || m_ControllerInfo.getStatus().getValue() == 3)
        {
            // Empty or unavailable slot
            controllerIconName = m_ControllerType + "SLOT_EMPTY";
            TTip = Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
        }
        else
        {
            // The physical slot number indexes the slots table, so it must lie in 0 to 6; slot 1
            // gives "A" and slot 0 gives an empty string.
            arg[0] = slots[m_ControllerInfo.getPhysicalLocation().getSlot()];
            failedArg[0] = slots[m_ControllerInfo.getPhysicalLocation().getSlot()];

            if (m_ControllerInfo.getActive())
                iUIController |= ACTIVE;

            if (m_ControllerInfo.getQuiesced())
                iUIController |= QUIESCED;

            // if the controller is in RPA-PARTIALLY-EFFECTED status, attention is always needed
            if (m_ControllerInfo.getStatus().getValue() == 4)
                iUIController |= PAR_ERR;

            // a failed controller (status 2) sets no status bit
            else if (m_ControllerInfo.getStatus().getValue() != 2)
                iUIController |= OPTIMAL;

            // Example: active, not quiesced, status 4 gives 0x2|0x4 = 0x6, PAR_ERR_ACTIVE, and the
            // NEEDS_ATTENTION icon; passive with status 2 gives 0, FAILED_PASSIVE.
            switch (iUIController)
            {
            case OPTIMAL_PASSIVE:
                controllerIconName = m_ControllerType + "OPTIMAL_PASSIVE";
                arg[1] = Resource.getString("PASSIVE");
                arg[2] = Resource.getString("OPTIMAL");
                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), arg);
                break;

            case OPTIMAL_ACTIVE:
                controllerIconName = m_ControllerType + "OPTIMAL";
                arg[1] = Resource.getString("ACTIVE");
                arg[2] = Resource.getString("OPTIMAL");

                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), arg);
                break;

            // the controller is passive and quiesced
            case QUIESCED_OPTIMAL_PASSIVE:
                controllerIconName = m_ControllerType + "QUIESCED";
                arg[1] = Resource.getString("PASSIVE");
                arg[2] = Resource.getString("QUIESCED");
                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), arg);
                break;

            case QUIESCED_OPTIMAL_ACTIVE:
                controllerIconName = m_ControllerType + "QUIESCED";
                arg[1] = Resource.getString("ACTIVE");
                arg[2] = Resource.getString("QUIESCED");
                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), arg);
                break;

            case FAILED_ACTIVE:
                controllerIconName = m_ControllerType + "NEEDS_ATTENTION";
                arg[1] = Resource.getString("ACTIVE");
                arg[2] = Resource.getString("OFFLINE");
                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), arg);
                break;

            // With no active or passive word to show, this case formats the two-argument failed
            // tooltip from failedArg instead of arg.
            case FAILED_PASSIVE:
                controllerIconName = m_ControllerType + "NEEDS_ATTENTION";
                failedArg[1] = Resource.getString("OFFLINE");
                TTip = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER_FAILED"), failedArg);
                break;

            case PAR_ERR_PASSIVE:
                controllerIconName = m_ControllerType + "ATTENTION_PASSIVE";
                arg[1] = Resource.getString("PASSIVE");
                arg[2] = Resource.getString("CONTROLLER_RPA_PAR_ERR");
                TTip = MessageFormat.format (Resource.getString ("TOOLTIP_CONTROLLER"), arg);
                break;

            case PAR_ERR_ACTIVE:
                controllerIconName = m_ControllerType + "NEEDS_ATTENTION";
                arg[1] = Resource.getString ("ACTIVE");
                arg[2] = Resource.getString ("CONTROLLER_RPA_PAR_ERR");
                TTip = MessageFormat.format (Resource.getString ("TOOLTIP_CONTROLLER"), arg);
                break;

            // Reached by masks no case names, such as quiesced while failed (0x8, 0xA) or quiesced
            // with a partial error (0xC, 0xE); these display as an empty slot and are logged at
            // trace level 9.
            default:
                controllerIconName = m_ControllerType + "SLOT_EMPTY";
                TTip = Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
                Trace.println(9, "PhysicalController#updateObject - unknown controller state");
                break;
            }

        }
        Trace.println(9, "PhyiscalController - updating controller to " + controllerIconName);

        // Icon and tooltip are both replaced on every call, so no text from an earlier state
        // survives an update.
        m_ControllerIconButton.setIcon(Resource.getIcon(getClass(), controllerIconName));
        m_ControllerIconButton.setToolTipText(TTip);
    }
}
