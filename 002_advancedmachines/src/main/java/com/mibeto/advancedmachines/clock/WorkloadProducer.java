package com.mibeto.advancedmachines.clock;

/**
 * Asked once per clock run for the next workload. clockCount rises by one per run.
 */
public interface WorkloadProducer {

  WorkLoad produceWorkload(long clockCount);

}
