/*
 * Runs a single screen that shows a banner ad and then a timed sequence of status messages, while
 * toggling the airplane-mode setting. It uses dialogs to ask the user to rate the app, contact
 * support or uninstall it. The "PREFS" shared preferences hold two flags that steer this flow
 * across launches. "first" picks between the first-run dialog and the direct sequence once the
 * banner loads or fails. "isWilling" decides whether the rating dialog follows the sequence. Back
 * navigation and the close button also trigger full-screen ad calls before the activity finishes.
 */
package com.dorrenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.selrevan.signalbooster.R;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class MainActivity extends Activity {
	
	TextView text;
	/**
	 * Shown one per timer tick by runOperations, in array order; the bounds check there stops
	 * ticks beyond six entries from indexing past the end.
	 */
	String[] statements = {"Initializing...", "Preparing Environment...", 
			"Refreshing Network...", "Reseting phone modem...", "Almost done...", "Finalizing..."};
	
	String first = "Network Signal Booster is now Ready to server you. " +
			"Have a great day";
	
	String congrats = "Congratulations you have successfully run Signal Booster!"+
			"If Signal Booster helped you to get better signal kindly rate Signal Booster to show your delight."+
			"Thank You";
	String plea = "Oh boy, is it really not working for you? This is really embarassing. \n "
			+"*Sigh*I've been working on this for hours and hours and trying to make this work on all devices ,"
			+"however due to very diverse and ridiculous amounts of android devices around the world it is so hard to"
			+"please 'em all \n\nI apologise on this and hope you will continue to support my other apps,"
			+"I'm sure some of them you'll"
			+"find usefull!Feel free to contact me if you need help or anything! :)";
	
	/**
	 * Read once in onCreate, so later writes to the "isWilling" preference only take effect when
	 * the activity is next created.
	 */
	boolean isWilling;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
				
	    StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

		setContentView(R.layout.activity_main);
		
		text=findViewById(R.id.text);
		// Final so the anonymous ad listener below can read it; it defaults to true when the
		// preference has never been written.
		final boolean firstrun = getSharedPreferences("PREFS", MODE_PRIVATE)
				.getBoolean("first", true);
		
	  isWilling = getSharedPreferences("PREFS", MODE_PRIVATE)
				.getBoolean("isWilling", true);
		
        AdView admob = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest();
                
        // Banner is added to the layout from xml
        RelativeLayout layout = findViewById(R.id.layout);

        layout.addView(admob);
        admob.loadAd(adRequest);
		// The sequence starts once the banner has loaded or failed to load.
		admob.setAdListener(new AdListener() {
			
			@Override
			public void onReceiveAd(Ad ad) {
				
				if(firstrun){
					launchFirstRunDialog();
				}else{					
					runOperations();
				}
				
					
			}
			
			@Override
			public void onPresentScreen(Ad ad) {
				
			}
			
			@Override
			public void onLeaveApplication(Ad ad) {
				
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
				// Delegating here means the dialog or sequence starts whether or not the banner
				// loads, so a failed ad never blocks the rest of the screen.
				onReceiveAd(ad);
			}
			
			@Override
			public void onDismissScreen(Ad ad) {
				
			}
		});
		
		text.setText("Checking Network requirements please be patient.");
				
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                
                // Shows the current ad and requests the next one, then onBackPressed repeats these
                // ad calls before the activity finishes.
                startAppAd.showAd();
                startAppAd.loadAd();
                startAppAd.onBackPressed();			
				onBackPressed();
				
			}
		});
		
		findViewById(R.id.link).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rateOnPlaystore();				
			}
		});
		
	}
	
	private void launchFirstRunDialog() {
		
		
		// Re-targets this activity in a new task, so the home-screen shortcut broadcast below
		// opens this screen.
		Intent shortcutIntent = new Intent();
		shortcutIntent.setClassName(this, getClass().getName());
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    shortcutIntent.putExtra("someParameter", "HelloWorld");
		
		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Signal Booster");
		Parcelable icon =
		Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		sendBroadcast(addIntent);
		
		
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle("Attention");

	 	bd.setMessage(first);
		bd.setNeutralButton("Thanks !",new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only this button clears the flag; if the dialog is cancelled another way, the
				// next launch repeats the shortcut broadcast and this dialog, and the sequence
				// does not run this time.
				getSharedPreferences("PREFS", MODE_PRIVATE).edit()
				.putBoolean("first", false).commit();
				runOperations();
				
			}
		});
		
		
		bd.show();
	
		
	}
	private void runOperations() {
		
		
		// Each call flips the setting, so with the tick at count 0 calling it again the setting
		// ends where it started. For example, off (0) becomes 1 here and goes back to 0 on the
		// first tick.
		refreshNetwork();
				
		
		// A 10-second run with 2-second ticks usually gives about five ticks, so count runs from 0
		// to about 4.
		new CountDownTimer(10000, 2000){
			
			int count=0;

			@Override
			public void onTick(long millisUntilFinished) {
										
				if(count==0){
					refreshNetwork();
					}
				
				if(count < statements.length)
				text.setText(statements[count]);
				
				count++;
			}

			@Override
			public void onFinish() {
				
				
				// Skipped once the user has rated or chosen to write in, because both paths store
				// false.
				if(isWilling)
				launchSencondDialog();
				
				text.setText("Finished!");
				
			}
			
		}.start();
		
		
	}
	private void refreshNetwork() {
		try {
		    // Reads the current state as 1 or 0 and writes the opposite; any exception, such as
		    // lacking rights to write global settings, is caught and ignored so the timer sequence
		    // still runs.
		    boolean status = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,0)==1;
		    Settings.Global.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,status?0:1);
		    Intent iaction = new Intent("android.intent.action.AIRPLANE_MODE");
		    iaction.putExtra("state", !status);
		    sendBroadcast(iaction);

		} catch (Exception localexception) {          
		}
		
	}
	
	private void rateOnPlaystore() {
				
		// Tries the store app's market scheme first; if no activity handles it, the web page for
		// the same package id is opened instead.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		    		Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
		// Stored after either launch path so the rating dialog is no longer offered on later
		// creations.
		getSharedPreferences("PREFS", MODE_PRIVATE).edit()
		.putBoolean("isWilling", false).commit();
		
		
	}
	
	private void launchSencondDialog() {
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle("Help us out !");

	 	bd.setMessage(congrats);
		bd.setPositiveButton("Rate 5 stars!", new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				rateOnPlaystore();
			
					
				}
		});
		bd.setNegativeButton("Not working for me", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				launchPleaDialog();
				
			}
		});
		// Stores true to keep the rating dialog for the next run; the dialog closes without
		// calling rateOnPlaystore.
		bd.setNeutralButton("I will Later",new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				getSharedPreferences("PREFS", MODE_PRIVATE).edit()
				.putBoolean("isWilling", true).commit();
				
			}
		});
		
		
		bd.show();
		
	}
	protected void launchPleaDialog() {
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle("Just a moment!");

	 	bd.setMessage(plea);
		bd.setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				try
		        {
		            // ACTION_DELETE with this package's URI asks the system to uninstall this app;
		            // the user still confirms in the system screen.
		            Uri packageURI = Uri.parse("package:"+getPackageName());
		            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		            startActivity(uninstallIntent);
		        }
		        catch (Exception e)
		        {   
		            e.printStackTrace();
		        }
			}
		});
		bd.setNegativeButton("Contact me!", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clears the flag before opening the mail app, so the rating dialog is not shown
				// again.
				getSharedPreferences("PREFS", MODE_PRIVATE).edit()
				.putBoolean("isWilling", false).commit();
				startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mailto:support@developer.example")));	
				}
		});
		bd.setNeutralButton("I'm kidding its Working", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Leaves "isWilling" unchanged, so the rating dialog appears again after the next
				// sequence.
				dialog.dismiss();
				
			}
		});
		
		
		bd.show();
}
	
	@Override
	public void onBackPressed() {
		
        // Shows any ad already loaded, then requests another and shows it once received; the
        // activity finishes through super regardless of whether that load succeeds.
        startAppAd.showAd();
        startAppAd.loadAd(new AdEventListener() {

            @Override
            public void onReceiveAd(com.startapp.android.publish.Ad ad) {
                startAppAd.showAd();
            }
            
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) { 
            }             
                });
        startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
        
		// Logs the activation before resuming the ad object and the activity.
		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
        startAppAd.onResume();
        super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
