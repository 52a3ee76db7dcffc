/*
 * Item-based tools whose behaviour lives in each constant's handleInteraction. CONNECTOR, the only
 * constant, links machines by energy cable in two clicks. The first click stores the clicked
 * machine's ID in the held item's persistent data. A second click on a different machine checks
 * distance and calls connectMachines, and a sneak-click removes all connections of the clicked
 * machine. Feedback is a chat message and, when the bungee configuration enables it, a coloured
 * glowing block.
 */
package com.mibeto.advancedmachines.machines.tools;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.impl.energypole.EnergyPole;
import com.mibeto.advancedmachines.utils.Message;
import com.mibeto.advancedmachines.utils.pdc.ComplexPersistentDataType;
import com.mibeto.smilecore.util.UtilBlock;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public enum InteractionTool {

  CONNECTOR() {
    @Override
    void handleInteraction(PlayerInteractEvent event) {
      Block block = event.getClickedBlock();
      if (block == null) {
        return;
      }

      MachineManager manager = AdvancedMachines.get().getMachineManager();
      BlockState state = manager.multiBlockAwareState(block);
      // Clicks that do not resolve to a tile state of a known machine that can mount a cable return
      // without cancelling the event.
      if (state instanceof TileState tileState) {
        Optional<IMachine> machine = manager.getMachineOfState(tileState);
        if (machine.isEmpty() || !machine.get().canMountEnergyCable()) {
          return;
        }

        // The event is cancelled only once the target is known to be a cable-capable machine.
        event.setCancelled(true);

        // The selection lives in the held item's own persistent data under this key, so it travels
        // with that item stack, not with the player.
        NamespacedKey selectionKey = new NamespacedKey(AdvancedMachines.get(), "selected-machine");
        ItemStack itemStack = event.getItem();
        ItemMeta meta = itemStack.getItemMeta();
        PersistentDataContainer container = meta.getPersistentDataContainer();
        // A null here means no first machine is selected yet.
        UUID targetId = container.get(selectionKey, ComplexPersistentDataType.UUID);

        if (event.getPlayer().isSneaking()) {
          Message.sendInfo(event.getPlayer(), Translation.TOOL_CONNECTOR_DISCONNECT.getValue());
          // A sneak-click removes all of the clicked machine's connections and also drops any
          // pending selection.
          manager.unConnectAll(machine.get());
          container.remove(selectionKey);
          // getItemMeta returns a copy, so a change to the container only takes effect once the
          // meta is set back on the item; every branch that edits the selection does this.
          itemStack.setItemMeta(meta);
          event.getPlayer().playSound(event.getPlayer().getEyeLocation(), Sound.ITEM_ARMOR_EQUIP_LEATHER, 0.5F, 0.5F);
          if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
            UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.GOLD);
          }
        } else {

          event.getPlayer().playSound(event.getPlayer().getEyeLocation(), Sound.BLOCK_COMPARATOR_CLICK, 0.5F, 1.25F);
          if (targetId == null) {
            Message.sendInfo(event.getPlayer(), Translation.TOOL_CONNECTOR_SELECT_FIRST.getValue());
            container.set(selectionKey, ComplexPersistentDataType.UUID, machine.get().getMachineID());
            itemStack.setItemMeta(meta);
            if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
              UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.AQUA);
            }
          } else if (targetId.equals(machine.get().getMachineID())) {
            Message.sendInfo(event.getPlayer(), Translation.TOOL_CONNECTOR_UNSELECTED.getValue());
            container.remove(selectionKey);
            itemStack.setItemMeta(meta);
            if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
              UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.RED);
            }
          } else {
            // The stored ID may no longer resolve to a machine; the selection is then dropped and
            // the method returns early.
            IMachine targetMachine = manager.getMachineOfId(targetId);
            if (targetMachine == null) {
              Message.sendInfo(event.getPlayer(), Translation.TOOL_CONNECTOR_MACHINE_NOT_FOUND.getValue());
              container.remove(selectionKey);
              itemStack.setItemMeta(meta);
              if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
                UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.RED);
              }
              return;
            }
            double maxDist = AdvancedMachines.get().getFileManager().getConfiguration().getMaxEnergyLinkDistance();

            // The multiplier applies if either end is an EnergyPole. For example, a maximum
            // distance of 10 and a multiplier of 2 give 20, so maxDistSq is 400.
            if (targetMachine instanceof EnergyPole || machine.get() instanceof EnergyPole) {
              maxDist *= AdvancedMachines.get().getFileManager().getConfiguration().getEnergyPoleDistanceMultiplier();
            }

            double maxDistSq = maxDist * maxDist;
            // Machines in different worlds are too far apart, whatever the limit.
            Location targetMount = targetMachine.getEnergyCableMountLocation();
            Location mount = machine.get().getEnergyCableMountLocation();
            double machineDistSq = Objects.equals(targetMount.getWorld(), mount.getWorld()) ? targetMount.distanceSquared(mount) : Double.POSITIVE_INFINITY;
            // Squares are compared with >=, so a distance exactly at the limit counts as too far:
            // at 20 blocks the squared distance is 400, and 400 >= 400 refuses the link.
            if (machineDistSq >= maxDistSq) {
              Message.sendError(event.getPlayer(), Translation.TOOL_CONNECTOR_TOO_FAR.getValue());
              if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
                UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.RED);
              }
            } else if (manager.connectMachines(machine.get(), targetMachine)) {
              Message.sendInfo(event.getPlayer(), Translation.TOOL_CONNECTOR_SELECT_SECOND.getValue());
              if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
                UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.GREEN);
                UtilBlock.sendGlowingBlock(event.getPlayer(), targetMachine.getMachineState().getBlock(), 10, ChatColor.GREEN);
              }
            } else {
              Message.sendError(event.getPlayer(), Translation.TOOL_CONNECTOR_ALREADY_CONNECTED.getValue());
              if (AdvancedMachines.get().getFileManager().getBungeeConfiguration().isEnableColoredConnectorSelection()) {
                UtilBlock.sendGlowingBlock(event.getPlayer(), block, 10, ChatColor.RED);
              }
            }
            // This runs after every pair attempt, whether the link was too far, made or refused,
            // so the next click starts a new selection.
            container.remove(selectionKey);
            itemStack.setItemMeta(meta);
          }
        }
      }
    }
  };

  /**
   * The method is package-private, so only code in this package can dispatch a tool's handler.
   */
  abstract void handleInteraction(PlayerInteractEvent event);
}
