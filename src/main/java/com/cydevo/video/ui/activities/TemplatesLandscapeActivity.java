/*
 * Plays one video full screen with no title or notification bar. onCreate calls initLayout, which
 * creates an orientation listener, loads the cover image and video path that CydevoApp holds, and
 * wires the play and pause buttons to listener classes. The listener is disabled in onPause and
 * onDestroy and enabled again in onResume.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;

/**
 * Full-screen playback of the cover and video URLs held in CydevoApp.
 */
public class TemplatesLandscapeActivity extends Activity {

	VideoView videoView = null;
	
	ImageView coverImage = null;
	
	ImageButton playButton = null;
	ImageButton pauseButton = null;
	
	
	private OrientationEventListener orientationListener = null;

	/**
	 * The title feature and fullscreen flag are set before setContentView because
	 * requestWindowFeature throws once content has been set.
	 */
	public void initLayout(){
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		orientationListener = new LandscapeOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
		if(orientationListener.canDetectOrientation()){
			Logger.log("Can DetectOrientation");
			orientationListener.enable();
		}else{
			Logger.log("Can't DetectOrientation");
		}
		
		setContentView(R.layout.activity_templates_landscape);

		this.videoView = (VideoView) this.findViewById(R.id.vv_landscape);
		this.coverImage = (ImageView) this.findViewById(R.id.imgVideoCover_landscape);

		this.playButton = (ImageButton) this.findViewById(R.id.btnPlay_landscape);
		this.pauseButton = (ImageButton) this.findViewById(R.id.btnPause_landscape);
		
		String imageUrl = CydevoApp.getInstance().getCoverUrl();
		String videoUrl = CydevoApp.getInstance().getVideoUrl();
		
		// The cover is loaded only for a non-null, non-empty URL; otherwise coverImage keeps
		// whatever the layout gives it.
		if(imageUrl != null){
			if(!imageUrl.equals("")){
				Picasso.with(this).load(imageUrl).into(this.coverImage);
			}			
		}
		
		// setVideoPath only sets the source; nothing in initLayout starts playback.
		this.videoView.setVideoPath(videoUrl);

		this.playButton.setSoundEffectsEnabled(false);
		this.playButton.setOnClickListener(new LandscapePlayClickListener(this));
		
		this.pauseButton.setOnClickListener(new LandscapePauseClickListener(this));		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayout();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		orientationListener.disable();
	}
	
	@Override
	public void onPause() {
		super.onPause();  // Always call the superclass method first
		orientationListener.disable();
	}

	@Override
	protected void onResume() {
		super.onResume();  // Always call the superclass method first
		// Enabled on each resume even if canDetectOrientation was false in initLayout, because
		// that check runs only there.
		orientationListener.enable();
	}
	
}
