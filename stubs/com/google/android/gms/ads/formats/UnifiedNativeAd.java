// Stand-in for the Google Mobile Ads SDK class of this name: no ad ever arrives here; a test can supply one as a subclass.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    // Each part is null when the ad lacks it.
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public void destroy() {
    }
}
