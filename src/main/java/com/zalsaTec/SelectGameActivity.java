/*
 * Shows three difficulty buttons, records which one was tapped, plays a shrink animation on that
 * button, and once the animation ends opens SelectThemeActivity with the chosen difficulty as an
 * intent extra. onClick sets the difficulty field before starting the animation, so the value is
 * ready when onAnimationEnd reads it.
 */
package com.zalsaTec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

public class SelectGameActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
	
	private static final String TAG = "SelectGameActivity";
	/**
	 * One animation instance is loaded in onCreate and reused for every button; this activity is
	 * its listener, so the animation's end is what triggers navigation.
	 */
	Animation animation;
	RelativeLayout layout;
	AdView adView;
	
	/**
	 * Holds the last tapped level; it stays 0 until a button is clicked and is read only in
	 * onAnimationEnd.
	 */
	int difficulty;
	
	ImageButton imageButtonEasy;
	ImageButton imageButtonMedium;
	ImageButton imageButtonHard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Common.debug) Log.i(TAG, "onCreate");
		
		Common.setActivityLook(this);
	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.selectgame);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.minify);
		animation.setAnimationListener(this);

		imageButtonEasy = (ImageButton)findViewById(R.id.imageButtonEasy);
		imageButtonMedium = (ImageButton)findViewById(R.id.imageButtonMedium);
		imageButtonHard = (ImageButton)findViewById(R.id.imageButtonHard);
		
		imageButtonEasy.setOnClickListener(this);
		imageButtonMedium.setOnClickListener(this);
		imageButtonHard.setOnClickListener(this);
		
		layout = (RelativeLayout)findViewById(R.id.layout);
		adView = Common.setAd(this, layout);
	}

	@Override
	protected void onPause() {
		if (Common.debug) Log.i(TAG, "onPause");
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (Common.debug) Log.i(TAG, "onDestroy");
		
		super.onDestroy();
	}

	@Override
	public void onClick(View src) {
		switch(src.getId()){
			case R.id.imageButtonEasy:
				difficulty = Common.difficulty.easy;
			break;
			case R.id.imageButtonMedium:
				difficulty = Common.difficulty.medium;
			break;
			case R.id.imageButtonHard:
				difficulty = Common.difficulty.hard;
			break;
		}
		
		// The next screen opens from onAnimationEnd, not here, so it appears only after the
		// animation finishes.
		src.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The activity is not finished, so Back from the theme screen returns here.
		Intent intent = new Intent(this, SelectThemeActivity.class);
		intent.putExtra(Common.intentExtra.difficulty, difficulty);
		startActivity(intent);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
