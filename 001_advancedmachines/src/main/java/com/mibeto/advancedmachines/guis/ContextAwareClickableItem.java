/*
 * Pairs a context-driven ItemStack builder with a click handler taking the same context, both
 * fixed once built through the Lombok builder.
 */
package com.mibeto.advancedmachines.guis;

import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.Builder;
import lombok.Data;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

@Data
@Builder
public class ContextAwareClickableItem<T> {

  /**
   * Computes the displayed item from a context value of type T.
   */
  private final Function<T, ItemStack> itemProducer;
  /**
   * Receives the same context type along with the Bukkit click event.
   */
  private final BiConsumer<T, InventoryClickEvent> eventConsumer;

}
