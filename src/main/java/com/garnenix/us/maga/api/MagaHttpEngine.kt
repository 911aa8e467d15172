/*
 * Turns service interfaces into callable objects backed by Retrofit. One lazily built OkHttp
 * client, Gson instance and Rx call adapter are shared by one Retrofit per base URL. createService
 * wraps an interface in a dynamic proxy. Each call then resolves the interface's host from a
 * cached override, a ServiceHost annotation or the default host. Calls that return an Observable
 * are deferred until subscription; all other calls are invoked directly. init does the one-time
 * network setup.
 */
package com.garnenix.us.maga.api

import android.content.Context
import android.text.TextUtils
import com.garnenix.us.maga.getSimpleClassName
import com.solvevio.json.JsonUtil
import com.solvevio.network.HostSslSocketFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.functions.Func0
import rx.schedulers.Schedulers
import unnamed.ApiEndpoints
import unnamed.ClientBuilderExtras
import unnamed.ClientVerifier
import unnamed.CommonInterceptor
import unnamed.GsonConverters
import unnamed.HandlerInterceptor
import unnamed.HostResolver
import unnamed.LogUtil
import unnamed.Logger
import unnamed.NetworkComponents
import unnamed.NetworkSetup
import unnamed.NetworkType
import unnamed.RequestHandler
import unnamed.ServiceHost
import unnamed.UrlUtil

object MagaHttpEngine {
    /**
     * Set before the setup steps run, so every later init call returns early, even if
     * NetworkSetup.prepare threw on the first one.
     */
    private var initialized = false

    /**
     * One Retrofit per base URL string, filled lazily by retrofitFor.
     */
    private val retrofitInstances = ConcurrentHashMap<String, Retrofit>()
    /**
     * Maps an interface's class name to its resolved host, so the ServiceHost annotation is read
     * and validated only once per interface.
     */
    private val hostOverrides = ConcurrentHashMap<String, String>()

    fun init(context: Context) {
        if (initialized) return
        initialized = true

        NetworkSetup.prepare()

        // A failure here is only logged, and init still counts as done.
        try {
            NetworkType.init(context)
        } catch (ex: Throwable) {
            Logger.error(this.getSimpleClassName(), ex)
        }
    }

    /**
     * Built on first access and passed to every Retrofit instance, so all services share one
     * dispatcher, interceptor chain, TLS setup, timeouts and DNS.
     */
    val mHttpClient by lazy {
        this.getClientBuilder().build()
    }

    val mGson by lazy {
        JsonUtil.getGson()
    }

    val mDefaultHost by lazy {
        "http://" + ApiEndpoints.apiHost
    }

    val mRxJavaCallAdapterFactory by lazy {
        RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    private fun getClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.dispatcher(NetworkComponents.forTag("Network"))
        builder.certificatePinner(CertificatePinner.DEFAULT)
        builder.addInterceptor(HandlerInterceptor(RequestHandler()))
        builder.addInterceptor(CommonInterceptor())
        ClientBuilderExtras.configure(builder)

        val sslSocketFactory = HostSslSocketFactory { this.createHostMap() }
        // If the SSL socket factory cannot be installed, the exception is printed and the builder
        // keeps OkHttp's default socket factory.
        try {
            builder.sslSocketFactory(sslSocketFactory, HostSslSocketFactory.trustManager())
        }
        catch (ex: GeneralSecurityException) {
            ex.printStackTrace()
        }

        builder.hostnameVerifier(ClientVerifier())

        builder.connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        builder.dns(object : Dns { override fun lookup(hostname: String): List<InetAddress> {
            val ip = HostResolver.getInstance().resolveIp(hostname)
            return if (ip != null) {
                val inetAddresses = listOf(*InetAddress.getAllByName(ip))
                LogUtil.debug("OkHttpDns", "inetAddresses:$inetAddresses")
                inetAddresses
            }
            else {
                Dns.SYSTEM.lookup(hostname)
            }
        } })

        return builder
    }

    /**
     * Returns the cached Retrofit for a host, building it on first use with the shared client,
     * Gson converter and Rx adapter.
     */
    private fun retrofitFor(host: String): Retrofit {
        val _host = if (TextUtils.isEmpty(host)) mDefaultHost else host
        if (retrofitInstances[_host] == null) {
            val instance = Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverters.create(mGson))
                    .addCallAdapterFactory(mRxJavaCallAdapterFactory)
                    .client(mHttpClient)
                    .build()

            retrofitInstances[host] = instance
        }

