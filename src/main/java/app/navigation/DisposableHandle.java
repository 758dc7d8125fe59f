package app.navigation;

import J.I_2;
import J.X0;

import android.content.Context;
import android.view.View;

import app.rider.ui.PermissionObserver;
import app.rider.ui.ScreenLifecycleObserver;

import java.util.List;
import java.util.WeakHashMap;

import m.G_2;
import m.J_2;
import m.o0_2;
import m.p0_2;
import m.s0_2;
import m.v0_2;

import r.c0_2;

import t.L_2;

import v0.P_2;
import v0.Q_2;

/**
 * Undoes one registration picked by variant. owner and listener must have the types that case
 * casts to, or dispose throws ClassCastException.
 */
public final class DisposableHandle implements I_2 {
	public final int variant;
	public final Object owner;
	public final Object listener;

	public DisposableHandle(int variant, Object owner, Object listener) {
		this.variant = variant;
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void dispose() {
		Object listener = this.listener;
		Object owner = this.owner;
		switch (variant) {
			case 0:
				((androidx.lifecycle.t_2) owner).f().l((ResumeObserver) listener);
				break;
			case 1:
				((androidx.lifecycle.t_2) owner).f().l((ScreenLifecycleObserver) listener);
				break;
			case 2:
				((androidx.lifecycle.t_2) owner).f().l((PermissionObserver) listener);
				break;
			case 3:
				((androidx.lifecycle.t_2) owner).f().l((ResumeObserver) listener);
				break;
			case 4:
				((androidx.lifecycle.t_2) owner).f().l((ScreenLifecycleObserver) listener);
				break;
			case 5:
				((J_2) owner).a.m((G_2) listener);
				break;
			case 6:
				((v0_2) owner).j.remove((v0_2) listener);
				break;
			case 7: {
				v0_2 registry = (v0_2) owner;
				// Removes by the key c of the current value, and does nothing if the value is
				// already null.
				o0_2 value = (o0_2) ((p0_2) listener).b.getValue();
				if (value != null) {
					s0_2 key = value.c;
					registry.i.remove(key);
				}
				break;
			}
			case 8:
				((v0_2) owner).i.remove((s0_2) listener);
				break;
			case 9: {
				c0_2 tracker = (c0_2) owner;
				// Clears the view's tree owners once the last attachment is released.
				if (--tracker.s == 0) {
					WeakHashMap tags = f1.o_2.a;
					View view = (View) listener;
					f1.j_2.b(view, null);
					f1.o_2.b(view, null);
					view.removeOnAttachStateChangeListener(tracker.t);
				}
				break;
			}
			case 10:
				((L_2) owner).c.add(listener);
				break;
			case 11:
				((Context) owner).getApplicationContext().unregisterComponentCallbacks((P_2) listener);
				break;
			case 12:
				((Context) owner).getApplicationContext().unregisterComponentCallbacks((Q_2) listener);
				break;
			case 13: {
				J.c0_2 state = (J.c0_2) owner;
				q.m_2 value = (q.m_2) state.getValue();
				// Sends a q.l_2 built from the current value to the source, if there is one, then
				// clears state so a repeated dispose does nothing.
				if (value != null) {
					q.l_2 event = new q.l_2(value);
					q.k_2 source = (q.k_2) listener;
					if (source != null) {
						source.c(event);
					}

					state.setValue(null);
				}
				break;
			}
			case 14:
				((x1.h_2) owner).k.l((y1.l_2) listener);
				break;
			default:
				// Calls listener.b().b for each entry in the list the owner currently holds.
				for (x1.h_2 entry : (List<x1.h_2>) ((X0) owner).getValue()) {
					((y1.i_2) listener).b().b(entry);
				}
		}
	}
}
