@file:OptIn(io.ktor.utils.io.core.internal.DangerousInternalIoApi::class)

package unnamed

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.core.Buffer
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.nio.ByteBuffer

/**
 * Returns a duplicate of this chunk; when a next chunk exists, duplicates of the rest of the chain
 * are linked behind it.
 */
fun ChunkBuffer.unlinkChain(): ChunkBuffer {
    val oldRunHead = this.duplicate()
    val oldRunTail = this.next
    if (oldRunTail == null) return oldRunHead

    return copyRemainingChain(oldRunTail, oldRunHead, oldRunHead)
}

/**
 * Walks forward and links each chunk's duplicate after previous, returning head at the end.
 */
tailrec fun copyRemainingChain(chunk: ChunkBuffer, head: ChunkBuffer, previous: ChunkBuffer): ChunkBuffer {
    val copy = chunk.duplicate()
    previous.next = copy
    val next = chunk.next ?: return head
    return copyRemainingChain(next, head, copy)
}

fun Buffer.peekTo(
    destination: ByteBuffer,
    targetOffset: Long,
    sourceOffset: Long,
    minBytes: Long,
    numBytes: Long,
): Long {
    // Copies the least of the destination room past targetOffset, numBytes and the readable bytes;
    // for example limit 100, offset 40, numBytes 80 and 30 readable gives 30.
    val want = minOf(destination.limit() - targetOffset, minOf(numBytes, (writePosition - readPosition).toLong()))

    memory.copyTo(Memory(destination), readPosition + sourceOffset, want, targetOffset)

    return want
}

fun ChunkBuffer?.recycleChain(pool: ObjectPool<ChunkBuffer>) {
    var cur: ChunkBuffer? = this
    while (cur != null) {
        // Detaches before recycling so a pooled chunk keeps no link into the chain.
        val next = cur.cleanNext()
        cur.release(pool)
        cur = next
    }
}

fun ChannelConfig.recycleChunk(pool: ObjectPool<ChannelConfig>) {
    if (!isRecyclable())
        return

    val chunk = firstChunk()
    // Prefers the chunk's own pool and falls back to the given one.
    val manager = chunkPool() ?: pool

    if (chunk is ChannelConfig) {
        detachFirst()
        chunk.recycle(pool)
    } else {
        manager.recycle(this)
    }
}

val ChunkBuffer.findLast: ChunkBuffer
    get() {
        var cur: ChunkBuffer = this
        while (true) {
            // A single chunk returns itself.
            cur = cur.next ?: break
        }

        return cur
    }

fun ChunkBuffer.countBytesIncludingChain(): Long {
    return countBytesFrom(this, 0L)
}

/**
 * tailrec keeps long chains from overflowing the stack.
 */
tailrec fun countBytesFrom(chunk: ChunkBuffer, count: Long): Long {
    val total = count + (chunk.writePosition - chunk.readPosition)
    val next = chunk.next ?: return total
    return countBytesFrom(next, total)
}
