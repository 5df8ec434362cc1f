/*
 * Lets the user place stickers and logos over a jersey image and save the result as a PNG. The
 * jersey image comes from the launching intent, and the "isfootball" extra picks the football or
 * cricket resource name prefixes and logo folder. Picked images become StickerView layers inside
 * the sticker_layout container, tracked in mViews with at most one in edit mode through
 * mCurrentView. Saving draws that container into a bitmap, writes it to external storage and the
 * media store, then opens ShareImage. Native and interstitial ads load alongside, and the
 * adReloadAllowed flag decides whether a newly arrived native ad gets inflated into the screen.
 */
package com.dalladex.jerseydesignerapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalladex.jerseydesignerapp.view.FacebookNativeAd;
import com.dalladex.jerseydesignerapp.view.MyApplicationClass;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdView;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdViewIcon;
import com.dalladex.jerseydesignerapp.view.StickerView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Single editing screen. onCreate must fill the prefix fields and stickerIds before ArrayButtons
 * or loadStickerLogos run, since both build resource names from them.
 */
public class StickerImageView extends AppCompatActivity {

    /**
     * Request code for the logo screen, checked in onActivityResult.
     */
    public static final int REQUEST = 222;
    HorizontalScrollView stickerScroll;
    ImageView outputImage;
    Bitmap stickerBitmap, selectedBitmap;
    RelativeLayout stickerGridLayout;
    ImageButton stickerButton, logoButton,backButton, saveButton;
    GridView photoGrid;
    RelativeLayout exitLayout;
    Button noButton, yesButton;
    float density;
    /**
     * Holds the 1-based tag of the strip button tapped last, which picks the full-size sticker
     * drawable.
     */
    int selectedStickerIndex = 1;
    /**
     * Sized one larger than stickerIds so buttons can be stored at indexes 1..n; slot 0 stays
     * null.
     */
    ImageButton[] stickerButtons;
    /**
     * Filled in onCreate with firstStickerIndex..stickerCount, which is 1..45, and used as the
     * view IDs of the strip buttons.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    ArrayList<Integer> spareIds = new ArrayList<>();
    /**
     * Both are set to a quarter of the screen width in onCreate, so strip buttons end up the same
     * size whichever branch ArrayButtons takes.
     */
    int thumbSize, thumbHeight;
    Context context = this;
    /**
     * Always holds the four built-in logo thumbnails, which take grid positions 0 to 3.
     */
    ArrayList<Bitmap> logoBitmaps = new ArrayList<>();
    /**
     * Absolute paths of saved logo files. Grid position p at 4 or above maps to index p - 4 here.
     */
    ArrayList<String> logoPaths = new ArrayList<>();
    File[] logoFiles;
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
    private LinearLayout adView2;
    InterstitialAd interstitialAd;
    private RelativeLayout mContentRootView;
    private StickerView mCurrentView;
    /**
     * Set by the native ad loader's listener and read by the shake button to decide between
     * toggling the ad panel and requesting a new ad.
     */
    boolean adLoaded;
    /**
     * Sticker layers in stacking order, with the last entry on top. onTop moves a view to the end,
     * and the list is capped at eight entries.
     */
    private ArrayList<View> mViews;
    boolean isFootball;
    /**
     * The prefix without an underscore names strip and grid thumbnails, for example "f_sticker3"
     * or "c_logo2". The prefix with an underscore names the full-size drawable added to the
     * canvas, for example "f_sticker_3".
     */
    String stickerPrefix, stickerResourcePrefix, logoPrefix, logoResourcePrefix;
    int stickerCount;
    private ImageAdapter imageAdapter;
    ImageButton adShakeButton, closeAdButton;
    RelativeLayout admobAdLayout;
    private NativeAdLayout nativeAdLayout2;
    private NativeAd nativeAd2;
    UnifiedNativeAd nativeAd;
    ProgressDialog pd;
    int screenHeight, screenWidth;
    /**
     * Set when an interstitial is shown from this screen.
     */
    boolean fullscreenAdShown = false;
    /**
     * Cleared before leaving for another screen or on destroy so a late native ad callback does
     * not inflate into this layout; the shake button sets it again.
     */
    boolean adReloadAllowed = true;
	/**
	 * Last URI written by FinalsaveBitmap. It stays at its previous value when a save is skipped.
	 */
	Uri savedImageUri = null;
    private void addStickerView(Bitmap bitmap) {

        // Adding is refused once eight stickers are present. The check is size > 7, so the eighth
        // sticker goes in while the list holds seven.
        if(mViews.size() > 7)
        {
            Toast.makeText(this, "Please remove some stickers to add new stickers ", Toast.LENGTH_SHORT).show();

        }
        else
        {
            // Each new sticker gets its own listener, so delete and reorder act on the exact view
            // that raised the event.
            final StickerView stickerView = new StickerView(this);
            stickerView.setBitmap(bitmap);
            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // The view is dropped from both mViews and the container so the list stays in
                    // step with what is drawn.
                    mViews.remove(stickerView);
                    mContentRootView.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    // Moves edit mode from the previous sticker to the touched one and raises it
                    // visually. mCurrentView is already set at this point because setCurrentEdit
                    // runs when every sticker is added.
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    mCurrentView.bringToFront();
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Moves the sticker to the end of mViews so list order matches drawing order.
                    // If it is already last there is nothing to move.
                    int position = mViews.indexOf(stickerView);
                    if (position == mViews.size() - 1) {
                        return;
                    }
                    mViews.add(mViews.remove(position));
                }
            });
            // Every sticker view fills the whole content area rather than just its bitmap's size.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mContentRootView.addView(stickerView, lp);
            mViews.add(stickerView);
            // Makes the new sticker the only one in edit mode.
            setCurrentEdit(stickerView);

        }

    }

    /**
     * Returns true only when the top task's top activity belongs to another package. An empty task
     * list counts as foreground and returns false. It is used to skip the interstitial and the
     * share screen while the app is not in front.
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
     * Switches edit mode off on the previous sticker, if there was one, before switching it on for
     * the given one, so at most one sticker is in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Caches the three child views of a recycled grid cell so getView does not look them up again.
     */
    class ViewHolder {
        ImageView thumbImage;
        ImageButton removeButton;
        ImageButton addButton;
    }

    /**
     * Feeds the logo grid. Positions 0 to 3 come from the in-memory logoBitmaps and later
     * positions come from files in logoPaths. Tapping a cell adds that logo as a sticker, and the
     * remove button deletes a saved file and rebuilds the grid.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        boolean footballMode;

        public ImageAdapter(boolean isFootball) {
            footballMode = isFootball;
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {

            // With four built-in logos and, for example, three saved files this returns 7,
            // covering positions 0 to 6.
            return logoPaths.size() + logoBitmaps.size();
        }

        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {

            return position;
        }

        @SuppressLint("ResourceType")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is no recycled view. Otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                View view = mInflater.inflate(R.layout.gallery_item, null);
                holder.thumbImage = view.findViewById(R.id.thumbImage);
                holder.addButton = view.findViewById(R.id.add);
                holder.removeButton = view.findViewById(R.id.remove);

                convertView = view;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cells are square at a third of the screen width, for example 360 pixels on a
            // 1080-pixel-wide screen.
            holder.thumbImage.getLayoutParams().width = screenWidth / 3;
            holder.thumbImage.getLayoutParams().height = screenWidth / 3;
            // the first four items are the built-in logos, the rest are saved files
            if (position < 4) {
                // Built-in logos cannot be deleted, so their remove button is hidden but still
                // takes its space.
                holder.thumbImage.setImageBitmap(logoBitmaps.get(position));
                holder.removeButton.setVisibility(View.INVISIBLE);
            } else {
                System.out.println("########### position ####### O " + position);
                // Saved logos are decoded from disk each time the cell is bound, not cached.
                // Position 4 reads logoPaths[0].
                Bitmap imageBitmap = BitmapFactory.decodeFile(logoPaths.get(position - 4));
                System.out.println("########### position ####### - 5  " + (position - 4));
                holder.thumbImage.setImageBitmap(imageBitmap);
                holder.removeButton.setVisibility(View.VISIBLE);
            }

            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("########### position button click " + position);
                    if (position < 4) {

                        System.out.println("########### position ####### " + (position + 1));
                        // The full-size logo uses the underscore prefix with a 1-based number, so
                        // position 0 in football mode loads "f_logo_1" while the thumbnail came
                        // from "f_logo1".
                        int resourceId = context.getResources().getIdentifier(logoResourcePrefix + (position + 1), "drawable",
                                context.getPackageName());
                        selectedBitmap = BitmapFactory.decodeResource(getResources(), resourceId);


                    } else {
                        System.out.println("########### position ####### " + (position - 4));
                        File logoFile = new File(logoPaths.get(position - 4));
                        System.out.println("########### position path ####### " + (position - 4));
                        System.out.println("file path :" + logoFile + " position " + (position - 4));
                        selectedBitmap = BitmapFactory.decodeFile(logoPaths.get(position - 4));


                    }

                    // The chosen logo is added at its decoded size, unlike strip stickers which
                    // are scaled to fit 200 by 200, and the grid closes afterwards.
                    addStickerView(selectedBitmap);
                    stickerGridLayout.setVisibility(View.INVISIBLE);
                }
            });

            // The add button does the same work as tapping the thumbnail.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("########### position button click " + position);
                    if (position < 4) {

                        System.out.println("########### position ####### " + (position + 1));
                        int resourceId = context.getResources().getIdentifier(logoResourcePrefix + (position + 1), "drawable",
                                context.getPackageName());
                        selectedBitmap = BitmapFactory.decodeResource(getResources(), resourceId);


                    } else {
                        System.out.println("########### position ####### " + (position - 4));
                        File logoFile = new File(logoPaths.get(position - 4));
                        System.out.println("########### position ####### " + (position - 4));
                        System.out.println("file path :" + logoFile + " position " + (position - 4));
                        selectedBitmap = BitmapFactory.decodeFile(logoPaths.get(position - 4));


                    }

                    addStickerView(selectedBitmap);
                    stickerGridLayout.setVisibility(View.INVISIBLE);
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File filePath;
                    if (footballMode) {
                        // The folder is chosen by this adapter's own mode flag, matching the
                        // folder getFromSdcard lists for the same mode.
                        filePath = new File(Environment.getExternalStorageDirectory() + "/JerseyFootBallLogos");

                    } else {
                        filePath = new File(Environment.getExternalStorageDirectory() + "/JerseyCricketLogos");
                    }
                    boolean success;
                    if (filePath.isDirectory()) {


                        // Only reached for positions 4 and up, because the remove button is hidden
                        // on built-in logos. The file is deleted only if the mode's folder exists
                        // and the file is present.
                        File logoFile = new File(logoPaths.get(position - 4));

                        System.out.println("file path :" + logoFile + " position " + (position - 4));

                        if (logoFile.exists()) {
                            success = logoFile.delete();
                            if (success) {
                                System.out.println("file Deleted :" + logoFile);
                            } else {
                                System.out.println("file not Deleted :" + logoFile);
                            }
                        }

                    }

                    // After a delete, both lists are rebuilt from scratch and a fresh adapter is
                    // set, so positions match the new file list. This is the same sequence
                    // loadStickerLogos runs.
                    logoBitmaps.clear();
                    logoPaths.clear();
                    getFromSdcard();
                    GridView photoGrid = findViewById(R.id.PhoneImageGrid);
                    imageAdapter = new ImageAdapter(isFootball);
                    photoGrid.setAdapter(imageAdapter);


                }
            });

            return convertView;
        }

    }

    /**
     * Builds the horizontal sticker strip, one ImageButton per entry in stickerIds, and adds it to
     * stickerScroll. It must run after onCreate has set stickerPrefix and filled stickerIds, and
     * only once, since each call adds another row.
     */
    public void ArrayButtons() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, thumbSize);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);

        linearLayout.setLayoutParams(layoutParams);

        // Buttons are stored at indexes 1..n, matching the 1-based drawable names, so the array
        // has one spare slot.
        stickerButtons = new ImageButton[stickerIds.size() + 1];

        for (int i = 1; i < stickerIds.size() + 1; i++) {
            // Thumbnail names join stickerPrefix and the 1-based index, for example "c_sticker12"
            // in cricket mode.
            int resourceId = context.getResources().getIdentifier(stickerPrefix + i, "drawable",
                    context.getPackageName());
            stickerButtons[i] = new ImageButton(getApplicationContext());

            if (screenWidth > 1090) {
                stickerButtons[i].setLayoutParams(new LinearLayout.LayoutParams(thumbHeight, thumbHeight));
            } else {
                stickerButtons[i].setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }
            stickerButtons[i].setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            if (i / 2 == 0) {
                stickerButtons[i].setBackgroundColor(Color.parseColor("#9003A9F4"));
            } else {
                stickerButtons[i].setBackgroundColor(Color.parseColor("#90FF5722"));
            }

            // The transparent background set last is the one that stays.
            stickerButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // The tag carries the 1-based index that stickerClickListener reads back to build the
            // full-size drawable name.
            stickerButtons[i].setTag(i);
            stickerButtons[i].setId(stickerIds.get(i - 1));
            stickerButtons[i].setImageResource(resourceId);
            System.out.println("********************* id  " + resourceId);

            stickerButtons[i].setOnClickListener(stickerClickListener);
            linearLayout.addView(stickerButtons[i]);

        }

        stickerScroll.addView(linearLayout);

    }

    /**
     * Shared by every strip button. It turns the button's tag into a drawable name such as
     * "f_sticker_7", decodes it, scales it to fit 200 by 200, and adds it as a new sticker.
     */
    View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedStickerIndex = (int) view.getTag();

            int resourceId = context.getResources().getIdentifier(stickerResourcePrefix + selectedStickerIndex, "drawable",
                    context.getPackageName());
            stickerBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            stickerBitmap = resizeImageToNewSize(stickerBitmap, 200, 200);
            addStickerView(stickerBitmap);

        }
    };

    // scales the bitmap to fit inside newWidth x newHeight, keeping its aspect ratio
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        // The smaller of the two scale factors is applied to both sides. A 400 by 100 bitmap gives
        // 0.5 and 2.0, so 0.5 is used and the result is 200 by 50. Small images are scaled up: 100
        // by 50 gives 2.0 and 4.0 and becomes 200 by 100.
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            if (height != newHeight || width != newWidth) {
                if (scaleWidth < scaleHeight) {
                    scaleHeight = scaleWidth;
                } else {
                    scaleWidth = scaleHeight;
                }
                width = (int) (width * scaleWidth);
                height = (int) (height * scaleHeight);
            }
            return Bitmap.createScaledBitmap(bm, width, height, true);
        } catch (Exception e) {
            return bm;
        }
    }

    /**
     * Writes a PNG named with a random number from 0 to 9999, drawn again while a file of that name
     * exists. The returned value is the savedImageUri field. When the bitmap is null or recycled
     * nothing is written, and the previous saved URI (initially null) is returned; when the file
     * cannot be written, null is returned and no media store row is added.
     */
    public Uri FinalsaveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The save folder is created on first use. The mkdirs result is not checked, so a
            // failure only shows up when the stream is opened and caught below.
            File dir = new File(Environment.getExternalStorageDirectory() + "/Jersey Designer Maker");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String APP_ALBUM_NAME = "jersey_designer_maker";
			Random rand = new Random();
            File file;
            // Random numbers are drawn until a free name is found, for example
            // jersey_designer_maker_4821.png.
            do {
                file = new File(dir, String.format("%s_%d.png", APP_ALBUM_NAME, rand.nextInt(10000)));
            } while (file.exists());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                if (!written) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
            // Registers the file in the media store by its absolute path in the "_data" column, so
            // gallery apps can list it. savedImageUri itself is a file URI built from the same
            // path.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, APP_ALBUM_NAME);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put("_data", file.getAbsolutePath());
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("imageFile" + file);
        }
         return savedImageUri;
    }

   /**
    * Deletes this app's cache directory and everything in it. Any exception is swallowed, so
    * failures are silent.
    */
   public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first. Children go before the folder itself, and the first child that cannot
     * be deleted stops the walk and returns false. A null or missing path also returns false.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();

        } else {
            return false;
        }
    }

    /**
     * Appends to logoBitmaps and logoPaths without clearing them, so callers clear both lists
     * first. It always adds the four built-in thumbnails named logoPrefix + 1..4, then the path of
     * every entry in the mode's logo folder, if that folder exists, in listFiles order.
     */
    public void getFromSdcard() {
        if (isFootball) {
            for (int i = 1; i < 5; i++) {
                int resourceId = context.getResources().getIdentifier(logoPrefix + i, "drawable",
                        context.getPackageName());
                getResources().getDrawable(resourceId);
                selectedBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                logoBitmaps.add(selectedBitmap);
            }
            File filePath = new File(Environment.getExternalStorageDirectory() + "/JerseyFootBallLogos");
            if (filePath.isDirectory()) {

                // Every entry in the folder is taken as a logo, with no filtering by file type.
                logoFiles = filePath.listFiles();


                for (int i = 0; i < logoFiles.length; i++) {
                    logoPaths.add(logoFiles[i].getAbsolutePath());
                    System.out.println("###### file.size i " + i);
                }
            }
        } else {
            for (int i = 1; i < 5; i++) {
                int resourceId = context.getResources().getIdentifier(logoPrefix + i, "drawable",
                        context.getPackageName());

                selectedBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                logoBitmaps.add(selectedBitmap);
            }
            File filePath = new File(Environment.getExternalStorageDirectory() + "/JerseyCricketLogos");
            if (filePath.isDirectory()) {

                logoFiles = filePath.listFiles();

                for (int i = 0; i < logoFiles.length; i++) {

                    System.out.println("###### file.size i " + i);
                    System.out.println("###### listFile[i].getAbsolutePath() " + logoFiles[i].getAbsolutePath());
                    logoPaths.add(logoFiles[i].getAbsolutePath());

                }

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any exception from the result handling is swallowed.
            super.onActivityResult(requestCode, resultCode, data);
            // The grid is rebuilt only on RESULT_OK, so a cancelled logo screen leaves it as it
            // was.
            if (requestCode == REQUEST) {
                if (resultCode == RESULT_OK) {
                    loadStickerLogos();
                    stickerGridLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * First sticker number used when filling stickerIds, matching drawables that are numbered from
     * 1.
     */
    int firstStickerIndex = 1;

    @Override
    protected void onDestroy() {
        // Destroy an old ad to avoid a memory leak.

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        // Blocks native ad callbacks that arrive after destruction from inflating into the layout
        // that is being cleared.
        adReloadAllowed = false;
        RelativeLayout layout = findViewById(R.id.StickerImageViewActivity);
        layout.removeAllViews();

        // Only the last decoded sticker and logo bitmaps are held in fields. They are recycled
        // here and cleared so they are not used again.
        if(stickerBitmap!=null){
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if(selectedBitmap!=null){
            selectedBitmap.recycle();
            selectedBitmap = null;
        }

        if(mViews!=null){
            mViews.clear();
            mViews = null;
        }

	    super.onDestroy();
        // After the activity is torn down, a collection is requested and the cache directory is
        // emptied.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
    }

    /**
     * Reads the interstitial kept on the application class. When none exists it starts a load,
     * which stores a new one there, but the local variable is still null, so nothing is shown on
     * this call. An existing interstitial is shown only once it has finished loading.
     */
    public void showFullscreenAd(){
        InterstitialAd interstitialAd = MyApplicationClass.interstitialAd_admob;
        if(interstitialAd == null){
            loadAdmobFullScreenAd();
        }

        if(interstitialAd!=null){
            if (interstitialAd.isLoaded())
            {
                fullscreenAdShown = true;
                interstitialAd.show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_image_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The interstitial is only attempted while this app's activity is on top.
        if(!isApplicationSentToBackground(getApplicationContext())) {
            showFullscreenAd();
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        density = getResources().getDisplayMetrics().density;
        mContentRootView = findViewById(R.id.sticker_layout);
        stickerScroll = findViewById(R.id.jersey_stickers);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.save);
        photoGrid = findViewById(R.id.PhoneImageGrid);
        stickerScroll.setVisibility(View.INVISIBLE);
        outputImage = findViewById(R.id.output_image);
        stickerGridLayout = findViewById(R.id.grid_stickers);
        stickerGridLayout.setVisibility(View.INVISIBLE);
        stickerButton = findViewById(R.id.sticker_icon);
        logoButton = findViewById(R.id.logo_icon);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        // Both exit-dialog buttons hide the dialog and create a FacebookNativeAd for this
        // activity. Yes then finishes the screen.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(StickerImageView.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(StickerImageView.this);
                finish();
            }
        });

        // Both logo-creation entries open StickerLogo for the current mode with REQUEST, so
        // onActivityResult can reload the grid. Native ad display is paused while that screen is
        // open.
        findViewById(R.id.addlogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StickerImageView.this, StickerLogo.class);
                i.putExtra("isfootball", isFootball);
                startActivityForResult(i, REQUEST);
                adReloadAllowed = false;
            }
        });
        findViewById(R.id.create_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StickerImageView.this, StickerLogo.class);
                i.putExtra("isfootball", isFootball);
                startActivityForResult(i, REQUEST);
                adReloadAllowed = false;
            }
        });

        // The launching intent must carry the "isfootball" flag and the jersey image URI string,
        // and both are read here.
        isFootball = getIntent().getExtras().getBoolean("isfootball");
        Uri imageToShare_uri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));

        outputImage.setImageURI(imageToShare_uri);
        // Both modes use 45 stickers and differ only in name prefixes and toolbar icons.
        if (isFootball) {
            stickerCount = 45;
            stickerPrefix = "f_sticker";
            stickerResourcePrefix = "f_sticker_";
            logoPrefix = "f_logo";
            logoResourcePrefix = "f_logo_";

            stickerButton.setImageResource(R.drawable.footballsticker);
            logoButton.setImageResource(R.drawable.footballlogo);
        } else {
            stickerCount = 45;
            stickerPrefix = "c_sticker";
            stickerResourcePrefix = "c_sticker_";
            logoPrefix = "c_logo";
            logoResourcePrefix = "c_logo_";

            stickerButton.setImageResource(R.drawable.cricketsticker);
            logoButton.setImageResource(R.drawable.cricketlogo);
        }
        mViews = new ArrayList<View>();

        // For example, a 1080-pixel-wide screen gives 270-pixel strip buttons.
        thumbSize = screenWidth / 4;
        thumbHeight = screenWidth / 4;

        System.out.println("newSize " + thumbSize + " newSize_height " + thumbHeight);

        // With firstStickerIndex 1 and stickerCount 45, this fills stickerIds with 1 through 45.
        for (int i = firstStickerIndex; i <= stickerCount; i++) {
            stickerIds.add(i);
            System.out.println("!!!!!!!!!! size " + stickerIds.size() + " no " + i);
        }

        ArrayButtons();

        // Toggles the sticker strip and closes the logo grid. The "_1" icon variant marks the open
        // state, and the logo icon is reset to its closed look.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerGridLayout.setVisibility(View.INVISIBLE);

                if (isFootball)
                    logoButton.setImageResource(R.drawable.footballlogo);
                else
                    logoButton.setImageResource(R.drawable.cricketlogo);

                if (stickerScroll.getVisibility() == View.INVISIBLE) {
                    stickerScroll.setVisibility(View.VISIBLE);
                    if (isFootball)
                        stickerButton.setImageResource(R.drawable.footballsticker_1);
                    else
                        stickerButton.setImageResource(R.drawable.cricketsticker_1);
                } else {
                    stickerScroll.setVisibility(View.INVISIBLE);
                    if (isFootball)
                        stickerButton.setImageResource(R.drawable.footballsticker);
                    else
                        stickerButton.setImageResource(R.drawable.cricketsticker);
                }
            }
        });

        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerScroll.setVisibility(View.INVISIBLE);

                if (isFootball)
                    stickerButton.setImageResource(R.drawable.footballsticker);
                else
                    stickerButton.setImageResource(R.drawable.cricketsticker);

                // Opening the grid reloads the logo lists from disk each time, so files added from
                // StickerLogo appear.
                if (stickerGridLayout.getVisibility() == View.INVISIBLE) {
                    loadStickerLogos();
                    stickerGridLayout.setVisibility(View.VISIBLE);
                    if (isFootball) {

                        logoButton.setImageResource(R.drawable.footballlogo_1);
                    } else {
                        logoButton.setImageResource(R.drawable.cricketlogo_1);
                    }
                } else {
                    stickerGridLayout.setVisibility(View.INVISIBLE);
                    if (isFootball) {
                        logoButton.setImageResource(R.drawable.footballlogo);
                    } else {
                        logoButton.setImageResource(R.drawable.cricketlogo);
                    }
                }
            }
        });

        // Touching the base image ends edit mode on the current sticker. Returning false leaves
        // the touch unconsumed.
        outputImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                return false;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is cleared before capture so the saved image shows the current sticker
                // out of its edit state.
                pd = ProgressDialog.show(StickerImageView.this, "Please Wait", "Image is saving");
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The capture waits 500 ms, which gives the container time to redraw after edit
                // mode changes before it is rendered.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
						// FinalsaveBitmap returns null on a failed write, which ends the save with
						// a toast.
						Uri imageToShare_uri = FinalsaveBitmap(getScreenShot());
                        if (imageToShare_uri == null) {
                            pd.dismiss();
                            Toast.makeText(StickerImageView.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The share screen opens only while this app is in front. It receives the
                        // saved file URI as a string under "imageToShare_uri".
                        if(!isApplicationSentToBackground(getApplicationContext())) {
                            Intent i = new Intent(StickerImageView.this, ShareImage.class);
                            i.putExtra("imageToShare_uri", savedImageUri.toString());
                            startActivity(i);
                            pd.dismiss();
                            adReloadAllowed = false;
                        }
                        else {
                            // the app went to the background meanwhile: discard the saved image

							String fileLoc = imageToShare_uri.getPath();

                            File file = new File(fileLoc);

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    String fileLoc = imageToShare_uri.getPath();

                                    file.delete();

                                    if (file.exists()) {
                                        file.delete();
                                    }


                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fileLoc}, null, null);

                                    return null;
                                }
                            }.execute();

                            pd.dismiss();
                        }
                    }
                }, 500);
            }
        });
        // The back arrow acts like the system back key with the grid closed: it shows the exit
        // dialog and fills the second native ad slot.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.VISIBLE);
                AdmobNativeAddLoad2();
            }
        });

        adShakeButton = findViewById(R.id.ad_shake);
        admobAdLayout = findViewById(R.id.admobNativeAdsShow);
        admobAdLayout.setVisibility(View.INVISIBLE);
        closeAdButton = findViewById(R.id.close);

        AdmobNativeAddLoad();

        // The shake button only works online, and it allows native ads to be inflated again. With
        // an ad loaded it toggles the panel, and hiding the panel requests a fresh ad. Without a
        // loaded ad it keeps the panel hidden and tries loading again.
        adShakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet()) {
					adReloadAllowed = true;
                    if (adLoaded) {
                        if (admobAdLayout.getVisibility() == View.INVISIBLE) {
                            admobAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            admobAdLayout.setVisibility(View.INVISIBLE);
                            AdmobNativeAddLoad();
                        }
                    } else {
                        admobAdLayout.setVisibility(View.INVISIBLE);
                        AdmobNativeAddLoad();
                    }
                } else {
                    Toast.makeText(StickerImageView.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closing the ad panel also requests a replacement ad.
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobAdLayout.setVisibility(View.INVISIBLE);
                AdmobNativeAddLoad();
            }
        });

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        adShakeButton.startAnimation(shake);
    }

    /**
     * The drawing cache copy is used only for its size. The container is then drawn into a new
     * ARGB_8888 bitmap of that size, which is the bitmap returned.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.sticker_layout);
        view.setDrawingCacheEnabled(true);

        Bitmap copy = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap screenshot = Bitmap.createBitmap(copy.getWidth(), copy.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(screenshot);
        view.draw(c);

        return screenshot;
    }

    /**
     * Back closes the logo grid if it is open. Otherwise it shows the exit dialog instead of
     * leaving right away.
     */
    @Override
    public void onBackPressed() {

        if (stickerGridLayout.getVisibility() == View.VISIBLE) {
            stickerGridLayout.setVisibility(View.INVISIBLE);
        } else {

            exitLayout.setVisibility(View.VISIBLE);
            AdmobNativeAddLoad2();
        }
    }

    /**
     * Returns true if any network the connectivity service reports is in the CONNECTED state.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) StickerImageView.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Clears and refills both logo lists, then sets a new adapter on the grid so positions and
     * counts match the current files.
     */
    public void loadStickerLogos(){
        logoBitmaps.clear();
        logoPaths.clear();
        getFromSdcard();
        imageAdapter = new ImageAdapter(isFootball);
        photoGrid.setAdapter(imageAdapter);

    }

    /**
     * Creates an interstitial, starts loading it, and stores it in the application-wide field
     * right away, so other screens see it before it has loaded. When loading finishes it is stored
     * again and an "AdLoadedNotification" local broadcast is sent with adLoaded set to true. After
     * the ad is closed a new one is loaded for next time.
     */
    public void loadAdmobFullScreenAd() {
        interstitialAd = new InterstitialAd(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest otherAdRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(otherAdRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
                MyApplicationClass.interstitialAd_admob = interstitialAd;

                Intent intent = new Intent("AdLoadedNotification");
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(StickerImageView.this).sendBroadcast(intent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest otherAdRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                interstitialAd.loadAd(otherAdRequest);


            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        MyApplicationClass.interstitialAd_admob = interstitialAd;
    }

    /**
     * Fills the exit dialog's ad slot. If the application class has no native ad or builder yet,
     * loading is handed to FacebookNativeAd. Otherwise the stored ad is populated into a fresh
     * view that replaces the slot's contents, and any exception is ignored.
     */
    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if ((MyApplicationClass.builder2 == null) || (MyApplicationClass.unifiedNativeAd == null)) {
            new FacebookNativeAd(StickerImageView.this).AdmobNativeAddLoad(StickerImageView.this);
        } else {
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) StickerImageView.this.getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);

                if (MyApplicationClass.unifiedNativeAd != null) {

                    new PopulateUnifiedNativeAdView(MyApplicationClass.unifiedNativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } else {

                    return;
                }

            } catch (Exception e) {

            }
        }

    }

    /**
     * Requests one native ad for the ad panel. Each arrival destroys the previous ad and keeps the
     * new one. It is inflated into fl_adplaceholder, with the shake button passed along, only
     * while adReloadAllowed is true. adLoaded follows the loader's success or failure callbacks.
     */
    public void AdmobNativeAddLoad() {
        MobileAds.initialize( this, ADMOB_APP_ID );

        new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID");

        AdLoader.Builder builder = new AdLoader.Builder( this, ADMOB_AD_UNIT_ID );

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if(nativeAd!=null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;

                        if(adReloadAllowed) {

                            android.widget.FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                            final UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_unified_layout, null);

                            if (nativeAd != null) {

                                new PopulateUnifiedNativeAdViewIcon(nativeAd, adView, adShakeButton);
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            } else {

                                return;
                            }
                        }
                    }
                });

        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
            }
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                adLoaded = true;
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
