package zaltevo.v0841api00.sam.mapping;

/**
 *  The following class implements a simple method for sorting
 *  an array of Objects in place.  Duplicates are kept.
 */
public class StringSorter  {

    private static void shuttleSort(Object[] from, Object[] to, 
            int low, int high, CompareInterface comparator) {
    
        if (high - low < 2) { 
        	return;
        }    
        
        int middle = (low + high)/2;
        
        shuttleSort(to, from, low, middle, comparator);
        shuttleSort(to, from, middle, high, comparator);
                            
        int p = low;
        int q = middle;
        
       //Merge the two sorted halves into the target array.
        
        for(int i = low; i < high; i++) {
        
            if (q < high && (p >= middle || 
                comparator.compareObjects(from[p], from[q]) > 0)) {
            
                to[i] = from[q++];
            } 
            else {
            
                to[i] = from[p++];
            }
        }
    }

    public static void sortArray(Object[] entry, CompareInterface comparator) {
    
        Object[] temp = (Object[]) entry.clone();       
        shuttleSort(temp, entry, 0, entry.length, comparator);            
       
    }

    public static void sortArraySubset(Object[] entry, 
        int start, int end, CompareInterface comparator) {
    
        Object[] temp = (Object[]) entry.clone();
        
        shuttleSort(temp, entry, start, end, comparator);
        
                
    }
    
    /**
     * Sorts an array of strings into alphabetic order for you 
     * (duplicates are left in place) 
     */
    public static void sortStringArray(String[] a)
    {
        String[] temp = (String[]) a.clone();
        CompareInterface localComparator = new CompareInterface()
        {
            public int compareObjects(Object o1, Object o2)
            {
                return ((String)o1).compareTo((String)o2);
            }
        };
        
        shuttleSort(temp, a, 0, a.length, localComparator);
    }
}
