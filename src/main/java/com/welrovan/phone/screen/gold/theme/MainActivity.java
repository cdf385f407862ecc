/*
 * Main screen of a theme app. It shows an auto-advancing image slider, three top-app icons and a
 * list of promoted apps, loads native, banner and interstitial ads, and hands the theme to a
 * separate launcher app when the action button is tapped. onCreate wires the views, then either
 * starts MoreAppsTask, which downloads a JSON catalog into the static lists and fills the list in
 * onPostExecute, or reads the bundled banners.json into tools and fills the list at once. The
 * isOnline flag decides whether populateAppList and the icon handlers read the downloaded lists or
 * the bundled tools. A Timer posts slideRunnable to a main-thread Handler so page changes happen
 * on the UI thread, and onDestroy cancels it.
 */
package com.welrovan.phone.screen.gold.theme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  {

	/**
	 * Version code of whichever launcher was found on the latest tap. If the lookup fails it keeps
	 * its earlier value, which starts at 0 and so is below minLauncherVersion.
	 */
	int installedVersionCode;
	/**
	 * Lowest launcher versionCode that may apply the theme: an installed launcher at 11 gets the
	 * update dialog, one at 12 gets the apply intent.
	 */
	int minLauncherVersion = 12;
	AlertDialog dialog;
	boolean storagePermitted = false;
	/**
	 * These catalog lists are public and static, so any class can read them and they outlive this
	 * instance; onCreate replaces each with a new empty list before loading.
	 */
	public static ArrayList<AppCategory> categories;
	public static ArrayList<MoreAppsItem> bannerItems;
	public static ArrayList<MoreAppsItem> topApps;
	public static ArrayList<MoreAppsItem> fullApps;
	public static ArrayList<MoreAppsItem> fullScreenAds;
	/**
	 * Reassigned by MoreAppsTask for each category; holds the items of the category being parsed
	 * at that moment.
	 */
	public static ArrayList<MoreAppsItem> currentItems;
	ArrayList<ToolItem> tools;
	/**
	 * Maps a category name to a single item; put runs once per item, so each name ends up holding
	 * the last item of its category.
	 */
	public static HashMap<String,MoreAppsItem> categoryItems ;

	private LinearLayout listContainer;
	TextView moreText;
	String moreAppsJson,bannersJson;
	/**
	 * Wrap point for slideIndex in slideRunnable.
	 */
	public static int pageCount = 5;
	Button moreAppsButton ;

	SharedPreferences prefs;

	JSONObject currentCategory;
	JSONArray itemsArray;
	JSONArray categoriesArray;
	List<String> missingPermissions;

	static boolean permissionsRequested = true;

	private JazzyViewPager pager;
	/**
	 * Boxed Boolean that is unboxed in click listeners, so it must be set before any tap; onCreate
	 * assigns it, and onBackPressed overwrites it with AppListHelper.isAppListEnabled.
	 */
	public static Boolean isOnline;
	Handler handler;
	Timer slideTimer;
	Runnable slideRunnable;
	Button actionButton;
	AdView bannerAd;
	ImageView topIcon1,topIcon2,topIcon3;
	/**
	 * One drawable per slider page; its length, 4, is the adapter's page count.
	 */
	Integer[] sliderImages = { R.drawable.image1,
			R.drawable.image2, R.drawable.image3,
			R.drawable.image4 };
	String[] sliderImageNames = { "image1", "image2", "image3", "image4"};
	private InterstitialAd interstitialAd;
	/**
	 * Next page the slideshow moves to; slideRunnable post-increments it after each move.
	 */
	int slideIndex = 0;
	/**
	 * The first slide change comes 4000 ms after startSlideshow, then one every 5000 ms.
	 */
	long initialDelay = 4000;
	final long slideInterval = 5000;
	String freeLauncherPackage = "com.welrovan.phone.screen.theme.boost.wallpapers.free";
	String launcherPackage = "com.welrovan.phone.screen.theme.boost.wallpapers";

	/**
	 * Refreshed in onCreate, on each action-button tap and in onResume. The free launcher is
	 * always tested first, so it wins when both are installed.
	 */
	Boolean launcherInstalled = false,freeLauncherInstalled = false;
	/**
	 * Set in MoreAppsTask.onPostExecute from the first full-screen ad whose package is missing;
	 * being static, the values carry over to later instances.
	 */
	static String pendingApp;
	static String pendingAppId;
	/**
	 * Built once when the activity object is constructed, from the external storage root.
	 */
	public String themeDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Theme";


	/**
	 * Registers the headline, body, call-to-action and icon views, fills them from the ad, then
	 * picks video or image for the media slot. setNativeAd comes last, after every asset view is
	 * registered.
	 */
	private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
									  NativeAppInstallAdView adView) {
		VideoController vc = nativeAppInstallAd.getVideoController();

		// Create a new VideoLifecycleCallbacks object and pass it to the
		// VideoController. The
		// VideoController will call methods on this object when events occur in
		// the video
		// lifecycle.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			// Only calls super; this is the place to react when the ad's video finishes.
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));

		adView.setCallToActionView(adView
				.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
				.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
				.getIcon().getDrawable());

		MediaView adMedia = adView.findViewById(R.id.appinstall_media);
		ImageView adImage = adView.findViewById(R.id.appinstall_image);

		// Show the video if the ad has one, otherwise its first image.
		if (vc.hasVideoContent()) {
			adView.setMediaView(adMedia);
			adImage.setVisibility(View.GONE);
		} else {
			adView.setImageView(adImage);
			adMedia.setVisibility(View.GONE);

			// With no video, the first image fills the slot; get(0) needs the ad to carry at least
			// one image.
			adImage
					.setImageDrawable(nativeAppInstallAd
							.getImages().get(0).getDrawable());

		}
		adView.setNativeAd(nativeAppInstallAd);
	}

	// Configures the pager's scrolling transition effect
	private void setupPager(JazzyViewPager.TransitionEffect transEffect) {

		// Looks the pager up and gives it a fresh SlidePagerAdapter on each call, so
		// onOptionsItemSelected can switch effects by calling this again.
		pager = findViewById(R.id.jazzy_pager);
		pager.setTransitionEffect(transEffect);
		pager.setAdapter(new SlidePagerAdapter());
		// Opens on the second slide, index 1 of 0 to 3, with 30 px between pages.
		pager.setCurrentItem(1);
		pager.setPageMargin(30);

	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
	 * to false; any info returned maps to true.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	// Adds the permission to the list if it is not granted.
	// Returns false if it is missing and no rationale should be shown.
	private boolean addIfPermissionMissing(List<String> permissionsList,
										   String permission) {
		// A granted permission leaves the list unchanged and returns true. A missing one is added;
		// it returns true only when the system says a rationale should be shown, as after one
		// earlier denial.
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission))
				return false;
		}
		return true;
	}


	/**
	 * Appends one ToolItem per entry of the "tools" array; tools must already exist, and onCreate
	 * creates it before calling. A missing key throws JSONException, which ends the loop and keeps
	 * the items added before it.
	 */
	private void loadToolsFromJson(){

		bannersJson = AssetReader.readAsset(getApplicationContext(),  "banners.json");
		try {
			JSONObject obj = new JSONObject(bannersJson);
			JSONArray jsonArray = obj.getJSONArray("tools");

			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObject = jsonArray.getJSONObject(i);

				ToolItem toolsItem = new ToolItem();
				toolsItem.setAppName(itemObject.getString("app_name"));
				toolsItem.setCategory(itemObject.getString("category"));
				toolsItem.setAppDownloads(itemObject.getString("app_downloads"));
				toolsItem.setAppPackage(itemObject.getString("app_package"));
				toolsItem.setAppRating(itemObject.getString("app_rating"));
				toolsItem.setAppIcon(itemObject.getString("app_icon"));
				tools.add(toolsItem);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * On success the inflated ad view is filled by populateAppInstallAd and replaces whatever
	 * fl_adplaceholder held. A failed load is ignored and leaves the placeholder as it was.
	 */
	private void loadNativeAd(){
		AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
				FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

				NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
						.inflate(R.layout.ad_app_install, null);

				populateAppInstallAd(nativeAppInstallAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);

			}
		});
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}




	@Override
	@SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Runtime permission requests apply from Android 6.0 (API 23) on; earlier versions grant
		// permissions at install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				requestPermissions();
			} catch (Exception e) {

			}
		}
		// The ads SDK is initialized before any of the ad loads below.
		MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
		loadNativeAd();
		bannerAd = findViewById(R.id.adView);
		AdRequest bannerRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(bannerRequest);

		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {

		}

		// onAdClosed requests a fresh ad, so the next showInterstitial call can find one loaded.
		interstitialAd.setAdListener(new AdListener () {
			@Override
			public void onAdLoaded() {


			}

			public void onAdClosed() {
				// Load the next interstitial.

				AdRequest adRequest = new AdRequest.Builder().build();

				interstitialAd.loadAd(adRequest);
			}



		});


		// Checked before the action button is labelled below, so the first label matches what is
		// installed.
		freeLauncherInstalled = isPackageInstalled(freeLauncherPackage,  getApplicationContext());
		launcherInstalled = isPackageInstalled(launcherPackage, getApplicationContext());

		moreAppsButton = findViewById(R.id.b4);
		listContainer = findViewById(R.id.linear_listview);
		topIcon1 = findViewById(R.id.app1);
		topIcon2 = findViewById(R.id.app2);
		topIcon3 = findViewById(R.id.app3);
		moreText = findViewById(R.id.more);

		setupPager(JazzyViewPager.TransitionEffect.CubeOut);
		actionButton = findViewById(R.id.btn);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storagePermitted = hasStoragePermission();

		moreAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Example+Studio")));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

				}
			}
		});

		// Same store-then-web fallback as moreAppsButton.
		moreText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Example+Studio")));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

				}
			}
		});

		isOnline = isNetworkConnected();

		// The lists are recreated here, before either loading path below adds to them;
		// MoreAppsTask and populateAppList work on these new instances.
		categoryItems = new HashMap<String, MoreAppsItem>();
		categories = new ArrayList<AppCategory>();
		topApps  = new ArrayList<MoreAppsItem>();
		fullScreenAds = new ArrayList<MoreAppsItem>();
		fullApps  = new ArrayList<MoreAppsItem>();
		bannerItems  = new ArrayList<MoreAppsItem>();
		tools = new ArrayList<ToolItem>();
		isOnline = AppListHelper.isAppListEnabled(getApplicationContext());

		// isOnline is assigned three times in onCreate; this last call leaves it holding the
		// network state, not the AppListHelper flag.
		isOnline  = isNetworkConnected();
		animateIcons();
		// Both launcher cases get "Apply"; the order matches the click handler, which also tests
		// the free launcher first.
		if(freeLauncherInstalled)
		{
			actionButton.setText("Apply");
		}
		else if(launcherInstalled) {

			actionButton.setText("Apply");
		}
		else {
			actionButton.setText("Download");
		}


		// topApps was just emptied, so get(0) throws here and the catch skips these loads;
		// MoreAppsTask.onPostExecute loads the icons once the catalog arrives.
		try {
			Picasso.with(getApplicationContext()).load(topApps.get(0).getImageUrl()).into(topIcon1);
			Picasso.with(getApplicationContext()).load(topApps.get(1).getImageUrl()).into(topIcon2);
			Picasso.with(getApplicationContext()).load(topApps.get(2).getImageUrl()).into(topIcon3);
		} catch (Exception e) {

		}

		// Rechecks both packages at tap time, since either may have been installed or removed
		// since onCreate. An installed launcher below minLauncherVersion gets a non-cancelable
		// dialog that links to its store page. Otherwise an action intent, limited by setPackage
		// to that launcher, carries this app's package name in the "data" extra.
		actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				freeLauncherInstalled = isPackageInstalled(freeLauncherPackage, getApplicationContext());
				launcherInstalled = isPackageInstalled(launcherPackage, getApplicationContext());
				if(freeLauncherInstalled)
				{
					// If the lookup fails, installedVersionCode keeps the value from an earlier
					// tap or its initial 0.
					try {
						PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(freeLauncherPackage, 0);
						installedVersionCode = pInfo.versionCode;
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (installedVersionCode < minLauncherVersion) {
						dialog = new AlertDialog.Builder(
								MainActivity.this).create();
						dialog.setTitle("Update Launcher App");
						dialog.setCancelable(false);
						dialog.setMessage("Please Update Launcher App to apply this theme.");
						dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										try {
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(String
															.format("market://details?id=%1$s",
																	freeLauncherPackage)));
											startActivity(intent);
										} catch (Exception e) {
										}

									}
								});
						dialog.show();
					} else {
						try {

							// NEW_TASK is set together with CLEAR_TASK because CLEAR_TASK has
							// effect only when NEW_TASK is also set; the launcher starts in a
							// fresh task.
							Intent intent = new Intent(
									"com.welrovan.phone.screen.theme.boost.wallpapers.free.Launcher.action");
							intent.setPackage("com.welrovan.phone.screen.theme.boost.wallpapers.free");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.putExtra("data", getPackageName());
							startActivity(intent);
							// Shown once startActivity returns without throwing; no reply from the
							// launcher is awaited.
							Toast.makeText(getApplicationContext(),
									"Theme Applied Successfully.",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				}

				else if (launcherInstalled) {

					try {
						PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(launcherPackage, 0);
						installedVersionCode = pInfo.versionCode;
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (installedVersionCode < minLauncherVersion) {
						dialog = new AlertDialog.Builder(
								MainActivity.this).create();
						dialog.setTitle("Update SJ Launcher App");
						dialog.setCancelable(false);
						dialog.setMessage("Please Update SJ Launcher App to apply this theme.");
						dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										try {
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(String
															.format("market://details?id=%1$s",
																	launcherPackage)));
											startActivity(intent);
										} catch (Exception e) {
										}

									}
								});
						dialog.show();
					} else {
						try {

							Intent intent = new Intent(
									"com.welrovan.phone.screen.theme.boost.wallpapers.Launcher.action");
							intent.setPackage("com.welrovan.phone.screen.theme.boost.wallpapers");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.putExtra("data", getPackageName());
							startActivity(intent);
							Toast.makeText(getApplicationContext(),
									"Theme Applied Successfully.",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}



				} else {

					// Neither launcher is installed: the dialog links to the store page of
					// launcherPackage, not the free one.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							MainActivity.this);
					alert.setTitle("Download Launcher App");
					alert.setMessage("To apply this theme you need to install Launcher App.");
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(String
													.format("market://details?id=%1$s",
															launcherPackage)));
									startActivity(intent);


								}

							});
					alert.show();
				}

			}
		});


		// AppListHelper.isAppListEnabled picks the path: the remote catalog through MoreAppsTask,
		// or the bundled tools read and listed right away. populateAppList picks its source by
		// isOnline, which holds the network state, not by this flag.
		if(AppListHelper.isAppListEnabled(getApplicationContext())){

			try {

				new MoreAppsTask().execute();
			} catch (Exception e) {

			}


		}else {
			try {
				loadToolsFromJson();
				populateAppList();
			} catch (Exception e) {

			}

			try {
				// DelayTask sleeps one second on a background thread; its post step only calls
				// super.
				new DelayTask().execute();
			} catch (Exception e) {

			}
		}







		if(fullApps.size()>0) {
		}

		// Falls back to a fixed package when offline or when topApps is too short; the size checks
		// (above 0, 1 and 2) keep get within the list.
		topIcon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isOnline && topApps.size() > 0) {
					openMarketPage(topApps.get(0).getPackageName());
				}
				else {
					openMarketPage("com.examplestudio.callernameannouncer");
				}
			}
		});


		topIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isOnline && topApps.size() > 1) {
					openMarketPage(topApps.get(1).getPackageName());
				}
				else{
					openMarketPage("com.examplestudio.gpsroutefinder");
				}
			}
		});

		topIcon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isOnline && topApps.size() > 2) {
					openMarketPage(topApps.get(2).getPackageName());
				}
				else {
					openMarketPage("com.examplestudio.flowerphotoframes");
				}
			}
		});
		handler = new Handler();
		// Runs on the main thread through handler. Trace with pageCount 5: it shows pages 0, 1, 2
		// and 3, then slideIndex reaches 4, resets to 0 and page 0 shows again.
		slideRunnable = new Runnable() {
			public void run() {
				if (slideIndex == pageCount - 1) {
					slideIndex = 0;
				}
				pager.setCurrentItem(slideIndex++, true);
			}
		};

		// Started last, after handler and slideRunnable exist, because the timer posts
		// slideRunnable to handler.
		startSlideshow();
	}

	/**
	 * The Timer thread may not touch views, so each tick posts to handler, created on the main
	 * thread in onCreate. Every call creates a new Timer, and onDestroy cancels only the one held
	 * in slideTimer.
	 */
	public void startSlideshow(){
		slideTimer = new Timer();
		slideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(slideRunnable);
			}
		}, initialDelay, slideInterval);

	}

	/**
	 * Cancelling the timer stops further posts to this destroyed activity's pager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		slideTimer.cancel();
	}


	/**
	 * Adds "Toggle Fade" plus one item per name in R.array.jazzy_effects; onOptionsItemSelected
	 * tells them apart by title alone.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Toggle Fade");
		String[] fxNames = getResources().getStringArray(
				R.array.jazzy_effects);
		for (String fxName : fxNames) {
			menu.add(fxName);
		}
		return true;
	}

	/**
	 * Any title other than "Toggle Fade" goes to TransitionEffect.valueOf, so each name in
	 * jazzy_effects must match an enum constant exactly, or valueOf throws
	 * IllegalArgumentException. setupPager then rebuilds the adapter with that effect.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().toString().equals("Toggle Fade")) {
			pager.setFadeEnabled(!pager.getFadeEnabled());
			Toast.makeText(getApplicationContext(), "fade", Toast.LENGTH_LONG)
					.show();
		} else {
			setupPager(JazzyViewPager.TransitionEffect.valueOf(item
					.getTitle().toString()));
			Toast.makeText(getApplicationContext(), "clickd",
					Toast.LENGTH_LONG).show();
		}
		return true;
	}

	public void openMarketPage(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", url)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}

	/**
	 * isOnline picks the source: bannerItems, with banner and icon fetched from URLs by Picasso,
	 * or tools, with drawables found by name. Each call appends one row per item to listContainer,
	 * and both the row and its button open that item's store page.
	 */
	public void populateAppList(){

		int rowCount = isOnline?bannerItems.size() : tools.size();
		for (int i = 0; i < rowCount; i++) {

			LayoutInflater inflater=((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View newView = inflater.inflate(R.layout.list_item, null, true);
			final TextView wallpapername = newView.findViewById(R.id.wallpapername);

			ImageView banner = newView.findViewById(R.id.banner);
			ImageView iconImg = newView.findViewById(R.id.iconimg);
			Button btn = newView.findViewById(R.id.btn);
			btn.setText("INSTALL NOW");
			if(isOnline) {
				wallpapername.setText(bannerItems.get(i).getName());
				Picasso.with(getApplicationContext()).load(bannerItems.get(i).getBannerUrl()).into(banner);
				Picasso.with(getApplicationContext()).load(bannerItems.get(i).getIconUrl()).into(iconImg);
			}else{
				String iconName =  tools.get(i).getAppIcon().trim();
				// trim strips spaces from the JSON value. getIdentifier returns 0 when no drawable
				// has that name, and setBackgroundResource(0) leaves the view with no background.
				int resId = getResources().getIdentifier(iconName,"drawable", getPackageName());
				banner.setBackgroundResource(resId);
				iconImg.setBackgroundResource(resId);
				wallpapername.setText(tools.get(i).getAppName());
			}

			listContainer.addView(newView);
			// The anonymous listeners need a final copy of the index, since i keeps changing.
			final int position=i;


			btn.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isOnline is read when the click happens, not when the row was built.
					if(isOnline){
						openMarketPage( bannerItems.get(position).getPackageName());
					}else{
						openMarketPage(tools.get(position).getAppPackage());
					}
				}
			});

			newView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(isOnline){
						openMarketPage( bannerItems.get(position).getPackageName());
					}else{
						openMarketPage(tools.get(position).getAppPackage());
					}
				}
			});

		}


	}

	/**
	 * doInBackground fetches and parses the catalog off the main thread. onPostExecute then, on
	 * the main thread, loads the top icons, picks the pending full-screen app and builds the list.
	 * If the fetch throws, the lists stay empty, yet onPostExecute still runs.
	 */
	private class MoreAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Maps one catalog object to a MoreAppsItem. Every key read here is required; a missing
		 * one throws JSONException, which doInBackground catches, ending all further parsing.
		 */
		public MoreAppsItem parseAppItem(int j, JSONArray itemsArray) throws JSONException {

			JSONObject itemObject = itemsArray.getJSONObject(j);
			MoreAppsItem moreAppsItem = new MoreAppsItem();
			moreAppsItem.setName(itemObject.getString("name"));
			moreAppsItem.setBanner(itemObject.getString("banner"));
			moreAppsItem.setCategory(itemObject.getString("category"));
			moreAppsItem.setApp(itemObject.getString("app"));
			moreAppsItem.setDesc(itemObject.getString("desc"));
			moreAppsItem.setDownloads(itemObject.getString("downloads"));
			moreAppsItem.setId(itemObject.getString("id"));
			moreAppsItem.setImage(itemObject.getString("image"));
			moreAppsItem.setWeb(itemObject.getBoolean("is_web"));
			moreAppsItem.setOrder(itemObject.getInt("order"));
			moreAppsItem.setPackageName(itemObject.getString("package_name"));
			moreAppsItem.setRating(itemObject.getString("rating"));
			moreAppsItem.setTrackingUrl(itemObject.getString("tracking_url"));
			moreAppsItem.setUrl(itemObject.getString("url"));
			return moreAppsItem;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Making a request to url and getting response
			try {

				// On any fetch error the task returns at once, skipping parsing; onPostExecute
				// still runs.
				moreAppsJson = HttpFetcher.fetch("https://examplestudio.example/moreapps/all.json");
			} catch (Exception e) {
				return null;
			}

			try {
				categoriesArray = new JSONArray(moreAppsJson);

				boolean findBanners = false;

				// Routes by category name: "TOP3" to topApps, then sorted; "FULL SCREEN ADS" to
				// fullScreenAds; "FULL" to fullApps. Any other name becomes an AppCategory in
				// categories, and the items of "BANNERS" are also copied to bannerItems.
				for (int i = 0; i < categoriesArray.length(); i++) {


					AppCategory category = new AppCategory();
					currentItems = new ArrayList<MoreAppsItem>();

					currentCategory= categoriesArray.getJSONObject(i);

					itemsArray = currentCategory.getJSONArray("items");
					category.setName(currentCategory.getString("name"));
					if(currentCategory.getString("name").equals("TOP3")){
						for (int j = 0; j < itemsArray.length(); j++) {
							MoreAppsItem moreAppsItem = parseAppItem( j, itemsArray);

							topApps.add(moreAppsItem);
						}
						AppListHelper appListHelper = new AppListHelper();
						// topApps is replaced by the list sortItems returns, and onPostExecute
						// reads that replacement.
						topApps = appListHelper.sortItems(topApps ) ;

					}else if (currentCategory.getString("name").equals("FULL SCREEN ADS")) {

						for (int j = 0; j < itemsArray.length(); j++) {
							MoreAppsItem moreAppsItem = parseAppItem( j, itemsArray);

							fullScreenAds.add(moreAppsItem);
						}
					}else if (currentCategory.getString("name").equals("FULL")) {

						for (int j = 0; j < itemsArray.length(); j++) {
							MoreAppsItem moreAppsItem = parseAppItem( j, itemsArray);

							fullApps.add(moreAppsItem);
						}
					}else {
						for (int j = 0; j < itemsArray.length(); j++) {
							MoreAppsItem moreAppsItem = parseAppItem( j, itemsArray);

							currentItems.add(moreAppsItem);
							categoryItems.put(currentCategory.getString("name"), moreAppsItem);
							// Set inside the item loop, so an empty BANNERS category leaves it
							// false and copies nothing; it is reset after the copy so later
							// categories are not added.
							if(currentCategory.getString("name").equals("BANNERS")){
								findBanners = true;
							}
						}
						category.setItems(currentItems);
						categories.add(category);

						if(findBanners) {
							bannerItems.addAll(category.getItems());
							findBanners = false;
						}
					}

				}
			} catch (JSONException e) {
				// Items and categories parsed before the failing entry stay in their lists.
				Log.e("Error", e.getMessage());

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {


			try {
				// Loads run in order: with two top apps, icons 1 and 2 load, get(2) throws, and
				// animateIcons is skipped by the catch.
				Picasso.with(getApplicationContext()).load(topApps.get(0).getImageUrl()).into(topIcon1);
				Picasso.with(getApplicationContext()).load(topApps.get(1).getImageUrl()).into(topIcon2);
				Picasso.with(getApplicationContext()).load(topApps.get(2).getImageUrl()).into(topIcon3);
				animateIcons();
			} catch (Exception e) {

			}

			// Unlike topApps, the sortItems result is not assigned here; the loop below reads
			// fullScreenAds as it stands after the call.
			AppListHelper appListHelper = new AppListHelper();
			appListHelper.sortItems(fullScreenAds);
			// Walks fullScreenAds in order and keeps the first entry whose package is not
			// installed. If every package is installed, pendingApp and pendingAppId keep
			// whatever static values they already held.
			for (int i = 0; i < fullScreenAds.size(); i++) {

				// Remember the first full screen ad whose app is not installed yet
				if (!AppListHelper.isPackageInstalled(fullScreenAds.get(i).getPackageName(), getApplicationContext())) {
					pendingApp = fullScreenAds.get(i).getApp();
					pendingAppId = fullScreenAds.get(i).getPackageName();

					break;
				}
			}
			if(fullApps.size()>0) {
			}
			// Runs on the main thread once the catalog is parsed; with isOnline false it lists
			// tools, which this path leaves empty.
			populateAppList();

		}
	}


	/**
	 * Sleeps one second on a background thread; its pre and post steps only call super, so nothing
	 * on screen changes.
	 */
	private class DelayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * One full-size ImageView per sliderImages entry. Each page is registered with the pager by
	 * position, and destroyItem finds it again through that position.
	 */
	private class SlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return sliderImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// Create ImageView for this page
			ImageView slideView = new ImageView(MainActivity.this);
			// A touch opens MainActivityCube and shows the interstitial if one is loaded.
			// Returning false leaves the event unconsumed, so the pager still receives it.
			slideView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Intent intent = new Intent(getApplicationContext(),
							MainActivityCube.class);
					startActivity(intent);

					showInterstitial();

					return false;
				}
			});

			// Each pass sets sliderImages[position], so the page shows the image at its own index.
			for (int i = position; i < sliderImages.length; i++) {
				slideView.setImageResource(sliderImages[position]);
			}


			// Add the page to the adapter

			container.addView(slideView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// Registers the view under its position; destroyItem retrieves it with
			// findViewFromObject.
			pager.setObjectForPosition(slideView, position);

			return slideView;
		}

		/**
		 * Removes the view registered for this position instead of the object argument.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pager.findViewFromObject(position));

		}

		/**
		 * For a SlideContainer the page object is compared with its first child; any other view
		 * must be the object itself.
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			if (view instanceof SlideContainer) {
				return ((SlideContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}
	}

	/**
	 * True as soon as any network reports CONNECTED; false when the service or the info array is
	 * null, or none is connected.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null)
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			return false;
		} else
			return false;
	}

	/**
	 * One zoomin animation instance is set on all three icons, so they share its timing.
	 */
	public void animateIcons(){
		//Loading animation
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.zoomin);
		topIcon1.setAnimation(animation);
		topIcon2.setAnimation(animation);
		topIcon3.setAnimation(animation);

	}

	/**
	 * Does nothing when no ad is loaded yet; onAdClosed loads the next ad after each close.
	 */
	public void showInterstitial() {

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();


		}


	}

	/**
	 * Re-reads isAppListEnabled into isOnline. When it is true, back opens NativeFullScreen and
	 * shows the interstitial instead of closing; otherwise finish() closes the activity.
	 * super.onBackPressed is not called on either path.
	 */
	@Override
	public void onBackPressed() {

		isOnline = AppListHelper.isAppListEnabled(getApplicationContext());
		if(isOnline){
			Intent intent = new Intent(MainActivity.this, NativeFullScreen.class);

			startActivity(intent);

			try {
				if (interstitialAd.isLoaded()) {
					showInterstitial();

				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}else{
			finish();
		}

	}

	/**
	 * Missing storage and location permissions go into permissionsList. Those for which the system
	 * wants no rationale, as on a first request, are also recorded by short name in
	 * missingPermissions. Nothing is requested when all three are granted.
	 */
	private void requestPermissions() {
		try {
			missingPermissions = new ArrayList<String>();
			List<String> permissionsList = new ArrayList<String>();

			if (!addIfPermissionMissing(permissionsList,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				missingPermissions.add("WRITE_EXTERNAL_STORAGE");
			}
			if (!addIfPermissionMissing(permissionsList,
					Manifest.permission.ACCESS_FINE_LOCATION))
				missingPermissions.add("ACCESS_FINE_LOCATION");
			if (!addIfPermissionMissing(permissionsList,
					Manifest.permission.ACCESS_COARSE_LOCATION))
				missingPermissions.add("ACCESS_COARSE_LOCATION");

			// Ask permission
			if (permissionsList.size() > 0) {
				// Both branches send the same request with code 1, the code
				// onRequestPermissionsResult matches.
				if (missingPermissions.size() > 0) {
					String missingStr = "You need to grant access to "
							+ missingPermissions.get(0);
					for (int i = 1; i < missingPermissions.size(); i++) {
						missingStr += ", " + missingPermissions.get(i);
					}

					ActivityCompat.requestPermissions(this,
							permissionsList.toArray(new String[permissionsList
									.size()]), 1);

				} else {

					ActivityCompat.requestPermissions(this,
							permissionsList.toArray(new String[permissionsList
									.size()]), 1);
				}
			} else if (!permissionsRequested) {

			}
		} catch (Exception e) {

		}
	}

	private boolean hasStoragePermission() {
		return (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Handles only request code 1, the code requestPermissions sends.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissionsList[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				int grantedPerms = 0;
				// Grants are counted only when the result array and missingPermissions have equal
				// length. With three requested and one in missingPermissions, the lengths differ
				// and the count stays 0.
				if (grantResults.length == missingPermissions.size()) {
					for (int i = 0; i < missingPermissions.size(); i++) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							grantedPerms += 1;
						}
					}
				}
				if (grantedPerms == missingPermissions.size()
						&& !permissionsRequested) {

				}
			}

		}
	}

	/**
	 * Runs on each return to the screen, for instance after installing a launcher from the store,
	 * so the label switches from "Download" to "Apply".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		freeLauncherInstalled = isPackageInstalled(freeLauncherPackage, getApplicationContext());
		launcherInstalled = isPackageInstalled(launcherPackage, getApplicationContext());

		// Replaces the default preferences taken in onCreate with the private "myAppPrefs" file.
		prefs = getApplicationContext().getSharedPreferences("myAppPrefs", MODE_PRIVATE);

		if(freeLauncherInstalled)
		{
			actionButton.setText("Apply");
		}
		else if(launcherInstalled) {

			actionButton.setText("Apply");
		}
		else {
			actionButton.setText("Download");
		}
	}
}
