/*
 * Producer that records the clock of its first and latest call and reports runout after a fixed
 * number of ticks.
 */
package com.mibeto.advancedmachines.clock;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public abstract class TimedProducer implements LimitedWorkloadProducer {

  private final long maxTicks;
  private long firstTick = -1;
  private long lastTick = -1;

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    if (this.firstTick == -1) {
      // Storing one less than the first clock makes the count inclusive: with maxTicks 3 and a
      // first call at clock 10, firstTick is 9, so runout holds once lastTick is 12, on the third
      // call.
      this.firstTick = clockCount - 1;
    }
    this.lastTick = clockCount;
    return this.produceNextWorkload(clockCount);
  }

  @Override
  public boolean checkRunout() {
    if (lastTick == firstTick + maxTicks) {
      return true;
    }
    return false;
  }

  protected abstract WorkLoad produceNextWorkload(long clockCount);

}
