package unnamed

import android.content.Context
import android.os.Build
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightHeader
import cn.melbezo.frodo.insight.entity.InsightDevice

object InsightDeviceFactory {
    /**
     * The app and device that reports come from, with the ids set in FrodoInsight.customParams.
     */
    fun create(context: Context): InsightDevice {
        val device = InsightDevice()
        device.appName = FrodoInsight.appId.get()
        device.appVer = AppVersionHelper.getVersion(context).first
        device.did = FrodoInsight.getDid()
        device.mid = FrodoInsight.customParams.optLong(InsightHeader.UserId.name, 0L)
        device.oaid = FrodoInsight.customParams.optString(InsightHeader.Oaid.name)
        device.devType = 0
        device.model = Build.MODEL
        device.brand = Build.BRAND
        device.osVer = Build.VERSION.RELEASE
        return device
    }
}
