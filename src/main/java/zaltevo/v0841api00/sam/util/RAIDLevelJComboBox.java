package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.symbol.RAIDLevel;

import java.text.MessageFormat;

import javax.swing.JComboBox;

/**
 * Combo box listing RAID levels by their display strings.
 */
public class RAIDLevelJComboBox extends JComboBox
{
	/** RAID levels listed when none are given */
	private static final int[] DEFAULT_RAID_LEVELS = { 0, 1, 3, 5 };

	/** RAID levels in the order of the items */
	private RAIDLevel[] m_RAIDLevels;

	/**
	 * Lists RAID 0, 1, 3 and 5.
	 */
	public RAIDLevelJComboBox()
	{
		this(createDefaultRAIDLevels());
	}

	/**
	 * Lists the given RAID levels in the given order.
	 */
	public RAIDLevelJComboBox(RAIDLevel[] raidLevels)
	{
		m_RAIDLevels = raidLevels;

		for (int i = 0; i < raidLevels.length; i++)
		{
			addItem(getDisplayString(raidLevels[i]));
		}
	}

	private static RAIDLevel[] createDefaultRAIDLevels()
	{
		RAIDLevel[] raidLevels = new RAIDLevel[DEFAULT_RAID_LEVELS.length];

		for (int i = 0; i < raidLevels.length; i++)
		{
			raidLevels[i] = new RAIDLevel(DEFAULT_RAID_LEVELS[i]);
		}
		return raidLevels;
	}

	private static String getDisplayString(RAIDLevel raidLevel)
	{
		Object[] args = { Integer.toString(raidLevel.getValue()) };

		return MessageFormat.format(Resource.getString("RAID_LEVEL_DISPLAY_STRING"), args);
	}

	/**
	 * Returns the selected RAID level, or null when nothing is selected.
	 */
	public RAIDLevel getSelectedRAIDLevel()
	{
		int index = getSelectedIndex();

		return index < 0 ? null : m_RAIDLevels[index];
	}

	public String getSelectedRAIDLevelsDisplayString()
	{
		return (String)getSelectedItem();
	}

	/**
	 * Selects the item of the given RAID level if it is listed.
	 */
	public void setStartupRAIDLevel(RAIDLevel raidLevel)
	{
		for (int i = 0; i < m_RAIDLevels.length; i++)
		{
			if (m_RAIDLevels[i].getValue() == raidLevel.getValue())
			{
				setSelectedIndex(i);
				return;
			}
		}
	}
} // RAIDLevelJComboBox
