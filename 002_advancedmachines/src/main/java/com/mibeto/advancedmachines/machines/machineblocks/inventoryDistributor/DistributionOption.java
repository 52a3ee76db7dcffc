/*
 * The two directions a link moves items, with getName returning the localized label.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.io.Language;

public enum DistributionOption {

  PUSH,
  PULL,

  ;

  public String getName() {
    return Language.valueOf("DISTRIBUTOR_" + this.toString()).get();
  }
}
