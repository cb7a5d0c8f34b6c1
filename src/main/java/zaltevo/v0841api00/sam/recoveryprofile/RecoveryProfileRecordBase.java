/*
 * Common base for record pieces. Each piece holds a normal and a missing-form CSV string and a
 * flag that picks between them. The base also diffs two tables of pieces keyed by id and renders a
 * table as concatenated CSV. Cloneable so that an entry removed from the newer table can be copied
 * and flagged missing.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

abstract class RecoveryProfileRecordBase implements Serializable, Cloneable
{
    private static final long serialVersionUID = -6198882207159569035L;
    static final String EOL = System.getProperty("line.separator");
    static final String COMMA = ",";
    static final String DOUBLE_QUOTES = "\"";
    protected static final String EMPTY = "\"\"";
    protected static final String MISSING_RECORD = "Missing";
    /**
     * Serialized with the record; when true, buildCSVString emits m_StringBad.
     */
    protected boolean m_Missing; // NOT a transient variable
    protected String m_StringBad = "";
    protected String m_StringGood = "";

    public boolean equals(Object o)
    {
        // At this level, equality depends on class alone: two distinct instances of the same class
        // are equal, and instances of different classes never are.
        if(this == o)
        {
            return true;
        }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        return true;
    }

    public String buildCSVString()
    {
        return m_Missing ? m_StringBad : m_StringGood;
    }

    RecoveryProfileRecordBase getDifferences(RecoveryProfileRecordBase rhs)
    {
        // The base form of a change is simply the newer record.
        return rhs;
    }

    public Hashtable buildDifferencesTable(Hashtable otherHashTable, Hashtable newHashTable)
    {
        // For an old table {A,B} and a new table {B,C}: B goes in only if the two differ, A goes
        // in as a copy flagged missing, and C goes in as it is.
        Hashtable fhash = new Hashtable();
        Object key;
        // Working on a clone leaves newHashTable intact; after the first loop, the clone holds
        // only keys that are new.
        Hashtable cloneHashTable = (Hashtable)newHashTable.clone();
        RecoveryProfileRecordBase recBase = null;
        RecoveryProfileRecordBase recBase2 = null;
        for(Iterator i = otherHashTable.keySet().iterator(); i.hasNext();)
        {
            key = i.next();
            if(cloneHashTable.containsKey(key))
            {
                cloneHashTable.remove(key);
                recBase = (RecoveryProfileRecordBase)otherHashTable.get(key);
                recBase2 = (RecoveryProfileRecordBase)newHashTable.get(key);
                if(!recBase.equals(recBase2))
                {
                    fhash.put(key, recBase.getDifferences(recBase2));
                }
            }
            else
            {
                // not in the new table: mark as missing
                recBase = (RecoveryProfileRecordBase)otherHashTable.get(key);
                fhash.put(key, missingCopyOf(recBase));
            }
        }
        // those remaining exist only in the new table
        for(Iterator i = cloneHashTable.keySet().iterator(); i.hasNext();)
        {
            key = i.next();
            fhash.put(key, cloneHashTable.get(key));
        }
        return fhash;
    }

    private RecoveryProfileRecordBase missingCopyOf(RecoveryProfileRecordBase rec)
    {
        try
        {
            // The copy is flagged rather than the original, so the older table's entry stays
            // unchanged.
            RecoveryProfileRecordBase copy = (RecoveryProfileRecordBase)rec.clone();
            copy.m_Missing = true;
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            // The checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e.toString());
        }
    }

    protected String buildString(Hashtable hashTable)
    {
        // translate the hashtable into a string.
        StringBuffer strBuf = new StringBuffer();
        Object key;
        for(Iterator i = hashTable.keySet().iterator(); i.hasNext();)
        {
            key = i.next();
            // Concatenates each value's own CSV; an empty table gives an empty string.
            strBuf.append(((RecoveryProfileRecordBase)hashTable.get(key)).buildCSVString());
        }
        return strBuf.toString();
    }

    /**
     * Compares two hashtables.
     *
     * @param table
     *          The hashtable of recordBases to compare.
     * @param obj
     *          The hashtable of recordBases to compare to.
     * @return true, if identical.
     */
    public boolean isEqualTo(Hashtable table,
                             Hashtable obj)
    {
        // With equal sizes, a match for every key of table also means obj has no extra keys.
        if(table.size() == obj.size())
        {
            for(Iterator i = table.keySet().iterator(); i.hasNext();)
            {
                Object key = i.next();
                if(!obj.containsKey(key))
                {
                    return false;
                }
                if(!table.get(key).equals(obj.get(key)))
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
        return true;
    }
}
