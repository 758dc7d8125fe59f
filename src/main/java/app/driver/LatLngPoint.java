/*
 * Holds an immutable latitude and longitude pair with value-based equality, hashing and text form.
 */
package app.driver;

public final class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLngPoint)) {
            return false;
        }
        LatLngPoint latLngPoint = (LatLngPoint) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal points always hash alike.
        return Double.compare(this.latitude, latLngPoint.latitude) == 0 && Double.compare(this.longitude, latLngPoint.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        return (Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude);
    }

    @Override
    public final String toString() {
        // The text starts with "LatLng(" rather than the class name, for example
        // LatLng(latitude=1.5, longitude=2.0).
        return "LatLng(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
