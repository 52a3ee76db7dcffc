// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.content.InventoryContents): the items of one opened menu.
package net.crytec.phoenix.api.inventory.content;

import java.util.LinkedHashMap;
import java.util.Map;

import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;

import org.bukkit.inventory.Inventory;

public class InventoryContents {

  private final SmartInventory host;
  private final Inventory inventory;
  private final ClickableItem[] items;
  private final Map<String, Object> properties = new LinkedHashMap<>();

  public InventoryContents(SmartInventory host, Inventory inventory, String[] propNames, Object[] propValues) {
    this.host = host;
    this.inventory = inventory;
    this.items = new ClickableItem[inventory.getSize()];
    for (int i = 0; i < propNames.length; i++) {
      this.properties.put(propNames[i], propValues[i]);
    }
  }

  public SmartInventory inventory() {
    return this.host;
  }

  public InventoryContents set(SlotPos pos, ClickableItem item) {
    return this.set(pos.getRow() * 9 + pos.getColumn(), item);
  }

  public InventoryContents set(int slot, ClickableItem item) {
    this.items[slot] = item;
    this.inventory.setItem(slot, item == null ? null : item.getItem());
    return this;
  }

  /**
   * Puts the item in the first slot that holds none; a full menu stays as it is.
   */
  public InventoryContents add(ClickableItem item) {
    for (int slot = 0; slot < this.items.length; slot++) {
      if (this.items[slot] == null) {
        return this.set(slot, item);
      }
    }
    return this;
  }

  public ClickableItem get(int slot) {
    return this.items[slot];
  }

  @SuppressWarnings("unchecked")
  public <T> T property(String name) {
    return (T) this.properties.get(name);
  }

  String[] propertyNames() {
    return this.properties.keySet().toArray(new String[0]);
  }

  Object[] propertyValues() {
    return this.properties.values().toArray();
  }
}
