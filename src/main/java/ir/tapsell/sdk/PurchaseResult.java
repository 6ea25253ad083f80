/*
 * Holds a purchase response code and a readable message built from the caller's text and the
 * code's description.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.purchaseUtil.ResponseCodes;

public class PurchaseResult {

    int responseCode;
    String message;

    /**
     * A null or blank message becomes just the code's description; otherwise the text is kept with
     * the description appended, e.g. "failed (response: <description>)".
     */
    public PurchaseResult(int response, String message) {
        responseCode = response;

        if (message == null || message.trim().length() == 0) {
            this.message = ResponseCodes.getResponseDescription(response);
        } else {
            this.message = message + " (response: " + ResponseCodes.getResponseDescription(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
	public String toString() {
        return "TapsellIabResult: " + getMessage();
    }
}
