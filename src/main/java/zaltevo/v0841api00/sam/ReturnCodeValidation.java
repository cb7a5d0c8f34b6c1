/*
 * A command-line check that prints each JALReturnCode in the listed ranges whose validation error
 * string is empty, equal to the default text, or throws when fetched.
 */
package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.jal.JALReturnCode;

public class ReturnCodeValidation {
    String m_DefaultString;

    public static void main(String[] args) {
        ReturnCodeValidation validator = new ReturnCodeValidation();
        validator.validateReturnCodes();
    }
    private void validateRange(int start, int end) {
        JALReturnCode rc;
        String str = "";
        for (int i = start; i <= end; i++) {
            try {
                rc = new JALReturnCode(i);
                str = SamResource.getValidationErrorString(rc);
            } catch (Exception e) {
                System.out.println("Exception getting string for error code " + i + ". Exception was " + e);
                continue;
            }
            // Codes whose lookup threw were already reported and skipped.
            if (m_DefaultString.equals(str) || str.length() < 1) {
                System.out.println("\nNo string for JALReturnCode " + i + "\n");
            }
        }
    } // end validateRange()
    public void validateReturnCodes() {
        // the string returned for an unknown return code is the default
        JALReturnCode test = new JALReturnCode(251);
        // Code 251 is taken as the reference for the default text. The ranges are inclusive, so 1
        // to 108 checks 108 codes.
        m_DefaultString = SamResource.getValidationErrorString(test);
        validateRange(1, 108);
        validateRange(113, 231);
        validateRange(1000, 1018);
    } // end validateReturnCodes()
}
