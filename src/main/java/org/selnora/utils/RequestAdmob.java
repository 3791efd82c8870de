/*
 * Single-method contract for turning ad display on or off.
 */
package org.selnora.utils;

public interface RequestAdmob{
	public void showAds(boolean show);
}
