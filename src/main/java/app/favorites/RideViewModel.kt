package app.favorites

import android.app.Application
import android.util.Log
import android.location.Location as GoogleLocation
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.shared.models.RideRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlin.random.Random

/**
 * Holds rider-side ride state: pickup, destination, search, active ride stream, cancellation and
 * history. Each value is exposed as a read-only StateFlow backed by a private mutable one.
 */
class RideViewModel(application: Application) : AndroidViewModel(application) {

        private val repository = RiderApiClient()
        private val rideRepository = RideRepository(application)
        private val permissions = PermissionChecker(application)

        private val _isLoading = MutableStateFlow(false)

        private val _currentLocation = MutableStateFlow<Location?>(null) // Current GPS location
        val currentLocation = _currentLocation.asStateFlow()

        private val _currencyOverride = MutableStateFlow<String?>(null) // Currency override
        private val _searchResults = MutableStateFlow<List<Location>>(emptyList())
        val searchResults = _searchResults.asStateFlow()

        private val _isSearching = MutableStateFlow(false)
        val isSearching = _isSearching.asStateFlow()

        private val _destinationError = MutableStateFlow<String?>(null)
        val destinationError = _destinationError.asStateFlow()

        private val _selectedLocation = MutableStateFlow<Location?>(null) // Pickup location override
        val selectedLocation = _selectedLocation.asStateFlow()

        private val _destinationLocation = MutableStateFlow<Location?>(null) // Destination
        val destinationLocation = _destinationLocation.asStateFlow()

        var activeInputField: String = "destination"

        private val _activeRideRequest = MutableStateFlow<RideRequest?>(null) // Active ride
        val activeRideRequest = _activeRideRequest.asStateFlow()

        private val _cancelError = MutableStateFlow<String?>(null)
        val cancelError = _cancelError.asStateFlow()

        private val _driverList = MutableStateFlow<List<DriverInfo>>(emptyList())
        val driverList = _driverList.asStateFlow()

        private val _rideHistory = MutableStateFlow<RideHistoryResponse?>(null)
        val rideHistory = _rideHistory.asStateFlow()

        private val _isCancelling = MutableStateFlow(false)
        val isCancelling = _isCancelling.asStateFlow() // Tracks cancel spinner state

        private val _cancelError2 = MutableStateFlow<String?>(null)
        val cancelErrorMessage = _cancelError2.asStateFlow()

        private val _rideStatus = MutableStateFlow(RideStatus.Idle) // Ride lifecycle status
        val rideStatus = _rideStatus.asStateFlow()

        @Volatile
        private var searchQuery: String = "" // Last search query

        @Volatile
        private var pendingRideId: String? = null

        // Ride streaming job
        private var rideStreamJob: Job? = null
        private var locationJob: Job? = null
        @Volatile
        private var riderId: String? = null // Store riderId for reconnection

        init {
            // Start location tracking
            viewModelScope.launch {
                try {
                    // Errors are caught here so location startup failures are logged instead of
                    // escaping the init coroutine.
                    startLocationUpdatesIfPermitted()
                } catch (e: Exception) {
                    Log.e("RideViewModel", "Failed to start location updates: ${e.message}")
                }
            }
        }

        /**
         * Fetch fresh GPS location on-demand
         */
        private suspend fun fetchFreshGpsLocation(): Location? {
            return try {
                // Without permission, the fused provider is never touched and the result is null.
                if (!permissions.hasLocationPermission()) {
                    return null
                }

                // First try FusedLocationProvider
                val gpsLocation = withTimeoutOrNull(2000) { // 2 second timeout - fail fast
                    suspendCoroutine<GoogleLocation?> { cont ->
                        try {
                            LocationServices.getFusedLocationProviderClient(getApplication<Application>())
                                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                                .addOnSuccessListener { cont.resume(it) }
                                .addOnFailureListener { cont.resume(null) }
                        } catch (e: Exception) {
                            cont.resume(null)
                        }
                    }
                }

                if (gpsLocation != null) {
                    // This label is one that isCurrentLocation recognises.
                    return Location(gpsLocation.latitude, gpsLocation.longitude, "Current Location")
                }

                // Fallback: last known location
                val rideLocation = withTimeoutOrNull(3000) { // 3 second timeout for fallback
                    suspendCoroutine<GoogleLocation?> { cont ->
                        try {
                            val locationClient = LocationServices.getFusedLocationProviderClient(getApplication<Application>())

                            locationClient.lastLocation
                                .addOnSuccessListener { cont.resume(it) }
                                .addOnFailureListener { cont.resume(null) }
                        } catch (e: Exception) {
                            cont.resume(null)
                        }
                    }
                }

                if (rideLocation != null) {
                        return Location(rideLocation.latitude, rideLocation.longitude, "Current Location")
                }

                null
            } catch (e: Exception) {
                Log.w("RideViewModel", "fetchFreshGpsLocation failed: ${e.message}")
                null
            }
        }

