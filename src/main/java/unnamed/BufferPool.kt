/*
 * Declares a pool that hands out ByteBuffers of a requested size and takes them back.
 */
package unnamed

import java.nio.ByteBuffer

interface BufferPool {
    fun acquire(size: Int): ByteBuffer
    fun release(buffer: ByteBuffer)
}
