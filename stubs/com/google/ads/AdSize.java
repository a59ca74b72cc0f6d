// Stand-in for the AdMob SDK's AdSize (com.google.ads), which no registry here serves.
package com.google.ads;

public class AdSize {
	/**
	 * The stub carries no width or height, unlike the SDK's 320x50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
