/*
 * Function type that takes four separately typed parameters and returns R.
 */
package unnamed

interface QuadFunction<P1, P2, P3, P4, R> : Function<R> {
    fun invoke(a: P1, b: P2, c: P3, d: P4): R
}
