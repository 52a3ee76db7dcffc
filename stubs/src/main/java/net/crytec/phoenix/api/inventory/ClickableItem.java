// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.ClickableItem): a menu item with its click handler.
package net.crytec.phoenix.api.inventory;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ClickableItem {

  private final ItemStack item;
  private final Consumer<InventoryClickEvent> consumer;

  private ClickableItem(ItemStack item, Consumer<InventoryClickEvent> consumer) {
    this.item = item;
    this.consumer = consumer;
  }

  public static ClickableItem of(ItemStack item, Consumer<InventoryClickEvent> consumer) {
    return new ClickableItem(item, consumer);
  }

  /**
   * An item that does nothing when clicked.
   */
  public static ClickableItem empty(ItemStack item) {
    return new ClickableItem(item, event -> { });
  }

  public void run(InventoryClickEvent event) {
    this.consumer.accept(event);
  }

  public ItemStack getItem() {
    return this.item;
  }
}
