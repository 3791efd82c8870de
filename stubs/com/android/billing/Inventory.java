// Stand-in for the in-app billing helper's Inventory (com.android.billing), not the real thing:
// the purchases the user owns. The stand-in IabHelper hands out an empty one; only a test adds to it.
package com.android.billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Owned purchases by SKU.
 */
public class Inventory {

	private final Map<String, Purchase> mPurchases = new ConcurrentHashMap<String, Purchase>();

	public Purchase getPurchase(String _sku) {
		return mPurchases.get(_sku);
	}

	public boolean hasPurchase(String _sku) {
		return mPurchases.containsKey(_sku);
	}

	/** Test hook: puts an owned purchase in. Main code never calls it. */
	public void addPurchase(Purchase _purchase) {
		mPurchases.put(_purchase.getSku(), _purchase);
	}

	void erasePurchase(String _sku) {
		mPurchases.remove(_sku);
	}
}
