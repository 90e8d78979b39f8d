// Stand-in for the Google Mobile Ads error (ad service, not rebuilt).
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message) {
    }
}
