package rider.v1

import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.bidiStreamingRpc
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.bidiStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import io.grpc.kotlin.StubFor
import kotlinx.coroutines.flow.Flow
import rider.v1.RiderServiceGrpc.getServiceDescriptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holder for Kotlin coroutine-based client and server APIs for rider.v1.RiderService.
 */
public object RiderServiceGrpcKt {
  /**
   * Because this is a const, Kotlin callers inline its value at compile time, so a change here
   * only reaches code that is recompiled. The full method names that gRPC routes on use this
   * string followed by a slash and the method name, for example rider.v1.RiderService/GetRoute.
   */
  public const val SERVICE_NAME: String = "rider.v1.RiderService"

  @JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = RiderServiceGrpc.getServiceDescriptor()

  /**
   * Each descriptor below fixes the request and response message types for one RPC. The stub and
   * bindService fetch the same descriptor from RiderServiceGrpc, so client and server agree on the
   * method name and marshallers.
   */
  public val loginMethod: MethodDescriptor<RiderOuterClass.LoginRequest,
      RiderOuterClass.LoginResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getLoginMethod()

  /**
   * The registration and profile RPCs that follow are unary: one request message and one response
   * message per call.
   */
  public val registerMethod: MethodDescriptor<RiderOuterClass.RegisterRequest,
      RiderOuterClass.RegisterResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getRegisterMethod()

  /**
   * GetProfile is unary. Its stub method suspends until the single response arrives, or throws
   * StatusException.
   */
  public val getProfileMethod: MethodDescriptor<RiderOuterClass.GetProfileRequest,
      RiderOuterClass.GetProfileResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetProfileMethod()

  /**
   * UpdateProfile is unary. Each call carries one UpdateProfileRequest and gets back exactly one
   * UpdateProfileResponse.
   */
  public val updateProfileMethod: MethodDescriptor<RiderOuterClass.UpdateProfileRequest,
      RiderOuterClass.UpdateProfileResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getUpdateProfileMethod()

  /**
   * GetRideTypes is unary. The stub passes callOptions and the headers argument unchanged to
   * unaryRpc.
   */
  public val getRideTypesMethod: MethodDescriptor<RiderOuterClass.GetRideTypesRequest,
      RiderOuterClass.GetRideTypesResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetRideTypesMethod()

  /**
   * GetEta is unary. A cancelled caller coroutine also cancels the RPC, as described on the stub
   * method.
   */
  public val getEtaMethod: MethodDescriptor<RiderOuterClass.GetEtaRequest,
      RiderOuterClass.GetEtaResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetEtaMethod()

  /**
   * GetCost is unary. A non-OK status on the client side surfaces as StatusException rather than
   * as a null response.
   */
  public val getCostMethod: MethodDescriptor<RiderOuterClass.GetCostRequest,
      RiderOuterClass.GetCostResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetCostMethod()

  /**
   * GetNearbyDrivers is unary. Each call returns one response message, not a stream of updates.
   */
  public val getNearbyDriversMethod: MethodDescriptor<RiderOuterClass.GetNearbyDriversRequest,
      RiderOuterClass.GetNearbyDriversResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetNearbyDriversMethod()

  /**
   * RequestRide is unary. The server registers it in bindService like the others and answers
   * UNIMPLEMENTED until it is overridden.
   */
  public val requestRideMethod: MethodDescriptor<RiderOuterClass.RequestRideRequest,
      RiderOuterClass.RequestRideResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getRequestRideMethod()

  /**
   * GetRide is unary and is registered through unaryServerMethodDefinition with this.context.
   */
  public val getRideMethod: MethodDescriptor<RiderOuterClass.GetRideRequest,
      RiderOuterClass.GetRideResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetRideMethod()

  /**
   * CancelRide is unary. On the server, throwing a StatusException from the override sets that
   * status on the call.
   */
  public val cancelRideMethod: MethodDescriptor<RiderOuterClass.CancelRideRequest,
      RiderOuterClass.CancelRideResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getCancelRideMethod()

