/*
 * Lazily yields elements: hasNext calls the subclass's computeNext only when no value is pending,
 * and computeNext answers through setNext or setDone. If it calls neither, the state stays Failed,
 * so that hasNext returns false and later calls throw IllegalArgumentException from require. next
 * resets to NotReady, so each value is returned once.
 */
package unnamed

abstract class ComputingIterator<T> : Iterator<T> {
    private var state: State = State.NotReady
    private var nextValue: T? = null

    fun setDone() {
        this.state = State.Done
    }

    fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    override fun hasNext(): Boolean {
        var valueToReturn = false
        if (state != State.Failed) {
            valueToReturn = when (state) {
                State.Done -> false
                State.Ready -> true
                else -> tryToComputeNext()
            }
        } else {
            require(state != State.Failed)
        }

        return valueToReturn
    }


    fun tryToComputeNext(): Boolean {
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    abstract fun computeNext()

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = State.NotReady
        return nextValue as T
    }


    private enum class State {
        Ready, NotReady, Done, Failed
    }
}
