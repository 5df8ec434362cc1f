/*
 * Runs the launch screen: a flipping banner, a pulsing start button that opens ChooseOption once
 * storage access is held, fixed store links, two banner ads and native ads. When online, onCreate
 * starts two download chains; each saves an XML app list to the app's files directory, parses its
 * application elements and then fills either the fifteen promo slots (updateAd, then
 * GetImageClass) or the grid in the exit layout (ImageAdapter). The parsed lists sit in shared
 * fields that the click handlers and the adapter read later. The flags adsAllowed, gridShown and
 * imagesLoaded decide whether late ads are still placed, whether the back key refetches the grid
 * and whether onRestart retries loading.
 */
package com.dalladex.jerseydesignerapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalladex.jerseydesignerapp.view.FacebookNativeAd;
import com.dalladex.jerseydesignerapp.view.MyApplicationClass;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import pl.droidsonroids.gif.GifImageView;

/**
 * The inner AsyncTasks are non-static, so they reach this activity's fields and views directly.
 * Their onPostExecute steps run on the main thread, which is where views are changed.
 */
public class MainActivity extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

/**
 * Launch artwork decoded once in onCreate and scaled to the screen. The native-ad listener puts it
 * back into frontScreenView when no ad loads, and onDestroy recycles it.
 */
