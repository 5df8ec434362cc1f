/*
 * Robolectric tests that drive the jersey editor through its real launch path with AppFlow and
 * check what the user would see. Bubble positions are recomputed with the same fit-and-centre
 * formula ItemView uses, synthetic touches are dispatched at those points, and views are rendered
 * to bitmaps to compare pixels and drawn bounds. The Choreographer is paused before each test so
 * that idling ends. Most tests start from open(), an editor with its help overlay already closed.
 */
package com.dalladex.jerseydesignerapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalladex.jerseydesignerapp.view.BubbleNumberTextView;
import com.dalladex.jerseydesignerapp.view.BubbleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JerseyDesignerTest {

    /**
     * The default name the editor puts in the name bubble; the blank-text test expects it back
     * after an empty input.
     */
    private static final String NAME = "John Mai Ken";

    /**
     * Each bubble tap adds a global-layout listener (GetWidthOfSoftKeyBoard) that sets layout
     * params on every layout, so layouts never stop. Unpaused, Robolectric runs those frames
     * without time passing and idling never ends; paused, a frame comes every 15 ms of idle time.
     */
    @Before
    public void frames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The football editor, laid out, with the help overlay closed by a tap. */
    private static JerseyDesigner open() throws Exception {
        // The paused Choreographer gives a frame every 15 ms, so 50 ms lets layout run and the
        // bubbles get their sizes before any geometry helper reads them.
        JerseyDesigner editor = AppFlow.openEditor(true);
        AppFlow.idle(50);
        // The help overlay is visible on start, as the second test checks, and a tap on it closes
        // it.
        AppFlow.click(editor, R.id.help_image);
        return editor;
    }

    /**
     * Looks only at direct children of root_layout and returns the first of the type, so each test
     * assumes one name and one number bubble.
     */
    private static <T extends View> T child(JerseyDesigner editor, Class<T> type) {
        ViewGroup root = editor.findViewById(R.id.root_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BubbleTextView name(JerseyDesigner editor) {
        return child(editor, BubbleTextView.class);
    }

    private static BubbleNumberTextView number(JerseyDesigner editor) {
        return child(editor, BubbleNumberTextView.class);
    }

    /** The item's centre and half size as first placed: {cx, cy, half width, half height}. */
    private static float[] item(View bubble, int image, float f) {
        Bitmap b = BitmapFactory.decodeResource(bubble.getResources(), image);
        float w = bubble.getWidth(), h = bubble.getHeight();
        float s = Math.min(0.6f * w / b.getWidth(), 0.2f * h / b.getHeight());
        return new float[]{w / 2, f * h, b.getWidth() * s / 2, b.getHeight() * s / 2};
    }

    private static float[] nameItem(JerseyDesigner editor) {
        return item(name(editor), R.drawable.text_back, 0.35f);
    }

    private static float[] numberItem(JerseyDesigner editor) {
        return item(number(editor), R.drawable.text_number1, 0.55f);
    }

    private static boolean touch(View view, int action, float x, float y) {
        // Down and event times of zero and no meta state; the boolean returned shows whether the
        // item accepted the down.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /**
     * Down and up at one point stay inside the touch slop, so ItemView reports a click and the
     * editor opens its input box.
     */
    private static void tap(View view, float[] item) {
        touch(view, MotionEvent.ACTION_DOWN, item[0], item[1]);
        touch(view, MotionEvent.ACTION_UP, item[0], item[1]);
        AppFlow.idle();
    }

    /** DOWN at (x, y), moves in steps to (x + dx, y + dy), UP. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // The translation ItemView applies adds up to (dx, dy) whatever step first passes the
        // slop, since it measures from the last used point. A resize depends only on the final
        // step.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        AppFlow.idle();
    }

    private static void type(JerseyDesigner editor, String text) {
        ((EditText) editor.findViewById(R.id.edit_textview)).setText(text);
        // Lets 600 ms of looper time pass so work queued by the text change is done before the
        // caller checks the bubble.
        AppFlow.idle(600);
    }

    /**
     * Images are told apart by their middle pixel; the tests rely on the drawables compared
     * differing there.
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int resource(int id) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id));
    }

    private static int shown(ImageView view) {
        // The cast assumes the view holds a BitmapDrawable, as a decoded resource does.
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static int icon(ImageView view) {
        // Robolectric records which resource id a drawable came from, so icons are compared by id
        // and not by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Bitmap render(View view) {
        // Draws the view and its children at full size; the view must be laid out, since a zero
        // width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** Bounds of the drawn (non-transparent) pixels of a view. */
    private static Rect drawn(View view) {
        Bitmap b = render(view);
        // Starts inverted so the first drawn pixels pull the edges in; a blank render leaves it
        // inverted. right and bottom end on the last drawn pixel, so width() is one less than the
        // pixel span.
        Rect r = new Rect(b.getWidth(), b.getHeight(), -1, -1);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    r.union(x, y);
                }
            }
        }
        return r;
    }

    private static int visibility(JerseyDesigner editor, int id) {
        return editor.findViewById(id).getVisibility();
    }

    private static ImageButton stripButton(JerseyDesigner editor, int strip, int n) {
        // A strip's first child holds the buttons, and n counts from 1.
        return (ImageButton) ((ViewGroup) ((ViewGroup) editor.findViewById(strip)).getChildAt(0)).getChildAt(n - 1);
    }

    /** The colour rows: five buttons each. */
    private static ViewGroup colours(JerseyDesigner editor) {
        return (ViewGroup) ((ViewGroup) editor.findViewById(R.id.font_colors_scrollview)).getChildAt(0);
    }

    private static View colour(JerseyDesigner editor, int n) {
        // n counts from 1 over rows of five; n = 24 is row index 4, button index 3.
        ViewGroup row = (ViewGroup) colours(editor).getChildAt((n - 1) / 5);
        assertEquals(5, row.getChildCount());
        return row.getChildAt((n - 1) % 5);
    }

    private static int stripSize(JerseyDesigner editor, int strip) {
        return ((ViewGroup) ((ViewGroup) editor.findViewById(strip)).getChildAt(0)).getChildCount();
    }

    @Test
    public void sportChooserOpensTheEditorWithTheMatchingSet() throws Exception {
        JerseyDesigner football = AppFlow.openEditor(true);
        assertTrue(football.getIntent().getBooleanExtra("isfootball", false));
        assertEquals(30, stripSize(football, R.id.jersey_scrollView_images));
        assertEquals(resource(R.drawable.football_b_1), shown(football.jerseyImage));

        JerseyDesigner cricket = AppFlow.openEditor(false);
        assertFalse(cricket.getIntent().getBooleanExtra("isfootball", true));
        assertEquals(34, stripSize(cricket, R.id.jersey_scrollView_images));
        assertEquals(resource(R.drawable.cricket_b_1), shown(cricket.jerseyImage));
        assertEquals(resource(R.drawable.cricket_f_1), shown(cricket.frontImageButton));
    }

    @Test
    public void opensWithJerseyOneTheBubblesAndTheHelp() throws Exception {
        // Opened without open(), so the help overlay is still there to be checked and closed.
        JerseyDesigner editor = AppFlow.openEditor(true);
        assertEquals(resource(R.drawable.football_b_1), shown(editor.jerseyImage));
        assertEquals(resource(R.drawable.f_background_1), shown(editor.backgroundImage));
        assertEquals(NAME, name(editor).getText());
        assertEquals("7", number(editor).getText());
        assertEquals(View.VISIBLE, visibility(editor, R.id.help_layout));
        AppFlow.click(editor, R.id.help_image);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.help_layout));
    }

    @Test
    public void jerseysStripShowsJerseyNAndFrontBackSwitchTheView() throws Exception {
        JerseyDesigner editor = open();
        AppFlow.click(editor, R.id.jersey_t_shirts);
        assertEquals(View.VISIBLE, visibility(editor, R.id.jersey_scrollView_images));
        stripButton(editor, R.id.jersey_scrollView_images, 3).performClick();
        assertEquals(resource(R.drawable.football_b_3), shown(editor.jerseyImage));
        assertEquals(resource(R.drawable.football_f_3), shown(editor.frontImageButton));
        assertEquals(resource(R.drawable.football_b_3), shown(editor.backImageButton));

        AppFlow.click(editor, R.id.front_image);
        assertEquals(resource(R.drawable.football_f_3), shown(editor.jerseyImage));
        AppFlow.click(editor, R.id.back_image);
        assertEquals(resource(R.drawable.football_b_3), shown(editor.jerseyImage));
        AppFlow.click(editor, R.id.jersey_t_shirts);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.jersey_scrollView_images));
    }

    @Test
    public void backgroundsStripShowsBackgroundN() throws Exception {
        JerseyDesigner editor = open();
        AppFlow.click(editor, R.id.jersey_backgrounds);
        assertEquals(View.VISIBLE, visibility(editor, R.id.jersey_background_images));
        assertEquals(20, stripSize(editor, R.id.jersey_background_images));
        stripButton(editor, R.id.jersey_background_images, 5).performClick();
        assertEquals(resource(R.drawable.f_background_5), shown(editor.backgroundImage));
    }

    @Test
    public void tappingTheNameOpensTheInputBoxAndTypedTextReachesTheBubble() throws Exception {
        JerseyDesigner editor = open();
        tap(name(editor), nameItem(editor));
        assertEquals(View.VISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals(View.VISIBLE, visibility(editor, R.id.edit_textview));
        assertEquals("Name", ((TextView) editor.findViewById(R.id.textview_categories)).getText().toString());
        type(editor, "Messi");
        assertEquals("Messi", name(editor).getText());
        AppFlow.click(editor, R.id.text_done);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals("Messi", name(editor).getText());
    }

    @Test
    public void tappingTheNumberOpensTheInputBoxAndTypedDigitsReachTheBubble() throws Exception {
        JerseyDesigner editor = open();
        tap(number(editor), numberItem(editor));
        assertEquals(View.VISIBLE, visibility(editor, R.id.edit_textview));
        assertEquals("Number", ((TextView) editor.findViewById(R.id.textview_categories)).getText().toString());
        type(editor, "10");
        assertEquals("10", number(editor).getText());
        assertEquals(NAME, name(editor).getText());
        touch(editor.findViewById(R.id.do_not_work), MotionEvent.ACTION_DOWN, 5, 5);
        AppFlow.idle(600);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals("10", number(editor).getText());
    }

    @Test
    public void fontsAndColoursApplyToTheBubbleBeingEdited() throws Exception {
        JerseyDesigner editor = open();
        tap(name(editor), nameItem(editor));
        type(editor, "Ronaldo");
        AppFlow.click(editor, R.id.text_font);
        ListView fonts = editor.findViewById(R.id.listviewFonts);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(26, fonts.getAdapter().getCount());
        AppFlow.idle(50);
        Bitmap before = render(name(editor));
        shadowOf(fonts).performItemClick(4);
        assertFalse(before.sameAs(render(name(editor))));

        AppFlow.idle(600);
        AppFlow.click(editor, R.id.text_colour);
        assertEquals(View.VISIBLE, visibility(editor, R.id.font_colors_scrollview));
        assertEquals(7, colours(editor).getChildCount());
        colour(editor, 1).performClick();
        assertEquals(Color.parseColor("#d50000"), name(editor).getTextColor());

        tap(number(editor), numberItem(editor));
        AppFlow.click(editor, R.id.text_colour);
        colour(editor, 24).performClick();
        assertEquals(Color.BLACK, number(editor).getTextColor());
        assertEquals(Color.parseColor("#d50000"), name(editor).getTextColor());
    }

    @Test
    public void curveBendsTheNameAndWithTheNumberAsksForAnAd() throws Exception {
        JerseyDesigner editor = open();
        tap(name(editor), nameItem(editor));
        type(editor, "Ronaldo");
        Bitmap straight = render(name(editor));
        AppFlow.click(editor, R.id.text_curve);
        assertTrue(name(editor).isInCurve);
        assertEquals(R.drawable.uncurve, icon(editor.curveButton));
        assertFalse(straight.sameAs(render(name(editor))));
        AppFlow.click(editor, R.id.text_curve);
        assertFalse(name(editor).isInCurve);
        assertEquals(R.drawable.curve, icon(editor.curveButton));
        assertTrue(straight.sameAs(render(name(editor))));

        tap(number(editor), numberItem(editor));
        assertEquals(R.drawable.ad, icon(editor.curveButton));
        AppFlow.click(editor, R.id.text_curve);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals(View.INVISIBLE, visibility(editor, R.id.edit_textview));
        assertFalse(name(editor).isInCurve);
    }

    @Test
    public void bubblesAreDraggedResizedAndRotatedByTheirHandles() throws Exception {
        JerseyDesigner editor = open();
        BubbleTextView bubble = name(editor);
        float[] it = nameItem(editor);
        Rect start = drawn(bubble);
        // (2, 2) lies outside the item, so the down is refused.
        assertFalse(touch(bubble, MotionEvent.ACTION_DOWN, 2, 2));

        // A drag beyond the slop moves the item (and puts it in edit without opening the input).
        float dy = start.height() + 10;
        drag(bubble, it[0], it[1], 0, dy);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        // Translation is exact, so the new centre is the old one shifted by dy.
        float cx = it[0], cy = it[1] + dy;

        // The delete handle (top-left) opens the name input for these bubbles.
        touch(bubble, MotionEvent.ACTION_DOWN, cx - it[2], cy - it[3]);
        AppFlow.idle();
        assertEquals(View.VISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals("Name", ((TextView) editor.findViewById(R.id.textview_categories)).getText().toString());

        // The resize handle (bottom-right) pulled out by half along the diagonal: the ratio stays.
        drag(bubble, cx + it[2], cy + it[3], it[2] / 2, it[3] / 2);
        AppFlow.click(editor, R.id.text_done);
        Rect big = drawn(bubble);
        assertEquals(start.centerY() + dy, big.centerY(), 2);
        assertEquals(start.width() * 1.5f, big.width(), 3);
        assertEquals((float) start.width() / start.height(), (float) big.width() / big.height(), 0.05f);
        // Half the new height is 1.5 times the old half height, less than dy, so the old centre is
        // now off the item.
        assertFalse(touch(bubble, MotionEvent.ACTION_DOWN, it[0], it[1]));

        // The same handle turned a quarter round the centre: width and height swap.
        tap(bubble, new float[]{cx, cy});
        float a = it[2] * 1.5f, b = it[3] * 1.5f;
        // The handle at (a, b) from the centre ends at (-b, a), the same vector turned 90 degrees
        // on screen, so the scale stays 1.
        drag(bubble, cx + a, cy + b, -b - a, a - b);
        AppFlow.click(editor, R.id.text_done);
        Rect turned = drawn(bubble);
        assertEquals(big.width(), turned.height(), 3);
        assertEquals(big.height(), turned.width(), 3);
    }

    @Test
    public void saveCapturesTheDesignAndOpensTheStickerScreen() throws Exception {
        JerseyDesigner editor = open();
        AppFlow.click(editor, R.id.save);
        AppFlow.idle(600);

        File png = new File(Environment.getExternalStorageDirectory(), "Jersey Designer Maker/Temp/temp_100.png");
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        View root = editor.findViewById(R.id.root_layout);
        assertTrue(saved.sameAs(render(root)));
        float[] it = nameItem(editor);
        // The point at 80% of the height is on the jersey; the one at 95% of the name's half
        // width, left of centre, is still inside the bubble's background image.
        assertEquals(resource(R.drawable.football_b_1), saved.getPixel(root.getWidth() / 2, (int) (root.getHeight() * 0.8f)));
        assertEquals(resource(R.drawable.text_back), saved.getPixel((int) (it[0] - it[2] * 0.95f), (int) it[1]));

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(editor.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(png.getAbsolutePath(), inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerImageView.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(png.getAbsoluteFile()).toString(), next.getStringExtra("imageToShare_uri"));
        assertTrue(next.getBooleanExtra("isfootball", false));
    }

    @Test
    public void backClosesThePanelElseShowsTheExitPanel() throws Exception {
        JerseyDesigner editor = open();
        View exit = editor.findViewById(R.id.exit_layout);
        tap(name(editor), nameItem(editor));
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(editor, R.id.dialog_Relaytivelayout));
        assertEquals(View.INVISIBLE, exit.getVisibility());

        AppFlow.click(editor, R.id.back);
        assertEquals(View.VISIBLE, exit.getVisibility());
        AppFlow.click(editor, R.id.no);
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        AppFlow.click(editor, R.id.yes);
        assertTrue(editor.isFinishing());
    }

    // The ad button with a network asks for an ad; none comes, so its panel stays hidden.
    @Test
    public void adButtonAsksForTheNativeAdOrToConnect() throws Exception {
        JerseyDesigner editor = open();
        AppFlow.click(editor, R.id.ad_shake);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.admobNativeAdsShow));
        assertNull(ShadowToast.getLatestToast());

        AppFlow.offline();
        AppFlow.click(editor, R.id.ad_shake);
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(editor, R.id.admobNativeAdsShow));
    }

    @Test
    public void blankTextsGetTheirDefaultsBack() throws Exception {
        JerseyDesigner editor = open();
        // The tap empties the input box; Done puts the default name back.
        tap(name(editor), nameItem(editor));
        // The tap empties the bubble itself, not only the box.
        assertEquals("", name(editor).getText());
        AppFlow.click(editor, R.id.text_done);
        assertEquals(NAME, name(editor).getText());

        // A tap outside (the cover over the screen while editing).
        tap(name(editor), nameItem(editor));
        touch(editor.findViewById(R.id.do_not_work), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(NAME, name(editor).getText());

        tap(number(editor), numberItem(editor));
        type(editor, " ");
        assertEquals(" ", number(editor).getText());
        AppFlow.click(editor, R.id.text_done);
        assertEquals("7", number(editor).getText());

        tap(number(editor), numberItem(editor));
        type(editor, "");
        touch(editor.jerseyImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("7", number(editor).getText());
        assertEquals(NAME, name(editor).getText());
    }

    @Test
    public void inputIsLimitedTo20CharactersForTheNameAnd2DigitsForTheNumber() throws Exception {
        JerseyDesigner editor = open();
        tap(name(editor), nameItem(editor));
        type(editor, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        assertEquals("ABCDEFGHIJKLMNOPQRST", name(editor).getText());

        tap(number(editor), numberItem(editor));
        EditText input = editor.findViewById(R.id.edit_textview);
        input.setText("");
        for (int key : new int[]{KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3}) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        AppFlow.idle(600);
        assertEquals("42", number(editor).getText());
        assertEquals("ABCDEFGHIJKLMNOPQRST", name(editor).getText());
    }

    @Test
    public void resizeImageToNewSizeKeepsTheAspectRatio() throws Exception {
        JerseyDesigner editor = AppFlow.openEditor(true);
        Bitmap tall = editor.resizeImageToNewSize(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 1080, 1560);
        assertEquals(780, tall.getWidth());
        assertEquals(1560, tall.getHeight());
        Bitmap wide = editor.resizeImageToNewSize(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1080, 1560);
        assertEquals(1080, wide.getWidth());
        assertEquals(540, wide.getHeight());
        Bitmap same = editor.resizeImageToNewSize(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888), 150, 150);
        assertEquals(150, same.getWidth());
        assertNull(editor.resizeImageToNewSize(null, 150, 150));
    }
}
