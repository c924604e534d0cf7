/*
 * Runs a review screen that plays the template clip, then the user's recorded clip, then the
 * template's ending, and offers close, reshoot and post controls. onCreate reads the intent
 * extras, loads the template, and wires two VideoViews to click, prepared and completion listeners
 * that live in separate classes and call back into the public methods here. Playback moves between
 * the clips through 100 ms Timers started by playPreview and switchToUserPart, with each timer
 * task given a duration value. startExport runs a VideoProcessor at most once. showProgress locks
 * the controls, and hideProgress unlocks them and then publishes the output path and closes the
 * screen.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.VideoView;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.core.VideoProcessor;
import com.cydevo.video.model.Video;
import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.Logger;
import com.cydevo.video.utils.MediaFileUtils;

import java.io.File;
import java.util.Timer;

public class Review2Activity extends BaseActivity implements
		SurfaceHolder.Callback {
	public String wallpaperUrl = "";
	public String templateId = "";
	public String localMovieUrl = "";
	public Review2Activity instance;

	/**
	 * Both players are created with the activity, so onDestroy can release them without null
	 * checks even if surfaceCreated has not replaced them.
	 */
	private MediaPlayer previewPlayer = new MediaPlayer();
	private SurfaceView previewSurface = null;
	private SurfaceHolder previewHolder = null;
	private ImageButton closeButton = null;
	private ImageButton reshootIcon = null;
	private Button reshootText = null;
	private ImageButton postButton = null;
	private ImageView coverView;
	ImageButton playPreviewButton;
	int exportProgress = 0;

	private MediaPlayer userPlayer = new MediaPlayer();
	private SurfaceView userSurface = null;
	private SurfaceHolder userHolder = null;

	private String outputPath = "";

	ScrollView previewScroll = null;
	/**
	 * Only showProgress sets this, and only to true. hideProgress reads it to decide whether
	 * finishing the export should also publish the video and close the screen.
	 */
	private boolean controlsLocked = false;

	private boolean userSurfaceReady = false;
	private boolean previewSurfaceReady = false;

	/**
	 * This value reaches the VideoProcessor unchanged through startExport.
	 */
	boolean is480 = false;

	private Video template = null;

	private String storagePath = "";

	private boolean isFront = true;
	
	ProgressBar spinner;
	TextView percentText;
	
	Timer userTimer;
	Timer previewTimer;
	
	VideoView previewVideo = null;
	VideoView userVideo = null;
	
	VideoProcessor videoExporter = null;
	
	private long elapsedTime = 0;
	/**
	 * The extras are stored as longs but cast to int when passed to the exporter, so values above
	 * Integer.MAX_VALUE would wrap.
	 */
	private long usersVideoDuration = 0;
	private long recorderInitTime = 0;
	/**
	 * This guard makes repeated startExport calls do nothing after the first one, so only one
	 * output file and one exporter are created.
	 */
	private boolean exportStarted = false;
	
	private long userPartDiffFromStart = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		instance = this;
		this.getActionBar().hide();
		
		CydevoApp.getInstance().getTracker().setScreenName("Video Review");
		CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		
		userSurfaceReady = false;
		previewSurfaceReady = false;

		storagePath = Environment.getExternalStorageDirectory().getPath();

		// This local shadows the field. The extra is a string flag that is converted to the
		// boolean field just below.
		String isFront = "";
		String bgColor = null;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			wallpaperUrl = b.getString("wallpaperURL");
			localMovieUrl = b.getString("localMovieURL");
			templateId = b.getString("templateId");
			isFront = b.getString("isFront");
			bgColor = b.getString("bgColor");
			usersVideoDuration = b.getLong("usersVideoDuration");
			recorderInitTime = b.getLong("recorderInitTime");
			userPartDiffFromStart = b.getLong("userPartDiffFromTheStart");
			is480 = b.getBoolean("is480");
		}
		
		// The value "1" selects the front camera path (true). Any other string, such as "0", gives
		// false.
		if(isFront.equals("1"))
			this.isFront = true;
		else
			this.isFront = false;
		
		exportProgress = 0;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.reviewLayout);
		
		// Color.parseColor throws IllegalArgumentException on a string it cannot read, so an empty
		// value keeps the layout's own background.
		if(bgColor != null && !bgColor.equals(""))
			layout.setBackgroundColor(Color.parseColor(bgColor));
		
		// The template is read here and dereferenced later for its file name and its start and end
		// points, so every later step depends on this lookup.
		template = CydevoApp.getInstance().getTemplate(templateId);

		previewScroll  = (ScrollView)findViewById(R.id.scrollPreview);
		previewScroll.invalidate();

		closeButton = (ImageButton)findViewById(R.id.btnCloseReview);
		closeButton.setOnClickListener(new Review2CloseClickListener(this));
		
		reshootIcon = (ImageButton)findViewById(R.id.btnReshootIcon);
		reshootIcon.setOnClickListener(new Review2ReshootIconClickListener(this));
		
		reshootText = (Button)findViewById(R.id.btnReshootText);
		reshootText.setOnClickListener(new Review2ReshootTextClickListener(this));
		
		playPreviewButton = (ImageButton)findViewById(R.id.btnPlayPreview);
		playPreviewButton.setOnClickListener(new Review2PlayClickListener(this));

		postButton = (ImageButton)findViewById(R.id.btnPost);
		postButton.setOnClickListener(new Review2PostClickListener(this));
		
		File sdcard = Environment.getExternalStorageDirectory();		
		
		previewVideo = (VideoView)findViewById(R.id.reviewSurfaceView);
		previewVideo.setVideoPath(sdcard.getPath() + "/cydevo/videos/" + template.getVideoFileName() + ".mp4");
		previewVideo.setBackgroundResource(android.R.color.transparent);
		
		// With no media controller, playback is driven only by the play button and the timer
		// tasks.
		previewVideo.setMediaController(null);
		
		userVideo = (VideoView)findViewById(R.id.reviewUsersSurfaceView);		
		userVideo.setVideoPath(localMovieUrl);
		userVideo.setBackgroundResource(android.R.color.transparent);
		userVideo.setMediaController(null);

		percentText = (TextView)findViewById(R.id.pw_text);
		percentText.setText("0%");
		spinner = (ProgressBar)findViewById(R.id.pw_spinner);
		
		coverView = (ImageView)findViewById(R.id.coloredReviewCover);
		
		userVideo.setOnPreparedListener(new Review2PreparedListener(this));
		loadSpinner  = (ProgressBar)findViewById(R.id.reviewVideoLoadSpinner);
	}
	/**
	 * This field is declared after onCreate but is assigned at its end, so it is null until
	 * onCreate has run.
	 */
	ProgressBar loadSpinner  = null;

	/**
	 * The old timer is stopped first so only one preview task runs at a time. A cancelled Timer
	 * cannot be rescheduled, so a new one is made; its task runs at once and then every 100 ms on
	 * the timer's own thread.
	 */
	private void startPreviewTimer(int duration) {
		stopPreviewTimer();
		previewTimer = new Timer();
		previewTimer.schedule(new Review2PositionTask(this, duration), 0,100);
	}

	private void startUserTimer(int duration) {
		stopUserTimer();
		userTimer = new Timer();
		userTimer.schedule(new Review2SecondPositionTask(this, duration), 0,100);
	}
	
	/**
	 * Nulling the field after cancel lets start and stop be called in any order, including stop
	 * with no timer running.
	 */
	private void stopPreviewTimer() {
		if(previewTimer != null)
			previewTimer.cancel();
		
		previewTimer = null;
	}
	
	private void stopUserTimer() {
		if(userTimer != null)
			userTimer.cancel();
		
		userTimer = null;
	}
	
	private void stopPlayback() {
		previewVideo.stopPlayback();
		userVideo.stopPlayback();
	}
	
	/**
	 * This disables every control and shows the spinner, the percentage text and the cover, and
	 * marks the screen as locked for hideProgress.
	 */
	public void showProgress() {
		controlsLocked = true;
		
		closeButton.setClickable(false);
		reshootIcon.setClickable(false);
		reshootText.setClickable(false);
		postButton.setClickable(false);
		playPreviewButton.setClickable(false);
		
		spinner.setVisibility(View.VISIBLE);
		percentText.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.VISIBLE);
	}
	
	public void hideProgress() {
		closeButton.setClickable(true);
		reshootIcon.setClickable(true);
		reshootText.setClickable(true);
		postButton.setClickable(true);
		playPreviewButton.setClickable(true);
		
		spinner.setVisibility(View.GONE);
		coverView.setVisibility(View.GONE);
		percentText.setVisibility(View.GONE);
		
		// Progress was shown for a post request, so publish once the export is done
		if(controlsLocked)
			publishVideo();
	}

	/**
	 * Timers are cancelled before the players are released, so no scheduled task is left holding
	 * the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPreviewTimer();
		stopUserTimer();
		stopPlayback();
		previewPlayer.release();
		userPlayer.release();
	}

	/**
	 * Pausing stops both timers and both VideoViews. Playback does not resume by itself when the
	 * activity returns.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPreviewTimer();
		stopUserTimer();
		stopPlayback();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == previewHolder) {
			if (!previewSurfaceReady) {
				try {
					previewSurfaceReady = true;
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
			if (!userSurfaceReady) {
				try {
					userSurfaceReady = true;
					userPlayer = new MediaPlayer();
					userPlayer.setDataSource(localMovieUrl);
					userPlayer.setDisplay(holder);
					userPlayer.prepare();
					userPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					userPlayer.setOnCompletionListener(new Review2CompletionListener(this));
					
					float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133, getResources().getDisplayMetrics());
					previewScroll.scrollTo(0, (int)px);
					previewScroll.setOnTouchListener(new Review2TouchListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	public void startExport() {
		if(!exportStarted) {
			exportStarted = true;
			// The absolute path is kept in outputPath so that publishVideo can later hand the same
			// file to the app as the share path.
			outputPath = MediaFileUtils.getOutputMediaFile(2).getAbsolutePath();
			videoExporter = new VideoProcessor();
			videoExporter.setup(this.getApplicationContext(), storagePath + "/cydevo/videos/" + template.getVideoFileName() + ".mp4", localMovieUrl,
					template.getStartSeconds(), template.getEndSeconds(), isFront, outputPath, template.getVideoFileName(), template.getTitle(), (int)usersVideoDuration, (int)userPartDiffFromStart, (int)recorderInitTime, is480, new Review2VideoManagerListener(this));
		}
	}
	
	/**
	 * This stops timers and playback before starting the recorder for the same template. finish
	 * removes this review screen, so going back does not return to it.
	 */
	public void reshoot() {
		stopPreviewTimer();
		stopUserTimer();
		stopPlayback();
		Intent i = new Intent(this, Recorder2Activity.class);
		i.putExtra("templateId", templateId);
		startActivity(i);
		finish();
	}
	
	/**
	 * This scrolls the preview into view, starts the template clip, hides the play button, and
	 * starts the preview timer with the template's start value.
	 */
	public void playPreview() {
		previewScroll.scrollTo(0, DimensionUtils.dpToPx(this, 180));
		previewVideo.start();
		
		playPreviewButton.setVisibility(View.GONE);
		
		startPreviewTimer(template.getStartSeconds());
		
		Logger.log("userPartDiffFromTheStart = "+userPartDiffFromStart);
	}
	
	/**
	 * The user timer gets the clip length minus 100 ms. For example, a 5000 ms clip gives 4900.
	 * The template is then moved to its end point so it is ready for switchToTemplateEnd.
	 */
	public void switchToUserPart() {
		previewVideo.stopPlayback();
		stopPreviewTimer();
		previewVideo.setVisibility(View.INVISIBLE);
		
		Logger.log("duration: "+userVideo.getDuration());
		
		startUserTimer(userVideo.getDuration() - 100);
		userVideo.setOnCompletionListener(new Review2CompletionLogListener(this));
		// VideoView.seekTo takes milliseconds, so the end value is used as a millisecond position.
		previewVideo.seekTo(template.getEndSeconds());
	}
	
	/**
	 * This hides the user clip and installs the template's completion listener, which handles the
	 * end of the final part.
	 */
	public void switchToTemplateEnd() {
		stopUserTimer();
		userVideo.setVisibility(View.INVISIBLE);
		previewVideo.setOnCompletionListener(new Review2VideoViewCompletionListener(this));
	}
	
	/**
	 * This brings back the play button and both views and rewinds both clips to 0, so playPreview
	 * can run the sequence again.
	 */
	public void resetPlayback() {
		playPreviewButton.setVisibility(View.VISIBLE);
		previewVideo.setVisibility(View.VISIBLE);
		userVideo.setVisibility(View.VISIBLE);
		userVideo.seekTo(0);
		previewVideo.seekTo(0);
	}

	/**
	 * These app-wide flags and the share path are set before finish, so the next screen can read
	 * them.
	 */
	public void publishVideo() {
		CydevoApp.getInstance().setVideoReady(true);
		CydevoApp.getInstance().setNeedsRefresh(true);
		CydevoApp.getInstance().setShareVideoPath(outputPath);

		finish();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	
	

}
