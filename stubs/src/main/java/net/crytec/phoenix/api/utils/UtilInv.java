// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.utils.UtilInv): inventory helpers and item arrays as Base64 text.
package net.crytec.phoenix.api.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class UtilInv {

  /**
   * Puts the item into the player's inventory; what does not fit is dropped at the player when
   * drop is true, else lost.
   */
  public static void insert(Player player, ItemStack item, boolean drop) {
    for (ItemStack left : player.getInventory().addItem(item).values()) {
      if (drop) {
        player.getWorld().dropItem(player.getLocation(), left);
      }
    }
  }

  public static boolean isEmpty(Inventory inventory) {
    for (ItemStack item : inventory.getContents()) {
      if (item != null && item.getType() != Material.AIR) {
        return false;
      }
    }
    return true;
  }

  /**
   * The array's length and then each slot (null for an empty one), Java-serialized, in Base64.
   */
  public static String itemStackArrayToBase64(ItemStack[] items) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes);
      out.writeInt(items.length);
      for (ItemStack item : items) {
        out.writeObject(item);
      }
      out.close();
      return Base64.getEncoder().encodeToString(bytes.toByteArray());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reads what itemStackArrayToBase64 wrote; bad data throws IllegalArgumentException.
   */
  public static ItemStack[] itemStackArrayFromBase64(String data) {
    try {
      BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
      ItemStack[] items = new ItemStack[in.readInt()];
      for (int i = 0; i < items.length; i++) {
        items[i] = (ItemStack) in.readObject();
      }
      in.close();
      return items;
    } catch (IOException | ClassNotFoundException | ClassCastException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
