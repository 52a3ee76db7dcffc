/*
 * Producer that can report it is finished, so the workload manager drops it.
 */
package com.mibeto.advancedmachines.clock;

public interface LimitedWorkloadProducer extends WorkloadProducer {

  boolean checkRunout();

}
