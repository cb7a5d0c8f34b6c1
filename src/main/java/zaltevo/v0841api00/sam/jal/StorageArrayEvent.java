package zaltevo.v0841api00.sam.jal;

/**
   Defines a storage array event
*/
public class StorageArrayEvent
{

    /** Used to denote a refresh event from JAL */
    static public final int REFRESH = 0;

    /**
        * Used to denote a error log
        */
    static public final int	ERROR_LOG = 1;

    /**
        * Used to denote a class mgmt change
        */
    static public final int	MANAGEMENT_CLASS_CHANGE = 2;

    private int m_EventType;
    private long m_ConfigNum;
    private String m_InfoString;

    public StorageArrayEvent(int eventType, long configNum, String infoString)
    {
        m_EventType = eventType;
        m_ConfigNum = configNum;
        m_InfoString = infoString;
    }

    /**
       Retrieves the configuration number carried by this event.

       @return the configuration number of the storage array
    */
    public long getConfigNum()
    {
        return m_ConfigNum;
    }

    /**
       Retrieves the event type, which will be one of the above integer constants.
       @return the event type of the storage array event
    */
    public int getEventType()
    {
        return m_EventType;
    }

    /**
       Retrieves any specific details about the event.
       @return a string with any specific information on the event
    */
    public String getInfoString()
    {
        return m_InfoString;
    }
}
