package app.interop

import android.view.ViewParent

/** Function reference to [ViewParent.getParent]. */
object GetParentFunction : Function1<ViewParent, ViewParent?> { override fun invoke(p1: ViewParent): ViewParent? { return p1.getParent() } }
