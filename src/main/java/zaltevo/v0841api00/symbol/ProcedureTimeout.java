/*
 * Maps procedure numbers to timeouts in seconds, using a table filled once in the constructor.
 * getProcTimeout looks a number up and falls back to DEFAULT_PROC_TIMEOUT for any number that is
 * not listed. The named constants, from 60 up to 960, are the only values stored, and each
 * instance builds its own copy of the table.
 */
package zaltevo.v0841api00.symbol;

import java.util.Hashtable;

public class ProcedureTimeout {

    /**
     * Returned for every procedure number absent from the table; for example, getProcTimeout(1)
     * gives 40.
     */
    public static final int DEFAULT_PROC_TIMEOUT                    =   40;

    /**
     * Only the constants below are stored as table values, and the longest, 960, is paired with
     * procedure 85.
     */
    private static final int SIXTY_SEC_PROC_TIMEOUT                 =   60;
    private static final int NINETY_SEC_PROC_TIMEOUT                =   90;
    private static final int TWO_MIN_PROC_TIMEOUT                   =  120;
    private static final int THREE_MIN_PROC_TIMEOUT                 =  180;
    private static final int FIVE_MIN_PROC_TIMEOUT                  =  300;
    private static final int SIX_MIN_PROC_TIMEOUT                   =  360;
    private static final int NINE_MIN_PROC_TIMEOUT                  =  540;
    private static final int TEN_MIN_PROC_TIMEOUT                   =  600;
    private static final int FIFTEEN_MIN_PROC_TIMEOUT               =  900;
    private static final int SIXTEEN_MIN_PROC_TIMEOUT               =  960;


    // procedure number -> timeout in seconds
    private Hashtable m_Hashtable = null;

    /**
     * Fills the table with one entry per listed procedure number. No number is listed twice, so no
     * put replaces an earlier one, and the order of the puts does not affect any lookup.
     */
    public ProcedureTimeout() {
        m_Hashtable = new Hashtable();
        try {
            // Keys and values are boxed Integers. Lookups work with a fresh Integer because
            // Integer compares and hashes by its int value.
            m_Hashtable.put(new Integer(36),
                                 new Integer(SIXTY_SEC_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(9),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(51),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(44),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(22),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(109),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(110),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(11),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(77),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(96),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(34),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(49),
                                 new Integer(TWO_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(19),
                                 new Integer(TWO_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(10),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(50),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(91),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(7),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(40),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(6),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(43),
                                 new Integer(THREE_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(3),
                                 new Integer(FIVE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(52),
                                 new Integer(FIVE_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(59),
                                 new Integer(FIVE_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(86),
                                 new Integer(FIFTEEN_MIN_PROC_TIMEOUT));
            m_Hashtable.put(new Integer(53),
                                 new Integer(FIFTEEN_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(85),
                                 new Integer(SIXTEEN_MIN_PROC_TIMEOUT));

            // Procedure 17 gets the same 90-second value as the earlier group, although it is
            // placed apart from it.
            m_Hashtable.put(new Integer(17),
                                 new Integer(NINETY_SEC_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(18),
                                 new Integer(NINE_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(14),
                                 new Integer(TEN_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(15),
                                 new Integer(SIX_MIN_PROC_TIMEOUT));

            m_Hashtable.put(new Integer(24),
                                 new Integer(SIXTY_SEC_PROC_TIMEOUT));
        }
        catch (NullPointerException nullPointerException)
        {
        }
    }

    /**
     * Boxes procedureNumber and looks it up: 85 gives 960, 18 gives 540, 24 gives 60, and 1, which
     * is not a key, gives 40. The table is written only in the constructor, so the result for a
     * given number never changes over an instance's life.
     */
    public int getProcTimeout(int procedureNumber)
    {
        Integer timeoutValue = null;

        timeoutValue = (Integer)m_Hashtable.get(new Integer(procedureNumber));
        // A null result means the number is not a key, because no null value is ever stored.
        if(timeoutValue != null) {
            return timeoutValue.intValue();
        }

        return DEFAULT_PROC_TIMEOUT;
    }
}
