/*
 * Undoes a registration made when a Compose effect began: dispose reads the variant fixed at
 * construction, casts owner and listener to the types that variant expects, and runs the matching
 * removal or cleanup. Most variants detach an observer or callbacks from a lifecycle, an
 * application context, an animation transition or a back stack entry. Variant 10 adds to a set
 * instead of removing, and variant 13 cancels a pending press. Owner and listener must have the
 * types the chosen variant casts to, or dispose throws ClassCastException.
 */
package app.navigation;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.view.View;

import app.rider.ui.PermissionObserver;
import app.rider.ui.LocationPermissionObserver;

import java.util.List;
import java.util.Set;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.Transition;

import androidx.compose.foundation.layout.WindowInsetsHolder;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.ComposeNavigator;

public final class DisposableHandle implements DisposableEffectResult {
	/**
	 * Selects the branch in dispose; values 0 to 14 have their own case and every other value
	 * takes the default.
	 */
	public final int variant;
	/**
	 * What the registration was made on; its type depends on variant, for example a
	 * LifecycleOwner, a Transition or a Context.
	 */
	public final Object owner;
	/**
	 * What was registered on owner; may be null only where the branch checks for it, as in variant
	 * 13.
	 */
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
			// Variants 0 and 3 both remove a ResumeObserver from the owner's lifecycle, and
			// variants 1 and 4 both remove a LocationPermissionObserver.
			case 0:
				((LifecycleOwner) owner).getLifecycle().removeObserver((ResumeObserver) listener);
				break;
			case 1:
				((LifecycleOwner) owner).getLifecycle().removeObserver((LocationPermissionObserver) listener);
				break;
			case 2:
				((LifecycleOwner) owner).getLifecycle().removeObserver((PermissionObserver) listener);
				break;
			case 3:
				((LifecycleOwner) owner).getLifecycle().removeObserver((ResumeObserver) listener);
				break;
			case 4:
				((LifecycleOwner) owner).getLifecycle().removeObserver((LocationPermissionObserver) listener);
				break;
			// Removes one animation state from the infinite transition that owns it.
			case 5:
				((InfiniteTransition) owner).removeAnimation$animation_core_release((InfiniteTransition.TransitionAnimationState) listener);
				break;
			// Detaches listener, itself a Transition, as a child of the owning transition.
			case 6:
				((Transition) owner).removeTransition$animation_core_release((Transition) listener);
				break;
			case 7: {
				Transition transition = (Transition) owner;
				// Removes the animation of the current value, and does nothing if the value is
				// already null.
				Transition.DeferredAnimation.DeferredAnimationData value = ((Transition.DeferredAnimation) listener).getData$animation_core_release();
				if (value != null) {
					Transition.TransitionAnimationState key = value.getAnimation();
					transition.removeAnimation$animation_core_release(key);
				}
				break;
			}
			// Removes the animation state directly, with no null check, unlike variant 7.
			case 8:
				((Transition) owner).removeAnimation$animation_core_release((Transition.TransitionAnimationState) listener);
				break;
			case 9: {
				WindowInsetsHolder insets = (WindowInsetsHolder) owner;
				// Clears the view's tree owners once the last attachment is released.
				insets.decrementAccessors((View) listener);
				break;
			}
			// Adding a key the set already holds leaves it unchanged, so a repeated dispose is
			// harmless here.
			case 10:
				// The owner is the holder's set of previously composed keys.
				((Set<Object>) owner).add(listener);
				break;
			// Variants 11 and 12 both unregister from the application context, which is where the
			// callbacks must have been registered for the removal to match.
			case 11:
				((Context) owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) listener);
				break;
			case 12:
				((Context) owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) listener);
				break;
			case 13: {
				androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) owner;
				androidx.compose.foundation.interaction.PressInteraction.Press value = (androidx.compose.foundation.interaction.PressInteraction.Press) state.getValue();
				// Sends a Cancel built from the current press to the source, if there is one, then
				// clears state so a repeated dispose does nothing.
				if (value != null) {
					androidx.compose.foundation.interaction.PressInteraction.Cancel event = new androidx.compose.foundation.interaction.PressInteraction.Cancel(value);
					androidx.compose.foundation.interaction.MutableInteractionSource source = (androidx.compose.foundation.interaction.MutableInteractionSource) listener;
					// The press state is cleared even when there is no source to tell.
					if (source != null) {
						source.tryEmit(event);
					}

					state.setValue(null);
				}
				break;
			}
			// Removes the observer from the back stack entry's own lifecycle.
			case 14:
				((NavBackStackEntry) owner).getLifecycle().removeObserver((LifecycleEventObserver) listener);
				break;
			// Reached by any variant outside 0 to 14, negative values included; owner must be a
			// State whose value is a List of back stack entries.
			default:
				// Marks the transition of each entry in the list the owner currently holds complete.
				for (NavBackStackEntry entry : (List<NavBackStackEntry>) ((State) owner).getValue()) {
					((ComposeNavigator) listener).onTransitionComplete(entry);
				}
		}
	}
}
