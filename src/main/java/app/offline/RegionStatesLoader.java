/*
 * Rebuilds OfflineMapManager.downloadStates from the disk for every region in
 * OfflineMapManager.regions and publishes the result as one new map. invoke creates a fresh
 * instance and runs the body directly, returning Unit.
 */
package app.offline;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegionStatesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public RegionStatesLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RegionStatesLoader(context, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        RegionStatesLoader loader = (RegionStatesLoader) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    // Keeps running downloads as they are; every other region is downloaded if its file exists.
    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // A LinkedHashMap keeps the entries in the order of the regions list.
        Map newStates = new LinkedHashMap<>();
        for (RegionSpec spec : OfflineMapManager.regions) {
            MutableStateFlow states = OfflineMapManager.downloadStates;
            RegionState regionState = (RegionState) ((Map) states.getValue()).get(spec.id);
            // A region with no entry yet gets a null status and is judged from the disk.
            DownloadState downloadState = regionState != null ? regionState.status : null;
            String id = spec.id;
            if (downloadState == DownloadState.DOWNLOADING) {
                // MapsKt.getValue throws when the key is absent; here the key was just found with
                // a DOWNLOADING status.
                newStates.put(id, MapsKt.getValue((Map) states.getValue(), id));
            } else {
                // Only the finished region file counts: a region with just a .part file left is
                // NOT_DOWNLOADED with progress 0.
                newStates.put(id, OfflineMapManager.regionFile(context, spec).exists()
                        ? new RegionState(DownloadState.DOWNLOADED, 1.0F, null)
                        : new RegionState(DownloadState.NOT_DOWNLOADED, 0.0F, null));
            }
        }
        MutableStateFlow states = OfflineMapManager.downloadStates;
        // The whole map is replaced in one step, so ids not in the regions list are dropped from
        // the published states.
        states.setValue(newStates);
        return Unit.INSTANCE;
    }
}
