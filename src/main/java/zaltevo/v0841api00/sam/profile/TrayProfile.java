package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.FanInfo;
import zaltevo.v0841api00.sam.jal.GbicInfo;
import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.ThermalSensorInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.UpsInfo;
import zaltevo.v0841api00.symbol.ControllerGBIC;
import zaltevo.v0841api00.symbol.ControllerSFP;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.Tray;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

class TrayProfile
{
    private StorageArrayFacade m_Facade;

    // ESM slot locations used by getESMPropertiesFor()
    private static final int LOCATION_LEFT  = 1;
    private static final int LOCATION_RIGHT = 2;

    // State kept by getMinihubProfileFor() for the first host side minihub
    private static boolean hostMinihubFoundBefore = false;
    private static int insertPoint = 0;

    TrayProfile()
    {
    }

    TrayProfile( StorageArrayFacade theFacade )
    {
        m_Facade = theFacade;
    }

    // Builds the profile of an ESM together with the GBICs and SFPs attached to it.
    String buildESMProfileFor( EsmInfo esm, TrayInfo tray, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]            objectList;
        GbicInfo[]          allGbics;
        SfpInfo[]           allSFPs;
        StringBuffer        esmProfile;

        objectList = new Object[1];

        // Get the SFP and GBIC information for this tray
        allGbics = theStorageArrayInfo.getGbicInfosForTray( tray );
        allSFPs  = theStorageArrayInfo.getSfpInfosForTray( tray );

        // This is where all the ESM information will go.
        esmProfile = new StringBuffer( "" );

        // Gather the ESM card properties and add them.
        Vector esmInfo = getESMPropertiesFor( esm, theStorageArrayInfo );

        for( int i = 0; i < esmInfo.size(); i++ )
        {
            if( i == 0 )
                Profile.appendIndentedString( esmProfile, esmInfo.elementAt( i ).toString(), 2 );
            else
                Profile.appendIndentedString( esmProfile, esmInfo.elementAt( i ).toString(), 3 );
        }

        // Build the GBIC section for the ESM
        for( int i = 0; i < allGbics.length; i++ )
        {
            if( allGbics[ i ].getParentData().getGbicParentType().getValue() == 1
                && esm.getReference().equals( allGbics[ i ].getParentData().getParentEsm() ) )
            {
                Profile.appendIndentedString( esmProfile, ProfileResource.getString( "PROFILE_GBIC" ), 3 );

                objectList[ 0 ] = getComponentStatusString( 8, allGbics[ i ].getStatus().getValue() );
                Profile.appendIndentedString( esmProfile, ProfileResource.getString( "PROFILE_GBIC_STATUS" ), objectList, 4 );

                objectList[ 0 ] = getGBICLocationString( allGbics[ i ].getGbicPort().getValue() );
                Profile.appendIndentedString( esmProfile, (String)objectList[ 0 ], 4 );

                objectList[ 0 ] = getGBICTypeString( allGbics[ i ].getGbicType().getValue() );
                Profile.appendIndentedString( esmProfile, ProfileResource.getString( "PROFILE_GBIC_TYPE" ), objectList, 4 );
            }
        }

        // Build the SFP section for the ESM.
        for( int i = 0; i < allSFPs.length; i++ )
        {
            if( allSFPs[ i ].getParentData().getSfpParentType().getValue() == 1
                && esm.getReference().equals( allSFPs[ i ].getParentData().getParentEsm() ) )
            {
                Profile.appendIndentedString( esmProfile, ProfileResource.getString( "PROFILE_SFP" ), 3 );
                esmProfile.append( getSFPStatusFor( allSFPs[ i ], 4 ) );
                esmProfile.append( buildSFPProfileFor( allSFPs[ i ], 4 ) );
            }
        }

