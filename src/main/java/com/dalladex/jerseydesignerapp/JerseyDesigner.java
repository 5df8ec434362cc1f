/*
 * Lets the user design a football or cricket jersey. The user picks a shirt and a backdrop from
 * thumbnail strips, flips between front and back, and places a name bubble and a number bubble;
 * their text, font, colour and curve are all set from one shared EditText and the panel under it.
 * onCreate builds the strips and the bubbles and wires every handler. A self-rescheduling runnable
 * then copies the EditText into whichever bubble is being edited, until a closing action such as
 * Done, Back, Save or a touch on the images stops it. Saving captures root_layout into a PNG,
 * registers it with MediaStore and hands its Uri to StickerImageView. Native and interstitial ads
 * load alongside, and some are shared through static fields of MyApplicationClass.
 */
package com.dalladex.jerseydesignerapp;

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
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalladex.jerseydesignerapp.view.BubbleNumberTextView;
import com.dalladex.jerseydesignerapp.view.BubbleTextView;
import com.dalladex.jerseydesignerapp.view.FacebookNativeAd;
import com.dalladex.jerseydesignerapp.view.MyApplicationClass;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdView;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdViewIcon;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing state lives in the fields of this activity and in two public statics, isOpenedKeyboard
 * and isTouchedNumbertext. The click, touch and layout handlers below read and write these.
 */
public class JerseyDesigner extends AppCompatActivity {




    ImageButton helpCloseButton;
    ImageView helpImage;
    /**
     * jerseyBitmap holds the scaled full-size shirt image shown in jerseyImage, and
     * backgroundBitmap holds the scaled backdrop. Each pick replaces them, and onDestroy recycles
     * both.
     */
    Bitmap jerseyBitmap, backgroundBitmap;
    ImageView backgroundImage, jerseyImage;
    /**
     * Both button arrays are sized one larger than their item count and filled from index 1. Index
     * i then matches the numeric suffix of the drawable it shows, and index 0 stays null.
     */
    ImageButton[] tshirtButtons;
    ImageButton[] backgroundButtons;
    ImageButton frontImageButton, backImageButton, saveButton;
    ImageButton keyboardButton, fontButton, curveButton, colourButton, doneButton, selectedColorButton,dismissButton;
    /**
     * One-based number of the chosen shirt. The front and back buttons append it to a prefix to
     * build a drawable name. It starts at 1 because onCreate first shows shirt 1.
     */
    int selectedPosition = 1;

    EditText editText;
    /**
     * The single name bubble created by addBubble. The colour, font, curve and placeholder code
     * calls it without a null check, so addBubble must run before any of those handlers can fire.
     */
    private BubbleTextView mCurrentEditTextView;

    /**
     * The single number bubble created by addBubbleNumber. Handlers use it instead of the name
     * bubble whenever isTouchedNumbertext is true.
     */
    private BubbleNumberTextView mCurrentNumberEditTextView;


    /**
     * mContentRootView is root_layout: both bubbles are added to it, and getScreenShot captures
     * this same view. dialog_Relaytivelayout being visible means the text editor is open; the back
     * handling tests exactly this. text_style_and_color is the panel whose height follows the
     * keyboard or the font and colour lists.
     */
    private RelativeLayout mContentRootView,text_style_and_color,dialog_Relaytivelayout;

    /**
     * Holds the two bubbles in the order they were raised. onTop moves a bubble to the end, so the
     * last element is the one most recently brought forward.
     */
    private ArrayList<View> mViews;

    Context context = this;
    ImageButton tshirtsButton, backgroundsButton;
    HorizontalScrollView backgroundImagesScroll, tshirtScroll;
    /**
     * Pixel size of the display, read once in onCreate. Every button size and image target size
     * below is derived from these two values.
     */
    int screenWidth, screenHeight;
    RelativeLayout exitLayout,helpLayout;
    Button noButton, yesButton;
    /**
     * Display density factor. It converts the 120 dp strip reserved under the jersey into pixels.
     */
    float density;
    ListView fontListView;
    ScrollView fontColorsScrollView;
    ImageButton[] fontColorButtons;

    TextView listItemView;

    // interstitial ad
    InterstitialAd interstitialAd;
    boolean adShown = false;
    /**
     * Read from the "isfootball" intent extra. It selects the item counts and drawable-name
     * prefixes, and it is passed on to StickerImageView after a save.
     */
    boolean isFootball;
    /**
     * Highest drawable number for each kind. Resources are expected to be numbered 1 through these
     * values, for example football_f_1 through football_f_30.
     */
    int maxTshirtIndex, maxBackgroundIndex;
    /**
     * Thumbnail prefixes take the number directly, as in football_f3. The full-size prefixes end
     * in an underscore, as in football_f_3 and football_b_3.
     */
    String tshirtThumbPrefix, tshirtBackPrefix, tshirtFrontPrefix;
    String backgroundThumbPrefix, backgroundPrefix;
    /**
     * First number put into tshirtIds and backgroundIds. The strip builders still loop from 1 on
     * their own, so the two must stay equal.
     */
    int firstIndex = 1;
    /**
     * Each list holds firstIndex through its max, in order. ArrayButtons uses get(i - 1) as the
     * view id of button i, so button 3 gets id 3.
     */
    ArrayList<Integer> backgroundIds = new ArrayList<>();
    ArrayList<Integer> tshirtIds = new ArrayList<>();


    /**
     * Size of a colour swatch in pixels, set to screenWidth / 6. On a 1080-pixel-wide screen it is
     * 180, and colorButtonMargin is 45.
     */
    int colorButtonSize;
    int colorButtonMargin;

    /**
     * Filled by ArrayFontColors with 35 hex strings. Entry k - 1 colours swatch k, and the colour
     * click handler reads it the same way.
     */
    ArrayList<String> fontColors = new ArrayList<>();

    /**
     * Both are set to screenWidth / 4. The screenWidth > 1090 branches therefore change only the
     * background thumbnail width, which otherwise shrinks to 0.8 of buttonSize.
     */
    int buttonSizeLarge;
    int buttonSize;

    int textColor;
    ImageButton adShakeButton, adCloseButton;
    RelativeLayout admobNativeAdLayout;
    /**
     * Set by the listener of the native AdLoader. The ad button toggles the ad layout only while
     * this is true and otherwise requests a fresh ad.
     */
    boolean adLoaded;
    /**
     * Filled with 26 copies of the sample name, one per case in setTypeFace. Each list row
     * therefore shows the same text in a different font.
     */
    ArrayList<String> fontNames;
    Typeface currentTypeface;
    /**
     * Written by FinalsaveBitmap and returned from it. The save handler reads it again to build
     * the StickerImageView extra.
     */
    Uri savedImageUri;
    private LinearLayout adView2;


    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     * updateTextRunnable reposts itself here every mInterval milliseconds (500).
     */
    private Handler mHandler = new Handler();
    private int mInterval = 500;
    TextView categoryTextView;
    ProgressDialog progressDialog;


    /**
     * The app id goes to MobileAds.initialize and the unit id to AdLoader.Builder, both in
     * AdmobNativeAddLoad.
     */
    static final private String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    static final private String ADMOB_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    //Admob Native Ad
    UnifiedNativeAd nativeAd;

    private NativeAd nativeAd2;
    private NativeAdLayout nativeAdLayout2;
    /**
     * When true, a freshly loaded native ad is inflated into fl_adplaceholder. A successful save
     * that opens StickerImageView sets it to false, and so does onDestroy, so later loads are
     * stored without being shown. The ad button sets it back to true.
     */
    boolean showAdInline = true;

    /**
     * True after the number bubble's onEdit and false after the name bubble's onEdit. It decides
     * whether an empty field restores "7" on the number bubble or "John Mai Ken" on the name
     * bubble.
     */
    boolean isNumberEditing = false;

    /**
     * Set to true by the font adapter's getView and to false by the item click. setTypeFace
     * receives it as an argument and uses it to choose between the list row and a bubble.
     */
    public static boolean isCommingFromListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jersey_designer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The interstitial is attempted only when the top running task belongs to this package.
        if (!isApplicationSentToBackground(getApplicationContext())) {
            showFullscreenAd();
        }


