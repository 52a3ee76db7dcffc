/*
 * Tracks each inventory opened through it and routes Bukkit click, drag and close events to the
 * GUI that owns that inventory. A contextual GUI is built by a factory looked up in the registry,
 * then opened and stored under its host inventory. A timer started in the constructor ticks the
 * auto-updating GUIs every server tick. Filtered inventories are stored alongside and checked only
 * on close, when items failing their predicate are dropped. Entries leave both maps in
 * handleClose, so tracking ends only when close events reach it.
 */
package com.mibeto.advancedmachines.guis;

import com.mibeto.advancedmachines.AdvancedMachines;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUIManager {

  private final StaticGUIRegistry guiRegistry;
  private final Map<Inventory, StaticGUI<?>> openedStaticInventories;
  private final Map<Inventory, FilteredInventory> openFilteredInventories;

  public GUIManager() {
    this.guiRegistry = new StaticGUIRegistry();
    this.openedStaticInventories = new HashMap<>();
    this.openFilteredInventories = new HashMap<>();
    // Delay and period are both one tick, so updateOpenGuis runs every tick; StaticGUI.autoUpdate
    // thins this to each GUI's own tick rate.
    Bukkit.getScheduler().runTaskTimer(AdvancedMachines.get(), this::updateOpenGuis, 1, 1);
  }

  protected void updateOpenGuis(){
    this.openedStaticInventories.values().stream().filter(StaticGUI::isAutoUpdated).forEach(StaticGUI::autoUpdate);
  }

  public void openAsFiltered(Inventory inventory, Player player, Predicate<ItemStack> filter){
    final FilteredInventory filteredInventory = new FilteredInventory(inventory, filter);
    // Registered before opening so that handleClose can find it; the predicate is not consulted
    // while the inventory stays open.
    this.openFilteredInventories.put(inventory, filteredInventory);
    player.openInventory(inventory);
  }

  public <T, K extends StaticGUI<T>> void registerGUIFactory(final StaticGUIFactory<T, K> factory){
    this.guiRegistry.registerFactory(factory);
  }

  public <T> void openContextualGUI(final Player player, final String guiType, final T context, final Type contextClass){
    final StaticGUIFactory<T, ?> factory = this.guiRegistry.provideFactory(guiType, contextClass);
    final StaticGUI<T> staticGUI = factory.createInstance(context, player);
    final Inventory hostInventory = staticGUI.createAndOpen();
    // The key is the inventory returned by createAndOpen, which is the one later events report, so
    // the handlers can find this GUI.
    this.openedStaticInventories.put(hostInventory, staticGUI);
  }

  protected void handleClick(final InventoryClickEvent event){
    final Inventory inventory = event.getInventory();
    // getInventory gives the top inventory, so clicks in the player's own inventory below an open
    // GUI are matched too.
    final StaticGUI<?> staticGUI = this.openedStaticInventories.get(inventory);
    if (staticGUI == null) {
      return;
    }
    // The pre-moderation hook sees the click before it is cancelled. The post-moderation handlers
    // run after cancellation, so items never move, whatever the handler does, and only for clicks
    // in the GUI's own inventory.
    staticGUI.handlePreModerationClick(event);
    event.setCancelled(true);
    if (inventory.equals(event.getClickedInventory())) {
      staticGUI.handlePostModerationClick(event);
    }
  }

  protected void handleDrag(final InventoryDragEvent event){
    final Inventory inventory = event.getInventory();
    final StaticGUI<?> staticGUI = this.openedStaticInventories.get(inventory);
    if (staticGUI == null) {
      return;
    }
    // Every drag is cancelled while a tracked GUI is on top, even a drag over the player's own
    // slots only.
    event.setCancelled(true);
  }

  protected void handleClose(final InventoryCloseEvent event){
    final Inventory inv = event.getInventory();
    final HumanEntity player = event.getPlayer();
    // Runs for every close; an inventory in neither map leaves both maps unchanged.
    this.openedStaticInventories.remove(inv);
    Optional.ofNullable(this.openFilteredInventories.remove(inv)).ifPresent(filtered -> {
      final Predicate<ItemStack> filter = filtered.getFilter();
      final World world = player.getWorld();
      for(int index = 0; index < inv.getSize(); index++){
        final ItemStack itemStack = inv.getItem(index);
        if(itemStack == null) continue;
        // An item that fails the filter is dropped at the player's location and its slot emptied;
        // matching items stay.
        if(!filter.test(itemStack)){
          world.dropItemNaturally(player.getLocation(), itemStack);
          inv.setItem(index, null);
        }
      }
    });
  }

}
