/*
 * Supplies the storage array name that ParentModalDialog puts in front of window titles.
 */
package zaltevo.v0841api00.sam;

public interface SamSourceProvider {
    String getStorageArrayName();
}
