/*
 * Shared settings for the volume wizards: a label length limit, the supported RAID levels with a
 * preferred one, and localized volume-usage strings resolved when the class loads, plus a lookup
 * from a RAID level to its display text.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.symbol.RAIDLevel;

public class CreateVolumeConstants {

	//
	//	Maximum number of characters for a user assigned label for a volume.
	//
	public static final int MAX_USER_ASSIGNED_LABEL_LENGTH = 30;

	//
	//	Supported RAID levels
	//
	public static final RAIDLevel[] SUPPORTED_RAID_LEVELS = {
		new RAIDLevel( 5 ), new RAIDLevel( 3 ),
		new RAIDLevel( 1 ), new RAIDLevel( 0 )
	};
	/**
	 * The preferred level is built from the first entry, RAID 5, so reordering
	 * SUPPORTED_RAID_LEVELS changes it.
	 */
	public static final RAIDLevel PREFERRED_RAID_LEVEL = new RAIDLevel( SUPPORTED_RAID_LEVELS[0] );

	//
	//	Supported workload volume declarations
	//
	public static final String[] SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS = {
			Resource.getString( "VOL_USAGE_FILESYSTEM_DISPLAY_STRING" ),
			Resource.getString( "VOL_USAGE_DATABASE_DISPLAY_STRING" ),
			Resource.getString( "VOL_USAGE_MULTIMEDIA_DISPLAY_STRING" )
	};

	/**
	 * Values 0, 1, 3 and 5 each get their own resource string; any other value, such as 2 or -1,
	 * gets the unknown-level string.
	 */
	public static String getDisplayStringFor( RAIDLevel raidLevel ) {
		String retVal;

		switch( raidLevel.getValue() ) {
			case 0:
				retVal = Resource.getString( "RAID_LEVEL_0_DISPLAY_STRING" );
				break;

			case 1:
				retVal = Resource.getString( "RAID_LEVEL_1_DISPLAY_STRING" );
				break;

			case 3:
				retVal = Resource.getString( "RAID_LEVEL_3_DISPLAY_STRING" );
				break;

			case 5:
				retVal = Resource.getString( "RAID_LEVEL_5_DISPLAY_STRING" );
				break;

			default:
				retVal = Resource.getString( "UNKNOWN_RAID_LEVEL_DISPLAY_STRING" );
				break;
		}

		return( retVal );
	}
}
