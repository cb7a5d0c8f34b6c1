/*
 * Extends the symbol layer's return codes with library-level codes numbered upward from a single
 * base, so the whole block moves if the base changes; the constructor only passes the integer code
 * on to ReturnCode.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.ReturnCode;

public class JALReturnCode extends ReturnCode
{
    /**
     * Every code below is JAL_RETCODE_BASE plus an offset from 0 to 18, so with the base at 1000
     * they run from 1000 for an unreachable symbol server to 1018.
     */
    public static final int JAL_RETCODE_BASE                    = 1000;
    public static final int RETCODE_SYMBOL_SERVER_UNREACHABLE   = JAL_RETCODE_BASE;
    public static final int RETCODE_INVALID_REFERENCE           = JAL_RETCODE_BASE + 1;
    public static final int RETCODE_ENCRYPTION_ALGORITHM_ERROR  = JAL_RETCODE_BASE + 2;
    public static final int RETCODE_MANAGEMENT_CLASS_MISMATCH   = JAL_RETCODE_BASE + 3;
    public static final int RETCODE_CLOCKS_OUT_OF_SYNC          = JAL_RETCODE_BASE + 4;
    public static final int RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1  = JAL_RETCODE_BASE + 5;
    public static final int RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2  = JAL_RETCODE_BASE + 6;
    public static final int RETCODE_CNTLR_A_UNREACHABLE         = JAL_RETCODE_BASE + 7;
    public static final int RETCODE_CNTLR_B_UNREACHABLE         = JAL_RETCODE_BASE + 8;
    public static final int RETCODE_MGMT_PATH_NOT_PROVIDED      = JAL_RETCODE_BASE + 9;
    public static final int RETCODE_NO_PATH_TO_CNTLR_A          = JAL_RETCODE_BASE + 10;
    public static final int RETCODE_NO_PATH_TO_CNTLR_B          = JAL_RETCODE_BASE + 11;
    public static final int RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR1 = JAL_RETCODE_BASE + 12;
    public static final int RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR2 = JAL_RETCODE_BASE + 13;
    public static final int RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE = JAL_RETCODE_BASE + 15;
    public static final int RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE = JAL_RETCODE_BASE + 16;
    public static final int RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A = JAL_RETCODE_BASE + 17;
    public static final int RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B = JAL_RETCODE_BASE + 18;
    /**
     * Equals the last constant, 1018; adding a higher code means updating this too.
     */
    public static final int MAX_JAL_RETCODE = RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B;

    public JALReturnCode(int rc)
    {
        super(rc);
    }
}
