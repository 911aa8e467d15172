/*
 * Closeable holder of a value of type T; close just calls dispose, so a use block triggers it.
 */
package unnamed

import java.io.Closeable

/**
 * 控制基类, 可设置成员, 实现时实现回收逻辑
 */
public abstract interface Disposable<T> : Closeable {

    public abstract fun get(): T?;
    public abstract fun set(value: T);

    public abstract fun dispose();

    override fun close() {
        dispose()
    }

}
