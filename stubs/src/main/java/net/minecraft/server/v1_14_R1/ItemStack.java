// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.ItemStack): the server's item stack, holding a Bukkit copy.
package net.minecraft.server.v1_14_R1;

public final class ItemStack {
  private final org.bukkit.inventory.ItemStack stack;

  /** Stand-in: made by CraftItemStack from a copy of a Bukkit stack. */
  public ItemStack(org.bukkit.inventory.ItemStack stack) {
    this.stack = stack;
  }

  public boolean isEmpty() {
    return stack == null || stack.getType().isAir() || stack.getAmount() <= 0;
  }

  /** Stand-in: the held Bukkit stack (not a copy). */
  public org.bukkit.inventory.ItemStack getBukkitStack() {
    return stack;
  }
}
