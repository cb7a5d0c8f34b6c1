package zaltevo.v0841api00.sam.util;

/**
 * This exception is thrown when a download of a file cannot take place.
 */
public class FileNotDownloadableException extends Exception
{
	/** Some other error prevents the download */
	public static final int UNKNOWN_EXCEPTION		= -1;
	/** The signature of the file is invalid */
	public static final int INVALID_SIGNATURE		= 0;
	/** The version of the file is unknown */
	public static final int UNKNOWN_VERSION			= 1;
	
	/** the type of exception */
	private int m_ExceptionType;
	
	public FileNotDownloadableException( int type )
	{
		if ( type == INVALID_SIGNATURE || type == UNKNOWN_VERSION )
			m_ExceptionType = type;
		else
			m_ExceptionType = UNKNOWN_EXCEPTION;
	}

	/**
	 * Get the exception code
	 */
	public int getExceptionCode()
	{
		return m_ExceptionType;
	}
}