        helpLayout = findViewById(R.id.help_layout);
        helpCloseButton = findViewById(R.id.help_close);
        helpImage = findViewById(R.id.help_image);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpLayout.setVisibility(View.INVISIBLE);
            }
        });

        // The help overlay is shown on every creation. Tapping either the image or its close
        // button hides it.
        helpLayout.setVisibility(View.VISIBLE);
        helpCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpLayout.setVisibility(View.INVISIBLE);
            }
        });


        mContentRootView = findViewById(R.id.root_layout);
        text_style_and_color = findViewById(R.id.text_style_and_color);
        dialog_Relaytivelayout = findViewById(R.id.dialog_Relaytivelayout);
        // The editor panels start hidden. Their visibility is later the signal that back handling
        // uses to tell whether an edit is in progress.
        dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
        text_style_and_color.setVisibility(View.INVISIBLE);

        categoryTextView = findViewById(R.id.textview_categories);

        editText = findViewById(R.id.edit_textview);
        dismissButton = findViewById(R.id.do_not_work);
        dismissButton.setVisibility(View.INVISIBLE);

        categoryTextView.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);



        backgroundImage = findViewById(R.id.background_image);
        jerseyImage = findViewById(R.id.jersey_image);
        keyboardButton = findViewById(R.id.text_keyboard);
        fontButton = findViewById(R.id.text_font);
        curveButton = findViewById(R.id.text_curve);
        colourButton = findViewById(R.id.text_colour);
        doneButton = findViewById(R.id.text_done);


        frontImageButton = findViewById(R.id.front_image);
        backImageButton = findViewById(R.id.back_image);
        saveButton = findViewById(R.id.save);
        tshirtsButton = findViewById(R.id.jersey_t_shirts);
        backgroundsButton = findViewById(R.id.jersey_backgrounds);

        backgroundImagesScroll = findViewById(R.id.jersey_background_images);
        tshirtScroll = findViewById(R.id.jersey_scrollView_images);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);


        // Both exit-dialog buttons hide the dialog and construct a FacebookNativeAd. Only "yes"
        // goes on to finish the activity.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(JerseyDesigner.this);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(JerseyDesigner.this);
                finish();

            }
        });


        fontListView = findViewById(R.id.listviewFonts);
        fontColorsScrollView = findViewById(R.id.font_colors_scrollview);
        fontListView.setVisibility(View.INVISIBLE);
        fontColorsScrollView.setVisibility(View.INVISIBLE);


        // Does the same as onBackPressed. With the editor closed it asks to exit and shows the
        // banner; with the editor open it only closes the editor, hides the keyboard and stops
        // text syncing.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog_Relaytivelayout.getVisibility() == View.INVISIBLE){

                    exitLayout.setVisibility(View.VISIBLE);
                    AdmobNativeAddLoad2();
                }
                else {
                    hideSoftKeyboard(editText);
                    categoryTextView.setVisibility(View.INVISIBLE);
                    editText.setVisibility(View.INVISIBLE);
                    dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                    fontColorsScrollView.setVisibility(View.INVISIBLE);
                    if (mCurrentNumberEditTextView != null) {
                        mCurrentNumberEditTextView.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    stopTextUpdates();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the field is empty or only spaces, the bubble being edited gets its sample
                // text back: "John Mai Ken" for the name or "7" for the number. isNumberEditing
                // decides which one.
                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if(!isNumberEditing)
                    mCurrentEditTextView.setText("John Mai Ken");
                    else
                        mCurrentNumberEditTextView.setText("7");
                }
                // This dialog is dismissed in every branch of the delayed runnable below,
                // including when saving fails.
                progressDialog = ProgressDialog.show(JerseyDesigner.this, "Please Wait", "Image is processing");
                // Both bubbles leave edit mode and the editor panels are hidden before the
                // capture, so the screenshot shows only the design.
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                hideSoftKeyboard(editText);
                categoryTextView.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);

                // Stopping the loop here keeps it from copying the field over the restored
                // placeholder before the capture runs.
                stopTextUpdates();

                Handler handler = new Handler();
                // The capture runs 500 ms later, after the visibility changes above have had a
                // layout pass on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getScreenShot renders root_layout and FinalsaveBitmap writes it to
                        // Temp/temp_100.png. A null result means the PNG could not be written.
                        Uri savedUri = FinalsaveBitmap(getScreenShot());
                        if (savedUri == null) {
                            progressDialog.dismiss();
                            Toast.makeText(JerseyDesigner.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If this app is still on top, StickerImageView is opened with the saved
                        // Uri as a string and the football flag. savedImageUri equals savedUri
                        // here, because FinalsaveBitmap returns that field.
                        if (!isApplicationSentToBackground(getApplicationContext())) {
                            Intent i = new Intent(JerseyDesigner.this, StickerImageView.class);
                            i.putExtra("imageToShare_uri", savedImageUri.toString());
                            i.putExtra("isfootball", isFootball);
                            startActivity(i);
                            progressDialog.dismiss();
                            showAdInline = false;

                        } else {
                            // If the app went to the background during the delay, the saved file
                            // is discarded instead of being shown.
                            final File imageFile = new File(savedUri.getPath());

                            new AsyncTask<Void, Void, Void>() {


                                @Override
                                protected Void doInBackground(Void... params) {


                                    String fileLocation = savedUri.getPath();
                                    // The delete is tried a second time if the file still exists
                                    // after the first attempt.
                                    imageFile.delete();
                                    if(imageFile.exists()){
                                        imageFile.delete();
                                    }
                                    // Scanning the now-missing path lets the media scanner drop
                                    // the MediaStore row that FinalsaveBitmap inserted. No MIME
                                    // types or callback are passed.
                                    MediaScannerConnection.scanFile(JerseyDesigner.this.getApplicationContext(),new String[]{fileLocation},
                                            null,null);

                                    return null;
                                }

                            }.execute();
                            progressDialog.dismiss();
                        }
                    }
                }, 500);

            }
        });


        // On a 1080 x 1920 screen these give colorButtonSize 180, colorButtonMargin 45, and
        // buttonSize and buttonSizeLarge of 270 each.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        colorButtonSize = screenWidth / 6;

        colorButtonMargin = colorButtonSize / 4;
        buttonSize = screenWidth / 4;

        buttonSizeLarge = screenWidth / 4;


        // fontColors must be filled before the swatches are built, because ArrayFontColorButtons
        // reads fontColors.get(i - 1). The swatches themselves are built 500 ms later through the
        // handler.
        ArrayFontColors();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayFontColorButtons();
            }
        }, 500);


        Bundle extras = getIntent().getExtras();
        // getExtras is expected to be non-null: the starting Intent must carry the "isfootball"
        // extra.
        isFootball = extras.getBoolean("isfootball");

        System.out.println("$$$$$$$$$$$$$$ isfootball " + isFootball);

        // Football offers 30 shirts and 20 backdrops. Shirt 1's back image becomes the jersey, and
        // both thumbnail buttons show shirt 1.
        if (isFootball) {
            maxTshirtIndex = 30;
            maxBackgroundIndex = 20;
            tshirtThumbPrefix = "football_f";
            tshirtBackPrefix = "football_b_";
            tshirtFrontPrefix = "football_f_";
            backgroundThumbPrefix = "f_background";
            backgroundPrefix = "f_background_";

            // getIdentifier resolves a drawable by name, such as football_b_1, and returns 0 when
            // no such resource exists.
            int id = context.getResources().getIdentifier(tshirtBackPrefix + "1", "drawable", context.getPackageName());
            jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
            // Fits the image, keeping its aspect ratio, inside the screen width and the screen
            // height minus 120 dp. At 1920 pixels high and density 3 the height limit is 1920 -
            // 360 = 1560.
            jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
            jerseyImage.setImageBitmap(jerseyBitmap);
            int frontId = context.getResources().getIdentifier(tshirtFrontPrefix + "1", "drawable", context.getPackageName());
            Drawable drawable = getResources().getDrawable(frontId);
            // The front and back buttons show 150 x 150 pixel fitted previews of the full-size
            // images.
            frontImageButton.setImageBitmap(resizeImageToNewSize(((BitmapDrawable) drawable).getBitmap(), 150, 150));
            backImageButton.setImageBitmap(resizeImageToNewSize(jerseyBitmap, 150, 150));

        } else {
            // Cricket offers 34 shirts and 20 backdrops and uses the cricket_ and c_background
            // prefixes. The setup is otherwise the same as the football branch.
            maxTshirtIndex = 34;
            maxBackgroundIndex = 20;
            tshirtThumbPrefix = "cricket_f";
            tshirtBackPrefix = "cricket_b_";
            tshirtFrontPrefix = "cricket_f_";
            backgroundThumbPrefix = "c_background";
            backgroundPrefix = "c_background_";

            int id = context.getResources().getIdentifier(tshirtBackPrefix + "1", "drawable", context.getPackageName());
            jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
            jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
            jerseyImage.setImageBitmap(jerseyBitmap);
            int frontId = context.getResources().getIdentifier(tshirtFrontPrefix + "1", "drawable", context.getPackageName());
            Drawable drawable = getResources().getDrawable(frontId);
            frontImageButton.setImageBitmap(resizeImageToNewSize(((BitmapDrawable) drawable).getBitmap(), 150, 150));
            backImageButton.setImageBitmap(resizeImageToNewSize(jerseyBitmap, 150, 150));
        }

        System.out.println("newSize " + buttonSize + " newSize_height " + buttonSizeLarge);

        // With firstIndex 1 and 30 football shirts, tshirtIds becomes 1..30; backgroundIds becomes
        // 1..20.
        for (int i = firstIndex; i <= maxTshirtIndex; i++) {
            tshirtIds.add(i);
            System.out.println("!!!!!!!!!! size " + tshirtIds.size() + " no " + i);
        }
        for (int i = firstIndex; i <= maxBackgroundIndex; i++) {
            backgroundIds.add(i);
            System.out.println("!!!!!!!!!! size " + tshirtIds.size() + " no " + i);
        }
        // The strips are built from the id lists, so these calls must follow the loops above.
        ArrayButtons();
        ArrayButtonsBackgrounds();

        curveButton.setImageResource(R.drawable.curve);

        // Must be created before addBubble and addBubbleNumber, which add the bubbles to this
        // list.
        mViews = new ArrayList<>();

        // Shows the keyboard and marks it as open, so that the layout listener from
        // GetWidthOfSoftKeyBoard sizes the panel to the keyboard's height. The icons switch so
        // that only the keyboard icon is highlighted.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenedKeyboard = true;
                showSoftKeyboard(editText);

                dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                fontListView.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);
                keyboardButton.setImageResource(R.drawable.keyboard_1);
                fontButton.setImageResource(R.drawable.font);
                colourButton.setImageResource(R.drawable.colour);
            }
        });

        // Hides the keyboard and clears isOpenedKeyboard, then shows the font list in a panel
        // sized by ResizeView. A later layout pass can set the panel height again once
        // GetWidthOfSoftKeyBoard has registered its listener.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(editText);

                isOpenedKeyboard = false;
                dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                text_style_and_color.setVisibility(View.VISIBLE);
                fontListView.setVisibility(View.VISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);
                ResizeView();
                keyboardButton.setImageResource(R.drawable.keyboard);
                fontButton.setImageResource(R.drawable.font_1);
                colourButton.setImageResource(R.drawable.colour);
            }
        });

        // With the name bubble active this toggles its isInCurve flag and swaps the icon between
        // curve and uncurve. With the number bubble active, the same button loads a native ad and
        // closes the editor.
        curveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isTouchedNumbertext){
                    if (!mCurrentEditTextView.isInCurve) {
                        mCurrentEditTextView.isInCurve = true;
                        curveButton.setImageResource(R.drawable.uncurve);

                    } else if (!mCurrentEditTextView.isInCurve) {
                        return;
                    } else {
                        mCurrentEditTextView.isInCurve = false;
                        curveButton.setImageResource(R.drawable.curve);
                    }

                }else{
                    // In number mode onEdit shows the ad icon on this button. Tapping it here
                    // loads a native ad, hides the keyboard and editor, and takes both bubbles out
                    // of edit mode.
                    AdmobNativeAddLoad();
                    hideSoftKeyboard(v);
                    categoryTextView.setVisibility(View.INVISIBLE);
                    editText.setVisibility(View.INVISIBLE);
                    dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                    if (mCurrentNumberEditTextView != null) {
                        mCurrentNumberEditTextView.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                }
            }
        });

        // Shows the colour swatches instead of the font list, using the same panel sizing and icon
        // switching as the font button.
        colourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(editText);

                isOpenedKeyboard = false;
                text_style_and_color.setVisibility(View.VISIBLE);
                dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                fontListView.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.VISIBLE);
                ResizeView();

                keyboardButton.setImageResource(R.drawable.keyboard);
                fontButton.setImageResource(R.drawable.font);
                colourButton.setImageResource(R.drawable.color_1);
            }
        });

        // Closes the editor: it restores the placeholder on an empty field, leaves edit mode on
        // both bubbles and stops the text loop.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if(!isNumberEditing)
                    mCurrentEditTextView.setText("John Mai Ken");
                    else
                        mCurrentNumberEditTextView.setText("7");
                }

                hideSoftKeyboard(editText);
                categoryTextView.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                stopTextUpdates();
            }
        });

        // Toggles the shirt strip. Opening either strip always closes the other one and resets the
        // other one's icon.
        tshirtsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundsButton.setImageResource(R.drawable.background);
                backgroundImagesScroll.setVisibility(View.INVISIBLE);
                if (tshirtScroll.getVisibility() == View.INVISIBLE) {
                    tshirtScroll.setVisibility(View.VISIBLE);
                    tshirtsButton.setImageResource(R.drawable.tshirt_1);
                } else {
                    tshirtScroll.setVisibility(View.INVISIBLE);
                    tshirtsButton.setImageResource(R.drawable.tshirt);
                }
            }
        });


        backgroundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tshirtsButton.setImageResource(R.drawable.tshirt);
                tshirtScroll.setVisibility(View.INVISIBLE);
                if (backgroundImagesScroll.getVisibility() == View.INVISIBLE) {
                    backgroundImagesScroll.setVisibility(View.VISIBLE);
                    backgroundsButton.setImageResource(R.drawable.background_1);
                } else {
                    backgroundImagesScroll.setVisibility(View.INVISIBLE);
                    backgroundsButton.setImageResource(R.drawable.background);
                }
            }
        });

        // Reacts to any touch event on this button. It restores the placeholder, closes the editor
        // and stops syncing, then returns false so the event is not consumed. Unlike the image
        // touches, it leaves the bubbles' edit state unchanged.
        dismissButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissButton.setVisibility(View.INVISIBLE);
                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if(!isNumberEditing)
                        mCurrentEditTextView.setText("John Mai Ken");
                    else
                        mCurrentNumberEditTextView.setText("7");
                }
                hideSoftKeyboard(editText);
                categoryTextView.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);

                stopTextUpdates();

                return false;
            }
        });

        // Shows the front image of the selected shirt. Any exception is ignored, which leaves the
        // current jersey image in place.
        frontImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    System.out.println("clicked_position fr >1" + selectedPosition );
                    int id = context.getResources().getIdentifier(tshirtFrontPrefix + selectedPosition, "drawable", context.getPackageName());
                    jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
                    jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
                    jerseyImage.setImageBitmap(jerseyBitmap);
                }catch (Exception e){

                }
            }
        });
        // Shows the back image of the selected shirt, handled the same way as the front button.
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    System.out.println("clicked_position ba <6 " + selectedPosition);


                    int id = context.getResources().getIdentifier(tshirtBackPrefix + selectedPosition, "drawable", context.getPackageName());
                    jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
                    jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
                    jerseyImage.setImageBitmap(jerseyBitmap);
                }catch (Exception e){

                }
            }
        });

        // Touching the backdrop closes the editor as Done does, and also hides the dismiss button.
        // Returning false lets the event pass on.
        backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if(!isNumberEditing)
                        mCurrentEditTextView.setText("John Mai Ken");
                    else
                        mCurrentNumberEditTextView.setText("7");
                }
                hideSoftKeyboard(editText);
                categoryTextView.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                stopTextUpdates();
                dismissButton.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // Touching the jersey behaves exactly like touching the backdrop.
        jerseyImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if(!isNumberEditing)
                        mCurrentEditTextView.setText("John Mai Ken");
                    else
                        mCurrentNumberEditTextView.setText("7");
                }
                hideSoftKeyboard(editText);
                categoryTextView.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
                fontColorsScrollView.setVisibility(View.INVISIBLE);
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                stopTextUpdates();
                dismissButton.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // addBubble must run first. addBubbleNumber reads mCurrentEditTextView, which only
        // addBubble sets.
        addBubble();
        addBubbleNumber();



        // The 26 rows match cases 0 to 25 in setTypeFace. A longer list would leave extra rows
        // showing whichever font was created last.
        fontNames = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            fontNames.add("John Mai Ken");
        }

        // Starts with the same font that setTypeFace picks for position 0.
        currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ALGER.TTF");

        // Each row previews its own font. getView stores the row in listItemView, and setTypeFace,
        // called with the adapter flag, applies the font for that position to the row.
        fontAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, fontNames) {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {

                listItemView = (TextView) super.getView(position, convertView, parent);


                System.out.println("############ position " + position);
                // Both the static field and the argument must be true here, so that setTypeFace
                // styles the row and not a bubble.
                isCommingFromListViewAdapter = true;
                setTypeFace(position, isCommingFromListViewAdapter);
                listItemView.setTextColor(Color.BLACK);
                listItemView.setTypeface(listItemView.getTypeface());
                listItemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                return listItemView;
            }
        };
        fontListView.setAdapter(fontAdapter);
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("############ position onclick  " + position);
                CheckedTextView clickedTextview = (CheckedTextView) view;


                // getChildAt only indexes rows that are currently attached. Positions past them
                // return null, which the check skips, so only the visible rows are reset to black
                // before the clicked row turns blue.
                for (int i = 0; i < fontListView.getCount(); i++) {
                    CheckedTextView itemLayout = (CheckedTextView) fontListView.getChildAt(i);
                    if (itemLayout != null) {
                        itemLayout.setTextColor(Color.BLACK);
                    }
                }

                fontListView.invalidate();

                if (clickedTextview != null) {
                    clickedTextview.setTextColor(Color.BLUE);
                }


                // With the flag false, setTypeFace applies the chosen font to the bubble currently
                // being edited.
                isCommingFromListViewAdapter = false;

                setTypeFace(position, isCommingFromListViewAdapter);
            }
        });

        adShakeButton = findViewById(R.id.ad_shake);
        admobNativeAdLayout = findViewById(R.id.admobNativeAdsShow);
        admobNativeAdLayout.setVisibility(View.INVISIBLE);
        adCloseButton = findViewById(R.id.close);

        //Admob Native Ad
        AdmobNativeAddLoad();

        // Needs a network connection. When an ad is loaded it toggles the ad layout, and each hide
        // requests a new ad; when none is loaded it keeps the layout hidden and requests one.
        adShakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet()) {
                    showAdInline = true;
                    if (adLoaded) {
                        if (admobNativeAdLayout.getVisibility() == View.INVISIBLE) {
                            admobNativeAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            admobNativeAdLayout.setVisibility(View.INVISIBLE);
                            AdmobNativeAddLoad();
                        }
                    }else{
                        admobNativeAdLayout.setVisibility(View.INVISIBLE);
                        AdmobNativeAddLoad();
                    }
                }else{
                    Toast.makeText(JerseyDesigner.this,"Please connect to Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closing the ad also starts loading a replacement, so the next tap on the ad button has
        // one ready.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobNativeAdLayout.setVisibility(View.INVISIBLE);
                AdmobNativeAddLoad();

            }
        });


        // to start Shake Animation for Ad button
        Animation shake = AnimationUtils.loadAnimation(JerseyDesigner.this, R.anim.shake_animation);
        // The animation is started once, from onCreate.
        adShakeButton.startAnimation(shake);


    }

    ArrayAdapter fontAdapter;
    /**
     * Creates the typeface from assets/fonts for positions 0 to 25; any other position keeps the
     * previous currentTypeface. The font then goes to the list row when called from the adapter,
     * or otherwise to the number bubble or the name bubble, chosen by isTouchedNumbertext.
     */
    public void setTypeFace(int position, boolean isCommingFromListViewAdapter) {

        switch (position) {
            case 0:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ALGER.TTF");
                break;
            case 1:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF");
                break;

            case 2:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/BLUEFISH SCRATCHED_Demo.otf");
                break;
            case 3:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ButterUnsalted.ttf");
                break;
            case 4:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/comic.ttf");
                break;
            case 5:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Dehasta Momentos Regular.otf");
                break;
            case 6:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Failed-3d-Filled.ttf");
                break;
            case 7:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/FTLTLT.TTF");
                break;
            case 8:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/HARLOWSI.TTF");
                break;
            case 9:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/HARNGTON.TTF");
                break;
            case 10:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/IMPRISHA.TTF");
                break;
            case 11:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRON MAN OF WAR 002 NCV.ttf");
                break;
            case 12:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ITCKRIST.TTF");
                break;
            case 13:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Magettas Regular DEMO.otf");
                break;
            case 14:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MAIAN.TTF");
                break;
            case 15:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MATURASC.TTF");
                break;
            case 16:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MTCORSVA.TTF");
                break;
            case 17:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OCRAEXT.TTF");
                break;
            case 18:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OLDENGL.TTF");
                break;
            case 19:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/PLAYBILL.TTF");
                break;
            case 20:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/POORICH.TTF");
                break;
            case 21:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ROCC____.TTF");
                break;
            case 22:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/STENCIL.TTF");
                break;
            case 23:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TCCB____.TTF");
                break;
            case 24:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/varsity_regular.ttf");
                break;
            case 25:
                currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/WISHFULWAVES.ttf");
                break;

        }

        // listItemView is the row that getView produced just before this call, so the font lands
        // on that row.
        if(isCommingFromListViewAdapter){
            listItemView.setTypeface(currentTypeface);
        }else{
            if(isTouchedNumbertext) {
                mCurrentNumberEditTextView.setTypeface(currentTypeface);
            }
            else if(!isTouchedNumbertext){

                mCurrentEditTextView.setTypeface(currentTypeface);
            }
        }
    }

    /**
     * Runs one copy immediately. The runnable's finally block then keeps it repeating every 500 ms
     * until stopTextUpdates is called.
     */
    void updateCurrentText() {
        updateTextRunnable.run();
    }

    /**
     * Copies the field's text into the number bubble or the name bubble, chosen by
     * isTouchedNumbertext. Because it reposts itself, every caller that starts it runs
     * stopTextUpdates first, which leaves a single pending post.
     */
    Runnable updateTextRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if(isTouchedNumbertext){
                    mCurrentNumberEditTextView.setText(editText.getText().toString());

                }else{ mCurrentEditTextView.setText(editText.getText().toString());

                }
            } finally {
                // 100% guarantee that this runnable will reschedule itself again
                mHandler.postDelayed(updateTextRunnable, mInterval);
            }
        }
    };

    /**
     * removeCallbacks drops every pending post of the runnable, which ends the loop. A copy that
     * is already running still reposts once, in its finally block.
     */
    void stopTextUpdates() {
        mHandler.removeCallbacks(updateTextRunnable);
    }


    /**
     * Set to true when the keyboard is shown for text entry and to false when the font or colour
     * list is chosen. The layout listener uses it to size the bottom panel.
     */
    public static boolean isOpenedKeyboard = false;

    /** The keyboard layout listener of the last call; each call replaces it. */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Registers a layout listener that measures the keyboard as the drop in the window's visible
     * height. It then sizes text_style_and_color to that height while typing, or to a fixed share
     * of the screen otherwise.
     */
    public void GetWidthOfSoftKeyBoard() {

        // Removes the listener from the previous call, so repeated taps on a bubble keep only one
        // listener attached.
        findViewById(R.id.jersey_activity).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // The instance initializer records the visible frame when the listener is created. A
            // bubble tap calls showSoftKeyboard just before this, so the keyboard may not have
            // resized the window yet, and this frame becomes the baseline.
            final Rect windowFrame = new Rect();

            {
                findViewById(R.id.jersey_activity).getWindowVisibleDisplayFrame(windowFrame);
            }

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                findViewById(R.id.jersey_activity).getWindowVisibleDisplayFrame(r);
                findViewById(R.id.jersey_activity).getRootView().getHeight();

                // If the baseline frame is 1920 pixels tall and the keyboard leaves 1100 visible,
                // keypadHeight is 820, and the panel is set to 820 while typing.
                int keypadHeight = windowFrame.height() - r.height();
                softKeyboardHeight = keypadHeight;

                if (isOpenedKeyboard) {

                    text_style_and_color.getLayoutParams().height = softKeyboardHeight;
                    text_style_and_color.setLayoutParams(text_style_and_color.getLayoutParams());
                } else {
                    // When the keyboard is not wanted, each layout pass hides it again, and the
                    // panel takes screenHeight / 2.5, which is 768 on a 1920-pixel screen.
                    hideSoftKeyboard(editText);

                    text_style_and_color.getLayoutParams().height = (int) (screenHeight / 2.5);
                    text_style_and_color.setLayoutParams(text_style_and_color.getLayoutParams());
                }

            }
        };
        findViewById(R.id.jersey_activity).getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

    }

    /**
     * Sets the panel to screenHeight / 2.3 pixels, truncated: 834 on a 1920-pixel screen.
     */
    public void ResizeView() {
        text_style_and_color.getLayoutParams().height = (int) (screenHeight / 2.3);
        text_style_and_color.setLayoutParams(text_style_and_color.getLayoutParams());
    }

    /**
     * Last keyboard height measured by the layout listener, in pixels.
     */
    int softKeyboardHeight;

    /**
     * Creates the name bubble with the sample text, adds it to root_layout and mViews, and makes
     * it the bubble in edit. Its listener opens the text editor on click or delete and makes the
     * bubble the sync target on edit.
     */
    private void addBubble() {

        final BubbleTextView bubbleView = new BubbleTextView(this, -1, 0);
        bubbleView.setImageResource(R.drawable.text_back);
        bubbleView.setText("John Mai Ken");

        bubbleView.setTag(1);
        bubbleView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {

                // Handled the same as onClick: prepare the field for name entry, then open the
                // editor with the keyboard if it is closed.
                OnClickAction();
                if (editText.getVisibility() == View.INVISIBLE) {
                    categoryTextView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    showSoftKeyboard(editText);
                    isOpenedKeyboard = true;
                    GetWidthOfSoftKeyBoard();
                    dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.INVISIBLE);
                    fontColorsScrollView.setVisibility(View.INVISIBLE);
                    keyboardButton.setImageResource(R.drawable.keyboard_1);
                    fontButton.setImageResource(R.drawable.font);
                    colourButton.setImageResource(R.drawable.colour);

                    categoryTextView.setText("Name");
                }
                dismissButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                stopTextUpdates();

                // Name entry is limited to 20 characters. The number bubble swaps in its own
                // 2-character filter, so the filter is set again on every switch.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(20);
                editText.setFilters(FilterArray);
                // If the field was left empty while the number was being edited, the number gets
                // "7" back before the name bubble takes over.
                if (editText.getText().toString().trim().isEmpty() ||
                        editText.length()==0 || editText.equals("") ||
                        editText == null) {
                     if(isNumberEditing)
                        mCurrentNumberEditTextView.setText("7");


                }

                // At most one bubble is in edit at a time, so both are cleared before this one is
                // marked.
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                mCurrentEditTextView = bubbleTextView;

                mCurrentEditTextView.setInEdit(true);

                System.out.println("@@@@@@@@@@@@@@@@@@@@@ mCurrentEditTextView.getText().toString() " + mCurrentEditTextView.getText().toString());
                // Loads the bubble's current text into the field and puts the caret at its end, so
                // typing continues the existing name.
                editText.setText(mCurrentEditTextView.getText().toString());
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setSelection(editText.getText().length());
                isTouchedNumbertext = false;
                // The curve icon shows the action that a tap would perform: uncurve when the name
                // is already curved.
                if (mCurrentEditTextView.isInCurve) {
                    curveButton.setImageResource(R.drawable.uncurve);
                } else {
                    curveButton.setImageResource(R.drawable.curve);
                }
                // Starts the sync loop, which copies the field into this bubble right away and
                // every 500 ms after.
                updateCurrentText();
                categoryTextView.setText("Name");

                isNumberEditing = false;
                // With the editor closed, an empty field restores the sample name. With the editor
                // open and the field still showing the sample name, the bubble is blanked until
                // the loop's next tick copies the field back into it.
                if (editText.getVisibility() == View.INVISIBLE) {
                    if (editText.getText().toString().trim().isEmpty() ||
                            editText.length()==0 || editText.equals("") ||
                            editText == null) {
                        mCurrentEditTextView.setText("John Mai Ken");
                    }

                } else {
                    if (editText.getText().toString().equals("John Mai Ken")) {
                        mCurrentEditTextView.setText("");
                    }
                }

                // Raises the bubble above its siblings in root_layout. mViews is reordered
                // separately, in onTop.
                mCurrentEditTextView.bringToFront();
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {

                OnClickAction();


                if (editText.getVisibility() == View.INVISIBLE) {
                    categoryTextView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    showSoftKeyboard(editText);
                    isOpenedKeyboard = true;
                    GetWidthOfSoftKeyBoard();
                    dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.INVISIBLE);
                    fontColorsScrollView.setVisibility(View.INVISIBLE);
                    keyboardButton.setImageResource(R.drawable.keyboard_1);
                    fontButton.setImageResource(R.drawable.font);
                    colourButton.setImageResource(R.drawable.colour);

                    categoryTextView.setText("Name");
                }
                dismissButton.setVisibility(View.VISIBLE);

            }

            // Moves the bubble to the end of mViews unless it is already last. For example, [name,
            // number] with onTop(name) becomes [number, name].
            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {

                } else {
                    mViews.add(mViews.remove(position));

                    System.out.println("%%%%%%%%%% onTop " + "Main Text");
                }
            }
        });

        // The bubble fills root_layout, so it can be dragged anywhere over the jersey.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
        );


        mContentRootView.addView(bubbleView, params);

        mViews.add(bubbleView);

        // Leaves the name bubble in edit and then sets textColor and the field from it.
        setCurrentEdit(bubbleView);

        textColor = mCurrentEditTextView.getTextColor();

        editText.setText(mCurrentEditTextView.getText());


    }

    /**
     * Takes both bubbles out of edit before marking the given one, which keeps at most one bubble
     * in edit.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        if (mCurrentNumberEditTextView != null) {
            mCurrentNumberEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * True while the number bubble is the target of the font, colour, text sync and curve button.
     * The name bubble's onEdit and OnClickAction set it back to false.
     */
    public static boolean isTouchedNumbertext = false;

    /**
     * Creates the number bubble with "7", adds it after the name bubble, and makes it the bubble
     * in edit. Its listener mirrors the name bubble's, with a numeric keyboard, a 2-digit limit
     * and the "Number" label.
     */
    private void addBubbleNumber() {

        final BubbleNumberTextView bubbleView = new BubbleNumberTextView(this, Color.parseColor("#ffffff"), 0);


        bubbleView.setImageResource(R.drawable.text_number1);
        bubbleView.setText("7");

        bubbleView.setTag(3);
        bubbleView.setOperationListener(new BubbleNumberTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                System.out.println("%%%%%%%%%% onDelete " + "Number Text");
                if (editText.getVisibility() == View.INVISIBLE) {
                    categoryTextView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    showSoftKeyboard(editText);
                    isOpenedKeyboard = true;
                    GetWidthOfSoftKeyBoard();
                    dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.INVISIBLE);
                    fontColorsScrollView.setVisibility(View.INVISIBLE);
                    keyboardButton.setImageResource(R.drawable.keyboard_1);
                    fontButton.setImageResource(R.drawable.font);
                    colourButton.setImageResource(R.drawable.colour);
                    categoryTextView.setText("Number");


                }
                dismissButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onEdit(BubbleNumberTextView bubbleNumberTextView) {
                stopTextUpdates();


                InputFilter[] FilterArray = new InputFilter[1];
                // The limit allows at most two digits, 0 to 99.
                FilterArray[0] = new InputFilter.LengthFilter(2);
                editText.setFilters(FilterArray);
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // If the name was being edited and its field was left empty, the name bubble gets
                // the sample name back before the number takes over.
                if (editText.getText().toString().trim().isEmpty() || editText.length()==0 || editText.equals("") ||
                        editText == null) {
                    if (!isNumberEditing)
                        mCurrentEditTextView.setText("John Mai Ken");
                }
                if (mCurrentNumberEditTextView != null) {
                    mCurrentNumberEditTextView.setInEdit(false);
                }
                // Uses the captured bubbleView, the same single number bubble that the callback
                // reports.
                mCurrentNumberEditTextView = bubbleView;

                mCurrentNumberEditTextView.setInEdit(true);

                System.out.println("@@@@@@@@@@@@@@@@@@@@@ mCurrentNumberEditTextView.getText().toString() " + mCurrentNumberEditTextView.getText().toString());
                editText.setText(mCurrentNumberEditTextView.getText().toString());
                editText.setSelection(editText.getText().length());
                // Switches the field to a numeric keyboard. The name paths switch it back to
                // TYPE_CLASS_TEXT.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                isTouchedNumbertext = true;
                // Curving applies only to the name. In number mode the curve button shows the ad
                // icon and loads an ad instead.
                curveButton.setImageResource(R.drawable.ad);
                updateCurrentText();
                categoryTextView.setText("Number");

                isNumberEditing = true;
                mCurrentNumberEditTextView.bringToFront();
            }

            @Override
            public void onClick(BubbleNumberTextView bubbleNumberTextView) {
                if (editText.getVisibility() == View.INVISIBLE) {
                    categoryTextView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    showSoftKeyboard(editText);
                    isOpenedKeyboard = true;
                    GetWidthOfSoftKeyBoard();
                    dialog_Relaytivelayout.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.INVISIBLE);
                    fontColorsScrollView.setVisibility(View.INVISIBLE);
                    keyboardButton.setImageResource(R.drawable.keyboard_1);
                    fontButton.setImageResource(R.drawable.font);
                    colourButton.setImageResource(R.drawable.colour);
                    categoryTextView.setText("Number");

                }
                dismissButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTop(BubbleNumberTextView bubbleNumberTextView) {
                int position = mViews.indexOf(bubbleNumberTextView);
                if (position == mViews.size() - 1) {

                } else {
                    mViews.add(mViews.remove(position));

                    System.out.println("%%%%%%%%%% onTop " + "Number Text");
                }
            }
        });


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );


        mContentRootView.addView(bubbleView, params);
        mViews.add(bubbleView);

        setCurrentEditNumber(bubbleView);


        // These two lines read the name bubble, so the field starts out holding the name's text
        // even though the number bubble ends in edit.
        textColor = mCurrentEditTextView.getTextColor();

        editText.setText(mCurrentEditTextView.getText());
        mCurrentNumberEditTextView.setInEdit(true);


    }

    /**
     * Counterpart of setCurrentEdit for the number bubble: it clears both edit states, then marks
     * the number bubble.
     */
    private void setCurrentEditNumber(BubbleNumberTextView bubbleView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        if (mCurrentNumberEditTextView != null) {
            mCurrentNumberEditTextView.setInEdit(false);
        }
        mCurrentNumberEditTextView = bubbleView;
        mCurrentNumberEditTextView.setInEdit(true);
    }

    /**
     * Prepares the shared field for name entry. It applies the 20-character limit and text input,
     * clears the sample name from the field, picks the curve icon, and starts syncing into the
     * name bubble.
     */
    public void OnClickAction() {
        stopTextUpdates();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);
        editText.setFilters(FilterArray);

        // A field holding only the sample name, ignoring surrounding spaces, is emptied so the
        // user starts blank; any other text is kept. The placeholder comes back on Done if the
        // field is still empty.
        editText.setText(editText.getText().toString().trim().equals("John Mai Ken") ? "" : editText.getText().toString());


        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSelection(editText.getText().length());
        isTouchedNumbertext = false;
        if (mCurrentEditTextView.isInCurve) {
            curveButton.setImageResource(R.drawable.uncurve);
        } else {
            curveButton.setImageResource(R.drawable.curve);
        }
        updateCurrentText();
        categoryTextView.setText("Name");
    }


    /**
     * Returns true as soon as any network reports CONNECTED, and false when there are no networks
     * or no connected one.
     */
    public  boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
     * Requests one unified native ad. When it arrives it replaces and destroys the previous one,
     * and if showAdInline is set it is inflated into fl_adplaceholder. The AdListener records
     * success or failure in adLoaded.
     */
    public void AdmobNativeAddLoad() {
        MobileAds.initialize(this, ADMOB_APP_ID);

        new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1");

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                if (nativeAd != null) {
                    // Only the newest ad is kept; the previous one is destroyed before being
                    // replaced.
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;


                // Inflates a fresh ad view for each loaded ad. removeAllViews ensures the
                // placeholder holds only the newest ad.
                if(showAdInline) {
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_layout, null);
                    if (nativeAd != null) {
                        new PopulateUnifiedNativeAdViewIcon(unifiedNativeAd, adView, adShakeButton);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }


            }
        });

        // Video in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                adLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }
        }).build();

        // A plain request with no extra targeting starts the load. The callbacks above run once
        // the ad arrives or fails.
        adLoader.loadAd(new AdRequest.Builder().build());


    }



    //Admob Native banner Add
    public void AdmobNativeAddLoad2() {
        // Shows the native ad that MyApplicationClass has already loaded in fl_adplaceholder2. If
        // none is available, it hands off to FacebookNativeAd.AdmobNativeAddLoad.
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if (MyApplicationClass.builder2 != null) {
            if (MyApplicationClass.unifiedNativeAd != null) {


                // Any exception while inflating or filling the view is discarded, and the
                // placeholder keeps whatever it held before.
                try {

                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder2);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_layout, null);
                    if (MyApplicationClass.unifiedNativeAd != null) {
                        new PopulateUnifiedNativeAdView(MyApplicationClass.unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                } catch (Exception e) {
                }


            } else {
                System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
                new FacebookNativeAd(JerseyDesigner.this).AdmobNativeAddLoad(this);
            }
        }else{
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(JerseyDesigner.this).AdmobNativeAddLoad(this);
        }

    }

    // interstitial full screen ad
    public void loadAdmobFullScreenAd() {

        // Creates a new interstitial, starts loading it, and stores it in MyApplicationClass right
        // away, so a later showFullscreenAd call finds it and checks isLoaded.
        interstitialAd = new InterstitialAd(JerseyDesigner.this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_3")
                .build();


        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_4")
                        .build();

                // Load a new AdRequest
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
                // On load the shared reference is refreshed, and a local "AdLoadedNotification"
                // broadcast is sent with adLoaded set to true for any registered receivers.
                MyApplicationClass.interstitialAd_admob = interstitialAd;
                Intent adLoadNotification = new Intent("AdLoadedNotification");
                adLoadNotification.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(JerseyDesigner.this).sendBroadcast(adLoadNotification);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        MyApplicationClass.interstitialAd_admob = interstitialAd;


    }

    /**
     * Asks for the single top running task. It returns true only when that task's top activity
     * belongs to another package, and false when the list is empty.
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
     * Shows the shared interstitial if it has finished loading. If none exists yet, it only starts
     * a load, and the ad can appear on a later call.
     */
    public void showFullscreenAd() {

        InterstitialAd interstitialAd_admob =  MyApplicationClass.interstitialAd_admob;
        // The local variable stays null after this call, so nothing is shown on this pass.
        if (interstitialAd_admob == null)
            loadAdmobFullScreenAd();
        if (interstitialAd_admob != null) {
            if (interstitialAd_admob.isLoaded()) {
                adShown = true;
                interstitialAd_admob.show();
            }
        }
    }


    // builds the rows of font colour buttons, five buttons per row
    public void ArrayFontColorButtons() {
        LinearLayout outerLayout = new LinearLayout(this);
        outerLayout.setOrientation(LinearLayout.VERTICAL);

        // Sized 36 so that indexes 1 to 35 can be used directly; index 0 is never filled.
        fontColorButtons = new ImageButton[36];

        int i = 0;
        // Each pass builds five swatches by advancing i four times inside the body, and the loop's
        // own i++ moves to the next row. Rows start at 1, 6, 11, 16, 21, 26 and 31, giving seven
        // rows that end at swatch 35.
        for (i = 1; i < 36; i++) {
            System.out.println("!!!!!!!!!!! i " + i);
            LinearLayout layout = new LinearLayout(this);
            // One LayoutParams object is shared by the five swatches of a row. Setting height and
            // width on any of them changes the shared object, so every swatch ends up
            // colorButtonSize square, with side margins of (int) (45 / 2.5) = 18 when the margin
            // is 45.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
            int spaceMargin = colorButtonMargin;
            layoutParams.setMargins((int) (spaceMargin / 2.5), 0, (int) (spaceMargin / 2.5), 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(Color.parseColor("#00ffffff"));
            layout.setTag(i);
            fontColorButtons[i] = new ImageButton(getApplicationContext());
            fontColorButtons[i].setLayoutParams(layoutParams);
            fontColorButtons[i].getLayoutParams().height = colorButtonSize;
            fontColorButtons[i].getLayoutParams().width = colorButtonSize;
            fontColorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fontColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // Both the id and the tag are i. fontColorClickListener reads the tag to find the
            // colour.
            fontColorButtons[i].setId(i);
            fontColorButtons[i].setTag(i);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(15);
            // Swatch i is filled with fontColors entry i - 1 and drawn with rounded corners and a
            // thin outline.
            gd.setColor(Color.parseColor(fontColors.get(i - 1)));
            gd.setStroke(2, Color.parseColor("#90212121"));
            fontColorButtons[i].setImageDrawable(gd);
            fontColorButtons[i].setOnClickListener(fontColorClickListener);
            layout.addView(fontColorButtons[i]);

            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            fontColorButtons[i] = new ImageButton(getApplicationContext());
            fontColorButtons[i].setLayoutParams(layoutParams);
            fontColorButtons[i].getLayoutParams().height = colorButtonSize;
            fontColorButtons[i].getLayoutParams().width = colorButtonSize;
            fontColorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fontColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            fontColorButtons[i].setId(i);
            fontColorButtons[i].setTag(i);
            GradientDrawable gd1 = new GradientDrawable();
            gd1.setCornerRadius(15);
            gd1.setColor(Color.parseColor(fontColors.get(i - 1)));
            gd1.setStroke(2, Color.parseColor("#90212121"));
            fontColorButtons[i].setImageDrawable(gd1);
            fontColorButtons[i].setOnClickListener(fontColorClickListener);
            layout.addView(fontColorButtons[i]);

            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            fontColorButtons[i] = new ImageButton(getApplicationContext());
            fontColorButtons[i].setLayoutParams(layoutParams);
            fontColorButtons[i].getLayoutParams().height = colorButtonSize;
            fontColorButtons[i].getLayoutParams().width = colorButtonSize;
            fontColorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fontColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            fontColorButtons[i].setId(i);
            fontColorButtons[i].setTag(i);
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setCornerRadius(15);
            gd2.setColor(Color.parseColor(fontColors.get(i - 1)));
            gd2.setStroke(2, Color.parseColor("#90212121"));
            fontColorButtons[i].setImageDrawable(gd2);
            fontColorButtons[i].setOnClickListener(fontColorClickListener);
            layout.addView(fontColorButtons[i]);

            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            fontColorButtons[i] = new ImageButton(getApplicationContext());
            fontColorButtons[i].setLayoutParams(layoutParams);
            fontColorButtons[i].getLayoutParams().height = colorButtonSize;
            fontColorButtons[i].getLayoutParams().width = colorButtonSize;
            fontColorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fontColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            fontColorButtons[i].setId(i);
            fontColorButtons[i].setTag(i);
            GradientDrawable gd3 = new GradientDrawable();
            gd3.setCornerRadius(15);
            gd3.setColor(Color.parseColor(fontColors.get(i - 1)));
            gd3.setStroke(2, Color.parseColor("#90212121"));
            fontColorButtons[i].setImageDrawable(gd3);
            fontColorButtons[i].setOnClickListener(fontColorClickListener);
            layout.addView(fontColorButtons[i]);

            i++;
            System.out.println("!!!!!!!!!!! i " + i);

            fontColorButtons[i] = new ImageButton(getApplicationContext());
            fontColorButtons[i].setLayoutParams(layoutParams);
            fontColorButtons[i].getLayoutParams().height = colorButtonSize;
            fontColorButtons[i].getLayoutParams().width = colorButtonSize;
            fontColorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fontColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            fontColorButtons[i].setId(i);
            fontColorButtons[i].setTag(i);
            GradientDrawable gd4 = new GradientDrawable();
            gd4.setCornerRadius(15);
            gd4.setColor(Color.parseColor(fontColors.get(i - 1)));
            gd4.setStroke(2, Color.parseColor("#90212121"));
            fontColorButtons[i].setImageDrawable(gd4);
            fontColorButtons[i].setOnClickListener(fontColorClickListener);
            layout.addView(fontColorButtons[i]);

            // Adds the finished five-swatch row. When the loop's i++ pushes i to 36, the loop
            // ends.
            outerLayout.addView(layout);
        }


        // Run through the delayed handler in onCreate. Calling it again would add a second set of
        // rows to the scroll view.
        fontColorsScrollView.addView(outerLayout);
    }

    /**
     * Appends exactly one colour for each i from 1 to 35, so the list always has 35 entries. Cases
     * 19 and 33 share one colour, and the default branch is never reached.
     */
    public void ArrayFontColors() {
        for (int i = 1; i < 36; i++) {
            switch (i) {
                case 1:
                    fontColors.add("#d50000");
                    break;
                case 2:
                    fontColors.add("#C51162");
                    break;
                case 3:
                    fontColors.add("#AA00FF");
                    break;
                case 4:
                    fontColors.add("#6200EA");
                    break;
                case 5:
                    fontColors.add("#304FFE");
                    break;
                case 6:
                    fontColors.add("#0091EA");
                    break;
                case 7:
                    fontColors.add("#00B8D4");
                    break;
                case 8:
                    fontColors.add("#00BFA5");
                    break;
                case 9:
                    fontColors.add("#00C853");
                    break;
                case 10:
                    fontColors.add("#64DD17");
                    break;
                case 11:
                    fontColors.add("#AEEA00");
                    break;
                case 12:
                    fontColors.add("#FF6D00");
                    break;
                case 13:
                    fontColors.add("#DD2C00");
                    break;
                case 14:
                    fontColors.add("#F50057");
                    break;
                case 15:
                    fontColors.add("#D500F9");
                    break;
                case 16:
                    fontColors.add("#FFEA00");
                    break;
                case 17:
                    fontColors.add("#FFC400");
                    break;
                case 18:
                    fontColors.add("#546E7A");
                    break;
                case 19:
                case 33:
                    fontColors.add("#616161");
                    break;
                case 20:
                    fontColors.add("#5D4037");
                    break;
                case 21:
                    fontColors.add("#f44336");
                    break;
                case 22:
                    fontColors.add("#00BCD4");
                    break;
                case 23:
                    fontColors.add("#4A148C");
                    break;
                case 24:
                    fontColors.add("#000000");
                    break;
                case 25:
                    fontColors.add("#1A237E");
                    break;
                case 26:
                    fontColors.add("#2196F3");
                    break;
                case 27:
                    fontColors.add("#009688");
                    break;
                case 28:
                    fontColors.add("#FFC107");
                    break;
                case 29:
                    fontColors.add("#FF5722");
                    break;
                case 30:
                    fontColors.add("#FFFFFF");
                    break;
                case 31:
                    fontColors.add("#E0E0E0");
                    break;
                case 32:
                    fontColors.add("#8BC34A");
                    break;
                case 34:
                    fontColors.add("#9C27B0");
                    break;
                case 35:
                    fontColors.add("#00E676");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds the horizontal shirt strip. Button i shows thumbnail prefix + i (for example
     * football_f3), is tagged with i for the click handler, and takes tshirtIds entry i - 1 as its
     * view id.
     */
    public void ArrayButtons() {
        LinearLayout outerLayout = new LinearLayout(this);
        outerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonSize);
        outerLayout.setBackgroundColor(Color.TRANSPARENT);
        outerLayout.setLayoutParams(layoutParams);

        tshirtButtons = new ImageButton[tshirtIds.size()+1];

        for (int i = 1; i < tshirtIds.size()+1; i++) {
            int id = context.getResources().getIdentifier(tshirtThumbPrefix + i, "drawable", context.getPackageName());
            tshirtButtons[i] = new ImageButton(getApplicationContext());
            // Because buttonSizeLarge equals buttonSize, both branches currently give square
            // buttons of screenWidth / 4.
            if(screenWidth > 1090) {
                tshirtButtons[i].setLayoutParams(new LinearLayout.LayoutParams(buttonSizeLarge, buttonSizeLarge));
            }
            else
            {
                tshirtButtons[i].setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
            }
            tshirtButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tshirtButtons[i].setBackgroundColor(Color.TRANSPARENT);
            tshirtButtons[i].setTag(i);
            tshirtButtons[i].setId(tshirtIds.get(i-1));
            tshirtButtons[i].setImageResource(id);
            System.out.println("********************* id  " + id);
            tshirtButtons[i].setOnClickListener(tshirtClickListener);
            outerLayout.addView(tshirtButtons[i]);

        }
        tshirtScroll.addView(outerLayout);
    }

    /**
     * Builds the backdrop strip the same way, using backgroundThumbPrefix and backgroundIds. On
     * screens 1090 pixels wide or less the thumbnails are 0.8 of buttonSize wide, for example 216
     * x 270 at a width of 1080.
     */
    public void ArrayButtonsBackgrounds() {

        LinearLayout outerLayout = new LinearLayout(this);
        outerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonSize);
        outerLayout.setBackgroundColor(Color.TRANSPARENT);
        outerLayout.setLayoutParams(layoutParams);
        backgroundButtons = new ImageButton[backgroundIds.size() + 1];
        for (int i = 1; i < backgroundIds.size() + 1; i++) {
            int id = context.getResources().getIdentifier(backgroundThumbPrefix + i, "drawable", context.getPackageName());
            backgroundButtons[i] = new ImageButton(getApplicationContext());
            System.out.print("$$$$$$$$$ D_width,"+ screenWidth+" height " + screenHeight);
            if(screenWidth > 1090) {
                System.out.print("$$$$$$$$$ > "+buttonSizeLarge);
                backgroundButtons[i].setLayoutParams(new LinearLayout.LayoutParams(buttonSizeLarge, buttonSizeLarge));
            }
            else
            {
                System.out.print("$$$$$$$$$ < "+buttonSize);
                backgroundButtons[i].setLayoutParams(new LinearLayout.LayoutParams((int)(buttonSize * 0.8), buttonSize));
            }
            backgroundButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backgroundButtons[i].setBackgroundColor(Color.TRANSPARENT);
            backgroundButtons[i].setTag(i);
            backgroundButtons[i].setId(backgroundIds.get(i - 1));
            backgroundButtons[i].setImageResource(id);
            System.out.println("********************* id  " + id);
            backgroundButtons[i].setOnClickListener(backgroundClickListener);
            outerLayout.addView(backgroundButtons[i]);
        }
        backgroundImagesScroll.addView(outerLayout);
    }

    //Click event

    View.OnClickListener tshirtClickListener = new View.OnClickListener() {
        // Stores the tapped shirt's number, loads its front and then its back into jerseyImage,
        // and refreshes both preview buttons. Each step has its own try block, so a missing image
        // skips only that step.
        @Override
        public void onClick(View view) {
            selectedPosition = (Integer) view.getTag();
            System.out.println("clicked_position " + selectedPosition);
            try {
                int id = context.getResources().getIdentifier(tshirtFrontPrefix + selectedPosition, "drawable", context.getPackageName());
                // The back image loaded just below overwrites this one, so after a tap jerseyImage
                // shows the shirt's back.
                jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
                jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
                // The image is only replaced when decoding produced a bitmap. Otherwise the
                // previous image stays visible.
                if (jerseyBitmap != null)
                    jerseyImage.setImageBitmap(jerseyBitmap);
                System.out.println("clicked_position font correct " + selectedPosition);

            }catch(Exception e){

            }
            try {
                System.out.println("clicked_position back failed " + selectedPosition );
                int id = context.getResources().getIdentifier(tshirtBackPrefix + selectedPosition, "drawable", context.getPackageName());
                jerseyBitmap = BitmapFactory.decodeResource(getResources(), id);
                jerseyBitmap = resizeImageToNewSize(jerseyBitmap, (screenWidth), (int) (screenHeight - (120 * density)));
                if (jerseyBitmap != null)
                    jerseyImage.setImageBitmap(jerseyBitmap);
            }catch(Exception e){

            }
            // The previews are cleared to no image when their resource cannot be loaded.
            try {

                int id = context.getResources().getIdentifier(tshirtFrontPrefix + selectedPosition, "drawable", context.getPackageName());
                frontImageButton.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), id), 150, 150));

                }catch (Exception e){
                frontImageButton.setImageBitmap(null);
            }
            try {

                int id = context.getResources().getIdentifier(tshirtBackPrefix + selectedPosition, "drawable", context.getPackageName());
                backImageButton.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), id), 150, 150));

            }catch (Exception e){
                backImageButton.setImageBitmap(null);
            }
        }
    };

    View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            System.out.println("clicked_position " + view.getTag());
            // The tag is the backdrop number, so tag 5 in football mode loads f_background_5,
            // fitted inside the full screen size.
            int id = context.getResources().getIdentifier(backgroundPrefix + view.getTag(), "drawable", context.getPackageName());
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), id);
            backgroundBitmap = resizeImageToNewSize(backgroundBitmap, (screenWidth), screenHeight);
            backgroundImage.setImageBitmap(backgroundBitmap);
        }
    };

    /**
     * Highlights the tapped swatch, clears the highlight on the previous one, and colours the
     * number or name bubble, chosen by isTouchedNumbertext. The tag k selects fontColors entry k -
     * 1.
     */
    View.OnClickListener fontColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedColorButton != null) {
                selectedColorButton.setBackgroundColor(Color.TRANSPARENT);
            }
            ImageButton clickedButton = (ImageButton) view;
            selectedColorButton = clickedButton;
            selectedColorButton.setBackgroundColor(Color.parseColor("#30B2FF59"));

            int colorIndex = (Integer) clickedButton.getTag();
            String selectedColorHex = fontColors.get(colorIndex - 1);
            if (isTouchedNumbertext) {
                mCurrentNumberEditTextView.setTextColor(Color.parseColor(selectedColorHex));
            } else {
                mCurrentEditTextView.setTextColor(Color.parseColor(selectedColorHex));
            }

        }
    };


    /**
     * With the editor closed, back asks for confirmation and loads the banner ad instead of
     * leaving. With the editor open, it only closes the editor.
     */
    @Override
    public void onBackPressed() {
        if(dialog_Relaytivelayout.getVisibility() == View.INVISIBLE){

            exitLayout.setVisibility(View.VISIBLE);
            AdmobNativeAddLoad2();
        }
        else {
            hideSoftKeyboard(editText);
            categoryTextView.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.INVISIBLE);
            dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
            fontColorsScrollView.setVisibility(View.INVISIBLE);
            if (mCurrentNumberEditTextView != null) {
                mCurrentNumberEditTextView.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
            stopTextUpdates();
        }

    }

    /**
     * The keyboard is requested only if the view actually takes focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Hides the keyboard for whichever view has focus in the window. The view argument is not
     * used.
     */
    public void hideSoftKeyboard(View view) {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Clears the Temp folder, writes the bitmap there as temp_100.png, inserts a MediaStore row
     * for it, and returns its file Uri. For a null or recycled bitmap nothing is written, and
     * whatever savedImageUri already held is returned.
     */
    public  Uri FinalsaveBitmap(Bitmap bitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory()+"/Jersey Designer Maker/Temp");
        // Every file left in Temp from earlier saves is deleted first, so the folder holds only
        // the new image.
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(myDir, children[i]).delete();
            }
        }
        File imageFile = null;
        if (bitmap != null && !bitmap.isRecycled()) {

            File dir = new File(Environment.getExternalStorageDirectory()+"/Jersey Designer Maker/Temp");
            if (!dir.exists())
                dir.mkdirs();
            // Each save replaces the same file.
            imageFile = new File(dir, "temp_100.png");
            if (imageFile.exists() && imageFile.delete()) {
                try{
                    imageFile.createNewFile();
                }catch (IOException e) {

                        e.printStackTrace();

                }
            }
            FileOutputStream fOut = null;
            // When the file cannot be written, null is returned and no MediaStore row is added.
            try {
                fOut = new FileOutputStream(imageFile);
                // For PNG the quality argument of 100 has no effect, since PNG is lossless.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
                if (!written) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }

            // The row records the title, the MIME type and the absolute file path in DATA, which
            // is how MediaStore finds the file.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());

            savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            System.out.println("imageFile" + imageFile);
        }
        // Returns the field, not a local, so this is also the value the save handler reads from
        // savedImageUri.
        return savedImageUri;

    }

    /**
     * The drawing-cache copy is used only for its size. A fresh ARGB_8888 bitmap of that size is
     * then drawn directly from the view.
     */
    public  Bitmap getScreenShot() {
        View view  = findViewById(R.id.root_layout);
        view.setDrawingCacheEnabled(true);
        Bitmap copy = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(copy.getWidth(),copy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }





    /**
     * Deletes the app's cache directory recursively and ignores any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first and stops with false at the first child that fails. It returns false for
     * null or for a path that is neither a file nor a directory, and otherwise returns the result
     * of deleting the path itself.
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
     * Releases the native ad, recycles both bitmaps, empties the bubble list, removes the views
     * under jersey_activity, requests finalization and garbage collection, and clears the cache
     * directory before the superclass call.
     */
    @Override
    protected void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if(jerseyBitmap!=null){
            jerseyBitmap.recycle();
            jerseyBitmap = null;

        }
        if(backgroundBitmap!=null){
            backgroundBitmap.recycle();
            backgroundBitmap = null;

        }
        if(mViews!=null){
            mViews.clear();
        }

        // Set to false so that a native ad arriving after this point is not inflated into the
        // removed layout.
        showAdInline = false;
        RelativeLayout rl = findViewById(R.id.jersey_activity);
        rl.removeAllViews();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        deleteCache(this);

        super.onDestroy();

    }

    /**
     * Leaving the screen closes the editor, takes both bubbles out of edit and stops the text
     * loop. This keeps the runnable from reposting while the activity is not visible.
     */
    @Override
    protected void onPause() {

        hideSoftKeyboard(editText);
        categoryTextView.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
        dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
        fontColorsScrollView.setVisibility(View.INVISIBLE);
        if (mCurrentNumberEditTextView != null) {
            mCurrentNumberEditTextView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        stopTextUpdates();

        super.onPause();

    }


    /**
     * Repeats the onPause cleanup. Both calls are harmless, since hiding and removing callbacks
     * have no effect when already done.
     */
    @Override
    protected void onStop() {

        hideSoftKeyboard(editText);
        categoryTextView.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
        dialog_Relaytivelayout.setVisibility(View.INVISIBLE);
        fontColorsScrollView.setVisibility(View.INVISIBLE);
        if (mCurrentNumberEditTextView != null) {
            mCurrentNumberEditTextView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        stopTextUpdates();

        super.onStop();
    }

    /**
     * Fits the bitmap inside width x height while keeping its aspect ratio by scaling with the
     * smaller of the two ratios. For example, 1000 x 2000 into 1080 x 1800 gives ratios 1.08 and
     * 0.9, so the result is 900 x 1800.
     */
    public Bitmap resizeImageToNewSize(Bitmap background, int width, int height) {

        Bitmap bitmap = background;
        try {


            int shapeWidth = background.getWidth();
            int shapeHeight = background.getHeight();
            float newWidth = width;
            float newHeight = height;

            if (shapeHeight != height || shapeWidth != width) {
                float scaleWidth = newWidth / shapeWidth;
                float scaleHeight = newHeight / shapeHeight;
                float scaleFactor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                newWidth = shapeWidth * scaleFactor;
                newHeight = shapeHeight * scaleFactor;
            }

            bitmap = Bitmap.createScaledBitmap(background, (int) newWidth, (int) newHeight, true);
        } catch (Exception e) {

        }
        // If scaling throws, for example on a null input, the input is returned unchanged, so a
        // null input gives null.
        return bitmap;
    }

}
