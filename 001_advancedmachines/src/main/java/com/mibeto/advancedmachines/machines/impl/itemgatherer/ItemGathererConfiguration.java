/*
 * Holds the gatherer's tunable settings, with defaults. When applied to a machine, it attaches
 * itself as the machine's config and sets up the machine's energy transfer and storage before
 * running the base configuration step.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class ItemGathererConfiguration extends BaseMachineConfiguration<ItemGatherer> {

  @Getter @Setter
  private int activationIntervalTicks = 100;
  @Getter @Setter
  private int maxRange = 4;
  @Getter @Setter
  private int minRange = 1;
  @Getter @Setter
  private int particleSpawnIntervalTicks = 7;
  @Getter @Setter
  private int particlesPerSpawn = 1;
  @Getter @Setter
  private int boundingBoxUpdateIntervalTicks = 10;
  @Getter @Setter
  private double internalEnergyStorage = 750;
  @Getter @Setter
  private double energyTransferRatePerSecond = 55;
  @Getter @Setter
  private double energyUsagePerItem = 3.75;

  @Override
  public void accept(final ItemGatherer itemGatherer) {
    itemGatherer.setConfig(this);
    // The per-second rate is converted to per tick by dividing by 20; the default 55 gives 2.75
    // per tick.
    itemGatherer.setBothTransmissionRates(this.energyTransferRatePerSecond / 20);
    itemGatherer.setMaxEnergyStored(this.internalEnergyStorage);
    super.accept(itemGatherer);
  }

}
