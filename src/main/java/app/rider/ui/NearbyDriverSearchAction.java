package app.rider.ui;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import app.offline.RegionSpec;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler that launches a NearbyDriverRefreshTask in the given scope on every call.
 */
public final class NearbyDriverSearchAction implements Function0<Unit> {
    public final CoroutineScope $scope;
    public final Context $context;
    public final RegionSpec $locationSource;
    public final MutableState $driverMessage$delegate;
    public final MutableState $driverId$delegate;

    public NearbyDriverSearchAction(CoroutineScope scope, Context context, RegionSpec regionSpec, MutableState mutableState, MutableState mutableState2) {
        this.$scope = scope;
        this.$context = context;
        this.$locationSource = regionSpec;
        this.$driverMessage$delegate = mutableState;
        this.$driverId$delegate = mutableState2;
    }

    @Override
    public final Unit invoke() {
        RegionSpec regionSpec = this.$locationSource;
        MutableState mutableState = this.$driverMessage$delegate;
        MutableState mutableState2 = this.$driverId$delegate;
        Context context = this.$context;
        // Nothing checks for a task already running, so repeated calls start tasks side by side.
        // Unlike PickupAction mode 1, no loading flag is set before launch.
        NearbyDriverRefreshTask task = new NearbyDriverRefreshTask(context, regionSpec, mutableState, mutableState2, null);
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
