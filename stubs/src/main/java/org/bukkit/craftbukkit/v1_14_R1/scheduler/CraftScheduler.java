// Stand-in for the server's scheduler (CraftBukkit's CraftScheduler): tasks run only when the console runs ticks.
package org.bukkit.craftbukkit.v1_14_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

  private final List<CraftTask> tasks = new ArrayList<>();
  private long currentTick;
  private int nextId = 1;

  private CraftTask schedule(Plugin plugin, Runnable task, long delay, long period) {
    CraftTask scheduled = new CraftTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
    tasks.add(scheduled);
    return scheduled;
  }

  /** Runs one server tick: every task due now, in the order they were scheduled. */
  public void tick() {
    currentTick++;
    List<CraftTask> due = new ArrayList<>();
    for (CraftTask task : tasks) {
      if (task.nextRun <= currentTick) {
        due.add(task);
      }
    }
    due.sort(Comparator.comparingLong((CraftTask t) -> t.nextRun).thenComparingInt(CraftTask::getTaskId));
    for (CraftTask task : due) {
      if (task.isCancelled()) {
        continue;
      }
      try {
        task.run();
      } catch (Throwable t) {
        // Prints the failure to standard output, where the real scheduler logs it as a warning
        // through the owning plugin's logger.
        System.out.println("[Server] Task " + task.getTaskId() + " of " + task.getOwner().getName() + " failed:");
        t.printStackTrace(System.out);
      }
      if (task.getPeriod() > 0 && !task.isCancelled()) {
        task.nextRun = currentTick + task.getPeriod();
      } else {
        task.cancel();
      }
    }
    tasks.removeIf(CraftTask::isCancelled);
  }

  public BukkitTask runTask(Plugin plugin, Runnable task) {
    return schedule(plugin, task, 0, -1);
  }

  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
    return schedule(plugin, task, delay, -1);
  }

  public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
    return schedule(plugin, task, delay, Math.max(1, period));
  }

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    return runTaskLater(plugin, task, delay).getTaskId();
  }

  public void cancelTask(int taskId) {
    for (CraftTask task : tasks) {
      if (task.getTaskId() == taskId) {
        task.cancel();
      }
    }
  }

  public void cancelTasks(Plugin plugin) {
    for (CraftTask task : tasks) {
      if (task.getOwner() == plugin) {
        task.cancel();
      }
    }
  }
}
