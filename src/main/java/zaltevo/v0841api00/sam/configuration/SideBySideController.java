package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;

/**
 * Used when a side by side configuration is displayed.
 */
class SideBySideController extends PhysicalController
{
    /**
     * Determines icon type.
     *
     * @param type Controller type; 3 selects the 2772 controller icon, anything else the 2882 icon.
     * @param controller Controller to draw.
     */
    SideBySideController(int type, ControllerInfo controller)
    {
        super(controller);

        super.setSize(105, 30);

        m_ControllerAssocIconLabel.setBounds(0, 7, 10, 10);   // Adjust to fit if needed.
        m_ControllerIconButton.setBounds(10, 0, 95, 30);      // Adjust to fit if needed.


        if (type == 3)
        {
            m_ControllerType = "ICON_2772CONTROLLER_";
        }
        else
        {
            m_ControllerType = "ICON_2882CONTROLLER_";
        }

        setPreferredSize(this.getSize());
    }
}
