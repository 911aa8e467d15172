package unnamed

/**
 * A (Throwable) -> Unit with an abstract [handle] method.
 */
abstract class ThrowableCallback : Function1<Throwable, Unit> {
    /**
     * Function1.invoke is not implemented here either, so subclasses must supply both.
     */
    abstract fun handle(throwable: Throwable)
}
