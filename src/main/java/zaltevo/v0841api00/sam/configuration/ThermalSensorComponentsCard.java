package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ThermalSensorInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <code>ThermalSensorComponentsCard</code> is for drawing the components associated with the
 * thermal sensor. In this case, it is the thermal sensor status.
 */
public class ThermalSensorComponentsCard extends ComponentsCard
{
    private String m_TrayComponentsListIcon;

    public ThermalSensorComponentsCard(Object[] infoObjects)
    {
        super(infoObjects);

        buildComponentCard();
    }

    /**
     * This method overrides the superclass to build the thermal sensor status information.
     *
     * @param componentObj A thermal sensor as an object.
     * @return The temperature sensor status as a label
     */
    protected JComponent buildComponentEntry(Object componentObj)
    {
        JLabel thermalSensorStatusLabel = new WorkaroundJLabel();

        switch (((ThermalSensorInfo)componentObj).getStatus().getValue())
        {
            case 3: // Maximum temperature exceeded
                m_OneArgument[0] = Resource.getString("MAX_TEMP_EXCEED");

                m_TrayComponentsListIcon = "ICON_TEMP_MAX_EXCEEDED";

                thermalSensorStatusLabel.setIcon(Resource.getIcon(getClass(),
                    "ICON_TEMP_MAX_EXCEEDED"));

                break;

            case 2: // Nominal temperature exceeded
                m_OneArgument[0] = Resource.getString("NOMINAL_TEMP_EXCEED");

                m_TrayComponentsListIcon = "ICON_TEMP_NOMINAL_EXCEEDED";

                thermalSensorStatusLabel.setIcon(Resource.getIcon(getClass(),
                    "ICON_TEMP_NOMINAL_EXCEEDED"));
                break;

            default:
                m_OneArgument[0] = Resource.getString("OPTIMAL");

                m_TrayComponentsListIcon = "ICON_TEMPERATURE_OPTIMAL";

                thermalSensorStatusLabel.setIcon(Resource.getIcon(getClass(),
                    "ICON_TEMPERATURE_OPTIMAL"));
                break;

            case 4: // Removed
                m_OneArgument[0] = Resource.getString("REMOVED");
                m_TrayComponentsListIcon = "ICON_TEMPERATURE_NEEDS_ATTENTION";
                thermalSensorStatusLabel.setIcon(Resource.getIcon(getClass(),
                    "ICON_TEMPERATURE_NEEDS_ATTENTION"));
                break;

            case 5: // Unknown
                m_OneArgument[0] = Resource.getString("UNKNOWN");
                m_TrayComponentsListIcon = "ICON_TEMPERATURE_NEEDS_ATTENTION";
                thermalSensorStatusLabel.setIcon(Resource.getIcon(getClass(),
                    "ICON_TEMPERATURE_NEEDS_ATTENTION"));
                break;
        }

        thermalSensorStatusLabel.setText(
            MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));

        return thermalSensorStatusLabel;
    }

    /**
     * This method overrides the superclass to build the number of thermal sensors in the tray.
     *
     * @return The number of thermal sensors in the tray.
     */
     protected JLabel buildComponentPanelLabel()
    {
        // Create the panel label.
        JLabel label = new WorkaroundJLabel();

        // The label needs to be bold so we don't see the previous information when the
        // label width is shortened.
        setFontToBold(label);

        m_OneArgument[0] = Integer.toString(m_TotalCount);

        label.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_SENSOR_COUNT"),
            m_OneArgument));

        return label;
    }

    /**
     * This method overrides the superclass to build the label that displays information for the
     * thermal sensor in the tray.
     *
     * @return The label that displays information for the thermal sensor in the tray.
     */
    protected JLabel buildTrayComponentsListLabel()
    {
        // Create a single thermal sensor label.
        JLabel label = new WorkaroundJLabel();

        label.setIcon(Resource.getIcon(getClass(), m_TrayComponentsListIcon));

        label.setText(Resource.getString("TRAY_COMPONENTS_SENSOR"));
        label.setDisplayedMnemonic(Resource.getChar("TRAY_COMPONENTS_SENSOR_MNEMONIC"));

        return label;
    }
}
