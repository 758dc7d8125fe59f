package app.driver;

/**
 * Every field is volatile, so a write from one thread is visible to reads on another.
 */
public final class MapState {
    public volatile Object value;
    public volatile double[] values;
    public volatile double scalar;
    public volatile double[] extraValues;
    public volatile long startTime;
    public volatile long timestamp;
    public volatile long endTime;
}
