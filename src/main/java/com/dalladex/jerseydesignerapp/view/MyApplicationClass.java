/*
 * Initialises the Mobile Ads SDK when the process starts and sends one native ad request whose
 * result lands in a static field the screens read. The fields are static so every activity sees
 * the same loader and ad. When an ad arrives, the one held before is destroyed and replaced, so
 * only the newest stays alive. A failed load is only printed and leaves the field as it was, which
 * is null if no ad has come yet.
 */
package com.dalladex.jerseydesignerapp.view;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class MyApplicationClass extends Application {

    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    // Shared by the screens: the exit panels show unifiedNativeAd once builder2 has brought it.
    public static AdLoader.Builder builder2;
    public static UnifiedNativeAd unifiedNativeAd;
    public static InterstitialAd interstitialAd_admob;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialisation is done before the loader is built and asked for an ad.
        MobileAds.initialize(this, ADMOB_APP_ID);

        // Ask once, at start, for the native ad of the exit panels.
        builder2 = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        builder2.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Releases the old ad before losing the only reference to it.
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.destroy();
                }
                unifiedNativeAd = ad;
            }
        });
        builder2.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("Exit native ad not loaded: " + errorCode);
            }
        });
        builder2.build().loadAd(new AdRequest.Builder().build());
    }
}
