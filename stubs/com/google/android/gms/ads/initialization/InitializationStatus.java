// Stand-in for the Google Mobile Ads initialization status (ad service, not rebuilt).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
