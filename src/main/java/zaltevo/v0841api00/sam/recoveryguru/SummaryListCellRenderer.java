/*
 * Renders each list entry, which must be a FailureTypeEntry, by mapping its recovery failure type
 * to a resource key. The global string for that key becomes the text, and the icon is chosen from
 * "<key>_ICON". Volume-related keys map to shared global volume icons, and any other key's icon
 * comes from the recovery guru bundle. Defaults such as selection colours come from
 * DefaultListCellRenderer first, and setText and setIcon then override them.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.RecoveryUtil;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.symbol.FailureTypeEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

class SummaryListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent( JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus )
	{
		String	text;
		Icon		icon;

		// Get defaults

		super.getListCellRendererComponent( list, value, index, isSelected,
			cellHasFocus );

		// Compute text & icon from failure type

		String resString = RecoveryUtil.failureTypeToString(
			((FailureTypeEntry) value).getRecFailureType().getValue() );

		text = SamResource.getGlobalString( resString );

		String iconRes = resString + "_ICON";

		Trace.println( 14, "Icon resource string is " +
			iconRes );

		// For example, a key of DEGRADED_VOLUME becomes DEGRADED_VOLUME_ICON here and uses the
		// global degraded-volume icon instead of a bundle entry.
		if ( iconRes.equals( "DEGRADED_VOLUME_ICON" ) )
		{
			icon = SamResource.getGlobalIcon( "ICON_VOLUME_DEGRADED" );
		}
		else if ( iconRes.equals( "FAILED_MODIFYING_VOLUME_ICON" ) ||
			iconRes.equals( "FAILED_MODIFYING_MULTI_RAID_ICON" ) ||
			iconRes.equals( "FAILED_VOLUME_ICON" ) ||
			iconRes.equals( "FAILED_VOLUME_MULTI_RAID_ICON" )
			|| iconRes.equals( "FAILED_VOLUME_AWAITING_INIT_ICON" ) )
		{
			icon = SamResource.getGlobalIcon( "ICON_VOLUME_FAILED" );
		}
		else if ( iconRes.equals( "GHOST_VOLUME_ICON" ) )
		{
			icon = SamResource.getGlobalIcon( "ICON_GHOST_VOLUME" );
		}
		else if ( iconRes.equals( "IMPAIRED_VOLUME_ICON" )
			)
		{
			icon = SamResource.getGlobalIcon( "ICON_VOLUME_IMPAIRED" );
		}
		else
		{
			icon = RecGuruResource.getIcon( getClass(), iconRes );
		}

		// Set final values for text & icon

		setText( text );
		setIcon( icon );

		// The same renderer component is returned and reconfigured for every cell.
		return this;
	}
}
