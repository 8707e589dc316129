/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.ad.sdk.platform;

public class HNAdError {
    private final String message;

    public HNAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HNAdError{" + message + "}";
    }
}
