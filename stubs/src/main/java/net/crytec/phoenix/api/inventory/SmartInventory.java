// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.SmartInventory): a chest menu filled by its provider.
package net.crytec.phoenix.api.inventory;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class SmartInventory {

  private final int rows;
  private final String title;
  private final InventoryProvider provider;

  private SmartInventory(int rows, String title, InventoryProvider provider) {
    this.rows = rows;
    this.title = title;
    this.provider = provider;
  }

  public static Builder builder() {
    return new Builder();
  }

  public Inventory open(Player player) {
    return this.open(player, new String[0], new Object[0]);
  }

  /**
   * Builds a fresh chest inventory, lets the provider fill it (the properties are readable through
   * InventoryContents.property), opens it for the player and tracks it until it is closed.
   */
  public Inventory open(Player player, String[] propNames, Object[] propValues) {
    Inventory inventory = Bukkit.createInventory(null, this.rows * 9, this.title);
    InventoryContents contents = new InventoryContents(this, inventory, propNames, propValues);
    this.provider.init(player, contents);
    player.openInventory(inventory);
    PhoenixAPI.get().getInventoryManager().track(inventory,
        event -> this.click(event, contents),
        () -> this.provider.update(player, contents));
    return inventory;
  }

  /**
   * Clicks in the menu are cancelled and go to the clicked item's handler. In the player's own
   * inventory items may be picked up (a handler may read the cursor), but not shift-moved into the
   * menu.
   */
  private void click(InventoryClickEvent event, InventoryContents contents) {
    int slot = event.getRawSlot();
    if (slot >= 0 && slot < this.rows * 9) {
      event.setCancelled(true);
      ClickableItem item = contents.get(slot);
      if (item != null) {
        item.run(event);
      }
    } else if (event.isShiftClick()) {
      event.setCancelled(true);
    }
  }

  public static class Builder {

    private int rows = 6;
    private String title = "";
    private InventoryProvider provider;

    public Builder size(int rows) {
      this.rows = rows;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder provider(InventoryProvider provider) {
      this.provider = provider;
      return this;
    }

    public SmartInventory build() {
      return new SmartInventory(this.rows, this.title, this.provider);
    }
  }
}
