/*
 * Binds a native ad's headline, body, call to action and icon to the matching views of an inflated
 * ad layout, all inside the constructor. The part views are first registered on the ad view, then
 * read back and filled. setNativeAd comes last, once every part is set. A missing text or icon
 * makes its view GONE and a present one VISIBLE, so a reused view does not show an old part.
 */
package com.dalladex.jerseydesignerapp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalladex.jerseydesignerapp.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// Fills an inflated ad_unified_layout with the parts of a native ad; a part the ad lacks hides
// its view.
public class PopulateUnifiedNativeAdView {

    public PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        showText(adView.getHeadlineView(), nativeAd.getHeadline());
        showText(adView.getBodyView(), nativeAd.getBody());
        showText(adView.getCallToActionView(), nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        adView.setNativeAd(nativeAd);
    }

    // A part the ad lacks hides its view.
    private static void showText(View view, String text) {
        // The cast means every registered text part, the call to action included, must be a
        // TextView or a subclass of it such as Button.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            ((TextView) view).setText(text);
        }
    }
}
