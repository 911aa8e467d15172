package unnamed

import cn.melbezo.frodo.insight.entity.CrashDetail
import cn.melbezo.frodo.insight.entity.InsightDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Moshi adapters of the Insight records, for the reports and the database columns.
 */
object InsightAdapters {
    private val moshi by lazy { Moshi.Builder().build() }

    fun insightDeviceAdapter(): JsonAdapter<InsightDevice> = moshi.adapter(InsightDevice::class.java)

    fun crashDetailAdapter(): JsonAdapter<CrashDetail> = moshi.adapter(CrashDetail::class.java)
}
