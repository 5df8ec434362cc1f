/*
 * Runs a screen where the user picks a base logo from a horizontal strip, places up to eight text
 * bubbles over it, styles the current bubble's text, font, colour and curve, and saves the
 * composed square as a PNG. The edit box is the one source of text: while a bubble is being
 * edited, a repeating handler task copies the box into currentBubble every 500 ms, and the paths
 * that close the editor stop that task. currentBubble is shared by the font list, colour swatches,
 * curve button and save, and onCreate adds a first bubble so it is set before the user can touch
 * any control. Saving captures the sticker header layout, scales it to 400 by 400, writes it under
 * external storage and adds a media store row for it.
 */
package com.dalladex.jerseydesignerapp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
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

import com.dalladex.jerseydesignerapp.view.BubbleTextViewLogos;
import com.dalladex.jerseydesignerapp.view.FacebookNativeAd;
import com.dalladex.jerseydesignerapp.view.MyApplicationClass;
import com.dalladex.jerseydesignerapp.view.PopulateUnifiedNativeAdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class StickerLogo extends AppCompatActivity {

    /**
     * Bubbles now on the sticker layer. addBubble refuses a new one once the list holds eight, and
     * a bubble's delete callback removes its entry.
     */
    private ArrayList<View> mViews;
    Context context = this;
    RelativeLayout stickerRootLayout, stickerLayout, dialogLayout, stickerHeaderLayout, mainHeaderLayout, exitLayout, textStyleLayout;
    EditText editText;
    boolean unusedFlag = true;
    /**
     * buttonSize is a sixth of the screen width and sizes each colour swatch. keyboardHeight is
     * written by the layout listener that GetWidthOfSoftKeyBoard registers.
     */
    int buttonSize, screenWidth, screenHeight, keyboardHeight;
    boolean isFootball;
    /**
     * Drawable name stems chosen in onCreate from the isfootball extra. logoThumbPrefix names the
     * strip thumbnails and logoPrefix names the full logo shown in logoImageView; a number is
     * appended to each, for example logoPrefix plus 5.
     */
    String logoThumbPrefix, logoPrefix;
    Button noButton, yesButton;
    int unusedIndex = 1, buttonMargin, largeButtonSize, smallButtonSize;
    ImageButton keyboardButton, fontButton, curveButton, colourButton, doneButton, selectedColorButton, dismissButton;
    ScrollView colorScrollView;
    ImageView logoImageView;
    HorizontalScrollView logoScrollView;
    ProgressDialog progressDialog;
    ArrayList<Integer> drawableIds = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen. When true the keyboard layout
     * listener sizes the style panel to the keyboard height; otherwise it hides the keyboard and
     * uses screenHeight / 2.7.
     */
    public static boolean isOpenedKeyboard = false;
    private NativeAdLayout nativeAdLayout2;
    private NativeAd nativeAd2;
    private LinearLayout adView2;
    ListView fontList;
    TextView currentFontView;
    /**
     * Static flag passed to setTypeFace. It is true while the list adapter builds a row, so the
     * font goes to that row, and false on an item click, so the font goes to currentBubble.
     */
    public static boolean isCommingFromListViewAdapter = false;
    Typeface fontTypeface;
    ArrayAdapter fontAdapter;
    /**
     * Twenty-six copies of the placeholder text, one for each font case 0 to 25 in setTypeFace, so
     * each list row previews one font.
     */
    ArrayList<String> sampleTexts;
    private int mInterval = 500; // 500 ms between text refreshes
    /**
     * Filled at indexes 1 to 35 by ArrayFontColorButtons. Slot 0 stays empty, so a button's index
     * equals its tag.
     */
    ImageButton[] colorButtons = null;
    /**
     * Filled at indexes 5 to 21 by ArrayButtonsLogos. Slots 0 to 4 stay empty.
     */
    ImageButton[] logoButtons = null;
    /**
     * Filled by ArrayFontColors with 35 entries. The swatch tagged n uses entry n - 1.
     */
    ArrayList<String> colorHexes = new ArrayList<>();
    /**
     * The bubble that the edit box, font list, colour swatches, curve button and save all act on.
     */
    BubbleTextViewLogos currentBubble;
    int currentTextColor;

    // Need handler for callbacks to the UI thread
    private Handler mHandler = new Handler();

    /**
     * Creates a bubble with the placeholder text, wires its callbacks, adds it full size on the
     * sticker header layout and makes it the current edit target. The guard is size > 7, so when
     * eight bubbles already exist a ninth is refused with a toast and nothing changes. The edit
     * box is then loaded with the new bubble's text, so an update tick that is already running
     * copies that text back instead of the previous bubble's.
     */
    private void addBubble() {
        if(mViews.size()>7) {
            Toast.makeText(StickerLogo.this, "Please remove some stickers to add new stickers ", Toast.LENGTH_SHORT).show();
        }else {
            final BubbleTextViewLogos bubble = new BubbleTextViewLogos(this, Color.BLUE, 0);
            bubble.setImageResource(R.drawable.text_back);
            bubble.setText("Alex Ray Stone");
            bubble.setTag(1);
            // Tapping the bubble or its top control opens the editor through OnClickAction. The
            // edit callback switches the target bubble and restarts text updates.
            bubble.setOperationListener(new BubbleTextViewLogos.OperationListener() {
                @Override
                public void onClick(BubbleTextViewLogos textView) {
                    OnClickAction();
                }

                @Override
                public void onDeleteClick() {
                    // After the last bubble or the one being edited is removed the editor is
                    // closed so nothing is left editing a bubble that is no longer on screen.
                    mViews.remove(bubble);
                    stickerHeaderLayout.removeView(bubble);
                    if (mViews.size() == 0 || bubble == currentBubble) {
                        stopTextUpdates();
                        hideSoftKeyboard(editText);
                        editText.setVisibility(View.INVISIBLE);
                        dialogLayout.setVisibility(View.INVISIBLE);
                        if (currentBubble != null) {
                            currentBubble.setInEdit(false);
                        }
                    }
                }

                @Override
                public void onEdit(BubbleTextViewLogos textView) {
                    // Updates stop while the target switches and the box is refilled with the new
                    // bubble's text. They restart only afterwards, so the old bubble's text is
                    // never copied onto the new one.
                    stopTextUpdates();
                    InputFilter[] FilterArray = new InputFilter[1];
                    // Caps the box at 20 characters. A filter set on the box also applies to text
                    // put in by setText, so a longer bubble text loaded below is cut to 20.
                    FilterArray[0] = new InputFilter.LengthFilter(20);
                    editText.setFilters(FilterArray);
                    if (currentBubble != null) {
                        currentBubble.setInEdit(false);
                    }
                    // Only one bubble is in edit at a time: the previous one is cleared before
                    // this one is marked.
                    currentBubble = textView;
                    currentBubble.setInEdit(true);
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@ mCurrentEditTextView.getText().toString() " + currentBubble.getText().toString());
                    editText.setText(currentBubble.getText().toString());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Puts the cursor at the end of the loaded text.
                    editText.setSelection(editText.getText().length());
                    startTextUpdates();
                    // bringToFront moves the bubble to the end of its parent's child list, so it
                    // draws above the other bubbles.
                    currentBubble.bringToFront();

                }

                @Override
                public void onTop(BubbleTextViewLogos textView) {
                    OnClickAction();

                }
            });
            // MATCH_PARENT on both axes makes each bubble cover the whole header layout, the same
            // square area that getScreenShot captures.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            stickerHeaderLayout.addView(bubble, lp);
            mViews.add(bubble);
            // setCurrentEdit clears the edit state of the previous bubble before it marks this
            // one.
            setCurrentEdit(bubble);
            currentTextColor = currentBubble.getTextColor();
            editText.setText(currentBubble.getText());
        }
    }

    /**
     * Fills the exit panel's ad slot. When the application class holds both a builder and a loaded
     * unified native ad, the ad is inflated into a fresh ad view and placed in fl_adplaceholder2.
     * Otherwise the FacebookNativeAd helper loads an ad instead. Any exception while inflating or
     * populating is swallowed and leaves the slot as it was.
     */
    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if (MyApplicationClass.builder2 != null && MyApplicationClass.unifiedNativeAd != null) {
            try {


                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder2);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                if (MyApplicationClass.unifiedNativeAd == null) {
                    return;
                }
                new PopulateUnifiedNativeAdView(MyApplicationClass.unifiedNativeAd, adView);
                // The old ad view is removed first, so repeated back presses do not stack ad views
                // in the slot.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } catch (Exception e) {

            }
        } else {
            new FacebookNativeAd(this).AdmobNativeAddLoad(this);
        }
    }

    /**
     * Copies the edit box into currentBubble and then, in finally, posts itself again after
     * mInterval, so the copy repeats every 500 ms until stopTextUpdates removes it. The finally
     * makes the repost happen even when setText throws.
     */
    Runnable textUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                currentBubble.setText(editText.getText().toString());
            } finally {
                // Reschedule this runnable on the handler
                mHandler.postDelayed(textUpdater, mInterval);
            }
        }
    };

    /**
     * Runs one copy at once on the calling thread and leaves later ticks to the repost. Each call
     * starts its own chain of posts, and stopTextUpdates removes all pending posts of the runnable
     * together.
     */
    void startTextUpdates() {
        textUpdater.run();
    }

    /**
     * Removes every pending post of textUpdater from mHandler. The bubble keeps whatever text it
     * had at the last tick.
     */
    void stopTextUpdates() {

        mHandler.removeCallbacks(textUpdater);
    }

    private void setCurrentEdit(BubbleTextViewLogos bubble) {
        if (currentBubble != null)
            currentBubble.setInEdit(false);

        currentBubble = bubble;
        currentBubble.setInEdit(true);
    }

    /**
     * Opens or refreshes the editor for currentBubble. It stops updates, sets the 20-character
     * filter again, and clears the box when it holds only the placeholder (after trimming) so
     * typing starts empty. It then sets the curve icon from the bubble's state and restarts
     * updates. When the box was hidden it also shows the box, raises the keyboard, registers the
     * keyboard-height listener and shows the keyboard tab with the font and colour panels hidden.
     */
    public void OnClickAction() {
        stopTextUpdates();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);
        editText.setFilters(FilterArray);
        // Clear the default text so the user can type right away
        if (editText.getText().toString().trim().equals("Alex Ray Stone")) {
            editText.setText("");
        } else {
            // Setting the same text again passes it through the new filter, which cuts it to 20
            // characters.
            editText.setText(editText.getText().toString());
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSelection(editText.getText().length());
        // The icon shows what a tap would do: uncurve while the bubble is curved, curve otherwise,
        // matching the toggle in the curve button's handler.
        if (currentBubble.isInCurve) {
            curveButton.setImageResource(R.drawable.uncurve);
        } else {
            curveButton.setImageResource(R.drawable.curve);
        }
        startTextUpdates();
        if (editText.getVisibility() == View.INVISIBLE) {
            editText.setVisibility(View.VISIBLE);
            showSoftKeyboard(editText);
            // Must be true before GetWidthOfSoftKeyBoard runs, so its listener sizes the panel to
            // the keyboard instead of hiding the keyboard.
            isOpenedKeyboard = true;
            GetWidthOfSoftKeyBoard();
            dialogLayout.setVisibility(View.VISIBLE);
            fontList.setVisibility(View.INVISIBLE);
            colorScrollView.setVisibility(View.INVISIBLE);
            startTextUpdates();
            keyboardButton.setImageResource(R.drawable.keyboard_1);
            fontButton.setImageResource(R.drawable.font);
            colourButton.setImageResource(R.drawable.colour);
        }
        // The dismiss button stays visible once the editor opens, and touching it closes the
        // editor.
        dismissButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker_logo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The list must exist before addBubble runs near the end of onCreate.
        mViews = new ArrayList<View>();

        stickerRootLayout = findViewById(R.id.sticker_logo);
        editText = findViewById(R.id.editText);
        // The edit box starts hidden. OnClickAction uses its visibility to tell whether the editor
        // is already open.
        editText.setVisibility(View.INVISIBLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Worked example used below: on a screen 1080 pixels wide the header squares are 1080, the
        // sticker layout is 756 and the logo image fits in 702 pixels.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        textStyleLayout = findViewById(R.id.text_style_and_color);
        dialogLayout = findViewById(R.id.dialog_Relaytivelayout);
        dismissButton = findViewById(R.id.do_not_work2);
        dismissButton.setVisibility(View.INVISIBLE);
        dialogLayout.setVisibility(View.INVISIBLE);
        textStyleLayout.setVisibility(View.INVISIBLE);

        fontList = findViewById(R.id.listviewFonts);
        colorScrollView = findViewById(R.id.font_colors_scrollview);

        fontList.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);

        logoScrollView = findViewById(R.id.jersey_logo_scrollview);
        logoScrollView.setVisibility(View.VISIBLE);

        stickerLayout = findViewById(R.id.sticker_logo_layout);
        stickerHeaderLayout = findViewById(R.id.sticker_logo_layout_header);
        mainHeaderLayout = findViewById(R.id.main_header_Layout);

        logoImageView = findViewById(R.id.sticker_logo_imageview);

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        // No keeps the user on the screen and Yes leaves it. Both hide the exit panel and
        // construct a FacebookNativeAd helper.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(StickerLogo.this);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

                new FacebookNativeAd(StickerLogo.this);
                finish();
            }
        });

        // getExtras returns null when the launching intent carries no extras, so this screen
        // expects to be started with the isfootball flag.
        Bundle bundle = getIntent().getExtras();
        isFootball = bundle.getBoolean("isfootball");
        if (isFootball) {
            logoThumbPrefix = "f_logo";
            logoPrefix = "f_logo_";
        } else {
            logoThumbPrefix = "c_logo";
            logoPrefix = "c_logo_";
        }

        // Both header layouts become screenWidth by screenWidth squares, so the bitmap from
        // getScreenShot is square and scales to exactly 400 by 400.
        View headerLayout = findViewById(R.id.main_header_Layout);
        ViewGroup.LayoutParams params1 = headerLayout.getLayoutParams();
        params1.height = params1.width = screenWidth;
        headerLayout.setLayoutParams(params1);

        View headerLayout2 = findViewById(R.id.sticker_logo_layout_header);
        ViewGroup.LayoutParams params2 = headerLayout2.getLayoutParams();
        params2.height = params2.width = screenWidth;
        headerLayout2.setLayoutParams(params2);

        View stickerlayout = findViewById(R.id.sticker_logo_layout);
        ViewGroup.LayoutParams params3 = stickerlayout.getLayoutParams();
        // The sticker layout is 0.7 of the screen width and the cast truncates; for example 1080
        // gives 756.
        params3.width = (int) (screenWidth * 0.7);
        params3.height = (int) (screenWidth * 0.7);
        stickerlayout.setLayoutParams(params3);


        keyboardButton = findViewById(R.id.text_keyboard);
        fontButton = findViewById(R.id.text_font);
        curveButton = findViewById(R.id.text_curve);
        colourButton = findViewById(R.id.text_colour);
        doneButton = findViewById(R.id.text_done);


        // The top back button behaves like onBackPressed. With the editor closed it shows the exit
        // panel and loads an ad; otherwise it only closes the editor.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogLayout.getVisibility()==View.INVISIBLE){
                    exitLayout.setVisibility(View.VISIBLE);
                    AdmobNativeAddLoad2();
                }else {
                    hideSoftKeyboard(editText);
                    editText.setVisibility(View.INVISIBLE);
                    dialogLayout.setVisibility(View.INVISIBLE);
                    colorScrollView.setVisibility(View.INVISIBLE);

                    if (currentBubble != null) {
                        currentBubble.setInEdit(false);
                    }
                    stopTextUpdates();
                }
            }
        });

        findViewById(R.id.add_sticker).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBubble();
                    }
                });

        findViewById(R.id.save_sticker).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text updates stop first, so an empty or whitespace-only edit box is not
                        // copied back over the placeholder put on the bubble here, and the saved
                        // logo never has a blank label.
                        stopTextUpdates();
                        if ((editText.getText().toString().trim().isEmpty()) || editText.length() == 0 || editText.equals("") || editText == null) {
                            currentBubble.setText("Alex Ray Stone");
                        }
                    // The progress dialog stays up until the delayed capture below finishes,
                    // whatever its outcome.
                    progressDialog = ProgressDialog.show(StickerLogo.this, "Please Wait", "Logo is saving");
                    // The bubble leaves edit mode here, before the capture is scheduled, so the
                    // capture sees it as not in edit.
                    if (currentBubble != null) {
                            currentBubble.setInEdit(false);
                        }
                        // The capture, scaling and write are posted to the main thread with a 500
                        // ms delay, so they run after this click handler returns and the changes
                        // above have had a chance to be drawn.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = getScreenShot();
                                // The square capture scales equally on both axes; for example 1080
                                // by 1080 gives a scale of about 0.37 and exactly 400 by 400.
                                Bitmap myBitmap = resizeImageToNewSize(bitmap, 400, 400);
                                boolean saved = FinalsaveBitmap(myBitmap);
                                progressDialog.dismiss();
                                // On success the exit-or-continue dialog follows; on failure only
                                // a toast is shown and the screen stays as it is.
                                if (saved) {
                                    DialogAfterSaved();
                                } else {
                                    Toast.makeText(StickerLogo.this, "Logo could not be saved", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, 500);
                    }
                });

        // On a 1080-pixel screen this gives 180-pixel swatches and 45-pixel margins, and
        // ArrayFontColorButtons uses 45 / 2.5, truncated to 18, on each side.
        buttonSize = screenWidth / 6;
        buttonMargin = buttonSize / 4;
        sampleTexts = new ArrayList<String>();
        // 26 rows, matching the 26 font cases 0 to 25 in setTypeFace.
        for (int i = 0; i < 26; i++) {
            sampleTexts.add("Alex Ray Stone");
        }

        // Both sizes are a quarter of the width, for example 270 on a 1080 screen, so the width
        // test in ArrayButtonsLogos gives the same size on either branch.
        smallButtonSize = screenWidth / 4;
        largeButtonSize = screenWidth / 4;

        for (int i = 4; i < 22; i++) {
            drawableIds.add(i);
        }


        // The default font before any selection is the same asset that setTypeFace loads for row
        // 0.
        fontTypeface = Typeface
                .createFromAsset(context.getAssets(), "fonts/ALGER.TTF");
        // Each time the list builds row n, it stores the row in currentFontView and calls
        // setTypeFace(n, true), which applies font n to that row. The shared static flag is set
        // just before the call.
        fontAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice,
                sampleTexts) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                currentFontView = (TextView) super.getView(position, convertView,
                        parent);
                System.out.println("############ position " + position);
                isCommingFromListViewAdapter = true;
                setTypeFace(position, isCommingFromListViewAdapter);
                currentFontView.setTextColor(Color.BLACK);
                currentFontView.setTypeface(currentFontView.getTypeface());
                currentFontView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        20);

                return currentFontView;
            }
        };

        // Assign adapter to ListView
        fontList.setAdapter(fontAdapter);
        // On a click every row now laid out is reset to black and the tapped row turns blue; then
        // setTypeFace(position, false) applies that font to currentBubble. getChildAt indexes only
        // the rows on screen and returns null past them, which is why the loop to getCount checks
        // for null.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                                    long id) {
                System.out.println("############ position onclick  " + position);
                CheckedTextView v = (CheckedTextView) view;
                for (int i = 0; i < fontList.getCount(); i++) {
                    CheckedTextView temp = (CheckedTextView) fontList
                            .getChildAt(i);
                    if (temp != null)
                        temp.setTextColor(Color.BLACK);
                }
                fontList.invalidate();
                if (v != null)
                    v.setTextColor(Color.BLUE);
                isCommingFromListViewAdapter = false;
                setTypeFace(position, isCommingFromListViewAdapter);
            }
        });


        curveButton.setImageResource(R.drawable.curve);
        // Keyboard tab: shows the keyboard and hides the font and colour panels. Setting
        // isOpenedKeyboard makes the layout listener size the panel to the keyboard.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenedKeyboard = true;
                showSoftKeyboard(editText);
                dialogLayout.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                keyboardButton.setImageResource(R.drawable.keyboard_1);
                fontButton.setImageResource(R.drawable.font);
                colourButton.setImageResource(R.drawable.colour);
            }
        });
        // Font tab: hides the keyboard, shows the font list and sets the panel to screenHeight /
        // 2.3 through ResizeView. isOpenedKeyboard is cleared, so the keyboard-height listener,
        // once registered, takes its non-keyboard branch on later layout passes.
        fontButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard(editText);
                isOpenedKeyboard = false;
                dialogLayout.setVisibility(View.VISIBLE);
                textStyleLayout.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.VISIBLE);
                colorScrollView.setVisibility(View.INVISIBLE);
                ResizeView();
                keyboardButton.setImageResource(R.drawable.keyboard);
                fontButton.setImageResource(R.drawable.font_1);
                colourButton.setImageResource(R.drawable.colour);

            }
        });

        // Toggles the curve flag directly on currentBubble and swaps the icon to the opposite
        // action.
        curveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentBubble.isInCurve) {
                    //curving
                    currentBubble.isInCurve = true;
                    curveButton.setImageResource(R.drawable.uncurve);
                }
                else if (currentBubble.isInCurve) {
                    //uncurving
                    currentBubble.isInCurve = false;
                    curveButton.setImageResource(R.drawable.curve);
                }
            }
        });
        // Colour tab: the same steps as the font tab, but it shows the swatch grid instead of the
        // font list.
        colourButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard(editText);
                isOpenedKeyboard = false;
                textStyleLayout.setVisibility(View.VISIBLE);
                dialogLayout.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.INVISIBLE);
                colorScrollView.setVisibility(View.VISIBLE);
                ResizeView();
                keyboardButton.setImageResource(R.drawable.keyboard);
                fontButton.setImageResource(R.drawable.font);
                colourButton.setImageResource(R.drawable.color_1);

            }
        });

        // Done closes the editor. An empty or whitespace-only box puts the placeholder back on the
        // bubble so it is not left blank, and updates stop last.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((editText.getText().toString().trim().isEmpty()) || editText.length() == 0 || editText.equals("") || editText == null) {
                    currentBubble.setText("Alex Ray Stone");
                }
                hideSoftKeyboard(editText);
                editText.setVisibility(View.INVISIBLE);
                dialogLayout.setVisibility(View.INVISIBLE);

                if (currentBubble != null) {
                    currentBubble.setInEdit(false);

                }
                stopTextUpdates();


            }
        });

        // Runs on every touch event, not only a tap. It returns false, so the event is not
        // consumed here.
        dismissButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismissButton.setVisibility(View.INVISIBLE);
                if ((editText.getText().toString().trim().isEmpty()) || editText.length() == 0 || editText.equals("") || editText == null) {
                    currentBubble.setText("Alex Ray Stone");
                }
                hideSoftKeyboard(editText);
                editText.setVisibility(View.INVISIBLE);
                dialogLayout.setVisibility(View.INVISIBLE);

                stopTextUpdates();
                return false;
            }
        });

        // The screen opens with logo number 5, the first one the strip offers, scaled to fit 0.65
        // of the screen width.
        int logoId = context.getResources().getIdentifier(logoPrefix + 5,
                "drawable", context.getPackageName());
        // decodeResource returns null when the id does not decode. resizeImageToNewSize then
        // catches the failure and returns that same null.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                logoId);
        Bitmap myBitmap = resizeImageToNewSize(bitmap, (int) (screenWidth * 0.65), (int) (screenWidth * 0.65));
        logoImageView.setImageBitmap(myBitmap);
        // Adds the first bubble, which sets currentBubble before any control can use it.
        addBubble();
        // ArrayFontColors must run first, because each swatch reads colorHexes.get(i - 1).
        ArrayFontColors();
        ArrayFontColorButtons();

        // Needs logoThumbPrefix, which was set from the extra above.
        ArrayButtonsLogos();
        // Tapping the area below the editor closes it the same way Done does, and also hides the
        // dismiss button.
        findViewById(R.id.bottom_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissButton.setVisibility(View.INVISIBLE);
                if ((editText.getText().toString().trim().isEmpty()) || editText.length() == 0 || editText.equals("") || editText == null) {
                    currentBubble.setText("Alex Ray Stone");
                }
                hideSoftKeyboard(editText);
                editText.setVisibility(View.INVISIBLE);
                dialogLayout.setVisibility(View.INVISIBLE);

                if (currentBubble != null) {
                    currentBubble.setInEdit(false);
                }
                stopTextUpdates();
            }
        });
    }

    /**
     * Returns true once the logo file is written and its media store row added; false when there
     * is no bitmap or the file could not be written.
     */
    public boolean FinalsaveBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            if (bitmap != null && !bitmap.isRecycled()) {
                File directory = null;
                // The folder under external storage depends on isFootball. mkdirs creates it along
                // with any missing parent folders.
                if (isFootball) {
                    directory = new File(Environment.getExternalStorageDirectory() + "/JerseyFootBallLogos");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + "/JerseyCricketLogos");
                }

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The name takes a random number from 0 to 9999; a number whose file already
                // exists is drawn again, so an earlier logo is never overwritten.
                File imageFile;
                do {
                    imageFile = new File(directory, String.format("%s_%d.png", "jersey_logo", new Random().nextInt(10000)));
                } while (imageFile.exists());
                // The stream is closed in finally whether or not compress succeeds; a failed write
                // adds no media store row and returns false.
                FileOutputStream fos = null;
                boolean written = false;

                try {
                    fos = new FileOutputStream(imageFile);
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            written = false;
                        }
                    }
                }
                if (!written) {
                    return false;
                }


                // The row holds a title, the PNG type and the file's absolute path in the _data
                // column, which points the media store at the file just written.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "jersey_logo");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put("_data", imageFile.getAbsolutePath());

                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                System.out.println("imageFile" +imageFile);
                return true;
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases references as the activity ends: the bubble list is cleared and nulled and the
        // root layout is emptied. After super.onDestroy, the app cache directory is deleted
        // recursively.
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
        RelativeLayout layout = findViewById(R.id.sticker_logo);
        layout.removeAllViews();
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(StickerLogo.this);

    }

    /**
     * Deletes the app's cache directory and everything in it through deleteDir. Any exception is
     * ignored.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // Closes the editor whenever the screen leaves the foreground. Stopping updates keeps
        // textUpdater from reposting on mHandler while the screen is not shown.
        hideSoftKeyboard(editText);
        editText.setVisibility(View.INVISIBLE);
        dialogLayout.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);

        if (currentBubble != null) {
            currentBubble.setInEdit(false);
        }
        stopTextUpdates();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Repeats the onPause steps. Running them a second time leaves the same end state.
        hideSoftKeyboard(editText);
        editText.setVisibility(View.INVISIBLE);
        dialogLayout.setVisibility(View.INVISIBLE);
        colorScrollView.setVisibility(View.INVISIBLE);

        if (currentBubble != null) {
            currentBubble.setInEdit(false);
        }
        stopTextUpdates();
        super.onStop();
    }


    /**
     * Deletes depth first: children go before their directory, because File.delete fails on a
     * directory that is not empty. It stops at the first child that fails and returns false,
     * leaving the rest in place. A null path, or one that is neither file nor directory, returns
     * false.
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
     * Captures the sticker header layout, the screenWidth square that holds the bubbles, into a
     * new ARGB_8888 bitmap. The drawing-cache copy is used only for its width and height; the
     * pixels come from drawing the view again onto a fresh canvas.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.sticker_logo_layout_header);
        view.setDrawingCacheEnabled(true);
        Bitmap copy = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(copy.getWidth(), copy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Uses the window token of the view that now has focus, so nothing happens when no view has
     * focus.
     */
    public void hideSoftKeyboard(View v) {
        // hide the soft keyboard

        View focusView = this.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                    0);

        }

    }

    /**
     * With the editor closed, back shows the exit panel instead of leaving, and its Yes button
     * finishes the screen. With the editor open, back only closes it.
     */
    @Override
    public void onBackPressed() {
        if (dialogLayout.getVisibility() == View.INVISIBLE) {
            exitLayout.setVisibility(View.VISIBLE);
            AdmobNativeAddLoad2();
        } else {
            hideSoftKeyboard(editText);
            editText.setVisibility(View.INVISIBLE);
            dialogLayout.setVisibility(View.INVISIBLE);
            colorScrollView.setVisibility(View.INVISIBLE);

            if (currentBubble != null) {
                currentBubble.setInEdit(false);
            }
            stopTextUpdates();
        }
    }

    /**
     * Sets the style panel height to screenHeight / 2.3, truncated; for example 1920 gives 834.
     */
    public void ResizeView() {
        View textView = findViewById(R.id.text_style_and_color);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = (int) (screenHeight / 2.3);
        textView.setLayoutParams(params);
    }

    /** The keyboard layout listener of the last call. */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Registers a layout listener that records the visible frame at registration time and treats
     * any later shrink as keyboard height. Example: a visible height of 1920 dropping to 1100
     * gives 820. Each call replaces the listener of the call before.
     */
    public void GetWidthOfSoftKeyBoard() {

        final View activityRootView = findViewById(R.id.sticker_logo);

        // Removing the previous listener first keeps at most one keyboard listener registered
        // across calls.
        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    // visible frame captured when the listener is registered
                    private final Rect windowSizeTest = new Rect();

                    {
                        // Runs when the listener object is created, right after OnClickAction has
                        // asked for the keyboard. This frame is the baseline that later frames are
                        // compared with.
                        findViewById(R.id.sticker_logo).getWindowVisibleDisplayFrame(windowSizeTest);
                    }

                    @Override
                    public void onGlobalLayout() {
                        Rect visibleFrame = new Rect();
                        findViewById(R.id.sticker_logo).getWindowVisibleDisplayFrame(visibleFrame);
                        findViewById(R.id.sticker_logo).getRootView().getHeight();

                        // Baseline minus the current visible height. A frame that has not shrunk
                        // gives 0 or less.
                        keyboardHeight = windowSizeTest.height() - visibleFrame.height();
                        if (isOpenedKeyboard) {
                            View textView = findViewById(R.id.text_style_and_color);
                            ViewGroup.LayoutParams params = textView.getLayoutParams();
                            // The panel takes the keyboard's height, so the font and colour panels
                            // later open in the same space.
                            params.height = keyboardHeight;
                            textView.setLayoutParams(params);
                        } else {
                            hideSoftKeyboard(editText);
                            View textView = findViewById(R.id.text_style_and_color);
                            ViewGroup.LayoutParams params = textView.getLayoutParams();
                            // For example, 1920 / 2.7 truncates to 711.
                            params.height = (int) (screenHeight / 2.7);
                            textView.setLayoutParams(params);
                        }
                    }
                };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * requestFocus must succeed before showSoftInput is called; if the view cannot take focus, no
     * keyboard is requested.
     */
    public void showSoftKeyboard(View v) {
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Scales to fit inside width by height and keeps the aspect ratio by using the smaller of the
     * two axis ratios. Example: 800 by 600 into 400 by 400 gives ratios 0.5 and about 0.667, so
     * the scale is 0.5 and the result 400 by 300. An image already exactly that size is copied at
     * the same size. On any exception, such as a null image, the input is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int width, int height) {
        try {

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            float scaledWidth = width;
            float scaledHeight = height;

            if (imageHeight != height || imageWidth != width) {
                float scaleWidth = scaledWidth / imageWidth;
                float scaleHeight = scaledHeight / imageHeight;
                float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

                scaledWidth = imageWidth * scale;
                scaledHeight = imageHeight * scale;

            }
            // The float sizes are truncated to whole pixels.
            image = Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, true);
        } catch (Exception e) {
        }

        return image;
    }

    /**
     * Adds 35 hex colours in swatch order, and positions 19 and 33 share one value. The list order
     * is the contract with the swatch tags: tag n reads entry n - 1.
     */
    public void ArrayFontColors() {
        for (int i = 1; i < 36; i++) {


            if (i == 1) {
                colorHexes.add("#d50000");
            } else if (i == 2) {
                colorHexes.add("#C51162");

            } else if (i == 3) {
                colorHexes.add("#AA00FF");

            } else if (i == 4) {
                colorHexes.add("#6200EA");

            } else if (i == 5) {
                colorHexes.add("#304FFE");

            } else if (i == 6) {
                colorHexes.add("#0091EA");

            } else if (i == 7) {
                colorHexes.add("#00B8D4");

            } else if (i == 8) {
                colorHexes.add("#00BFA5");

            } else if (i == 9) {
                colorHexes.add("#00C853");

            } else if (i == 10) {
                colorHexes.add("#64DD17");

            } else if (i == 11) {
                colorHexes.add("#AEEA00");

            } else if (i == 12) {
                colorHexes.add("#FF6D00");

            } else if (i == 13) {
                colorHexes.add("#DD2C00");

            } else if (i == 14) {
                colorHexes.add("#F50057");

            } else if (i == 15) {
                colorHexes.add("#D500F9");

            } else if (i == 16) {
                colorHexes.add("#FFEA00");

            } else if (i == 17) {
                colorHexes.add("#FFC400");

            } else if (i == 18) {
                colorHexes.add("#546E7A");

            } else if (i == 19 || i == 33) {
                colorHexes.add("#616161");

            } else if (i == 20) {
                colorHexes.add("#5D4037");

            } else if (i == 21) {
                colorHexes.add("#f44336");

            } else if (i == 22) {
                colorHexes.add("#00BCD4");

            } else if (i == 23) {
                colorHexes.add("#4A148C");

            } else if (i == 24) {
                colorHexes.add("#000000");

            }

            else if (i == 25) {
                colorHexes.add("#1A237E");

            }  else if (i == 26) {
                colorHexes.add("#2196F3");

            }    else if (i == 27) {
                colorHexes.add("#009688");

            }     else if (i == 28) {
                colorHexes.add("#FFC107");

            }     else if (i == 29) {
                colorHexes.add("#FF5722");

            }    else if (i == 30) {
                colorHexes.add("#FFFFFF");

            } else if (i == 31) {
                colorHexes.add("#E0E0E0");

            } else if (i == 32) {
                colorHexes.add("#8BC34A");

            } else if (i == 34) {
                colorHexes.add("#9C27B0");

            } else if (i == 35) {
                colorHexes.add("#00E676");

            }
        }

    }

    /**
     * Builds seven rows of five swatches in a vertical layout inside the colour scroll view. The
     * index moves five times per pass, once in the for statement and four times inside, so the
     * rows cover 1 to 5, 6 to 10 and so on up to 31 to 35, and a pass starting at 36 never runs.
     * Because each pass always adds five, the colour count must stay a multiple of five and within
     * the array and list sizes.
     */
    public void ArrayFontColorButtons() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Rows of five colour buttons
        colorButtons = new ImageButton[36];

        for (int i = 1; i < 36; i++) {
            System.out.println("!!!!!!!!!!! i " + i);
            LinearLayout rowLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    smallButtonSize);
            // One params object is shared by the five swatches of a row. Setting height and width
            // through getLayoutParams changes it for all of them, to buttonSize.
            layoutParams.setMargins((int) (buttonMargin / 2.5), 0, (int) (buttonMargin / 2.5), 0);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            rowLayout.setTag(i);
            colorButtons[i] = new ImageButton(getApplicationContext());
            colorButtons[i].setLayoutParams(layoutParams);
            colorButtons[i].getLayoutParams().height = buttonSize;
            colorButtons[i].getLayoutParams().width = buttonSize;
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The transparent background leaves room for colorClickListener to tint the selected
            // swatch.
            colorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[i].setId(i);
            colorButtons[i].setTag(i);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(15);
            // Rounded rectangle filled with the colour at i - 1 and given a thin dark stroke;
            // swatch 1 shows entry 0.
            gradientDrawable.setColor(Color.parseColor(colorHexes.get(i - 1)));
            gradientDrawable.setStroke(2, Color.parseColor("#90212121"));
            colorButtons[i].setImageDrawable(gradientDrawable);
            colorButtons[i].setOnClickListener(colorClickListener);
            rowLayout.addView(colorButtons[i]);
            //add second item
            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            colorButtons[i] = new ImageButton(getApplicationContext());
            colorButtons[i].setLayoutParams(layoutParams);
            colorButtons[i].getLayoutParams().height = buttonSize;
            colorButtons[i].getLayoutParams().width = buttonSize;
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[i].setId(i);
            colorButtons[i].setTag(i);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(15);
            gradientDrawable2.setColor(Color.parseColor(colorHexes.get(i - 1)));
            gradientDrawable2.setStroke(2, Color.parseColor("#90212121"));
            colorButtons[i].setImageDrawable(gradientDrawable2);
            colorButtons[i].setOnClickListener(colorClickListener);
            rowLayout.addView(colorButtons[i]);


            //add third item
            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            colorButtons[i] = new ImageButton(getApplicationContext());
            colorButtons[i].setLayoutParams(layoutParams);
            colorButtons[i].getLayoutParams().height = buttonSize;
            colorButtons[i].getLayoutParams().width = buttonSize;
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[i].setId(i);
            colorButtons[i].setTag(i);
            GradientDrawable gradientDrawable3 = new GradientDrawable();
            gradientDrawable3.setCornerRadius(15);
            gradientDrawable3.setColor(Color.parseColor(colorHexes.get(i - 1)));
            gradientDrawable3.setStroke(2, Color.parseColor("#90212121"));
            colorButtons[i].setImageDrawable(gradientDrawable3);
            colorButtons[i].setOnClickListener(colorClickListener);
            rowLayout.addView(colorButtons[i]);


            //add fourth item
            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            colorButtons[i] = new ImageButton(getApplicationContext());
            colorButtons[i].setLayoutParams(layoutParams);
            colorButtons[i].getLayoutParams().height = buttonSize;
            colorButtons[i].getLayoutParams().width = buttonSize;
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[i].setId(i);
            colorButtons[i].setTag(i);
            GradientDrawable gradientDrawable4 = new GradientDrawable();
            gradientDrawable4.setCornerRadius(15);
            gradientDrawable4.setColor(Color.parseColor(colorHexes.get(i - 1)));
            gradientDrawable4.setStroke(2, Color.parseColor("#90212121"));
            colorButtons[i].setImageDrawable(gradientDrawable4);
            colorButtons[i].setOnClickListener(colorClickListener);
            rowLayout.addView(colorButtons[i]);


            i++;
            System.out.println("!!!!!!!!!!! i " + i);
            colorButtons[i] = new ImageButton(getApplicationContext());
            colorButtons[i].setLayoutParams(layoutParams);
            colorButtons[i].getLayoutParams().height = buttonSize;
            colorButtons[i].getLayoutParams().width = buttonSize;
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[i].setId(i);
            colorButtons[i].setTag(i);
            GradientDrawable gradientDrawable5 = new GradientDrawable();
            gradientDrawable5.setCornerRadius(15);
            gradientDrawable5.setColor(Color.parseColor(colorHexes.get(i - 1)));
            gradientDrawable5.setStroke(2, Color.parseColor("#90212121"));
            colorButtons[i].setImageDrawable(gradientDrawable5);
            colorButtons[i].setOnClickListener(colorClickListener);
            rowLayout.addView(colorButtons[i]);


            // One row per pass, stacked vertically.
            mainLayout.addView(rowLayout);
        }
        // The grid is added to the scroll view once, from onCreate.
        colorScrollView.addView(mainLayout);

    }

    /**
     * Moves the highlight: the previously selected swatch goes back to transparent and the tapped
     * one gets a tinted background. Then the colour at tag - 1 is applied to currentBubble; for
     * example the swatch tagged 6 applies entry 5.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedColorButton != null)
                selectedColorButton.setBackgroundColor(Color.TRANSPARENT);

            ImageButton clicked = (ImageButton) v;
            selectedColorButton = clicked;
            selectedColorButton.setBackgroundColor(Color
                    .parseColor("#30B2FF59"));
            int clicked_position = (Integer) clicked.getTag();
            String selectedColorHex = colorHexes.get(clicked_position - 1);
            int color = Color.parseColor(selectedColorHex);
            currentBubble.setTextColor(color);
        }
    };


    View.OnClickListener logoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("clicked_position " + v.getTag());
            int clicked_position = (Integer) v.getTag();
            // The button tag is its loop index, so index 5 loads the drawable named logoPrefix
            // + 5. The buttons show logoThumbPrefix images, while the chosen logo comes from the
            // logoPrefix set.
            final int imgId = context.getResources().getIdentifier(logoPrefix + clicked_position, "drawable", context.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    imgId);
            // Scaled to fit 0.65 of the screen width, like the starting logo in onCreate.
            Bitmap myBitmap = resizeImageToNewSize(bitmap, (int) (screenWidth * 0.65), (int) (screenWidth * 0.65));
            logoImageView.setImageBitmap(myBitmap);
        }
    };


    /**
     * Builds one horizontal row of 17 thumbnail buttons, numbers 5 to 21, inside the logo scroll
     * view. Each button is tagged with its number, which logoClickListener turns back into a
     * logoPrefix drawable name, while the thumbnail comes from logoThumbPrefix plus the same
     * number.
     */
    public void ArrayButtonsLogos() {

        LinearLayout mainLayout = new LinearLayout(this);

        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                smallButtonSize);

        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.setLayoutParams(layoutParams);
        logoButtons = new ImageButton[22];

        for (int i = 5; i < 22; i++) {
            // getIdentifier returns 0 when no drawable has that name.
            final int thumbId = context.getResources().getIdentifier(logoThumbPrefix + i,
                    "drawable", context.getPackageName());


            logoButtons[i] = new ImageButton(getApplicationContext());
            System.out.print("$$$$$$$$$ D_width," + screenWidth + " height " + screenHeight);
            // Screens wider than 1090 pixels take largeButtonSize and others smallButtonSize. Both
            // are a quarter of the width, so each button is a square of that size.
            if (screenWidth > 1090) {
                System.out.print("$$$$$$$$$ >" + largeButtonSize);
                logoButtons[i].setLayoutParams(new LinearLayout.LayoutParams(largeButtonSize,
                        largeButtonSize));
            } else {
                System.out.print("$$$$$$$$$ <" + smallButtonSize);
                logoButtons[i].setLayoutParams(new LinearLayout.LayoutParams(smallButtonSize,
                        smallButtonSize));
            }
            logoButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if ((i / 2 == 0)) {
                logoButtons[i].setBackgroundColor(Color
                        .parseColor("#9003A9F4"));
            } else {
                logoButtons[i].setBackgroundColor(Color
                        .parseColor("#90FF5722"));
            }
            logoButtons[i].setBackgroundColor(Color.TRANSPARENT);
            logoButtons[i].setTag(i);
            logoButtons[i].setId(i);
            logoButtons[i].setImageResource(thumbId);
            System.out.println("********************* id  " + thumbId);
            logoButtons[i].setOnClickListener(logoClickListener);
            mainLayout.addView(logoButtons[i]);

        }

        // The strip is added to the scroll view once, from onCreate.
        logoScrollView.addView(mainLayout);
    }

    /**
     * Loads font id 0 to 25 from the assets fonts folder into fontTypeface, then applies it to the
     * list row just built when isListViewSelection is true, or to currentBubble when it is false.
     * An id outside 0 to 25 matches no case and applies the font loaded last again. A new Typeface
     * is created from the asset on every call, including each time the list builds a row.
     */
    public void setTypeFace(int id, boolean isListViewSelection) {
        switch (id) {
            case 0:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/ALGER.TTF");
                break;
            case 1:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/ARLRDBD.TTF");
                break;
            case 2:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/BLUEFISH SCRATCHED_Demo.otf");
                break;
            case 3:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/ButterUnsalted.ttf");
                break;
            case 4:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/comic.ttf");
                break;
            case 5:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/Dehasta Momentos Regular.otf");
                break;
            case 6:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/Failed-3d-Filled.ttf");
                break;
            case 7:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/FTLTLT.TTF");
                break;
            case 8:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/HARLOWSI.TTF");
                break;
            case 9:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/HARNGTON.TTF");
                break;
            case 10:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/IMPRISHA.TTF");
                break;
            case 11:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/IRON MAN OF WAR 002 NCV.ttf");
                break;
            case 12:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/ITCKRIST.TTF");
                break;
            case 13:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/Magettas Regular DEMO.otf");
                break;
            case 14:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/MAIAN.TTF");
                break;
            case 15:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/MATURASC.TTF");
                break;
            case 16:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/MTCORSVA.TTF");
                break;
            case 17:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/OCRAEXT.TTF");
                break;
            case 18:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/OLDENGL.TTF");
                break;
            case 19:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/PLAYBILL.TTF");
                break;
            case 20:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/POORICH.TTF");
                break;
            case 21:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/ROCC____.TTF");
                break;
            case 22:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/STENCIL.TTF");
                break;
            case 23:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/TCCB____.TTF");
                break;
            case 24:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/varsity_regular.ttf");
                break;
            case 25:
                fontTypeface = Typeface.createFromAsset(
                        context.getAssets(),
                        "fonts/WISHFULWAVES.ttf");
                break;
        }
        // The true branch needs currentFontView set by the adapter just before; the false branch
        // needs currentBubble set.
        if (isListViewSelection) {
            currentFontView.setTypeface(fontTypeface);
        } else {
            currentBubble.setTypeface(fontTypeface);
        }
    }


    /**
     * Asks whether to exit or keep editing after a save. The dialog cannot be cancelled with back
     * or an outside tap, so one of its two buttons must be chosen. Exit returns RESULT_OK with the
     * launching intent to the caller and finishes the screen.
     */
    public void DialogAfterSaved() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your logo is saved. Please check at logo gallery. Do you want to continue editing or exit ? ")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        StickerLogo.this.finish();
                        StickerLogo.super.onBackPressed();
                    }
                })
                .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Save stopped the updates before capturing, so they are restarted only
                        // when the edit box is still open.
                        dialog.cancel();
                        // Typing in an edit box left open goes on reaching the bubble.
                        if (editText.getVisibility() == View.VISIBLE) {
                            startTextUpdates();
                        }
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

}
