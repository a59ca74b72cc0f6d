// Stand-in for the AdMob SDK's banner view (com.google.ads), which no registry here serves:
// it shows nothing, and every load is answered on the main looper, later: received while a
// network is connected, else failed with NETWORK_ERROR.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * Ignores size and adUnitId, which the SDK's view uses to pick its banner size and ad source.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				NetworkInfo network = ((ConnectivityManager) getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (network != null && network.isConnected())
					listener.onReceiveAd(AdView.this);
				else
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NETWORK_ERROR);
			}
		});
	}
}