        return retrofitInstances[_host]!!
    }

    /**
     * Uses immediate mode, so Observables come back without an extra subscribeOn.
     */
    fun <I> createService(service: Class<I>): I {
        return createProxy(service, true)
    }

    /**
     * Java's Proxy routes every method on the returned object through invokeService, including
     * equals, hashCode and toString.
     */
    fun <I> createProxy(c: Class<I>, immediate: Boolean): I {
        // 使用代理，拦截接口的调用，对每一个实际的请求都进行一次包装。
        return Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, method, args ->
            invokeService(c, immediate, method, args)
        } as I
    }

    private fun invokeService(c: Class<*>, immediate: Boolean, method: Method, args: Array<Any>?): Any? {
        // Runs on every proxied call; after the first call for an interface, the host comes from
        // hostOverrides.
        val host = resolveHostFor(c)

        // Only a declared return type of exactly rx.Observable is deferred; any other type,
        // including other Rx types, takes the direct branch.
        return if (method.returnType == Observable::class.java) {
            // 返回 Observable 的请求先包装一次，订阅时再执行实际的请求
            val call = ServiceCall(host, c, method, args)
            // defer runs ServiceCall.call on each subscription, so the Retrofit service is created
            // and the request is issued per subscriber rather than when the proxy method is
            // called.
            val obs = Observable.defer(call)
            // With immediate false, subscribeOn(io) moves the deferred call, including service
            // creation, onto an io thread.
            when (immediate) {
                true -> obs
                else -> obs.subscribeOn(Schedulers.io())
            }
        }
        else {
            // Other methods run synchronously: a Retrofit implementation is created for each call,
            // and its method with the same name and parameter types is invoked. An exception it
            // throws arrives wrapped in InvocationTargetException, and the proxy wraps that again
            // in UndeclaredThrowableException unless the interface declares it.
            val o = retrofitFor(host).create(c)
            val realMethod = o.javaClass.getMethod(method.name, *method.parameterTypes)
            if (args != null) {
                realMethod.invoke(o, *args)
            }
            else {
                realMethod.invoke(o)
            }
        }
    }

    /**
     * A null class, or any exception during lookup, gives mDefaultHost. For example, an interface
     * whose ServiceHost hostAddress fails UrlUtil.isValidHost also gets mDefaultHost, and that
     * default is cached under its name.
     */
    fun resolveHostFor(c: Class<*>?): String {
        var host = mDefaultHost
        try {
            if (c != null) {
                when (hostOverrides.containsKey(c.name)) {
                    true -> host = hostOverrides[c.name]!!
                    else -> {
                        val annotation = c.getAnnotation(ServiceHost::class.java)
                        if (annotation != null) {
                            host = annotation.hostAddress
                            if (!UrlUtil.isValidHost(host)) {
                                host = mDefaultHost
                            }
                        }
                        // The default is stored too, so interfaces without the annotation are also
                        // resolved only once.
                        hostOverrides[c.name] = host
                    }
                }
            }
        }
        catch (ex: Exception) {
            host = mDefaultHost
        }

        return host
    }

    /**
     * Holds one intercepted Observable call until subscription. A reflection failure is printed
     * and call returns an Observable that emits the error.
     */
    class ServiceCall(
        private val host: String,
        private val serviceClass: Class<*>,
        private val method: Method,
        private val args: Array<Any>?) : Func0<Observable<Any?>> {

        /**
         * Creates a new Retrofit implementation on every call and invokes the interface's Method
         * on it, which dispatches into Retrofit's own proxy.
         */
        override fun call(): Observable<Any?>? {
            val service = retrofitFor(host).create(serviceClass)
            var result: Observable<Any?>? = null
            try {
                result = if (args != null) {
                    method.invoke(service, *args) as Observable<Any?>
                } else {
                    method.invoke(service) as Observable<Any?>
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                result = Observable.error(e)
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                // The exception thrown inside the Retrofit method is emitted; the wrapper itself
                // is used only when targetException is null.
                result = Observable.error(e.targetException ?: e)
            }
            return result
        }
    }

    /**
     * Returns a new, empty map on every call.
     */
    private fun createHostMap(): MutableMap<String, String> {
        return mutableMapOf()
    }
}
