// Stand-in for the AdMob SDK's AdRequest (com.google.ads), which no registry here serves.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * The stub has only NETWORK_ERROR; the SDK's ErrorCode also has INVALID_REQUEST, NO_FILL
		 * and INTERNAL_ERROR.
		 */
		NETWORK_ERROR
	}
}
