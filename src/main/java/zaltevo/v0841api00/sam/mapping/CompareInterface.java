package zaltevo.v0841api00.sam.mapping;

/*
 * Compares two objects so that the combo boxes can be sorted
 * in alphabetical order. Hosts and clusters each have their own
 * implementation of compareObjects.
 */

public interface CompareInterface
{
	int compareObjects(Object arg0, Object arg1);
}
