// Stand-in for Google Play services' fused location (see Priority.java): the client, over Android's
// LocationManager (which Robolectric shadows). Without location permission the tasks fail with the
// LocationManager's SecurityException, as the fused client's do.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LocationManagerClient implements FusedLocationProviderClient {
    private final Context context;
    private final LocationManager manager;

    LocationManagerClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            result.setResult(best);
        } catch (RuntimeException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            String provider = priority == Priority.PRIORITY_HIGH_ACCURACY && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (!manager.isProviderEnabled(provider)) {
                result.setResult(null);
            } else if (Build.VERSION.SDK_INT >= 30) {
                CancellationSignal signal = new CancellationSignal();
                if (cancellationToken != null) cancellationToken.onCanceledRequested(signal::cancel);
                manager.getCurrentLocation(provider, signal, context.getMainExecutor(), result::trySetResult);
            } else {
                // Below API 30 this stub answers with the provider's last known position, which
                // may be stale or null, while the fused client obtains a current fix.
                result.setResult(manager.getLastKnownLocation(provider));
            }
        } catch (RuntimeException e) {
            result.setException(e);
        }
        return result.getTask();
    }
}
