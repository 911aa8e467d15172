/*
 * Records the timing of one OkHttp call's network phases into a per-URL statistics object. Each
 * OkHttp event first goes to the base listener and then to an optional wrapped delegate. The time
 * or detail of the event is then written as an attribute, a timeline entry, or both. Every write
 * looks up StatsRegistry.instance.videoStatInfo with the call's URL, so nothing is stored while no
 * stats object is registered for that URL. Most events are stamped with System.currentTimeMillis
 * at the moment the callback runs.
 */
package unnamed

import android.os.Build
import androidx.annotation.RequiresApi
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * One instance belongs to a single call, because the URL key is read from the call given to the
 * constructor.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class NetworkEventListener(call: Call) : EventListener() {
    /**
     * Built once from the registry's factory when the listener is made; it stays null when there
     * is no factory or the factory returns null, and every override then skips forwarding.
     */
    @JvmField
    var delegate: EventListener? =
        StatsRegistry.instance.httpEventListenerFactory()?.createHttpEventWrapper(call)

    /**
     * Taken from the request once, so every later lookup uses the URL the call started with, even
     * if the call follows a redirect.
     */
    @JvmField
    val url: String = call.request().url.toString()

    override fun callEnd(call: Call) {
        super.callEnd(call)
        delegate?.callEnd(call)
        // A single timestamp feeds both the attribute and the timeline entry, so the two always
        // hold the same value.
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_call_end", now)
        recordTimeline(url, "callEnd", now)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        delegate?.callFailed(call, ioe)
        // SocketTimeoutException is a subclass of InterruptedIOException, so timed-out or
        // interrupted calls return here and record no failure at all, though the delegate has
        // already been told.
        if (ioe is InterruptedIOException) {
            return
        }
        // toString gives the exception class name, followed by its message when there is one; the
        // same string goes to both the attribute and the timeline.
        val error = ioe.toString()
        recordAttribute(url, "p_call_failed", error)
        val now = System.currentTimeMillis()
        recordTimeline(url, "callFailed", now)
        recordTimeline(url, "callFailedError", error)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        delegate?.callStart(call)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_call_start", now)
        recordTimeline(url, "callStart", now)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_connect_end", now)
        recordAttribute(url, "p_connect_timestamp", now)
        recordTimeline(url, "connectEnd", now)
        // The address is null for an unresolved socket address, and in that case no
        // connectEndAddress is stored.
        inetSocketAddress.address?.let { address ->
            recordAttribute(url, "connectEndAddress", address.hostAddress)
        }
        protocol?.let { p ->
            recordAttribute(url, "connectProtocol", p.toString())
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // Unlike the other events, a failed connect writes only attributes and no timeline entry;
        // the Proxy object itself is passed as the value.
        val now = System.currentTimeMillis()
        val error = ioe.toString()
        recordAttribute(url, "p_connect_failed", error)
        recordAttribute(url, "p_proxy", proxy)
        recordAttribute(url, "connectFailed", now)
        recordAttribute(url, "connectFailedError", error)
        recordAttribute(url, "connectProxy", proxy)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        delegate?.connectStart(call, inetSocketAddress, proxy)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_connect_start", now)
        recordTimeline(url, "connectStart", now)
        // The IP is stored twice, as a timeline entry and as an attribute, and only when the
        // socket address is resolved.
        inetSocketAddress.address?.let { address ->
            recordTimeline(url, "connect_ip", address.hostAddress)
            recordAttribute(url, "connectStartAddress", address.hostAddress)
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        delegate?.connectionAcquired(call, connection)
        val now = System.currentTimeMillis()
        recordTimeline(url, "connectionAcquired", now)
        recordAttribute(url, "p_connect_acquire", now)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        delegate?.connectionReleased(call, connection)
        val now = System.currentTimeMillis()
        recordTimeline(url, "connectionReleased", now)
        recordAttribute(url, "p_connect_release", now)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        delegate?.dnsEnd(call, domainName, inetAddressList)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_dns_end", now)
        recordAttribute(url, "p_dns_timestamp", now)
        recordTimeline(url, "dnsEnd", now)
        // cdn
        val videoInfo = StatsRegistry.instance.videoStatInfo(url)
        videoInfo?.let { vi ->
            val array = JSONArray()
            inetAddressList.forEach { address ->
                array.put(address.hostAddress)
            }
            recordTimeline(url, "cdn_ips", array)

            // These two writes go straight to the stats object found above rather than through the
            // helpers, which would repeat the lookup.
            vi.recordAttribute("cdn_ip", array)
            vi.recordAttribute("cdnAddress", array)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        delegate?.dnsStart(call, domainName)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_dns_start", now)
        recordTimeline(url, "dnsStart", now)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        delegate?.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        delegate?.requestBodyStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        delegate?.requestHeadersEnd(call, request)
        // Headers.toString writes one "name: value" line per header, so the stored string holds
        // the full request header block.
        val header = request.headers
        recordAttribute(url, "request_header", header.toString())
        val now = System.currentTimeMillis()
        // The request end is stamped when the headers finish, not when the body finishes; the body
        // callbacks only forward to the delegate.
        recordAttribute(url, "p_request_end", now)
        recordTimeline(url, "requestEnd", now)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        delegate?.requestHeadersStart(call)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_request_start", now)
        recordTimeline(url, "requestStart", now)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        delegate?.responseBodyEnd(call, byteCount)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_response_end", now)
        // byteCount is the total number of body bytes read, and it is stored under the
        // firstPackageSize key.
        recordTimeline(url, "firstPackageSize", byteCount)
        recordTimeline(url, "responseEnd", now)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        delegate?.responseBodyStart(call)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_response_start", now)
        recordTimeline(url, "responseStart", now)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        delegate?.responseHeadersEnd(call, response)
        // These two times come from OkHttp's Response, not from the local clock, so they are
        // stored beside the local stamp taken when the callback runs.
        val receive = response.receivedResponseAtMillis
        val send = response.sentRequestAtMillis
        val now = System.currentTimeMillis()
        val length = response.header("Content-Length")

        // The stats object is fetched once here and written to directly, so all of the following
        // values are skipped together when there is none.
        val videoStatInfo = StatsRegistry.instance.videoStatInfo(url)
        videoStatInfo?.let { vs ->
            vs.recordTimeline("receivedResponseAtMillis", receive)
            vs.recordTimeline("sentRequestAtMillis", send)
            vs.recordAttribute("p_firstpack_timestamp", now)
            vs.recordTimeline("firstPackage", now)

            // With no Content-Length header, for example on a chunked response, no video_size is
            // recorded.
            length?.let { l ->
                vs.recordAttribute("video_size", l.toLong())
            }

            val code = response.code
            vs.recordAttribute("resp_code", code)
            vs.recordAttribute("respCode", code)

            // The header block is stored under two keys through the string-specific recorder.
            val headers = response.headers.toString()
            vs.recordStringAttribute("response_header", headers)
            vs.recordStringAttribute("responseHeaders", headers)
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        delegate?.responseHeadersStart(call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        delegate?.secureConnectEnd(call, handshake)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_secure_end", now)
        recordTimeline(url, "secureConnectEnd", now)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        delegate?.secureConnectStart(call)
        val now = System.currentTimeMillis()
        recordAttribute(url, "p_secure_start", now)
        recordTimeline(url, "secureConnectStart", now)
    }

    /**
     * Looks up the stats object for the given URL on each call and drops null values, so callers
     * can pass nullable data without checking it first.
     */
    fun recordTimeline(url: String, key: String, value: Any?) {
        val videoStatInfo = StatsRegistry.instance.videoStatInfo(url)
        videoStatInfo?.let { vs ->
            if (value != null) {
                vs.recordTimeline(key, value)
            }
        }
    }

    /**
     * Follows the same rules as recordTimeline, but it writes an attribute instead of a timeline
     * entry.
     */
    fun recordAttribute(url: String, key: String, value: Any?) {
        val videoStatInfo = StatsRegistry.instance.videoStatInfo(url)
        videoStatInfo?.let { vs ->
            if (value != null) {
                vs.recordAttribute(key, value)
            }
        }
    }
}
