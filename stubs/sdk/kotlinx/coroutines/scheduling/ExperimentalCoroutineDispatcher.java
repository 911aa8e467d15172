// Stand-in for the dispatcher that kotlinx-coroutines 1.5 had and 1.6 removed. Ktor 1.6.7 (the
// client whose API FrodoInsight's InsightApi is written against; 1.6.8, which dropped this use, is
// not served) builds its engine threads with it, while the build needs coroutines 1.9. It keeps
// the members Ktor calls: a pool of maxPoolSize threads, a blocking view of it, and close.
package kotlinx.coroutines.scheduling;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class ExperimentalCoroutineDispatcher implements Closeable {
    private final ExecutorService pool;
    private final CoroutineDispatcher dispatcher;

    public ExperimentalCoroutineDispatcher(int corePoolSize, int maxPoolSize, String schedulerName) {
        AtomicInteger count = new AtomicInteger();
        pool = Executors.newFixedThreadPool(Math.max(1, maxPoolSize), r -> {
            Thread t = new Thread(r, schedulerName + "-worker-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        dispatcher = ExecutorsKt.from(pool);
    }

    public CoroutineDispatcher blocking(int parallelism) {
        return dispatcher;
    }

    @Override
    public void close() {
        pool.shutdown();
    }
}
