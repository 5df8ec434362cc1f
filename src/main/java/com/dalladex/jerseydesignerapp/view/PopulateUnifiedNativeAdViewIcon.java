package com.dalladex.jerseydesignerapp.view;

import android.widget.ImageButton;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// Fills ad_unified_layout like PopulateUnifiedNativeAdView and also puts the ad's icon on the
// screen's ad button.
public class PopulateUnifiedNativeAdViewIcon extends PopulateUnifiedNativeAdView {

    public PopulateUnifiedNativeAdViewIcon(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, ImageButton adButton) {
        super(nativeAd, adView);

        if (nativeAd.getIcon() != null) {
            adButton.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
    }
}
