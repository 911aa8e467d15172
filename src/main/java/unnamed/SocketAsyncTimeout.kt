/*
 * Okio timeout for a socket: on expiry it closes the socket, and timeouts surface as
 * SocketTimeoutException with any cause attached.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout
import okio.j
import okio.k

class SocketAsyncTimeout(socket: Socket) : AsyncTimeout() {
    private val socket: Socket

    public override fun newTimeoutException(
        e: IOException?
    ): IOException {
        val ioe: IOException = SocketTimeoutException("timeout")
        if (e != null) {
            ioe.initCause(e)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            // Closing the socket aborts any read or write blocked on it.
            socket.close()
        } catch (e: Exception) {
            k.a().log(
                Level.WARNING,
                "Failed to close timed out socket $socket",
                e
            )
        } catch (e: AssertionError) {
            // Assertion errors for which j.c returns false are rethrown; the rest are logged like
            // other close failures.
            if (!j.c(e)) throw e
            k.a().log(
                Level.WARNING,
                "Failed to close timed out socket $socket",
                e
            )
        }
    }

    init {
        this.socket = socket
    }
}
