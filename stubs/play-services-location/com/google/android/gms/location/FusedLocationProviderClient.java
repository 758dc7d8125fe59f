// Stand-in for Google Play services' fused location (see Priority.java): only the called members.
package com.google.android.gms.location;

import android.location.Location;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    /** The freshest position any provider has; null when none has one. */
    Task<Location> getLastLocation();

    /** One fresh position from the provider that fits the priority; null when none can give one. */
    Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken);
}
