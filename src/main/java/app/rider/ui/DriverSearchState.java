/*
 * Four phases of a driver lookup, from idle through found or not found.
 */
package app.rider.ui;

public enum DriverSearchState {
    Idle,
    Looking,
    Found,
    NotFound
}
