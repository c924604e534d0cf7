package com.cydevo.video.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.TemplateItem;
import com.cydevo.video.ui.adapter.VideoListAdapter;
import com.cydevo.video.ui.adapter.VideoPagerAdapter;
import com.cydevo.video.ui.components.CydevoBoldButton;
import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.DrawerHintCounter;
import com.cydevo.video.utils.ImageUtils;
import com.cydevo.video.utils.Logger;
import com.parse.ParseUser;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Main template screen. A vertical pager shows videos of the current template, and a side drawer
 * lists the templates; a drawer position is also an index into CydevoApp's templates array.
 */
public class TemplatesActivity extends FragmentActivity {

	String pendingText = "";	
	
	Context activityContext;
	DrawerLayout drawerLayout; // navigation drawer container layout
	private ListView slideMenuList; // slide menu items

	LinearLayout drawerContainer;
	
	private ActionBarDrawerToggle drawerToggle; // action bar drawer toggle
	
	private VideoListAdapter menuAdapter;
	private ArrayList<TemplateItem> templateItems; // slide menu items
	private String templateType = "tv";
	
	private int selectedIndex = 0;
	
	public VideoPagerAdapter pagerAdapter = null;
	
	boolean isActive = true;
	private OrientationEventListener orientationListener = null;
	private boolean sharePending = false;
	
	/**
	 * Called when a drawer row is picked. position indexes both templateItems and
	 * CydevoApp.getInstance().getTemplates(). setupViews builds the list in the same order, so the
	 * two must stay aligned.
	 */
	void selectTemplate(int position){
		Logger.log("Item Selected: " + position);
		this.selectedIndex = position;
		
		slideMenuList.setItemChecked(position, true);	
		drawerLayout.closeDrawer(drawerContainer);
		
		ImageView titleIcon = (ImageView) this.findViewById(R.id.templateTitleIcon);

		Picasso.with(this).load(this.templateItems.get(selectedIndex).getIconUrl()).into(titleIcon);
		Logger.log("Item Selected Title: " + CydevoApp.getInstance().getTemplates()[position].getTitle());
		Logger.log("Item Selected Id: " + CydevoApp.getInstance().getTemplates()[position].getId());
		
		this.loadTemplate(CydevoApp.getInstance().getTemplates()[position].getId());
		viewPager.setCurrentItem(position);
	}
	
	/**
	 * Stores the id as the app's current template, then swaps in a fresh adapter. The page
	 * position is not kept here; refreshTemplate restores it.
	 */
	private void loadTemplate(String templateId){
		CydevoApp.getInstance().setCurrentTemplateId(templateId);

		viewPager.removeAllViewsInLayout();
	      pagerAdapter = new VideoPagerAdapter(this.getSupportFragmentManager());

	        // setting the view pager to the adapter
	        viewPager.setAdapter(pagerAdapter);
	        viewPager.getAdapter().notifyDataSetChanged();
	        // From the first reload on, TemplatesPageListener replaces the
	        // TemplatesSafePageListener set in setupViews.
	        viewPager.setOnPageChangeListener(new TemplatesPageListener(this));

	}
	
	VerticalViewPager viewPager;
	
	/**
	 * Builds the whole screen and needs CydevoApp's templates and user to be loaded. onCreate calls
	 * it inside a try and opens SplashActivity on any exception.
	 */
	public void setupViews(){
		setContentView(R.layout.activity_templates);
		
		this.activityContext = this;
		
		viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
		
        pagerAdapter = new VideoPagerAdapter(this.getSupportFragmentManager());

        // setting the view pager to the adapter
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        
        viewPager.setOnPageChangeListener(new TemplatesSafePageListener(this));
        	

        ImageButton recorderBtn = (ImageButton) this.findViewById(R.id.btnGoToRecorder);
        recorderBtn.setOnClickListener(new StartRecorderClickListener(this));
        
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		slideMenuList = (ListView) findViewById(R.id.list_slidermenu);
		
		drawerContainer = (LinearLayout) findViewById(R.id.linear_layout_drawer);		
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.drawer_footer,null,false);
		// On older Android versions a ListView footer must be added before setAdapter, so this
		// comes before the setAdapter call below.
		slideMenuList.addFooterView(footerView);
				
		// Template Drawer items
		templateItems = new ArrayList<TemplateItem>();

