// Stand-in for Google Play services' fused location (com.google.android.gms:play-services-location),
// which needs Play services on a device: plain Java over Android's LocationManager, with only the
// members the app calls.
package com.google.android.gms.location;

/** The accuracy a location request asks for. */
public @interface Priority {
    int PRIORITY_HIGH_ACCURACY = 100;
}
