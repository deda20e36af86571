/*
 * Runs a screen where holding a thumb button plays a scanning animation and sound, then shows a
 * random height reading, or an error if the finger lifts too early. A touch down starts the
 * animation and a repeating timer; each tick is posted to the main-thread handler and calls
 * hasEnded, which finishes the scan and passes a random 5 or 6 to FunctRandom for display. The
 * touch handler and the ticks share the flags animation_end and fingerup to decide, at lift,
 * whether the scan completed. Ads load in onCreate, and the back key shows an interstitial and
 * then a dialog that can close the activity.
 */
package com.zendalor.finger.print.scanner.height;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements Animation.AnimationListener {

	
	Button buttonThumb;
	Button buttonResult;
	Animation Anim_sequential;
	/**
	 * Set from Anim_sequential.hasEnded() inside hasEnded and cleared by the lift that follows a
	 * completed scan.
	 */
	boolean animation_end = false;
	ImageView image_line;
	boolean ads = false;
	MediaPlayer myPlayer;
	float inch;
	Button buttonShare;
	Button  buttonmoreapps;
	 Button buttonratus;
	 String packageName;
	 int value;
	 AdView adView;
	 AdRequest adRequest;
	 Animation animationBlink;
     public InterstitialAd interstitialAd;
     public InterstitialAd backinner;
     AdRequest backrequest;
     
     /**
      * One Timer serves every scan: each touch down schedules a new task on it, and stopTask
      * cancels only that task, so the timer thread keeps running until onDestroy.
      */
     Timer t = new Timer();
     
     /**
      * Built during field initialisation on the main thread, so the runnables posted from timer
      * ticks run on the UI thread, where the views may be changed.
      */
     Handler handler =  new Handler();
     
     TimerTask mTimerTask;
     
     int nCounter = 0 ;
     
     /**
      * Set on every lift; while it is true, a tick clears it instead of checking the animation, so
      * the error branch, which leaves it true, makes the next scan's first tick skip its check.
      */
     boolean fingerup =   false;
     
     int countDilaog = 0;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		interstitialAd = new InterstitialAd(this);
		        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

		        AdRequest request = new AdRequest.Builder()
		            .build();

		        interstitialAd.loadAd(request);

		        // Shows the interstitial as soon as it finishes loading, with no user action
		        // involved.
		        interstitialAd.setAdListener(new AdListener() {
		            public void onAdLoaded() {
		                displayInterstitial();
		            }
		        });
		        
		        
		        adView = findViewById(R.id.adView);
				// The banner stays hidden until its listener reports a loaded ad, so an empty ad
				// slot takes up no space.
				adView.setVisibility(View.GONE);
				adView.loadAd(new AdRequest.Builder().build());
				
				
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						adView.setVisibility(View.VISIBLE);
					}
					
				});
		        
		        
		        
		         // Loaded in advance so that onBackPressed has an ad ready to show.
		         backinner = new InterstitialAd(getApplicationContext());

		        // Set the ad unit ID
		        backinner.setAdUnitId(getResources().getString(R.string.adid));

		         backrequest = new AdRequest.Builder()
		            .build();

		        // Load ads into Interstitial Ads
		        backinner.loadAd(backrequest);
		        
		        
		    packageName = getApplicationContext().getPackageName();

		
	    buttonThumb=findViewById(R.id.button_thumb);
	    buttonResult=findViewById(R.id.button_result);
	    image_line = findViewById(R.id.imageView_line);
	    buttonShare = findViewById(R.id.button_share);
	    buttonratus = findViewById(R.id.ratebtn);
	    buttonmoreapps = findViewById(R.id.morebtn);
	    Anim_sequential =  AnimationUtils.loadAnimation(getApplicationContext(), R.drawable.sequential1);
	    Anim_sequential.setAnimationListener(this);

	    animationBlink =  AnimationUtils.loadAnimation(getApplicationContext(), R.drawable.blink);
	    animationBlink.setAnimationListener(this);
	    
	    
	    buttonShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   // Shares a plain-text link to this app's store page, built from the package
				   // name read above.
				   Intent sharingIntent = new Intent(
		                    android.content.Intent.ACTION_SEND);
		            sharingIntent.setType("text/plain");
		            sharingIntent.putExtra(
		                    android.content.Intent.EXTRA_SUBJECT,
		                    "Voice Lie Detector");
		          

		            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
		                    "https://play.google.com/store/apps/details?id="
		                            + packageName);
		            startActivity(Intent.createChooser(sharingIntent, "Share via"));

			}
		});
	   
	   
	    buttonratus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent goToMarket = null;
	             // The market scheme needs an installed store app; if nothing handles it,
	             // ActivityNotFoundException sends the same request to the web store page.
	             try
	             {
	                goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName()));
	                startActivity(goToMarket);
	             }
	             catch(ActivityNotFoundException e)
	             {
	            	 goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
	            	 startActivity(goToMarket);
	             }

			}
		});
	    buttonmoreapps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent goToMarket = null;
	             try
	             {
	            	 goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=" + "exampledev"));
	            	 startActivity(goToMarket);
	             }
	             catch(ActivityNotFoundException e)
	             {
	            	 goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/search?q=" + "exampledev"));
	            	 startActivity(goToMarket);
	             }

			}
		});
	buttonThumb.setOnTouchListener(new View.OnTouchListener() {
		

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Pressing starts the scan: it shows the line, starts its animation, starts the tick
			// timer and scanning sound, and clears any earlier result.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				
				image_line.setVisibility(View.VISIBLE);
				
				buttonThumb.setBackgroundResource(R.drawable.butto_selecter);
			    image_line.startAnimation(Anim_sequential);
			    doTimerTask();
			    MusicAcitivity.playAudio(MainActivity.this, R.raw.scan_inprogress);
			    buttonResult.setText("");
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) 
			{
				
				buttonThumb.setBackgroundResource(R.drawable.button);
				// Setting the flag before stopTask covers a tick that was already posted: if it
				// runs after the lift, it only clears the flag.
				fingerup  = true;
				stopTask();

				
				// animation_end stays true from the finished scan until this lift, which then only
				// hides the line and keeps the shown result. A scan that ended after the last timer
				// check is finished here.
				if(animation_end || hasEnded())
				{
					fingerup =  false;
					animation_end = false;
					Log.d("TAG", " finger upifffffffffffff");
					Anim_sequential.cancel();
					image_line.clearAnimation();
				    image_line.setVisibility(View.INVISIBLE);
					
				}
				else
				{
				 Log.d("TAG", "ended finger up elseeeeeeeeeeeeeeeee");
				 
				 // Reached when the finger lifts before the animation has ended: the scanning
				 // sound is stopped, and the error text and sound replace the reading.
				 CheckMediaPlayer();
				 buttonResult.setBackgroundResource(R.drawable.result_erro);
				 buttonResult.setText(R.string.error);
				 MusicAcitivity.playAudio(MainActivity.this, R.raw.error_sound);


				Anim_sequential.cancel();
				image_line.clearAnimation();
			    image_line.setVisibility(View.INVISIBLE);
				}
				
				
				
			}
			
			// Consuming every event keeps the button receiving the whole gesture, up to and
			// including ACTION_UP or ACTION_CANCEL.
			return  true;
		}
	});
	    
	}
	protected void displayInterstitial()
	{
		
	      if(interstitialAd.isLoaded())
	      {
	    	  interstitialAd.show();
	      }
	   }
	 
	public void CheckMediaPlayer()
	{
		if(MusicAcitivity.IsAudioPlaying())
			MusicAcitivity.stopAudio();
	}
	/**
	 * Each call resets the counter and schedules a new task on the shared timer; the task itself
	 * only posts work to the handler, so every state check runs on the UI thread.
	 */
	public void doTimerTask(){	
        nCounter = 0;
        mTimerTask = new TimerTask() {
                public void run() {
                        handler.post(new Runnable() {
                                public void run() {
                                        // The counter goes from 0 to 1 and is reset to 0 at once,
                                        // so every tick passes this check.
                                        nCounter ++;
                                        
                                            if (nCounter == 1)
                                            {
                                            	nCounter = 0;
                                        
                                      
                                        if(!fingerup)
                                        {
                                    		// The returned value is ignored here; when the
                                    		// animation is over, hasEnded itself stops the task
                                    		// and shows the result.
                                    		hasEnded();

                                        }
                                        else
                                        {
                                        	fingerup =  false;
                  						
                                        }
                                            }

                                       
                                  }
                        });
                }
        };

        // The first check runs 500 ms after the press and then every 1300 ms (500, 1800, 3100
        // ms...), so a finished animation is noticed up to 1.3 s late, or sooner if the finger
        // lifts.
        t.schedule(mTimerTask, 500, 1300);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer's thread would otherwise outlive the activity.
		t.cancel();
	}
	/**
	 * Cancels only the current task; the shared timer stays usable for the next scan, and a null
	 * task from before any scan is skipped.
	 */
	public void stopTask(){
	    if (mTimerTask != null) {
            mTimerTask.cancel();
    }
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
		
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	/**
	 * Reads the scan animation's state into animation_end. If it has ended, it stops the ticks,
	 * swaps the scanning sound for the finish sound, hides the line and shows a new reading, so
	 * the result is produced wherever this is called (a tick or a lift).
	 */
	public boolean hasEnded()
	{
		animation_end = Anim_sequential.hasEnded();
	
		if(animation_end)
		{
			stopTask();

			CheckMediaPlayer();
			MusicAcitivity.playAudio(MainActivity.this, R.raw.finish_sound);

			Log.d("TAG", "ended");
			Anim_sequential.cancel();
			image_line.clearAnimation();
		    image_line.setVisibility(View.INVISIBLE);
		    
		    Random random = new Random();  
		    // nextInt(2) returns 0 or 1, so the feet value is 5 or 6.
		    value=  random.nextInt(2)+5 ;    //  5 or 6
		    FunctRandom(value);
		    

		
		}
		return animation_end;
}
/**
 * Builds the displayed reading from the feet value and a random inch value, with ranges that
 * depend on the feet. For example, with value 6 and nextFloat 0.5, inch is 2 + 0.5 * 2 = 3.0, and
 * the "#.#" pattern drops the trailing zero, giving "<yourheight> 6 <ft> 3 <in>".
 */
public void FunctRandom(int value)
{
	if (value <6)
	{

	      // create instance of Random class
		
	      Random rand1 = new Random();

	      // Generate random float values from 4 to 9

	      inch = 4.0f+rand1.nextFloat() * (9.0f - 4.0f);
	      
	      String yourheight = getResources().getString(R.string.yourheight);
	      String ft = getResources().getString(R.string.ft);
	      String in = getResources().getString(R.string.in);

	       // The pieces are joined with single spaces, and the inch value is rounded to at most
	       // one decimal place.
	       String s = yourheight +" "+value +" "+ft+" "+ 
	      new DecimalFormat("#.#").format(inch)+" "+in;

			  buttonResult.setText(s);
			  buttonResult.startAnimation(animationBlink);
			  buttonResult.setBackgroundResource(R.drawable.result_true);
	
	}
	
	else
	{
		 Random rand1 = new Random();

	      // Generate random float values from 2 to 4

	      inch = 2.0f +rand1.nextFloat() * (4.0f - 2.0f);
	      
	      String yourheight = getResources().getString(R.string.yourheight);
	      String ft = getResources().getString(R.string.ft);
	      String in = getResources().getString(R.string.in);

	       String s = yourheight +" "+value +" "+ft+" "+ 
	      new DecimalFormat("#.#").format(inch)+" "+in;

			  buttonResult.setText(s);
			  buttonResult.startAnimation(animationBlink);
			  buttonResult.setBackgroundResource(R.drawable.result_true);

	}
}
/**
 * Does not call the superclass, so back does not close the activity; only the dialog's third item
 * does.
 */
public void onBackPressed()
{
	backinner.show();
	// Requests a fresh ad right after showing, so that a later back press has one available.
	backinner.loadAd(backrequest);

		DialogFunct();

	

}
/**
 * Shows a list dialog whose items come from R.array.dialog_array; each tap is handled by its
 * position in that array.
 */
public void DialogFunct()
{
	  AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
      builder.setTitle(R.string.app_name);
      builder.setItems(R.array.dialog_array, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) { 
              // Positions 0 and 1 open the store pages with the same market-then-web fallback as
              // the rate and more-apps buttons; position 2 closes the activity.
              switch (which)
              {
              case 0:
                  try
                  {
                      Intent rateintent2 = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName()));
                      startActivity(rateintent2);
                  }
                  catch(ActivityNotFoundException e)
                  {
                      startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                  }
                   
                  break;
              case 1:
                  Intent goToMarket = null;
                  try
                  {
                      goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=" + "exampledev"));
                      startActivity(goToMarket);
                  }
                  catch(ActivityNotFoundException e)
                  {
                      goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/search?q=" + "exampledev"));
                      startActivity(goToMarket);
                  }
                  break;
              case 2:
                  finish();
                  break;

              }                    }
      });


  	AlertDialog alert = builder.create();
  alert.show();
	
}


}
