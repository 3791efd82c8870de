/*
 * Purchase result callback: a coin count on success, a message string on error.
 */
package org.selnora.utils;

public interface RequestBillingListener{
	public void onSuccess(int _coinsCount);
	public void onError(String _error);
}
