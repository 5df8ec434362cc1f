// Stand-in for the Facebook Audience Network SDK interface of this name: what a listener is told about.
package com.facebook.ads;

public interface Ad {
}
