// Stand-in for the Google Mobile Ads SDK class of this name: there is no SDK to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
