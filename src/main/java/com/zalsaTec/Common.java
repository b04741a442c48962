/*
 * Holds app-wide constants and helpers that the activities share. These are the debug switch, the
 * intent extra keys passed between the game and result screens, the theme prefixes used to build
 * drawable names, and the difficulty codes. Two helpers apply the fullscreen window style and
 * attach a banner ad. setActivityLook requests a window feature, so it must run before
 * setContentView in each activity.
 */
package com.zalsaTec;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class Common {

	/**
	 * When true, activities log lifecycle calls, ad requests register test devices, and the game
	 * ends after any single card click instead of after the last pair.
	 */
	public static Boolean debug = false;
	public static final int tableScoreMaxCount = 21;
	
	//advertisement
	public static final String adId = "YOUR_AD_UNIT_ID";

	public final static class intentExtra  {
	    public static final String turns = "turns";
	    public static final String timeInSeconds = "timeInSeconds";
	    public static final String difficulty = "difficulty";
	    public static final String theme = "theme";

	  }
	
	/**
	 * Each value is a prefix: GameActivity appends a number or "back" to it to form drawable
	 * resource names.
	 */
	public final static class theme  {
	    public static final String theme1 = "theme1_";
	    public static final String theme2 = "theme2_";
	    public static final String theme3 = "theme3_";
	    public static final String theme4 = "theme4_";
	  }

	/**
	 * Integer codes sent as the difficulty intent extra; GameActivity maps each one to a grid
	 * size.
	 */
	public final static class difficulty  {
	    public static final int easy = 0;
	    public static final int medium = 1;
	    public static final int hard = 2;
	  }
	
	public static void setActivityLook(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	 /**
	  * Adds a banner to the given RelativeLayout, anchored to its bottom-left corner, and starts
	  * loading an ad into it; the banner is returned so the caller can keep it.
	  */
	 public static AdView setAd(Activity parentActivity, RelativeLayout layout) {
			// Create the adView; the caller keeps the returned banner
			AdView adView = new AdView(parentActivity, AdSize.BANNER, adId);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	        layout.addView(adView, lp);
	        
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();			
			if (debug) {
				adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			    adRequest.addTestDevice("TEST_DEVICE_ID");
			}	
			adView.loadAd(adRequest);
			return adView;
	}
}
