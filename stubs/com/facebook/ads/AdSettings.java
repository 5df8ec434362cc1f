// Stand-in for the Facebook Audience Network SDK class of this name: there are no test devices to register.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
