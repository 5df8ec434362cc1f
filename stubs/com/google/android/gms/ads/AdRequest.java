// Stand-in for the Google Mobile Ads SDK class of this name: a request carries nothing, as no ad network is asked.
package com.google.android.gms.ads;

public class AdRequest {

    // The code reported when no ad came.
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
