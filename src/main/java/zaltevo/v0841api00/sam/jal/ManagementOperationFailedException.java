package zaltevo.v0841api00.sam.jal;

/**
 * ManagementOperationFailedException is a generic exception thrown by the JAL.
 * The source of the error and data associated with the exception can be retrieved via method calls.
 */
public class ManagementOperationFailedException extends Exception
{
    private JALReturnCode m_JalReturnCode;

    /**
     * Constructor for the ManagementOperationFailedException class with no message parameter
     * @param ret The JAL return code associated with this error
     */
    public ManagementOperationFailedException(JALReturnCode ret)
    {
        super("ManagementOperationFailedException");
        m_JalReturnCode = ret;
    }

    /**
     * Constructor for the ManagementOperationFailedException class with a message parameter
     * @param ret The JAL return code associated with this error
     * @param s message parameter indicating the source of the error
     */
    public ManagementOperationFailedException(JALReturnCode ret, String s)
    {
        super(s);
        m_JalReturnCode = ret;
    }

    /**
     * Get the JAL return code for this error
     * @return JALReturnCode
     */
    public JALReturnCode getJALReturnCode()
    {
        return m_JalReturnCode;
    }
}
