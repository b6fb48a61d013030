/*
 * Stand-in for the mobile ads SDK's AdRequest, which is not served here. An ad service is not
 * rebuilt: the blank ad needs none of the request's settings, so the builder keeps none.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
