/*
 * Provides the Android launcher, which shows a fullscreen activity that hosts the libGDX view at a
 * fixed virtual width of 540 and a height derived from the device aspect ratio. When the device is
 * online and not ads-free, it also adds a hidden banner at the top. The activity is the game's ad
 * and billing bridge. showAds posts to a handler so visibility changes on the UI thread. Each buy
 * method stores the listener and starts a purchase, and results move from the purchase listener to
 * the consume listener. The consume listener adds coins to GAME_COINS and reports back. Billing is
 * set up only when online, and its first inventory query restores ads-free state and consumes a
 * leftover coin pack.
 */
package org.selnora.powerjump;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.billing.IabHelper;
import com.android.billing.IabResult;
import com.android.billing.Inventory;
import com.android.billing.Purchase;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.RatioResolutionStrategy;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.selnora.utils.RequestAdmob;
import org.selnora.utils.RequestBilling;
import org.selnora.utils.RequestBillingListener;
import org.dradevo.engine.helpers.LoggerHelper;
import org.dradevo.engine.helpers.PreferencesHelper;

public class PowerJumpAndroid extends AndroidApplication implements RequestAdmob, RequestBilling {

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private IabHelper mHelper;
    private AdView mAdMobView = null;
    private boolean mBillingSupported = false;
    private boolean mIsAdsFree = false;
    private boolean mIsNetworkAvailable;
    
    private RequestBillingListener mBillingListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// The virtual width is fixed and the height follows the device ratio; a 1080x1920 display
		// gives 540 * 1920 / 1080 = 960.
		int mScreenWidth = 540;
		int mScreenHeight;
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		mScreenHeight = getGameHeight(metrics.widthPixels, metrics.heightPixels, mScreenWidth);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		config.useCompass = false;
		config.useWakelock = true;
		
		// Very tall displays are letterboxed: 1080x2160 gives 1080, which is above 1024, so a
		// 10:16 ratio is forced and the height becomes 864, which is 540 * 16 / 10.
		if(mScreenHeight > 1024) {
			config.resolutionStrategy = new RatioResolutionStrategy(10, 16);
			mScreenHeight = 864;
		}
		
		String locale;
        // Any failure reading the device language falls back to "en".
        try {
            locale = getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
        	e.printStackTrace();
            locale = "en";
        }
        
        // Connectivity is checked once at start; the same value is handed to the game, and when it
        // is false neither the banner nor billing is created.
        mIsNetworkAvailable = isNetworkAvailable(this);
		
		RelativeLayout layout = new RelativeLayout(this);
		View gameView = initializeForView(new PowerJump(this, this, mScreenWidth, mScreenHeight, locale, mIsNetworkAvailable), config);
		layout.addView(gameView);
		// When this stored flag is true no AdView is made, and the handler's null check then turns
		// every showAds call into a no-op.
		mIsAdsFree = new SPHelper(this).getBoolean("DISABLED_ADS", false);
		
		if(mIsNetworkAvailable) { 
			if(!mIsAdsFree) {
				mAdMobView = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				mAdMobView.loadAd(new AdRequest());
				// The banner starts hidden and appears only when the game calls showAds(true).
				mAdMobView.setVisibility(View.GONE);
		    	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
		    	        RelativeLayout.LayoutParams.WRAP_CONTENT,
		    	        RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	layout.addView(mAdMobView, adParams);	
			}
			
			initBilling();
		}
		
