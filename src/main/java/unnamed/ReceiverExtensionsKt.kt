package unnamed

/**
 * 以 null 为参数调用 c
 */
fun Job2.callWithNull(): Boolean = c(null)
