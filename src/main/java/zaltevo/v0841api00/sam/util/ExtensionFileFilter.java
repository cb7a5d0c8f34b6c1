package zaltevo.v0841api00.sam.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files with one extension.
 */
public class ExtensionFileFilter extends FileFilter
{
	/** extension without the dot */
	private String m_Extension;

	/** text shown in the chooser's filter list */
	private String m_Description;

	/**
	 * @param extension   - the file extension, without the dot
	 * @param description - the description shown for this filter
	 */
	public ExtensionFileFilter(String extension, String description)
	{
		m_Extension = extension;
		m_Description = description;
	}

	/**
	 * Accepts directories and files whose extension matches, ignoring case.
	 */
	public boolean accept(File file)
	{
		if (file.isDirectory())
		{
			return true;
		}

		String extension = getExtension(file);

		return extension != null && extension.equalsIgnoreCase(m_Extension);
	}

	public String getDescription()
	{
		return m_Description;
	}

	/**
	 * Returns the lower case text after the last dot of the file name,
	 * or null when the name has no extension.
	 */
	public static String getExtension(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');

		if (dot > 0 && dot < name.length() - 1)
		{
			return name.substring(dot + 1).toLowerCase();
		}

		return null;
	}
} // ExtensionFileFilter
