/*
 * Idles the channel of every tracked RiderApiClient, iterating under the shared instances lock.
 */
package app.ride

object ClientCompanion {
    fun enterIdleChannels() {
        val clients = RiderApiClient.instances
        synchronized(clients) {
            for (client in clients) {
                client.channel?.enterIdle()
            }
        }
    }
}
