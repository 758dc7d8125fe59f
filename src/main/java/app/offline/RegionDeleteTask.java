/*
 * Runs as a coroutine body that removes one region's data from disk and then publishes a
 * not-downloaded state for it. Each File.delete result is ignored, so a file that is already gone
 * does not stop the later steps.
 */
package app.offline;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;

import android.content.Context;

import java.io.File;

public final class RegionDeleteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final RegionSpec spec;

    public RegionDeleteTask(Continuation continuation, Context context, RegionSpec spec) {
        super(2, continuation);
        this.context = context;
        this.spec = spec;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RegionDeleteTask(continuation, context, spec);
    }

    /**
     * Builds a fresh instance with the same context and spec and runs its body straight through,
     * discarding what the body returns.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        ((RegionDeleteTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Boolean.TRUE;
    }

    // Deletes the region's files, its ".part" file and its cached style files, then marks it not downloaded.
    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        OfflineMapManager.regionFile(context, spec).delete();
        String partPath = OfflineMapManager.regionFile(context, spec).getPath() + ".part";
        new File(partPath).delete();
        OfflineMapManager.regionCompanionFile(context, spec).delete();
        for (String styleUrl : spec.styleUrls) {
            File stylesDir = new File(OfflineMapManager.offlineDir(context), "styles");
            // Takes the text after the last slash, or the whole URL if there is none, and forces
            // exactly one .json ending: tiles/dark.json and tiles/dark both give dark.json.
            String styleFileName = StringsKt.removeSuffix(StringsKt.substringAfterLast(styleUrl, '/', styleUrl), ".json").concat(".json");
            new File(stylesDir, styleFileName).delete();
        }
        // Runs after all deletions, so the not-downloaded state, with progress 0, is published
        // only once the files are removed.
        OfflineMapManager.putDownloadState(spec.id, new RegionState(DownloadState.NOT_DOWNLOADED, 0.0F, null));
        return Boolean.TRUE;
    }
}
