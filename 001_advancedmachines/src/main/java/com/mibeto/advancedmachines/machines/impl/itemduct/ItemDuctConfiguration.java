/*
 * Default item duct settings, with accessors generated by Lombok; accept hands this object to a
 * duct, whose rate, range and timing lookups then read it.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;

import lombok.Data;

@Data
public class ItemDuctConfiguration implements IMachineConfiguration<ItemDuct> {

  private int activationIntervalTicks = 40;
  private int[] transferRates = {1, 4, 8, 16, 32, 64};
  private int maxRange = 10;
  private int minRange = 1;
  private int itemTransferDelayTicks = 5;

  @Override
  public void accept(ItemDuct itemDuct) {
    itemDuct.setConfig(this);
  }

}
