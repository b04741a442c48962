/*
 * Main menu with three image buttons and a banner ad. A click records the button id and plays the
 * shared menu animation on that button. When the animation ends, onAnimationEnd opens the matching
 * screen: game selection, an external store search, or about. Back sends the whole task to the
 * background instead of finishing the menu.
 */
package com.zalsaTec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

public class MenuActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
	private static final String TAG = "MenuActivity";
	
	AdView adView;

	ImageButton imageButtonNewGame;
	ImageButton imageButtonMore;
	ImageButton imageButtonAbout;
	
	/**
	 * Written by onClick and read when the animation ends, so a later click before then changes
	 * which screen opens.
	 */
	int pressedButtonId;
	
	Animation animation;
	
	RelativeLayout layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Common.debug) { Log.i(TAG, "onCreate"); };
		Common.setActivityLook(this);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main);

		// A single animation object is shared by all three buttons, and this activity listens for
		// its end.
		animation = AnimationUtils.loadAnimation(this, R.anim.minify);
		animation.setAnimationListener(this);
		
		imageButtonNewGame = (ImageButton) findViewById(R.id.imageButtonNewGame);
		imageButtonMore = (ImageButton) findViewById(R.id.imageButtonMore);
		imageButtonAbout = (ImageButton) findViewById(R.id.imageButtonAbout);
		
		imageButtonNewGame.setOnClickListener(this);		
		imageButtonMore.setOnClickListener(this);
		imageButtonAbout.setOnClickListener(this);
		
		layout = (RelativeLayout) findViewById(R.id.layout);
		// The banner is placed at the bottom left of the root layout and loads as soon as the menu
		// is created.
		adView = Common.setAd(this, layout);
	}

	public void onClick(View src) {
		pressedButtonId = src.getId();
		src.startAnimation(animation);
	}
	
	@Override
    protected void onPause() { 
    	if (Common.debug) { Log.i(TAG, "onPause"); };		
        super.onPause(); 
	}	
	
	protected void onDestroy() {
	    if (Common.debug) { Log.i(TAG, "onDestroy"); };		
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Moves the task to the background, so the menu stays alive and resumes in place.
				moveTaskToBack(true);				
				res = true;
	        }
			else
			{
				res =  super.onKeyDown(keyCode, event);
			}
			return res;
	  }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// An id matching none of the cases leaves this empty Intent, which names no target.
		Intent intent = new Intent();  
		switch(pressedButtonId) {
			case R.id.imageButtonNewGame:
				intent = new Intent(this, SelectGameActivity.class);
				break;
			case R.id.imageButtonMore:
				// Opens the store search URL in whichever app handles ACTION_VIEW for that web
				// address.
				intent = new Intent(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example+Games"));
				// Marks the viewer so it is removed from this task when the task is reset, e.g.
				// when relaunched from the launcher.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				break;			
			case R.id.imageButtonAbout:
				intent = new Intent(this, AboutActivity.class);
				break;
		}        
		startActivity(intent);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
