/*
 * Exposes a gRPC service named rider.v1.RiderService with twenty calls over protobuf-lite messages
 * nested in RiderOuterClass: nineteen are unary and one is a bidirectional stream. Each call has a
 * MethodDescriptor that is built on first use and then cached, holding its full name, call type
 * and marshallers. Those descriptors are the state shared by the three client stubs, the server
 * binding and the service descriptor. Client stubs wrap a Channel and open one call per invocation
 * with the matching descriptor. On the server, bindService pairs every descriptor with a
 * MethodHandlers keyed by an integer id, which casts the request and observer and dispatches to
 * the AsyncService implementation.
 */
package rider.v1;

/**
 * Final, and the constructor below is private, so the type only holds static descriptors, stub
 * factories, the binding helper and nested types; it is never instantiated.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class RiderServiceGrpc {

  /**
   * The empty private constructor blocks instantiation; everything reachable from outside is
   * static or a nested type.
   */
  private RiderServiceGrpc() {}

  /**
   * Prefix of every full method name and the name given to the ServiceDescriptor.
   * generateFullMethodName joins it to a method name with a slash, so Login travels as
   * rider.v1.RiderService/Login. Clients and servers must use the same value, or a call finds no
   * handler on the server.
   */
  public static final java.lang.String SERVICE_NAME = "rider.v1.RiderService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.LoginRequest,
      rider.v1.RiderOuterClass.LoginResponse> getLoginMethod;

  /**
   * Returns the unary Login descriptor, building it on first use and caching it in the volatile
   * field declared above. Stub methods, bindService and getServiceDescriptor all go through this
   * getter, so each of them gets the same object. The RpcMethod annotation restates the name,
   * types and call type, and it has to agree with what the builder below sets.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Login",
      requestType = rider.v1.RiderOuterClass.LoginRequest.class,
      responseType = rider.v1.RiderOuterClass.LoginResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.LoginRequest,
      rider.v1.RiderOuterClass.LoginResponse> getLoginMethod() {
    // Local copy, so that on the fast path the volatile field is read once rather than read again
    // for the return.
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.LoginRequest, rider.v1.RiderOuterClass.LoginResponse> getLoginMethod;
    // First check, without the lock: once the descriptor is published, every later call returns
    // from here without synchronizing.
    if ((getLoginMethod = RiderServiceGrpc.getLoginMethod) == null) {
      // Every descriptor getter and getServiceDescriptor lock on this same class-object monitor.
      // Java monitors are reentrant, so getServiceDescriptor can call this getter while it already
      // holds the lock.
      synchronized (RiderServiceGrpc.class) {
        // Second check, under the lock. A thread that waited here may find the descriptor already
        // built by another thread; without this check it would build and publish a second
        // instance.
        if ((getLoginMethod = RiderServiceGrpc.getLoginMethod) == null) {
          // Writes the field and the local in one expression. Because the field is volatile, any
          // thread that later reads it as non-null also sees the fully built descriptor. The
          // builder sets UNARY, the full name rider.v1.RiderService/Login, local trace sampling,
          // and marshallers made from each message's default instance.
          RiderServiceGrpc.getLoginMethod = getLoginMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.LoginRequest, rider.v1.RiderOuterClass.LoginResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Login"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.LoginRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.LoginResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Non-null on every path: either the fast path found a published value, or the locked block
    // found or built one.
    return getLoginMethod;
  }

  /**
   * Cache for the Register descriptor. It is null until getRegisterMethod first runs, and it is
   * never reassigned after that.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RegisterRequest,
      rider.v1.RiderOuterClass.RegisterResponse> getRegisterMethod;

  /**
   * Register descriptor, built and cached the same way as Login. Its wire name is
   * rider.v1.RiderService/Register, and the server dispatches it under METHODID_REGISTER (1).
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Register",
      requestType = rider.v1.RiderOuterClass.RegisterRequest.class,
      responseType = rider.v1.RiderOuterClass.RegisterResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RegisterRequest,
      rider.v1.RiderOuterClass.RegisterResponse> getRegisterMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RegisterRequest, rider.v1.RiderOuterClass.RegisterResponse> getRegisterMethod;
    // Skips the lock once the descriptor exists, which is every call after the first.
    if ((getRegisterMethod = RiderServiceGrpc.getRegisterMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Rechecks under the lock, because another thread may have finished the build while this
        // one was blocked.
        if ((getRegisterMethod = RiderServiceGrpc.getRegisterMethod) == null) {
          // The marshallers come from the RegisterRequest and RegisterResponse default instances;
          // the casts in MethodHandlers.invoke for id 1 assume these same two types.
          RiderServiceGrpc.getRegisterMethod = getRegisterMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.RegisterRequest, rider.v1.RiderOuterClass.RegisterResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Register"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RegisterRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RegisterResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the cached object that the Register methods of all three stubs and the server
    // binding share.
    return getRegisterMethod;
  }

  /**
   * Volatile, so a descriptor written under the lock is visible to threads that read it on the
   * unlocked path.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetProfileRequest,
      rider.v1.RiderOuterClass.GetProfileResponse> getGetProfileMethod;

  /**
   * Unary GetProfile descriptor with wire name rider.v1.RiderService/GetProfile; bindService pairs
   * it with handler id METHODID_GET_PROFILE (2).
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetProfile",
      requestType = rider.v1.RiderOuterClass.GetProfileRequest.class,
      responseType = rider.v1.RiderOuterClass.GetProfileResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetProfileRequest,
      rider.v1.RiderOuterClass.GetProfileResponse> getGetProfileMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetProfileRequest, rider.v1.RiderOuterClass.GetProfileResponse> getGetProfileMethod;
    // After the first initialization the lock is never taken here again.
    if ((getGetProfileMethod = RiderServiceGrpc.getGetProfileMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Prevents a second build when two threads both passed the first check while the field was
        // still null.
        if ((getGetProfileMethod = RiderServiceGrpc.getGetProfileMethod) == null) {
          // UNARY means exactly one request message and one response message. The stubs'
          // asyncUnaryCall, blockingUnaryCall and futureUnaryCall, and asyncUnaryCall in
          // bindService, all depend on that type.
          RiderServiceGrpc.getGetProfileMethod = getGetProfileMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetProfileRequest, rider.v1.RiderOuterClass.GetProfileResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetProfileResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Each call returns the same instance, so equality checks on descriptors inside the library
    // hold between client and server uses.
    return getGetProfileMethod;
  }

  /**
   * Starts null and is filled once, by getUpdateProfileMethod.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateProfileRequest,
      rider.v1.RiderOuterClass.UpdateProfileResponse> getUpdateProfileMethod;

  /**
   * UpdateProfile descriptor, wire name rider.v1.RiderService/UpdateProfile, dispatched on the
   * server as id 3.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateProfile",
      requestType = rider.v1.RiderOuterClass.UpdateProfileRequest.class,
      responseType = rider.v1.RiderOuterClass.UpdateProfileResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateProfileRequest,
      rider.v1.RiderOuterClass.UpdateProfileResponse> getUpdateProfileMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateProfileRequest, rider.v1.RiderOuterClass.UpdateProfileResponse> getUpdateProfileMethod;
    if ((getUpdateProfileMethod = RiderServiceGrpc.getUpdateProfileMethod) == null) {
      // The lock is contended only during the one-time build; once the field is published, callers
      // never reach this block.
      synchronized (RiderServiceGrpc.class) {
        // If a racing thread published first, this call adopts that instance instead of building
        // another.
        if ((getUpdateProfileMethod = RiderServiceGrpc.getUpdateProfileMethod) == null) {
          // Request bytes are parsed with UpdateProfileRequest's parser and replies with
          // UpdateProfileResponse's parser, both reached through their default instances.
          RiderServiceGrpc.getUpdateProfileMethod = getUpdateProfileMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.UpdateProfileRequest, rider.v1.RiderOuterClass.UpdateProfileResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UpdateProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.UpdateProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.UpdateProfileResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the published descriptor, or the one just built.
    return getUpdateProfileMethod;
  }

  /**
   * Lazily filled cache for the GetRideTypes descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideTypesRequest,
      rider.v1.RiderOuterClass.GetRideTypesResponse> getGetRideTypesMethod;

  /**
   * GetRideTypes descriptor (rider.v1.RiderService/GetRideTypes), dispatched on the server as id
   * 4.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRideTypes",
      requestType = rider.v1.RiderOuterClass.GetRideTypesRequest.class,
      responseType = rider.v1.RiderOuterClass.GetRideTypesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideTypesRequest,
      rider.v1.RiderOuterClass.GetRideTypesResponse> getGetRideTypesMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideTypesRequest, rider.v1.RiderOuterClass.GetRideTypesResponse> getGetRideTypesMethod;
    // Unlocked read, taken on every call after the first build.
    if ((getGetRideTypesMethod = RiderServiceGrpc.getGetRideTypesMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Locked recheck of the shared field before any build.
        if ((getGetRideTypesMethod = RiderServiceGrpc.getGetRideTypesMethod) == null) {
          // Built once and then shared; each stub invocation passes it to Channel.newCall to open
          // a fresh call.
          RiderServiceGrpc.getGetRideTypesMethod = getGetRideTypesMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetRideTypesRequest, rider.v1.RiderOuterClass.GetRideTypesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRideTypes"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRideTypesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRideTypesResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // The caller always receives a fully built descriptor.
    return getGetRideTypesMethod;
  }

  /**
   * Cache for the GetEta descriptor, using the same double-checked scheme as Login.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetEtaRequest,
      rider.v1.RiderOuterClass.GetEtaResponse> getGetEtaMethod;

  /**
   * GetEta descriptor, wire name rider.v1.RiderService/GetEta, server id 5.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetEta",
      requestType = rider.v1.RiderOuterClass.GetEtaRequest.class,
      responseType = rider.v1.RiderOuterClass.GetEtaResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetEtaRequest,
      rider.v1.RiderOuterClass.GetEtaResponse> getGetEtaMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetEtaRequest, rider.v1.RiderOuterClass.GetEtaResponse> getGetEtaMethod;
    if ((getGetEtaMethod = RiderServiceGrpc.getGetEtaMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getGetEtaMethod = RiderServiceGrpc.getGetEtaMethod) == null) {
          // The full name set here and the annotation's fullMethodName both resolve to
          // rider.v1.RiderService/GetEta; they must stay identical.
          RiderServiceGrpc.getGetEtaMethod = getGetEtaMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetEtaRequest, rider.v1.RiderOuterClass.GetEtaResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetEta"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetEtaRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetEtaResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Same object for the stubs, the binding and the service descriptor.
    return getGetEtaMethod;
  }

  /**
   * Cache for the GetCost descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetCostRequest,
      rider.v1.RiderOuterClass.GetCostResponse> getGetCostMethod;

  /**
   * GetCost descriptor, rider.v1.RiderService/GetCost, server id 6.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetCost",
      requestType = rider.v1.RiderOuterClass.GetCostRequest.class,
      responseType = rider.v1.RiderOuterClass.GetCostResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetCostRequest,
      rider.v1.RiderOuterClass.GetCostResponse> getGetCostMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetCostRequest, rider.v1.RiderOuterClass.GetCostResponse> getGetCostMethod;
    if ((getGetCostMethod = RiderServiceGrpc.getGetCostMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Rechecking while holding the lock ensures only one GetCost descriptor is ever published.
        if ((getGetCostMethod = RiderServiceGrpc.getGetCostMethod) == null) {
          // ProtoLiteUtils marshallers serialize with the protobuf-lite runtime; here they handle
          // GetCostRequest on the way in and GetCostResponse on the way out.
          RiderServiceGrpc.getGetCostMethod = getGetCostMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetCostRequest, rider.v1.RiderOuterClass.GetCostResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetCost"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetCostRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetCostResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // The cached GetCost descriptor.
    return getGetCostMethod;
  }

  /**
   * Cache for the GetNearbyDrivers descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetNearbyDriversRequest,
      rider.v1.RiderOuterClass.GetNearbyDriversResponse> getGetNearbyDriversMethod;

  /**
   * GetNearbyDrivers descriptor, rider.v1.RiderService/GetNearbyDrivers, server id 7. It is unary,
   * so the whole result comes back in a single GetNearbyDriversResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetNearbyDrivers",
      requestType = rider.v1.RiderOuterClass.GetNearbyDriversRequest.class,
      responseType = rider.v1.RiderOuterClass.GetNearbyDriversResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetNearbyDriversRequest,
      rider.v1.RiderOuterClass.GetNearbyDriversResponse> getGetNearbyDriversMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetNearbyDriversRequest, rider.v1.RiderOuterClass.GetNearbyDriversResponse> getGetNearbyDriversMethod;
    if ((getGetNearbyDriversMethod = RiderServiceGrpc.getGetNearbyDriversMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getGetNearbyDriversMethod = RiderServiceGrpc.getGetNearbyDriversMethod) == null) {
          // Built with UNARY type and the GetNearbyDrivers message marshallers, then stored in
          // both the field and the local.
          RiderServiceGrpc.getGetNearbyDriversMethod = getGetNearbyDriversMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetNearbyDriversRequest, rider.v1.RiderOuterClass.GetNearbyDriversResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetNearbyDrivers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetNearbyDriversRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetNearbyDriversResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Published descriptor for GetNearbyDrivers.
    return getGetNearbyDriversMethod;
  }

  /**
   * Cache for the RequestRide descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RequestRideRequest,
      rider.v1.RiderOuterClass.RequestRideResponse> getRequestRideMethod;

  /**
   * RequestRide descriptor, rider.v1.RiderService/RequestRide, server id 8.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RequestRide",
      requestType = rider.v1.RiderOuterClass.RequestRideRequest.class,
      responseType = rider.v1.RiderOuterClass.RequestRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RequestRideRequest,
      rider.v1.RiderOuterClass.RequestRideResponse> getRequestRideMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RequestRideRequest, rider.v1.RiderOuterClass.RequestRideResponse> getRequestRideMethod;
    // A non-null field means another call already built the descriptor.
    if ((getRequestRideMethod = RiderServiceGrpc.getRequestRideMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getRequestRideMethod = RiderServiceGrpc.getRequestRideMethod) == null) {
          // One build per class lifetime; later calls reuse this result.
          RiderServiceGrpc.getRequestRideMethod = getRequestRideMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.RequestRideRequest, rider.v1.RiderOuterClass.RequestRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RequestRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RequestRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RequestRideResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached RequestRide descriptor.
    return getRequestRideMethod;
  }

  /**
   * Cache for the GetRide descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideRequest,
      rider.v1.RiderOuterClass.GetRideResponse> getGetRideMethod;

  /**
   * GetRide descriptor, rider.v1.RiderService/GetRide, server id 9.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRide",
      requestType = rider.v1.RiderOuterClass.GetRideRequest.class,
      responseType = rider.v1.RiderOuterClass.GetRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideRequest,
      rider.v1.RiderOuterClass.GetRideResponse> getGetRideMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRideRequest, rider.v1.RiderOuterClass.GetRideResponse> getGetRideMethod;
    if ((getGetRideMethod = RiderServiceGrpc.getGetRideMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Only the first thread to get here while the field is still null performs the build.
        if ((getGetRideMethod = RiderServiceGrpc.getGetRideMethod) == null) {
          // Marshallers for GetRideRequest and GetRideResponse, taken from their default
          // instances.
          RiderServiceGrpc.getGetRideMethod = getGetRideMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetRideRequest, rider.v1.RiderOuterClass.GetRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRideResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached GetRide descriptor.
    return getGetRideMethod;
  }

  /**
   * Cache for the CancelRide descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.CancelRideRequest,
      rider.v1.RiderOuterClass.CancelRideResponse> getCancelRideMethod;

  /**
   * CancelRide descriptor, rider.v1.RiderService/CancelRide, server id 10.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CancelRide",
      requestType = rider.v1.RiderOuterClass.CancelRideRequest.class,
      responseType = rider.v1.RiderOuterClass.CancelRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.CancelRideRequest,
      rider.v1.RiderOuterClass.CancelRideResponse> getCancelRideMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.CancelRideRequest, rider.v1.RiderOuterClass.CancelRideResponse> getCancelRideMethod;
    if ((getCancelRideMethod = RiderServiceGrpc.getCancelRideMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getCancelRideMethod = RiderServiceGrpc.getCancelRideMethod) == null) {
          // Builds the unary CancelRide descriptor and publishes it through the volatile field.
          RiderServiceGrpc.getCancelRideMethod = getCancelRideMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.CancelRideRequest, rider.v1.RiderOuterClass.CancelRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CancelRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.CancelRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.CancelRideResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached CancelRide descriptor.
    return getCancelRideMethod;
  }

  /**
   * Holds the only streaming descriptor in the class. Its message types are RiderStreamUp, client
   * to server, and RiderStreamDown, server to client.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RiderStreamUp,
      rider.v1.RiderOuterClass.RiderStreamDown> getStreamRiderEventsMethod;

  /**
   * BIDI_STREAMING appears both in the annotation and in the builder. That type is why bindService
   * wraps this call with asyncBidiStreamingCall and why the async stub opens it with
   * asyncBidiStreamingCall, not a unary helper.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StreamRiderEvents",
      requestType = rider.v1.RiderOuterClass.RiderStreamUp.class,
      responseType = rider.v1.RiderOuterClass.RiderStreamDown.class,
      methodType = io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RiderStreamUp,
      rider.v1.RiderOuterClass.RiderStreamDown> getStreamRiderEventsMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RiderStreamUp, rider.v1.RiderOuterClass.RiderStreamDown> getStreamRiderEventsMethod;
    if ((getStreamRiderEventsMethod = RiderServiceGrpc.getStreamRiderEventsMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        // Locked recheck, as in the unary getters.
        if ((getStreamRiderEventsMethod = RiderServiceGrpc.getStreamRiderEventsMethod) == null) {
          // With BIDI_STREAMING, both sides may send any number of messages in either order over
          // one call. Each RiderStreamUp and RiderStreamDown message is marshalled separately.
          RiderServiceGrpc.getStreamRiderEventsMethod = getStreamRiderEventsMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.RiderStreamUp, rider.v1.RiderOuterClass.RiderStreamDown>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "StreamRiderEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RiderStreamUp.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RiderStreamDown.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached stream descriptor, shared by the async stub and the server binding.
    return getStreamRiderEventsMethod;
  }

  /**
   * Cache for the UpdateDestination descriptor. It is declared after the stream, but its id is 11,
   * because the id list puts the stream last.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateDestinationRequest,
      rider.v1.RiderOuterClass.UpdateDestinationResponse> getUpdateDestinationMethod;

  /**
   * UpdateDestination descriptor, rider.v1.RiderService/UpdateDestination, server id 11.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateDestination",
      requestType = rider.v1.RiderOuterClass.UpdateDestinationRequest.class,
      responseType = rider.v1.RiderOuterClass.UpdateDestinationResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateDestinationRequest,
      rider.v1.RiderOuterClass.UpdateDestinationResponse> getUpdateDestinationMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.UpdateDestinationRequest, rider.v1.RiderOuterClass.UpdateDestinationResponse> getUpdateDestinationMethod;
    if ((getUpdateDestinationMethod = RiderServiceGrpc.getUpdateDestinationMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getUpdateDestinationMethod = RiderServiceGrpc.getUpdateDestinationMethod) == null) {
          // Built as UNARY with the UpdateDestination marshallers.
          RiderServiceGrpc.getUpdateDestinationMethod = getUpdateDestinationMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.UpdateDestinationRequest, rider.v1.RiderOuterClass.UpdateDestinationResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UpdateDestination"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.UpdateDestinationRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.UpdateDestinationResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached UpdateDestination descriptor.
    return getUpdateDestinationMethod;
  }

  /**
   * Cache for the RateRide descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RateRideRequest,
      rider.v1.RiderOuterClass.RateRideResponse> getRateRideMethod;

  /**
   * RateRide descriptor, rider.v1.RiderService/RateRide, server id 12.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RateRide",
      requestType = rider.v1.RiderOuterClass.RateRideRequest.class,
      responseType = rider.v1.RiderOuterClass.RateRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RateRideRequest,
      rider.v1.RiderOuterClass.RateRideResponse> getRateRideMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.RateRideRequest, rider.v1.RiderOuterClass.RateRideResponse> getRateRideMethod;
    if ((getRateRideMethod = RiderServiceGrpc.getRateRideMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getRateRideMethod = RiderServiceGrpc.getRateRideMethod) == null) {
          // One-time build of the unary RateRide descriptor.
          RiderServiceGrpc.getRateRideMethod = getRateRideMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.RateRideRequest, rider.v1.RiderOuterClass.RateRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RateRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RateRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.RateRideResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached RateRide descriptor.
    return getRateRideMethod;
  }

  /**
   * Cache for the ListRides descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ListRidesRequest,
      rider.v1.RiderOuterClass.ListRidesResponse> getListRidesMethod;

  /**
   * ListRides descriptor, rider.v1.RiderService/ListRides, server id 13. It is unary, so every
   * ride the server returns arrives in one ListRidesResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListRides",
      requestType = rider.v1.RiderOuterClass.ListRidesRequest.class,
      responseType = rider.v1.RiderOuterClass.ListRidesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ListRidesRequest,
      rider.v1.RiderOuterClass.ListRidesResponse> getListRidesMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ListRidesRequest, rider.v1.RiderOuterClass.ListRidesResponse> getListRidesMethod;
    if ((getListRidesMethod = RiderServiceGrpc.getListRidesMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getListRidesMethod = RiderServiceGrpc.getListRidesMethod) == null) {
          // Built once with the ListRides message marshallers.
          RiderServiceGrpc.getListRidesMethod = getListRidesMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.ListRidesRequest, rider.v1.RiderOuterClass.ListRidesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListRides"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.ListRidesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.ListRidesResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached ListRides descriptor.
    return getListRidesMethod;
  }

  /**
   * Cache for the GetReceipt descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetReceiptRequest,
      rider.v1.RiderOuterClass.GetReceiptResponse> getGetReceiptMethod;

  /**
   * GetReceipt descriptor, rider.v1.RiderService/GetReceipt, server id 14.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetReceipt",
      requestType = rider.v1.RiderOuterClass.GetReceiptRequest.class,
      responseType = rider.v1.RiderOuterClass.GetReceiptResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetReceiptRequest,
      rider.v1.RiderOuterClass.GetReceiptResponse> getGetReceiptMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetReceiptRequest, rider.v1.RiderOuterClass.GetReceiptResponse> getGetReceiptMethod;
    if ((getGetReceiptMethod = RiderServiceGrpc.getGetReceiptMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getGetReceiptMethod = RiderServiceGrpc.getGetReceiptMethod) == null) {
          // One-time build of the GetReceipt descriptor.
          RiderServiceGrpc.getGetReceiptMethod = getGetReceiptMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetReceiptRequest, rider.v1.RiderOuterClass.GetReceiptResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetReceipt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetReceiptRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetReceiptResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached GetReceipt descriptor.
    return getGetReceiptMethod;
  }

  /**
   * Cache for the Geocode descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GeocodeRequest,
      rider.v1.RiderOuterClass.GeocodeResponse> getGeocodeMethod;

  /**
   * Geocode descriptor, rider.v1.RiderService/Geocode, server id 15.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Geocode",
      requestType = rider.v1.RiderOuterClass.GeocodeRequest.class,
      responseType = rider.v1.RiderOuterClass.GeocodeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GeocodeRequest,
      rider.v1.RiderOuterClass.GeocodeResponse> getGeocodeMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GeocodeRequest, rider.v1.RiderOuterClass.GeocodeResponse> getGeocodeMethod;
    if ((getGeocodeMethod = RiderServiceGrpc.getGeocodeMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getGeocodeMethod = RiderServiceGrpc.getGeocodeMethod) == null) {
          // One-time build with the Geocode marshallers.
          RiderServiceGrpc.getGeocodeMethod = getGeocodeMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GeocodeRequest, rider.v1.RiderOuterClass.GeocodeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Geocode"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GeocodeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GeocodeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached Geocode descriptor.
    return getGeocodeMethod;
  }

  /**
   * Cache for the ReverseGeocode descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ReverseGeocodeRequest,
      rider.v1.RiderOuterClass.ReverseGeocodeResponse> getReverseGeocodeMethod;

  /**
   * ReverseGeocode descriptor, rider.v1.RiderService/ReverseGeocode, server id 16.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ReverseGeocode",
      requestType = rider.v1.RiderOuterClass.ReverseGeocodeRequest.class,
      responseType = rider.v1.RiderOuterClass.ReverseGeocodeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ReverseGeocodeRequest,
      rider.v1.RiderOuterClass.ReverseGeocodeResponse> getReverseGeocodeMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.ReverseGeocodeRequest, rider.v1.RiderOuterClass.ReverseGeocodeResponse> getReverseGeocodeMethod;
    if ((getReverseGeocodeMethod = RiderServiceGrpc.getReverseGeocodeMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getReverseGeocodeMethod = RiderServiceGrpc.getReverseGeocodeMethod) == null) {
          // One-time build with the ReverseGeocode marshallers.
          RiderServiceGrpc.getReverseGeocodeMethod = getReverseGeocodeMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.ReverseGeocodeRequest, rider.v1.RiderOuterClass.ReverseGeocodeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ReverseGeocode"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.ReverseGeocodeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.ReverseGeocodeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached ReverseGeocode descriptor.
    return getReverseGeocodeMethod;
  }

  /**
   * Cache for the SearchPlaces descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.SearchPlacesRequest,
      rider.v1.RiderOuterClass.SearchPlacesResponse> getSearchPlacesMethod;

  /**
   * SearchPlaces descriptor, rider.v1.RiderService/SearchPlaces, server id 17.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SearchPlaces",
      requestType = rider.v1.RiderOuterClass.SearchPlacesRequest.class,
      responseType = rider.v1.RiderOuterClass.SearchPlacesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.SearchPlacesRequest,
      rider.v1.RiderOuterClass.SearchPlacesResponse> getSearchPlacesMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.SearchPlacesRequest, rider.v1.RiderOuterClass.SearchPlacesResponse> getSearchPlacesMethod;
    if ((getSearchPlacesMethod = RiderServiceGrpc.getSearchPlacesMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getSearchPlacesMethod = RiderServiceGrpc.getSearchPlacesMethod) == null) {
          // One-time build with the SearchPlaces marshallers.
          RiderServiceGrpc.getSearchPlacesMethod = getSearchPlacesMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.SearchPlacesRequest, rider.v1.RiderOuterClass.SearchPlacesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SearchPlaces"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.SearchPlacesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.SearchPlacesResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached SearchPlaces descriptor.
    return getSearchPlacesMethod;
  }

  /**
   * Cache for the GetRoute descriptor, the last unary call.
   */
  private static volatile io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRouteRequest,
      rider.v1.RiderOuterClass.GetRouteResponse> getGetRouteMethod;

  /**
   * GetRoute descriptor, rider.v1.RiderService/GetRoute, server id 18, the highest id that the
   * unary dispatch switch accepts.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRoute",
      requestType = rider.v1.RiderOuterClass.GetRouteRequest.class,
      responseType = rider.v1.RiderOuterClass.GetRouteResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRouteRequest,
      rider.v1.RiderOuterClass.GetRouteResponse> getGetRouteMethod() {
    io.grpc.MethodDescriptor<rider.v1.RiderOuterClass.GetRouteRequest, rider.v1.RiderOuterClass.GetRouteResponse> getGetRouteMethod;
    if ((getGetRouteMethod = RiderServiceGrpc.getGetRouteMethod) == null) {
      synchronized (RiderServiceGrpc.class) {
        if ((getGetRouteMethod = RiderServiceGrpc.getGetRouteMethod) == null) {
          // One-time build with the GetRoute marshallers.
          RiderServiceGrpc.getGetRouteMethod = getGetRouteMethod =
              io.grpc.MethodDescriptor.<rider.v1.RiderOuterClass.GetRouteRequest, rider.v1.RiderOuterClass.GetRouteResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRoute"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRouteRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  rider.v1.RiderOuterClass.GetRouteResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Cached GetRoute descriptor.
    return getGetRouteMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RiderServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the stub with default CallOptions
    // while the stub's constructor stays private to this outer class.
    io.grpc.stub.AbstractStub.StubFactory<RiderServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RiderServiceStub>() {
        @java.lang.Override
        public RiderServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Called once per newStub call, with the caller's channel and the default options.
          return new RiderServiceStub(channel, callOptions);
        }
      };
    // The returned stub is bound to this channel. Deadlines and other options are added later
    // through the inherited with... methods, which return a copy made by build.
    return RiderServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static RiderServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, but it yields the blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<RiderServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RiderServiceBlockingStub>() {
        @java.lang.Override
        public RiderServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Creates the blocking stub with the options the library passes in.
          return new RiderServiceBlockingStub(channel, callOptions);
        }
      };
    // The returned stub blocks the calling thread on each unary call.
    return RiderServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RiderServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, yielding the ListenableFuture stub.
    io.grpc.stub.AbstractStub.StubFactory<RiderServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RiderServiceFutureStub>() {
        @java.lang.Override
        public RiderServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Creates the future stub with the options the library passes in.
          return new RiderServiceFutureStub(channel, callOptions);
        }
      };
    // The returned stub returns a future for each unary call and never blocks the caller.
    return RiderServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one default method per call. An implementation overrides only the
   * calls it supports; the rest answer with an UNIMPLEMENTED status. MethodHandlers is what
   * invokes these methods, after casting the request and observer.
   */
  public interface AsyncService {

    /**
     * <pre>
     * Auth
     * </pre>
     */
    default void login(rider.v1.RiderOuterClass.LoginRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.LoginResponse> responseObserver) {
      // Sends an UNIMPLEMENTED status for Login through the observer; the request is not read.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getLoginMethod(), responseObserver);
    }

    default void register(rider.v1.RiderOuterClass.RegisterRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RegisterResponse> responseObserver) {
      // Unoverridden Register answers UNIMPLEMENTED in the same way.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRegisterMethod(), responseObserver);
    }

    /**
     * <pre>
     * Profile
     * </pre>
     */
    default void getProfile(rider.v1.RiderOuterClass.GetProfileRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetProfileResponse> responseObserver) {
      // Default GetProfile: UNIMPLEMENTED status, no response message.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProfileMethod(), responseObserver);
    }

    default void updateProfile(rider.v1.RiderOuterClass.UpdateProfileRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateProfileResponse> responseObserver) {
      // Default UpdateProfile: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateProfileMethod(), responseObserver);
    }

    /**
     * <pre>
     * Ride estimation
     * </pre>
     */
    default void getRideTypes(rider.v1.RiderOuterClass.GetRideTypesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideTypesResponse> responseObserver) {
      // Default GetRideTypes: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRideTypesMethod(), responseObserver);
    }

    default void getEta(rider.v1.RiderOuterClass.GetEtaRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetEtaResponse> responseObserver) {
      // Default GetEta: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEtaMethod(), responseObserver);
    }

    default void getCost(rider.v1.RiderOuterClass.GetCostRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetCostResponse> responseObserver) {
      // Default GetCost: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCostMethod(), responseObserver);
    }

    /**
     * <pre>
     * Driver discovery
     * </pre>
     */
    default void getNearbyDrivers(rider.v1.RiderOuterClass.GetNearbyDriversRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetNearbyDriversResponse> responseObserver) {
      // Default GetNearbyDrivers: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetNearbyDriversMethod(), responseObserver);
    }

    /**
     * <pre>
     * Ride lifecycle
     * </pre>
     */
    default void requestRide(rider.v1.RiderOuterClass.RequestRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RequestRideResponse> responseObserver) {
      // Default RequestRide: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRequestRideMethod(), responseObserver);
    }

    default void getRide(rider.v1.RiderOuterClass.GetRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideResponse> responseObserver) {
      // Default GetRide: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRideMethod(), responseObserver);
    }

    default void cancelRide(rider.v1.RiderOuterClass.CancelRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.CancelRideResponse> responseObserver) {
      // Default CancelRide: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCancelRideMethod(), responseObserver);
    }

    /**
     * <pre>
     * Real-time
     * </pre>
     */
    default io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RiderStreamUp> streamRiderEvents(
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RiderStreamDown> responseObserver) {
      // Streaming default: it sends UNIMPLEMENTED and returns an observer that discards anything
      // the client sends, so the framework still gets a non-null observer for incoming messages.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getStreamRiderEventsMethod(), responseObserver);
    }

    /**
     * <pre>
     * Mid-ride
     * </pre>
     */
    default void updateDestination(rider.v1.RiderOuterClass.UpdateDestinationRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateDestinationResponse> responseObserver) {
      // Default UpdateDestination: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateDestinationMethod(), responseObserver);
    }

    /**
     * <pre>
     * Post-ride
     * </pre>
     */
    default void rateRide(rider.v1.RiderOuterClass.RateRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RateRideResponse> responseObserver) {
      // Default RateRide: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRateRideMethod(), responseObserver);
    }

    default void listRides(rider.v1.RiderOuterClass.ListRidesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ListRidesResponse> responseObserver) {
      // Default ListRides: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListRidesMethod(), responseObserver);
    }

    default void getReceipt(rider.v1.RiderOuterClass.GetReceiptRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetReceiptResponse> responseObserver) {
      // Default GetReceipt: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetReceiptMethod(), responseObserver);
    }

    /**
     * <pre>
     * Geo
     * </pre>
     */
    default void geocode(rider.v1.RiderOuterClass.GeocodeRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GeocodeResponse> responseObserver) {
      // Default Geocode: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGeocodeMethod(), responseObserver);
    }

    default void reverseGeocode(rider.v1.RiderOuterClass.ReverseGeocodeRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ReverseGeocodeResponse> responseObserver) {
      // Default ReverseGeocode: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getReverseGeocodeMethod(), responseObserver);
    }

    default void searchPlaces(rider.v1.RiderOuterClass.SearchPlacesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.SearchPlacesResponse> responseObserver) {
      // Default SearchPlaces: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSearchPlacesMethod(), responseObserver);
    }

    default void getRoute(rider.v1.RiderOuterClass.GetRouteRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRouteResponse> responseObserver) {
      // Default GetRoute: UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRouteMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service RiderService.
   */
  public static abstract class RiderServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how they are registered. It hands this object, as an
     * AsyncService, to the static bindService, so only the calls a subclass overrides do real
     * work.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return RiderServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service RiderService.
   */
  public static final class RiderServiceStub
      extends io.grpc.stub.AbstractAsyncStub<RiderServiceStub> {
    /**
     * Private; instances come from newStub or from build when an option changes.
     */
    private RiderServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // The channel and options are kept by AbstractStub and read back through getChannel and
      // getCallOptions in every call method below.
      super(channel, callOptions);
    }

    /**
     * Used by the inherited with... methods, for example withDeadlineAfter, to make a new stub
     * with changed options; the original stub keeps its own options.
     */
    @java.lang.Override
    public RiderServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Same channel, new options: stubs are cheap copies and may share one channel.
      return new RiderServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Auth
     * </pre>
     */
    public void login(rider.v1.RiderOuterClass.LoginRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.LoginResponse> responseObserver) {
      // Opens a fresh ClientCall for Login with this stub's options and returns at once. The
      // response, or an error status, later reaches responseObserver through onNext and
      // onCompleted, or through onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request, responseObserver);
    }

    public void register(rider.v1.RiderOuterClass.RegisterRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RegisterResponse> responseObserver) {
      // A new ClientCall is made for each invocation, so Register calls share no state and may run
      // concurrently.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Profile
     * </pre>
     */
    public void getProfile(rider.v1.RiderOuterClass.GetProfileRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetProfileResponse> responseObserver) {
      // Non-blocking GetProfile; the caller's thread is not held while waiting for the reply.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateProfile(rider.v1.RiderOuterClass.UpdateProfileRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateProfileResponse> responseObserver) {
      // Non-blocking UpdateProfile; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateProfileMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Ride estimation
     * </pre>
     */
    public void getRideTypes(rider.v1.RiderOuterClass.GetRideTypesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideTypesResponse> responseObserver) {
      // Non-blocking GetRideTypes; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetRideTypesMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEta(rider.v1.RiderOuterClass.GetEtaRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetEtaResponse> responseObserver) {
      // Non-blocking GetEta; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEtaMethod(), getCallOptions()), request, responseObserver);
    }

    public void getCost(rider.v1.RiderOuterClass.GetCostRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetCostResponse> responseObserver) {
      // Non-blocking GetCost; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCostMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Driver discovery
     * </pre>
     */
    public void getNearbyDrivers(rider.v1.RiderOuterClass.GetNearbyDriversRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetNearbyDriversResponse> responseObserver) {
      // Non-blocking GetNearbyDrivers; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetNearbyDriversMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Ride lifecycle
     * </pre>
     */
    public void requestRide(rider.v1.RiderOuterClass.RequestRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RequestRideResponse> responseObserver) {
      // Non-blocking RequestRide; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRequestRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void getRide(rider.v1.RiderOuterClass.GetRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideResponse> responseObserver) {
      // Non-blocking GetRide; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void cancelRide(rider.v1.RiderOuterClass.CancelRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.CancelRideResponse> responseObserver) {
      // Non-blocking CancelRide; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCancelRideMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Real-time
     * </pre>
     */
    public io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RiderStreamUp> streamRiderEvents(
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RiderStreamDown> responseObserver) {
      // Returns the observer that the caller writes RiderStreamUp messages to, while
      // RiderStreamDown messages arrive on responseObserver. The caller must end its side with
      // onCompleted or onError, or the stream stays open. This is the only stub in the class with
      // a method for the stream.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getStreamRiderEventsMethod(), getCallOptions()), responseObserver);
    }

    /**
     * <pre>
     * Mid-ride
     * </pre>
     */
    public void updateDestination(rider.v1.RiderOuterClass.UpdateDestinationRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateDestinationResponse> responseObserver) {
      // Non-blocking UpdateDestination; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateDestinationMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Post-ride
     * </pre>
     */
    public void rateRide(rider.v1.RiderOuterClass.RateRideRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RateRideResponse> responseObserver) {
      // Non-blocking RateRide; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRateRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void listRides(rider.v1.RiderOuterClass.ListRidesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ListRidesResponse> responseObserver) {
      // Non-blocking ListRides; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListRidesMethod(), getCallOptions()), request, responseObserver);
    }

    public void getReceipt(rider.v1.RiderOuterClass.GetReceiptRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetReceiptResponse> responseObserver) {
      // Non-blocking GetReceipt; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetReceiptMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Geo
     * </pre>
     */
    public void geocode(rider.v1.RiderOuterClass.GeocodeRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GeocodeResponse> responseObserver) {
      // Non-blocking Geocode; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGeocodeMethod(), getCallOptions()), request, responseObserver);
    }

    public void reverseGeocode(rider.v1.RiderOuterClass.ReverseGeocodeRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ReverseGeocodeResponse> responseObserver) {
      // Non-blocking ReverseGeocode; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReverseGeocodeMethod(), getCallOptions()), request, responseObserver);
    }

    public void searchPlaces(rider.v1.RiderOuterClass.SearchPlacesRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.SearchPlacesResponse> responseObserver) {
      // Non-blocking SearchPlaces; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSearchPlacesMethod(), getCallOptions()), request, responseObserver);
    }

    public void getRoute(rider.v1.RiderOuterClass.GetRouteRequest request,
        io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRouteResponse> responseObserver) {
      // Non-blocking GetRoute; the result arrives on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetRouteMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service RiderService.
   */
  public static final class RiderServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<RiderServiceBlockingStub> {
    /**
     * Private constructor. This stub offers the nineteen unary calls only; StreamRiderEvents is
     * reached through the async stub.
     */
    private RiderServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copy hook for the with... option methods, as in the async stub.
     */
    @java.lang.Override
    public RiderServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // New blocking stub on the same channel with the changed options.
      return new RiderServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Auth
     * </pre>
     */
    public rider.v1.RiderOuterClass.LoginResponse login(rider.v1.RiderOuterClass.LoginRequest request) {
      // Blocks the calling thread until the Login reply arrives. A non-OK status is thrown as a
      // StatusRuntimeException, not returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLoginMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.RegisterResponse register(rider.v1.RiderOuterClass.RegisterRequest request) {
      // Blocking Register; the thread waits for the reply or until the deadline set through the
      // stub's options.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRegisterMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Profile
     * </pre>
     */
    public rider.v1.RiderOuterClass.GetProfileResponse getProfile(rider.v1.RiderOuterClass.GetProfileRequest request) {
      // Blocking GetProfile; returns the response message or throws on a failed status.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProfileMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.UpdateProfileResponse updateProfile(rider.v1.RiderOuterClass.UpdateProfileRequest request) {
      // Blocking UpdateProfile, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateProfileMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Ride estimation
     * </pre>
     */
    public rider.v1.RiderOuterClass.GetRideTypesResponse getRideTypes(rider.v1.RiderOuterClass.GetRideTypesRequest request) {
      // Blocking GetRideTypes, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetRideTypesMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.GetEtaResponse getEta(rider.v1.RiderOuterClass.GetEtaRequest request) {
      // Blocking GetEta, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEtaMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.GetCostResponse getCost(rider.v1.RiderOuterClass.GetCostRequest request) {
      // Blocking GetCost, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCostMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Driver discovery
     * </pre>
     */
    public rider.v1.RiderOuterClass.GetNearbyDriversResponse getNearbyDrivers(rider.v1.RiderOuterClass.GetNearbyDriversRequest request) {
      // Blocking GetNearbyDrivers, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetNearbyDriversMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Ride lifecycle
     * </pre>
     */
    public rider.v1.RiderOuterClass.RequestRideResponse requestRide(rider.v1.RiderOuterClass.RequestRideRequest request) {
      // Blocking RequestRide, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRequestRideMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.GetRideResponse getRide(rider.v1.RiderOuterClass.GetRideRequest request) {
      // Blocking GetRide, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetRideMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.CancelRideResponse cancelRide(rider.v1.RiderOuterClass.CancelRideRequest request) {
      // Blocking CancelRide, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCancelRideMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Mid-ride
     * </pre>
     */
    public rider.v1.RiderOuterClass.UpdateDestinationResponse updateDestination(rider.v1.RiderOuterClass.UpdateDestinationRequest request) {
      // Blocking UpdateDestination, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateDestinationMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Post-ride
     * </pre>
     */
    public rider.v1.RiderOuterClass.RateRideResponse rateRide(rider.v1.RiderOuterClass.RateRideRequest request) {
      // Blocking RateRide, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRateRideMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.ListRidesResponse listRides(rider.v1.RiderOuterClass.ListRidesRequest request) {
      // Blocking ListRides, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListRidesMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.GetReceiptResponse getReceipt(rider.v1.RiderOuterClass.GetReceiptRequest request) {
      // Blocking GetReceipt, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetReceiptMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Geo
     * </pre>
     */
    public rider.v1.RiderOuterClass.GeocodeResponse geocode(rider.v1.RiderOuterClass.GeocodeRequest request) {
      // Blocking Geocode, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGeocodeMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.ReverseGeocodeResponse reverseGeocode(rider.v1.RiderOuterClass.ReverseGeocodeRequest request) {
      // Blocking ReverseGeocode, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getReverseGeocodeMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.SearchPlacesResponse searchPlaces(rider.v1.RiderOuterClass.SearchPlacesRequest request) {
      // Blocking SearchPlaces, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSearchPlacesMethod(), getCallOptions(), request);
    }

    public rider.v1.RiderOuterClass.GetRouteResponse getRoute(rider.v1.RiderOuterClass.GetRouteRequest request) {
      // Blocking GetRoute, with the same failure behavior.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetRouteMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service RiderService.
   */
  public static final class RiderServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<RiderServiceFutureStub> {
    /**
     * Private constructor. Like the blocking stub, this one covers only the nineteen unary calls.
     */
    private RiderServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copy hook for the with... option methods.
     */
    @java.lang.Override
    public RiderServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // New future stub on the same channel with the changed options.
      return new RiderServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Auth
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.LoginResponse> login(
        rider.v1.RiderOuterClass.LoginRequest request) {
      // Returns a ListenableFuture that completes with the Login reply or fails with the call's
      // status; cancelling the future cancels the underlying call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.RegisterResponse> register(
        rider.v1.RiderOuterClass.RegisterRequest request) {
      // Future-based Register; listeners attached to the future run when the reply or an error
      // arrives.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Profile
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetProfileResponse> getProfile(
        rider.v1.RiderOuterClass.GetProfileRequest request) {
      // Future-based GetProfile.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.UpdateProfileResponse> updateProfile(
        rider.v1.RiderOuterClass.UpdateProfileRequest request) {
      // Future-based UpdateProfile.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateProfileMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Ride estimation
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetRideTypesResponse> getRideTypes(
        rider.v1.RiderOuterClass.GetRideTypesRequest request) {
      // Future-based GetRideTypes.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetRideTypesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetEtaResponse> getEta(
        rider.v1.RiderOuterClass.GetEtaRequest request) {
      // Future-based GetEta.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEtaMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetCostResponse> getCost(
        rider.v1.RiderOuterClass.GetCostRequest request) {
      // Future-based GetCost.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCostMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Driver discovery
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetNearbyDriversResponse> getNearbyDrivers(
        rider.v1.RiderOuterClass.GetNearbyDriversRequest request) {
      // Future-based GetNearbyDrivers.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetNearbyDriversMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Ride lifecycle
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.RequestRideResponse> requestRide(
        rider.v1.RiderOuterClass.RequestRideRequest request) {
      // Future-based RequestRide.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRequestRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetRideResponse> getRide(
        rider.v1.RiderOuterClass.GetRideRequest request) {
      // Future-based GetRide.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.CancelRideResponse> cancelRide(
        rider.v1.RiderOuterClass.CancelRideRequest request) {
      // Future-based CancelRide.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCancelRideMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Mid-ride
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.UpdateDestinationResponse> updateDestination(
        rider.v1.RiderOuterClass.UpdateDestinationRequest request) {
      // Future-based UpdateDestination.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateDestinationMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Post-ride
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.RateRideResponse> rateRide(
        rider.v1.RiderOuterClass.RateRideRequest request) {
      // Future-based RateRide.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRateRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.ListRidesResponse> listRides(
        rider.v1.RiderOuterClass.ListRidesRequest request) {
      // Future-based ListRides.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListRidesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetReceiptResponse> getReceipt(
        rider.v1.RiderOuterClass.GetReceiptRequest request) {
      // Future-based GetReceipt.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetReceiptMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Geo
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GeocodeResponse> geocode(
        rider.v1.RiderOuterClass.GeocodeRequest request) {
      // Future-based Geocode.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGeocodeMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.ReverseGeocodeResponse> reverseGeocode(
        rider.v1.RiderOuterClass.ReverseGeocodeRequest request) {
      // Future-based ReverseGeocode.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getReverseGeocodeMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.SearchPlacesResponse> searchPlaces(
        rider.v1.RiderOuterClass.SearchPlacesRequest request) {
      // Future-based SearchPlaces.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSearchPlacesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<rider.v1.RiderOuterClass.GetRouteResponse> getRoute(
        rider.v1.RiderOuterClass.GetRouteRequest request) {
      // Future-based GetRoute.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetRouteMethod(), getCallOptions()), request);
    }
  }

  /**
   * Integer ids that link each addMethod entry in bindService to a case in the MethodHandlers
   * switches. Each id must be unique. The unary calls use 0 to 18 and the stream uses 19, so
   * adding a unary call means shifting the stream's id or choosing a new one, and then updating
   * both switches.
   */
  private static final int METHODID_LOGIN = 0;
  private static final int METHODID_REGISTER = 1;
  private static final int METHODID_GET_PROFILE = 2;
  private static final int METHODID_UPDATE_PROFILE = 3;
  private static final int METHODID_GET_RIDE_TYPES = 4;
  private static final int METHODID_GET_ETA = 5;
  private static final int METHODID_GET_COST = 6;
  /**
   * Id 7, handled by the unary switch.
   */
  private static final int METHODID_GET_NEARBY_DRIVERS = 7;
  private static final int METHODID_REQUEST_RIDE = 8;
  private static final int METHODID_GET_RIDE = 9;
  private static final int METHODID_CANCEL_RIDE = 10;
  /**
   * UpdateDestination is 11 even though its descriptor is declared after the stream, because the
   * stream's id was placed after every unary id.
   */
  private static final int METHODID_UPDATE_DESTINATION = 11;
  private static final int METHODID_RATE_RIDE = 12;
  private static final int METHODID_LIST_RIDES = 13;
  private static final int METHODID_GET_RECEIPT = 14;
  private static final int METHODID_GEOCODE = 15;
  private static final int METHODID_REVERSE_GEOCODE = 16;
  private static final int METHODID_SEARCH_PLACES = 17;
  /**
   * The highest unary id; the unary switch has a case for each id up to this one.
   */
  private static final int METHODID_GET_ROUTE = 18;
  /**
   * The only id with a case in the streaming invoke; the unary invoke would reach its default case
   * for it.
   */
  private static final int METHODID_STREAM_RIDER_EVENTS = 19;

  /**
   * One class implements all four ServerCalls handler shapes, and the id given at construction
   * selects which AsyncService method runs. The unary and server-streaming shapes share
   * invoke(request, observer); the client-streaming and bidi shapes share invoke(observer).
   * bindService creates one instance per call.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's implementation that every handler instance for one binding shares; calls from
     * many clients reach it concurrently.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction and read by both switches to choose the target method.
     */
    private final int methodId;

    /**
     * Stores the implementation and id without checks; the id must be one of the METHODID
     * constants, or invoke throws AssertionError.
     */
    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Serves unary calls. The request arrives as Req and the observer as StreamObserver<Resp>;
     * each case casts them to its method's message types. The unchecked casts hold because
     * bindService pairs each id with the descriptor of the same types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a GetRide call bound with id 9 reaches case METHODID_GET_RIDE, which casts to
      // GetRideRequest and calls serviceImpl.getRide.
      switch (methodId) {
        case METHODID_LOGIN:
          // Id 0, bound in bindService with LoginRequest and LoginResponse as type arguments, so
          // these casts match the data the Login marshaller produced.
          serviceImpl.login((rider.v1.RiderOuterClass.LoginRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.LoginResponse>) responseObserver);
          // Each case ends with break; without it control would fall into the next case and call a
          // second service method with a request of the wrong type.
          break;
        case METHODID_REGISTER:
          // Register dispatch for id 1.
          serviceImpl.register((rider.v1.RiderOuterClass.RegisterRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RegisterResponse>) responseObserver);
          break;
        case METHODID_GET_PROFILE:
          // GetProfile dispatch for id 2.
          serviceImpl.getProfile((rider.v1.RiderOuterClass.GetProfileRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetProfileResponse>) responseObserver);
          break;
        case METHODID_UPDATE_PROFILE:
          // UpdateProfile dispatch for id 3.
          serviceImpl.updateProfile((rider.v1.RiderOuterClass.UpdateProfileRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateProfileResponse>) responseObserver);
          break;
        case METHODID_GET_RIDE_TYPES:
          // GetRideTypes dispatch for id 4.
          serviceImpl.getRideTypes((rider.v1.RiderOuterClass.GetRideTypesRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideTypesResponse>) responseObserver);
          break;
        case METHODID_GET_ETA:
          // GetEta dispatch for id 5.
          serviceImpl.getEta((rider.v1.RiderOuterClass.GetEtaRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetEtaResponse>) responseObserver);
          break;
        case METHODID_GET_COST:
          // GetCost dispatch for id 6.
          serviceImpl.getCost((rider.v1.RiderOuterClass.GetCostRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetCostResponse>) responseObserver);
          break;
        case METHODID_GET_NEARBY_DRIVERS:
          // GetNearbyDrivers dispatch for id 7.
          serviceImpl.getNearbyDrivers((rider.v1.RiderOuterClass.GetNearbyDriversRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetNearbyDriversResponse>) responseObserver);
          break;
        case METHODID_REQUEST_RIDE:
          // RequestRide dispatch for id 8.
          serviceImpl.requestRide((rider.v1.RiderOuterClass.RequestRideRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RequestRideResponse>) responseObserver);
          break;
        case METHODID_GET_RIDE:
          // GetRide dispatch for id 9.
          serviceImpl.getRide((rider.v1.RiderOuterClass.GetRideRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRideResponse>) responseObserver);
          break;
        case METHODID_CANCEL_RIDE:
          // CancelRide dispatch for id 10.
          serviceImpl.cancelRide((rider.v1.RiderOuterClass.CancelRideRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.CancelRideResponse>) responseObserver);
          break;
        case METHODID_UPDATE_DESTINATION:
          // UpdateDestination dispatch for id 11.
          serviceImpl.updateDestination((rider.v1.RiderOuterClass.UpdateDestinationRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.UpdateDestinationResponse>) responseObserver);
          break;
        case METHODID_RATE_RIDE:
          // RateRide dispatch for id 12.
          serviceImpl.rateRide((rider.v1.RiderOuterClass.RateRideRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RateRideResponse>) responseObserver);
          break;
        case METHODID_LIST_RIDES:
          // ListRides dispatch for id 13.
          serviceImpl.listRides((rider.v1.RiderOuterClass.ListRidesRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ListRidesResponse>) responseObserver);
          break;
        case METHODID_GET_RECEIPT:
          // GetReceipt dispatch for id 14.
          serviceImpl.getReceipt((rider.v1.RiderOuterClass.GetReceiptRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetReceiptResponse>) responseObserver);
          break;
        case METHODID_GEOCODE:
          // Geocode dispatch for id 15.
          serviceImpl.geocode((rider.v1.RiderOuterClass.GeocodeRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GeocodeResponse>) responseObserver);
          break;
        case METHODID_REVERSE_GEOCODE:
          // ReverseGeocode dispatch for id 16.
          serviceImpl.reverseGeocode((rider.v1.RiderOuterClass.ReverseGeocodeRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.ReverseGeocodeResponse>) responseObserver);
          break;
        case METHODID_SEARCH_PLACES:
          // SearchPlaces dispatch for id 17.
          serviceImpl.searchPlaces((rider.v1.RiderOuterClass.SearchPlacesRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.SearchPlacesResponse>) responseObserver);
          break;
        case METHODID_GET_ROUTE:
          // GetRoute dispatch for id 18.
          serviceImpl.getRoute((rider.v1.RiderOuterClass.GetRouteRequest) request,
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.GetRouteResponse>) responseObserver);
          break;
        // Reached for any id with no unary case, such as 19 for the stream. bindService wraps id
        // 19 with asyncBidiStreamingCall only, so this path is not taken by the binding shown
        // here.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Serves streaming calls. It receives the response observer and must return the observer that
     * incoming client messages are delivered to.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only one streaming id exists, so this switch has a single case.
      switch (methodId) {
        case METHODID_STREAM_RIDER_EVENTS:
          // Returns the implementation's observer for RiderStreamUp messages, cast to the generic
          // request type; the responseObserver passed in is how the implementation pushes
          // RiderStreamDown messages.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.streamRiderEvents(
              (io.grpc.stub.StreamObserver<rider.v1.RiderOuterClass.RiderStreamDown>) responseObserver);
        // Any other id is a unary call, and reaching here means it was wrapped as streaming.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition. Each of the twenty descriptors is registered with a
   * MethodHandlers wrapped by asyncUnaryCall, or by asyncBidiStreamingCall for the stream. The
   * definition is what a gRPC Server is given to route incoming full method names to handlers.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The builder starts from getServiceDescriptor, so the name and method set come from the same
    // cached descriptors; each descriptor added here must match one in that set, and all twenty
    // do.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getLoginMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.LoginRequest,
              rider.v1.RiderOuterClass.LoginResponse>(
                service, METHODID_LOGIN)))
        .addMethod(
          getRegisterMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.RegisterRequest,
              rider.v1.RiderOuterClass.RegisterResponse>(
                service, METHODID_REGISTER)))
        .addMethod(
          getGetProfileMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetProfileRequest,
              rider.v1.RiderOuterClass.GetProfileResponse>(
                service, METHODID_GET_PROFILE)))
        .addMethod(
          getUpdateProfileMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.UpdateProfileRequest,
              rider.v1.RiderOuterClass.UpdateProfileResponse>(
                service, METHODID_UPDATE_PROFILE)))
        .addMethod(
          getGetRideTypesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetRideTypesRequest,
              rider.v1.RiderOuterClass.GetRideTypesResponse>(
                service, METHODID_GET_RIDE_TYPES)))
        .addMethod(
          getGetEtaMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetEtaRequest,
              rider.v1.RiderOuterClass.GetEtaResponse>(
                service, METHODID_GET_ETA)))
        .addMethod(
          getGetCostMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetCostRequest,
              rider.v1.RiderOuterClass.GetCostResponse>(
                service, METHODID_GET_COST)))
        .addMethod(
          getGetNearbyDriversMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetNearbyDriversRequest,
              rider.v1.RiderOuterClass.GetNearbyDriversResponse>(
                service, METHODID_GET_NEARBY_DRIVERS)))
        .addMethod(
          getRequestRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.RequestRideRequest,
              rider.v1.RiderOuterClass.RequestRideResponse>(
                service, METHODID_REQUEST_RIDE)))
        .addMethod(
          getGetRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetRideRequest,
              rider.v1.RiderOuterClass.GetRideResponse>(
                service, METHODID_GET_RIDE)))
        .addMethod(
          getCancelRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.CancelRideRequest,
              rider.v1.RiderOuterClass.CancelRideResponse>(
                service, METHODID_CANCEL_RIDE)))
        .addMethod(
          getUpdateDestinationMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.UpdateDestinationRequest,
              rider.v1.RiderOuterClass.UpdateDestinationResponse>(
                service, METHODID_UPDATE_DESTINATION)))
        .addMethod(
          getRateRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.RateRideRequest,
              rider.v1.RiderOuterClass.RateRideResponse>(
                service, METHODID_RATE_RIDE)))
        .addMethod(
          getListRidesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.ListRidesRequest,
              rider.v1.RiderOuterClass.ListRidesResponse>(
                service, METHODID_LIST_RIDES)))
        .addMethod(
          getGetReceiptMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetReceiptRequest,
              rider.v1.RiderOuterClass.GetReceiptResponse>(
                service, METHODID_GET_RECEIPT)))
        .addMethod(
          getGeocodeMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GeocodeRequest,
              rider.v1.RiderOuterClass.GeocodeResponse>(
                service, METHODID_GEOCODE)))
        .addMethod(
          getReverseGeocodeMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.ReverseGeocodeRequest,
              rider.v1.RiderOuterClass.ReverseGeocodeResponse>(
                service, METHODID_REVERSE_GEOCODE)))
        .addMethod(
          getSearchPlacesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.SearchPlacesRequest,
              rider.v1.RiderOuterClass.SearchPlacesResponse>(
                service, METHODID_SEARCH_PLACES)))
        .addMethod(
          getGetRouteMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.GetRouteRequest,
              rider.v1.RiderOuterClass.GetRouteResponse>(
                service, METHODID_GET_ROUTE)))
        .addMethod(
          getStreamRiderEventsMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              rider.v1.RiderOuterClass.RiderStreamUp,
              rider.v1.RiderOuterClass.RiderStreamDown>(
                service, METHODID_STREAM_RIDER_EVENTS)))
        .build();
  }

  /**
   * Cached ServiceDescriptor, built on first use with the same double-checked scheme as the method
   * descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the descriptor listing the service name and all twenty methods; bindService relies on
   * it, and the library uses it to describe the service.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single read of the volatile field for the fast path.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // A non-null result means an earlier call already built the descriptor.
    if (result == null) {
      // Same class monitor as the method getters. Because monitors are reentrant, the addMethod
      // calls below can call those getters while this lock is held.
      synchronized (RiderServiceGrpc.class) {
        // Re-reads under the lock in case another thread built the descriptor while this one
        // waited.
        result = serviceDescriptor;
        // Still null, so this thread builds the descriptor.
        if (result == null) {
          // Adds the twenty descriptors in the same order as the METHODID constants, with the
          // stream last, then publishes the result through the volatile field.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getLoginMethod())
              .addMethod(getRegisterMethod())
              .addMethod(getGetProfileMethod())
              .addMethod(getUpdateProfileMethod())
              .addMethod(getGetRideTypesMethod())
              .addMethod(getGetEtaMethod())
              .addMethod(getGetCostMethod())
              .addMethod(getGetNearbyDriversMethod())
              .addMethod(getRequestRideMethod())
              .addMethod(getGetRideMethod())
              .addMethod(getCancelRideMethod())
              .addMethod(getUpdateDestinationMethod())
              .addMethod(getRateRideMethod())
              .addMethod(getListRidesMethod())
              .addMethod(getGetReceiptMethod())
              .addMethod(getGeocodeMethod())
              .addMethod(getReverseGeocodeMethod())
              .addMethod(getSearchPlacesMethod())
              .addMethod(getGetRouteMethod())
              .addMethod(getStreamRiderEventsMethod())
              .build();
        }
      }
    }
    // Returns the shared ServiceDescriptor, whether found on the fast path or built above.
    return result;
  }
}
