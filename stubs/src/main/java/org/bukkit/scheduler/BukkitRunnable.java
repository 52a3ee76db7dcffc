// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): a Runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
  private BukkitTask task;

  public synchronized void cancel() throws IllegalStateException {
    Bukkit.getScheduler().cancelTask(getTaskId());
  }

  public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
    return setupTask(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
  }

  public synchronized int getTaskId() throws IllegalStateException {
    // Before scheduling, this throws NullPointerException, where Bukkit throws
    // IllegalStateException.
    return task.getTaskId();
  }

  private BukkitTask setupTask(BukkitTask task) {
    this.task = task;
    return task;
  }
}
