package unnamed;

import java.util.HashSet;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * A task of a SerialTaskQueue: it runs on the queue's executor and then tells its callback that
 * it has finished, so that the next one starts.
 */
public abstract class SerialTask implements Runnable {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeOn(Executor executor) {
        executor.execute(() -> {
            try {
                run();
            } finally {
                callback.onTaskFinished(this);
            }
        });
    }

    public interface Callback {
        void onTaskFinished(SerialTask task);
    }

    /**
     * Holds the JSON payload that its tasks work on (JsonTaskDispatcher). The package's own
     * UploadTask is MagaUploader's upload; the dispatcher's tasks are these, which its simple
     * names find first as members of the interface it implements.
     */
    public interface PayloadHolder {
        JSONObject getPayload();

        void setPayload(JSONObject payload);

        /** Makes the payload, bound for the hosts until endTimeMicros, the holder's payload. */
        class UploadTask extends SerialTask {
            public final PayloadHolder holder;
            public final HashSet<String> hostnames;
            public final JSONObject payload;
            public final long endTimeMicros;

            public UploadTask(PayloadHolder holder, HashSet<String> hostnames, JSONObject payload, long endTimeMicros) {
                this.holder = holder;
                this.hostnames = hostnames;
                this.payload = payload;
                this.endTimeMicros = endTimeMicros;
            }

            @Override
            public void run() {
                holder.setPayload(payload);
            }
        }

        /** An upload tried again. */
        class RetryTask extends UploadTask {
            public RetryTask(PayloadHolder holder, HashSet<String> hostnames, JSONObject payload, long endTimeMicros) {
                super(holder, hostnames, payload, endTimeMicros);
            }
        }

        /** Clears the holder's payload. */
        class FlushTask extends SerialTask {
            public final PayloadHolder holder;

            public FlushTask(PayloadHolder holder) {
                this.holder = holder;
            }

            @Override
            public void run() {
                holder.setPayload(null);
            }
        }
    }
}
