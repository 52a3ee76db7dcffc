/*
 * Rewrites item names and lore in outgoing packets from converter keys stored in the item's NBT,
 * and strips that text again from items a creative-mode client sends back. For an outgoing
 * SET_SLOT packet, the string list under "DisplayInfos" names converter keys. The listener passes
 * each key to the manager, which runs the matching converter against one ItemInfo shared across
 * the loop. Whatever name and lore that ItemInfo ends up holding replace the item's own in a copy
 * of the packet.
 */
package com.mibeto.advancedmachines.loredisplay;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.mibeto.advancedmachines.AdvancedMachines;

import java.util.List;

import net.crytec.phoenix.api.nbt.NBTItem;
import net.crytec.phoenix.api.nbt.NBTList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemMetaPacketListener extends PacketAdapter {

  private static final String NBT_KEY = "DisplayInfos";

  private final ItemDisplayManager displayManager;

  public ItemMetaPacketListener(ItemDisplayManager displayManager) {
    // Sending is hooked for SET_SLOT and WINDOW_ITEMS, receiving for SET_CREATIVE_SLOT.
    super(AdvancedMachines.getInstance(), PacketType.Play.Server.SET_SLOT, PacketType.Play.Server.WINDOW_ITEMS, PacketType.Play.Client.SET_CREATIVE_SLOT);
    this.displayManager = displayManager;
  }

  @Override
  public void onPacketReceiving(PacketEvent event) {
    if (event.getPacketType() == PacketType.Play.Client.SET_CREATIVE_SLOT) {
      final PacketContainer packet = event.getPacket();
      // Index 0 is the packet's single item. Its name and lore were generated for display, so they
      // are cleared before the server takes the item. The NBT key stays, so the text is generated
      // again on the next send.
      packet.getItemModifier().modify(0, item -> {
        NBTItem nbt = new NBTItem(item);
        if(!nbt.hasKey(NBT_KEY)) {
          return item;
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(null);
        meta.setLore(null);
        item.setItemMeta(meta);
        return item;
      });
      event.setPacket(packet);
      return;
    }
  }

  @Override
  public void onPacketSending(PacketEvent event) {
    if (event.getPacketType() == PacketType.Play.Server.SET_SLOT) {
      // Edits go to a deep copy, so the per-player text lands only in the packet sent to this
      // player and not in the original packet or its item.
      final PacketContainer packet = event.getPacket().deepClone();
      final StructureModifier<ItemStack> sm = packet.getItemModifier();
      final Player player = event.getPlayer();
      sm.modify(0, item -> {
        NBTItem nbt = new NBTItem(item);
        if (nbt.hasKey(NBT_KEY)) {
          NBTList<String> keyList = nbt.getStringList(NBT_KEY);
          ItemInfo info = new ItemInfo(item);
          // Keys run in list order on one ItemInfo, so for ["A", "B"] converter B sees and may
          // overwrite what A wrote.
          for (int index = 0; index < keyList.size(); index++) {
            String key = keyList.get(index);
            this.displayManager.compileInfo(key, player, nbt, info);
          }
          ItemMeta meta = item.getItemMeta();
          String displayName = info.getDisplayName();
          List<String> lore = info.getLore();
          // A null from ItemInfo keeps the item's current value, so an item whose converters set
          // no name keeps its own name.
          if(displayName != null) {
            meta.setDisplayName(displayName);
          }
          if(lore != null) {
            meta.setLore(lore);
          }
          item.setItemMeta(meta);
          return item;
        } else {
          return item;
        }
      });
      event.setPacket(packet);
    }
  }

}
