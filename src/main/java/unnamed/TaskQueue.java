/*
 * Holds scheduled tasks in three queues chosen by the sign of compareDelay, and poll chooses among
 * their heads by weighing priority against timestamp. Within each priority queue, order follows
 * ScheduledTask's natural ordering; the zero-delay list is first in, first out. The public methods
 * are synchronized on the TaskQueue instance.
 */
package unnamed;

import java.util.LinkedList;
import java.util.PriorityQueue;

public class TaskQueue {

  /** A queue of tasks with positive delays, which have higher priority. */
  public final PriorityQueue<ScheduledTask> highPriorityTasks = new PriorityQueue<>();
  /** A queue of tasks with zero delay, which have regular priority. */
  public final LinkedList<ScheduledTask> normalTasks = new LinkedList<>();
  /** A queue of tasks which have negative delays, which have lower priority. */
  public final PriorityQueue<ScheduledTask> lowPriorityTasks = new PriorityQueue<>();

  /**
   * Read from SchedulerConfig and set to 10 when there is no config or it returns 0, which keeps
   * pickEarlier from dividing by zero.
   */
  public int weightDivisor;

  public TaskQueue() {
    weightDivisor = 10;
    if (SchedulerConfig.getInstance() != null) {
      weightDivisor = SchedulerConfig.getInstance().getWeightDivisor();
      if (weightDivisor == 0) {
        weightDivisor = 10;
      }
    }
  }

  public final synchronized void enqueue(ScheduledTask task, int compareDelay) {
    if (compareDelay == 0) {
      synchronized (normalTasks) {
        normalTasks.addLast(task);
      }
    } else if (compareDelay > 0) {
      synchronized (highPriorityTasks) {
        highPriorityTasks.add(task);
      }
    } else {
      synchronized (lowPriorityTasks) {
        lowPriorityTasks.add(task);
      }
    }
  }

  public final ScheduledTask pickEarlier(ScheduledTask task1, ScheduledTask task2) {
    if (task1 == null) {
      return task2;
    }
    if (task2 == null) {
      return task1;
    }

    // The priority difference is weighed against the scaled timestamp difference.
    int timeWeight = (int) ((task1.getTimestamp() - task2.getTimestamp()) / weightDivisor);
    // For example, with divisor 10, equal priorities and timestamps 1050 for task1 and 1000 for
    // task2, timeWeight is 5, so task2 wins. If task2's priority were 6 lower, the sum would be -1
    // and task1 wins. A sum of 0 keeps task1.
    if (task2.getPriority() - task1.getPriority() + timeWeight > 0) {
      return task2;
    } else {
      return task1;
    }
  }

  public synchronized boolean isEmpty() {
    return highPriorityTasks.isEmpty() && normalTasks.isEmpty() && lowPriorityTasks.isEmpty();
  }

  public synchronized ScheduledTask poll() {
    ScheduledTask jobToRun;

    ScheduledTask highPriorityJob =
        highPriorityTasks.isEmpty() ? null : highPriorityTasks.peek();
    // The heads of the positive-delay and zero-delay queues are compared first, and the winner is
    // then weighed against the negative-delay head.
    ScheduledTask normalJob = normalTasks.isEmpty() ? null : normalTasks.peekFirst();
    ScheduledTask earlierJob = pickEarlier(highPriorityJob, normalJob);
    if (earlierJob == null) {
      // Both other queues are empty, so this yields null if the third is empty too.
      jobToRun = lowPriorityTasks.poll();
    } else {
      ScheduledTask lowpriorityJob =
          lowPriorityTasks.isEmpty() ? null : lowPriorityTasks.peek();
      ScheduledTask finalEarlierJob = pickEarlier(earlierJob, lowpriorityJob);
      if (finalEarlierJob == null) {
        return null;
      } else if (finalEarlierJob == highPriorityJob) {
        jobToRun = highPriorityTasks.poll();
      } else if (finalEarlierJob == normalJob) {
        jobToRun = normalTasks.pollFirst();
      } else {
        jobToRun = lowPriorityTasks.poll();
      }
    }

    return jobToRun;
  }

  public synchronized int size() {
    return highPriorityTasks.size() + lowPriorityTasks.size() + normalTasks.size();
  }
}
