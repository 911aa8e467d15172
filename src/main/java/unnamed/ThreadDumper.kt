/*
 * Appends thread diagnostics to a log file at the given path. It first runs top once in batch
 * mode, showing threads for the current uid, and if that throws it filters by the current process
 * id instead. It then appends a sorted JSON array of name-id strings for all live JVM threads.
 * Each step catches and prints its own errors, so one failure does not stop the next step.
 */
package unnamed

import org.json.JSONArray

/**
 * 工具类，用于记录Java线程信息
 */
object ThreadDumper {
  
  /**
   * 记录线程信息
   * @param path 日志文件路径
   */
  fun dumpThreads(path:String) {
    try {
      //先尝试使用当前用户权限使用系统调用
      val cmd = "top -Hb -n 1 -u "+android.os.Process.myUid()
      val rslt = ShellExecutor.exec(cmd)
      LogFileWriter.append(path,"threads (From: $cmd)",  rslt)
    } catch (e:Throwable){
      e.printStackTrace()
      try{
        val cmd = "top -Hb -n 1 -p "+android.os.Process.myPid()
        val rslt = ShellExecutor.exec(cmd)
        LogFileWriter.append(path,"threads (From: $cmd)",  rslt)
      } catch (e:Throwable){
        e.printStackTrace()
      }
    }

    try {
      LogFileWriter.append(path,"thread names", getThreadNames().toString())
    } catch (e: Throwable){
      e.printStackTrace()
    }
  }

  /**
   * 获取所有线程的名称列表
   */
  fun getThreadNames(): JSONArray {
    val list: MutableList<String> = ArrayList()
    val map: Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()
    // Each entry joins the thread name and id with a dash, such as worker-12; the stack traces are
    // discarded.
    for ((key, _) in map) {
      list.add(key.name + "-" + key.id)
    }
    if (list.size > 1) {
      list.sortWith(ThreadNameComparator())
    }
    return JSONArray(list)
  }

  /**
   * 线程名称比较器
   */
  private class ThreadNameComparator : Comparator<String?> {
    override fun compare(t1: String?, t2: String?): Int {
      return compareValues(t1, t2)
    }
  }
}
