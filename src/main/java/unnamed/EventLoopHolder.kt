package unnamed

object EventLoopHolder {
    private val eventLoop = ThreadLocal<EventLoop<Thread>?>()

    /**
     * Threads that never set a loop get UnconfinedLoop.
     */
    fun currentLoop(): EventLoop<Thread> = eventLoop.get() ?: UnconfinedLoop
    /**
     * Identity comparison against UnconfinedLoop, not equals.
     */
    fun hasEventLoop(): Boolean = currentLoop() !== UnconfinedLoop

}
