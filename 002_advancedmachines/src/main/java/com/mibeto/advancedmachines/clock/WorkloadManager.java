/*
 * Per-tick scheduler that spreads machine work over server ticks. Each run asks every registered
 * producer for one workload, queues it and drops the producers that report runout. It then runs
 * queued loads until the configured millisecond budget is spent; loads left over wait in the queue
 * for later ticks. A clock counter, passed to the producers, goes up by one after each run.
 */
package com.mibeto.advancedmachines.clock;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;
import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;

import java.util.Queue;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public class WorkloadManager implements IManager, Runnable {

  private final Logger logger;
  private final Set<WorkloadProducer> producerSet;
  private final Queue<WorkLoad> workloadQueue;
  /**
   * Time budget in milliseconds, checked to lie in 1 to 50; 50 ms is one full server tick at 20
   * ticks per second.
   */
  private final long maxTickTime;

  public WorkloadManager(final AdvancedMachines plugin) {
    final long maxClockTime = plugin.getFileManager().getConfig().getLong("MaxClockTime");
    Preconditions.checkArgument(maxClockTime > 0 && maxClockTime <= 50, "MaxClockTime must be an element of ]0;50]");
    maxTickTime = maxClockTime;
    logger = plugin.getLogger();
    producerSet = Sets.newHashSet();
    workloadQueue = Queues.newArrayDeque();
  }

  private long clockCount = 0;

  public void addProducer(WorkloadProducer producer) {
    this.producerSet.add(producer);
  }

  public void removeProducer(WorkloadProducer producer) {
    this.producerSet.remove(producer);
  }

  @Override
  public void onStartUp(final AdvancedMachines plugin) {
    // Calls run() on the main thread once every tick, starting one tick after start-up.
    Bukkit.getScheduler().runTaskTimer(plugin, this, 1, 1);
  }

  @Override
  public void onShutDown(final AdvancedMachines plugin) {
  }

  @Override
  public void run() {
    final long startTime = System.currentTimeMillis();

    // Runouts are collected here and removed after the loop, because removing from the HashSet
    // while iterating it throws ConcurrentModificationException; for the same reason,
    // produceWorkload must not add or remove producers.
    final Set<WorkloadProducer> runningOutProducer = Sets.newHashSet();
    for (final WorkloadProducer producer : this.producerSet) {
      // Every producer adds one workload per run, even on the tick it runs out; ArrayDeque rejects
      // null, so a producer must return a workload such as WorkLoad.empty() rather than null.
      this.workloadQueue.add(producer.produceWorkload(clockCount));
      if (producer instanceof LimitedWorkloadProducer) {
        if (((LimitedWorkloadProducer) producer).checkRunout()) {
          runningOutProducer.add(producer);
        }
      }
    }
    for (final WorkloadProducer runningOut : runningOutProducer) {
      this.removeProducer(runningOut);
    }

    // If producing alone used up the budget, the loop below finds the time already spent and runs
    // no loads this tick.
    if (System.currentTimeMillis() - startTime > this.maxTickTime) {
      this.logger.warning("Queue is overloaded!");
      this.logger.warning("Increase MaxClockTime or decrease amount of machines.");
    }

    // Work off queued loads until the time budget of this tick is used up
    while (System.currentTimeMillis() - startTime < this.maxTickTime && !this.workloadQueue.isEmpty()) {
      final WorkLoad load = this.workloadQueue.poll();
      load.onTick();
    }

    // The clock goes up even while loads remain queued, so a queued load can run on a later clock
    // than the one it was produced for.
    this.clockCount += 1;
  }

}
