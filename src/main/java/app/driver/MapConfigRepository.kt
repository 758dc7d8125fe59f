package app.driver

import app.rider.data.RiderDataClient
import com.brirotix.rider.shared.api.MapConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository that holds the map configuration fetched from the backend API
 * and picks map style URLs from it.
 *
 * Until a fetch succeeds, the default [MapConfig] is used.
 */
object MapConfigRepository {

  // =========================================================================
  // Remote data source
  // =========================================================================

  private val remoteSource = RiderDataClient()

  // =========================================================================
  // Map config state
  // =========================================================================

  private val _mapConfig = MutableStateFlow(MapConfig())

  /**
   * Volatile makes a success written on one thread visible to later loadConfig calls. It is not a
   * lock, so two concurrent calls can both fetch.
   */
  @Volatile
  private var _loaded = false

  /**
   * The current [MapConfig]. Holds the default config until
   * [loadConfig] or [refreshConfig] succeeds.
   */
  val mapConfig: StateFlow<MapConfig> = _mapConfig

  /**
   * Becomes true once a [loadConfig] or [refreshConfig] attempt has
   * finished, whether it succeeded or not.
   */
  private val _isReady = MutableStateFlow(false)

  /**
   * This is also true after a failed fetch, so it does not mean the config is non-default.
   */
  val isReady: StateFlow<Boolean> = _isReady

  /** The repository itself, for callers that reach it as a shared instance. */
  val instance: MapConfigRepository get() = this

  // =========================================================================
  // Synchronous helper
  // =========================================================================

  /**
   * Returns the style URL for the given map center.
   *
   * With regions configured, the first region containing the point supplies
   * the URL, and outside all regions the fallback URLs are used. Without
   * regions, the coverage box decides between the main and the fallback
   * URLs. An unknown position counts as covered.
   *
   * @param lat  Map center latitude (or null if unknown)
   * @param lng  Map center longitude (or null if unknown)
   * @param isNight  Selects the night style
   * @param enRoute  Selects the en-route style
   * @return Style URL string.
   */
  fun pickStyleUrl(
    lat: Double?,
    lng: Double?,
    isNight: Boolean,
    enRoute: Boolean,
  ): String {
    // Read once so the whole decision uses one snapshot, even if a fetch replaces the config
    // meanwhile.
    val config: MapConfig = _mapConfig.value

    // Try multi-city path
    if (config.regions.isNotEmpty() && lat != null && lng != null) {
      // Bounds are inclusive, so a point exactly on coverageMaxLat counts as inside. Overlapping
      // regions resolve to the first in list order.
      val region = config.regions.firstOrNull { r ->
        lat <= r.coverageMaxLat && lat >= r.coverageMinLat
          && lng <= r.coverageMaxLng && lng >= r.coverageMinLng
      }
      if (region != null) {
        return when {
          // Night beats en-route. An empty region URL falls through to the next option, so night
          // with an empty night URL during en-route yields styleUrlEnRoute.
          isNight && region.styleUrlNight.isNotEmpty() -> region.styleUrlNight
          enRoute && region.styleUrlEnRoute.isNotEmpty() -> region.styleUrlEnRoute
          else -> region.styleUrl
        }
      }
      // Out of coverage — fallback style
      return when {
        // Unlike region URLs, fallback URLs are returned without an emptiness check.
        isNight -> config.fallbackStyleUrlNight
        enRoute -> config.fallbackStyleUrlEnRoute
        else -> config.fallbackStyleUrl
      }
    }

    // Single-city path, or position unknown
    val inCoverage = lat == null || lng == null
      || (lat <= config.coverageMaxLat && lat >= config.coverageMinLat
        && lng <= config.coverageMaxLng && lng >= config.coverageMinLng)

    // Night takes precedence over en-route, and coverage only picks main or fallback for that
    // style. For example, night plus en-route outside coverage gives fallbackStyleUrlNight.
    return when {
      isNight && inCoverage -> config.styleUrlNight
      isNight -> config.fallbackStyleUrlNight
      enRoute && inCoverage -> config.styleUrlEnRoute
      enRoute -> config.fallbackStyleUrlEnRoute
      inCoverage -> config.styleUrl
      else -> config.fallbackStyleUrl
    }
  }

  // =========================================================================
  // Config fetch
  // =========================================================================

  /**
   * Fetch the map config from the backend.
   *
   * Does nothing once a fetch has succeeded. To force a re-fetch, use
   * [refreshConfig].
   */
  suspend fun loadConfig() {
    // Only a success sets _loaded, so after a failure the next call tries again.
    if (_loaded) return
    try {
      val response = remoteSource.getMapConfig()
      _mapConfig.value = response
      _loaded = true
    } catch (e: Exception) {
      // The current config stays in place.
    } finally {
      // Set in finally so waiters are released after failures too. It never returns to false.
      _isReady.value = true
    }
  }

  /**
   * Force a re-fetch of the map config.
   */
  suspend fun refreshConfig() {
    // There is no _loaded check, so this always fetches, and a success also stops later loadConfig
    // calls.
    try {
      val response = remoteSource.getMapConfig()
      _mapConfig.value = response
      _loaded = true
    } catch (e: Exception) {
      // The current config stays in place.
    } finally {
      _isReady.value = true
    }
  }
}
