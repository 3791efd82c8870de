// Stand-in for the ad SDK's AdSize (com.google.ads), not the real thing: only the SMART_BANNER
// constant that the launcher uses.
package com.google.ads;

/**
 * Banner size token; only SMART_BANNER exists.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