        // One drawer row per template, in getTemplates() order, so a row position equals a
        // template index.
        for(int i = 0; i < CydevoApp.getInstance().getTemplates().length; i++){
        	templateItems.add(new TemplateItem(CydevoApp.getInstance().getTemplates()[i].title, CydevoApp.getInstance().getTemplates()[i].getIconUrl()));
        }
		
		// adding menu items to drawer page
		menuAdapter = new VideoListAdapter(getApplicationContext(), templateItems);
		slideMenuList.setAdapter(menuAdapter);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		drawerToggle = new TemplatesDrawerListener(this, this,
                drawerLayout, R.drawable.ic_drawer, //nav menu toggle icon
                R.string.app_name, // nav drawer open - description for accessibility
                R.string.app_name // nav drawer close - description for accessibility
            );
		drawerLayout.setDrawerListener(drawerToggle);
		slideMenuList.setOnItemClickListener(new TemplatesItemClickListener(this));
		ImageButton refreshIconButton = (ImageButton) this.findViewById(R.id.shareImageButton);
		refreshIconButton.setOnClickListener(new TemplatesRefreshIconClickListener(this));

		CydevoBoldButton refreshTextButton = (CydevoBoldButton) findViewById(R.id.ShareText);
		refreshTextButton.setOnClickListener(new TemplatesRefreshClickListener(this));
		
		// Templates drawer and action
		ImageButton menubutton = (ImageButton) this.findViewById(R.id.btnOpenMenu);
		menubutton.setOnClickListener(new TemplatesOpenDrawerClickListener(this));

		// Settings button
		ImageButton settingsButton = (ImageButton) this.findViewById(R.id.btnImgGoToSettings);
		settingsButton.setOnClickListener(new TemplatesSettingsClickListener(this));
		
		ImageButton userImgButton = (ImageButton) this.findViewById(R.id.userImgGoToProfile);
		// Show the stored profile image, if there is one
		
		if(CydevoApp.getInstance().getProfileBitmap() != null){
			// Stored profile image, rounded to 34dp.
			userImgButton.setImageBitmap(ImageUtils.getRoundedBitmap(CydevoApp.getInstance().getProfileBitmap(), DimensionUtils.dpToPx(activityContext, 34)));			
		}
		
		userImgButton.setOnClickListener(new TemplatesUserVideosClickListener(this));
		
		Button userProfileTxt = (Button) this.findViewById(R.id.userImgGoToProfileText);
		
		String name = CydevoApp.getInstance().getUser().getUsername();
		// The label shows the current ParseUser's name.
		name = ParseUser.getCurrentUser().getUsername();
		CydevoApp.getInstance().getUser();

		// Names are cut to 10 characters, e.g. "Alexandria_99" becomes "Alexandria".
		if(name.length() > 10){
			name = name.substring(0,10);
		}
		userProfileTxt.setText(name);
		userProfileTxt.setOnClickListener(new TemplatesProfileClickListener(this));
		
		// Download the current Template Icon
		ImageView templateImage = (ImageView) this.findViewById(R.id.templateTitleIcon);
		// selectedIndex is still 0 here, so the header shows the first template's icon. With an
		// empty template list this throws, and onCreate catches it.
		Picasso.with(this).load(this.templateItems.get(this.selectedIndex).getIconUrl()).into(templateImage);
		
