/*
 * Shows one shared video with its cover, play and pause buttons, like count, view count and
 * poster, plus an options dialog to share, copy the link, report or delete it. newInstance packs
 * the details into arguments that onCreateView reads. onCreateView then builds the views and
 * starts the poster lookup on its own thread and the video lookup, which loads the likes once
 * found. The listener and callback classes here read and write the fragment's fields directly, so
 * video, owner and likeActivity fill in asynchronously and may still be null.
 */
package com.cydevo.video.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class VideoFragment extends Fragment{

	public String coverUrl;
	private String videoUrl;

	Context context;
	public ParseUser owner;
	/**
	 * The video record found by loadVideoInfo; it is null until that query answers, and like,
	 * deleteVideo and incrementViews depend on it.
	 */
	public ParseObject video;

	public String templateId;
	public String templateText;
	public String objectId;
    public String username;

	ImageView coverImage;
    ImageButton userImageButton;
	/**
	 * The current user's like record, either found by LikeQueryCallback or created by like();
	 * unlike deletes it on the server.
	 */
	public ParseObject likeActivity;
	ImageButton likeButton;
	private TextView likeCountView;
	public boolean liked = false;

	public boolean started;

    public Button deleteButton = null;
    public Button reportButton = null;

	public Dialog optionsDialog = null;
	/**
	 * Starts from the numOfViews argument and is replaced by the server's count once the video
	 * record loads.
	 */
	public int viewCount = 0;
	public int position = 0;

    Button viewsButton = null;
	boolean countNextPlay = true;

	ProgressBar loadSpinner = null;
	ImageView loadSpinnerBg = null;
	boolean ready = false;

	/**
	 * Android recreates fragments through a public no-argument constructor, which is why the
	 * details travel as arguments from newInstance.
	 */
	public VideoFragment(){
		likeActivity = null;
		liked = false;
		started = false;
        deleteButton = null;
        reportButton = null;
		optionsDialog = null;
		viewCount = 0;
		position = 0;
	}

    /**
     * The view count is stored as a String under numOfViews, and only when not null. For 42 the
     * key holds "42", which onCreateView parses back; for null the key is absent and the count
     * stays 0.
     */
    public static VideoFragment newInstance(String 	coverUrl,
                                            String videoUrl,
                                            String 	username,
                                            Integer viewCount,
                                            String 	templateId,
                                            String 	templateText,
                                            String 	objectId,
                                            int 	position){
        VideoFragment f = new VideoFragment();

        Bundle args = new Bundle();
        args.putString("coverURL", coverUrl);
        args.putString("videoURL", videoUrl);
        args.putString("username", username);
        args.putString("templateId", templateId);
        args.putString("templateText", templateText);
        args.putString("objectId", objectId);
        args.putInt("position", position);
        if(viewCount != null)
            args.putString("numOfViews", viewCount.toString());
        f.setArguments(args);

        return f;
    }

    ImageButton playButton = null;
	ImageButton pauseButton = null;
	VideoView videoView = null;

    /**
     * Copies the cover and video addresses into the app-wide instance; videoUrl is only set in
     * onCreateView, so before that it is null.
     */
    public void logTemplateChange(){
		Logger.log("TEMPLATE CHANGED: " + username);
		Logger.log("TEMPLATE CHANGED COVER: " + coverUrl);
		Logger.log("TEMPLATE CHANGED VIDEO: " + videoUrl);
		CydevoApp.getInstance().setCoverUrl(coverUrl);
		CydevoApp.getInstance().setVideoUrl(videoUrl);
	}

	/**
	 * Finds each Activity record of type like that points at the given video; LikeQueryCallback
	 * then fills in the count and the liked state.
	 */
	public void loadLikes(ParseObject video){
		//SEND QUERY TO LIKES
		ParseQuery<ParseObject> likeActivityQuery = new ParseQuery<ParseObject>("Activity");
		likeActivityQuery.whereEqualTo("cydevo", video);

		likeActivityQuery.whereEqualTo("type", "like");
		likeActivityQuery.findInBackground(new LikeQueryCallback(this));
	}

    /**
     * Runs on the user query thread, after onCreateView has set up the options dialog; any
     * exception, such as no current user, is printed and ignored.
     */
    public void setOwner(ParseUser owner) {
        this.owner = owner;

        try {
            // The delete and report buttons come from setupOptionsDialog. On the poster's own
            // video delete is shown and report hidden; otherwise their layout visibility stays.
            if (owner.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                deleteButton.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UserQueryRunnable blocks on a synchronous query, so it gets a new thread of its own.
     */
    public void loadUser(String username){
        //SEND QUERY TO FILL IN INFO ABOUT WHO POSTED THE VIDEO

        new Thread(new UserQueryRunnable(this, username)).start();
	}

	/**
	 * The label updates at once, so a count of 41 shows 42 views. The server count goes up through
	 * Parse's increment, and only once the video record has loaded.
	 */
	public void incrementViews(){

        viewCount++;

        viewsButton.setText("" + viewCount + " views");
        viewsButton.invalidate();

		if (video != null){
			video.increment("videoViews");
			video.saveInBackground(new ViewCountSaveCallback(this));
		}
	}

	/**
	 * Zero is shown as an empty label, so "0" gives "" and "3" gives "3"; count must not be null.
	 */
	public void setLikeCount(String count){

		//No Count
		if(count.equals("0")){
			likeCountView.setText("");
		} else {
			//SET COUNT
			likeCountView.setText(count);
		}
	}

	/**
	 * Keeps the delete and report buttons in fields so setOwner can switch them for the poster. It
	 * needs context, so it runs from onCreateView.
	 */
	public void setupOptionsDialog() {

		optionsDialog = new Dialog(context);
		optionsDialog.setContentView(R.layout.dialogue_video_options);
		optionsDialog.setTitle("Options:");

		Button shareButton = (Button) optionsDialog.findViewById(R.id.dialogButtonShare);
		shareButton.setOnClickListener(new ShareClickListener(this));

		Button copyToClip = (Button) optionsDialog.findViewById(R.id.copyToClip);
		copyToClip.setOnClickListener(new CopyLinkClickListener(this));

        deleteButton = (Button) optionsDialog.findViewById(R.id.dialogButtonDelete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        reportButton = (Button) optionsDialog.findViewById(R.id.dialogButtonReport);
        reportButton.setOnClickListener(new ReportClickListener(this));
	}

	@SuppressWarnings("deprecation")
	public void copyToClipboard(String message){

		// Devices before Honeycomb only have the text clipboard manager; newer ones get a
		// plain-text clip labelled cydevo.
		int sdk = android.os.Build.VERSION.SDK_INT;

		if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB){
		    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
		        .getSystemService(Context.CLIPBOARD_SERVICE);
		    clipboard.setText(message);
		} else {
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
		        .getSystemService(Context.CLIPBOARD_SERVICE);
		    android.content.ClipData clip = android.content.ClipData.newPlainText("cydevo", message);
		    clipboard.setPrimaryClip(clip);
		}


	}

    /**
     * Sets the state instead of deleting the record, and needs video to have been loaded by
     * loadVideoInfo.
     */
    public void deleteVideo() {
        video.put("state", "deleted");
        video.saveInBackground(new DeleteSaveCallback(this));
    }

	/**
	 * The null checks let this run before onCreateView has found the views; showing the play
	 * button again allows resuming.
	 */
	public void pauseVideo() {
		if(videoView != null)
			videoView.pause();

		if (playButton != null && pauseButton != null) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Unlike pauseVideo, this ends playback and swaps the video view for the cover image;
	 * coverImage is set in the same onCreateView pass as videoView.
	 */
	public void stopVideo() {
		if(videoView != null) {
			videoView.stopPlayback();
			videoView.setVisibility(View.GONE);
			coverImage.setVisibility(View.VISIBLE);
		}

		if (playButton != null && pauseButton != null) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}

	}

	/**
	 * VideoQueryCallback stores the match, updates the view count and only then loads the likes,
	 * because the like query needs the record.
	 */
	public void loadVideoInfo(){
		//GET VIDEO OBJECT SO WE CAN EITHER LIKE IT OR DELETE IT
		//START QUERY USING THE OBJECT ID FROM THE CYDEVO OBJECT (objectID)
		ParseQuery<ParseObject> videoQuery = new ParseQuery<ParseObject>("CydevoVideo");
		videoQuery.whereEqualTo("objectId", objectId);
		videoQuery.findInBackground(new VideoQueryCallback(this));
	}

	/**
	 * Does nothing until both the video and its owner have loaded. The button and count change
	 * before the save, and the new record uses the fromUser, cydevo and type fields that loadLikes
	 * queries.
	 */
	public void like(){
		if (video != null && owner != null) {
			likeButton.setImageResource(R.drawable.likefull);
			liked = true;
			incrementLikeCount();

			// make new activity
			likeActivity = new ParseObject("Activity");
			likeActivity.put("fromUser", CydevoApp.getInstance().getUser());
			likeActivity.put("cydevo", video);
			likeActivity.put("toCydevoUser", owner);
			likeActivity.put("type", "like");
			likeActivity.saveInBackground(new LikeSaveCallback(this));
		}
	}

	//---------------------------------------------------------------------------------------------
	//UNLIKE THE VIDEO
	//---------------------------------------------------------------------------------------------
	public void unlike(){

			//CHANGE IMAGE
			likeButton.setImageResource(R.drawable.like);

			//SET LIKED TO FALSE
			liked = false;

			//DECREMENT COUNT
			decrementLikeCount();

			//DELETE LIKE ACTIVITY
			if (likeActivity != null){
				// The button and count above change even with no known like record; only a known
				// record is deleted on the server and tracked, with value 0.
				likeActivity.deleteInBackground();

				CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
						.setCategory("Cydevo_View")
						.setAction("Like")
						.setLabel(objectId)
						.setValue(0L)
						.build());
			}
	}

    /**
     * An empty label counts as zero: "" becomes "1" and "4" becomes "5"; any other non-numeric
     * text makes parseInt throw.
     */
    public void incrementLikeCount() {

        String text = likeCountView.getText().toString();

        if (text.equals("")) {
            likeCountView.setText("" + 1);
        } else {
            int count = Integer.parseInt(text);
            count++;
            likeCountView.setText("" + count);
        }

        likeCountView.invalidate();
    }

    /**
     * An empty label stays empty; "3" becomes "2", and "1" becomes "0", which is shown rather than
     * blanked as setLikeCount would.
     */
    public void decrementLikeCount() {
        String text = likeCountView.getText().toString();
        if (text.equals("")) {
            likeCountView.setText("");
        } else {
            int count = Integer.parseInt(text);
            count--;
            likeCountView.setText("" + count);
        }

        likeCountView.invalidate();
    }

	/**
	 * If no app handles the email chooser, the ActivityNotFoundException is caught and nothing is
	 * shown.
	 */
	protected void sendReportEmail() {
		Logger.log("Send Email");

		String[] TO = {"team@app.example"};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report inappropriate");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Inappropriate Cydevo"+
				"\nCydevoID: "+objectId+
				"\n\nBest Regards," +
				"\nuser: "+ CydevoApp.getInstance().getUser().getUsername());

		try {
			startActivity(Intent.createChooser(emailIntent, "Choose email client"));
			Logger.log("Finish Sending mail");
		} 
		catch (android.content.ActivityNotFoundException ex) {
		}
	}

	/**
	 * Needs the arguments from newInstance and a non-null container, whose context becomes the
	 * fragment's context.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_video, container, false);
		context = container.getContext();

		//GET ARGS AND SET GLOBALS
        String coverUrlTemp = getArguments().getString( "coverURL");
        String usernameTemp = getArguments().getString( "username");
        String numOfViews = getArguments().getString( "numOfViews");
		if(numOfViews != null) {
			viewCount = Integer.parseInt(numOfViews);
		}
		String templateIdTemp = getArguments().getString( "templateId");
		String templateTextTemp = getArguments().getString( "templateText");
		String objectIdTemp = getArguments().getString( "objectId");
		int positionTemp = getArguments().getInt("position");
		String videoUrlTemp = getArguments().getString("videoURL");

		//------------------------------------------------------
		//                 VIEW ALL THE UI ELEMENTS AND SET VARIABLES
		//------------------------------------------------------
		playButton = (ImageButton) view.findViewById(R.id.btnPlay);
		pauseButton = (ImageButton) view.findViewById(R.id.btnPause);
	    likeButton = (ImageButton) view.findViewById(R.id.btnLike);
		videoView = (VideoView) view.findViewById(R.id.vv);
        coverImage = (ImageView) view.findViewById(R.id.imgVideoCover);
		likeCountView = (TextView) view.findViewById(R.id.textLike);
		//------------------------------------------------------
		//                  IMAGE / BG SETUP
		//------------------------------------------------------
        coverUrl = coverUrlTemp;
        username = usernameTemp;
		liked = false;
        viewsButton = (Button) view.findViewById(R.id.btnViewsText);
		viewsButton.setText("" + viewCount + " views");
		viewsButton.setOnClickListener(new ViewsTextClickListener(this));
        ImageButton viewsImageButton = (ImageButton) view.findViewById(R.id.btnViewsImg);
        viewsImageButton.setOnClickListener(new ViewsImageClickListener(this));
		likeButton.setOnClickListener(new LikeToggleListener(this));

        userImageButton= (ImageButton) view.findViewById(R.id.btnUserImage);
        Button userNameTextButton = (Button) view.findViewById(R.id.btnUserName);

        // A 20-character name shows its first 16 characters, while the click listeners still pass
        // the full username; username must not be null here.
        if (username.length() > 16){
            String newUserName = username.substring(0, 16);
            userNameTextButton.setText(newUserName);
        }
        else {
            userNameTextButton.setText(username);
        }

		userImageButton.setOnClickListener(new UserImageClickListener(this));
		userNameTextButton.setOnClickListener(new UserNameClickListener(this));
		templateId = templateIdTemp;
		templateText = templateTextTemp;
		objectId = objectIdTemp;
		position = positionTemp;

        // LOAD COVER IMAGE
        if (coverUrl != null && !coverUrl.equals("")) {
            Picasso.with(container.getContext()).load(coverUrl).into(coverImage);
        }

        //------------------------------------------------------
        //                  VIDEO SETUP
        //------------------------------------------------------
        loadSpinner = (ProgressBar) view.findViewById(R.id.videoLoadSpinner);
        loadSpinnerBg = (ImageView) view.findViewById(R.id.videoLoadSpinnerBG);
        ready = false;

        videoUrl = videoUrlTemp;
        videoView.setVideoPath(videoUrl);
        videoView.setBackgroundResource(android.R.color.transparent);
        videoView.setMediaController(null);


		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		//SETUP CLICK LISTENERS

		playButton.setSoundEffectsEnabled(false);
		playButton.setOnClickListener(new PlayClickListener(this));

		pauseButton.setSoundEffectsEnabled(false);
		pauseButton.setOnClickListener(new PauseClickListener(this));

		videoView.setOnCompletionListener(new VideoCompletionListener(this));

		// setupOptionsDialog must come before loadUser, since setOwner on the user thread changes
		// the dialog's delete and report buttons.
		setupOptionsDialog();
        loadUser(username);
		loadVideoInfo();

		return view;

	}


















}
