/*
 * Runs a command and returns its standard output as text, or the exception message when starting,
 * reading or waiting fails. A daemon thread drains stderr so the child cannot stall on a full
 * error pipe.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ShellExecutor {

    /** Runs the command and returns its standard output, or the error message if it fails. */
    fun exec(shell: String): String {
        var r: BufferedReader? = null
        var p: Process? = null
        try {
            // Runtime.exec(String) splits the command on whitespace without a shell, so pipes,
            // redirects and quotes are not interpreted.
            p = Runtime.getRuntime().exec(shell)
            val err = p.errorStream
            val drain = Thread {
                try {
                    err.use { val b = ByteArray(4096); while (it.read(b) >= 0) {} }
                } catch (e: IOException) {
                }
            }
            drain.isDaemon = true
            drain.start()
            r = BufferedReader(InputStreamReader(p.inputStream))
            val s = CharArray(4096)
            val sb = StringBuffer()
            while (true) {
                val i : Int?= r.read(s)
                if (i == null || i <= 0) {
                    break
                }
                sb.append(s, 0, i)
            }
            // The exit status is ignored; only the stdout text is returned.
            p!!.waitFor()

            return sb.toString()
        }catch (e: IOException){
            return e.message ?: ""
        } catch (e: InterruptedException) {
            return e.message ?: ""
        } finally {
            try{r?.close()}catch (e: Throwable){}
            try{p?.destroy()}catch (e: Throwable){}
        }
    }
}
