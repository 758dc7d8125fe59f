package app.rider.flow

/** An event that RideFlowCollector kind 5 hands on to an [EventHandler]. */
interface HandlerEvent

/** The view model an [EventHandler] acts on for each event. */
interface MainViewModel

/** Handles each event that RideFlowCollector kind 5 collects, for the view model given with it. */
fun interface EventHandler {
    suspend fun handle(viewModel: MainViewModel, event: HandlerEvent)
}
