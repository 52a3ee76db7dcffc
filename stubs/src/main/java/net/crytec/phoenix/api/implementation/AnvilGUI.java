// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.implementation.AnvilGUI): asks the player for a text through an anvil.
package net.crytec.phoenix.api.implementation;

import java.util.function.BiFunction;

import net.crytec.phoenix.api.PhoenixAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilGUI {

  private final Player holder;
  private final BiFunction<Player, String, String> callback;
  private final Inventory inventory;

  /**
   * Opens at once: an anvil holding a paper named text. Taking the result (slot 2) hands the typed
   * name to the callback; a null answer closes the anvil, any other answer becomes the paper's
   * name.
   */
  public AnvilGUI(Player holder, String text, BiFunction<Player, String, String> callback) {
    this.holder = holder;
    this.callback = callback;
    this.inventory = Bukkit.createInventory(null, InventoryType.ANVIL);
    this.inventory.setItem(0, this.paper(text));
    holder.openInventory(this.inventory);
    PhoenixAPI.get().getInventoryManager().track(this.inventory, this::click, null);
  }

  private void click(InventoryClickEvent event) {
    event.setCancelled(true);
    if (event.getRawSlot() != 2) {
      return;
    }
    String text = ((AnvilInventory) this.inventory).getRenameText();
    if (text == null || text.isEmpty()) {
      ItemStack input = this.inventory.getItem(0);
      text = input == null ? "" : input.getItemMeta().getDisplayName();
    }
    String answer = this.callback.apply(this.holder, text);
    if (answer == null) {
      this.holder.closeInventory();
    } else {
      this.inventory.setItem(0, this.paper(answer));
    }
  }

  private ItemStack paper(String name) {
    ItemStack paper = new ItemStack(Material.PAPER);
    ItemMeta meta = paper.getItemMeta();
    meta.setDisplayName(name);
    paper.setItemMeta(meta);
    return paper;
  }
}
