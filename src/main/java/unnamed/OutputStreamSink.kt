/*
 * Okio Sink that writes buffered bytes to an OutputStream one segment at a time, checking the
 * timeout before each write.
 */
package unnamed

import java.io.OutputStream
import okio.Buffer
import okio.Sink
import okio.Timeout

internal class OutputStreamSink(
  private val stream: OutputStream,
  private val timeout: Timeout,
) : Sink {

  override fun write(source: Buffer, byteCount: Long) {
    checkOffsetAndCount(source.size, 0L, byteCount)
    var remaining = byteCount
    while (remaining > 0L) {
      timeout.throwIfReached()
      val head = source.head!!
      // Writes at most what is left in the head segment, so a request for 10 bytes with 4 in the
      // head writes 4, then continues with the next segment.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      stream.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() = stream.flush()
  override fun close() = stream.close()
  override fun timeout() = timeout

  override fun toString() = "sink($stream)"
}
