/*
 * Pairs a found machine with its distance from the computer and an item of its block, and turns
 * them into a menu icon.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.smilecore.util.ItemBuilder;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import org.bukkit.inventory.ItemStack;

@Builder
@Getter
@EqualsAndHashCode
@ToString
public class RelativeMachineInformation {

  private final IMachine machine;
  private final double distance;
  private final ItemStack base;

  /**
   * Builds on a clone of the base item, so the stored item stays unchanged. The lore lists the
   * machine's current info, then its name, ID and distance. Unnamed machines also get a hint on
   * how to name them.
   */
  public ItemStack getAsIcon() {
    ItemBuilder builder = new ItemBuilder(base.clone())
        .name(this.machine.getDisplayName())
        .lore(this.machine.getCurrentLoreInfo())
        .lore("")
        .lore("§7" + Translation.NAME.getValue() + ": §f" + machine.getMachineName())
        .lore("§7" + Translation.ID.getValue() + ": §f" + machine.getMachineID())
        .lore("§7" + Translation.DISTANCE.getValue() + ": §f" + this.distance);
    if (!this.machine.hasMachineName()) {
      builder.lore("").lore(Translation.NAME_EXPLAIN.getLines());
    }
    return builder.build();
  }

}