        private fun isCurrentLocation(location: Location): Boolean {
            // A null address is never treated as current location. The match is a case-insensitive
            // substring match after trimming, so "my current location" also matches.
            val address = location.address?.lowercase()?.trim() ?: return false

            // Check against known translations
            val isCurrentLocation = address == "current location"
                    || address.contains("current location")
                    || address.contains("currentlocation")  // No space variant
                    || address.contains("\u0645\u0648\u0642\u0639\u0643")  // Arabic
                    || address.contains("\u0645\u0648\u0642\u0639")   // Arabic (short)
            return isCurrentLocation
        }

        // Whether the exception looks like a connectivity or timeout failure
        private fun isNetworkError(e: Exception): Boolean {
            val message = (e.message ?: "").lowercase()
            // Matching is by message substring or by exception type. A null message leaves only
            // the type checks.
            return message.contains("unavailable")
                    || message.contains("deadline exceeded")
                    || message.contains("connection refused")
                    || message.contains("connection reset")
                    || message.contains("broken pipe")
                    || message.contains("failed to connect")
                    || message.contains("unable to resolve host")
                    || message.contains("network")
                    || message.contains("timeout")
                    || e is UnknownHostException
                    || e is ConnectException
                    || e is SocketTimeoutException
        }

        /**
         * Search addresses matching the query
         */
        fun search(query: String, isPickup: Boolean) {
            if (query.isBlank()) {
                // Cancelling the in-flight search keeps results of an older query from overwriting
                // newer ones.
                searchJob?.cancel()
                searchQuery = "" // Clear search query
                _searchResults.value = emptyList()
            } else {
                searchJob?.cancel()
                searchQuery = query // Store search query
                // Results are cleared before the new request starts, so stale entries are never
                // shown under the new query.
                _searchResults.value = emptyList() // Clear old results immediately
                _isSearching.value = true
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    // No coordinates are passed, so search results are not biased by position.
                    val results = repository.searchAddress(
                        query,
                        lat = null,
                        lon = null,
                        isPickup = isPickup
                    )

                    _searchResults.value = results
                    _isSearching.value = false
                }
            }
        }
        private var searchJob: Job? = null

        private var lastLocation: Location? = null  // Track programmatic changes
        private var locationCleared: Boolean = false  // Track explicit clear

        override fun onCleared() {
            // The stream is cancelled before the client shuts down. Other viewModelScope jobs end
            // with the scope.
            rideStreamJob?.cancel()
            repository.shutdown()
        }

        /**
         * Cancel ride (clears local state immediately)
         */
        fun cancelRide(rideId: String) {
            // A ride without an id cannot be cancelled on the server. Local ride state and the
            // stream are dropped, and the server is asked again for the rider's active ride.
            // Without a riderId, the ride stays null.
            if (rideId.isBlank()) {
                val errorMsg = Strings.translate("en", "error.cannotCancelNoId")
                _cancelError2.value = errorMsg
                _activeRideRequest.value = null
                rideStreamJob?.cancel()
                viewModelScope.launch {
                    try {
                        val currentRiderId = riderId ?: return@launch
                        _activeRideRequest.value = repository.findActiveRide(currentRiderId)
                    } catch (e: Exception) {
                        Log.w("RideViewModel", "Active ride check failed: ${e.message}")
                    }
                }
                return
            }

            _isCancelling.value = true
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val cancelled = repository.cancelRide(rideId)
                    // A false result only stops the spinner. The local ride and the stream are
                    // kept.
                    if (cancelled) {
                        // The persisted ride id is removed only after the server confirms the
                        // cancel.
                        rideRepository.clearRideId()
                        _cancelError2.value = null
                        _activeRideRequest.value = null
                        rideStreamJob?.cancel()
                    } else {
                        _isCancelling.value = false
                    }
                } catch (e: Exception) {
                    val currentLang = app.localization.LanguageProvider.currentLanguage
                    // The error text follows the language that is current when the failure
                    // happens.
                    val errorMessage = app.core.ErrorHandler.handleException(e, currentLang)
                    _cancelError2.value = errorMessage
                    _isCancelling.value = false
                }
            }
        }

        /**
         * Clear active ride
         */
        fun clearRide() {
            // The local ride is cleared first, then re-checked on the server. With no riderId, it
            // stays null.
            _activeRideRequest.value = null
            _cancelError.value = null
            _driverList.value = emptyList()
            rideStreamJob?.cancel()
            viewModelScope.launch {
                try {
                    val currentRiderId = riderId ?: return@launch
                    _activeRideRequest.value = repository.findActiveRide(currentRiderId)
                } catch (e: Exception) {
                    Log.w("RideViewModel", "Active ride check failed: ${e.message}")
                }
            }
        }

        /**
         * Clear destination (explicit user clear)
         */
        fun clearDestination() {
                _destinationLocation.value = null
                _destinationError.value = null

        }

        /**
         * Clear location override (revert to current location)
         */
        fun clearLocationOverride() {
                // Clear selected location (pickup override)
                _selectedLocation.value = null
                // Clear lastLocation (no fallback to stale programmatic selection)
                lastLocation = null
                // Set explicit user cleared flag
                locationCleared = true
        }

        /**
         * Current GPS location
         */
        fun getCurrentLocation(): Location? {
                return _currentLocation.value
        }

        /**
         * Load ride history
         * Freeze locations at backend response
         */
        suspend fun loadRideHistory(limit: Int): RideHistoryResponse {
            val history = repository.getRideHistory(limit, riderId ?: "")

            // Reverse geocode destinations without a usable address and freeze them
            val frozenHistory = history.ride_history.map { ride ->
                val destination = ride.destination ?: ride.dropoff

                // Destination falls back to dropoff. The ride is re-geocoded when the address is
                // blank or one of the placeholder labels. The resolved location is written to both
                // fields, and rides are geocoded one at a time.
                if (destination != null && (destination.address.isNullOrBlank() || destination.address == "Current Location" || destination.address == "Destination")) {
                    try {
                        val address = repository.reverseGeocode(destination.lat, destination.lng)
                        val frozenDestination = Location(destination.lat, destination.lng, address)

                        // Return frozen RideHistoryItem
                        ride.copy(
                            destination = frozenDestination,
                            dropoff = frozenDestination
                        )
                    } catch (e: Exception) {
                        // A geocoding failure affects only this ride. The rest of the history
                        // still loads.
                        ride // Keep original if geocoding fails
                    }
                } else {
                    ride
                }
            }

            // Prepare new state with frozen history
            val newState = history.copy(ride_history = frozenHistory)

            // The same frozen history is both published and returned to the caller.
            _rideHistory.value = newState
            return newState
        }

            /**
             * Reset ride inputs for a new request, keeping the current pickup
             */
            fun requestRide() {
                // Capture pickup BEFORE clearing it
                val currentPickup = lastLocation ?: _currentLocation.value
                _selectedLocation.value = currentPickup
                locationCleared = (_selectedLocation.value == null)
                _destinationLocation.value = null
                // Destination and ride state are reset for a fresh request, while the pickup
                // captured above is kept.
                _destinationError.value = null
                _activeRideRequest.value = null
                _cancelError.value = null
                _driverList.value = emptyList()

                viewModelScope.launch {
                    try {
                        val currentRiderId = riderId ?: return@launch
                        _activeRideRequest.value = repository.findActiveRide(currentRiderId)
                    } catch (e: Exception) {
                        Log.w("RideViewModel", "Active ride check failed: ${e.message}")
                    }
                }
            }

            fun currencyFor(lat: Double, lng: Double): String {
                // Use currency override when available
                val override = _currencyOverride.value
                // An empty override counts as unset and falls through to the geo fence.
                if (!override.isNullOrEmpty()) return override

                // Fall back to coarse geo fence
                return fallbackCurrency(lat, lng)
            }

            fun setDestination(location: Location?) {
                    _destinationLocation.value = location
                    _destinationError.value = null
            }
            fun setPickupLocation(location: Location?, programmatic: Boolean) {
                    _selectedLocation.value = location
                    locationCleared = false
                    if (programmatic) {
                        // Only programmatic pickups are remembered in lastLocation. User picks are
                        // not, so requestRide keeps the last programmatic pickup or falls back to
                        // GPS.
                        lastLocation = location
                    }

            }

        fun startLocationUpdatesIfPermitted() {
            if (!permissions.hasLocationPermission()) {
                // Without permission, this returns quietly. It can be called again once permission
                // is granted.
                Log.w("RideViewModel", "startLocationUpdatesIfPermitted: no permission")
                return
            }
            // An active collector is reused, so repeated calls never start a second one. Calling
            // again after permission is granted starts collection.
            if (locationJob?.isActive == true) return
            locationJob = viewModelScope.launch(Dispatchers.IO) {
                LocationProvider.locations.collectLatest { loc ->
                    _currentLocation.value = loc
                }
            }
        }

        /**
         * Connect to ride stream for real-time updates
         */
        fun connectRideStream(riderIds: String?, rideId: String, isReconnect: Boolean) {
            // The previous stream is cancelled first, so only one job at a time writes
            // _activeRideRequest.
            rideStreamJob?.cancel()
            // pendingRideId survives only reconnects. A fresh connection resets it.
            if (!isReconnect) {
                pendingRideId = null
            }

            rideStreamJob = viewModelScope.launch(Dispatchers.IO) {
                // Reconnect backoff starts at 1 s and doubles after each failure: 1000, 2000,
                // 4000, 8000, 16000, then capped at 30000 ms. Each wait also adds 0–999 ms of
                // jitter, so the third retry waits between 4000 and 4999 ms.
                var reconnectDelay = 1000L
                val maxReconnectDelay = 30000L

                // The loop ends only when streamRideState returns normally. Any exception leads to
                // another attempt, indefinitely. Cancelling the job stops it, because delay inside
                // the catch throws CancellationException outside the try.
                while (true) {
                    try {
                        // Connect to stream
                        repository.streamRideState(rideId, riderIds) { event ->
                            try {
                                Log.d("RideViewModel", "Stream event: ${event.event_type}")

                                // Update _activeRideRequest based on status
                                _activeRideRequest.value = event.active_ride
                                        ?.copy(status = event.event_type)
                            } catch (e: Exception) {
                                Log.e("RideViewModel", "Error processing stream event: ${e.message}")
                            }
                        }

                        // Connection ended normally - exit loop
                        break

                    } catch (e: Exception) {
                        Log.w("RideViewModel", "Stream error, will reconnect: ${e.message}")

                        // Exponential backoff with jitter
                        val jitter = Random.nextInt(0, 1000)
                        val delayWithJitter = reconnectDelay + jitter

                        delay(delayWithJitter)

                        // Increase backoff (capped at max)
                        reconnectDelay = min(reconnectDelay * 2, maxReconnectDelay)
                    }
                }

            }
        }

        fun onAppResume() {
            // Holding the repository lock serialises this call with other code that locks the same
            // object.
            synchronized(repository) {
                RiderApiClient.enterIdleChannels()
            }

            val ride = _activeRideRequest.value
            val rideId = ride?.ride_id

            if (ride != null && !rideId.isNullOrBlank()) {
                // Without a stored riderId, resume neither refreshes nor reconnects the in-memory
                // ride.
                val safeDriverId = riderId ?: return
                Log.d("RideViewModel", "onAppResume: forcing stream reconnect for ride $rideId")
                // Fetch latest ride state before reconnecting stream
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val updatedRide = repository.getActiveRide(rideId)
                        updatedRide?.let { ride ->
                            _activeRideRequest.value = ride
                        }
                    } catch (e: Exception) {
                        Log.e("RideViewModel", "Failed to fetch ride state on resume: ${e.message}")
                    }
                }
                connectRideStream(safeDriverId, rideId, true)

            } else {
                // No active ride in memory
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val currentRiderId = riderId ?: return@launch
                        _activeRideRequest.value = repository.findActiveRide(currentRiderId)
                    } catch (e: Exception) {
                        Log.w("RideViewModel", "Active ride check failed: ${e.message}")
                    }
                }
            }
        }

        companion object {
            // Coarse geo fence used when no currency override is set
            fun fallbackCurrency(lat: Double, lng: Double): String =
                if (lat in 32.0..37.5 && lng in 35.0..42.5) "SYP" else "USD"
        }
}
