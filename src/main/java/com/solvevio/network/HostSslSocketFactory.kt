package com.solvevio.network

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS sockets for the API client, trusting what the platform trusts (trustManager(); on a JVM the
 * javax.net.ssl.trustStore setting). The host map, asked on each connection, names for a host the
 * server name that the TLS handshake presents instead; hosts that it leaves out present themselves.
 */
class HostSslSocketFactory(private val hostMap: () -> MutableMap<String, String>) : SSLSocketFactory() {

    private val delegate: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager()), null) }.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, hostMap()[host] ?: host, port, autoClose)

    override fun createSocket(host: String, port: Int): Socket =
        delegate.createSocket(hostMap()[host] ?: host, port)

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        delegate.createSocket(hostMap()[host] ?: host, port, localHost, localPort)

    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)

    companion object {
        /**
         * The platform's default trust manager.
         */
        @JvmStatic
        fun trustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }
}
