package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;

import java.util.Vector;

/**
 * Utility class to access package protected classes from a different package.
 */
public final class TrayProfileUtils
{
    public static Vector getPowerSupplyPropertiesFor(PowerSupplyInfo powerSupplyInfo)
    {
        return TrayProfile.getPowerSupplyPropertiesFor(powerSupplyInfo);
    }
}
