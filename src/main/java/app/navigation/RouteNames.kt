package app.navigation

// The route content classes and the callbacks they build, under the names their callers use.

typealias SaveSessionContinuation = RouteNavigator
typealias NavControllerAction = RouteNavigator
typealias NavCallback = ScreenNavigator
typealias RideCallback = NavActions
typealias ViewModelFunction = ViewModelLauncher
typealias RideRouteContent = RouteScreenContent
typealias TripRouteContent = RouteScreenLambda
typealias BasicRouteContent = ScreenBuilderContent
typealias ProfileRouteContent = ViewModelScreenContent
typealias LocationRouteContent = ScreenPairContent
typealias ObserverDisposableResult = DisposableHandle
typealias TabIconContent = IconLabelContent
typealias TabLabelContent = TextLabel
