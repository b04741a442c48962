/*
 * Shows the result screen after a game. It displays a random quote from a string array resource,
 * along with the turns and time received as intent extras. Back returns to the menu instead of the
 * game, with activities above the menu cleared.
 */
package com.zalsaTec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Random;

public class GameFinishedActivity extends Activity  {
	private static final String TAG = "GameFinishedActivity";
	String tag = "GameFinishedActivity";
	
	TextView textViewQuote;
	TextView textViewTurns;
	TextView textViewTime;
	Random generator = new Random();
	int turns = 0;
	int difficulty = 0;
	int secondsElapsed;

	int tableScoreCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		if (Common.debug) { Log.i(TAG, "onCreate"); };
		Common.setActivityLook(this);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.gamefinished);

		textViewQuote = (TextView) findViewById(R.id.textViewQuote);
		textViewTurns = (TextView) findViewById(R.id.textViewTurns);
		textViewTime = (TextView) findViewById(R.id.textViewTime);
		setQuote(getIntent().getStringExtra(Common.intentExtra.theme));
		// The defaults (1000 turns, easy, 600 seconds) are used only when the extras are missing.
		turns = getIntent().getIntExtra(Common.intentExtra.turns, 1000);
		difficulty = getIntent().getIntExtra(Common.intentExtra.difficulty, Common.difficulty.easy);
		secondsElapsed = getIntent().getIntExtra(Common.intentExtra.timeInSeconds, 600);
				
		textViewTurns.setText("Turns: " + String.valueOf(turns));
		// Formats the time as minutes:seconds with two-digit seconds, e.g. 125 gives "2:05".
		textViewTime.setText("Time: " + String.valueOf(secondsElapsed / 60) + ":" + String.format("%02d",secondsElapsed % 60));		
	}	

	@Override
	protected void onPause() {
		if (Common.debug) { Log.i(TAG, "onPause"); };		
        super.onPause(); 
	}	
	
	@Override
	public void onDestroy() {
		if (Common.debug) { Log.i(TAG, "onDestroy"); };		
       super.onDestroy();
	}
	
	private void setQuote(String themeName){
		String[] quotes = getResources().getStringArray(R.array.theme_quotes);
		// Picks a quote uniformly at random and leaves the text unchanged when the array is empty.
		if (quotes != null && quotes.length > 0) {
			int rnd = generator.nextInt(quotes.length);
			textViewQuote.setText(quotes[rnd]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent= new Intent(this, MenuActivity.class);
				// CLEAR_TOP closes any activities above an existing MenuActivity in the task, so
				// Back does not return to the finished game.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing this screen keeps it from remaining in the back stack.
				finish();
				res = true;
	        }
			else
			{
				res =  super.onKeyDown(keyCode, event);
			}
			return res;
	  }
}
