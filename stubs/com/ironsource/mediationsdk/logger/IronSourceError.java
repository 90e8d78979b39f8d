// Stand-in for the IronSource error (ad service, not rebuilt).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public IronSourceError(int code, String message) {
    }
}
