/*
 * Holds a single package-private compile-time flag, DEBUG, fixed at true.
 */
package zaltevo.v0841api00.sam;

interface Debug
{
    static final boolean DEBUG = true;
}
