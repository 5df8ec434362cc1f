// Stand-in for the Facebook Audience Network SDK class of this name: no ad network here, every load reports that no ad came.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    // Reports the failure at once, on the calling thread.
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    // Never loaded, so there is no headline.
    public String getAdHeadline() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
