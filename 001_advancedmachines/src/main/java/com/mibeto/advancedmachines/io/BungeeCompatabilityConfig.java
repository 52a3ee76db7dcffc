/*
 * A single flag bound by Jackson under the root name BungeeCompatabilityConfig, with Lombok @Data
 * generating its accessors.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import lombok.Data;

@JsonRootName("BungeeCompatabilityConfig")
public @Data
class BungeeCompatabilityConfig {

  @JsonProperty("EnableColoredConnectorSelection")
  private boolean enableColoredConnectorSelection = true;

}
