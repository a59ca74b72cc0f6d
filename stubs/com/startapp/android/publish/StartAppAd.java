// Stand-in for the StartApp SDK's interstitial (com.startapp.android.publish), which no registry
// here serves: it shows nothing, and every load is answered on the main looper, later, as received.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd implements Ad {

	public StartAppAd(Context context) {
	}

	/**
	 * Does nothing in this stub, whereas the StartApp SDK's init registers the developer and app
	 * ids.
	 */
	public static void init(Activity activity, String developerId, String appId) {
	}

	public void showAd() {
	}

	public void loadAd() {
		loadAd(null);
	}

	public void loadAd(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onReceiveAd(StartAppAd.this);
			}
		});
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}
}
