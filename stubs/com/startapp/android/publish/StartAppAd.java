// Stand-in for the StartApp ad SDK's full-screen ad: it shows no ad and calls no server.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public enum AdMode {
		REWARDED_VIDEO
	}

	public StartAppAd(Context context) {
	}

	public void loadAd(AdMode adMode) {
	}

	public void showAd() {
	}
}
