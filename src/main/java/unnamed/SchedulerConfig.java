package unnamed;

/**
 * The TaskQueue setting: how many time units of waiting weigh as much as one step of priority.
 */
public class SchedulerConfig {
    private static final SchedulerConfig INSTANCE = new SchedulerConfig();

    public static SchedulerConfig getInstance() {
        return INSTANCE;
    }

    public int getWeightDivisor() {
        return 10;
    }
}
