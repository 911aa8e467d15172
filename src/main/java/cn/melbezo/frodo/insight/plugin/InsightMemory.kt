/*
 * Collects process and memory figures into flat JSONObject snapshots. One call lists the app's
 * running processes from ActivityManager; the other merges system memory info with the runtime
 * heap and processor count. Each call builds a fresh object and keeps no state.
 */
package cn.melbezo.frodo.insight.plugin

import android.app.ActivityManager
import android.content.Context

import org.json.JSONObject

/**
 * 内存信息获取
 */

object InsightMemory {



    /**
     * 获取当前进程
     */
    fun getRunningMemoryInfo(context: Context): JSONObject {
        // Ids and names are joined with joinToString's default ", " separator in the same process
        // order, so pids 120 and 345 give "120, 345".
        val jsonObject = JSONObject()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 全部的进程信息
        val processes = am.runningAppProcesses
        //进程数
        jsonObject.put("processes", processes.size)
        //进程id
        jsonObject.put("process_ids", processes.joinToString { it.pid.toString() })
        //进程名
        jsonObject.put(
            "process_names",
            processes.joinToString { it.processName.toString() }
        )
        return jsonObject
    }

    fun getMemoryInfo(context: Context): JSONObject {
        val jsonObject = JSONObject()
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //可用内存，单位为 byte 字节
        activityManager.getMemoryInfo(mi)
        // availMem, threshold and totalMem all come from the one MemoryInfo filled just above, and
        // all are in bytes.
        jsonObject.put("avail_memory", mi.availMem)
        //当系统可用内存低于阈值时即为true
        jsonObject.put("low_memory", mi.lowMemory)
        jsonObject.put("threshold", mi.threshold)

        jsonObject.put("total_memory", mi.totalMem)
        // 运行时内存
        val runtime = Runtime.getRuntime()
        // totalMemory is the heap the VM currently holds and maxMemory the most it will try to
        // grow to, both in bytes.
        val totalMemory = runtime.totalMemory()
        jsonObject.put("total_runtime_memory", totalMemory)
        val maxMemory = runtime.maxMemory()
        jsonObject.put("max_memory", maxMemory)
        // 可用内核数
        val processors = runtime.availableProcessors()
        jsonObject.put("available_processors", processors)
        return jsonObject
    }
}
