/*
 * Runs a machine that digs the first solid block in front of it and stores the drops in its own
 * inventory. On each clock count, produceWorkload uses the dig delay and the enabled flag to
 * choose between the dig workload and an empty one. A dig scans along the facing direction up to
 * the range and lets a BlockBreakEvent cancel the break. It then collects the drops into the
 * inventory and clears the block on a later tick. Upgrade classes change the delay, range,
 * fortune, silk touch and inventory size through the setters, and the GUI opens the same inventory
 * that receives the drops.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.mibeto.advancedmachines.util.blockBreaking.BlockBreak_1_14;
import com.mibeto.advancedmachines.util.blockBreaking.BreakEvaluator;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.item.ItemFactory;
import net.crytec.phoenix.api.utils.UtilChunk;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class BlockBreakerMachine extends Machine implements MultiInventoryHolder {

  /**
   * Air and fluids are skipped while scanning, so the machine reaches through them to the first
   * block it can break.
   */
  private static final ImmutableSet<Material> IGNORED_MATERIALS = ImmutableSet.<Material>builder().add(Material.AIR).add(Material.WATER).add(Material.LAVA).add(Material.CAVE_AIR).build();

  private final AdvancedMachines plugin = AdvancedMachines.getInstance();

  private final MachineManager manager = plugin.getMachineManager();

  /**
   * baseDelay, baseRange and baseRows are read from the machine options once; delay, range and the
   * inventory size are the current values that upgrades recompute from them.
   */
  private final int baseRows;
  private Inventory inventory;
  private final BreakEvaluator breaker;
  private final int baseDelay;
  private final boolean fireEvents;
  private int delay;
  private final UpgradeGUI<BlockBreakerMachine> upgradeGUI;
  private int fortuneLevel = 0;
  private boolean silkTouch = false;
  private final int baseRange;
  private int range;

  /**
   * Both workloads are built once and handed out again on each matching count instead of being
   * rebuilt.
   */
  private final MachineWorkload load = MachineWorkload.of(this, () -> this.breakBlock());
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  public BlockBreakerMachine(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.BLOCK_BREAKER);

    this.breaker = new BlockBreak_1_14();

    this.fireEvents = this.machineOptions.getBoolean("FireBlockBreakEvents");
    this.baseDelay = this.machineOptions.getInt("BaseDigDelay");
    this.baseRows = this.machineOptions.getInt("BaseInventoryRows");
    this.inventory = Bukkit.createInventory(null, this.baseRows * 9, Language.NAME_BLOCK_BREAKER.get());
    this.delay = this.baseDelay;

    this.baseRange = this.machineOptions.getInt("BaseRange");
    this.range = this.baseRange;

    this.upgradeGUI = new UpgradeGUI<>(this);
  }

  /**
   * The old contents are copied into a new inventory of rows times nine slots. The manager
   * registration moves from the old inventory to the new one, so lookups keep finding this
   * machine. Bukkit's setContents throws on an array longer than the new inventory, so rows must
   * not fall below the current row count.
   */
  public void setInventoryRows(int rows) {
    ItemStack[] content = this.inventory.getContents();
    plugin.getMachineManager().unregisterInventory(this.inventory);
    this.inventory = Bukkit.createInventory(null, rows * 9, Language.NAME_BLOCK_BREAKER.get());
    this.inventory.setContents(content);
    plugin.getMachineManager().registerInventory(this.inventory, this);
  }

  private void breakBlock() {

    // firstEmpty returns -1 only when no slot is empty, and then the dig is skipped, even if a
    // partly filled stack could still take the drop.
    if (this.inventory.firstEmpty() == -1) {
      return;
    }

    Vector direction = this.facingDirection.getDirection();

    Location startLocation = this.baseLocation;
    Block blockToBreak = null;
    // Checks blocks one step at a time along the facing direction; with range 3 it looks 1, 2 and
    // 3 blocks out and stops at the first block not in IGNORED_MATERIALS.
    for (int i = 1; i <= this.range; i++) {
      Location nextLoc = startLocation.clone().add(direction.clone().multiply(i));

      if (UtilChunk.isChunkLoaded(nextLoc) && UtilChunk.isChunkLoaded(this.baseLocation)) {
        Block next = nextLoc.getBlock();
        if (!IGNORED_MATERIALS.contains(next.getType())) {
          blockToBreak = next;
          break;
        }
      } else {
        // If the next chunk or the machine's own chunk is unloaded, the whole dig is abandoned for
        // this count rather than skipping ahead.
        return;
      }
    }

    if (blockToBreak == null) {
      return;
    }

    Optional<Player> optionalOwner = super.getOnlinePlayer();

    // A virtual diamond pickaxe carries the fortune and silk touch settings, and the drop
    // evaluation uses it as the tool.
    ItemFactory item = new ItemBuilder(Material.DIAMOND_PICKAXE);

    if (this.fortuneLevel > 0) {
      item.enchantment(Enchantment.LOOT_BONUS_BLOCKS, fortuneLevel);
    }
    if (this.silkTouch) {
      item.enchantment(Enchantment.SILK_TOUCH);
    }

    // With events enabled and the owner online, the event goes through Bukkit to every listener,
    // so other plugins may cancel it; otherwise an event with no player goes only to the machine
    // manager's handler.
    if (this.fireEvents && optionalOwner.isPresent()) {
      BlockBreakEvent event = new BlockBreakEvent(blockToBreak, optionalOwner.get());
      Bukkit.getPluginManager().callEvent(event);
      if (event.isCancelled()) {
        return;
      }
    } else {
      BlockBreakEvent event = new BlockBreakEvent(blockToBreak, null);
      this.manager.handleBlockBreak(event);
      if (event.isCancelled()) {
        return;
      }
    }

    // Drops are taken from the block state before the block is cleared. What does not fit drops
    // where the block stood.
    for (ItemStack drop : this.breaker.evaluate(blockToBreak.getWorld(), item.build(), blockToBreak.getState())) {
      for (ItemStack rest : this.addItem(drop).values()) {
        blockToBreak.getWorld().dropItem(blockToBreak.getLocation(), rest);
      }
    }
    blockToBreak.getWorld().playSound(blockToBreak.getLocation(), Sound.BLOCK_STONE_BREAK, 0.5f, 0.75f);

    Location targetLocation = blockToBreak.getLocation();
    // The block is set to air on a later tick by the scheduler, and only if both chunks are still
    // loaded then; the drops were already taken above.
    Bukkit.getScheduler().runTask(this.plugin, () -> {
      if (UtilChunk.isChunkLoaded(targetLocation) && UtilChunk.isChunkLoaded(this.baseLocation)) {
        targetLocation.getBlock().setType(Material.AIR);
      }
    });

  }

  @Override
  public void loadData(JsonObject json) {
    try {
      // Restores the stored contents from Base64; on an IllegalArgumentException the stack trace
      // is printed and the current contents stay as they are.
      this.inventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("Inventory").getAsString()));
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void saveData(JsonObject json) {
    json.addProperty("Inventory", UtilInv.itemStackArrayToBase64(this.inventory.getContents()));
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
  public WorkLoad produceWorkload(long clockCount) {
    // delay is the number of clock counts between digs and must be nonzero, because it is the
    // modulo divisor. With delay 20, digs happen at counts 0, 20, 40 and so on.
    if (clockCount % this.delay == 0 && this.enabled) {
      // Only an enabled machine gets the dig workload; a disabled one gets the empty workload even
      // when the count matches.
      return this.load;
    }
    return this.emptyLoad;
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    // Each dispense signal flips enabled, so two signals restore the old state; a machine that is
    // not signal sensitive ignores them.
    if (this.signalSensitive) {
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();

    InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(Player player, InventoryContents contents) {

        // The chest button opens the storage inventory, the same one that receives drops and is
        // written in saveData.
        contents.set(SlotPos.of(1, 4), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          player.openInventory(BlockBreakerMachine.this.inventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
        }));

        contents.set(SlotPos.of(2, 8), BlockBreakerMachine.this.getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), BlockBreakerMachine.this.getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), BlockBreakerMachine.this.getSignalButton(player, contents, this));
      }
    };

    return builder.size(3).title(Language.NAME_BLOCK_BREAKER.get()).provider(provider).build();
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    // Five upgrade types, each matching one of the setters that the upgrade classes call.
    List<UpgradeType> list = Lists.newArrayList();
    list.add(UpgradeType.BLOCK_BREAKER_SPEED_UPGRADE);
    list.add(UpgradeType.BLOCK_BREAKER_FORTUNE_UPGRADE);
    list.add(UpgradeType.BLOCK_BREAKER_SILK_TOUCH_UPGRADE);
    list.add(UpgradeType.BLOCK_BREAKER_RANGE_UPGRADE);
    list.add(UpgradeType.BLOCK_BREAKER_INVENTORY_UPGRADE);
    return list;
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_BLOCK_BREAKER.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    return Lists.<Inventory>newArrayList(this.inventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(ItemStack item) {
    return this.inventory.addItem(item);
  }

  @Override
  public ItemStack getItem(int inventoryIndex, int contentIndex) {
    // inventoryIndex is not used, since the machine has a single inventory.
    return this.inventory.getItem(contentIndex);
  }

  @Override
  public Inventory getInputInventory() {
    // Input and output return the same inventory, so items put in and mined drops share its slots.
    return this.inventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return this.inventory;
  }

  public int getBaseRows() {
    return baseRows;
  }

  public int getBaseDelay() {
    return this.baseDelay;
  }

  public int getDelay() {
    return this.delay;
  }

  public void setDelay(int delay) {
    // The value set here is the divisor in produceWorkload, so callers such as the speed upgrade
    // must keep it nonzero.
    this.delay = delay;
  }

  public int getFortuneLevel() {
    return fortuneLevel;
  }

  public void setFortuneLevel(int fortuneLevel) {
    // Zero leaves the virtual pickaxe without a fortune enchantment; any positive value is applied
    // as that level.
    this.fortuneLevel = fortuneLevel;
  }

  public boolean isSilkTouch() {
    return silkTouch;
  }

  public void setSilkTouch(boolean silkTouch) {
    this.silkTouch = silkTouch;
  }

  public int getBaseRange() {
    return this.baseRange;
  }

  public int getRange() {
    return range;
  }

  public void setRange(int range) {
    // Each unit is one block of scan distance; zero or less means the scan loop never runs and
    // nothing is broken.
    this.range = range;
  }

}
