/*
 * A coroutine scope that also accepts values of type E as a ValueSink.
 */
package unnamed

public interface ProducerScope<in E> : CoroutineScope, ValueSink<E> {

}
