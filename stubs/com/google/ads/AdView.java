// Stand-in for the ad SDK's AdView (com.google.ads), not the real thing: a plain, empty banner
// View that can be added to a layout, shown and hidden. It never touches the network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A plain banner View with nothing in it.
 */
public class AdView extends View {

	public AdView(Activity _activity, AdSize _adSize, String _adUnitId) {
		super(_activity);
	}

	/** Loads nothing: there is no ad network behind this stand-in. */
	public void loadAd(AdRequest _request) {
	}
}
