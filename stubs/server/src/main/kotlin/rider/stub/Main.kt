// Starts the stand-in rider backend on loopback: makes a certificate for this machine (JDK keytool;
// server.p12 for the server, trust.p12 for the clients that must trust it), then serves the gRPC
// RiderService over TLS on --grpc-port and the HTTPS hosts on --https-port, and prints the settings
// that point the app at it (to --log, if given). `--await host:port...` instead waits until those ports
// answer.
package rider.stub

import io.grpc.TlsServerCredentials
import io.grpc.okhttp.OkHttpServerBuilder
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.system.exitProcess
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer

const val PASSWORD = "changeit"

fun main(args: Array<String>) {
    fun opt(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
    if ("--await" in args) return await(args.drop(args.indexOf("--await") + 1).takeWhile { !it.startsWith("--") }, opt("--dir"))
    val dir = File(opt("--dir") ?: "target/stub-server").absoluteFile.apply { mkdirs() }
    opt("--log")?.let { java.io.PrintStream(java.io.FileOutputStream(it, true), true).apply { System.setOut(this); System.setErr(this) } }
    val grpcPort = opt("--grpc-port")?.toInt() ?: 50052
    val httpsPort = opt("--https-port")?.toInt() ?: 8443
    val loopback = InetAddress.getLoopbackAddress()

    val keys = certificate(dir)
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }
    val world = World.load()
    val store = Store(world, opt("--time-scale")?.toDouble() ?: 10.0)

    val grpc = OkHttpServerBuilder.forPort(InetSocketAddress(loopback, grpcPort), TlsServerCredentials.newBuilder().keyManager(*kmf.keyManagers).build())
        .addService(RiderGrpc(store).definition())
        // The app pings every 30 s, also between calls.
        .permitKeepAliveTime(10, TimeUnit.SECONDS).permitKeepAliveWithoutCalls(true)
        .build().start()
    val base = "https://${loopback.hostAddress}:$httpsPort"
    val https = HttpsServer.create(InetSocketAddress(loopback, httpsPort), 64).apply {
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        createContext("/", Rest(store, MapFiles(world, dir, "$base/cdn"), base))
        executor = Executors.newFixedThreadPool(8)
        start()
    }
    store.start()
    Runtime.getRuntime().addShutdownHook(Thread { grpc.shutdownNow(); https.stop(0) })
    // Started by a build, it ends with the build.
    if ("--exit-with-parent" in args) ProcessHandle.current().parent().ifPresent { it.onExit().thenRun { exitProcess(0) } }
    println("""
        |rider stand-in up: gRPC ${loopback.hostAddress}:$grpcPort, HTTPS $base
        |  -Drider.grpc.host=${loopback.hostAddress} -Drider.grpc.port=$grpcPort -Drider.api.url=$base
        |  -Drider.share.url=$base/share -Drider.cdn.url=$base/cdn -Drider.tiles.url=$base/tiles
        |  -Djavax.net.ssl.trustStore=${File(dir, "trust.p12")} -Djavax.net.ssl.trustStorePassword=$PASSWORD
        """.trimMargin())
    grpc.awaitTermination()
}

/** A fresh RSA key and self-signed certificate for localhost and 127.0.0.1, and a trust store holding it. */
private fun certificate(dir: File): KeyStore {
    val ks = File(dir, "server.p12").apply { delete() }
    val keytool = File(System.getProperty("java.home"), "bin/keytool").path
    val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "rider-stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
        "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", ks.path, "-storetype", "PKCS12",
        "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start()
    println(p.inputStream.bufferedReader().readText().trim())
    check(p.waitFor() == 0) { "keytool failed" }
    val keys = KeyStore.getInstance("PKCS12").apply { ks.inputStream().use { load(it, PASSWORD.toCharArray()) } }
    val trust = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("rider-stub", keys.getCertificate("rider-stub")) }
    val tmp = File(dir, "trust.p12.tmp")
    tmp.outputStream().use { trust.store(it, PASSWORD.toCharArray()) }
    check(tmp.renameTo(File(dir, "trust.p12")))
    return keys
}

/** Waits (up to 2 minutes) until every host:port accepts a connection and the trust store exists. */
private fun await(targets: List<String>, dir: String?) {
    val end = System.currentTimeMillis() + 120_000
    fun up(t: String) = runCatching { Socket(t.substringBeforeLast(':'), t.substringAfterLast(':').toInt()).close() }.isSuccess
    while (System.currentTimeMillis() < end) {
        if (targets.all(::up) && (dir == null || File(dir, "trust.p12").exists())) return
        Thread.sleep(250)
    }
    System.err.println("rider stand-in not up on $targets")
    exitProcess(1)
}
