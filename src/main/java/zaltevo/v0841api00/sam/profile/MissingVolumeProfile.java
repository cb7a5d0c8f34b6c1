/*
 * Writes the missing-volume section of the profile text into a caller-supplied buffer, using the
 * ghost volume records read through the facade's storage array info. With no ghost volumes it
 * writes only the heading, a zero count and a pointer line, then returns. Otherwise it adds a
 * summary with the count and a details table with one row per volume, built by
 * buildMissingVolumeProfileFor. Layout comes from Profile's indentation helpers, and all labels
 * come from ProfileResource lookups.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.TextTablePrinter;

class MissingVolumeProfile {
	private StorageArrayFacade m_Facade;

	MissingVolumeProfile(StorageArrayFacade facade) {
		m_Facade = facade;
	}

	/**
	 * A row reads as the localized world-wide-name label, a single space, then the volume's
	 * world-wide name string.
	 */
	static String buildMissingVolumeProfileFor(GhostVolumeInfo ghostVolumeInfo) {
		return new StringBuffer(String.valueOf(ProfileResource
				.getString("PROFILE_MISSING_VOLUME_WW_NAME"))).append(" ")
				.append(ghostVolumeInfo.getWorldWideNameString()).toString();
	}

	void buildMissingVolumeSection(StringBuffer buf) {
		// Each of these single-slot arrays is reused: args holds the count for the message
		// template, and rowData is refilled for each volume before it is passed to the printer.
		Object[] args = new Object[1];
		String[] rowData = new String[1];
		String[] columnHeaders = new String[1];
		GhostVolumeInfo[] ghostVolumeInfos = m_Facade.getStorageArrayInfo()
				.getGhostVolumeInfos();
		m_Facade.getStorageArrayInfo();

		// A single space gives the one table column a blank heading.
		columnHeaders[0] = " ";
		// In this branch the count written is always "0".
		if (ghostVolumeInfos.length == 0) { // No missing volumes, bail
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_MISSING_VOLUMES"), 0);
			args[0] = Integer.toString(ghostVolumeInfos.length);
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_NUM_MISSING_VOLUMES"), args, 1);
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_SEE_OTHER_TAB"), 1);
			buf.append(Profile.m_NewLine);
			return;
		}

		// Header stuff
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_MISSING_VOLUMES"), 0);
		buf.append(Profile.m_NewLine);

		// Summary sub section
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_SUMMARY_SUBSECTION"), 0);
		args[0] = Integer.toString(ghostVolumeInfos.length);
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_NUM_MISSING_VOLUMES"), args, 1);
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_SEE_OTHER_TAB"), 1);
		buf.append(Profile.m_NewLine);

		// Details sub section
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_DETAILS_SUBSECTION"), 0);
		// The table has one column, so its rows are bounded by the missing-volume maximum column
		// width taken from Profile.
		TextTablePrinter printer = new TextTablePrinter(columnHeaders);
		printer
				.setMaxColWidths(Profile.SUMMARY_MISSING_VOL_MAX_COLUMN_WIDTH);
		for (int i = 0; i < ghostVolumeInfos.length; i++) {
			rowData[0] = buildMissingVolumeProfileFor(ghostVolumeInfos[i]);
			printer.addRowData(rowData);
			// Indentation is applied to the table text returned by getTableData below.
			printer.setIndentation(3);
		}
		buf.append(printer.getTableData());
		buf.append(Profile.m_NewLine);
	}
}
