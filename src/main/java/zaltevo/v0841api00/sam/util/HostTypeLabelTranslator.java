package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.symbol.UnicodeTranslator;

public class HostTypeLabelTranslator
{
    /*
     * getBytes
     *
     * Just a passthrough from UnicodeTranslator, but this is the simple
     * way to keep all of these things together, or at least one point
     * of access
     */
    public static byte[] getBytes(String hostTypeLabel)
    {
        return UnicodeTranslator.getBytes(hostTypeLabel);
    }


    /*
     * getTranslatedLabel
     *
     * Given a byte array, translate it into a String and apply whatever
     * resource look-up to it to determine the "proper" label to return for
     * display
     */
    public static String getTranslatedLabel(byte[] unicodeLabel)
    {
        String objLabel = UnicodeTranslator.getString ( unicodeLabel ) ;
        String resKey = "" ;
        String theLabel = null ;

        if ( objLabel.equals("AIX") )
            resKey = "HOST_TYPE_LABEL_AIX" ;
        else if ( objLabel.equals("HPX") )
            resKey = "HOST_TYPE_LABEL_HPX" ;
        else if ( objLabel.equals("LNX") )
            resKey = "HOST_TYPE_LABEL_LNX" ;
        else if ( objLabel.equals("NCR") )
            resKey = "HOST_TYPE_LABEL_NCR" ;
        else if ( objLabel.equals("NWR") )
            resKey = "HOST_TYPE_LABEL_NWR" ;
        else if ( objLabel.equals("S86") )
            resKey = "HOST_TYPE_LABEL_S86" ;
        else if ( objLabel.equals("IRX") )
            resKey = "HOST_TYPE_LABEL_IRX" ;
        else if ( objLabel.equals("SOL") )
            resKey = "HOST_TYPE_LABEL_SOL" ;
        else if ( objLabel.equals("SOLAVT") )
            resKey = "HOST_TYPE_LABEL_SOLAVT" ;
        else if ( objLabel.equals("UWR") )
            resKey = "HOST_TYPE_LABEL_UWR" ;
        else if ( objLabel.equals("WNTCLSP4") )
            resKey = "HOST_TYPE_LABEL_WNTCLSP4" ;
        else if ( objLabel.equals("WNTCLSP5") )
            resKey = "HOST_TYPE_LABEL_WNTCLSP5" ;
        else if ( objLabel.equals("WNTNCLSP4") )
            resKey = "HOST_TYPE_LABEL_WNTNCLSP4" ;
        else if ( objLabel.equals("WNTNCLSP5") )
            resKey = "HOST_TYPE_LABEL_WNTNCLSP5" ;
        else if ( objLabel.equals("W2KCL") )
            resKey = "HOST_TYPE_LABEL_W2KCL" ;
        else if ( objLabel.equals("W2KNCL") )
            resKey = "HOST_TYPE_LABEL_W2KNCL" ;
        else if ( objLabel.equals("W2KNETCL") )
            resKey = "HOST_TYPE_LABEL_W2KNETCL" ;
        else if ( objLabel.equals("W2KNETNCL") )
            resKey = "HOST_TYPE_LABEL_W2KNETNCL" ;
        else if ( objLabel.equals("W2KNETCLDMP") )
            resKey = "HOST_TYPE_LABEL_W2KNETCLDMP" ;
        else if ( objLabel.equals("W2KNETNCLDMP") )
            resKey = "HOST_TYPE_LABEL_W2KNETNCLDMP" ;
        else if ( objLabel.equals("PTX") )
            resKey = "HOST_TYPE_LABEL_PTX" ;
        else if ( objLabel.equals("NWRFO") )
            resKey = "HOST_TYPE_LABEL_NWRFO" ;

        //First try to find in the resource bundle
        theLabel = Resource.getString(resKey);

        //If not found in resource bundle then just return the
        //objLabel
        if (theLabel == null || theLabel.length() <= 0)
            theLabel = objLabel;

        return (theLabel);
    }
    /**
     * getUnTranslatedLabel
     *
     *Return unicode label for Unicode byte array.
     */
    public static String getUnTranslatedLabel(byte[] unicodeLabel)
    {
        return UnicodeTranslator.getString ( unicodeLabel ) ;
    }
}
