package app.favorites

import android.app.Application
import android.util.Log
import android.location.Location as AndroidLocation
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import android.content.Context
import androidx.compose.ui.focus.FocusRequester
import app.ride.RiderApiClient
import app.ride.getRideHistory as listRiderRides
import com.brirotix.rider.shared.models.DriverLocation
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.SearchResult
import com.brirotix.rider.ui.state.FavoriteLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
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

        val repository = RiderApiClient()
        private val rideRepository = RideRepository(application)
        internal val permissions = PermissionChecker(application)

        private val _isLoading = MutableStateFlow(false)

        private val _currentLocation = MutableStateFlow<Location?>(null) // Current GPS location
        val currentLocation = _currentLocation

        private val _currencyOverride = MutableStateFlow<String?>(null) // Currency override
        private val _searchResults = MutableStateFlow<List<Location>>(emptyList())
        val searchResults = _searchResults

        private val _isSearching = MutableStateFlow(false)
        val isSearching = _isSearching

        private val _destinationError = MutableStateFlow<String?>(null)
        val destinationError = _destinationError.asStateFlow()

        private val _selectedLocation = MutableStateFlow<Location?>(null) // Pickup location override
        val selectedLocation = _selectedLocation.asStateFlow()

        private val _destinationLocation = MutableStateFlow<Location?>(null) // Destination
        val destinationLocation = _destinationLocation.asStateFlow()

        var activeInputField: String = "destination"
        val activeSearchField get() = activeInputField

        private val _activeRideRequest = MutableStateFlow<RideRequest?>(null) // Active ride
        val activeRideRequest = _activeRideRequest

        private val _driverLocation = MutableStateFlow<DriverLocation?>(null)
        val driverLocation = _driverLocation

        private val _driverList = MutableStateFlow<List<DriverInfo>>(emptyList())
        val driverList = _driverList.asStateFlow()

        private val _rideHistory = MutableStateFlow<RideHistoryResponse?>(null)
        val rideHistory = _rideHistory.asStateFlow()

        private val _isCancelling = MutableStateFlow(false)
        val isCancelling = _isCancelling // Tracks cancel spinner state

        private val _errorMessage = MutableStateFlow<String?>(null)
        val errorMessage = _errorMessage

        private val _rideStatus = MutableStateFlow(RideStatus.Idle) // Ride lifecycle status
        val rideStatus = _rideStatus

        @Volatile
        var searchQuery: String = "" // Last search query

        @Volatile
        internal var pendingRideId: String? = null

        // Ride streaming job
        private var rideStreamJob: Job? = null
        private var locationJob: Job? = null
        @Volatile
        @JvmField var riderId: String? = null // Store riderId for reconnection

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
        internal suspend fun fetchFreshGpsLocation(): Location? {
            return try {
                // Without permission, the fused provider is never touched and the result is null.
                if (!permissions.hasLocationPermission()) {
                    return null
                }

                // First try FusedLocationProvider
                val gpsLocation = withTimeoutOrNull(2000) { // 2 second timeout - fail fast
                    suspendCoroutine<AndroidLocation?> { cont ->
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
                val lastKnownFix = withTimeoutOrNull(3000) { // 3 second timeout for fallback
                    suspendCoroutine<AndroidLocation?> { cont ->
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

                if (lastKnownFix != null) {
                        return Location(lastKnownFix.latitude, lastKnownFix.longitude, "Current Location")
                }

                null
            } catch (e: Exception) {
                Log.w("RideViewModel", "fetchFreshGpsLocation failed: ${e.message}")
                null
            }
        }

        internal fun isCurrentLocation(location: Location): Boolean {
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
        internal fun isNetworkError(e: Exception): Boolean {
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
                _isSearching.value = false
            } else {
                searchJob?.cancel()
                searchQuery = query // Store search query
                // Results are cleared before the new request starts, so stale entries are never
                // shown under the new query.
                _searchResults.value = emptyList() // Clear old results immediately
                _isSearching.value = true
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    // No coordinates are passed: searchAddress then biases the search to the pickup, else the GPS position.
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
        var searchJob: Job? = null

        /**
         * The address search: [searchAddressCoroutine] asks near the given point (else the pickup,
         * else the GPS position) and publishes the answer while its query is still the current
         * one; a search cancelled for a newer query ends here.
         */
        private suspend fun RiderApiClient.searchAddress(query: String, lat: Double?, lon: Double?, isPickup: Boolean): List<Location> {
            searchAddressCoroutine(lat, lon, isPickup, this@RideViewModel, query)
            currentCoroutineContext().ensureActive()
            return _searchResults.value
        }

        private var lastLocation: Location? = null  // Track programmatic changes
        var locationCleared: Boolean = false  // Track explicit clear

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
                _errorMessage.value = LocalizedStrings.translate("en", "error.cannotCancelNoId")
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
                        _errorMessage.value = null
                        _activeRideRequest.value = null
                        rideStreamJob?.cancel()
                    }
                    _isCancelling.value = false
                } catch (e: Exception) {
                    val currentLang = app.localization.LanguageProvider.currentLanguage
                    // The error text follows the language that is current when the failure
                    // happens.
                    val errorMessage = app.core.ErrorHandler.handleException(e, currentLang)
                    // For want of a network the cancel is also queued; PendingActionWorker delivers it later.
                    if (isNetworkError(e)) com.brirotix.rider.work.OfflineQueue.enqueue(getApplication(), com.brirotix.rider.work.PendingRiderAction.CancelRide(java.util.UUID.randomUUID().toString(), rideId))
                    _errorMessage.value = errorMessage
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
            _driverLocation.value = null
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
            val history = repository.listRiderRides(limit, riderId ?: "")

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
                _driverLocation.value = null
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
                permissions.locationUpdates().collectLatest { loc ->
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
                val safeRiderId = riderId ?: return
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
                connectRideStream(safeRiderId, rideId, true)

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

        // ── The names that the screens, the stream collector and the coroutine files use ──

        val isLoading: MutableStateFlow<Boolean> get() = _isLoading
        val ride: MutableStateFlow<RideRequest?> get() = _activeRideRequest
        val pendingRide: StateFlow<RideRequest?> get() = _activeRideRequest
        val pickupLocation: MutableStateFlow<Location?> get() = _selectedLocation
        val selectedLocationLiveData: StateFlow<Location?> get() = selectedLocation
        val userLocation: StateFlow<Location?> get() = currentLocation
        val streamJob: Job? get() = rideStreamJob
        val updatesJob: Job? get() = rideStreamJob
        internal val sessionStore: RideRepository get() = rideRepository

        /** False after every message of the live ride stream. */
        val isStale = MutableStateFlow(false)

        /** The driver's route as the stream last reported it; a change of ride status clears it. */
        val route = MutableStateFlow<List<Location>>(emptyList())

        /** The active ride's driver, as the stream last named them. */
        var driverId: String? = null

        /** The search results picked for the destination and in the location sheet. */
        val destinationResult = MutableStateFlow<SearchResult?>(null)
        val selectedResult = MutableStateFlow<SearchResult?>(null)

        /** The pickup text the form shows, and the reverse-geocoded address it waits for (null when none). */
        @JvmField var pickupAddress: String = ""
        @JvmField val addressState = MutableStateFlow<String?>(null)

        /** Where the saved destination was picked from (a favourite source name). */
        @JvmField var selectedSource: String? = null

        fun currentLocation(): Location? = _currentLocation.value
        fun lastKnownLocation(): Location? = getCurrentLocation()

        fun setPickup(location: Location?, programmatic: Boolean) = setPickupLocation(location, programmatic)

        /** The swap of pickup and destination sets both sides as the app's own choice. */
        fun updatePickup(location: Location?) = setPickupLocation(location, true)
        fun updateDestination(location: Location?, @Suppress("UNUSED_PARAMETER") programmatic: Boolean) = setDestination(location)

        /** The pickup is settled, so typing goes to the destination field next. */
        fun onPickupChosen() {
            activeInputField = "destination"
        }

        fun onPickupSelected() = onPickupChosen()

        /** A picked place fills the field being edited: the pickup for "pickup", else the destination. */
        fun selectLocation(field: String, location: Location) {
            if (field == "pickup") {
                setPickupLocation(location, false)
            } else {
                setDestination(location)
            }
        }

        fun selectCoordinates(field: String, address: String, lat: Double, lng: Double) =
            selectLocation(field, Location(lat, lng, address))

        /** A saved place picked from the favourites list fills the active field; after a pickup, focus moves on. */
        fun onFavoriteLocationSelected(@Suppress("UNUSED_PARAMETER") context: Context, location: FavoriteLocation, focusRequester: FocusRequester) {
            val wasPickup = activeInputField == "pickup"
            selectLocation(activeInputField, Location(location.lat, location.lng, location.address, location.name))
            if (wasPickup) {
                onPickupChosen()
                focusRequester.requestFocus()
            }
        }

        /** Searches as the rider types, for the field being edited, biased to the pickup or GPS position. */
        fun searchPlaces(query: String) {
            searchJob?.cancel()
            searchQuery = query
            if (query.isBlank()) {
                _searchResults.value = emptyList()
                _isSearching.value = false
                return
            }
            _isSearching.value = true
            searchJob = viewModelScope.launch(Dispatchers.IO) {
                searchAddressCoroutine(null, null, activeInputField == "pickup", this@RideViewModel, query)
            }
        }

        /** A fresh fix for the current location: GPS first, else the last fix Android holds. */
        fun refreshCurrentLocation() {
            startLocationUpdatesIfPermitted()
            viewModelScope.launch(Dispatchers.IO) {
                val fix = fetchFreshGpsLocation() ?: permissions.fetchLocation().firstOrNull()
                if (fix != null) _currentLocation.value = fix
            }
        }

        fun requestCurrentLocation() = refreshCurrentLocation()

        fun onLocationPermissionGranted() = startLocationUpdatesIfPermitted()

        /** Requests a ride from the confirm button; the currency follows the pickup's region. */
        fun requestRide(pickup: Location, dropoff: Location, rideType: String, paymentMethod: String) {
            _isLoading.value = true
            viewModelScope.launch(Dispatchers.IO) {
                requestRideCoroutine(this@RideViewModel, pickup, dropoff, rideType, null, paymentMethod)
            }
        }

        suspend fun loadRideHistory(): RideHistoryResponse = loadRideHistory(20)

        /** The recent places come from the ride history. */
        suspend fun loadLocations(limit: Int): RideHistoryResponse = loadRideHistory(limit)

        /** The profile calls of the REST backend (the address form). */
        val api: RiderProfileApi by lazy { RiderProfileApi(SessionStore(getApplication())) }

        /**
         * The confirm button of the ride sheet: requests a ride of type [rideType] from the pickup
         * (or the GPS position) to the destination, and marks [requested]; without both ends
         * nothing is sent.
         */
        fun confirm(rideType: String, requested: androidx.compose.runtime.MutableState<Boolean>) {
            val pickup = selectedLocation.value ?: currentLocation.value ?: return
            val dropoff = destinationLocation.value ?: return
            requested.value = true
            requestRide(pickup, dropoff, rideType, "cash")
        }

        fun translate(key: String): String =
            LocalizedStrings.translate(app.localization.LanguageProvider.currentLanguage, key)

        /**
         * Moves the active ride's destination on the server (UpdateDestination); the address goes
         * along only when the place has one. The ride shows the destination the server set; a
         * failure shows its message.
         */
        fun changeDestination(location: Location) {
            val rideId = _activeRideRequest.value?.ride_id ?: return
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val dropoff = repository.updateDestination(rideId, location.lat, location.lng, location.address?.takeIf { it.isNotBlank() })
                    _activeRideRequest.value = _activeRideRequest.value?.copy(destination = dropoff)
                    _errorMessage.value = null
                } catch (e: Exception) {
                    // For want of a network the change is also queued; PendingActionWorker delivers it later.
                    if (isNetworkError(e)) com.brirotix.rider.work.OfflineQueue.enqueue(getApplication(), com.brirotix.rider.work.PendingRiderAction.UpdateDestination(java.util.UUID.randomUUID().toString(), rideId, location.lat, location.lng, location.address?.takeIf { it.isNotBlank() }))
                    _errorMessage.value = app.core.ErrorHandler.handleException(e, app.localization.LanguageProvider.currentLanguage)
                }
            }
        }

        /**
         * connectRideStream's stream: StreamRiderEvents for the ride, each message taken in as the
         * stream collector does (RideFlowCollector kind 8: the ride, the driver's position and
         * route) and each update of this ride also handed to [onEvent]. The watchdog drops a stream that
         * has been silent for 45 s; that ends in an error, so the caller reconnects after its
         * back-off. A stream the server ends returns normally.
         */
        private suspend fun RiderApiClient.streamRideState(rideId: String, riderId: String?, onEvent: (app.ride.RideUpdate) -> Unit) {
            val lastMessageTime = java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis())
            val collector = app.rider.flow.RideFlowCollector(8, lastMessageTime, this@RideViewModel)
            var silent = false
            kotlinx.coroutines.coroutineScope {
                val session = launch {
                    streamRiderEvents(rideId, riderId.orEmpty(), pendingRideId).collect {
                        // The rider's other rides (a request this one replaced) are not this ride.
                        if (it is app.ride.RideUpdate && rideId.isNotEmpty() && it.ride?.ride_id != rideId) return@collect
                        collector.emit(it)
                        if (it is app.ride.RideUpdate) onEvent(it)
                    }
                }
                launch {
                    streamWatchdogCoroutine(session, lastMessageTime, this@RideViewModel)
                    silent = session.isCancelled
                }
                session.join()
            }
            if (silent) throw java.io.IOException("ride stream silent for 45 s")
        }

        companion object {
            // Coarse geo fence used when no currency override is set
            fun fallbackCurrency(lat: Double, lng: Double): String =
                if (lat in 32.0..37.5 && lng in 35.0..42.5) "SYP" else "USD"
        }
}
