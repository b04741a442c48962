// Stand-in for the ad service's banner view: an empty view that loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** The stand-in has no ad service to ask, so the request is dropped. */
	public void loadAd(AdRequest adRequest) {
	}
}
