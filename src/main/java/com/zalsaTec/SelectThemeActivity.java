/*
 * Second step of game setup: takes the difficulty chosen on the previous screen, shows four theme
 * buttons, and after the tapped button's shrink animation finishes launches GameActivity carrying
 * both the difficulty and the selected theme. onCreate stores the difficulty and onClick stores
 * the theme, and onAnimationEnd forwards both fields unchanged, so the two choices reach the game
 * in a single intent.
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

public class SelectThemeActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
	
	private static final String TAG = "SelectThemeActivity";
	Animation animation;
	RelativeLayout layout;
	
	ImageButton imageButtonTheme1;
	ImageButton imageButtonTheme2;
	ImageButton imageButtonTheme3;
	ImageButton imageButtonTheme4;
	
	AdView adView;
	
	/**
	 * Null until a theme button is clicked; onClick sets it before starting the animation, so
	 * onAnimationEnd sees the chosen value.
	 */
	String theme;
	int difficulty;
	
	public void onCreate(Bundle savedInstanceState) {
		if (Common.debug) Log.i(TAG, "onCreate");
		
		Common.setActivityLook(this);
	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.selecttheme);

		// Falls back to easy when the extra is absent, for example if this screen is opened by an
		// intent that does not carry the difficulty extra.
		difficulty = getIntent().getIntExtra(Common.intentExtra.difficulty, Common.difficulty.easy);
		
		// Uses the same minify animation as the difficulty screen; its end, reported to this
		// listener, is what starts the game.
		animation = AnimationUtils.loadAnimation(this, R.anim.minify);
		animation.setAnimationListener(this);

		imageButtonTheme1 = (ImageButton)findViewById(R.id.imageButtonTheme1);
		imageButtonTheme2 = (ImageButton)findViewById(R.id.imageButtonTheme2);
		imageButtonTheme3 = (ImageButton)findViewById(R.id.imageButtonTheme3);
		imageButtonTheme4 = (ImageButton)findViewById(R.id.imageButtonTheme4);
		
		imageButtonTheme1.setOnClickListener(this);
		imageButtonTheme2.setOnClickListener(this);
		imageButtonTheme3.setOnClickListener(this);
		imageButtonTheme4.setOnClickListener(this);
		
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
			case R.id.imageButtonTheme1:
				theme = Common.theme.theme1;
			break;
			case R.id.imageButtonTheme2:
				theme = Common.theme.theme2;
			break;
			case R.id.imageButtonTheme3:
				theme = Common.theme.theme3;
			break;
			case R.id.imageButtonTheme4:
				theme = Common.theme.theme4;
			break;
		}
		
		src.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This activity is not finished and stays on the back stack, so Back from the game returns
		// to theme selection.
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra(Common.intentExtra.difficulty, difficulty);
		intent.putExtra(Common.intentExtra.theme, theme);
		startActivity(intent);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
