// Stand-in for the ad SDK's AdRequest (com.google.ads), not the real thing: an empty request.
package com.google.ads;

/**
 * An empty ad request; it carries nothing.
 */
public class AdRequest {

	public AdRequest() {
	}
}
