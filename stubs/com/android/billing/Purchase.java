// Stand-in for the in-app billing helper's Purchase (com.android.billing), not the real thing:
// a purchase is only its product id (SKU).
package com.android.billing;

/**
 * A purchase of one product, known by its SKU.
 */
public class Purchase {

	private final String mSku;

	public Purchase(String _sku) {
		mSku = _sku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase(sku: " + mSku + ")";
	}
}
