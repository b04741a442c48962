/*
 * Shows the static about screen, applying the shared fullscreen, title-less window style before
 * the superclass onCreate and before the layout is set.
 */
package com.zalsaTec;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AboutActivity extends Activity {
	private static final String TAG = "AboutActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Common.debug) { Log.i(TAG, "onCreate"); };
		Common.setActivityLook(this);		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.about);
	}

    @Override
    protected void onPause() { 
    	if (Common.debug) { Log.i(TAG, "onPause"); };
        super.onPause(); 
	}
}
