/*
 * Runs a review screen built on two SurfaceViews, each playing through its own MediaPlayer: the
 * template clip and the user's recorded clip. onCreate reads the extras and registers this
 * activity as callback for both surfaces. surfaceCreated then builds and prepares one player per
 * surface, guarded by ready flags that releasePlayers clears on pause, destroy or reshoot.
 * playPreview starts the template with a 100 ms timer task, and the separate listener classes
 * drive the switch to the user clip, back to the template's end, and the reset.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.Video;
import com.cydevo.video.utils.DimensionUtils;

import java.io.File;
import java.util.Timer;

public class ReviewActivity extends BaseActivity implements
		SurfaceHolder.Callback {
	public String wallpaperUrl = "";
	public String templateId = "";
	public String localMovieUrl = "";

	MediaPlayer previewPlayer = new MediaPlayer();
	SurfaceView previewSurface = null;
	private SurfaceHolder previewHolder = null;
	private ImageButton closeButton = null;
	private ImageButton reshootIcon = null;
	private Button reshootText = null;
	private ImageButton postButton = null;
	View coverView;
	ImageButton playPreviewButton;
	int exportProgress = 0;

	private MediaPlayer userPlayer = new MediaPlayer();
	SurfaceView userSurface = null;
	private SurfaceHolder userHolder = null;

	private String outputPath = "";

	private ScrollView previewScroll = null;

	/**
	 * Only showProgress writes this, and only sets it to true.
	 */
	private boolean controlsHidden = false;
	private boolean userPlayerReady = false;
	private boolean previewPlayerReady = false;

	private Video template = null;

	private String storagePath = "";

	private boolean isFront = true;
	
	private ProgressBar spinner;
	private TextView percentText;
	
	/**
	 * There is one timer for the template part. The user clip is started directly by
	 * switchToUserPart and is not timed here.
	 */
	Timer previewTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		this.getActionBar().hide();
		userPlayerReady = false;
		previewPlayerReady = false;

		storagePath = Environment.getExternalStorageDirectory().getPath();

		String isFront = "";
		String bgColor = null;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			wallpaperUrl = b.getString("wallpaperURL");
			localMovieUrl = b.getString("localMovieURL");
			templateId = b.getString("templateId");
			isFront = b.getString("isFront");
			bgColor = b.getString("bgColor");
		}
		
		// The value "1" gives a front-camera flag of true. Anything else gives false.
		if(isFront.equals("1"))
			this.isFront = true;
		else
			this.isFront = false;
		
		exportProgress = 0;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.reviewLayout);
		
		if(bgColor != null)
			layout.setBackgroundColor(Color.parseColor(bgColor));
		
		template = CydevoApp.getInstance().getTemplate(templateId);
		
		ImageView wallpaper = (ImageView) findViewById(R.id.previewWallpaper);
		
		// The wallpaper is loaded only for a non-empty URL. Otherwise the ImageView keeps whatever
		// the layout gives it.
		if(!wallpaperUrl.equals("")) {
			com.squareup.picasso.Picasso.with(this).load(wallpaperUrl).into(wallpaper);
		} 

		previewScroll  = (ScrollView)findViewById(R.id.scrollPreview);

		closeButton = (ImageButton)findViewById(R.id.btnCloseReview);
		closeButton.setOnClickListener(new ReviewFinishClickListener(this));
		
		reshootIcon = (ImageButton)findViewById(R.id.btnReshootIcon);
		reshootIcon.setOnClickListener(new ReviewReshootIconClickListener(this));
		
		reshootText = (Button)findViewById(R.id.btnReshootText);
		reshootText.setOnClickListener(new ReviewReshootTextClickListener(this));
		
		playPreviewButton = (ImageButton)findViewById(R.id.btnPlayPreview);
		playPreviewButton.setOnClickListener(new ReviewPlayClickListener(this));

		postButton = (ImageButton)findViewById(R.id.btnPost);
		postButton.setOnClickListener(new ReviewPostClickListener(this));
		
		previewSurface = (SurfaceView)findViewById(R.id.reviewSurfaceView);
		previewHolder = previewSurface.getHolder();
		// Registering this activity as callback means surfaceCreated builds each MediaPlayer only
		// once the matching surface exists.
		previewHolder.addCallback(this);
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		userSurface = (SurfaceView)findViewById(R.id.reviewUsersSurfaceView);
		userHolder = userSurface.getHolder();
		userHolder.addCallback(this);
		userHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		percentText = (TextView)findViewById(R.id.pw_text);
		percentText.setText("0%");
		spinner = (ProgressBar)findViewById(R.id.pw_spinner);
		
		coverView = findViewById(R.id.coloredReviewCover);
		// In #AARRGGBB form, the alpha cc is 204 out of 255, so the cover is black at about 80
		// percent opacity.
		int color = Color.parseColor("#cc000000");
		coverView.setBackgroundColor(color);
	}

	/**
	 * The previous timer is stopped before a new one is made, so only one task polls. The task
	 * runs immediately and then every 100 ms on the timer's own thread.
	 */
	private void startPreviewTimer(int duration) {
		stopPreviewTimer();
		previewTimer = new Timer();
		previewTimer.schedule(new ReviewPositionTask(this, duration), 0,100);
	}

	private void stopPreviewTimer() {
		if(previewTimer != null)
			previewTimer.cancel();
		
		previewTimer = null;
	}
	
	/**
	 * Players are nulled after release so that a later releasePlayers or surfaceCreated does not
	 * release them a second time.
	 */
	private void releasePlayers() {
		if(userPlayer != null) {
			userPlayer.release();
			userPlayer = null;
		}
		
		if(previewPlayer != null) {
			previewPlayer.release();
			previewPlayer = null;
		}
		// The players are made again when their surfaces are created again.
		userPlayerReady = false;
		previewPlayerReady = false;
	}
	
	public void showProgress() {
		controlsHidden = true;
		
		closeButton.setClickable(false);
		reshootIcon.setClickable(false);
		reshootText.setClickable(false);
		playPreviewButton.setClickable(false);
		postButton.setClickable(false);
		
		spinner.setVisibility(View.VISIBLE);
		percentText.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPreviewTimer();
		releasePlayers();
	}

	/**
	 * Players are released on every pause, which frees them while the activity is hidden and
	 * relies on surfaceCreated to rebuild them.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPreviewTimer();
		releasePlayers();
	}

	/**
	 * This frees the timer and players before starting the recorder for the same template, then
	 * closes this screen.
	 */
	public void reshoot() {
		stopPreviewTimer();
		releasePlayers();

		Intent i = new Intent(this, Recorder2Activity.class);
		i.putExtra("templateId", templateId);
		startActivity(i);
		finish();
	}

	/**
	 * The two holders are told apart by identity. Each branch runs only while its ready flag is
	 * false, so repeated callbacks for a surface do not rebuild a prepared player.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == previewHolder) {
			if (!previewPlayerReady) {
				try {
					// The flag is set before the work, so a failure inside the try still counts as
					// ready until releasePlayers clears it.
					previewPlayerReady = true;
					if (previewPlayer != null) {
						previewPlayer.release();
					}
					previewPlayer = new MediaPlayer();
					File sdcard = Environment.getExternalStorageDirectory();
					previewPlayer.setDataSource(sdcard.getPath() + "/cydevo/videos/" + template.getVideoFileName() + ".mp4");
					previewPlayer.setDisplay(holder);
					previewPlayer.prepare();
					previewPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (holder == userHolder) {
			if (!userPlayerReady) {
				try {
					userPlayerReady = true;
					if (userPlayer != null) {
						userPlayer.release();
					}
					userPlayer = new MediaPlayer();
					userPlayer.setDataSource(localMovieUrl);
					userPlayer.setDisplay(holder);
					// prepare blocks until the file is ready, so the player can be started
					// straight away from playPreview or switchToUserPart.
					userPlayer.prepare();
					userPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					userPlayer.setOnCompletionListener(new ReviewCompletionListener(this));
					
					// The 133 dp offset is converted with the screen density. For example, at
					// density 2.0 this gives 266 px.
					float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133, getResources().getDisplayMetrics());
					previewScroll.scrollTo(0, (int)px);
					previewScroll.setOnTouchListener(new ReviewTouchListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
	public void playPreview() {
		previewScroll.scrollTo(0, DimensionUtils.dpToPx(this, 160));
		previewPlayer.start();
		
		playPreviewButton.setVisibility(View.GONE);
		
		// The timer task gets the template's start value minus 100. For example, 3000 gives 2900.
		startPreviewTimer(template.getStartSeconds() - 100);
	}
	
	/**
	 * The template is paused rather than stopped, so switchToTemplateEnd can seek and resume the
	 * same player.
	 */
	public void switchToUserPart() {
		previewPlayer.pause();
		stopPreviewTimer();
		previewSurface.setVisibility(View.INVISIBLE);
		userPlayer.start();
	}
	
	public void switchToTemplateEnd() {
		previewSurface.setVisibility(View.VISIBLE);
		previewSurface.invalidate();
		userSurface.setVisibility(View.GONE);
		userSurface.invalidate();
		
		// The seek listener is set before seekTo so that the completion of this seek reaches it.
		previewPlayer.setOnSeekCompleteListener(new ReviewSeekCompleteListener(this));
		previewPlayer.seekTo(template.getEndSeconds());
		previewPlayer.setOnCompletionListener(new ReviewCompletionLogListener(this));
	}
	
	public void resetPlayback() {
		// A different seek listener is installed here than in switchToTemplateEnd, so the
		// rewinding seek is handled on its own.
		previewPlayer.setOnSeekCompleteListener(new ReviewSeekVisibilityListener(this));
		userPlayer.seekTo(0);
		previewPlayer.seekTo(0);
	}

	public void shareVideo() {
		Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
		shareVideoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareVideoIntent.setType("video/mp4");
		shareVideoIntent.putExtra(Intent.EXTRA_SUBJECT, "My new video");
		shareVideoIntent.putExtra(Intent.EXTRA_TEXT, "Check out this new video i have created");
		
		Uri videoURI = Uri.parse(Uri.fromFile(new File(outputPath)).toString());
		
		shareVideoIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
		startActivity(Intent.createChooser(shareVideoIntent, "Share with..."));
	}

}
