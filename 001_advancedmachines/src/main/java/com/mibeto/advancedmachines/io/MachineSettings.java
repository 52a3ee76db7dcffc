/*
 * Stores a trigger interval for each machine type. Jackson merges values read from configuration
 * into a map that is prefilled with each type's base interval, so a type left out of the file
 * keeps its default.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.annotation.JsonMerge;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MachineSettings {

  @JsonMerge
  @JsonProperty("TriggerIntervals")
  private final Map<BaseMachineType, Integer> triggerIntervals = Arrays.stream(BaseMachineType.values())
      .collect(Collectors.toMap(Function.identity(), BaseMachineType::getBaseMachineInterval));

  public int getTriggerInterval(BaseMachineType baseMachineType) {
    // 20 is used only for a type that has no key in the map.
    return triggerIntervals.getOrDefault(baseMachineType, 20);
  }

}
