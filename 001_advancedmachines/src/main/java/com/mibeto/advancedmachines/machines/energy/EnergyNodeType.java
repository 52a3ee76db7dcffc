/*
 * Decides how energy moves from one machine to another in a network. Producers feed consumers and
 * storages, storages feed only consumers, and the other types throw. A caller shares one
 * scaleIndex across a source's targets, so each send is divided by the number of recipients still
 * left.
 */
package com.mibeto.advancedmachines.machines.energy;

import com.mibeto.advancedmachines.machines.IMachine;

import org.apache.commons.lang3.mutable.MutableInt;

public enum EnergyNodeType {

  PRODUCER(true) {
    @Override
    public void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex) {

      EnergyNodeType targetType = target.getEnergyNodeType();

      // Other target types return before scaleIndex advances, so only counted recipients use up a
      // share.
      if(targetType != CONSUMER && targetType != STORAGE) {
        return;
      }

      int consumers = network.typeCounts().getOrDefault(CONSUMER, new MutableInt()).intValue();
      int storages = network.typeCounts().getOrDefault(STORAGE, new MutableInt()).intValue();

      int storageAndConsumer = storages + consumers;

      final double maxSendable = source.getMaxSendableEnergy();
      final double maxReceivable = target.getMaxReceivableEnergy();
      // With 2 consumers and 1 storage, the divisors are 3, then 2, then 1 as scaleIndex grows. A
      // type missing from typeCounts counts as zero.
      final double scaledSend = maxSendable / (storageAndConsumer - scaleIndex.getAndIncrement());
      final double actualSending = Math.min(scaledSend, maxReceivable);
      // The source is debited and the target credited with the same amount, capped by what the
      // target can receive.
      source.transmitEnergy(actualSending, true);
      target.transmitEnergy(actualSending, false);
    }
  },

  CONSUMER(false) {
    @Override
    public void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex) {
      throw new UnsupportedOperationException();
    }
  },

  STORAGE(true) {
    @Override
    public void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex) {

      EnergyNodeType targetType = target.getEnergyNodeType();

      if(targetType != CONSUMER) {
        return;
      }

      int consumers = network.typeCounts().getOrDefault(CONSUMER, new MutableInt()).intValue();

      final double maxSendable = source.getMaxSendableEnergy();
      final double maxReceivable = target.getMaxReceivableEnergy();
      // Only consumers count here, so 3 consumers give divisors 3, 2 and 1.
      final double scaledSend = maxSendable / (consumers - scaleIndex.getAndIncrement());
      final double actualSending = Math.min(scaledSend, maxReceivable);
      source.transmitEnergy(actualSending, true);
      target.transmitEnergy(actualSending, false);
    }
  },

  MEDIATOR(false) {
    @Override
    public void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex) {
      throw new UnsupportedOperationException();
    }
  },

  NONE(false) {
    @Override
    public void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex) {
      throw new UnsupportedOperationException();
    }
  };

  /**
   * True only for PRODUCER and STORAGE, the two types whose distribute does not throw.
   */
  private final boolean distributor;

  public abstract void distribute(IMachine source, IMachine target, IMachine.Network network, MutableInt scaleIndex);

  EnergyNodeType(boolean distributor) {
    this.distributor = distributor;
  }

  public boolean isDistributor() {
    return this.distributor;
  }

}
