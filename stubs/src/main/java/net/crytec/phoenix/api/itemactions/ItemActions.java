// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.itemactions.ItemActions): items tagged with an action that runs when they are placed.
package net.crytec.phoenix.api.itemactions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.nbt.NBTCompound;
import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class ItemActions implements Listener {

  private static final String COMPOUND = "_PlaceckActions";

  private static final Map<String, BiConsumer<BlockPlaceEvent, String>> PLACE_ACTIONS = new LinkedHashMap<>();

  /**
   * Returns a copy of the item whose "_PlaceckActions" compound maps action to value.
   */
  public static ItemStack tagPlaceBlockItem(ItemStack item, String action, String value) {
    NBTItem nbt = new NBTItem(item);
    nbt.addCompound(COMPOUND).setString(action, value);
    return nbt.getItem();
  }

  /**
   * When an item tagged with this action is placed, the handler gets the event and the tagged
   * value. A later registration of the same action replaces the earlier one.
   */
  public static void registerBlockPlaceAction(String action, BiConsumer<BlockPlaceEvent, String> handler) {
    PhoenixAPI.get();
    PLACE_ACTIONS.put(action, handler);
  }

  @EventHandler
  public void onPlace(BlockPlaceEvent event) {
    NBTCompound actions = new NBTItem(event.getItemInHand()).getCompound(COMPOUND);
    if (actions == null) {
      return;
    }
    for (Map.Entry<String, BiConsumer<BlockPlaceEvent, String>> entry : PLACE_ACTIONS.entrySet()) {
      if (actions.hasKey(entry.getKey())) {
        entry.getValue().accept(event, actions.getString(entry.getKey()));
      }
    }
  }
}