        return esmProfile.toString();
    }

    // Builds the status, port and type lines of a GBIC, indented one level deeper than given.
    String buildGBICProfileFor( GbicInfo gbic, int profileMask )
    {
        Object[]        objectList;
        StringBuffer    gbicProfile;

        objectList = new Object[1];
        gbicProfile = new StringBuffer( "" );
        profileMask++;

        objectList[ 0 ] = getComponentStatusString( 8, gbic.getStatus().getValue() );
        Profile.appendIndentedString( gbicProfile, ProfileResource.getString( "PROFILE_GBIC_STATUS" ), objectList, profileMask );

        objectList[ 0 ] = getGBICLocationString( gbic.getGbicPort().getValue() );
        Profile.appendIndentedString( gbicProfile, (String)objectList[ 0 ], profileMask );

        objectList[ 0 ] = getGBICTypeString( gbic.getGbicType().getValue() );
        Profile.appendIndentedString( gbicProfile, ProfileResource.getString( "PROFILE_GBIC_TYPE" ), objectList, profileMask );

        return gbicProfile.toString();
    }

    private static String buildGbicSectionFor( GbicInfo gbic, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]         objectList;
        ControllerInfo   theControllerInfo;
        ControllerGBIC   theGBIC;
        StringBuffer     gbicSectionProfile;

        objectList = new Object[1];
        gbicSectionProfile = new StringBuffer( "" );

        // Check to see if the parent type is a controller.  If not return an empty string.
        if( gbic.getParentData().getGbicParentType().getValue() == 3 )
        {
            // Generate the GBIC string.
            Profile.appendIndentedString( gbicSectionProfile, ProfileResource.getString( "PROFILE_GBIC" ), 2 );

            // Get the status of gbic.
            objectList[ 0 ] = getComponentStatusString( 8, gbic.getStatus().getValue() );
            Profile.appendIndentedString( gbicSectionProfile, ProfileResource.getString( "PROFILE_GBIC_STATUS" ), objectList, 3 );

            // Get the controller GBIC type and generate the string appropriately. 
            theGBIC = gbic.getParentData().getControllerGBIC();

            // Get the name of the controller the GBIC is attached to.
            theControllerInfo = theStorageArrayInfo.getControllerInfoFor( theGBIC.getParentController() );
            objectList[ 0 ] = theControllerInfo.getControllerSlotName();

            switch( theGBIC.getControllerGBICType().getValue() )
            {
                case 1:     // Host GBIC
                    // Generate a string indicating that this is a host GBIC.
                    Profile.appendIndentedString( gbicSectionProfile, ProfileResource.getString( "TRAY_COMPONENTS_CONTROLLER_HOST_GBIC" ), objectList, 3 );
                    break;
                case 2:     // Drive GBIC
                    // Generate a string indicating that is this is a drive GBIC.
                    Profile.appendIndentedString( gbicSectionProfile, ProfileResource.getString( "TRAY_COMPONENTS_CONTROLLER_DRIVE_GBIC" ), objectList, 3 );
                    break;
            }

            // Get the port of this GBIC
            objectList[ 0 ] = getGBICLocationString( gbic.getGbicPort().getValue() );
            Profile.appendIndentedString( gbicSectionProfile, (String)objectList[ 0 ], 3 );

            // Get the type of this GBIC
            objectList[ 0 ] = getGBICTypeString( gbic.getGbicType().getValue() );
            Profile.appendIndentedString( gbicSectionProfile, ProfileResource.getString( "PROFILE_GBIC_TYPE" ), objectList, 3 );
        }

        return gbicSectionProfile.toString();
    }

    private String buildMinihubProfileFor( MinihubInfo minihub, TrayInfo tray, StorageArrayInfo theStorageArrayInfo )
    {
        GbicInfo[]          allGbics;
        SfpInfo[]           allSFPs;
        StringBuffer        minihubProfile;

        // Get the SFP and GBIC information for this tray
        allGbics = theStorageArrayInfo.getGbicInfosForTray( tray );
        allSFPs  = theStorageArrayInfo.getSfpInfosForTray( tray );

        // This is where all the Minihub information will go.
        minihubProfile = new StringBuffer( "" );

        // Gather the Minihub card properties and add them.
        minihubProfile.append( getMinihubProfileFor( minihub, theStorageArrayInfo, 3 ) );

        // Build the GBIC section for the Minihub
        for( int i = 0; i < allGbics.length; i++ )
        {
            if( allGbics[ i ].getParentData().getGbicParentType().getValue() == 2
                && minihub.getReference().equals( allGbics[ i ].getParentData().getParentMinihub() ) )
            {
                Profile.appendIndentedString( minihubProfile, ProfileResource.getString( "PROFILE_GBIC" ), 3 );
                minihubProfile.append( buildGBICProfileFor( allGbics[ i ], 3 ) );
            }
        }

        // Build the SFP section for the Minihub
        for( int i = 0; i < allSFPs.length; i++ )
        {
            if( allSFPs[ i ].getParentData().getSfpParentType().getValue() == 2
                && minihub.getReference().equals( allSFPs[ i ].getParentData().getParentMinihub() ) )
            {
                Profile.appendIndentedString( minihubProfile, ProfileResource.getString( "PROFILE_SFP" ), 3 );
                minihubProfile.append( getSFPStatusFor( allSFPs[ i ], 4 ) );
                minihubProfile.append( buildSFPProfileFor( allSFPs[ i ], 4 ) );
            }
        }

        return minihubProfile.toString();
    }

    // Builds the profile of a power supply.
    static String buildPowerSupplyProfileFor( PowerSupplyInfo power )
    {
        StringBuffer powerSupplyProfile;
        Vector       powerProperties;

        powerSupplyProfile = new StringBuffer( "" );

        // Get the power supply card properties and add them.
        powerProperties = getPowerSupplyPropertiesFor( power );

        for( int i = 0; i < powerProperties.size(); i++ )
        {
            if( i == 0 )
                Profile.appendIndentedString( powerSupplyProfile, powerProperties.elementAt( i ).toString(), 2 );
            else
                Profile.appendIndentedString( powerSupplyProfile, powerProperties.elementAt( i ).toString(), 3 );
        }

        return powerSupplyProfile.toString();
    }

    // Builds the port, type and vendor lines of an SFP.
    static String buildSFPProfileFor( SfpInfo sfp, int profileMask )
    {
        Object[] objectList;
        String   temp;
        byte[]   bytes;
        StringBuffer sfpProfile;
        long now = 0;

        sfpProfile = new StringBuffer( "" );
        temp = "";
        objectList = new Object[1];

        // Get the SFP port
        objectList[ 0 ] = getSFPLocationString( sfp.getSfpPort().getValue() );
        Profile.appendIndentedString( sfpProfile, (String)objectList[ 0 ], profileMask );

        // Use the speed value
        objectList[ 0 ] = getSFPSpeedString( sfp.getSfpType().getSfpSpeed().getValue() );
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_SPEED" ), objectList, profileMask );

        // Get the link length
        objectList[ 0 ] = getSFPLinklengthString( sfp.getSfpType().getSfpLinkLType().getValue() );
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_LINK_LENGTH" ), objectList, profileMask );

        // Get the connector type
        objectList[ 0 ] = getSFPConnectorTypeString( sfp.getSfpType().getSfpConnectType().getValue() );
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_CONNECTOR" ), objectList, profileMask );

        // Get the transmitter type
        objectList[ 0 ] = getSFPTransmitterTypeString( sfp.getSfpType().getSfpTransmitterType().getValue() );
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE" ), objectList, profileMask );

        // Get the transmission media type
        objectList[ 0 ] = getSFPTransmissionTypeString( sfp.getSfpType().getSfpTransmissionMedia().getValue() );
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_MEDIA" ), objectList, profileMask );

        // Get the vendor OUI
        objectList[ 0 ] = sfp.getSfpType().getVendorOUI();
        bytes = (byte[])objectList[ 0 ];

        for( int i = 0; i < bytes.length; i++ )
            temp += Convert.toHex( bytes[ i ] );

        objectList[ 0 ] = temp;
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_VENDOR_IEEE_COMPANY_ID" ), objectList, profileMask );

        // Get the vendor revision
        objectList[ 0 ] = sfp.getSfpType().getVendorRev();
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_VENDOR_REVISION" ), objectList, profileMask );

        // Get the vendor part number
        objectList[ 0 ] = sfp.getSfpType().getVendorPN();
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_VENDOR_PART_NUMBER" ), objectList, profileMask );

        // Get the vendor serial number
        objectList[ 0 ] = sfp.getSfpType().getVendorSN();
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_VENDOR_SERIAL_NUMBER" ), objectList, profileMask );

        // Get the vendor name
        objectList[ 0 ] = sfp.getSfpType().getVendorName();
        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_VENDOR_NAME" ), objectList, profileMask );

        // Get the date of manufacture
        now = sfp.getSfpType().getManufacturerDate();

        if( now < 1000 )
        {
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        else
        {
            DateFormat fmt = DateFormat.getDateInstance( DateFormat.LONG );
            fmt.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            objectList[ 0 ] = fmt.format( new Date( now * 1000 ) );
        }

        Profile.appendIndentedString( sfpProfile, ProfileResource.getString( "PROFILE_SFP_MANUFACTURE_DATE" ), objectList, profileMask );

        return sfpProfile.toString();
    }

    static String buildSFPSectionFor( SfpInfo sfp, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]         objectList;
        ControllerInfo   theControllerInfo;
        ControllerSFP    theSFP;
        StringBuffer     sfpSectionProfile;

        objectList = new Object[1];
        sfpSectionProfile = new StringBuffer( "" );

        // Check to see if the parent type is a controller.  If not return an empty string.
        if( sfp.getParentData().getSfpParentType().getValue() == 3 )
        {
            // Generate the SFP string.
            Profile.appendIndentedString( sfpSectionProfile, ProfileResource.getString( "PROFILE_SFP" ), 2 );

            // Get the status of SFP.
            objectList[ 0 ] = getComponentStatusString( 9, sfp.getStatus().getValue() );
            Profile.appendIndentedString( sfpSectionProfile, ProfileResource.getString( "PROFILE_SFP_STATUS" ), objectList, 3 );

            // Get the controller sfp type and generate the string appropriately. 
            theSFP = sfp.getParentData().getControllerSFP();

            // Get the name of the controller the SFP is attached to.
            theControllerInfo = theStorageArrayInfo.getControllerInfoFor( theSFP.getParentController() );
            objectList[ 0 ] = theControllerInfo.getControllerSlotName();

            switch( theSFP.getControllerSFPType().getValue() )
            {
                case 1:     // Host SFP
                    // Generate a string indicating that this is a host SFP.
                    Profile.appendIndentedString( sfpSectionProfile, ProfileResource.getString( "TRAY_COMPONENTS_CONTROLLER_HOST_SFP" ), objectList, 3 );
                    break;
                case 2:     // Drive SFP
                    // Generate a string indicating that is this is a drive SFP.
                    Profile.appendIndentedString( sfpSectionProfile, ProfileResource.getString( "TRAY_COMPONENTS_CONTROLLER_DRIVE_SFP" ), objectList, 3 );
                    break;
            }

            // Generate the rest of the SFP profile.
            sfpSectionProfile.append( buildSFPProfileFor( sfp, 3 ) );
        }

        return sfpSectionProfile.toString();
    }

    // Builds the profile of a tray and all of its components.
    String buildTrayProfileFor( TrayInfo aTray, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]             objectList;
        Vector               properties;
        MinihubInfo[]        allMinihubs;
        MinihubInfo[]        allDriveMinihubs;
        EsmInfo[]            allEsms;
        SfpInfo[]            allSFPs;
        PowerSupplyInfo[]    allPower;
        GbicInfo[]           allGbics;
        BatteryInfo[]        allBatteries;
        FanInfo[]            allFans;
        UpsInfo[]            allUPSs;
        ThermalSensorInfo[]  allTempSensors;
        StringBuffer         trayProfile;
        String               temp;

        objectList       = new Object[ 1 ];
        temp             = "";
        allMinihubs      = theStorageArrayInfo.getHostSideMinihubInfosForTray( aTray );
        allDriveMinihubs = theStorageArrayInfo.getDriveSideMinihubInfosForTray( aTray );
        allEsms          = theStorageArrayInfo.getEsmInfosForTray( aTray );
        allSFPs          = theStorageArrayInfo.getSfpInfosForTray( aTray );
        allPower         = theStorageArrayInfo.getPowerSupplyInfosForTray( aTray );
        allGbics         = theStorageArrayInfo.getGbicInfosForTray( aTray );
        allBatteries     = theStorageArrayInfo.getBatteryInfosForTray( aTray );
        allFans          = theStorageArrayInfo.getFanInfosForTray( aTray );
        allUPSs          = theStorageArrayInfo.getUpsInfosForTray( aTray );
        allTempSensors   = theStorageArrayInfo.getThermalSensorInfosForTray( aTray );

        trayProfile = new StringBuffer( "" );

        // The first entry will be the title of this tray.
        objectList[ 0 ] = Integer.toString( aTray.getTrayId() );

        switch( aTray.getType().getValue() )
        {
            case 1:
            case 7:
                temp = ProfileResource.getString( "PROFILE_CONTROLLER_TRAY" );
                break;
            case 2:
            case 6:
                temp = MessageFormat.format( ProfileResource.getString( "PROFILE_DRIVE_TRAY" ), objectList );
                break;
            case 3:
            case 8:
                temp = MessageFormat.format( ProfileResource.getString( "PROFILE_2772_TRAY" ), objectList );
                break;
            case 4:
                temp = MessageFormat.format( ProfileResource.getString( "PROFILE_PCI_RAID_TRAY" ), objectList );
                break;
            default:
                temp = MessageFormat.format( ProfileResource.getString( "PROFILE_GENERIC_TRAY" ), objectList );
                break;
        }

        Profile.appendIndentedString( trayProfile, temp, 1 );

        // Check the tray's data rates.
        if( aTray.getNumControllerSlots() > 0 )
        {
            if( aTray.getDrvMHSpeedMismatch() )
                objectList[ 0 ] = ProfileResource.getString( "YES" );
            else
                objectList[ 0 ] = ProfileResource.getString( "NO" );  

            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_MINIHUB_DATARATE_MISMATCH" ), objectList, 2 );
        }

        // Display the main tray information that will appear for all tray types.
        objectList[ 0 ] = aTray.getPartNumber();

        if( ( (String)objectList[ 0 ] ).length() > 0 )
            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_TRAY_PART_NUMBER" ), objectList, 2 );

        objectList[ 0 ] = aTray.getSerialNumber();

        if( ((String)objectList[ 0 ] ).length() > 0 )
            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_SERIAL_NUMBER" ), objectList, 2 );

        objectList[ 0 ] = aTray.getVendorName();

        if( ( (String)objectList[ 0 ] ).length() > 0 )
            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_TRAY_VENDOR" ), objectList, 2 );

        // Add the date codes.
        if( aTray.getManufacturerDate() > 0 )
        {
            // The date is held in seconds.
            DateFormat fmt = DateFormat.getDateInstance( DateFormat.LONG );

            fmt.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            objectList[ 0 ] = fmt.format( new Date( aTray.getManufacturerDate() * 1000L ) );

            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_TRAY_DATE_CODE" ), objectList, 2 );
        }

        // Find out if this tray is non-redundant.
        if( isTrayLabelValid( aTray, theStorageArrayInfo ) )
        {
            if( aTray.getNonRedundantAccess() )
                objectList[ 0 ] = ProfileResource.getString( "PATH_REDUNDANCY_LOST" );
            else
                objectList[ 0 ] = ProfileResource.getString( "OK" );
    
            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "TRAY_PATH_REDUNDANCY" ), objectList, 2 );
        }

        // Check to see if there is a tray conflict.
        if( aTray.getTrayIDConflict() )
        {
            objectList[ 0 ] = new Integer( aTray.getTrayId() );
            Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_TRAY_ID_CONFLICT" ), objectList, 2 );
        }

        // Add the status of every fan.
        for( int i = 0; i < allFans.length; i++ )
            Profile.appendIndentedString( trayProfile, getComponentStatusString( 1, allFans[ i ].getStatus().getValue() ), 2 );

        // Generate the battery profile data.
        if( theStorageArrayInfo.isBatteryPartOfConfig() )
        {
            for( int i = 0; i < allBatteries.length; i++ )
            {
                properties = getBatteryPropertiesFor( allBatteries[ i ], theStorageArrayInfo );

                for( int j = 0; j < properties.size(); j++ )
                {
                    if( j == 0 )
                        Profile.appendIndentedString( trayProfile, properties.elementAt( j ).toString(), 2 );
                    else
                        Profile.appendIndentedString( trayProfile, properties.elementAt( j ).toString(), 3 );
                }
            }
        }

        // Generate the power supply data.
        for( int i = 0; i < allPower.length; i++ )
            trayProfile.append( buildPowerSupplyProfileFor( allPower[ i ] ) );

        // Get the temperature data for this tray.
        for( int i = 0; i < allTempSensors.length; i++ )
            Profile.appendIndentedString( trayProfile, getComponentStatusString( 4, allTempSensors[ i ].getStatus().getValue() ), 2 );

        // Generate the ESM data.
        for( int i = 0; i < allEsms.length; i++ )
            trayProfile.append( buildESMProfileFor( allEsms[ i ], aTray, theStorageArrayInfo ) );

        // Get the UPS data.
        for( int i = 0; i < allUPSs.length; i++ )
            Profile.appendIndentedString( trayProfile, getComponentStatusString( 6, allUPSs[ i ].getStatus().getValue() ), 2 );

        // Generate the minihub data.
        for( int i = 0; i < allMinihubs.length; i++ )
            trayProfile.append( buildMinihubProfileFor( allMinihubs[ i ], aTray, theStorageArrayInfo ) );

        for( int i = 0; i < allDriveMinihubs.length; i++ )
            trayProfile.append( buildMinihubProfileFor( allDriveMinihubs[ i ], aTray, theStorageArrayInfo ) );

        // Get the gbic data.
        for( int i = 0; i < allGbics.length; i++ )
            trayProfile.append( buildGbicSectionFor( allGbics[ i ], theStorageArrayInfo ) );

        // Generate the sfp data.
        for( int i = 0; i < allSFPs.length; i++ )
            trayProfile.append( buildSFPSectionFor( allSFPs[ i ], theStorageArrayInfo ) );

        return trayProfile.toString();
    }

    // Appends the profiles of all trays of the storage array.
    void buildTraySection( StringBuffer trayProfile )
    {
        TrayInfo     trayInfos[];
        StorageArrayInfo anArray;

        // Get the array information
        anArray = m_Facade.getStorageArrayInfo();
        trayInfos = anArray.getTrayInfos();
        Profile.appendIndentedString( trayProfile, ProfileResource.getString( "PROFILE_TRAYS" ), 0 );

        for( int i = 0; i < trayInfos.length; i++ )
        {
            trayProfile.append( buildTrayProfileFor( trayInfos[ i ], m_Facade.getStorageArrayInfo() ) );
            trayProfile.append( Profile.m_NewLine );
        }
    }

    // Returns the profile lines of a battery: status, location, age and days left.
    static Vector getBatteryPropertiesFor( BatteryInfo aBattery, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]          objectList;
        Vector            componentValues;
        ControllerInfo    aController;

        objectList = new Object[ 1 ];
        componentValues = new Vector();

        // Check for the optimal state of the battery.
        switch( aBattery.getStatus().getValue() )
        {
            case 5:     // Removed
                objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                break;
            case 1:     // Optimal
                objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                break;
            case 3:     // Near Expiration
                objectList[ 0 ] = ProfileResource.getString( "NEAR_EXPIRATION" );
                break;
            case 2:     // Charging
                objectList[ 0 ] = ProfileResource.getString( "CHARGING" );
                break;
            case 4:     // Failed
                objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                break;
            default:
                objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                break;
        }

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_BATTERY_STATUS" ), objectList ) ) );

        // Check to see if the battery is connected to a controller.
        if( aBattery.getBatteryTypeData().getBatteryType().getValue() == 2 )
        {
            aController = theStorageArrayInfo.getControllerInfoFor( aBattery.getBatteryTypeData().getParentController() );

            if( aController != null )
            {
                objectList[ 0 ] = aController.getControllerSlotName();
                componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_BATTERY_LOCATION" ), objectList ) ) );
            }
        }

        // Generate the remaining battery profile string data.
        objectList[ 0 ] = Integer.toString( aBattery.getBatteryAge() );
        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "BATTERY_AGE" ), objectList ) ) );

        objectList[ 0 ] = new Integer( aBattery.getBatteryLifeRemaining() );

        switch( ( (Integer)objectList[ 0 ] ).intValue() )
        {
            case -1:        // Battery days left not applicable
                componentValues.addElement( new StringBuffer( ProfileResource.getString( "BATTERY_DAYS_LEFT_NOT_APPLICABLE" ) ) );
                break;
            case 0:         // 0 days left
                componentValues.addElement( new StringBuffer( ProfileResource.getString( "BATTERY_0_DAYS_LEFT" ) ) );
                break;
            default:        // <Battery> days left
                componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "BATTERY_DAYS_LEFT" ), objectList ) ) );
                break;
        }

        return componentValues;
    }

    // Returns the status string of a component; componentID selects the component kind.
    static String getComponentStatusString( int componentID, int statusID )
    {
        Object[]        objectList;
        String          retVal;

        objectList = new Object[ 1 ];
        retVal = "";

        // Get the status of the component.
        switch( componentID )
        {
            case 1:     // Fan
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 3:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = MessageFormat.format( ProfileResource.getString( "FAN_STATUS" ), objectList );
                break;

            case 2:     // Battery
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Charging
                        objectList[ 0 ] = ProfileResource.getString( "CHARGING" );
                        break;
                    case 3:   // Near Expiration
                        objectList[ 0 ] = ProfileResource.getString( "NEAR_EXPIRATION" );
                        break;
                    case 4:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 6:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 9:     // SFP
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 3:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 8:     // GBIC
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 3:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 5:     // ESM
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 3:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 7:     // Minihub
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    case 3:   // Unsupported
                        objectList[ 0 ] = ProfileResource.getString( "UNSUPPORTED" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 4:     // Thermal sensor
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Nominal temperature exceeded
                        objectList[ 0 ] = ProfileResource.getString( "NOMINAL_TEMP_EXCEEDED" );
                        break;
                    case 3:   // Max temperature exceeded
                        objectList[ 0 ] = ProfileResource.getString( "MAX_TEMP_EXCEEDED" );
                        break;
                    case 4:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 5:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = MessageFormat.format( ProfileResource.getString( "THERMAL_SENSOR_STATUS" ), objectList );
                break;

            case 3:     // Power supply
                switch( statusID )
                {
                    case 1:   // Optimal
                        objectList[ 0 ] = ProfileResource.getString( "OPTIMAL" );
                        break;
                    case 2:   // Failed
                        objectList[ 0 ] = ProfileResource.getString( "FAILED" );
                        break;
                    case 3:   // Removed
                        objectList[ 0 ] = ProfileResource.getString( "REMOVED" );
                        break;
                    case 4:   // Unknown
                        objectList[ 0 ] = ProfileResource.getString( "UNKNOWN" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }

                retVal = (String)objectList[ 0 ];
                break;

            case 6:     // UPS
                // Check the state of the UPS.
                switch( statusID )
                {
                    case 1:       // UPS on standby
                        objectList[ 0 ] = ProfileResource.getString( "UPS_STANDBY" );
                        break;
                    case 2:       // UPS on battery
                        objectList[ 0 ] = ProfileResource.getString( "UPS_ON_BATTERY" );
                        break;
                    default:
                        objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
                        break;
                }
    
                retVal = MessageFormat.format( ProfileResource.getString( "UPS_STATUS" ), objectList );
                break;
        }

        return retVal;
    }

    // Returns the profile lines of an ESM card.
    static Vector getESMPropertiesFor( EsmInfo anESM, StorageArrayInfo theStorageArrayInfo )
    {
        Object[]         objectList;
        Vector           componentValues;
        Tray             theTray;

        // Get the tray information
        theTray = theStorageArrayInfo.getTrayInfoFor( anESM.getPhysicalLocation().getTrayRef() );
        objectList = new Object[ 1 ];
        componentValues = new Vector();

        // The first line will contain a general information title line.
        componentValues.addElement( new StringBuffer( ProfileResource.getString( "PROFILE_ESM_TITLE" ) ) );

        // The second line will contain the status of the ESM module with miswire if applicable.
        objectList[ 0 ] = getComponentStatusString( 5, anESM.getStatus().getValue() );

        if( theTray.getEsmMiswire() )
            objectList[ 0 ] = objectList[0] + " " + ProfileResource.getString( "PROFILE_ESM_MISWIRE" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_STATUS_TITLE" ), objectList ) ) );

        // The third line will contain the esm firmware version.
        objectList[ 0 ] = anESM.getSoftwareVersion();

        // Check for a firmware version mismatch
        if( theTray.getEsmVersionMismatch() )
            componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_FW_VERSION_MISMATCH" ), objectList ) ) );
        else
            componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_FW_VERSION" ), objectList ) ) );

        // Display the maximum speed capable.
        objectList[ 0 ] = Profile.getInterfaceSpeedString( anESM.getMaxSpeed().getValue() );
        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_MAXIMUM_DATA_RATE" ), objectList ) ) );

        // Show the current data rate of the ESM
        objectList[ 0 ] = Profile.getInterfaceSpeedString( anESM.getCurrentSpeed().getValue() );
        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_CURRENT_DATA_RATE" ), objectList ) ) );

        // Display the physical location of the ESM card for tray type 6.
        if( theTray.getType().getValue() == 6 )
        {
            switch( anESM.getPhysicalLocation().getSlot() )
            {
                case LOCATION_LEFT:     // Left
                    componentValues.addElement( new StringBuffer( ProfileResource.getString( "PROFILE_ESM_LOCATION_LEFT" ) ) );
                    break;
                case LOCATION_RIGHT:    // Right
                    componentValues.addElement( new StringBuffer( ProfileResource.getString( "PROFILE_ESM_LOCATION_RIGHT" ) ) );
                    break;
                default:                // Unknown
                    componentValues.addElement( new StringBuffer( ProfileResource.getString( "PROFILE_ESM_LOCATION_UNKNOWN" ) ) );
                    break;
            }
        }

        // Generate the card redundancy string.
        objectList[ 0 ] = ProfileResource.getString( "OK" );

        if( anESM.getNonRedundantAccess() )
            objectList[ 0 ] = ProfileResource.getString( "PATH_REDUNDANCY_LOST" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "CARD_PATH_REDUNDANCY" ), objectList ) ) );

        // Build the rest of the ESM profile data.
        objectList[ 0 ] = anESM.getProductID();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_PRODUCT_ID" ), objectList ) ) );

        objectList[ 0 ] = anESM.getPartNumber();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_PART_NUMBER" ), objectList ) ) );

        objectList[ 0 ] = anESM.getSerialNumber();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_SERIAL_NUMBER" ), objectList ) ) );

        objectList[ 0 ] = anESM.getManufacturer();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_MANUFACTUERER" ), objectList ) ) );

        // Generate the code for the manufacturer date.
        long now = anESM.getManufacturerDate();

        if( now < 1000 )
        {
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        else
        {
            DateFormat fmt = DateFormat.getDateInstance( DateFormat.LONG );
            fmt.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            objectList[ 0 ] = fmt.format( new Date( now * 1000 ) );
        }

        componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_DATE_CODE" ), objectList ) ) );

        // Lastly, check for a tray ID mismatch.
        if( theTray.getTrayIDMismatch() )
        {
            objectList[ 0 ] = Integer.toString( theTray.getTrayId() );
            componentValues.addElement( new StringBuffer( MessageFormat.format( ProfileResource.getString( "PROFILE_ESM_TRAYID_MISMATCH" ), objectList ) ) );
        }

        return componentValues;
    }

    // Returns the string for a GBIC port.
    static String getGBICLocationString( int Location )
    {
        String retVal;

        switch( Location )
        {
            case 1:     // In 1
                retVal = ProfileResource.getString( "PROFILE_GBIC_LOCATION_IN" );
                break;
            case 2:     // Out 1
                retVal = ProfileResource.getString( "PROFILE_GBIC_LOCATION_OUT" );
                break;
            default:    // Unknown
                retVal = ProfileResource.getString( "PROFILE_GBIC_LOCATION_UNKNOWN" );
                break;
        }

        return retVal;
    }

    // Returns the string for a GBIC type.
    static String getGBICTypeString( int type )
    {
        String retVal;

        // Set the GBIC type
        switch( type )
        {
            case 0:     // GBIC Not Present
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_NOT_PRESENT" );
                break;
            case 5:     // Short Wave
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_OPTICAL_SW" );
                break;
            case 7:     // Short Wave (SX)
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_OPTICAL_SW_SX" );
                break;
            case 3:     // Long Wave
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_OPTICAL_LW" );
                break;
            case 6:     // Long Wave, LX (Single Mode)
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_OPTICAL_LW_LX_SINGLE_MODE" );
                break;
            case 1:     // Active
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_CS12_ACTIVE" );
                break;
            case 2:     // Passive
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_CS12_PASSIVE" );
                break;
            case 4:     // Serial Module
                retVal = ProfileResource.getString( "PROFILE_GBIC_TYPE_SERIAL_MODULE" );
                break;
            default:
                retVal = ProfileResource.getString( "UNKNOWN" );
                break;
        }

        return retVal;
    }

    // Builds the profile lines of a host side or drive side minihub.
    String getMinihubProfileFor( MinihubInfo theMinihub, StorageArrayInfo anArray, int profileMask )
    {
        StringBuffer     theProfile;
        ControllerInfo   aController;
        Object[]         objectList;

        theProfile = new StringBuffer( "" );
        objectList = new Object[ 2 ];

        // Generate the initial minihub components.  The string differs between host and drive side.
        if( theMinihub.getMinihubData().getMinihubType().getValue() == 1 )   // Host side minihub
        {
            // Formulate the title for host side card
            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_HOST" ), 2 );

            // Generate the status of this minihub.
            objectList[ 0 ] = getComponentStatusString( 7, theMinihub.getStatus().getValue() );
            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_STATUS" ), objectList, profileMask );

            // Generate the controller location information.
            aController = anArray.getControllerInfoFor( theMinihub.getMinihubData().getParentController() );
            objectList[ 0 ] = aController.getControllerSlotName();
            objectList[ 1 ] = Integer.toString( theMinihub.getChannel() );
            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_HOST_LOCATION" ), objectList, profileMask );

            // Remember where the first host side minihub section ends.
            if( !hostMinihubFoundBefore )
            {
                insertPoint = theProfile.length();
                hostMinihubFoundBefore = true;
            }
        }
        else    // Drive side minihub
        {
            // Formulate the title for drive side card
            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_DRIVE" ), 2 );

            // Generate the status of this minihub.
            objectList[ 0 ] = getComponentStatusString( 7, theMinihub.getStatus().getValue() );
            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_STATUS" ), objectList, profileMask );

            // Generate the channel location information.
            objectList[ 0 ] = Integer.toString( theMinihub.getChannel() );

            if( ( (String)objectList[ 0 ] ).length() == 0 )
                objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

            Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_TRAY_COMPONENTS_MINIHUB_DRIVE_LOCATION" ), objectList, profileMask );
        }

        // Formulate and display the remaining minihub information.
        objectList[ 0 ] = theMinihub.getSerialNumber();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_MINIHUB_SERIAL_NUMBER" ), objectList, profileMask );

        objectList[ 0 ] = theMinihub.getPartNumber();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_MINIHUB_PART_NUMBER" ), objectList, profileMask );

        objectList[ 0 ] = theMinihub.getVendorName();

        if( ( (String)objectList[ 0 ] ).length() == 0 )
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );

        Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_MINIHUB_VENDOR" ), objectList, profileMask );

        if( theMinihub.getManufacturerDate() < 1000 )
        {
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        else
        {
            DateFormat fmt = DateFormat.getDateInstance( DateFormat.LONG );
            fmt.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            objectList[ 0 ] = fmt.format( new Date( theMinihub.getManufacturerDate() * 1000L ) );
        }

        Profile.appendIndentedString( theProfile, ProfileResource.getString( "PROFILE_MINIHUB_DATE_CODE" ), objectList, profileMask );

        return theProfile.toString();
    }

    // Returns the profile lines of a power supply.
    static Vector getPowerSupplyPropertiesFor( PowerSupplyInfo aPower )
    {
        Vector           componentValues;
        Object[]         objectList;
        long             now;
        boolean          trueProperty;

        objectList = new Object[ 1 ];
        componentValues = new Vector();
        trueProperty = false;
        now = 0;

        // The first line will contain the string title.
        componentValues.add( ProfileResource.getString( "PROFILE_POWERSUPPLY" ) );

        // The second line will contain the status of the power supply.
        objectList[ 0 ] = getComponentStatusString( 3, aPower.getStatus().getValue() );
        componentValues.add( MessageFormat.format( ProfileResource.getString( "PROFILE_POWERSUPPLY_STATUS" ), objectList ) );

        // Generate the rest of the power supply property strings if the field is not empty.
        objectList[ 0 ] = aPower.getPartNumber();

        if( ( (String)objectList[ 0 ] ).length() > 0 )
        {
            // Don't display the string otherwise.
            trueProperty = true;

            componentValues.add( MessageFormat.format( ProfileResource.getString( "PROFILE_POWERSUPPLY_PART_NUMBER" ), objectList ) );
        }

        objectList[ 0 ] = aPower.getSerialNumber();

        if( ( (String)objectList[ 0 ] ).length() > 0 )
        {
            // Don't display the string otherwise.
            trueProperty = true;

            componentValues.add( MessageFormat.format( ProfileResource.getString( "PROFILE_POWERSUPPLY_SERIAL_NUMBER" ), objectList ) );
        }

        objectList[ 0 ] = aPower.getVendorName();

        if( ( (String)objectList[ 0 ] ).length() > 0 )
        {
            // Don't display the string otherwise.
            trueProperty = true;

            componentValues.add( MessageFormat.format( ProfileResource.getString( "PROFILE_POWERSUPPLY_VENDOR" ), objectList ) );
        }

        // Generate the code for the date of manufacture.
        now = aPower.getManufacturerDate();

        // Don't display the string otherwise.
        if( now > 0 )
            trueProperty = true;

        if( now < 1000 )
        {
            objectList[ 0 ] = ProfileResource.getString( "NOT_AVAILABLE" );
        }
        else
        {
            DateFormat fmt = DateFormat.getDateInstance( DateFormat.LONG );
            fmt.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            objectList[ 0 ] = fmt.format( new Date( now * 1000 ) );
        }

        // If there is any header data, display the date of manufacture code.
        if( trueProperty )
            componentValues.add( MessageFormat.format( ProfileResource.getString( "PROFILE_POWERSUPPLY_DATE_OF_MANUFACTURE" ), objectList ) );

        return componentValues;
    }

    // This method will turn a connector type value into a string.
    static String getSFPConnectorTypeString( int connectorType )
    {
        String   retVal;

        switch( connectorType )
        {
            case 0:     // Not Defined
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_UNKNOWN" );
                break;
            case 1:     // SC
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_SC" );
                break;
            case 2:     // FC Style 1 Copper Connector
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_FCS1CC" );
                break;
            case 3:     // FC Style 2 Copper Connector
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_FCS2CC" );
                break;
            case 4:     // BNC or TNC
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_BNCORTNC" );
                break;
            case 5:     // FC Coax
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_FC_COAX" );
                break;
            case 6:     // Fiber Jack
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_F_JACK" );
                break;
            case 7:     // LC
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_LC" );
                break;
            case 8:     // MT-RJ
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_MT_RJ" );
                break;
            case 9:     // MU
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_MU" );
                break;
            case 10:    // SG
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_SG" );
                break;
            case 11:    // Opt Pigtail
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_OPT_PIGTAIL" );
                break;
            case 12:    // HSSDC II
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_HSSDCII" );
                break;
            case 13:    // Copper Pigtail
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_COPPER_PIGTAIL" );
                break;
            default:
                retVal = ProfileResource.getString( "PROFILE_SFP_CONNECTOR_UNKNOWN" );
                break;
        }

        return retVal;
    }

    // This method will turn a link length value into a string.
    static String getSFPLinklengthString( int linkLength )
    {
        String   retVal;

        switch( linkLength )
        {
            case 1:     // Very Long
                retVal = ProfileResource.getString( "PROFILE_SFP_LINK_LENGTH_VLONG" );
                break;
            case 2:     // Short
                retVal = ProfileResource.getString( "PROFILE_SFP_LINK_LENGTH_SHORT" );
                break;
            case 3:     // Intermediate
                retVal = ProfileResource.getString( "PROFILE_SFP_LINK_LENGTH_INTERMEDIATE" );
                break;
            case 4:     // Long
                retVal = ProfileResource.getString( "PROFILE_SFP_LINK_LENGTH_LONG" );
                break;
            default:
                retVal = ProfileResource.getString( "UNKNOWN" );
                break;
        }

        return retVal;
    }

    // Returns the string for an SFP port.
    static String getSFPLocationString( int Location )
    {
        String retVal;

        switch( Location )
        {
            case 1:     // In
                retVal = ProfileResource.getString( "PROFILE_SFP_LOCATION_IN" );
                break;
            case 2:     // Out
                retVal = ProfileResource.getString( "PROFILE_SFP_LOCATION_OUT" );
                break;
            default:    // Unknown
                retVal = ProfileResource.getString( "PROFILE_SFP_LOCATION_UNKNOWN" );
                break;
        }

        return retVal;
    }

    // This method will turn an SFP speed value into a string.
    static String getSFPSpeedString( int speed )
    {
        StringBuffer     sfpSpeedString;
        int              current;
        boolean          first;

        sfpSpeedString = new StringBuffer();

        // Make sure speed is at least 1.
        if( speed < 1 )
            return ProfileResource.getString( "PROFILE_SFP_SPEED_UNKNOWN" );

        first = true;

        // Work our way down through the int speed.
        while( speed > 0 )
        {
            // This is the mask for 4 gigabit.
            current = speed / 4;

            if( current > 0 )
            {
                // Separate the listed speeds with commas.
                if( !first )
                    sfpSpeedString.insert( 0, ProfileResource.getString( "SPECIAL_CHAR_COMMA" ) );

                // Generate the speed string and clear the speed of this iteration.
                sfpSpeedString.insert( 0, ProfileResource.getString( "PROFILE_SFP_SPEED_4GIG" ) );
                first = false;
                speed -= ( current * 4 );
            }
            else
            {
                // This is the mask for 2 gigabit.
                current = speed / 2;

                if( current > 0 )
                {
                    // Separate the listed speeds with commas.
                    if( !first )
                        sfpSpeedString.insert( 0, ProfileResource.getString( "SPECIAL_CHAR_COMMA" ) );

                    // Generate the speed string and clear the speed of this iteration.
                    sfpSpeedString.insert( 0, ProfileResource.getString( "PROFILE_SFP_SPEED_2GIG" ) );
                    first = false;
                    speed -= ( current * 2 );
                }
                else
                {
                    // Assume a minimum of 1 gigabit here.  We don't go lower.
                    current = speed;

                    if( current > 0 )
                    {
                        // Separate the listed speeds with commas.
                        if( !first )
                            sfpSpeedString.insert( 0, ProfileResource.getString( "SPECIAL_CHAR_COMMA" ) );

                        // Generate the speed string and clear the speed of this iteration.
                        sfpSpeedString.insert( 0, ProfileResource.getString( "PROFILE_SFP_SPEED_1GIG" ) );
                        first = false;
                        speed -= current;
                    }
                }
            }
        }

        return sfpSpeedString.toString();
    }

    // Returns the indented status line of the specified SFP.
    static String getSFPStatusFor( SfpInfo sfp, int profileMask )
    {
        StringBuffer    retVal;
        Object[]        objectList;

        retVal = new StringBuffer( "" );
        objectList = new Object[ 1 ];

        // Grab the status string for this SFP.
        objectList[ 0 ] = getComponentStatusString( 9, sfp.getStatus().getValue() );
        Profile.appendIndentedString( retVal, ProfileResource.getString( "PROFILE_SFP_STATUS" ), objectList, profileMask );

        return retVal.toString();
    }

    // This method will turn an SFP transmission media value into a string.
    static String getSFPTransmissionTypeString( int media )
    {
        String   sfpSpeedString;
        int      current;

        sfpSpeedString = "";

        // Make sure media is at least 1.
        if( media < 1 )
            return ProfileResource.getString( "UNKNOWN" );

        // Work our way down through the int media value.
        while( media > 0 )
        {
            // Build the media string from all possible combinations.
            if( ( current = media / 64 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_SINGLE_MODE" );  // Single Mode
                sfpSpeedString += " ";
                media -= ( current * 64 );
            }
            else if( ( current = media / 32 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_MULTI_MODE_M5" ); // Multi Mode (M5)
                sfpSpeedString += " ";
                media -= ( current * 32 );
            }
            else if( ( current = media / 16 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_MULTI_MODE_M6" ); // Multi Mode (M6)
                sfpSpeedString += " ";
                media -= ( current * 16 );
            }
            else if( ( current = media / 8 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_VIDEO_COAX" );    // Video Coax
                sfpSpeedString += " ";
                media -= ( current * 8 );
            }
            else if( ( current = media / 4 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_MINIATURE_COAX" );    // Miniature Coax
                sfpSpeedString += " ";
                media -= ( current * 4 );
            }
            else if( ( current = media / 2 ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TM_SHIELDED_TWISTED_PAIR" );    // Shielded Twisted Pair
                sfpSpeedString += " ";
                media -= ( current * 2 );
            }
            else if( ( current = media ) > 0 )
            {
                sfpSpeedString += ProfileResource.getString( "PROFILE_SFP_TRANSMISSION_TWIN_AXIAL_PAIR" );   // Twin Axial Pair
                sfpSpeedString += " ";
                media -= current;
            }
        }

        return sfpSpeedString;
    }

    // This method will turn a transmitter type value into a string.
    static String getSFPTransmitterTypeString( int transmitterType )
    {
        String   retVal;

        switch( transmitterType )
        {
            case 1:     // Long Wave Laser, LC
                retVal = ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE_LWL_LC" );
                break;
            case 2:     // Electrical Inter-Enclosure
                retVal = ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE_EIEE" );
                break;
            case 4:     // Short Wave Laser, no OFC
                retVal = ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE_SWLWOOFC" );
                break;
            case 5:     // Short Wave Laser with OFC
                retVal = ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE_SWLWOFC" );
                break;
            case 6:     // Long Wave Laser, LL
                retVal = ProfileResource.getString( "PROFILE_SFP_TRANSMITTER_TYPE_LWL_LL" );
                break;
            default:
                retVal = ProfileResource.getString( "UNKNOWN" );
                break;
        }

        return retVal;
    }

    // A tray label is valid when the tray has drive slots and some controller's
    // first drive interface is of interface type 2.
    static boolean isTrayLabelValid( TrayInfo aTray, StorageArrayInfo theStorageArrayInfo )
    {
        boolean       retVal;
        ControllerInfo controllers[];

        controllers = theStorageArrayInfo.getControllerInfos();

        retVal = false;

        // If this tray has no drives, return false.
        if( aTray.getNumDriveSlots() != 0 )
        {
            for( int i = 0; i < controllers.length; i++ )
            {
                IOInterfaceTypeData ioDrives[] = controllers[ i ].getDriveInterfaces();

                // Only a valid tray if the interface type is 2.
                if( ioDrives.length > 0 )
                {
                    if( ioDrives[ 0 ].getInterfaceType().getValue() == 2 )
                    {
                        retVal = true;
                        break;
                    }
                }
            }
        }

        return retVal;
    }
}
