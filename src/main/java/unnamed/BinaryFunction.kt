package unnamed

/**
 * Two-argument function type. As an operator, invoke lets instances be called as f(a, b).
 */
public interface BinaryFunction<P1, P2, R> : Function<R> {

    /**
     * Invokes the binary function with arguments and returns a value.
     *
     * @param p1 first argument.
     * @param p2 second argument.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
