/*
 * Turns upload, retry and flush requests into tasks on one SerialTaskQueue, so they run one at a
 * time in the order called. The dispatcher is also the payload holder passed to each task, so
 * those tasks share one JSONObject through getPayload and setPayload.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonTaskDispatcher implements SerialTask.PayloadHolder {
    public JSONObject payload;
    public final SerialTaskQueue taskQueue;

    public JsonTaskDispatcher(SerialTaskQueue executionQueue) {
        this.taskQueue = executionQueue;
    }

    @Override
    @VisibleForTesting
    public JSONObject getPayload() {
        return this.payload;
    }

    @Override
    @VisibleForTesting
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void enqueueUpload(JSONObject payload, HashSet<String> hostnames, long endTimeMicros) {
        // The payload, host names and end time reach the task unchanged; the task also gets this
        // dispatcher as its holder.
        this.taskQueue.enqueue(new UploadTask(this, hostnames, payload, endTimeMicros));
    }

    public void flush() {
        // A flush carries no data of its own and can only reach the shared payload through the
        // dispatcher it receives.
        this.taskQueue.enqueue(new FlushTask(this));
    }

    public void enqueueRetry(JSONObject payload, HashSet<String> hostnames, long endTimeMicros) {
        this.taskQueue.enqueue(new RetryTask(this, hostnames, payload, endTimeMicros));
    }
}
