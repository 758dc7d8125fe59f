/*
 * Holds a latitude and longitude as mutable doubles, both starting at 0.0, compared and hashed by
 * value; writeToParcel stores them, and CREATOR supplies the read side.
 */
package app.geo

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class GeoPoint : Parcelable {
    @JvmField
    var latitude: Double = 0.0

    @JvmField
    var longitude: Double = 0.0

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPoint) return false
        return longitude == other.longitude && latitude == other.latitude
    }

    override fun hashCode(): Int = latitude.hashCode() * 31 + longitude.hashCode()

    /**
     * Latitude is written first, then longitude, so reading must take them in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) { out.writeDouble(latitude); out.writeDouble(longitude) }
    companion object { @JvmField val CREATOR: Parcelable.Creator<GeoPoint> = ParcelCreator(22) }
}
