// Stand-in for the mods host (https://mods-host.example/files/): a small static HTTPS file server on this
// machine's port 443 that serves a folder. The JVM maps mods-host.example to 127.0.0.1 (stubs/host/hosts) and
// trusts the self-signed certificate that android-prep.sh makes (the key store named by javax.net.ssl.trustStore).
package com.welroria.mapsmods.host

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object ModsHost {
    /** The folder served under /files/: the catalogue, the mod zips and their pictures. */
    val FOLDER = File("stubs/host/files")

    /** Paths asked for since the host started, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    private var server: HttpsServer? = null

    fun start(folder: File = FOLDER) {
        stop()
        requests.clear()
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        https.httpsConfigurator = HttpsConfigurator(sslContext())
        https.createContext("/files/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path)
            val file = File(folder, path.removePrefix("/files/"))
            if (exchange.requestMethod != "GET" || !file.isFile ||
                !file.canonicalPath.startsWith(folder.canonicalPath)
            ) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", contentType(file.name))
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            exchange.close()
        }
        https.start()
        server = https
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.')) {
        "json" -> "application/json"
        "zip" -> "application/zip"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }

    private fun sslContext(): SSLContext {
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keys.load(it, password) }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        managers.init(keys, password)
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }
}
