/*
 * Implements Disposable with empty dispose and release bodies, which subclasses inherit unless
 * they override them.
 */
package unnamed

abstract class AbstractResourceHolder<T> : Disposable<T> {
    override fun dispose() {
    }

    override fun release(instance: T) {
    }
}
