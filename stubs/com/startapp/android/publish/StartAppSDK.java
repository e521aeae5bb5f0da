// Stand-in for the StartApp ad SDK: it shows no ad and calls no server.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
