/*
 * Builds a three-row menu with one glass pane per link face of an InventoryDistributor, plus a
 * back button that returns to the machine's own GUI. Each pane's color and title show the link's
 * state, and clicks change the BlockLink objects directly. After every change the menu is redrawn
 * through reOpen, so the panes are rebuilt from the updated links.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.util.HeadProvider;
import com.google.common.collect.ImmutableMap;

import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DistributionGUI implements InventoryProvider {

  private final InventoryDistributor machine;
  private final HeadProvider heads;

  public static void open(final Player player, InventoryDistributor machine) {
    SmartInventory.builder().size(3).title(Language.DISTRIBUTOR_GUI.get()).provider(new DistributionGUI(machine)).build().open(player);
  }

  public DistributionGUI(InventoryDistributor machine) {
    this.machine = machine;
    this.heads = AdvancedMachines.getInstance().getHeadProvider();
  }

  private void back(final Player player) {
    this.machine.openGUI(player);
  }

  @Override
  public void init(Player player, InventoryContents contents) {
    ImmutableMap<BlockFace, BlockLink> blockLinks = this.machine.getBlockLinks();

    // The back button sits in the bottom-right slot, row 2 column 8.
    contents.set(SlotPos.of(2, 8), ClickableItem.of(new ItemBuilder(this.heads.get("Back")).name("§6" + Language.INTERFACE_BACK.get()).build(),
        c -> {
          this.back(player);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0f, 1.5f);
        }
    ));

    for (BlockFace face : blockLinks.keySet()) {
      BlockLink link = blockLinks.get(face);

      // Language.valueOf throws IllegalArgumentException if no constant exists for a face, so
      // every face in the map needs a matching DISTRIBUTOR_ entry.
      final String name = Language.valueOf("DISTRIBUTOR_" + face.toString()).get();
      String operationstring = link.getOption().getName();

      Material mat;

      SlotPos pos;

      // Disabled links show red with the off label; enabled links show light blue for PUSH and
      // lime for PULL.
      if (link.isEnabled()) {
        if (link.getOption() == DistributionOption.PUSH) {
          mat = Material.LIGHT_BLUE_STAINED_GLASS_PANE;
        } else {
          mat = Material.LIME_STAINED_GLASS_PANE;
        }
      } else {
        operationstring = "§c" + Language.INTERFACE_OFF.get();
        mat = Material.RED_STAINED_GLASS_PANE;
      }

      // The panes form a compass cross around row 1 column 3: NORTH above, SOUTH below, WEST left,
      // EAST right, with UP and DOWN in column 0; any other face lands on the center slot.
      switch (face) {
        case NORTH:
          pos = SlotPos.of(0, 3);
          break;
        case EAST:
          pos = SlotPos.of(1, 4);
          break;
        case SOUTH:
          pos = SlotPos.of(2, 3);
          break;
        case WEST:
          pos = SlotPos.of(1, 2);
          break;
        case UP:
          pos = SlotPos.of(0, 0);
          break;
        case DOWN:
          pos = SlotPos.of(2, 0);
          break;
        default:
          pos = SlotPos.of(1, 3);
          break;
      }
      ItemStack item = new ItemBuilder(mat).name("§6" + name + "§f: " + operationstring).lore("")
          .lore("§e" + Language.INTERFACE_LEFT_CLICK.get() +  " §f-> " + Language.DISTRIBUTOR_LEFT.get())
          .lore("§e" + Language.INTERFACE_RIGHT_CLICK.get() + " §f-> " + Language.DISTRIBUTOR_RIGHT.get()).build();

      contents.set(pos, ClickableItem.of(item,
          event -> {
            // Right click toggles the enabled flag; every other click flips the direction between
            // PUSH and PULL.
            if (event.isRightClick()) {
              if (link.isEnabled()) {
                link.setEnabled(false);
              } else {
                link.setEnabled(true);
              }
            } else {
              link.cycleOperation();
            }
            reOpen(player, contents);
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0f, 1.5f);
          }
          ));
    }
  }
}
