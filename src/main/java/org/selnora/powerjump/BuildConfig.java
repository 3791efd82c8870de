package org.selnora.powerjump;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
