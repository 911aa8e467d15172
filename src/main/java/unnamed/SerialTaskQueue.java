/*
 * Runs SerialTasks one after another. enqueue sets this queue as the task's callback, appends it,
 * and starts it only when no task is current. When a task reports onTaskFinished, the queue clears
 * current and starts the next one, so the chain continues until the deque is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskQueue implements SerialTask.Callback {
    public SerialTask current;
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<SerialTask> queue;

    public SerialTaskQueue() {
        ArrayDeque<SerialTask> arrayDeque = new ArrayDeque<>();
        this.queue = arrayDeque;
        this.current = null;
        LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>();
        // Single worker thread, so queued tasks run one after another.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, blockingQueue);
    }

    @Override
    public void onTaskFinished(SerialTask task) {
        this.current = null;
        runNext();
    }

    public final void runNext() {
        SerialTask task = this.queue.poll();
        // Becomes null once the deque is empty, which lets the next enqueue start work again.
        this.current = task;
        if (task != null) {
            task.executeOn(this.executor);
        }
    }

    public void enqueue(SerialTask task) {
        // Set before queuing, so the task can report completion and trigger the next one.
        task.setCallback(this);
        this.queue.add(task);
        if (this.current == null) {
            runNext();
        }
    }
}
