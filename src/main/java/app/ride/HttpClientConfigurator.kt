package app.ride

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * HttpClient setup: JSON content negotiation with [json], then the two further client
 * plugins, each configured by its setup block.
 */
internal fun HttpClientConfig<*>.configureHttpClient(
    json: Json,
    timeoutSetup: Any.() -> Unit,
    defaultRequestSetup: Any.() -> Unit,
) {
    // The plugins install in this order. Each setup block is handed to its plugin unchanged.
    install(ContentNegotiation) {
        json(json)
    }
    // Both setup blocks are typed on Any, so any configuration type is accepted.
    install(HttpTimeout, timeoutSetup)
    install(DefaultRequest, defaultRequestSetup)
}