Bitmap frontScreenBitmap;
    /**
     * Pixel size of the display, set in onCreate. It scales the launch artwork to the full screen
     * and the promo icons to a quarter of each side.
     */
    int screenWidth;
    int screenHeight;
    float density;
    ImageButton startButton, blendMeButton, cutoutButton, manHairStyleButton, manFormalButton, policeSuitButton, hairColorButton, boysPhotoButton;
    RelativeLayout exitLayout;
    Button yesButton, noButton, exitButton;
    GridView gridView;
    ImageView frontScreenView, logo;
    private ViewFlipper mViewFlipper;
    private LinearLayout adView;
     UnifiedNativeAd unifiedNativeAd;
    private GifImageView load_gif;
    RelativeLayout gifLayout, moreAppsLayout;
    TextView moreAppsText, appNameText;
    /**
     * Set to true only by the write-permission callback, and only when that request is granted.
     */
    boolean storageGranted = false;
    /**
     * Request codes passed to the two permission checks. Only code 51, the write request, has a
     * case in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    Snackbar snackbar;
    /**
     * The base comes from the app.server system property, with a fixed host as fallback.
     * AsyncTask_ServerMainScreenApps downloads this list for the fifteen promo slots.
     */
    String mainScreenAppsUrl = System.getProperty("app.server", "http://203.0.113.10") + "/maneditor/firstscreen_Smarty.xml";
    String selectedPackage;
    /**
     * appNames, appIds and imageUrls are parallel arrays, where index i describes one app.
     * ReadUrlTask allocates all three with the same length, and ImageAdapter and the grid click
     * listener read them by position.
     */
    String[] appNames = null;
    /**
     * The exit-layout app list that DownloadurlTask saves and ReadUrlTask parses.
     */
    String exitAdsUrl = System.getProperty("app.server", "http://203.0.113.10") + "/appwalletad/exitad_new.xml";
    String[] appIds = null;
    String[] imageUrls = null;
    Context context = this;
    /**
     * Becomes true once any promo icon has been decoded. Until then, onRestart restarts the promo
     * download and the native ad load.
     */
    boolean imagesLoaded = false;
    /**
     * Stays null until the promo list has been parsed. While it is null, openStore falls back to a
     * publisher search.
     */
    String[] demoAppIds = null;
    AdView bannerAd1;
    AdView bannerAd2;
    /**
     * Cleared just before every finish() and when ChooseOption is opened. A native ad that arrives
     * later is then kept but not inserted into the layout.
     */
    boolean adsAllowed = true;
    /**
     * Set by ImageAdapter once it draws a cell. After that, onBackPressed shows the existing grid
     * instead of refetching the list.
     */
    boolean gridShown = false;
    Typeface mainTypeface;
    Button exitAppButton,cancelButton;
    private LinearLayout adView2;
    private NativeAdLayout nativeAdLayout,nativeAdLayout2;
    private NativeAd nativeAd,nativeAd2;

    /**
     * Returns true only when the permission is already held or the device runs below API 23, where
     * there are no runtime grants. Otherwise it sends the runtime request and returns false at
     * once. The user's answer arrives later in onRequestPermissionsResult under the given code, so
     * false means "not yet", not "refused".
     */
    private boolean checkPermissionReadExtStorage(int PERMISSION_REQUEST_CONSTANT) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CONSTANT);
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same contract as the read check, but for write access. Its request code 51 is the one whose
     * refusal shows the settings snackbar.
     */
    private boolean checkPermissionWriteExtStorage(int PERMISSION_REQUEST_CONSTANT) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CONSTANT);
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Looks only at the top task from getRunningTasks(1). It reports true when that task's top
     * activity belongs to another package, and false for an empty list. Click handlers use it so
     * that store or browser pages are opened only while this app is in front.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Loads one native ad into fl_adplaceholder. The loaded-ad callback places the ad, and the
     * AdListener swaps the launch artwork in or out depending on whether any ad arrived. onCreate
     * and onRestart may each call this, so several loads can overlap; the callback keeps only the
     * newest ad.
     */
    public void AdmobNativeAddLoad() {
        MobileAds.initialize(this, ADMOB_APP_ID);
        new AdRequest.Builder().addTestDevice("ADMOB_TEST_DEVICE_ID");
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
              @Override
              public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
            // The previous ad is destroyed before the field is replaced, so at most one loaded ad
            // is held here and onDestroy has only one to release.
            if (unifiedNativeAd != null) {
                unifiedNativeAd.destroy();
            }
            unifiedNativeAd = loadedAd;

            // The check keeps an ad that arrives after the user chose to leave out of the layout.
            if(adsAllowed)
            {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);

                if (unifiedNativeAd != null) {

                    new PopulateUnifiedNativeAdView(loadedAd,adView);

                    // Clearing the placeholder first makes a repeat load replace the old ad view
                    // rather than stack a second one beside it.
                    frameLayout.removeAllViews();

                    frameLayout.addView(adView);
                }
             }
            }
            });


        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the launch artwork returns, so the screen is not left blank where the
                // ad would have been.
                frontScreenView.setImageBitmap(frontScreenBitmap);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // When an ad arrives, the launch artwork is cleared from frontScreenView; the
                // failure branch above restores it.
                frontScreenView.setImageBitmap(null);
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Fills the exit layout's second placeholder from the ad that MyApplicationClass keeps for the
     * whole app. If that shared ad or its builder is missing, it asks FacebookNativeAd to load one
     * instead, and nothing is placed on this call. Any exception while inflating or populating is
     * swallowed, so the exit layout then simply shows no ad.
     */
    public void AdmobNativeAddLoad2(){
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if(MyApplicationClass.builder2==null || MyApplicationClass.unifiedNativeAd==null){
            new FacebookNativeAd(MainActivity.this).AdmobNativeAddLoad(this);
        }else {
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);

                if (MyApplicationClass.unifiedNativeAd != null) {

                    new PopulateUnifiedNativeAdView(MyApplicationClass.unifiedNativeAd, adView);

                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }catch (Exception e){

            }
        }
    }


    /**
     * Tries the store app's market URI first. Only if no activity handles it does it open the same
     * package on the Play Store website.
     */
    public void AppPathAtPlayStore(String appPackage){
        try {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }



    /**
     * Empties the app's cache directory through deleteDir. Any exception is swallowed, so cleanup
     * during onDestroy never crashes the activity.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Depth-first delete. Children go first, then the directory itself, because a directory must
     * be empty before delete() can succeed. For cache/a/b.txt, b.txt is removed, then a, then
     * cache. The first child that fails stops the walk and returns false. A null or missing path
     * returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Only asks the runtime to run finalizers and collect garbage. It frees nothing by itself.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * True as soon as any network the system reports is in the CONNECTED state. False when the
     * service or its list is null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

    /**
     * With a connection, the back key opens the exit layout instead of leaving. The layout gets a
     * native ad and, until the grid has drawn once, a fresh app list. Without a connection, the
     * activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if(isConnectingToInternet()) {

            // The permission snackbar is indefinite, so it is dismissed here to keep it from
            // covering the exit layout.
            if (snackbar != null) {
                snackbar.dismiss();
            }

            exitLayout.setVisibility(View.VISIBLE);

            AdmobNativeAddLoad2();
            // Once the grid has drawn a cell, the back key reuses it instead of downloading and
            // parsing the list again.
            if (!gridShown) {
                parseUrl();
            }
        }
        else
        {
            adsAllowed = false;
            finish();
        }
    }

    /**
     * Sets up a full-screen, title-less window and the layout, then wires the buttons and dialogs.
     * Only when online does it start the native ad, the promo download chain, the exit-list fetch
     * and the two banner ads. Storage permissions are requested here but not required; openApps
     * checks them again before leaving for ChooseOption.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is requested before setContentView, since Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startButton = findViewById(R.id.start);
        // One pulse animation instance is shared by the start button and the seven store buttons,
        // so they all pulse in step.
        Animation myanimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        startButton.startAnimation(myanimation);

        blendMeButton=findViewById(R.id.blend_me);
        cutoutButton=findViewById(R.id.cutout);
        manHairStyleButton=findViewById(R.id.man_hair_style_pro);
        manFormalButton=findViewById(R.id.man_formal_photo);
        policeSuitButton=findViewById(R.id.police_photo_suit);
        hairColorButton=findViewById(R.id.hair_color);
        boysPhotoButton=findViewById(R.id.boys_photo_editor);

        blendMeButton.startAnimation(myanimation);
        cutoutButton.startAnimation(myanimation);
        manHairStyleButton.startAnimation(myanimation);
        manFormalButton.startAnimation(myanimation);
        policeSuitButton.startAnimation(myanimation);
        hairColorButton.startAnimation(myanimation);
        boysPhotoButton.startAnimation(myanimation);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = getResources().getDisplayMetrics().density;

        logo = findViewById(R.id.logo);
        moreAppsText = findViewById(R.id.text_moreapps);
        gifLayout = findViewById(R.id.gif);
        load_gif=findViewById(R.id.gifimage);
        load_gif.setImageResource(R.drawable.gif_image);
        moreAppsText = findViewById(R.id.text_moreapps);
        // Kept in a field because updateAd applies it to every promo slot's label.
        mainTypeface = Typeface.createFromAsset(getAssets(), "fonts/proxima.OTF");
        appNameText=findViewById(R.id.appname);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MAIAN.TTF");
        appNameText.setTypeface(myTypeface);

        // Both prompts are fired at startup, but the results are not waited for here.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);


        mViewFlipper = this.findViewById(R.id.view_flipper);
        mViewFlipper.setInAnimation(this, R.anim.fade_in);
        mViewFlipper.setOutAnimation(this, R.anim.fade_out);
        // The promo flipper changes child every 2000 ms. onPause stops it, and onResume and
        // onRestart start it again.
        mViewFlipper.setAutoStart(true);
        mViewFlipper.setFlipInterval(2000);
        mViewFlipper.startFlipping();

        frontScreenView = findViewById(R.id.front_screen);
        frontScreenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen);
        // Fit-inside scaling keeps the aspect ratio. The bitmap fills the screen along one axis
        // and leaves a margin on the other unless the ratios match.
        frontScreenBitmap = resizeImageToNewSize(frontScreenBitmap, screenWidth, screenHeight);
        frontScreenView.setImageBitmap(frontScreenBitmap);


        moreAppsLayout = findViewById(R.id.exit_layout_more_apps);
        // The more-apps layout stays hidden until the Yes button of the exit layout reveals it.
        moreAppsLayout.setVisibility(View.INVISIBLE);

        cancelButton = findViewById(R.id.app_cancel);
        exitAppButton = findViewById(R.id.app_exit);

        // Cancel and No close their layout and create a FacebookNativeAd for this activity,
        // returning the user to the launch screen.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAppsLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(MainActivity.this);
            }
        });
        // Exit paths clear adsAllowed before finishing, so a native ad that loads during shutdown
        // is not attached.
        exitAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAppsLayout.setVisibility(View.INVISIBLE);
                adsAllowed=false;
                finish();
            }
        });

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitButton = findViewById(R.id.exit);

        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(MainActivity.this);
            }
        });

        // Yes refetches the exit app list, so the grid in the more-apps layout gets current
        // entries, and swaps the exit layout for the more-apps layout.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseUrl();
                exitLayout.setVisibility(View.INVISIBLE);
                moreAppsLayout.setVisibility(View.VISIBLE);
           }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                adsAllowed=false;
                finish();
            }
        });


        // Startup network work happens only when online. Offline, the promo slots stay empty, and
        // onRestart retries because imagesLoaded is still false.
        if (isConnectingToInternet()) {
            AdmobNativeAddLoad();
            new LoadAdAndImagesFromInternet().execute();
            parseUrl();
            moreAppsText.setVisibility(View.INVISIBLE);
        }


        gridView = findViewById(R.id.gridView1);
        // Opens the tapped grid app's store page. The position indexes appIds, which ReadUrlTask
        // fills in grid order. Market URI first, then the website on failure.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!isApplicationSentToBackground(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appIds[position])));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ appIds[position])));
                    }
                }
            }
        });

        // Opens the publisher's developer page on Google Play through a web link. The catch
        // repeats the same link.
        findViewById(R.id.more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet()) {
                    if (!isApplicationSentToBackground(getApplicationContext())) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Dalladex+Technologies&hl=en")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Dalladex+Technologies&hl=en")));
                        }
                    }
                }
            }
        });

        // Opens the privacy policy page. A missing browser is ignored.
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isApplicationSentToBackground(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/privacypolicynew.php")));
                    } catch (android.content.ActivityNotFoundException anfe) {

                    }
                }
            }
        });


        // Two rectangle banners 250 dp high are created, attached to their containers and loaded
        // only when online. Load errors are only printed, and onDestroy destroys whichever banners
        // exist.
        if (isConnectingToInternet()) {

            bannerAd1 = new AdView(this, "YOUR_PLACEMENT_ID_1", AdSize.RECTANGLE_HEIGHT_250);
            AdSettings.addTestDevice("FB_TEST_DEVICE_ID_1");
            LinearLayout adContainer1 = findViewById(R.id.banner_container1);
            adContainer1.addView(bannerAd1);
            bannerAd1.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println("Not Show Adds" + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            AdSettings.addTestDevice("FB_TEST_DEVICE_ID_2");
            bannerAd1.loadAd();

            bannerAd2 = new AdView(this, "YOUR_PLACEMENT_ID_2", AdSize.RECTANGLE_HEIGHT_250);
            AdSettings.addTestDevice("FB_TEST_DEVICE_ID_1");
            LinearLayout adContainer2 = findViewById(R.id.banner_container2);
            adContainer2.addView(bannerAd2);

            bannerAd2.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println("Not Show Adds" + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            AdSettings.addTestDevice("FB_TEST_DEVICE_ID_2");
            bannerAd2.loadAd();
        }

    }



    /**
     * Releases the native ad, both banners and the launch bitmap. It then asks for garbage
     * collection and empties the cache directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unifiedNativeAd != null){
            unifiedNativeAd.destroy();
        }
        if (bannerAd1 != null) {
            bannerAd1.destroy();
        }
        if (bannerAd2 != null) {
            bannerAd2.destroy();
        }

        // After recycle() the bitmap must not be drawn again, so the field is nulled to mark it
        // gone.
        if (frontScreenBitmap != null) {
            frontScreenBitmap.recycle();
            frontScreenBitmap=null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();


    }
    /**
     * Stops flipping so the flipper does not animate while the activity is not visible.
     */
    @Override
    protected void onPause() {
        mViewFlipper.stopFlipping();
        super.onPause();
    }


    /**
     * Only the write-storage code is handled. A grant sets storageGranted. A refusal shows an
     * indefinite snackbar whose action opens this app's system settings page, so the user can
     * grant access by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                // An interrupted request gives empty arrays and counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File root = Environment.getExternalStorageDirectory();
                    root.canWrite();
                    storageGranted = true;

                } else {
                    // LENGTH_INDEFINITE keeps the message up until the action is used or the
                    // snackbar is dismissed, as onBackPressed does.
                    snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The flags open the settings page as its own task, kept out
                                    // of history and recents, so returning lands back in this app.
                                    Intent intent = new Intent();
                                    intent.setAction(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            });


                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();

                }

                break;

        }
    }

    /**
     * Restarts flipping and, if no promo icon has loaded yet, retries the promo download chain and
     * the native ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (!mViewFlipper.isFlipping()) {
            mViewFlipper.startFlipping();
        }
        if (!imagesLoaded) {
            new LoadAdAndImagesFromInternet().execute();
            AdmobNativeAddLoad();
        }


    }
    /**
     * Restarts the flipper stopped in onPause. The isFlipping check avoids restarting it if it
     * already runs.
     */
    @Override
    protected void onResume() {
        if (!mViewFlipper.isFlipping()) {
            mViewFlipper.startFlipping();
        }
        super.onResume();
    }

    /**
     * The onClick target for the launch buttons. Start needs storage access; each other button
     * opens a fixed package's store page.
     */
    public void openApps(View view) {
        switch (view.getId()) {
            case R.id.start:
                    // The && short-circuits: the read check, and its prompt, happen only once
                    // write access is already held. Either missing grant sends a request and
                    // leaves the user on this screen.
                    if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                        Intent i = new Intent(MainActivity.this, ChooseOption.class);
                        startActivity(i);
                        // ChooseOption takes over, so ads that finish loading later are not
                        // inserted here.
                        adsAllowed = false;

                    }
                break;

            case R.id.blend_me:
                // The package is stored in selectedPackage before AppPathAtPlayStore opens its
                // store page.
                selectedPackage = "com.dalladex.blendme";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.cutout:
                selectedPackage = "com.dalladex.CutOut";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.man_hair_style_pro:
                selectedPackage = "com.dalladex.manhairstylepro";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.man_formal_photo:
                selectedPackage = "com.dalladex.manformalphotosuit";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.police_photo_suit:
                selectedPackage = "com.dalladex.policephotosuit";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.hair_color:
                selectedPackage = "com.dalladex.haircolor";
                AppPathAtPlayStore(selectedPackage);
                break;

            case R.id.boys_photo_editor:
                selectedPackage = "com.dalladex.boysphotoeditor";
                AppPathAtPlayStore(selectedPackage);
                break;


        }
    }


    /**
     * The onClick target for the fifteen promo slots. Before the promo list is parsed, it opens a
     * publisher search. Afterwards, slot k opens the store page of demoAppIds[k-1], the same order
     * updateAd used to fill the slots.
     */
    public void openStore(View view) {
        // Default package, used when the clicked view's id matches none of the fifteen slots.
        String id = "com.dalladex.echonatureeditor";

        // The market search runs first. Any exception from it falls back to the same search on the
        // website.
        if (demoAppIds == null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dalladex Technologies")));

            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Dalladex Technologies")));

            }
        } else {
            switch (view.getId()) {
                case R.id.app_id1:
                    id = demoAppIds[0];
                    break;
                case R.id.app_id2:
                    id = demoAppIds[1];
                    break;
                case R.id.app_id3:
                    id = demoAppIds[2];
                    break;
                case R.id.app_id4:
                    id = demoAppIds[3];
                    break;
                case R.id.app_id5:
                    id = demoAppIds[4];
                    break;
                case R.id.app_id6:
                    id = demoAppIds[5];
                    break;
                case R.id.app_id7:
                    id = demoAppIds[6];
                    break;
                case R.id.app_id8:
                    id = demoAppIds[7];
                    break;
                case R.id.app_id9:
                    id = demoAppIds[8];
                    break;
                case R.id.app_id10:
                    id = demoAppIds[9];
                    break;
                case R.id.app_id11:
                    id = demoAppIds[10];
                    break;
                case R.id.app_id12:
                    id = demoAppIds[11];
                    break;
                case R.id.app_id13:
                    id = demoAppIds[12];
                    break;
                case R.id.app_id14:
                    id = demoAppIds[13];
                    break;
                case R.id.app_id15:
                    id = demoAppIds[14];
                    break;
            }

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }

    }

    /**
     * Both tasks run on AsyncTask's serial executor in order. The first ReadUrlTask parses
     * whatever exit list is already cached, so the grid can show old data at once. DownloadurlTask
     * then refreshes the file and starts a second ReadUrlTask for the new copy.
     */
    public void parseUrl() {
           System.out.println("^^^^^^^^^^^^^ parse url ");
        new ReadUrlTask().execute();
        new DownloadurlTask().execute();
    }


    /**
     * Scales to fit inside newWidth by newHeight while keeping the aspect ratio. For an 800x600
     * image and a 1080x1920 box, the scales are 1.35 and 3.2. The smaller one, 1.35, is used for
     * both axes, giving 1080x810.
     */
    public Bitmap resizeImageToNewSize(Bitmap realImage, int newWidth, int newHeight) {
        try {
            int width = realImage.getWidth();
            int height = realImage.getHeight();

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // When sizes already match, the scale values are overwritten with the target size
            // itself, so the copy keeps the exact dimensions.
            if (height == newHeight && width == newWidth) {
                scaleWidth = newWidth;
                scaleHeight = newHeight;
            } else {
                // Using the smaller factor on both axes keeps the image inside the box, and the
                // factors are then turned back into pixel sizes.
                if (scaleWidth < scaleHeight) {
                    scaleHeight = scaleWidth;
                } else
                    scaleWidth = scaleHeight;
                scaleWidth = scaleWidth * width;
                scaleHeight = scaleHeight * height;

            }

            return Bitmap.createScaledBitmap(realImage, (int) scaleWidth, (int) scaleHeight, true);
        }
        catch (Exception e)
        {
            return realImage;
        }
    }

    /**
     * Backs the exit-layout grid with the parallel arrays of the outer activity. A new instance is
     * created every time ReadUrlTask finishes, and the count follows the appIds array current at
     * that moment.
     */
    public class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        private Context context;



        public ImageAdapter(Context context) {
            System.out.println("^^^^^^^^^^^^^ grid view ");
            this.context = context;
        }

        public int getCount() {
            // Reads the outer field on every call, so it follows whichever array ReadUrlTask
            // assigned last.
            return appIds.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView title;
            ImageView image;
            RelativeLayout layout;
        }

        /**
         * Reuses a recycled cell view when one is given and inflates one otherwise. It fills the
         * title and starts an image load for the position. Drawing any cell also hides the logo
         * and the more-apps text and records that the grid has been shown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ImageAdapter.Holder holder;

            if (rowView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.gridimagelist1, null);
            }

            logo.setVisibility(View.INVISIBLE);
            moreAppsText.setVisibility(View.INVISIBLE);

            // A fresh holder is built for every call and is not attached to the view, so the child
            // views are looked up again each time.
            holder = new ImageAdapter.Holder();

            holder.layout = rowView.findViewById(R.id.layout_shape);
            holder.image = rowView.findViewById(R.id.imageView1);
            holder.title = rowView.findViewById(R.id.textView1);
            holder.title.setText(appNames[position]);
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
            holder.title.setTypeface(myTypeface);

            gridShown = true;
            // Picasso shows the placeholder until the image arrives, then fits it inside the cell.
            // This also handles a recycled cell whose image view was showing another app.
            Picasso.with(context).load(imageUrls[position]).placeholder(R.drawable.ad_logo).fit().centerInside().into(holder.image);


            return rowView;
        }

        }

    /**
     * Parses the cached exit-app XML, off the main thread, into its application nodes.
     * onPostExecute then copies the apkid, appname and imageurl texts into the parallel arrays and
     * attaches a new grid adapter.
     */
    public class ReadUrlTask extends AsyncTask<String, Void, NodeList> {

        protected void onPreExecute() {

        }

        protected NodeList doInBackground(String... arg0) {
            System.out.println("^^^^^^^^^^^^^ dobackground nodelist ");
            try {
                 File root = getFilesDir();
                // Same file name that DownloadurlTask writes, which is how the two tasks hand data
                // over.
                File file = new File(root, "2131689511exitadd.xml");
                FileInputStream inputStream = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // External entities resolve to empty input
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = db.parse(new InputSource(inputStream));
                inputStream.close();
                // normalize() merges adjacent text nodes, so item(0) of an element's child nodes
                // holds its whole text.
                doc.getDocumentElement().normalize();
                NodeList nl = doc.getElementsByTagName("application");
                System.out.println("Node" + nl.getLength());

                return nl;
            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                // A missing or malformed file yields null, which onPostExecute runs into inside
                // its try.
                return null;
            }
        }

        protected void onPostExecute(NodeList nl) {
            System.out.println("^^^^^^^^^^^^^ onPost node ");
          // A null list throws at the first getLength call, before any array is replaced, so the
          // previous grid data stays in place.
          try {
                // The arrays the grid reads are replaced here, on the main thread.
                appIds = new String[nl.getLength()];
                appNames = new String[nl.getLength()];
                imageUrls = new String[nl.getLength()];
                // Each application element needs apkid, appname and imageurl children, each with a
                // text node. Only the first match of each is used, and a missing one throws into
                // the catch below.
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    NodeList name = e.getElementsByTagName("apkid");
                    Element line = (Element) name.item(0);
                    String value1 = line.getChildNodes().item(0).getNodeValue();
                    appIds[i] = value1;
                    System.out.println("+++++value1" + appIds.length);

                    NodeList name2 = e.getElementsByTagName("appname");
                    Element line2 = (Element) name2.item(0);
                    String value2 = line2.getChildNodes().item(0).getNodeValue();
                    appNames[i] = value2;
                    System.out.println("++++++value2" + appNames.length);

                    NodeList name3 = e.getElementsByTagName("imageurl");
                    Element line3 = (Element) name3.item(0);
                    String value3 = line3.getChildNodes().item(0).getNodeValue();
                    imageUrls[i] = value3;
                    System.out.println("+++++++++++value3" + imageUrls.length);
                }

                if (appIds != null && imageUrls != null && appNames != null) {
                 // A new adapter makes the grid redraw from the freshly filled arrays.
                 gridView.setAdapter(new ImageAdapter(MainActivity.this));
                 }
            } catch (Exception e) {

            }

        }
    }


    /**
     * Parses the cached promo XML in the same way as ReadUrlTask. onPostExecute records each app
     * id in demoAppIds and passes id, name and image URL to updateAd for that slot index.
     */
    public class AsyncTaskRunnerNewImages extends AsyncTask<String, Void, NodeList> {

        protected void onPreExecute() {

        }

        protected NodeList doInBackground(String... arg0) {

            try {
                 File root = getFilesDir();
                // Same file name that AsyncTask_ServerMainScreenApps writes.
                File file = new File(root, "2131689511Demo_apps.xml");
                FileInputStream inputStream = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // External entities resolve to empty input
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = db.parse(new InputSource(inputStream));
                inputStream.close();
                doc.getDocumentElement().normalize();
                NodeList nl = doc.getElementsByTagName("application");
                System.out.println("Node" + nl.getLength());
                // The array is sized here, on the worker thread, to the node count. onPostExecute
                // fills it.
                demoAppIds = new String[nl.getLength()];


                return nl;
            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                return null;
            }
        }

        protected void onPostExecute(NodeList nl) {

            try {

                // Slot i follows document order. An exception on any entry ends the loop, so
                // earlier slots stay filled and later ones stay empty.
                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);

                    NodeList name = e.getElementsByTagName("apkid");
                    Element line = (Element) name.item(0);

                    String value1 = line.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value1);
                    demoAppIds[i] = value1;


                    NodeList name2 = e.getElementsByTagName("appname");
                    Element line2 = (Element) name2.item(0);
                    String value2 = line2.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value2);

                    NodeList name3 = e.getElementsByTagName("imageurl");
                    Element line3 = (Element) name3.item(0);
                    String value3 = line3.getChildNodes().item(0).getNodeValue();
                    System.out.println("value" + value3);

                    updateAd(i, value1, value3, value2);

                }

            } catch (Exception e) {

            }


        }
    }


    /**
     * Maps a promo position 0 to 14 onto the matching image button and label. It sets the label
     * text and shared typeface, gives the button's parent the card background and starts
     * GetImageClass to fetch the icon. A position outside 0 to 14 keeps both ids at 0, which
     * matches no slot here.
     */
    public void updateAd(int position, final String applicationId, String imageUrl, String appName) {

        int ViewId = 0;
        int textId = 0;
        switch (position) {
            case 0:
                ViewId = R.id.app_id1;
                textId = R.id.app_name1;
                break;
            case 1:
                ViewId = R.id.app_id2;
                textId = R.id.app_name2;
                break;
            case 2:
                ViewId = R.id.app_id3;
                textId = R.id.app_name3;
                break;
            case 3:
                ViewId = R.id.app_id4;
                textId = R.id.app_name4;
                break;
            case 4:
                ViewId = R.id.app_id5;
                textId = R.id.app_name5;
                break;
            case 5:
                ViewId = R.id.app_id6;
                textId = R.id.app_name6;
                break;
            case 6:
                ViewId = R.id.app_id7;
                textId = R.id.app_name7;
                break;
            case 7:
                ViewId = R.id.app_id8;
                textId = R.id.app_name8;
                break;
            case 8:
                ViewId = R.id.app_id9;
                textId = R.id.app_name9;
                break;
            case 9:
                ViewId = R.id.app_id10;
                textId = R.id.app_name10;
                break;
            case 10:
                ViewId = R.id.app_id11;
                textId = R.id.app_name11;
                break;
            case 11:
                ViewId = R.id.app_id12;
                textId = R.id.app_name12;
                break;
            case 12:
                ViewId = R.id.app_id13;
                textId = R.id.app_name13;
                break;
            case 13:
                ViewId = R.id.app_id14;
                textId = R.id.app_name14;
                break;
            case 14:
                ViewId = R.id.app_id15;
                textId = R.id.app_name15;
                break;

        }

        ImageButton imageView = findViewById(ViewId);
        TextView textView = findViewById(textId);
        textView.setText(appName);
        textView.setTypeface(mainTypeface);

        // The background shape goes on the button's RelativeLayout parent, so a filled slot shows
        // its card even before the icon arrives.
        RelativeLayout rLayout = (RelativeLayout) imageView.getParent();
        rLayout.setBackgroundResource(R.drawable.apps_bg_shape);
        new GetImageClass(imageUrl, imageView).execute();
    }

    /**
     * Downloads one promo icon in the background and shows it scaled in the given image button.
     * Each promo slot gets its own instance from updateAd.
     */
    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {

        private String imagUrl;
        private ImageButton imageView;

        private GetImageClass(String imagUrl, ImageButton imageView) {
            this.imagUrl = imagUrl;
            this.imageView = imageView;
        }

        /**
         * Any network or decode failure is swallowed and yields null. BitmapFactory also returns
         * null for data it cannot decode.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                URL urls = new URL(imagUrl);
                InputStream stream = urls.openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();

            } catch (Exception e) {

            }
            return bitmap;
        }

        /**
         * Runs for every icon, whether or not it loaded.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Setting the loading GIF's height to 0 collapses it once the first icon result comes
            // back.
            gifLayout.getLayoutParams().height = 0;

            try {
                // Icons fit inside a quarter of the screen on each side. On 1080x1920 the box is
                // 270x480, so a 512x512 icon becomes 270x270. A null result passes through
                // unchanged and clears the button's image.
                Bitmap resizedBitmap = resizeImageToNewSize(result, screenWidth/4, (screenHeight/4));
                imageView.setImageBitmap(resizedBitmap);
                // One decoded icon is enough to stop onRestart from repeating the download chain.
                if (result != null) {
                    imagesLoaded = true;
                }
                } catch (Exception e) {
            }
        }
    }

    /**
     * Downloads the exit-app list into the files directory, replacing the previous copy. Then it
     * always starts a ReadUrlTask, whether or not the download worked.
     */
    public class DownloadurlTask extends AsyncTask<String, Void, URLConnection> {

        protected void onPreExecute() {
        }

        protected URLConnection doInBackground(String... arg0) {
            System.out.println("^^^^^^^^^^^^^ dobackground ");
            try {
                URL url = new URL(exitAdsUrl);
                 HttpURLConnection c = (HttpURLConnection) url.openConnection();
                // The connection is opened before the old file is touched, so a failure to connect
                // leaves the previous cached list in place.
                c.connect();
                File root = getFilesDir();
                File file = new File(root, "2131689511exitadd.xml");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted)
                        System.out.println("******* file Deleted :");
                    else
                        System.out.println("******* file not Deleted :");
                }
                // The file is emptied before the body is read, so a read that fails midway leaves
                // a truncated copy for the parser.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    InputStream is = c.getInputStream();
                    int len1 = 0;
                    c.getContentLength();
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read() reports end of stream.
                    while ((len1 = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                    }
                } finally {
                    // Closing the file and disconnecting in finally happens even when reading
                    // throws.
                    fos.close();
                    c.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * A second parse picks up the freshly written file. The result argument is always null and
         * is not used.
         */
        protected void onPostExecute(URLConnection result) {
            System.out.println("^^^^^^^^^^^^^ onPost ");
            new ReadUrlTask().execute();
        }
    }


    /**
     * Same download-and-replace steps as DownloadurlTask, for the promo list file. When done, it
     * starts AsyncTaskRunnerNewImages to parse the file and fill the fifteen slots.
     */
    public class AsyncTask_ServerMainScreenApps extends AsyncTask<String, Void, URLConnection> {

        protected void onPreExecute() {

        }

        protected URLConnection doInBackground(String... arg0) {

            try {
                URL url = new URL(mainScreenAppsUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.connect();
                File root = getFilesDir();
                File file = new File(root, "2131689511Demo_apps.xml");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted)
                        System.out.println("******* file Deleted :");
                    else
                        System.out.println("******* file not Deleted :");
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    InputStream is = c.getInputStream();
                    int len1 = 0;
                    c.getContentLength();
                    byte[] buffer = new byte[1024];
                    while ((len1 = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                    }
                } finally {
                    fos.close();
                    c.disconnect();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(URLConnection result) {
            // The parse starts whether or not the download succeeded, so an older cached list can
            // still fill the slots.
            new AsyncTaskRunnerNewImages().execute();
        }
    }

    /**
     * Only starts the promo download from its background step. That task in turn starts the parse,
     * which fills the slots, so the chain ends in updateAd and GetImageClass.
     */
    public class LoadAdAndImagesFromInternet extends AsyncTask<String, String, String> {
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... aurl) {

            // With the serial executor, this task is queued behind the current one and runs once
            // doInBackground returns.
            new AsyncTask_ServerMainScreenApps().execute();



            return null;
        }
    }

}
