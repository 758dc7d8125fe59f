/*
 * Saves the locals of OfflineMapManager.rewriteStyle across its suspension points; resuming
 * re-enters that method with this object.
 */
package app.offline;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

// Suspension state of OfflineMapManager.rewriteStyle.
public final class RewriteStyleContinuation extends ContinuationImpl {
        public Context context;
        public Iterator urlIterator;
        public String regionId;
        public RegionSpec spec;
        public JSONObject styleJson;
        public String styleName;
        public File stylesDir;
        public Object result;

        public int state;

        public RewriteStyleContinuation(Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(Object object) {
            result = object;
            // Sets the sign bit and keeps the low bits of state; rewriteStyle is then called with
            // null context and spec, so it must take them from these fields.
            this.state |= Integer.MIN_VALUE;
            return OfflineMapManager.rewriteStyle(null, null, this);
        }
    }
