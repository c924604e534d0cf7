/*
 * Shows a tutorial in a ViewPager fed by TabPagerAdapter, with four dot images that
 * updatePageIndicators redraws to mark the current page. onCreate hides the action bar, reports a
 * "Tutorial" screen view to the tracker, and wires the skip button and a page listener to
 * TutorialNextClickListener and TutorialPageListener.
 */
package com.cydevo.video.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.adapter.TabPagerAdapter;
import com.cydevo.video.ui.components.CydevoRegButton;
import com.parse.ParseCloud;

import java.util.HashMap;

public class TutorialActivity extends FragmentActivity {

	ViewPager tutorialPager = null;
	
	/**
	 * Resets all four dots to roundopac, then fills only the dot for page with roundfull; page 2
	 * lights imgtutorial3, and a page outside 0 to 3 leaves every dot unfilled.
	 */
	public void updatePageIndicators(int page){
		
		ImageView page1 = (ImageView) this.findViewById(R.id.imgtutorial1);
		ImageView page2 = (ImageView) this.findViewById(R.id.imgtutorial2);
		ImageView page3 = (ImageView) this.findViewById(R.id.imgtutorial3);
		ImageView page4 = (ImageView) this.findViewById(R.id.imgtutorial4);
		
		page1.setImageResource(R.drawable.roundopac);
		page2.setImageResource(R.drawable.roundopac);
		page3.setImageResource(R.drawable.roundopac);
		page4.setImageResource(R.drawable.roundopac);
		
		if(page == 0){
			page1.setImageResource(R.drawable.roundfull);
		}
		if(page == 1){
			page2.setImageResource(R.drawable.roundfull);
		}
		if(page == 2){
			page3.setImageResource(R.drawable.roundfull);
		}
		if(page == 3){
			page4.setImageResource(R.drawable.roundfull);
		}
		
	}
	
	public void syncData(){
		// Calls the cloud function "sync" with no parameters; TutorialSyncCallback handles the
		// result.
		ParseCloud.callFunctionInBackground("sync", new HashMap<String, String>(), new TutorialSyncCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		getActionBar().hide();
		// Any tracker failure, including a null tracker from CydevoApp, is caught here so that the
		// tutorial views below are still set up.
		try{
	        CydevoApp.getInstance().getTracker().setScreenName("Tutorial");

	        CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		}catch(Exception e){
			e.printStackTrace();
		}

		CydevoRegButton nextButton = (CydevoRegButton) this.findViewById(R.id.buttonTutorialSkip);
		nextButton.setOnClickListener(new TutorialNextClickListener(this));

		tutorialPager = (ViewPager) this.findViewById(R.id.tutorialViewPager);
		tutorialPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager()));
		// Keeps one page on each side of the current one alive, so neighbouring fragments are
		// already built when swiped to.
		tutorialPager.setOffscreenPageLimit(1);
		tutorialPager.setOnPageChangeListener(new TutorialPageListener(this));
	}

}
