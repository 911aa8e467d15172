package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import cn.melbezo.frodo.insight.FrodoInsight

object ProcessHelper {
    fun isDebuggable(): Boolean =
        FrodoInsight.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isMainProcess(context: Context): Boolean = ProcessUtils.isMainProcess(context)
}
