/*
 * Turns a click into background work: each invoke builds a RegionRemoveJob from the captured
 * context, region and two state holders, launches it in the captured coroutine scope and returns
 * at once without waiting for it.
 */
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
 * Click handler that launches a RegionRemoveJob in the given scope on every call.
 */
public final class DeleteRegionAction implements Function0<Unit> {
    /**
     * Scope that owns every launched job; cancelling the scope also cancels any job still running
     * in it.
     */
    public final CoroutineScope $scope;
    public final Context $context;
    public final RegionSpec $region;
    public final MutableState $language$delegate;
    public final MutableState $message$delegate;

    public DeleteRegionAction(CoroutineScope scope, Context context, RegionSpec region, MutableState language, MutableState message) {
        this.$scope = scope;
        this.$context = context;
        this.$region = region;
        this.$language$delegate = language;
        this.$message$delegate = message;
    }

    @Override
    public final Unit invoke() {
        RegionSpec region = this.$region;
        MutableState language = this.$language$delegate;
        MutableState message = this.$message$delegate;
        Context context = this.$context;
        // The trailing null fills the job's continuation slot; launch supplies the real
        // continuation when the coroutine starts.
        RegionRemoveJob task = new RegionRemoveJob(context, region, language, message, null);
        // The returned Job is dropped, so a second click starts a second job rather than replacing
        // the first.
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
