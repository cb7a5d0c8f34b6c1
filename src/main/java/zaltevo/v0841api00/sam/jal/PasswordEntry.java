/*
 * Callback that returns a password string, given a boolean flag.
 */
package zaltevo.v0841api00.sam.jal;

public interface PasswordEntry
{
    public String enterPassword(boolean badPassword);
}
