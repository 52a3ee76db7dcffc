// Stand-in for the server's scheduler task (CraftBukkit's CraftTask): a runnable due at a tick, repeating when it has a period.
package org.bukkit.craftbukkit.v1_14_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {

  private final int id;
  private final Plugin owner;
  private final Runnable task;
  private final long period;
  long nextRun;
  private boolean cancelled;

  CraftTask(int id, Plugin owner, Runnable task, long nextRun, long period) {
    this.id = id;
    this.owner = owner;
    this.task = task;
    this.nextRun = nextRun;
    this.period = period;
  }

  void run() {
    task.run();
  }

  long getPeriod() {
    return period;
  }

  public int getTaskId() {
    return id;
  }

  public Plugin getOwner() {
    return owner;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void cancel() {
    cancelled = true;
  }
}
