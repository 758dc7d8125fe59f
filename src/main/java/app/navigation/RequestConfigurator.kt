// The configuration lists of Ktor's plugins are internal to Ktor.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.navigation.NavOptionsBuilder
import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.shared.models.SearchResult
import com.brirotix.rider.work.PendingActionWorker
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.BodyProgress
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ExpectSuccessAttributeKey
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpPlainText
import io.ktor.client.plugins.HttpPlainTextConfig
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.HttpRedirectConfig
import io.ktor.client.plugins.HttpRequestLifecycle
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.SaveBodyPlugin
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.defaultTransformers
import io.ktor.utils.io.charsets.name
import java.nio.charset.Charset
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.JsonBuilder
import navoptions.NavOptionsLambda
import okhttp3.OkHttpClient

/**
 * One callback whose behaviour is picked by kind. It covers navigation pop options, JSON builder
 * settings, search-result scoring and installing Ktor client plugins from their configuration.
 * Branches that read o cast it to their own type first, so a kind paired with the wrong argument
 * fails with ClassCastException.
 */
class RequestConfigurator(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Builds kind 21, the HttpCallValidator configuration step.
     */
    constructor(clientConfig: HttpClientConfig<*>) : this(21)

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 ->
                {
                    val options = o as NavOptionsBuilder
                    // Pops back to "ride_confirm", with the pop itself configured by
                    // NavOptionsLambda(26).
                    options.popUpTo("ride_confirm", NavOptionsLambda(26))
                    return unit
                }
            1 ->
                {
                    val options = o as NavOptionsBuilder
                    // Used by NavActions kind 0, so navigating to "home" first pops the stack back
                    // to the existing "home" entry.
                    options.popUpTo("home", NavOptionsLambda(25))
                    return unit
                }
            2 ->
                {
                    BottomTabs.items
                    return unit
                }
            // Kinds 3, 4, 6, 12 to 14 and 18 do nothing and return Unit.
            3, 4 -> {
                return unit
            }
            5 -> {
                return (o as SupportMessage).id
            }
            6 ->
                {
                    return unit
                }
            7 ->
                {
                    // Tolerant parsing: unknown keys are skipped, default values are written when
                    // encoding, unquoted strings and keys are accepted, and nulls or unknown enum
                    // values for non-null fields fall back to defaults.
                    val json = o as JsonBuilder
                    json.ignoreUnknownKeys = true
                    json.encodeDefaults = true
                    json.isLenient = true
                    json.coerceInputValues = true
                    return unit
                }
            8 ->
                {
                    val result = o as SearchResult
                    // Scores 1 for every source except "local" and "fuzzy", which score 0. For
                    // example, a source of "remote" gives 1 and "fuzzy" gives 0.
                    return if (result.source != "local" &&
                        result.source != "fuzzy"
                    ) {
                        1
                    } else {
                        0
                    }
                }
            9 ->
                {
                    // Kind 9 is a stricter kind 7: unknown keys are skipped and defaults are
                    // written, but lenient parsing and value coercion stay off.
                    val json = o as JsonBuilder
                    json.ignoreUnknownKeys = true
                    json.encodeDefaults = true
                    return unit
                }
            10 ->
                {
                    // Only unknown keys are relaxed; every other JSON setting keeps its default.
                    val json = o as JsonBuilder
                    PendingActionWorker.Companion
                    json.ignoreUnknownKeys = true
                    return unit
                }
            11 ->
                {
                    val install = o as HttpClient
                    // Ktor's default transformers: the send handler on the request pipeline's Render
                    // phase, then the two receive handlers on the response pipeline's Parse phase.
                    install.defaultTransformers()
                    return unit
                }
            12, 13, 14 ->
                {
                    return unit
                }
            15 -> {
                return CacheStorage.Unlimited.invoke()
            }
            16 -> {
                // Returns true only when o is null.
                return o == null
            }
            17 ->
                {
                    val builder = o as OkHttpClient.Builder
                    // OkHttp follows no redirects, not even between HTTP and HTTPS, so 3xx
                    // responses come back to the Ktor pipeline. Failed connections are still
                    // retried by OkHttp.
                    builder.followRedirects(false)
                    builder.followSslRedirects(false)
                    builder.retryOnConnectionFailure(true)
                    return unit
                }
            18 -> {
                return unit
            }
            19 -> {
                // Returns o when it is a CoroutineDispatcher and null otherwise, without throwing.
                return o as? CoroutineDispatcher
            }
            20 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    // BodyProgress's upload and download handlers, installed on the builder's client.
                    BodyProgress.install(BodyProgress.prepare {}, scope.client)
                    return unit
                }
            21 ->
                {
                    val validator = o as HttpCallValidatorConfig
                    // expectSuccess is the flag kind 23 later reads.
                    validator.expectSuccess = false
                    // Ktor's default validation: a 3xx, 4xx or 5xx answer to a request that expects
                    // success throws the matching ResponseException.
                    validator.validateResponse { response ->
                        if (response.call.attributes.getOrNull(ExpectSuccessAttributeKey) != true) return@validateResponse
                        // Only the status range matters. For example, 302 throws
                        // RedirectResponseException, 404 throws ClientRequestException, and 200 or
                        // any code outside 300..599 passes.
                        when (response.status.value) {
                            in 300..399 -> throw RedirectResponseException(response, "")
                            in 400..499 -> throw ClientRequestException(response, "")
                            in 500..599 -> throw ServerResponseException(response, "")
                        }
                    }
                    return unit
                }
            22 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    // SaveBodyPlugin's interceptor on the receive pipeline's Before phase.
                    SaveBodyPlugin.install(SaveBodyPlugin.prepare {}, scope.client)
                    return unit
                }
            23 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    val config = scope.pluginConfig as HttpCallValidatorConfig
                    // reversed() makes new lists, and expectSuccess is read here as a value, so
                    // the installed plugin gets a snapshot that later edits to config do not
                    // reach.
                    val responseValidators = config.responseValidators.reversed()
                    val exceptionHandlers = config.responseExceptionHandlers.reversed()
                    val expectSuccess = config.expectSuccess
                    // HttpCallValidator's handlers with this configuration, which reverses the lists
                    // again when installed. The same exceptionHandlers list feeds the request error
                    // and the receive error handlers.
                    HttpCallValidator.install(HttpCallValidator.prepare {
                        this.expectSuccess = expectSuccess
                        // The second reversal restores the config's order. For example, validators
                        // [a, b] become [b, a] above and [a, b] again here.
                        this.responseValidators.addAll(responseValidators.reversed())
                        this.responseExceptionHandlers.addAll(exceptionHandlers.reversed())
                    }, scope.client)
                    return unit
                }
            24 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    val config = scope.pluginConfig as HttpPlainTextConfig
                    // charsetQuality maps a charset to its q-value. Charsets listed only in
                    // config.charsets have none.
                    val qualities = config.charsetQuality
                    val size = qualities.size
                    var weightedPairs: List<*> = emptyList<Any?>()
                    // Copies the map into Pair(charset, quality) items in map iteration order. An
                    // empty map gives an empty list, one entry gives a one-item list, and more
                    // entries fill an ArrayList.
                    if (size != 0) {
                        val iterator = qualities.entries.iterator()
                        if (iterator.hasNext()) {
                            val entry = iterator.next()
                            if (!iterator.hasNext()) {
                                weightedPairs = listOf(Pair(entry.key, entry.value))
                            } else {
                                val pairs = ArrayList<Any?>(qualities.size)
                                pairs.add(Pair(entry.key, entry.value))
                                do {
                                    val next = iterator.next()
                                    pairs.add(Pair(next.key, next.value))
                                } while (iterator.hasNext())
                                weightedPairs = pairs
                            }
                        }
                    }
                    // Highest quality first. The sort is stable, so equal qualities keep their map
                    // order.
                    val weighted = weightedPairs.sortedWith(compareByDescending { (it as Pair<*, *>).second as Float })
                    val withoutQuality = ArrayList<Any?>()
                    for (element in config.charsets) {
                        val charset = element as Charset
                        // Charsets that also have a quality are left out here, so each charset
                        // appears once in the header, in the weighted part.
                        if (!config.charsetQuality.containsKey(charset)) {
                            withoutQuality.add(element)
                        }
                    }
                    // Sorted by charset name; for example, ISO-8859-1 comes before UTF-8.
                    val unweighted = withoutQuality.sortedWith(compareBy { (it as Charset).name })
                    // Plain charsets first, then the weighted ones with a q-value.
                    val builder = StringBuilder()
                    for (element in unweighted) {
                        val charset = element as Charset
                        // A comma goes only between entries, never before the first one.
                        if (builder.length > 0) {
                            builder.append(",")
                        }
                        builder.append(charset.name)
                    }
                    for (element in weighted) {
                        val pair = element as Pair<*, *>
                        val charset = pair.first as Charset
                        val quality = (pair.second as Number).toFloat()
                        if (builder.length > 0) {
                            builder.append(",")
                        }
                        val qualityValue = quality.toDouble()
                        // A quality outside 0.0..1.0, or NaN, throws IllegalStateException and the
                        // plugin is not installed.
                        if (!(0.0 <= qualityValue) || !(qualityValue <= 1.0)) {
                            throw IllegalStateException("Check failed.")
                        }
                        // Rounds to two decimals. For example, 0.8765 gives 87.65, rounds to 88,
                        // becomes 0.88 and is written as name;q=0.88.
                        val rounded = (100 * quality).roundToInt() / 100.0
                        builder.append(charset.name + ";q=" + rounded)
                    }
                    val length = builder.length
                    val responseCharset = config.responseCharsetFallback
                    // With no charsets at all, the header holds only the fallback charset's name.
                    if (length == 0) {
                        builder.append(responseCharset.name)
                    }
                    // For example, UTF-8 with no quality and ISO-8859-1 at 0.5 give
                    // "UTF-8,ISO-8859-1;q=0.5".
                    val acceptCharsets = builder.toString()
                    // The request charset is the first unweighted charset, else the first weighted
                    // one, else UTF-8.
                    var requestCharset = unweighted.firstOrNull() as Charset?
                    if (requestCharset == null) {
                        val first = weighted.firstOrNull() as Pair<*, *>?
                        requestCharset =
                            if (first != null) {
                                first.first as Charset?
                            } else {
                                null
                            }
                        if (requestCharset == null) {
                            // UTF-8 is used only when both lists are empty.
                            requestCharset = Charsets.UTF_8
                        }
                    }
                    // HttpPlainText's handlers with these charsets: the request ones send the
                    // acceptCharsets header built above and requestCharset, the response one reads
                    // with responseCharset.
                    HttpPlainText.install(HttpPlainText.prepare {
                        charsets.addAll(config.charsets)
                        charsetQuality.putAll(config.charsetQuality)
                        sendCharset = requestCharset
                        responseCharsetFallback = responseCharset
                    }, scope.client)
                    return unit
                }
            25 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    val config = scope.pluginConfig as HttpRedirectConfig
                    // Only checkHttpMethod and allowHttpsDowngrade are copied into the new
                    // configuration.
                    HttpRedirect.install(HttpRedirect.prepare {
                        checkHttpMethod = config.checkHttpMethod
                        allowHttpsDowngrade = config.allowHttpsDowngrade
                    }, scope.client)
                    return unit
                }
            26 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    // Installed with an empty configuration; HttpRequestLifecycle has nothing to
                    // copy.
                    HttpRequestLifecycle.install(HttpRequestLifecycle.prepare {}, scope.client)
                    return unit
                }
            27 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    val config = scope.pluginConfig as HttpTimeoutConfig
                    // The three timeouts are read before prepare runs, so the installed plugin
                    // keeps these values. A null timeout is copied as null.
                    val first = config.requestTimeoutMillis
                    val second = config.connectTimeoutMillis
                    val third = config.socketTimeoutMillis
                    HttpTimeout.install(HttpTimeout.prepare {
                        requestTimeoutMillis = first
                        connectTimeoutMillis = second
                        socketTimeoutMillis = third
                    }, scope.client)
                    return unit
                }
            28 ->
                {
                    val scope = o as ClientPluginBuilder<*>
                    val config = scope.pluginConfig as ContentNegotiationConfig
                    // addAll copies the elements into the new configuration, so later changes to
                    // config's collections do not reach the installed plugin.
                    val entries = config.registrations
                    val registered = config.ignoredTypes
                    ContentNegotiation.install(ContentNegotiation.prepare {
                        registrations.addAll(entries)
                        ignoredTypes.addAll(registered)
                    }, scope.client)
                    return unit
                }
            else ->
                {
                    // Every kind above 28, and any negative kind, lands here and expects an
                    // ContentNegotiationConfig.ConverterRegistration.
                    return (o as ContentNegotiationConfig.ConverterRegistration).converter.toString()
                }
        }
    }
}
