package unnamed

/**
 * Check that parallelism is positive
 * @throws IllegalArgumentException if the parallelism is not positive
 */
inline fun Int.checkParallelism() =
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
