package unnamed;

/**
 * A task of a TaskQueue with its priority and the time it was queued; of two, the one with the
 * higher priority comes first, and with equal priorities the earlier one.
 */
public class ScheduledTask implements Comparable<ScheduledTask> {
    private final int priority;
    private final long timestamp;

    public ScheduledTask(int priority, long timestamp) {
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(ScheduledTask other) {
        if (priority != other.priority) {
            return Integer.compare(other.priority, priority);
        }
        return Long.compare(timestamp, other.timestamp);
    }
}
