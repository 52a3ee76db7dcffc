/*
 * Runs tasks on the server main thread through the Bukkit scheduler. It uses one instance that
 * holds the plugin, found once when the class loads.
 */
package com.mibeto.advancedmachines.utils;

import com.mibeto.advancedmachines.AdvancedMachines;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class TaskManager {

  /**
   * getProvidingPlugin finds the plugin whose class loader loaded AdvancedMachines, so the
   * scheduler calls below run under that plugin.
   */
  private final static TaskManager INSTANCE = new TaskManager(AdvancedMachines.getProvidingPlugin(AdvancedMachines.class));
  private final JavaPlugin plugin;

  private TaskManager(JavaPlugin plugin) {
    this.plugin = plugin;
  }

  /**
   * Queues the task for the main thread on the next tick, not at once.
   */
  public static void sync(Runnable runnable) {
    Bukkit.getScheduler().runTask(INSTANCE.plugin, runnable);
  }

  /**
   * Runs the task on the server main thread after the given number of ticks.
   */
  public static void scheduleSyncDelayedTask(Runnable runnable, long delay) {
    Bukkit.getScheduler().runTaskLater(INSTANCE.plugin, runnable, delay);
  }

}
