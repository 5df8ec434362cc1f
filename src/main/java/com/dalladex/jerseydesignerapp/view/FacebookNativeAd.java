/*
 * Loads native ads for an activity's exit panel from two networks and places each ad as it
 * arrives. The constructor starts a Facebook load at once. Its callback looks up
 * native_ad_container in the activity later, so that view must be in the current layout by then.
 * AdmobNativeAddLoad is called separately; it shows its ad in fl_adplaceholder2 through
 * PopulateUnifiedNativeAdView and stores the ad in MyApplicationClass. A failure in either load is
 * only printed, and the containers keep what they held.
 */
package com.dalladex.jerseydesignerapp.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalladex.jerseydesignerapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// The native ads of a screen's exit panel: a Facebook one in native_ad_container, and on request
// an AdMob one in fl_adplaceholder2.
public class FacebookNativeAd {

    private static final String FB_NATIVE_PLACEMENT_ID = "YOUR_NATIVE_PLACEMENT_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Kept in a field because the load listener reads the loaded ad's headline from it.
     */
    private NativeAd nativeAd;

    public FacebookNativeAd(final Activity activity) {
        nativeAd = new NativeAd(activity, FB_NATIVE_PLACEMENT_ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing is retried or hidden on failure; the container stays as the layout left
                // it.
                System.out.println("Facebook native ad not loaded: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_ad_container);
                TextView headline = new TextView(activity);
                headline.setText(nativeAd.getAdHeadline());
                // Clearing the container first means a later load replaces the headline instead of
                // adding a second one.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(headline);
                // Registering the headline view lets the SDK handle taps on it as clicks on the
                // ad.
                nativeAd.registerViewForInteraction(headline);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    // Asks for an AdMob native ad for the exit panel; one that arrives is shown in
    // fl_adplaceholder2 and kept for the other screens.
    public void AdmobNativeAddLoad(final Activity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Overwrites whatever ad the application held, including one from its own start-up
                // request, without destroying the old ad.
                MyApplicationClass.unifiedNativeAd = unifiedNativeAd;

                FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder2);
                // Inflated without a parent, so the root's layout attributes are not applied; the
                // frame gives the view default parameters on addView.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                // All the filling is done in the constructor, so the instance is not kept.
                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("Exit native ad not loaded: " + errorCode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
