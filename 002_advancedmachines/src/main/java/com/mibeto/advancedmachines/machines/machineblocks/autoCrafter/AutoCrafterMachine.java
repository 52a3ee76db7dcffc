/*
 * Runs a crafting block that repeatedly crafts one chosen target item, taking ingredients from its
 * input inventory and putting the result into its output inventory. The player sets the target in
 * a three-row GUI. calcRecipe then caches every shaped and shapeless recipe the handler returns
 * for that target, together with 1-based indices that pick the active one. On each clock count
 * divisible by craftDelay, produceWorkload returns a workload that runs craft. craft checks output
 * space, tries the active recipe (shaped lists win over shapeless), and plays a sound and
 * particles on success. saveData and loadData persist the target, both inventories and the
 * indices.
 */
package com.mibeto.advancedmachines.machines.machineblocks.autoCrafter;

import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;
import org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class AutoCrafterMachine extends Machine implements MultiInventoryHolder {

  private final net.crytec.phoenix.api.io.language.Language lang = PhoenixAPI.get().getLanguageHelper();
  private final UpgradeGUI<AutoCrafterMachine> upgradeGUI;

  private final Inventory inputInventory;
  private final Inventory outputInventory;
  private final int baseCraftDelay;

  private final CraftingRecipeHandler recipeHandler;
  private ItemStack currentItem;
  /**
   * The key holds the shaped recipes and the value the shapeless ones, both as returned by the
   * handler for currentItem.
   */
  private Pair<List<ShapedRecipe>, List<ShapelessRecipe>> currentRecipe;

  /**
   * Number of clock counts between crafts. It starts at baseCraftDelay and is replaced through
   * setCraftDelay.
   */
  private int craftDelay;
  /**
   * These indices are 1-based into the lists of currentRecipe, and 0 means that list is empty.
   * Each max value equals its list's size, so an index runs from 1 to max.
   */
  private int currentShapedIndex = 0;
  private int maxShapedIndex = 0;
  private int currentShapelessIndex = 0;
  private int maxShapelessIndex = 0;

  /**
   * Two reusable workloads: load runs craft and emptyLoad does nothing, so produceWorkload hands
   * out only these two objects.
   */
  private final MachineWorkload load = MachineWorkload.of(this, this::craft);
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  public AutoCrafterMachine(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.AUTO_CRAFTER);
    this.recipeHandler = CraftingRecipeHandler.get();
    this.upgradeGUI = new UpgradeGUI<>(this);
    this.baseCraftDelay = this.machineOptions.getInt("BaseCraftDelay");
    this.inputInventory = Bukkit.createInventory(null, InventoryType.DROPPER,
        Language.INTERFACE_INPUT.get() + " " + Language.INTERFACE_INVENTORY.get());
    this.outputInventory = Bukkit.createInventory(null, InventoryType.DROPPER,
        Language.INTERFACE_OUTPUT.get() + " " + Language.INTERFACE_INVENTORY.get());
    // The default target is a named barrier item, which stands for "no recipe". calcRecipe below
    // fills the recipe lists for it.
    this.currentItem = new ItemBuilder(Material.BARRIER).name("§c" + Language.NAME_AUTO_CRAFTER_NO_RECIPE.get()).build();
    this.craftDelay = this.baseCraftDelay;
    this.calcRecipe();
  }

  /**
   * Rebuilds the recipe lists for currentItem and resets both indices to the first entry. For
   * example, three shaped recipes and none shapeless give currentShapedIndex 1 and maxShapedIndex
   * 3, and currentShapelessIndex 0 and maxShapelessIndex 0.
   */
  private void calcRecipe() {
    this.currentRecipe = this.recipeHandler.getPossibleRecipes(this.currentItem);
    this.currentShapedIndex = this.currentRecipe.getKey().isEmpty() ? 0 : 1;
    this.currentShapelessIndex = this.currentRecipe.getValue().isEmpty() ? 0 : 1;
    this.maxShapedIndex = this.currentRecipe.getKey().size();
    this.maxShapelessIndex = this.currentRecipe.getValue().size();
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // Crafts only while enabled and when the clock count is a multiple of craftDelay. With
    // craftDelay 20, counts 40 and 60 run craft and 41 does not. craftDelay must not be zero,
    // because % by zero throws ArithmeticException.
    if (this.enabled && clockCount % this.craftDelay == 0) {
      return this.load;
    }
    return this.emptyLoad;
  }

  /**
   * Returns true only when every output slot holds a full stack, whatever the item type. A single
   * empty or partial slot returns false.
   */
  private boolean isOutputFull() {
    for (int index = 0; index < this.outputInventory.getSize(); index++) {
      final ItemStack item = this.outputInventory.getItem(index);
      if (item == null) {
        return false;
      }
      if (item.getAmount() < item.getMaxStackSize()) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return true if the current item to craft fits inside of the output inventory.
   */
  private boolean hasSpace() {
    // Walks the output slots in order and counts how much of currentItem's amount still needs
    // room. An empty slot means everything fits. A similar stack that is not full absorbs its free
    // room. Example: amount 4 and a 62/64 stack give diff 2 and itemsLeft 2, and the search
    // continues into the next slots.
    final ItemStack[] slots = this.outputInventory.getContents();
    int itemsLeft = this.currentItem.getAmount();
    for (int i = 0; i < slots.length; i++) {
      final ItemStack item = slots[i];
      if (item == null) {
        itemsLeft = 0;
        break;
      }
      if (item.isSimilar(this.currentItem)) {
        if (item.getAmount() < item.getMaxStackSize()) {
          final int diff = item.getMaxStackSize() - item.getAmount();
          if (diff >= itemsLeft) {
            itemsLeft = 0;
            break;
          }
          itemsLeft -= diff;
        }
      }
    }
    if (itemsLeft <= 0) {
      return true;
    }
    return false;
  }

  /**
   * @return true if crafting was successful and an animation should run.
   */
  private boolean craftShaped() {
    // The stored index is 1-based, so subtract one. Each character of the joined shape rows
    // becomes one choice, so "II","II" yields four choices. A space character maps to no choice
    // and is counted as satisfied below.
    final ShapedRecipe shaped = this.currentRecipe.getKey().get(this.currentShapedIndex - 1);
    final Collection<RecipeChoice> choices = Lists.newArrayList();
    for (final char key : String.join("", shaped.getShape()).toCharArray()) {
      choices.add(shaped.getChoiceMap().get(key));
    }
    // Matching consumes from this working array. Each match takes one item from the first matching
    // slot: a slot of amount 1 is set to null, and otherwise it is replaced by a clone with one
    // fewer item, so the stack itself is left unchanged.
    final ItemStack[] inputClone = this.inputInventory.getContents();
    int satisfiedChoices = 0;
    for (final RecipeChoice choice : choices) {
      if (choice == null) {
        satisfiedChoices++;
        continue;
      }
      for (int i = 0; i < inputClone.length; i++) {
        final ItemStack item = inputClone[i];
        if (item == null) {
          continue;
        }
        if (choice.test(item)) {
          satisfiedChoices++;
          if (item.getAmount() == 1) {
            inputClone[i] = null;
            break;
          }
          final ItemStack replacer = item.clone();
          replacer.setAmount(item.getAmount() - 1);
          inputClone[i] = replacer;
          break;
        }
      }
    }
    // All or nothing. With four iron choices and only three iron in the input, 3 != 4 and the
    // method returns before the inventory is touched.
    if (choices.size() != satisfiedChoices) {
      return false;
    }
    // craft check successful
    this.inputInventory.setContents(inputClone);
    this.outputInventory.addItem(shaped.getResult());
    return true;
  }

  /**
   * @return true if crafting was successful and an animation should run.
   */
  private boolean craftShapeless() {
    // Same matching as craftShaped, over the recipe's choice list. Null choices are skipped here
    // without being counted.
    final ShapelessRecipe shapeless = this.currentRecipe.getValue().get(this.currentShapelessIndex - 1);
    List<RecipeChoice> choices = shapeless.getChoiceList();
    final ItemStack[] inputClone = this.inputInventory.getContents();
    int satisfiedChoices = 0;
    for (final RecipeChoice choice : choices) {
      if (choice == null) {
        continue;
      }
      for (int i = 0; i < inputClone.length; i++) {
        final ItemStack item = inputClone[i];
        if (item == null) {
          continue;
        }
        if (choice.test(item)) {
          satisfiedChoices++;
          if (item.getAmount() == 1) {
            inputClone[i] = null;
            break;
          }
          final ItemStack replacer = item.clone();
          replacer.setAmount(item.getAmount() - 1);
          inputClone[i] = replacer;
          break;
        }
      }
    }
    if (choices.size() != satisfiedChoices) {
      return false;
    }
    // craft check successful
    this.inputInventory.setContents(inputClone);
    this.outputInventory.addItem(shapeless.getResult());
    return true;
  }

  private void craft() {
    // Skips the tick when there is nothing to craft from, when no output slot can take items, or
    // when the current target's amount would not fit.
    if (this.isInputEmpty() || this.isOutputFull() || !this.hasSpace()) {
      return;
    }
    final List<ShapedRecipe> shaped = this.currentRecipe.getKey();
    final List<ShapelessRecipe> shapeless = this.currentRecipe.getValue();
    boolean doAnim = false;
    // Shaped recipes take precedence. The shapeless list is used only when no shaped recipe
    // exists, the same rule cycleIndex and the GUI follow.
    if (!shaped.isEmpty()) {
      doAnim = this.craftShaped();
    } else if (!shapeless.isEmpty()) {
      doAnim = this.craftShapeless();
    }
    // check success and perform animation
    if (doAnim) {
      // The effects are placed at the block centre, and the particles half a block above it, using
      // crafting-table block data for the crack particles.
      final Location animLoc = this.baseLocation.clone().add(0.5D, 0.5D, 0.5D);
      animLoc.getWorld().playSound(animLoc, Sound.ITEM_AXE_STRIP, 0.8F, 1.55F);
      final BlockData data = Bukkit.createBlockData(Material.CRAFTING_TABLE);
      animLoc.getWorld().spawnParticle(Particle.BLOCK_CRACK, animLoc.clone().add(0, 0.5D, 0), 3, 0.25D, 0.25D, 0.25D, 0.0D, data);
    }
  }

  @Override
  public void loadData(JsonObject json) {
    // order matters
    this.currentItem = UtilInv.itemStackArrayFromBase64(json.get("CraftItem").getAsString())[0];
    this.inputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("InputInventory").getAsString()));
    this.outputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("OutputInventory").getAsString()));
    calcRecipe();
    this.currentShapedIndex = json.get("CurrentShapedIndex").getAsInt();
    this.currentShapelessIndex = json.get("CurrentShapelessIndex").getAsInt();
  }

  @Override
  public void saveData(JsonObject json) {
    // The target is stored as a one-element array so the same Base64 helper as the inventories can
    // encode it.
    json.addProperty("CraftItem", UtilInv.itemStackArrayToBase64(new ItemStack[]{this.currentItem}));
    json.addProperty("InputInventory", UtilInv.itemStackArrayToBase64(this.inputInventory.getContents()));
    json.addProperty("OutputInventory", UtilInv.itemStackArrayToBase64(this.outputInventory.getContents()));
    json.addProperty("CurrentShapedIndex", this.currentShapedIndex);
    json.addProperty("CurrentShapelessIndex", this.currentShapelessIndex);
  }

  /**
   * Advances the active index of whichever list is in use, wrapping from max back to 1. For
   * example, with max 3 the index goes 1, 2, 3, 1. When both indices are 0, nothing changes.
   */
  private void cycleIndex() {
    if (this.currentShapedIndex != 0) { // main is shaped
      if (this.currentShapedIndex == this.maxShapedIndex) {
        this.currentShapedIndex = 1;
      } else {
        this.currentShapedIndex++;
      }
    } else if (this.currentShapelessIndex != 0) { // main is shapeless
      if (this.currentShapelessIndex == this.maxShapelessIndex) {
        this.currentShapelessIndex = 1;
      } else {
        this.currentShapelessIndex++;
      }
    }
  }

  /**
   * Builds lore lines listing the active recipe's ingredients with merged counts. Similar stacks
   * are summed, so a 2x2 shape of one plank type shows as a single "4x" line. A blank line is
   * appended for spacing, and the list stays empty when there is no recipe.
   */
  private List<String> recipeRepresentation() {
    final List<String> lines = Lists.newArrayList();
    if (!this.currentRecipe.getKey().isEmpty()) {
      final ShapedRecipe recipe = this.currentRecipe.getKey().get(this.currentShapedIndex - 1);
      final List<ItemStack> itemList = Lists.newArrayList();
      nextKey:
      for (final char key : String.join("", recipe.getShape()).toCharArray()) {
        // A shape character with no ingredient is an empty grid cell, so it adds nothing.
        final ItemStack ingredient = recipe.getIngredientMap().get(key);
        if (ingredient == null) {
          continue;
        }
        for (final ItemStack input : itemList) {
          if (input.isSimilar(ingredient)) {
            // The count is added onto the first similar stack already in itemList, and continue
            // nextKey moves on to the next character without adding a new entry.
            input.setAmount(input.getAmount() + ingredient.getAmount());
            continue nextKey;
          }
        }
        itemList.add(ingredient);
      }
      for (final ItemStack input : itemList) {
        lines.add("§e" + input.getAmount() + "x §f" + this.lang.getItemName(input));
      }
      lines.add("");
      return lines;
    } else if (!this.currentRecipe.getValue().isEmpty()) {
      final ShapelessRecipe recipe = this.currentRecipe.getValue().get(this.currentShapelessIndex - 1);
      final List<ItemStack> itemList = Lists.newArrayList();
      nextIngredient:
      for (final ItemStack ingredient : recipe.getIngredientList()) {
        for (final ItemStack input : itemList) {
          if (input.isSimilar(ingredient)) {
            input.setAmount(input.getAmount() + ingredient.getAmount());
            continue nextIngredient;
          }
        }
        itemList.add(ingredient);
      }
      for (final ItemStack input : itemList) {
        lines.add("§e" + input.getAmount() + "x §f" + this.lang.getItemName(input));
      }
      lines.add("");
      return lines;
    }
    return lines;
  }

  @Override
  protected SmartInventory buildGUI() {
    final SmartInventory.Builder builder = SmartInventory.builder();
    final InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(Player player, InventoryContents contents) {
        // Opens the live input inventory, so items placed there feed craft directly.
        contents.set(SlotPos.of(1, 2), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_INPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          player.openInventory(AutoCrafterMachine.this.inputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        // These values are shown as "[index / max]" in the recipe button's name. They stay at 0 /
        // 0 when no recipe was found.
        int index = 0;
        int max = 0;
        if (!AutoCrafterMachine.this.currentRecipe.getKey().isEmpty()) {
          index = AutoCrafterMachine.this.currentShapedIndex;
          max = AutoCrafterMachine.this.maxShapedIndex;
        } else if (!AutoCrafterMachine.this.currentRecipe.getValue().isEmpty()) {
          index = AutoCrafterMachine.this.currentShapelessIndex;
          max = AutoCrafterMachine.this.maxShapelessIndex;
        }
        contents.set(SlotPos.of(0, 4), ClickableItem.of(new ItemBuilder(AutoCrafterMachine.this.currentItem.clone())
            .name("§6" + Language.NAME_AUTO_CRAFTER_RECIPE.get() + " §e[§f" + index + " §e/ §f" + max + "§e]")
            .lore("")
            .lore(AutoCrafterMachine.this.recipeRepresentation())
            .lore("§e" + Language.INTERFACE_LEFT_CLICK.get() + ": §f" + Language.NAME_AUTO_CRAFTER_SET_RECIPE.get())
            .lore("§e" + Language.INTERFACE_LEFT_CLICK.get() + ": §f" + Language.NAME_AUTO_CRAFTER_CYCLE_RECIPE.get())
            .lore("§e" + Language.INTERFACE_RIGHT_CLICK.get() + ": §f" + Language.NAME_AUTO_CRAFTER_REMOVE_RECIPE.get())
            .build(), event -> {
          if (event.isLeftClick()) {
            ItemStack cursor = event.getCursor();
            // An empty cursor means a plain left click, which moves to the next recipe for the
            // same target.
            if (cursor == null || cursor.getType() == Material.AIR) {
              // cycle where possible
              AutoCrafterMachine.this.cycleIndex();
              if (!AutoCrafterMachine.this.currentRecipe.getKey().isEmpty()) {
                // Shows the selected recipe's result as the target. calcRecipe is not called here,
                // so the recipe lists and the index just chosen stay as they are.
                AutoCrafterMachine.this.currentItem = AutoCrafterMachine.this.currentRecipe.getKey().get(AutoCrafterMachine.this.currentShapedIndex - 1).getResult().clone();
              } else if (!AutoCrafterMachine.this.currentRecipe.getValue().isEmpty()) {
                AutoCrafterMachine.this.currentItem = AutoCrafterMachine.this.currentRecipe.getValue().get(AutoCrafterMachine.this.currentShapelessIndex - 1).getResult().clone();
              } else {
                // no recipe
                AutoCrafterMachine.this.currentItem = new ItemBuilder(Material.BARRIER).name("§c" + Language.NAME_AUTO_CRAFTER_NO_RECIPE.get()).build();
                AutoCrafterMachine.this.calcRecipe();
              }
            } else {
              // set new item
              AutoCrafterMachine.this.currentItem = cursor.clone();
              AutoCrafterMachine.this.calcRecipe();
              event.getView().setCursor(null);
              ItemStack template = cursor.clone();
              template.setAmount(1);
              UtilPlayer.giveItems((Player) event.getWhoClicked(), template, cursor.getAmount(), true);
              // After the lookup, the target becomes the first recipe's result clone, so the count
              // and meta that hasSpace checks come from the recipe rather than the cursor.
              if (!AutoCrafterMachine.this.currentRecipe.getKey().isEmpty()) {
                AutoCrafterMachine.this.currentItem = AutoCrafterMachine.this.currentRecipe.getKey().get(AutoCrafterMachine.this.currentShapedIndex - 1).getResult().clone();
              } else if (!AutoCrafterMachine.this.currentRecipe.getValue().isEmpty()) {
                AutoCrafterMachine.this.currentItem = AutoCrafterMachine.this.currentRecipe.getValue().get(AutoCrafterMachine.this.currentShapelessIndex - 1).getResult().clone();
              } else {
                // no recipe
                AutoCrafterMachine.this.currentItem = new ItemBuilder(Material.BARRIER).name("§c" + Language.NAME_AUTO_CRAFTER_NO_RECIPE.get()).build();
                AutoCrafterMachine.this.calcRecipe();
              }
            }
          } else {
            // remove item
            AutoCrafterMachine.this.currentItem = new ItemBuilder(Material.BARRIER).name("§c" + Language.NAME_AUTO_CRAFTER_NO_RECIPE.get()).build();
            AutoCrafterMachine.this.calcRecipe();
          }
          // Redraws the GUI so the name, counter and lore reflect the new state.
          this.reOpen(player, contents);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        contents.set(SlotPos.of(1, 6), ClickableItem.of(new ItemBuilder(Material.CRAFTING_TABLE).name("§6" + Language.INTERFACE_OUTPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          player.openInventory(AutoCrafterMachine.this.outputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        // default controls
        contents.set(SlotPos.of(2, 8), AutoCrafterMachine.this.getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), AutoCrafterMachine.this.getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), AutoCrafterMachine.this.getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_AUTO_CRAFTER.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(PlayerInteractEvent event) {
    this.openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    // A redstone signal toggles enabled only when the machine is signal-sensitive. Otherwise the
    // state is left unchanged.
    this.enabled = this.signalSensitive ? !this.enabled : this.enabled;
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(UpgradeType.AUTO_CRAFTER_SPEED_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_AUTO_CRAFTER.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    return Lists.newArrayList(this.inputInventory, this.outputInventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(ItemStack item) {
    // External inserts always go into the input inventory, and Bukkit's map of leftovers that did
    // not fit is returned.
    return this.inputInventory.addItem(item);
  }

  @Override
  public ItemStack getItem(int inventoryIndex, int contentIndex) {
    // Index 0 is the input inventory, and any other index reads the output inventory.
    if (inventoryIndex == 0) {
      return this.inputInventory.getItem(contentIndex);
    } else {
      return this.outputInventory.getItem(contentIndex);
    }
  }

  @Override
  public Inventory getInputInventory() {
    return this.inputInventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return this.outputInventory;
  }

  public int getBaseCraftDelay() {
    return this.baseCraftDelay;
  }

  /**
   * The new value becomes the modulus in produceWorkload, so it should be positive.
   */
  public void setCraftDelay(int craftDelay) {
    this.craftDelay = craftDelay;
  }

}
