/*
 * Spreads a GUI over pages built once at construction from getContent, adding left and right arrow
 * items and redrawing the current page when an arrow is clicked. Drawing and click dispatch use
 * the current page's map in place of the base class's interactableContent.
 */
package com.mibeto.advancedmachines.guis;

import com.mibeto.advancedmachines.utils.UtilPlayer;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public abstract class PagedStaticGUI<T> extends StaticGUI<T> {

  private final ArrayList<Map<Integer, ContextAwareClickableItem<T>>> pages = new ArrayList<>();

  private int currentPage = 0;

  public PagedStaticGUI(T context, Player player) {
    super(context, player);
    // Runs inside the constructor, so getContent and the arrow getters run before subclass fields
    // are assigned and may rely only on context, player and hostInventory.
    this.fillPages();
  }

  private void fillPages(){
    // Arrows go in the last slot and eight slots before it: for 54 slots that is 53 and 45, the
    // ends of the bottom row.
    int rightIndex = this.hostInventory.getSize() - 1;
    int leftIndex = rightIndex - 8;
    // Pages are requested from 0 until getContent returns null, capped at 1000; each page is
    // fetched twice, as next and as current, and only the second map is kept.
    for(int index = 0; index < 1000; index++){
      Map<Integer, ContextAwareClickableItem<T>> currentPage = this.getContent(index);
      if(currentPage == null) return;

      Map<Integer, ContextAwareClickableItem<T>> nextPage = this.getContent(index + 1);

      if(index != 0){
        int finalIndex = index;
        // The arrow getters receive the page the arrow leads to, so page 2 shows getLeftItem(1)
        // and getRightItem(3).
        ContextAwareClickableItem<T> leftIcon = ContextAwareClickableItem.<T>builder().itemProducer(val -> this.getLeftItem(finalIndex - 1)).eventConsumer((val, event) -> decrementPage(event)).build();
        currentPage.put(leftIndex, leftIcon);
      }

      if(nextPage != null) {
        int finalIndex = index;
        ContextAwareClickableItem<T> rightIcon = ContextAwareClickableItem.<T>builder().itemProducer(val -> this.getRightItem(finalIndex + 1)).eventConsumer((val, event) -> incrementPage(event)).build();
        currentPage.put(rightIndex, rightIcon);
      }

      this.pages.add(currentPage);
    }
  }

  public void incrementPage(InventoryClickEvent event){
    Player player = (Player) event.getWhoClicked();
    UtilPlayer.playUIClick(player);

    // The click sound plays even when the last page is already shown.
    if(currentPage + 1 == pages.size()) return;

    this.currentPage++;
    this.decorate();
  }

  public void decrementPage(InventoryClickEvent event){
    Player player = (Player) event.getWhoClicked();
    UtilPlayer.playUIClick(player);

    if(currentPage == 0) return;

    this.currentPage--;
    this.decorate();
  }

  @Override
  protected void decorate() {
    for(int index = 0; index < this.hostInventory.getSize(); index++){
      // Needs at least one page, so getContent(0) must not return null; this override does not
      // call handlePostDecoration.
      ContextAwareClickableItem<T> clickableItem = this.pages.get(this.currentPage).get(index);

      if(clickableItem == null) {
        this.hostInventory.setItem(index, null);
        continue;
      }

      Function<T, ItemStack> itemProducer = clickableItem.getItemProducer();

      if(itemProducer == null) {
        this.hostInventory.setItem(index, null);
        continue;
      }

      this.hostInventory.setItem(index, itemProducer.apply(this.context));
    }
  }

  @Override
  public void handlePostModerationClick(InventoryClickEvent event) {
    int clickedIndex = event.getSlot();
    ContextAwareClickableItem<T> clickableItem = this.pages.get(this.currentPage).get(clickedIndex);

    if(clickableItem == null) {
      return;
    }

    BiConsumer<T, InventoryClickEvent> eventBiConsumer = clickableItem.getEventConsumer();
    if(eventBiConsumer != null){
      eventBiConsumer.accept(this.context, event);
    }
  }

  public abstract Map<Integer, ContextAwareClickableItem<T>> getContent(int page);

  public abstract ItemStack getLeftItem(int page);

  public abstract ItemStack getRightItem(int page);
}
