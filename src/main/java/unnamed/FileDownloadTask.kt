/*
 * Downloads a URL into a file on an AsyncTask worker thread and reports success to a listener on
 * the callback thread. doInBackground calls download, and onPostExecute passes the result to
 * onResult. onResult calls the listener only when download returned true. Each entry point first
 * asks CrashGuard whether this object is flagged and returns early if so. Throwables that are not
 * plain Exceptions are handed to CrashGuard.handleThrowable.
 */
package unnamed

import android.os.AsyncTask

import androidx.annotation.VisibleForTesting

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

internal class FileDownloadTask(
    val url: String,
    val file: File,
    val listener: DownloadListener
) : AsyncTask<Any, Any, Any>() {

    interface DownloadListener {
        fun onDownloaded(file: File)
    }

    @VisibleForTesting(otherwise = 4)
    fun download(vararg params: String): Boolean? {
        if (CrashGuard.isObjectCrashing(this)) return null
        try {
            val connectionUrl = URL(this.url)
            // The content length comes from an instrumented connection, and the bytes are read
            // through a separate stream opened by FirebasePerfUrlConnection.openStream.
            val contentLength = (FirebasePerfUrlConnection.instrument(connectionUrl.openConnection()) as URLConnection).contentLength
            val dataInputStream = DataInputStream(FirebasePerfUrlConnection.openStream(connectionUrl))
            try {
                val dataOutputStream = DataOutputStream(FileOutputStream(this.file))
                try {
                    val buffer = ByteArray(8192)
                    var remaining = contentLength.toLong()
                    // With an unknown length (negative), the loop reads full 8192-byte chunks
                    // until end of stream. With a known length it reads only what remains; 20000
                    // bytes, for example, are read as 8192, 8192 and 3616. A stream that ends
                    // early throws EOFException, which the Exception catch turns into false.
                    while (contentLength < 0 || remaining > 0) {
                        val toRead = if (contentLength < 0) buffer.size else minOf(buffer.size.toLong(), remaining).toInt()
                        val read = dataInputStream.read(buffer, 0, toRead)
                        if (read < 0) {
                            if (contentLength < 0) break
                            throw EOFException()
                        }
                        dataOutputStream.write(buffer, 0, read)
                        remaining -= read
                    }
                    // Nested finally blocks close the output stream and then the input stream,
                    // even when the copy fails.
                    dataOutputStream.flush()
                } finally {
                    dataOutputStream.close()
                }
            } finally {
                dataInputStream.close()
            }
            return true
        } catch (e: Exception) {
            return false
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, this)
            return null
        }
    }

    fun onResult(isSuccess: Boolean) {
        if (CrashGuard.isObjectCrashing(this)) return
        if (isSuccess) {
            try {
                this.listener.onDownloaded(this.file)
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, this)
            }
        }
    }

    /**
     * The varargs are cast to Strings and forwarded to download, whose Boolean? becomes the task
     * result.
     */
    public override fun doInBackground(vararg params: Any): Any? {
        if (CrashGuard.isObjectCrashing(this)) return null
        return try {
            download(*(params as Array<out String>))
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, this)
            null
        }
    }

    /**
     * The result is cast to Boolean before onResult, and a failed cast is routed to CrashGuard.
     */
    public override fun onPostExecute(result: Any?) {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            onResult(result as Boolean)
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, this)
        }
    }
}
