/*
 * Robolectric tests for the launcher screen, MainActivity. Each test gets a running activity from
 * AppFlow.start and drives it through clicks, back presses and permission callbacks. It then
 * checks the intent that was launched, the views that show or whether the activity is finishing.
 * Most navigation checks read the next started intent through nextUri, which takes it off the
 * shadow's queue, so each click in a row is checked against its own intent. Tests that change
 * shared state (the app.server system property and the static MyApplicationClass.unifiedNativeAd)
 * put it back in a finally block so later tests start from the usual setup.
 */
package com.dalladex.jerseydesignerapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalladex.jerseydesignerapp.view.MyApplicationClass;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Pops the oldest unread started intent from the Robolectric shadow and returns its data URI
     * as a string; this throws a NullPointerException if nothing was started or the intent carries
     * no data.
     */
    private static String nextUri(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getData().toString();
    }

    @Test
    public void opensWithPulsingButtonsAndAsksForStorage() throws Exception {
        MainActivity main = AppFlow.start();
        assertNotNull(((ImageView) main.findViewById(R.id.front_screen)).getDrawable());
        assertNotNull(main.findViewById(R.id.start).getAnimation());
        assertNotNull(((TextView) main.findViewById(R.id.appname)).getTypeface());
        // The activity asks for storage when it opens. Only the first permission name of its last
        // request is checked, so further names in that request are not covered.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // An interrupted request (empty arrays) counts as refused, as does a refusal.
        main.onRequestPermissionsResult(51, new String[0], new int[0]);
        main.onRequestPermissionsResult(51, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppFlow.idle();
        // The snackbar's action view is found by the design library's own id, snackbar_action,
        // rather than one from the app's layouts.
        TextView enable = main.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("ENABLE", enable.getText().toString());
        enable.performClick();
        // ENABLE sends the user to this app's page in system settings, addressed by a package: URI
        // built from the package name.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }

    @Test
    public void startWithStorageGrantedOpensTheSportChooser() throws Exception {
        MainActivity main = AppFlow.start();
        // Granting storage first puts the activity on the path where Start opens ChooseOption,
        // checked by the component's class name.
        AppFlow.grantStorage();
        main.findViewById(R.id.start).performClick();
        assertEquals(ChooseOption.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppButtonsOpenTheirStorePages() throws Exception {
        MainActivity main = AppFlow.start();
        // buttons and apps are parallel arrays: button i must open the store page whose id ends in
        // apps[i]. For example, R.id.cutout at index 1 goes with CutOut, capital letters kept.
        int[] buttons = {R.id.blend_me, R.id.cutout, R.id.man_hair_style_pro, R.id.man_formal_photo,
                R.id.police_photo_suit, R.id.hair_color, R.id.boys_photo_editor};
        String[] apps = {"blendme", "CutOut", "manhairstylepro", "manformalphotosuit", "policephotosuit",
                "haircolor", "boysphotoeditor"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals("market://details?id=com.dalladex." + apps[i], nextUri(main));
        }

        // Without a store app the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric start only intents that some activity resolves.
        // A market: URI resolves to nothing, so registering this browser for https VIEW intents
        // leaves the web URL as the only one that can open.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        main.findViewById(R.id.cutout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dalladex.CutOut", nextUri(main));
    }

    @Test
    public void appTilesShowTheServerListAndOpenTheirStorePages() throws Exception {
        final MainActivity main = AppFlow.start();
        final ImageButton tile = main.findViewById(R.id.app_id15);
        // The colour to wait for comes from the stub server's own image; pixel (0,0) of the file
        // is compared with pixel (10,10) of the tile.
        final int served = BitmapFactory.decodeFile("stubs/server/images/app15.png").getPixel(0, 0);
        // Tiles fill in after the activity has started, so the test waits with AppFlow.await for
        // the tile's bitmap to show that colour instead of checking at once.
        AppFlow.await(() -> ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(10, 10) == served);
        // The same server list fills the tile captions and, for tile 3, the store id
        // com.example.app3.
        assertEquals("Photo Frames", ((TextView) main.findViewById(R.id.app_name1)).getText().toString());
        assertEquals("Card Maker", ((TextView) main.findViewById(R.id.app_name15)).getText().toString());

        main.findViewById(R.id.app_id3).performClick();
        assertEquals("market://details?id=com.example.app3", nextUri(main));
    }

    @Test
    public void tileBeforeTheListHasLoadedOpensThePublisherSearch() throws Exception {
        String server = System.getProperty("app.server");
        // app.server is changed only while the activity starts and is restored in finally, so
        // other tests keep their server. The sleep and idle that follow let the load attempt end;
        // tile 1, with no list, then opens the publisher search.
        System.setProperty("app.server", "http://127.0.0.1:9");
        MainActivity main;
        try {
            main = AppFlow.start();
        } finally {
            System.setProperty("app.server", server);
        }
        Thread.sleep(300);
        AppFlow.idle();
        main.findViewById(R.id.app_id1).performClick();
        assertEquals("market://search?q=pub:Dalladex Technologies", nextUri(main));
    }

    @Test
    public void backShowsTheExitPanelWithTheExitGrid() throws Exception {
        final MainActivity main = AppFlow.start();
        main.onBackPressed();
        View exitLayout = main.findViewById(R.id.exit_layout);
        assertEquals(View.VISIBLE, exitLayout.getVisibility());

        final GridView grid = main.findViewById(R.id.gridView1);
        AppFlow.await(() -> grid.getAdapter() != null);
        // The exit grid holds four apps: position 1 is captioned Face Blur, and a click on
        // position 2 opens app3's store page.
        assertEquals(4, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Face Blur", ((TextView) item.findViewById(R.id.textView1)).getText().toString());
        grid.performItemClick(item, 2, 2);
        assertEquals("market://details?id=com.example.app3", nextUri(main));

        // Yes swaps the exit panel for the more-apps panel, Cancel hides that panel, No just hides
        // the exit panel, and Exit finishes the activity. Each back press before No and Exit
        // reopens the exit panel.
        main.findViewById(R.id.yes).performClick();
        assertEquals(View.INVISIBLE, exitLayout.getVisibility());
        View moreApps = main.findViewById(R.id.exit_layout_more_apps);
        assertEquals(View.VISIBLE, moreApps.getVisibility());
        main.findViewById(R.id.app_cancel).performClick();
        assertEquals(View.INVISIBLE, moreApps.getVisibility());

        main.onBackPressed();
        main.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exitLayout.getVisibility());
        main.onBackPressed();
        main.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void appExitFinishes() throws Exception {
        MainActivity main = AppFlow.start();
        main.findViewById(R.id.app_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithoutANetworkFinishes() throws Exception {
        MainActivity main = AppFlow.start();
        // With no network, back skips the exit panel, which stays INVISIBLE, and finishes the
        // activity at once.
        AppFlow.offline();
        main.onBackPressed();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.exit_layout).getVisibility());
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsAndPrivacyPolicyOpenTheirPages() throws Exception {
        MainActivity main = AppFlow.start();
        main.findViewById(R.id.more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dalladex+Technologies&hl=en", nextUri(main));
        main.findViewById(R.id.privacy_policy).performClick();
        // Only the path of the privacy page is checked, so the host that serves it is left open.
        assertTrue(nextUri(main).endsWith("/privacypolicynew.php"));
    }

    @Test
    public void adsRunAgainstTheStandIns() throws Exception {
        MainActivity main = AppFlow.start();
        // Each banner container's first child must be a Facebook AdView.
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container1)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container2)).getChildAt(0) instanceof com.facebook.ads.AdView);
        // No native ad came, so the front image stays.
        assertEquals(main.frontScreenBitmap, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.front_screen)).getDrawable()).getBitmap());
    }

    @Test
    public void anArrivedNativeAdIsBoundIntoTheExitPanel() throws Exception {
        MainActivity main = AppFlow.start();
        // unifiedNativeAd is a static that the exit panel reads on a back press. It is set only
        // around onBackPressed and cleared in finally so no other test sees an ad. Only four
        // getters are overridden, and the body and icon return null.
        MyApplicationClass.unifiedNativeAd = new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
        };
        try {
            main.onBackPressed();
        } finally {
            MyApplicationClass.unifiedNativeAd = null;
        }
        View ad = ((ViewGroup) main.findViewById(R.id.fl_adplaceholder2)).getChildAt(0);
        assertEquals("Headline", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // A null body hides ad_body (GONE) rather than showing empty text.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_body).getVisibility());
    }
}
