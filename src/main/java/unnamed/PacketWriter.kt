/*
 * Copies bytes into a SafeWriter chunk by chunk, taking them either from a PeekSource or from a
 * byte array range. Each pass fills the current chunk up to its free space, then asks ChunkPool
 * for another chunk while bytes remain. The last chunk goes back through recycle in finally, even
 * when a copy throws.
 */
package unnamed

import kotlin.math.min

/**
 * By default, this copies every byte between the source's position and its limit.
 */
fun SafeWriter.writeFrom(source: PeekSource, byteCount: Int = source.limit() - source.position()) {
    var count = byteCount
    var chunk = ChunkPool.obtain(this, 1, null)
    try {
        while (true) {
            // With 10 bytes left and 4 free, 4 bytes are copied now and 6 wait for the next chunk,
            // while a count of 0 copies nothing and stops.
            val size = min(count, chunk.capacity() - chunk.writePosition())
            BufferOps.copyFrom(chunk, source, size)
            count -= size
            if (count > 0) chunk = ChunkPool.obtain(this, 1, chunk)
            else break
        }
    } finally {
        ChunkPool.recycle(this, chunk)
    }
}

fun SafeWriter.writeBytes(src: ByteArray, offset: Int, length: Int) {
    var msgOffset = offset
    var msgLength = length

    var chunk = ChunkPool.obtain(this, 1, null)
    try {
        while (true) {
            val size = min(msgLength, chunk.capacity() - chunk.writePosition())
            BufferOps.copyBytes(chunk, src, msgOffset, size)
            msgOffset += size
            msgLength -= size
            if (msgLength > 0) chunk = ChunkPool.obtain(this, 1, chunk)
            else break
        }
    } finally {
        ChunkPool.recycle(this, chunk)
    }
}
