// Stand-in for the in-app billing helper IabHelper (com.android.billing), not the real thing: no
// store is behind it. Setup and inventory queries succeed, the inventory is empty and every
// purchase flow answers unpaid (a failure and no purchase). Only a test can change that, through
// sInventory and sPayNextPurchase below. Callbacks run at once on the calling thread.
package com.android.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Billing helper stand-in that answers unpaid.
 */
public class IabHelper {

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final int RC_REQUEST = 10001;

	/** Test hook: the inventory every query hands out. Main code never touches it. */
	public static volatile Inventory sInventory = new Inventory();
	/** Test hook: when set, the next purchase flow succeeds once. Main code never touches it. */
	public static volatile boolean sPayNextPurchase = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult _result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult _result, Inventory _inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult _result, Purchase _purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase _purchase, IabResult _result);
	}

	public IabHelper(Context _ctx, String _base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener _listener) {
		_listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful (stand-in)"));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener _listener) {
		_listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed (stand-in)"), sInventory);
	}

	public void launchPurchaseFlow(Activity _activity, String _sku, int _requestCode,
			OnIabPurchaseFinishedListener _listener, String _extraData) {
		if (sPayNextPurchase) {
			sPayNextPurchase = false;
			Purchase purchase = new Purchase(_sku);
			sInventory.addPurchase(purchase);
			_listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success (stand-in)"), purchase);
		} else {
			_listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Unpaid: no billing behind the stand-in"), null);
		}
	}

	public void consumeAsync(Purchase _purchase, OnConsumeFinishedListener _listener) {
		sInventory.erasePurchase(_purchase.getSku());
		if (_listener != null) {
			_listener.onConsumeFinished(_purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + _purchase.getSku()));
		}
	}

	public boolean handleActivityResult(int _requestCode, int _resultCode, Intent _data) {
		return _requestCode == RC_REQUEST;
	}

	public void dispose() {
	}
}
