// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): a Runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
  private BukkitTask task;

  public synchronized boolean isCancelled() throws IllegalStateException {
    checkScheduled();
    return task.isCancelled();
  }

  public synchronized void cancel() throws IllegalStateException {
    Bukkit.getScheduler().cancelTask(getTaskId());
  }

  public synchronized BukkitTask runTask(Plugin plugin) throws IllegalArgumentException, IllegalStateException {
    checkNotYetScheduled();
    return setupTask(Bukkit.getScheduler().runTask(plugin, (Runnable) this));
  }

  public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
    checkNotYetScheduled();
    return setupTask(Bukkit.getScheduler().runTaskAsynchronously(plugin, (Runnable) this));
  }

  public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
    checkNotYetScheduled();
    return setupTask(Bukkit.getScheduler().runTaskLater(plugin, (Runnable) this, delay));
  }

  public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
    checkNotYetScheduled();
    return setupTask(Bukkit.getScheduler().runTaskTimer(plugin, (Runnable) this, delay, period));
  }

  public synchronized int getTaskId() throws IllegalStateException {
    checkScheduled();
    return task.getTaskId();
  }

  private void checkScheduled() {
    if (task == null) {
      throw new IllegalStateException("Not scheduled yet");
    }
  }

  private void checkNotYetScheduled() {
    if (task != null) {
      throw new IllegalStateException("Already scheduled as " + task.getTaskId());
    }
  }

  private BukkitTask setupTask(BukkitTask task) {
    this.task = task;
    return task;
  }
}
