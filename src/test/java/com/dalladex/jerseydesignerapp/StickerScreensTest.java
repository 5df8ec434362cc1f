/*
 * Robolectric tests for the screens that follow the jersey editor: the sticker screen
 * (StickerImageView), the logo maker it opens (StickerLogo) and the share screen (ShareImage).
 * Each test reaches its screen through stickerScreen and then logoMaker, which click the real
 * buttons and follow the started activities. The test then drives the screen with clicks and
 * hand-built MotionEvents. Results are read back as pixels of freshly drawn views, files under
 * external storage, MediaStore insert rows, toasts and dialogs. Frames are paused in the @Before
 * method, so every step that should change the screen is followed by AppFlow.idle before anything
 * is drawn or read.
 */
package com.dalladex.jerseydesignerapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalladex.jerseydesignerapp.view.BubbleTextViewLogos;
import com.dalladex.jerseydesignerapp.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {

    /**
     * The exact toast text, trailing space included, that is expected when a ninth sticker or
     * bubble is refused.
     */
    private static final String LIMIT = "Please remove some stickers to add new stickers ";

    /**
     * The logo maker's keyboard listener (GetWidthOfSoftKeyBoard) sets layout params on every
     * layout, so a new frame is always due; frames run only as the clock moves, as on a device.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Editor of the sport, Save: the sticker screen with the saved jersey. */
    private static StickerImageView stickerScreen(boolean football) throws Exception {
        // Save on the editor writes the jersey and starts the sticker screen. The longer idle
        // after the click covers that work before AppFlow.follow takes up the started activity.
        JerseyDesigner editor = AppFlow.openEditor(football);
        editor.findViewById(R.id.save).performClick();
        AppFlow.idle(600);
        StickerImageView sticker = AppFlow.follow(editor);
        AppFlow.idle(20);
        return sticker;
    }

    private static StickerLogo logoMaker(StickerImageView sticker) throws Exception {
        // create_logo starts StickerLogo; the tests then read its extras, result and views
        // directly.
        sticker.findViewById(R.id.create_logo).performClick();
        StickerLogo logo = AppFlow.follow(sticker);
        AppFlow.idle(20);
        return logo;
    }

    /**
     * Colour of the middle pixel, found with integer halves: a 121 x 121 bitmap is sampled at (60,
     * 60). Drawables are compared by this one pixel only, so two images with the same middle
     * colour pass as equal.
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * decodeResource scales the image to the screen density, so only the middle colour, not the
     * size, is compared with what the screen draws.
     */
    private static int centre(int drawable) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    private static Bitmap draw(View v) {
        // Renders the view at its laid-out size into a new ARGB bitmap; a view that has no size
        // yet gives width 0, and createBitmap throws.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The pixel a user sees at (x, y) of the view once the next frame is drawn. */
    private static int pixel(View v, float x, float y) {
        AppFlow.idle(20);
        return draw(v).getPixel((int) x, (int) y);
    }

    private static void touch(View v, int action, float x, float y) {
        // The coordinates are local to the view the event is dispatched to. The event is recycled
        // after dispatch, and the short idle lets the reaction reach the next frame.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        AppFlow.idle(20);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // DOWN, a MOVE to the midpoint, a MOVE to the end, then UP: the handler sees one step
        // between start and end, and the UP closes the gesture.
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void tap(View v) {
        // Down and up at the same centre point, with no move between them.
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** The items (stickers or bubbles) of the given type shown in a layout, oldest first. */
    private static <T extends View> List<T> items(Activity a, int layout, Class<T> type) {
        // Only direct children are searched, in child order; children of other types are skipped.
        ViewGroup group = a.findViewById(layout);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(type.cast(group.getChildAt(i)));
            }
        }
        return found;
    }

    private static void addSticker(StickerImageView s, int number) {
        // The strip's first child is the row of sticker buttons. number is 1-based, so
        // addSticker(s, 3) clicks child 2.
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) s.findViewById(R.id.jersey_stickers)).getChildAt(0);
        row.getChildAt(number - 1).performClick();
        AppFlow.idle(20);
    }

    /** Half the starting side of a square sticker bitmap in a view of v's size. */
    private static float half(View v, int size) {
        // The sticker bitmap is shrunk to fit 80% of the view on both axes but never enlarged.
        // Size 200 in a 400 x 600 view gives min(1, 1.6, 2.4) = 1 and a half of 100; in a 200 x
        // 300 view, 0.8 x 200 / 200 = 0.8, so the half is 200 x 0.8 / 2 = 80.
        return size * Math.min(1f, Math.min(0.8f * v.getWidth() / size, 0.8f * v.getHeight() / size)) / 2;
    }

    /** Starting scale of a logo-maker bubble (text_back is 400 x 120). */
    private static float bubbleScale(View bubble) {
        // The bubble takes at most 60% of the width and 20% of the height. For a 500 x 300 bubble,
        // 0.6 x 500 / 400 = 0.75 and 0.2 x 300 / 120 = 0.5, so the scale is 0.5. The half-sides
        // are then 200 x 0.5 = 100 by 60 x 0.5 = 30, the offsets the tests use to reach its
        // corners.
        return Math.min(0.6f * bubble.getWidth() / 400, 0.2f * bubble.getHeight() / 120);
    }

    private static GridView grid(StickerImageView s) {
        return s.findViewById(R.id.PhoneImageGrid);
    }

    private static View cell(StickerImageView s, int p) {
        // Builds a new view for position p from the adapter instead of reading the one on screen;
        // the tests click the buttons inside it.
        return grid(s).getAdapter().getView(p, null, grid(s));
    }

    private static File logoDir(boolean football) {
        // Football and cricket logos are kept in separate folders, so the tests can check that
        // each sport shows only its own files.
        return new File(Environment.getExternalStorageDirectory(), football ? "JerseyFootBallLogos" : "JerseyCricketLogos");
    }

    /** A saved logo put there by the test: a plain square of one colour. */
    private static File savedLogo(boolean football, String name, int color) throws Exception {
        // The folder is made first because the test may run before the app has created it. The
        // image is a 120 x 120 square of one colour, so its middle pixel identifies it.
        File dir = logoDir(football);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean mediaRow(String path) {
        // Looks through every insert the shadow content resolver recorded for one into the
        // external images table whose _data column equals path, that is, a save the app registered
        // with the media store.
        for (ShadowContentResolver.InsertStatement row : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            if (row.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && path.equals(row.getContentValues().getAsString("_data"))) {
                return true;
            }
        }
        return false;
    }

    /** Empty files under every name from name_0.png to name_9999.png but one, which is returned. */
    private static File allNamesTakenBut(File dir, String name, int free) throws Exception {
        dir.mkdirs();
        // Taking 9999 of the 10000 names leaves exactly one, name_free.png. With free set to 1234,
        // a save that avoids existing files can only land on name_1234.png.
        for (int n = 0; n < 10000; n++) {
            if (n != free) {
                new File(dir, name + "_" + n + ".png").createNewFile();
            }
        }
        return new File(dir, name + "_" + free + ".png");
    }

    private static void addBubble(StickerLogo logo) {
        // Each click asks for one more text bubble; the count is capped, as
        // stickersAndBubblesStopAtEightUntilOneIsRemoved checks.
        logo.findViewById(R.id.add_sticker).performClick();
        AppFlow.idle(20);
    }

    private static AlertDialog saveLogo(StickerLogo logo) {
        // Saving writes the PNG and shows an AlertDialog, and the 600 idle covers the write before
        // the latest dialog is fetched. A failed save shows a toast instead, so the dialog
        // returned can then be an older one.
        logo.findViewById(R.id.save_sticker).performClick();
        AppFlow.idle(600);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void stickerScreenShowsTheJerseyAndStickersAreAddedMovedAndDeleted() throws Exception {
        StickerImageView s = stickerScreen(true);
        // The editor's save leaves the jersey in this temp file, and the sticker screen must show
        // a bitmap equal to it pixel for pixel.
        File jersey = new File(Environment.getExternalStorageDirectory(), "Jersey Designer Maker/Temp/temp_100.png");
        ImageView output = s.findViewById(R.id.output_image);
        assertTrue(((BitmapDrawable) output.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(jersey.getPath())));

        s.findViewById(R.id.sticker_icon).performClick();
        HorizontalScrollView strip = s.findViewById(R.id.jersey_stickers);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The sticker strip holds 45 buttons.
        assertEquals(45, ((ViewGroup) strip.getChildAt(0)).getChildCount());
        addSticker(s, 3);
        View layout = s.findViewById(R.id.sticker_layout);
        StickerView sticker = items(s, R.id.sticker_layout, StickerView.class).get(0);
        int colour = centre(R.drawable.f_sticker_3);
        // A 200 px sticker starts centred on the layout, so its corners sit h from the centre on
        // each axis.
        float cx = layout.getWidth() / 2f, cy = layout.getHeight() / 2f, h = half(layout, 200);
        assertEquals(colour, pixel(layout, cx, cy));

        // Resize handle from the bottom-right corner across the centre: half the size, turned 180.
        drag(sticker, cx + h, cy + h, cx - h / 2, cy - h / 2);
        // Drag it left, out of its old place.
        drag(sticker, cx, cy, cx - 80, cy);
        // The resize moved the handle from (h, h) to (-h/2, -h/2) relative to the centre: the same
        // line at half the distance, so the sticker is half size and turned 180 degrees. After the
        // move left, its colour shows 80 px left of centre and no longer at the centre.
        assertEquals(colour, pixel(layout, cx - 80, cy));
        assertNotEquals(colour, pixel(layout, cx, cy));
        // The delete handle is now at the opposite (bottom-right) corner.
        touch(sticker, MotionEvent.ACTION_DOWN, cx - 80 + h / 2, cy + h / 2);
        // A DOWN on the delete handle alone, with no UP, removes the sticker from the layout and
        // from the drawing.
        assertTrue(items(s, R.id.sticker_layout, StickerView.class).isEmpty());
        assertNotEquals(colour, pixel(layout, cx - 80, cy));
    }

    @Test
    public void logoGridAddsBuiltInAndSavedLogosAndRemovesSavedOnes() throws Exception {
        // The saved file is in place before the screen opens, so the grid counts it: 4 built-in
        // football logos plus this one make 5.
        File saved = savedLogo(true, "jersey_logo_1.png", Color.RED);
        StickerImageView s = stickerScreen(true);
        s.findViewById(R.id.logo_icon).performClick();
        View gridLayout = s.findViewById(R.id.grid_stickers);
        assertEquals(View.VISIBLE, gridLayout.getVisibility());
        assertEquals(5, grid(s).getAdapter().getCount());

        // Grid positions 0 to 3 are the built-in logos in order, so cell 2 adds f_logo_3. Cell 4,
        // the saved red square, is added through its add button and drawn over the first logo,
        // which turns the centre red.
        cell(s, 2).findViewById(R.id.thumbImage).performClick();
        assertEquals(View.INVISIBLE, gridLayout.getVisibility());
        View layout = s.findViewById(R.id.sticker_layout);
        assertEquals(centre(R.drawable.f_logo_3), pixel(layout, layout.getWidth() / 2f, layout.getHeight() / 2f));
        cell(s, 4).findViewById(R.id.add).performClick();
        assertEquals(Color.RED, pixel(layout, layout.getWidth() / 2f, layout.getHeight() / 2f));
        assertEquals(2, items(s, R.id.sticker_layout, StickerView.class).size());

        // Removing cell 4 from the reopened grid deletes the file itself and drops the count back
        // to the 4 built-ins.
        s.findViewById(R.id.logo_icon).performClick();
        cell(s, 4).findViewById(R.id.remove).performClick();
        assertFalse(saved.exists());
        assertEquals(4, grid(s).getAdapter().getCount());
    }

    @Test
    public void createLogoOpensTheLogoMakerAndItsResultReloadsTheGrid() throws Exception {
        StickerImageView s = stickerScreen(true);
        StickerLogo logo = logoMaker(s);
        // The sport reaches the logo maker through the isfootball extra; the false default makes a
        // missing extra fail the check.
        assertTrue(logo.getIntent().getBooleanExtra("isfootball", false));
        saveLogo(logo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(20);
        assertTrue(logo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(logo).getResultCode());

        // The result is handed to the sticker screen by hand, with the logo maker's own intent as
        // the request. The grid then opens again with the new file as its fifth cell, whose
        // thumbnail must equal the saved PNG.
        shadowOf(s).receiveResult(logo.getIntent(), shadowOf(logo).getResultCode(), shadowOf(logo).getResultIntent());
        assertEquals(View.VISIBLE, s.findViewById(R.id.grid_stickers).getVisibility());
        assertEquals(5, grid(s).getAdapter().getCount());
        File[] files = logoDir(true).listFiles();
        Bitmap thumb = ((BitmapDrawable) ((ImageView) cell(s, 4).findViewById(R.id.thumbImage)).getDrawable()).getBitmap();
        assertTrue(thumb.sameAs(BitmapFactory.decodeFile(files[0].getPath())));
    }

    @Test
    public void saveWritesTheDesignAndOpensTheShareScreen() throws Exception {
        StickerImageView s = stickerScreen(true);
        addSticker(s, 4);
        View layout = s.findViewById(R.id.sticker_layout);
        s.findViewById(R.id.save).performClick();
        AppFlow.idle(600);
        Intent next = shadowOf(s).peekNextStartedActivity();
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
        // The share screen gets the file through the imageToShare_uri string extra. peek leaves
        // the intent queued so AppFlow.follow can still open it.
        File file = new File(Uri.parse(next.getStringExtra("imageToShare_uri")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Jersey Designer Maker"), file.getParentFile());
        // Designs are saved as jersey_designer_maker_<digits>.png in the app folder, at the
        // sticker layout's width, with the added sticker 4 at the centre, and are registered in
        // the media store.
        assertTrue(file.getName().matches("jersey_designer_maker_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        assertEquals(layout.getWidth(), png.getWidth());
        assertEquals(centre(R.drawable.f_sticker_4), centre(png));
        assertTrue(mediaRow(file.getAbsolutePath()));
        ShareImage share = AppFlow.follow(s);
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());
    }

    @Test
    public void saveNeverOverwritesAnEarlierDesign() throws Exception {
        StickerImageView s = stickerScreen(true);
        // Every other name is taken before Save, so the share URI must point at number 1234. It is
        // built with Uri.fromFile on the absolute path to match the string the app passes.
        File free = allNamesTakenBut(new File(Environment.getExternalStorageDirectory(), "Jersey Designer Maker"), "jersey_designer_maker", 1234);
        s.findViewById(R.id.save).performClick();
        AppFlow.idle(600);
        assertEquals(Uri.fromFile(free.getAbsoluteFile()).toString(), shadowOf(s).peekNextStartedActivity().getStringExtra("imageToShare_uri"));
    }

    @Test
    public void stickerScreenBackClosesTheGridElseShowsTheExitPanel() throws Exception {
        StickerImageView s = stickerScreen(false);
        View exit = s.findViewById(R.id.exit_layout);
        s.findViewById(R.id.logo_icon).performClick();
        // The first back only closes the open logo grid, and the exit panel waits for the second.
        // Both back and the screen's back button open the panel; No closes it and Yes finishes.
        s.onBackPressed();
        assertEquals(View.INVISIBLE, s.findViewById(R.id.grid_stickers).getVisibility());
        assertEquals(View.INVISIBLE, exit.getVisibility());
        s.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        s.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        s.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, exit.getVisibility());
        s.findViewById(R.id.yes).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void logoMakerSetsTheLogoAndEditsTextBubbles() throws Exception {
        StickerLogo logo = logoMaker(stickerScreen(true));
        ViewGroup strip = (ViewGroup) ((HorizontalScrollView) logo.findViewById(R.id.jersey_logo_scrollview)).getChildAt(0);
        // The logo strip holds 17 choices, and child 1 sets f_logo_6 as the logo image.
        assertEquals(17, strip.getChildCount());
        strip.getChildAt(1).performClick();
        ImageView image = logo.findViewById(R.id.sticker_logo_imageview);
        assertEquals(centre(R.drawable.f_logo_6), centre(((BitmapDrawable) image.getDrawable()).getBitmap()));

        // Add puts a second bubble on; its delete handle (top-left corner) takes it off again.
        addBubble(logo);
        // The maker starts with one bubble, so one add makes two; the new bubble shows the
        // placeholder Alex Ray Stone.
        List<BubbleTextViewLogos> bubbles = items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class);
        assertEquals(2, bubbles.size());
        BubbleTextViewLogos bubble = bubbles.get(1);
        assertEquals("Alex Ray Stone", bubble.getText());
        float cx = bubble.getWidth() / 2f, cy = bubble.getHeight() / 2f;
        float hw = 200 * bubbleScale(bubble), hh = 60 * bubbleScale(bubble);
        // At the starting scale, the delete handle is the image's top-left corner, (cx - hw, cy -
        // hh); a DOWN there removes the bubble.
        touch(bubble, MotionEvent.ACTION_DOWN, cx - hw, cy - hh);
        assertEquals(1, items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class).size());

        bubble = bubbles.get(0);
        // Tapping the first bubble opens the text editor. Typed text is cut to 20 characters, so
        // Real Madrid Football Club becomes Real Madrid Football.
        tap(bubble);
        EditText edit = logo.findViewById(R.id.editText);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("Real Madrid Football Club");
        AppFlow.idle(600);
        assertEquals("Real Madrid Football", bubble.getText());

        logo.findViewById(R.id.text_font).performClick();
        ListView fonts = logo.findViewById(R.id.listviewFonts);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // There are 26 fonts. Picking position 1 must change the drawn bubble, the first colour
        // swatch sets #d50000, and the curve button sets isInCurve and changes the drawing again.
        assertEquals(26, fonts.getAdapter().getCount());
        Bitmap before = draw(bubble);
        fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
        Bitmap font = draw(bubble);
        assertFalse(before.sameAs(font));
        logo.findViewById(R.id.text_colour).performClick();
        ViewGroup colours = (ViewGroup) ((ViewGroup) logo.findViewById(R.id.font_colors_scrollview)).getChildAt(0);
        ((ViewGroup) colours.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Color.parseColor("#d50000"), bubble.getTextColor());
        logo.findViewById(R.id.text_curve).performClick();
        assertTrue(bubble.isInCurve);
        assertFalse(draw(bubble).sameAs(font));

        // Dragged 100 px down: the bubble's left end shows there, no longer at the old place.
        View header = logo.findViewById(R.id.sticker_logo_layout_header);
        // grey is the middle colour of text_back, the bubble's background. x = cx - 0.9 hw stays
        // inside the image, which reaches to cx - hw.
        int grey = centre(R.drawable.text_back);
        drag(bubble, cx, cy, cx, cy + 100);
        assertEquals(grey, pixel(header, cx - 0.9f * hw, cy + 100));
        assertNotEquals(grey, pixel(header, cx - 0.9f * hw, cy));
    }

    @Test
    public void logoMakerSaveWritesA400PngAndAsksExitOrContinue() throws Exception {
        StickerLogo logo = logoMaker(stickerScreen(true));
        AlertDialog dialog = saveLogo(logo);
        assertTrue(dialog.isShowing());
        File[] files = logoDir(true).listFiles();
        // The only file in the football logo folder is jersey_logo_<digits>.png, 400 x 400,
        // registered in the media store; the dialog offers Exit and Continue.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("jersey_logo_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(400, png.getWidth());
        assertEquals(400, png.getHeight());
        assertTrue(mediaRow(files[0].getAbsolutePath()));
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void logoMakerSaveKeepsThePlaceholderAndEarlierLogosAndReportsAFailedWrite() throws Exception {
        StickerLogo logo = logoMaker(stickerScreen(true));
        // Every name except jersey_logo_1234.png is taken, so the save must use that one.
        File free = allNamesTakenBut(logoDir(true), "jersey_logo", 1234);
        BubbleTextViewLogos bubble = items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class).get(0);
        // The tap empties the edit box, and the open editor copies it to the bubble.
        tap(bubble);
        AlertDialog dialog = saveLogo(logo);
        // Saving with the edit box empty keeps the placeholder on the bubble and still writes a
        // 400 px logo; after Continue, new text reaches the bubble again.
        assertEquals("Alex Ray Stone", bubble.getText());
        assertEquals(400, BitmapFactory.decodeFile(free.getPath()).getWidth());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) logo.findViewById(R.id.editText)).setText("FC");
        AppFlow.idle(600);
        assertEquals("FC", bubble.getText());

        // A file where the folder should be: nothing can be written there.
        for (File f : logoDir(true).listFiles()) {
            f.delete();
        }
        // With a plain file where the folder should be, the write fails. The app must show the
        // error toast, add no media row and leave the save dialog closed.
        logoDir(true).delete();
        logoDir(true).createNewFile();
        int rows = shadowOf(logo.getContentResolver()).getInsertStatements().size();
        logo.findViewById(R.id.save_sticker).performClick();
        AppFlow.idle(600);
        assertEquals("Logo could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, shadowOf(logo.getContentResolver()).getInsertStatements().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoMakerBackClosesThePanelElseShowsTheExitPanel() throws Exception {
        StickerLogo logo = logoMaker(stickerScreen(true));
        View panel = logo.findViewById(R.id.dialog_Relaytivelayout);
        View exit = logo.findViewById(R.id.exit_layout);
        // Tapping a bubble opens the editing panel. The first back closes it and the second opens
        // the exit panel; after No, the back button and then Yes finish the activity.
        tap(items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class).get(0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        logo.onBackPressed();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, exit.getVisibility());
        logo.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        logo.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        logo.findViewById(R.id.back).performClick();
        logo.findViewById(R.id.yes).performClick();
        assertTrue(logo.isFinishing());
    }

    @Test
    public void shareScreenHandsTheSavedPngToTheShareSheet() throws Exception {
        StickerImageView s = stickerScreen(false);
        s.findViewById(R.id.save).performClick();
        AppFlow.idle(600);
        Uri saved = Uri.parse(shadowOf(s).peekNextStartedActivity().getStringExtra("imageToShare_uri"));
        ShareImage share = AppFlow.follow(s);
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());
        share.findViewById(R.id.share).performClick();
        // Share opens a chooser wrapping an ACTION_SEND of image/png. Its stream must be the same
        // URI the sticker screen passed on, and that URI must still point at an existing file.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(saved.getPath()).isFile());
    }

    @Test
    public void stickersAndBubblesStopAtEightUntilOneIsRemoved() throws Exception {
        StickerImageView s = stickerScreen(true);
        // Nine adds: the ninth is refused with the LIMIT toast.
        for (int i = 1; i <= 9; i++) {
            addSticker(s, i);
        }
        List<StickerView> stickers = items(s, R.id.sticker_layout, StickerView.class);
        assertEquals(8, stickers.size());
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        float h = half(stickers.get(7), 200);
        // h is the half side of the 200 px sticker; an unturned sticker's delete handle is its
        // top-left corner. Removing one sticker frees room for sticker 10.
        touch(stickers.get(7), MotionEvent.ACTION_DOWN, stickers.get(7).getWidth() / 2f - h, stickers.get(7).getHeight() / 2f - h);
        assertEquals(7, items(s, R.id.sticker_layout, StickerView.class).size());
        addSticker(s, 10);
        assertEquals(8, items(s, R.id.sticker_layout, StickerView.class).size());

        StickerLogo logo = logoMaker(s);
        // The toast is reset so the LIMIT check below can only pass on a bubble refusal. With one
        // bubble at the start, the eighth add is the refused one.
        ShadowToast.reset();
        for (int i = 0; i < 8; i++) {
            addBubble(logo);
        }
        List<BubbleTextViewLogos> bubbles = items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class);
        assertEquals(8, bubbles.size());
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        BubbleTextViewLogos last = bubbles.get(7);
        // Removes the last bubble through its top-left delete handle; one more add brings the
        // count back to 8.
        touch(last, MotionEvent.ACTION_DOWN, last.getWidth() / 2f - 200 * bubbleScale(last), last.getHeight() / 2f - 60 * bubbleScale(last));
        addBubble(logo);
        assertEquals(8, items(logo, R.id.sticker_logo_layout_header, BubbleTextViewLogos.class).size());
    }

    @Test
    public void logoGridPositionsFollowTheSportsSavedFiles() throws Exception {
        // Two cricket files and one football file: the cricket grid must show the 4 built-ins plus
        // the 2 cricket files and nothing of the football one.
        savedLogo(false, "a.png", Color.RED);
        savedLogo(false, "b.png", Color.GREEN);
        savedLogo(true, "football.png", Color.BLUE);
        StickerImageView s = stickerScreen(false);
        s.findViewById(R.id.logo_icon).performClick();
        assertEquals(6, grid(s).getAdapter().getCount());
        View layout = s.findViewById(R.id.sticker_layout);
        int[] builtIn = {R.drawable.c_logo_1, R.drawable.c_logo_2, R.drawable.c_logo_3, R.drawable.c_logo_4};
        for (int p = 0; p < 6; p++) {
            View cell = cell(s, p);
            // Only the saved cells, 4 and 5, show a remove button. Each cell's thumb, clicked in
            // turn, puts its logo on top at the centre of the layout.
            assertEquals(p < 4 ? View.INVISIBLE : View.VISIBLE, cell.findViewById(R.id.remove).getVisibility());
            int expected = p < 4 ? centre(builtIn[p])
                    : centre(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.thumbImage)).getDrawable()).getBitmap());
            cell.findViewById(R.id.thumbImage).performClick();
            assertEquals("cell " + p, expected, pixel(layout, layout.getWidth() / 2f, layout.getHeight() / 2f));
        }

        // Removing cell 5 deletes the file it shows, and only that one.
        View last = cell(s, 5);
        // Removing cell 5 must leave one cricket file, whose colour differs from the removed
        // thumb's, and the football file untouched.
        int shown = centre(((BitmapDrawable) ((ImageView) last.findViewById(R.id.thumbImage)).getDrawable()).getBitmap());
        last.findViewById(R.id.remove).performClick();
        assertEquals(5, grid(s).getAdapter().getCount());
        File[] left = logoDir(false).listFiles();
        assertEquals(1, left.length);
        assertNotEquals(shown, centre(BitmapFactory.decodeFile(left[0].getPath())));
        assertTrue(new File(logoDir(true), "football.png").exists());
    }

    @Test
    public void cricketLogoIsSavedToTheCricketFolderAndContinueKeepsEditing() throws Exception {
        StickerLogo logo = logoMaker(stickerScreen(false));
        // Continue closes the dialog and keeps the maker open. The logo lands in the cricket
        // folder, and no football folder is made.
        saveLogo(logo).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle(20);
        assertFalse(logo.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, logoDir(false).listFiles().length);
        assertFalse(logoDir(true).exists());
    }
}
