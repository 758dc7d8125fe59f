/*
 * A placement callback that walks a list of Placeables inside a PlacementScope and places each one
 * at (0, 0), with kind choosing the call: place for 0 and 3, placeRelative for 1 and 2, and
 * placeWithLayer for any other value.
 */
package app.rider.flow

import androidx.compose.ui.layout.Placeable

class ListForEachAction(
    private val kind: Int,
    private val items: ArrayList<Any?>
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // value must be a Placeable.PlacementScope and every item a Placeable, or the
                // casts throw ClassCastException.
                val p = value as Placeable.PlacementScope
                for (i in items.indices) {
                    p.run { (items[i] as Placeable).place(0, 0) }
                }
            }
            1 -> {
                val p = value as Placeable.PlacementScope
                for (i in items.indices) {
                    p.run { (items[i] as Placeable).placeRelative(0, 0) }
                }
            }
            2 -> {
                val p = value as Placeable.PlacementScope
                // lastIndex is -1 for an empty list, so the check skips the loop; otherwise it
                // visits indices 0 through z in order and breaks after the last one.
                val z = items.lastIndex
                if (z >= 0) {
                    var i = 0
                    while (true) {
                        p.run { (items[i] as Placeable).placeRelative(0, 0) }
                        if (i == z) break
                        i++
                    }
                }
            }
            3 -> {
                val p = value as Placeable.PlacementScope
                for (i in items.indices) {
                    p.run { (items[i] as Placeable).place(0, 0) }
                }
            }
            else -> {
                val p = value as Placeable.PlacementScope
                for (i in items.indices) {
                    p.run { (items[i] as Placeable).placeWithLayer(0, 0) }
                }
            }
        }
    }
}
