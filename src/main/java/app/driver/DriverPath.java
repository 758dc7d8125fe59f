/*
 * Route state shared by the driver's position updates and tracking; volatile fields make each
 * write visible across threads.
 */
package app.driver;

public final class DriverPath {
    /**
     * RouteMap starts this as an empty list of LatLngPoint.
     */
    public volatile Object points;
    public volatile double[] cumulativeDistances;
    public volatile double totalLength;
    public volatile double[] bearings;
    public volatile long duration;
    public volatile long startedAt;
    public volatile long version;
}
