// A plain stand-in for the Mobile Ads request (Play services), written for this project: it
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
