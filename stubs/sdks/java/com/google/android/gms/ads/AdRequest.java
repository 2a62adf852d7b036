// Stand-in for Google Mobile Ads' AdRequest (not served by Maven Central): an ad request with no
// options.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
