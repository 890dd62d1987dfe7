/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served by the registries here).
 * An empty request; only the members the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
