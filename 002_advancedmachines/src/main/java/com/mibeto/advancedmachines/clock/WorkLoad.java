/*
 * One unit of work run by the workload manager, with a no-op factory.
 */
package com.mibeto.advancedmachines.clock;

public interface WorkLoad {

  void onTick();

  public static WorkLoad empty() {
    return new WorkLoad() {
      @Override
      public void onTick() {
      }
    };
  }

}
