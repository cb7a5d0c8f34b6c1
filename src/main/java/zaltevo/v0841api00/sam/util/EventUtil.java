/*
 * Turns a logged event record into display text: hex event type, priority, category, component
 * type and location, a description looked up from resource bundles, and raw data as hex. Each
 * method is static and reads only the event passed in. getEventType supplies the hex key that
 * getDescription, getTotalDescription and getUSASCIIDescription add to a description prefix, and
 * it also selects the channel case in getComponentLocation. Lookup arrays are built once when the
 * class loads; the US-locale bundle is loaded on first use and kept in a static field.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.symbol.ComponentLocation;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.TraySlot;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventUtil 
{
	/**
	 * Loaded on the first getUSASCIIDescription call and reused after that, so descriptions from
	 * it are always in the US locale whatever the default locale is.
	 */
	private static ResourceBundle m_USASCIIResource = null; 
	
	private static final int LINE_LENGTH					= 16;
	
	/**
	 * Tray number that decodeTray shows as the controller tray instead of a numbered tray.
	 */
	private static final int CONTROLLER_TRAY				= -1;
	
	/**
	 * Indexed directly by the priority value, so 0 gives critical and 1 gives info.
	 */
	private static final String[] m_Priorities =
	{ 
		EventResource.getString("EV_PRIORITY_CRITICAL"),
		EventResource.getString("EV_PRIORITY_INFO")
	};
	
	/**
	 * Indexed directly by the category value; out-of-range values fall back to entry 0.
	 */
	private static final String[] m_Categories =
	{
		EventResource.getString("EV_CATEGORY_UNKNOWN"),
		EventResource.getString("EV_CATEGORY_ERROR"),
		EventResource.getString("EV_CATEGORY_FAILURE"),
		EventResource.getString("EV_CATEGORY_COMMAND"),
		EventResource.getString("EV_CATEGORY_NOTIFICATION"),
		EventResource.getString("EV_CATEGORY_STATE_CHANGE"),
		EventResource.getString("EV_CATEGORY_HOST_ENTRY"),
		EventResource.getString("EV_CATEGORY_GENERAL")
	};
	
	/**
	 * Searched through m_ComponentTypeEnums rather than indexed by value, so type value 8 finds
	 * position 2, the controller label.
	 */
	private static final String[] m_ComponentTypes =
	{
		EventResource.getString("EV_COMPONENT_TYPE_UNKNOWN"),
		EventResource.getString("EV_COMPONENT_TYPE_DRIVE"),
		EventResource.getString("EV_COMPONENT_TYPE_CONTROLLER"),
		EventResource.getString("EV_COMPONENT_TYPE_BATTERY"),
		EventResource.getString("EV_COMPONENT_TYPE_FAN"),
		EventResource.getString("EV_COMPONENT_TYPE_MINI_HUB"),
		EventResource.getString("EV_COMPONENT_TYPE_POWER_SUPPLY"),
		EventResource.getString("EV_COMPONENT_TYPE_ENCLOSURE"),
		EventResource.getString("EV_COMPONENT_TYPE_ENV_CARD"),
		EventResource.getString("EV_COMPONENT_TYPE_UPS"),
		EventResource.getString("EV_COMPONENT_TYPE_CHIP"),
		EventResource.getString("EV_COMPONENT_TYPE_VOLUME"),
		EventResource.getString("EV_COMPONENT_TYPE_VOL_GROUP"),
		EventResource.getString("EV_COMPONENT_TYPE_TEMP_SENSOR"),
		EventResource.getString("EV_COMPONENT_TYPE_PORT_CRU"),
		EventResource.getString("EV_COMPONENT_TYPE_CHANNEL")
	};
	
	// Component type values, parallel to m_ComponentTypes
	private static final int[] m_ComponentTypeEnums =
	{
		0,
		1,
		8,
		9,
		3,
		4,
		2,
		10,
		7,
		11,
		12,
		13,
		14,
		5,
		15,
		6
	};

	//decodeTray
	public static String decodeTray(int tray)
	{
		String location = null;
		
		// A tray of 3 gives the tray label followed by "3"; only -1 takes the controller-tray
		// label.
		if (tray == CONTROLLER_TRAY)
		{
			location = EventResource.getString("EV_COMPONENT_LOC_CONT_TRAY");
		}
		else
		{
			location = EventResource.getString("EV_COMPONENT_LOC_TRAY") +
			tray;
		}
		
		return location;
	}

	// decodeTraySlot
	public static String decodeTraySlot(TraySlot location)
	{
		String loc = null;
		
		// Tray 2, slot 5 gives the tray label, "2", the global comma string, the slot label and
		// "5".
		loc = EventResource.getString("EV_COMPONENT_LOC_TRAY") +
		location.getTray() + SamResource.getGlobalString("SPECIAL_CHAR_COMMA") + 
		EventResource.getString("EV_COMPONENT_LOC_SLOT") + location.getSlot();

		return loc;
	}

	// getAscAscq
	public static String getAscAscq(MelEntry event)
	{
		int senseKey = event.getSenseKey();
		int asc = event.getASC();
		int ascq = event.getASCQ();

		// Each value is printed as lowercase hex with no padding, so sense key 6, ASC 0x3F and
		// ASCQ 0 give "6", "3f" and "0" joined by the global slash string.
		return new StringBuffer(Integer.toHexString(senseKey)).append(SamResource.getGlobalString("SPECIAL_CHAR_SLASH")).append(Integer.toHexString(asc)).append(SamResource.getGlobalString("SPECIAL_CHAR_SLASH")).append(Integer.toHexString(ascq)).toString();
	}
	
	// getComponentLocation
	public static String getComponentLocation(MelEntry event)
	{
		String componentLoc = null;

		// Stays the result for any type value not handled below, and for controller, mini hub or
		// channel values whose slot or type matches no branch.
		componentLoc = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");

		// Check for component location
		//
		ComponentLocation loc = event.getComponentLocation();

		// The location object is read before the validity check, so getComponentLocation needs it
		// even when the location is flagged invalid.
		int type = loc.getEventComponentType().getValue();

		// Argument for the formatted resource string
		//
		Object[] args = new Object[1];

        String channelLabels = "";
		//
		// If the location is invalid, stop processing
		//
		if (!event.getLocationValid())
		{
            return EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
		}

		// Case values use the same numbering as m_ComponentTypeEnums, such as 9 for battery and 13
		// for volume.
		switch (type)
		{
			case 0: // unknown
				componentLoc = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
				break;

			case 9: // battery
				componentLoc = decodeTray(loc.getBatteryTray());
				break;

			case 8: // controller
				TraySlot c_Loc = loc.getControllerLoc();

				// Controller slots are numbered from 0 here (0 is A, 1 is B), while the mini hub
				// and channel cases below use 1 for A and 2 for B.
				if (c_Loc.getSlot() == 0)
				{
					componentLoc = EventResource.getString("EV_COMPONENT_LOC_CONT_A");
				}
				else if (c_Loc.getSlot() == 1)
				{
					componentLoc = EventResource.getString("EV_COMPONENT_LOC_CONT_B");
				}
				break;

			case 1: // drive
				componentLoc = decodeTraySlot(loc.getDriveLoc());
				break;

			case 10: // enclosure
				componentLoc = decodeTray(loc.getEnclosureTray());
				break;

			case 11: // UPS
				componentLoc = EventResource.getString("EV_COMPONENT_LOC_NA");
				break;

			case 7: // ESM
				componentLoc = decodeTray(loc.getEsmTray());
				break;

			case 3: // fan
				componentLoc = decodeTray(loc.getFanTray());
				break;

			case 4: // mini hub
				args[0] = Integer.toString(loc.getMinihubLoc().getChannel());

				int cType = loc.getMinihubLoc().getMinihubType().getValue();

				// For mini hubs, type 2 means drive side and type 1 means host side, where the
				// controller slot picks the A or B label.
				if (cType == 2)
				{
					componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_DRIVE_SIDE"), args);
				}
				else if (cType == 1)
				{
					int cSlot = loc.getMinihubLoc().getControllerSlot();

					if (cSlot == 1)
					{
						componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_A"), args);
					}
					else if (cSlot == 2)
					{
						componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_B"), args);
					}
				}
				break;

			case 6: // channel
				// Each decimal digit of the index is taken as its own channel number.
				String index = Integer.toString(loc.getChannelLoc().getIndex());

				if (index.length() > 0)
                {
                    // The first digit is kept as it is; each later digit goes through the comma
                    // pattern, so index 123 gives "1" followed by the formatted "2" and "3".
                    channelLabels = index.substring(0, 1);
                } // if

                for (int pos = 1; pos < index.length(); pos++)
                {
                    args[0] = index.substring(pos, pos + 1);
                    channelLabels += MessageFormat.format(Resource.getString("EV_COMMA_SPACE_CHANNEL_NUMBER"), args);
                } // for
                args[0] = channelLabels;

				cType = loc.getChannelLoc().getChannelType().getValue();

				String eventType = getEventType(event);

				// Event type 150F is always shown as drive side, whatever the channel type;
				// otherwise channel type 1 is drive side and 0 is host side, the opposite of the
				// mini hub numbering.
				if (eventType.equals("150F"))
				{
					componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_DRIVE_SIDE"), args);
				}
				else if (cType == 1)
				{
					componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_DRIVE_SIDE"), args);
				}
				else if (cType == 0)
				{
					int cSlot = loc.getChannelLoc().getControllerSlot();

					if (cSlot == 1)
					{
						componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_A"), args);
					}
					else if (cSlot == 2)
					{
						componentLoc = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_B"), args);
					}
				}
				break;

			case 12: // chip
				componentLoc = decodeTraySlot(loc.getChipLoc());
				break;

			case 15: // port CRU
				componentLoc = decodeTray(loc.getPortCruTray());
				break;

			case 2: // power supply
				componentLoc = decodeTray(loc.getPowerSupplyTray());
				break;

			case 14: // volume group
				int groupNum = loc.getGroupNumber();
				componentLoc = EventResource.getString("EV_COMPONENT_LOC_GROUP") +
				groupNum;
				break;

			case 5: // temperature sensor
				componentLoc = decodeTray(loc.getTempSensorTray());
				break;

			case 13: // volume
				componentLoc = UnicodeTranslator.getString(loc.getLabel().getValue());
				break;
		}

		return componentLoc;
	}	
	
	// getComponentType
	public static String getComponentType(MelEntry event)
	{
		int type = event.getComponentType().getValue();

		int index = 0;
		// Linear search of the parallel arrays; a value with no match falls through to entry 0,
		// the unknown type.
		for (index = 0; index < m_ComponentTypes.length; index++)
		{
			if (m_ComponentTypeEnums[index] == type)
			{
				return m_ComponentTypes[index];
			}
		}

		// just return the unknown component type
		//
		return m_ComponentTypes[0];
	}
	
	// getDescription
	public static String getDescription(MelEntry event)
	{
		String eventDescription = null;

		String eventType = getEventType(event);

		String s_Str = EventResource.getString("EV_DESCRIPTION_");
		// The key is the prefix from the resource plus the uppercase hex type, for example the
		// prefix plus "150F".
		eventDescription = EventResource.getString(s_Str + eventType);

		// An empty lookup result counts as an unknown event type.
		if (eventDescription.length() == 0)
		{
			return EventResource.getString("EV_DESCRIPTION_UNKNOWN");
		}

		return eventDescription;
	}
	
	// getEventCategory
	public static String getEventCategory(MelEntry event)
	{
		String category = null;

		int index = event.getCategory().getValue();

		// Categories outside the table show as the unknown category at index 0, while priorities
		// below use a separate unknown-priority string.
		if (index < 0 || index >= m_Categories.length )
		{
			category = m_Categories[0];
		}
		else
		{
			category = m_Categories[index];
		}
		
		return category;
	} 
	
	// getEventPriority
	public static String getEventPriority(MelEntry event)
	{
		String priority = null;
		
		int index = event.getPriority().getValue();

		if (index < 0 || index >= m_Priorities.length)
		{
			priority = EventResource.getString("EV_PRIORITY_UNKNOWN");
		}
		else
		{
			priority = m_Priorities[index];
		}

		return priority;
	}
	
	// getEventSourceController
	public static String getEventSourceController(MelEntry event)
	{
		String controller = null;

		int cont = event.getEventSourceController();

		if (cont == 1)
		{
			controller = EventResource.getString("EV_COMPONENT_LOC_CONT_A");
		}
		else if (cont == 2)
		{
			controller = EventResource.getString("EV_COMPONENT_LOC_CONT_B");
		}
		else
		{
			controller = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
		}
		
		return controller;
	}
	
	// getEventType
	public static String getEventType(MelEntry event)
	{
		String type = null;
		
		// Event type 0x150f becomes "150f" and then "150F", the form used in resource keys and in
		// the check in getComponentLocation.
		type = Integer.toHexString(event.getEventType());
		type = type.toUpperCase();
		
		return type;
	}
	
	// getRawData
	public static String getRawData(MelEntry event)
	{
		String rawData = null;

		byte[] bytes = event.getRawData();

		// Passes 16 as the line length to the formatter.
		rawData = Convert.toHexWithFormat(bytes, LINE_LENGTH);
		
		return rawData;
	}
	
	// getRawDataCommaDelimit
	public static String getRawDataCommaDelimit(MelEntry event, int pIndex)
	{
		String rawData = null;

		byte[] bytes = event.getRawData();

		// Converts from pIndex up to the end of the array, so the leading pIndex bytes are left
		// out.
		rawData = Convert.toHex(bytes, pIndex, bytes.length);
		
		return rawData;
	}
	
	// getSequenceNumber
	public static String getSequenceNumber(MelEntry event)
	{
		String sequenceNumber = null;
		
		long lSequenceNumber = event.getSequenceNumber();

		sequenceNumber = Long.toString(lSequenceNumber);
		
		return sequenceNumber;
	}
	
	// getTotalDescription
	public static String getTotalDescription(MelEntry event)
	{
		String eventDescription = null;
		StringBuffer totalDescription = null;

		String eventType = getEventType(event);

		String s_Str = EventResource.getString("EV_DESCRIPTION_");
		eventDescription = EventResource.getString(s_Str + eventType);

		if (eventDescription.length() == 0)
		{
			// An unknown type returns only the unknown description, with no component type or
			// location lines.
			return EventResource.getString("EV_DESCRIPTION_UNKNOWN");
		}
		else
		{
			eventDescription += ("\n");
		}

		// Result layout: description, newline, component-type header and type, newline, location
		// header and location.
		totalDescription = new StringBuffer(eventDescription);

		totalDescription.append(EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
		totalDescription.append(getComponentType(event));

		totalDescription.append("\n");

		totalDescription.append(EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
		totalDescription.append(getComponentLocation(event));

		return totalDescription.toString();
	}
	
	// getUSASCIIDescription
	public static String getUSASCIIDescription(MelEntry event)
	{
		String eventDescription = null;
		StringBuffer totalDescription = null;

		String eventType = null;
		
		if (m_USASCIIResource ==  null)
		{
			m_USASCIIResource = ResourceBundle.getBundle("zaltevo.v0841api00.sam.util.EventStrings", Locale.US );
		}

		// A key missing from the US bundle throws MissingResourceException; catching it here turns
		// that into an empty description, which is then handled as an unknown type.
		try
		{
			eventType = getEventType(event);

			String s_Str = m_USASCIIResource.getString("EV_DESCRIPTION_");
			String key = s_Str + eventType;
			eventDescription = m_USASCIIResource.getString(key);
		}
		catch (MissingResourceException e)
		{
			eventDescription = "";
		}

		if (eventDescription.length() == 0)
		{
			try
			{
				// The unknown text also comes from the US bundle; if it is missing too, an empty
				// string is returned.
				eventDescription = m_USASCIIResource.getString("EV_DESCRIPTION_UNKNOWN");
			}
			catch (MissingResourceException e)
			{
				eventDescription = "";
			}
			
			return eventDescription;
		}
		else
		{
			// Lines are separated by newline and tab here, unlike the plain newlines in
			// getTotalDescription.
			eventDescription += "\n\t";
		}

		totalDescription = new StringBuffer(eventDescription);

		// The headers, type and location come from EventResource, not from the US bundle, so only
		// the description is certain to be in the US locale.
		totalDescription.append(EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
		totalDescription.append(getComponentType(event));

		totalDescription.append("\n\t");

		totalDescription.append(EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
		totalDescription.append(getComponentLocation(event));

		return totalDescription.toString();
	}
}