		// A non-empty saved path means a video was just saved. onResume repeats this same check.
		if(!CydevoApp.getInstance().getShareVideoPath().equals(""))
    	{
    		Toast.makeText(getApplicationContext(), "Saved to gallery", Toast.LENGTH_LONG).show();
    		shareVideoToMessenger();
    	}
	}
	
	/**
	 * Shares the saved video only while CydevoApp flags a pending share and the video is ready.
	 */
	public void shareVideoToMessenger(){	
		this.sharePending = CydevoApp.getInstance().isSharePending();
		boolean videoReady = CydevoApp.getInstance().isVideoReady();
		if(this.sharePending){
			if(videoReady){

		       // The video goes out as a file Uri with type video/mp4 to one fixed target package,
		       // using request code 1.
		       Uri videoFileToShare = Uri.fromFile(new File(CydevoApp.getInstance().getShareVideoPath()));
		       Intent shareIntent = new Intent(Intent.ACTION_SEND);
		       shareIntent.setPackage("com.facebook.orca");

		       shareIntent.setType("video/mp4");
		       shareIntent.putExtra(Intent.EXTRA_STREAM, videoFileToShare);
		       shareIntent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
		       shareIntent.putExtra("com.facebook.orca.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");

		       this.startActivityForResult(shareIntent, 1);
		       // Clearing videoReady means a later onResume with the same saved path does not send
		       // the video again.
		       CydevoApp.getInstance().setVideoReady(false);
			}

		    }else{

		    	// ShareVideoTask runs once after 500 ms on the Timer's own thread, not the UI
		    	// thread.
		    	Timer timer = new Timer();
		        timer.schedule(new ShareVideoTask(this), 500);
		      
		    }
		
	}
	
	public void shareApp(){
		 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		 // The share target is cleared from this task when the task is reset from the launcher.
		 shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		 shareIntent.setType("text/plain");
		 shareIntent.putExtra(Intent.EXTRA_SUBJECT, "You should try this great app!");
		 shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this awesome video app: http://videoapp.example/download");
		 this.startActivity(Intent.createChooser(shareIntent, "Share with..."));	 
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Every call sets the same fixed text "Title"; the argument is not used.
		this.getActionBar().setTitle("Title");
	}
	
	/**
	 * Reloads the selected template and returns to the page that was showing, because a new
	 * adapter starts at the first page.
	 */
	public void refreshTemplate(){
		// Must be read before loadTemplate replaces the adapter.
		int index = viewPager.getCurrentItem();
		
		this.loadTemplate(CydevoApp.getInstance().getTemplates()[selectedIndex].getId());
		
		viewPager.setCurrentItem(index);
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Pass any configuration change to the drawer toggles
        if(isActive) drawerToggle.onConfigurationChanged(configuration);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
        
		// After any failure here SplashActivity is started and this activity finishes; the rest of
		// onCreate still runs.
		try{
			
			setupViews();

		}catch(Exception e){
			Logger.log("ERROR in the TemplatesActivity");
			e.printStackTrace();

			Intent intent = new Intent(this, SplashActivity.class);
			this.startActivity(intent);
			this.finish();
		}

		orientationListener = new TemplatesOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
		if(orientationListener.canDetectOrientation()){
			Logger.log("Can DetectOrientation");
			orientationListener.enable();
		}else{
			Logger.log("Can't DetectOrientation");	
		}
		
		// The tracker is created on first use.
		if(CydevoApp.getInstance().getTracker() == null){
			CydevoApp.getInstance().initTracker(this.getApplicationContext());
		}
		// Tracking failures are logged and do not stop the screen.
		try{
	        CydevoApp.getInstance().getTracker().setScreenName("Templates");

	        CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	        
		}catch(Exception ecx){
			ecx.printStackTrace();
		}
		
		// Hidden only after setupViews has set up its home button.
		if (getActionBar() != null) {
            getActionBar().hide();
        }
		
		if(DrawerHintCounter.shouldShowDrawerHint(this)){
			drawerLayout.openDrawer(drawerContainer);
			
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		orientationListener.disable();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = true;
    	// The drawer toggle sees the item first; if it consumes the tap, handled stays true.
    	// action_settings is accepted with no action.
    	if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_settings:
                    break;

                default:
                	handled = super.onOptionsItemSelected(item);
                	break;
            }
        }

        return handled;
    }

	@Override
	public void onPause() {
		super.onPause();  // Always call the superclass method first
		// Paired with the enable call in onResume.
		orientationListener.disable();
	}

	/**
	 * Called after onCreate has finished, use to sync the toggle state
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Sync the toggle state after onRestoreInstanceState has occurred.
        if(isActive && drawerToggle != null) drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        if(isActive){
	        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerContainer);
	        menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	protected void onResume() {
		super.onResume();  // Always call the superclass method first
		
		try{
			this.isActive = true;
			// Re-enables the listener disabled in onPause.
			if(this.orientationListener != null){
				this.orientationListener.enable();
			}
			
	    	// While the saved path stays non-empty, every resume shows the toast and tries the
	    	// share again.
	    	if(!CydevoApp.getInstance().getShareVideoPath().equals(""))
	    	{
	    		Toast.makeText(getApplicationContext(), "Saved to gallery", Toast.LENGTH_LONG).show();
	    		this.shareVideoToMessenger();
	    	}
		}catch(Exception e){

			e.printStackTrace();
			Intent intent = new Intent(this, SplashActivity.class);
			this.startActivity(intent);			
		}
		
	}

	
	public void onTemplatePageSelected(int position){
	}
	
}