		setContentView(layout);
		
	}
	
	private void initBilling() {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(getApplicationContext(), base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			   public void onIabSetupFinished(IabResult result) {
			       // Inventory is queried as soon as setup succeeds so earlier purchases take
			       // effect without a new purchase.
			       if (result.isSuccess()) {
			    	  mBillingSupported = true;
			    	  mHelper.queryInventoryAsync(mGotInventoryListener);
			       } else {
			    	  LoggerHelper.e("Problem setting up in-app billing: " + result);
			    	  mBillingSupported = false;
			       }
			  }
		});
	}
	
	private int getGameHeight(int _width, int _height, int _screenWidth) {
		// The result is height divided by width times the fixed width, truncated toward zero by
		// the int cast.
		float proportion = (float)_height / _width;
		return (int) (_screenWidth * proportion); 
	}
	
	/**
	 * Logs and returns true for a null purchase, otherwise false.
	 */
	private boolean purchaseIsNull(Purchase _purchase) {
		boolean result = false;
		
		if(_purchase == null){
			LoggerHelper.e("Purchase is null");
			result = true;
		}
		return result;
	}
	
	private boolean compareSKU(Purchase _purchase, String _SKU) {
		return _purchase.getSku().equals(_SKU) ? true : false;
	}
	
	private boolean verifyPayload(Purchase _purchase) {
		return true;
	}
	
	/**
	 * True only after initBilling ran and its setup callback reported success.
	 */
	private boolean billingSupported() {
	    return mHelper != null && mBillingSupported;
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // A failure while disposing is only printed; the field is cleared either way.
	    if (mHelper != null) {
	    	try{
	    		mHelper.dispose();
	    	}catch(Exception e) {
	    		e.printStackTrace();
	    	}    
		}
	    mHelper = null;
	}
	
	private void buyItem(final String _goods) {
		// When billing is unavailable the request is only logged, and the stored listener is never
		// called.
		if(!billingSupported()) {
			LoggerHelper.e("Billing is not supported");
		}else{
			try{
				new Thread(new Runnable(){
					public void run(){
						// Request code 10001 comes back through onActivityResult, where mHelper
						// recognises its own result.
						mHelper.launchPurchaseFlow(PowerJumpAndroid.this, _goods, 10001, mPurchaseFinishedListener, "gloryToUkraine");
					}
				}).start();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or its
	 * network list is missing.
	 */
	public static boolean isNetworkAvailable(Context _ctx) {
		boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager)_ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    	return true;
                    }
                }
            }
        }
        return result;
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that the helper handles are not passed on to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	//---------- Handler ----------
	
	protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Without a banner (offline or ads-free) both messages are ignored.
        	if(mAdMobView == null) return;
        	switch(msg.what) {
        		case HIDE_ADS: mAdMobView.setVisibility(View.GONE);
            		   		   break;
            	case SHOW_ADS: mAdMobView.setVisibility(View.VISIBLE);
            	   			   break;
        	}
           
        }
    };
    
    //---------- Inventory listeners ----------
    private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
            	LoggerHelper.e("Failed to query inventory: " + result);
                return;
            }else{
            	Purchase  mAds = inventory.getPurchase("ads_free");
            	// Only a true result is written to preferences, so a query that finds no ads_free
            	// purchase leaves an earlier stored flag as it was.
            	mIsAdsFree = (mAds != null && verifyPayload(mAds));
            	if(mIsAdsFree) {
            		PreferencesHelper mPrefs = new PreferencesHelper();
            		mPrefs.setBoolean("DISABLED_ADS", mIsAdsFree);
                }
            	
            	// At most one leftover coin pack is consumed per query, the first found in this
            	// order, and it is consumed with no listener, so nothing is added to GAME_COINS
            	// for it.
            	if (inventory.hasPurchase("coins_1000")) {
                	mHelper.consumeAsync(inventory.getPurchase("coins_1000"), null);
                }else if (inventory.hasPurchase("coins_2400")) {
                	mHelper.consumeAsync(inventory.getPurchase("coins_2400"), null);
                }else if (inventory.hasPurchase("coins_3900")) {
                	mHelper.consumeAsync(inventory.getPurchase("coins_3900"), null);
                }else if (inventory.hasPurchase("coins_7000")) {
                	mHelper.consumeAsync(inventory.getPurchase("coins_7000"), null);
                }else if (inventory.hasPurchase("coins_16000")) {
                	mHelper.consumeAsync(inventory.getPurchase("coins_16000"), null);
                }
            }
        }
    };
    
    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LoggerHelper.e("Purchase finished: " + result + ", purchase: " + purchase);
            // Checks run in order: null purchase, failed result, payload, then SKU; each failure
            // reports an error and stops.
            if (purchaseIsNull(purchase)) {
            	if(mBillingListener != null)
        			mBillingListener.onError("Purchase Is Null");
            	return;
            }else if (result.isFailure()) {
            	LoggerHelper.e("Purchase failure: " + result +", purchase: " + purchase);
            	if(mBillingListener != null)
        			mBillingListener.onError("Purchase failure: " + result +", purchase: " + purchase);
                return;
            }else if (!verifyPayload(purchase)) {
            	LoggerHelper.e("Error purchasing. Authenticity verification failed");
            	if(mBillingListener != null)
        			mBillingListener.onError("Error purchasing. Authenticity verification failed");
                return;
            }else if(compareSKU(purchase, "ads_free")) {
            	mIsAdsFree = true;
            	if(mBillingListener != null)
        			mBillingListener.onSuccess(0);
            }else if(compareSKU(purchase, "coins_1000") || compareSKU(purchase, "coins_2400") || compareSKU(purchase, "coins_3900")
            		|| compareSKU(purchase, "coins_7000") || compareSKU(purchase, "coins_16000")) {
            	// Coin packs are consumed so they can be bought again; the coins are credited only
            	// in mConsumeFinishedListener.
            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
          } 
    };
    
    private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
            	PreferencesHelper mPrefs = new PreferencesHelper();
            	// The new balance is the stored value plus the pack size: 500 stored plus
            	// coins_2400 saves 2900; an unknown SKU adds 0.
            	int mCoins = mPrefs.getInteger("GAME_COINS");
            	int mBoughtCoins = 0;
            	
            	if(compareSKU(purchase, "coins_1000")) {
            		mBoughtCoins = 1000;
            	}else if(compareSKU(purchase, "coins_2400")) {
            		mBoughtCoins = 2400;
            	}else if(compareSKU(purchase, "coins_3900")) {
            		mBoughtCoins = 3900;
            	}else if(compareSKU(purchase, "coins_7000")) {
            		mBoughtCoins = 7000;
            	}else if(compareSKU(purchase, "coins_16000")) {
            		mBoughtCoins = 16000;
            	}
            	
            	mPrefs.setInteger("GAME_COINS", mCoins + mBoughtCoins);
            	if(mBillingListener != null)
        			mBillingListener.onSuccess(mBoughtCoins);
            } else {
            	LoggerHelper.e("Error while consuming: " + result);
            	if(mBillingListener != null)
        			mBillingListener.onError("Error while consuming: " + result);
            }
            LoggerHelper.i("Consumption finished: " + result + ", purchase: " + purchase);
        }
    };
	
	//---------Requests-------------
	
	public void showAds(boolean show) {
		// The game calls this from its render thread, and views may only be changed on the UI
		// thread, so the request is posted to the handler created with the activity.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	public void buyAdsFree(RequestBillingListener _listener) {
		// If the game is already ads-free the call returns at once and the listener is never
		// called.
		if(!mIsAdsFree) {
			mBillingListener = _listener;
			buyItem("ads_free");
		}
	}

	public void buyCoins1000(RequestBillingListener _listener) {
		// The listener field is overwritten by each request, so only the most recent listener gets
		// purchase and consume callbacks.
		mBillingListener = _listener;
		buyItem("coins_1000");
	}

	public void buyCoins2400(RequestBillingListener _listener) {
		mBillingListener = _listener;
		buyItem("coins_2400");
	}

	public void buyCoins3900(RequestBillingListener _listener) {
		mBillingListener = _listener;
		buyItem("coins_3900");
	}

	public void buyCoins7000(RequestBillingListener _listener) {
		mBillingListener = _listener;
		buyItem("coins_7000");
	}

	public void buyCoins16000(RequestBillingListener _listener) {
		mBillingListener = _listener;
		buyItem("coins_16000");
	}
	
}
