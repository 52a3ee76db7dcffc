package com.mibeto.advancedmachines.machines.machineblocks.deepStorageUnit;

import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import lombok.Getter;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.holograms.PhoenixHologramTextLine;
import net.crytec.phoenix.api.implementation.AnvilGUI;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilMath;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DeepStorageUnit extends Machine{

  private final net.crytec.phoenix.api.io.language.Language lang = PhoenixAPI.get().getLanguageHelper();
  private final UpgradeGUI<DeepStorageUnit> upgradeGUI;
  @Getter private final int baseUnitLimit;
  /**
   * One-unit template of the stored item; null until a player sets one, and every similarity check
   * and every stack handed out is based on it.
   */
  @Getter private ItemStack viableCopy = null;
  /**
   * addItems and getItem change this count without checking it against unitLimit.
   */
  @Getter private int unitsStored;
  @Getter private int unitLimit;

  public DeepStorageUnit(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.DEEP_STORAGE_UNIT);
    // unitLimit starts equal to this configured base until an upgrade calls setUnitLimit.
    baseUnitLimit = machineOptions.getInt("BaseUnitLimit");
    unitLimit = baseUnitLimit;
    upgradeGUI = new UpgradeGUI<>(this);
    unitsStored = 0;
  }

  /**
   * Refreshes the hologram so the fill bar matches the new limit at once.
   */
  public void setUnitLimit(int limit) {
    unitLimit = limit;
    updateHologram();
  }

  public void addItems(int amount) {
    unitsStored += amount;
    updateHologram();
  }

  /**
   * Share of capacity in use, capped at 1 so the bar never grows past its size; 300 of 1000 gives
   * 0.3, and 1200 of 1000 gives 1.
   */
  private double getPercent() {
    double value = (1d / unitLimit) * unitsStored;
    return value > 1d ? 1d : value;
  }

  private void updateHologram() {
    String itemName;
    if(viableCopy == null) {
      itemName = "§c" + Language.DEEP_STORAGE_UNIT_NO_ENTRY_ITEM.get();
    }else {
      itemName = lang.getItemName(viableCopy);
    }
    ((PhoenixHologramTextLine) hologram.getHologramLine(1)).update(itemName + " §f[§6" + "x" + String.valueOf(unitsStored) + "§f]");
    ((PhoenixHologramTextLine) hologram.getHologramLine(2)).update(getBar(8));
  }

  /**
   * Green symbols for the filled share and red for the rest, with the filled count truncated; size
   * 8 at 0.3 gives 2 green and 6 red.
   */
  private String getBar(int size) {
    StringBuilder builder = new StringBuilder();

    String symbol = Language.DEEP_STORAGE_UNIT_SYMBOL.get();

    int highs = (int) (size * getPercent());
    int lows = size - highs;
    builder.append("§f[§a");
    for(;highs > 0;highs--) {
      builder.append(symbol);
    }
    builder.append("§c");
    for(;lows > 0;lows--) {
      builder.append(symbol);
    }
    builder.append("§f]");
    return builder.toString();
  }

  /**
   * Equality is allowed, so 990 stored plus a stack of 10 against a limit of 1000 passes.
   */
  public boolean hasSpaceFor(ItemStack item) {
    return unitsStored + item.getAmount() <= unitLimit ? true : false;
  }

  /**
   * False before a template is set; otherwise it uses isSimilar, which ignores the stack amount.
   */
  public boolean isViable(ItemStack item) {
    if(viableCopy == null) {
      return false;
    }
    return viableCopy.isSimilar(item);
  }

  /**
   * Splits amount into full stacks of the template's max size plus a remainder, then deducts
   * amount from the count; 150 with a max of 64 gives 64, 64 and 22. With no template it returns
   * an empty list and the count stays the same.
   */
  public List<ItemStack> getItem(int amount) {
    List<ItemStack> list = Lists.newArrayList();
    if(viableCopy == null) {
      return list;
    }
    int maxStack = viableCopy.getMaxStackSize();
    int left = amount % maxStack;
    int stacks = amount / maxStack;

    ItemStack full = viableCopy.clone();
    full.setAmount(maxStack);

    ItemStack rest = viableCopy.clone();
    rest.setAmount(left);


    // Each full stack is cloned, so the list never holds the same object twice.
    for(;stacks > 0;stacks--) {
      list.add(full.clone());
    }
    if(left > 0) {
      list.add(rest);
    }
    unitsStored -= amount;
    return list;
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    return null;
  }

  @Override
  public void loadData(JsonObject json) {
    // Reads the keys written by saveData, and element 0 of the decoded array becomes the template.
    viableCopy = UtilInv.itemStackArrayFromBase64(json.get("ItemClone").getAsString())[0];
    unitsStored = json.get("Units").getAsInt();
    updateHologram();
  }

  @Override
  public void saveData(JsonObject json) {
    // The template is wrapped in a one-element array for the Base64 helper.
    json.addProperty("ItemClone", UtilInv.itemStackArrayToBase64(new ItemStack[] {viableCopy}));
    json.addProperty("Units", unitsStored);
  }

  /**
   * Walks the slots in order and takes matching stacks until amount is reached, returning how many
   * were really taken, which is fewer when the inventory holds less. For 100 with two stacks of
   * 64, the first slot is emptied and the second is cut to 28.
   */
  private int clearInventory(Inventory inv, int amount) {
    int removed = 0;
    for(int i = 0;i < inv.getSize() && removed != amount;i++) {
      ItemStack next = inv.getItem(i);
      if(next == null) {
        continue;
      }
      if(next.isSimilar(viableCopy)) {
        int nextAmount = next.getAmount();
        if(nextAmount + removed > amount) {
          int left = (nextAmount + removed) - amount;
          next.setAmount(left);
          removed = amount;
          break;
        }else {
          removed += nextAmount;
          inv.setItem(i, null);
        }
      }
    }
    return removed;
  }

  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();
    InventoryProvider provider = new InventoryProvider() {

      @Override
      public void init(final Player player, final InventoryContents contents) {
        contents.set(SlotPos.of(0, 8), getUpgradeButton(player, contents, this));

        ItemStack middleIcon = new ItemBuilder(Material.BARRIER).name(Language.DEEP_STORAGE_UNIT_NO_ENTRY.get()).build();
        if(viableCopy != null) {
          middleIcon = viableCopy.clone();
        }
        double percent = getPercent();
        String color;
        // Colour bands by fill: grey below 15%, green below 60%, yellow below 75%, gold below 90%,
        // red above that.
        if(percent >= 0 && percent < 0.15) {
          color = "§7";
        }else if(percent >= 0.15 && percent < 0.6) {
          color = "§a";
        }else if(percent >= 0.6 && percent < 0.75) {
          color = "§e";
        }else if(percent >= 0.75 && percent < 0.9) {
          color = "§6";
        }else {
          color = "§c";
        }
        contents.set(SlotPos.of(0, 4), ClickableItem.of(new ItemBuilder(middleIcon)
        .lore("")
        .lore("§f" + Language.INTERFACE_AMOUNT.get() + "§f: " + color + unitsStored + "§f/" + color + unitLimit)
        .lore(getBar(20)).lore("")
        .lore(Language.DEEP_STORAGE_UNIT_LEFT.get())
        .lore(Language.DEEP_STORAGE_UNIT_RIGHT.get()).build(), event -> {
          // Clicking while holding an item means an attempt to set a new template.
          ItemStack cursor = event.getView().getCursor();
          if(cursor.getType() != Material.AIR) {
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
            // The template can only change while the unit is empty; the cursor items go back to
            // the player, and a one-unit clone becomes the template.
            if(unitsStored == 0) {
              event.getView().setCursor(null);
              int amount = cursor.getAmount();
              cursor.setAmount(1);
              UtilPlayer.giveItems(player, cursor, amount, true);
              viableCopy = cursor.clone();
              viableCopy.setAmount(1);
              reOpen(player, contents);
              updateHologram();
            }else {
              player.sendMessage(Language.PREFIX.get() + "§f " + Language.DEEP_STORAGE_UNIT_NEEDS_EMPTY.get());
            }
            return;
          }
          // Without a template there is nothing to deposit or withdraw.
          if(viableCopy == null) {
            return;
          }
          // A left click prompts for an amount to deposit, and any other click prompts for an
          // amount to withdraw.
          if(event.isLeftClick()) {
            new AnvilGUI(player, "0", (pl, input) -> {
              if(UtilMath.isInt(input)) {
                int amount = Integer.parseInt(input);

                // The request must fit the free capacity, but the count and the message use what
                // clearInventory actually removed, which may be less than the request.
                if(amount >= 0 && amount <= unitLimit - unitsStored) {
                  int removed = clearInventory(player.getInventory(), amount);
                  String message = Language.PREFIX.get() + "§f " + Language.DEEP_STORAGE_UNIT_STORED.get().replace("%_amount_%", String.valueOf(removed)).replace("%_item_%",  lang.getItemName(viableCopy) );
                  unitsStored += removed;
                  player.sendMessage(message);
                  UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7F, 1.25F);
                  updateHologram();
                }else {
                  player.sendMessage(Language.PREFIX.get() + " §f" + Language.DEEP_STORAGE_UNIT_NOT_ENOUGHT_STORAGE.get());
                  UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7F, 0.75F);
                }
              }
              // Input that is not an integer is ignored without a message.
              return null;
            });
          }else {
            new AnvilGUI(player, "0", (pl, input) -> {
              if(UtilMath.isInt(input)) {
                int amount = Integer.parseInt(input);
                // A withdrawal may not exceed the stored count, and giveItems hands out the amount
                // based on a clone of the template.
                if(amount >= 0 && unitsStored >= amount) {
                  UtilPlayer.giveItems(player, viableCopy.clone(), amount, true);
                  unitsStored -= amount;
                  UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7F, 1.25F);
                  updateHologram();
                }else {
                  player.sendMessage(Language.PREFIX.get() + "§f " + Language.DEEP_STORAGE_UNIT_NOT_ENOUGHT_CONTENT.get());
                  UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7F, 0.75F);
                }
              }
              return null;
            });
          }
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
        }));
      }

      @Override
      public void update(final Player player, final InventoryContents contents) {
      }
    };
    return builder.size(1).title(Language.NAME_DEEP_STORAGE_UNIT.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(BlockBreakEvent event) {
    // Offset to the block's centre so drops appear in the middle of the block.
    Location dropLoc = tileState.getLocation().clone().add(0.5, 0.5, 0.5);
    World dropWorld = dropLoc.getWorld();

    // Contents drop as full stacks plus one remainder; 200 units with a max of 64 drop three
    // stacks of 64 and one of 8. The break is allowed either way.
    if(viableCopy != null) {
      int size = viableCopy.getMaxStackSize();
      int stacks = unitsStored / size;
      int left = unitsStored % size;

      ItemStack fullStack = viableCopy.clone();
      ItemStack smallStack = viableCopy.clone();

      fullStack.setAmount(fullStack.getMaxStackSize());
      smallStack.setAmount(left);

      for(int i = 0;i < stacks;i++) {
        dropWorld.dropItem(dropLoc, fullStack.clone());
      }
      if(left != 0){
        dropWorld.dropItem(dropLoc, smallStack);
      }
      return true;
    }
    return true;
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    return;
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    // Only the capacity upgrade applies to this machine.
    return Lists.newArrayList(UpgradeType.DEEP_STORAGE_UNIT_CAPZITY_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return upgradeGUI;
  }

  @Override
  protected void initHologram(PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_DEEP_STORAGE_UNIT.get());
    hologram.appendTextLine("");
    hologram.appendTextLine("");

  }

}
