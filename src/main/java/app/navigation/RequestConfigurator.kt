package app.navigation

import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.shared.models.SearchResult
import com.brirotix.rider.work.PendingActionWorker
import java.nio.charset.Charset
import navoptions.NavOptionsLambda
import p3.C
import p3.E
import p3.F_2
import p3.G_2
import p3.U_2
import presets.Presets
import x1.D

/**
 * The kind picks unrelated behaviour. Branches that need state read it from o, and a wrong type
 * for o throws ClassCastException.
 */
class RequestConfigurator(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * clientConfig is ignored, so this constructor always selects kind 21.
     */
    constructor(clientConfig: j3.e_2) : this(21)

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 ->
                {
                    val options = o as D
                    options.a("ride_confirm", NavOptionsLambda(26))
                    return unit
                }
            1 ->
                {
                    val options = o as D
                    // Kind 1 is the options NavActions kind 0 passes when navigating to "home".
                    options.a("home", NavOptionsLambda(25))
                    return unit
                }
            2 ->
                {
                    Presets.items
                    return unit
                }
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
                    val json = o as E4.g_2
                    json.c = true
                    json.a = true
                    json.d = true
                    json.g = true
                    return unit
                }
            8 ->
                {
                    val result = o as SearchResult
                    // Only "local" and "fuzzy" give 0. Any other source, including null, gives 1.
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
                    val json = o as E4.g_2
                    json.c = true
                    json.a = true
                    return unit
                }
            10 ->
                {
                    val json = o as E4.g_2
                    PendingActionWorker.Companion
                    json.c = true
                    return unit
                }
            11 ->
                {
                    val install = o as j3.d_2
                    p3.o_2.a
                    val sendHandler = Q1.k_2(3, null, 2)
                    // The send handler goes on install.h. The two receive handlers below share one
                    // phase and are added in this order.
                    install.h.f(w3.f.j, sendHandler)
                    val receiveHandler = p3.n_2(install, null)
                    val pipeline = install.i
                    val phase = x3.a_2.k
                    pipeline.f(phase, receiveHandler)
                    pipeline.f(phase, Q1.k_2(3, null, 3))
                    return unit
                }
            12, 13, 14 ->
                {
                    return unit
                }
            15 -> {
                return e.c_2.c.invoke()
            }
            16 -> {
                // True only for null.
                return o == null
            }
            17 ->
                {
                    val builder = o as H4.u_2
                    builder.h = false
                    builder.i = false
                    builder.f = true
                    return unit
                }
            18 -> {
                return unit
            }
            19 -> {
                // The safe cast yields null instead of throwing for other types.
                return o as? n4.s_2
            }
            20 ->
                {
                    val scope = o as q3.b_2
                    scope.a(p3.a_2.c, c.g_2(3, null))
                    scope.a(p3.a_2.b, p3.c_2(2, null))
                    return unit
                }
            21 ->
                {
                    val validator = o as p3.r_2
                    // c is the flag kind 23 later reads as expectSuccess.
                    validator.c = false
                    validator.a.add(p3.i_2(2, null))
                    return unit
                }
            22 ->
                {
                    val scope = o as q3.b_2
                    val pipeline = scope.a.k
                    pipeline.f(x3.a_2.g, Q1.k_2(3, null, 4))
                    return unit
                }
            23 ->
                {
                    val scope = o as q3.b_2
                    val config = scope.b as p3.r_2
                    val responseValidators = Q3.l_2.n0(config.a)
                    val exceptionHandlers = Q3.l_2.n0(config.b)
                    val expectSuccess = config.c
                    scope.a(q3.g_2.c, p3.u_2(expectSuccess, null))
                    scope.a(q3.g_2.b, j3.b_2(responseValidators, null, 2))
                    // The same exceptionHandlers list feeds two handlers, told apart by modes 0
                    // and 1.
                    scope.a(p3.a_2.f_2, p3.v_2(exceptionHandlers, null, 0))
                    scope.a(p3.a_2.d, p3.v_2(exceptionHandlers, null, 1))
                    return unit
                }
            24 ->
                {
                    val scope = o as q3.b_2
                    val config = scope.b as C
                    val qualities = config.b
                    val size = qualities.size
                    // This default is kept when the quality map is empty.
                    var weightedPairs: List<*> = Q3.s_2.c
                    if (size != 0) {
                        val iterator = qualities.entries.iterator()
                        if (iterator.hasNext()) {
                            val entry = iterator.next()
                            // A single entry is wrapped alone. Two or more are copied into a list
                            // sized to the map.
                            if (!iterator.hasNext()) {
                                weightedPairs = I2.c_2.D(P3.j_2(entry.key, entry.value))
                            } else {
                                val pairs = ArrayList<Any?>(qualities.size)
                                pairs.add(P3.j_2(entry.key, entry.value))
                                do {
                                    val next = iterator.next()
                                    pairs.add(P3.j_2(next.key, next.value))
                                } while (iterator.hasNext())
                                weightedPairs = pairs
                            }
                        }
                    }
                    val weighted = Q3.l_2.p0(weightedPairs, G_2(1))
                    val withoutQuality = ArrayList<Any?>()
                    for (element in config.a) {
                        val charset = element as Charset
                        // Charsets that have a quality are left out here, so each name appears
                        // once, in the weighted part.
                        if (!config.b.containsKey(charset)) {
                            withoutQuality.add(element)
                        }
                    }
                    val unweighted = Q3.l_2.p0(withoutQuality, G_2(0))
                    // Plain charsets first, then the weighted ones with a q-value.
                    val builder = StringBuilder()
                    for (element in unweighted) {
                        val charset = element as Charset
                        if (builder.length > 0) {
                            builder.append(",")
                        }
                        builder.append(U1.f.T(charset))
                    }
                    for (element in weighted) {
                        val pair = element as P3.j_2
                        val charset = pair.c as Charset
                        val quality = (pair.d as Number).toFloat()
                        if (builder.length > 0) {
                            builder.append(",")
                        }
                        val qualityValue = quality.toDouble()
                        // Qualities outside 0..1 throw IllegalStateException. NaN throws too,
                        // because both comparisons are false.
                        if (!(0.0 <= qualityValue) || !(qualityValue <= 1.0)) {
                            throw IllegalStateException("Check failed.")
                        }
                        val rounded = e4.a_2.J(100 * quality) / 100.0
                        // Each weighted entry is written as the charset name, then ";q=", then the
                        // rounded quality.
                        builder.append(U1.f.T(charset) + ";q=" + rounded)
                    }
                    val length = builder.length
                    val responseCharset = config.c
                    // With no charsets configured at all, the header holds only the response
                    // charset.
                    if (length == 0) {
                        builder.append(U1.f.T(responseCharset))
                    }
                    val acceptCharsets = builder.toString()
                    // The request charset is the first unweighted charset, else the first weighted
                    // one, else k4.a_2.a.
                    var requestCharset = Q3.l_2.c0(unweighted) as Charset?
                    if (requestCharset == null) {
                        val first = Q3.l_2.c0(weighted) as P3.j_2?
                        requestCharset =
                            if (first != null) {
                                first.c as Charset?
                            } else {
                                null
                            }
                        if (requestCharset == null) {
                            requestCharset = k4.a_2.a
                        }
                    }
                    scope.a(p3.a_2.e, E(acceptCharsets, requestCharset, null))
                    val responseHandler = F_2(responseCharset, null)
                    scope.a(q3.g_2.e, responseHandler)
                    return unit
                }
            25 ->
                {
                    val scope = o as q3.b_2
                    scope.a(q3.g_2.b, j3.b_2(scope, null, 3))
                    return unit
                }
            26 ->
                {
                    val scope = o as q3.b_2
                    scope.a(p3.a_2.g, j3.b_2(scope, null, 4))
                    return unit
                }
            27 ->
                {
                    val scope = o as q3.b_2
                    val config = scope.b as U_2
                    val first = config.a
                    val second = config.b
                    val third = config.c
                    scope.a(q3.g_2.b, p3.n_2(first, second, third, null))
                    return unit
                }
            28 ->
                {
                    val scope = o as q3.b_2
                    val config = scope.b as r3.b_2
                    val entries = config.b
                    val registered = config.a
                    // The send and receive handlers share the same entries and registered
                    // collections.
                    val sendHandler = r3.d_2(null, entries, registered, scope)
                    scope.a(q3.g_2.d, sendHandler)
                    val receiveHandler = r3.e_2(null, entries, registered, scope)
                    scope.a(q3.g_2.e, receiveHandler)
                    return unit
                }
            else ->
                {
                    // Every kind above 28, and any negative kind, lands here and expects an
                    // r3.a_2.
                    return (o as r3.a_2).a.toString()
                }
        }
    }
}
