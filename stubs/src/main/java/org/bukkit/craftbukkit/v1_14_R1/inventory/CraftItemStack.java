// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack): converts between Bukkit and server item stacks.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {

  private CraftItemStack() {
    super(Material.AIR);
  }

  public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack original) {
    if (original == null || original.getType().isAir()) {
      return new net.minecraft.server.v1_14_R1.ItemStack(new ItemStack(Material.AIR));
    }
    // Wraps a clone, unlike CraftBukkit, which builds a server item and copies its meta.
    return new net.minecraft.server.v1_14_R1.ItemStack(original.clone());
  }

  public static ItemStack asBukkitCopy(net.minecraft.server.v1_14_R1.ItemStack original) {
    if (original == null || original.isEmpty()) {
      return new ItemStack(Material.AIR);
    }
    return original.getBukkitStack().clone();
  }
}
