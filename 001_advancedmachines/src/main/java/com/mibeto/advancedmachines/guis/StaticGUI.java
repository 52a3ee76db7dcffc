/*
 * Base for a GUI bound to one player and one context value. Subclasses supply the inventory, and
 * interactableContent maps slot indexes to items whose producers draw from the context and whose
 * consumers handle clicks. decorate redraws every slot from that map, createAndOpen draws then
 * opens, and GUIManager calls autoUpdate each tick and the click hooks on each click.
 */
package com.mibeto.advancedmachines.guis;

import com.mibeto.advancedmachines.utils.TaskManager;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class StaticGUI<T> {

  protected final Map<Integer, ContextAwareClickableItem<T>> interactableContent;
  protected final Inventory hostInventory;
  protected final Player player;
  protected final T context;
  protected boolean autoUpdated;
  /**
   * Ticks between redraws when auto-updated; must not be zero, since autoUpdate takes ticksAlive
   * modulo this value.
   */
  private int tickRate = 10;
  private int ticksAlive = 0;

  public StaticGUI(final T context, final Player player){
    this.interactableContent = new HashMap<>();
    this.context = context;
    this.player = player;
    // createHostInventory runs inside this constructor, before any subclass field is assigned.
    this.hostInventory = this.createHostInventory(player);
  }

  public Inventory createAndOpen(){
    this.decorate();
    this.player.openInventory(this.hostInventory);
    return this.hostInventory;
  }

  protected void autoUpdate(){
    this.ticksAlive++;
    // With the default rate of 10 and one call per tick, update runs on calls 10, 20, 30 and so
    // on.
    if(this.ticksAlive % this.tickRate == 0) {
      this.update();
    }
  }

  protected void update(){
    TaskManager.sync(() -> {
      this.hostInventory.clear();
      this.decorate();
    });
  }

  protected void addItem(final ContextAwareClickableItem<T> item){
    // Redraws first so the inventory matches interactableContent before firstEmpty picks the first
    // free slot; a full inventory gives -1 and the check throws IllegalStateException.
    this.decorate();
    final int index = this.hostInventory.firstEmpty();
    Preconditions.checkState(index >= 0);
    this.interactableContent.put(index, item);
  }

  protected void setItem(final int index, final ContextAwareClickableItem<T> item){
    Preconditions.checkArgument(index >= 0 && index < this.hostInventory.getSize());
    // Only records the item; it shows after the next decorate.
    this.interactableContent.put(index, item);
  }

  protected void decorate(){
    for(int index = 0; index < this.hostInventory.getSize(); index++){
      ContextAwareClickableItem<T> clickableItem = this.interactableContent.get(index);
      // A slot with no item or no producer is cleared, so anything outside the map is wiped on
      // each redraw.
      if(clickableItem == null) {
        this.hostInventory.setItem(index, null);
      }else {
        final Function<T, ItemStack> itemProducer = clickableItem.getItemProducer();
        if (itemProducer == null) {
          this.hostInventory.setItem(index, null);
        } else {
          this.hostInventory.setItem(index, itemProducer.apply(this.context));
        }
      }
    }
    this.handlePostDecoration();
  }

  public void handlePostModerationClick(final InventoryClickEvent event){
    int clickedIndex = event.getSlot();
    ContextAwareClickableItem<T> clickableItem = this.interactableContent.get(clickedIndex);
    if(clickableItem == null) {
      return;
    }
    BiConsumer<T, InventoryClickEvent> eventBiConsumer = clickableItem.getEventConsumer();
    if(eventBiConsumer != null){
      eventBiConsumer.accept(this.context, event);
    }
  }

  public void handlePreModerationClick(final InventoryClickEvent event){

  }

  public void handlePostDecoration(){

  }

  public abstract Inventory createHostInventory(final Player player);

  public boolean isAutoUpdated() {
    return this.autoUpdated;
  }

  public void setAutoUpdated(boolean autoUpdated) {
    this.autoUpdated = autoUpdated;
  }

  public int getTickRate() {
    return this.tickRate;
  }

  public void setTickRate(int tickRate) {
    this.tickRate = tickRate;
  }
}
