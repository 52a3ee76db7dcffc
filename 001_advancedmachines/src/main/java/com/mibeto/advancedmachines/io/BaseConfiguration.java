/*
 * Plugin-wide settings bound by Jackson under the root name Configuration; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import lombok.Data;

@JsonRootName("Configuration")
public @Data
class BaseConfiguration {

  /**
   * Each initialiser acts as a default, kept when the source omits that property.
   */
  @JsonProperty("PluginPrefix")
  private String pluginPrefix = "§6[§fAdvancedMachines§6] ";

  @JsonProperty("EnableEnergyConsumption")
  private boolean energyConsumptionEnabled = true;

  @JsonProperty("MaxMillisecondsPerTick")
  private double maxMillisecondsPerTick = 15.5;

  @JsonProperty("MessageFormatting")
  private MessageFormatInformation formatInformation = new MessageFormatInformation();

  @JsonProperty("TranslatedEntityNames")
  private TranslatedEntityNames entityNames = new TranslatedEntityNames();

  @JsonProperty("FirePlayerEventsForMachines")
  private boolean fireEventsForMachines = true;

  @JsonProperty("MaxEnergyLinkDistance")
  private double maxEnergyLinkDistance = 12.0;

  @JsonProperty("EnergyPoleDistanceMultiplier")
  private double energyPoleDistanceMultiplier = 2.0;

}
