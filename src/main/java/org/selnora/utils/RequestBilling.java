/*
 * Contract for in-app purchases: one product id constant and one buy method per item, each
 * reporting its result through a RequestBillingListener.
 */
package org.selnora.utils;

public interface RequestBilling{
	/**
	 * Each id pairs with the buy method of the same item, for example BILLING_COINS_2400 with
	 * buyCoins2400.
	 */
	public static final String BILLING_ADS_FREE = "ads_free";
	public static final String BILLING_COINS_1000 = "coins_1000";
	public static final String BILLING_COINS_2400 = "coins_2400";
	public static final String BILLING_COINS_3900 = "coins_3900";
	public static final String BILLING_COINS_7000 = "coins_7000";
	public static final String BILLING_COINS_16000 = "coins_16000"; 
	
	public static final int RC_REQUEST = 10001;
	public static final String KEY = "BILLING_KEY_PLACEHOLDER";
	public void buyAdsFree(RequestBillingListener _listener);
	public void buyCoins1000(RequestBillingListener _listener);
	public void buyCoins2400(RequestBillingListener _listener);
	public void buyCoins3900(RequestBillingListener _listener);
	public void buyCoins7000(RequestBillingListener _listener);
	public void buyCoins16000(RequestBillingListener _listener);
}
