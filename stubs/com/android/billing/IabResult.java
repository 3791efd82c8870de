// Stand-in for the in-app billing helper's IabResult (com.android.billing), not the real thing:
// the outcome of a billing call as the stand-in IabHelper reports it.
package com.android.billing;

/**
 * Outcome of a billing call: a response code (0 is success) and a message.
 */
public class IabResult {

	private final int mResponse;
	private final String mMessage;

	public IabResult(int _response, String _message) {
		mResponse = _response;
		mMessage = _message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
