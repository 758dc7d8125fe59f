/*
 * Immutable latitude and longitude pair with value equality, printed as LatLng(lat=..., lng=...).
 */
package app.ride;

public final class Coordinate {
	public final double latitude;

	public final double longitude;

	public Coordinate(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Coordinate)) return false;
		Coordinate p = (Coordinate) other;
		// Double.compare treats NaN as equal to NaN but 0.0 as unequal to -0.0, so (0.0, 0.0) does
		// not equal (-0.0, 0.0).
		return Double.compare(this.latitude, p.latitude) == 0
			&& Double.compare(this.longitude, p.longitude) == 0;
	}

	@Override
	public int hashCode() {
		// Both fields feed the hash, so equal coordinates always hash equally.
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}

	@Override
	public String toString() {
		return "LatLng(lat=" + this.latitude + ", lng=" + this.longitude + ")";
	}
}
