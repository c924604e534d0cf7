/*
 * Shows a user's profile and videos. onCreate reads the username extra, fills the header, starts
 * the videos_by_user cloud call and, for a user other than the signed-in one, starts a
 * UserPictureRunnable thread. bindTemplates turns the list of result maps into VideoItems for a
 * paged ViewPager and makes the first one CydevoApp's default cover and video. onActivityResult
 * with request code 1 reads the picked image, scales it to at most 600 pixels a side, shows it,
 * stores it in CydevoApp and uploads it to the current Parse user.
 */
package com.cydevo.video.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.VideoItem;
import com.cydevo.video.ui.adapter.ItemPagerAdapter;
import com.cydevo.video.ui.components.CydevoBoldTextView;
import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.ImageUtils;
import com.cydevo.video.utils.Logger;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserVideosActivity extends FragmentActivity {
 
  public String username;
  public ImageView avatarView;
  public ImageView wallpaperView;
  public CydevoBoldTextView titleView;
  public ViewPager videosPager;
  ItemPagerAdapter videosAdapter = null;
  public Context context;
  public String selectedImagePath = "";
  public Bitmap selectedBitmap = null;
  /**
   * Sized by loadProfilePicture to the number of users its query matches.
   */
  public Bitmap[] avatarBitmaps;
  
  boolean active = true;
  
  private OrientationEventListener orientationListener = null;
  
  /**
   * Each element is a map from the cloud result. Readers use getTemplateTitle for the title,
   * getVideoUrl for the video URL and getFile for the cover. Any exception, such as a bad cast
   * or a missing coverPhoto, is logged and the pager is left unchanged.
   */
  public void bindTemplates(ArrayList videos){
	  Logger.log("Getting the template");
      try{
    	  VideoItem items[] = new VideoItem[videos.size()];
    	  // Iterate to get data
    	  int index = 0;
    	  for(int i = 0; i < videos.size(); i++){
    		  
    		  HashMap object = (HashMap) videos.get(i);
    		  
    		  VideoItem item = new VideoItem();
    		  item.setTemplateId((String)object.get("templateID"));
    		  item.setTemplateTitle((String)object.get("templateTitle"));
    		  item.setUsername((String)object.get("creatorUsername"));
    		  item.setViews((Integer)object.get("videoCopyURLs"));
    		  item.setViewCount((Integer)object.get("videoViews"));
    		  item.setCategory((String)object.get("master"));
    		  item.setSubtitle((String)object.get("updatedAt"));
    		  item.setFile((ParseFile)object.get("coverPhoto"));
    		  item.setPreviewUrl((String)object.get("createdAt"));
    		  item.setSourceUrl((String)object.get("deviceToken"));
    		  item.setObjectId((String)object.get("objectId"));
    		  item.setRank((String)object.get("wistiaVideoId"));
    		  item.setOwner((ParseUser) object.get("user"));
    		  item.setVideoUrl((String)object.get("videoURL"));
    		  
    		  // index advances even when the cover URL is empty, so that slot stays null: three
    		  // results with the second cover empty give {first, null, third}, and the adapter
    		  // still gets an array of length 3.
    		  if(!item.getFile().getUrl().equals(""))
    			  items[index] = item;
    		  index++;
    	  }
    	  
    	  // Keeps two pages on each side of the current one alive, so neighbouring covers are
    	  // already built when swiped to.
    	  this.videosPager.setOffscreenPageLimit(2);
    	  
    	  this.videosAdapter = new ItemPagerAdapter(getSupportFragmentManager(), items);
          // setting the view pager to the adapter
    	  this.videosPager.setAdapter(this.videosAdapter);
    	  
    	  // The first video becomes the default cover and video in CydevoApp;
    	  // TemplatesLandscapeActivity reads these.
    	  if(items.length > 0){
    		  // Set the default
    		  CydevoApp.getInstance().setCoverUrl(items[0].getFile().getUrl());
    		  CydevoApp.getInstance().setVideoUrl(items[0].getVideoUrl());
    	  }
    	  
          
          // 30dp converted to pixels for this display; at density 3 that is 90, so the page margin
          // becomes -90 and neighbouring pages overlap by that much.
          float pixels = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 
              30f, 
              this.getResources().getDisplayMetrics()
          );
          this.videosPager.setPageMargin((int) pixels * -1);
          
          ItemPagerAdapter adapter = (ItemPagerAdapter) this.videosPager.getAdapter();
          // An empty list makes items[0] throw here, and so does a null first slot; the catch then
          // leaves the title and page listener unset, though the adapter is already attached.
          String title = adapter.items[0].getTemplateTitle();
          if(title != null){
        	  titleView.setText(title);
          }
          
          this.videosPager.setOnPageChangeListener(new UserVideosPageListener(this));
      }catch(Exception e){
    	  e.printStackTrace();
      }
  }
	
  /**
   * query.find() blocks the calling thread, so onCreate runs this on its own thread. Each found
   * picture is fetched in the background into UserImageCallback.
   */
  public void loadProfilePicture(){

	  // Matches users by exact username; with no match the array below is empty and nothing is
	  // fetched.
	  ParseQuery<ParseUser> query = ParseUser.getQuery();
	  query.whereEqualTo("username", username);
 
	  try {
	    List<ParseUser> userList = query.find();
	    
	    avatarBitmaps = new Bitmap[userList.size()];
	    for(ParseUser user : userList){
	    	// Users without a profile_picture file are skipped; each file found is delivered to
	    	// its own UserImageCallback.
	    	ParseFile file = (ParseFile) user.get("profile_picture");
	    	if(file != null){
	    		file.getDataInBackground(new UserImageCallback(this));
	    	}
	    }
 
	  } catch (ParseException e) {
	    // A failed query is only printed, leaving the avatar as onCreate set it.
	    e.printStackTrace();
	  }
  }
  
  /**
   * Returns at once; the videos_by_user result arrives in a UserVideosListCallback bound to this
   * activity.
   */
  public void loadUserVideos(){
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("username", username);
      ParseCloud.callFunctionInBackground("videos_by_user", params, new UserVideosListCallback(this));
	  
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 	   // Handles only request code 1 carrying a content Uri; resultCode is not consulted, so the
 	   // check depends on data alone.
 	   if (requestCode == 1 && data != null && data.getData() != null){
 		  Uri selectedImage = data.getData();
 		
 		  // Get the path
 		  String[] filePath = {MediaStore.Images.Media.DATA};
 		  Cursor c = this.getContentResolver().query(selectedImage, filePath, null, null, null);
 		  // No cursor or no row leaves no path.
 		  selectedImagePath = c != null && c.moveToFirst() ? c.getString(0) : null;
 		  if(c != null){
 			  c.close();
 		  }
 		
 		  selectedBitmap = ImageUtils.loadBitmap(selectedImagePath);
 		  if(selectedBitmap == null){
 			  selectedBitmap = BitmapFactory.decodeFile(selectedImagePath);
 		  }
 		  // A picture with no readable file keeps the current one.
 		  if(selectedBitmap == null){
 			  super.onActivityResult(requestCode, resultCode, data);
 			  return;
 		  }
 		
 		  int maxWidth = 600;
 		  int maxHeight = 600;
 		  // Only images over 600 on a side shrink, scaled along the longer side with the aspect
 		  // ratio kept: 1200 wide by 1800 high gives width 1200×600/1800 = 400, so 400×600;
 		  // 1600×900 gives height 900×600/1600 = 337.5, truncated to 337, so 600×337; a square
 		  // image goes to the width branch.
 		  if(selectedBitmap.getHeight() > maxHeight || selectedBitmap.getWidth() > maxWidth){
 			  if(selectedBitmap.getHeight() > selectedBitmap.getWidth()){
 				  // Resize by height
 				  int scaledWidth = (int) (selectedBitmap.getWidth() * ((float) maxHeight / selectedBitmap.getHeight()));
 				  selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, scaledWidth, maxHeight, false);
 			  }else{
 				  // Rescale by width
 				  int scaledHeight = (int) (selectedBitmap.getHeight() * ((float) maxWidth / selectedBitmap.getWidth()));
 				  selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, maxWidth, scaledHeight, false);
 			  }
 		  }
 		
 		  // Avatar rounded at 100dp. The full bitmap becomes the wallpaper and is stored in
 		  // CydevoApp, where TemplatesActivity reads it.
 		  avatarView.setImageBitmap(ImageUtils.getRoundedBitmap(selectedBitmap, DimensionUtils.dpToPx(context, 100)));
 		  wallpaperView.setImageBitmap(selectedBitmap);
 		  CydevoApp.getInstance().setProfileBitmap(selectedBitmap);
 		  
 		 // The upload comes after the views and CydevoApp are updated, so the new picture shows
 		 // even while saveInBackground is still running.
 		 uploadProfilePicture();
 	   }
 	   // Reached for other request codes too, so super sees every result once; the early return
 	   // above calls super itself.
 	   super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * Needs selectedBitmap set, as onActivityResult ensures before calling. The bitmap becomes bytes
   * in a ParseFile stored under profile_picture, the same key loadProfilePicture reads, and the
   * user is saved without waiting.
   */
  public void uploadProfilePicture(){
		 ParseUser currentUser = ParseUser.getCurrentUser();
		 
		 ParseFile parseFile = new ParseFile("profile_picture.jpg", ImageUtils.bitmapToBytes(this.selectedBitmap));
		 currentUser.put("profile_picture", parseFile);
		 currentUser.saveInBackground();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_videos);
    
    getActionBar().hide();
    
    this.context = this;
    
    CydevoApp.getInstance().getTracker().setScreenName("Users Videos");

    CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    
    Bundle extras = getIntent().getExtras();
    // username is set only when the launching intent has extras; it is compared with the signed-in
    // user's name twice below.
    if (extras != null) {
    	this.username = extras.getString("username");
    }
    
    this.wallpaperView = (ImageView) this.findViewById(R.id.imgUserVideosWallpaper);
    
    TextView usernameTextView = (TextView) this.findViewById(R.id.textUserVideosTitle);
    usernameTextView.setText(this.username);
    
    this.avatarView = (ImageView) this.findViewById(R.id.img_circle_user);
    
    // Only on the signed-in user's own profile does the avatar respond to taps.
    if(this.username.equals(CydevoApp.getInstance().getUser().getUsername())){
    	avatarView.setOnClickListener(new ProfilePictureClickListener(this));
    }
    
    this.videosPager = (ViewPager) this.findViewById(R.id.videosUserVideosViewPager);
    this.titleView = (CydevoBoldTextView) this.findViewById(R.id.txtTemplateName);
    
    ImageButton settingsButton = (ImageButton) this.findViewById(R.id.btnUserSettings);
    settingsButton.setOnClickListener(new UserVideosSettingsClickListener(this));
    
    ImageButton backButton = (ImageButton) this.findViewById(R.id.btnUserBack);
    backButton.setOnClickListener(new UserVideosBackClickListener(this));
    
    ImageButton recorderButton = (ImageButton) this.findViewById(R.id.btnGoToRecorderFromUserScreen);
    recorderButton.setOnClickListener(new UserVideosRecorderClickListener(this));

    // Own profile: the CydevoApp bitmap goes to the wallpaper even when null, and to the rounded
    // 100dp avatar only when present. Another user's profile: settings is hidden and the picture
    // loads on a new thread, off the UI thread.
    if(username.equals(CydevoApp.getInstance().getUser().getUsername())){
    	this.wallpaperView.setImageBitmap(CydevoApp.getInstance().getProfileBitmap());
    	if(CydevoApp.getInstance().getProfileBitmap() != null)
    	this.avatarView.setImageBitmap(ImageUtils.getRoundedBitmap(CydevoApp.getInstance().getProfileBitmap(), DimensionUtils.dpToPx(context, 100)));
    }else{
    	settingsButton.setVisibility(View.GONE);
    	new Thread(new UserPictureRunnable(this)).start();
    }
    
    
	// Created after the views; onPause and onDestroy disable it and onResume enables it again.
	orientationListener = new UserVideosOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
	if(orientationListener.canDetectOrientation()){
		Logger.log("Can DetectOrientation");
		orientationListener.enable();
	}else{
		Logger.log("Can't DetectOrientation");	
	}
	
	// Requested last, once videosPager and titleView, which bindTemplates uses, are assigned.
	this.loadUserVideos();
  }

    @Override
    public void onPause() {
      super.onPause();  // Always call the superclass method first

      this.orientationListener.disable();
    }

    
  @Override
  protected void onDestroy() {
    	super.onDestroy();
    	
    	orientationListener.disable();
  }

    @Override
    protected void onResume() {
      super.onResume();  // Always call the superclass method first
      this.active = true;
      // Enabled on each resume even if canDetectOrientation was false at creation.
      this.orientationListener.enable();
    }
    
    

}
