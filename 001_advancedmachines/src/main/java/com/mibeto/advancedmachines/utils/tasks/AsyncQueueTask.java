package com.mibeto.advancedmachines.utils.tasks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * An async runnable which chunks a given max amount of elements per run
 *
 * @param <T> the element type
 */
public class AsyncQueueTask<T> extends BukkitRunnable {

  private final Deque<T> queue;
  private final int elementsPerRun;
  private final Consumer<T> consumer;

  public AsyncQueueTask(final List<T> elements, final int elementsPerRun, final Consumer<T> consumer) {
    this.queue = new ArrayDeque<>();
    // ArrayDeque rejects null elements, so a null in the list throws here.
    this.queue.addAll(elements);
    this.elementsPerRun = elementsPerRun;
    this.consumer = consumer;
  }

  @Override
  public void run() {
    for (int i = 0; i < this.elementsPerRun; i++) {
      final T next = this.queue.poll();
      // A queue emptied exactly at the end of a run is only cancelled on the next run.
      if (next == null) {
        this.cancel();
        return;
      }
      this.consumer.accept(next);
    }
  }
}
