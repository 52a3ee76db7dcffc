/*
 * Holds four configurable message prefix strings that Jackson reads under the given property
 * names; the initial values are kept for absent keys, and Lombok generates the accessors.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class MessageFormatInformation {

  @JsonProperty("ErrorMessagePrefix")
  private String errorMessagePrefix = "§c";

  @JsonProperty("InfoMessagePrefix")
  private String infoMessagePrefix = "§7";

  @JsonProperty("ErrorMessageElementPrefix")
  private String errorMessageElementPrefix = "§6";

  @JsonProperty("InfoMessageElementPrefix")
  private String infoMessageElementPrefix = "§e";

}
