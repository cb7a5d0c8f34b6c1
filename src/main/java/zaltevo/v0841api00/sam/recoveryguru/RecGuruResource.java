/*
 * Looks up characters, icons and strings in the "recoveryguru/RecGuruStrings" bundle through
 * SamResource. The bundle is loaded lazily on the first call to any of the three getters and is
 * kept in one static field that all of them share.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class RecGuruResource extends SamResource
{
	/**
	 * This is null until the first getter call, and each getter loads it when it is missing, so
	 * callers need no setup step.
	 */
	private static ResourceBundle m_Resource;
	
	protected RecGuruResource()
	{
	}
	
	static public char getChar( String key )
	{
		if ( m_Resource == null )
		{
			m_Resource = SamResource.getResourceBundle( 
				"recoveryguru/RecGuruStrings" );
		}
		
		return SamResource.getChar( key, m_Resource );
	}
	
	static public Icon getIcon( Class clazz, String key )
	{
		if ( m_Resource == null )
		{
			m_Resource = SamResource.getResourceBundle( 
				"recoveryguru/RecGuruStrings" );
		}

		return SamResource.getIcon( clazz, key, m_Resource );
	}

	static public String getString( String key )
	{
		if ( m_Resource == null )
		{
			m_Resource = SamResource.getResourceBundle( 
				"recoveryguru/RecGuruStrings" );
		}
		
		return SamResource.getString( key, m_Resource );
	}
}
