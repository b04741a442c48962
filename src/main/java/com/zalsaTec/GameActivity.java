/*
 * Runs the memory card game, a grid of face-down ImageButtons each tagged with a Card, where the
 * player flips two at a time looking for pairs. onCreate reads difficulty and theme from the
 * intent. SetDifficulty fixes the grid size and pair count, SetTheme collects the numbered
 * drawables of the theme, and LoadImages puts two copies of each chosen image into the shuffled
 * cards list, which createImageButton consumes from the front. ButtonListener tracks the open
 * pair, counts flips and starts GameFinishedActivity after the last match. Flips use Rotate3dCard,
 * and onAnimationEnd swaps the face halfway through.
 */
package com.zalsaTec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GameActivity extends Activity  implements Animation.AnimationListener {
	private static final String TAG = "GameActivity";
	/**
	 * Deck waiting to be dealt; createImageButton removes index 0 each time, so the list is empty
	 * once the grid is built.
	 */
	private List<Card> cards = new ArrayList<Card>();
	/**
	 * Resource ids in dealt order, saved so that the same layout can be rebuilt after the activity
	 * is recreated.
	 */
	private ArrayList<Integer> cardsRes = new ArrayList<Integer>();
	/**
	 * Button ids of matched cards; their tags are null, so clicks on them are ignored.
	 */
	private ArrayList<Integer> cardsIdFound = new ArrayList<Integer>();
	private Drawable cardBackImage;
	
	GameActivity gameActivity;
	
	/**
	 * Static, so the grid size is shared across instances; SetDifficulty overwrites it for each of
	 * the three known difficulty codes.
	 */
	private static int rowCount = 4;  
	private static int columnCount = 6;  
	 	
	private ImageButton firstImageButton;
	private ImageButton secondImageButton;
	
	Date timeStarted;
	long elapsedTime = 0;
	int turns = 0;
	/**
	 * Every click handling step runs while holding this static lock.
	 */
	private static Object lock = new Object();
	/**
	 * Pairs still to be found; SetDifficulty sets it to half the card count, e.g. 3×6 gives 9, and
	 * the game ends when it reaches 0.
	 */
	int cardsUnknown = 100;
	
	int difficulty = 0;
	String themeName = "";
	
    private Context context;  
    private TableLayout mainTable;  
    private ButtonListener buttonListener;
	private ArrayList<String> theme = new ArrayList<String>();

	@Override
	public void onDestroy() {
		if (Common.debug) { Log.i(TAG, "onDestroy"); };
		super.onDestroy();
	}
	
    @Override
    protected void onPause() { 
    	if (Common.debug) { Log.i(TAG, "onPause"); };
        super.onPause(); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Common.debug) { Log.i(TAG, "onCreate"); };		
		super.onCreate(savedInstanceState);
		Common.setActivityLook(this);		
		setContentView(R.layout.game);
		// Difficulty must be set before the grid is built, because createTableRow reads rowCount
		// and columnCount.
		SetDifficulty(getIntent().getIntExtra(Common.intentExtra.difficulty, Common.difficulty.easy));
		SetTheme(getIntent().getStringExtra(Common.intentExtra.theme));
				
        mainTable = (TableLayout) findViewById(R.id.TableLayout1);  
        context = mainTable.getContext();  
        gameActivity = GameActivity.this;
        buttonListener = new ButtonListener();
		
		// Only a fresh start deals new cards; after recreation, onRestoreInstanceState rebuilds
		// the grid from the saved state.
		if (savedInstanceState == null) {
			
			LoadImages();
	        //CreateTableRows			
			for (int y = 0; y < rowCount; y++) {  
				mainTable.addView(createTableRow(y), new TableLayout.LayoutParams(  
					    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));				  				 
	        }  			  
			timeStarted = new Date();			
		}
   
	}
	
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("Turns", turns);
        savedInstanceState.putInt("CardsUnknown", cardsUnknown);
        // Play time so far in milliseconds: time since this instance started, plus time carried
        // over from earlier instances in elapsedTime.
        long time = (new Date()).getTime() - timeStarted.getTime() + elapsedTime;
        savedInstanceState.putLong("Time", time);
        savedInstanceState.putIntegerArrayList("CardsRes", cardsRes);
        savedInstanceState.putIntegerArrayList("CardsIdFound", cardsIdFound);
        // -1 means no card is open; real ids are x*100+y, so they are never negative.
        savedInstanceState.putInt("FirstImageId", firstImageButton !=null ? firstImageButton.getId():-1);
        savedInstanceState.putInt("SecondImageId", secondImageButton !=null ? secondImageButton.getId():-1);
         
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        turns = savedInstanceState.getInt("Turns");
        cardsUnknown = savedInstanceState.getInt("CardsUnknown");
        elapsedTime = savedInstanceState.getLong("Time");
        cardsRes = savedInstanceState.getIntegerArrayList("CardsRes");
        cardsIdFound = savedInstanceState.getIntegerArrayList("CardsIdFound");
        
        //recreate cards
        int i; for(i = 0; i < cardsRes.size(); i++)
        	cards.add(new Card(getResources().getDrawable(cardsRes.get(i)), cardsRes.get(i)));
        
        // Rebuilding the rows deals the recreated cards in their saved order, so each position
        // gets back the same card.
        mainTable.removeAllViews();
		for (int y = 0; y < rowCount; y++) {  
			mainTable.addView(createTableRow(y), new TableLayout.LayoutParams(  
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));				  				 
        }  
        
        int firstId = savedInstanceState.getInt("FirstImageId");
        int secondId =  savedInstanceState.getInt("SecondImageId");
        
        // A card that was open but unmatched is shown face up again, and its tag is kept so it
        // still takes part in matching.
        if (firstId != -1) {
        	firstImageButton =  (ImageButton) findViewById(firstId);
        	firstImageButton.setImageDrawable(((Card)firstImageButton.getTag()).CardImage);
        }

        if (secondId != -1) {
        	secondImageButton =  (ImageButton) findViewById(secondId);        
        	secondImageButton.setImageDrawable(((Card)secondImageButton.getTag()).CardImage);
        }
        
        // Matched cards are turned face up and untagged, so they stay open and clicks on them are
        // ignored.
        for(i = 0; i < cardsIdFound.size(); i++) {
        	ImageButton tempImageButton = (ImageButton) findViewById(cardsIdFound.get(i) );
        	tempImageButton.setImageDrawable(((Card)tempImageButton.getTag()).CardImage); 
        	tempImageButton.setTag(null);
        }
        
        // The clock restarts here; time from earlier instances is already held in elapsedTime.
        timeStarted = new Date();
    }
    
	/**
	 * Collects the names "drawable/<prefix>1", "drawable/<prefix>2" and so on, stopping at the
	 * first name with no resource or after 31 names. It also loads the card back from
	 * "drawable/<prefix>back".
	 */
	private void SetTheme(String themeNameString) {
        themeName = themeNameString;
        
		int resIdCheck;
        for(int i = 1; i < 32; i++) {
           resIdCheck = getResources().getIdentifier("drawable/" +  themeNameString + String.valueOf(i), null, getPackageName());
           if (resIdCheck == 0) break;
           theme.add("drawable/" +  themeNameString + String.valueOf(i));
        }
        int resId = getResources().getIdentifier("drawable/" +  themeName + "back", null, getPackageName());
        cardBackImage = getResources().getDrawable(resId);
	}

	/**
	 * Easy is 3×6 (9 pairs), medium is 4×6 (12 pairs) and hard is 4×8 (16 pairs); any other code
	 * keeps the previous static grid size.
	 */
	private void SetDifficulty(int difficultyInt) {
		difficulty = difficultyInt;
		if (difficulty == Common.difficulty.easy) {
			rowCount = 3;
			columnCount = 6;
		}
		if (difficulty == Common.difficulty.medium) {
			rowCount = 4;  
			columnCount = 6;
		}
		if (difficulty == Common.difficulty.hard) {
			rowCount = 4;  
			columnCount = 8;
		}
		cardsUnknown = rowCount * columnCount / 2;
		
		
	}

	/**
	 * Picks half as many images as there are grid cells and adds each one twice to cards, then
	 * shuffles the deck and records its order. For theme4, the first 16 names are held aside, the
	 * rest are shuffled, the held names are appended, and the list is reversed. With 20 names this
	 * gives 16, 15, …, 1 followed by the shuffled others, so theme4 always draws from its first 16
	 * images.
	 */
	private void LoadImages() {
		int resId;
		
        List<String> themeNonShuffle = new ArrayList<String>();
        int i;
        if (themeName.equals(Common.theme.theme4)) {
        	int cnt = 16;
	        for(i = 0; i < cnt; i++) {
	           themeNonShuffle.add(theme.get(i));
	        }
	        for(i = 0; i < cnt; i++) {
		           theme.remove(0);
		    }
        }
        
        Collections.shuffle(theme);  
        theme.addAll(themeNonShuffle);

        Collections.reverse(theme);  
        
    	// Requires the theme to have at least as many names as pairs, e.g. 16 for hard.
    	for(i = 0; i < (rowCount * columnCount / 2); i++) {
        	  resId = getResources().getIdentifier(theme.get(i), null, getPackageName());
        	  cards.add(new Card(getResources().getDrawable(resId), resId));
        	  cards.add(new Card(getResources().getDrawable(resId), resId));
        }
        
        // Shuffling the whole deck places the two copies of each image apart; createImageButton
        // deals the cards in this order.
        Collections.shuffle(cards);
        
        for(i = 0; i < cards.size(); i++) {
       	  cardsRes.add(cards.get(i).ResId);
        }
	}

	private TableRow createTableRow(int y) {  
        TableRow tableRow = new TableRow(context);  
  
        for (int x = 0; x < columnCount; x++) {  
            tableRow.addView(createImageButton(x, y));  
        }  		       
        
        return tableRow;  
    } 
	
	/**
	 * Deals the front card of the deck to a new button. Buttons must be created row by row in the
	 * same order as the deck, so that a rebuild from cardsRes reproduces the layout.
	 */
	private View createImageButton(int x, int y) {  
        ImageButton imageButton = new ImageButton(context);  
        imageButton.setBackgroundColor(Color.TRANSPARENT);  
        imageButton.setImageDrawable(cardBackImage);  
        imageButton.setTag(cards.get(0));
        // Id encodes the position, e.g. column 3 in row 2 gives 302; ids stay unique while there
        // are fewer than 100 rows.
        imageButton.setId(x * 100 + y);
        cards.remove(0);
        
    	imageButton.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,  
                LayoutParams.WRAP_CONTENT, 1.0f));                        
        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);  
        imageButton.setPadding(2, 2, 2, 2);
        imageButton.setOnClickListener(buttonListener);  
  
        return imageButton;  
    }  
	
	/**
	 * Handles a click on a card. A third click first turns the previously opened unmatched pair
	 * face down. The clicked card then becomes the first or second open card and is flipped, and
	 * when two cards are open their ResIds are compared.
	 */
	class ButtonListener implements View.OnClickListener {  
		public void onClick(View v) {

            synchronized(lock) {
	            
	            ImageButton pressedImageButton = (ImageButton) v;  			
				 // Null tag marks a matched card, which can no longer be played.
				 if (pressedImageButton.getTag() ==  null) return;
				
	            Card pressedCard =  (Card)pressedImageButton.getTag();  
				      
				//flip back the previously opened pair
				if (firstImageButton != null && secondImageButton != null) {
					// Rotates the card to 90 degrees; onAnimationEnd then shows cardBackImage and
					// completes the turn.
					Rotate3dCard aniRot1 = new Rotate3dCard(0, 90, firstImageButton.getWidth() / 2, firstImageButton.getHeight() / 2, 0.0f, false, firstImageButton, cardBackImage);
					aniRot1.setAnimationListener (gameActivity);
					firstImageButton.startAnimation(aniRot1);			
					firstImageButton = null;
					Rotate3dCard aniRot2 = new Rotate3dCard(0, 90, secondImageButton.getWidth() / 2, secondImageButton.getHeight() / 2, 0.0f, false, secondImageButton, cardBackImage);
					aniRot2.setAnimationListener (gameActivity);
					secondImageButton.startAnimation(aniRot2);				
					secondImageButton = null;										
				}
					
				//if first null set it 
				if (firstImageButton == null)  {
					// The clicked card becomes the first open card, either because none was open
					// or because the old pair was just cleared above.
					firstImageButton = pressedImageButton;
				} 
	            else 
	            	    //if second null set it
	            	    if (firstImageButton != null && secondImageButton == null) {
                            // Clicking the already open card again does nothing.
                            if (firstImageButton.getId() == pressedImageButton.getId()) return;
	            	    	secondImageButton = pressedImageButton;              	    	
	            	    } 
	            	    else //return
	            	    	return;
				
				//flip the pressed card
				Rotate3dCard aniRot = new Rotate3dCard(0, 90, pressedImageButton.getWidth() / 2, pressedImageButton.getHeight() / 2, 0.0f, false, pressedImageButton, pressedCard.CardImage);
				aniRot.setAnimationListener (gameActivity);
				pressedImageButton.startAnimation(aniRot);	
				
				// Counts each flip; the result screen receives half of this, e.g. a perfect 9-pair
				// game has 18 flips and reports 9 turns.
				turns++;
				
				//a matching pair stays open
				if (firstImageButton != null && secondImageButton != null) {
					 // Matched cards lose their tags and the references to them are dropped, so
					 // they stay face up and the next click does not flip them back.
					 if (((Card)firstImageButton.getTag()).ResId == ((Card)secondImageButton.getTag()).ResId) {
						 cardsIdFound.add(firstImageButton.getId() );
						 cardsIdFound.add(secondImageButton.getId() );
						 firstImageButton.setTag(null);
						 secondImageButton.setTag(null);				 	
						 firstImageButton = null;
						 secondImageButton = null;				
						 cardsUnknown--;
					 }				        	
				}
				//check for ending 
				if (cardsUnknown == 0 || (Common.debug)) {
					// The one-second delay lets the final flip show before the result screen
					// opens.
					Handler handler = new Handler(); 
				    handler.postDelayed(new Runnable() { 
				         public void run() { 
							Intent intent = new Intent(gameActivity, GameFinishedActivity.class);
				            long elapsed = (new Date()).getTime() - timeStarted.getTime() + elapsedTime;
				            // Subtracts the one-second delay, e.g. 61500 ms becomes
				            // (61500-1000)/1000 = 60 seconds after the int cast.
				            int seconds = (int) ((elapsed - 1000)/ 1000);
				            intent.putExtra(Common.intentExtra.turns, turns / 2);
				            intent.putExtra(Common.intentExtra.timeInSeconds, seconds);
				            intent.putExtra(Common.intentExtra.theme, themeName);
				            intent.putExtra(Common.intentExtra.difficulty, difficulty);
				            startActivity(intent);
				         } 
				    }, 1000); 
	            }
			}
        }  
    }

	/**
	 * Pairs a face image with its resource id; two cards match when their ResId values are equal.
	 */
	class Card {
	   public Drawable CardImage;
	   public int ResId;
	   
	   Card(Drawable drawable, int resId) {
		   CardImage = drawable;
		   ResId = resId;
	   }
	}

	/**
	 * The first half-turn ends with the card edge-on. The new face from DrawableTo is set, and a
	 * second rotation from 270 to 360 degrees completes the turn. The second animation gets no
	 * listener, so the chain stops after it.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		Rotate3dCard currentAni = (Rotate3dCard)animation;
		
		Rotate3dCard aniRot2 = new Rotate3dCard(270, 360, 
				 currentAni.PressedImageButton.getWidth() / 2, 
				 currentAni.PressedImageButton.getHeight() / 2, 
				 0.0f, false,  null, null);
		
		currentAni.PressedImageButton.setImageDrawable(currentAni.DrawableTo); 
		currentAni.PressedImageButton.startAnimation(aniRot2);				
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}
}
