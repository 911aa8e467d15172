/*
 * Walks chains of BufferChunk linked through nextChunk until it returns null, to rebuild, measure,
 * end or recycle them; it also copies bytes out of a ShearedBuffer and releases a ChannelConfig.
 * The recursive walkers are tailrec, so long chains don't grow the stack.
 */
package unnamed

import java.nio.ByteBuffer

fun BufferChunk.unlinkChain(): BufferChunk {
    val oldRunHead = this.prevChunk()
    val oldRunTail = this.nextChunk()
    if (oldRunTail == null) return oldRunHead

    // The new chain starts at the receiver's prevChunk; for each following chunk, that chunk's
    // prevChunk is linked after the last one added.
    return copyRemainingChain(oldRunTail, oldRunHead, oldRunHead)
}

tailrec fun copyRemainingChain(chunk: BufferChunk, head: BufferChunk, previous: BufferChunk): BufferChunk {
    val copy = chunk.prevChunk()
    previous.linkNext(copy)
    val next = chunk.nextChunk() ?: return head
    return copyRemainingChain(next, head, copy)
}

fun ShearedBuffer.peekTo(
    destination: ByteBuffer,
    targetOffset: Long,
    sourceOffset: Long,
    minBytes: Long,
    numBytes: Long,
): Long {
    // The copy size is the smallest of three values: the room left after targetOffset, numBytes,
    // and the bytes from start to end. For example, limit 100, offset 40, numBytes 80 and 50
    // stored bytes give 50.
    val want = minOf(destination.limit() - targetOffset, minOf(numBytes, (end() - start()).toLong()))

    buffer().copy(destination, start() + sourceOffset, want, targetOffset)

    return want
}

fun BufferChunk?.recycleChain(pool: Allocator<BufferChunk>) {
    var cur: BufferChunk? = this
    while (cur != null) {
        // The link is taken before recycling, so the walk can continue past the recycled chunk.
        val next = cur.detachNext()
        cur.recycle(pool)
        cur = next
    }
}

fun ChannelConfig.recycleChunk(pool: Allocator<ChannelConfig>) {
    if (!isRecyclable())
        return

    val chunk = firstChunk()
    // A pool held by the config takes precedence over the one passed in.
    val manager = chunkPool() ?: pool

    if (chunk is ChannelConfig) {
        detachFirst()
        chunk.recycle(pool)
    } else {
        manager.release(this)
    }
}

val BufferChunk.findLast: BufferChunk
    get() {
        var cur: BufferChunk = this
        while (true) {
            cur = cur.nextChunk() ?: break
        }

        return cur
    }

fun BufferChunk.countBytesIncludingChain(): Long {
    return countBytesFrom(this, 0L)
}

tailrec fun countBytesFrom(chunk: BufferChunk, count: Long): Long {
    // Each chunk adds end minus start, so chunks holding 10 and 5 bytes total 15.
    val total = count + (chunk.end() - chunk.start())
    val next = chunk.nextChunk() ?: return total
    return countBytesFrom(next, total)
}
