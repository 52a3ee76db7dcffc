// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.InventoryManager): tracks the open menus, hands their clicks over and ticks them.
package net.crytec.phoenix.api.inventory;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class InventoryManager implements Listener {

  private final Map<Inventory, Tracked> open = new IdentityHashMap<>();

  /**
   * From now until it is closed, clicks in a view whose top is this inventory go to onClick, and
   * onTick (may be null) runs every server tick.
   */
  public void track(Inventory inventory, Consumer<InventoryClickEvent> onClick, Runnable onTick) {
    this.open.put(inventory, new Tracked(onClick, onTick));
  }

  @EventHandler
  public void onClick(InventoryClickEvent event) {
    Tracked tracked = this.open.get(event.getView().getTopInventory());
    if (tracked != null) {
      tracked.onClick.accept(event);
    }
  }

  @EventHandler
  public void onClose(InventoryCloseEvent event) {
    this.open.remove(event.getInventory());
  }

  public void tick() {
    for (Tracked tracked : new ArrayList<>(this.open.values())) {
      if (tracked.onTick != null) {
        tracked.onTick.run();
      }
    }
  }

  private static final class Tracked {
    private final Consumer<InventoryClickEvent> onClick;
    private final Runnable onTick;

    private Tracked(Consumer<InventoryClickEvent> onClick, Runnable onTick) {
      this.onClick = onClick;
      this.onTick = onTick;
    }
  }
}
