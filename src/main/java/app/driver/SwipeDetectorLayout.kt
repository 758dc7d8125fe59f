package app.driver

/**
 * A FrameLayout that watches the touches of its entire subtree.
 * While [enabled], it calls [onSlop] once, guarded by [movedState], when a
 * touch moves more than 30 px away from where it went down or when a second
 * pointer goes down. Events are always passed on to the children.
 */
internal class SwipeDetectorLayout(
  ctx: android.content.Context,
  private val enabled: Boolean,
  private val startX: kotlin.jvm.internal.Ref.FloatRef,
  private val startY: kotlin.jvm.internal.Ref.FloatRef,
  private val onSlop: () -> Unit,
  private val movedState: androidx.compose.runtime.MutableState<Boolean>,
) : android.widget.FrameLayout(ctx) {

  override fun dispatchTouchEvent(ev: android.view.MotionEvent): Boolean {
    if (!enabled) {
      return super.dispatchTouchEvent(ev)
    }
    // Only DOWN, MOVE and POINTER_DOWN are watched; every other action just passes through.
    when (ev.actionMasked) {
      android.view.MotionEvent.ACTION_DOWN -> {
        // The origin is recorded here, and later MOVE events measure from it. movedState is not
        // cleared here, so onSlop fires at most once until the owner resets it.
        startX.element = ev.x
        startY.element = ev.y
      }
      android.view.MotionEvent.ACTION_MOVE -> {
        // Squared distance avoids a square root. With dx = 18 and dy = 24 the sum is exactly 900,
        // which does not trigger because the test is strict.
        val dx = ev.x - startX.element
        val dy = ev.y - startY.element
        // 900 = 30 px squared
        if (dx * dx + dy * dy > 900f && !movedState.readFlag()) {
          movedState.writeFlag(true)
          onSlop()
        }
      }
      android.view.MotionEvent.ACTION_POINTER_DOWN -> {
        // A second finger counts as slop, whatever the distance.
        if (!movedState.readFlag()) {
          movedState.writeFlag(true)
          onSlop()
        }
      }
    }
    // Every branch reaches this line, so children receive all events.
    return super.dispatchTouchEvent(ev)
  }
}
