/*
 * Records startup milestones as SystemClock.elapsedRealtime timestamps and logs, through LogUtil,
 * the time between each milestone and the one before it. The expected order is attach start,
 * attachBaseContext, HTTP DNS, network, analytics, config, then lazy init. Each mark method
 * subtracts a field written by an earlier mark, so calling them out of order logs a wrong or
 * negative cost.
 */
package unnamed

import android.os.SystemClock

object AppStartTracker {

    fun markAnalyticInitDone() {
        analyticEndTime = SystemClock.elapsedRealtime()
        logCost("analyticInit cost:" + (analyticEndTime - networkStartTime))
    }

    fun markAttachStart() {
        attachStartTime = SystemClock.elapsedRealtime()
    }

    fun getAttachStartTime(): Long {
        return attachStartTime
    }

    fun markConfigInitDone() {
        configEndTime = SystemClock.elapsedRealtime()
        logCost("configInit cost:" + (configEndTime - analyticEndTime))
    }

    fun markHttpDnsInitDone() {
        httpDnsEndTime = SystemClock.elapsedRealtime()
        logCost("httpDNSInit cost:" + (httpDnsEndTime - httpDnsStartTime))
    }

    fun markLazyInitDone() {
        lazyEndTime = SystemClock.elapsedRealtime()
        logCost("lazyInit cost:" + (lazyEndTime - configEndTime))
    }

    fun logCost(message: String) {
        LogUtil.log("AppStartTracker", message)
    }

    fun markNetworkInitDone() {
        // Despite its name, this field holds the end of network init, and markAnalyticInitDone
        // measures from it.
        networkStartTime = SystemClock.elapsedRealtime()
        logCost("networkInit cost:" + (networkStartTime - httpDnsEndTime))
    }

    fun markAttachBaseContextDone() {
        attachEndTime = SystemClock.elapsedRealtime()
        logCost("attachBaseContext cost:" + (attachEndTime - attachStartTime))
    }

    /**
     * All fields start at zero, so a cost whose earlier mark never ran equals the whole time since
     * boot.
     */
    @JvmField
    var attachEndTime: Long = 0
    @JvmField
    var attachStartTime: Long = 0
    @JvmField
    var httpDnsEndTime: Long = 0
    @JvmField
    var httpDnsStartTime: Long = 0
    @JvmField
    var networkStartTime: Long = 0
    @JvmField
    var analyticEndTime: Long = 0
    @JvmField
    var configEndTime: Long = 0
    @JvmField
    var lazyEndTime: Long = 0
}
