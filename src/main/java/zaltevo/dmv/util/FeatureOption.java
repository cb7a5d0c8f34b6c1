package zaltevo.dmv.util;

/**
 * The optional features switched on for this installation, read from the system
 * property "zaltevo.dmv.featureOption": 1 enables storage director support.
 * Off (0) by default.
 */
public class FeatureOption {

    public static final String FEATURE_OPTION_PROPERTY = "zaltevo.dmv.featureOption";

    public static int getFeatureOption() {
        return Integer.getInteger(FEATURE_OPTION_PROPERTY, 0).intValue();
    }
}
