// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): runs tasks on server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's scheduler also offers asynchronous tasks and many more methods.
 */
public interface BukkitScheduler {
  BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;

  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;

  BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;

  int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

  void cancelTask(int taskId);

  void cancelTasks(Plugin plugin);
}