  /**
   * UpdateDestination is unary. On the server, any exception other than StatusException or
   * CancellationException becomes UNKNOWN.
   */
  public val updateDestinationMethod: MethodDescriptor<RiderOuterClass.UpdateDestinationRequest,
      RiderOuterClass.UpdateDestinationResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getUpdateDestinationMethod()

  /**
   * RateRide is unary. Its default server body throws UNIMPLEMENTED, and that status reaches the
   * client as a StatusException.
   */
  public val rateRideMethod: MethodDescriptor<RiderOuterClass.RateRideRequest,
      RiderOuterClass.RateRideResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getRateRideMethod()

  /**
   * ListRides is unary. The whole listing arrives in one ListRidesResponse rather than as a
   * stream.
   */
  public val listRidesMethod: MethodDescriptor<RiderOuterClass.ListRidesRequest,
      RiderOuterClass.ListRidesResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getListRidesMethod()

  /**
   * GetReceipt is unary, with one GetReceiptRequest and one GetReceiptResponse per call.
   */
  public val getReceiptMethod: MethodDescriptor<RiderOuterClass.GetReceiptRequest,
      RiderOuterClass.GetReceiptResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetReceiptMethod()

  /**
   * Geocode is unary. The stub creates a fresh empty Metadata for each call unless headers are
   * passed in.
   */
  public val geocodeMethod: MethodDescriptor<RiderOuterClass.GeocodeRequest,
      RiderOuterClass.GeocodeResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGeocodeMethod()

  /**
   * ReverseGeocode is unary and follows the same client and server rules as Geocode.
   */
  public val reverseGeocodeMethod: MethodDescriptor<RiderOuterClass.ReverseGeocodeRequest,
      RiderOuterClass.ReverseGeocodeResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getReverseGeocodeMethod()

  /**
   * SearchPlaces is unary. Results come back in a single SearchPlacesResponse.
   */
  public val searchPlacesMethod: MethodDescriptor<RiderOuterClass.SearchPlacesRequest,
      RiderOuterClass.SearchPlacesResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getSearchPlacesMethod()

  /**
   * GetRoute is the last unary RPC. The streaming descriptor that follows it uses different call
   * helpers.
   */
  public val getRouteMethod: MethodDescriptor<RiderOuterClass.GetRouteRequest,
      RiderOuterClass.GetRouteResponse>
    @JvmStatic
    get() = RiderServiceGrpc.getGetRouteMethod()

  /**
   * This is the only bidirectional streaming descriptor here, with RiderStreamUp sent and
   * RiderStreamDown received. That is why it is paired with bidiStreamingRpc in the stub and
   * bidiStreamingServerMethodDefinition in bindService, rather than the unary helpers used for
   * every other method.
   */
  public val streamRiderEventsMethod: MethodDescriptor<RiderOuterClass.RiderStreamUp,
      RiderOuterClass.RiderStreamDown>
    @JvmStatic
    get() = RiderServiceGrpc.getStreamRiderEventsMethod()

