package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.geo.GeoPoint

/** The Parcelable.Creator of the class that [kind] names; kind 22 is GeoPoint. */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<GeoPoint> {
    override fun createFromParcel(source: Parcel): GeoPoint = when (kind) {
        // GeoPoint writes its latitude before its longitude.
        22 -> GeoPoint().apply {
            latitude = source.readDouble()
            longitude = source.readDouble()
        }
        else -> throw IllegalArgumentException("No parcelable class of kind $kind")
    }

    override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
}
