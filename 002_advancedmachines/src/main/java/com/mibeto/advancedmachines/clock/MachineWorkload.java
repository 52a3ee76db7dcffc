/*
 * Workload tied to a machine, with factories for one that does nothing and one that forwards each
 * tick to another workload.
 */
package com.mibeto.advancedmachines.clock;

import com.mibeto.advancedmachines.machines.Machine;

import lombok.Getter;

public abstract class MachineWorkload implements WorkLoad {

  @Getter
  private final Machine machine;

  public MachineWorkload(Machine machine) {
    this.machine = machine;
  }

  public static MachineWorkload empty(Machine machine) {
    return new MachineWorkload(machine) {
      @Override
      public void onTick() {

      }
    };
  }

  /**
   * The given load is captured, so its onTick runs whenever this workload runs.
   */
  public static MachineWorkload of(Machine machine, WorkLoad load) {
    return new MachineWorkload(machine) {
      @Override
      public void onTick() {
        load.onTick();
      }
    };
  }

}