  /**
   * A stub for issuing RPCs to a(n) rider.v1.RiderService service as suspending coroutines.
   */
  @StubFor(RiderServiceGrpc::class)
  public class RiderServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT,
  ) : AbstractCoroutineStub<RiderServiceCoroutineStub>(channel, callOptions) {
    // AbstractStub calls build whenever it needs a copy with changed options, such as a deadline,
    // executor or call credentials. The copy shares the same Channel and carries the new
    // CallOptions, and the original stub is not changed. build must return this same subclass, or
    // the suspend RPC methods below would be lost on the copy.
    override fun build(channel: Channel, callOptions: CallOptions): RiderServiceCoroutineStub =
        RiderServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun login(request: RiderOuterClass.LoginRequest, headers: Metadata =
        Metadata()): RiderOuterClass.LoginResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getLoginMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun register(request: RiderOuterClass.RegisterRequest, headers: Metadata =
        Metadata()): RiderOuterClass.RegisterResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getRegisterMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getProfile(request: RiderOuterClass.GetProfileRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetProfileResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetProfileMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun updateProfile(request: RiderOuterClass.UpdateProfileRequest, headers:
        Metadata = Metadata()): RiderOuterClass.UpdateProfileResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getUpdateProfileMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getRideTypes(request: RiderOuterClass.GetRideTypesRequest, headers: Metadata
        = Metadata()): RiderOuterClass.GetRideTypesResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetRideTypesMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getEta(request: RiderOuterClass.GetEtaRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetEtaResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetEtaMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getCost(request: RiderOuterClass.GetCostRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetCostResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetCostMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getNearbyDrivers(request: RiderOuterClass.GetNearbyDriversRequest, headers:
        Metadata = Metadata()): RiderOuterClass.GetNearbyDriversResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetNearbyDriversMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun requestRide(request: RiderOuterClass.RequestRideRequest, headers: Metadata =
        Metadata()): RiderOuterClass.RequestRideResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getRequestRideMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getRide(request: RiderOuterClass.GetRideRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetRideResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetRideMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun cancelRide(request: RiderOuterClass.CancelRideRequest, headers: Metadata =
        Metadata()): RiderOuterClass.CancelRideResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getCancelRideMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun updateDestination(request:
        RiderOuterClass.UpdateDestinationRequest, headers: Metadata = Metadata()):
        RiderOuterClass.UpdateDestinationResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getUpdateDestinationMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun rateRide(request: RiderOuterClass.RateRideRequest, headers: Metadata =
        Metadata()): RiderOuterClass.RateRideResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getRateRideMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun listRides(request: RiderOuterClass.ListRidesRequest, headers: Metadata =
        Metadata()): RiderOuterClass.ListRidesResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getListRidesMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getReceipt(request: RiderOuterClass.GetReceiptRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetReceiptResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetReceiptMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun geocode(request: RiderOuterClass.GeocodeRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GeocodeResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGeocodeMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun reverseGeocode(request: RiderOuterClass.ReverseGeocodeRequest, headers:
        Metadata = Metadata()): RiderOuterClass.ReverseGeocodeResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getReverseGeocodeMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun searchPlaces(request: RiderOuterClass.SearchPlacesRequest, headers: Metadata
        = Metadata()): RiderOuterClass.SearchPlacesResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getSearchPlacesMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getRoute(request: RiderOuterClass.GetRouteRequest, headers: Metadata =
        Metadata()): RiderOuterClass.GetRouteResponse = unaryRpc(
      channel,
      RiderServiceGrpc.getGetRouteMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.  That flow finishes normally if the server closes its response with
     * [`Status.OK`][Status], and fails by throwing a [StatusException] otherwise.  If
     * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
     * is cancelled with that exception as a cause.
     *
     * @param requests A [Flow] of request messages.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    public fun streamRiderEvents(requests: Flow<RiderOuterClass.RiderStreamUp>, headers: Metadata =
        Metadata()): Flow<RiderOuterClass.RiderStreamDown> = bidiStreamingRpc(
      channel,
      RiderServiceGrpc.getStreamRiderEventsMethod(),
      requests,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the rider.v1.RiderService service based on Kotlin coroutines.
   */
  public abstract class RiderServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for rider.v1.RiderService.Login.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun login(request: RiderOuterClass.LoginRequest): RiderOuterClass.LoginResponse = throw
        /**
         * Because throw is an expression of type Nothing, it satisfies the declared response type.
         * Until login is overridden, a client call ends with a StatusException carrying code
         * UNIMPLEMENTED and this description. The description joins service and method with a dot,
         * while gRPC routes the call by the full name with a slash, rider.v1.RiderService/Login.
         * An override need not call super, and calling it only rethrows this status.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.Login is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.Register.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun register(request: RiderOuterClass.RegisterRequest):
        RiderOuterClass.RegisterResponse = throw
        /**
         * Until overridden, RiderServiceCoroutineStub.register on a client throws StatusException
         * with UNIMPLEMENTED and this description.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.Register is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetProfile.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getProfile(request: RiderOuterClass.GetProfileRequest):
        RiderOuterClass.GetProfileResponse = throw
        /**
         * This default is reached only through the registration in bindService, and a client sees
         * UNIMPLEMENTED until getProfile is overridden.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetProfile is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.UpdateProfile.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun updateProfile(request: RiderOuterClass.UpdateProfileRequest):
        RiderOuterClass.UpdateProfileResponse = throw
        /**
         * updateProfile has the same default as the other unary methods: it throws at once and
         * never reads the request.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.UpdateProfile is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetRideTypes.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getRideTypes(request: RiderOuterClass.GetRideTypesRequest):
        RiderOuterClass.GetRideTypesResponse = throw
        /**
         * getRideTypes, when not overridden, fails every call with UNIMPLEMENTED regardless of the
         * request contents.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetRideTypes is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetEta.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getEta(request: RiderOuterClass.GetEtaRequest):
        RiderOuterClass.GetEtaResponse = throw
        /**
         * An override of getEta runs in the constructor's coroutine context, as bound in
         * bindService.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetEta is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetCost.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getCost(request: RiderOuterClass.GetCostRequest):
        RiderOuterClass.GetCostResponse = throw
        /**
         * For getCost, throwing CancellationException from an override ends the call with
         * CANCELLED and not UNKNOWN.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetCost is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetNearbyDrivers.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getNearbyDrivers(request: RiderOuterClass.GetNearbyDriversRequest):
        RiderOuterClass.GetNearbyDriversResponse = throw
        /**
         * An override of getNearbyDrivers may throw StatusException to choose the status the
         * client receives.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetNearbyDrivers is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.RequestRide.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun requestRide(request: RiderOuterClass.RequestRideRequest):
        RiderOuterClass.RequestRideResponse = throw
        /**
         * Until requestRide is overridden, the client stub method of the same name throws
         * UNIMPLEMENTED.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.RequestRide is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetRide.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getRide(request: RiderOuterClass.GetRideRequest):
        RiderOuterClass.GetRideResponse = throw
        /**
         * getRide's default ignores its request and always throws this status.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetRide is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.CancelRide.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun cancelRide(request: RiderOuterClass.CancelRideRequest):
        RiderOuterClass.CancelRideResponse = throw
        /**
         * An override of cancelRide replaces this throw completely, and no super call is required.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.CancelRide is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.UpdateDestination.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun updateDestination(request: RiderOuterClass.UpdateDestinationRequest):
        RiderOuterClass.UpdateDestinationResponse = throw
        /**
         * If an override of updateDestination throws something other than StatusException or
         * CancellationException, the call fails with UNKNOWN and the exception as its cause.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.UpdateDestination is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.RateRide.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun rateRide(request: RiderOuterClass.RateRideRequest): RiderOuterClass.RateRideResponse = throw
        /**
         * rateRide has the same default as every other unary method here: UNIMPLEMENTED with a
         * dotted method name.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.RateRide is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.ListRides.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun listRides(request: RiderOuterClass.ListRidesRequest):
        RiderOuterClass.ListRidesResponse = throw
        /**
         * listRides, when not overridden, fails every call before any response is produced.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.ListRides is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetReceipt.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getReceipt(request: RiderOuterClass.GetReceiptRequest):
        RiderOuterClass.GetReceiptResponse = throw
        /**
         * An override of getReceipt must return a non-null GetReceiptResponse, because the return
         * type is not nullable.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetReceipt is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.Geocode.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun geocode(request: RiderOuterClass.GeocodeRequest):
        RiderOuterClass.GeocodeResponse = throw
        /**
         * geocode's default throws UNIMPLEMENTED, which the client stub reports as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.Geocode is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.ReverseGeocode.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun reverseGeocode(request: RiderOuterClass.ReverseGeocodeRequest):
        RiderOuterClass.ReverseGeocodeResponse = throw
        /**
         * An override of reverseGeocode is bound through ::reverseGeocode in bindService, so
         * renaming it breaks that registration.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.ReverseGeocode is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.SearchPlaces.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun searchPlaces(request: RiderOuterClass.SearchPlacesRequest):
        RiderOuterClass.SearchPlacesResponse = throw
        /**
         * Until searchPlaces is overridden, every call ends with UNIMPLEMENTED and this
         * description.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.SearchPlaces is unimplemented"))

    /**
     * Returns the response to an RPC for rider.v1.RiderService.GetRoute.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the
     * RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getRoute(request: RiderOuterClass.GetRouteRequest):
        RiderOuterClass.GetRouteResponse = throw
        /**
         * getRoute is the last unary default, and the streaming method that follows fails in a
         * different way.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.GetRoute is unimplemented"))

    /**
     * Returns a [Flow] of responses to an RPC for rider.v1.RiderService.StreamRiderEvents.
     *
     * If creating or collecting the returned flow fails with a [StatusException], the RPC
     * will fail with the corresponding [Status].  If it fails with a
     * [java.util.concurrent.CancellationException], the RPC will fail with status `Status.CANCELLED`.  If creating
     * or collecting the returned flow fails for any other reason, the RPC will fail with
     * `Status.UNKNOWN` with the exception as a cause.
     *
     * @param requests A [Flow] of request messages from the client.  The collection of the
     * [Flow] tracks the lifecycle of the request stream; it begins when the RPC starts, and
     * completes when the client has called [onCompletion][kotlinx.coroutines.flow.onCompletion]
     * on the request stream.
     */
    public open fun streamRiderEvents(requests: Flow<RiderOuterClass.RiderStreamUp>):
        Flow<RiderOuterClass.RiderStreamDown> = throw
        /**
         * This function is not suspend, and its default body throws as soon as it is called,
         * before any Flow exists. As the doc above says, that failure during creation ends the
         * RPC, and the client's request flow is never collected. An override should return a Flow,
         * because code written before the return runs once when the call starts and not while
         * responses are collected.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method rider.v1.RiderService.StreamRiderEvents is unimplemented"))

    /**
     * Every RPC is registered here, overridden or not, so an RPC a subclass leaves alone still
     * reaches the server and answers with the UNIMPLEMENTED status thrown by its default body. The
     * builder's build() throws IllegalStateException if a method name is added twice or if an
     * entry in the service descriptor has no handler, so adding an RPC to the descriptor also
     * needs an addMethod call here. Each ::name reference is bound to this instance and dispatches
     * to the subclass override. Every handler runs in this.context, which is the coroutine context
     * given to the constructor (empty by default). The method is final, so a subclass cannot
     * remove or replace any of these registrations.
     */
    final override fun bindService(): ServerServiceDefinition =
        builder(getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getLoginMethod(),
      implementation = ::login
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getRegisterMethod(),
      implementation = ::register
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetProfileMethod(),
      implementation = ::getProfile
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getUpdateProfileMethod(),
      implementation = ::updateProfile
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetRideTypesMethod(),
      implementation = ::getRideTypes
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetEtaMethod(),
      implementation = ::getEta
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetCostMethod(),
      implementation = ::getCost
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetNearbyDriversMethod(),
      implementation = ::getNearbyDrivers
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getRequestRideMethod(),
      implementation = ::requestRide
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetRideMethod(),
      implementation = ::getRide
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getCancelRideMethod(),
      implementation = ::cancelRide
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getUpdateDestinationMethod(),
      implementation = ::updateDestination
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getRateRideMethod(),
      implementation = ::rateRide
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getListRidesMethod(),
      implementation = ::listRides
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetReceiptMethod(),
      implementation = ::getReceipt
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGeocodeMethod(),
      implementation = ::geocode
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getReverseGeocodeMethod(),
      implementation = ::reverseGeocode
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getSearchPlacesMethod(),
      implementation = ::searchPlaces
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getGetRouteMethod(),
      implementation = ::getRoute
    ))
      .addMethod(bidiStreamingServerMethodDefinition(
      context = this.context,
      descriptor = RiderServiceGrpc.getStreamRiderEventsMethod(),
      implementation = ::streamRiderEvents
    ))
      .build()
  }
}
