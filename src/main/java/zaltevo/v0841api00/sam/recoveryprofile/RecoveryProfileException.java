/*
 * Carries a recovery profile error message prefixed by the current date and time on its own line,
 * with the text indented and ending with a period and EOL. The no-argument form uses "Internal
 * Error" and traces its stack at level 77, and the Exception form appends the cause's message
 * directly with no separator.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.trace.Trace;

import java.text.DateFormat;
import java.util.Date;

public class RecoveryProfileException extends Exception
{
	private static final String DOT = ".";
	private static final String EOL = RecoveryProfileMgr.EOL;
	private static final String INTERNAL_ERROR = "Internal Error";

	public RecoveryProfileException()
	{
		this(INTERNAL_ERROR);

		if (Trace.isTracing(77) == true)
		{
			Trace.printStackTrace(77, this);
		}
	}

	public RecoveryProfileException(Exception e)
	{
		this(INTERNAL_ERROR + e.getMessage());
	}

	public RecoveryProfileException(String s)
	{
		super(DateFormat.getDateTimeInstance().format(new Date()) + EOL + "   " + s + DOT + EOL);
	}
}
