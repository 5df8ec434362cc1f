// Stand-in for the Facebook Audience Network SDK class of this name: the one banner size the project names.
package com.facebook.ads;

public class AdSize {

    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
